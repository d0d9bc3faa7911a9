/*
 * Point 25's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback25 extends InitCallback {
	SmsPayCallback25(MainActivity activity) {
		super(activity);
	}
}

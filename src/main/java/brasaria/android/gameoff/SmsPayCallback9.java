/*
 * Point 9's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback9 extends InitCallback {
	SmsPayCallback9(MainActivity activity) {
		super(activity);
	}
}

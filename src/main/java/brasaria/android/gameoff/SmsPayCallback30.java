/*
 * Point 30's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback30 extends InitCallback {
	SmsPayCallback30(MainActivity activity) {
		super(activity);
	}
}

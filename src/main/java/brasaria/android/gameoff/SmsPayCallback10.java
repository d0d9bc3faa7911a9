/*
 * Point 10's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback10 extends InitCallback {
	SmsPayCallback10(MainActivity activity) {
		super(activity);
	}
}

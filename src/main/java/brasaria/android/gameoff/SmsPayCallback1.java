/*
 * Point 1's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback1 extends InitCallback {
	SmsPayCallback1(MainActivity activity) {
		super(activity);
	}
}

/*
 * Point 2's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback2 extends InitCallback {
	SmsPayCallback2(MainActivity activity) {
		super(activity);
	}
}

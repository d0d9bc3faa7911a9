/*
 * Point 20's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback20 extends InitCallback {
	SmsPayCallback20(MainActivity activity) {
		super(activity);
	}
}

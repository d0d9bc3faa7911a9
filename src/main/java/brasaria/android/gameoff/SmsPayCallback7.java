/*
 * Point 7's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback7 extends InitCallback {
	SmsPayCallback7(MainActivity activity) {
		super(activity);
	}
}

/*
 * Point 15's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback15 extends InitCallback {
	SmsPayCallback15(MainActivity activity) {
		super(activity);
	}
}

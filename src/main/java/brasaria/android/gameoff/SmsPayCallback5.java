/*
 * Point 5's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback5 extends InitCallback {
	SmsPayCallback5(MainActivity activity) {
		super(activity);
	}
}

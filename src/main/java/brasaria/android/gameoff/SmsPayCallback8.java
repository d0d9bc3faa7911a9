/*
 * Point 8's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback8 extends InitCallback {
	SmsPayCallback8(MainActivity activity) {
		super(activity);
	}
}

/*
 * Point 6's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback6 extends InitCallback {
	SmsPayCallback6(MainActivity activity) {
		super(activity);
	}
}

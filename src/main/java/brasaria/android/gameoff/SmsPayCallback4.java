/*
 * Point 4's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback4 extends InitCallback {
	SmsPayCallback4(MainActivity activity) {
		super(activity);
	}
}

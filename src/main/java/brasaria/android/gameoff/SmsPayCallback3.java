/*
 * Point 3's listener; its class name supplies the point shown.
 */
package brasaria.android.gameoff;

class SmsPayCallback3 extends InitCallback {
	SmsPayCallback3(MainActivity activity) {
		super(activity);
	}
}

/*
 * Both listener callbacks go through one formatter that appends a line to activity.textView2, so
 * every outcome stays in the view's history in the order it arrived.
 */
package brasaria.android.gameoff;

/**
 * Shows the outcome of the charge client's init in the demo screen's TextView2. The
 * SmsPayCallback classes show each point's charge outcome the same way, named by their point.
 */
class InitCallback implements OnInitListener, OnChargeListener {

	final MainActivity activity;

	InitCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message) {
		show("success", code, message);
	}

	@Override
	public void onFailed(int code, String message) {
		show("failure", code, message);
	}

	private void show(String outcome, int code, String message) {
		String name = getClass().getSimpleName();
		// The prefix SmsPayCallback is 14 characters long, so for SmsPayCallback15 this gives
		// "point 15". Any other class, InitCallback included, is labelled "init".
		String what = name.startsWith("SmsPayCallback") ? "point " + name.substring(14) : "init";
		activity.textView2.append("\n" + what + ": " + outcome + ", code " + code + ", " + message);
	}
}

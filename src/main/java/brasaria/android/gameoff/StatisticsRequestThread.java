package brasaria.android.gameoff;

import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends one GET to statistics.connectUrl off the calling thread. The response is never read, the
 * connection is closed afterwards, and any failure is only logged.
 */
final class StatisticsRequestThread extends Thread {

	final BrasariaDataStatistics statistics;

	StatisticsRequestThread(final BrasariaDataStatistics statistics) {
		super();
		this.statistics = statistics;
	}

	@Override
	public final void run() {
		// Send a GET request to the statistics URL, then close the client's connection.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			client.execute(new HttpGet(statistics.connectUrl));
		} catch (Exception ex) {
			Log.d("BrasariaDataStatistics", "DataStatistics error=" + ex);
		} finally {
			client.getConnectionManager().shutdown();
		}

	}
}

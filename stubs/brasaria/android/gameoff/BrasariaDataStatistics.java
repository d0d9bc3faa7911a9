// Stand-in for the SMS charge client's statistics report: one GET per charge to the URL that the
// system property brasaria.statistics.url gives (this machine by default).
package brasaria.android.gameoff;

final class BrasariaDataStatistics {

	final String connectUrl;

	BrasariaDataStatistics(int point) {
		connectUrl = System.getProperty("brasaria.statistics.url", "http://localhost/statistics") + "?point=" + point;
		new StatisticsRequestThread(this).start();
	}
}

/*
 * Backs a page region that shows one transaction's status: the constructor reads the transaction
 * ID from page flow scope, asks a controller to fetch compliance history plus started and
 * completed counts and average and maximum response times with their series, and the getters pass
 * those values, series arrays and baseline data to the page. RegionHelper turns one value and its
 * series into hover text. It checks both inputs, scans the series for its minimum and maximum,
 * reads an optional baseline, and then picks a message key with or without a baseline slot.
 * Failures are reported through setErrorMessage instead of being thrown.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.btm.ui.view.beans.support.BtmComplianceCigar;
import oracle.sysman.apm.btm.ui.view.beans.support.BtmTransactionStatusController;
import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class BtmTransactionStatusRegion extends BtmRegion
{
	/**
	 * Stateless static helpers; the private constructor stops instances from being created.
	 */
	public static final class RegionHelper
	{

		private RegionHelper()
		{
		}

		public static DateFormat newMediumDateFormat()
		{
			// Uses the client locale rather than the server default, so dates match the viewer's
			// conventions.
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
		}

		/**
		 * Builds hover text for the time-based series, where values below one read as the
		 * less-than-one text. It returns null when the value or series is missing, so the page
		 * gets no hover text instead of a partial one.
		 */
		public static String buildHoverTextForTimeSeries(String instrumentLabel, ValDef instrumentValueValDef, ValDef instrumentSeriesValDef)
		{
			if (!valDefsAreValid(instrumentValueValDef, instrumentSeriesValDef)) {
				return null;
			}

			// The current value must be an Integer; any other type fails this cast.
			Integer instrumentValue = (Integer) instrumentValueValDef.getValue();

			//find min and max values in series data
			Integer[] minMaxPair = extractMinMaxFromSeries((Object[]) instrumentSeriesValDef.getValue());

			//get baseline data if baselining got enabled.
			Double baselineValue = extractBaselineValueFromSeries(instrumentSeriesValDef);

			// Without a baseline the short key is used with three arguments; with one, a fourth
			// baseline argument is added.
			if (baselineValue == null) {
				return MessageBundleUtil.getString("TSR.VALUE_MS_HOVER", MessageBundleUtil.getString(instrumentLabel),
						toStringForDisplay(instrumentValue, true), toStringForDisplay(minMaxPair[0], true),
						toStringForDisplay(minMaxPair[1], true));
			}
			else {
				return MessageBundleUtil.getString("TSR.VALUE_BASELINE_MS_HOVER", MessageBundleUtil.getString(instrumentLabel),
						toStringForDisplay(instrumentValue, true), toStringForDisplay(minMaxPair[0], true),
						toStringForDisplay(minMaxPair[1], true), toStringForDisplay(baselineValue, true));
			}
		}

		/**
		 * Same flow as the time-series variant, but every number is shown as plain text, so a
		 * count of 0 reads "0", not the less-than-one text.
		 */
		public static String buildHoverTextForSeries(String instrumentLabel, ValDef instrumentValueValDef, ValDef instrumentSeriesValDef)
		{
			if (!valDefsAreValid(instrumentValueValDef, instrumentSeriesValDef)) { //checking for errors
				return null;
			}

			Integer instrumentValue = (Integer) instrumentValueValDef.getValue();

			//find min and max values in series data
			Integer[] minMaxPair = extractMinMaxFromSeries((Object[]) instrumentSeriesValDef.getValue());

			//get baseline data if baselining got enabled.
			Double baselineValue = extractBaselineValueFromSeries(instrumentSeriesValDef);

			if (baselineValue == null) {
				return MessageBundleUtil.getString("TSR.VALUE_HOVER", MessageBundleUtil.getString(instrumentLabel),
						toStringForDisplay(instrumentValue, false), toStringForDisplay(minMaxPair[0], false),
						toStringForDisplay(minMaxPair[1], false));
			}
			else {
				return MessageBundleUtil.getString("TSR.VALUE_BASELINE_HOVER", MessageBundleUtil.getString(instrumentLabel),
						toStringForDisplay(instrumentValue, false), toStringForDisplay(minMaxPair[0], false),
						toStringForDisplay(minMaxPair[1], false), toStringForDisplay(baselineValue, false));
			}

		}

		/**
		 * Only the series minimum is put in the message, never the maximum. That slot is filled
		 * from index 0 of the pair.
		 */
		public static String buildHoverTextForMaxResponseSeries(String instrumentLabel, ValDef instrumentValueValDef, ValDef instrumentSeriesValDef)
		{
			if (!valDefsAreValid(instrumentValueValDef, instrumentSeriesValDef)) {
				return null;
			}

			Integer instrumentValue = (Integer) instrumentValueValDef.getValue();

			//find min and max values in series data
			Integer[] minMaxPair = extractMinMaxFromSeries((Object[]) instrumentSeriesValDef.getValue());

			//get baseline data if baselining got enabled.
			Double baselineValue = extractBaselineValueFromSeries(instrumentSeriesValDef);

			if (baselineValue == null) {
				return MessageBundleUtil.getString("TSR.VALUE_MAX_RESPONSE_HOVER", MessageBundleUtil.getString(instrumentLabel),
						toStringForDisplay(instrumentValue, true), toStringForDisplay(minMaxPair[0], true));
			}
			else {
				// Value and minimum use the less-than-one text, but the baseline is formatted with
				// false, so a baseline of 0.5 shows as "0.5".
				return MessageBundleUtil.getString("TSR.VALUE_BASELINE_MAX_RESPONSE_HOVER",
						MessageBundleUtil.getString(instrumentLabel), toStringForDisplay(instrumentValue, true),
						toStringForDisplay(minMaxPair[0], true), toStringForDisplay(baselineValue, false));
			}
		}

		private static boolean valDefsAreValid(ValDef instrumentValueValDef, ValDef instrumentSeriesValDef) //helper for Series
		{
			// All four checks must pass; a ValDef that exists but holds a null value counts as
			// missing.
			if (instrumentValueValDef == null || instrumentValueValDef.getValue() == null || instrumentSeriesValDef == null
					|| instrumentSeriesValDef.getValue() == null)
				return false;

			return true;
		}

		/**
		 * Formats a number for display. A null value gives the no-data text. When showLessThanOne
		 * is set, any value under one, such as 0 or 0.4, gives the less-than-one text, and 12
		 * gives "12".
		 */
		public static String toStringForDisplay(Number value, boolean showLessThanOne)
		{
			if (showLessThanOne && value != null) {
				return value.doubleValue() < 1 ? MessageBundleUtil.getString("TSR.LESS_THAN_ONE") : String.valueOf(value);
			}
			// Reached for null input, or when showLessThanOne is false, so null always gives the
			// no-data text whichever flag is passed.
			return value == null ? MessageBundleUtil.getString("TSR.NO_DATA") : String.valueOf(value);
		}

		/**
		 * Returns null when the series carries no baseline ValDef, which callers treat as
		 * baselining being off.
		 */
		private static Double extractBaselineValueFromSeries(ValDef instrumentSeriesValDef)
		{
			ValDef baselineValDef = instrumentSeriesValDef.getBaseline();
			Double baselineValue = null;

			if (baselineValDef != null) {
				// The baseline value must be a Double or be null.
				baselineValue = (Double) baselineValDef.getValue();
			}

			return baselineValue;
		}

		/**
		 * Each series element must be a Map.Entry whose value is an Integer or null. Returns a
		 * two-slot array indexed by MIN_VALUE and MAX_VALUE.
		 */
		private static Integer[] extractMinMaxFromSeries(Object[] seriesData) //helper function
		{
			Map.Entry mapEntry;
			Integer minValue = null;
			Integer maxValue = null;

			if (seriesData == null || seriesData.length == 0) {
				// An empty or null series gives {null, null}, which toStringForDisplay later shows
				// as the no-data text.
				return new Integer[] { null, null };
			}
			for (int i = 0; i < seriesData.length; i++) {
				mapEntry = (Map.Entry) seriesData[i];
				// Null entry values are skipped by the helpers, so entries 5, null, 2 give minimum
				// 2 and maximum 5.
				minValue = minValue(minValue, (Integer) mapEntry.getValue());
				maxValue = max(maxValue, (Integer) mapEntry.getValue());
			}

			Integer[] minMaxPair = new Integer[2];
			minMaxPair[MIN_VALUE] = minValue;
			minMaxPair[MAX_VALUE] = maxValue;

			return minMaxPair;
		}

		/**
		 * Null-tolerant minimum: (3, 7) gives 3, (null, 7) gives 7, and (null, null) stays null,
		 * so the running scan can start from null.
		 */
		public static Integer minValue(Integer value1, Integer value2) //comparison for getting min
		{
			if (value1 != null && value2 != null) {
				return Math.min(value1, value2);
			}

			if (value1 != null) {
				return value1;
			}

			if (value2 != null) {
				return value2;
			}

			return null;
		}

		/**
		 * Null-tolerant maximum that mirrors minValue: (3, 7) gives 7, and one null argument
		 * returns the other.
		 */
		public static Integer max(Integer value1, Integer value2) //comparison for getting max
		{
			if (value1 != null && value2 != null) {
				return Math.max(value1, value2);
			}

			if (value1 != null) {
				return value1;
			}

			if (value2 != null) {
				return value2;
			}

			return null;
		}

		/**
		 * Slot positions in the array returned by extractMinMaxFromSeries.
		 */
		private static final int MIN_VALUE = 0;
		private static final int MAX_VALUE = 1;

	}

	public BtmTransactionStatusRegion()
	{
		// Each plain value is paired with its _series counterpart because the hover-text builders
		// need both ValDefs of a pair.
		ArrayList<String> instrumentNamesToFetch = null;
		instrumentNamesToFetch = new ArrayList<String>();
		instrumentNamesToFetch.add(ValDef.complianceHistorical_series);
		instrumentNamesToFetch.add(ValDef.startedTxnCount);
		instrumentNamesToFetch.add(ValDef.startedTxnCount_series);
		instrumentNamesToFetch.add(ValDef.completedTxnCount);
		instrumentNamesToFetch.add(ValDef.completedTxnCount_series);
		instrumentNamesToFetch.add(ValDef.avgRespTime);
		instrumentNamesToFetch.add(ValDef.avgRespTime_series);
		instrumentNamesToFetch.add(ValDef.maxRespTime);
		instrumentNamesToFetch.add(ValDef.maxRespTime_series);

		// Built through the overridable factory, so a subclass can supply its own controller. The
		// transaction ID may be null if the scope lookup failed.
		controller = newController(fetchTransactionIDFromScope(), instrumentNamesToFetch,
				ValDef.default_intervalCountSeries, ValDef.default_intervalSizeSeries);

		try {
			// Must run before any getter reads values, since every getter delegates to this
			// controller.
			controller.buildStatusDataSet();
			if (!controller.hasStatusData()) {
				// A successful fetch with no data is reported as the transaction no longer
				// existing, not as a connection error.
				this.setErrorMessage(MessageBundleUtil.getString("ERROR.TXN.NO.LONGER.EXIST"));
			}
		}
		catch (Exception ex) {
			//Most likely the databroker is unavailable (either hung or shutdown)
			setErrorMessage(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
		}

	}

	/**
	 * Also stores the ID in the transactionID field as a side effect. A NullPointerException
	 * during resolution gives null instead of failing construction.
	 */
	protected String fetchTransactionIDFromScope()
	{
		try {
			transactionID = (String) AdfUtil.resolveVariable("pageFlowScope.txnID");

			return transactionID;
		}
		catch (NullPointerException e) {
			return null;
		}
	}

	public Long getTimestamp()
	{
		return controller.getTimestamp();
	}

	protected BtmTransactionStatusController newController(String transactionID, ArrayList<String> instrumentNamesToFetch,
			int intervalCount, int intervalSize)
	{
		return new BtmTransactionStatusController(transactionID, instrumentNamesToFetch, intervalCount, intervalSize);
	}

	/**
	 * Builds a new cigar on every call from the historical compliance series, the status
	 * timestamp, the interval size and the request timestamp, and returns its chart rows.
	 */
	public List<Map<String, String>> getComplianceCigarData()
	{
		BtmComplianceCigar cigar = new BtmComplianceCigar(
				controller.getValueAsArray(ValDef.complianceHistorical_series), controller.getTimestamp(),
				controller.getIntervalSize(), controller.getRequestTimestamp(), 100, 10);
		return cigar.getChartData();
	}

	public Boolean getCanRenderStartedSeries()
	{
		return controller.instrumentHasValue(ValDef.startedTxnCount_series);
	}

	public Object[] getStartedSeries()
	{
		// The started and completed series use the two-argument overload with false; the
		// response-time series use the one-argument form.
		return controller.getValueAsArray(ValDef.startedTxnCount_series, false);
	}

	public String getStartedHoverText()
	{
		return RegionHelper.buildHoverTextForSeries("TSR.STARTED_TRANSACTION_LABEL",
				controller.getInstrumentValDef(ValDef.startedTxnCount),
				controller.getInstrumentValDef(ValDef.startedTxnCount_series));
	}

	public Integer getStartedValue()
	{
		return controller.getValueAsInteger(ValDef.startedTxnCount);
	}

	public String getStartedBaselineDisplayState()
	{
		return controller.getBaselineDisplayState(ValDef.startedTxnCount_series);
	}

	public Double getStartedBaselineValue()
	{
		return controller.getBaselineValue(ValDef.startedTxnCount_series);
	}

	public Boolean getCanRenderCompletedSeries()
	{
		return controller.instrumentHasValue(ValDef.completedTxnCount_series);
	}

	public Object[] getCompletedSeries()
	{
		return controller.getValueAsArray(ValDef.completedTxnCount_series, false);
	}

	public String getCompletedHoverText()
	{
		return RegionHelper.buildHoverTextForSeries("TSR.COMPLETED_TRANSACTION_LABEL",
				controller.getInstrumentValDef(ValDef.completedTxnCount),
				controller.getInstrumentValDef(ValDef.completedTxnCount_series));
	}

	public Integer getCompletedValue()
	{
		return controller.getValueAsInteger(ValDef.completedTxnCount);
	}

	public String getCompletedBaselineDisplayState()
	{
		return controller.getBaselineDisplayState(ValDef.completedTxnCount_series);
	}

	public Double getCompletedBaselineValue()
	{
		return controller.getBaselineValue(ValDef.completedTxnCount_series);
	}

	public Boolean getCanRenderAvgResponseSeries()
	{
		return controller.instrumentHasValue(ValDef.avgRespTime_series);
	}

	public Object[] getAvgResponseSeries()
	{
		return controller.getValueAsArray(ValDef.avgRespTime_series);
	}

	public String getAvgResponseHoverText()
	{
		return RegionHelper.buildHoverTextForTimeSeries("TSR.AVG_RESPONSE_TIME_LABEL",
				controller.getInstrumentValDef(ValDef.avgRespTime),
				controller.getInstrumentValDef(ValDef.avgRespTime_series));
	}

	public Integer getAvgResponseValue()
	{
		return controller.getValueAsInteger(ValDef.avgRespTime);
	}

	/**
	 * Average response value formatted with the less-than-one rule: 0 shows the less-than-one text
	 * and null shows the no-data text.
	 */
	public String getAvgResponseSeriesAverageForDisplay()
	{
		return RegionHelper.toStringForDisplay(getAvgResponseValue(), true);
	}

	public String getAvgResponseTimeBaselineDisplayState()
	{
		return controller.getBaselineDisplayState(ValDef.avgRespTime_series);
	}

	public Double getAvgResponseBaselineValue()
	{
		return controller.getBaselineValue(ValDef.avgRespTime_series);
	}

	public Boolean getCanRenderMaxResponseSeries()
	{
		return controller.instrumentHasValue(ValDef.maxRespTime_series);
	}

	public Object[] getMaxResponseSeries()
	{
		return controller.getValueAsArray(ValDef.maxRespTime_series);
	}

	public String getMaxResponseHoverText()
	{
		// Uses the max-response builder, whose hover text carries the series minimum but not its
		// maximum.
		return RegionHelper.buildHoverTextForMaxResponseSeries("TSR.MAX_RESPONSE_TIME_LABEL",
				controller.getInstrumentValDef(ValDef.maxRespTime), controller.getInstrumentValDef(ValDef.maxRespTime_series));
	}

	public Integer getMaxResponseValue()
	{
		return controller.getValueAsInteger(ValDef.maxRespTime);
	}

	public String getMaxResponseValueForDisplay()
	{
		return RegionHelper.toStringForDisplay(getMaxResponseValue(), true);
	}

	/**
	 * Spark charts render only when the constructor's fetch produced status data, matching the
	 * no-data error set there.
	 */
	public Boolean getRenderSparkCharts()
	{
		return controller.hasStatusData();
	}

	public String getMaxResponseTimeBaselineDisplayState()
	{
		return controller.getBaselineDisplayState(ValDef.maxRespTime_series);
	}

	public Double getMaxResponseBaselineValue()
	{
		return controller.getBaselineValue(ValDef.maxRespTime_series);
	}

	public String getLabelInlineStyle()
	{
		return "text-align:left; vertical-align:middle;";
	}

	/**
	 * Gives subclasses access to the same controller the getters use.
	 */
	protected BtmTransactionStatusController getController()
	{
		return controller;
	}

	/**
	 * Set once in the constructor from newController and never reassigned in this class.
	 */
	private BtmTransactionStatusController controller;
	private String transactionID = null;
}

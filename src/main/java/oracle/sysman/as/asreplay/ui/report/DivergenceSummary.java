/*
 * Builds divergence figures for a main trial and, in report mode 1, for a compared trial, from the
 * DIVERGENCE_SUMMARY and PERFORMANCE_SUMMARY views. The constructor reads the first row of each
 * view into counters and derives the divergent and successful request counts. The graph methods
 * later turn these counters into rows of series label, category label and count for breakdown
 * charts. Each graph method builds its list on the first call and caches it. Outside mode 1 the
 * compared counters stay zero, so the compared series and compared getters report zeros.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;

/**
 * Provides the divergence summary data set.
 */
public class DivergenceSummary {
	/**
	 * The main trial's rows are always loaded. compareTrialID is used only when the report mode is
	 * 1.
	 */
	private long mainTrialID;
	private long compareTrialID;
	private ReportData resultData;
	private List<Object[]> avgPageLoad;
	private List<Object[]> thinkTime;
	private Map<String, List<Object[]>> allData;
	private String[] metrics;
	private Map<String, Map<String, List<Object[]>>> allDataByApp;
	private String selectedApp = null;
	/**
	 * These keep the view Data objects that prepareData searched, so they stay available after
	 * construction.
	 */
	private Data mainDivData;
	private Data mainPerfSumData;
	private Data compDivData;
	private Data compPerfSumData;
	/**
	 * A lazily built cache for getDivBreakdownData. Null means it has not been built yet.
	 */
	private List<Object[]> divBreakdownGraphData;
	private List<Object[]> compDivBreakdownGraphData;
	private List<Object[]> trialCompDivBreakdownGraphData;

	/**
	 * The main trial's counters start at zero and are filled once by prepareData.
	 */
	private int mainDivAccess = 0;
	private int mainDivServer = 0;
	private int mainDivNetwork = 0;
	private int mainDivContent = 0;
	private int mainTotalRequests = 0;
	private int mainSuccessRequests = 0;
	private int mainDivRequests = 0;
	private double mainDivRatio = 0;

	/**
	 * The compared trial's counters keep these zeros unless the report mode is 1.
	 */
	private int compDivAccess = 0;
	private int compDivServer = 0;
	private int compDivNetwork = 0;
	private int compDivContent = 0;
	private int compTotalRequests = 0;
	private int compSuccessRequests = 0;
	private int compDivRequests = 0;
	private double compDivRatio = 0;



	public DivergenceSummary(long mainTrialID, long compareTrialID, ReportData resultData){
		this.mainTrialID = mainTrialID;
		this.compareTrialID = compareTrialID;
		this.resultData = resultData;
		prepareData();
	}


	private void prepareData(){
		//get data for main trial
		this.mainDivData = this.resultData.search(this.mainTrialID, DataView.ViewName.DIVERGENCE_SUMMARY);
		this.mainPerfSumData = this.resultData.search(this.mainTrialID, DataView.ViewName.PERFORMANCE_SUMMARY);
		Object[] divRow = this.mainDivData.getDataRows().get(0);
		// The four divergence kinds are read as Integer cells, and each must be non-null to unbox.
		this.mainDivAccess = Math.round(((Integer)this.mainDivData.getData(divRow, ReportConst.DivSummaryColDivAccess)).intValue());
		this.mainDivServer = Math.round(((Integer)this.mainDivData.getData(divRow, ReportConst.DivSummaryColDivServer)).intValue());
		this.mainDivNetwork = Math.round(((Integer)this.mainDivData.getData(divRow, ReportConst.DivSummaryColDivNetwork)).intValue());
		this.mainDivContent = Math.round(((Integer)this.mainDivData.getData(divRow, ReportConst.DivSummaryColDivContent)).intValue());
		// The ratio comes straight from the view as a Double. It is not computed here from the
		// counts.
		this.mainDivRatio = ((Double)this.mainDivData.getData(divRow, ReportConst.DivSummaryColDivRatio)).doubleValue();

		Object[] perfSumRow = this.mainPerfSumData.getDataRows().get(0);
		this.mainTotalRequests = ((Integer)this.mainPerfSumData.getData(perfSumRow, ReportConst.PerfSummaryColTotalRequests)).intValue();


		// The divergent count is the sum of the four kinds, and success is whatever remains of the
		// total. For example, access 3, server 2, network 1 and content 4 give 10 divergent
		// requests, and a total of 100 gives 90 successful. Nothing clamps the result, so counts
		// above the total produce a negative value.
		this.mainDivRequests = this.mainDivAccess + this.mainDivServer + this.mainDivNetwork + this.mainDivContent;
		this.mainSuccessRequests = this.mainTotalRequests - this.mainDivRequests;

		// report mode 1 also loads the compared trial
		if(1 == this.resultData.getReportMode()){
			// The compared trial is read in exactly the same way as the main one, using
			// compareTrialID.
			this.compDivData = this.resultData.search(this.compareTrialID, DataView.ViewName.DIVERGENCE_SUMMARY);
			this.compPerfSumData = this.resultData.search(this.compareTrialID, DataView.ViewName.PERFORMANCE_SUMMARY);
			Object[] compDivRow = this.compDivData.getDataRows().get(0);
			this.compDivAccess = Math.round(((Integer)this.compDivData.getData(compDivRow, ReportConst.DivSummaryColDivAccess)).intValue());
			this.compDivServer = Math.round(((Integer)this.compDivData.getData(compDivRow, ReportConst.DivSummaryColDivServer)).intValue());
			this.compDivNetwork = Math.round(((Integer)this.compDivData.getData(compDivRow, ReportConst.DivSummaryColDivNetwork)).intValue());
			this.compDivContent = Math.round(((Integer)this.compDivData.getData(compDivRow, ReportConst.DivSummaryColDivContent)).intValue());
			this.compDivRatio = ((Double)this.compDivData.getData(compDivRow, ReportConst.DivSummaryColDivRatio)).doubleValue();

			Object[] compPerfSumRow = this.compPerfSumData.getDataRows().get(0);
			this.compTotalRequests = ((Integer)this.compPerfSumData.getData(compPerfSumRow, ReportConst.PerfSummaryColTotalRequests)).intValue();

			this.compDivRequests = this.compDivAccess + this.compDivServer + this.compDivNetwork + this.compDivContent;
			this.compSuccessRequests = this.compTotalRequests - this.compDivRequests;
		}
	}

	/**
	 * Provides data of the replay divergence breakdown.
	 */
	public List<Object[]> getDivBreakdownData(){
		// The counters never change after construction, so the cached list stays consistent.
		// Message strings and the report mode are read only on the first call.
		if(this.divBreakdownGraphData != null){
			return this.divBreakdownGraphData;
		}


		this.divBreakdownGraphData = new ArrayList<Object[]>();
		String leftTitleTxt = null;
		// Mode 2 labels the series with the REPLAY string. Every other mode uses the base replay
		// label.
		if(2 == this.resultData.getReportMode()){
			leftTitleTxt = AsAsreplayUiMsgUtil.getString("REPLAY");
		} else {
			leftTitleTxt = AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");
		}

		// There are five rows in a fixed order: content, access, server, network, then successful
		// requests. Each row holds the series label, the category label and an Integer count.
		this.divBreakdownGraphData.add(new Object[]{leftTitleTxt, AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERR_SHORT"), Integer.valueOf(this.mainDivContent)});
		this.divBreakdownGraphData.add(new Object[]{leftTitleTxt, AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERR_SHORT"), Integer.valueOf(this.mainDivAccess)});
		this.divBreakdownGraphData.add(new Object[]{leftTitleTxt, AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERR_SHORT"), Integer.valueOf(this.mainDivServer)});
		this.divBreakdownGraphData.add(new Object[]{leftTitleTxt, AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERR_SHORT"), Integer.valueOf(this.mainDivNetwork)});
		this.divBreakdownGraphData.add(new Object[]{leftTitleTxt, AsAsreplayUiMsgUtil.getString("METRIC_SUC_REQUEST"), Integer.valueOf(this.mainSuccessRequests)});

		return this.divBreakdownGraphData;
	}

	/**
	 * Provides data of Replay divergence comparison breakdown of the two replay trials.
	 */
	public List<Object[]> getTrialCompDivBreakdownData(){
		// Built on the first call and cached, like getDivBreakdownData.
		if(this.trialCompDivBreakdownGraphData != null){
			return this.trialCompDivBreakdownGraphData;
		}


		this.trialCompDivBreakdownGraphData = new ArrayList<Object[]>();
		// The compared series rows are added before the base series rows. Both series use the same
		// five category keys in the same order, so their categories line up in the chart.
		String compareSeriesTxt = AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
		this.trialCompDivBreakdownGraphData.add(new Object[]{compareSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERR_SHORT"), Integer.valueOf(this.compDivContent)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{compareSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERR_SHORT"), Integer.valueOf(this.compDivAccess)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{compareSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERR_SHORT"), Integer.valueOf(this.compDivServer)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{compareSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERR_SHORT"), Integer.valueOf(this.compDivNetwork)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{compareSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_SUC_REQUEST"), Integer.valueOf(this.compSuccessRequests)});

		// The base series repeats the main counters from getDivBreakdownData, but it always uses
		// the base replay label regardless of mode.
		String baseSeriesTxt = AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");
		this.trialCompDivBreakdownGraphData.add(new Object[]{baseSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERR_SHORT"), Integer.valueOf(this.mainDivContent)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{baseSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERR_SHORT"), Integer.valueOf(this.mainDivAccess)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{baseSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERR_SHORT"), Integer.valueOf(this.mainDivServer)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{baseSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERR_SHORT"), Integer.valueOf(this.mainDivNetwork)});
		this.trialCompDivBreakdownGraphData.add(new Object[]{baseSeriesTxt, AsAsreplayUiMsgUtil.getString("METRIC_SUC_REQUEST"), Integer.valueOf(this.mainSuccessRequests)});

		return this.trialCompDivBreakdownGraphData;
	}


	public int getMainTotalRequests() {
		return mainTotalRequests;
	}


	public double getMainDivRatio() {
		return mainDivRatio;
	}


	/**
	 * This equals the sum of the four main divergence kinds computed in prepareData.
	 */
	public int getMainDivRequests() {
		return mainDivRequests;
	}


	/**
	 * Returns 0 unless the report mode is 1, because the compared trial is not loaded otherwise.
	 */
	public int getCompTotalRequests() {
		return compTotalRequests;
	}


	public double getCompDivRatio() {
		return compDivRatio;
	}


	/**
	 * This is the compared trial's sum of the four divergence kinds, and it is zero outside mode
	 * 1.
	 */
	public int getCompDivRequests() {
		return compDivRequests;
	}
}

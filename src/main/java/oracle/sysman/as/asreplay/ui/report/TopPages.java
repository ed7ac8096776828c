/*
 * Builds the "top pages" charts of a replay report, for one trial or for a trial compared with
 * another, ranking pages by average time and keeping the first five under each ranking. The
 * constructor loads each trial's result data from ReportData and wraps every main row in a
 * TopPageStats. In compare mode that row is paired with the compared row found by its seek key.
 * The shared list is then sorted once per ranking, and the tail of each sort is copied into chart
 * rows. The UI chooses a ranking with setMode using a select-item value, then reads
 * getTopPagesData; getSelectedPage and getSelectedApp re-sort the same list to map a chart group
 * back to its page.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TopPages {
	private static Logger m_log = Logger.getLogger(TopPages.class);
	/**
	 * Stays -1 when the single-trial constructor is used; only prepareData reads compareTrialID.
	 */
	private long mainTrialID=-1;
	private long compareTrialID=-1;
	private ReportData resultData;
	/**
	 * Sorts page stats ascending by the metric of its mode, so callers read the largest values
	 * from the end of the sorted list.
	 */
	private static class StatComparator implements Comparator<TopPageStats>
	{
		private enum Mode
		{
			LARGEST_IMPROVEMENT,
			LARGEST_REGRESSION,
			LARGEST_DIFFERENCE,
			SLOWEST_FOR_REPLAY,
			SLOWEST_FOR_CAPTURE,
		};
		
		private Mode mode;
		public StatComparator(Mode mode) {
			this.mode=mode;
		}
		/**
		 * Double.compare gives a total order, placing NaN above every other value and -0.0 below
		 * 0.0, so the sort contract holds even for such averages.
		 */
		public int compare(TopPageStats o1, TopPageStats o2) {

			int result=0;			
			switch(mode)
			{
			case LARGEST_DIFFERENCE:
				result=Double.compare(o1.getDelta(), o2.getDelta());
				
				break;
			case LARGEST_IMPROVEMENT:
				result=Double.compare(o1.getImprovRatio(), o2.getImprovRatio());
				
				break;			
			// Reversing the arguments sorts descending, so the tail read by callers holds the most
			// negative ratios; for example -0.5 (main 4.0, compared 2.0) ends up after 0.5.
			case LARGEST_REGRESSION:				
				//order is reversed
				result=Double.compare(o2.getImprovRatio(), o1.getImprovRatio());
				
				break;
			case SLOWEST_FOR_REPLAY:
				result=Double.compare(o1.getMainAvg(), o2.getMainAvg());
				
				break;
			case SLOWEST_FOR_CAPTURE:
				result=Double.compare(o1.getCompAvg(), o2.getCompAvg());
				
				break;
			default:
				;
			}
			return result;
		}
		
	}
	/**
	 * Holds one page's averages from the main trial and, when present, from the compared trial,
	 * plus the derived delta and ratio that StatComparator sorts on; the rows are kept so names
	 * and averages can be read back for chart rows.
	 */
	private static class TopPageStats
	{
		private double improvRatio=0;
		private double delta=0;
		private double mainAvg=0;
		private double compAvg=0;
		
		private Data mainData;
		private Data compData;
		
		private Object[] mainDataRow;
		private Object[] compDataRow;
		
		public TopPageStats(Data mainData,Object[] mainDataRow,Data compareData,Object[] compareDataRow)
		{
			this.mainData=mainData; this.compData=compareData;this.mainDataRow=mainDataRow;this.compDataRow=compareDataRow;
			
			
			computeStats();
			
		}
		/**
		 * Single-trial form: only mainAvg is filled, and every other field keeps its default, so
		 * the comparing modes see zeros for these stats.
		 */
		public TopPageStats(Data mainData,Object[] mainDataRow)
		{
			this.mainData=mainData;this.mainDataRow=mainDataRow;
			
			// The cast requires the average cell to hold a Double; a null cell fails on unboxing.
			mainAvg=(Double)this.mainData.getData(this.mainDataRow,ReportConst.ResultDataColAverage);

		}
		private void computeStats()
		{
			 // This branch returns before compAvg is read, so compAvg stays 0. Such a page
			 // sorts as if it had zero compared time.
			 if(this.compDataRow==null) {
				 // i.e. main workload page cannot be found inside replay set for compared trial
				 // to avoid NPE lets fill in some dummy data
				 m_log.warning("Do not have a page name to compare to. Most likely is because there is an encoding issue between main trial and compared trial/workload. The page name for the main trial under consideration is (surrounded in double quote): \"" + mainData.getData(mainDataRow,ReportConst.ResultDataColPage) + "\"");
				 mainAvg=(Double)mainData.getData(mainDataRow,ReportConst.ResultDataColAverage);
				 compAvg=0;
				 improvRatio=0;
				 delta=0;
				 return;
			 }
			 // Example: main average 2.0 and compared 3.0, both with requests, give delta 1.0 and
			 // improvRatio (3.0-2.0)/2.0 = 0.5; a positive ratio means the main trial is faster
			 // than the compared one.
			 boolean hasDeltaData = false;
			mainAvg=(Double)mainData.getData(mainDataRow,ReportConst.ResultDataColAverage);
			compAvg=(Double)compData.getData(compDataRow,ReportConst.ResultDataColAverage);
			// The request counts must be Integer cells; they decide whether delta and ratio are
			// computed at all.
			int mainReq = (Integer)mainData.getData(mainDataRow, ReportConst.ResultDataColTotalRequests);
			int compReq = (Integer)compData.getData(compDataRow, ReportConst.ResultDataColTotalRequests);
			if(0 < mainReq && 0 < compReq) {
				hasDeltaData = true;
			} else {
				// Without delta data the steps below leave delta and improvRatio at 0, and a
				// mainAvg of 0 also forces the ratio to 0, which avoids a division by zero.
				hasDeltaData = false;
			}
			// compute delta
			if(hasDeltaData)
				delta=Math.abs(compAvg-mainAvg);
			
			
			// compute rel. improv. ratio
			
			if(mainAvg==0)
				improvRatio=0;
			else if(hasDeltaData)
				improvRatio=(compAvg-mainAvg)/(mainAvg);
			
		}
		public double getImprovRatio() {
			return improvRatio;
		}
		public double getDelta() {
			return delta;
		}
		public double getCompAvg() {
			return compAvg;
		}
		public double getMainAvg() {
			return mainAvg;
		}
		public Data getMainData()
		{
			return mainData;
		}
		public Data getCompData()
		{
			return compData;
		}

		public Object[] getMainDataRow() {
			return mainDataRow;
		}
		
		public Object[] getCompDataRow() {
			return compDataRow;
		}
	}
	
	/**
	 * Chart rows for each ranking, two per page: {app -> page, compared label, compared average},
	 * then {app -> page, main label, main average}. In single-trial mode only slowestReplay is
	 * filled and the rest stay null, so getTopPagesData returns null for those modes.
	 */
	private List<Object[]> largestImprovement,largestRegression,largestDifference,slowestReplay,slowestCapture;
	/**
	 * Shared by every ranking and re-sorted in place by prepareData, getSelectedPage and
	 * getSelectedApp, so its order is that of the last sort.
	 */
	private List<TopPageStats> statsData;
	
	/**
	 * Pages kept per ranking; each compare list therefore holds at most twice this many rows.
	 */
	private int TOP_N=5;
	
	private Data selected;
	private List<Object[]> selectedFiltered;
	
	private Data compData;
	private List<Object[]> compDataFiltered;
	
	
	
	/**
	 * The default is the only ranking that single-trial mode builds.
	 */
	private StatComparator.Mode mode= StatComparator.Mode.SLOWEST_FOR_REPLAY;
	private List<SelectItem> selectItems;

	public TopPages(long mainTrialID,long compareTrialID, ReportData resultData)
	{
		this.mainTrialID=mainTrialID;
		this.compareTrialID=compareTrialID;
		this.resultData = resultData;
		prepareData();

	}
	public TopPages(long mainTrialID, ReportData resultData)
	{
		this.mainTrialID=mainTrialID;
		this.resultData=resultData;
		prepareNonCompareData();
	}
	
	private void prepareData ()
	{
		// Both trials are looked up in the same ReportData by ID under the RESULT_DATA view.
		Data mainResult=resultData.search(this.mainTrialID, DataView.ViewName.RESULT_DATA);
		Data compResult=resultData.search(this.compareTrialID, DataView.ViewName.RESULT_DATA);
		
		selected=mainResult;
		compData=compResult;
		
		// do the rest of the analysis
		computeStats();
		
		//largest diff
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_DIFFERENCE));
		// The sort is ascending, so the loop walks back from the end to take up to TOP_N of the
		// largest; the size-1-i >= 0 guard stops early when there are fewer pages, and an empty
		// list yields an empty chart.
		largestDifference=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);
			addData(stat, largestDifference);
		}
		
		//largest regression
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_REGRESSION));
		largestRegression=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);	
			addData(stat, largestRegression);
		}
		
		//largest improvement
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_IMPROVEMENT));
		// The highest ratios come last: pages whose compared average exceeds the main one by the
		// largest fraction of the main average.
		largestImprovement=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);	
			addData(stat, largestImprovement);
		}
		
		//slowest replay
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_REPLAY));
		// Ranks by main-trial average; the slowestCapture list below ranks by compared average.
		slowestReplay=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);
			addData(stat, slowestReplay);
		}
		
		//slowest capture
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_CAPTURE));
		slowestCapture=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);			
			addData(stat, slowestCapture);
		}

	}
	private String getGroupName(String app, String page) {
		return app + " -> " + page;
	}
	/**
	 * Adds the compared bar before the main bar for one page, and both rows share the group name
	 * so the chart can pair them.
	 */
	private void addData(TopPageStats stat, List<Object[]> sortedList) {
		
		String app=(String)stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColApplication);
		String page=(String)stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColPage);
		
		String groupName = getGroupName(app, page);
		// In trial report mode the compared label is the capture, so the pair shows capture
		// against replay.
		sortedList.add(new Object[]{groupName,getCompareEntityTxt(),stat.getCompAvg()});
		sortedList.add(new Object[]{groupName,getMainEntityTxt(),stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColAverage)});
	}
	
	private void prepareNonCompareData()
	{
		Data mainResult=resultData.search(this.mainTrialID, DataView.ViewName.RESULT_DATA);
		
		
		selected=mainResult;
		
		computeNonCompareStats();
		
		//slowest replay
		Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_REPLAY));
		slowestReplay=new ArrayList<Object[]>();
		for(int i=0;i < TOP_N && statsData.size() - 1 - i >= 0;i++)
		{
			TopPageStats stat=statsData.get(statsData.size()-1-i);
			// Single-trial rows use the bare page name instead of app -> page, with only one row
			// per page.
			slowestReplay.add(new Object[]{stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColPage), getMainEntityTxt(),stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColAverage)});
		}
	}
	
	private void computeStats()
	{
        Object[]  compRow = null;
        TopPageStats stat=null;
		statsData = new ArrayList<TopPageStats>();
		// One stat is made per main row, so pages that exist only in the compared trial appear in
		// no ranking.
		for(Object[] row:selected.getDataRows())
		{
			
			
			// compRow may be null; TopPageStats then logs a warning and keeps zeros for the
			// compared side.
			compRow=compData.seek(selected.getSeekKeyArray(row));

			stat=new TopPageStats(selected,row, compData,compRow);
			
			statsData.add(stat);
			
		}
		
	}
	private void computeNonCompareStats()
	{
		TopPageStats stat=null;
		statsData=new ArrayList<TopPageStats>();
		for(Object[] row:selected.getDataRows())
		{
			stat=new TopPageStats(selected,row);
			
			statsData.add(stat);
			
		}
	}
	public List<Object[]> getLargestImprovement() {
		return largestImprovement;
	}
	public List<Object[]> getLargestRegression() {
		return largestRegression;
	}
	public List<Object[]> getLargestDifference() {
		return largestDifference;
	}
	public List<Object[]> getSlowestReplay() {
		return slowestReplay;
	}
	public List<Object[]> getSlowestCapture() {
		return slowestCapture;
	}
	/**
	 * Returns one of the lists built in the constructor for the current mode; nothing is sorted
	 * here.
	 */
	public List<Object[]> getTopPagesData() {
		List<Object[]> result = null;
		
		switch(mode)
		{
		case LARGEST_IMPROVEMENT:
			result=getLargestImprovement();
			break;
		case LARGEST_REGRESSION:
			result=getLargestRegression();
			break;
		case LARGEST_DIFFERENCE:
			result=getLargestDifference();
			break;
		case SLOWEST_FOR_REPLAY:
			result=getSlowestReplay();
			break;
		case SLOWEST_FOR_CAPTURE:
			result=getSlowestCapture();
			break;
		}
		return result;
	}
	/**
	 * Built on the first call and then cached. The values are the enum names that setMode turns
	 * back into a Mode, and trial report mode labels the two speed rankings as replay and capture,
	 * other modes as base and compared replay.
	 */
	public List<SelectItem> getTopPagesSelectItems() {
		if(selectItems==null)
		{
			selectItems=new ArrayList<SelectItem>();
			
			if(isTrialReportMode())
			{
				selectItems.add(new SelectItem(StatComparator.Mode.SLOWEST_FOR_REPLAY.toString(),AsAsreplayUiMsgUtil.getString("REP_SLOW_PAGE_FOR_REP")));
				selectItems.add(new SelectItem(StatComparator.Mode.SLOWEST_FOR_CAPTURE.toString(),AsAsreplayUiMsgUtil.getString("REP_SLOW_PAGE_FOR_CAP")));
			}
			else
			{
				selectItems.add(new SelectItem(StatComparator.Mode.SLOWEST_FOR_REPLAY.toString(),AsAsreplayUiMsgUtil.getString("REP_SLOW_PAGE_FOR_BASE_REP")));
				selectItems.add(new SelectItem(StatComparator.Mode.SLOWEST_FOR_CAPTURE.toString(),AsAsreplayUiMsgUtil.getString("REP_SLOW_PAGE_FOR_COMP_REP")));
			}
			selectItems.add(new SelectItem(StatComparator.Mode.LARGEST_IMPROVEMENT.toString(),AsAsreplayUiMsgUtil.getString("REP_LARGEST_IMPROV")));
			selectItems.add(new SelectItem(StatComparator.Mode.LARGEST_REGRESSION.toString(),AsAsreplayUiMsgUtil.getString("REP_LARGEST_REGRESS")));
			selectItems.add(new SelectItem(StatComparator.Mode.LARGEST_DIFFERENCE.toString(),AsAsreplayUiMsgUtil.getString("REP_LARGEST_DIFFERENCE")));						
			
		}
		return selectItems;
	}
	/**
	 * Enum.valueOf throws IllegalArgumentException for a name that is not a Mode and
	 * NullPointerException for null.
	 */
	public void setMode(String mode) {
		this.mode = StatComparator.Mode.valueOf(mode);
	}
	public String getMode() {
		return mode.toString();
	}
	
	/**
	 * Label for the main trial: replay in trial reports, capture in workload reports, base replay
	 * otherwise.
	 */
	private String getMainEntityTxt()
	{
		if(isTrialReportMode())
		{
			return AsAsreplayUiMsgUtil.getString("REPLAY");
		}else if(isWorkloadReportMode())
		{
			return AsAsreplayUiMsgUtil.getString("CAPTURE");
		}else
		{
			return AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");
		}
	}
	
	/**
	 * Label for the compared side: capture in trial reports, compared replay in all other modes.
	 */
	private String getCompareEntityTxt()
	{
		if(isTrialReportMode())
		{
			return AsAsreplayUiMsgUtil.getString("CAPTURE");
		}
		else 
		{
			return AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
		}
	}
	// report mode 2 is the trial report
	private boolean isTrialReportMode()
	{
		return 2==resultData.getReportMode();
	}
	// report mode 0 is the workload report
	private boolean isWorkloadReportMode()
	{
		return 0==resultData.getReportMode();
	}
	/**
	 * Make sure that this function uses the same sorting method as {@link #getSelectedApp(int)}
	 */
	public String getSelectedPage(int group) {
		// Uses the same ascending sort and read-from-the-end rule as prepareData, so group counts
		// pages from the top of the ranking; a group at or beyond the number of pages gives a
		// negative index and List.get throws.
		String res=null;
		switch(mode)
		{
		case LARGEST_IMPROVEMENT:				
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_IMPROVEMENT));
			
			break;
		case LARGEST_REGRESSION:
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_REGRESSION));
			
			break;
		case SLOWEST_FOR_CAPTURE:
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_CAPTURE));
			
			break;
		case SLOWEST_FOR_REPLAY:			
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_REPLAY));
			
			break;
		case LARGEST_DIFFERENCE:

			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_DIFFERENCE));
		
			break;
		}
		
		// Example: with 7 pages and group 2, the index is 7-1-2 = 4, the third-largest page.
		TopPageStats stat = statsData.get(statsData.size() - 1 - group);
		res=(String)stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColPage);

		return res;
	}
	

	/**
	 * Sorts the same way as getSelectedPage, then returns the application column of the chosen
	 * page instead of its page name.
	 */
	public String getSelectedApp(int group) {
		String res=null;
		switch(mode)
		{
		case LARGEST_IMPROVEMENT:				
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_IMPROVEMENT));
			
			break;
		case LARGEST_REGRESSION:
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_REGRESSION));
			
			break;
		case SLOWEST_FOR_CAPTURE:
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_CAPTURE));
			
			break;
		case SLOWEST_FOR_REPLAY:			
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.SLOWEST_FOR_REPLAY));
			
			break;
		case LARGEST_DIFFERENCE:
			Collections.sort(statsData, new StatComparator(StatComparator.Mode.LARGEST_DIFFERENCE));			
				
			break;
		}		
		TopPageStats stat = statsData.get(statsData.size() - 1 - group);
		res=(String)stat.getMainData().getData(stat.getMainDataRow(), ReportConst.ResultDataColApplication);

		return res;
	}
}

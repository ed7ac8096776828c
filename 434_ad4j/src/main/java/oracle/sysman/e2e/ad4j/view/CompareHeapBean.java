/*
 * Backing bean for a page that compares two heap snapshots. The constructor reads the target name
 * and type from the "sdk_ipmbean" parameters. A dialog or swap action stores the chosen heap ids
 * and headers both in fields and in those same parameters, and then pprTables regenerates both
 * reports and refreshes the page. initReport fetches report text for heapid1 only: the memory-leak
 * text is split into readable text plus a table of LeakCandidate rows, and the anti-pattern text
 * is split into sections. The report getters build their report lazily on first use, so heapid1
 * must already be set when the page first reads them.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.e2e.ad4j.model.AntiPatternSection;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.LeakCandidate;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CompareHeapBean {
	/**
	 * The target name and type are read once here and only served back through getTargetName and
	 * getTargetType.
	 */
	public CompareHeapBean() {
		InterPageMessageBean sdkIpmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
	    targetName = (String) sdkIpmBean.getParams().get("navigateToTarget");
	    targetType = (String) sdkIpmBean.getParams().get("navigateToTargetType");
	}

	private oracle.jbo.domain.Number heapid;
	private oracle.jbo.domain.Number heapid1;
	private oracle.jbo.domain.Number heapid2;
 
	private int flag; // flag =1/2/3 means select for heap1, heap2, both 
	private int tablenumber; // 1/2 : if it's 1, table is t211 else tah311
	private String heapheader1;
	private String heapheader2;

	/**
	 * This is a cached value: isMemReportAvailable recomputes it on every call, so a value passed
	 * to the setter lasts only until the next read.
	 */
	private boolean memReportAvailable;
	private boolean patternReportAvailable;

	private String memReport = null; //memory leak report
	private String patternReport = null; //anti-pattern report
	List<AntiPatternSection> sections = null;

	/**
	 * Each flag makes the first getter of its report run initReport exactly once. After that, only
	 * pprTables regenerates the report.
	 */
	private boolean firstRenderedm = true;
	private boolean firstRenderedp = true;
	
	private List<LeakCandidate> leakCandidates = null;
	private String numNodes = null;
	
	private Ad4jLogger logger = Ad4jLogger.getInstance(CompareHeapBean.class);
	
	public static final String DATE_FORMATE = "MMM d, yyyy hh:mm:ss a";
	
	
    private String targetName;
    private String targetType;	

	/**
	 * Acts only on an OK outcome, and returns quietly if the table or its selected row is missing.
	 * If flag is not 1, 2 or 3, nothing is stored, but the page is still refreshed.
	 */
	public void selectHeap1(DialogEvent dialogEvent) {

		if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok)
			return;
		
		RichTable heaptable = null;
		UIComponent topComp = (UIComponent) dialogEvent.getSource();

		// Any tablenumber other than 1 makes this look up "tah311".
		heaptable = (RichTable) topComp.findComponent((tablenumber == 1) ? "t211" : "tah311");
		if (heaptable == null)
			return;

		JUCtrlHierNodeBinding binding = (JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding) heaptable.getSelectedRowData();
		if (binding == null)
			return;

		Row row = binding.getRow();

		InterPageMessageBean sdkIpmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");

		if (flag == 1) {
			heapid1 = (oracle.jbo.domain.Number) row.getAttribute("HeapId"); 
			heapheader1 = getHeader(row);
			sdkIpmBean.getParams().put("heapid", heapid1);
			sdkIpmBean.getParams().put("heapheader1", heapheader1);
		}
		if (flag == 2) {
			heapid2 = (oracle.jbo.domain.Number) row.getAttribute("HeapId"); 
			heapheader2 = getHeader(row);
			sdkIpmBean.getParams().put("heapid2", heapid2);
			sdkIpmBean.getParams().put("heapheader2", heapheader2);
		}
		if (flag == 3) {
			// Both sides get the same heap, so heapRootNavigation and domRootNavigation then pick
			// the single-heap outcome.
			heapid1 = heapid2 = (oracle.jbo.domain.Number) row.getAttribute("HeapId"); 
			heapheader1 = heapheader2 = getHeader(row);
			sdkIpmBean.getParams().put("heapid", heapid1);
			sdkIpmBean.getParams().put("heapid2", heapid2);
			sdkIpmBean.getParams().put("heapheader1", heapheader1);
			sdkIpmBean.getParams().put("heapheader2", heapheader2);
		}

		// refresh page from server
		pprTables();
	}

	/**
	 * Builds "machine:extJvmId date snapname: used/size MB", with each missing attribute shown as
	 * an empty string. For example, Machine "h1", ExtJvmId "7", SnapName "s", Used 120 and Size
	 * 512 give "h1:7 <date> s: 120/512 MB". When Size is zero, negative, null or not numeric, the
	 * "/size" part is dropped, giving "h1:7 <date> s: 120 MB".
	 */
	String getHeader(Row row) {
		//Key info: machine, extjvmid, snapdate, snapname, heapsize:used,size 
		
		//format the date
		String tmpdate = (String)row.getAttribute("SnapDate");
		// SnapDate must be a string that the Date(String) constructor can parse. Null gives an
		// empty date part.
		String snapdate = tmpdate == null? "" : UIUtil.getStringFromDate(new Date(tmpdate), DATE_FORMATE );
		
		Object machine = row.getAttribute("Machine");
		Object extJvmId = row.getAttribute("ExtJvmId");
		Object snapname = row.getAttribute("SnapName");
		Object used = row.getAttribute("Used");
		Object size = row.getAttribute("Size");		
				
		double sizeDoubleValue;
		// A null Size throws a NullPointerException on toString; it is caught here and treated
		// like 0.0, which selects the used-only form.
		try {
			sizeDoubleValue = Double.parseDouble(size.toString());	
		} catch (Exception e) {
			sizeDoubleValue = 0.0;
		}
		
		if(sizeDoubleValue<=0){
		return (machine == null? "" : machine.toString()) + ":" + (extJvmId == null ? "" : extJvmId.toString()) + " "
				+ (snapdate == null? "" : snapdate.toString()) + " " +
				(snapname == null ? "" : snapname.toString()) + ": " +
				(used == null ? "" : used.toString())+" MB";
		}else{
			return (machine == null? "" : machine.toString()) + ":" + (extJvmId == null ? "" : extJvmId.toString()) + " "
					+ (snapdate == null? "" : snapdate.toString()) + " " +
					(snapname == null ? "" : snapname.toString()) + ": " +
					(used == null ? "" : used.toString()) + "/" +
					(size == null? "" : size.toString())+" MB";
		}
			
	}

	public void setHeapid(oracle.jbo.domain.Number heapid) {
		this.heapid = heapid;
	}

	public oracle.jbo.domain.Number getHeapid() {
		return heapid;
	}
	
	/**
	 * Reruns both reports against the current heapid1, then does a partial refresh of the tabbed
	 * panel and the breadcrumb item by their client ids, so that new report data and headers
	 * appear.
	 */
	private void pprTables() {
		
		initReport(true, "memleak");
		initReport(true, "antipattern");
		
		UIComponent panelTabbed = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pt1");
		UIComponent breadCrumbsItem = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:bc1:cni2");
		
		UIUtil.pprComp(panelTabbed);
		UIUtil.pprComp(breadCrumbsItem);
	}

	public void setHeapid1(oracle.jbo.domain.Number heapid1) {
		this.heapid1 = heapid1;
	}

	public oracle.jbo.domain.Number getHeapid1() {
		return heapid1;
	}

	public void setHeapid2(oracle.jbo.domain.Number heapid2) {
		this.heapid2 = heapid2;
	}

	public oracle.jbo.domain.Number getHeapid2() {
		return heapid2;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setTablenumber(int tablenumber) {
		this.tablenumber = tablenumber;
	}

	public int getTablenumber() {
		return tablenumber;
	}

	public void setHeapheader1(String heapheader1) {
		this.heapheader1 = heapheader1;
	}

	public String getHeapheader1() {
		return heapheader1;
	}

	public void setHeapheader2(String heapheader2) {
		this.heapheader2 = heapheader2;
	}

	public String getHeapheader2() {
		return heapheader2;
	}


	/**
	 * The first call generates the memory-leak report. The assignment keeps the field in step with
	 * the result returned.
	 */
	public boolean isMemReportAvailable() {
		// generate the report first time this is rendered
		if(firstRenderedm) {
			initReport(true, "memleak");
			firstRenderedm = false;
		}

		return memReportAvailable = (memReport != null);
	}
	
	public void setMemReportAvailable(boolean b)
	{
		memReportAvailable = b;
	}
	
	public void setPatternReportAvailable(boolean b)
	{
		patternReportAvailable = b;
	}

	public boolean isPatternReportAvailable() {
		// generate the report first time this is rendered
		if(firstRenderedp) {
			initReport(true, "antipattern");
			firstRenderedp = false;
		}
		
		return patternReportAvailable = (patternReport != null);
	}

	/**
	 * Returns the parsed sections, not the raw text, and returns null whenever there is no
	 * anti-pattern report.
	 */
	public List<AntiPatternSection> getPatternReport() {
		// generate the report first time this is rendered
		if(firstRenderedp) {
			initReport(true, "antipattern");
			firstRenderedp = false;
		}
		
		if(patternReport == null)
			return null;
		
		return sections;
	}

	/**
	 * Ids and headers are swapped together so each header stays with its heap. The new order is
	 * then written back to the shared parameters. Because reports are generated for heapid1 only,
	 * the swap also changes which heap the reports describe.
	 */
	public void swapHeap(ActionEvent actionEvent) {
		//swap heapid1
		oracle.jbo.domain.Number heaptemp = heapid1;
		heapid1 = heapid2;
		heapid2 = heaptemp;
		
		//swap heapheader1/2
		String headertemp = heapheader1;
		heapheader1 = heapheader2;
		heapheader2 = headertemp;
		
		//update ipmbean
		InterPageMessageBean sdkIpmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		sdkIpmBean.getParams().put("heapid", heapid1);
		sdkIpmBean.getParams().put("heapid2", heapid2);
		sdkIpmBean.getParams().put("heapheader1", heapheader1);
		sdkIpmBean.getParams().put("heapheader2", heapheader2);
		
		// refresh page from server
		pprTables();
	}
	
	/**
	 * Returns a navigation outcome. Both heap ids must be non-null here.
	 */
	public String heapRootNavigation(){
		return heapid1.intValue() == heapid2.intValue()? "goto_e2e-ad4j-heaptoptree" : "goto_e2e-ad4j-compheaptop";
	}
	
	public String domRootNavigation(){
		return heapid1.intValue() == heapid2.intValue()? "goto_e2e-ad4j-domtoptree" : "goto_e2e-ad4j-compdomtop";
	}

	/**
	 * Gets report text for heapid1 through the "AvaHeapIterator" binding. A memory-leak report
	 * looks like "text##########\n<table>": for example, "abc##########\n5\n..." leaves memReport
	 * as "abc" and passes "5\n..." to parseMemReport. A null or blank report clears every field
	 * that belongs to that report type.
	 */
	void initReport(boolean rerun, String reportType)  {
		DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
	    DCIteratorBinding iter = bc.findIteratorBinding("AvaHeapIterator");
		String report = E2eModelUtil.getReport(iter, heapid1.intValue(), reportType, rerun);
		
		if("memleak".equals(reportType))
		{
			if(report == null || report.trim().equals(""))
			{
				memReport = null;
				leakCandidates = null;
				numNodes = null;
				return;
			}
			
			String[] lines = report.split("##########\n"); 
			if(lines != null && lines.length > 0)
			{
				memReport = lines[0];

				// These are cleared before parsing so that a report with no table part does not
				// keep the previous heap's candidates.
				leakCandidates = null;
				numNodes = null;
				
				if(lines.length > 1 && lines[1] != null)
				{
					parseMemReport(lines[1]);
				}
			}
			else
			{
				memReport = null;
			}
		}
		else
		{
			if(report == null || report.trim().equals(""))
			{
				patternReport = null;
				return;
			}
			patternReport = report;
			parsePatternReport();
		}
	}

	/**
	 * A line that starts with digits, a dot and whitespace, such as "2. Duplicate strings", begins
	 * a new section. The previous title and its body become one AntiPatternSection. Body lines are
	 * HTML-encoded and joined with "<br>". Lines before the first heading are not dropped; they
	 * end up in the first section's body. Only a line starting with "Snapshot read time" closes
	 * the last section and ends the parse, so the last section is added only when such a line
	 * appears.
	 */
	void parsePatternReport()
	{
		if(patternReport == null)
		{
			sections = null;
			return;
		}
		
		String[] report = patternReport.split("\n");

		String title = null;
		StringBuilder content = new StringBuilder();
		
		// Whitespace after the dot is required, so "12. X" matches but "12.X" does not.
		Pattern pattern = Pattern.compile("^(\\d)+\\.(\\s)+");
		sections = new ArrayList<AntiPatternSection>();
		
		for(String strLine : report)
		{
			Matcher matcher = pattern.matcher(strLine);
			
			if(matcher.find())
			{
				if(title != null)
				{
					sections.add(new AntiPatternSection(title, content.toString()));
					content = new StringBuilder();
				}
				title = strLine;
			}
			else
			{
				if(strLine.startsWith("Snapshot read time"))
				{
					sections.add(new AntiPatternSection(title, content.toString()));
					content = null;
					return;
				}
				content.append(UIUtil.htmlEncode(strLine)).append("<br>");
			}
		}
	}
	
	/**
	 * The first line is kept as the node count. The remaining lines are read in groups of four:
	 * two integers and then two strings per candidate, since the three ++i steps plus the loop's
	 * i++ consume four lines. For example, ["40","3","1024","a","b"] gives numNodes "40" and one
	 * candidate (3, 1024, "a", "b").
	 */
	void parseMemReport(String report)
	{
		leakCandidates = new ArrayList<LeakCandidate>();
		String[] lines = report.split("\n");

		if(lines.length > 0)
		{
			numNodes = lines[0]; // dominator tree nodes


			// memory leak table
			for(int i=1; i < lines.length; i++)
			{
				LeakCandidate lc;
				try 
				{
					lc = new LeakCandidate( Integer.parseInt(lines[i]), Integer.parseInt(lines[++i]), lines[++i], lines[++i]);
				}
				catch(Exception e)
				{
					// parsing error, skip mem leak report
					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Error parsing memory leak report", e);
					// A bad integer or a short final group ends the parse here. The candidates
					// added before the failure are kept.
					return;
				}
				leakCandidates.add(lc);
			}
		}
	}

	/**
	 * Both download methods share the (FacesContext, OutputStream) signature that ADF Faces
	 * file-download listeners use.
	 */
	public void downloadMemReport(FacesContext context, OutputStream out) throws IOException
	{
		downloadReport(out, "memleak");
	}

	public void downloadAntiReport(FacesContext context, OutputStream out) throws IOException
	{
		downloadReport(out, "antipattern");
	}

	/**
	 * Writes whichever raw report text the last initReport stored, encoded as UTF-8, and then
	 * closes both the writer and the stream passed in. Any type other than "antipattern" writes
	 * the memory-leak text.
	 */
	void downloadReport(OutputStream out, String reportType) throws IOException
	{
		OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
		w.write(reportType.equals("antipattern") ? patternReport : memReport);
		w.flush();
		w.close();
		out.close();
	}
	
	public void setLeakCandidates(List<LeakCandidate> leakCandidates) {
		this.leakCandidates = leakCandidates;
	}

	/**
	 * Shares firstRenderedm with isMemReportAvailable and getNumNodes, so whichever of the three
	 * is read first generates the report.
	 */
	public List<LeakCandidate> getLeakCandidates() {
		if(firstRenderedm)
		{
			initReport(true, "memleak");
			firstRenderedm = false;
		}
		
		return leakCandidates;
	}

	public void setNumNodes(String numNodes) {
		this.numNodes = numNodes;
	}

	public String getNumNodes() {
		if(firstRenderedm)
		{
			initReport(true, "memleak");
			firstRenderedm = false;
		}
		
		return numNodes;
	}
	
    public String getTargetName() {
        return targetName;
    }


    public String getTargetType() {
        return targetType;
    }	
	
}

/*
 * Drives a compliance results page made of a tree and a dynamic detail region whose nodes carry
 * one of five child types. The constructor copies page parameters into page-flow scope and runs
 * target filtering. On first render, getDefaultFocusRowKey picks an initial node and passes a
 * synthetic selection to processSelection, which also takes real selection events.
 * processSelection reads the child type from the current row of CSGResultTree2, runs the matching
 * application-module query, swaps the task flow id shown in the region, refreshes it and opens or
 * closes its tabs. Disclosure listeners rerun detail queries on tab expand, and time listeners
 * rebind trend queries to 1, 7 or 30 days.
 */
package oracle.sysman.core.gccompliance.view.central.standardGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.dss.graph.DataErrorTextCallback;
import oracle.dss.graph.NotEnoughData;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSRuleEvalVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSTargetScorecardVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFRuleEvalVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.SGLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.TargetFilterBean;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Holds per-view state between requests: the task flow id to render, one-shot selection flags, the
 * lazily built disclosed-row set and a reference to the violations table.
 */
public class CSGResultTreeViewBean
{
	HashMap<NodeViolation, Integer> violCountNodeMap = new HashMap<NodeViolation, Integer>();
	
	/** Task flow ids for details in compliance framework **/
	private String standardGroupResultsId = "/WEB-INF/core/gccompliance/central/standardGroup/csgDetail-tfd.xml#csgDetail-tfd";
	private String sgResultsId = "/WEB-INF/core/gccompliance/central/standardGroup/sgDetail-tfd.xml#sgDetail-tfd";
	private String standardResultsId = "/WEB-INF/core/gccompliance/central/standardGroup/csDetail-tfd.xml#csDetail-tfd";
	private String rfResultsId = "/WEB-INF/core/gccompliance/central/standardGroup/rfDetail-tfd.xml#rfDetail-tfd";
	private String ruleResultsId = "/WEB-INF/core/gccompliance/central/standardGroup/ruleDetail-tfd.xml#ruleDetail-tfd";
	
	/**
	 * Starts on the standard-group flow; the constructor switches it to sgResultsId when a
	 * secCsgGuid parameter is present, and processSelection rewrites it on every selection.
	 */
	private String taskFlowId = standardGroupResultsId;
	/**
	 * Set only from the first tree row's label, and only when the csgVersion page parameter
	 * arrives as a Number; otherwise it stays empty.
	 */
	private String csgName = "";
	
	/**
	 * Maps a node type number to an icon path: 1 to the standard icon, 2 to the folder icon, 3 to
	 * the rule icon; other numbers have no entry.
	 */
	HashMap<Number, String> nodeImageMap = new HashMap<Number, String>();
	
	// component reference kept instead of the component itself
	private ComponentReference<RichTable> csgViolTableRef;
	
	private static Logger logger = Logger.getLogger(CSGResultTreeViewBean.class);

	/**
	 * Fills the icon map first so it is ready even when there is no EM context, in which case the
	 * constructor returns right after that.
	 */
	public CSGResultTreeViewBean()
	{
		nodeImageMap.put(new Number(1), IMAGE_STANDARDICON);
		nodeImageMap.put(new Number(2), IMAGE_FOLDERICON);
		nodeImageMap.put(new Number(3), IMAGE_RULEICON);
		
		EMContext emContext = EMContext.getCurrentEMContext();
		if(emContext == null)
			return;
		
		ContextObject pageContext = emContext.getPageContext();
		Map<String, Object> ctxParamMap = pageContext.getParamMap();
		// This local csgName shadows the field; the parameter value goes to page-flow scope, while
		// the field is set separately from the tree row label below.
		String csgName = (String) ctxParamMap.get("csgName");
		String csgAuthor = (String) ctxParamMap.get("csgAuthor");
		
		// A non-null guid is stored for getDefaultFocusRowKey to select later and switches the
		// initial task flow to sgResultsId. The field's null initializer runs before this
		// constructor body, so this assignment is not overwritten.
		Raw rawSecCsgGuid = (Raw) ctxParamMap.get("secCsgGuid");
		if(rawSecCsgGuid != null)
		{
			secCsgGuid = rawSecCsgGuid.toString();
			taskFlowId = sgResultsId;
		}
		
		String csgVersion = "";
		Object obj = ctxParamMap.get("csgVersion");
		// csgVersion can arrive as a Number or as a String; only the Number case also reads the
		// first row of CSGResultTreeVO1, which needs at least one row or the row cast and getLabel
		// call fail.
		if(obj instanceof Number)
		{
			Number version = (Number) obj;
			if(version != null)
				csgVersion = Integer.toString(version.intValue());
			CSGResultTreeVORowImpl row = (CSGResultTreeVORowImpl) this.getDataControl().getCSGResultTreeVO1().first();
			setCsgName(row.getLabel());
		}
		else
		{
			csgVersion = (String) ctxParamMap.get("csgVersion");
		}
		
		// Values are put into page-flow scope so the task flows loaded in the region can read
		// them.
		Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		pageFlowScope.put("csgName", csgName);
		pageFlowScope.put("csgAuthor", csgAuthor);
		pageFlowScope.put("csgVersion", csgVersion);
		
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
		// An empty or missing target name also clears the type, so neither branch below runs and
		// filtering gets a null type.
		if(targetName == null || "".equals(targetName))
			targetType = null;
		
		String groupTargetName = (String) ctxParamMap.get("groupTargetName");
		String groupTargetType = (String) ctxParamMap.get("groupTargetType");
		String systemTargetName = (String) ctxParamMap.get("systemTargetName");
		String systemTargetType = (String) ctxParamMap.get("systemTargetType");
		// These entries take the raw page target before it may be moved into the group or system
		// slots below, so targetName and tgtName keep the original name.
		pageFlowScope.put("targetName", targetName);
		pageFlowScope.put("targetType", targetType);
		pageFlowScope.put("groupTargetName", groupTargetName);
		pageFlowScope.put("groupTargetType", groupTargetType);
		pageFlowScope.put("tgtName", targetName);
		
		TargetFilterBean tfb = new TargetFilterBean();
		// A group or generic-system target is filtered as a group, a stencil system target as a
		// system, and any other type as a single target. In the first two cases the plain target
		// name and type become empty strings before performTargetFiltering is called.
		if(targetType != null && GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType))
		{
			groupTargetName = targetName;
			groupTargetType = targetType;
			targetName = "";
			targetType = "";
			pageFlowScope.put("groupTargetName", groupTargetName);
			pageFlowScope.put("groupTargetType", groupTargetType);
		}
		else if(targetType != null
				&& GCComplianceUtil.isStencilSystemTarget(targetType, this.getDataControl().getDBTransaction()))
		{
			systemTargetName = targetName;
			systemTargetType = targetType;
			targetName = "";
			targetType = "";
			pageFlowScope.put("systemTargetName", systemTargetName);
			pageFlowScope.put("systemTargetType", systemTargetType);
		}
		// Filtering runs against the same application module that later queries use, so it must
		// finish before the tree is first read.
		tfb.performTargetFiltering(targetName, targetType, groupTargetName, groupTargetType, systemTargetName,
				systemTargetType, this.getDataControl());
	}
	
	/**
	 * Looks up the data control named DATA_CONTROLLER in the current binding container on each
	 * call and returns its application module. Requires an active binding context.
	 */
	public CentralCSGAMImpl getDataControl()
	{
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		ApplicationModule am = (ApplicationModule) bc.findDataControl(
				DATA_CONTROLLER).getApplicationModule();
		return (CentralCSGAMImpl) am;
	}

	public void closePopup(ActionEvent e){
		hideParentPopup(e.getComponent());
	}
	
	/**
	 * Returns false when no popup exists among the component and its ancestors, so callers can
	 * tell whether anything was hidden.
	 */
	public static boolean hideParentPopup(UIComponent component) {
		RichPopup parentPopup = retrieveParentPopup(component);
		if(parentPopup == null)
			return false;
		
		parentPopup.hide();
		return true;
	}
	
	/**
	 * Walks up the parent chain recursively, counting the component itself. It returns null once
	 * it passes the view root without finding a popup.
	 */
	public static RichPopup retrieveParentPopup(UIComponent component) {
		if(component == null)
			return null;
		
		if(component instanceof RichPopup)
			return (RichPopup)component;
		
		return retrieveParentPopup(component.getParent());
	}
	
	/**
	 * Rebinds the standard trend query to the last 24 hours (86,400,000 ms) and sets the time axis
	 * type to 1. It reads the clock twice, so the start and end may differ by a few milliseconds.
	 */
	public void timeListener1(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSLineGraphTrendsVOImpl vo = this.getDataControl().getCSLineGraphTrendsVO1();
		vo.setbind_start_time(
				new Timestamp(System.currentTimeMillis() - 86400*1000));
		vo.setbind_end_time(
				new Timestamp(System.currentTimeMillis()));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener2(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSLineGraphTrendsVOImpl vo = this.getDataControl().getCSLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		// 7*86400*1000 = 604,800,000 ms still fits in an int, so no long literal is needed here.
		long startTime = curTime - 7*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener3(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSLineGraphTrendsVOImpl vo = this.getDataControl().getCSLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		// 30L forces long arithmetic: 30*86400*1000 = 2,592,000,000 would exceed the int maximum
		// of 2,147,483,647.
		long startTime = curTime - 30L*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x0;
	}
	
	/**
	 * Rule-folder trend listeners use the same 1, 7 and 30 day windows but leave m_timeAxisType
	 * unchanged.
	 */
	public void timeListener4(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RFLineGraphTrendsVOImpl vo = this.getDataControl().getRFLineGraphTrendsVO1();
		vo.setbind_start_time(
				new Timestamp(System.currentTimeMillis() - 86400*1000));
		vo.setbind_end_time(
				new Timestamp(System.currentTimeMillis()));
		vo.executeQuery();
	}


	public void timeListener5(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RFLineGraphTrendsVOImpl vo = this.getDataControl().getRFLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 7*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
	}


	public void timeListener6(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RFLineGraphTrendsVOImpl vo = this.getDataControl().getRFLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 30L*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
	}
	
	/**
	 * Rule trend listeners, like the rule-folder ones, rebind only the query window and do not
	 * touch the axis type.
	 */
	public void timeListener7(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RuleLineGraphTrendsVOImpl vo = this.getDataControl().getRuleLineGraphTrendsVO1();
		vo.setbind_start_time(
				new Timestamp(System.currentTimeMillis() - 86400*1000));
		vo.setbind_end_time(
				new Timestamp(System.currentTimeMillis()));
		vo.executeQuery();
	}


	public void timeListener8(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RuleLineGraphTrendsVOImpl vo = this.getDataControl().getRuleLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 7*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
	}


	public void timeListener9(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		RuleLineGraphTrendsVOImpl vo = this.getDataControl().getRuleLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 30L*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
	}
	
	/**
	 * Standard-group trend listeners set the axis type to 1 for the 1 and 7 day windows and to 0
	 * for 30 days, matching the standard trend listeners.
	 */
	public void timeListener10(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSGLineGraphTrendsVOImpl vo = this.getDataControl().getCSGLineGraphTrendsVO1();
		vo.setbind_start_time(
				new Timestamp(System.currentTimeMillis() - 86400*1000));
		vo.setbind_end_time(
				new Timestamp(System.currentTimeMillis()));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener11(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSGLineGraphTrendsVOImpl vo = this.getDataControl().getCSGLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 7*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener12(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		CSGLineGraphTrendsVOImpl vo = this.getDataControl().getCSGLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 30L*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x0;
	}
	
	/**
	 * Trend listeners for the SG view object follow the same window and axis-type pattern as the
	 * standard-group ones.
	 */
	public void timeListener13(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		SGLineGraphTrendsVOImpl vo = this.getDataControl().getSGLineGraphTrendsVO1();
		vo.setbind_start_time(
				new Timestamp(System.currentTimeMillis() - 86400*1000));
		vo.setbind_end_time(
				new Timestamp(System.currentTimeMillis()));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener14(ActionEvent e)
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		SGLineGraphTrendsVOImpl vo = this.getDataControl().getSGLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 7*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x1;
	}


	public void timeListener15(ActionEvent e) 
	{
		@SuppressWarnings("unused")
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		SGLineGraphTrendsVOImpl vo = this.getDataControl().getSGLineGraphTrendsVO1();
		long curTime = System.currentTimeMillis();
		long startTime = curTime - 30L*86400*1000; 
		vo.setbind_start_time(
				new Timestamp(startTime));
		vo.setbind_end_time(
				new Timestamp(curTime));
		vo.executeQuery();
		m_timeAxisType = 0x0;
	}
	
	public Map getNodeImageMap()
	{
		return nodeImageMap;
	}
	
	/**
	 * Parsed on each call from the current taskFlowId, so a change made in processSelection shows
	 * once the region is refreshed.
	 */
	public TaskFlowId getDynamicTaskFlowId()
	{
		return TaskFlowId.parse(taskFlowId);
	}
	
	/**
	 * Takes an absolute client id such as the tree or region ids below, resolved from the view
	 * root. Logs and returns null when the id is absent, and every caller checks for null.
	 */
	public static final UIComponent findComponent(String componentID)
	{
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(componentID);
		if(component == null)
			logger.info("component not found", null);
		return component;
	}
	
	/**
	 * One chart data point held as a map with the keys series, group and value, so chart bindings
	 * can read entries by key.
	 */
	public static class ChartDataItem extends HashMap<String, Object>
	{
		private static final long serialVersionUID = 1L;

		public ChartDataItem(String series, Object group, Number value) {
			put("series", series);
			put("group", group);
			put("value", value);
		}
	}
	
	/**
	   * This method returns a collection model that can be used as the model for a pie chart.
	   */
	  public CollectionModel getRuleEvalPieData() {
	    // Re-executes the query on every call. A null view object yields an empty model rather
	    // than null.
	    CSRuleEvalVOImpl  vo = this.getDataControl().getCSRuleEval1();
	    List<ChartDataItem> pieRuleEvalDataItems = new ArrayList<ChartDataItem>();
	    if (vo != null) {
	        vo.executeQuery();
	        RowSetIterator rowItr = vo.getRowSetIterator();
	        while (rowItr.hasNext()) {
	          CSRuleEvalVORowImpl row = (CSRuleEvalVORowImpl)rowItr.next();
	          Number totalEvals = row.getTotalEvaluations();
	          String evalStatusString = row.getEvalStatusString();
	          // Every item uses the literal series name "series", so all rows form one series.
	          // Each status string becomes a group whose value is its evaluation count.
	          pieRuleEvalDataItems.add(new ChartDataItem("series", evalStatusString, totalEvals));
	        }
	    }
	    return ModelUtils.toCollectionModel(pieRuleEvalDataItems);
	  }
	  
	  /**
	   * This method returns a collection model that can be used as the model for a pie chart.
	   */
	  public CollectionModel getTargetScoreCardPieData() {
	    // Same pattern as the rule-evaluation chart: one item per severity row, with the number of
	    // targets as its value.
	    CSTargetScorecardVOImpl vo = this.getDataControl().getCSTargetScorecard1();
	    List<ChartDataItem> pieTgtScoreCardDataItems = new ArrayList<ChartDataItem>();
	    if(vo != null){
	    	vo.executeQuery();
	    	RowSetIterator rowItr = vo.getRowSetIterator();
	    	while (rowItr.hasNext()) {
	    		CSTargetScorecardVORowImpl row = (CSTargetScorecardVORowImpl)rowItr.next();
	    		Number tgtsBySeverity = row.getTargetsBySeverity();
	    		String severityString = row.getSeverityString();
	    		pieTgtScoreCardDataItems.add(new ChartDataItem("series", severityString, tgtsBySeverity));
	    	}
	    }
	    return ModelUtils.toCollectionModel(pieTgtScoreCardDataItems);
	  }
	  
	  public CollectionModel getRuleFolderEvalPieData()
	  {
	    RFRuleEvalVOImpl vo = this.getDataControl().getRFRuleEval1();
	    List<ChartDataItem> pieRuleEvalDataItems = new ArrayList<ChartDataItem>();
	    if (vo != null) {
	        vo.executeQuery();
	        RowSetIterator rowItr = vo.getRowSetIterator();
	        while (rowItr.hasNext()) {
	          RFRuleEvalVORowImpl row = (RFRuleEvalVORowImpl)rowItr.next();
	          Number totalEvals = row.getTotalEvaluations();
	          String evalStatusString = row.getEvalStatusString();
	          pieRuleEvalDataItems.add(new ChartDataItem("series", evalStatusString, totalEvals));
	        }
	    }
	    return ModelUtils.toCollectionModel(pieRuleEvalDataItems);
	  }
	  
	  public CollectionModel getRuleFolderTargetScoreCardPieData()
	  {
	    // Builds the rule-folder target scorecard chart. The group label comes from the row's
	    // evaluation status string, not a severity string.
	    RFTargetScorecardVOImpl vo = this.getDataControl().getRFTargetScorecard1();
	    List<ChartDataItem> pieTgtScoreCardDataItems = new ArrayList<ChartDataItem>();
	    if (vo != null) {
            vo.executeQuery();
            RowSetIterator rowItr = vo.getRowSetIterator();
            while (rowItr.hasNext()) {
              RFTargetScorecardVORowImpl row = (RFTargetScorecardVORowImpl)rowItr.next();
              Number tgtsBySeverity = row.getTargetsBySeverity();
              String severityString = row.getEvalStatusString();
              pieTgtScoreCardDataItems.add(new ChartDataItem("series", severityString, tgtsBySeverity));
            }
        }
        return ModelUtils.toCollectionModel(pieTgtScoreCardDataItems);
	  }
	
	/**
	 * Selection listener for the incident table that records the selected event's sequence id for
	 * the detail flow.
	 */
	public void processEventRowSelection(SelectionEvent evt)
	{
		FacesContext fc = FacesContext.getCurrentInstance();
	    ELContext elctx = fc.getELContext();
	    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
	    MethodExpression methodExpr = null;
	    // makeCurrent must run first so the iterator's current row follows the table selection.
	    // Reading the iterator before it would return the previously current incident.
	    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.IncidentTable1.collectionModel.makeCurrent}", Object.class, new Class[]{evt.getClass()});
	    methodExpr.invoke(elctx, new Object[]{evt});
	    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
	    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
	    DCIteratorBinding dcIter = bc.findIteratorBinding("IncidentTable1Iterator");
	    pageFlowScope.put("eventSeqId", ((IncidentTableVORowImpl)dcIter.getCurrentRow()).geteventSeqId());
	}
	
	/**
	 * One-shot guid of the node to preselect; cleared after the first selection pass so later
	 * renders don't jump back to it.
	 */
	private String secCsgGuid = null;
	/**
	 * Stays true until processSelection runs, so getDefaultFocusRowKey selects a node itself only
	 * before any selection has been processed.
	 */
	private boolean firstRendering = true; 
	/**
	 * Returns the tree's current row key, or null when the tree component is not found. On the
	 * first render with no current row it also selects a starting node and processes that
	 * selection.
	 */
	public Object getDefaultFocusRowKey()
	{
		Object focusRowKey = null;
		RichTree tree = (RichTree) findComponent(TREE_ID);
		
		if(tree != null)
		{
			if(tree.getRowKey() == null && firstRendering)
			{
				// saved so it can be restored if the selection fails
				Object savedKey = tree.getRowKey();
				try
				{
					RowKeySet rKeySet = new RowKeySetImpl();
					// With a guid, the matching node is searched two levels below the root.
					// Without one, the first row of CSGResultTreeVO1 is selected.
					if(secCsgGuid != null && !secCsgGuid.equals(""))
					{
						CollectionModel treeModel = (CollectionModel) tree.getValue();
						
						JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) treeModel.getWrappedData();
						JUCtrlHierNodeBinding root = treeBinding.getRootNodeBinding();
						root.getKeyPath();
						
						int i = 0;
						ArrayList<JUCtrlHierNodeBinding> cli;
						
						int j = 0;
						// Outer loop walks the root's children; the inner loop walks each child's
						// children and compares their ChildGuid attribute. A node whose ChildGuid
						// is null throws here, and the catch below wraps it.
						ArrayList<JUCtrlHierNodeBinding> subGroupCli = root.getChildren();
						if(subGroupCli != null && subGroupCli.size() > 0)
						{
							while (j < subGroupCli.size())
							{
							cli = subGroupCli.get(j++).getChildren();
							if(cli != null && cli.size() > 0)
							{
								i = 0;
								while(i < cli.size())
								{
							JUCtrlHierNodeBinding nodeBinding = cli.get(i++);
							nodeBinding.getChildren();
							Raw childGuid = (Raw) nodeBinding.getAttribute("ChildGuid");
							if(childGuid.toString().equals(secCsgGuid))
							{
								rKeySet.add(nodeBinding.getKeyPath());
								tree.setSelectedRowKeys(rKeySet);
								// break leaves only the inner loop, so the remaining top-level
								// children are still scanned and any further match is added to the
								// same key set.
								break;
							}							
								}
							}
						}
						} 
						// Cleared even when no node matched, making the guid-based preselection a
						// one-time attempt.
						secCsgGuid = null;
					}
					else
					{
						// The key path is a one-element list holding the first row's key, the form
						// used for a top-level tree node. It is set as the tree's current row and
						// added to the selection set.
						Row row = this.getDataControl().getCSGResultTreeVO1().first(); 

						List l = new ArrayList();
						l.add(row.getKey());
						tree.setRowKey(l);
						rKeySet.add(l);
					}
					// A synthetic event with an empty old selection and the chosen keys as the new
					// selection, so processSelection runs the same way as for a user click.
					SelectionEvent evt = new SelectionEvent(tree, new RowKeySetImpl(), rKeySet);
					FacesContext fc = FacesContext.getCurrentInstance();
					ELContext elctx = fc.getELContext();
					ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
					MethodExpression methodExpr = null;
					methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.CSGResultTreeVO1.treeModel.makeCurrent}", Object.class, new Class[]{evt.getClass()});
					methodExpr.invoke(elctx, new Object[]{evt});
					// processSelection also clears firstRendering, which stops this block from
					// running on later renders.
					this.processSelection(evt);
				}
				catch (Exception e)
				{
					// savedKey is always null here because this block runs only when the tree had
					// no row key; restoring it undoes a partial setRowKey before the error is
					// rethrown.
					tree.setRowKey(savedKey);
					throw new RuntimeException(e);
				}
			}
			focusRowKey = tree.getRowKey();
		}
		return focusRowKey;
	}
	
	/**
	 * Disclosure listeners like this one act only on expand, passing the ChildGuid of the current
	 * row of CSGResultTree2 to the matching module query.
	 */
	public void executeViolVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{	
			CentralCSGAMImpl am = this.getDataControl();
			// After the query reruns, old selected keys no longer match its rows, so the
			// violations table selection is cleared.
			am.executeViolVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid()); 
			// clear any previous selections in the violations table
			clearViolSelections();
		}
	}
	
	public void executeTrendsVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeTrendsVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());
		}
	}

	public void executeResByCSVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeResByCSVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());
		}
	}
	
	public void executeSGTrendsVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeSGTrendsVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());
		}
	}

	public void executeSGResByCSVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeSGResByCSVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());
		}
	}

	/**
	 * Passes the root standard guid, child guid and child rqs guid in that order. The rule-folder
	 * methods below take child guid, child rqs guid and root guid instead.
	 */
	public void executeCSTrendsVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeCSTrendsVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getRootCsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildRqsGuid());
			
		}
	}
	
	public void executeCSResByRuleVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeCSResByRuleVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getRootCsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), 
					((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildRqsGuid(), false);
		}
	}
	
	/**
	 * Argument order differs from executeCSTrendsVO: child guid, child rqs guid, then root guid.
	 */
	public void executeRFTrendsVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeRFTrendsVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), 
					((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildRqsGuid(), 
					((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getRootCsGuid());
		}
	}
	
	public void executeRFResByRuleVO(DisclosureEvent e)
	{
		if (e.isExpanded())
		{
			CentralCSGAMImpl am = this.getDataControl();
			am.executeRFResByRuleVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), 
					((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildRqsGuid(), 
					((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getRootCsGuid());
		}
	}

	/**
	 * Makes the selected tree node current, dispatches on its child type to run one detail query
	 * and pick a task flow, refreshes the region, then sets which tabs of the loaded flow are
	 * open.
	 */
	public void processSelection(SelectionEvent evt)
	{
		// once a selection has been made, getDefaultFocusRowKey no longer selects a row itself
		firstRendering = false;
		
		FacesContext fc = FacesContext.getCurrentInstance();
	    ELContext elctx = fc.getELContext();
	    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
	    MethodExpression methodExpr = null;
	    // makeCurrent moves the tree binding's currency to the selected node. The reads of
	    // CSGResultTree2's current row below depend on that move having happened first.
	    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.CSGResultTreeVO1.treeModel.makeCurrent}", Object.class, new Class[]{evt.getClass()});
	    methodExpr.invoke(elctx, new Object[]{evt});
	    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().
				getCurrentBindingsEntry();
		int childType = 1;
		CentralCSGAMImpl am = this.getDataControl();
		try
		{
			// A null child type, or a missing current row, throws and is rethrown wrapped. The
			// default of 1 is overwritten whenever this line succeeds.
			childType = ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildType().intValue();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		// Child types 1 to 5 map to the CS, RF, rule, CSG and SG constants. Any other value leaves
		// the task flow id and queries unchanged but still refreshes the region.
		if(childType == childTypeCS)
		{
			taskFlowId = standardResultsId;
			try {
				//get the cstype as well to know where the CS is
                Number csType = ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getCsType();

                if(csType != null){
                	// csType 1 or 4 makes isRepoCs true and any other non-null value false; a null
                	// csType keeps the previous value.
                	isRepoCs = (csType.intValue() == 1 || csType.intValue() == 4);
			}
				// The parent rqs guid is compared with a fixed Raw constant; a match passes false
				// as executeCSVO's fourth argument, anything else passes true.
				if(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getParentRqsGuid().
					equals(new Raw("00000000000000000000000000000000")))
						{
							am.executeCSVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
								getRootCsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
								getChildGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
								getChildRqsGuid(), false, csType);
						}
				else
					{
					am.executeCSVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
							getRootCsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
							getChildGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
							getChildRqsGuid(), true, csType);
					}
				}
				catch(Exception e)
				{
				throw new RuntimeException(e);
				}
		}
		else if(childType == childTypeRF)
		{
			taskFlowId = rfResultsId;
			am.executeRFVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildRqsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getRootCsGuid());
		}
		else if(childType == childTypeRule)
		{
			taskFlowId = ruleResultsId;
			am.executeRuleVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildRqsGuid(), ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getRootCsGuid());
		}
		else if (childType == childTypeCSG)
		{
			taskFlowId = standardGroupResultsId;
			am.executeCSGVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());
		}
		else if (childType == childTypeSG)
		{
			taskFlowId = sgResultsId;
			am.executeSGVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).
					getChildGuid());		
		}
		// The region is added as a partial target, so the new task flow id and query results are
		// rendered in the same response.
		this.refreshRegion();
		
		// Tab ids are absolute ids inside region r1, so a tab exists only when the matching task
		// flow is loaded. Each lookup is null-checked and missing tabs are skipped. Queued
		// disclosure events reach the tabs' own disclosure listeners, not just their visual state.
		if (childType == childTypeCS)
		{
			RichShowDetailItem firstTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdDetailsTab");
			if(firstTab != null)
			{
				firstTab.setDisclosed(true);
			    firstTab.queueEvent(new DisclosureEvent(firstTab, 
			    true));
            RichShowDetailItem subTab1 = (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdByTarget");
                if (subTab1 != null)
                {
                    subTab1.setDisclosed(true);
                    subTab1.queueEvent(new DisclosureEvent(subTab1, 
                                                           true));
                }
			    RichShowDetailItem subTab2 = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdByRule");
			    if(subTab2 != null)
			    {
				subTab2.setDisclosed(true);
			    subTab2.queueEvent(new DisclosureEvent(subTab2, 
			        false));
			    }
		    }
			RichShowDetailItem secondTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdTrendTab");
			if(secondTab != null)
			{
		        secondTab.setDisclosed(false);
		        secondTab.queueEvent(new DisclosureEvent(secondTab, 
		            false));
			}
		}

		// Literal 2 equals childTypeRF: details and both sub-tabs are set disclosed, and the trend
		// tab is collapsed.
		if(childType == 2)
		{
			RichShowDetailItem firstTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:rfDetailsTab");
			if(firstTab != null)
			{
				firstTab.setDisclosed(true);
			    firstTab.queueEvent(new DisclosureEvent(firstTab, 
			    true));
                RichShowDetailItem subTab1 = (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfByTarget");
			    if(subTab1 != null)
			    {
                    subTab1.setDisclosed(true);
                    subTab1.queueEvent(new DisclosureEvent(subTab1, 
                                                           true));
                }
            RichShowDetailItem subTab2 = (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfByRule");
			if(subTab2 != null)
			{
		            subTab2.setDisclosed(true);
				    subTab2.queueEvent(new DisclosureEvent(subTab2, 
				        false));
				}
			}
				
		    RichShowDetailItem secondTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:rfTrendTab");
		    if(secondTab != null)
		    {
		    	secondTab.setDisclosed(false);
		        secondTab.queueEvent(new DisclosureEvent(secondTab, 
		            false));
		    }
		}
		else if (childType == 3)
		{
			// Literal 3 equals childTypeRule: the details tab opens while the trend and events
			// tabs collapse.
			RichShowDetailItem firstTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:ruleDetailsTab");
            if(firstTab != null)
            {
            	firstTab.setDisclosed(true);
                firstTab.queueEvent(new DisclosureEvent(firstTab, 
                        true));
            }
            RichShowDetailItem secondTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:ruleTrendTab");
            if(secondTab != null)
            {
			secondTab.setDisclosed(false);
			
	            secondTab.queueEvent(new DisclosureEvent(secondTab, 
	                false));
			}

			RichShowDetailItem thirdTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:ruleEventsTab");

			if(thirdTab != null)
			{
				thirdTab.setDisclosed(false);
				thirdTab.queueEvent(new DisclosureEvent(thirdTab, 
						false));
			}
		}
		
		// For a standard group, details, by-target and by-CS tabs are set disclosed, while the
		// trend and violations tabs collapse. The sub-tab lookup is repeated in the trend branch,
		// so those sub-tabs are disclosed even when the details tab is not found.
		if(childType == childTypeCSG)
		{
			RichShowDetailItem firstTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdDetailsTab");
			if (firstTab != null)
			{
				firstTab.setDisclosed(true);
			    firstTab.queueEvent(new DisclosureEvent(firstTab, 
			    true));
                RichShowDetailItem subTab1 = (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdByTarget");
                if(subTab1 != null)
                {
                    subTab1.setDisclosed(true);
                    subTab1.queueEvent(new DisclosureEvent(subTab1, 
                                                           true));
                }
			    RichShowDetailItem subTab2 = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdByCS");
			if(subTab2 != null)
			{
				subTab2.setDisclosed(true);
			    subTab2.queueEvent(new DisclosureEvent(subTab2, 
			        false));
			}
			}
				
		    RichShowDetailItem secondTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdTrendTab");
		    if (secondTab != null)
		    {
		    	secondTab.setDisclosed(false);		    
			    secondTab.queueEvent(new DisclosureEvent(secondTab, 
			        false));
                RichShowDetailItem subTab1 = (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdByTarget");
                if(subTab1 != null)
                {
                    subTab1.setDisclosed(true);
                    subTab1.queueEvent(new DisclosureEvent(subTab1, 
                                                           true));
                }
			    RichShowDetailItem subTab2 = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdByCS");
			    if(subTab2 != null)
			    {
			    	subTab2.setDisclosed(true);
			    	subTab2.queueEvent(new DisclosureEvent(subTab2, 
			    			false));
			    }
		    }
			RichShowDetailItem thirdTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:viols");
			if(thirdTab != null)
			{
		        thirdTab.setDisclosed(false);
		        thirdTab.queueEvent(new DisclosureEvent(thirdTab, 
		            false));
			}			
		}
		// SG nodes open only the details tab and collapse the trend tab.
		if(childType == childTypeSG){
			RichShowDetailItem firstTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdDetailsTab");
			if(firstTab != null){
				firstTab.setDisclosed(true);
				firstTab.queueEvent(new DisclosureEvent(firstTab, 
				true));
			}
			RichShowDetailItem secondTab = (RichShowDetailItem)CSGResultTreeViewBean.findComponent("emT:lrmd1:r1:stdTrendTab");
			if(secondTab != null){
			secondTab.setDisclosed(false);
			
            secondTab.queueEvent(new DisclosureEvent(secondTab, 
            			false));
            	}
		}
	}	


	   // utility method to convert the resolution state code to label string
	   public String getIncidentResolutionStateLabel(String resCode, Locale locale)
	   {
	       //use event utils for this - they already have the label string lookup
	       List<ResolutionState> res = EventMetadataManager.getInstance().getIncidentResolutionStates();
	       // Linear search over all incident resolution states; the first state whose value equals
	       // the code gives the label in the given locale.
	       for(ResolutionState rs : res)
	           if(rs.getValue().equals(resCode))
	               return rs.getLabel(locale);
	       // An unknown code is returned unchanged, so the caller shows the raw code instead of an
	       // empty label.
	       return resCode;
	   }
	   
	   /**
	    * Adds the dynamic region to the partial targets when it exists; without it the region
	    * keeps rendering the previous task flow.
	    */
	   private void refreshRegion()
	   {
		   RichRegion rgn = (RichRegion) findComponent(DYNAMIC_REGION_ID);
		   logger.info("in refreshRegion", null);
		   if(rgn != null)
		   {	
			   logger.info("try refreshing............", null);
			   RequestContext.getCurrentInstance().addPartialTarget(rgn);
		   }
	   }

       /**
        * Starts true and is updated by processSelection and isIsRepoCs from the current row's
        * csType.
        */
       private boolean isRepoCs = true;
       
       public void setIsRepoCs(boolean isRepoCs) {
           this.isRepoCs = isRepoCs;
       }
       
       /**
        * Recomputes from the current row of CSGResultTree2 on each call, so the result follows the
        * tree selection. It falls back to the last stored value when csType is null.
        */
       public boolean isIsRepoCs(){
           Number csType = ((CSGResultTreeVORowImpl)this.getDataControl().getCSGResultTree2().getCurrentRow()).getCsType();
           
           if(csType != null){
               isRepoCs = (csType.intValue() == 1 || csType.intValue() == 4); // testing if repo cs or repo csg
           }
           return isRepoCs;
       }

    private RowKeySet disclosedRowKeys;
    
    public void setDisclosedRowKeys(RowKeySet disclosedRowKeys) {
        this.disclosedRowKeys = disclosedRowKeys;
    }

    /**
     * Built once: when the tree model has rows and its first row has children, that row's key is
     * the one disclosed entry. An empty or missing model caches an empty set, and this is never
     * recomputed because the field is then non-null.
     */
    public RowKeySet getDisclosedRowKeys() {
        //lazy initialization
        if (disclosedRowKeys==null){
            disclosedRowKeys = new RowKeySetImpl();
            TreeModel model = (TreeModel)AdfUtil.evaluateExpression("#{bindings.CSGResultTreeVO1.treeModel}",
                                                         Object.class);
            if (model!=null){
                // setRowIndex moves the model's current row, so the original key is saved here and
                // restored in finally, even if the count or container check throws.
                Object oldRowKey=model.getRowKey();
                try{
                    if (model.getRowCount()>0){
                        model.setRowIndex(0);
                        if (model.isContainer()){
                            Object rowKeyToExpand = model.getRowKey();   
                            disclosedRowKeys.add(rowKeyToExpand);
                        }
                    }
                }finally{
                    model.setRowKey(oldRowKey);
                }
            }
        }
        return disclosedRowKeys;
    }
    
    /**
     * Absolute client ids used with findComponent; tab ids in processSelection are built under the
     * same region id.
     */
    private final String TREE_ID = "emT:lrmd1:t1";
    private final String DYNAMIC_REGION_ID = "emT:lrmd1:r1";
    private final String IMAGE_FOLDERICON = "/images/folderIcon.gif";
    private final String IMAGE_RULEICON = "/images/ruleIcon.gif";
    private final String IMAGE_STANDARDICON = "/images/standardIcon.gif";
    private final String IMAGE_ICSICON = "/images/standardIcon.gif";
    
    /** Types of entities in the CSG result tree */
    private final int childTypeCS = 1;
    /**
     * Child type codes compared against CSGResultTreeVORowImpl.getChildType in processSelection,
     * which also uses the literals 2 and 3 for RF and rule.
     */
    private final int childTypeRF = 2;
    private final int childTypeRule = 3; 
    private final int childTypeCSG = 4;
    private final int childTypeSG = 5;
    
    /**
     * Set to 1 by the 1 and 7 day listeners and 0 by the 30 day listeners of the standard,
     * standard-group and SG trends; it starts at 1.
     */
    private int m_timeAxisType=1;
    /**
     * Name of the data control whose application module getDataControl returns.
     */
    public static final String DATA_CONTROLLER =
    "CentralCSGAMDataControl"; 
    
    
	public int getTimeAxisType()
	{
		return m_timeAxisType;
	}

	 
	 /**
	  * @see oracle.dss.graph.DataErrorTextCallback
	  * Return informational text to display when no data is available for the graph.
	  */
	 public DataErrorTextCallback getErrorTextCallback()
	 {
	    // A new callback is created on every call; it keeps no state.
	    ErrorTextCallback e = new ErrorTextCallback();
	    return e;
	 }
	 
	 /**
	  * Error state callback class for graphs
	  */
	 public static class ErrorTextCallback implements DataErrorTextCallback, Serializable
	 {
	    private static final long serialVersionUID = 1L;

	    /**
	     * Ignores both arguments and returns one localized no-data message. The locale comes from
	     * the current request, so this needs an active FacesContext.
	     */
	    public String[] getDataErrorText(String[] strings, NotEnoughData notEnoughData)
	    {
	      FacesContext context = FacesContext.getCurrentInstance();
	      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
	      Locale locale = NLSUtil.getClientLocale(request);
	      // Looks up the bundle on every call; a missing key makes getString throw
	      // MissingResourceException.
	      ResourceBundle viewResourceBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
	      String text = viewResourceBundle.getString("MSG_NO_DATA_DISPLAY");
	      return new String[]{text};
	    }
	 }
	
	 public void setCsgName(String csgName)
	 {
		 this.csgName = csgName;
	 }

	 public String getCsgName()
	 {
		 return csgName;
	 }
	 
	 /** clears any row selection in the violations table **/
	 private void clearViolSelections(){
		 // Does nothing when the table binding was never set or has no selected-key set.
		 RichTable vt = getCsgViolTable();
		 if(vt!=null){
			 if(vt.getSelectedRowKeys()!=null){
				 vt.getSelectedRowKeys().removeAll();
			 }
		 }
		 
	 }
	 
	 /**
	  * Stores a reference rather than the component, so the bean keeps no direct hold on the
	  * component tree between requests.
	  */
	 public void setCsgViolTable(RichTable csgViolTable) {
	        csgViolTableRef = ComponentReference.newUIComponentReference(csgViolTable);
	 }

	 /**
	  * Returns null when setCsgViolTable was never called; otherwise the reference resolves the
	  * component again from the current view.
	  */
	 public RichTable getCsgViolTable() {
	        RichTable csgViolTable = (csgViolTableRef == null) ? null : csgViolTableRef.getComponent();
	        return csgViolTable;
	 }
}

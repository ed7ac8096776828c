/*
 * Backs the observation search page: it keeps the search field values and component handles,
 * copies them into the observation view object's bind parameters, and runs the query either
 * directly or through a progress dialog. On the first render, beforeViewPhase reads the target
 * name, type, GUID and entity name from inter-page parameters or the request, narrows the search
 * to that target and fixes the target fields, or else empties the results. Which optional fields
 * show is tracked in savedSearchCriteriaSet and mirrored into customization properties, so
 * showAdvSearch, showBasicSearch and the field-picker dialog change both. The time range lives in
 * the session attributes starttime, endtime and current_interval, which initStartEndTimeRange
 * fills and getTime reads.
 */
package oracle.sysman.core.gccompliance.view.observations.search;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.observations.common.ObsDetailOperationBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class SearchObservationsBean extends ObsDetailOperationBean {
	
	private static Logger logger = Logger.getLogger(SearchObservationsBean.class);

	public static final String S_BEAN_NAME = "core_gccompliance_SearchObservationsBean";
	/**
	 * EL name used by getBean and by the progress handler to reach this bean in view scope.
	 */
	public static final String S_SCOPE_BEAN_NAME = "viewScope." + S_BEAN_NAME;
	
	/**
	 * Components are held through ComponentReference so this view-scoped bean can re-resolve them
	 * later; each getter returns null until its setter has run.
	 */
	private ComponentReference<RichSelectOneChoice> auditStatusSelectionReference;
	private ComponentReference<RichInputText> usernameInputReference;
	
	private ComponentReference<RichInputText> rootCsNameInputReference;
	private ComponentReference<RichInputText> rqsNameInputReference;
	private ComponentReference<RichInputText> facetNameInputReference;
	private ComponentReference<RichInputText> entityNameInputReference;
	private ComponentReference<RichInputText> ruleNameInputReference;
	private ComponentReference<RichInputText> observationActionInputReference;
	
	private ComponentReference<RichSelectManyCheckbox> searchCriteriaSelectManyCheckBoxReference;
	/**
	 * Names of the optional search fields currently shown. The checkbox dialog reads it through
	 * getDefaultSearchCriteria, and setProperty and clearProperty keep it in step with visibility.
	 */
	private Set<String> savedSearchCriteriaSet = new HashSet<String>();
	/**
	 * Maps every optional field name to its component, or to null if the binding is not set yet.
	 * Keys drive showAdvSearch, showBasicSearch and hasMD5Properties. The map is only added to,
	 * never cleared, so keys put by earlier calls stay.
	 */
	private Map<String, Object> ADVANCED_SEARCH_CRITERIA_MAP = new HashMap<String, Object>();
	/**
	 * Subset of field names made visible when the user opens advanced search with a button click
	 * rather than programmatically.
	 */
	private Map<String, Object> ADVDEFAULT_SEARCH_CRITERIA_MAP = new HashMap<String, Object>();

	private ComponentReference<RichInputText> pidIdInputReference;
	private ComponentReference<RichInputText> pidNameInputReference;
	private ComponentReference<RichInputText> actionSourceHostInputReference;
	
	/**
	 * Bean-held search values bound to the page. prepareObservationVOParameters copies most of
	 * them into the view object, and reset and clear paths set them back to null or "option_all".
	 */
	private String           pObsGrpGuid = null;		
	private String           pRootCsName = null; 	
	private String           pRqsName=null;    
	private String           pEntityType=null; 
	private String           pTargetType=null;
	private String           pTargetName=null; 
	private String           pSystemTargetName=null; 
	private String           pSystemTargetType=null; 
	private String           pRuleName=null;   
	private String           pFacetName=null;  
	private String           pEntityName=null;
	private String           pObservationAction =null; 
	private String           pUsername =null; 
	private Long             pPidId=null;     
	private String           pPidName=null;	
	private String           pActionSourceHost=null; 
	private String           pCurrentAuditStatus=null; 
	
	private ComponentReference<RichTreeTable> compTreeTableReference;
	/**
	 * Set only by isVisitedFromURL from the crid and obsguid request parameters; both must be
	 * present for the direct-link query.
	 */
	private Integer cridFromURL = null;
	private String obsGuidFromURL = null;

	/**
	 * Localized labels shown for a target type fixed by the launching context; filled in
	 * beforeViewPhase.
	 */
	private String translatedTargetType = null;
	private String translatedSystemTargetType = null;

	/**
	 * Set true by showAdvSearch and false by showBasicSearch.
	 */
	private boolean showBasic = false;
	/**
	 * Both flags are set in beforeViewPhase from the launch parameters. While either is true the
	 * target fields are fixed: they are not reset, not cleared and stay out of the customization
	 * removals.
	 */
	private boolean inContext;
	private boolean systemContext;

	/**
	 * Key under which EMCustomizationFactory stores this page's field-visibility properties; it
	 * matches S_BEAN_NAME.
	 */
	private static String MDS_SERCHOBSERVATIO ="core_gccompliance_SearchObservationsBean";
	/**
	 * True once a search with data loading has been requested by launchProgress or a launch
	 * context in beforeViewPhase; passed to the view object as its load-data flag.
	 */
	private boolean ifLoadData= false;		
	
	
	/**
	 * The time range must be in the session before anything reads it, and the criteria map must be
	 * filled before initSearchAsBasic scans it. At construction inContext still holds its default
	 * false, so the branch depends only on whether any field has a stored "true" visibility
	 * property.
	 */
	public SearchObservationsBean() {
		super();
		initStartEndTimeRange();
		initDateInterval();
		initAdvancedSearchCriteriaMap();
		if(inContext || !initSearchAsBasic())
			showAdvSearch(null);
		else
			showBasicSearch(null);
	}
	
	/**
	 * Resolves the live view-scoped instance through EL instead of creating one, so callers share
	 * its state.
	 */
	public static SearchObservationsBean getBean(){
		SearchObservationsBean uiBean = (SearchObservationsBean) AdfUtil.evaluateExpression("#{"+S_SCOPE_BEAN_NAME+"}", SearchObservationsBean.class);
		return uiBean;
	}	
	
	@Override
	public Timestamp getTime(String timeType) {
		Integer intervalSelectorValue=(Integer)session.getAttribute("current_interval");
		if(intervalSelectorValue ==7){
			Calendar calendar = Calendar.getInstance(this.locale);
			Date datetime = (Date)session.getAttribute(timeType);
			calendar.setTimeInMillis(((datetime == null)?(new Date()):datetime).getTime());			
			
			calendar.add(Calendar.HOUR_OF_DAY, CalendarUtil.getOffset()*-1);
			return new Timestamp(calendar.getTimeInMillis());
		}else{
			return super.getTime(timeType);
		}
	}	
	
	public void resetSearchCriteria(ActionEvent actionEvent) {
		// Interval 2 is the value also used when a target is passed in; the range is then rebuilt
		// to the configured default window.
		session.setAttribute("current_interval",2);
		
		initStartEndTimeRange();
		initDateInterval();
		cridFromURL=null;
			
		// resetValue drops each component's local and submitted value so it shows the cleared bean
		// value on the next render.
		RichInputText a_rqsNameInput=(RichInputText)getRqsNameInput();
		a_rqsNameInput.resetValue();
		RichSelectOneChoice a_entityTypeSelection=(RichSelectOneChoice)getEntityTypeSelection();
		a_entityTypeSelection.resetValue();		
		
		// Target fields are only reset outside a launch context, so a target fixed by the caller
		// survives the reset. They are null-checked because those bindings may be absent.
		if(!inContext && !systemContext)
		{
			if(getTargetTypeSelection() != null ) {
				RichSelectOneChoice a_targetTypeSelection=(RichSelectOneChoice)getTargetTypeSelection();
				a_targetTypeSelection.resetValue();
			}

			if(getTargetNameInput() != null) {
				RichInputText a_targetNameInput=(RichInputText)getTargetNameInput();
				a_targetNameInput.resetValue();	
			}
		
			if (getSystemTargetTypeSelection()!= null) {
				RichSelectOneChoice a_systemTargetTypeSelection=(RichSelectOneChoice)getSystemTargetTypeSelection();
				a_systemTargetTypeSelection.resetValue();
			}

			if (getSystemTargetNameInput() != null){
				RichInputText a_systemTargetNameInput=(RichInputText)getSystemTargetNameInput();
				a_systemTargetNameInput.resetValue();
			}
		}
		RichInputText a_facetNameInput=(RichInputText)getFacetNameInput();
		a_facetNameInput.resetValue();
		
		RichInputText a_ruleNameInput=(RichInputText)getRuleNameInput();
		a_ruleNameInput.resetValue();
		
		RichInputText a_facetInput=(RichInputText)getFacetNameInput();
		a_facetInput.resetValue();

		RichInputText a_entityNameInput=(RichInputText)getEntityNameInput();
		a_entityNameInput.resetValue();
		
		RichInputText a_observationActionInput=(RichInputText)getObservationActionInput();
		a_observationActionInput.resetValue();

		RichInputText a_usernameInput=(RichInputText)getUsernameInput();
		a_usernameInput.resetValue();
	
		RichInputText a_pidIdInput=(RichInputText)getPidIdInput();
		a_pidIdInput.resetValue();
		
		RichInputText a_pidNameInput=(RichInputText)getPidNameInput();
		a_pidNameInput.resetValue();
		

		RichInputText a_actionSourceHostInput=(RichInputText)getActionSourceHostInput();
		a_actionSourceHostInput.resetValue();
		
		RichSelectOneChoice a_auditStatusSelection=(RichSelectOneChoice)getAuditStatusSelection();
		a_auditStatusSelection.resetValue();		

		setPRqsName(null);
		setPEntityType(null);

		if(!inContext && !systemContext)
		{
			// Target types reset to "option_all" rather than null, matching the value the page's
			// type selectors start from.
			setPTargetType("option_all");
			setPTargetName(null);
			setPSystemTargetName(null);		
			setPSystemTargetType("option_all");
		}

		setPRuleName(null);
		setPFacetName(null);
		setPEntityName(null);
		setPObservationAction(null);
		setPUsername(null);
		setPPidId(null);
		setPPidName(null);		
		setPActionSourceHost(null);
		setPCurrentAuditStatus(null);					
		
		// Refresh first so the cleared fields repaint, then rerun the query with the load-data
		// flag false.
		refreshSearchFields();
		reSubmit();
	}
	
	/**
	 * Runs the view object with an empty row set, so the table shows no rows without a database
	 * query; used when no launch context applies.
	 */
	private void clearResults(){
		CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
		ObservationVOImpl observationVO = (ObservationVOImpl) commonAM.getObservationVO1();
		observationVO.executeEmptyRowSet();
	}

	/**
	 * Parameters are bound here, in the request, before the progress dialog starts, because the
	 * doSearchSubmit() call it makes later only executes the query. Returning null keeps JSF on
	 * the current page.
	 */
	public String launchProgress(){
		ifLoadData= true;
		CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
		ObservationVOImpl observationVO = (ObservationVOImpl) commonAM.getObservationVO1();
		prepareObservationVOParameters(observationVO, ifLoadData);
	
	    ProgressHandler ph= new ProgressHandler();
	    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
	    ph.setMethod("#{"+ S_SCOPE_BEAN_NAME+ ".doSearchSubmit}");
	    ph.setTaskName(viewResourceBundle.getString("SearchObservations"));
	    ph.launchProgress();		
		return null;
	}
	/**
	 * Invoked by the progress handler through EL. After the query it marks the stored handler
	 * COMPLETED, which the launch set to close the dialog, and repaints the main table and status
	 * bar by partial refresh.
	 */
	public void doSearchSubmit() {
		CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
		ObservationVOImpl observationVO = (ObservationVOImpl) commonAM.getObservationVO1();			
		executeVOQuery(observationVO);
				
		 ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		 ph.setValue(0L);
		 ph.setStatus(ProgressHandler.Status.COMPLETED);
		 AdfFacesContext.getCurrentInstance().addPartialTarget(getMainTable());
		 AdfUtil.addPartialTarget(AdfUtil.findComponent("emT:mainPC:statusbar")); 
	}		

	/**
	 * actionEvent is not read; the call binds all parameters and then executes, so it can be
	 * called with null from code.
	 */
	public void doSearchSubmit(ActionEvent actionEvent,boolean ifLoadData) {
		CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
		ObservationVOImpl observationVO = (ObservationVOImpl) commonAM.getObservationVO1();
		//------------------VO Paramaters------------------
		prepareObservationVOParameters(observationVO, ifLoadData);
		//------------------Execute observation VO Query------------------
		executeVOQuery(observationVO);
	}
	/**
	 * Clears the view object's parameters and then sets each one, so values from an earlier search
	 * do not carry over. Select-list values are resolved through getSelectedValue from the bound
	 * components, and text filters come from the bean's p-values.
	 */
	public void prepareObservationVOParameters(ObservationVOImpl observationVO, boolean ifLoadData ) {
		super.setIntervalAndDatetime();	
		int searchobsMaxTableCount = getSearchobsMaxTableCount();
		observationVO.clearParameters();
		observationVO.setpIfLoadData (ifLoadData);
		// A configured row limit is used only when positive; 0, which getSearchobsMaxTableCount
		// returns on a missing or bad setting, falls back to 2000.
		observationVO.setpLimitedRowCount(searchobsMaxTableCount > 0 ? searchobsMaxTableCount : 2000);     //use inserted value from table instead of default, if it is defined
		observationVO.setpObsGrpGuid(null);
		Locale locale = request.getLocale();
		observationVO.setpLanguage( locale.getLanguage());
		// An empty or null country is passed as a single space instead.
		observationVO.setpCountry(locale.getCountry() == null || locale.getCountry().equals("") ? " " : locale.getCountry());
		observationVO.setpProcessingState("2");
		String endTimeText=getTime("endtime").toString();
		String startTimeText=getTime("starttime").toString();
		String temp1=getPEntityType();
		String temp2=getPTargetType();
		String temp3=getPCurrentAuditStatus();
		// getTime applies the interval rule, so for interval 7 these are the stored dates shifted
		// by the calendar offset.
		observationVO.setpStartTime(getTime("starttime"));
		observationVO.setpEndTime(getTime("endtime"));
		observationVO.setpOffset(CalendarUtil.getOffset());
		String vetype=getEntityTypeSelection() != null ? getSelectedValue(getEntityTypeSelection(),"pEntityType","EtypeIname" ): null;
		String vttype=getTargetTypeSelection() != null ? getSelectedValue(getTargetTypeSelection(),"pTargetType","TargetType"): null;
		String vsysttype=getTargetTypeSelection() !=null ? getSelectedValue(getSystemTargetTypeSelection(),"pRootTType","TargetType"): null;
		String vcaudStat=getAuditStatusSelection() != null ? getSelectedValue(getAuditStatusSelection(),"pCurrentAuditStatus","AudstIname" ): null;
		observationVO.setpTargetType(vttype);
		observationVO.setpRootSTType(vsysttype);
		observationVO.setpEntityType(vetype);
		observationVO.setpCurrentAuditStatus(vcaudStat);
		observationVO.setpTargetName(getPTargetName());
		observationVO.setpRootSTName(getPSystemTargetName());
		observationVO.setpEntityName(getPEntityName());
		observationVO.setpUsername(getPUsername());
		observationVO.setpRqsName(getPRqsName());
		observationVO.setpRuleName(getPRuleName());
		observationVO.setpFacetName(getPFacetName());
		observationVO.setpObservationAction(getPObservationAction());
		observationVO.setpPidId(getPPidId());
		observationVO.setpPidName(getPPidName());		
		observationVO.setpActionSourceHost(getPActionSourceHost());		
	}		

	/**
	 * Repaints the search fields by client id and by bound component. Target fields are repainted
	 * only outside a launch context, mirroring resetSearchCriteria.
	 */
	private void refreshSearchFields(){
		
		CCCUIUtil.doRefresh("soc4");
		CCCUIUtil.doRefresh("id4");
		CCCUIUtil.doRefresh("id1");
		CCCUIUtil.doRefresh("id2");
		CCCUIUtil.doRefresh("soc7");
		CCCUIUtil.doRefresh("soc8");
		CCCUIUtil.doRefresh("soc9");
		CCCUIUtil.doRefresh("soc10");
						
		CCCUIUtil.doRefresh((RichInputText)getRqsNameInput());
		CCCUIUtil.doRefresh((RichInputText)getRuleNameInput());
		CCCUIUtil.doRefresh((RichInputText)getFacetNameInput());
		CCCUIUtil.doRefresh((RichSelectOneChoice)getEntityTypeSelection());
		CCCUIUtil.doRefresh((RichInputText)getEntityNameInput());
		CCCUIUtil.doRefresh((RichInputText)getObservationActionInput());
		CCCUIUtil.doRefresh((RichInputText)getUsernameInput());
		CCCUIUtil.doRefresh((RichInputText)getPidIdInput());
		CCCUIUtil.doRefresh((RichInputText)getPidNameInput());
		CCCUIUtil.doRefresh((RichInputText)getActionSourceHostInput());
		CCCUIUtil.doRefresh((RichSelectOneChoice)getAuditStatusSelection());
	
		if (!inContext && !systemContext)  
		{
			CCCUIUtil.doRefresh((RichSelectOneChoice)getSystemTargetTypeSelection());
			CCCUIUtil.doRefresh((RichInputText)getSystemTargetNameInput());
			CCCUIUtil.doRefresh((RichSelectOneChoice)getTargetTypeSelection());
			CCCUIUtil.doRefresh((RichInputText)getTargetNameInput());
		}
		CCCUIUtil.doRefresh("pgl7");
	}	


	/**
	 * Executes any view object handed in; callers pass the observation view object after binding
	 * its parameters.
	 */
	public void executeVOQuery(EMViewObjectImpl vo){
		vo.executeQuery();
	}	

	
    /**
     * MessageFormat formats the int with locale grouping, so a limit of 2000 is shown as "2,000"
     * in an English locale.
     */
    public String getTableWarningMsg(){
		return MessageFormat.format(viewResourceBundle.getString("CCC_OBSERVATIONSEARCH_MSG"),getSearchobsMaxTableCount() );  
	}
	
	// Get maximum table count stored in Repository table
	public int getSearchobsMaxTableCount(){
		// The local starts at 0, so the global setting is read on every call with no caching.
		int searchobsMaxTableCount = 0;
		if (searchobsMaxTableCount<=0)
		{ 
			try{
				CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
				// Any failure, whether a missing value, a non-numeric string or an error from the
				// data control, is caught and yields 0.
				searchobsMaxTableCount = Integer.parseInt(commonAM.getGlobalValue("reporting_search_max_table_rows"));  
			}catch (Exception e){
				searchobsMaxTableCount = 0;
			}			
		}//end if (searchobsMaxTableCount<=0)	
		return searchobsMaxTableCount;
	}	

	
    /**
     * Pattern with seconds; getTimeFormatMin gives the same layout to the minute, the one
     * initStartEndTimeRange parses.
     */
    public String getDefaultTimeFormat(){ 
		return "MM/dd/yyyy HH:mm:ss";	
    }
 
    public String getTimeFormatMin(){ 
		return "MM/dd/yyyy HH:mm";	
    }

	// Default range starts at today's midnight and spans the configured number of days
	private void initStartEndTimeRange(){

		// Builds today's midnight in the bean locale, then moves a copy forward by the configured
		// day count. With a setting of 1 and a current time of 14:30, start is 00:00 today and end
		// is 00:00 tomorrow.
		Calendar c = Calendar.getInstance(locale);
		Date date = new Date();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0); 
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		Date startDate = c.getTime();			

		int defaultIntervalDays=1;
		try{
			CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
			// A missing or non-numeric reporting_default_interval_days falls back to one day.
			defaultIntervalDays = Integer.parseInt(commonAM.getGlobalValue("reporting_default_interval_days"));  
		}catch (Exception e){
			defaultIntervalDays = 1;
		}		
		c.add(Calendar.DAY_OF_MONTH, defaultIntervalDays);
		Date endDate = c.getTime();

		try{
			
			// Without a current message bean an empty one is made, so params is never null and the
			// request parameters are consulted next.
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			if (ipmBean == null){
				ipmBean = new InterPageMessageBean();
			}
			
			Map params = ipmBean.getParams();
			String startTimeString = null;
			if (params.get("startTime") != null){
				startTimeString = (String)params.get("startTime");
			}else if (request.getParameter("startTime") != null){
				startTimeString = (String)request.getParameter("startTime");
			}

			String endTimeString = null;
			if (params.get("endTime") != null){
				endTimeString = (String)params.get("endTime");
			}else if (request.getParameter("endTime") != null){
				endTimeString = (String)request.getParameter("endTime");
			}

			// Both times must be present to replace the defaults. If the start string parses and
			// the end string does not, the parsed start is kept with the default end, and
			// current_interval is already 7.
			if (startTimeString != null && endTimeString != null){
				session.setAttribute("current_interval", 7);
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", locale);
				startDate = sdf.parse(startTimeString);
				endDate = sdf.parse(endTimeString);  
			}
		} catch (ParseException e){
			logger.warning(e.getMessage(), new Object[0]);
		}
		// Stored even on parse failure, so the session always gets a start and end after this
		// runs.
		session.setAttribute("starttime",startDate);
		session.setAttribute("endtime",endDate);
	}	

	/**
	 * Hides the target type and name inputs; used when the target is fixed by the launching
	 * context.
	 */
	private void setTargetRODisplay()
	{
		RichSelectOneChoice targetTypeSelection = (RichSelectOneChoice)getTargetTypeSelection();
		RichInputText targetNameInput = (RichInputText)getTargetNameInput();

		targetTypeSelection.setVisible(false);
		targetNameInput.setVisible(false);
	}
	
	/**
	 * Runs its setup only on the first RENDER_RESPONSE while currentStatus is 0, then sets it to
	 * 1; resetCurrentStatus puts it back to 0 to run the setup again.
	 */
	public void beforeViewPhase(PhaseEvent phaseEvent) {
		if (phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE) && currentStatus == 0) {
			currentStatus = 1;// initialize only on the first render
			super.resetObservationsTableDisplayColumn(null);
			RichSelectOneChoice systemTargetTypeSelection = (RichSelectOneChoice)getSystemTargetTypeSelection();
			RichInputText systemTargetNameInput = (RichInputText)getSystemTargetNameInput();
			RichSelectOneChoice targetTypeSelection = (RichSelectOneChoice)getTargetTypeSelection();
			RichInputText targetNameInput = (RichInputText)getTargetNameInput();
			RichSelectOneChoice entityTypeSelection = (RichSelectOneChoice)getEntityTypeSelection();
			RichInputText entityNameInput = (RichInputText)getEntityNameInput();
			RichSelectOneChoice auditStatusSelection = (RichSelectOneChoice)getAuditStatusSelection();
			CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
														   
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			if (ipmBean == null){
				ipmBean = new InterPageMessageBean();
			}
			// Each launch value is taken from the inter-page parameters first and from the request
			// only when absent there.
			Map params = ipmBean.getParams();
			String targetName = null;
			if (params.get("target") != null){
				targetName = (String)params.get("target");
			}else if (request.getParameter("target") != null){
				targetName = (String)request.getParameter("target");
			}
			String targetType = null;
			if (params.get("type") != null){
				targetType = (String)params.get("type");
			}else if (request.getParameter("type") != null){
				targetType = (String)request.getParameter("type");
			}
			inContext = false;
			systemContext = false;
			boolean isGroup = false, isSystem = false;
			// Composite and generic_system targets set the filter through the group slots and
			// never call isSystem. When a name is also present, Case 1 below then takes its
			// non-system branch, so such a target ends up with inContext true.
			if (targetType != null && (targetType.equals("composite") || targetType.equals("generic_system"))){
				isGroup = true;
				GCComplianceUtil.setPFSTargetFilter(null, null, targetName, targetType, null, null, commonAM);
			}else if (targetType != null && targetName != null){
				isSystem = commonAM.isSystem(targetType);
				if (isSystem){
					systemContext = true;
				}
				GCComplianceUtil.setPFSTargetFilter(targetName, targetType, null, null, null, null, commonAM);  
			}

			String targetGuid = null;
			if (params.get("targetGuid") != null){
				targetGuid = (String)params.get("targetGuid");
			}else if (request.getParameter("targetGuid") != null){
				targetGuid = (String)request.getParameter("targetGuid");
			}

			String entityName  = null;
			if (params.get("entityName") != null){
				entityName = (String)params.get("entityName");
			}else if (request.getParameter("entityName") != null){
				entityName = (String)request.getParameter("entityName");
			}
			
			// Case 1: target name and type passed in
			if (targetName != null && targetType != null){
				session.setAttribute("current_interval", 2);
				if (isSystem){
					setPSystemTargetName(targetName);
					setPSystemTargetType(targetType);
					String tt = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
					setTranslatedSystemTargetType(tt);
					this.setPropertyVisible("systemTargetTypeSelection", true);
					this.setPropertyVisible("systemTargetNameInput", true);
					systemTargetTypeSelection.setValue(targetType);
					systemTargetNameInput.setValue(targetName);
				}else{
					inContext = true;
					setPTargetName(targetName);
					setPTargetType(targetType);
					String tt = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
					setTranslatedTargetType(tt);
					this.setPropertyVisible("systemTargetTypeSelection", false);
					this.setPropertyVisible("systemTargetNameInput", false);
					this.setPropertyVisible("targetTypeSelection", true);
					this.setPropertyVisible("targetNameInput", true);
					targetTypeSelection.setValue(targetType);
					targetNameInput.setValue(targetName);
					this.setTargetRODisplay();
				}
				Calendar currentTime = Calendar.getInstance(locale);
				session.setAttribute("date", new Date(currentTime.getTimeInMillis()));
				ifLoadData = true;
			}
			// Case 2: target GUID passed in with a stored time range
			else if (session.getAttribute("starttime") != null && session.getAttribute("endtime") != null && targetGuid != null){
				session.setAttribute("current_interval", 7);
				try
				{
					// get target display name and target type for passed target GUID
					HashMap targetInfoMap = commonAM.getTargetInfo(new Object[] {targetGuid});

					targetName = (String)targetInfoMap.get("name");
					targetType = (String)targetInfoMap.get("type");

					isSystem = commonAM.isSystem(targetType);
					if (isSystem) {
						systemContext = true;
						systemTargetTypeSelection.setValue(targetType);
						systemTargetNameInput.setValue(targetName);
						this.setPropertyVisible("systemTargetTypeSelection", true);
						this.setPropertyVisible("systemTargetNameInput", true);
					}else{
						inContext = true;
						targetTypeSelection.setValue(targetType);
						targetNameInput.setValue(targetName);
						this.setPropertyVisible("targetTypeSelection", true);
						this.setPropertyVisible("targetNameInput", true);
					}
				} catch (SQLException e){
					logger.warning(e.getMessage(), new Object[0]);
				}

				if (entityName != null){
					entityNameInput.setValue(entityName);
					entityNameInput.setVisible(true);
					this.setPropertyVisible("entityNameInput", true);
				}
				ifLoadData = true;
			}
			
			// Without a context the table is emptied; with one, the bound search runs at once and
			// advanced search is shown from stored properties, since the call passes no event.
			if (!inContext && !systemContext){
				clearResults();
			}else{
				doSearchSubmit(null, ifLoadData);
				showAdvSearch(null);
			}
			
			// Only when no load was requested are both type selectors put back to "option_all".
			if (!ifLoadData){
				systemTargetTypeSelection.setValue("option_all");
				targetTypeSelection.setValue("option_all");
			}
			this.setSelectedValue(entityTypeSelection, "pEntityType", "EtypeIname", "option_all");
			this.setSelectedValue(auditStatusSelection, "pCurrentAuditStatus", "AudstIname", "option_all");
			// Called again because systemContext may have changed, which changes whether system or
			// plain target keys go into the maps.
			initAdvancedSearchCriteriaMap();
		}
	}

	/**
	 * Rereads crid and obsguid from the current request on each call and runs the direct query
	 * only when both are present and non-empty. A crid that is not numeric makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public boolean isVisitedFromURL(){

		cridFromURL=null;
		obsGuidFromURL = null;

		HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Object cridObject = request.getParameter("crid");
		if(cridObject != null)
		{
			if (cridObject instanceof String && !((String)cridObject).equals(""))
				cridFromURL = Integer.parseInt((String)cridObject);
			else if (cridObject instanceof Integer)
				cridFromURL = (Integer) cridObject;
		}
		Object obsGuidObject = request.getParameter("obsguid");
		if (obsGuidObject != null && obsGuidObject instanceof String && !((String)obsGuidObject).equals(""))
			obsGuidFromURL = (String)obsGuidObject;

		if(cridFromURL != null && obsGuidFromURL != null){
			initTable4URLVisit();
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Sets the crid and observation GUID and nulls the group, violation and time parameters before
	 * executing; clearParameters is not called here, unlike prepareObservationVOParameters.
	 */
	private void initTable4URLVisit(){
		CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
		ObservationVOImpl observationVO = (ObservationVOImpl) commonAM.getObservationVO1();
		observationVO.setpIfLoadData(true);
		observationVO.setpCrId(cridFromURL);
		observationVO.setpObsGuid(obsGuidFromURL);
		observationVO.setpObsGrpGuid(null);
		observationVO.setpViolationGuid(null);
		observationVO.setpStartTime(null);
		observationVO.setpEndTime(null);
		observationVO.executeQuery();
	}

	
	@Override
	public void setAuditStatusSelection(RichSelectOneChoice auditStatusSelection) {
		this.auditStatusSelectionReference = ComponentReference.newUIComponentReference(auditStatusSelection);
	}

	@Override
	public RichSelectOneChoice getAuditStatusSelection() {
		return auditStatusSelectionReference == null ? null : (RichSelectOneChoice)auditStatusSelectionReference.getComponent();
	}
		
	@Override
	public void setUsernameInput(RichInputText usernameInput) {
		this.usernameInputReference = ComponentReference.newUIComponentReference(usernameInput);
	}

	@Override
	public RichInputText getUsernameInput() {
		return usernameInputReference == null ? null : (RichInputText)usernameInputReference.getComponent();
	}	

	@Override
	public void setRootCsNameInput(RichInputText rootCsNameInput) {
		this.rootCsNameInputReference = ComponentReference.newUIComponentReference(rootCsNameInput);
	}

	@Override
	public RichInputText getRootCsNameInput() {
		return rootCsNameInputReference == null ? null : (RichInputText)rootCsNameInputReference.getComponent();
	}	

	
	@Override
	public void setRqsNameInput(RichInputText rqsNameInput) {
		this.rqsNameInputReference = ComponentReference.newUIComponentReference(rqsNameInput);
	}

	@Override
	public RichInputText getRqsNameInput() {
		return rqsNameInputReference == null ? null : (RichInputText)rqsNameInputReference.getComponent();
	}	

	@Override
	public void setFacetNameInput(RichInputText facetNameInput) {
		this.facetNameInputReference = ComponentReference.newUIComponentReference(facetNameInput);
	}

	@Override
	public RichInputText getFacetNameInput() {
		return facetNameInputReference == null ? null : (RichInputText)facetNameInputReference.getComponent();
	}	
	
	@Override
	public void setEntityNameInput(RichInputText entityNameInput) {
		this.entityNameInputReference = ComponentReference.newUIComponentReference(entityNameInput);
	}

	@Override
	public RichInputText getEntityNameInput() {
		return entityNameInputReference == null ? null : (RichInputText)entityNameInputReference.getComponent();
	}	

	//Rule
	public void setRuleNameInput(RichInputText ruleNameInput) {
		this.ruleNameInputReference = ComponentReference.newUIComponentReference(ruleNameInput);
	}

	public RichInputText getRuleNameInput() {
		return ruleNameInputReference == null ? null : (RichInputText)ruleNameInputReference.getComponent();
	}		

	//Observation Action
	public void setObservationActionInput(RichInputText observationActionInput) {
		this.observationActionInputReference = ComponentReference.newUIComponentReference(observationActionInput);
	}

	public RichInputText getObservationActionInput() {
		return observationActionInputReference == null ? null : (RichInputText)observationActionInputReference.getComponent();
	}		

    // Advanced Search Criteria Selection Dialog		
	public List<Object> getDefaultSearchCriteria() {
		List<Object> savedSearchArrayList= new ArrayList<Object>();				
		Iterator iterator=savedSearchCriteriaSet.iterator();
		while(iterator.hasNext()){
			savedSearchArrayList.add(iterator.next());
		}
		return savedSearchArrayList;
	}	
	
	/**
	 * Replaces the set instead of merging into it. A null list leaves it empty, and each element
	 * must be a String or the cast fails.
	 */
	public void setDefaultSearchCriteria(List selectedSearchItems) 
	{
		savedSearchCriteriaSet = new HashSet<String>();		
		if (selectedSearchItems != null){
			for(int i=0;i<selectedSearchItems.size();i++)
			{				
				savedSearchCriteriaSet.add((String)selectedSearchItems.get(i));
			}				
		}		
	}
	
	  /**
	   * Only the OK outcome acts. Each checkbox item listed in the saved set is shown, except
	   * target fields fixed by context, which are left as they are; every other item is hidden,
	   * which also clears its value and stored property.
	   */
	  public void addFieldsCriteriaDialogListener(DialogEvent dialogEvent) {
	    	RichSelectManyCheckbox searchCriteriaSelectManyCheckBox = getSearchCriteriaSelectManyCheckBox();   
			DialogEvent.Outcome outcome = dialogEvent.getOutcome();
			if (outcome.equals(DialogEvent.Outcome.ok))
			{				
				List<UIComponent> searchCriteriaSelectItems = searchCriteriaSelectManyCheckBox.getChildren();
				for (UIComponent searchCriterion : searchCriteriaSelectItems) {
					RichSelectItem searchCriterionItem = (RichSelectItem) searchCriterion;
					String searchCriterionItemName =(String) searchCriterionItem.getValue();				
					if (savedSearchCriteriaSet.contains(searchCriterionItemName)) { 
						if (!this.isTargetContextParam(searchCriterionItemName)){
							this.setPropertyVisible(searchCriterionItemName, true);
						}
					} 
					else {
						this.setPropertyVisible(searchCriterionItemName, false);
					}
				}
			 }			
	    }

	  /**
	   * Depth-first search from the view root's children. findComponent is tried on each node
	   * before descending into its facets and children, and the first match is returned, or null
	   * when none is found.
	   */
	  public static UIComponent getComponent(String componentId )
	  {
	    FacesContext ctx = FacesContext.getCurrentInstance();
	    Iterator iter = ctx.getViewRoot().getChildren().iterator();
	    while ( iter.hasNext() )
	    {
	      UIComponent c =  (UIComponent) iter.next();
	      UIComponent targetComponent = getComponent( c, componentId );
	      if ( targetComponent != null )
	      {
	        return targetComponent;
	      }
	    }
	    return null;
	  }

	  private static UIComponent getComponent( UIComponent c, String componentId )
	  {
	    UIComponent targetComponent = c.findComponent(componentId);
	    if ( targetComponent != null )
	    {
	      return targetComponent;
	    }
	    Iterator iter = c.getFacetsAndChildren();
	    while ( iter.hasNext() )
	    {
	      UIComponent component =  (UIComponent ) iter.next();

	      UIComponent target = getComponent( component, componentId);
	      if ( target != null )
	      {
	        return target;
	      }
	    }
	    return null;
	  }  
	  
		/**
		 * Hiding a field also drops its search value, so a hidden filter never narrows the query.
		 * The field leaves the saved set and its stored property, except target fields fixed by
		 * context, whose properties removeMDSProperty keeps.
		 */
		private void clearProperty(String prop)
		{
			this.clearSearchFieldValue(prop);
			Object item = ADVANCED_SEARCH_CRITERIA_MAP.get(prop);
			if (item instanceof RichInputText) {
				((RichInputText)item).setVisible(false);
			}else if (item instanceof RichSelectOneChoice) {
				((RichSelectOneChoice)item).setVisible(false);
			}
			savedSearchCriteriaSet.remove(prop);
			removeMDSProperty(prop);
		}
		/**
		 * Showing a field adds it to the saved set and stores "true" under its name, so the choice
		 * persists. A null component is skipped by the instanceof check, but the name is still
		 * recorded.
		 */
		private void setProperty(String prop)
		{
			Object item = ADVANCED_SEARCH_CRITERIA_MAP.get(prop);
			if (item instanceof RichInputText) {
				((RichInputText)item).setVisible(true);
			}else if (item instanceof RichSelectOneChoice) {
				((RichSelectOneChoice)item).setVisible(true);
			}
			savedSearchCriteriaSet.add(prop);
			setMDSProperty(prop, "true");
		}		
		
		/**
		 * Routes every visibility change through clearProperty or setProperty so value, saved set
		 * and customization stay in step.
		 */
		private void setPropertyVisible(String searchCriterionItemName, Boolean isVisible)
		{
		
			if (!isVisible) {
				clearProperty(searchCriterionItemName);
			}
			else{				
				setProperty(searchCriterionItemName);
			}
		}
		
          /**
           * True only when the filter value EtypeDname equals "OS File" exactly.
           */
          public boolean isOsFileobs(){
           if( pfs.get("EtypeDname").toString().equals("OS File")) {
              return true;
           }
           return false;
        }		


	  public void setSearchCriteriaSelectManyCheckBox(RichSelectManyCheckbox searchCriteriaSelectManyCheckBox) {
			this.searchCriteriaSelectManyCheckBoxReference = ComponentReference.newUIComponentReference(searchCriteriaSelectManyCheckBox);
		}

		public RichSelectManyCheckbox getSearchCriteriaSelectManyCheckBox() {
			return searchCriteriaSelectManyCheckBoxReference == null ? null : (RichSelectManyCheckbox)searchCriteriaSelectManyCheckBoxReference.getComponent();
		}

	  	/**
	  	 * Reads the current bindings into both maps. In system context the system target keys are
	  	 * put and in other cases the plain ones, each mapped to the target type and name
	  	 * components.
	  	 */
	  	private void initAdvancedSearchCriteriaMap(){  		
			RichInputText rqsNameInput=(RichInputText)getRqsNameInput();
			RichSelectOneChoice targetTypeSelection=(RichSelectOneChoice)getTargetTypeSelection();
			RichInputText targetNameInput=(RichInputText)getTargetNameInput();
			RichInputText ruleNameInput=(RichInputText)getRuleNameInput();		
			RichInputText facetNameInput=(RichInputText)getFacetNameInput();		  		
			RichSelectOneChoice entityTypeSelection=(RichSelectOneChoice)getEntityTypeSelection();			
			RichInputText entityNameInput=(RichInputText)getEntityNameInput();
			RichInputText observationActionInput=(RichInputText)getObservationActionInput();
			RichInputText usernameInput=(RichInputText)getUsernameInput();
			RichSelectOneChoice auditStatusSelection=(RichSelectOneChoice)getAuditStatusSelection();
			RichInputText pidIdInput = (RichInputText)getPidIdInput();
			RichInputText pidNameInput=(RichInputText)getPidNameInput();
			RichInputText actionSourceHostInput=(RichInputText)getActionSourceHostInput();			

			if (systemContext) {
				ADVDEFAULT_SEARCH_CRITERIA_MAP.put("systemTargetTypeSelection", targetTypeSelection );
				ADVDEFAULT_SEARCH_CRITERIA_MAP.put("systemTargetNameInput", targetNameInput );				
			}else {
				ADVDEFAULT_SEARCH_CRITERIA_MAP.put("targetTypeSelection", targetTypeSelection );
				ADVDEFAULT_SEARCH_CRITERIA_MAP.put("targetNameInput", targetNameInput );				
			}

			ADVDEFAULT_SEARCH_CRITERIA_MAP.put("ruleNameInput", ruleNameInput );
			ADVDEFAULT_SEARCH_CRITERIA_MAP.put("facetNameInput", facetNameInput );
			ADVDEFAULT_SEARCH_CRITERIA_MAP.put("entityTypeSelection", entityTypeSelection );
			
			ADVANCED_SEARCH_CRITERIA_MAP.put("rqsNameInput", rqsNameInput );
			if (systemContext) {
				ADVANCED_SEARCH_CRITERIA_MAP.put("systemTargetTypeSelection", targetTypeSelection );
				ADVANCED_SEARCH_CRITERIA_MAP.put("systemTargetNameInput", targetNameInput );
			}else {
				ADVANCED_SEARCH_CRITERIA_MAP.put("targetTypeSelection", targetTypeSelection );
				ADVANCED_SEARCH_CRITERIA_MAP.put("targetNameInput", targetNameInput );
			}
			ADVANCED_SEARCH_CRITERIA_MAP.put("ruleNameInput", ruleNameInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("facetNameInput", facetNameInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("entityTypeSelection", entityTypeSelection );

			ADVANCED_SEARCH_CRITERIA_MAP.put("entityNameInput", entityNameInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("observationActionInput", observationActionInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("usernameInput", usernameInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("auditStatusSelection", auditStatusSelection );
			ADVANCED_SEARCH_CRITERIA_MAP.put("pidIdInput", pidIdInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("pidNameInput", pidNameInput );
			ADVANCED_SEARCH_CRITERIA_MAP.put("actionSourceHostInput", actionSourceHostInput );	
		}
	  
	  /**
	   * Resets the bean value behind one field name; unknown names change nothing. Target values
	   * are kept while in a context so the launch filter stays applied.
	   */
	  private void clearSearchFieldValue(String searchCriteriaMapKey){  
		  
		  if (searchCriteriaMapKey.equals("rqsNameInput")){  
			setPRqsName(null); 
		  } else if (searchCriteriaMapKey.equals("entityTypeSelection")){  
 			setPEntityType(null);
		  }
		  
		if(!inContext && !systemContext)
		{
			if (searchCriteriaMapKey.equals("targetTypeSelection")){  
			    setPTargetType("option_all");
			  } else if (searchCriteriaMapKey.equals("targetNameInput")){  
	 			setPTargetName(null);
			  } else if (searchCriteriaMapKey.equals("systemTargetTypeSelection")){  
 			    setPSystemTargetType("option_all");
			} else if (searchCriteriaMapKey.equals("systemTargetNameInput")){  
 			  setPSystemTargetName(null);
			} 
		}
		  if (searchCriteriaMapKey.equals("ruleNameInput")){  
	 		setPRuleName(null);
		  } else if (searchCriteriaMapKey.equals("facetNameInput")){  
	 		setPFacetName(null);
		  } else if (searchCriteriaMapKey.equals("entityNameInput")){  
	 		setPEntityName(null);
		  } else if (searchCriteriaMapKey.equals("observationActionInput")){  
	 		setPObservationAction(null);
		  } else if (searchCriteriaMapKey.equals("usernameInput")){  
	 		setPUsername(null);
		  } else if (searchCriteriaMapKey.equals("pidIdInput")){  
	 		setPPidId(null);
		  }else if (searchCriteriaMapKey.equals("pidNameInput")){  
	 		setPPidName(null);
		  }else if (searchCriteriaMapKey.equals("actionSourceHostInput")){  
	 		setPActionSourceHost(null);
		  }else if (searchCriteriaMapKey.equals("auditStatusSelection")){  
	 		setPCurrentAuditStatus(null);
		  }
		}
	
	/**
	 * A null event means a programmatic call, and then visibility follows the stored "true"
	 * properties. A click instead shows exactly the default set; for example ruleNameInput is
	 * shown while usernameInput is hidden and its value cleared. Because showing stores "true",
	 * the resulting layout is persisted.
	 */
	public void showAdvSearch(ActionEvent actionEvent){
		showBasic = true;
		boolean useMD5ctx = actionEvent == null;
		initAdvancedSearchCriteriaMap();  
		Iterator iterator = ADVANCED_SEARCH_CRITERIA_MAP.entrySet().iterator();
		while (iterator.hasNext()){
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>)iterator.next();
			String bname = entry.getKey();
			if (    (useMD5ctx && getMDSProperty(bname) )
					|| (!useMD5ctx && ADVDEFAULT_SEARCH_CRITERIA_MAP.containsKey(bname) )
					){
				this.setPropertyVisible(bname, true);
			}else{
				this.setPropertyVisible(bname, false);				
			}
		}
		if (systemContext || inContext)
			setTargetRODisplay();
	}

	/**
	 * Basic search is chosen unless at least one criteria-map key has a stored "true" property;
	 * the map must already be filled.
	 */
	public boolean initSearchAsBasic()
	{
		boolean sb = true;

		if (hasMD5Properties())
			sb = false;

		return sb;
	}
	
	/**
	 * Hides every optional field except target fields fixed by context. Since hiding clears values
	 * and stored properties, switching to basic discards the saved advanced layout.
	 */
	public void showBasicSearch(ActionEvent actionEvent){
		showBasic = false;
		Iterator iterator = ADVANCED_SEARCH_CRITERIA_MAP.entrySet().iterator();
		while (iterator.hasNext()){
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>)iterator.next();
			String bname = entry.getKey();
			if (!this.isTargetContextParam(bname)){
				this.setPropertyVisible(bname, false);
			}
		}
		refreshSearchFields();
	}

	/**
	 * True only for the four target field names, and only while inContext or systemContext is set.
	 */
	private boolean isTargetContextParam(String param)
	{
		boolean tp = false;
		if ((inContext || systemContext)
				&& (   param.equals("systemTargetTypeSelection")
					|| param.equals("systemTargetNameInput")
					|| param.equals("targetTypeSelection")
					|| param.equals("targetNameInput")
				)
			)
			tp = true;

		return tp;
	}

		/**
		 * Reruns the search with the load-data flag false; resetSearchCriteria calls it after
		 * clearing all values.
		 */
		public void reSubmit(){
	    	doSearchSubmit(null, false);
	    }

	  /**
	   * Visible only when the stored property for that name parses as true, which Boolean.valueOf
	   * gives for "true" in any case; an absent property or missing customizer yields false.
	   */
	  public boolean isCredentialVisible(String property){
	  	boolean visible = false;
	  	if( getMDSProperty( property ) ){
	  	  visible = true;
	  	}
	  	return visible;
	  }

	  public boolean isRootCsNameInputVisible(){
	  	return isCredentialVisible( "rootCsNameInput" );
	  }
	  public boolean isRqsNameInputVisible(){
	  	return isCredentialVisible( "rqsNameInput" );
	  }	

	  /**
	   * The target field checks also return false while the field is fixed by a launch context,
	   * whatever is stored.
	   */
	  public boolean isSystemTargetTypeSelectionVisible(){
		return !this.isTargetContextParam("systemTargetTypeSelection") && isCredentialVisible( "systemTargetTypeSelection" );
	  }
	  public boolean isSystemTargetNameInputVisible(){
		return !this.isTargetContextParam("systemTargetNameInput") && isCredentialVisible( "systemTargetNameInput" );
	  }	
	  
	  public boolean isTargetTypeSelectionVisible(){
		return !this.isTargetContextParam("targetTypeSelection") && isCredentialVisible( "targetTypeSelection");
	  }
	  public boolean isTargetNameInputVisible(){
		  return !this.isTargetContextParam("targetNameInput") && isCredentialVisible( "targetNameInput" );
	  }	  
	  
	  public boolean isRuleNameInputVisible(){
	 	return isCredentialVisible( "ruleNameInput" );
	  }
	  public boolean isFacetNameInputVisible(){
	 	return isCredentialVisible( "facetNameInput" );
	  }
	  public boolean isEntityTypeSelectionVisible(){
		 	return isCredentialVisible( "entityTypeSelection" );
	  }	  

	  public boolean isEntityNameInputVisible(){
		 	return isCredentialVisible( "entityNameInput" );
	  }		  
	  public boolean isObservationActionInputVisible(){
		 	return isCredentialVisible( "observationActionInput" );
	  }	
	  public boolean isUsernameInputVisible(){
		 	return isCredentialVisible( "usernameInput" );
	  }
	  public boolean isAuditStatusSelectionVisible(){
		 	return isCredentialVisible( "auditStatusSelection" );
	  }	  	  
	  public boolean isPidIdInputVisible(){
		 	return isCredentialVisible( "pidIdInput" );
	  }		  
	  public boolean isPidNameInputVisible(){
		 	return isCredentialVisible( "pidNameInput" );
	  }
	  public boolean isActionSourceHostInputVisible(){
		 	return isCredentialVisible( "actionSourceHostInput" );
	  }	  
	   
		//Process Id
		public void setPidIdInput(RichInputText pidIdInput) {
			this.pidIdInputReference = ComponentReference.newUIComponentReference(pidIdInput);
		}

		public RichInputText getPidIdInput() {
			return pidIdInputReference == null ? null : (RichInputText)pidIdInputReference.getComponent();
		}	

		//ProcessName
		public void setPidNameInput(RichInputText pidNameInput) {
			this.pidNameInputReference = ComponentReference.newUIComponentReference(pidNameInput);
		}

		public RichInputText getPidNameInput() {
			return pidNameInputReference == null ? null : (RichInputText)pidNameInputReference.getComponent();
		}			

		public void setActionSourceHostInput(RichInputText actionSourceHostInput) {
			this.actionSourceHostInputReference = ComponentReference.newUIComponentReference(actionSourceHostInput);
		}

		public RichInputText getActionSourceHostInput() {
			return actionSourceHostInputReference == null ? null : (RichInputText)actionSourceHostInputReference.getComponent();
		}	   

	  /**
	   * Lets beforeViewPhase run its first-render setup again on the next render.
	   */
	  public void resetCurrentStatus(){
		  currentStatus = 0;
	  }	  
	  
	  public Integer getCridFromURL(){
		  return cridFromURL;
	  }
	  public String getObsGuidFromURL(){
		  return obsGuidFromURL;
	  }	  
	  public boolean isIfLoadData( ) {
		  return ifLoadData;
	  }
	  
	  /**
	   * True when the target name component holds a non-empty string; it reads the component's
	   * value, not pTargetName.
	   */
	  public boolean getIsLaunchedInContext() {
		  String target = (String) getTargetNameInput().getValue();
		  if (target != null && target.length() > 0){
			  return true;
		  }
		  return false;
	  }

 	/**
 	 * @param compTreeTableReference The compTreeTableReference to set.
 	 */
 	public void setCompTreeTableReference(RichTreeTable compTreeTableReference) {
 		this.compTreeTableReference = ComponentReference.newUIComponentReference(compTreeTableReference);
 	}

 	/**
 	 * @return Returns the compTreeTableReference.
 	 */
 	public RichTreeTable getCompTreeTableReference() {
 		return compTreeTableReference == null ? null : (RichTreeTable) compTreeTableReference.getComponent();
 	}

    /**
     * These accessors back the search values; prepareObservationVOParameters reads them and the
     * reset paths write null, or "option_all" for the type fields.
     */
    public void setPObsGrpGuid( String pObsGrpGuid )
    {
        this.pObsGrpGuid = pObsGrpGuid;
    }

    public String getPObsGrpGuid()
    {
        return pObsGrpGuid;
    }
    public void setPRootCsName( String pRootCsName )
    {
        this.pRootCsName = pRootCsName;
    }

    public String getPRootCsName()
    {
        return pRootCsName;
    }    

    public void setPRqsName( String pRqsName )
    {
        this.pRqsName = pRqsName;
    }

    public String getPRqsName()
    {
        return pRqsName;
    }

    public void setPEntityType( String pEntityType )
    {
        this.pEntityType = pEntityType;
    }

    public String getPEntityType()
    {
        return pEntityType;
    }

    public void setPTargetType( String pTargetType )
    {
        this.pTargetType = pTargetType;
    }
    
    /**
     * Set from TargetMetricUtil's localized label when a non-system target comes from the launch
     * parameters.
     */
    public void setTranslatedTargetType( String translatedTargetType )
    {
        this.translatedTargetType = translatedTargetType;
    }    
    public String getTranslatedTargetType()
    {
        return translatedTargetType;
    }    

    
    public String getPTargetType()
    {
        return pTargetType;
    }

    public void setPTargetName( String pTargetName )
    {
        this.pTargetName = pTargetName;
    }

    public String getPTargetName()
    {
        return pTargetName;
    }
    
    public void setPSystemTargetName( String pSystemTargetName )
    {
        this.pSystemTargetName = pSystemTargetName;
    }

    public String getPSystemTargetName()
    {
        return pSystemTargetName;
    }    

    public void setPSystemTargetType( String pSystemTargetType )
    {
        this.pSystemTargetType = pSystemTargetType;
    }

    public String getPSystemTargetType()
    {
        return pSystemTargetType;
    }    

    
    /**
     * Set from the localized label when a system target comes from the launch parameters.
     */
    public void setTranslatedSystemTargetType( String translatedSystemTargetType )
    {
        this.translatedSystemTargetType = translatedSystemTargetType;
    }    
    public String getTranslatedSystemTargetType()
    {
        return translatedSystemTargetType;
    }    
    
    public void setPRuleName( String pRuleName )
    {
        this.pRuleName = pRuleName;
    }

    public String getPRuleName()
    {
        return pRuleName;
    }    
    
    public void setPFacetName( String pFacetName )
    {
        this.pFacetName = pFacetName;
    }

    public String getPFacetName()
    {
        return pFacetName;
    }    
    public void setPEntityName( String pEntityName )
    {
        this.pEntityName = pEntityName;
    }

    public String getPEntityName()
    {
        return pEntityName;
    }    

    public void setPObservationAction( String pObservationAction )
    {
        this.pObservationAction = pObservationAction;
    }

    public String getPObservationAction()
    {
        return pObservationAction;
    }    

    public void setPUsername( String pUsername )
    {
        this.pUsername = pUsername;
    }

    public String getPUsername()
    {
        return pUsername;
    }    
    
    /**
     * Process id is held as a Long, unlike the other text filters, and is passed through to the
     * view object as is.
     */
    public void setPPidId( Long pPidId )
    {
        this.pPidId = pPidId;
    }

    public Long getPPidId()
    {
        return pPidId;
    }    
        
    public void setPPidName( String pPidName )
    {
        this.pPidName = pPidName;
    }

    public String getPPidName()
    {
        return pPidName;
    }    
    
    public void setPActionSourceHost( String pActionSourceHost )
    {
        this.pActionSourceHost = pActionSourceHost;
    }

    public String getPActionSourceHost()
    {
        return pActionSourceHost;
    }    
    
    public void setPCurrentAuditStatus( String pCurrentAuditStatus )
    {
        this.pCurrentAuditStatus = pCurrentAuditStatus;
    }

    public String getPCurrentAuditStatus()
    {
        return pCurrentAuditStatus;
    }      
    
    public void setShowBasic( boolean showBasic )
    {
        this.showBasic = showBasic;
    }

    public boolean isShowBasic()
    {
        return showBasic;
    }

	/**
	 * beforeViewPhase overwrites both flags on its first-render run, so values set earlier do not
	 * survive that run.
	 */
	public void setInContext(boolean inContext) {
		this.inContext = inContext;
	}

	public boolean isInContext() {
		return inContext;
	}

	public void setSystemContext(boolean systemContext) {
		this.systemContext = systemContext;
	}

	public boolean isSystemContext() {
		return systemContext;
	}

	/**
	 * Writes only when a customizer exists for this page; without one the change is not persisted.
	 */
	private void setMDSProperty(String key, String value){
		if (getMDSProperties() != null)
			getMDSProperties().setProperty(key,value);
	}

	/**
	 * Checks only the keys in the criteria map, stopping at the first stored "true"; without a
	 * customizer the result is false.
	 */
	private boolean hasMD5Properties()
	{
		boolean hp = false;

		Iterator iterator = null;
		if (getMDSProperties() != null){
			iterator = ADVANCED_SEARCH_CRITERIA_MAP.entrySet().iterator();
			while (iterator.hasNext()){
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
				String bname = entry.getKey();
				if (getMDSProperty(bname)){
					hp = true;
					break;
				}
			}
		}

		return hp;
	}


	/**
	 * Checks key presence first, then parses the value, so a stored "false" counts as not visible.
	 */
	private boolean getMDSProperty(String key){
		boolean p = false;		
		if (getMDSProperties() != null &&
				getMDSProperties().stringPropertyNames().contains(key)
				){
			p = Boolean.valueOf(getMDSProperties().getProperty(key));
		}
		return p;
	}

	/**
	 * Leaves target fields fixed by context in place, so hiding them in context does not erase the
	 * stored layout.
	 */
	private void removeMDSProperty(String key){
		if (getMDSProperties() != null &&
				getMDSProperties().stringPropertyNames().contains(key) &&
				!this.isTargetContextParam(key)
				){
			getMDSProperties().remove(key);
		}
	}

	/**
	 * Fetched from the factory on every call, with no caching; callers null-check the result each
	 * time.
	 */
	public Properties getMDSProperties(){
		Properties custProp = EMCustomizationFactory.getFactory().getCustomizer(MDS_SERCHOBSERVATIO);
		return custProp;
	}

}

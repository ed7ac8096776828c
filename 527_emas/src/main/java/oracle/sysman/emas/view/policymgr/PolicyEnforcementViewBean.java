/*
 * Backs the policy enforcement statistics page with JSF and ADF listeners and getters. Each
 * listener reads the control's new value and writes it into the shared PolicyEnforcementModelBean,
 * which it looks up by bean name. It then copies filter values into the view-scoped
 * PolicyEnforcementPageModel, calls refreshEnforcementRecords and marks the table and filter
 * regions for partial refresh. A poll component, looked up lazily and cached, drives automatic
 * refresh; its interval follows the chosen view data option and is stopped with -1. The stats
 * record held by this bean feeds drilldown and the log message search, while table selection
 * listeners load detail and usage data into the page model for the popups.
 */
package oracle.sysman.emas.view.policymgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyEnforcementModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.dashboard.BacktracingRecord;
import oracle.sysman.emas.model.policymgr.dashboard.PolicyNode;
import oracle.sysman.emas.model.policymgr.stats.PolicyStatsConstants;
import oracle.sysman.emas.model.policymgr.stats.Record;
import oracle.sysman.emas.pagemodel.policymgr.PolicyEnforcementPageModel;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PolicyEnforcementViewBean extends PolicyMgrViewBeanBase implements PolicyStatsConstants 
{
    static final Logger s_log = Logger.getLogger(PolicyEnforcementViewBean.class);
    public static final String BEAN_NAME = "emas_view_policymgr_PolicyEnforcementViewBean";
    
    /**
     * Cached reference to the page's poll component; null means the next getPollComp call searches
     * the component tree again.
     */
    RichPoll     m_pollComp = null;
    /**
     * Row held for drilldown and showLogMessages; it stays null until setStatsRecord is called.
     */
    Record       m_statsRecord = null;
    /**
     * Per-locale cache of the view data option list, created on first request and filled once per
     * locale, so each list reflects the model scope at the time it was built.
     */
    Map<Locale, List<Item>> _VIEW_DATA_OPTION_ITEM_MAP;
    /**
     * Per-locale cache of the aggregation level list, built and filled the same way as the view
     * data option cache.
     */
    Map<Locale, List<Item>> _AGGREGATION_LEVEL_SELECTION_ITEM_MAP;
	
    /**
     * Stops automatic refresh by giving the poll a negative interval, then drops the cached
     * reference so a later getPollComp finds the component afresh.
     */
    public void reset()
    {
        RichPoll poll = getPollComp();
        if (poll != null)
        {
            poll.setInterval(-1);
        }
        setPollComp(null);
    }
    
    /**
     * Getter used for its side effects: it initializes the model bean only once, while it
     * initializes the page model on every call. Each step has its own try block, so a failure in
     * the first still lets the second run. The returned single space carries no data.
     */
    public String getForcePageModelInit()
    {
        try
        {
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            if (!model.isInitialized())
            {
                model.initializeData();
            }
        }
        catch (Exception ex)
        {
			s_log.severe("Failed to access model bean", ex);
        }
		
		try
		{
            PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
            pagemodel.initializeData();
        }
        catch (Exception ex)
        {
			s_log.severe("Failed to access page model bean", ex);
        }
		
		return " ";
    }
    
    /**
     * Searches the component tree for "emT:poll" only while nothing is cached; if the component is
     * not found, null is returned and the search repeats on the next call.
     */
    public RichPoll getPollComp() 
    {
        if (m_pollComp == null)
        {
            m_pollComp = (RichPoll)findComponent("emT:poll");
        }
        return m_pollComp; 
    } 

    public void setPollComp(RichPoll obj) 
    {
        m_pollComp = obj;
    } 
    
    public Record getStatsRecord() 
    { 
        return m_statsRecord;
    } 

    public void setStatsRecord(Record r) 
    {
        m_statsRecord = r;
    } 
    
    /**
     * Poll tick handler. The model is looked up before the null check, and nothing happens when
     * there is no poll component. A positive model interval is reapplied to the poll, the
     * enforcement records are reloaded, and both the poll and table "emT:tbl_01" are repainted. A
     * zero or negative interval stops polling without reloading.
     */
    public void refreshListener(PollEvent event)
    {
        PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
        RichPoll uicPoll = getPollComp();
        if (uicPoll != null)
        {
            if (model.getAutoRefreshInterval() > 0)
            {
                uicPoll.setInterval(model.getAutoRefreshInterval());
                
                model.refreshEnforcementRecords();
                
                addPartialTarget(uicPoll);
                addPartialTarget("emT:tbl_01");
            }
            else
            {
                uicPoll.setInterval(-1);
            }
        }
    }
    
    /**
     * Only a real change of the summary/detail flag is stored. The table is repainted but the
     * records are not reloaded, so the switch only changes how the current data is shown.
     */
    public void summaryDetailSelectionChanged(ValueChangeEvent event)
    {
        Boolean newValue = (Boolean)event.getNewValue();
        if (newValue != null)
        {
            boolean isShowSmmary = newValue.booleanValue();
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            if (model.getIsShowSummary() != isShowSmmary)
            {
                model.setIsShowSummary(isShowSmmary);
                addPartialTarget("emT:tbl_01");
            }
        }
    }
    
    /**
     * Subject type is reset to 0 before the toggle is compared, so it is cleared even when the
     * flag does not change.
     */
    public void showSubjectToggled(ValueChangeEvent event)
    {
        Boolean newValue = (Boolean)event.getNewValue();
        if (newValue != null)
        {
            boolean isShowSubject = newValue.booleanValue();
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
			model.setSubjectType(0);
            if (model.getIsShowSubjectType() != isShowSubject)
            {
                model.setIsShowSubjectType(isShowSubject);
				
				// The page model keeps its own copy of the subject type, which must match the
				// model so the filter panel shows the reset value after repaint.
				PolicyEnforcementPageModel pmodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
				pmodel.setSubjectType(model.getSubjectType());
				
				model.refreshEnforcementRecords();
				
				addPartialTarget("emT:pb-filters");
                addPartialTarget("emT:tbl_01");
            }
        }
    }
    
    /**
     * Changing the aggregation level clears every filter: the name patterns become empty strings,
     * the category becomes "all" and the subject type becomes 0. Each cleared value is copied to
     * the page model, the records are reloaded, and the checkboxes, filters and table are
     * repainted. A null value or the same level does nothing.
     */
    public void aggregationLevelSelectionChanged(ValueChangeEvent event)
    {
        Integer newLevel = (Integer)event.getNewValue();
        if (newLevel != null)
        {
            int levelCode = newLevel.intValue();
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            if (model.getAggregationLevel() != levelCode)
            {
                model.setAggregationLevel(levelCode);
				// Level 3 is the deployment target level in the aggregation list, and it always
				// turns the subject type column on. For example, switching from 1 to 3 shows
				// subject types and clears any domain filter.
				if (levelCode == 3)
				{
					model.setIsShowSubjectType(true);
				}
				model.setDomainNamePattern("");
				model.setServerNamePattern("");
				model.setAppNamePattern("");
				model.setPolicyNamePattern("");
				model.setCategory("all");
				model.setSubjectType(0);
				
				PolicyEnforcementPageModel pmodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
				pmodel.setCategory(model.getCategory());
				pmodel.setSubjectType(model.getSubjectType());
				pmodel.setDomainName(model.getDomainNamePattern());
                pmodel.setServerName(model.getServerNamePattern());
                pmodel.setAppName(model.getAppNamePattern());
                pmodel.setPolicyName(model.getPolicyNamePattern());
				
				model.refreshEnforcementRecords();
				
				addPartialTarget("emT:chkboxes");
				addPartialTarget("emT:pb-filters");
				addPartialTarget("emT:tbl_01");
            }
        }
    }
    
    public void categorySelectionChanged(ValueChangeEvent event)
    {
        String newCategory = (String)event.getNewValue();
        if (newCategory != null)
        {
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            // The comparison ignores case, so "Security" after "security" is not a change. A null
            // current category always counts as a change.
            if (model.getCategory() == null || !model.getCategory().equalsIgnoreCase(newCategory))
            {
                model.setCategory(newCategory);
                model.refreshEnforcementRecords();
                addPartialTarget("emT:tbl_01");
            }
        }
    }

    public void subjectTypeSelectionChanged(ValueChangeEvent event)
    {
        Integer newSubjectType = (Integer)event.getNewValue();
        if (newSubjectType != null)
        {
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            int typeCode = newSubjectType.intValue();
            if (model.getSubjectType() != typeCode)
            {
                model.setSubjectType(typeCode);
                model.refreshEnforcementRecords();
                addPartialTarget("emT:tbl_01");
            }
        }
    }

    /**
     * The options come from fetchViewDataOptionItemList. Only a changed value is stored. The poll
     * is reset when it exists, and the records are reloaded whether or not a poll was found.
     */
    public void viewDataOptionChanged(ValueChangeEvent event)
    {
        Integer newOption = (Integer)event.getNewValue();
        if (newOption != null)
        {
            PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            int option = newOption.intValue();
            if (model.getViewDataOption() != option)
            {
                model.setViewDataOption(option);
                RichPoll poll = getPollComp();
                if (poll != null)
                {
					// real-time options poll every "option" seconds; history options stop polling
					switch (option)
					{
						 case 60:
						 case 300:
						 case 600:
							 // The real-time values are seconds, so 300 becomes an interval of
							 // 300000 ms (five minutes). Manual (0) and the history values fall to
							 // the default branch and stop polling.
							 poll.setInterval(option * 1000);
							 break;
                         default:
                             poll.setInterval(-1);
							 break;
					}
                }
                
                model.refreshEnforcementRecords();
                addPartialTarget("emT:tbl_01");
            }
        }
    }
    
    /**
     * Search handler. The domain, server and application patterns are read straight from their
     * input components, and a component that is not found leaves the model's previous pattern in
     * place. The policy name comes from the page model instead.
     */
    public void searchActionListener(QueryEvent event)
    {
        PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
        RichInputText comp = null;
        
        comp = (RichInputText)findComponent("emT:it-domain-name");
        if (comp != null)
        {
            String domainName = (String)comp.getValue();
            model.setDomainNamePattern(domainName);
        }
        
        comp = (RichInputText)findComponent("emT:it-server-name");
        if (comp != null)
        {
            String serverName = (String)comp.getValue();
            model.setServerNamePattern(serverName);
        }
        
        comp = (RichInputText)findComponent("emT:it-appcomp-name");
        if (comp != null)
        {
            String appName = (String)comp.getValue();
            model.setAppNamePattern(appName);
        }
		
		// set policy name from Page Model
		PolicyEnforcementPageModel pmodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
		String policyName = pmodel.getPolicyName();
		model.setPolicyNamePattern(policyName);
        
        // Action code 1 is set on the model before the reload that follows.
        model.setActionCode(1);
        model.refreshEnforcementRecords();
        
        addPartialTarget("emT:tbl_01");
    }
    
    /**
     * The lock is on the base class object, which is shared by every instance and by all four list
     * getters here. This keeps the assignment of the inherited wsmBundle and its use inside the
     * fetch method together. The cache map is created on first use, and a list is fetched only for
     * a locale not yet present.
     */
    public List<Item> getViewDataOptionItemList()
    {
        synchronized (PolicyMgrViewBeanBase.class)
        {
        wsmBundle = getWsmMsgForClientLocale();
        Locale locale = wsmBundle.getLocale();
        if (_VIEW_DATA_OPTION_ITEM_MAP != null)
        {
            if (_VIEW_DATA_OPTION_ITEM_MAP.get(locale) == null)
            {
                _VIEW_DATA_OPTION_ITEM_MAP.put(locale, fetchViewDataOptionItemList());
            }
        }
        else
        {
            _VIEW_DATA_OPTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
            _VIEW_DATA_OPTION_ITEM_MAP.put(locale, fetchViewDataOptionItemList());
        }
        return _VIEW_DATA_OPTION_ITEM_MAP.get(locale);
        }
    }
    
    /**
     * Reads labels from wsmBundle, so it relies on the caller having just set that field for the
     * client locale. With enterprise scope, only the three history choices (1440, 10080, 44640)
     * are offered. Any other scope gets seven choices, starting with manual and the three
     * real-time rates.
     */
    List<Item> fetchViewDataOptionItemList()
    {
        List<Item> list = new ArrayList<Item>();
		PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
		if (!model.getScope().equalsIgnoreCase("enterprise"))
		{
			list.add(new Item(String.valueOf(0), wsmBundle.getString("REFRESH_RATE_MANUAL")));
			list.add(new Item(String.valueOf(60), wsmBundle.getString("REFRESH_RATE_REALTIME_ONE_MINUTE")));
			list.add(new Item(String.valueOf(300), wsmBundle.getString("REFRESH_RATE_REALTIME_FIVE_MINUTE")));
			list.add(new Item(String.valueOf(600), wsmBundle.getString("REFRESH_RATE_REALTIME_TEN_MINUTE")));
		}
        list.add(new Item(String.valueOf(1440), wsmBundle.getString("HISTORY_LAST_24_HOURS")));
        list.add(new Item(String.valueOf(10080), wsmBundle.getString("HISTORY_LAST_7_DAYS")));
        list.add(new Item(String.valueOf(44640), wsmBundle.getString("HISTORY_LAST_31_DAYS")));
        return list;
    }
    
    /**
     * Same locking and per-locale caching as the view data option list, applied to the aggregation
     * level choices.
     */
    public List<Item> getAggregationLevelSelectionItemList()
    {
        synchronized (PolicyMgrViewBeanBase.class)
        {
        wsmBundle = getWsmMsgForClientLocale();
        Locale locale = wsmBundle.getLocale();
        if (_AGGREGATION_LEVEL_SELECTION_ITEM_MAP != null)
        {
            if (_AGGREGATION_LEVEL_SELECTION_ITEM_MAP.get(locale) == null)
            {
                _AGGREGATION_LEVEL_SELECTION_ITEM_MAP.put(locale, fetchAggregationLevelSelectionItemList());
            }
        }
        else
        {
            _AGGREGATION_LEVEL_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
            _AGGREGATION_LEVEL_SELECTION_ITEM_MAP.put(locale, fetchAggregationLevelSelectionItemList());
        }
        return _AGGREGATION_LEVEL_SELECTION_ITEM_MAP.get(locale);
        }
    }
    
    /**
     * Enterprise scope adds level 0 at the front, so the list holds levels 0 to 3. Any other scope
     * holds only levels 1 to 3, which drilldown walks through one step at a time.
     */
    List<Item> fetchAggregationLevelSelectionItemList()
    {
		PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
        List<Item> list = new ArrayList<Item>();
		
		if (model.getScope().equalsIgnoreCase("enterprise"))
        {
            list.add(new Item(String.valueOf(0), wsmBundle.getString("AGGREGATE_LEVEL_ENTERPRISE")));
        }
        list.add(new Item(String.valueOf(1), wsmBundle.getString("AGGREGATE_LEVEL_DOMAIN")));
        list.add(new Item(String.valueOf(2), wsmBundle.getString("AGGREGATE_LEVEL_SERVER")));
        list.add(new Item(String.valueOf(3), wsmBundle.getString("AGGREGATE_LEVEL_DEPLOYMENT_TARGET")));
        return list;
    }
    
    /**
     * The item list comes from PolicyMgrUtil for the client locale. Assigning wsmBundle here is a
     * side effect that the other label lookups in this bean rely on.
     */
    public List<Item> getSubjectTypeSelectionItemList()
    {
        synchronized (PolicyMgrViewBeanBase.class)
        {
        wsmBundle = getWsmMsgForClientLocale();
        Locale locale = wsmBundle.getLocale();
        return PolicyMgrUtil.getCodedSubjectTypeSelectionItemList(locale);
        }
    }
	
	/**
	 * Same pattern as the subject type list, returning the web service type choices for the client
	 * locale.
	 */
	public List<Item> getWsTypeSelectionItemList()
    {
        synchronized (PolicyMgrViewBeanBase.class)
        {
        wsmBundle = getWsmMsgForClientLocale();
        Locale locale = wsmBundle.getLocale();
        return PolicyMgrUtil.getWsTypeSubjectTypeSelectionItemList(locale);
        }
    }

    @Override
    public Logger getLogger() { return s_log;}

    /**
     * This page has no current assertion, so null is returned for the base class.
     */
    @Override
    protected AssertionInfo getCurrentAssertion()
    {
        return null;
    }
    
    /**
     * Moves one aggregation level deeper, for example from 1 (domain) to 2 (server). The level is
     * raised before the record check, so without a held stats record the level still advances
     * while the filters stay unchanged. Any exception is logged at fine level and returns the
     * "failed" outcome instead of "drilldown".
     */
    public String drilldown()
    {
        String result = "drilldown";
        PolicyEnforcementModelBean model = null;
        try
        {
            model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
            model.setAggregationLevel(model.getAggregationLevel()+1);
            if (model.getAggregationLevel() == 3)
            {
                model.setIsShowSubjectType(true);
            }
            Record record = getStatsRecord();
            if (record != null)
            {
                model.setDomainNamePattern(record.getDomainName());
                model.setServerNamePattern(record.getServerName());
                model.setAppNamePattern(record.getAppName());
                model.setPolicyNamePattern(record.getPolicyName());
                model.setCategory(record.getPolicyCategory());
                // The subject type is set from the record's type string. The page model then reads
                // it back from the model as the value the model derived from that string.
                model.setSubjectTypeStr(record.getWsType());
				
				PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
				pagemodel.setCategory(model.getCategory());
				pagemodel.setSubjectType(model.getSubjectType());
				pagemodel.setDomainName(model.getDomainNamePattern());
                pagemodel.setServerName(model.getServerNamePattern());
                pagemodel.setAppName(model.getAppNamePattern());
                pagemodel.setPolicyName(model.getPolicyNamePattern());
            }
            
            model.refreshEnforcementRecords();
            
            addPartialTarget("emT:chkboxes");
            addPartialTarget("emT:pb-filters");
            addPartialTarget("emT:tbl_01");
        }
        catch (Exception ex)
        {
            s_log.fine("Failed to access model bean", ex);
            result = "failed";
        }
        return result;
    }
	
	/**
	 * Builds a log search over the last day for ERROR, INCIDENT_ERROR and UNKNOWN messages,
	 * filtered by the held stats record. It passes the search to the log viewer through the shared
	 * parameters map under "logMessagesIpmBean", then returns the navigation outcome for the
	 * messages page.
	 */
	public String showLogMessages()
	{
		LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
		logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
		ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
		messageTypes.add(MessageType.ERROR);
		messageTypes.add(MessageType.INCIDENT_ERROR);
		messageTypes.add(MessageType.UNKNOWN);
		UISearchCriteria criteria = new UISearchCriteria();
		criteria.setUseMostRecentPeriod(true);
		criteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
		criteria.setMostRecent(1); // 1 day
		criteria.setMessageTypes(messageTypes);
		ArrayList<SearchElement> searchElements = new ArrayList<SearchElement>();
		
		Record record = getStatsRecord();

		// Add the default search items.
		String policyName = "policy=" + record.getPolicyDisplayName(); 
		// The record's web service type chooses the filters, matched without regard to case. A
		// null or empty type adds no search elements, so only the time and message type limits
		// apply.
		String typeCodeStr = record.getWsType(); 
		if (typeCodeStr != null && typeCodeStr.length() > 0)
		{
			if (typeCodeStr.equalsIgnoreCase("COMPONENTs") || typeCodeStr.equalsIgnoreCase("REFERENCEs") || typeCodeStr.equalsIgnoreCase("SERVICEs"))
			{
				// Composite types add "application=soa-infra" and the composite name to the text
				// filter. They also restrict the message id to contain "wsm" and the module id to
				// the enforcement module, and they add four supplemental columns with empty
				// values.
				SearchElement se = new SearchElement(SearchTag.MESSAGE_TEXT, policyName + ",application=soa-infra,composite="+ record.getAppName(), SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(se);
				SearchElement seWsm = new SearchElement(SearchTag.MESSAGE_ID, "wsm", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				SearchElement seModule = new SearchElement(SearchTag.MODULE_ID, "oracle.wsm.resources.enforcement", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(seWsm);
				searchElements.add(seModule);
				criteria.setSearchElements(searchElements);
				ArrayList<SupplementalSearchElement> supSearchElements = new ArrayList<SupplementalSearchElement>();
				SupplementalSearchElement seComposite = new SupplementalSearchElement("composite_name", "", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				supSearchElements.add(seComposite);
				SupplementalSearchElement seComponent = new SupplementalSearchElement("component_name", "", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				supSearchElements.add(seComponent);
				SupplementalSearchElement seComponentInstID= new SupplementalSearchElement("component_instance_id", "", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				supSearchElements.add(seComponentInstID);
				SupplementalSearchElement seCompositeInstID = new SupplementalSearchElement("composite_instance_id", "", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				supSearchElements.add(seCompositeInstID);
				criteria.setSupplementalSearchElements(supSearchElements); 
			}
			else if (typeCodeStr.equalsIgnoreCase("WLSWEBSERVICECLIENTs") || typeCodeStr.equalsIgnoreCase("WLSWEBSERVICEs") || 
					typeCodeStr.equalsIgnoreCase("CALLBACKCLIENTs") || typeCodeStr.equalsIgnoreCase("WEBSERVICECLIENTs") ||
					typeCodeStr.equalsIgnoreCase("WEBSERVICECONNECTIONs") || typeCodeStr.equalsIgnoreCase("WEBSERVICEs"))
			{
				SearchElement se = new SearchElement(SearchTag.MESSAGE_TEXT, policyName, SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(se);
				SearchElement seWsm = new SearchElement(SearchTag.MESSAGE_ID, "wsm", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				SearchElement seModule = new SearchElement(SearchTag.MODULE_ID, "oracle.wsm.resources.enforcement", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(seWsm);
				searchElements.add(seModule);
				criteria.setSearchElements(searchElements);
			}
			else if (typeCodeStr.equalsIgnoreCase("BIZ") || typeCodeStr.equalsIgnoreCase("PROXY"))
			{
				// String.valueOf turns a null application name into the text "null". Every "~" is
				// replaced by "/", so "proj~sub" becomes "proj/sub" in the text filter. This
				// branch adds no message id or module filter.
				String projName = String.valueOf(record.getAppName());
				if (projName.contains("~"))
				{
					projName = projName.replaceAll("~", "/");
				}
				SearchElement se = new SearchElement(SearchTag.MESSAGE_TEXT, policyName + "," + projName, SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(se);
				criteria.setSearchElements(searchElements);
			}
			else
			{
				SearchElement se = new SearchElement(SearchTag.MESSAGE_TEXT, policyName, SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(se);
				SearchElement seWsm = new SearchElement(SearchTag.MESSAGE_ID, "wsm", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				SearchElement seModule = new SearchElement(SearchTag.MODULE_ID, "oracle.wsm.resources.enforcement", SearchOperation.OP_CONTAINS_IGNORE_CASE);
				searchElements.add(seWsm);
				searchElements.add(seModule);
				criteria.setSearchElements(searchElements);
			}
		}

		logMessagesIpmBean.setUISearchCriteria(criteria);
		// The criteria are handed over only if the shared parameters map exists; otherwise the
		// navigation still happens without them.
		HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
		
		if (paramsMap != null)
		{
			paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
		}
		
	   	return "goto_logmgmt/msgs/logMessages";
	}
	
    /**
     * The anchor is substituted into the bundle message's placeholder by MessageFormat. Any
     * exception is logged and null is returned.
     */
    public String getTipMessageWithPolicyManagerConfigAnchor()
    {
        String tipMessage = null;
        try
        {
            String anchor = getTargetPolicyManagerUrlAnchor();
            tipMessage = MessageFormat.format(wsmBundle.getString("TIP_POLICY_MGR_ACCESS_MSG1"),anchor);
        }
        catch (Exception e)
        {
            getLogger().severe("Error getting formatted message", e);
        }

        return tipMessage;
    }

    /**
     * Wraps the policy manager URL in an HTML link whose text comes from the bundle; the href
     * value is not quoted.
     */
    public String getTargetPolicyManagerUrlAnchor()
    {
        return "<a href=" + getTargetPolicyManagerUrl() + ">"
                + wsmBundle.getString("FUSION_MIDDLEWARE_CONTROL") + "</a>";
    }

    /**
     * construct target policy manager URL
     */
    public String getTargetPolicyManagerUrl() 
    {
    	// Relative default, returned unchanged if any later step throws.
    	String policyMgrUrl = "/em/faces/as/policymgr/policyManager.jspx?policySearchString=&needsRefresh=true&categorySearchName=security&applyToString=service-endpoints";
    	
        PolicyEnforcementModelBean model = null;
        try
        {
        	model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
	        // Every lookup below can throw, and any throw leaves the default URL in place.
	        TargetInstance domainInstance = getDomainInstance(model.getTargetName());
	        String host = domainInstance.getProperty("MachineName");
	        String port = domainInstance.getProperty("Port");
	        
	        String prefix = domainInstance.getProperty("farmPrefix");
	        // The farm prefix is stripped from the domain target name. For example, prefix "p_"
	        // and name "p_d1" give "d1", and then "/Farmd1".
	        String domainName = domainInstance.getName().substring(prefix.length());
	        String fmsTargetName = "/Farm" + domainName;
	        Map<String, String> params = new HashMap<String, String>();
	        
	        params.put("target", fmsTargetName);
	        params.put("type", domainInstance.getType());
	 
	        String domainUrl = IntegrationManager.getTargetHomepageURL(domainInstance.getType(), params);
	        // Keeps only the query part of the homepage URL, so "…/home?target=a&type=b" gives
	        // "target=a&type=b". If there is no "?", indexOf returns -1, and the whole URL is
	        // appended.
	        String targetAndType = domainUrl.substring(domainUrl.indexOf("?")+1);
	        policyMgrUrl = "http://"+host+":"+port+policyMgrUrl + "&" + targetAndType;
        }
        catch (Exception e)
        {
            getLogger().severe("Error accessing policy manager URL for target: " + model.getTargetName(), e);
        }

        return policyMgrUrl;
    }
    
    /**
     * Looks the target up by name as type "weblogic_domain". A TargetException reaches the
     * caller's catch block.
     */
    private static TargetInstance getDomainInstance(String target) throws TargetException
    {
        TargetInstance toReturn = null;
        TargetManager manager = TargetManager.getInstance();

        // Try loading the target by name
        toReturn = manager.getTargetInstance(target,
                "weblogic_domain");

        return toReturn;
    }

    
    /**
     * Only the first selected row is used. A failed detail fetch is logged and replaced by an
     * empty list, so the log popup shows no details for the new selection. The selected record
     * goes into the page model, not into this bean's stats record.
     */
    public void statsRecordSelectionListener(SelectionEvent event)
    {
        List<Record> selectedRecords = (List<Record>)TableUtilBean.getSelectedRowData(event);
        if (selectedRecords != null && selectedRecords.size() > 0)
        {
			PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
            
            if (selectedRecords.get(0) instanceof Record)
            {
                Record rec = (Record)selectedRecords.get(0);
				
                PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
                
                List<Record> details = null;
                try
                {
                    details = model.fetchDetailStatsRecordList(rec);
                }
                catch (Exception ex)
                {
                    getLogger().severe("Error fetching enforcement detail records: " + rec.getDomainName(), ex);
                    details = new ArrayList<Record>();
                }
				pagemodel.setSelectedStatsRecord(rec);
                pagemodel.setViewLogPopupDetails(details);
            }
        }
    }
	
	/**
	 * Loads usage details for the first selected policy node. A failure is logged, and processing
	 * continues with whatever data the node already holds. The node's data map is then prepared, a
	 * popup subject type is chosen, and the node, type, type list and matching backtracing records
	 * are copied to the page model.
	 */
	public void policyNodeSelectionListener(SelectionEvent event)
    {
        List<PolicyNode> selectedNodes = (List<PolicyNode>)TableUtilBean.getSelectedRowData(event);
        if (selectedNodes != null && selectedNodes.size() > 0)
        {
			PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
            
            if (selectedNodes.get(0) instanceof PolicyNode)
            {
                PolicyNode node = (PolicyNode)selectedNodes.get(0);
				
                PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
                
                try
                {
					model.fetchPolicyUsageDetails(node);
                }
                catch (Exception ex)
                {
                    getLogger().severe("Error fetching policy usage details: " + node.getDomainName(), ex);
                }
				node.prepDataMap();
				String type = node.getSelectedPopupSubjectType();
				// A type already chosen on the node is kept. Otherwise the loop below picks one,
				// and the type stays null when no label contains "(".
				if (type == null)
				{
					// pick the first subject type whose label carries a count
					for (Item item : node.getPopupSubjectTypeItemList())
					{
						if (item.getLabel().contains("("))
						{
							type = item.getValue();
							node.setSelectedPopupSubjectType(type);
							break;
						}
					}
				}
				
				node.setSelectedRecords(node.getBacktracingRecords(type));
                pagemodel.setSelectedPolicyNode(node);
				pagemodel.setSelectedPopupSubjectType(type);
				pagemodel.setPopupSubjectTypeItemList(node.getPopupSubjectTypeItemList());
				pagemodel.setUsagePopupDetails(node.getSelectedRecords());
            }
        }
    }
	
	/**
	 * Switches the usage popup to another subject type. The node comes from the page model, so a
	 * node must have been selected first. The same type does nothing; a new type reloads the
	 * node's records for it and repaints table "emT:tbl_03".
	 */
	public void popupSubjectTypeChanged(ValueChangeEvent event)
	{
		String type = (String)event.getNewValue();
        if (type != null)
		{
			PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
                
            PolicyNode node = pagemodel.getSelectedPolicyNode();
            if (!type.equals(node.getSelectedPopupSubjectType()))
            {
                node.setSelectedPopupSubjectType(type);
                List<BacktracingRecord> list = node.getBacktracingRecords(type);
                node.setSelectedRecords(list);
                pagemodel.setSelectedPopupSubjectType(type);
                pagemodel.setUsagePopupDetails(list);
				
				addPartialTarget("emT:tbl_03");
			}
		}
	}
	
	/**
	 * Performs the same steps as popupSubjectTypeChanged on the page model's selected node.
	 */
	public void opopupSubjectTypeChanged(ValueChangeEvent event)
	{
		String type = (String)event.getNewValue();
        if (type != null)
		{
			PolicyEnforcementPageModel pagemodel = (PolicyEnforcementPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel");
                
            PolicyNode node = pagemodel.getSelectedPolicyNode();
            if (!type.equals(node.getSelectedPopupSubjectType()))
            {
                node.setSelectedPopupSubjectType(type);
                List<BacktracingRecord> list = node.getBacktracingRecords(type);
                node.setSelectedRecords(list);
                pagemodel.setSelectedPopupSubjectType(type);
                pagemodel.setUsagePopupDetails(list);
				
				addPartialTarget("emT:tbl_03");
			}
		}
	}
	
	/**
	 * Reloads the model's usage domain data and repaints table "emT:tbl_04"; no filter or
	 * selection state is changed.
	 */
	public void refreshUsageInfo(ActionEvent event)
    {
		PolicyEnforcementModelBean model = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
		model.refreshPolicyUsageDoaminData();
		addPartialTarget("emT:tbl_04");
    }
}

/*
 * Backs a page that lists log messages from one offline diagnostic collection, lets the user
 * filter them by time range, message type, message text and extra fields, and exports the current
 * list as a file. initializeData validates the collection name and owner, loads the collection's
 * default duration, logs feature usage once, builds the default filter choices, then has the
 * shared ODLLogMessagesModel load messages and summary data. The page model keeps the UI-bound
 * filter state, and populateSearchCriteriaFromUI copies it into the model's SearchCriteria before
 * each search. Every load or search ends by rewrapping the model's message list in the sortable
 * table model, and the export writes whatever list the model holds at that moment.
 */
package oracle.sysman.emas.pagemodel.offlinediag.odl;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticSummaryInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;
import oracle.sysman.emas.model.offlinediag.odl.ODLLogMessage;
import oracle.sysman.emas.model.offlinediag.odl.ODLLogMessagesModel;
import oracle.sysman.emas.model.offlinediag.odl.ODLUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This is the page model for ODL Log Messages which supports search, column sorting,
 * export etc.  
 */
public class ODLLogMessagesPageModel extends EMObject implements TemplateModelCustomization
{
  /**
   * View-scope expression key under which this page model is registered.
   */
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_offlinediag_odl_ODLLogMessagesPageModel";
  
  private static final Logger 
  s_log = Logger.getLogger("oracle.sysman.emas.offlinediag.odl",
                           "oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg");

  /**
   * Rows of name/value maps for the summary table, keyed by SUMMARY_KEY and SUMMARY_VAL;
   * updateDiagnosticSummary appends to it.
   */
  private ArrayList<HashMap> diagSummaryList = new ArrayList<HashMap>();
  /**
   * Table model for the messages; its wrapped data is swapped in by updateLogMessagesTable after
   * every load or search.
   */
  private SortableModel m_logMsgsSortableModel = new SortableModel(new ArrayList<ODLLogMessage>());
  /**
   * Shared view-scope data model that performs the searches and holds the resulting messages, the
   * summary and the search criteria; it is fetched in initializeData, and every other method
   * relies on that having run.
   */
  private ODLLogMessagesModel m_model = null;
  
  private String m_name;
  private String m_owner;
  private String m_pageTitleText;
  private Date m_startDate;
  private Date m_endDate;
  /**
   * One map per message-type checkbox, with keys name, label, shortDesc and checked;
   * populateSearchCriteriaFromUI reads back name and checked.
   */
  private ArrayList<HashMap> m_messageTypes = new ArrayList<HashMap>();
  /**
   * Holds a SearchOperation constant name; populateSearchCriteriaFromUI falls back to
   * OP_CONTAINS_IGNORE_CASE if the stored text is not a valid name.
   */
  private String m_messageSearchOperation = SearchOperation.OP_CONTAINS_IGNORE_CASE.name();
  private boolean m_showSearchDisclosed = true;
  private String m_messageText = new String();                  // To avoid NPE
  private ArrayList<AddedSearchField> m_addedSearchFields = new ArrayList<AddedSearchField>();
  private ArrayList<AvailableSearchField> m_availableSearchFields = new ArrayList<AvailableSearchField>();
  private List<String> m_selectedAvailableSearchFields = new ArrayList<String>();
  private int m_fieldIndexToDelete = -1;
  private String m_fieldToEnable = "";
  private boolean m_clearButtonDisabled = false;
  private boolean m_addFieldsButtonDisabled = false;
  /**
   * Set once a usage record has been written, so later initializeData calls on the same instance
   * skip it.
   */
  private boolean m_featureUsageLogged = false;
  /**
   * Cached lookup of the ODL diagnostic type; it is only fetched while null, so a failed lookup is
   * retried on the next initialization.
   */
  private DiagnosticType  m_diagnosticType = null;
  
  /**
   * Starts disabled and is recomputed by updateLogMessagesTable from whether any messages are
   * present.
   */
  private boolean m_exportToFileDisabled = true;
  /**
   * One of EXPORT_AS_CSV, EXPORT_AS_ODL or EXPORT_AS_TEXT; it chooses both the file extension and
   * the format passed to the model's export.
   */
  private String m_exportAs = "EXPORT_AS_CSV";
  
  // Keys of the name/value pairs in the summary data
  private static final String SUMMARY_KEY = "paramName"; 
  private static final String SUMMARY_VAL = "paramValue";

  /**
   * Leaves the page template model unchanged.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
  {
    return ptm;
  }

  public void initializeData()
  {
    // Export state is reset on every initialization, so a reloaded page starts with CSV selected
    // and the button disabled until messages are loaded.
    super.initializeData();
    
    m_exportToFileDisabled = true;
    m_exportAs = "EXPORT_AS_CSV";
    
    // The data model is looked up by its view-scope key rather than created here, so it is the
    // same instance other parts of the view use.
    m_model = (ODLLogMessagesModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_odl_ODLLogMessagesModel");
    
    // The owner passed in as a URL parameter goes through the collections cache first, and the
    // value returned by updateAndGetCache replaces it before validation.
    m_owner = DiagnosticCollectionsModel.updateAndGetCache(m_owner);
    
    // Validations for URL params
    validateURLParams();
    
    // Query collection information which includes name, owner, etc and populate them into
    // the model object to be used down the stream by all operations
    DiagnosticCollectionInstance collInstance = null;
    
    // A failed lookup is only logged; collInstance stays null, so the default duration is not
    // populated and feature usage is not recorded, but the rest of the page still loads with the
    // current dates.
    try {
      collInstance = DiagnosticCollectionUtil.getCollection(m_name, m_owner, null);
    }
    catch (Exception exe) {
      s_log.severe("Exception while querying the collection", exe);
    }
    
    if (collInstance != null) {
      // Fetch and populate default duration
      populateDefaultDuration(collInstance);
      
      // Feature usage is recorded for the targets of the first diagnostic type instance in the
      // collection that equals the ODL 1.0 type, and only once per page model instance.
      if (!m_featureUsageLogged) {
        if (m_diagnosticType == null) {
          try {
            m_diagnosticType = DiagnosticCollectionUtil.getDiagnosticType("ODL",
                                                                          "1.0",
                                                                          getConnection());
          }
          catch (Exception exe) {
            s_log.severe("Failed getting the diagnostic type", exe);
          }
        }
        
        if (m_diagnosticType != null) {
          List<DiagnosticTypeInstance> diagTypeInstances = collInstance.getDiagTypeInstances();
          if (diagTypeInstances != null) {
            for (DiagnosticTypeInstance diagTypeInstance : diagTypeInstances) {
              if (diagTypeInstance.getDiagType().equals(m_diagnosticType)) {
                FeatureUsageUtils.logFeatureUsage(diagTypeInstance.getDiagTypeTargets(), "/as-offlinediag-odl-odlLogMessages", null);
                m_featureUsageLogged = true;
                break;
              }
            }
          }
        }
      }
    }  // else, already a generic exception msg gets logged. 
    
    // Populate default message types
    populateDefaultMessageTypes();
    
    // Populate available search filter fields
    populateAvailableSearchFields();
        
    // Initialize model from page model
    m_model.setCollectionName(m_name);
    // The model receives the collection name and owner before it is asked to load messages, so the
    // load uses this collection.
    m_model.setCollectionOwner(m_owner);
    
    // Populate log file messages and analysis summary info
    m_model.populateLogMessagesAndSummaryInfo();
    
    // Update diagnostics summary
    updateDiagnosticSummary();
    
    // Initialize log messages table
    updateLogMessagesTable();
          
    // Publish the list data and summary information to ADF facelets
    String pageTitle = ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), 
                                                    "ODL_LOG_MESSAGES_HEADER",
                                                    new String[]{m_name});
    // The title is built from the localized ODL_LOG_MESSAGES_HEADER message with the collection
    // name as its argument.
    m_pageTitleText = pageTitle;
    
    // Populate inline message if fewer number of messages are displayed currently
    if (m_model.getLogMessages().size() >= m_model.getMaxMessagesDisplayed())
      addFewerMessagesInlineMsg();
  }

  /**
   * Adds nothing to the parent's passivation handling.
   */
  public void prePassivate()
  {
    super.prePassivate();
  }
  
  public void setName(String name)
  {
    this.m_name = name;
  }


  public String getName()
  {
    return m_name;
  }


  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }


  public String getOwner()
  {
    return m_owner;
  }
  
  /**
   * Both checks throw EMApplicationException with a localized error, so initializeData stops
   * before any query runs. An empty string fails the same way as null.
   */
  private void validateURLParams() 
  {
    if (m_name == null || "".equals(m_name)) {
      LocalizedMessage lm = new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                                              "NAME_URL_PARAM_EXPECTED",
                                                                              null));
      throw new EMApplicationException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, lm, lm);
    }  
    
    if (m_owner == null || "".equals(m_owner)) {
      LocalizedMessage lm = new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                                              "OWNER_URL_PARAM_EXPECTED",
                                                                              null));
      throw new EMApplicationException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, lm, lm);
    }
  }
  
  /**
   * Each target in the model's summary map contributes one row per summary entry followed by a
   * blank separator row. For example, targets with 3 and 2 entries yield 3+1+2+1 = 7 rows. The
   * LinkedHashMap keeps the targets in the model's order. Rows are appended to the existing list,
   * not replacing it.
   */
  private void updateDiagnosticSummary()
  {
    LinkedHashMap<String, DiagnosticSummaryInstance[]> diagSummaryMap = m_model.getDiagSummaryMap();
    
    String targetName;
    DiagnosticSummaryInstance summaryInfo[];
    
    Iterator itr = diagSummaryMap.keySet().iterator();
    
    while(itr.hasNext()){
      targetName = (String)itr.next();
      summaryInfo = diagSummaryMap.get(targetName);
      
      for(int i=0; i<summaryInfo.length; i++){                
        HashMap map = new HashMap();
        map.put(SUMMARY_KEY, summaryInfo[i].getName());
        map.put(SUMMARY_VAL, summaryInfo[i].getValue());
        diagSummaryList.add(map);
      }
      
      HashMap map = new HashMap();
      map.put(SUMMARY_KEY, "");
      map.put(SUMMARY_VAL, "");
      diagSummaryList.add(map);
    }    
  }
  
  /**
   * Copies each message's target instance name into its display name, then hands the list to the
   * sortable table model with a default ascending sort on the timestamp property.
   */
  private void updateLogMessagesTable()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    
    // Set the log messages list into sortableModel
    ArrayList<ODLLogMessage> logMsgsList = m_model.getLogMessages();
    
    // The null and size checks let a missing or empty list pass through to the table model
    // unchanged.
    if (logMsgsList != null && logMsgsList.size() > 0) {
      for (ODLLogMessage logMsg : logMsgsList) {
        logMsg.getTargetInstance().setDisplayName(logMsg.getTargetInstance().getName());
      }
    }
    
    // Populate default sorting criteria
    List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
    sortCriteria.add(new SortCriterion("timestamp", true));
    
    m_logMsgsSortableModel.setWrappedData(logMsgsList);
    m_logMsgsSortableModel.setSortCriteria(sortCriteria);
    
    // Enable/disable "Export to File" button
    m_exportToFileDisabled = (logMsgsList == null || logMsgsList.size() <= 0);
  }
  
  /**
   * The collection's duration becomes both the dates shown in the UI and the model's initial
   * from/to times, in epoch milliseconds.
   */
  private void populateDefaultDuration(DiagnosticCollectionInstance collInstance) 
  {
    m_startDate = collInstance.getDurationStartTime();
    m_endDate = collInstance.getDurationEndTime();
    
    m_model.getSearchCriteria().setFromTime(m_startDate.getTime());
    m_model.getSearchCriteria().setToTime(m_endDate.getTime());
  }
  
  /**
   * Builds six message-type checkboxes, all checked by default: incident error, error, warning,
   * notification, trace and unknown. Each label and tooltip comes from the resource bundle using
   * the type's key, and entries are appended to m_messageTypes in that order.
   */
  private void populateDefaultMessageTypes()
  {
    // Incident error
    HashMap item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.INCIDENT_ERROR);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "INCIDENT_ERROR",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "INCIDENT_ERROR_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
    
    // Error
    item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.ERROR);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "ERROR",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "ERROR_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
    
    // Warning
    item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.WARNING);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "WARNING",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "WARNING_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
    
    // Notification
    item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.NOTIFICATION);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "NOTIFICATION",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "NOTIFICATION_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
    
    // Trace
    item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.TRACE);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "TRACE",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "TRACE_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
    
    // Unknown
    item = new HashMap();
    item.put("name", oracle.sysman.emSDK.logmgmt.MessageType.UNKNOWN);
    item.put("label", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                   "UNKNOWN",
                                                   null));
    item.put("shortDesc", ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                       "UNKNOWN_MESSAGE_SHORT_DESC", 
                                                       null));
    item.put("checked", true);
    m_messageTypes.add(item);
  }
  
  /**
   * Turns every SearchTag into an ODL search field the user can add, except the eight tags listed
   * below. Message type, message text and time are already covered by dedicated controls on the
   * page. The label is looked up in the resource bundle under the tag's enum name. Fields are
   * appended to the list as it stands.
   */
  private void populateAvailableSearchFields() 
  {
    //Get the available ODL attributes and populate them to the model
    SearchTag   odlAttrs[] = SearchTag.values();
    AvailableSearchField availSearchField;
    
    // Populate the list with known search tags
    for (SearchTag odlAttr : odlAttrs) {
      if (SearchTag.MESSAGE_TYPE.equals(odlAttr) || 
          SearchTag.MESSAGE_TEXT.equals(odlAttr) ||
          SearchTag.TSTZ_ORIGINATING.equals(odlAttr) ||
          SearchTag.TSTZ_NORMALIZED.equals(odlAttr) ||
          SearchTag.DOWNSTREAM_COMPONENT_ID.equals(odlAttr) ||
          SearchTag.UPSTREAM_COMPONENT_ID.equals(odlAttr) ||
          SearchTag.MSG_ARG_NAME.equals(odlAttr) ||
          SearchTag.MSG_ARG_VALUE.equals(odlAttr)) {
        // Ignore
      }
      else {
        availSearchField = new AvailableSearchField();
      
        availSearchField.setName(odlAttr.name());
        availSearchField.setLabel(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                               odlAttr.name(),
                                                               null));
        availSearchField.setOdl(true);
      
        m_availableSearchFields.add(availSearchField);
      }
    }
  }
  
  /**
   * Builds the criteria from the UI, runs the search, and in all cases refreshes the table and
   * repaints the emT:pc1 component.
   */
  public void handleSearchButtonClick() throws EMApplicationException, EMSystemException
  {
    // If validation in populateSearchCriteriaFromUI throws, the finally block still rewraps the
    // list it cleared, so the table shows empty while the exception propagates and the
    // fewer-messages notice below is skipped.
    try {
      populateSearchCriteriaFromUI();
      m_model.searchLogMessages();
    }
    finally {
      updateLogMessagesTable();
      
      FacesContext fctx = FacesContext.getCurrentInstance();
      RequestContext rctx=RequestContext.getCurrentInstance();
      rctx.addPartialTarget(fctx.getViewRoot().findComponent("emT:pc1"));
    }
    
    // Populate inline message if fewer number of messages are displayed currently
    if (m_model.getLogMessages().size() >= m_model.getMaxMessagesDisplayed())
      addFewerMessagesInlineMsg();
  }
  
  /**
   * Shows an information message with the maximum displayed message count in the template's inline
   * message component, then calls ODLUtil.closeInlineMsg.
   */
  private void addFewerMessagesInlineMsg() 
  {
    String messageComponentId = ODLUtil.get_template_def_no_form_inline_msg_id();
    
    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
                              ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                           "FEWER_MESSAGES_DISPLAYED_MSG",
                                                           new String[]{m_model.getMaxMessagesDisplayed()+""}),
                              null, true, messageComponentId);
    
    ODLUtil.closeInlineMsg();
  }

  /**
   * Translates the UI state into the model's SearchCriteria in three steps: time range, message
   * types, then text and field search elements. Either validation failure clears the model's
   * message list before throwing EMApplicationException, which handleSearchButtonClick relies on
   * to show an empty table.
   */
  private void populateSearchCriteriaFromUI() throws EMApplicationException
  {
    SearchCriteria searchCriteria = m_model.getSearchCriteria();
    
    // 1. Date duration
    if (m_startDate != null && m_endDate != null && !(m_startDate.before(m_endDate))) {
      m_model.getLogMessages().clear();
      
      String fromLabelId = ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                        "FROM",
                                                        null);
      String toLabelId = ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                      "TO",
                                                      null);
      
      LocalizedMessage lm = new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                                              "INPUT_DATE_DURATION_ERROR",
                                                                              new String[]{fromLabelId, DiagnosticCollectionInternalUtil.getDateAsFormattedStringWithTZ(m_startDate),
                                                                                           toLabelId, DiagnosticCollectionInternalUtil.getDateAsFormattedStringWithTZ(m_endDate)}));
      throw new EMApplicationException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, lm, lm);
    }
    
    // A missing date is sent as 0L rather than left unset, so a null start becomes epoch zero.
    searchCriteria.setFromTime(m_startDate == null ? 0L : m_startDate.getTime());
    searchCriteria.setToTime(m_endDate == null ? 0L : m_endDate.getTime());
    
    // 2. Message types
    ArrayList<oracle.sysman.emSDK.logmgmt.MessageType> messageTypes = new ArrayList<oracle.sysman.emSDK.logmgmt.MessageType>();
    
    if (m_messageTypes != null && m_messageTypes.size() > 0) {
      Boolean b;
      
      // Only entries whose checked flag is true contribute their MessageType, in list order.
      for (HashMap map : m_messageTypes) {
        b = (Boolean)map.get("checked");
        
        if (b) {
          messageTypes.add((oracle.sysman.emSDK.logmgmt.MessageType)map.get("name"));
        }
      }
    }
    
    // With every checkbox cleared there is nothing to match, so the search is refused instead of
    // being run with an empty type list.
    if (messageTypes.size() == 0) {
      m_model.getLogMessages().clear();
      
      LocalizedMessage lm = new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
                                                                              "NO_MESSAGE_TYPES_SELECTED",
                                                                              null));
      throw new EMApplicationException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, lm, lm);
    }
    
    searchCriteria.setMessageTypes(messageTypes);
    
    // 3. Message text regex and search fields
    ArrayList<SearchElement> searchElements = new ArrayList<SearchElement>();
    
    SearchElement se = null;
    
    // Message text regex first
    if (m_messageText != null && m_messageText.trim().length() != 0) {
      se = new SearchElement();
      se.setSearchTag(SearchTag.MESSAGE_TEXT); 
      
      List<String> valuesList = ODLUtil.parseAddedSearchFieldValue(m_messageText);
      se.setValues(valuesList);
      
      try {
        // Enum.valueOf throws for an unknown or null name, which is caught here to fall back to a
        // case-insensitive contains match.
        se.setOp(SearchOperation.valueOf(m_messageSearchOperation));
      }
      catch (Exception exe) {
        se.setOp(SearchOperation.valueOf("OP_CONTAINS_IGNORE_CASE"));
      }
      
      searchElements.add(se);
    }
    
    // Search fields
    for (AddedSearchField addedSearchField : m_addedSearchFields) {
      // Fields the user has hidden, and fields whose value parses to no values, add no element
      // even if they still hold text.
      if (!addedSearchField.getRender()) {
        continue;
      }
        
      List<String> valuesList = ODLUtil.parseAddedSearchFieldValue(addedSearchField.getValue());
      if (valuesList == null || valuesList.size() == 0) {
        continue;
      }
        
      // Only fields flagged as ODL become search elements, keyed by the field's name and using its
      // chosen operation with the same fallback as the message text.
      if (addedSearchField.isOdl()) {
        se = new SearchElement();
        se.setSearchTag(addedSearchField.getName());
      
        se.setValues(valuesList);
        
        try {
          se.setOp(SearchOperation.valueOf(addedSearchField.getRegExChoice()));
        }
        catch (Exception exe) {
          se.setOp(SearchOperation.valueOf("OP_CONTAINS_IGNORE_CASE"));
        }
        
        searchElements.add(se);
      }
    }
    
    // The new list replaces any elements from the previous search, so removed fields stop
    // filtering.
    searchCriteria.setSearchElements(searchElements);
  }
  
  

  public void setDiagSummaryList(ArrayList<HashMap> diagSummaryList)
  {
    this.diagSummaryList = diagSummaryList;
  }


  public ArrayList<HashMap> getDiagSummaryList()
  {
    return diagSummaryList;
  }

  public void setPageTitleText(String m_pageTitleText)
  {
    this.m_pageTitleText = m_pageTitleText;
  }

  public String getPageTitleText()
  {
    return m_pageTitleText;
  }

  public void setShowSearchDisclosed(boolean m_showSearchDisclosed)
  {
    this.m_showSearchDisclosed = m_showSearchDisclosed;
  }

  public boolean isShowSearchDisclosed()
  {
    return m_showSearchDisclosed;
  }

  public void setStartDate(Date m_startDate)
  {
    this.m_startDate = m_startDate;
  }

  public Date getStartDate()
  {
    return m_startDate;
  }

  public void setEndDate(Date m_endDate)
  {
    this.m_endDate = m_endDate;
  }

  public Date getEndDate()
  {
    return m_endDate;
  }

  public void setMessageTypes(ArrayList<HashMap> m_messageTypes)
  {
    this.m_messageTypes = m_messageTypes;
  }

  public ArrayList<HashMap> getMessageTypes()
  {
    return m_messageTypes;
  }

  public void setMessageSearchOperation(String m_messageSearchOperation)
  {
    this.m_messageSearchOperation = m_messageSearchOperation;
  }

  public String getMessageSearchOperation()
  {
    return m_messageSearchOperation;
  }

  public void setMessageText(String m_messageText)
  {
    this.m_messageText = m_messageText;
  }

  public String getMessageText()
  {
    return m_messageText;
  }

  public void setSelectedAvailableSearchFields(List<String> m_selectedAvailableSearchFields)
  {
    this.m_selectedAvailableSearchFields = m_selectedAvailableSearchFields;
  }

  /**
   * A null stored through the setter is replaced by an empty list, so the page never receives
   * null.
   */
  public List<String> getSelectedAvailableSearchFields()
  {
    if (m_selectedAvailableSearchFields == null) {
      m_selectedAvailableSearchFields = new ArrayList<String>();
    }
    
    return m_selectedAvailableSearchFields;
  }

  public void setLogMsgsSortableModel(SortableModel m_logMsgsSortableModel)
  {
    this.m_logMsgsSortableModel = m_logMsgsSortableModel;
  }

  public SortableModel getLogMsgsSortableModel()
  {
    return m_logMsgsSortableModel;
  }

  /**
   * Wraps the plain title through PageUtil for display with page context.
   */
  public String getPageTitleWithEMText()
  {
    return PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
  }

  /**
   * Lazily replaces a null list so callers can iterate without a null check.
   */
  public ArrayList<AddedSearchField> getAddedSearchFields()
  {
    if (m_addedSearchFields == null) {
      m_addedSearchFields = new ArrayList<AddedSearchField>();
    }
    
    return m_addedSearchFields;
  }

  /**
   * Same lazy replacement as getAddedSearchFields.
   */
  public ArrayList<AvailableSearchField> getAvailableSearchFields()
  {
    if (m_availableSearchFields == null) {
      m_availableSearchFields = new ArrayList<AvailableSearchField>();
    }
    
    return m_availableSearchFields;
  }

  public void setFieldIndexToDelete(int fieldIndexToDelete)
  {
    this.m_fieldIndexToDelete = fieldIndexToDelete;
  }

  public int getFieldIndexToDelete()
  {
    return m_fieldIndexToDelete;
  }

  public void setFieldToEnable(String fieldToEnable)
  {
    this.m_fieldToEnable = fieldToEnable;
  }

  public String getFieldToEnable()
  {
    return m_fieldToEnable;
  }

  public void setClearButtonDisabled(boolean clearButtonDisabled)
  {
    this.m_clearButtonDisabled = clearButtonDisabled;
  }

  public boolean isClearButtonDisabled()
  {
    return m_clearButtonDisabled;
  }

  public void setAddFieldsButtonDisabled(boolean m_addFieldsButtonDisabled)
  {
    this.m_addFieldsButtonDisabled = m_addFieldsButtonDisabled;
  }

  public boolean isAddFieldsButtonDisabled()
  {
    return m_addFieldsButtonDisabled;
  }

  public void setExportToFileDisabled(boolean m_exportToFileDisabled)
  {
    this.m_exportToFileDisabled = m_exportToFileDisabled;
  }

  public boolean isExportToFileDisabled()
  {
    return m_exportToFileDisabled;
  }

  public void setExportAs(String m_exportAs)
  {
    this.m_exportAs = m_exportAs;
  }

  public String getExportAs()
  {
    return m_exportAs;
  }
  
  /**
   * Writes the model's current messages to the response stream in the format chosen by m_exportAs
   * and tells the browser to save them as an attachment. The list is the result of the most recent
   * load or search.
   */
  public void doExportToFile(FacesContext context, OutputStream out) 
    throws EMSystemException
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletResponse response = 
      (HttpServletResponse) facesContext.getExternalContext().getResponse();
    
    String fileName = _getExportedFileName();
    
    PrintWriter w = null;
    try {
      // UTF-8 is requested explicitly; if the runtime rejects it, the warning is logged and the
      // writer falls back to the platform default encoding.
      w = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
    }
    catch (UnsupportedEncodingException e) {
      s_log.warning(e.getMessage(), e);
    }
    if (w == null) {
      w = new PrintWriter(out);
    }
    // The header is set before the model writes any output, while the response can still take
    // headers.
    response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
    
    // This will be applied to the filtered list of msgs since that
    // is what the model currently holds
    m_model.exportMessages(m_exportAs, w);
    // Flushing without closing pushes buffered text into the stream and leaves the stream itself
    // open.
    w.flush();
  }
  /**
   * Builds the file name from the collection name plus an extension for the export format; for
   * example, name coll1 with EXPORT_AS_ODL gives log_coll1.xml. Any other m_exportAs value
   * produces log_coll1 with no extension.
   */
  private String _getExportedFileName() {
    String fileName = "log_" + m_name;
    
    if ("EXPORT_AS_CSV".equals(m_exportAs)) {
      fileName += ".csv";
    }
    else if ("EXPORT_AS_ODL".equals(m_exportAs)) {
      fileName += ".xml";
    }
    else if ("EXPORT_AS_TEXT".equals(m_exportAs)) {
      fileName += ".txt";
    }
    
    return fileName;
  }
}

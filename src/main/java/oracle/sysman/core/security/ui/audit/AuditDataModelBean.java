/*
 * Backs an audit-log search page by holding the filter values, their choice lists and a small
 * picker popup, then handing the filters to an application module. The constructor builds the
 * choice lists once, and initializeData resets the filters to "all choices selected" with a
 * 24-hour most-recent window. doSearch recomputes the time window when most-recent mode is on, and
 * passes each multi-select filter as null when every choice is selected. The popup works in order:
 * a prepare*Popup call sets its type and lists, doPopupSearch narrows the list, and handlePopupOK
 * copies the selection into the matching filter.
 */
package oracle.sysman.core.security.ui.audit;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.audit.AuditUiModelBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;

/**
 * One instance lives in view scope (see getInstance), so the filter values survive across requests
 * within the same view.
 */
public class AuditDataModelBean
{

  /**
   * 1 means basic search and 2 means advanced; doSearch passes true for advanced only when this is
   * 2.
   */
  private int                m_searchMode;
  /**
   * The three *List fields hold SelectItem choices, while the matching *Select fields hold only
   * the chosen values.
   */
  private List               m_jobTypeList;
  private List               m_opList;
  private List               m_targetTypeList;
  /**
   * A selection the same size as m_opList is sent to the search as null, meaning no operation
   * filter.
   */
  private List               m_operationSelect;
  private String             m_jobName;
  private List               m_jobTypeSelect;
  private String             m_targetName;
  private List               m_targetTypeSelect;
  /**
   * Holds SUCCESS and/or FAILURE; a size of 2 is sent to the search as no status filter.
   */
  private List               m_statusSelect;
  /**
   * Compared by size with m_compTypeChoices, which has five entries, to decide whether any
   * component-type filter applies.
   */
  private List               m_comptypeSelect;
  private String             m_adminName;
  private Timestamp          m_startTime;
  private Timestamp          m_endTime;
  /**
   * Repository clock value; the search windows are anchored to it rather than to the application
   * server's clock.
   */
  private Timestamp          m_reposTime;
  /**
   * Holds the end time already formatted as text for display, not a format pattern.
   */
  private String             m_dateFormat;
  private String             m_hostName;
  private String             m_message;
  private String             m_session;
  private boolean            m_currentUsers = false; // default is false
  private String             m_auditStatus;
  private String             m_systemAuditStatus;
  private int                m_maxRowsDisplayed;
  /**
   * Choices currently shown in the popup; doPopupSearch replaces it with a filtered copy of the
   * full list.
   */
  private List               m_popupList;
  /**
   * Values ticked in the popup; prepare*Popup seeds it with the current filter and handlePopupOK
   * copies it back.
   */
  private List               m_popupSelectList;
  private String             m_popupSearchString;
  private String             m_popupSearchLabel;
  private String             m_popupSearchTitle;
  /**
   * One of TARGET_TYPE, JOB_TYPE or OPERATION, and it decides which filter the popup reads and
   * writes.
   */
  private String             m_popupSearchType;
  /**
   * Count of units in m_mostRecentSelection to reach back from the repository time, e.g. 24 with
   * HOURS.
   */
  private int                m_mostRecent;
  /**
   * MOST_RECENT makes doSearch compute start and end itself; any other value uses the times set
   * from the page.
   */
  private String             m_dateRange;
  private String             m_mostRecentSelection;
  private List               m_dateRangeChoices;
  private List               m_mostRecentChoices;
  private List               m_compTypeChoices;
  private boolean            m_showOpInfoTab = true;
  private String             m_dbTimezone;
  /**
   * Popup type keys stored in m_popupSearchType.
   */
  private final static String TARGET_TYPE = "targettype";
  private final static String JOB_TYPE = "jobtype";
  private final static String OPERATION = "operation";
  /**
   * Each key below serves both as the stored value and as the message id looked up by getTextProp
   * for its label.
   */
  private final static String MOST_RECENT = "MOST_RECENT";
  private final static String TIME_INTERVAL = "TIME_INTERVAL";
  private final static String MINUTES = "MINUTES";
  private final static String HOURS = "HOURS";
  private final static String DAYS = "DAYS";
  private final static String YEARS = "YEARS";
  private final static String BROWSER="BROWSER";
  private final static String EMCTL = "EMCTL";
  private final static String EMCLI = "EMCLI";
  private final static String OTHERS = "OTHERS";
  private final static String JOB_DISPATCHER = "JOB_DISPATCHER";

  /**
   * Choice lists must be built before initializeData runs, because it copies their values into the
   * selections.
   */
  public AuditDataModelBean()
  {

    AuditUiModelBean auditUiBean = AuditUiModelBean.getInstance();
    m_opList = AuditUiUtil.getSelectListFromNlsMap(auditUiBean.getOperationNlsInfo());
    m_jobTypeList = AuditUiUtil.getSelectListFromNlsMap(auditUiBean.getJobTypeNlsInfo());
    m_targetTypeList = AuditUiUtil.getTargetTypeList();
    m_dateRangeChoices = new ArrayList();
    m_dateRangeChoices.add(new SelectItem(MOST_RECENT, getTextProp(MOST_RECENT)));
    m_dateRangeChoices.add(new SelectItem(TIME_INTERVAL, getTextProp(TIME_INTERVAL)));
    m_mostRecentChoices = new ArrayList();
    m_mostRecentChoices.add(new SelectItem(MINUTES, getTextProp(MINUTES)));
    m_mostRecentChoices.add(new SelectItem(HOURS, getTextProp(HOURS)));
    m_mostRecentChoices.add(new SelectItem(DAYS, getTextProp(DAYS)));
    m_mostRecentChoices.add(new SelectItem(YEARS, getTextProp(YEARS)));   
    m_compTypeChoices = new ArrayList();
    m_compTypeChoices.add(new SelectItem(BROWSER, getTextProp(BROWSER)));
    m_compTypeChoices.add(new SelectItem(EMCLI, getTextProp(EMCLI)));
    m_compTypeChoices.add(new SelectItem(EMCTL, getTextProp(EMCTL)));
    m_compTypeChoices.add(new SelectItem(OTHERS, getTextProp(OTHERS)));
    // Unlike the other component types, the job dispatcher entry uses its localized text as the
    // value; initializeData adds that same text, so the default selection matches this choice.
    m_compTypeChoices.add(new SelectItem(getTextProp(JOB_DISPATCHER), getTextProp(JOB_DISPATCHER)));
    // Label text for the database time zone, built once here and not refreshed by initializeData.
    m_dbTimezone = "(" + getTextProp("TIMEZONE") + " " + AuditSessionHandler.getDBTimeZone() + ")";
    initializeData();
  }

  /**
   * Resets every filter to its default; called by the constructor and by resetSearch.
   */
  public void initializeData()
  {
    m_adminName = null;
    // Selects every operation, which doSearch treats as no operation filter.
    m_operationSelect = getValueListFromSelectList(m_opList);
    m_jobName = null;
    m_jobTypeSelect = getValueListFromSelectList(m_jobTypeList); 
    m_targetName = null;
    m_targetTypeSelect = getValueListFromSelectList(m_targetTypeList);
    m_hostName = null;
    m_message = null;
    m_session = null;
    // Both statuses selected, which doSearch sends as no status filter.
    m_statusSelect = new ArrayList();
    m_statusSelect.add("SUCCESS");
    m_statusSelect.add("FAILURE");

    /*
     * Retrieve current audit enable/disable status
     */
    String[] status = AuditUiUtil.getAuditSwitch();
    // Element 0 is the audit status and element 1 the system audit status, which isSystemAuditOff
    // compares against the localized DISABLE text.
    m_auditStatus = status[0];
    m_systemAuditStatus = status[1];
 
    // All five component types, matching m_compTypeChoices in size, so no component filter applies
    // by default.
    m_comptypeSelect = new ArrayList();
    m_comptypeSelect.add(BROWSER);
    m_comptypeSelect.add(EMCTL);
    m_comptypeSelect.add(EMCLI);
    m_comptypeSelect.add(OTHERS);
    m_comptypeSelect.add(getTextProp(JOB_DISPATCHER)); 
    m_searchMode = 1;

    // compute the start and end search interval on pageload
    m_reposTime = AuditUiUtil.getReposTime();
    // Uses the user's locale to build the calendar, then moves it to the repository time.
    Calendar rightNow = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
    rightNow.setTimeInMillis(m_reposTime.getTime());
    // Setting AM with a 12-hour HOUR of 0 gives midnight; e.g. a repository time of 3:45:10 PM
    // gives a start of 12:00:00 AM that day.
    rightNow.set(Calendar.AM_PM, Calendar.AM);
    rightNow.set(Calendar.HOUR, 0);
    rightNow.set(Calendar.MINUTE, 0);
    rightNow.set(Calendar.SECOND, 0);

    m_startTime = new Timestamp(rightNow.getTimeInMillis());
    // PM with HOUR 11, minute 59 and second 59 gives the last second of the same day, 11:59:59 PM.
    rightNow.set(Calendar.AM_PM, Calendar.PM);
    rightNow.set(Calendar.HOUR, 11);
    rightNow.set(Calendar.MINUTE, 59);
    rightNow.set(Calendar.SECOND, 59);
    m_endTime = new Timestamp(rightNow.getTimeInMillis());

    // Pattern gives text such as "Mar 05, 2020 11:59:59 PM" in the user's locale.
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", EMExecutionContext
        .getExecutionContext().getLocale());
    m_dateFormat = dateFormat.format(getEndTime());

    m_maxRowsDisplayed = 200;
    m_currentUsers = false;
    // Because the range defaults to MOST_RECENT, doSearch replaces the start and end computed
    // above with a window of the last 24 hours.
    m_dateRange = MOST_RECENT;
    m_mostRecent = 24;
    m_mostRecentSelection = HOURS;
  } // end initializeData

  /**
   * Only 1 and 2 are read by the mode checks; any other value makes both isBasicMode and
   * isAdvanceMode false.
   */
  public void setSearchMode(int m_searchMode)
  {
    this.m_searchMode = m_searchMode;
  }

  public int getSearchMode()
  {
    return m_searchMode;
  }

  public void setJobTypeList(List m_jobTypeList)
  {
    this.m_jobTypeList = m_jobTypeList;
  }

  public List getJobTypeList()
  {
    return m_jobTypeList;
  }

  public void setOpList(List m_opList)
  {
    this.m_opList = m_opList;
  }

  public List getOpList()
  {
    return m_opList;
  }

  public void setTargetTypeList(List m_targetTypeList)
  {
    this.m_targetTypeList = m_targetTypeList;
  }

  public List getTargetTypeList()
  {
    return m_targetTypeList;
  }

  public void setOperationSelect(List m_operationSelect)
  {
    this.m_operationSelect = m_operationSelect;
  }

  public List getOperationSelect()
  {
    return m_operationSelect;
  }

  public void setJobName(String m_jobName)
  {
    this.m_jobName = m_jobName;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobTypeSelect(List m_jobTypeSelect)
  {
    this.m_jobTypeSelect = m_jobTypeSelect;
  }

  public List getJobTypeSelect()
  {
    return m_jobTypeSelect;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetTypeSelect(List m_targetTypeSelect)
  {
    this.m_targetTypeSelect = m_targetTypeSelect;
  }

  public List getTargetTypeSelect()
  {
    return m_targetTypeSelect;
  }

  public void setStatusSelect(List m_statusSelect)
  {
    this.m_statusSelect = m_statusSelect;
  }

  public List getStatusSelect()
  {
    return m_statusSelect;
  }

  public void setAdminName(String m_adminName)
  {
    this.m_adminName = m_adminName;
  }

  public String getAdminName()
  {
    return m_adminName;
  }

  public void setStartTime(Timestamp m_startTime)
  {
    this.m_startTime = m_startTime;
  }

  public Timestamp getStartTime()
  {
    return m_startTime;
  }

  public void setEndTime(Timestamp m_endTime)
  {
    this.m_endTime = m_endTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }

  public void setDateFormat(String m_dateFormat)
  {
    this.m_dateFormat = m_dateFormat;
  }

  public String getDateFormat()
  {
    return m_dateFormat;
  }

  public void setHostName(String m_hostName)
  {
    this.m_hostName = m_hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setMessage(String m_message)
  {
    this.m_message = m_message;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setSession(String m_session)
  {
    this.m_session = m_session;
  }

  public String getSession()
  {
    return m_session;
  }

  public void setCurrentUsers(boolean m_currentUsers)
  {
    this.m_currentUsers = m_currentUsers;
  }

  public boolean isCurrentUsers()
  {
    return m_currentUsers;
  }

  public void setAuditStatus(String m_auditStatus)
  {
    this.m_auditStatus = m_auditStatus;
  }

  public String getAuditStatus()
  {
    return m_auditStatus;
  }

  public void setMaxRowsDisplayed(int m_maxRowsDisplayed)
  {
    this.m_maxRowsDisplayed = m_maxRowsDisplayed;
  }

  public int getMaxRowsDisplayed()
  {
    return m_maxRowsDisplayed;
  }

  public void setPopupList(List m_popupList)
  {
    this.m_popupList = m_popupList;
  }

  public List getPopupList()
  {
    return m_popupList;
  }

  public void setPopupSelectList(List m_popupSelectList)
  {
    this.m_popupSelectList = m_popupSelectList;
  }

  public List getPopupSelectList()
  {
    return m_popupSelectList;
  }

  public void setPopupSearchString(String m_popupSearchString)
  {
    this.m_popupSearchString = m_popupSearchString;
  }

  public String getPopupSearchString()
  {
    return m_popupSearchString;
  }

  public void setPopupSearchLabel(String m_popupSearchLabel)
  {
    this.m_popupSearchLabel = m_popupSearchLabel;
  }

  public String getPopupSearchLabel()
  {
    return m_popupSearchLabel;
  }

  public void setPopupSearchTitle(String m_popupSearchTitle)
  {
    this.m_popupSearchTitle = m_popupSearchTitle;
  }

  public String getPopupSearchTitle()
  {
    return m_popupSearchTitle;
  }

  public void setPopupSearchType(String m_popupSearchType)
  {
    this.m_popupSearchType = m_popupSearchType;
  }

  public String getPopupSearchType()
  {
    return m_popupSearchType;
  }

  /**
   * Switching modes keeps all current filter values.
   */
  public void doAdvanceMode()
  {
    setSearchMode(2);
  }

  public void doBasicMode()
  {
    setSearchMode(1);
  }

  public boolean isAdvanceMode()
  {
    if (getSearchMode() == 2)
    {
      return true;
    }
    return false;
  }

  public boolean isBasicMode()
  {
    if (getSearchMode() == 1)
    {
      return true;
    }
    return false;
  }

  /**
   * This method will determine if the audit switch is disabled and enable message accordingly
   */
  public boolean isSystemAuditOff()
  {
    // The status holds the localized DISABLE text when system audit is off. Any other value,
    // including null, counts as on.
    if (AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), "").equals(getSystemAuditStatus()))
    {
      return true;
    }
    return false;

  }

  /**
   * Resolves the bean bound under this view-scope name, so callers in the same view share one
   * instance; the cast assumes the name resolves to this class.
   */
  public static AuditDataModelBean getInstance()
  {
    return (AuditDataModelBean) AdfUtil.resolveVariable("viewScope.core_security_audit_AuditDataModelBean");
  }

  /**
   * The reset must come first so the search runs with default filters and the default time window.
   */
  public void resetSearch()
  {
    initializeData();
    doSearch();
  }

  /**
   * Sends the current filters to the application module found through the audit log iterator;
   * results come from that module, not from this bean.
   */
  public void doSearch()
  {

    CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmAuditLogROVOIterator");

    // In most-recent mode the window is recomputed from the repository time on every search, so
    // repeated searches move forward with the clock.
    if (isMostRecentSelected())
    {
      m_reposTime = AuditUiUtil.getReposTime();
      Calendar rightNow = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
      rightNow.setTimeInMillis(m_reposTime.getTime());
      rightNow.set(Calendar.AM_PM, Calendar.PM);
      rightNow.set(Calendar.HOUR, 11);
      rightNow.set(Calendar.MINUTE, 59);
      rightNow.set(Calendar.SECOND, 59);
      m_endTime = new Timestamp(rightNow.getTimeInMillis());
      // A fresh calendar is needed because the first one was moved to the end of the day.
      rightNow = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
      rightNow.setTimeInMillis(m_reposTime.getTime());
      // Subtracts m_mostRecent units from the repository time; e.g. 24 HOURS at 2:30 PM gives a
      // start of 2:30 PM the previous day and an end of 11:59:59 PM today. An unknown unit leaves
      // the start equal to the repository time.
      if (m_mostRecentSelection.equals(MINUTES))
      {
        rightNow.add(Calendar.MINUTE, -m_mostRecent);
      }
      else if (m_mostRecentSelection.equals(DAYS))
      {
        rightNow.add(Calendar.DATE, -m_mostRecent);
      }
      else if (m_mostRecentSelection.equals(HOURS))
      {
        rightNow.add(Calendar.HOUR_OF_DAY, -m_mostRecent);
      }
      else if (m_mostRecentSelection.equals(YEARS))
      {
        rightNow.add(Calendar.YEAR, -m_mostRecent);
      }
      m_startTime = new Timestamp(rightNow.getTimeInMillis());
    }
    // Each multi-select is passed as null when its size equals the full choice list, which means
    // no filter on that field; e.g. all five component types selected gives null for the component
    // filter.
    appModule.setAuditSearchCriteria((m_searchMode == 2), m_startTime, m_endTime, m_adminName,
        (m_operationSelect.size() == m_opList.size() ? null : m_operationSelect), (m_statusSelect.size() == 2 ? null
            : m_statusSelect), m_targetName,
        (m_targetTypeSelect.size() == m_targetTypeList.size() ? null : m_targetTypeSelect), m_jobName,
        (m_jobTypeSelect.size() == m_jobTypeList.size() ? null : m_jobTypeSelect), m_hostName, m_session,
        (m_comptypeSelect.size() == m_compTypeChoices.size() ? null : m_comptypeSelect), m_message, m_currentUsers,
        m_maxRowsDisplayed);
  }

  /**
   * Extracts the values of a SelectItem list; every element must be a SelectItem or the cast
   * fails.
   */
  private List getValueListFromSelectList(List list)
  {
    ArrayList retList = new ArrayList();
    for (Object selectItem : list)
    {
      retList.add(((SelectItem) selectItem).getValue());
    }
    return retList;
  }

  /**
   * Looks up the label for id in the core security UI message bundle.
   */
  private String getTextProp(String id)
  {
    return AuditUiUtil.getNlsString(id, "oracle.sysman.core.security.ui.CoreSecurityUiMsg", "");
  }

  /**
   * Copies the popup selection, by reference, into the filter named by m_popupSearchType; any type
   * other than target or job type goes to operations. It then closes the popup through a client
   * script.
   */
  public void handlePopupOK(ActionEvent event)
  {
    if (m_popupSearchType.equals(TARGET_TYPE))
    {
      m_targetTypeSelect = m_popupSelectList;
    }
    else if (m_popupSearchType.equals(JOB_TYPE))
    {
      m_jobTypeSelect = m_popupSelectList;
    }
    else
    {
      m_operationSelect = m_popupSelectList;
    }
    AdfUtil.addScript("hidePopup_searchPopup();");
  }

  /**
   * Closes the popup without copying the popup selection into a filter.
   */
  public void handlePopupCancel(ActionEvent event)
  {
    AdfUtil.addScript("hidePopup_searchPopup();");
  }

  /**
   * Must run before doPopupSearch or handlePopupOK, which read the type set here. It clears the
   * search text, seeds the ticked values from the current target type filter and shows the full
   * list.
   */
  public void prepareTargetTypePopup(ActionEvent event)
  {
    m_popupSearchType = TARGET_TYPE;
    m_popupSearchString = null;
    m_popupSelectList = m_targetTypeSelect;
    m_popupList = m_targetTypeList;
    // Title comes from the UI message bundle, but the label comes from the custom audit attribute
    // bundle.
    m_popupSearchTitle = getTextProp("SEARCH_TARGET_TYPE");
    m_popupSearchLabel = AuditUiUtil.getNlsString("TARGET_TYPE", CustomAuditAttrResourceBundle.class.getName(), "");
  }

  /**
   * Same setup as the target type popup, but for job types.
   */
  public void prepareJobTypePopup(ActionEvent event)
  {
    m_popupSearchType = JOB_TYPE;
    m_popupSearchString = null;
    m_popupSelectList = m_jobTypeSelect;
    m_popupList = m_jobTypeList;
    m_popupSearchTitle = getTextProp("SEARCH_JOB_TYPE");
    m_popupSearchLabel = AuditUiUtil.getNlsString("JOB_TYPE", CustomAuditAttrResourceBundle.class.getName(), "");
  }

  /**
   * Same setup as the target type popup, but for operations.
   */
  public void prepareOperationPopup(ActionEvent event)
  {    
    m_popupSearchType = OPERATION;
    m_popupSearchString = null;
    m_popupSelectList = m_operationSelect;
    m_popupList = m_opList;
    m_popupSearchTitle = getTextProp("SEARCH_OPERATION");
    m_popupSearchLabel = AuditUiUtil.getNlsString("OPERATION", CustomAuditAttrResourceBundle.class.getName(), "");
  }

  /**
   * A null search string becomes empty text, which every label contains, so the full list is
   * shown.
   */
  public void doPopupSearch(ActionEvent e)
  {
    if (m_popupSearchString == null)
    {
      m_popupSearchString = "";
    }
    // Always searches the full choice list rather than the popup's current list, so a new search
    // can widen the results again.
    if (m_popupSearchType.equals(TARGET_TYPE))
    {
      m_popupList = searchList(m_targetTypeList, m_popupSearchString);
    }
    else if (m_popupSearchType.equals(JOB_TYPE))
    {
      m_popupList = searchList(m_jobTypeList, m_popupSearchString);
    }
    else
    {
      m_popupList = searchList(m_opList, m_popupSearchString);
    }
  }

  /**
   * Matches labels by case-insensitive substring using the user's locale after trimming the search
   * text. An item that does not match is still kept when its value is ticked, so filtering never
   * hides a selected choice; e.g. searching "data" keeps "Database" by its label and keeps "Host"
   * only if its value is selected.
   */
  private List searchList(List list, String searchString)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    List retList = new ArrayList();
    for (Object selectItem : list)
    {
      if (((SelectItem) selectItem).getLabel().toUpperCase(locale).contains(searchString.trim().toUpperCase(locale)))
      {
        retList.add(selectItem);
      }
      else if (m_popupSelectList != null && m_popupSelectList.size() > 0)
      {
        if (m_popupSelectList.contains(((SelectItem) selectItem).getValue()))
        {
          retList.add(selectItem);
        }
      }
    }
    return retList;
  }

  public void setSystemAuditStatus(String m_systemAuditStatus)
  {
    this.m_systemAuditStatus = m_systemAuditStatus;
  }

  public String getSystemAuditStatus()
  {
    return m_systemAuditStatus;
  }

  public void setComptypeSelect(List m_comptypeSelect)
  {
    this.m_comptypeSelect = m_comptypeSelect;
  }

  public List getComptypeSelect()
  {
    return m_comptypeSelect;
  }

  public void setDateRange(String m_dateRange)
  {
    this.m_dateRange = m_dateRange;
  }

  public String getDateRange()
  {
    return m_dateRange;
  }
  
  /**
   * Any value other than MOST_RECENT, such as TIME_INTERVAL, makes doSearch use the start and end
   * times set from the page; m_dateRange must not be null.
   */
  public boolean isMostRecentSelected()
  {
    if (m_dateRange.equals(MOST_RECENT))
    {
      return true;
    }
    return false;
  }

  public void setMostRecent(int m_mostRecent)
  {
    this.m_mostRecent = m_mostRecent;
  }

  public int getMostRecent()
  {
    return m_mostRecent;
  }

  public void setMostRecentSelection(String m_mostRecentSelection)
  {
    this.m_mostRecentSelection = m_mostRecentSelection;
  }

  public String getMostRecentSelection()
  {
    return m_mostRecentSelection;
  }

  public List getDateRangeChoices()
  {
    return m_dateRangeChoices;
  }

  public List getMostRecentChoices()
  {
    return m_mostRecentChoices;
  }

  public List getCompTypeChoices()
  {
    return m_compTypeChoices;
  }

  /**
   * Defaults to true and is changed only through the setter.
   */
  public boolean isShowOpInfoTab()
  {
    return m_showOpInfoTab;
  }

  public void setShowOpInfoTab(boolean m_showOpInfoTab)
  {
    this.m_showOpInfoTab = m_showOpInfoTab;
  }

  /**
   * Text such as "(Time zone X)", fixed when the bean is constructed.
   */
  public String getDbTimezone()
  {
    return m_dbTimezone;
  }

}

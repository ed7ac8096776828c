/*
 * Backs a dashboard region that lists issues (incidents, problems and events) for one target and
 * prepares bulk updates of them. initializeData stores the target, parses the severity,
 * availability and escalation page parameters, and builds the category, RCA-status and
 * resolution-state option lists. The filter getters then feed reloadData, which writes them as
 * named bind parameters on the dashboard list view object, lets one refresh mode override a single
 * parameter, and re-runs the query. Bulk updates share two maps keyed by issue number:
 * issuesToUpdate holds each issue's EventUpdateStatus, and issueUpdateStatus holds whether it is
 * done. setIssuesToUpdate fills both maps, so the done map must first be supplied through
 * setIssuesUpdateStatus; checkValidityForUpdate then marks skipped issues, and the summary methods
 * read the final statuses.
 */
package oracle.sysman.core.event.console.model.region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.DashboardListVOImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.ErrorInstance;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Region Model
 */
public class IssueListModel
{
  /**
   * Value for the all-categories choice in the category list, and the fallback returned by
   * getSelectedCategory; setSelectedCategory maps a blank selection to it.
   */
  private static final String ALL_CATEGORIES = "ALL";

  /**
   * Bitmap sent as p_category whenever no single category applies, that is when no bitmap was
   * stored or when the selection is ALL.
   */
  private static final int    ALL_CATEGORIES_BITMAP = 4095;

  // refresh modes for reloadData
  private static final int    REFRESH_CATEGORY      = 1;
  private static final int    REFRESH_SEVERITY      = 2;
  private static final int    REFRESH_RCASTAT       = 3;
  private static final int    REFRESH_PROBLEM_CHECK = 4;
  /**
   * REFRESH_NORMAL matches no case in reloadData's switch, so only the base filter values are
   * applied.
   */
  private static final int    REFRESH_NORMAL        = 5;
  
  // values for RCA Status selects.
  private final String        ALL_RCA_STATUS        = "2";
  private final String        RCA_NO_SYMPTOM        = "0";
  private final String        RCA_ONLY_RC           = "1";
  
  private static int          toReload              = 0;
  private String              mTargetName;
  private String              mTargetType;

  private String              mSubTargetType;

  /**
   * Internal name of the chosen category, or ALL; it decides whether getCategoryBitSet returns
   * mCategoryBitSet or the all-categories bitmap.
   */
  private String              mSelectedCategory;
  
  /**
   * Starts at ALL_RCA_STATUS, and getSelectedRCAStatus writes it back whenever the field has been
   * set to null or empty.
   */
  private String              mSelectedRCAStatus    = ALL_RCA_STATUS;

  /**
   * Held only for callers through its getter and setter; nothing in this model reads it.
   */
  private HashMap             mSearchCriteria;

  /**
   * Bitmap of the last category matched by setSelectedCategory; it keeps its value when a later
   * selection matches no category.
   */
  private Integer             mCategoryBitSet;

  // 500 means don't use it
  private Integer             mSeverity;

  /**
   * Availability filter parsed in initializeData, with the same 500 fallback as mSeverity for
   * blank or non-numeric input.
   */
  private Integer             mAvailability;
  
  /**
   * Rebuilt on each successful initializeData call and read by the region's dropdowns through the
   * getters.
   */
  private List<SelectItem>    mCategoryList;
  private List<SelectItem>    mRCAOptionsList;

  // 500 means don't check
  private Integer             isProblem             = 500;
  /**
   * Parsed from its page parameter in initializeData, falling back to 500 for blank or non-numeric
   * text, the same value isProblem starts with.
   */
  private Integer             isEscalated;

  private Logger                mLogger                      = Logger.getLogger(IssueListModel.class.getName());

  
  /**
   * Option lists keyed by attribute name, filled by initStaticModelData with the sys_priority and
   * sys_escalation_level entries.
   */
  private HashMap<String, List> mAttribOptions               = new HashMap<String, List>();
  private EventMetadataManager   eventMetadataManager         = EventMetadataManager.getInstance();

  // Bulk update issue attributes
  private HashMap<String, EventUpdateStatus> issuesToUpdate; // used during bulk update
  /**
   * Must be non-null before setIssuesToUpdate runs, because that method writes a false entry here
   * for every issue; setIssueUpdateStatus ignores calls while the map is null or empty.
   */
  private HashMap<String, Boolean>           issueUpdateStatus; // tells whether the attempt to update an issue is done or not
  /**
   * setResStatesForBulkUpdate clears and refills these lists instead of replacing them, so any
   * holder of a list sees the new contents.
   */
  private List<SelectItem>                   mIncidentResStatesForBulkUpdate;
  private List<SelectItem>                   mProblemResStatesForBulkUpdate;

  /**
   * Set from outside through setStatusUpdateMsgs and joined with newlines by
   * getFormattedStatusUpdateMsgs.
   */
  private List<String>                       mStatusUpdateMsgs; // status update messages
  private String                             mFormattedStatusUpdateMsgs;
  
  private static String                      SEPARATOR = "--------------------------";
  private static String                      NEW_LINE  = "\n";
  
  /**
   * Called on page load.
   * 
   * @param targetName
   * @param targetType
   * @param subTargetType
   * @return "notConfigured" if target name or type is missing, else "initDone".
   */
  public String initializeData(String targetName, String targetType, String subTargetType, 
                               String severity, String avail, String isProblemIn, String isEscalatedIn)
  {
    // The target fields are stored before they are checked, so even a call that returns
    // "notConfigured" overwrites the previous target.
    mTargetName = targetName;
    mTargetType = targetType;
    mSubTargetType = subTargetType;
    
    // A missing name or type returns before anything is parsed or built, leaving the filters and
    // option lists as they were, which is null on first use.
    if ( (mTargetName == null) || (mTargetType == null) ||
         (mTargetName.isEmpty()) || (mTargetType.isEmpty())) 
    {
      return "notConfigured";
    }
      
    // Each numeric parameter follows the same rule: null, empty or unparsable text becomes 500.
    // For example, severity "abc" gives 500, while "16" gives 16.
    if (isEscalatedIn == null || isEscalatedIn.isEmpty())
    {
      isEscalated = new Integer(500);
    }
    else
    {
      try 
      {
        isEscalated = Integer.parseInt(isEscalatedIn);
      }
      catch (NumberFormatException nfe) 
      {
        isEscalated = new Integer(500);
      }    
    }
    if (severity == null || severity.isEmpty())
    {
      mSeverity = new Integer(500);
    }
    else 
    {
      try 
      {
        mSeverity = Integer.parseInt(severity);
      }
      catch (NumberFormatException nfe) 
      {
        mSeverity = new Integer(500);
      }    
      
    }

    
    if (avail==null || avail.isEmpty()) 
    {
      mAvailability = new Integer(500);
    }
    else 
    {
      try 
      {
        mAvailability = Integer.parseInt(avail);
      }
      catch (NumberFormatException nfe) 
      {
        mAvailability = new Integer(500);
      }    
      
    }
    
    // The option lists read the execution context's locale and the event metadata, so they are
    // rebuilt on every successful initialisation.
    initCategoryList();
    initRCAOptionsList();
    initStaticModelData();
    
    return "initDone";
  }

  /**
   * @param pTargetName
   *          target Name for which the data list has to be shown
   */
  public void setTargetName(String pTargetName)
  {
    this.mTargetName = pTargetName;
  }

  /**
   * @return Returns the targetName for which the data list is shown
   */
  public String getTargetName()
  {
    return mTargetName;
  }

  /**
   * @param pTargetType
   *          target Type for which the data list has to be shown
   */
  public void setTargetType(String pTargetType)
  {
    this.mTargetType = pTargetType;
  }

  /**
   * @return returns targetType for which data list is shown
   */
  public String getTargetType()
  {
    return mTargetType;
  }

  /**
   * @param mSubTargetType
   *          the mSubTargetType to set
   */
  public void setSubTargetType(String mSubTargetType)
  {
    this.mSubTargetType = mSubTargetType;
  }

  /**
   * @return the mSubTargetType
   */
  public String getSubTargetType()
  {
    return mSubTargetType;
  }

  /**
   * Sets the search criteria.
   * 
   * @param pSearchCriteria
   */
  public void setSearchCriteria(HashMap pSearchCriteria)
  {
    this.mSearchCriteria = pSearchCriteria;
  }

  /**
   * @return returns search criteria.
   */
  public HashMap getSearchCriteria()
  {
    return mSearchCriteria;
  }

  /**
   * @return the mAvailability
   */
  public Integer getAvailability()
  {
    return mAvailability;
  }

  /**
   * @return the mSeverity
   */
  public Integer getSeverity()
  {
    return mSeverity;
  }

  /**
   * Returns the all-categories bitmap when no bitmap was stored, or when ALL is selected even
   * though an older bitmap is still held; otherwise it returns the stored bitmap.
   * mSelectedCategory is non-null whenever a bitmap exists, because only setSelectedCategory
   * stores one and it sets the name first.
   */
  public Integer getCategoryBitSet()
  {
    if (mCategoryBitSet == null || mSelectedCategory.equals(ALL_CATEGORIES))
      return new Integer(ALL_CATEGORIES_BITMAP);
    else
      return mCategoryBitSet;
  }

  /**
   * @return list of categories
   */
  public List<SelectItem> getCategoryList()
  {
    return mCategoryList;
  }
  
  /**
   * 
   * @return list of RCA Status options
   */
  public List<SelectItem> getRCAOptionsList()
  {
    return mRCAOptionsList;
  }

  /**
   * Stores the name first, then looks for the category with that internal name and keeps its
   * bitmap cast to int. A blank name becomes ALL. A name with no match keeps the name but leaves
   * the earlier bitmap in place. Example: choosing a category whose bitmap is 8 stores 8, and
   * getCategoryBitSet returns 8 until ALL is chosen.
   */
  public void setSelectedCategory(String pSelectedCategory)
  {
    mSelectedCategory = pSelectedCategory;

    if (mSelectedCategory != null && mSelectedCategory.trim().length() > 0)
    {
      List<EventCategory> catList = EventMetadataManager.getInstance().getCategories();
      for (EventCategory ct : catList)
      {
        if (ct.getInternalName().equals(mSelectedCategory))
        {
          long bm = ct.getBitmap();

          setCategoryBitSet(new Integer((int) bm));

          // Stops at the first match, so later categories with the same internal name are ignored.
          return;
        }
      }
    } else
    {
      mSelectedCategory = ALL_CATEGORIES;
    }
  }

  /**
   * Reports ALL for a null or empty selection without changing the field, unlike
   * getSelectedRCAStatus, which writes its default back.
   */
  public String getSelectedCategory()
  {
    if (mSelectedCategory == null || mSelectedCategory.isEmpty())
      return ALL_CATEGORIES;

    return mSelectedCategory;
  }
  
  public String getSelectedRCAStatus()
  {
    if ((mSelectedRCAStatus == null) || (mSelectedRCAStatus.isEmpty()))
    {
      mSelectedRCAStatus = ALL_RCA_STATUS;
    }
    return mSelectedRCAStatus;
  }

  public void setSelectedRCAStatus(String rcaStat)
  {
    mSelectedRCAStatus = rcaStat;
  }

  public Integer getSelectedProbStatus()
  {
    return isProblem;
  }

  /**
   * Writes the same field as setIsProblem, and getSelectedProbStatus reads the same value as
   * getIsProblem; reloadData sends that value as p_is_problem.
   */
  public void setselectedProblemCheck(Integer isProb)
  {
    this.isProblem = isProb;
  }
  
  public void refreshCategory(String category)
  {
    // Each refresh method fills only the argument its mode reads; the other arguments are null,
    // and reloadData's switch ignores them.
    reloadData(REFRESH_CATEGORY, category, null, null, null);

  }

  public void refreshRCAStatus(String rcaStat)
  {
    reloadData(REFRESH_RCASTAT, null, null, rcaStat, null);
  }
  
  public void refreshSeverity(String severity)
  {
    reloadData(REFRESH_SEVERITY, null, severity, null, null);
  }
    
  public void refreshProblemCheck(Integer isProb)
  {
    reloadData(REFRESH_PROBLEM_CHECK, null, null, null, isProb);
  }

  public void refreshData()
  {
    reloadData(REFRESH_NORMAL, null, null, null,null);
  }

  /**
   * Get Fatal Issue Count
   * @return fatal issues count
   */
  public int getFatalCount()
  {
    // Runs the page-definition method binding through EL and unboxes the result, so the binding
    // must return a non-null Integer; the other three counts work the same way with their own
    // bindings.
    return (Integer) AdfUtil.invokeEL("#{bindings.getFatalListCountForDashboard.execute}");
  }

  /**
   * Get Critical Issue Count
   * @return critical issues count
   */
  public int getCriticalCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getCriticalListCountForDashboard.execute}");
  }

  /**
   * Get Warning Issue Count
   * @return warning issues count
   */
  public int getWarningCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getWarningListCountForDashboard.execute}");
  }

  /**
   * Get Escalated/Owner Issue Count
   * @return escalated issues count
   */
  public int getEscalatedCount()
  {
    return (Integer) AdfUtil.invokeEL("#{bindings.getEscalatedListCountForDashboard.execute}");
  }
  

  
  /**
   * Rebuilds the dashboard query in three steps. First every stored filter is written as a named
   * where-clause parameter. Then the mode in reloadParam overwrites one of those parameters with
   * the passed-in value. Finally the view object is executed. The override is not stored in the
   * model fields, so a later refreshData sends the stored values again.
   */
  private void reloadData(int reloadParam, String category, String sevScope, String rcaScope, Integer problemCheck)
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    Object odc = bc.findDataControl("IncMgrAMDataControl");
    // Nothing happens when the current binding container has no IncMgrAMDataControl; the view
    // object comes from the application module that ConsoleUtil.getConsoleAM returns.
    if (odc != null)
    {
      IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
      DashboardListVOImpl vo = am.getDashboardListVO();
  
      // Apply the base filter values.
      String lTgtName = getTargetName();
      String lTgtType = getTargetType();
  
      Integer lCateg = getCategoryBitSet();
      Integer lAvail = getAvailability();
      Integer lSeverity = getSeverity();
      String  lRCAStat  = getSelectedRCAStatus();
      Integer lProblemCheck = getSelectedProbStatus();

      // Name and type are sent only when non-empty, and the other filters only when non-null, so a
      // skipped parameter keeps whatever value the view object already held.
      if (lTgtName != null && !lTgtName.isEmpty())
        vo.setNamedWhereClauseParam("p_target_name", lTgtName);
      
      if (lTgtType != null && !lTgtType.isEmpty())
        vo.setNamedWhereClauseParam("p_target_type", lTgtType);
      
      if (lSeverity != null)
        vo.setNamedWhereClauseParam("p_severity", lSeverity);
      
      if (lAvail != null)
        vo.setNamedWhereClauseParam("p_availability", lAvail);

      if (lRCAStat != null)
        vo.setNamedWhereClauseParam("p_rca_status", lRCAStat);

      if (lProblemCheck != null)
      vo.setNamedWhereClauseParam("p_is_problem", lProblemCheck);
      
      // Both branches keep the number unchanged, so this block only rebuilds p_category as a new
      // Integer. getCategoryBitSet never returns null, so the category parameter is always set
      // here.
      long lCatBitMap = ALL_CATEGORIES_BITMAP;
  
      if (lCateg != null)
      {
        if (ALL_CATEGORIES_BITMAP == lCateg.intValue())
          lCatBitMap = ALL_CATEGORIES_BITMAP;
        else
        {
          // The stored value is already the numeric bitmap of the selected category.
          lCatBitMap = lCateg.longValue();
        }
        int intCat = (int) lCatBitMap;
  
        lCateg = new Integer(intCat);
      }
  
      vo.setNamedWhereClauseParam("p_category", lCateg);
  
      // Apply secondary selections as well.
      switch (reloadParam)
      {
      // An ALL choice sends the all-categories bitmap. Any other name is looked up, and a name
      // with no matching category sends 0. The value is passed as an oracle.jbo.domain.Number
      // rather than an Integer.
      case REFRESH_CATEGORY:
      {
        long cat = 0;
        if (ALL_CATEGORIES.equals(category))
        {
          cat = ALL_CATEGORIES_BITMAP;
        } else
        {
          cat = getCategoryBitMap(category);
        }
  
        oracle.jbo.domain.Number numCateg = new oracle.jbo.domain.Number(cat);
  
        vo.setNamedWhereClauseParam("p_category", numCateg);
      }
        break;
        
      case REFRESH_SEVERITY:
        // The severity override is sent as the raw string passed in; it is not parsed the way
        // mSeverity is.
        vo.setNamedWhereClauseParam("p_severity", sevScope);
        break;
  
      case REFRESH_RCASTAT:
      {
        vo.setNamedWhereClauseParam("p_rca_status", rcaScope);
      }
        break;
      // As the last case, it needs no break.
      case REFRESH_PROBLEM_CHECK:
        vo.setNamedWhereClauseParam("p_is_problem", problemCheck);
  
      }
      // None of the parameter values set above affect the list until this query runs.
      vo.executeQuery();
    }
  }
  
  /**
   * List of options valid for RCA Status dropdown
   * @return mRCAOptionsList
   */
  private List<SelectItem> initRCAOptionsList()
  {
    // Each call replaces the previous list. The three options keep a fixed order (no symptom, only
    // root cause, all), with labels from the locale's resource bundle; ResourceBundle.getString
    // throws MissingResourceException when a key is absent.
    mRCAOptionsList = new ArrayList<SelectItem>();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rgnrb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", locale);

    SelectItem noSymptom = new SelectItem();
    noSymptom.setLabel(rgnrb.getString("RCA_STS_OPT_NO_SYMPTOM"));
    noSymptom.setValue(RCA_NO_SYMPTOM);
    mRCAOptionsList.add(noSymptom);
    
    SelectItem onlyRC = new SelectItem();
    onlyRC.setLabel(rgnrb.getString("RCA_STS_OPT_ONLY_RC"));
    onlyRC.setValue(RCA_ONLY_RC);
    mRCAOptionsList.add(onlyRC);

    SelectItem all = new SelectItem();
    all.setLabel(rgnrb.getString("RCA_STS_OPT_ALL"));
    all.setValue(ALL_RCA_STATUS);
    mRCAOptionsList.add(all);
    
    return mRCAOptionsList;
  }

  /**
   * List of categories available
   * @return mCategoryList
   */
  private List<SelectItem> initCategoryList()
  {
    // Starts with an ALL entry and adds one entry per event category, showing the localized label
    // and using the internal name as the value that setSelectedCategory later matches.
    mCategoryList = new ArrayList<SelectItem>();
    
    List<EventCategory> cats = EventMetadataManager.getInstance().getCategories();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    
    SelectItem allCats = new SelectItem();
    ResourceBundle rgnrb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", locale);

    allCats.setLabel(rgnrb.getString("EVT_ALL_CATEGORIES"));
    allCats.setValue(ALL_CATEGORIES);
    mCategoryList.add(allCats);
    
    for (EventCategory cat : cats)
    {
      SelectItem sel = new SelectItem();
      sel.setLabel(cat.getLocalizedLabel(locale));
      sel.setValue(cat.getInternalName());
    
      mCategoryList.add(sel);    
    }

    // Sort categories by label, ignoring case.
    Collections.sort(mCategoryList, new Comparator<SelectItem>()
    {
      @Override
      public int compare(SelectItem o1, SelectItem o2)
      {
        return o1.getLabel().compareToIgnoreCase(o2.getLabel());
      }
    });
    
    return mCategoryList;
  }

  /**
   * Linear search by internal name that returns the first match's bitmap, or 0 when nothing
   * matches, for example for a null or unknown name.
   */
  private long getCategoryBitMap(String categoryName)
  {
    long bitMap = 0;
    List<EventCategory> catList = EventMetadataManager.getInstance().getCategories();
    for (EventCategory ct : catList)
    {
      if (ct.getInternalName().equals(categoryName))
      {
        bitMap = ct.getBitmap();
        break;
      }
    }

    return bitMap;
  }

  /**
   * @param pCategoryBitSet
   *          the mCategoryBitSet to set
   */
  private void setCategoryBitSet(Integer pCategoryBitSet)
  {
    this.mCategoryBitSet = pCategoryBitSet;
  }

  /**
   * @param pSeverity
   *          the mSeverity to set
   */
  public void setSeverity(Integer pSeverity)
  {
    this.mSeverity = pSeverity;
  }

  /**
   * @param pAvailability
   *          the mAvailability to set
   */
  public void setAvailability(Integer pAvailability)
  {
    this.mAvailability = pAvailability;
  }

  public void setIsProblem(Integer isProblem)
  {
    this.isProblem = isProblem;
  }  

  public Integer getIsProblem()
  {
    return isProblem;
  }

  public void setIsEscalated(Integer isEscalated)
  {
    this.isEscalated = isEscalated;
  }  

  public Integer getIsEscalated()
  {
    return isEscalated;
  }
  
  /**
   * Sets the map of issues to update read from the command when a 
   * bulk update invocation is requested by the user.
   * @param issues list of issues to update
   */
  public void setIssuesToUpdate(List<IssueSummary> issues)
  {
    // A null or empty list returns early and keeps the previous maps, so an empty selection cannot
    // clear an earlier bulk update.
    if (issues == null || issues.isEmpty())
    {
      return;
    }
    issuesToUpdate = new HashMap<String, EventUpdateStatus>();
    
    for (IssueSummary issue : issues)
    {
      // Issues that share an issue number collapse into one entry, and the last one in the list
      // wins in both maps.
      String key = issue.getIssueNum();
      
      EventUpdateStatus status = new EventUpdateStatus(issue, Status.UNKNOWN, null);
      // issues to update before any preprocessing, errors, etc. defaults to UNKNOWN
      
      issuesToUpdate.put(key, status);
      issueUpdateStatus.put(key, false); // set all updates as not yet done
    }
  }

  /**
   * @return map of issues to update, keyed by issue number
   */
  public HashMap<String, EventUpdateStatus> getIssuesToUpdate()
  {
    return issuesToUpdate;
  }

  /**
   * Sets status for particular issue update for that issue.
   * @param key
   * @param status
   */
  public void setIssueToUpdate(String key, EventUpdateStatus status)
  {
    // Ignored while no bulk update is loaded; otherwise any key is accepted, including one that is
    // not among the selected issues.
    if (issuesToUpdate == null || issuesToUpdate.isEmpty())
    {
      return;
    }
    
    issuesToUpdate.put(key, status);
  }

  /**
   * Sets status of update for a particular issue, indexed by the issue number.
   * @param key
   * @param status
   */
  public void setIssueUpdateStatus(String key, Boolean status)
  {
    // Same guard as setIssueToUpdate: an empty done map cannot be filled through this method, only
    // through setIssuesToUpdate or setIssuesUpdateStatus.
    if (issueUpdateStatus == null || issueUpdateStatus.isEmpty())
    {
      return;
    }
    
    issueUpdateStatus.put(key, status);
  }

  /**
   * returns true if all issues have been processed, else false.
   * @return boolean
   */
  public boolean isAllDone()
  {
    // Returns false when there is nothing to track, and true only when every entry is true.
    // Example: {A=true, B=false} reaches B's false value and yields false, while {A=true, B=true}
    // yields true.
    boolean allDone = false;
    if (issueUpdateStatus == null || issueUpdateStatus.size() <= 0)
    {
      return allDone;
    }
    
    allDone = true; // default to conclusion of done, and rule it out.
    Iterator<String> issueKeys = issueUpdateStatus.keySet().iterator();
    while (issueKeys.hasNext())
    {
      String key = issueKeys.next();
      boolean intermediate = issueUpdateStatus.get(key);
      if (!intermediate)
      {
        allDone = false;
        break;
      }
    }    
    
    return allDone;
  }

  /**
   * set done/not yet done info for each of the issues to update.
   * @param issueUpdateStatus
   */
  public void setIssuesUpdateStatus(HashMap<String, Boolean> issueUpdateStatus)
  {
    // Keeps the caller's map itself, so later changes made here and in setIssuesToUpdate are
    // visible to the caller.
    this.issueUpdateStatus = issueUpdateStatus;
  }
  
  /**
   * Returns done/not yet done info for each of the issues..
   * @return issueUpdateStatus
   */
  public HashMap<String, Boolean> getIssuesUpdateStatus()
  {
    return issueUpdateStatus;
  }

  public List<SelectItem> getProblemResStatesForBulkUpdate()
  {
    return mProblemResStatesForBulkUpdate;
  }

  public List<SelectItem> getResStatesForBulkUpdate()
  {
    return mIncidentResStatesForBulkUpdate;
  }

  /**
   * Fills the attribute option map and the bulk-update resolution states; each call overwrites the
   * entries for the same attribute names.
   */
  private void initStaticModelData()
  {
    // Get Priorities
    mAttribOptions.put("sys_priority", ConsoleUtil.initAllPriorities());
    
    // get escalation values
    mAttribOptions.put("sys_escalation_level", ConsoleUtil.getAllEscLevels());
    // get initial set of resolution states

    setResStatesForBulkUpdate();
  }

  /**
   * Builds the incident and problem resolution states offered for bulk
   * update, leaving out new and closed.
   */
  public void setResStatesForBulkUpdate()
  {
    Locale locale                           = EMExecutionContext.getExecutionContext().getLocale();
    EventMetadataManager eMetaMgr           = EventMetadataManager.getInstance();
    
    // Clearing the existing lists instead of creating new ones keeps the references handed out by
    // the getters valid.
    if (mIncidentResStatesForBulkUpdate == null)
    {
      mIncidentResStatesForBulkUpdate = new ArrayList<SelectItem>();
    }
    else
    {
      mIncidentResStatesForBulkUpdate.clear();
    }

    if (mProblemResStatesForBulkUpdate == null)
    {
      mProblemResStatesForBulkUpdate = new ArrayList<SelectItem>();
    }
    else
    {
      mProblemResStatesForBulkUpdate.clear();
    }
    
    List<ResolutionState> allRsInc = eMetaMgr.getIncidentResolutionStates();
    List<ResolutionState> allRsPbm = eMetaMgr.getProblemResolutionStates();
    
    // Incident and problem states are filtered the same way: the values "closed" and "new" are
    // dropped, and each remaining state becomes an item with its value and locale label.
    for (ResolutionState rsInc : allRsInc)
    {
      String rsVal = rsInc.getValue();
      
      /* These can never come up as update values - INCIDENT or PROBLEM */
      if ("closed".equals(rsVal) || "new".equals(rsVal))
        continue;

      mIncidentResStatesForBulkUpdate.add(new SelectItem(rsVal, rsInc.getLabel(locale)));    
    }

    for (ResolutionState rsPbm : allRsPbm)
    {
      String rsVal = rsPbm.getValue();
      
      if ("closed".equals(rsVal) || "new".equals(rsVal))
        continue;
      
      mProblemResStatesForBulkUpdate.add(new SelectItem(rsVal, rsPbm.getLabel(locale)));    
    }
  }
  
  public HashMap<String, List> getAttribOptions()
  {
    return mAttribOptions;
  }

  public List<String> getStatusUpdateMsgs()
  {
    return mStatusUpdateMsgs;
  }

  public void setStatusUpdateMsgs(List<String> statusUpdateMsgs)
  {
    this.mStatusUpdateMsgs = statusUpdateMsgs;
  }
  
  /**
   * Parses the issue update status to compose a formatted issue update analysis message.
   * @return
   */
  public String getFormattedIssueUpdateAnalysis()
  {
    // Collects every skipped issue, grouped by error code. It then builds either a single success
    // message or a set of lines: a skip header, and for each code its reason message followed by
    // one summary line per issue. issuesToUpdate must be loaded, because it is iterated without a
    // null check.
    boolean allCanBeUpdated = true;
    String formattedMsg     = null;
    
    List<String> msgs = new ArrayList<String>();
    
    Iterator procIssueIter = issuesToUpdate.values().iterator();
    HashMap<String, List<EventUpdateStatus>> skippedMsgs = new HashMap<String, List<EventUpdateStatus>>();
    List<EventUpdateStatus> skippedStatus = new ArrayList<EventUpdateStatus>();
    while (procIssueIter.hasNext())
    {
      EventUpdateStatus currIssueStatus = (EventUpdateStatus) procIssueIter.next();
      IssueSummary currIssue            = currIssueStatus.getIssue();
      Status currStatus                 = currIssueStatus.getStatus();
      
      // Only UPDATE_SKIPPED counts here; issues with any other status do not change the result.
      if (currStatus.equals(Status.UPDATE_SKIPPED))
      {
        allCanBeUpdated = false;
        String errCode  = Integer.toString(currIssueStatus.getErrCode());
        
        // The group list is reused for a known code and created for a new one; the put that
        // follows is needed only for a new list and is harmless for an existing one.
        if (skippedMsgs.containsKey(errCode))
        {
          skippedStatus = skippedMsgs.get(errCode);
          if (!skippedStatus.contains(currIssueStatus))
          {
            skippedStatus.add(currIssueStatus);
          }
        }
        else
        {
          skippedStatus = new ArrayList<EventUpdateStatus>();
          skippedStatus.add(currIssueStatus);
        }
        skippedMsgs.put(errCode, skippedStatus);
      }
    }
    // Example: two issues skipped with -102 and one with -100 form two groups. msgs then holds the
    // skip header, the closed reason, two issue lines, the acknowledged reason and one issue line.
    // The groups come in HashMap order, which is not fixed.
    if (allCanBeUpdated)
    {
      formattedMsg = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SUCCESS");
    }
    else
    {
      // handle errors for display    
      Iterator errorKeys = skippedMsgs.keySet().iterator();
      String numSkip = Integer.toString(skippedMsgs.size());
      String[] numSkipMsg = { numSkip };

      String valdnErr = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SKIP");
      msgs.add(valdnErr);
      
      while (errorKeys.hasNext())
      {
        // Codes are stored as strings, so each is parsed back to int to choose the reason message;
        // a code that fails to parse is logged, and its group is left out.
        String strCode = (String) errorKeys.next();
        
        /*
         * Add the reason message for this error code,
         * followed by the issues skipped for it.
         */
        String errNlsId = null;
        try {
          int errCode = Integer.parseInt(strCode);
          // Each code here matches one that checkValidityForUpdate assigns: -100 already
          // acknowledged, -101 auto-clear, -102 closed, -105 ADR incident, and -106 event of an
          // ADR incident.
          switch (errCode)
          {
            case -106:
              errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_EVT_INC";
              break;
              
            case -105:
              errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ADR_INC";
              break;
              
            case -102:
              errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_CLOSED";
              break;
              
            case -101:
              errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_AUTO_CLEAR";
              break;
              
            case -100:
              errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ACK";
              break;
          }
          
          msgs.add(ConsoleUtil.getUiMessage(errNlsId));
          appendIssueMsgsForErrCode(msgs, skippedMsgs, strCode);
        }
        catch (NumberFormatException nfe)
        {
          mLogger.warning("Invalid error code "+strCode+" for issue update", nfe);
        }
      }
      // UIUtils.getFormattedMsg joins the lines using a newline separator.
      formattedMsg = UIUtils.getFormattedMsg(msgs, NEW_LINE);
    }
    return formattedMsg;
  }
  
  /**
   * Appends affected issues for a particular error code to the error message array
   * @param msgs
   * @param skippedMsgs
   * @param errorCode
   */
  private void appendIssueMsgsForErrCode(List<String> msgs, HashMap<String, List<EventUpdateStatus>> skippedMsgs, String errorCode)
  {
    // The code must be a key of skippedMsgs; the caller passes keys taken from that map's own key
    // set.
    List<EventUpdateStatus> errors = skippedMsgs.get(errorCode);
    for (EventUpdateStatus issueStatus : errors)
    {
      msgs.add(getHighLevelSummaryForDisplay(issueStatus.getIssue()));
    }
  }
  
  /**
   * 
   * @param issue
   * @return high level display summary
   */
  private String getHighLevelSummaryForDisplay(IssueSummary issue)
  {
    // Picks a message key from the issue type (1 incident, 2 problem, 3 event) and from whether
    // the issue is target-based. Target-based keys take the target name as an extra argument, and
    // event keys leave out the issue number. Any other type returns null.
    if (issue == null)
    {
      return null;
    }
    String formattedMsg = null;
    int issueType       = issue.getIssueType();
    String issNum       = issue.getIssueNum();
    String issMsg       = issue.getLocalizedMsg();
    // The target is read only for target-based issues; otherwise it is an empty string that the
    // no-target keys never use.
    String issTgt       = (issue.isTargetBased() ? issue.getTargetName() : "");
    String[] issueParamsWithTgt = { issNum, issMsg, issTgt };
    String[] issueParamsNoTgt   = { issNum, issMsg };
    
    String nlsid = "INC_WITH_TGT";
    switch (issueType)
    {
    case 1: // incident
      if (issue.isTargetBased())
      {
        nlsid = "INC_WITH_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);      
      }
      else 
      {
        nlsid = "INC_NO_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);      
      }
      break;
        
    case 2: // problem
      if (issue.isTargetBased())
      { 
        nlsid = "PBM_WITH_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);      
      }
      else
      {
        nlsid = "PBM_NO_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);      
      }
      break;
      
    case 3: // event
      if (issue.isTargetBased())
      {
        nlsid = "EVT_WITH_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[] { issMsg, issTgt });      
      }
      else
      {
        formattedMsg = ConsoleUtil.getUiMessage("EVT_NO_TGT", new String[] { issMsg });      
      }
      break;
    }
    
    return formattedMsg;
  }
  
  /**
   * Checks each issue (incident, problem and event) for whether it can be updated by the given command.
   * Issues that cannot be updated, e.g. closed issues on "Clear" or already acknowledged issues on
   * "Acknowledge", are marked as skipped with the matching error code.
   * @param commandName
   * @return
   */
  public List<EventUpdateStatus> checkValidityForUpdate(String commandName)
  {
    // Decides for each issue, before any update, whether the command can apply, using only the
    // issue's own flags. Every map entry is replaced with a new EventUpdateStatus, and the same
    // objects are returned in map iteration order.
    Status status             = Status.UPDATE_ERROR;
    List<EventUpdateStatus> allStatus = new ArrayList<EventUpdateStatus>();
    boolean hasAtLeastOneError = false;
    List<ErrorInstance> allErrors = new ArrayList<ErrorInstance>();
    
    // Replacing the value of an existing key inside the keySet loop is not a structural change, so
    // the iterator stays valid.
    Iterator iter = issuesToUpdate.keySet().iterator();
    while (iter.hasNext())
    {
      String key               = (String) iter.next();
      EventUpdateStatus oneEus = issuesToUpdate.get(key);
      IssueSummary currIssue   = oneEus.getIssue();
      ErrorInstance error      = null;
      EventUpdateStatus eus    = new EventUpdateStatus(currIssue, Status.UNKNOWN, null);
      
      String currIssId         = currIssue.getIssueNum();
      int currIssType          = currIssue.getIssueType();
      
      String preProcMsgDetail  = "";
      ExceptionMessage exMsg   = null;
      int errCode              = 0;
      boolean toBeSkipped      = false;
            
      /**
       * First, perform pre-processing like conditions to be satisfied before updating of issues 
       */
      if ("BULK_ISSUE_CLEAR".equals(commandName))
      {
        // For clear, the rules are checked in order and only the first match applies: closed
        // (-102), then auto-clear (-101), then an ADR incident or event (-105 or -106). A problem
        // is never skipped by the ADR rule, because the outer test excludes type 2.
        if (!currIssue.isOpen())
        {
          errCode        = -102;
          toBeSkipped    = true;
          // The closed message uses getIssueId, while the other messages built here use the issue
          // number.
          exMsg          = getIssueClosedMessage(currIssue);

        }
        else if (currIssue.isAutoClear())
        {
          switch (currIssType)
          {
            case 1: // incident
              preProcMsgDetail += "Incident ID : " + currIssId + " cannot be manually cleared.\n";
              break;
            case 2: // problem
              preProcMsgDetail += "Problem ID : " + currIssId + " cannot be manually cleared.\n";
              break;
            case 3: // event
              preProcMsgDetail += "Event cannot be manually cleared.\n";
              break;
          }
          errCode = -101;
          toBeSkipped = true;
          
          exMsg = new ExceptionMessage(preProcMsgDetail);
        }
        else if (currIssue.getIssueType() != 2 && currIssue.isADRIssue())
        {
          // ADR can be cleared only at the problem level
          if (currIssType == 2)
          {
          }
          else 
          {
            switch (currIssType)
            {
            case 1: // incident
              preProcMsgDetail += "ADR incident ID : " + currIssId + " can not be cleared manually." +
                " Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
              errCode = -105;
              break;
        
            case 3: // event
              preProcMsgDetail += "Event for ADR incident cannot be cleared manually." +
                " Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
              errCode = -106;
              break;
            }
            toBeSkipped = true;
            exMsg = new ExceptionMessage(preProcMsgDetail);
          }
        }
      }
      
      // Acknowledge has a single rule: an issue that is already acknowledged is skipped with -100.
      // Events have no case in the switch, so their detail text stays empty, but they are still
      // skipped.
      if ("BULK_ACKNOWLEDGE".equals(commandName))
      {
        if (currIssue.isAcknowledged())
        {
          switch (currIssue.getIssueType())
          {
            case 1: // incident
              preProcMsgDetail += "Incident ID : " + currIssId + " is already acknowledged.\n";
              break;
            case 2: // problem
              preProcMsgDetail += "Problem ID : " + currIssId + " is already acknowledged.\n";
              break;
          }
          errCode     = -100;
          toBeSkipped = true;
          exMsg       = new ExceptionMessage(preProcMsgDetail);
        }
      }
        
      // A skipped issue is marked done at once in the done map, so isAllDone does not wait for it,
      // and its error code and message go into the new status. Every other issue becomes
      // UPDATE_TO_BE_DONE, and its done flag is left unchanged.
      Status validStatus = toBeSkipped ? Status.UPDATE_SKIPPED : Status.UPDATE_TO_BE_DONE;
      if (toBeSkipped)
      {
        ErrorInstance err = new ErrorInstance(currIssue.getIssueId(), errCode, exMsg);
        allErrors.add(err);
        hasAtLeastOneError = true;
        eus = new EventUpdateStatus(currIssue, validStatus, errCode, exMsg);
        setIssueUpdateStatus(key, true);
      }
      else 
      {
        eus = new EventUpdateStatus(currIssue, Status.UPDATE_TO_BE_DONE, null);
      }
      
      issuesToUpdate.put(key, eus);
      allStatus.add(eus);
    }
    
    return allStatus;
  }

  /**
   * Gets displayable messages for issue closed error.
   * @param issue
   * @return message for "issue is closed" error
   */
  private ExceptionMessage getIssueClosedMessage(IssueSummary issue)
  {
    // Builds the closed-issue text according to type, and an unknown type gives an empty message.
    // Example: an incident with ID 42 gives "Incident ID : 42 cannot be updated, as it is closed."
    String preProcMsgDetail = "";
    
    String id = issue.getIssueId();
    switch (issue.getIssueType())
    {
      case 1: // incident
        preProcMsgDetail += "Incident ID : " + id + " cannot be updated, as it is closed.";
        break;
      case 2: // problem
        preProcMsgDetail += "Problem ID : " + id + " cannot be updated, as it is closed.";
        break;
      case 3: // event
        preProcMsgDetail += "Event cannot be updated, as it is closed.";
        break;
    }

    return new ExceptionMessage(preProcMsgDetail);
  }

  /**
   * Gets status messages for each issue update 
   * @param issueStatus
   * @return formatted issue status message
   */
  public String getStatusMessage(EventUpdateStatus issueStatus, String commandName)
  {
    // Only UPDATE_SUCCESS produces the success text. Every other status, skipped and to-be-done
    // included, goes to getFormattedErrorMessage, which returns null when no exception is
    // attached.
    if (issueStatus == null)
    {
      return null;
    }
    String formattedMsg    = null;
    IssueSummary issue     = issueStatus.getIssue();

    if (issueStatus.getStatus() == Status.UPDATE_SUCCESS)
    {
      formattedMsg = UIUtils.getSuccessUpdateMessage(commandName, issue);
    }
    else 
    {
      formattedMsg = getFormattedErrorMessage(issueStatus);
    }
    
    return formattedMsg;
  }
  
  /**
   * Gets formatted error message when a update fails
   * @param eus
   * @return formatted error message
   */
  private String getFormattedErrorMessage(EventUpdateStatus eus)
  {
    // Returns null unless both the issue and its exception are present. The result is the per-type
    // headline, then a newline and a tab, then the exception's localized message. For example, an
    // incident with a target gets the ERR_UPD_ONE_INC text on one line and the indented exception
    // text on the next.
    if (eus == null)
    {
      return null;
    }
    
    IssueSummary issue               = eus.getIssue();
    EventManagerException eme        = eus.getException();

    if (issue == null || eme == null)
    {
      return null;
    }
    
    String formattedMsg = null;
    int issueType            = issue.getIssueType();
    String issNum            = issue.getIssueNum();
    String issMsg            = issue.getLocalizedMsg();
    // Unlike getHighLevelSummaryForDisplay, this reads the target name even for issues without a
    // target, but only the target-based keys use it.
    String issTgt            = issue.getTargetName();
    String[] issueParamsWithTgt = { issNum, issMsg, issTgt };
    String[] issueParamsNoTgt   = { issNum, issMsg };
    
    String nlsid = "ERR_UPD_ONE_INC";
    switch (issueType)
    {
    case 1: // incident
      if (issue.isTargetBased())
      {
        nlsid = "ERR_UPD_ONE_INC";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);      
      }
      else 
      {
        nlsid = "ERR_UPD_ONE_INC_NO_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);      
      }
      break;
        
    case 2: // problem
      if (issue.isTargetBased())
      { 
        nlsid = "ERR_UPD_ONE_PBM";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);      
      }
      else
      {
        nlsid = "ERR_UPD_ONE_PBM_NO_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);      
      }
      break;
      
    case 3: // event
      if (issue.isTargetBased())
      {
        nlsid = "ERR_UPD_ONE_EVT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[] { issMsg, issTgt });      
      }
      else
      {
        nlsid = "ERR_UPD_ONE_EVT_NO_TGT";
        formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[] { issMsg });      
      }
      break;
    }
    
    // The concatenation turns a null message from an unknown issue type into the text "null".
    return formattedMsg + NEW_LINE + "\t" + eme.getLocalizedMessage();
  }
  
  /**
   * Formats map issue-error of all issues that failed the update
   * @return formatted error report for bulk update 
   */
  public String getFormattedBulkUpdateSummaryOfErrors()
  {
    // Joins the error lines with newlines; getBulkUpdateSummaryOfErrors returns null when no
    // update is loaded, and that null is passed on unchanged.
    return UIUtils.getFormattedMsg(getBulkUpdateSummaryOfErrors(), NEW_LINE);
  }
  
  /**
   * Gets list of error messages from all issues failing the update for its own reasons
   * @return List of summary of different errors of the bulk operation.
   */
  public List<String> getBulkUpdateSummaryOfErrors()
  {
    // Returns null when no bulk update is loaded. Only UPDATE_ERROR entries are reported, each
    // through getFormattedErrorMessage; skipped and unprocessed issues are left out. With no
    // errors the list holds only the NO_ERR message, so it is never empty.
    if (issuesToUpdate == null || issuesToUpdate.isEmpty())
    {
      return null;
    }
    
    List<String> messages = new ArrayList<String>();
    
    int numUpdFailed      = 0; 
    
    Iterator iter = issuesToUpdate.keySet().iterator();
    while (iter.hasNext())
    {
      String key               = (String) iter.next();
      EventUpdateStatus oneEus = issuesToUpdate.get(key);
      Status currStatus        = oneEus.getStatus();
      
      if (currStatus.equals(Status.UPDATE_ERROR))
      {
        messages.add(getFormattedErrorMessage(oneEus));
        numUpdFailed++;
      }
    }
    
    if (numUpdFailed == 0)
    {
      messages.add(ConsoleUtil.getUiMessage("NO_ERR"));
    }
    
    return messages;  
  }

  /**
   * Gets final bulk operation execution summary
   * @return List of success/ error/ skipped/ not processed count messages.
   */
  public List<String> getIssueUpdateSummaryMessages()
  {
    // Returns null when no update is loaded. Each status falls into one of four counts, and the
    // final else counts UPDATE_ERROR together with any status not named before it.
    if (issuesToUpdate == null || issuesToUpdate.isEmpty())
    {
      return null;
    }
    
    List<String> messages = new ArrayList<String>();
    
    String okMsg = null;
    String errMsg = null;
    String skippedMsg = null;
    
    int numToUpdate       = issuesToUpdate.size();
    int numUpdSuccess     = 0;
    int numUpdFailed      = 0; 
    int numUpdSkipped     = 0;
    int numUpdNotProcessed = 0;
    
    Iterator iter = issuesToUpdate.keySet().iterator();
    while (iter.hasNext())
    {
      String key               = (String) iter.next();
      EventUpdateStatus oneEus = issuesToUpdate.get(key);
      Status currStatus        = oneEus.getStatus();
      
      if (currStatus.equals(Status.UPDATE_SUCCESS))
      {
        numUpdSuccess++;
      }
      else if (currStatus.equals(Status.UPDATE_SKIPPED))
      {
        numUpdSkipped++;
      }
      else if (currStatus.equals(Status.UNKNOWN) || currStatus.equals(Status.UPDATE_TO_BE_DONE))
      {
        numUpdNotProcessed++;
      }
      else 
      {
        numUpdFailed++;
      }
    }
    
    // The success line is always present; the other lines appear only when their count is above
    // zero, each paired with the total selected. Example: five issues with three successes, one
    // skipped and one UPDATE_TO_BE_DONE give lines for 3 of 5 succeeded, 1 of 5 skipped and 1 of 5
    // not processed, and no error line.
    String numSel = Integer.toString(numToUpdate);
    okMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SUCCESS", 
                          new String[] {numUpdSuccess+"", numSel});
    messages.add(okMsg);
    
    if (numUpdFailed > 0)
    {
      errMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_ERROR", 
                        new String[] {Integer.toString(numUpdFailed), numSel});
      messages.add(errMsg);
    }
    
    if (numUpdSkipped > 0)
    {
      skippedMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SKIPPED", 
                                new String[] {Integer.toString(numUpdSkipped), numSel});
      messages.add(skippedMsg);
    }
    
    if (numUpdNotProcessed > 0)
    {
      String notProcMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_NOT_PROCESSED", 
                                new String[] {Integer.toString(numUpdNotProcessed), numSel});
      messages.add(notProcMsg);
    }
    
    return messages;
  }
  
  /**
   * Gets formatted information (messages) for the status of issues in bulk update.
   * @return
   */
  public String getFormattedStatusUpdateMsgs()
  {
    // Joins the messages supplied through setStatusUpdateMsgs with newlines; this model never
    // fills that list itself.
    return UIUtils.getFormattedMsg(getStatusUpdateMsgs(), NEW_LINE);
  }

}

/*
 * Holds the display and edit state of one incident or problem for the console UI. Subclasses fill
 * the protected fields through the setters, and pages read them through getters and boolean flags.
 * init must run first, because it sets the locale and the runbook settings that later calls read.
 * For editing, prepareDataForEdit builds the choice lists and saves a snapshot, and
 * editWorkflowAttributes then sends only the fields that differ from it, plus any comment, to the
 * shared EventUpdateManager. Runbook data is fetched lazily over REST and cached, and the tab
 * refresh flags clear themselves when read.
 */
package oracle.sysman.core.event.console.model;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;
import javax.ws.rs.core.MultivaluedMap;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.app.runbooks.RelevantRunbookCollection;
import oracle.sysman.core.app.runbooks.RelevantRunbookSummary;
import oracle.sysman.core.app.runbooks.RunbookSessionCollection;
import oracle.sysman.core.app.runbooks.RunbookSessionSummary;
import oracle.sysman.core.app.runbooks.RunbooksRestServiceClient;
import oracle.sysman.core.common.events.Annotation;
import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.Priority;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.IssuePermission;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueIdInstance;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 * 
 * A class that holds issue attributes - used primarily in the UI code
 */
public abstract class IssueDetail
{
  public static final String       DEFAULT_REGION_TF                  = "";

  // variables for RunbookFeatureEnablement
  protected static Boolean mRunbookFeatureEnabled = false;
  /**
   * Page-driven toggle; only its setter and getter touch it.
   */
  protected Boolean mshowRunbookSessionFulllist = false;

  // Variables to store number of Runbook's and RecommendRunbook's list in collection so that we setup component table
  protected int mshowRunbookSessionlistCount = 0;
  protected int mshowRelevantRunbooklistCount = 0;
  
  // VARIABLES

  protected int                    mRelevantRunbookLimit = 3;

  /**
   * The issue ID exactly as passed to setIssueID, not trimmed. It is used in runbook queries and
   * links.
   */
  protected String                 mIssueID;

  /**
   * Trimmed copy of the issue ID. It is passed to the update manager for comments and appears in
   * log messages.
   */
  protected String                 mInternalIssueID;

  protected String                 mTargetName;

  protected String                 mTargetType;

  protected String                 mTargetTypeLabel;

  /**
   * Resolution state, priority and escalation level are kept as text so they match the SelectItem
   * values built in prepareDataForEdit. Priority and escalation hold integer text such as "2".
   */
  protected String                 mResState;

  protected String                 mPriority;

  protected String                 mMessage;

  protected String                 mEscLevel;

  protected boolean                mIsAck               = false;

  protected String                 mOwner;

  protected String                 mCreatedOn;

  protected String                 mLastUpdatedOn;
  
  protected String                 mReportedDateInLong;

  protected String                 mLastComment;
  
  /**
   * Passed to the update manager when comments are added. It also decides whether the
   * start-session runbook link is shown.
   */
  protected boolean				   mOpen;
  
  // The below attribute is stored for evaluation of other dates. Do not use for data display. 
  protected Date                   mLastUpdatedDate;

  /**
   * Set only through setClosedDate, which also fills the formatted copy.
   */
  protected Date                   mClosedDate;

  protected String                 mCategoryLabel;

  protected boolean                mIsADRAware;

  protected boolean                mIsGuidedReslnShown;

  protected String                 mSearchPhrase;

  protected String                 mActualSearchPhrase  = "";               // EMDB Filtered search phrase, if available, else the original search phrase

  protected String                 mDisplayTZ;

  /**
   * Set by init from getLocale. Closed-date formatting and suppression labels read it, so they see
   * null until init has run.
   */
  protected Locale                 mLocale;

  private String                   mSeverityLabel;
  
  protected int                    mTotalAssocEntityCount;

  protected int                    mVisibleAssocEntityCount;

  protected boolean                mCanViewAllAssocEntities;

  protected boolean                mDisplaySource;

  protected boolean                mDisplayMultipleSourceInfo;

  protected boolean                mDisplayTargetInfo;

  protected boolean                mDisplayMultipleTargetInfo;

  /**
   * Privilege flags are recomputed only when this is assigned through setIssueInstance.
   */
  protected IssueIdInstance        mIssueInst;               // To store all issue identifier attributes
  protected long                   mIssueNum;

  protected int                    mIssueType;

  /**
   * Several summary, suppression, severity and blackout getters read this without a null check, so
   * setIssue must run before them.
   */
  protected IssueImpl              mIssue;                  // Store the IssueImpl for PLAC or EvC.

  /**
   * The mOrig fields are filled by saveOriginalValues. editWorkflowAttributes compares the current
   * values against them to decide what to send.
   */
  protected String                 mOrigResState;            // Store original resolution state and to determine whether to update
  // for PLAC or EvC.

  protected String                 mOrigOwner;

  protected String                 mOrigPriority;

  protected String                 mOrigEscLevel;

  /**
   * Sanitized in setUserComment. It is sent with edits, suppressions and addUserComment, and null
   * means editWorkflowAttributes has no comment to send.
   */
  protected String                 mUserComment;

  /**
   * Read only for the SUPPRESS_SP_TIME choice; if it is null there, doSuppress throws.
   */
  protected Date                   mClearSpecifiedDate;
  
  /**
   * Holds one of the SUPPRESS_ keys that doSuppress checks. If it is null, doSuppress does
   * nothing.
   */
  protected String                 selectedStatefulClearChoice;

  protected List<SelectItem>       mViewableResStates   = new ArrayList<SelectItem>();

  protected List<SelectItem>       mAllPriorities       = new ArrayList<SelectItem>();

  protected List<SelectItem>       mAllEscLevels        = new ArrayList<SelectItem>();

  protected HashMap                mRegionMap           = new HashMap();

  /**
   * mRegionTF1 to mRegionTF5 hold the task flow IDs of up to five custom regions, filled by
   * setRegions. A slot with no matching region keeps its previous value.
   */
  protected String                 mRegionTF1;

  protected String                 mRegionTF2;

  protected String                 mRegionTF3;

  protected String                 mRegionTF4;

  protected String                 mRegionTF5;

  protected boolean              mShowGeneralTab;

  /**
   * One-shot request flag: setRefreshMOSTab sets it and isRefreshMOSTab clears it.
   */
  protected boolean              mRefreshMOSTab;

  protected boolean              mMosTabShown;

  protected boolean              mRefreshEvtRelTab;
  
  /**
   * Per-instance guard that makes setRefreshRelEvtTab skip the refresh on the first disclosure
   * only.
   */
  private boolean                avoidFirstRefresh     = true;

  protected boolean              mRelEvtTabShown;

  protected boolean              mRelatedMetricsTabShown;

  /**
   * One-shot flag: refreshRelatedMetrics sets it and isRefreshRelatedMetricsTab clears it.
   */
  protected boolean              mRefreshRelatedMetrics;

  /**
   * Each setRefreshMOSTab call sets this to the opposite of the refresh flag.
   */
  protected boolean              mSuppressMOSSearch   = true;         // Flag to indicate whether MOS search needs to happen or not.

  /**
   * Both privilege flags are computed in setIssueInstance and stay false until then.
   */
  protected boolean              mHasViewPrivilege;                   // boolean flag to indicate if logged in user can view this issue

  protected boolean              mHasManagePrivilege;                 // boolean flag to indicate if logged in user can manage this issue

  protected final String         RSCBUNDLE_EVENT_UI   = "oracle.sysman.core.event.ui.CoreEventUiMsg";    // resource bundle for
  // localized messages

  protected EventUpdateManager   updMgr               = EventUpdateManager.getInstance();

  /**
   * Starts true, so related events stay hidden until setRefreshRelEvtTab(true).
   * isShowRelatedEvents returns the opposite of this flag.
   */
  protected boolean              mSuppressRelatedEvents = true;             // Flag to suppress Related events in IncidentDetail
  
  /**
   * Text form of mClosedDate, formatted once in setClosedDate.
   */
  private String                 mFormattedClosedDate;

  private Logger                 mLogger               = Logger.getLogger(IssueDetail.class.getName());
  
  // Comment Attachment Variables for ConsoleBean
  protected CAData          mCAManualExec = null;
      
  private boolean                skipClientSideOwnerValidation = true;              // boolean to decide whether to check owner 
                                                                                    // validity at client side or not

  public String getIssueID()
  {
    return mIssueID;
  }

  public String getPriority()
  {
    return mPriority;
  }

  public String getResolutionState()
  {
    return mResState;
  }

  /**
   * Writes the same field as the protected setResState.
   */
  public void setResolutionState(String res)
  {
    this.mResState = res;
  }

  public abstract String getResolutionStateLocalizedLabel();

  public String getOwner()
  {
    return mOwner;
  }

  public String getEscLevel()
  {
    return mEscLevel;
  }

  /**
   * Parses the stored escalation text and maps it to a label. A null or non-numeric value makes
   * parseInt throw NumberFormatException, which is logged and gives an empty string. For example
   * "2" gives the label for level 2, while "x" gives "".
   */
  public String getEscLevelLocalizedLabel()
  {
    String escLabel = "";

    try
    {
      int esc = Integer.parseInt(mEscLevel);

      escLabel = MetadataUtil.getEscalationLabel(esc);
    }
    catch (NumberFormatException nfe)
    {
      // Just in case we have incorrect data, don't break the UI
      mLogger.severe("Unexpected value found for escalation level " + mEscLevel + ". Issue ID = " + mInternalIssueID + ", issue type = "
          + mIssueType, new Object[0]);
    }

    return escLabel;

  }

  public boolean getAcknowledged()
  {
    return mIsAck;
  }

  public String getMessage()
  {
    return mMessage;
  }

  public String getCreatedOn()
  {
    return mCreatedOn;
  }

  public String getLastUpdatedOn()
  {
    return mLastUpdatedOn;
  }

  public String getReportedDateInLong()
  {
    return mReportedDateInLong;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public String getTargetType()
  {
    return mTargetType;
  }

  /**
   * Builds a comma-joined list of the issue's notable states. The conditions read mIssue, but the
   * escalation and priority labels come from this object's own fields, so the two sources need to
   * agree. Example: escalation 2, a priority above low, no owner and not acknowledged give four
   * labels joined by ", ".
   */
  public String getIssueSummary()
  {

    StringBuilder summary = new StringBuilder();

    // Update the summary for RCA message related to ADRAware attribute
    if (mIssue.getIssueType() == 1)
    {
      // Issue type 1 requires this object to be an IncidentDetail; any other subclass fails the
      // cast here.
      if (((IncidentDetail) this).isRCAStatusDisplayable())
      {
        String rcaMsg = ((IncidentDetail) this).getRCAStatus();

        if (rcaMsg != null && !rcaMsg.isEmpty())
        {
          appendComma(summary).append(rcaMsg);
        }
      }
    }

    // Level 0 means not escalated and adds nothing.
    if (mIssue.getEscalationLevel() > 0)
    {
      appendComma(summary).append(getEscLevelLocalizedLabel());
    }

    // Show priority for all priorities except that of "low"
    if (mIssue.getPriorityCode().getInternalValue() > PriorityCode.LOW.getInternalValue())
    {
      appendComma(summary).append(getPriorityLocalizedLabel());
    }

    // States "new" and "closed" are left out; any other resolution state adds its localized label.
    if (!("new".equals(mIssue.getResolutionState()) || "closed".equals(
        mIssue.getResolutionState()) ))
    {
      appendComma(summary).append(getResolutionStateLocalizedLabel());
    }

    // Only a null owner adds the Unassigned label; an empty string does not.
    if (getOwner() == null)
    {
      appendComma(summary).append(
          EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "OWNER_UNASSIGNED",
              RSCBUNDLE_EVENT_UI, "Unassigned"));
    }

    if (!getAcknowledged())
    {
      appendComma(summary).append(
          EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "VWCR_NOT_ACK", RSCBUNDLE_EVENT_UI,
              "Not Acknowledged"));
    }
    // The count check comes first, so the database blackout query in getTargetsInBlackout runs
    // only for single-target issues.
    if (mIssue.getTargetCount() == 1 && getTargetsInBlackout())
    {
      appendComma(summary).append(
          EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "TARGET_BLACKOUT_SUMMARY",
              RSCBUNDLE_EVENT_UI, ""));
    }
    return summary.toString();
  }

  /**
   * Adds the separator only when text is already present, so the first item gets no leading comma.
   * An empty builder stays empty, while "A" becomes "A, " before the next item is appended.
   */
  private StringBuilder appendComma(StringBuilder str)
  {
    return (str.length() > 0 ? str.append(", ") : str);
  }

  /**
   * Must run before any locale-dependent getter. It also reads the runbook settings from
   * ConfigManager into the shared static flag and this instance's limit.
   */
  protected void init()
  {
    mLocale = getLocale();
    
    ConfigManager mgr = ConfigManager.getInstance();
    mRunbookFeatureEnabled = mgr.getBooleanProperty(RUNBOOK_FEATURES_ENABLED_PROP, DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP);
    mRelevantRunbookLimit = mgr.getIntProperty(RELEVANT_RUNBOOK_LIMIT_PROP,DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP);

  }

 //Runbook features (to get the list of runbook sessions for this issue)
  RunbooksRestServiceClient rbkRestClient = new RunbooksRestServiceClient();
  /**
   * Cache for the session list. It stays null while the feature is disabled, so each call checks
   * the flag again.
   */
  RunbookSessionCollection runbookSessionCollection;
  /**
   * Fetches the runbook sessions for this issue once, then returns the cached collection. When the
   * feature is disabled it returns null without calling the service. The query uses context type
   * "incident" and the display issue ID, and the count field changes only when the result has
   * items.
   */
  public RunbookSessionCollection getRunbookSessionCollection()
  {
    if (null != runbookSessionCollection)
    {
      return runbookSessionCollection;
    }
    
    if (mRunbookFeatureEnabled)
    {
    MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
    queryParams.add("contextType", "incident");
    queryParams.add("contextId", getIssueID());//ID

    runbookSessionCollection  = rbkRestClient.getRunbookSessions(queryParams);
 
    if (null != runbookSessionCollection.getItems())
    {
      mshowRunbookSessionlistCount = runbookSessionCollection.getItems().size();
    }
    }    
    return runbookSessionCollection;
  }
  
  public int getShowRunbookSessionlistCount() 
  {
     return mshowRunbookSessionlistCount;
  }
  
  //Runbook features (to get the list of recommend runbooks for given issue)
  RelevantRunbookCollection relevantRunbookCollection;
  /**
   * Same lazy caching as the session collection, but service errors are caught and logged. After
   * an error the cache stays null, so the next call tries again, and the count keeps its previous
   * value.
   */
  public RelevantRunbookCollection getRelevantRunbookCollection()
  {
    if (null != relevantRunbookCollection)
    {
      return relevantRunbookCollection;
    }
    if (mRunbookFeatureEnabled)
    {
    MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
    queryParams.add("contextType", "incident");
    queryParams.add("contextId", getIssueID());

    try
    {
      // The issue ID goes both into the call argument and into the query parameters.
      relevantRunbookCollection = rbkRestClient.getRelevantRunbooks(getIssueID(), queryParams);
 
      if (null != relevantRunbookCollection.getItems())
      {
       mshowRelevantRunbooklistCount = relevantRunbookCollection.getItems().size();
      }

    }
    catch (Exception e)
    {
      mLogger.severe("Error fetching runbook details for incident id:" + getIssueID() + " , err:" + e.getMessage(), new Object[0]);
    }
    }
    return relevantRunbookCollection;
  }  
  
  public int getShowRelevantRunbooklistCount() 
  {
     return mshowRelevantRunbooklistCount;
  }  

  /**
   * Null or empty input is ignored and both IDs keep their old values. Otherwise the internal ID
   * gets the trimmed value and the display ID keeps the input unchanged; for example " 12 " is
   * stored as "12" internally and as " 12 " for display.
   */
  protected void setIssueID(String mIssueID)
  {
    if (mIssueID == null || mIssueID.length() == 0)
    {
      return;
    }
    setInternalIssueID(mIssueID.trim());
    this.mIssueID = mIssueID;
  }

  protected void setTargetName(String targetName)
  {
    mTargetName = targetName;
  }

  protected void setTargetType(String targetType)
  {
    mTargetType = targetType;
  }

  protected void setResState(String resState)
  {
    mResState = resState;
  }

  public void setPriority(String priority)
  {
    mPriority = priority;
  }

  /**
   * Expects mPriority to hold integer text. A null or non-numeric value throws
   * NumberFormatException, since nothing here catches it.
   */
  public String getPriorityLocalizedLabel()
  {
    PriorityCode code = PriorityCode.getPriorityCode(java.lang.Integer.parseInt(mPriority));
    return code.getLocalizedLabel(getLocale());
  }

  protected void setMessage(String mMessage)
  {
    this.mMessage = mMessage;
  }

  public void setEscLevel(String mEscLevel)
  {
    this.mEscLevel = mEscLevel;
  }

  protected void setIsAck(boolean mIsAck)
  {
    this.mIsAck = mIsAck;
  }

  public void setOwner(String mOwner)
  {
    this.mOwner = mOwner;
  }

  public Date getLastUpdatedDate()
  {
    return mLastUpdatedDate;
  }

  public String getCategoryLabel()
  {
    return mCategoryLabel;
  }

  public boolean isIsADRAware()
  {
    return mIsADRAware;
  }

  public boolean isIsGuidedReslnShown()
  {
    return mIsGuidedReslnShown;
  }

  public String getSearchPhrase()
  {
    return mSearchPhrase;
  }

  public String getActualSearchPhrase()
  {
    return mActualSearchPhrase;
  }

  protected void setCreatedOn(String createdOn)
  {
    this.mCreatedOn = createdOn;
  }

  protected void setActualSearchPhrase(String val)
  {
    this.mActualSearchPhrase = val;
  }

  protected void setLastUpdatedOn(String lastUpdatedOn)
  {
    this.mLastUpdatedOn = lastUpdatedOn;
  }

  protected void setLastUpdatedDate(Date LastUpdatedDate)
  {
    mLastUpdatedDate = LastUpdatedDate;
  }

  protected void setReportedDateInLong(String val)
  {
    this.mReportedDateInLong = val;
  }

  /**
   * Joins the category list into one label through MetadataUtil.
   */
  protected void setCategoryLabel(List<Category> categories)
  {
    mCategoryLabel = MetadataUtil.getLabelForCategories(categories);
  }

  protected void setIsADRAware(boolean isADRAware)
  {
    mIsADRAware = isADRAware;
  }

  protected void setIsGuidedReslnShown(boolean isGuidedReslnShown)
  {
    mIsGuidedReslnShown = isGuidedReslnShown;
  }

  protected void setSearchPhrase(String searchPhrase)
  {
    this.mSearchPhrase = searchPhrase;
  }

  /**
   * Falls back to the raw target type when the label is null or empty, so setTargetType must run
   * first for the fallback to have a value.
   */
  protected void setTargetTypeLabel(String targetTypeLabel)
  {
    if (targetTypeLabel == null || targetTypeLabel.length() == 0)
    {
      mTargetTypeLabel = mTargetType;
    }
    else
    {
      mTargetTypeLabel = targetTypeLabel;
    }
  }

  public String getTargetTypeLabel()
  {
    return mTargetTypeLabel;
  }

  /**
   * Combines the newest annotation's localized text with its author and date, shown in mDisplayTZ,
   * so set the time zone first. The result is null when there is no annotation or its text is
   * empty.
   */
  protected void setLastComment(IssueImpl issue, Locale locale)
  {
    Annotation annot = issue.getLatestAnnotation();

    if (annot == null)
    {
      // Null signals that there is no previous comment
      mLastComment = null;
      return;
    }

    String localizedMsg = annot.getLocalizedMsg(locale);

    if (localizedMsg == null || localizedMsg.length() == 0)
    {
      // nothing to do here
      this.mLastComment = null;
      return;
    }

    // Get who commented and when
    String commenter = annot.getAnnotatedBy();

    Date annotDate = annot.getAnnotationDate();

    String comment = MetadataUtil.getLastComment(localizedMsg, commenter, annotDate, locale, mDisplayTZ);

    mLastComment = comment;
  }

  /**
   * Sanitizes on every read rather than when the value is stored.
   */
  public String getLastComment()
  {
    return ConsoleUtil.sanitize(mLastComment);
  }

  /***
   * A wrapper to put the comment
   * 
   * @param comment
   *          The comment to be added
   * @throws EventManagerException
   */
  public void addComment(String comment) throws EventManagerException
  {
    // Uses the trimmed internal ID and the open flag. The text is passed as given, unlike
    // addUserComment, whose text was already sanitized by setUserComment.
    updMgr.addIssueComment(mInternalIssueID, mIssueType, mOpen, comment);
  }

  /***
   * This is called from Console UI to add a comment
   * 
   * @throws EventManagerException
   */
  public void addUserComment() throws EventManagerException
  {
    updMgr.addIssueComment(mInternalIssueID, mIssueType, mOpen, mUserComment);
  }

  protected void setInternalIssueID(String mInternalIssueID)
  {
    this.mInternalIssueID = mInternalIssueID;
  }

  public String getInternalIssueID()
  {
    return mInternalIssueID;
  }

  /**
   * The privilege flags depend on the instance, so this setter recomputes both. Assigning
   * mIssueInst directly would leave them stale.
   */
  public void setIssueInstance(IssueIdInstance issInst)
  {
    this.mIssueInst = issInst;
    computeHasViewPrivilege();
    computeHasManagePrivilege();
  }

  protected void setIssueNum(long val)
  {
    mIssueNum = val;
  }

  /**
   * Returns the number as decimal text, so 42 becomes "42" and an unset number gives "0".
   */
  public String getIssueNum()
  {
    return mIssueNum + "";
  }

  /**
   * Acknowledges through the issue instance; mIsAck is not changed here.
   */
  public void acknowledge() throws EventManagerException
  {
    updMgr.updateIssueAck(mIssueInst);
  }

  protected void setIssueType(int mIssueType)
  {
    this.mIssueType = mIssueType;
  }

  public int getIssueType()
  {
    return mIssueType;
  }

  protected void setDisplayTZ(String mDisplayTZ)
  {
    this.mDisplayTZ = mDisplayTZ;
  }

  public String getDisplayTZ()
  {
    return mDisplayTZ;
  }

  public int getVisibleAssocEntityCount()
  {
    return mVisibleAssocEntityCount;
  }

  protected void setVisibleAssocEntityCount(int val)
  {
    this.mVisibleAssocEntityCount = val;
  }

  public int getTotalAssocEntityCount()
  {
    return mTotalAssocEntityCount;
  }

  protected void setTotalAssocEntityCount(int val)
  {
    this.mTotalAssocEntityCount = val;
  }

  public boolean getDisplaySource()
  {
    return mDisplaySource;
  }

  protected void setDisplaySource(boolean val)
  {
    this.mDisplaySource = val;
  }

  public boolean getDisplayMultipleSourceInfo()
  {
    return mDisplayMultipleSourceInfo;
  }

  protected void setDisplayMultipleSourceInfo(boolean val)
  {
    this.mDisplayMultipleSourceInfo = val;
  }

  public boolean getDisplayTargetInfo()
  {
    return mDisplayTargetInfo;
  }

  protected void setDisplayTargetInfo(boolean val)
  {
    this.mDisplayTargetInfo = val;
  }

  public boolean getDisplayMultipleTargetInfo()
  {
    return mDisplayMultipleTargetInfo;
  }

  protected void setDisplayMultipleTargetInfo(boolean val)
  {
    this.mDisplayMultipleTargetInfo = val;
  }

  protected void setCanViewAllAssocEntities(boolean val)
  {
    this.mCanViewAllAssocEntities = val;
  }

  public boolean getCanViewAllAssocEntities()
  {
    return mCanViewAllAssocEntities;
  }

  public String getFormattedDate(Date date, Locale locale)
  {
    return ConsoleUtil.getFormattedDate(date, locale, mDisplayTZ);
  }
  
  public boolean isOpen()
  {
    return this.mOpen;
  }
  
  public List<SelectItem> getViewableResStates()
  {
    return mViewableResStates;
  }

  public List<SelectItem> getAllPriorities()
  {
    return mAllPriorities;
  }

  public List<SelectItem> getAllEscLevels()
  {
    return mAllEscLevels;
  }

  /**
   * The options are rebuilt on each call from the display time zone and the issue type.
   */
  public List<SelectItem> getSuppressionOptions()
  {
    return ConsoleUtil.getChoicesToSuppress(getDisplayTZ(), mIssueType);   
  }

  protected void setOpen(boolean mOpen)
  {
    this.mOpen = mOpen;
  }

  protected void setViewableResStates(List<SelectItem> mViewableResStates)
  {
    this.mViewableResStates = mViewableResStates;
  }

  protected void setAllEscLevels(List<SelectItem> mAllEscLevels)
  {
    this.mAllEscLevels = mAllEscLevels;
  }

  /**
   * Rebuilds the three choice lists from metadata, saves a snapshot of the current values and
   * clears the user comment. A following editWorkflowAttributes therefore sends only what the user
   * changes. Priority items use the internal code as text, and resolution states skip "closed".
   */
  public void prepareDataForEdit()
  {
    EventMetadataManager metaMgr = EventMetadataManager.getInstance();
    
    mAllPriorities = new ArrayList<SelectItem>();

    List<Priority> allPriorities = metaMgr.getPriorities();

    for (Priority p : allPriorities)
    {
      int priVal = p.getPriorityCode().getInternalValue();
      String priLbl = MetadataUtil.getPriorityLabel(priVal);

      SelectItem siPri = new SelectItem();
      siPri.setValue("" + priVal);
      siPri.setLabel(priLbl);

      mAllPriorities.add(siPri);
    }

    mViewableResStates = new ArrayList<SelectItem>();

    List<ResolutionState> allRes = metaMgr.getIncidentResolutionStates();

    for (ResolutionState res : allRes)
    {
      SelectItem siRes = new SelectItem();

      // Do not add closed as a viewable option
      if(!"closed".equals(res.getValue())){
      siRes.setValue(res.getValue());
      siRes.setLabel(res.getLabel(getLocale()));

      mViewableResStates.add(siRes);
      }
    }

    mAllEscLevels = new ArrayList<SelectItem>();

    // The inclusive bound gives six entries, for levels 0 through 5.
    for (int i = 0; i <= 5; i++)
    {
      SelectItem siEscLvl = new SelectItem();
      siEscLvl.setValue("" + i);
      siEscLvl.setLabel(MetadataUtil.getEscalationLabel(i));

      mAllEscLevels.add(siEscLvl);
    }

    /* Save a copy of the attributes as of the time user was presented the edit screen */
    saveOriginalValues();

    // Resetting the comment to null keeps editWorkflowAttributes from sending an old comment.
    setUserComment(null);
  }

  /**
   * Reads the client locale from NLSUtil; subclasses can override it because it is protected.
   */
  protected Locale getLocale()
  {
    return NLSUtil.getClientLocale();
  }

  /**
   * Puts into the map only the non-null fields that differ from the snapshot. For example, with an
   * original priority of "1" and a current one of "2", the map gets PRIORITY mapped to the
   * PriorityCode for 2 and nothing else.
   */
  public void editWorkflowAttributes() throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    if (mResState != null && !mResState.equals(mOrigResState))
    {
      attribsMap.put("RES_STATE", mResState);
    }

    // Owner comparison ignores case, so "admin" against an original "ADMIN" counts as unchanged.
    if (mOwner != null && !mOwner.equalsIgnoreCase(mOrigOwner))
    {
      attribsMap.put("OWNER", mOwner);
    }

    if (mEscLevel != null && !mEscLevel.equals(mOrigEscLevel))
    {
      // Escalation text is converted to an Integer. A non-numeric value throws
      // NumberFormatException before any update is sent.
      attribsMap.put("ESCALATION", new Integer(mEscLevel));
    }

    if (mPriority != null && !mPriority.equals(mOrigPriority))
    {
      attribsMap.put("PRIORITY", PriorityCode.getPriorityCode(java.lang.Integer.parseInt(mPriority)));
    }

    try
    {
      // Nothing is sent when no field changed and the comment is null. A comment alone still
      // triggers the call, with an empty map.
      if (attribsMap.size() > 0 || mUserComment != null)
      {
        updMgr.updateIssueAttributes(mIssueInst, mUserComment, attribsMap);
      }
    }
    catch (EventManagerException eme)
    {
      throw eme;
    }
  }

  public void setOrigResState(String mOrigResState)
  {
    this.mOrigResState = mOrigResState;
  }

  public String getOrigResState()
  {
    return mOrigResState;
  }

  public void setOrigOwner(String mOrigOwner)
  {
    this.mOrigOwner = mOrigOwner;
  }

  public String getOrigOwner()
  {
    return mOrigOwner;
  }

  public void setOrigPriority(String mOrigPriority)
  {
    this.mOrigPriority = mOrigPriority;
  }

  public String getOrigPriority()
  {
    return mOrigPriority;
  }

  public void setOrigEscLevel(String mOrigEscLevel)
  {
    this.mOrigEscLevel = mOrigEscLevel;
  }

  public String getOrigEscLevel()
  {
    return mOrigEscLevel;
  }

  /**
   * Must run whenever fresh values are loaded for editing; prepareDataForEdit calls it.
   */
  public void saveOriginalValues()
  {
    mOrigEscLevel = mEscLevel;
    mOrigOwner = mOwner;
    mOrigPriority = mPriority;
    mOrigResState = mResState;
  }

  /**
   * This popup-event overload does nothing here.
   */
  public void prepareDataForEdit(PopupFetchEvent popupEvt)
  {
  }

  /**
   * Sanitizes on the way in, so getUserComment and every send use the cleaned text.
   */
  public void setUserComment(String mUserComment)
  {
    this.mUserComment = ConsoleUtil.sanitize(mUserComment);
  }

  public String getUserComment()
  {
    return mUserComment;
  }

  public void setSelectedStatefulClearChoice(String newSelectedStatefulClearChoice)
  {
    this.selectedStatefulClearChoice = newSelectedStatefulClearChoice;
  }

  public String getSelectedStatefulClearChoice()
  {
    return selectedStatefulClearChoice;
  }

  /**
   * Maps the selected choice key to a suppression type and an optional end date, then sends both
   * with the user comment.
   */
  public void doSuppress() throws EventManagerException
  {
    if (this.selectedStatefulClearChoice != null)
    {
      // Any key not matched below falls back to suppression until the severity changes.
      SuppressionType sType = SuppressionType.UNTIL_SEVERITY_CHANGE;
      int intSuppType = sType.getInternalValue();
      // The calendar starts at the current time in the default time zone, using the execution
      // context's locale. The day and week options add to it; for example, the week option gives
      // now plus 7 days.
      Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
      Date suppDate = null;

      if ("SUPPRESS_SP_TIME".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_SPECIFIED_DATE;
        suppDate = getClearSpecifiedDate();

        // Only a null date is rejected here, with the INVALID_SUPPRESSION_DATE message key.
        if (suppDate == null)
        {
          throw new EventManagerException("Specified date has to be valid and in the future.", RSCBUNDLE_EVENT_UI,
              "INVALID_SUPPRESSION_DATE", null, null);
        }
      }
      else if ("SUPPRESS_UNTIL_CHANGE_SEVERITY".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_SEVERITY_CHANGE;
      }
      else if ("SUPPRESS_UNTIL_CLEAR_SEVERITY".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_CLEARED;
      }
      else if ("SUPPRESS_FOR_DAY".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_SPECIFIED_DATE;
        cal.add(Calendar.DATE, 1);
        suppDate = cal.getTime();
      }
      else if ("SUPPRESS_FOR_WEEK".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_SPECIFIED_DATE;
        cal.add(cal.DATE, 7);
        suppDate = cal.getTime();
      }
      else if ("SUPPRESS_UNTIL_MANUAL_CLEARED".equals(this.selectedStatefulClearChoice))
      {
        sType = SuppressionType.UNTIL_MANUALLY_REMOVED;
      }
      // Recomputed after the branches so it reflects the chosen type.
      intSuppType = sType.getInternalValue();
      updMgr.suppressIssue(mIssueInst, intSuppType, suppDate, mUserComment);
    }
  }

  public void doUnsuppress() throws EventManagerException
  {
    updMgr.unsuppressIssue(this.mIssueInst);
  }

  public void setClearSpecifiedDate(Date param)
  {
    mClearSpecifiedDate = param;
  }

  public Date getClearSpecifiedDate()
  {
    return mClearSpecifiedDate;
  }

  public void setIssue(IssueImpl mIssue)
  {
    this.mIssue = mIssue;
  }

  public IssueImpl getIssue()
  {
    return this.mIssue;
  }

  /**
   * False when no issue is set.
   */
  public boolean getSuppressed()
  {
    if (this.mIssue != null)
      return this.mIssue.isSuppressed();
    return false;
  }

  /**
   * Returns the issue's own suppression type code when it is suppressed. When it is not
   * suppressed, or no issue is set, it returns the code for NONE.
   */
  public int getSuppressionTypeValue()
  {
    SuppressionType suppTypeObj = null;

    if (this.mIssue != null && this.mIssue.isSuppressed())
    {
      return this.mIssue.getSuppressionType().getInternalValue();
    }
    else
      suppTypeObj = SuppressionType.NONE;

    return suppTypeObj.getInternalValue();
  }

  /**
   * Maps each suppression type to a localized label. The date type instead shows the end date,
   * formatted with the client locale and the issue's display time zone. It returns an empty string
   * when the issue is not suppressed or the type matches none of these.
   */
  public String getSuppressedLabel()
  {
    String suppLabel = "";
    if (this.mIssue != null && this.mIssue.isSuppressed())
    {
      SuppressionType sType = this.mIssue.getSuppressionType();
      String nlsid = "";
      if (sType.equals(SuppressionType.UNTIL_SEVERITY_CHANGE))
      {
        nlsid = "SUPPRESS_UNTIL_CHANGE_SEVERITY_VALUE";
        suppLabel = EventMessageUtil.getLocalizedLabel(mLocale, nlsid, RSCBUNDLE_EVENT_UI, null, "Severity Changes");
      }
      else if (sType.equals(SuppressionType.UNTIL_CLEARED))
      {
        nlsid = "SUPPRESS_UNTIL_CLEAR_SEVERITY_VALUE";
        suppLabel = EventMessageUtil.getLocalizedLabel(mLocale, nlsid, RSCBUNDLE_EVENT_UI, null, "Severity Cleared");
      }
      else if (sType.equals(SuppressionType.UNTIL_MANUALLY_REMOVED))
      {
        nlsid = "SUPPRESS_UNTIL_MANUAL_CLEARED_VALUE";
        suppLabel = EventMessageUtil.getLocalizedLabel(mLocale, nlsid, RSCBUNDLE_EVENT_UI, null, "Manually removed");
      }
      else if (sType.equals(SuppressionType.UNTIL_SPECIFIED_DATE))
      {
        Date suppDate = this.mIssue.getSuppressionUntil();
        suppLabel = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), suppDate, this.mIssue.getDisplayTZ());
      }
    }
    return suppLabel;
  }

  //Suppression option should get enabled only if issue is open and not already suppressed.
  public boolean getCanUserSuppress()
  {
    // Reads mIssue without a null check, so setIssue must come first; the same holds for
    // getCanUserUnsuppress.
    if (this.mIssue.isOpen() && !this.mIssue.isSuppressed())
    {
      return true;
    }
    return false;
  }

  //Unsuppression option should get enabled only if issue is open and already suppressed.
  public boolean getCanUserUnsuppress()
  {
    if (this.mIssue.isOpen() && this.mIssue.isSuppressed())
    {
      return true;
    }
    return false;
  }  
  
  /**
   * The base versions of these instructions return empty text, and doClear does nothing.
   */
  public String getClearInstruction()
  {
    return "";
  }

  public String getSuppressInstruction()
  {
    return "";
  }

  public void doClear() throws EventManagerException
  {
  }

  public HashMap getRegionMap()
  {
    return mRegionMap;
  }

  public String getRegionTF1()
  {
    return mRegionTF1;
  }

  public String getRegionTF2()
  {
    return mRegionTF2;
  }

  public String getRegionTF3()
  {
    return mRegionTF3;
  }

  public String getRegionTF4()
  {
    return mRegionTF4;
  }

  public String getRegionTF5()
  {
    return mRegionTF5;
  }

  public String getSeverityLabel()
  {
    return this.mSeverityLabel;
  }
  
  /**
   * Maps the severity's internal code to an image through MetadataUtil; this needs mIssue.
   */
  public String getSeverityImage()
  {
    int intSev = mIssue.getSeverityCode().getInternalValue();
    return MetadataUtil.getSeverityImage(intSev);
  }
  
  public boolean isMosTabShown()
  {
    return mMosTabShown;
  }

  /**
   * One-shot read: returns true once after setRefreshMOSTab(true), then false until it is set
   * again.
   */
  public boolean isRefreshMOSTab()
  {
    if (!mRefreshMOSTab)
    {
      return false;
    }

    mRefreshMOSTab = false;

    return true;
  }

  /**
   * Opening the tab marks it shown, resets the search phrase to the filtered actual phrase and
   * enables the search. Closing it suppresses the search.
   */
  public void setRefreshMOSTab(boolean mMOSTabDisclosed)
  {
    this.mRefreshMOSTab = mMOSTabDisclosed;
    this.mMosTabShown = mMOSTabDisclosed;
    setSearchPhrase(mActualSearchPhrase);
    setSuppressMOSSearch(!mRefreshMOSTab);
  }

  public boolean isRelEvtTabShown()
  {
    return mRelEvtTabShown;
  }

  /**
   * Marks the tab shown and shows or hides related events according to the disclosure.
   */
  public void setRefreshRelEvtTab(boolean mEvtRelDisclosed)
  {
    this.mRefreshEvtRelTab = mEvtRelDisclosed;
    this.mRelEvtTabShown = mEvtRelDisclosed;
    setSuppressRelatedEvents(!mRefreshEvtRelTab);
    
    /* Avoid the first refresh */
    if (avoidFirstRefresh && mRefreshEvtRelTab)
    {
      // The first true call clears the refresh flag, so isRefreshEvtRelTab returns false that
      // time. Later true calls leave the flag set.
      avoidFirstRefresh = false;
      mRefreshEvtRelTab = false;
    }
  }

  public boolean isRelatedMetricsTabShown()
  {
    return mRelatedMetricsTabShown;
  }

  /**
   * One-shot read, like isRefreshMOSTab.
   */
  public boolean isRefreshRelatedMetricsTab()
  {
    boolean refresh = mRefreshRelatedMetrics;

    if (refresh)
    {
      mRefreshRelatedMetrics = false;
    }

    return refresh;
  }

  /**
   * Marks the tab shown and requests one refresh.
   */
  public void refreshRelatedMetrics()
  {
    mRelatedMetricsTabShown = true;
    mRefreshRelatedMetrics = true;
  }
  
  public void setSuppressMOSSearch(boolean suppressMOSSearch)
  {
    this.mSuppressMOSSearch = suppressMOSSearch;
  }

  public boolean isSuppressMOSSearch()
  {
    return mSuppressMOSSearch;
  }

  public boolean isShowGeneralTab()
  {
    return mShowGeneralTab;
  }

  /**
   * Fills the region slots from the list using switch fall-through. With 3 regions, case 3 sets
   * slot 3, then falls through to set slots 2 and 1. A null or empty list returns early, and more
   * than five regions matches default, so no slot is set.
   */
  protected void setRegions(List<Region> regions)
  {
    if (regions == null)
    {
      return;
    }

    int numCustomRegions = regions.size();

    if (numCustomRegions == 0)
    {
      return;
    }

    switch (numCustomRegions)
    {
    case 5:
      mRegionTF5 = regions.get(4).getTaskFlowId();

    case 4:
      mRegionTF4 = regions.get(3).getTaskFlowId();

    case 3:
      mRegionTF3 = regions.get(2).getTaskFlowId();

    case 2:
      mRegionTF2 = regions.get(1).getTaskFlowId();

    case 1:
      mRegionTF1 = regions.get(0).getTaskFlowId();

    default:
    }
  }

  protected void setSeverityLabel(String severityLabel)
  {
    this.mSeverityLabel = severityLabel;
    return;
  }
  
  public boolean getHasManageIssuePriv()
  {
    return this.mHasManagePrivilege;
  }
  
  public boolean getHasViewIssuePriv()
  {
    return this.mHasViewPrivilege;
  }

  /**
   * Checks the VIEW_ISSUES permission on the issue ID through the security context. Without an
   * instance it logs the problem and sets false.
   */
  protected void computeHasViewPrivilege()
  {
    if (this.mIssueInst == null)
    {
      this.mLogger.severe("This should never happen. Privilege check always happens in context of an issue.", new Object[0]);
      this.mHasViewPrivilege = false;
    }
    else
    {
      String permType = "VIEW_ISSUES";
      IssuePermission perm = new IssuePermission(this.mIssueInst.getIssueId(), permType);

      this.mHasViewPrivilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
    }
  }
  
  protected void computeHasManagePrivilege()
  {
    if (this.mIssueInst == null)
    {
      this.mLogger.severe("This should never happen. Privilege check always happens in contect of an issue.", new Object[0]);
      this.mHasManagePrivilege = false;
    }
    else
    {
      String permType = null;
      
      // The issue type chooses the permission name: 1 uses the incident permission and 2 the
      // problem permission.
      switch (this.mIssueInst.getIssueType())
      {
      case 1: // incident
        permType = "MANAGE_INCIDENT";
        break;

      case 2: // problem
        permType = "MANAGE_PROBLEM";
        break;

      default:
        this.mLogger.severe("This should never happen. Issue type should always be either incident or problem", new Object[0]);
        this.mHasManagePrivilege = false;
        break;
      }
      IssuePermission perm = new IssuePermission(this.mIssueInst.getIssueId(), permType);

      this.mHasManagePrivilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
    }
  }
  
  /**
   * Formats the date at once using mLocale and mDisplayTZ, so init and setDisplayTZ should run
   * first. Later changes to either do not reformat it.
   */
  protected void setClosedDate(Date aDate)
  {
    this.mClosedDate = aDate;

    mFormattedClosedDate = getFormattedDate(mClosedDate, mLocale);
  }
    
  public String getFormattedClosedDate()
  {
    return mFormattedClosedDate;
  }
  
  /**
   * Both links append the display issue ID as it is, with context type "incident".
   */
  public String getRunbooksSelectorLink()
  {
    return "/faces/runbookPage?pageId=selector&contextType=incident&contextId=" + getIssueID(); 
  }  
  public String getRunbooksCreatorLink()
  {
    return "/faces/runbookPage?pageId=runbook&contextType=incident&contextId=" + getIssueID();
  }
  
  /**
   * Triggers the fetch and the count update. Returns null when the feature is disabled or no
   * collection came back.
   */
  public List<RunbookSessionSummary> getRunbookSessionCollectionLink()
  {
    RunbookSessionCollection rbksc = getRunbookSessionCollection();
    return null != rbksc ? rbksc.getItems() : null;
  }
  
  public List<RelevantRunbookSummary> getRelevantRunbookCollectionLink()
  {
    RelevantRunbookCollection rbksc = getRelevantRunbookCollection();
    return null != rbksc ? rbksc.getItems() : null;
  }  

  /**
   * The result comes only from the static permission check for creating runbooks.
   */
  public boolean isShowRunbookCreationLink()
  {
    EMSecurityContext.getSecurityContext().getEMAuthzService();
    return EMAuthzService.checkEMPermission("RUNBOOKS", "CREATE_RUNBOOKS");
  }  

  /**
   * Sessions can be started only for open issues.
   */
  public boolean isShowStartSessionLink()
  {
    return isOpen();
  }  

  public boolean isRenderRunbookFeatures()
  {
    return mRunbookFeatureEnabled;
  }  
  
  /**
   * Fetches the relevant runbooks if needed. If the first item was associated from the runbook
   * context, the limit is 1; otherwise it is the configured limit, which is 3 by default.
   */
  public int getRelevantRunbookLimit()
  {
    RelevantRunbookCollection relevantRunbookCollection = getRelevantRunbookCollection();
   
    // A runbook associated manually from the runbook context limits the list to a single entry
    boolean isManualAssociation = null != relevantRunbookCollection && null != relevantRunbookCollection.getItems() && relevantRunbookCollection.getItems().size() > 0 && relevantRunbookCollection.getItems().get(0).isIsAssociatedFromRunbookContext();
    if(isManualAssociation)
      return 1;
    else
      return mRelevantRunbookLimit;
  }

  public void setShowRunbookSessionFulllist(boolean showRunbookSessionFulllist)
  {
    mshowRunbookSessionFulllist = showRunbookSessionFulllist;
  }  
  public boolean isShowRunbookSessionFulllist()
  {
    return mshowRunbookSessionFulllist;
  }
  
 /**
  * One-shot read. setRefreshRelEvtTab also clears this flag on the first disclosure.
  */
 public boolean isRefreshEvtRelTab()
  {
    if (!mRefreshEvtRelTab)
    {
      return false;
    }

    mRefreshEvtRelTab = false;

    return true;
  }

  public void setSuppressRelatedEvents(boolean mSuppressRelatedEvents)
  {
    this.mSuppressRelatedEvents = mSuppressRelatedEvents;
  }

  public boolean isSuppressRelatedEvents()
  {
    return mSuppressRelatedEvents;
  }

  /**
   * The inverse of mSuppressRelatedEvents.
   */
  public boolean isShowRelatedEvents()
  {
    return !mSuppressRelatedEvents;
  }

  /**
   * Only stored and read back in this class.
   */
  public void setSkipClientSideOwnerValidation(boolean skipClientSideOwnerValidation)
  {
    this.skipClientSideOwnerValidation = skipClientSideOwnerValidation;
  }

  public boolean isSkipClientSideOwnerValidation()
  {
    return skipClientSideOwnerValidation;
  }
  
  /**
   * Queries through the execution context's connection on every call, passing 5000. A SQLException
   * is wrapped in the unchecked EMSystemException with the generic system error message key.
   */
  public boolean getTargetsInBlackout()
  {
    // Queries the database directly for the current blackout status
    try
    {
      return this.mIssue.areTargetsInBlackout(EMExecutionContext.getExecutionContext().getConnection(), 5000);
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(RSCBUNDLE_EVENT_UI, "SYSTEM_ERR_MSG"), null, e);
    }
  }
  
  public String getTargetsInBlkSkipNotifMsg()
  {
    // Uses the plural key when there is more than one target; one or zero targets use the singular
    // key. The defer message below follows the same rule.
    String nlsid = this.mIssue.getTargetCount() > 1 ? "TARGETS_BLACKOUT_SKIP_NOTIF" : "TARGET_BLACKOUT_SKIP_NOTIF";

    return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), nlsid, RSCBUNDLE_EVENT_UI, "");
  }

  public String getTargetsInBlkDeferNotifMsg()
  {
    String nlsid = this.mIssue.getTargetCount() > 1 ? "TARGETS_BLACKOUT_DEFER_NOTIF" : "TARGET_BLACKOUT_DEFER_NOTIF";

    return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), nlsid, RSCBUNDLE_EVENT_UI, "");
  }
  // Holds the CA Manual exec choice.
    public void setCAManualExec(CAData mCAManualExec)
    {
        this.mCAManualExec = mCAManualExec;
    }

    public CAData getCAManualExec()
    {
        return mCAManualExec;
    }
    
    // Runbook feature configuration properties
    public static final String RUNBOOK_FEATURES_ENABLED_PROP = "oracle.sysman.core.runbooks.runbookFeaturesEnabled";
    /**
     * init passes this together with the property name when it reads the feature flag. It is
     * static and not final.
     */
    protected static boolean DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP = true;
    public static final String RELEVANT_RUNBOOK_LIMIT_PROP   = "oracle.sysman.core.runbooks.maxRecommendedRunbookCount";
    /**
     * init passes this together with the property name when it reads the runbook limit.
     */
    protected static int DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP   = 3;
}

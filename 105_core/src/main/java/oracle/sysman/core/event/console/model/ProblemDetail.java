/*
 * Backs the problem detail page by loading one problem and exposing its fields as ready-to-display
 * values. An ID passed to setProblemID or setIssueID must be in place before updateModel runs;
 * with no ID only the parent init happens and nothing is loaded. updateModel fetches a
 * ProblemWrapper from EventAccessManager, copies the problem's fields into inherited issue
 * properties, and formats dates in the client locale. It takes target details from the first event
 * source. The getters return these cached values, and the acknowledge, clear and suppress getters
 * work out what is allowed from the loaded problem's open, acknowledged and suppressed state.
 */
package oracle.sysman.core.event.console.model;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.custmzn.CustmznUtil;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.IssueIdInstance;
import oracle.sysman.core.events.ProblemWrapper;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * {@code ProblemDetail} holds the data for Problem Detail page components.
 */
public class ProblemDetail extends IssueDetail
{
  /**
   * ID exactly as it was passed in, returned by getIssueID; the trimmed copy in mInternalIssueID
   * is what the lookup uses.
   */
  private String mProblemID;

  /**
   * Stays null until updateModel finds a problem; the acknowledge, clear and suppress getters
   * return false while it is null.
   */
  private ProblemImpl mProblem;

  /**
   * Supplies the visibility counts and the first and last incident creation dates that the problem
   * itself does not carry.
   */
  private ProblemWrapper mPW;

  private Logger mLogger = Logger.getLogger(ProblemDetail.class.getName());

  private List<EventSource> mSources;

  private String mProblemKey;

  private long mADRProblemID;

  private String mMessage;

  private boolean mIsAck;

  private boolean mPackaged;

  /**
   * This and mLastIncCreationDate stay null when there are no incidents or the wrapper returns no
   * date.
   */
  private String mFirstIncCreationDate;

  private String mLastIncCreationDate;

  /**
   * Falls back to the creation date when the problem has no last-updated date.
   */
  private String mProblemLastUpdated;

  /**
   * Total associated entity count; it stays 0 when nothing was loaded.
   */
  private int mNumIncidents = 0;

  /**
   * The three search modes; mSearchByOption holds one of them, and the getSrchBy getters compare
   * against it.
   */
  private final int SRCH_PRB_KEY = 0;

  private final int SRCH_SR_ID = 1;

  private final int SRCH_BUG_ID = 2;

  private int mSearchByOption = SRCH_PRB_KEY;

  private boolean mSearchExecuted = false;

  /**
   * Clears the ID fields and sets issue type 2, which updateModel later passes into the
   * IssueIdInstance.
   */
  public ProblemDetail()
  {
    super();
    mProblemID = null;
    mProblem = null;
    mPW = null;
    this.mInternalIssueID = null;
    this.mIssueType = 2;
  }

  /**
   * Runs once after construction and injection, so the issue ID has to be set by then.
   */
  @PostConstruct
  public void updateModel()
  {
    // Parent init runs first, even when there is no ID and the method returns right after.
    super.init();

    EventAccessManager evtAccMgr = EventAccessManager.getInstance();

    if (this.mInternalIssueID == null)
      return;
    try
    {
      // A null result leaves mProblem null, so the whole field copy is skipped, but the search
      // phrase step below still runs with a null problem key.
      mPW = evtAccMgr.getProblemDetails(this.mInternalIssueID, 1, null);
      if (mPW != null)
      {
        mProblem = mPW.getProblem();
        this.setCanViewAllAssocEntities(mPW.canUserSeeAllAssocEntities());
        this.setVisibleAssocEntityCount(mPW.getNumOfVisibleIncidents());
        this.setTotalAssocEntityCount(mProblem.getAssocEntityTotCount());

        // Target info is shown only when the user can see at least one associated entity; the
        // source and multi-source or multi-target panels are always hidden here.
        if (this.getVisibleAssocEntityCount() > 0)
        {
          this.setDisplayTargetInfo(true);
        }
        this.setDisplaySource(false);
        this.setDisplayMultipleSourceInfo(false);
        this.setDisplayMultipleTargetInfo(false);
      }

      // The general tab is shown even when no problem was found.
      this.mShowGeneralTab = true;
      if (mProblem != null)
      {
        Locale locale = NLSUtil.getClientLocale();
        setIssue(mProblem);
        // The message and most dates use the client locale, while the severity label and the
        // created-on date use the inherited mLocale.
        mMessage = mProblem.getSummaryInfo().getLocalizedMessage(locale);
        mProblemKey = mProblem.getProblemKey();
        mADRProblemID = mProblem.getADRProblemID();
        mIsAck = mProblem.isAck();
        this.setOpen(mProblem.isOpen());
        setPriority("" + mProblem.getPriorityCode().getInternalValue());
        setSeverityLabel(mProblem.getSeverityCode().getLocalizedLabel(mLocale));
        setEscLevel(mProblem.getEscalationLevel() + "");
        setOwner(MetadataUtil.getOwner(mProblem));
        setResState(mProblem.getResolutionState());
        mPackaged = mProblem.isPackaged();
        this.setDisplayTZ(mProblem.getDisplayTZ());
        if (mProblem.getLastUpdatedDate() != null)
          mProblemLastUpdated = getFormattedDate(mProblem.getLastUpdatedDate(), locale);
        else
          mProblemLastUpdated = getFormattedDate(mProblem.getCreationDate(), locale);
        setIssueNum(mProblem.getProblemNum());
        setLastUpdatedDate(mProblem.getLastUpdatedDate());
        {
          String createdOn = null;
          if (mProblem.getCreationDate() != null)
          {
            createdOn = getFormattedDate(mProblem.getCreationDate(), mLocale);
          }
          setCreatedOn(createdOn);
        }
        setClosedDate(mProblem.getClosedDate());
        // Built from the inherited mLastUpdatedDate field, after setLastUpdatedDate has been
        // called above.
        setIssueInstance(new IssueIdInstance(this.mInternalIssueID, this.mIssueType, mLastUpdatedDate));

        setLastComment(mProblem, locale);
        mNumIncidents = mProblem.getAssocEntityTotCount();
        // Incident dates and target fields are only filled when there is at least one associated
        // entity; otherwise they keep their earlier values.
        if (mNumIncidents > 0)
        {
          Date dateFirstIncCreate = mPW.getFirstIncCrDate();
          if (dateFirstIncCreate != null)
          {
            mFirstIncCreationDate = getFormattedDate(dateFirstIncCreate, locale);
          }
          Date dateLastIncCreate = mPW.getLastIncCrDate();
          if (dateLastIncCreate != null)
          {
            mLastIncCreationDate = getFormattedDate(dateLastIncCreate, locale);
          }
          mSources = mProblem.getSourceInfo();
          // Only the first source's related target is used; with three sources, the name and type
          // come from sources.get(0). With no sources, the target fields are cleared and hidden.
          if (mSources != null && mSources.size() > 0)
          {
            TargetInfo tgt = mSources.get(0).getRelatedTargetInfo();

            this.setTargetName(tgt.getTargetName());
            this.setTargetType(tgt.getTargetType());
            this.setTargetTypeLabel(tgt.getTargetTypeLabel(locale));
          }
          else
          {
            this.setDisplayTargetInfo(false);
            this.setTargetName(null);
            this.setTargetType(null);
            this.setTargetTypeLabel(null);
          }
        }
      } // if issue not null

      // A customized search phrase for the problem key wins; a null or empty one falls back to the
      // problem key itself.
      String oraSearchPhrase = CustmznUtil.getORASearchPhrase(this.getProblemKey());
      if (oraSearchPhrase == null || oraSearchPhrase.isEmpty())
      {
        oraSearchPhrase = this.getProblemKey();
      }
      this.setActualSearchPhrase(oraSearchPhrase);
      this.prepareDataForEdit();
    }
    catch (EventManagerException evtAccMgrException)
    {
      // On failure the error is logged and the model keeps whatever fields were set before the
      // exception.
      mLogger.severe("Cannot get details for problem id " + mProblemID, evtAccMgrException);
    }
  }

  /**
   * Clears through the inherited update manager, using the issue instance built in updateModel.
   */
  @Override
  public void doClear() throws EventManagerException
  {
    updMgr.clearProblem(mIssueInst, null);
  }

  /**
   * A null ID is ignored and the previous ID is kept; for " 42 " the lookup uses "42" while
   * getIssueID returns " 42 ".
   */
  public void setProblemID(String issueID)
  {
    if (issueID == null)
      return;
    this.mInternalIssueID = issueID.trim();
    this.mProblemID = issueID;
  }

  @Override
  public void setIssueID(String issueID)
  {
    this.setProblemID(issueID);
  }

  @Override
  public String getIssueID()
  {
    return mProblemID;
  }

  public ProblemImpl getProblem()
  {
    return mProblem;
  }

  @Override
  public String getResolutionStateLocalizedLabel()
  {
    return MetadataUtil.getProblemResolutionStateLabel(mResState);
  }

  @Override
  public boolean getAcknowledged()
  {
    return mIsAck;
  }

  @Override
  public String getMessage()
  {
    return mMessage;
  }

  public String getProblemKey()
  {
    return mProblemKey;
  }

  public long getAdrProblemID()
  {
    return mADRProblemID;
  }

  /**
   * For example, 17 becomes "17"; it is "0" when nothing was loaded.
   */
  public String getAdrProblemIDString()
  {
    return mADRProblemID + "";
  }

  public int getNumIncidents()
  {
    return mNumIncidents;
  }

  public String getFirstIncReportedDate()
  {
    return mFirstIncCreationDate;
  }

  public String getProblemUpdatedDate()
  {
    return mProblemLastUpdated;
  }

  public boolean isPackaged()
  {
    return mPackaged;
  }

  public String getLastIncCreationDate()
  {
    return mLastIncCreationDate;
  }

  /**
   * True only for an open problem that is not yet acknowledged.
   */
  public boolean getCanUserAcknowledge()
  {
    if (mProblem == null)
      return false;
    if (!mIsAck && mProblem.isOpen())
      return true;
    else
      return false;
  }

  /**
   * True only while the loaded problem is open.
   */
  public boolean getCanUserClear()
  {
    if (mProblem == null)
      return false;
    if (mProblem.isOpen())
      return true;
    else
      return false;
  }

  /**
   * Does nothing on popup fetch; the edit data is prepared by the no-argument call in updateModel.
   */
  @Override
  public void prepareDataForEdit(PopupFetchEvent popupEvt)
  {
  }

  public boolean getSrchByPrbKey()
  {
    return (mSearchByOption == SRCH_PRB_KEY);
  }

  /**
   * The private setters only act on true, so passing false leaves the current option unchanged.
   */
  private void setSrchByPrbKey(boolean flag)
  {
    if (flag)
    {
      mSearchByOption = SRCH_PRB_KEY;
    }
  }

  public boolean getSrchBySrID()
  {
    return (mSearchByOption == SRCH_SR_ID);
  }

  private void setSrchBySrID(boolean flag)
  {
    if (flag)
    {
      mSearchByOption = SRCH_SR_ID;
    }
  }

  public boolean getSrchByBugID()
  {
    return (mSearchByOption == SRCH_BUG_ID);
  }

  private void setSrchByBugID(boolean flag)
  {
    if (flag)
    {
      mSearchByOption = SRCH_BUG_ID;
    }
  }

  public void setMSearchExecuted(boolean mSearchExecuted)
  {
    this.mSearchExecuted = mSearchExecuted;
  }

  public boolean isMSearchExecuted()
  {
    return mSearchExecuted;
  }

  /**
   * Returns the inherited search phrase.
   */
  public String getMOSSearchPhrase()
  {
    return this.getSearchPhrase();
  }

  @Override
  public void setClearSpecifiedDate(Date clearSpecifiedDate)
  {
    this.mClearSpecifiedDate = clearSpecifiedDate;
  }

  /**
   * When the problem is suppressed until a given date and no date has been set, this fills the
   * field from the suppression-until date and keeps it; a value set through the setter takes
   * precedence.
   */
  @Override
  public Date getClearSpecifiedDate()
  {
    if (this.mProblem.isSuppressed() && this.mClearSpecifiedDate == null)
    {
      SuppressionType suppressionType = this.mProblem.getSuppressionType();
      if (suppressionType.equals(SuppressionType.UNTIL_SPECIFIED_DATE))
        mClearSpecifiedDate = this.mProblem.getSuppressionUntil();
    }
    return mClearSpecifiedDate;
  }

  /**
   * Suppression is offered only for open problems not already suppressed; false when nothing was
   * loaded.
   */
  @Override
  public boolean getCanUserSuppress()
  {
    if (this.mProblem == null)
      return false;
    if (this.mProblem.isOpen() && !this.mProblem.isSuppressed())
      return true;
    return false;
  }

  /**
   * Localized confirmation text, with the English string as the fallback.
   */
  @Override
  public String getClearInstruction()
  {
    return EventMessageUtil.getLocalizedLabel(mLocale, "CONFIRM_CLEAR_PROBLEM_MSG", "oracle.sysman.core.event.ui.CoreEventUiMsg",
        "Are you sure you want to clear the problem?");

  }

  /**
   * Picks the default once: a suppressed problem maps its suppression type to a choice key, and an
   * unsuppressed one gets the manual-clear key. Any other suppression type leaves the value null,
   * so it is worked out again on the next call.
   */
  @Override
  public String getSelectedStatefulClearChoice()
  {
    if (selectedStatefulClearChoice == null)
    {
      if (mProblem.isSuppressed())
      {
        SuppressionType suppType = mProblem.getSuppressionType();
        if (suppType.equals(SuppressionType.UNTIL_SEVERITY_CHANGE))
          selectedStatefulClearChoice = "STATE_CLEAR_SEV_CHG";
        else if (suppType.equals(SuppressionType.UNTIL_SPECIFIED_DATE))
          selectedStatefulClearChoice = "STATE_SP_TIME";
        else if (suppType.equals(SuppressionType.UNTIL_MANUALLY_REMOVED))
          selectedStatefulClearChoice = "SUPPRESS_UNTIL_MANUAL_CLEARED";
      }
      else
        selectedStatefulClearChoice = "SUPPRESS_UNTIL_MANUAL_CLEARED";
    }
    return selectedStatefulClearChoice;
  }

  @Override
  public String getSuppressInstruction()
  {
    // Localized suppress instructions, with the English string as the fallback.
    return EventMessageUtil.getLocalizedLabel(mLocale, "SUPPRESS_INSTRUCTIONS_PBM",
        "oracle.sysman.core.event.ui.CoreEventUiMsg",
        "Suppressing an problem will temporarily hide it from the standard views in Incident Manager and stop its notifications.");
  }
}

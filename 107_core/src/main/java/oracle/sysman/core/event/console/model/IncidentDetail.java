/*
 * Backs the incident detail view: it loads one incident, turns it into display-ready fields and
 * flags, and writes user edits back through the update manager inherited from the superclass.
 * updateModel drives the load. It fetches the incident wrapper, builds an EventDetail only when
 * exactly one entity is associated, then calls setIssueState and populateRCAInformation, which
 * fill most fields read by the getters. Getters that dereference mIncident or getIncident() need a
 * successful updateModel first. Edits are detected by comparing current values with the snapshots
 * taken by prepareDataForEdit, the last step of setIssueState. The grouping-rule,
 * compression-policy and parent-target getters run their own SQL queries on the execution
 * context's connection.
 */
package oracle.sysman.core.event.console.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.common.events.TicketInfo;
import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory;
import oracle.sysman.core.connector.TicketDeviceInfo;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.connector.api.Ticket;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.event.console.custmzn.CustmznUtil;
import oracle.sysman.core.event.console.custmzn.CustomizationManager;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.IncidentWrapper;
import oracle.sysman.core.events.IssueIdInstance;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Fields such as mIssueInst, updMgr, mLocale, mMessage, mResState and the mOrig* snapshots are not
 * declared here, so they come from IssueDetail or its ancestors; this class fills and reads them.
 */
public class IncidentDetail extends IssueDetail
{
  /**
   * Starts as a single-event incident with no data; mIssueType 1 is the value later passed both to
   * getIncidentDetails and to the IssueIdInstance used by every update call.
   */
  public IncidentDetail()
  {
    mEvent = null;
    mIssueID = null;
    hasSingleEvent = true;
    mIncident = null;
    mIW = null;
    mInternalIssueID = null;
    mIssueType = 1;
    mRegionMap = null;
    mRegionTF1 = "";
    mRegionTF2 = "";
    mRegionTF3 = "";
    mRegionTF4 = "";
    mRegionTF5 = "";
    ticketDevice = new TicketDeviceInfo();
  }

  public EventDetail getEvent()
  {    
    return mEvent;
  }

  /**
   * Runs once after the bean is constructed and loads the model eagerly only for mobile app
   * requests; other requests must reach updateModel some other way before any getter that reads
   * mIncident.
   */
  @PostConstruct
  public void initMobile()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    if(UserAgentUtil.isMobileAppRequest(request)){
      updateModel();
    }
  }

  public void updateModel()
  {
    // init() has to run before the check below, because mInternalIssueID is tested right after it;
    // with no internal ID the method returns and leaves every incident field untouched.
    init();
    EventAccessManager evtAccMgr = EventAccessManager.getInstance();
    if (mInternalIssueID == null) {
      return;
    }
    try {
      mShowGeneralTab = true;
      // If the wrapper comes back null, mIncident keeps its previous value, so a fresh bean stays
      // empty and skips all derived state.
      mIW = evtAccMgr.getIncidentDetails(mInternalIssueID, 1, null);
      if(mIW != null) {
        mIncident = mIW.getIncident();
        setCanViewAllAssocEntities(mIW.canUserSeeAllAssocEntities());
        setVisibleAssocEntityCount(mIW.getVisibleAssocEntityCount());
      }     
      if(mIncident != null)
      {  
        mNumEvents = mIncident.getAssocEntityTotCount();
        setTotalAssocEntityCount(mNumEvents);
        mTriggeringEventSeqId = mIncident.getTriggeredEventSeqID();
        // Only an incident with exactly one associated entity gets a full EventDetail for its
        // triggering event; for example a count of 3 (or 0) sets hasSingleEvent false and leaves
        // mEvent as it was, which is null on a fresh bean.
        if(mNumEvents==1) {
          mEvent = new EventDetail();
          mEvent.updateModel(mTriggeringEventSeqId);
          hasSingleEvent = true;
        }
        else
          hasSingleEvent = false;
        // Order matters: setIssueState reads mEvent and hasSingleEvent set just above, and
        // populateRCAInformation reads counts from mIncident.
        setIssueState();
        populateRCAInformation();
      }
    }
    catch(EventManagerException evtAccMgrException) {
      // The failure is logged and swallowed, so callers see an unpopulated bean rather than an
      // exception; mIssueID may still be null here if loading failed before setIssueState.
      mLogger.severe("Cannot get details for incident id " + mIssueID, evtAccMgrException);
    }
  }

  /**
   * Sends the summary only when the edited text is non-null and differs from the current message;
   * a user comment alone is still enough to trigger an update with an empty attribute map.
   */
  public void doEditSummary() throws EventManagerException
  {
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    if(mEditedSummary!=null && !mEditedSummary.equals(mMessage))
    {
      MessageImpl newSummary = new MessageImpl(mEditedSummary, null, null, null);
      attribsMap.put("SUMMARY_MSG", newSummary);
    }
    try
    {
      if(attribsMap.size() > 0 || (mUserComment != null))
        updMgr.updateIssueAttributes(mIssueInst, mUserComment, attribsMap);
    }
    catch (EventManagerException eme)
    {
      // Logged and rethrown so the calling action can report the failure.
      mLogger.severe("Cannot update workflow attributes for issue : " + mIssueID, eme);
      throw eme;
    }
  }

  @Override
  public void editWorkflowAttributes() throws EventManagerException
  {
    // Builds a map holding only the attributes that differ from the snapshot taken in
    // prepareDataForEdit, so unchanged values are never sent; with nothing changed and no comment,
    // no update call is made.
    HashMap<String, Object> attribsMap = new HashMap<String, Object>();
    if(mResState!=null && !mResState.equals(mOrigResState))
    {
      attribsMap.put("RES_STATE", mResState);
    }
    // Owners are compared ignoring case, so changing "admin" to "ADMIN" is not treated as an edit.
    if(mOwner!=null && !mOwner.equalsIgnoreCase(mOrigOwner))
    {
      attribsMap.put("OWNER", mOwner);
    }
    if(mEscLevel!=null && !mEscLevel.equals(mOrigEscLevel))
    {
      // The escalation level is held as a string and parsed here; a non-numeric value throws
      // NumberFormatException.
      attribsMap.put("ESCALATION", new Integer(mEscLevel));
    }
    if(mPriority!=null && !mPriority.equals(mOrigPriority))
    {
      // Priority round-trips as the string form of the code's internal int set in setIssueState,
      // and is turned back into a PriorityCode here.
      attribsMap.put("PRIORITY",
                     PriorityCode.getPriorityCode(Integer.parseInt(mPriority)));
    }
    // When an original ticket ID existed and the current one differs, even if empty or null,
    // removal is requested; for example "ABC-1" to "" sends REMOVE_JIRAID.
    if(mOrigTicketID !=null && !mOrigTicketID.equals(""))
    {
      if(!mOrigTicketID.equals(mTicketID))
      {      
        attribsMap.put("REMOVE_JIRAID",true);
        attribsMap.put("JIRA_SKIP_EXCEPTION", true);
      }
    }
    else if(mTicketID !=null && !mTicketID.equals("") && !mTicketID.equals(mOrigTicketID))
    {
      attribsMap.put("JIRAID", mTicketID);
      attribsMap.put("JIRA_SKIP_EXCEPTION", true);
    }
    if(attribsMap.size() > 0 || (mUserComment != null))
      updMgr.updateIssueAttributes(mIssueInst, mUserComment, attribsMap);
  }

  @Override
  public void doClear() throws EventManagerException
  {
    // Clears the incident immediately through the update manager, passing null as the second
    // argument.
    updMgr.clearIncident(mIssueInst, null);
  }
  
  public void doClearJob() throws EventManagerException
  {
    // Stores the execution ID returned for the clear job so getClearJobExecId can return it
    // without going back to the session.
    setClearJobExecId(updMgr.clearIncidentJob(mIssueInst));
  }

  public void setIncidentId(String incidentId)
  {
    // A null ID is ignored, so an absent parameter never wipes an ID that is already set.
    if (incidentId == null)
    {
      return;
    }
    setIssueID(incidentId);
  }


  public IncidentImpl getIncident()
  {
    return mIncident;
  }

  public String getNumUniqueTargets()
  {
    return mNumUniqueTargets;
  }

  public String getNumUniqueSources()
  {
    return mNumUniqueSources;
  }


  /**
   * Copies the loaded incident into the inherited display fields and derives every visibility
   * flag; it requires mIncident to be non-null and ends by snapshotting values for edit detection.
   */
  private void setIssueState()
  {
    Locale mLocale = EMExecutionContext.getExecutionContext().getLocale();
    setIssueID(mIncident.getIncidentID() + "");
    setIssue(mIncident);
    setResState(mIncident.getResolutionState());
    setOpen(mIncident.isOpen());
    setMessage(mIncident.getSummaryInfo().getLocalizedMessage(mLocale));
    setIsAck(mIncident.isAck());
    setLastUpdatedDate(mIncident.getLastUpdatedDate());
    // The IssueIdInstance carries the last-updated date set just above, so that setter must run
    // first; this instance is what every updMgr call receives.
    setIssueInstance(new IssueIdInstance(mInternalIssueID, mIssueType, mLastUpdatedDate));
    setIssueNum(mIncident.getIncidentNum());
    String probId = mIncident.getRelatedProblemID(); 
    // Problem fields are filled only when a related problem ID exists; otherwise the ID and number
    // are reset to null.
    if(probId != null) {
      mAssocToProblem = true;
      mProblemID = String.valueOf(probId);
      mProblemNum = ""+ mIncident.getRelatedProblemNum();
      mProblemKey = "" + mIncident.getProblemKey();
    }
    else {
        mAssocToProblem = false;
        mProblemID = null;
        mProblemNum = null;
    }

    mNumEvents  = mIncident.getAssocEntityTotCount();
    // tgtGuids removes duplicates for the unique-target count, while mIncTargets keeps one entry
    // per source; for example sources on targets g1, g1 and none give two list entries and a count
    // of "1".
    List<String> tgtGuids = new ArrayList<String> ();
    mIncTargets = new ArrayList<TargetInfo>();
    List<EventSource> sources =  mIncident.getSourceInfo();
    if (sources != null && sources.size()!=0) {
      for(EventSource src:sources) {
        TargetInfo tgt = src.getRelatedTargetInfo();
        if(tgt != null) {
          mIsTargetAware = true;
          // Target name and type are overwritten on each pass, so the last source that has a
          // target supplies the values shown.
          setTargetName(tgt.getTargetName());
          setTargetType(tgt.getTargetType());
          setTargetTypeLabel(tgt.getTargetTypeLabel(mLocale));
          String tGuid = tgt.getTargetGUID();
          if(!tgtGuids.contains(tGuid))
            tgtGuids.add(tgt.getTargetGUID());
          mIncTargets.add(tgt);
        }

        // Source name, owner, subtype and type are likewise taken from the last source in the
        // list.
        mEventSourceName = src.getObjName();
        mEventSourceOwner = src.getObjOwner();
        Connection conn = null;
        try{
          // A connection is fetched on each pass for the subtype label lookup; an SQLException
          // becomes an EMSystemException with the CONNECTION_ERR message.
          conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch(SQLException sqlException){
          throw new EMSystemException
          (MessageType.ERROR,new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", "CONNECTION_ERR"),null,sqlException);
        }
        mEventSourceSubType = src.getSourceObjSubTypeLabel(conn, mLocale);
        mEventSourceType = src.getSourceObjType();
      }
      // If no source had a related target, the incident is treated as not target-aware and the
      // count becomes "0".
      if (mIncTargets.isEmpty()) {
        mIsTargetAware = false;
        mNumUniqueTargets = "0";
      }
      else {
        mNumUniqueTargets = "" + tgtGuids.size(); 
          if(new Integer(mNumUniqueTargets).compareTo(new Integer(1))>0) 
              setIsGuidedReslnShown(false);
      }
    }
    else {
      mNumUniqueSources = "0";
      setDisplaySource(false);
      setDisplayMultipleSourceInfo(false);
    }
    
    // Decides source visibility: no count hides both panels, a count of "0", a TARGET source type
    // or ADR-awareness hides the single panel, "1" shows the single panel, and any other count
    // shows the multiple-source panel.
    if(mNumUniqueSources==null) {
      mDisplaySource = false;
      mDisplayMultipleSourceInfo = false;
    }
    else if("0".equals(mNumUniqueSources) ||
            "TARGET".equals(mEventSourceType) ||
             isIsADRAware())
    {
      mDisplaySource = false;
    }
    else if("1".equals(mNumUniqueSources)) {
      mDisplaySource = true;
      mDisplayMultipleSourceInfo = false;
    }
    else {
      mDisplaySource = false;   
      mDisplayMultipleSourceInfo = true;      
    }
    
    // Exactly one unique target shows the single-target panel, more than one shows the
    // multi-target panel, and none or not target-aware hides both.
    if(mIsTargetAware && mNumUniqueTargets != null &&
        !"0".equals(mNumUniqueTargets))
    {
      if("1".equals(mNumUniqueTargets)) {
        mDisplayTargetInfo = true;
        mDisplayMultipleTargetInfo = false;      
      }
      else {
        mDisplayTargetInfo = false;
        mDisplayMultipleTargetInfo = true;
      }
    }
    else {
      mDisplayTargetInfo = false;
      mDisplayMultipleTargetInfo = false;
    }
    setOwner(MetadataUtil.getOwner(mIncident));
    mImpact = mIncident.getImpactDesc();    
    // Impact is shown only for ADR-aware incidents that carry an impact description.
    if(isIsADRAware() && mImpact != null)
      setShowImpact(true);
    else
      setShowImpact(false);
    setSeverityLabel(mIncident.getSeverityCode().getLocalizedLabel(mLocale));
    setDisplayTZ(mIncident.getDisplayTZ());
    setLastComment(mIncident, mLocale);
    setPriority(""+ mIncident.getPriorityCode().getInternalValue());
    setEscLevel(mIncident.getEscalationLevel() + "");
    setCreatedOn(getFormattedDate(mIncident.getCreationDate(), mLocale));          
    String lastUpd=null;
    // An incident that was never updated shows its creation date as the last-updated text.
    if (mIncident.getLastUpdatedDate() != null) 
      lastUpd = getFormattedDate(mIncident.getLastUpdatedDate(), mLocale);
    else
      lastUpd = getFormattedDate(mIncident.getCreationDate(), mLocale);
    setLastUpdatedOn(lastUpd);
    setClosedDate(mIncident.getClosedDate());
    setLastUpdatedDate(mIncident.getLastUpdatedDate());
    setCategoryLabel(mIncident.getCategoryList());
    setIsADRAware(mIncident.isADRAware());
    // This decides guided resolution: ADR-aware or open incidents show it, others do not, and the
    // multi-event branch below switches it off again, so it ends true only for single-event
    // incidents that are ADR-aware or open.
    if(isIsADRAware()) {
      setIsGuidedReslnShown(true);
      mECID = mIncident.getECID();
    }
    else if(mIncident.isOpen()) {
      setIsGuidedReslnShown(true);
    }
    else {
      setIsGuidedReslnShown(false);
    }

    // A single-event incident reuses its event's search phrase; otherwise a phrase is extracted
    // from the summary message, with an empty string when none is found.
    if(mNumEvents==1 && mEvent != null) {
      String actPhrase = mEvent.getActualSearchPhrase();
      setActualSearchPhrase(actPhrase);
    }
    else {
      String phrase= CustmznUtil.getORASearchPhrase(getMessage());      
      if(phrase != null && !phrase.isEmpty())
        setActualSearchPhrase(phrase);
      else  {
    	  setActualSearchPhrase("");        
      }
       setIsGuidedReslnShown(false); 
    }
    
    mHasTicket = mIncident.hasTicketInfo();          
    TicketInfo ticket =  mIncident.getTicketInfo();
    // Ticket fields change only when ticket info is present; otherwise they keep earlier values,
    // so mCanCreateTicket stays at its default false.
    if(ticket != null) 
    {
      mTicketID = ticket.getTicketID();
      mTicketStatus = ticket.getTicketStatus();
      mTicketType = ticket.getTicketType();
      // Service request tickets get a null URL; other tickets with an ID get one from
      // setTicketURLForTicket.
      mHasSerReqAsTicket = UIUtils.isTicketServiceReq(mTicketID);
      if(mTicketID != null && !mHasSerReqAsTicket)
      {
        setTicketURLForTicket();
        
      }else{
    	mTicketURL = null;
      }
      // A ticket can be created only for an open incident whose ticket ID is null or empty.
      mCanCreateTicket = mIncident.isOpen() && (mTicketID == null || mTicketID.isEmpty());
    }

    setGRActions();
    // The guided resolution section is visible when either the diagnostic links or the actions
    // list is non-empty.
    if((mDiagLinks!=null && mDiagLinks.size()>0)
        ||
       (mActions!=null && mActions.size()>0))
    {
      mGuidedRslnVisible = true;
    }
    else
      mGuidedRslnVisible = false;
    // Regions and help read mEvent, and prepareDataForEdit must come last so the snapshots hold
    // the values just computed.
    setCustomizedRegions();
    addHelpInfo();
    prepareDataForEdit();
  }


  @Override
  public void prepareDataForEdit()
  {
    // Snapshots the ticket ID before the superclass takes its own snapshots;
    // editWorkflowAttributes compares against this value.
    mOrigTicketID = mTicketID;
    super.prepareDataForEdit();
  }

  public String getTicketID()
  {
    return mTicketID;
  }

  public String getDisplayTicketID()
  {
    // Strips the service request prefix for display; for example an ID equal to the prefix
    // followed by "123" is shown as "123", and any other ID is returned unchanged.
    if (mTicketID != null && mTicketID.startsWith(PREFIX_SR_NUMBER)) {
      return(mTicketID.substring(PREFIX_SR_NUMBER.length()));
    }
    else {
      return(mTicketID);
    }
  }


  public String getTicketStatus()
  {
    return mTicketStatus;
  }

  public String getTicketURL()
  {
    return mTicketURL;
  }

  public int getNumEvents()
  {
    return mNumEvents;
  }

  public boolean isHasTicket()
  {
    return mHasTicket;
  }

  public boolean isIsTargetAware()
  {
      return mIsTargetAware;
  }

  public String getECID()
  {
    return mECID;
  }

  public boolean isAssocToProblem()
  {
    return mAssocToProblem;
  }

  public String getProblemID()
  {
    return mProblemID;
  }

  public void setProblemNum(String mProblemNum)
  {
    this.mProblemNum = mProblemNum;
  }

  public String getProblemNum()
  {
    return mProblemNum;
  }

  public void setProblemKey(String mProblemKey)
  {
    this.mProblemKey = mProblemKey;
  }

  public String getProblemKey()
  {
    return mProblemKey;
  }

  public String getImpact()
  {
    return mImpact;
  }

  /**
   * Actions come from the single event's action links; multi-event incidents get null, which keeps
   * the guided resolution section hidden unless diagnostic links exist. With hasSingleEvent true,
   * mEvent has been built by updateModel.
   */
  private void setGRActions()
  {
    if(hasSingleEvent) {
      mActions =  mEvent.getActionLinks();
    }
    else {
      mActions =  null;
    }
  }

  /**
   * Regions are computed only for single-event incidents, from the event's matched list and
   * detail; multi-event incidents keep whatever regions were set before.
   */
  private void setCustomizedRegions() {
    if(hasSingleEvent) {
      CustomizationManager custMgr= CustomizationManager.getInstance();
      List<Region>  displayedRegions = custMgr.getRegions(mEvent.getMatchedList(), 
                                                         mEvent.getDetail());
      setRegions(displayedRegions);    
    }
  }

  @Override
  public String getResolutionStateLocalizedLabel()
  {
    return MetadataUtil.getIncidentResolutionStateLabel(mResState);
  }

  public List<EventLink> getGRActions()
  {
    return mActions;
  }

  private void setShowImpact(boolean mShowImpact)
  {
    this.mShowImpact = mShowImpact;
  }

  public boolean isShowImpact()
  {
    return mShowImpact;
  }

  /**
   * Acknowledging is offered only for a loaded incident that is open and not yet acknowledged.
   */
  public boolean getCanUserAcknowledge()
  {
    if(mIncident==null) 
      return false;
    
    else if(!mIsAck && mIncident.isOpen())
      return true;
    else
      return false;
  }

  /**
   * Clearing is offered only for a loaded, open incident that neither closes automatically nor is
   * ADR-aware.
   */
  public boolean getCanUserClear()
  {
    if(mIncident==null)
      return false;
     
    else if(!mIncident.isAutoClose() && mIncident.isOpen() &&
        !mIncident.isADRAware())
      return true;
    else
      return false;
  }

  public boolean getIncidentOpenStatus()
  {
    if(mIncident==null)
      return false;
    else if(mIncident.isOpen())
      return true;
    else
      return false;
  }

  /**
   * The popup-fetch variant does nothing; edit snapshots come from the no-argument version called
   * at the end of setIssueState.
   */
  @Override
  public void prepareDataForEdit(PopupFetchEvent popupEvt)
  {

  }

  public String getMOSSearchPhrase()
  {
    return super.getSearchPhrase();
  }

  public void setEditedSummary(String editedSummary)
  {
    mEditedSummary = editedSummary;
  }

  /**
   * Until the user types a summary, the editor is seeded with the current message.
   */
  public String getEditedSummary()
  {
    if(mEditedSummary==null)
      return getMessage();
    else
      return mEditedSummary;
  }

  @Override
  public void setClearSpecifiedDate(Date param)
  {
      mClearSpecifiedDate = param;
  }

  /**
   * When no date has been chosen and the incident is suppressed until a specific date, the
   * suppression end date is used as the default and cached; this requires a loaded incident.
   */
  @Override
  public Date getClearSpecifiedDate()
  {
    if(mIncident.isSuppressed() && mClearSpecifiedDate == null)
    {
        SuppressionType suppressionType = mIncident.getSuppressionType();
        if(suppressionType.equals(SuppressionType.UNTIL_SPECIFIED_DATE))
            mClearSpecifiedDate = mIncident.getSuppressionUntil();
    }
    return mClearSpecifiedDate;
  }

  @Override
  public String getSelectedStatefulClearChoice()
  {
    // Derived once and cached: each suppression type maps to its matching choice and an
    // unsuppressed incident defaults to SUPPRESS_UNTIL_CLEAR_SEVERITY; a suppressed incident of
    // any other type leaves it null, so it is recomputed on the next call.
    if(selectedStatefulClearChoice == null)
    {
        if(mIncident.isSuppressed())
        {
            SuppressionType suppType = mIncident.getSuppressionType();
            if(suppType.equals(SuppressionType.UNTIL_SEVERITY_CHANGE))
                selectedStatefulClearChoice = "STATE_CLEAR_SEV_CHG";
            else if(suppType.equals(SuppressionType.UNTIL_CLEARED))
                selectedStatefulClearChoice = "STATE_CLEAR_SEV_CLEAR";
            else if(suppType.equals(SuppressionType.UNTIL_SPECIFIED_DATE))
                selectedStatefulClearChoice = "STATE_SP_TIME";
            else if(suppType.equals(SuppressionType.UNTIL_MANUALLY_REMOVED))
                selectedStatefulClearChoice = "SUPPRESS_UNTIL_MANUAL_CLEARED";
        }
        else
            selectedStatefulClearChoice = "SUPPRESS_UNTIL_CLEAR_SEVERITY";
    }
    return selectedStatefulClearChoice;
  }

  @Override
  public String getClearInstruction()
  {
    // Looks up the localized confirmation text and falls back to the given English string when the
    // key cannot be resolved.
    return EventMessageUtil.getLocalizedLabel(mLocale, "CONFIRM_CLEAR_INCIDENT_MSG",
        "oracle.sysman.core.event.ui.CoreEventUiMsg", "Are you sure you want to clear the incident?");
  }

  @Override
  public String getSuppressInstruction()
  {
    return EventMessageUtil.getLocalizedLabel(mLocale, "SUPPRESS_INSTRUCTIONS_INC",
        "oracle.sysman.core.event.ui.CoreEventUiMsg", "Suppressing an incident will temporarily hide it from the standard views in Incident Manager and stop its notifications.");
  }

  public boolean isGuidedRslnVisible()
  {
    return mGuidedRslnVisible;
  }

  public boolean isHasSingleEvent()
  {
    return hasSingleEvent;
  }

  /**
   * Records the event picked in the events table; getCanDissociateEvent and doDissociate still
   * re-read the sequence ID from the session variable.
   */
  public void setSelectedEventAttribs(String eventSeqID,int evtOpenStatus,String evtLastUpdatedDate,
                                      String evtSignatureId)
  {
    mSelEvtSeqId = eventSeqID;
    mSelEvtOpenStatus = evtOpenStatus;
    mSelLastUpdatedDate = evtLastUpdatedDate;
    mSelEvtSignatureId = evtSignatureId;
  }

  /**
   * Dissociation is allowed only on an open multi-event incident with a non-empty selected event
   * in the session that is not the triggering event; for example selecting the triggering event
   * itself returns false.
   */
  public boolean getCanDissociateEvent() {
    boolean canDissoc = false;
    String trigEventId = mIncident.getTriggeredEntityID();
    mSelEvtSeqId = (String)ConsoleUtil.getSessionVar("selEvtSeq");
    if(mIncident.isOpen() && !hasSingleEvent && mSelEvtSeqId!=null &&
        !mSelEvtSeqId.isEmpty() && !mSelEvtSeqId.equals(trigEventId)) {
      canDissoc = true;
    }
    return canDissoc;
  }

  public void doDissociate() throws EventManagerException
  {
    mSelEvtSeqId = (String)ConsoleUtil.getSessionVar("selEvtSeq");
    // The session selection is removed only after a successful dissociation, so a failure leaves
    // it in place; the application module then reloads this incident's event list.
    updMgr.dissociateEventFromIncident(mSelEvtSeqId, null);
    ConsoleUtil.removeSessionVar("selEvtSeq");
    IncMgrAMImpl  am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
    am.populateEventsForIncident(mIssueID);
  }


  public ReadOnlyEvent getReadOnlyEvent()
  {
    // Only single-event incidents expose a read-only event; multi-event incidents return null.
    if(hasSingleEvent && mEvent != null)
      return mEvent.getDetail();
    else
      return null;
  }

  public void setTicketDevice(TicketDeviceInfo ticketDevice)
  {
    this.ticketDevice = ticketDevice;
  }

  public TicketDeviceInfo getTicketDevice()
  {
    return ticketDevice;
  }

  public String getHelpID()
  {
    return mHelpID;
  }
  public boolean isShowHelpID()
  {
    return mShowHelpID;
  }

  public List<TargetInfo> getIncTargets() {
    return mIncTargets;
  }
  /**
   * Single-event incidents take the help ID from their event and show help only when it is
   * non-null; multi-event incidents always clear it.
   */
  private void addHelpInfo()
  {
    if(hasSingleEvent) {
      if(mEvent != null) {
        mHelpID = mEvent.getHelpID();
        if(mHelpID != null)
          mShowHelpID = true;
        else
          mShowHelpID = false;
      }
    }
    else {//null helpID for multiple rows
      mHelpID = null;
      mShowHelpID = false;
    }
  }

  public String getEventSourceName()
  {
    return mEventSourceName;
  }

  public String getEventSourceType()
  {
    return mEventSourceType;
  }

  public String getEventSourceOwner()
  {
    return mEventSourceOwner;
  }

  public String getEventSourceSubType()
  {
    return mEventSourceSubType;
  }

  private void populateRCAInformation()
  {
    // The not-applicable count is the total minus closed, symptom, cause and neither counts; for
    // example 10 - 2 - 3 - 1 - 1 = 3. The counts are set before the module check so they are
    // available even outside the module context.
    mCountSymptoms = getIncident().getSymptomEventCount();
    mCountRootCauses = getIncident().getCauseEventCount();
    mCountNeither = getIncident().getNeitherEventCount();
    mCountNotApplicable = getIncident().getAssocEntityTotCount() - getIncident().getAssocEntityCloseCount()
          - mCountSymptoms - mCountRootCauses - mCountNeither;

    IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
    if(am == null) //run outside of AM context
      return;
    String rcaNLSId = null;

    // Message choice: exactly one cause, else no cause and one symptom, else several causes with
    // their count, else several symptoms with their count; when there are no causes or symptoms
    // the message is left unchanged.
    if(mCountRootCauses == 1){
      //RCA_INC_EVENT_CAUSE
      mRCAHighightMessage = UIUtils.getUiMessage("RCA_INC_EVENT_CAUSE");
    }else if(mCountRootCauses == 0 && mCountSymptoms == 1){
      //RCA_INC_EVENT_SYMPTOM
      mRCAHighightMessage = UIUtils.getUiMessage("RCA_INC_EVENT_SYMPTOM");
    }else if(mCountRootCauses > 1){
      //RCA_INC_EVENT_CAUSE_MULTI
      String[] params = {Integer.toString(mCountRootCauses)};
      mRCAHighightMessage = UIUtils.getUiMessage("RCA_INC_EVENT_CAUSE_MULTI", params);
    }else if(mCountSymptoms > 1){
      String[] params = {Integer.toString(mCountSymptoms)};
      mRCAHighightMessage = UIUtils.getUiMessage("RCA_INC_EVENT_SYMPTOM_MULTI", params);
    }
  }

  /**
   * External tickets get their URL from the connector by issue ID, JIRA tickets have it built from
   * the ID, and other types leave mTicketURL unchanged; a missing ID or type gives an empty
   * string.
   */
  private void setTicketURLForTicket(){
    if(mTicketID != null && mTicketType != null){
      if(mTicketType.equals("EXT")){
        try
        {
          Ticket ticket = ConnectorAPI.getTicket(getIssueID(), EMExecutionContext.getExecutionContext().getConnection()); 
          if(ticket != null){
            mTicketURL = ticket.getTicketURL();
          }
        }catch (SQLException se) {
          // A connection failure is logged and leaves an empty URL instead of failing the page.
          mTicketURL = "";
          mLogger.severe("Failed to get connection object while getting the URL for the ticket", se);  
        }
      }else if(mTicketType.equals("JIRA")){
        mTicketURL=EventUtility.constructURLFromJIRAID(mTicketID);
      }
    }else{
      mTicketURL = "";
    }
  }

  public boolean isHasSerReqAsTicket()
  {
    return mHasSerReqAsTicket;
  }

  public boolean isCanCreateTicket()
  {
    return mCanCreateTicket;
  }

  public void setShowSequences(boolean showSequences)
  {
    this.showSequences = showSequences;
  }

  public boolean isShowSequences()
  {
    return showSequences;
  }

  public String getTriggeringEventSeqId()
  {
    return mTriggeringEventSeqId;
  }

  public int getCountRootCauses()
  {
    return mCountRootCauses;
  }

  public String getRCAHighightMessage()
  {
    return mRCAHighightMessage;
  }

  public int getCountSymptoms()
  {
    return mCountSymptoms;
  }

  public String getSelEvtSeqId()
  {
    return mSelEvtSeqId;
  }

  public String getSelEvtSignatureId()
  {
    return mSelEvtSignatureId;
  }

  public void toggleShowEventHistory()
  {
    // Each call flips the event history panel between shown and hidden.
    mShowEventHistory = !mShowEventHistory;
  }

  public boolean isShowEventHistory()
  {
    return mShowEventHistory;
  }


  public void setMCountNeither(int mCountNeither)
  {
    this.mCountNeither = mCountNeither;
  }

  public int getMCountNeither()
  {
    return mCountNeither;
  }


  public void setMCountNotApplicable(int mCountNotApplicable)
  {
    this.mCountNotApplicable = mCountNotApplicable;
  }

  public int getMCountNotApplicable()
  {
    return mCountNotApplicable;
  }

  public String getRCAStatus(){
    // Uses the current servlet request and the inherited locale, so it has to be called inside a
    // JSF request.
    return getIncident().getRcaStatus((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest(), mLocale);
  }

  /**
   * Displayable when there is any cause, or only symptoms with no neither-events; for example 0
   * causes, 2 symptoms and 1 neither gives false.
   */
  public boolean isRCAStatusDisplayable(){
    if(getIncident().getCauseEventCount() > 0)
      return true;
    if(getIncident().getSymptomEventCount() > 0 && getIncident().getCauseEventCount() == 0 && getIncident().getNeitherEventCount() == 0){
      return true;
    }
    return false;
  }

  public boolean isClusterTargetForCause(){
    // True only when there is at least one cause, exactly one associated entity, and the first
    // source's target type is one the target utility reports as a composite-contains source.
    if(getIncident().getCauseEventCount() > 0 && getIncident().getAssocEntityTotCount() == 1){
      List<EventSource> src = getIncident().getSourceInfo();

      if (src != null) {
        TargetInfo tgt = src.get(0).getRelatedTargetInfo();
        if(tgt != null){
          if(TargetUtil.isSourceForCompositeContains(tgt.getTargetType()))
            return true;
        }
      }
    }
    return false;
  }

  public void setDialogTaskflow(String mDialogTaskflow)
  {
    this.mDialogTaskflow = mDialogTaskflow;
  }

  public String getDialogTaskflow()
  {
    return mDialogTaskflow;
  }

  public void setTicketType(String mTicketType)
  {
    this.mTicketType = mTicketType;
  }

  public String getTicketType()
  {
    return mTicketType;
  }
  
  public void setTicketTypeLabel(String mTicketTypeLabel)
  {
    this.mTicketTypeLabel = mTicketTypeLabel;
  }

  public String getTicketTypeLabel()
  {
    // The label is derived from mTicketType on each call.
    if(mTicketType == null)
      return null;
    return(EventUtility.getTicketTypeLocalizedLabel(mTicketType));
  }
  
  public void setTicketIDLabel(String mTicketIDLabel)
  {
    this.mTicketIDLabel = mTicketIDLabel;
  }

  public String getTicketIDLabel()
  {
    // SR, JIRA and any other non-empty type each map to their own localized caption; a null or
    // empty type gives null.
    if(mTicketType!=null && !("".equals(mTicketType))){
      if(mTicketType.equals("SR"))
        return ConsoleUtil.getUiMessage("SERVICE_REQ_NUMBER");
      else if(mTicketType.equals("JIRA"))
        return ConsoleUtil.getUiMessage("JIRA");
      else
        return ConsoleUtil.getUiMessage("TICKET_ID");
    }
    return null;
  }

  public boolean getSelEvtTargetInBlackout()
  {
    // Blackout status is cached per selected target GUID; an empty GUID returns false without a
    // query.
    String selEvtTargetGuid = (String)ConsoleUtil.getSessionVar("selEvtTargetGuid");
    boolean targetGuidChanged = !selEvtTargetGuid.equals(mSelEvtTargetGuid);
    boolean targetGuidValid   = !selEvtTargetGuid.isEmpty();
    mSelEvtTargetGuid    = selEvtTargetGuid;
    if (targetGuidValid)
    {
      // Check the blackout status of the selected target if either it is a new target, or if
      // it has been 5 seconds since we last checked.
      long time           = System.currentTimeMillis();
      // Re-queries when the target changed or more than 5000 ms have passed; for example the same
      // GUID asked at t and t+3000 uses the cached value, while at t+6000 it is queried again.
      boolean timeExpired = (time - mSelEvtLastTargetInBlackoutCheck) > 5000;
      if (targetGuidChanged || timeExpired)
      {
        try
        {
          mSelEvtTargetInBlackout     = EventUtility.areTargetsInBlackout(
            EMExecutionContext.getExecutionContext().getConnection(),
            new String[]{mSelEvtTargetGuid});
          mSelEvtLastTargetInBlackoutCheck = time;
        }
        catch(SQLException e)
        {
          // A database failure is raised as a system error, not reported as "not in blackout".
          throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", "SYSTEM_ERR_MSG"), null, e);
        }
      }
    }
    else
      mSelEvtTargetInBlackout = false;
    return(mSelEvtTargetInBlackout);
  }

  public void setTicketID(String mTicketID)
  {
    this.mTicketID = mTicketID;
  }

  public void setTicketURL(String mTicketURL)
  {
    this.mTicketURL = mTicketURL;
  }

  public String getGroupingRule()
  {
    // A creation rule ID of 0 means no rule, shown as an empty string.
    if(getIncident().getCreationRuleID() == 0) {
      return "";
    }
    return Long.toString(getIncident().getCreationRuleID());
  }

  public String getCompressionPolicy()
  {
    // A compression policy ID of 0 means no policy, shown as an empty string.
    if(getIncident().getCompressionPolicyID() == 0) {
      return "";
    }
    return Long.toString(getIncident().getCompressionPolicyID());
  }

  /**
   * Fetches the rule's name and its rule set's name, each with an optional NLS ID and resource
   * bundle, for the rule ID bound to the single parameter.
   */
  @SuppressWarnings("compatibility:-82216654625830287")
  private static final String ruleQuery = "select " +
        " ru.rule_name as rule_name, ru.rule_name_nlsid as rule_name_nlsid, "+ 
        "ru.resource_bundle as rule_rb, " +
        "rs.ruleset_name as ruleset_name, " +
        "rs.ruleset_name_nlsid as ruleset_name_nlsid," +
        "rs.resource_bundle as ruleset_rb " +
        "from em_rules ru, em_rule_sets rs " + 
        "where rs.ruleset_id = ru.ruleset_id " + 
        "and ru.rule_id=?";

  /**
   * Fetches the policy's name and the description of its custom callback for the bound policy ID.
   */
  @SuppressWarnings("compatibility:-4994748189911715960")
  private static final String policyQuery = "select policy_name, custom_plsql_callback_desc " +
                     "from em_compression_policy " +
                      " where policy_id=?";
  
  /**
   * Filled only as a side effect of getGroupingRuleFormatted, so getCustomCompressionMethodDesc
   * returns null until that has run for a policy.
   */
  private String mCustomMethodDesc = null;
  
  /**
   * Builds the grouping description from two queries on one connection; names are resolved through
   * the resource bundle when an NLS ID is present, otherwise the stored name is used, and they
   * stay empty when no rule row matches.
   */
  public String getGroupingRuleFormatted()
  {
    String result = "";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String ruleName = "";
    String ruleSetName = "";
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(ruleQuery);
      stmt.setString(1, getGroupingRule());
      rs = stmt.executeQuery();
      if(rs.next()) {
        if(rs.getString(rs.findColumn("ruleset_name_nlsid")) == null){
          ruleSetName = rs.getString(rs.findColumn("ruleset_name"));
        }else{
          ruleSetName = RulesModelUtil.getResourceBundleMsg(rs.getString(rs.findColumn("ruleset_name_nlsid")),
                              rs.getString(rs.findColumn("ruleset_rb")));
        }
        
        if(rs.getString(rs.findColumn("rule_name_nlsid")) == null){
          ruleName = rs.getString(rs.findColumn("rule_name"));
        }else{
          ruleName = RulesModelUtil.getResourceBundleMsg(rs.getString(rs.findColumn("rule_name_nlsid")),
                              rs.getString(rs.findColumn("rule_rb")));
        }
      }
    }catch(Exception e){
      throw new EMSystemException
             (MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", "SYSTEM_ERR_MSG"), null, e);
    }finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    String policyName = null;
    try
    {
      String policyId = getCompressionPolicy();
      // The policy query runs only when a policy ID exists; the connection comes from the first
      // block, which would already have thrown if it failed.
      if(!policyId.equals("")) {
        stmt = conn.prepareStatement(policyQuery);
        stmt.setString(1, getCompressionPolicy());
        rs = stmt.executeQuery();
        if(rs.next()) {
          policyName = rs.getString(rs.findColumn("policy_name"));
          mCustomMethodDesc = rs.getString(rs.findColumn("custom_plsql_callback_desc"));
        }
      }
    }catch(Exception e){
      throw new EMSystemException
             (MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", "SYSTEM_ERR_MSG"), null, e);
    }finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    // Without a policy name, the two-parameter grouping message is used; with one, the
    // three-parameter compression message also includes the policy name.
    if(policyName == null) {
      result = UIUtils.getUiMessage("GROUPING_RULE_INCIDENT_DETAIL",new String[] {ruleName,ruleSetName});
    }
    else {
      result = UIUtils.getUiMessage("COMPRESSION_POLICY_INCIDENT_DETAIL", new String[] {ruleName,ruleSetName, policyName});
    }
    return result;
  }

  public String getGroupingEventName()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.EVENT_NAME);
  }

  public String getGroupingHostTarget()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.HOST_TARGET);
  }
  
  public String getGroupingParentTargetName()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.PARENT_TARGET_TYPE);
  }
  
  /**
   * Formats the grouping value as "name (type label)"; each call runs a target-type query for the
   * label.
   */
  public String getGroupingParentTargetNameFormatted(){
    StringBuilder parentMsg = new StringBuilder();
    parentMsg.append(getGroupingParentTargetName());
    parentMsg.append(" ");
    parentMsg.append("(");
    parentMsg.append(getParentTargetTypeLabel(getGroupingParentTargetName()));
    parentMsg.append(")");

    return parentMsg.toString();
  }

  public String getGroupingCategory()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.CATEGORY);
  }

  public String getGroupingTargetName()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.TARGET_NAME);
  }

  public String getGroupingTargetType()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.TARGET_TYPE);
  }

  public String getGroupingSourceObject()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.SOURCE_OBJECT);
  }
  
  public String getCustomCompressionMethodDesc(){
    return mCustomMethodDesc;
  }
  
  /**
   * Returns the custom compression key from the incident's grouping criteria.
   * @return String
   */
  public String getCustomCompressionKey()
  {
    return getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria.CUSTOM_COMPRESSION_KEY);
  }
  
  /**
   * Returns "" when the incident has no grouping attributes, and null when the map lacks this
   * criterion's ID.
   */
  private String getGroupingCriteriaValue(GroupIncMsgFactory.GroupingCriteria criterion)
  {
    if(getIncident().getGroupingAttributes() == null || getIncident().getGroupingAttributes().size() == 0) {
      return "";
    }
    HashMap<String, String> groupMap = getIncident().getGroupingAttributes();
    return groupMap.get(criterion.getID());
  }

  public String getParentTargetTypeLabel(String parentTargetName){
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getParentTargetType(parentTargetName));
  }

  /**
   * Looks up the type of the first target with this name; no match returns an empty string, which
   * is then passed on for labelling.
   */
  private String getParentTargetType(String parentTargetName){
    String parentTargetType = "";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String query = "select target_type from mgmt_targets where target_name = ?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, parentTargetName);
        rs = stmt.executeQuery();
        if(rs.next()) {
          parentTargetType = rs.getString(rs.findColumn("target_type"));
        }
    }catch(Exception e){
      throw new EMSystemException
             (MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.event.ui.CoreEventUiMsg", "SYSTEM_ERR_MSG"), null, e);
    }finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return parentTargetType;
  }

  /**
   * Prefix marking service request ticket IDs, removed by getDisplayTicketID.
   */
  public static final String PREFIX_SR_NUMBER = EventUtility.SR_TICKET_PREFIX;
  /**
   * Built only for single-event incidents; null otherwise on a fresh bean.
   */
  private EventDetail mEvent;
  /**
   * True for a single associated entity; defaults to true until updateModel counts events.
   */
  private boolean hasSingleEvent;
  private IncidentImpl mIncident;
  private IncidentWrapper mIW;
  private int mVisibleAssocEntityCount;
  /**
   * Stored as a decimal string, for example "2", and compared as text in setIssueState.
   */
  private String mNumUniqueTargets;
  private String mNumUniqueSources;
  private boolean mHasTicket;
  private String mTicketID;
  private String mTicketStatus;
  private String mTicketURL;
  private String mTicketType;
  private String mTicketTypeLabel;
  private String mTicketIDLabel;
  private boolean mHasSerReqAsTicket;
  private boolean mCanCreateTicket;
  private boolean mAssocToProblem;
  private boolean mShowImpact;
  private String mProblemID;
  private String mProblemNum;
  private String mProblemKey;
  private int mNumEvents;
  private String mEventSourceName;
  private String mEventSourceType;
  private String mEventSourceSubType;
  private String mEventSourceOwner;
  private boolean mIsTargetAware;
  private String mImpact;
  private String mECID;
  private List<EventLink> mActions;
  private List<EventLink> mDiagLinks;
  private boolean mGuidedRslnVisible;
  private String mSelEvtSeqId;
  private int mSelEvtOpenStatus;
  private String mSelLastUpdatedDate;
  private String mSelEvtSignatureId;
  private boolean mShowEventHistory = false;
  private String mSelEvtTargetGuid;
  private boolean mSelEvtTargetInBlackout;
  /**
   * Epoch milliseconds of the last blackout query; starting at 0 makes the first check always
   * query.
   */
  private long    mSelEvtLastTargetInBlackoutCheck;
  private String  mHelpID;
  private boolean  mShowHelpID;
  private String mEditedSummary;
  private String mTriggeringEventSeqId;
  private int mCountRootCauses;
  private int mCountSymptoms;
  private int mCountNeither;
  private int mCountNotApplicable;
  private String mRCAHighightMessage;
  /**
   * Default task flow opened by the dialog.
   */
  private String mDialogTaskflow =  "/WEB-INF/core/event/console/reevaluate-task-flow.xml#reevaluate-task-flow";
  private String mOrigTicketID;
  private String mClearJobExecId ="";
  private boolean showSequences = true;
  private List<TargetInfo>  mIncTargets;
  /**
   * Replaced by a new TicketDeviceInfo in the constructor.
   */
  private TicketDeviceInfo ticketDevice = null;

  private Logger mLogger = Logger.getLogger(IssueDetail.class.getName());

  public void setClearJobExecId(String clearJobExecId)
  {
    mClearJobExecId = clearJobExecId;
  }

  public String getClearJobExecId()
  {
      // An empty or null ID falls back to the session's clear job ID and is cached here for later
      // calls.
      if(mClearJobExecId == null || mClearJobExecId.equals(""))
        mClearJobExecId = (String)ConsoleUtil.getSessionVar("clIncJobExecId");
      return mClearJobExecId;
  }
}

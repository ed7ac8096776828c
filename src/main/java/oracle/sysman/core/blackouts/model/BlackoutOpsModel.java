/*
 * Holds the state behind the blackout pages: name, comment, schedule, flags, selected targets and
 * per-parent target trees. Save, edit, stop and delete are passed to other models that it looks up
 * in view scope by fixed names. For Edit and CreateLike, initializeData loads a stored blackout
 * through BlackoutDAO into these fields and keeps a snapshot of the schedule, trees and selection.
 * Later calls compare the live state with that snapshot to work out which schedule controls stay
 * locked. initializeData must run first, either directly or through getSchedule, because
 * getOldSchedule returns null until it does.
 */
package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutDetails;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BlackoutOpsModel extends EMObject
{
  /**
   * Set only by setReasonReq(Connection). It stays false until that method has run.
   */
  private boolean reasonReq;

  private String m_blackoutName;
  private String blackoutGuid;
  private String blackoutStatus;
  private String m_comment;
  /**
   * Starts as an empty Schedule for Create mode. initializeData replaces it with the stored
   * schedule.
   */
  private Schedule m_schedule = new Schedule();
  /**
   * Null until initializeData fills it. getScheduleViewMode reads its frequency code, so it must
   * not be called before then in Edit mode.
   */
  private Schedule oldSchedule = null;
  private boolean m_runJobs = true;
  private boolean m_enableFullBlk;
  private boolean m_enableSLA = true;
  /**
   * getBlkType restores this default whenever the field has been set to null.
   */
  private String m_blkType = "notifBlackout";

  private String m_targetName;
  private String m_targetType;
  private List<TargetSelectorTarget> m_selectedTargets = new ArrayList<TargetSelectorTarget>();
  private List<TargetSelectorTarget> m_selectedTargetsForOperation = new ArrayList<TargetSelectorTarget>();
  private List<TargetSelectorTarget> m_allSelectedTargetsForOperation = new ArrayList<TargetSelectorTarget>();
  /**
   * Not read by anything in this class; it is only set and returned.
   */
  private List<EMBlackoutSelectedEntity> m_memberTargets = new ArrayList<EMBlackoutSelectedEntity>();
  private boolean m_host = false;
  private boolean m_members = false;

  private boolean m_depTgts = false;
  private boolean m_tgtsModified = false;
  /**
   * Keyed by parent target GUID. Each value is a parent row whose children are the member targets
   * loaded by initializeData.
   */
  private Map<String, BlackoutTreeRowData> memberTargetsTree = new HashMap<String, BlackoutTreeRowData>();
  /**
   * Indexes host-type member rows by their own GUID. While filling memberTargetsTree,
   * initializeData puts the same child objects here.
   */
  private Map<String, BlackoutTreeRowData> targetsForHostsTargetsTree = new HashMap<String, BlackoutTreeRowData>();
  private Map<String, BlackoutTreeRowData> m_hostsTargetsTree = new HashMap<String, BlackoutTreeRowData>();
  private List<TargetSelectorTarget> m_newSelectedTargets = new ArrayList<TargetSelectorTarget>();
  /**
   * initializeData never fills this map. It only snapshots whatever the map holds at the time.
   */
  private Map<String, BlackoutTreeRowData> m_dependentTargetsTree = new HashMap<String, BlackoutTreeRowData>();

  /**
   * Not used in this class beyond its accessors.
   */
  private Map<String, BlackoutTreeRowData> m_tempModifiedTgtRows = new HashMap<String, BlackoutTreeRowData>();
  /**
   * Snapshots of the live trees and selection, taken at the end of initializeData.
   * isTargetsUnchanged compares against them with equals, so they must hold copies and not the
   * live objects.
   */
  private Map<String, BlackoutTreeRowData> memberTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();
  private Map<String, BlackoutTreeRowData> m_hostsTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();
  private Map<String, BlackoutTreeRowData> m_dependentTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();
  private List<TargetSelectorTarget> m_selectedTargetsOld = new ArrayList<TargetSelectorTarget>();

  /**
   * Set to true when any loaded child target reports it is not privileged. hostTip covers host
   * trees and membersTip covers member trees. Neither flag is ever reset here.
   */
  private boolean hostTip = false;
  private boolean membersTip = false;
  private boolean depTgtTip = false;

  /**
   * One of "Create", "CreateLike" or "Edit" as compared throughout. getMode turns null back into
   * "Create", but most methods read the field directly.
   */
  private String mode = "Create";
  private String title;
  private Logger m_log = Logger.getLogger(BlackoutOpsModel.class);

  private DeleteBlackoutDO deleteBlkObj = new DeleteBlackoutDO();
  private String blkScheduled = "false";
  private String returnUrl;
  private String targetGuid;

  /**
   * Guards the lazy load in getSchedule so that initializeData runs at most once per instance
   * after a success.
   */
  private boolean dataInitialized = false;
  private String scheduleViewMode = null;
  private String validateStrDate = null;
  private String createLikeBlackoutName;
  private List<NVPair> blackoutReasons = new ArrayList<NVPair>();
  private boolean notifyProblems = false;
  /**
   * "None" means no reason. Any other value is the reason id in decimal text, as written by
   * initializeData.
   */
  private String selBlackoutReasonId = "None";

  private int currentOccurrence;
  
  private boolean targetDataInitialized = false;
  
  /**
   * Returns whatever the ADF expression resolves to, cast to the model type. The three getters
   * below work the same way with their own keys.
   */
  private CreateBlackoutModel getCreateModel(){
    String modelId = "viewScope.core_blackouts_create_blk_model";
    CreateBlackoutModel model = (CreateBlackoutModel) AdfUtil.resolveVariable(modelId);
    return model;
  }
  
  private EditBlackoutModel getEditModel(){
    String modelId = "viewScope.core_blackouts_edit_blk_model";
    EditBlackoutModel model = (EditBlackoutModel) AdfUtil.resolveVariable(modelId);
    return model;
  }
  
  public StopBlackoutModel getStopBlackoutModel(){
    String modelId = "viewScope.core_blackouts_stop_model";
    StopBlackoutModel model = (StopBlackoutModel) AdfUtil.resolveVariable(modelId);
    return model;
  }

  public DeleteBlackoutModel getDeleteBlackoutModel(){
    String modelId = "viewScope.core_blackouts_delete_model";
    DeleteBlackoutModel model = (DeleteBlackoutModel) AdfUtil.resolveVariable(modelId);
    return model;
  }
  
  public BlackoutOpsModel()
  {
  }

  public void setBlackoutName(String m_blackoutName)
  {
    this.m_blackoutName = m_blackoutName;
  }

  public String getBlackoutName()
  {
    return m_blackoutName;
  }

  public void setComment(String m_comment)
  {
    this.m_comment = m_comment;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setSchedule(Schedule m_schedule)
  {
    this.m_schedule = m_schedule;
  }

  /**
   * A getter that also loads data: the first call in CreateLike or Edit mode reads the stored
   * blackout. For a new, unnamed blackout in Create mode (or with a null mode), it resets the
   * duration type to interval on every call.
   */
  public Schedule getSchedule()
  {
    if (LangUtil.isEmpty(getBlackoutName()) && ("Create".equals(mode) || mode == null)) {
      /* Default duration type for a new blackout is 'Interval' */
      m_schedule.setDurationType("interval_duration"); 
    } else if (mode.equals("CreateLike") || mode.equals("Edit")) {
      // The flag is set only after a successful load. If the load fails, the error is logged, the
      // current schedule is returned, and the next call tries again.
      if (!isDataInitialized()) {
        try {
          initializeData((getConnection()));
          setDataInitialized(true);
        } catch (Exception e) {
          m_log.severe("Error initializing blackout data " + e.getMessage(), new Object[]{});
        }
      }
    }
    return m_schedule;
  }

  public void setRunJobs(boolean m_runJobs)
  {
    this.m_runJobs = m_runJobs;
  }

  public boolean isRunJobs()
  {
    return m_runJobs;
  }

  public void setEnableFullBlk(boolean m_enableFullBlk)
  {
    this.m_enableFullBlk = m_enableFullBlk;
  }

  public boolean isEnableFullBlk()
  {
    return m_enableFullBlk;
  }

  public void setBlkType(String m_blkType)
  {
    this.m_blkType = m_blkType;
  }

  public String getBlkType()
  {
    // Guards against the page binding writing null back into the field.
    if (m_blkType == null) {
      m_blkType = "notifBlackout";
    }
    return m_blkType;
  }

  /**
   * Replaces the selection, then removes from the all-targets list every entry the new selection
   * contains. The list returned by the getter is changed in place and then stored again.
   */
  public void setSelectedTargets(List<TargetSelectorTarget> m_selectedTargets)
  {
    this.m_selectedTargets = m_selectedTargets;
    List<TargetSelectorTarget> tempList = getAllSelectedTargetsForOperation();
    for (int i = 0; i < tempList.size(); i++) {
      if (m_selectedTargets.contains(tempList.get(i))) {
        // Stepping i back after a removal stops the next element from being skipped. Example: with
        // [A,B,C] and a new selection [B], B is removed at i=1, i drops to 0, and the loop then
        // checks C at i=1.
        tempList.remove(i);
        i--;
      }
    }
    setAllSelectedTargetsForOperation(tempList);

  }

  public List<TargetSelectorTarget> getSelectedTargets()
  {
    return m_selectedTargets;
  }

  public void setSelectedTargetsForOperation(List<TargetSelectorTarget> m_selectedTargetsForOperation)
  {
    this.m_selectedTargetsForOperation = m_selectedTargetsForOperation;
  }

  public List<TargetSelectorTarget> getSelectedTargetsForOperation()
  {
    return m_selectedTargetsForOperation;
  }

  public void setAllSelectedTargetsForOperation(List<TargetSelectorTarget> m_allSelectedTargetsForOperation)
  {
    this.m_allSelectedTargetsForOperation = m_allSelectedTargetsForOperation;
  }

  public List<TargetSelectorTarget> getAllSelectedTargetsForOperation()
  {
    return m_allSelectedTargetsForOperation;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setEnableSLA(boolean m_enableSLA)
  {
    this.m_enableSLA = m_enableSLA;
  }

  public boolean isEnableSLA()
  {
    return m_enableSLA;
  }

  public void setMemberTargets(List<EMBlackoutSelectedEntity> m_memberTargets)
  {
    this.m_memberTargets = m_memberTargets;
  }

  public List<EMBlackoutSelectedEntity> getMemberTargets()
  {
    return m_memberTargets;
  }

  public void setHost(boolean m_host)
  {
    this.m_host = m_host;
  }

  public boolean isHost()
  {
    return m_host;
  }

  public void setMembers(boolean m_members)
  {
    this.m_members = m_members;
  }

  public boolean isMembers()
  {
    return m_members;
  }

  public void setTgtsModified(boolean m_tgtsModified)
  {
    this.m_tgtsModified = m_tgtsModified;
  }

  public boolean isTgtsModified()
  {
    return m_tgtsModified;
  }

  public Map<String, BlackoutTreeRowData> getHostsTargetsTree()
  {
    return m_hostsTargetsTree;
  }

  public void setNewSelectedTargets(List<TargetSelectorTarget> m_newSelectedTargets)
  {
    this.m_newSelectedTargets = m_newSelectedTargets;
  }

  public List<TargetSelectorTarget> getNewSelectedTargets()
  {
    return m_newSelectedTargets;
  }

  public void setDepTgts(boolean m_depTgts)
  {
    this.m_depTgts = m_depTgts;
  }

  public boolean isDepTgts()
  {
    return m_depTgts;
  }

  public void setDependentTargetsTree(Map<String, BlackoutTreeRowData> m_dependentTargetsTree)
  {
    this.m_dependentTargetsTree = m_dependentTargetsTree;
  }

  public Map<String, BlackoutTreeRowData> getDependentTargetsTree()
  {
    return m_dependentTargetsTree;
  }

  public void setTempModifiedTgtRows(Map<String, BlackoutTreeRowData> m_tempModifiedTgtRows)
  {
    this.m_tempModifiedTgtRows = m_tempModifiedTgtRows;
  }

  public Map<String, BlackoutTreeRowData> getTempModifiedTgtRows()
  {
    return m_tempModifiedTgtRows;
  }

  public void setHostTip(boolean hostTip)
  {
    this.hostTip = hostTip;
  }

  public boolean isHostTip()
  {
    return hostTip;
  }

  public void setMembersTip(boolean membersTip)
  {
    this.membersTip = membersTip;
  }

  public boolean isMembersTip()
  {
    return membersTip;
  }

  public void setDepTgtTip(boolean depTgtTip)
  {
    this.depTgtTip = depTgtTip;
  }

  public boolean isDepTgtTip()
  {
    return depTgtTip;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    // Normalises a null mode to "Create" and stores it, so callers of this getter never see null.
    if (mode == null) {
      mode = "Create";
    }
    return mode;
  }

  public void setBlackoutGuid(String blackoutGuid)
  {
    this.blackoutGuid = blackoutGuid;
  }

  public String getBlackoutGuid()
  {
    return blackoutGuid;
  }

  public void setBlackoutStatus(String blackoutStatus)
  {
    this.blackoutStatus = blackoutStatus;
  }

  public String getBlackoutStatus()
  {
    return blackoutStatus;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  /**
   * Delegates to the view-scope create model. This instance's fields are not passed along.
   */
  public void saveBlackout(Connection conn) throws EMBlackoutException {
    getCreateModel().saveBlackout(conn);
  }
  
  /**
   * Delegates to the view-scope edit model along with the caller's flag saying whether the
   * schedule changed.
   */
  public void editBlackout(Connection conn, boolean isScheduleModified) throws EMBlackoutException {
    getEditModel().editBlackout(conn, isScheduleModified);
  }
  
  /**
   * Loads the blackout identified by getBlackoutGuid into this model. It fills the schedule,
   * flags, reason, selection and trees, then snapshots them. Entries already in the selection or
   * tree maps are kept; only new entries are added.
   */
  public void initializeData(Connection conn) throws EMBlackoutException {
    BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();
    try {
      BlackoutDetails blkDetails = blackoutDAO.getBlackoutDetails(conn, getBlackoutGuid());
      setCurrentOccurrence(blkDetails.getCurrentOccurrence());
      // CreateLike keeps the source name aside and clears the name, so the copy needs a new name
      // of its own.
      if (mode.equals("CreateLike")) {
        setCreateLikeBlackoutName(getBlackoutName());
        setBlackoutName(null);
      }
      setBlackoutStatus(blkDetails.getBlackoutStatus());
      m_schedule = blkDetails.getBlackoutSchedule();
      Schedule m_schedule = this.m_schedule;
      // For frequency code 0, the start time is cleared in both forms, so the page does not show
      // the stored start.
      if (0 == this.m_schedule.getFrequencyCode()) {
        this.m_schedule.setStart_time(null);
        this.m_schedule.clearStartTime();
      }
      // Builds a separate Schedule one field at a time so that later edits to m_schedule do not
      // change the baseline. The time zone is rebuilt from its region only.
      this.oldSchedule = new Schedule();
      this.oldSchedule.setStart_time(this.m_schedule.getStartTime());
      this.oldSchedule.setEndDate(this.m_schedule.getEndTime());
      this.oldSchedule.setInterval(this.m_schedule.getInterval(), this.m_schedule.getFrequencyCode());
      this.oldSchedule.setTimeZoneInfo(new TimeZoneInfo(this.m_schedule.getTimeZoneInfo().getTimezoneRegion()));
      this.oldSchedule.setFrequencyCode(this.m_schedule.getFrequencyCode());
      this.oldSchedule.setStartGracePeriod(this.m_schedule.getStartGracePeriod());
      this.oldSchedule.setDurationIntervalHours(this.m_schedule.getDurationIntervalHours());
      this.oldSchedule.setDurationIntervalMinutes(this.m_schedule.getDurationIntervalMinutes());
      this.oldSchedule.setDurationEndTime(this.m_schedule.getDurationEndTime());
      this.oldSchedule.setDurationType(this.m_schedule.getDurationType());
      this.oldSchedule.setDays(this.m_schedule.getDays());
      this.oldSchedule.setMonths(this.m_schedule.getMonths());
      this.oldSchedule.setNow(this.m_schedule.isNow());
      this.oldSchedule.setHasNoEndDate(this.m_schedule.isHasNoEndDate());
      this.oldSchedule.setEndDateAvailable(this.m_schedule.isEndDateAvalible());
      this.oldSchedule.setStartDate(this.m_schedule.getStartDate());
      this.oldSchedule.setStartDateAvailable(this.m_schedule.isStartDateAvailable());
      // The reason id is stored as text. For example, id 7 becomes "7", and a missing id becomes
      // "None".
      if (blkDetails.getReasonId() != null) {
        setSelBlackoutReasonId(Integer.toString(blkDetails.getReasonId().intValue()));
      } else {
        setSelBlackoutReasonId("None");
      }

      Map<BlackoutTarget, List<BlackoutTarget>> memberTargetsTree = blkDetails.getMemberTargetsTree();
      Map<BlackoutTarget, List<BlackoutTarget>> hostTargetsTree = blkDetails.getHostTargetsTree();
      Set<BlackoutTarget> selectedTargetList = blkDetails.getSelectedTargetList();
      setEnableFullBlk(blkDetails.isFullBlackoutOnAllHosts());
      setRunJobs(blkDetails.isJobsAllowed());
      // The stored flag is inverted. A blackout that requires SLA shows enableSLA as false.
      setEnableSLA(!blkDetails.isSLARequired());
      setComment(blkDetails.getBlackoutDescription());
      // Indexes the explicitly selected targets by "name:type". When there are duplicates, the
      // first one wins. The parent loops below use this index to find the include-members setting.
      Map<String, BlackoutTarget> selTargetsMap = new HashMap<String, BlackoutTarget>();
      for (BlackoutTarget selTgt : selectedTargetList) {
        TargetSelectorTarget tgt = new TargetSelectorTarget();
        tgt.setTargetName(selTgt.getTargetName());
        tgt.setTargetType(selTgt.getTargetType());
        tgt.setTargetGUID(selTgt.getTargetGuid());
        if (!getSelectedTargets().contains(tgt)) {
          getSelectedTargets().add(tgt);
        }
        if (!selTargetsMap.containsKey(selTgt.getTargetName() + ":" + selTgt.getTargetType())) {
          String key = selTgt.getTargetName() + ":" + selTgt.getTargetType();
          selTargetsMap.put(key, selTgt);
        }
      }

      // Builds one parent row per group of member targets. Children are marked for blackout only
      // when the parent was selected with includeMembers equal to 1.
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : memberTargetsTree.entrySet()) {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        /* Set Blackout type once for all childen */
        String parentKey = parent.getTargetName() + ":" + parent.getTargetType();
        // A parent that is absent from the selection, or that has any includeMembers value other
        // than 1, becomes "selMemTgt". In that case its children start unchecked.
        if (selTargetsMap.get(parentKey) != null && selTargetsMap.get(parentKey).getIncludeMembers() == 1) {
          parentTgt.setIncludeMembersBlk(true);
          parentTgt.setBlackoutType("fullBlkTgts");
        } else {
          parentTgt.setIncludeMembersBlk(false);
          parentTgt.setBlackoutType("selMemTgt");
        }
        for (BlackoutTarget member : flatTargets.getValue()) {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if (!child.getTarget().isIsPrivilegedTarget()) {
            setMembersTip(true);
          }
          // This only takes effect before the branch below, which sets the checkbox for every
          // child again.
          if (member.getTargetType().equals("oracle_emd")) {
            child.setTgtSelectedForBlk(false);
          }
          if (parentTgt.isIncludeMembersBlk()) {
            child.setTgtSelectedForBlk(true);
          } else {
            String childKey = member.getTargetName() + ":" + member.getTargetType();
              child.setDisableCheckBox(false);
            if (parentTgt.getBlackoutType().equals("fullBlkTgts")) {
              child.setTgtSelectedForBlk(true);
            } else {
              child.setTgtSelectedForBlk(false);
            }
          }

          if (parentTgt.getChildren() == null) {
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }
          parentTgt.getChildren().add(child);
          // Host children are also indexed by GUID so that host-based handling can reach the same
          // row objects.
          if ("host".equals(member.getTargetType())) {
            getTargetsForHostsTargetsTree().put(child.getTarget().getTargetGuid(), child);
          }
        }
        // The first parent row stored for a GUID is kept. A later row with the same GUID does not
        // replace it, and its children are dropped.
        if (!getMemberTargetsTree().containsKey(parentTgt.getTarget().getTargetGuid())) {
          getMemberTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);
        }
        // Parents that were never explicitly selected are still added to the selection list, so
        // the picker shows every target that has a tree.
        if (!selTargetsMap.containsKey(parentTgt.getTarget().getTargetName() + ":" +
                                       parentTgt.getTarget().getTargetType())) {
          TargetSelectorTarget tgt = new TargetSelectorTarget();
          tgt.setTargetName(parentTgt.getTarget().getTargetName());
          tgt.setTargetType(parentTgt.getTarget().getTargetType());
          tgt.setTargetGUID(parentTgt.getTarget().getTargetGuid());
          if (!getSelectedTargets().contains(tgt)) {
            getSelectedTargets().add(tgt);
          }
        }
      }      
      // Follows the same steps as the member loop for host-based trees. The differences are that
      // non-privileged children raise hostTip and that there is no host index or oracle_emd step.
      for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : hostTargetsTree.entrySet()) {
        BlackoutTarget parent = flatTargets.getKey();
        BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
        parentTgt.setTarget(parent);
        parentTgt.setParent(true);
        /* Set Blackout type once for all childen */
        String parentKey = parent.getTargetName() + ":" + parent.getTargetType();
        if (selTargetsMap.get(parentKey) != null && selTargetsMap.get(parentKey).getIncludeMembers() == 1) {
          parentTgt.setIncludeMembersBlk(true);
          parentTgt.setBlackoutType("fullBlkTgts");
        } else {
          parentTgt.setIncludeMembersBlk(false);
          parentTgt.setBlackoutType("selMemTgt");
        }
        for (BlackoutTarget member : flatTargets.getValue()) {
          BlackoutTreeRowData child = new BlackoutTreeRowData();
          child.setTarget(member);
          child.setParentGuid(parentTgt.getTarget().getTargetGuid());
          if (!child.getTarget().isIsPrivilegedTarget()) {
            setHostTip(true);
          }
          if (parentTgt.isIncludeMembersBlk()) {
            child.setTgtSelectedForBlk(true);
          } else {
            String childKey = member.getTargetName() + ":" + member.getTargetType();
              child.setDisableCheckBox(false);
            if (parentTgt.getBlackoutType().equals("fullBlkTgts")) {
              child.setTgtSelectedForBlk(true);
            } else {
              child.setTgtSelectedForBlk(false);
            }
          }

          if (parentTgt.getChildren() == null) {
            parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
          }
          parentTgt.getChildren().add(child);
        }
        if (!getHostsTargetsTree().containsKey(parentTgt.getTarget().getTargetGuid())) {
          getHostsTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);
        }
        if (!selTargetsMap.containsKey(parentTgt.getTarget().getTargetName() + ":" +
                                       parentTgt.getTarget().getTargetType())) {
          TargetSelectorTarget tgt = new TargetSelectorTarget();
          tgt.setTargetName(parentTgt.getTarget().getTargetName());
          tgt.setTargetType(parentTgt.getTarget().getTargetType());
          tgt.setTargetGUID(parentTgt.getTarget().getTargetGuid());
          if (!getSelectedTargets().contains(tgt)) {
            getSelectedTargets().add(tgt);
          }
        }
      }
      // The snapshots are taken only after both loops finish, so the baseline includes the parents
      // that were added above. Trees are copied row by row through the BlackoutTreeRowData copy
      // constructor.
      setSelectedTargetsOld(new ArrayList<TargetSelectorTarget>(getSelectedTargets()));
      this.m_dependentTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();
      for (Map.Entry<String, BlackoutTreeRowData> depTargets : this.m_dependentTargetsTree.entrySet()) {
        this.m_dependentTargetsTreeOld.put(depTargets.getKey(), new BlackoutTreeRowData(depTargets.getValue()));
      }
      this.memberTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();
      this.m_hostsTargetsTreeOld = new HashMap<String, BlackoutTreeRowData>();

      for (Map.Entry<String, BlackoutTreeRowData> memTargets : this.memberTargetsTree.entrySet()) {
        String targetGuid = memTargets.getKey();
        BlackoutTreeRowData row = new BlackoutTreeRowData(memTargets.getValue());
        this.memberTargetsTreeOld.put(targetGuid, row);
      }
      for (Map.Entry<String, BlackoutTreeRowData> memTargets : this.m_hostsTargetsTree.entrySet()) {
        String targetGuid = memTargets.getKey();
        BlackoutTreeRowData row = new BlackoutTreeRowData(memTargets.getValue());
        this.m_hostsTargetsTreeOld.put(targetGuid, row);
      }
    } catch (EMBlackoutException e) {
      throw e;
    }
  }

  /**
   * Reads a system property through a PL/SQL function and caches it in reasonReq. Both the
   * connection and the statement are passed to JDBCUtil.close in finally.
   */
  public boolean setReasonReq(Connection conn) {
    String sql = "begin ? := mgmt_blackout.get_reason_required(); end; ";
    OracleCallableStatement stmt = null;
    // The default is "true", so if the SQL call fails the result is still true. Any other returned
    // text, including null, gives false.
    String strPropertyValue = "true";
    try {
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.execute();
      strPropertyValue = stmt.getString(1);
    } catch (SQLException e) {
      m_log.severe("Error while Fetching the Reasons Required System Property from the Database " +
                   e.getMessage(), e);
    } finally {
      JDBCUtil.close(conn, stmt);
    }

    if ("true".equals(strPropertyValue)) {
      reasonReq = true;
    } else {
      reasonReq = false;
    }
    return reasonReq;
  }

  /**
   * Returns the distinct target types in mgmt_targets other than oracle_emd, in whatever order the
   * database gives. An empty table gives an empty list.
   */
  public List<String> getValidTargetTypes(Connection conn) throws SQLException
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    ArrayList<String> ttypes = new ArrayList<String>();
    try
    {
      String query = "select distinct target_type from mgmt_targets where target_type!='oracle_emd'";
      stmt = conn.prepareCall(query);
      rs = stmt.executeQuery();
      while (rs.next())
        ttypes.add(rs.getString(1));
    }
    catch (SQLException s)
    {
      throw s;
    }
    finally
    {
      // Only the result set and statement are closed here. The connection stays with the caller.
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
    }
    return ttypes;
  }

  public void stopBlackout(Connection conn) throws EMBlackoutException {
    getStopBlackoutModel().stopBlackout(conn, blackoutGuid);
  }

  /**
   * Collects the name of each NVPair in the valid delete list and passes those names to the delete
   * model as the blackout GUIDs.
   */
  public void deleteBlackout(Connection conn) throws EMBlackoutException {
    List<String> blackoutGuids = new ArrayList<String>();
    for (NVPair pair : deleteBlkObj.getValidDeleteBlkList()) {
      blackoutGuids.add(pair.getName());
    }
    getDeleteBlackoutModel().deleteBlackout(conn, blackoutGuids);
  }
  
  public void setDeleteBlkObj(DeleteBlackoutDO deleteBlkObj)
  {
    this.deleteBlkObj = deleteBlkObj;
  }

  public DeleteBlackoutDO getDeleteBlkObj()
  {
    return deleteBlkObj;
  }

  public void setBlkScheduled(String blkScheduled) {
    this.blkScheduled = blkScheduled;
  }

  public String getBlkScheduled() {
    return blkScheduled;
  }

  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl() {
    return returnUrl;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  /**
   * Returns the cached GUID when there is one. Otherwise it looks the GUID up by the current
   * target name and type and caches it in the field. If no row matches, the field keeps its
   * earlier empty value and that value is returned.
   */
  public String getTargetGuid(Connection conn) throws Exception {
    if (!LangUtil.isEmpty(targetGuid)) {
      return targetGuid;
    }

    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      pstmt = conn.prepareCall("select target_guid from mgmt_targets where target_name=? and target_type=?");
      pstmt.setString(1, getTargetName());
      pstmt.setString(2, getTargetType());
      rs = pstmt.executeQuery();
      // Only the first matching row is used.
      if (rs.next()) {
        targetGuid = rs.getString(1);
      }
    } finally {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(pstmt);
    }

    return targetGuid;
  }

  public void setMemberTargetsTree(Map<String, BlackoutTreeRowData> memberTargetsTree) {
    this.memberTargetsTree = memberTargetsTree;
  }

  public Map<String, BlackoutTreeRowData> getMemberTargetsTree() {
    return memberTargetsTree;
  }

  public void setHostsTargetsTree(Map<String, BlackoutTreeRowData> m_hostsTargetsTree) {
    this.m_hostsTargetsTree = m_hostsTargetsTree;
  }

  public void setTargetsForHostsTargetsTree(Map<String, BlackoutTreeRowData> targetsForHostsTargetsTree) {
    this.targetsForHostsTargetsTree = targetsForHostsTargetsTree;
  }

  public Map<String, BlackoutTreeRowData> getTargetsForHostsTargetsTree() {
    return targetsForHostsTargetsTree;
  }

  public void setDataInitialized(boolean dataInitialized) {
    this.dataInitialized = dataInitialized;
  }

  public boolean isDataInitialized() {
    return dataInitialized;
  }

  public void setScheduleViewMode(String scheduleViewMode) {
    this.scheduleViewMode = scheduleViewMode;
  }

  /**
   * Returns "view" to make the schedule read-only, or null to leave it editable. The result is
   * null for Create and CreateLike and for a blackout that has not started. The result is "view"
   * when targets have changed. It is also "view" for a started "patchBlk" blackout whose original
   * frequency code is 0 or 1. Every call overwrites the stored field.
   */
  public String getScheduleViewMode() {
    if (mode.equals("Create") || mode.equals("CreateLike")) {
      scheduleViewMode = null;
      return scheduleViewMode;
    }
    if (!isBlackoutStarted()) {
      scheduleViewMode = null;
      return scheduleViewMode;
    }
    if (!isTargetsUnchanged()) {
      scheduleViewMode = "view";
    } else {
      // This uses the snapshot schedule and not the live one, so the user's edits to frequency do
      // not affect this decision.
      if (isBlackoutStarted() &&
          (getOldSchedule().getFrequencyCode() == 1 || getOldSchedule().getFrequencyCode() == 0) &&
          m_blkType.equals("patchBlk")) {
        scheduleViewMode = "view";
      } else {
        scheduleViewMode = null;
      }
    }
    return scheduleViewMode;
  }

  /**
   * Compares each live tree with its snapshot only when the live tree is not empty. For example,
   * an emptied host tree counts as unchanged even if its snapshot had entries. The selected list
   * is always compared, and because it is a List, its order matters.
   */
  public boolean isTargetsUnchanged() {
    if (mode.equals("Create") || mode.equals("CreateLike")) {
      return true;
    }
    if (!isBlackoutStarted()) {
      return true;
    }
    boolean hosts = true;
    boolean members = true;
    boolean depTargets = true;
    boolean selTargets = true;
    if (getHostsTargetsTree().size() != 0) {
      if (!getHostsTargetsTree().equals(getHostsTargetsTreeOld()))
        hosts = false;
    }
    if (getMemberTargetsTree().size() != 0) {
      if (!getMemberTargetsTree().equals(getMemberTargetsTreeOld()))
        members = false;
    }
    if (getDependentTargetsTree().size() != 0) {
      if (!getDependentTargetsTree().equals(getDependentTargetsTreeOld()))
        depTargets = false;
    }
    if (!getSelectedTargets().equals(getSelectedTargetsOld())) {
      selTargets = false;
    }
    if (hosts && members && depTargets && selTargets) {
      return true;
    } else {
      return false;
    }
  }

  public void setMemberTargetsTreeOld(Map<String, BlackoutTreeRowData> memberTargetsTreeOld) {
    this.memberTargetsTreeOld = memberTargetsTreeOld;
  }

  public Map<String, BlackoutTreeRowData> getMemberTargetsTreeOld() {
    return memberTargetsTreeOld;
  }

  public void setHostsTargetsTreeOld(Map<String, BlackoutTreeRowData> m_hostsTargetsTreeOld) {
    this.m_hostsTargetsTreeOld = m_hostsTargetsTreeOld;
  }

  public Map<String, BlackoutTreeRowData> getHostsTargetsTreeOld() {
    return m_hostsTargetsTreeOld;
  }

  public void setDependentTargetsTreeOld(Map<String, BlackoutTreeRowData> m_dependentTargetsTreeOld) {
    this.m_dependentTargetsTreeOld = m_dependentTargetsTreeOld;
  }

  public Map<String, BlackoutTreeRowData> getDependentTargetsTreeOld() {
    return m_dependentTargetsTreeOld;
  }

  public void setSelectedTargetsOld(List<TargetSelectorTarget> m_selectedTargetsOld) {
    this.m_selectedTargetsOld = m_selectedTargetsOld;
  }

  public List<TargetSelectorTarget> getSelectedTargetsOld() {
    return m_selectedTargetsOld;
  }

  /**
   * Builds a semicolon-separated list of schedule parts to lock. It can be null, "START", or
   * "START;REPEAT". START is included in Edit mode once the current occurrence is past the first.
   * Calling getSchedule here may trigger the lazy load.
   */
  public String getDisableStartAndRepeat() {
    String disabled = null;

    if ("Edit".equals(mode) && getCurrentOccurrence() > 1) {
      disabled = "START";
    }

    if (isBlackoutStarted() && (getSchedule().getFrequencyCode() != 0 || getSchedule().getFrequencyCode() != 1)) {
      if (disabled == null) {
        disabled = "START;REPEAT";
      } else {
        disabled += ";REPEAT";
      }
    }
    return disabled;
  }

  /**
   * Returned as the text "true" or "false" for the page binding. It locks the time zone once the
   * blackout has started.
   */
  public String getDisableTimezone() {
    if (isBlackoutStarted()) {
      return "true";
    }

    return "false";
  }

  public void setValidateStrDate(String validateStrDate) {
    this.validateStrDate = validateStrDate;
  }

  public String getValidateStrDate() {
    return validateStrDate;
  }

  /**
   * Only Edit mode can count as started. It counts as started when the loaded status text differs
   * from the localized "scheduled" text, so a null status cannot be handled here.
   */
  public boolean isBlackoutStarted() {
    if ("Create".equals(mode) || "CreateLike".equals(mode)) {
      return false;
    } else {
      if (!getBlackoutStatus().equals(BlackoutStatus.BLK_STATE_SCHEDULED.getLocalizedBlackoutStatusString()) &&
          "Edit".equals(mode)) {
        return true;
      } else {
        return false;
      }
    }
  }

  public void setCreateLikeBlackoutName(String createLikeBlackoutName) {
    this.createLikeBlackoutName = createLikeBlackoutName;
  }

  public String getCreateLikeBlackoutName() {
    return createLikeBlackoutName;
  }

  public void setBlackoutReasons(List<NVPair> blackoutReasons) {
    this.blackoutReasons = blackoutReasons;
  }

  public List<NVPair> getBlackoutReasons() {
    return blackoutReasons;
  }

  public boolean isReasonReq() {
    return reasonReq;
  }

  public void setNotifyProblems(boolean notifyProblems) {
    this.notifyProblems = notifyProblems;
  }

  public boolean isNotifyProblems() {
    return notifyProblems;
  }

  public void setOldSchedule(Schedule oldSchedule) {
    this.oldSchedule = oldSchedule;
  }

  public Schedule getOldSchedule() {
    return oldSchedule;
  }

  public void setSelBlackoutReasonId(String selBlackoutReasonId) {
    this.selBlackoutReasonId = selBlackoutReasonId;
  }

  public String getSelBlackoutReasonId() {
    return selBlackoutReasonId;
  }

  /**
   * Set by initializeData from the stored details. Values above 1 make getDisableStartAndRepeat
   * lock START.
   */
  public void setCurrentOccurrence(int currentOccurrence) {
    this.currentOccurrence = currentOccurrence;
  }

  public int getCurrentOccurrence() {
    return currentOccurrence;
  }

  /**
   * This class only sets and returns this flag; it does not read it.
   */
  public void setTargetDataInitialized(boolean targetDataInitialized) {
    this.targetDataInitialized = targetDataInitialized;
  }

  public boolean isTargetDataInitialized() {
    return targetDataInitialized;
  }
}

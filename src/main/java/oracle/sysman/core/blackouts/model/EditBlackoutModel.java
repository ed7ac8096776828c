package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *This class does all model computation for the edit blackout pages.
 *Gathers data from UI panel entries and creates blackout dto and gives it to DAO layer
 *for computation
 */
public class EditBlackoutModel
{
  /**
   * Edits the blackout using the data gathered in the blackout model
   * @param conn
   * @param isScheduleModified
   * @throws EMBlackoutException
   */

  public void editBlackout(Connection conn, boolean isScheduleModified) throws EMBlackoutException
  {

    // Service and DAO are fetched once per call through their getInstance accessors; every entity
    // built below comes from this same service.
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();

    // Prepare EM blackout object from the blackout data we gathered in blackout model
    EMBlackout blackout = blackoutService.createBlackoutInstance();
    // Set Targets
    Set<EMBlackoutSelectedEntity> selectedTargetList = getSelectedTargets(blackoutService);
    // set Blackout properties to blackout dto.
    // Blackout Name
    blackout.setBlackoutName(getModel().getBlackoutName());
    // Comments
    blackout.setBlackoutDescription(getModel().getComment());
    // Run owned job
    blackout.setJobsAllowed(getModel().isRunJobs());

    // The creating agent URL is left null for blackouts built from this page.
    blackout.setCreatingEmdUrl(null);

    // The full-blackout flag is copied as is; the tree walks below also skip children of
    // full-blackout targets.
    blackout.setFullBlackoutOnAllHosts(getModel().isEnableFullBlk());

    // Patching blackout or normal blackout
    if (getModel().getBlkType().equals("notifBlackout")) {
      // Only the "notifBlackout" type is a normal blackout; any other type string, including an
      // unknown one, marks it as patching. A null type throws here.
      blackout.setPatchingBlackout(false);
    }
    else {
      blackout.setPatchingBlackout(true);
    }

    // The SLA flag is set only for normal blackouts; for patching blackouts it keeps whatever
    // default the new instance carries.
    if ("notifBlackout".equals(getModel().getBlkType())) {
      // Set whether SLA (Service Level Agreement) is required
      blackout.setSLARequired(!getModel().isEnableSLA());
    }

    //Set Reason Id
    if (!getModel().getSelBlackoutReasonId().equals("None")) {

      // Any value other than "None" must be a numeric id string, or parseInt throws
      // NumberFormatException before anything is sent to the DAO.
      blackout.setReasonId(Integer.parseInt(getModel().getSelBlackoutReasonId()));
    }
    else {
      // A null reason id means no reason was chosen.
      blackout.setReasonId(null);
    }
    // set selected target list to blackout boject
    blackout.setSelectedTargetList(selectedTargetList);

    // If schedule type is one time, then default timezone to server time zone
    if ((0 == getModel().getSchedule().getFrequencyCode()) && !"end_date_duration".equals(getModel().getSchedule().getDurationType())) {

      // A one-time schedule (frequency code 0) that is not ended by an end date gets the server
      // default time zone, replacing whatever zone the model held.
      TimeZoneInfo tzInfo = new TimeZoneInfo();
      tzInfo.setTimezoneRegion(NLSUtil.getDefaultTimeZone());
      getModel().getSchedule().setTimeZoneInfo(tzInfo);
    }

    // clear data which is not necessary depending on duration type is selected
    clearUnnecessaryScheduleData(getModel().getSchedule());
    // finally set schedule values to blackout
    blackout.setBlackoutSchedule(getModel().getSchedule());

    // Exceptions from the DAO are thrown on unchanged, so the caller sees the same
    // EMBlackoutException.
    try {
      // As the EM Blackout object is completed, give it to the DAO to edit the blackout
      blackoutDAO.editBlackout(conn, blackout, getModel().getBlackoutGuid(), isScheduleModified);
    }
    catch (EMBlackoutException e) {
      throw e;
    }

  }

  /**
   * @return Returns the modelscope.
   */
  private BlackoutOpsModel getModel()
  {
    // The model lives in view scope under this key, so each call reads the page's current state; a
    // missing key makes the cast yield null and the callers fail on first use.
    String modelId = "viewScope.core_blackouts_blk_ops_model";
    BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil.resolveVariable(modelId);
    return model;
  }

  /**
   * Gets the selected targets to be added to blackout object.
   * @param blackoutService
   * @return Set<EMBlackoutSelectedEntity>
   */
  private Set<EMBlackoutSelectedEntity> getSelectedTargets(EMBlackoutService blackoutService)
  {
    // The set is filled in a fixed order: member trees, host trees, dependent trees, then targets
    // picked in the selector. Entities are equal only if the entity class defines equality, so the
    // contains checks depend on that.
    Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();
    List<BlackoutTreeRowData> memberTargetsMapList = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
    processTargetsAndChildren(selectedTargetList, memberTargetsMapList, blackoutService);

    List<BlackoutTreeRowData> targetsOnHostMapList = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
    processSelectedHostTargets(targetsOnHostMapList, selectedTargetList, blackoutService);

    List<BlackoutTreeRowData> depTgtsMapList = new ArrayList<BlackoutTreeRowData>(getModel().getDependentTargetsTree().values());
    processDependentTargets(depTgtsMapList, selectedTargetList, blackoutService);

    processSelectedSingletonTargets(selectedTargetList, blackoutService);

    return selectedTargetList;
  }

  /**
   * Process Host Targets and their children targets
   * @param targetsOnHostMapList
   * @param selectedTargetList
   * @param EMBlackoutService
   */
  private void processSelectedHostTargets(List<BlackoutTreeRowData> targetsOnHostMapList, Set<EMBlackoutSelectedEntity> selectedTargetList,
                                          EMBlackoutService EMBlackoutService)
  {
    // Every host row is added even if none of its children are selected.
    for (BlackoutTreeRowData target : targetsOnHostMapList) {
      EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(target.getTarget().getTargetName(),
          target.getTarget().getTargetType(), (target.isIncludeMembersBlk()),
          EMBlackoutService);

      // Add the host only once if contained in both target list and on hosts list
      if (!selectedTargetList.contains(blackoutTarget)) {
        selectedTargetList.add(blackoutTarget);
      }

      // If blackout caused by full blackout target, then we will take host as selected target
      // Else we will include only selected target children
      if (!target.getBlackoutType().equals("fullBlkTgts")) {
        List<BlackoutTreeRowData> children = target.getChildren();
        for (BlackoutTreeRowData child : children) {
          // Agent targets of type "oracle_emd" are never added as separate children.
          if (!"oracle_emd".equals(child.getTarget().getTargetType()) && child.isTgtSelectedForBlk()) {
            // check if child target is selected, as we will have nonselected targets
            // if user selected full blackout of host and then deselects one of the children.
            EMBlackoutSelectedEntity blkChild = getBlackoutSelectedEntity(child.getTarget().getTargetName(),
                child.getTarget().getTargetType(), (child.isIncludeMembersBlk()),
                EMBlackoutService);
            // If target is already part of list, then dont add again
            if (!selectedTargetList.contains(blkChild)) {
              selectedTargetList.add(blkChild);
            }
          }
        }
      }
    }

  }

  /**
   * Processes the dependants targets selected for blackout
   * @param depTgtsMapList
   * @param selectedTargetList
   * @param EMBlackoutService
   */
  private void processDependentTargets(List<BlackoutTreeRowData> depTgtsMapList, Set<EMBlackoutSelectedEntity> selectedTargetList,
                                       EMBlackoutService EMBlackoutService)
  {
    // Only the children of each dependent-tree row are considered; the parent row itself is never
    // added here.
    for (BlackoutTreeRowData parent : depTgtsMapList) {
      for (BlackoutTreeRowData target : parent.getChildren()) {
        if (target.isTgtSelectedForBlk()) {
          // Get the target
          EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(target.getTarget().getTargetName(),
              target.getTarget().getTargetType(), target.isIncludeMembersBlk(),
              EMBlackoutService);
          // Add only if target is not already part of list.
          if (!selectedTargetList.contains(blackoutTarget)) {
            selectedTargetList.add(blackoutTarget);
          }
        }
      }
    }
  }

  /**
   * Traverses the blackout tree, gets all members targets and composite targets available in the tree.
   * @param blkEntityList
   * @param blkTreeList
   * @param EMBlackoutService
   */
  private void processTargetsAndChildren(Set<EMBlackoutSelectedEntity> blkEntityList, List<BlackoutTreeRowData> blkTreeList,
                                         EMBlackoutService EMBlackoutService)
  {
    // A row's selected children are added before the row, and the row is added even when none of
    // its children are selected.
    for (BlackoutTreeRowData tgt : blkTreeList) {
      //If blackout is not caused by Full blackout target, also take the selected children.
      if (!tgt.getBlackoutType().equals("fullBlkTgts")) {
        List<BlackoutTreeRowData> children = tgt.getChildren();
        for (BlackoutTreeRowData child : children) {
          if (child.isTgtSelectedForBlk()) {
            // This is for case if user selected target and then selected full blackout option
            // We will have some deselected targets set in the list
            // Select only fully or partially selected targets
            EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(child.getTarget().getTargetName(),
                child.getTarget().getTargetType(), child.isIncludeMembersBlk(), EMBlackoutService);
            // If target is already part of list, then dont add again
            if (!blkEntityList.contains(blkTgt)) {
              blkEntityList.add(blkTgt);
            }
          }
        }
      }
      // Add the target itself to blackout list
      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(),
          tgt.getTarget().getTargetType(), tgt.isIncludeMembersBlk(), EMBlackoutService);

      // Added without a contains check, unlike the other helpers; the set decides whether a
      // duplicate is kept.
      blkEntityList.add(blkTgt);
    }
  }

  /**
   * Process selected targets that has been selected using Target selector
   * @param selectedTargetList
   * @param blackoutService
   */
  private void processSelectedSingletonTargets(Set<EMBlackoutSelectedEntity> selectedTargetList, EMBlackoutService blackoutService)
  {
    // Selector targets always include their members, whatever the tree rows said for the same
    // target.
    for (TargetSelectorTarget selectedTarget : getModel().getSelectedTargets()) {
      EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(selectedTarget.getTargetName(), selectedTarget.getTargetType(), true,
          blackoutService);
      // If target is already part of list, then dont add again
      if (!selectedTargetList.contains(blackoutTarget)) {
        selectedTargetList.add(blackoutTarget);
      }
    }
  }

  /**
   * Gets the blackout Selected Entity
   * @param targetName
   * @param targetType
   * @param includeMemInBlk
   * @param blackoutService
   * @return EMBlackoutSelectedEntity
   */
  private EMBlackoutSelectedEntity getBlackoutSelectedEntity(String targetName, String targetType, boolean includeMemInBlk,
                                                             EMBlackoutService blackoutService)
  {
    // Each call makes a fresh instance, so two calls with equal name, type and flag give distinct
    // objects.
    EMBlackoutSelectedEntity blkTgt = blackoutService.createSelectedEntityInstance();
    blkTgt.setTargetName(targetName);
    blkTgt.setTargetType(targetType);
    blkTgt.setIncludeMembers(includeMemInBlk);
    return blkTgt;
  }

  /**
   * This method is to clear extra data in the schedule which is not required based
   * on frequency and duration type.
   * @param schedule
   */
  private void clearUnnecessaryScheduleData(Schedule schedule)
  {

    // Only the fields that belong to the chosen duration type survive; an unknown or null duration
    // type clears nothing.
    if ("indef_duration".equals(schedule.getDurationType())) {
      schedule.setDurationEndTime(null);
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);

    }
    else if ("end_date_duration".equals(schedule.getDurationType())) {
      // nullify duration interval
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);
    }
    else if ("interval_duration".equals(schedule.getDurationType())) {
      // nullify end of duration time
      schedule.setDurationEndTime(null);
    }

    // Frequency codes 2 and 3 drop the day and month lists; every other code, including one-time
    // 0, resets the interval to 0 for that frequency.
    if (schedule.getFrequencyCode() == 3
        || schedule.getFrequencyCode() == 2) {//if the baseOn buttons are selected clear the days and months field
      schedule.setDays(null);
      schedule.setMonths(null);

    }
    else {
      schedule.setInterval(0, schedule.getFrequencyCode());
    }

    return;
  }

}

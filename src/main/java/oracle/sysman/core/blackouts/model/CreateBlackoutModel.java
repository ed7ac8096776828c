package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * Builds a blackout from the view-scoped operations model and saves it through EMBlackoutService.
 */
public class CreateBlackoutModel
{
  private BlackoutOpsModel getModel()
  {
    String modelId = "viewScope.core_blackouts_blk_ops_model";
    BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil.resolveVariable(modelId);

    return model;
  }

  /**
   * <p>
   * Saves the Blackout with the passed connection and passes the exception up on a failure
   * </p>
   * 
   * @param conn
   * @throws EMBlackoutException
   */
  public void saveBlackout(Connection conn) throws EMBlackoutException
  {
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    EMBlackout blackout = blackoutService.createBlackoutInstance();

    Set<EMBlackoutSelectedEntity> selectedTargetList = getSelectedTargets(blackoutService);

    blackout.setBlackoutName(getModel().getBlackoutName());
    blackout.setBlackoutDescription(getModel().getComment());
    blackout.setJobsAllowed(getModel().isRunJobs());
    blackout.setCreatingEmdUrl(null);
    blackout.setFullBlackoutOnAllHosts(getModel().isEnableFullBlk());

    // Any type other than notifBlackout, including null, is saved as a patching blackout. The SLA
    // flag is set only for notification blackouts, as the inverse of isEnableSLA.
    if ("notifBlackout".equals(getModel().getBlkType()))
      blackout.setPatchingBlackout(false);
    else
      blackout.setPatchingBlackout(true);

    if ("notifBlackout".equals(getModel().getBlkType()))
      blackout.setSLARequired(!getModel().isEnableSLA());

    // "None" means no reason. Any other value must parse as an integer, or NumberFormatException
    // is thrown. A null reason id throws NullPointerException.
    if (!getModel().getSelBlackoutReasonId().equals("None"))
      blackout.setReasonId(Integer.parseInt(getModel().getSelBlackoutReasonId()));
    else
      blackout.setReasonId(null);

    blackout.setSelectedTargetList(selectedTargetList);

    //
    // Frequency code 0 without an end date uses the default time zone
    //
    if (((0 == getModel().getSchedule().getFrequencyCode()))
        && !("end_date_duration".equals(getModel().getSchedule().getDurationType())))
    {
      // This replaces the schedule's time zone on the shared model itself, not on a copy.
      TimeZoneInfo tzInfo = new TimeZoneInfo();
      tzInfo.setTimezoneRegion(NLSUtil.getDefaultTimeZone());
      getModel().getSchedule().setTimeZoneInfo(tzInfo);
    }

    // Fields that do not apply to the chosen duration type are reset before the schedule is
    // attached, so stale values from other choices are not saved.
    clearUnnecessaryScheduleData(getModel().getSchedule());

    blackout.setBlackoutSchedule(getModel().getSchedule());

    try
    {
      blackoutService.createBlackout(conn, blackout);
    }
    catch (EMBlackoutException e)
    {
      throw e;
    }
  }

  /**
   * <p>
   * Returns the set of blackout selected targets for blackout based on the <br/>
   * checkbox selected
   * </p>
   * 
   * @param blackoutService
   */
  private Set<EMBlackoutSelectedEntity> getSelectedTargets(EMBlackoutService blackoutService)
  {
    Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();

    // Member, host, dependent and singleton targets are collected into one set. Whether duplicates
    // collapse depends on EMBlackoutSelectedEntity equality.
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
   * <p>
   * Process selected host targets for each target tree data
   * </p>
   * 
   * @param targetsOnHostMapList
   * @param selectedTargetList
   * @param EMBlackoutService
   */
  private void processSelectedHostTargets(List<BlackoutTreeRowData> targetsOnHostMapList, Set<EMBlackoutSelectedEntity> selectedTargetList,
      EMBlackoutService EMBlackoutService)
  {
    for (BlackoutTreeRowData target : targetsOnHostMapList)
    {

      // Add passed parent to selected list
      EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(target.getTarget().getTargetName(), target.getTarget().getTargetType(),
          target.isIncludeMembersBlk(), EMBlackoutService);

      if (!selectedTargetList.contains(blackoutTarget))
        selectedTargetList.add(blackoutTarget);

      // Children are added one by one unless the parent is fully blacked out
      if (!target.getBlackoutType().equals("fullBlkTgts"))
      {
        List<BlackoutTreeRowData> children = target.getChildren();

        for (BlackoutTreeRowData child : children)
        {
          // Children of type oracle_emd are never added from the host tree.
          if (!("oracle_emd".equals(child.getTarget().getTargetType())) && child.isTgtSelectedForBlk())
          {
            // Add passed child to selected list
            EMBlackoutSelectedEntity blkChild = getBlackoutSelectedEntity(child.getTarget().getTargetName(), child.getTarget().getTargetType(),
                child.isIncludeMembersBlk(), EMBlackoutService);

            if (!selectedTargetList.contains(blkChild))
              selectedTargetList.add(blkChild);
          }
        }
      }
    }
  }

  /**
   * <p>
   * Process dependent targets for each target tree data
   * </p>
   * 
   * @param depTgtsMapList
   * @param selectedTargetList
   * @param EMBlackoutService
   */
  private void processDependentTargets(List<BlackoutTreeRowData> depTgtsMapList, Set<EMBlackoutSelectedEntity> selectedTargetList,
      EMBlackoutService EMBlackoutService)
  {
    for (BlackoutTreeRowData parent : depTgtsMapList)
    {

      List<BlackoutTreeRowData> children = parent.getChildren();

      // Here we do not process parent, we get directly the children
      // and if the child is selected for blackout we add it.
      for (BlackoutTreeRowData target : children)
      {

        if (target.isTgtSelectedForBlk())
        {

          EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(target.getTarget().getTargetName(), target.getTarget().getTargetType(),
              target.isIncludeMembersBlk(), EMBlackoutService);

          if (!selectedTargetList.contains(blackoutTarget))
            selectedTargetList.add(blackoutTarget);
        }
      }
    }
  }

  /**
   * <p>
   * Process each target and children of each target
   * </p>
   * 
   * @param blkEntityList
   * @param blkTreeList
   * @param EMBlackoutService
   */
  private void processTargetsAndChildren(Set<EMBlackoutSelectedEntity> blkEntityList, List<BlackoutTreeRowData> blkTreeList,
      EMBlackoutService EMBlackoutService)
  {
    for (BlackoutTreeRowData tgt : blkTreeList)
    {

      // Children are added one by one unless the parent is fully blacked out
      if (!tgt.getBlackoutType().equals("fullBlkTgts"))
      {
        List<BlackoutTreeRowData> children = tgt.getChildren();

        for (BlackoutTreeRowData child : children)
        {
          if (child.isTgtSelectedForBlk())
          {
            // Add passed child to selected list
            EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(child.getTarget().getTargetName(), child.getTarget().getTargetType(),
                child.isIncludeMembersBlk(), EMBlackoutService);

            if (!blkEntityList.contains(blkTgt))
              blkEntityList.add(blkTgt);
          }
        }
      }

      EMBlackoutSelectedEntity blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType(),
          tgt.isIncludeMembersBlk(), EMBlackoutService);
      // The parent is added after its children, without the contains check used elsewhere. Set
      // semantics still govern duplicates.
      blkEntityList.add(blkTgt);
    }
  }

  /**
   * <p>
   * Process each selected singleton target. Singleton targets are always
   * added with include members set.
   * </p>
   * 
   * @param selectedTargetList
   * @param blackoutService
   */
  private void processSelectedSingletonTargets(Set<EMBlackoutSelectedEntity> selectedTargetList, EMBlackoutService blackoutService)
  {
    for (TargetSelectorTarget selectedTarget : getModel().getSelectedTargets())
    {

      // Singleton targets always use include members true.
      EMBlackoutSelectedEntity blackoutTarget = getBlackoutSelectedEntity(selectedTarget.getTargetName(), selectedTarget.getTargetType(), true,
          blackoutService);

      if (!selectedTargetList.contains(blackoutTarget))
        selectedTargetList.add(blackoutTarget);
    }
  }

  /**
   * <p>
   * Helper method to construct a EMBlackoutSelectedEntity out of the params passed
   * </p>
   * 
   * @param targetName
   * @param targetType
   * @param includeMemInBlk
   * @param blackoutService
   */
  private EMBlackoutSelectedEntity getBlackoutSelectedEntity(String targetName, String targetType, boolean includeMemInBlk,
      EMBlackoutService blackoutService)
  {
    EMBlackoutSelectedEntity blkTgt = blackoutService.createSelectedEntityInstance();
    blkTgt.setTargetName(targetName);
    blkTgt.setTargetType(targetType);
    blkTgt.setIncludeMembers(includeMemInBlk);

    return blkTgt;
  }

  /**
   * <p>
   * Helper method to clear unused parts of the Schedule data structure
   * </p>
   * 
   * @param schedule
   */
  private void clearUnnecessaryScheduleData(Schedule schedule)
  {
    // Indefinite: no end time and a zero interval. End date: zero interval. Interval: no end time.
    // Any other duration type is left unchanged.
    if ("indef_duration".equals(schedule.getDurationType()))
    {
      schedule.setDurationEndTime(null);
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);
    }
    else if ("end_date_duration".equals(schedule.getDurationType()))
    {
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);
    }
    else if ("interval_duration".equals(schedule.getDurationType()))
    {
      schedule.setDurationEndTime(null);
    }
  }
}

/*
 * Loads and checks a replay schedule passed through page flow scope, then prepares it for editing
 * in a region. initializeData validates the mode, task, trial and schedule parameters. In edit
 * mode it swaps a faulty schedule's captures for a default built from the trial. It then executes
 * two page-definition operations and splits every scaled-up schedule instance into separate
 * instances. Afterwards the schedule and scheduleInstanceGroupMap hold the same instances per
 * workload, and addScheduleInstance and removeScheduleInstance change both together. Failures are
 * logged and published to page flow scope for the region's error display.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil.ReplayScheduleException;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleConstants.Mode;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.IllegalParameterException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConsolidatedReplayScheduleRegionModel {
    private static Logger logger =
        Logger.getLogger(ConsolidatedReplayScheduleRegionModel.class);

    private static final String INITIALIZE_DATA_PAGE_DEF =
        "consolidatedReplayScheduleRegionPageDef";

    /**
     * The replay schedule taken from page flow scope; add and remove edits go straight into its
     * capture lists, and it is null until populateSchedule runs.
     */
    private ReplaySchedule schedule;
    /**
     * Per workload id, the same schedule instances as that workload's capture after expansion, but
     * held in separate list objects, so every edit must touch both.
     */
    private HashMap<oracle.jbo.domain.Number,
                    List<ScheduleInstance>> scheduleInstanceGroupMap =
        new HashMap<oracle.jbo.domain.Number, List<ScheduleInstance>>();

    /**
     * Returns the navigation outcome. "error" is returned for bad parameters, or for an unreadable
     * schedule outside edit mode; otherwise the outcome is "model_init". A parameter fault is
     * logged at WARNING with error type "error". A schedule fault is logged only at FINE with type
     * "none", and in edit mode the schedule is replaced with a default so the user can rebuild it.
     */
    public String initializeData() {
        try {
            validateTaskFlowParameters();
        } catch (IllegalParameterException e) {
            handleError("error", Level.WARNING,
                        DbreplayUiUtil.getString("TRIAL_CON_REP_SCHED_INTERNAL_ERR"),
                        e);
            return "error";
        } catch (ReplayScheduleException e) {
            handleError("none", Level.FINE,
                        DbreplayUiUtil.getString("TRIAL_CON_REP_SCHED_PARSE_ERR"),
                        e);
            if (!Mode.EDIT.equals(getModeTaskFlowParameter())) {
                return "error";
            }
            // Schedule faults are raised only after mode, taskId and trialId checked out, so
            // getTrial() here finds the trial row.
            repairReplayScheduleTaskFlowParameter();
        }
        // Runs on both the valid path and the repaired edit-mode path.
        initializeIterators();
        populateSchedule();
        return "model_init";
    }

    /**
     * Checks mode, taskId, trialId and schedule in that order and stops at the first failure; only
     * the schedule step raises ReplayScheduleException.
     */
    private void validateTaskFlowParameters() throws IllegalParameterException,
                                                     ReplayScheduleException {
        Mode mode = getModeTaskFlowParameter();
        if (mode == null) {
            throw new IllegalParameterException("mode parameter is missing");
        }

        Number taskId = getTaskIdTaskFlowParameter();
        // A present id that matches no task row also fails, since getTask looks the row up by this
        // id.
        if (taskId == null || getTask() == null) {
            throw new IllegalParameterException("taskId parameter is missing or invalid");
        }

        Number trialId = getTrialIdTaskFlowParameter();
        if (trialId == null || getTrial() == null) {
            throw new IllegalParameterException("trialId parameter is missing or invalid");
        }

        ReplaySchedule schedule = getReplayScheduleTaskFlowParameter();
        validateSchedule(schedule);
    }


    /**
     * Requires captures to map one-to-one onto the task's workloads. For workloads {1,2}, captures
     * 1,1 fail on the second 1. Captures 1 alone fail at the end with 2 left over, and captures
     * 1,2,3 fail on 3.
     */
    private void validateSchedule(ReplaySchedule schedule) throws ReplayScheduleException {
        if (schedule == null) {
            throw new ReplayScheduleException("schedule is null");
        }
        if (schedule.getCaptures() == null ||
            schedule.getCaptures().getCapture().isEmpty()) {
            throw new ReplayScheduleException("no Capture components");
        }
        /* workload ids involved in replay */
        HashSet<Number> wkldIds = new HashSet<Number>();
        RowIterator wkldItr = getTask().getDbReplayWorkloads();
        while (wkldItr.hasNext()) {
            wkldIds.add((((DbReplayWorkloadVORow)wkldItr.next()).getId()));
        }
        /* workload ids which have Capture components */
        List<Capture> captures = schedule.getCaptures().getCapture();
        for (Capture capture : captures) {
            if (capture == null) {
                throw new ReplayScheduleException("Capture component is null");
            }
            // remove returns false both for an unknown id and for a repeated one, because the
            // first match already took the id out of the set.
            boolean wkldIdFound =
                wkldIds.remove(new Number(capture.getId()));
            if (!wkldIdFound) {
                throw new ReplayScheduleException("Capture component was found for a workload not involved in the replay");
            }
            if (capture.getScheduleInstances() == null ||
                capture.getScheduleInstances().getScheduleInstance().isEmpty()) {
                throw new ReplayScheduleException("Capture component has no ScheduleInstance component");
            }
            for (ScheduleInstance scheduleInstance: capture.getScheduleInstances().getScheduleInstance()) {
                validateScheduleInstance(scheduleInstance);
            }
        }
        /* there should be no workload ids left */
        if (!wkldIds.isEmpty()) {
            throw new ReplayScheduleException("Capture component is missing for a workload involved in the replay");
        }
    }

    /**
     * An offset of 0 seconds and a scale-up multiplier of 1 are the smallest values accepted.
     */
    private void validateScheduleInstance(ScheduleInstance scheduleInstance) throws ReplayScheduleException {
        if (scheduleInstance == null) {
            throw new ReplayScheduleException("ScheduleInstance component is null");
        }
        if (scheduleInstance.getOffsetInSecs() < 0) {
            throw new ReplayScheduleException("ScheduleInstance component has a negative offset");
        }
        if (scheduleInstance.getScaleUpMultiplier() < 1) {
            throw new ReplayScheduleException("ScheduleInstance component has a non-positive scale-up factor");
        }        
    }

    /**
     * Keeps the same ReplaySchedule object in page flow scope and only replaces its captures with
     * those of a default schedule built from the trial, so later reads of the parameter see the
     * repaired captures.
     */
    private void repairReplayScheduleTaskFlowParameter() {
        ReplaySchedule defaultSchedule = 
            ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(getTrial());
        getReplayScheduleTaskFlowParameter().setCaptures(defaultSchedule.getCaptures());        
    }

    /**
     * Executes the task and trial ExecuteWithParams bindings of the region page definition, in
     * that order; a binding that is not found is skipped rather than failing.
     */
    private void initializeIterators() {
        ArrayList<OperationBinding> ops = new ArrayList<OperationBinding>();
        ops.add(DbreplayUiUtil.findOperationBinding(INITIALIZE_DATA_PAGE_DEF,
                                                    "DbReplayTaskExecuteWithParams"));
        ops.add(DbreplayUiUtil.findOperationBinding(INITIALIZE_DATA_PAGE_DEF,
                                                    "DbReplayTrialExecuteWithParams"));
        /* execute all operations */
        for (OperationBinding op : ops) {
            if (op != null) {
                op.execute();
            }
        }
    }

    /**
     * Caches the page flow schedule and groups its instances by workload id; expandSchedule then
     * clears and rebuilds the map from the expanded lists, replacing the grouping made here.
     */
    private void populateSchedule() {
        schedule = getReplayScheduleTaskFlowParameter();
        for (Capture capture : schedule.getCaptures().getCapture()) {
            oracle.jbo.domain.Number wkldId =
                new oracle.jbo.domain.Number(capture.getId());
            List<ScheduleInstance> scheduleInstances =
                capture.getScheduleInstances().getScheduleInstance();
            scheduleInstanceGroupMap.put(wkldId, new ArrayList<ScheduleInstance>(scheduleInstances));
        }
        expandSchedule();
    }

    public DbReplayTaskVORow getTask() {
        DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
        DbReplayTaskVORow task = am.findTaskById(getTaskIdTaskFlowParameter());
        return task;
    }

    public DbReplayTrialVORow getTrial() {
        DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
        DbReplayTrialVORow trial =
            am.findTrialById(getTrialIdTaskFlowParameter());
        return trial;
    }

    /**
     * Appends a default instance (multiplier 1, not query-only, offset 0) to the capture whose id
     * equals the workload id and to that workload's group, then returns it. Returns null for a
     * null id or when no capture matches. initializeData must have run so that schedule is set.
     */
    public ScheduleInstance addScheduleInstance(Number workloadId) {
        if (workloadId != null) {
            List<Capture> captures = schedule.getCaptures().getCapture();
            for (Capture capture : captures) {
                if (capture.getId() == workloadId.longValue()) {
                    List<ScheduleInstance> scheduleInstances = capture.getScheduleInstances().getScheduleInstance();
                    ScheduleInstance scheduleInstance = new ScheduleInstance();
                    scheduleInstance.setScaleUpMultiplier(1);
                    scheduleInstance.setQueryOnly(false);
                    scheduleInstance.setOffsetInSecs(0);
                    scheduleInstances.add(scheduleInstance);
                    // The group is a different list from the capture's, so it is updated too to
                    // keep both in step.
                    scheduleInstanceGroupMap.get(workloadId).add(scheduleInstance);
                    return scheduleInstance;
                }
            }
        }
        return null;
    }

    /**
     * Removes the instance from the matching capture and its group, but never the last one. A
     * capture with a single instance keeps it, with offset, multiplier, query-only flag and
     * dependencies reset, so every capture still has at least one instance as validateSchedule
     * requires.
     */
    public void removeScheduleInstance(Number workloadId, ScheduleInstance scheduleInstance) {
        if (workloadId != null && scheduleInstance != null) {
            List<Capture> captures = schedule.getCaptures().getCapture();
            for (Capture capture : captures) {
                if (capture.getId() == workloadId.longValue()) {
                    List<ScheduleInstance> scheduleInstances = capture.getScheduleInstances().getScheduleInstance();
                    for (Iterator<ScheduleInstance> itr = scheduleInstances.iterator(); itr.hasNext();) {
                        ScheduleInstance si = itr.next();
                        if (scheduleInstance.equals(si)) {
                            if (scheduleInstances.size() > 1) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while looping over the same
                                // list.
                                itr.remove();
                                scheduleInstanceGroupMap.get(workloadId).remove(scheduleInstance);
                            } else {
                                /* keep the source schedule instance, simply reset its parameters */
                                scheduleInstance.setScaleUpMultiplier(1);
                                scheduleInstance.setQueryOnly(false);
                                scheduleInstance.setOffsetInSecs(0);
                                scheduleInstance.setDependencies(null);
                            }
                        }
                    }
                }
            }            
        }
    }

    /**
     * Rewrites each capture's instance list in place with its expanded instances and stores that
     * expanded list as the workload's group. For example, instances A (multiplier 2) and B
     * (multiplier 1) end as [A copy, A, B], each with multiplier 1. A capture with no
     * ScheduleInstances element gets an empty group.
     */
    private void expandSchedule() {
        scheduleInstanceGroupMap.clear();
        List<Capture> captures = schedule.getCaptures().getCapture();
        for (Capture capture : captures) {
            Number wkldId = new Number(capture.getId());
            if (capture.getScheduleInstances() != null) {
                List<ScheduleInstance> scheduleInstances = capture.getScheduleInstances().getScheduleInstance();
                List<ScheduleInstance> expandedScheduleInstances = new ArrayList<ScheduleInstance>(scheduleInstances.size());
                for (ScheduleInstance scheduleInstance : scheduleInstances) {
                    expandedScheduleInstances.addAll(expandScheduleInstance(scheduleInstance));
                }
                // The capture list is cleared and refilled rather than replaced, so the schedule
                // held in page flow scope sees the expansion.
                scheduleInstances.clear();
                scheduleInstances.addAll(expandedScheduleInstances);
                scheduleInstanceGroupMap.put(wkldId, expandedScheduleInstances);
            } else {
                // capture without schedule instances
                scheduleInstanceGroupMap.put(wkldId, new ArrayList<ScheduleInstance>(0));
            }
        }
    }

    /**
     * Splits an instance with multiplier n into n-1 new copies followed by the original, all with
     * multiplier 1. Copies take the original's offset and query-only flag. While schedule ids
     * remain, each copy takes the first id removed from the original's list. Example: multiplier
     * 3, offset 60, ids [7,8,9] gives copy(60,[7]), copy(60,[8]), original(60,[9]). With
     * multiplier 1 the result holds only the unchanged original.
     */
    private List<ScheduleInstance> expandScheduleInstance(ScheduleInstance scheduleInstance) {
        int scaleUpMultiplier = scheduleInstance.getScaleUpMultiplier();
        List<ScheduleInstance> expandedScheduleInstances =
            new ArrayList<ScheduleInstance>(scaleUpMultiplier);
        if (scaleUpMultiplier > 1) {
            List<Long> scheduleIds =
                scheduleInstance.getScheduleIds() != null ?
                scheduleInstance.getScheduleIds().getScheduleId() :
                new ArrayList<Long>();
            for (int i = 1; i < scaleUpMultiplier; i++) {
                ScheduleInstance si =
                    ConsolidatedReplayScheduleUtil.createDefaultScheduleInstance();
                si.setOffsetInSecs(scheduleInstance.getOffsetInSecs());
                si.setQueryOnly(scheduleInstance.isQueryOnly());
                if (!scheduleIds.isEmpty()) {
                    Long scheduleId = scheduleInstance.getScheduleIds().getScheduleId().remove(0);
                    si.setScheduleIds(ConsolidatedReplayScheduleUtil.createDefaultScheduleIds());
                    si.getScheduleIds().getScheduleId().add(scheduleId);
                }
                expandedScheduleInstances.add(si);
            }
            // Reset after copying, since the copies now stand for the rest of the scale-up.
            scheduleInstance.setScaleUpMultiplier(1);
        }
        expandedScheduleInstances.add(scheduleInstance);
        return expandedScheduleInstances;
    }

    /**
     * Returns the live map, not a copy, so callers that change it change the model's grouping.
     */
    public HashMap<Number, List<ScheduleInstance>> getScheduleInstanceGroupMap() {
        return scheduleInstanceGroupMap;
    }

    /**
     * Logs the failure at the given level and publishes type, message and cause to page flow scope
     * under regionErrType, regionErrMsg and regionErrCause.
     */
    private static void handleError(String type, Level level, String msg,
                                    Throwable e) {
        DbreplayUiUtil.log(logger, level, msg, e);
        AdfUtil.pageFlowScope().put("regionErrType", type);
        AdfUtil.pageFlowScope().put("regionErrMsg", msg);
        AdfUtil.pageFlowScope().put("regionErrCause", e);
    }

    /**
     * Task flow parameters are read from page flow scope on every call rather than cached; a value
     * of another type there makes the cast throw ClassCastException.
     */
    public Number getTaskIdTaskFlowParameter() {
        Number param = (Number)AdfUtil.pageFlowScope().get("taskId");
        return param;
    }

    public Number getTrialIdTaskFlowParameter() {
        Number param = (Number)AdfUtil.pageFlowScope().get("trialId");
        return param;
    }

    public Mode getModeTaskFlowParameter() {
        Mode param = (Mode)AdfUtil.pageFlowScope().get("mode");
        return param;
    }

    public ReplaySchedule getReplayScheduleTaskFlowParameter() {
        ReplaySchedule param =
            (ReplaySchedule)AdfUtil.pageFlowScope().get("replaySchedule");
        return param;
    }
    
}

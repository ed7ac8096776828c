/*
 * Carries the metadata gathered for a multi-task job: its task names, user job type, a map from
 * task name to TaskNode, a ParametersBean per task, task metadata keyed by job type and target
 * type, flags, and the source job. The two-argument getParametersContext first uses the context
 * held by the task's ParametersBean, and otherwise builds a new one from the task's node (or the
 * job type's abort task) and the metadata map. The built multi-task job, the source job id and the
 * source model corrective action are stored later through setters and stay null until they are
 * set.
 */
package oracle.sysman.eml.jobs.create;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.metrics.target.CorrectiveAction;

public class MTJobMetaInfo {

    private static final Logger m_log = Logger.getLogger(MTJobMetaInfo.class);
    private List m_taskNames;
    private UserJobType m_ujt;
    private Map m_tasksMap;
    private Map m_parameterBeans;
    private Map m_metadata;
    private FlagsBean m_flagsBean;
    private MultiTaskJob m_sourceMultiTaskJob; // source multi task Job
    private String m_sourceJobId;
    private MultiTaskJob m_multiTaskJob;
    private CorrectiveAction m_sourceModelCA;

    public MTJobMetaInfo(List taskNames, UserJobType ujt,
                         Map taskMap, Map parameterBeans, Map metadata, FlagsBean flagsBean,
                         MultiTaskJob sourceMultiTaskJob) {
        m_taskNames = taskNames;
        m_ujt = ujt;
        m_tasksMap = taskMap;
        m_parameterBeans = parameterBeans;
        m_metadata = metadata;
        m_flagsBean = flagsBean;
        m_sourceMultiTaskJob = sourceMultiTaskJob;
    }

    public List getTaskNames() {
        return m_taskNames;
    }

    public UserJobType getUserJobType() {
        return m_ujt;
    }

    public Map getTasksMap() {
        return m_tasksMap;
    }

    /**
     * Returns null when no bean is mapped under the task name or when the bean holds no context;
     * values in m_parameterBeans are cast to ParametersBean.
     */
    public ParametersContext getParametersContext(String taskName) {
        ParametersBean tmpParamBean =
            (ParametersBean)m_parameterBeans.get(taskName);
        ParametersContext ctx = null;
        if (tmpParamBean != null) {
            ctx = tmpParamBean.getParametersContext();
        }
        return ctx;
    }

    public FlagsBean getFlagsBean() {
        return m_flagsBean;
    }

    public MultiTaskJob getSourceMultiTaskJob() {
        return m_sourceMultiTaskJob;
    }

    public void setMultiTaskJob(MultiTaskJob multiTaskJob) {
        m_multiTaskJob = multiTaskJob;
    }

    public String getSourceJobId() {
        return m_sourceJobId;
    }

    public void setSourceJobId(String sourceJobId) {
        m_sourceJobId = sourceJobId;
    }

    public MultiTaskJob getMultiTaskJob() {
        return m_multiTaskJob;
    }

    public Map getParametersBeansMap() {
        return m_parameterBeans;
    }

    /**
     * A context found through the task's ParametersBean is reused as is; only when that lookup
     * gives null is a new context built here.
     */
    public ParametersContext getParametersContext(String taskName,
                                                  String sourceJobId) {
        ParametersContext context = getParametersContext(taskName);
        if (context == null) {
            // The abort task has no TaskNode in m_tasksMap, so its Task is read from the user job
            // type when its name matches taskName.
            TaskNode node = (TaskNode)m_tasksMap.get(taskName);
            Task task = null;
            //TaskNode is not populated for Abort Task.
            if (node == null && getUserJobType().getAbortTask() != null &&
                getUserJobType().getAbortTask().getName().equals(taskName))
                task = getUserJobType().getAbortTask();
            else
                task = node.getTask();
            // The metadata map is keyed by the job type and target type pair that JobUtil builds,
            // so tasks sharing both share one entry.
            String taskMetadataKey =
                JobUtil.getTaskMetadataKey(task.getJobType(),
                                           task.getTargetType());
            TaskMetadata metadata =
                (TaskMetadata)m_metadata.get(taskMetadataKey);
            context = new ParametersContext();
            // With no metadata under that key, the new context is still returned, but it has
            // neither parameter metadata nor a job type.
            if (null != metadata) {
                context.setParametersMetadata(metadata.getParametersMetadata());
                context.setJobType(task.getJobType());
            }
            context.setIsTask(true);
            context.setSourceJobId(sourceJobId);
        }
        // The task name is set on both reused and new contexts, so it replaces any name a bean's
        // context already held.
        context.setTaskName(taskName);
        return context;
    }

    //The Source Multi task job's corrective action for Model
    public CorrectiveAction getSourceModelCA() {
        return m_sourceModelCA;
    }

    public void setSourceModelCA(CorrectiveAction modelCA) {
        m_sourceModelCA = modelCA;
    }

}

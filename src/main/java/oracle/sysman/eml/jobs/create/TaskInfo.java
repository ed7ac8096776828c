/*
 * Holds the working state of one task while a job is being created, as one accessor pair per
 * field. The state covers job type and owner, the TaskNode, target settings, dependencies, names,
 * errors, flag and parameter beans, task metadata, and a source job id and MultiTaskJob. No setter
 * validates or fills in defaults, so an unset reference stays null and an unset boolean stays
 * false. Lists, maps and arrays are stored and returned as the same references, so every holder of
 * one sees the other's changes.
 */
package oracle.sysman.eml.jobs.create;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;

public class TaskInfo
{
    private String                m_jobType;
    private String                m_jobOwner;
    private TaskNode              m_taskNode;
    /**
     * Defaults to false until setIsSingleTarget is called; nothing here ties it to m_targets or
     * m_targetType.
     */
    private boolean               m_isSingleTarget;
    private String                m_targetType;
    private boolean               m_isAbortTask;
    /**
     * Raw List, so the element type is not enforced here; readers of getDependsOnTasks must cast
     * each element.
     */
    private List                  m_dependsOnTasks;
    private String                m_parentTaskName;
    private String                m_taskName;
    private List                  m_tasks;
    private String                m_returnURL;
    /**
     * Stored as passed, raw and possibly null; getErrors hands back this same list, so callers can
     * add to it in place.
     */
    private List                  m_errors;
    private FlagsBean             m_flagsBean;
    /**
     * Raw Map with no key or value types enforced here; callers cast what they read back.
     */
    private Map                   m_taskMetadataMap;
    private ParametersBean        m_parametersBean;
    private String                m_sourceJobId;
    private MultiTaskJob          m_sourceMultiTaskJob;
    private Target[]              m_targets;
    private String                m_selectedTargetType;

    public void setJobType (String jobType)
    {
        m_jobType = jobType;
    }

    public String getJobType ()
    {
        return m_jobType;
    }

    public void setJobOwner (String jobOwner)
    {
        m_jobOwner = jobOwner;
    }

    public String getJobOwner ()
    {
        return m_jobOwner;
    }
    
    public void setTaskNode (TaskNode taskNode)
    {
        m_taskNode = taskNode;
    }

    public TaskNode getTaskNode ()
    {
        return m_taskNode;
    }

    public void setIsSingleTarget (boolean isSingleTarget)
    {
        m_isSingleTarget = isSingleTarget;
    }

    public boolean isSingleTarget ()
    {
        return m_isSingleTarget;
    }

    public void setTargetType (String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType ()
    {
        return m_targetType;
    }

    public void setIsAbortTask (boolean isAbortTask)
    {
        m_isAbortTask = isAbortTask;
    }

    public boolean isAbortTask ()
    {
        return m_isAbortTask;
    }

    public void setDependsOnTasks (List dependsOnTasks)
    {
        m_dependsOnTasks = dependsOnTasks;
    }

    public List getDependsOnTasks ()
    {
        return m_dependsOnTasks;
    }

    public void setTasks (List tasks)
    {
        m_tasks = tasks;
    }

    public List getTasks ()
    {
        return m_tasks;
    }

    public void setReturnURL (String returnURL)
    {
        m_returnURL = returnURL;
    }

    public String getReturnURL ()
    {
        return m_returnURL;
    }

    public void setParentTaskName (String parentTaskName)
    {
        m_parentTaskName = parentTaskName;
    }

    public String getParentTaskName ()
    {
        return m_parentTaskName;
    }

    public void setTaskName (String taskName)
    {
        m_taskName = taskName;
    }

    public String getTaskName ()
    {
        return m_taskName;
    }

    public void setErrors (List errors)
    {
        m_errors = errors;
    }

    public List getErrors ()
    {
        return m_errors;
    }

    public void setFlagsBean(FlagsBean flagsBean)
    {
        m_flagsBean = flagsBean;
    }
    
    public FlagsBean getFlagsBean()
    {
        return m_flagsBean;
    }
    
    public void setTaskMetadataMap(Map taskMetadataMap)
    {
        m_taskMetadataMap = taskMetadataMap;
    }
    
    public Map getTaskMetadataMap()
    {
        return m_taskMetadataMap;
    }
    
    public void setParametersBean(ParametersBean parametersBean)
    {
        m_parametersBean = parametersBean;
    }
    
    public ParametersBean getParametersBean()
    {
        return m_parametersBean;
    }

    public void setSourceJobId(String jobId)
    {
        m_sourceJobId = jobId;
    }
    
    public String getSourceJobId()
    {
        return m_sourceJobId;
    }
    
    public void setSourceMultiTaskJob(MultiTaskJob multiTaskJob)
    {
        m_sourceMultiTaskJob = multiTaskJob;
    }
    
    public MultiTaskJob getSourceMultiTaskJob()
    {
        return m_sourceMultiTaskJob;
    }
    
    /**
     * Package-private, unlike most setters here, so only code in this package can replace the
     * targets while any caller can read them.
     */
    void setTargets(Target[] targets)
    {
    	m_targets = targets;
    }
    
    /**
     * Returns the stored array itself, so writing into its elements changes this TaskInfo's
     * targets.
     */
    public Target[] getTargets()
    {
    	return  m_targets;
    }
    
    /**
     * Package-private like setTargets; the selected target type is kept apart from m_targetType
     * and neither setter touches the other.
     */
    void setSelectedTargetType(String selectedTargetType)
    {
    	m_selectedTargetType = selectedTargetType;
    }
    
    public String getSelectedTargetType()
    {
    	return  m_selectedTargetType;
    }
}

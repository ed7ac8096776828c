/*
 * Pairs one execution type for the pre-change trial with a list of execution types for the
 * post-change trial.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * Types of execution combination. Represents the execution types of trial executions.
 * 
 */
public class ExecTypeCombination
{
    ExecType preChangeTrialExecType;
    
    List<ExecType> postChangeTrialExecTypes;
    
    /**
     * Leaves both fields null so the object can be filled through the setters.
     */
    public ExecTypeCombination()
    {
        
    }
    
    /**
     * Keeps the given list reference as is, without copying, so later changes to the caller's list
     * show through the getter.
     */
    public ExecTypeCombination(ExecType preChangeTrialExecType, List<ExecType> postChangeTrialExecTypes)
    {
        this.preChangeTrialExecType = preChangeTrialExecType;
        this.postChangeTrialExecTypes = postChangeTrialExecTypes;
    }
    
    public void setPreChangeTrialExecType(ExecType preChangeTrialExecType)
    {
        this.preChangeTrialExecType = preChangeTrialExecType;
    }
    
    public ExecType getPreChangeTrialExecType()
    {
        return preChangeTrialExecType;
    }
    
    public void setPostChangeTrialExecTypes(List<ExecType> postChangeTrialExecTypes)
    {
        this.postChangeTrialExecTypes = postChangeTrialExecTypes;
    }
    
    public List<ExecType> getPostChangeTrialExecTypes()
    {
        return postChangeTrialExecTypes;
    }
}

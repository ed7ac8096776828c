/*
 * A composite step that runs its children in the order they were added and folds their statuses
 * into one. A SWITCH set reads the context parameter named by switchVarName into swithValue, then
 * offers every child in turn. Each SERIAL child whose parent is a SWITCH runs only when its own
 * switchCaseVal equals that value. Children of a SWITCH set must be StepSets that already carry a
 * case value, so they are built, given setSwitchCaseVal, and then passed to addChild.
 * addChildStepSet creates a set without a case value, which a SWITCH parent rejects with CHK-009.
 * Gating by successOf and failureOf works as for Step.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;

public class StepSet extends Step
{
    private StepSetType type;
    /**
     * The key looked up in the context parameters when this SWITCH set runs.
     */
    private String switchVarName;
    /**
     * Overwritten each time this SWITCH set runs; its SERIAL children compare against it during
     * the same run.
     */
    private String swithValue;
    /**
     * The case this set matches when its parent is a SWITCH set.
     */
    private String switchCaseVal;
    private List<Step> children = new ArrayList<Step>();
    
    /**
     * Detects duplicate adds; since Step and StepSet do not override equals or hashCode, only the
     * same instance counts as a duplicate.
     */
    private Set<Step> childrenSet = new HashSet<Step>();
    
    public StepSet(StepSetType type) {
        this.type = type;
    }
    
    public StepSet(StepSetType type, String switchVarName) {
        this.type = type;
        this.switchVarName = switchVarName;
    }
    
    public void setType(StepSetType type) {
        this.type = type;
    }
    
    public StepSetType getType() {
        return type;
    }
    
    public void setSwitchVarName(String switchVarName) {
        this.switchVarName = switchVarName;
    }
    
    public String getSwitchVarName() {
        return switchVarName;
    }
    
    public String getSwithValue() {
        return this.swithValue;
    }
    
    public void setSwitchCaseVal(String switchCaseVal) {
        this.switchCaseVal = switchCaseVal;
    }
    
    public String getSwitchCaseVal() {
        return this.switchCaseVal;
    }
    
    /**
     * Rejects a repeated instance with CHK-005. A SWITCH parent also rejects a non-StepSet child
     * with CHK-008 and a child without a case value with CHK-009.
     */
    public void addChild(Step step) throws CheckException
    {
        if(!childrenSet.contains(step))
        {
             if(StepSetType.SWITCH == type)
             {
                if(!StepSet.class.isInstance(step))
                {
                    throw new CheckException("CHK-008");
                }
                
                StepSet stepSet = (StepSet)step;
                if(stepSet.getSwitchCaseVal() == null || stepSet.getSwitchCaseVal().isEmpty())
                {
                    throw new CheckException("CHK-009");
                }
             }
             
             // The parent link lets a SERIAL child find the SWITCH value it must match.
             step.setParent(this);
             children.add(step);
             childrenSet.add(step);
        }
        else {
            throw new CheckException("CHK-005");
        }
    }
    
    public Step addChildStep(String checkerClassName) throws CheckException
    {
        // The new step's gates can refer only to steps already created, so build steps in the
        // order they should run.
        Step childStep = new Step(checkerClassName);
        addChild(childStep);
        
        return childStep;
    }
    
    public Step addChildStep(String checkerClassName, Step successOf) throws CheckException {
        Step childStep = new Step(checkerClassName, successOf);
        addChild(childStep);
        
        return childStep;
    }
    
    public Step addChildStep(String checkerClassName, Step successOf, Step failureOf) throws CheckException {
        Step childStep = new Step(checkerClassName, successOf, failureOf);
        addChild(childStep);
        
        return childStep;
    }
    
    public StepSet addChildStepSet(StepSetType type) throws CheckException {
        StepSet childStepSet = new StepSet(type);
        addChild(childStepSet);
        
        return childStepSet;
    }
    
    public StepSet addChildStepSet(StepSetType type, String switchVarName) throws CheckException {
        StepSet childStepSet = new StepSet(type, switchVarName);
        addChild(childStepSet);
        
        return childStepSet;
    }
    
    public PrereqStatus handleStep(CheckerGroup checkerGroup, CheckContext ctx) throws CheckException
    {
        status = PrereqStatus.NOTEXECUTED;
        
        if(successOf != null && ! successOf.isSucceeded())
                return status;      
        if(failureOf != null && ! failureOf.isFailed())
                return status;         
        
        if(StepSetType.SERIAL == type)
        {
            if(parent != null && StepSetType.SWITCH == parent.getType())
            {
                String parentSwithValue = parent.getSwithValue();
                // A SERIAL child whose case differs from the parent's value is skipped and reports
                // NOTEXECUTED.
                if(!switchCaseVal.equals(parentSwithValue))
                    return status;
            }
        }
        else if(StepSetType.SWITCH == type)
        {
            Map<String, Object> params = ctx.getParameters();
            // The parameter value is compared as text; for example, an Integer 2 becomes "2" and
            // matches only a child whose case value is "2".
            swithValue = params.get(switchVarName).toString();
        }
        
        // The stepSet status is the most severe child status, in the order
        // FAILED, WARNING, SUCCESS; if no child was executed it stays NOTEXECUTED.
        if(children != null)
        {
            Iterator<Step> ite = children.iterator();
            while(ite.hasNext())
            {
                Step step = ite.next();
                // For example, child statuses FAILED then SUCCESS give FAILED, WARNING then
                // SUCCESS give WARNING, and NOTEXECUTED then SUCCESS give SUCCESS.
                PrereqStatus childStatus = step.handleStep(checkerGroup, ctx);
                
                if(PrereqStatus.FAILED == childStatus)
                {    
                    status = childStatus;      
                }
                else if(PrereqStatus.WARNING == childStatus)
                {
                    // A warning only replaces a SUCCESS or NOTEXECUTED status, never a FAILED one.
                    if(PrereqStatus.SUCCESS == status || PrereqStatus.NOTEXECUTED == status)
                        status = childStatus;
                }
                else if(PrereqStatus.SUCCESS == childStatus && PrereqStatus.NOTEXECUTED == status)
                {
                    status = childStatus;
                }
            }
        }
        
        return status;
    }
}

/*
 * A leaf of a checker group's step tree that runs one checker by its class name. A step can be
 * gated on another step. With successOf set, it runs only if that step ended SUCCESS or WARNING;
 * with failureOf set, only if it ended FAILED. When both are set, both conditions must hold. Gates
 * read the other step's stored status, so the gating step must be handled earlier in the same run,
 * as StepSet does by running its children in order.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;

public class Step implements GroupStepHandler
{
    private String checkerClassName;
    protected Step successOf;   // Step that must have succeeded before this step runs.
    protected Step failureOf;   // Step that must have failed before this step runs.
    /**
     * Holds the outcome of the last handleStep call and is null before the first one.
     */
    protected PrereqStatus status;
    protected StepSet parent;
    
    protected Step() {}
    
    public Step(String checkerClassName){
        this.checkerClassName = checkerClassName;
    }
    
    public Step(String checkerClassName, Step successOf) {
        this.checkerClassName = checkerClassName;
        this.successOf = successOf;
    }
    
    public Step(String checkerClassName, Step successOf, Step failureOf) {
        this.checkerClassName = checkerClassName;
        this.successOf = successOf;
        this.failureOf = failureOf;
    }
    
    public void setCheckerClassName(String checkerClassName) {
        this.checkerClassName = checkerClassName;
    }
    
    public String getCheckerClassName() {
        return checkerClassName;
    }
    
    public void setSuccessOf(Step successOf) {
        this.successOf = successOf;
    }
    
    public Step getSuccessOf() {
        return this.successOf;
    }
    
    public void setFailureOf(Step failureOf) {
        this.failureOf = failureOf;
    }
    
    public Step getFailureOf() {
        return this.failureOf;
    }
    
    public PrereqStatus getStatus() {
        return status;
    }
    
    /**
     * Counts WARNING as success; NOTEXECUTED and null count as neither success nor failure.
     */
    public boolean isSucceeded() {
        boolean isSucceeded = false;
        
        if(PrereqStatus.SUCCESS == status || PrereqStatus.WARNING == status)
            isSucceeded = true;
            
        return isSucceeded;
    }
    
    public boolean isFailed() {
        boolean isSucceeded = false;
        
        if (PrereqStatus.FAILED == status)
            isSucceeded = true;
            
        return isSucceeded;
    }
    
    public void setParent(StepSet parent) {
        this.parent = parent;
    }
    
    public StepSet getParent() {
        return this.parent;
    }
    
    public PrereqStatus handleStep(CheckerGroup checkerGroup, CheckContext ctx) throws CheckException
    {
        // Reset first, so a skipped step reports NOTEXECUTED rather than its previous run's
        // status.
        status = PrereqStatus.NOTEXECUTED;
        
        if(successOf != null && ! successOf.isSucceeded())
                return status;      
        if(failureOf != null && ! failureOf.isFailed())
                return status;      
        
        // A null or empty class name throws CHK-007, but a checker that newChecker cannot supply
        // just yields NOTEXECUTED.
        if(checkerClassName != null && !checkerClassName.isEmpty())
        {
            Checker checker = CheckManager.newChecker(checkerClassName);
            if(checker != null)
            {
                status = checker.doCheck(ctx);
                // Only checkers that actually ran add their result to the group.
                if(PrereqStatus.NOTEXECUTED != status)
                {
                    checkerGroup.addCheckResult(checker.getCheckResult());
                }
            }
            return status;
        }
        else {
            throw new CheckException("CHK-007");
        }
    }
}

/*
 * Runs a group of checks as one unit and returns the status that the root GroupStepHandler
 * produces for the group's step tree. doCheck first builds a fresh GroupResult, labelled from the
 * CheckerInfoGetter when one is set. It then passes that result to the context's
 * CheckResultHandler, runs the tree, and passes the result to the handler again. Each Step that
 * runs a checker calls addCheckResult on this group, so the per-check results are in the group
 * result by the time of the post-check call. The groupResult and resultHandler fields are
 * overwritten on every doCheck call.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emSDK.util.logging.Logger;

public class CheckerGroup implements CheckHandler
{
    private String  groupID;
    /**
     * May stay null when the two-argument constructor is used; the group result then has no name
     * or messages.
     */
    private CheckerInfoGetter infoGetter; 
    private GroupStepHandler rootStepHandler;
    private GroupResult groupResult;
    private CheckResultHandler resultHandler;
    private Logger LOGGER = Logger.getLogger(CheckerGroup.class);
    
    public CheckerGroup(String groupID, GroupStepHandler rootStepHandler)
    {
        this.groupID = groupID;
        this.rootStepHandler = rootStepHandler;
    }
    
    public CheckerGroup(String groupID, GroupStepHandler rootStepHandler, CheckerInfoGetter infoGetter)
    {
        this.groupID = groupID;
        this.rootStepHandler = rootStepHandler;
        this.infoGetter = infoGetter;
    }
    
    public String getGroupID()
    {
        return groupID;
    }
    
    public void setCheckerInfoGetter(CheckerInfoGetter infoGetter)
    {
        this.infoGetter = infoGetter;
    }
    
    public CheckerInfoGetter getCheckerInfoGetter()
    {
        return this.infoGetter;
    }
    
    protected void doPreCheck(CheckContext ctx)
    {
        // Replaces any earlier group result, so results from a previous doCheck call are not
        // carried into this one.
        groupResult = new GroupResult();
        
        infoGetter = getCheckerInfoGetter();
        if(infoGetter != null)
        {
            String name = infoGetter.getName(groupID);
            if(LOGGER.isFineEnabled())
                LOGGER.fine("Checker Group Name: " + name);
            String passedMsg = infoGetter.getPassedMsg(groupID);
            if(LOGGER.isFineEnabled())
                LOGGER.fine("Checker Group Passed Message: " + passedMsg);
            String failedMsg = infoGetter.getFailedMsg(groupID);
            if(LOGGER.isFineEnabled())
                LOGGER.fine("Checker Group Failed Message: " + failedMsg);
            groupResult.setName(name);
            groupResult.setPassedMsg(passedMsg);
            groupResult.setFailedMsg(failedMsg);
        }
        // May be null; doCheck then skips both the pre-check and the post-check handler calls.
        resultHandler = ctx.getCheckResultHandler();
        if(LOGGER.isFineEnabled())
            LOGGER.fine("The check result handler "+ resultHandler + " will be used to handle checker group result.");
    }
    
    /**
     * The order is pre-check setup, then handleResultPreCheck, then the root step tree, then
     * handleResultPostCheck. A CheckException from the tree propagates, and the post-check handler
     * call is then skipped.
     */
    public PrereqStatus doCheck(CheckContext ctx) throws CheckException
    {
        PrereqStatus status = PrereqStatus.NOTEXECUTED;
        
        if(LOGGER.isFineEnabled())
            LOGGER.fine("Go to do Pre-CheckGroup" );
        doPreCheck(ctx);
        if(groupResult != null)
        {
            if(resultHandler != null)
                resultHandler.handleResultPreCheck(groupResult);
        }
      
        if(LOGGER.isFineEnabled())
            LOGGER.fine("Go to do Checking steps inluced in this checker group...");
        // The NOTEXECUTED default is always replaced here by whatever status the root handler
        // folds from its steps.
        status = rootStepHandler.handleStep(this, ctx);
               
        if(groupResult != null)
        {
            if(LOGGER.isFineEnabled())
                LOGGER.fine("The Checker Group Result is :\n" + groupResult.toString());
            if(LOGGER.isFineEnabled())
                LOGGER.fine("Handling checker group result post doing check operation...");
            if(resultHandler != null)
                resultHandler.handleResultPostCheck(groupResult);
        }
        
        return status;
    }
    
    /**
     * Called by Step.handleStep for each checker that actually ran; it is ignored if doCheck has
     * not yet created a group result.
     */
    public void addCheckResult(CheckResult checkResult)
    {
        if(groupResult != null)
            groupResult.addCheckResult(checkResult);
    }
}

/*
 * Base for checkers that walk the hosts and homes of a deployment procedure run. doPreCheck pulls
 * the connection, the user name, the execution context and its data, a procedure manager and
 * dpIndex from the check context. doChecking then walks the "hostBeingPatched" target list and,
 * for each host, its "homeBeingPatched" property list, calling doCheckingOnInnerTgt for each
 * non-null home. Subclasses override that empty hook or any walk method. A CheckBreakException
 * thrown anywhere in the walk ends the whole traversal quietly. doPreCheck must run before
 * doChecking, because the walk reads ed.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.sql.Connection;
import java.util.Iterator;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

public abstract class PatchingDPChecker extends Checker
{
    protected Connection conn;
    protected String userName;
    protected ExecutionContext ctx;
    protected ExecutionData ed;
    protected ProcedureManager pm;
    /**
     * Read from the "dpIndex" context parameter in doPreCheck.
     */
    protected int dpIndex = 0;
    /**
     * Holds the host currently being walked; it is set before each doCheckingOnOuterTgt call, so
     * inner-target code can read which host a home belongs to.
     */
    protected Target outerTarget;
    
    /**
     * Pairs each context parameter name with its expected type; doPreCheck reads exactly these two
     * names.
     */
    protected static final String[][] defaultParamSources = {
        {"ctx", "oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext"},
        {"dpIndex", "java.lang.Integer"}};
        
    public String[][] getParamSources() {
        return defaultParamSources;
    }
    
    protected void doPreCheck(CheckContext checkCtx) throws CheckException {
        super.doPreCheck(checkCtx);   
        if(LOGGER.isFineEnabled())
            LOGGER.fine("Doing more Pre-Check in DBChecker ..."); 
        
        conn = checkCtx.getConnection();
        userName = checkCtx.getUserName();
        // "ctx" must hold an ExecutionContext and "dpIndex" a non-null Integer; otherwise the
        // cast, getExecutionData or intValue throws.
        ctx = (ExecutionContext)checkCtx.getParam("ctx");
        ed = ctx.getExecutionData();
        ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
        pm = pmf.getManager();
        
        dpIndex = ((Integer)checkCtx.getParam("dpIndex")).intValue();
    }
    
    public void doChecking(CheckContext checkCtx) throws CheckException
    {
        try
        {
            // A break raised at any depth skips all remaining hosts and homes; a CheckException
            // still propagates to the caller.
            doCheckingStartFromOuterTgtList(checkCtx);
        }
        catch(CheckBreakException e)
        {
            if(LOGGER.isFineEnabled())
                LOGGER.fine("Caught a checking break event, so stop doing any checking action on target tree");
        }
    }
    
    protected void doCheckingStartFromOuterTgtList(CheckContext checkCtx) throws CheckException, CheckBreakException
    {
        TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
        doCheckingOnOuterTgtList(checkCtx, outerTgtList);
    }
    
    protected void doCheckingOnOuterTgtList(CheckContext checkCtx, TargetList outerTgtList) 
        throws CheckException, CheckBreakException
    {
        if(outerTgtList != null)
        {
            Iterator outerTargetsList = outerTgtList.getValues().iterator();
            if(outerTargetsList != null)
            {
                while (outerTargetsList.hasNext())
                {
                    // Assigned before descending, so that outerTarget names the host owning each
                    // inner target visited below.
                    outerTarget = (Target)outerTargetsList.next();
                    doCheckingOnOuterTgt(checkCtx, outerTarget);
                }
            }
        }
    }
    
    protected void doCheckingOnOuterTgt(CheckContext checkCtx, Target outerTgt) 
        throws CheckException, CheckBreakException
    {
        if(outerTgt != null)
        {
            // The property must hold a TargetList or be null; null makes the host contribute no
            // inner targets.
            TargetList innerTgtList = (TargetList)outerTgt.getProperty("homeBeingPatched");
            doCheckingOnInnerTgtList(checkCtx, innerTgtList);
        }
    }
    
    protected void doCheckingOnInnerTgtList(CheckContext checkCtx, TargetList innerTgtList)
        throws CheckException, CheckBreakException
    {
        if(innerTgtList != null)
        {
            Iterator innerTargetList = innerTgtList.getValues().iterator();
            if(innerTargetList != null)
            {
                while (innerTargetList.hasNext())
                {
                    Target innerTgt = (Target)innerTargetList.next();
                    if(innerTgt != null)
                        doCheckingOnInnerTgt(checkCtx, innerTgt);
                }
            }
        }
    }
    
    /**
     * Does nothing by default, so a subclass that overrides none of the walk methods checks
     * nothing.
     */
    protected void doCheckingOnInnerTgt(CheckContext checkCtx, Target innerTgt) throws CheckException, CheckBreakException
    {
    }
}

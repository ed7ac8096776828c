/*
 * A single shared instance that hands the PAF context to the ProcedureManager and looks up
 * procedures by GUID. Each procedure found is wrapped in a DeplProcedure, and null is returned
 * when none is found.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureManager;

public class PatchAdvisor
{
    private static PatchAdvisor instance = new PatchAdvisor();
    private ProcedureManager procMgr = ProcedureManager.instance();

    private PatchAdvisor()
    {
    }
    
    public static PatchAdvisor getInstance()
    {
        return instance;
    }
    
    public void setContext(DeplContext ctx)
    {
        procMgr.setPAFContext(ctx); 
    }
    
    public DeplProcedure getProcedure(String procGUID) throws SQLException
    {
        Procedure aProc = procMgr.getProcedure(procGUID);
        return (aProc == null) ? null : new DeplProcedure(aProc);
    }
}

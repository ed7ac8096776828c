package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureManager;

/**
 * The deployment procedures of the repository as the user of a request sees them: their
 * definitions, and the procedure manager that submits them, both working in the request's
 * context (its repository connection and user).
 */
public class ProvisioningAdvisor
{
    private final DeplContext ctx;

    public ProvisioningAdvisor(DeplContext aCtx)
    {
        this.ctx = aCtx;
    }

    /** The procedure manager, set to this advisor's context. */
    public ProcedureManager getProcedureManager()
    {
        ProcedureManager procMgr = ProcedureManager.instance();
        procMgr.setPAFContext(this.ctx);
        return procMgr;
    }

    /** The deployment procedure of that GUID, or null when there is none. */
    public DeplProcedure getProcedure(String guid) throws SQLException
    {
        Procedure proc = getProcedureManager().getProcedure(guid);
        return proc == null ? null : new DeplProcedure(proc);
    }
}

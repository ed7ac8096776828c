/*
 * Reads the procedure chosen on an earlier page from the inter-page message parameters, looks up
 * the latest procedure with that name through the procedure manager, and starts its interview for
 * the current request.
 */
package oracle.sysman.db.provcommon.ui.menu.view;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

public class DbProvCommonDPLaunchViewBean
{
    /**
     * Only prints a debug line; it takes no other action.
     */
    public void launchSelectedDP()
    {
        System.out.println("++++++++DEBUG +++++ I COME HERE : ");
    }

    /**
     * Method which launches the selected procedure
     */
    public void launchSelectedProcedure()
    {
        System.out.println("++++++++DEBUG +++++ I COME HERE : ");
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map paramsMap = ipmb.getParams();
        if (null == paramsMap)
        {
            paramsMap = new HashMap();
        }
        // Without a SELECTED_PROCEDURE entry the method does nothing; a missing parameter map is
        // replaced by an empty one so this check still works.
        if (paramsMap.containsKey("SELECTED_PROCEDURE"))
        {
            ProcedureInfo proc = (ProcedureInfo) paramsMap.get("SELECTED_PROCEDURE");
            FacesContext ctx = FacesContext.getCurrentInstance();
            ctx.getExternalContext().getContext();

            try
            {
                // The manager works over the execution context's connection; the procedure is
                // found by name and then launched by that procedure's GUID.
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
                ProcedureManager mgr = factory.getManager();

                Procedure procedure = mgr.getLatestProcedureByName(proc.getName());

                mgr.launchInterviewFromADFPage(procedure.getGUID(), DbProvCommonUIUtil.getRequest());
            }
            catch (PAFException e)
            {
                // Procedure framework and SQL failures are printed to standard output and shown as
                // an error message; neither is rethrown.
                e.printStackTrace(System.out);

                DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getLocalizedMessage());
            }
            catch (SQLException e)
            {
                e.printStackTrace(System.out);
                DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getLocalizedMessage());

            }

        }
    }
}

/*
 * Rediscovers the weblogic_domain target named by the first argument and saves the discovered
 * targets, using the job's context connection as an OracleConnection. Any exception, including a
 * failed cast, is printed to standard error and swallowed, and the step returns null.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.util.logging.Level;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class RefreshDomainStep implements Function {

    @Override
    public Object execute(ExecutionContext ctx, Object[] args) {

        ctx.writeToLog(Level.INFO, "Refresh Domain Step:: ");

        try {
            final OracleConnection lConn = (OracleConnection) ctx.getContextConnection();
            final String lTargetName = (String) args[0];

            WLDiscovery wl = new WLDiscovery(lTargetName, "weblogic_domain", lConn);
            wl.discoverAndSaveTargets();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}

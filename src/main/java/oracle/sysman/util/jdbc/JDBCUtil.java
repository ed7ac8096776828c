/*
 * Pushes a view id into end-to-end tracing. The tracing and UI performance helpers always receive
 * it. The current security context's connection receives it as the action metric when that
 * connection is an EMConnection. Any failure while fetching or updating the connection is logged
 * at fine level and dropped, so callers never see an exception from that step.
 */
package oracle.sysman.util.jdbc;

import java.sql.Connection;

import oracle.sysman.core.common.ngtrace.clients.ui.UIPerf;
import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCUtil extends oracle.sysman.emSDK.core.util.jdbc.JDBCUtil
{
    static Logger s_log = Logger.getLogger(JDBCUtil.class.getName());
    /** 
     * Constructor.
     */
    protected JDBCUtil()
    {
    }


    public static void setEndToEndMetrics(String viewId)
    {
        EMSecurityContext   ctxt            = EMSecurityContext.getSecurityContext();
        Connection          conn            = null;
        
        /*
         * Set the E2E metrics related params in Trace and UIPerf too.
         */
        Trace.setViewId(viewId);
        UIPerf.setViewId(viewId);
        
        // Without a security context the connection step is skipped, but the view id has already
        // been handed to Trace and UIPerf.
        if(ctxt != null)
        {
            try
            {
                conn    = EMSecurityContext.getConnection(false);
            
                if(conn != null)
                {
                    if(conn instanceof oracle.sysman.emSDK.core.util.jdbc.EMConnection)
                    {
                        oracle.sysman.emSDK.core.util.jdbc.EMConnection c = (oracle.sysman.emSDK.core.util.jdbc.EMConnection)conn;
                        // Only the second slot, the action, carries a new value. The other three
                        // hold E2E_METRIC_NOCHANGE, the same marker DefaultConnectionListener uses
                        // for values it does not change.
                        String[]                                        metrics = new String[4];
                        
                        metrics[0]  = oracle.sysman.emSDK.core.util.jdbc.EMConnection.E2E_METRIC_NOCHANGE;
                        
                        metrics[1]  = viewId;   //action
                        
                        metrics[2]  = oracle.sysman.emSDK.core.util.jdbc.EMConnection.E2E_METRIC_NOCHANGE;
                      
                        metrics[3]  = oracle.sysman.emSDK.core.util.jdbc.EMConnection.E2E_METRIC_NOCHANGE; 
                        
                        c.setE2EMetrics(metrics);
                    }                    
                }                
            }
            catch(Exception e) {s_log.fine("Error setting e2e metrics", e);}
        }
    }
}

package oracle.sysman.core.event.console.custmzn;

import java.sql.Connection;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Integration that initializes customization settings for Incident/Problem event console.
 * It initializes CustomizationManager, which loads customization xml files
 */
public class CustomizationInitializer extends Integration {

    /**
     * Each instance has its own logger field, though all of them use the same logger name.
     */
    private Logger mLogger = Logger.getLogger(CustomizationInitializer.class.getName());

    /**
     * Constructor
     */
    public CustomizationInitializer() {
        super();
        logDebug("constructor of CustomizationInitializer");
    }

    /**
     * Initialize the customization settings.
     * 
     * @param context servlet context
     * @see Integration#init(ServletContext)
     */
    public void init(ServletContext context) {
        logDebug("begin CustomizationInitializer");
        // Customization is loaded only in enterprise mode; in any other mode nothing is loaded and
        // no connection is opened.
        if (EMServletUtil.isEnterpriseMode()) {
            Connection conn = null;
            try {
                ConnectionService connSrv = ConnectionService.getInstance();
                // The private connection is opened here and closed in the finally block, so it is
                // released whether or not initialization succeeds.
                conn = connSrv.getPrivateConnection();
                CustomizationManager custMgr = CustomizationManager.getInstance();
                custMgr.initialize(conn); // initialize() loads customization xml files
                logDebug("completed initialization of CustomizationManager");
            }
            catch (Exception ex) {
                // Every failure is logged and absorbed, so servlet startup carries on without the
                // event-specific customization files.
                logErr("Could not initialization CustomizationManager. Event specific customization" + " xml files are not loaded.", ex);
            }
            finally {
                // conn is still null if getPrivateConnection failed, so JDBCUtil.close is reached
                // with null in that case.
                JDBCUtil.close(conn);
            }
        }
        else {
            logDebug("Incident / event management is not supported in the mode EM is running now. Incident manager customization was not initialized.");
        }
        logDebug("end");
    }

    /**
     * A helper method to log message
     * 
     * @param msg message to be logged
     */
    private void logDebug(String msg) {
        // Messages go out at the finest level, so they appear only when that level is enabled for
        // this logger.
        this.mLogger.finest("CustomizationInitializer : " + msg);
    }

    /**
     * A helper method to log error
     * 
     * @param msg message to be logged
     * @param th throwable to be logged
     */
    private void logErr(String msg, Throwable th) {
        this.mLogger.severe("CustomizationInitializer : ERROR : " + msg, th);
    }

}

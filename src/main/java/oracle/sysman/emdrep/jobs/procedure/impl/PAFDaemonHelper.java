/*
 * Turns the PAF daemon on and off through a persisted management parameter and the PAFDepot
 * singleton. Starting writes "true" to the parameter and then starts the depot's daemon threads.
 * Stopping writes "false" and then hands shutdown to a new PAFShutdownThread. SQL failures in
 * either path are rethrown as PAFException.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;

public class PAFDaemonHelper {
    public static final String MGMT_PARAM_EM_PAF_DAEMON_ENABLE = "em.paf.daemon.enable";

    public static void startPAFDaemon() throws PAFException {
        try {
            // The flag is written first, so a failed write throws before any threads are started.
            enablePAFDaemon();
            PAFDepot.instance().startDaemonThreads();
        } catch (SQLException sqe) {
            throw new PAFException("Failed to start PAF Daemon Threads (" + sqe.getMessage() +  ")", sqe);
        }
    }
    
    public static void stopPAFDaemon() throws PAFException {
        try {
            disablePAFDaemon();
            // Shutdown runs on its own thread, so this method can return before the daemon threads
            // have stopped.
            new PAFShutdownThread().start();
        } catch (SQLException sqe) {
            throw new PAFException("Failed to stop PAF Daemon Threads (" + sqe.getMessage() +  ")", sqe);
        }
    }
    
    public static boolean isPAFDaemonEnabled() throws SQLException {
        String paramPAFDaemonEnabled = PAFDataSource.instance().getMGMTParam(MGMT_PARAM_EM_PAF_DAEMON_ENABLE);
        // Boolean.valueOf yields true only for a case-insensitive "true"; a null or missing
        // parameter reads as false.
        return Boolean.valueOf(paramPAFDaemonEnabled);
    }

    public static void enablePAFDaemon() throws SQLException{
        setEnablePAFDaemon(true);
    }

    public static void disablePAFDaemon() throws SQLException{
        setEnablePAFDaemon(false);
    }

    private static void setEnablePAFDaemon(boolean enable) throws SQLException {
        PAFDataSource.instance().setMGMTParam(MGMT_PARAM_EM_PAF_DAEMON_ENABLE, Boolean.toString(enable));
    }
    
    public static boolean isDBControlMode() {
        return PAFDepot.instance().isDBControlMode();
    }
    
    public static boolean isPAFDaemonStarted() { 
        return PAFDepot.instance().isStarted();
    }
}

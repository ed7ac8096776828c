package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.db.gefframework.pojo.util.CallbackHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackExecutor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Responsible for executing custom callbacks at various stages of GEF flow. This class implements helper methods
 * necessary for running a {@link GEFCallbackExecutor}. The caller can optionally provide some data and configuration to
 * be used by the executor class.
 */
public class CallbackExecutor {
    // This is the encoded analytics Id for which the GEF flow (example:extractor flow) is being executed.
    private String analyticsId;

    // Any data that a caller may want to pass for use by the custom callback executor instance.
    private Map<String, Object> dataForCallback;

    // Should be one of the pre-defined actions in GEFCallbackExecutor for which a callback is being executed.
    private String callbackAction;

    // Complete path to the implementation class. It is instantiated reflectively, hence it
    // should have a public no-argument constructor.
    private String callbackExecutable;

    // Enum to imply whether current callback is happening before or after the actual call.
    private CallbackType callbackType;

    public enum CallbackType {
        PRE,
        POST
    }

    // Enum to imply whether current callback is happening via GEF flow (UI) or via a job.
    private CallbackExecutesOn callbackExecutesOn;


    public enum CallbackExecutesOn {UI, JOB }

    private static Logger logger = Logger.getLogger(CallbackExecutor.class);

    /**
     * Constructor
     *
     * @param analyticsId Encoded analyticsId
     * @param dataForCallback. Key-Value pairs for use by the executable implementing the callback
     * @param callbackAction Values present as constants in {@link GEFCallbackExecutor}
     * @param callbackExecutable Complete path of class implementing {@link GEFCallbackExecutor}
     *                            and present in GEF framework JAR
     * @throws Exception Exception
     */
    public CallbackExecutor(String analyticsId, Map<String, Object> dataForCallback,
                            String callbackAction,
                            String callbackExecutable,
                            CallbackType callbackType,
                            CallbackExecutesOn callbackExecutesOn)
            throws Exception {
        this.analyticsId = analyticsId;
        this.dataForCallback = dataForCallback;
        this.callbackAction = callbackAction;
        this.callbackExecutable = callbackExecutable;
        this.callbackType = callbackType;
        this.callbackExecutesOn = callbackExecutesOn;
    }

    /**
     * Creates a helper instance for use by {@link GEFCallbackExecutor}. The instance provides methods for
     * logging errors or warnings if used in the executor instance.
     *
     * @param analyticsId        Encoded analyticsId
     * @param dataForCallback    Key-Value pairs specific to the source type
     * @param callbackAction  Values defined in {@link GEFCallbackExecutor}
     * @param callbackExecutable Complete path of class implementing {@link GEFCallbackExecutor}
     *                            and present in GEF framework JAR
     * @return Instance of the initialized helper class.
     * @throws SQLException SQLException
     */
    public static CallbackHelper prepareHelper(String analyticsId,
                                               Map<String, Object> dataForCallback,
                                               String callbackAction,
                                               String callbackExecutable)
            throws SQLException {

        CallbackHelper helper = new CallbackHelper();
        // The connection stays open with the returned helper and is closed by destroyHelper.
        Connection reposConn = GefUtils.getRepoConnection();
        helper.setEMId(GefUtils.getEMId(reposConn));
        helper.setAnalyticsId(analyticsId);
        helper.setConnection(reposConn);
        helper.setDataForCallback(dataForCallback);
        helper.seAction(callbackAction);
        helper.setExecutable(callbackExecutable);
        
        return helper;
    }


    /**
     * Should be called by the callback to destroy the helper instance when it is no longer required.
     *
     * @param helper Helper instance for this class
     * @throws SQLException SQLException
     */
    public static void destroyHelper(GEFCallbackHelper helper)
            throws SQLException {
        Connection conn = helper.getConnection();
        if (conn != null) {
            conn.close();
        }
    }

    /**
     * Function executes the implementing class for the configured callback action.
     * The initialized instance of {@link CallbackHelper} is assessed and if successful, the return
     * value is parsed for any error/warning logging. If error, an exception is raised.
     *
     * @throws Exception Exception
     */
    public void executeCallback()
            throws Exception {
        logger.info(String.format("Starting Callback Executor for action: %s...", callbackAction));

        logger.info("Preparing run-time helper...");
        CallbackHelper helper = prepareHelper(analyticsId, dataForCallback, callbackAction, callbackExecutable);

        validate(helper);

        logger.info(String.format("Instantiating %s: ", callbackExecutable));
        GEFCallbackExecutor executor = null;
        try {
            executor =
                    (GEFCallbackExecutor) Class.forName(callbackExecutable).newInstance();
        }
        catch (Exception e) {
            logger.severe(String.format("[ERROR] Instantiating %s: %s", callbackExecutable, e.getMessage()));
            throw e;
        }

        logger.info(String.format("Injecting Callback Helper for action: %s...", callbackAction));
        executor.setHelper(helper);

        logger.info(String.format("Executing Callback Executor for action: %s...", callbackAction));

        // Timeouts in milliseconds
        long timeout = callbackExecutesOn == CallbackExecutesOn.JOB ? 40000L :
                (callbackType == CallbackType.POST) ? 5000L :
                        10000L;
        executeWithTimeout(executor, timeout);

        logger.info("------ Callback Logs ------");
        for (CallbackHelper.Log myLog : helper.getLogs()) {
            logger.info("Callback Logs: " + GEFJobUtils.getJson(myLog));
        }

        GEFCallbackHelper.CallbackResult result = helper.getCallbackResult();
        destroyHelper(helper);

        logger.info("Finished Callback Executor.");
        if (result.getCallbackStatus() == GEFCallbackHelper.CallbackStatus.ERROR) {
            logger.severe(String.format("Callback Execution failed for: %s. Error: %s.", callbackAction,
                    result.getMessage()));
            throw new Exception(String.format("Callback Failed. Error: %s", result.getMessage()));
        }
        else if (result.getCallbackStatus() == GEFCallbackHelper.CallbackStatus.WARNING) {
            logger.warning(String.format("Callback Execution completed with warning for : %s. Warning: %s.",
                    callbackAction, result.getMessage()));
        }
    }

    // Calls the execute() method with timeout
    private void executeWithTimeout(GEFCallbackExecutor executor, long callbackTimout) throws TimeoutException,
            ExecutionException, InterruptedException {
        try {
          EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
          EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
          // A timeout only stops the wait. The task is not cancelled and may keep running after
          // the exception is thrown.
          CompletableFuture.supplyAsync(() -> executor.execute(securityCtx,execCtx))
                    .get(callbackTimout, TimeUnit.MILLISECONDS);
        }
        catch (TimeoutException ex) {
            logger.severe(String.format("Callback Execution timed out for: %s. Error: %s.", callbackAction, ex
                    .getMessage()));
            // This is rethrown with a message that names the callback action, so the caller can
            // tell which callback timed out.
            throw new TimeoutException(String.format("Callback Execution timed out for: %s.", callbackAction));
        }
        catch (ExecutionException | InterruptedException e) {
            logger.severe(String.format("Callback Execution failed for: %s. Error: %s.", callbackAction, e
                    .getMessage()));
            throw e;
        }
    }

    // Any source specific validation on the inputs received will go here.
    private void validate(CallbackHelper helper)
            throws SQLException {
        // Missing callback data only logs a warning and never stops the run.
        if (helper.getDataForCallback() == null) {
            logger.warning(String.format("No parameters set for action: %s and analyticsId: %s: ", callbackAction,
                    analyticsId));
        }
    }
}

package oracle.sysman.cfw.core.model.request.command;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionInfoCtxImpl;
import oracle.sysman.cfw.core.model.request.execution.RequestProcessingCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestProcessingCtx;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * {@link AbstractRequestProcessCommand} is used to provide various helper functions for request
 * processing commands.
 */
public abstract class AbstractRequestProcessCommand implements Function {
    /**
     * Database connection
     */
    protected Connection          connection;

    /**
     * Id of the request that is being processed
     */
    protected int                 requestId;

    /**
     * The owner of the job.
     */
    protected String              jobOwner;

    /**
     * GUID of the service configuration
     */
    protected String              svcConfigGuid;

    /**
     * Procedure Manager instance
     */
    protected ProcedureManager    procedureManager;

    /**
     * Execution Context
     */
    protected ExecutionContext 	  executionContext;

    /**
     * logger
     */
    protected static Logger       logger = Logger.getLogger(AbstractRequestProcessCommand.class);

    /**
     * Executes the implementation of the command
     * 
     * @param paramObjects
     * @return
     * @throws RequestException
     */
    public abstract Object execute(Object[] paramObjects) throws RequestException;

    /**
     * Gets the various request commands
     * 
     * @return Returns the type of the request command.
     */
    public abstract RequestExecutionCmdType getCommandType();

    /**
     * Sets up the contexts for the request and runs the command implementation.
     */
    public final Object execute(ExecutionContext context, Object[] paramObjects) throws ProcedureException {
        // The context is stored before anything else because every later helper, including the
        // error writers used in the catch blocks, reads it.
        this.executionContext = context;

        jobOwner = this.executionContext.getJobOwner();
        boolean cfwContextPreset = CfwContext.isContextSet();
        try {
            connection = this.executionContext.getConnection();
            // The CFW context must exist before the procedure manager and request manager are
            // obtained, since both run against this job's connection and owner.
            setCfwContext();
            procedureManager = ProcedureManagerFactory.instance(connection).getManager();

            //Load request ctx for the request
            requestId = Integer.parseInt(getVariableValueAsString("requestId"));
            loadRequestCtx();
            writeOutput("Started step execution: proc=" + this.executionContext.getCurrentProcedure().getName() + ", step="
                    + this.executionContext.getCurrentStep().getName() + ", request id=" + requestId);
            // Dispatches to the subclass overload; the contexts set up above stay in place only
            // for the duration of this call.
            return execute(paramObjects);

        } catch (ProcedureException pe) {
            writeRequestError("Procedure Exception occured while processing request  :" + pe.getMessage());
            throw pe;
        } catch (RequestException re) {
            writeRequestError("Request Exception occured while processing request  :" + re.getMessage());
            // Request failures are rethrown as ProcedureException so the job framework sees a
            // failed step with the request's own message.
            throw new ProcedureException(re.getMessage());
        } catch (Exception e) {
            writeRequestError("Exception occured while processing request  :" + e.getMessage());
            // Any other failure is replaced by a fixed localized message; the original text
            // survives only in the action log written just above.
            throw new ProcedureException(CfwCoreModelUtil.getLocalizedString("REQPROC_DBCONN_ERROR"));
        } finally {
            //Close the context
            RequestProcessingCtxImpl.removeContext();
            if (!cfwContextPreset) {
                CfwContext.removeContext();
            }
        }
    }

    /** 
     * Sets the CFW context for the job owner if it is not already set.
     */
    protected final void setCfwContext() {
        // An existing context is kept, so a caller that has already set one keeps its connection,
        // locale and owner.
        if (!CfwContext.isContextSet()) {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            Locale locale = ctx.getLocale();
            CfwContext.setContext(connection, locale, jobOwner);
        }
    }

    /**
     * Loads the request context for the command in which this method is called.
     * 
     * @throws Exception 
     */
    private void loadRequestCtx() throws Exception {
        // Called again here so the request manager below finds a context even when this method is
        // used outside execute.
        setCfwContext();

        RequestManagerFactory factory = RequestManagerFactory.getInstance();
        RequestManager mgr = factory.getRequestManager();
        RequestDetails reqDts = mgr.fetchRequest(requestId);

        RequestExecutionInfoCtx execCtx = new RequestExecutionInfoCtxImpl(executionContext);
        // Binds the fetched request and the job step info to the current thread; getRequestCtx
        // reads it back until execute's finally clears it.
        RequestProcessingCtxImpl.setContext(connection, reqDts, execCtx);
    }

    /**
     * Gets the request processing context
     * 
     * @return Request processing context
     */
    public final RequestProcessingCtx getRequestCtx() {
        return RequestProcessingCtxImpl.getRequestProcessingCtx();
    }

    /**
     * Gets the executable type of the request.
     * 
     * @return Executable type of the request.
     * @throws RequestException
     */
    protected ExecutableType getExecutableType() throws RequestException {
        ExecutableType executableType;
        try {
            // Any null link in this chain throws and is reported below as an unexpected error
            // rather than returning null.
            executableType = getRequestCtx().getRequestDetails().getServiceConfiguration().getDefinition().getExecutable()
                    .getExecutableType();
        } catch (Exception e) {
            logger.severe("Unexpected error: Executable type not found: " + e.getMessage());
            writeError("Unexpected error: Executable type not found: " + e.getMessage());
            throw new RequestException(CfwCoreModelUtil.getLocalizedString("REQPROC_UNEXPECTED_ERROR"), e);
        }
        return executableType;
    }

    /**
     * Returns SvcConfigId for current request
     * 
     * @return SvcConfigId
     * @throws RequestException
     */
    protected final String getServiceConfigGuid() throws RequestException {

        // The GUID is fetched from the repository once per command and cached; an empty value is
        // treated the same as unset and fetched again.
        if (svcConfigGuid == null || svcConfigGuid.isEmpty()) {
            try {
                svcConfigGuid = RequestUtil.getRequestSvcConfigGuid(requestId);
            } catch (Exception exp) {
                logger.severe("Error fetching svcConfigGuid associated witht the request: " + requestId, exp);
                writeOutput("Error loading svc configuration Guid from repos." + exp.getMessage());
                throw new RequestException(CfwCoreModelUtil.getLocalizedString("REQPROC_SVCTL_ERROR"));
            }
        }

        return svcConfigGuid;
    }

    /**
     * Writes the log message provided to the action log
     * 
     * @param logData
     */
    private void writeActionLog(RequestStepLog logData) {
        RequestProcessingCtx ctx = getRequestCtx();
        RequestExecutionInfoCtx execCtx = null;
        // This fallback uses English rather than the execution locale, because it may run from the
        // catch blocks after the context was removed or never set.
        if (!CfwContext.isContextSet()) {
            CfwContext.setContext(this.connection, Locale.ENGLISH, this.jobOwner);
        }

        try {
            // When no request context is bound, for example when loading it failed, the message is
            // silently dropped from the action log.
            if (ctx != null) {
                execCtx = ctx.getExecutonCtx();
                RequestUtil.addRequestLog(requestId, execCtx, logData);
            }
        } catch (Exception exp) {
            // Failures to log are diverted to the job error writer instead of being thrown, so
            // logging never masks the original error.
            writeError("Error loading log msg for request:" + requestId + " Msg:" + logData.getLog() + " Error: "
                    + exp.getMessage());
        }
    }

    /**
     * This routine will log error messages to the Action log
     * 
     * @param msg Message to be logged
     */
    public final void writeRequestError(String msg) {
        RequestStepLog logData = new RequestStepLog(msg, RequestStepLog.LogType.ERROR);
        writeActionLog(logData);
    }

    /**
     * This routine will log msgs to the Action log
     * 
     * @param msg Message to be logged
     */
    public final void writeRequestInfo(String msg) {
        RequestStepLog logData = new RequestStepLog(msg, RequestStepLog.LogType.INFO);
        writeActionLog(logData);
    }

    /**
     * This routine will log warns to the Action log
     * 
     * @param msg Message to be logged
     */
    public final void writeRequestWarning(String msg) {
        RequestStepLog logData = new RequestStepLog(msg, RequestStepLog.LogType.WARNING);
        writeActionLog(logData);
    }

    /**
     * Writes an error to the job error logs
     * 
     * @param error The error message to write
     * @return true if the error is successfully written to the job error writer and false otherwise
     */
    protected final boolean writeError(String error) {
        // A null message counts as successfully written so callers need not check for it.
        if (error == null) {
            return true;
        }

        Writer errorWriter = null;
        try {
            // A writer is obtained and closed for each call, so each message is flushed on its
            // own.
            errorWriter = this.executionContext.getErrorWriter(this.connection);
            errorWriter.write(error);
            errorWriter.write(System.getProperty("line.separator"));

            return true;
        } catch (SQLException sqle) {
            logger.severe("Error writing job error writer", sqle);
            return false;
        } catch (IOException ioe) {
            logger.severe("Error extracing job error writer.", ioe);
            return false;
        } finally {
            try {
                if (errorWriter != null) {
                    errorWriter.close();
                }
            } catch (IOException ioe) {
                logger.severe("Error closing job error writer", ioe);
            }
        }
    }

    /**
     * Writes a message to the job output logs
     * 
     * @param output The message to write
     * @return true if the message is successfully written to the job output writer and false otherwise
     */
    protected final boolean writeOutput(String output) {
        // A null message counts as successfully written so callers need not check for it.
        if (output == null) {
            return true;
        }

        Writer outputWriter = null;
        try {
            // A writer is obtained and closed for each call, so each message is flushed on its
            // own.
            outputWriter = this.executionContext.getOutputWriter(this.connection);
            outputWriter.write(output);
            outputWriter.write(System.getProperty("line.separator"));

            return true;
        } catch (SQLException sqle) {
            logger.severe("Error writing job output writer", sqle);
            return false;
        } catch (IOException ioe) {
            logger.severe("Error extracing job output writer.", ioe);
            return false;
        } finally {
            try {
                if (outputWriter != null) {
                    outputWriter.close();
                }
            } catch (IOException ioe) {
                logger.severe("Error closing job output writer", ioe);
            }
        }
    }

    /**
     * Returns the input parameter for a particular configuration variable as string.
     * 
     * @param paramName
     * @return String value of the configuration variable
     */
    protected String getVariableValueAsString(String paramName) {
        return getVariableValueAsString(paramName, null);
    }

    /**
     * Returns the input parameter for a particular configuration variable as string.
     * 
     * @param paramName
     * @param configData
     * @return String value of the configuration variable
     */
    protected String getVariableValueAsString(String paramName, ConfigData configData) {

        // A null configData means the step's own execution data is used.
        ConfigData cData = (configData == null) ? executionContext.getExecutionData() : configData;
        if (null != cData) {
            Variable v = cData.getVar(paramName);
            if (null != v) {
                // Assumes the variable holds a scalar; a list or other value type throws
                // ClassCastException.
                return ((ScalarValue) v.getValue()).getActualValue();
            }
        }
        return null;
    }

    /**
     * Looks up the variable by name and sets the value given using setActualValue(String)
     * 
     * @param sVarName
     * @param sValue
     * @param configData
     * @return ValueObject of the variable that was set, or null if the variable was not found
     * @throws LockedVariableException
     */
    protected ValueObject setScalarData(String sVarName, String sValue, ConfigData configData) throws LockedVariableException {
        ValueObject retObj = null;
        ConfigData cData = (configData == null) ? executionContext.getExecutionData() : configData;
        if (null != cData) {
            Variable v = cData.getVar(sVarName);
            // Variables without a value are skipped and null is returned, the same as for an
            // unknown name.
            if (null != v && null != v.getValue()) {
                ((ScalarValue) v.getValue()).setActualValue(sValue);
                retObj = v.getValue();
            }
        }

        return retObj;
    }

    /**
     * 
     * @param paramName
     * @param paramValue
     * @return
     * @throws LockedVariableException
     */
    protected ValueObject setScalarData(String paramName, String paramValue) throws LockedVariableException {
        return setScalarData(paramName, paramValue, null);
    }

    /**
     * Looks up the List type variable by name and adds each given value to it as a scalar value
     * 
     * @param sVarName
     * @param sValue
     * @return ValueObject
     * @throws LockedVariableException
     */
    protected ValueObject setListData(String sVarName, List<String> sValue) throws LockedVariableException {
        ValueObject retObj = null;
        if (null != executionContext.getExecutionData()) {
            Variable<ListValue> v = executionContext.getExecutionData().getVar(sVarName);
            if (v != null) {
                ListValue listVal = v.getValue();
                // Values are appended, not replacing what the list already holds; a null input
                // list throws NullPointerException.
                for (String inputValue : sValue) {
                    listVal.add(procedureManager.createScalarValue(inputValue));
                }
                retObj = v.getValue();
            }
        }

        return retObj;
    }

    /**
     * 
     * @param paramName
     * @param paramValue
     * @return
     * @throws LockedVariableException
     */
    public ValueObject setConfigData(String paramName, ConfigData paramValue) throws LockedVariableException {
        ConfigData sConfigData = null;
        if (paramValue == null) {
            sConfigData = executionContext.getExecutionData();
        } else {
            sConfigData = paramValue;
        }

        ValueObject retObj = null;

        if (null != executionContext.getExecutionData()) {
            Variable v = executionContext.getExecutionData().getVar(paramName);
            // Throws NullPointerException if no variable with this name exists in the execution
            // data.
            v.setValue(sConfigData);
            retObj = v.getValue();
        }
        // Returns the value that was set, or null if there is no execution data.
        return retObj;
    }

}

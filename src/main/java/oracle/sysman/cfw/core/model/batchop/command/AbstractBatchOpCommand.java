/*
 * Supplies the shared setup and helpers for batch-operation job steps. The framework calls
 * execute(ctx, arg), which stores the execution context, connection, job owner and procedure
 * manager in protected fields. It then sets the thread's CfwContext and loads the batch operation
 * details for the id in arg[0]. Only after that does it call the subclass's execute(params), which
 * can rely on all of those fields. The context is removed afterwards, whether the step succeeds or
 * fails. Helpers write job output and error text, build library names, and set scalar variables in
 * configuration data.
 */
package oracle.sysman.cfw.core.model.batchop.command;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpDetails;
import oracle.sysman.cfw.core.model.impl.batchop.CfwBatchOpUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractBatchOpCommand implements Function {
	/**
	 * These fields are filled by execute(ctx, arg) before the subclass method runs. They stay null
	 * until then, so the helpers below must only be called from inside a running step.
	 */
	protected Connection connection = null;
	protected String serviceAction = null;
	protected String jobOwner = null;
	protected ProcedureManager procedureManager = null;
	protected ExecutionContext executionContext = null;
	protected CfwBatchOpDetails opDetails = null;
	
	protected static Logger logger = Logger.getLogger(AbstractBatchOpCommand.class);

	
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {
		executionContext = ctx;
		
		jobOwner = executionContext.getJobOwner();
		
		try {
			connection = executionContext.getConnection();
			
			// arg[0] must be a String holding an integer. A NumberFormatException here is caught
			// below and reported like any other failure.
			int batchOpId = Integer.parseInt((String)arg[0]);
			
			procedureManager = ProcedureManagerFactory.instance(connection).getManager();
			
			// The framework context is set before the batch details are loaded, so that load and
			// the subclass work both run under this connection, locale and job owner.
			CfwContext.setContext(connection, EMExecutionContext.getExecutionContext().getLocale(), jobOwner);
			
			opDetails = CfwBatchOpUtil.getBatchOperationDetails(connection, batchOpId);
			
			// The same arg array is passed to the subclass, so the batch operation id is still at
			// index 0.
			return execute(arg);

		} catch (Exception e) {
			// Any exception from the subclass ends up here, including its own ProcedureException.
			// It is logged, its message is written to the job error writer, and it is rethrown
			// wrapped in a ProcedureException.
			logger.warning("Problem in Batch operation ", e);
			writeError("Exception occured while processing request  :" + e.getMessage());
			// The original exception is kept as the cause of the rethrown error.
			throw new ProcedureException(e.getLocalizedMessage(), e);
		} finally {
			// This runs on success and on failure, so the context set above does not outlive the
			// step.
			CfwContext.removeContext();
		}
	}
	
	public abstract Object execute(Object[] params) throws ProcedureException;
	
	/**
	 * Example: executable "EXEC" and instance "SI" give "EXEC_SI_" followed by a 12-digit
	 * timestamp, which is 20 characters. A name of 70 characters would lose its first 6
	 * characters, keeping the last 64 so the timestamp stays at the end. The result is upper-cased
	 * with Locale.US.
	 */
	protected final String getLibraryName(String serviceInstanceName, String executableName){
		String suffix = serviceInstanceName + "_" + getUniqueSuffix();
		String libName = executableName + "_" + suffix;
	    
		if (libName.length() > 64) {
	        int totalSize = libName.length();
	        int extralength = totalSize - 64;
	        libName = libName.substring(extralength);
	    }
		return libName.toUpperCase(Locale.US);
	}
	
	/**
	 * Uses the 24-hour "HH" field, so calls twelve hours apart produce different suffixes.
	 */
	private String getUniqueSuffix(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
		return sdf.format(date);
	}
	
	/**
	 * Opens a new error writer on each call, writes the text plus the platform line separator, and
	 * closes the writer in finally. Null text writes nothing and counts as success. The method
	 * returns false only when getting or writing the writer fails; that failure is logged, not
	 * thrown.
	 */
	protected final boolean writeError(String error) {
	    if (error == null) {
	    	return true;
	    }
	    Writer errorWriter = null;
	    try {
	        errorWriter = executionContext.getErrorWriter(connection);
	        errorWriter.write(error);
	        errorWriter.write(System.getProperty("line.separator"));
	        return true;
	    } catch (SQLException sqle) {
	        logger.severe("Error writing job error writer", sqle);
	    } catch (IOException ioe) {
	        logger.severe("Error extracing job error writer.", ioe);
	    } finally {
	        try {
	            if (errorWriter != null) {
	            	errorWriter.close();
	            }
	        } catch (IOException ioe) {
	            logger.severe("Error closing job error writer", ioe);
	        }
	    }
	    return false;
	}

	/**
	 * Works like writeError, but writes to the job output writer.
	 */
	protected final boolean writeOutput(String output) {
	    if (output == null) {
	    	return true;
	    }

	    Writer outputWriter = null;
	    try {
	        outputWriter = executionContext.getOutputWriter(connection);
	        outputWriter.write(output);
	        outputWriter.write(System.getProperty("line.separator"));
	        return true;
	    } catch (SQLException sqle) {
	        logger.severe("Error writing job output writer", sqle);
	    } catch (IOException ioe) {
	        logger.severe("Error extracing job output writer.", ioe);
	    } finally {
	        try {
	            if (outputWriter != null) {
	            	outputWriter.close();
	            }
	        } catch (IOException ioe) {
	            logger.severe("Error closing job output writer", ioe);
	        }
	    }
	    return false;
	}
	
	protected ValueObject setScalarData(String paramName, String paramValue)
			throws LockedVariableException {
		return setScalarData(paramName, paramValue, null);
	}

	/**
	 * Uses the given configuration data, or the step's execution data when that argument is null.
	 * The variable is changed only when it exists and already holds a value. That value must be a
	 * ScalarValue, or the cast fails. The method returns the updated value object, or null when
	 * nothing was set.
	 */
	protected ValueObject setScalarData(String sVarName, String sValue, ConfigData configData)
	throws LockedVariableException
	{
		ValueObject retObj = null;
		ConfigData cData = (configData == null) ? executionContext
				.getExecutionData(): configData;
		
		if (null != cData)
		{
			Variable v = cData.getVar(sVarName);
			if (null != v && null != v.getValue())
			{
				((ScalarValue)v.getValue()).setActualValue(sValue);
				retObj = v.getValue();
			}
		}
		return retObj;
	}

}

package oracle.sysman.cfw.core.model.cloud.discover;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is extends base DP class for making 
 * all basic task on receiving inputs from EMD
 *
 */
public abstract class CfwBaseStep implements Function
{
  /**
   * Subclasses may declare their own static logger, which hides this one inside the subclass.
   */
  static Logger logger = Logger.getLogger(CfwBaseStep.class);

  /**
   * Set by execute(ExecutionContext, Object[]) before the abstract execute runs; helpers called
   * earlier would find it null.
   */
  protected ExecutionContext emctx;
  protected Connection       connection;
  
	  /**
	   * This method is called by Function class explicitly when DP framework is called
	   * This is abstract method and must be implemented by derived class as it will be executed
	   * 
	   * @param args
	   * @return Object
	   * @throws ProcedureException
	   */
  public abstract Object execute(Object[] args) throws ProcedureException;
  
  /**
   * @param paramName
   * @return paramValue
   */
  protected String getVariableValueAsString(String paramName)
  {
    return getVariableValueAsString(paramName,null);
  }
  
  /**
   * @param paramName
   * @param edata
   * @return paramValue
   */
  protected String getVariableValueAsString(String paramName, ConfigData edata)
  {
    // With no ConfigData given, the job's execution data is used. Null comes back when there is no
    // data or no such variable.
    ConfigData cData = (edata==null)?emctx.getExecutionData():edata;
    if(null != cData) {
      Variable v = cData.getVar(paramName);
      if(null != v) {
        // The cast assumes a scalar variable; a non-scalar value throws ClassCastException here,
        // and a variable with a null value gives a NullPointerException.
        return ((ScalarValue)v.getValue()).getActualValue();
      } 
    }
    return null;
  } 
  
  /**
   * @param sVarName
   * @param sValue
   * @param edata
   * @return
   * @throws LockedVariableException
   */
  protected ValueObject setScalarData(String sVarName, String sValue, ConfigData edata) throws LockedVariableException
  {
    ValueObject retObj = null;
    ConfigData cData = (edata==null)?emctx.getExecutionData():edata;
    if(null != cData) {
      Variable v = cData.getVar(sVarName);
      // Variables that are missing or have no value are skipped silently, and the method returns
      // null.
      if(null != v && v.getValue() != null) {
        ((ScalarValue)v.getValue()).setActualValue(sValue);
        retObj = v.getValue();
      } 
    }
    return retObj;
  }

  /**
   * @param paramName
   * @param paramValue
   * @return
   * @throws LockedVariableException
   */
  protected ValueObject setScalarData(String paramName, String paramValue) throws LockedVariableException
  {
    // This overload logs the name and value to job output before setting it.
    writeOutput("Setting Scalar Data "+paramName+ " with value :"+paramValue);
    return setScalarData(paramName, paramValue, null);
  }
  
  /**
   * @param paramName
   * @param paramValue
   * @return
   * @throws LockedVariableException
   */
  public ValueObject setConfigData(String paramName, ConfigData paramValue) throws LockedVariableException
  {
    // A null argument means the execution data itself is stored in the named variable.
    if(paramValue==null){
      paramValue = emctx.getExecutionData();
    }
    ValueObject retObj = null;
    if(null != emctx.getExecutionData()) {
      Variable v = emctx.getExecutionData().getVar(paramName);
      // A missing variable gives a NullPointerException here. The method always returns null.
      v.setValue(paramValue);
    }
    return retObj;
  }
  
  /**
   * @param output
   */
  protected boolean writeOutput(String output)
  {
    // Null output counts as success, and nothing is written.
    if (output == null) {
      return true;
    }
    Writer outputWriter = null;
    try {
      outputWriter = emctx.getOutputWriter(connection);
      outputWriter.write(output);
      outputWriter.write(System.getProperty("line.separator"));

      return true;
    } catch (SQLException sqle) {
      return false;
    } catch (IOException ioe) {
      return false;
    } finally {
      try {
        if (outputWriter != null) {
          outputWriter.close();
          // A commit after every call makes each line visible at once and commits any other
          // pending work on the shared connection.
          connection.commit();
        }
      } catch (SQLException sqle) {
        logger.warning("", sqle);
      } catch (IOException ioe) {
        logger.warning("", ioe);
      }
    }
  }
  
  /**
   * @param error
   */
  protected final boolean writeError(String error)
  {
    if (error == null) {
      return true;
    }
    Writer errorWriter = null;
    try {
      errorWriter = emctx.getErrorWriter(connection);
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
        // Unlike writeOutput, the error path closes the writer without committing.
        if (errorWriter != null)
          errorWriter.close();
      }
      catch (IOException ioe) {
        logger.severe("Error closing job error writer", ioe);
      }
    }
  }
  
	  /**
	   * This method logs exception stack trace
	   * @param e
	   */
	  protected void writeExceptionOutput(Exception e){
		  this.writeOutput("---------------------------------------------------------");
		  for (StackTraceElement element : e.getStackTrace())
		  {
			  this.writeOutput(element.toString());
		  }
		  this.writeOutput("---------------------------------------------------------");
	  }
  
  /**
   * @param target
   * @param propName property name eg - sshKeyRootCreds
   * @return property value
   */
  protected String readTargetProperty(Target target, String propName)
  {
    // Throws NullPointerException when the property is missing, and ClassCastException when it is
    // not scalar.
    ScalarValue value = (ScalarValue) target.getProperty(propName);
    return value.getActualValue();
  }

  @Override
  public Object execute(ExecutionContext ctx, Object[] args)
      throws ProcedureException
  {
    emctx = ctx;
    try {
      // Store the context and connection first: the abstract execute and its helpers read them.
      connection = emctx.getConnection(); 
      // CfwContext should be set before executing any operation
      CfwContext.setContext(connection,EMExecutionContext.getExecutionContext().getLocale(), emctx.getJobOwner());
      // An SQLException from the subclass propagates up and is wrapped below as a
      // ProcedureException.
      return execute(args);
    } catch (SQLException e) {
      throw new ProcedureException(e.getLocalizedMessage(),e);
    }
  }
}

package oracle.sysman.cfw.fleetops.mw;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Test step for a deployment procedure: it passes or fails on purpose, depending on the isTestPass
 * variable.
 */
public class CfwFleetopsTestComputeFunction implements Function
{

  private ExecutionData execData;
  
  private static final Logger logger = Logger.getLogger(CfwFleetopsTestComputeFunction.class);
  
  private ExecutionContext executionContext;
  
  private Connection conn;
  
  private Connection getConn()
  {
    return conn;
  }

  /**
   * execute. executes the Compute Function
   * 
   * @param executionContext
   *          execution context for the Function.
   * @param arg
   *          arguments passed to the Function.
   * @return Object computed result from the Function.
   */
  @Override
  public Object execute(ExecutionContext executionContext, Object[] arg) throws ProcedureException
  {
    execData = executionContext.getExecutionData();
    try
    {
      conn = executionContext.getConnection();
      execData = executionContext.getExecutionData();
      this.executionContext = executionContext;
    }
    catch (SQLException e)
    {
      // conn is only set once getConnection succeeds, so on a first failure it is still null and
      // nothing is written to the job log; only the exception is thrown.
      if (getConn() != null)
      {
        writeToJobLog("Exception occured while fetching connection data from the Deployment Procedure", true);
      }
      throw new ProcedureException("Exception occured while fetching connection data from the Deployment Procedure");
    }


    String isTestPass = getVariableValueAsString("isTestPass", null);
    
    // Any value other than "true" in any case, including a missing variable, makes the step fail.
    if("true".equalsIgnoreCase(isTestPass))
    {
        writeToJobLog("Passing the DP", false);
        return null;
    }
    else
    {
        writeToJobLog("Failing the DP", true);
        throw new ProcedureException("Have to fail the DP for testing purposes");
    }
   }

  /**
   * Method getVariableValueAsString. Method to get the variable value as string
   * @param sVarName
   *          variable name
   * @param eData
   *          Execution Data
   * @return String returns the String value of the variable Value
   */
  public String getVariableValueAsString(String sVarName, ExecutionData eData)
  {
    // A null eData falls back to the data captured in execute, so this returns null if execute has
    // not run yet.
    ExecutionData executionData = eData == null ? this.execData : eData;
    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if (null != v && null != v.getValue())
      {
        // Only scalar variables yield a value; other value kinds are treated the same as an absent
        // variable.
        if (v.getValue() instanceof ScalarValue)
        {
          return ((ScalarValue)v.getValue()).getActualValue();
        }
      }
    }
    return null;
  }

  /**
   * Method setVariableValue. Method to set the value of the variable
   * @param sVarName
   *          variable name
   * @param sValue
   *          String value
   * @param executionData
   *          Execution Data
   * @return ValueObject the updated value of the variable, or null if it was not set
   * @throws ProcedureException if unable to set it
   * @throws LockedVariableException if variable is locked
   */  
  public ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData)
      throws ProcedureException, LockedVariableException
  {
    ValueObject retObj = null;
    ExecutionData exData = executionData == null ? this.execData : executionData;
    if (null != exData)
    {
      Variable v = exData.getVar(sVarName);
      if (null != v && null != v.getValue())
      {
        if (v.getValue() instanceof ScalarValue)
        {
          // The variable is unlocked before writing, and it is not locked again afterwards.
          v.unlock();
          ((ScalarValue)v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }
      }
    }
    return retObj;
  }
  
  private void writeToJobLog(String message, boolean isErr)
  {
    Writer writer = null;
    // Logging is skipped silently until execute has stored both the context and a connection.
    if ((executionContext != null) && (conn != null))
    {
      try
      {
        if(isErr == true)
          writer = executionContext.getErrorWriter(this.getConn());
        else
          writer = executionContext.getOutputWriter(this.getConn());
        if (writer != null)
        {
          writer.write(message);
        }
      }
      catch (IOException e)
      {
        logger.severe("Error occured while logging data", e);
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while logging data", e);
      }
      finally
      {
        if (writer != null)
        {
          try
          {
            writer.flush();
            // Each call opens and closes its own writer, so every message is flushed separately.
            writer.close();
          }
          catch (IOException e)
          {
            logger.severe("Unable to close writer", e);
          }
        }
      }
    }
  }

}

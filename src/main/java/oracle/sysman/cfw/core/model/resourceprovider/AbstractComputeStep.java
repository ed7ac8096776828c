/*
 * Base for job procedure steps run as a Function. execute(ctx, arg) stores the context, job owner,
 * connection and procedure manager in fields, sets the thread's CfwContext, runs init and then the
 * subclass's execute(arg). Any exception is logged, written to the job's error writer and rethrown
 * as a ProcedureException, and the CfwContext is removed in every case. The helpers build library
 * names, write job output and read or replace variables in a ConfigData. They use the fields, so
 * they work only after execute(ctx, arg) has set them.
 */
package oracle.sysman.cfw.core.model.resourceprovider;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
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

public abstract class AbstractComputeStep  implements Function
{
  /**
   * Refreshed on each execute(ctx, arg) call and used to get the job's writers.
   */
  protected Connection connection;
  protected String jobOwner;
  protected ProcedureManager procedureManager;
  protected ExecutionContext executionContext;

  protected static Logger logger = Logger.getLogger(AbstractComputeStep.class);

  /**
   * Subclass hook that runs after the fields and CfwContext are set and before execute(arg); it
   * does nothing here.
   */
  protected void init()
  {
  }

  @SuppressWarnings("unchecked")
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    executionContext = ctx;
    jobOwner = executionContext.getJobOwner();
    try
    {

      connection = executionContext.getConnection();
      procedureManager =
      ProcedureManagerFactory.instance(connection).getManager();
      
      // Set before init so that both init and execute(arg) see the connection, locale and job
      // owner; the finally block removes it whether the step succeeds or fails.
      CfwContext.setContext(connection, EMExecutionContext.getExecutionContext().getLocale(),this.jobOwner);
      init();

      return execute(arg);

    } catch (Exception e)
    {
      // Failures in getting the connection or the manager also land here, and their message is
      // written to the job's error output before being rethrown.
      logger.warning("Problem in " +executionContext.getCurrentStep().getDisplayName().getString()+" Step", e);
      writeError("Exception occured while processing request  :"
          + e.getMessage());
      // The original exception is passed on as the cause of the ProcedureException.
      throw new ProcedureException(e.getLocalizedMessage(), e);
    }finally{
      CfwContext.removeContext();
    }
 
  }

  public abstract Object execute(Object[] arg) throws CfwException;

  /**
   * Builds executableName_reqId_timestamp in upper case. Two calls in the same second with the
   * same inputs return the same name.
   */
  protected final String getLibraryName(int reqId, String executableName)
  {
    String suffix = reqId + "_" + getUniqueSuffix();
    String libName = executableName + "_" + suffix;

    // Trimming drops characters from the front, so the suffix survives: a 70-character name gives
    // extralength 6, and substring(6) keeps the last 64.
    if (libName.length() > 64)
    {
      int totalSize = libName.length();
      int extralength = totalSize - 64;
      libName = libName.substring((extralength));
    }
    return libName.toUpperCase(Locale.US);
  }

  /**
   * Gives 12 digits: two each for year, month, day, hour, minute and second.
   */
  private String getUniqueSuffix()
  {
    Date date = new Date();
    // "HH" is a 24-hour clock, so morning and afternoon times give different names.
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    return sdf.format(date);
  }

  /**
   * Writes the text and a line separator, then closes the writer. Null input writes nothing and
   * returns true. Returns false when getting or writing fails; a failure only on close is logged
   * and the result stays true.
   */
  protected final boolean writeError(String error)
  {
    if (error == null)
    {
      return true;
    }

    Writer errorWriter = null;

    try
    {
      errorWriter = executionContext.getErrorWriter(connection);
      errorWriter.write(error);
      errorWriter.write(System.getProperty("line.separator"));
      return true;
    } catch (SQLException sqle)
    {
      logger.severe("Error writing job error writer" , sqle);
    } catch (IOException ioe)
    {
      logger.severe("Error extracing job error writer." , ioe);
    } finally
    {
      try
      {

        if (errorWriter != null)
        {
          errorWriter.close();
        }

      } catch (IOException ioe)
      {
        logger.severe("Error closing job error writer" , ioe);
      }
    }

    return false;
  }

  /**
   * Same as writeError, but for the job's output writer.
   */
  protected final boolean writeOutput(String output)
  {
    if (output == null)
    {
      return true;
    }

    Writer outputWriter = null;

    try
    {
      outputWriter = executionContext.getOutputWriter(connection);
      outputWriter.write(output);
      outputWriter.write(System.getProperty("line.separator"));
      return true;
    } catch (SQLException sqle)
    {
      logger.severe("Error writing job output writer" , sqle);
    } catch (IOException ioe)
    {
      logger.severe("Error extracing job output writer." , ioe);
    } finally
    {
      try
      {

        if (outputWriter != null)
        {
          outputWriter.close();
        }

      } catch (IOException ioe)
      {
        logger.severe("Error closing job output writer" , ioe);
      }
    }

    return false;
  }
  
   protected String getVariableValueAsString(String paramName)
  {
    return getVariableValueAsString(paramName, null);
  }
   
   /**
    * Uses the execution data when configData is null. Returns null when there is no config data or
    * no such variable; the variable must hold a ScalarValue.
    */
   protected String getVariableValueAsString(String paramName,  ConfigData configData)
   {

     ConfigData cData = configData == null?executionContext.getExecutionData():configData;
     if (null != cData)
     {
       Variable v = cData.getVar(paramName);
       if (null != v)
       {
         return ((ScalarValue) v.getValue()).getActualValue();
       }
     }
     return null;
   }

   /**
    * Sets an existing scalar in configData, or in the execution data when configData is null.
    * Returns the changed value, or null with nothing written when the data, the variable or its
    * value is missing.
    */
   protected ValueObject setScalarData(String sVarName, String sValue, ConfigData configData)
       throws LockedVariableException
   {
     ValueObject retObj =null;
     ConfigData cData = configData == null?executionContext.getExecutionData():configData;

     if (null != cData)
     {
       Variable v = cData.getVar(sVarName);
       
       if (null != v && null!=v.getValue())
       {
         
         ((ScalarValue) v.getValue()).setActualValue(sValue);
         retObj = v.getValue();
         
       }
     }
     return retObj;
   }

   protected ValueObject setScalarData(String paramName, String paramValue) throws LockedVariableException
   {
    return setScalarData(paramName,paramValue,null); 
   }  



   protected ValueObject setListData(String sVarName, List<String> sValue) throws LockedVariableException
   {
     return setListData(sVarName, sValue,null);
   }

   /**
    * Replaces all entries of a list variable with scalars made from sValue, in order. sValue must
    * be non-null, and procedureManager must already be set. Returns null when the data or the
    * variable is missing.
    */
   protected ValueObject setListData(String sVarName, List<String> sValue, ConfigData cfgData) throws LockedVariableException
   {
     ValueObject retObj = null;

     ConfigData config = cfgData == null?executionContext.getExecutionData():cfgData;
     if (null != config)
     {
       Variable<ListValue> v = config.getVar(sVarName);

     // resetting the Value Object to make sure that it does not contain any value.
       if(v!=null)
       { 
         ListValue listVal = v.getValue();

         if (listVal.getValues() != null)
         {
           // Removing from the last index keeps each remaining index valid: for three entries,
           // indexes 2, 1 and 0 go in turn.
           for (int index = listVal.getValues().size()-1; index >= 0; index--)
           {
             listVal.remove(index);
           }
         }

         for (String inputValue : sValue)
         {

           listVal.add(procedureManager.createScalarValue(inputValue));

         }
       retObj = v.getValue();
       }
     }
     return retObj;
   }

   protected List getListData(String sVarName)
   {
     return getListData(sVarName,null);
   }

   /**
    * Returns null when the config data, the variable or its value is missing.
    */
   protected List getListData(String sVarName, ConfigData cfgData)
   {
     ConfigData configData = cfgData==null?executionContext.getExecutionData():cfgData;
     List retObj = null;
     // The check is made on the config data that is actually used.
     if (null != configData)
     {
      Variable<ListValue> v = configData.getVar(sVarName);
       if(v!=null)
       {
       retObj = v.getValue()==null?null:v.getValue().getValues();
       }
     }
     return retObj;
   }

   /**
    * Always writes into the execution data, even when paramValue is null, in which case the
    * execution data itself becomes the value. The variable must exist, since getVar's result is
    * not checked.
    */
   public ValueObject setConfigData(String paramName, ConfigData paramValue) throws LockedVariableException
   {
     if(paramValue==null)
         paramValue = executionContext.getExecutionData();
     
     ValueObject retObj =null;
     if (null != executionContext.getExecutionData())
     {
       
       Variable v = executionContext.getExecutionData().getVar(paramName);
       v.setValue(paramValue);
       retObj = v.getValue();
     }
     return retObj;
   }

   /**
    * Returns null when there is no execution data; otherwise the variable must exist and hold a
    * ConfigData.
    */
   public ConfigData getConfigData(String paramName) throws LockedVariableException
   {
    ConfigData retObj =null;
     if (null != executionContext.getExecutionData())
     {
       
       Variable v = executionContext.getExecutionData().getVar(paramName);
       retObj = (ConfigData)v.getValue();
     }
     return retObj;
  }
}

package oracle.sysman.cfw.solarissparcadapter.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import oracle.sysman.cfw.solarissparcadapter.model.SolarisSparcCommonConstants;
import oracle.sysman.cfw.solarissparcadapter.model.beans.SolarisSparcDetailsBean;
import oracle.sysman.cfw.solarissparcadapter.model.util.SolarisSparcUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * generic details for a compute step
 *
 */
public abstract class SolarisSparcAbstractComputeStep implements Function
{
  // DP framework specific members
  private ExecutionData executionData;
  private Connection conn;
  private ExecutionContext executionContext;
  private Object[] arguments;
  
  protected SolarisSparcDetailsBean solarisSparcAdapterDetails;

  private final static Logger logger = Logger.getLogger(SolarisSparcAbstractComputeStep.class);

  // <<<<<<<<<<<< Getters and setters <<<<<<<<<<<<<<<<<<<<<<<<<<

  public void setExecutionData(ExecutionData executionData)
  {

    this.executionData = executionData;
  }

  public ExecutionData getExecutionData()
  {
    return executionData;
  }

  public void setConn(Connection conn)
  {
    this.conn = conn;
  }

  public Connection getConn()
  {
    return conn;
  }

  /**
   * Sets the execution context
   * @param executionContext
   */
  public void setExecutionContext(ExecutionContext executionContext)
  {
    this.executionContext = executionContext;
  }

  /**
   * Returns the execution context
   * @return
   */
  public ExecutionContext getExecutionContext()
  {
    return executionContext;
  }

  // >>>>>>>>>>>>>>>>>>>>>>Setters & getter >>>>>>>>>>>>>>>>>>>

  // <<<<<<<<<<<<<<<<<<< Abstract methods <<<<<<<<<<<<<<<<<<<<

  /**
   * Stores the execution context, connection and execution data, then executes the step
   * @param ctx the execution context
   * @param arg the arguments
   * @return the result objects
   * @throws ProcedureException
   */
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {

    // Context, arguments, connection and execution data are stored before execute() runs, so
    // subclasses and the log helpers can use them.
    try
    {
      this.executionContext = ctx;
      this.arguments = arg;
      this.conn = executionContext.getContextConnection();
      this.executionData = executionContext.getExecutionData();
    }
    catch (SQLException e)
    {
      // This always throws, so execute() is never reached after a failed connection fetch.
      writeToErrLogAndThrowException("Exception occured while fetching connection data from the Deployment Procedure", e);
    }

    return execute();
  }

  /**
   * Executes the step
   * @return  the result objects
   * @throws ProcedureException
   */
  public abstract Object execute() throws ProcedureException;

  // >>>>>>>>>>>>>>>>>>>> public methods >>>>>>>>>>>>>>>>>>>>>>

  /**
   * <p>Write error message to job output log.</p>
   * @param errorMessage error message
   * @param e the exception that caused the error message
   */
  public void writeErrMsgToJobLog(String errorMessage, Exception e)
  {
    // A null exception writes only to the job log, not to the severe logger.
    if (e != null)
    {
      logger.severe(errorMessage, e);
    }
    writeToJobLog(errorMessage, true);
  }

  /**
   * <p>Write debug message to job output log.</p>
   * @param debugMessage debug message
   */
  public void writeDebugMsgToJobLog(String debugMessage)
  {
    writeToJobLog(debugMessage, false);
  }

  /**
   * Write this error message to the log and throw an exception
   * @param errMsg
   * @param e
   * @throws ProcedureException
   */
  protected void writeToErrLogAndThrowException(String errMsg, Exception e) throws ProcedureException
  {
    writeErrMsgToJobLog(errMsg, e);
    throw new ProcedureException(errMsg);
  }

  // >>>>>>>>>>>>>>>>>>>> private methods >>>>>>>>>>>>>>>>>>>>>>

  private void writeToJobLog(String message, boolean isErr)
  {
    Writer writer = null;

    // Messages are silently dropped until execute(ctx, arg) or the setters have supplied both a
    // context and a connection.
    if (executionContext == null || conn == null)
    {
      return;
    }
    try
    {
      if (isErr)
      {
        writer = executionContext.getErrorWriter(getConn());
      }
      else
      {
        writer = executionContext.getOutputWriter(getConn());
      }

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
      // The writer is flushed and closed after every single message, so each call opens a fresh
      // writer.
      if (writer != null)
      {
        try
        {
          writer.flush();
          writer.close();
        }
        catch (IOException e1)
        {
          logger.severe("Unable to close writer", e1);
        }
      }
    }
  }

  /**
   * Removes an existing lock and sets the value
   * so that the Deployment manager framework does not complain.
   * @param sVarName the variable name
   * @param sValue the variable value
   * @param executionData
   * @param print
   * @param secret
   * @return the variable object
   * @throws LockedVariableException
   */
  public ValueObject setVariableValueAsString(String sVarName, String sValue, ExecutionData executionData, boolean print, boolean secret)
                                              throws LockedVariableException
  {
    ValueObject retObj = null;
    ExecutionData exData = null;
    // A null argument falls back to the execution data stored by execute().
    exData = (executionData == null) ? this.executionData : executionData;
    if (null != exData)
    {
      Variable v = exData.getVar(sVarName);
      // Only existing scalar variables are set; a missing variable, a null value or a list value
      // leaves everything untouched and returns null.
      if ((null != v) && (null != v.getValue()))
        if (v.getValue() instanceof ScalarValue)
        {
          // The unlock must come before the value change so the framework does not reject the
          // write.
          v.unlock();
          // sono arrivato qui, posso modificare il valore
          ((ScalarValue)v.getValue()).setActualValue(sValue);
          retObj = v.getValue();

          if (print)
          {
            // With secret set, only "******" reaches the job log, never the real value.
            String value = secret ? "******" : sValue;
            writeDebugMsgToJobLog("Setting variable " + sVarName + " to value: " + value + "\n");
          }
        }
    }
    return retObj;
  }
  
  /**
   * Removes an existing lock and sets the value
   * so that the Deployment manager framework does not complain.
   * @param sVarName the variable name
   * @param sValue the variable value
   * @param print
   * @param secret
   * @return the variable object
   * @throws LockedVariableException
   */
    public ValueObject setVariableValueAsString(String sVarName, String sValue, boolean print, boolean secret)
    throws LockedVariableException
    {
      return setVariableValueAsString(sVarName, sValue, null, print, secret);
    }

  /**
   * Finds a target list in the execution data associated with this execution 
   * and returns it, or returns null if not found
   * <p>If execution data is not set, this method simply returns null</p>
   * @param targetListName the target list name
   * @return the required target list, null if not found
   */
  protected TargetList getTargetList(String targetListName)
  {
    TargetList tgtList = null;
    if (!SolarisSparcUtil.isNullOrEmpty(targetListName) && executionData != null)
    {
      try
      {
        // A missing target list surfaces from the framework as a NullPointerException, caught
        // below and turned into a null result.
        tgtList = executionData.getTargetList(targetListName);
      }
      catch (NullPointerException e)
      {
        // Catching this exception which gets thrown if target list does not exist
        logger.severe("Error occured while getting target list, target list may " + "not exist.", e);
        tgtList = null;
      }
    }
    return tgtList;
  }
  
  /**
   * Adds the credential to target and validates the credential refrence
   * 
   * @param tgt
   *          Target object.
   * @param sCredUsageName
   *          Credential Usage . Ex. :'HOST'
   * @param emCredRef
   *          Credential reference.
   * @throws CredentialException
   */
  public void addEMCredRefToTarget(Target tgt, String sCredUsageName, EMCredentialReference emCredRef)
          throws CredentialException
  {
    if (null != tgt)
    {
      writeDebugMsgToJobLog("\n\nValidating the credential against " + tgt.getName());
      EMTestResult result = null;
      try
      {
        // The credential is checked against the target before it is attached, so a failing
        // credential is never added.
        result = SolarisSparcUtil.validateTargetCredential(tgt.getName(), tgt.getType(), emCredRef);
      }
     
      catch (EMCredentialException e)
      {
        writeDebugMsgToJobLog("\nError occured during validating the credential.\n" + e.getMessage());
        throw new CredentialException(e);
      }

      // A null result is treated as a pass and the credential is still added.
      if (result != null && result.isTestFailed())
      {
        writeErrMsgToJobLog("\n\n Error occured during validating the credential for :"
                        + tgt.getName() + " for type :" + tgt.getType(), null);
        writeErrMsgToJobLog("\n\n Error details :" + result.getError() + "\nExitCode :" + result.getExitCode() + "\n Output : "
                        + result.getOutput(), null);
        // Validation failure throws after logging, so the target keeps its previous credentials.
        throw new CredentialException("Error during Credential validation for target " + tgt.getName());
      }

      tgt.addCredential(sCredUsageName, emCredRef);
    }
  }
  
  /**
   * Populates the solarisSparcAdapterDetails bean.
   * 
   * @throws ProcedureException
   */
  protected void fetchSolarisSparcAdapterDetails() throws ProcedureException
  {
    try
    {
      // Needs the adapterInstanceId variable; its absence surfaces as a CfwException and ends the
      // step.
      solarisSparcAdapterDetails = SolarisSparcUtil.getSolarisSparcAdapterDetails(getAdapterInstanceId());
      
      writeDebugMsgToJobLog("\nFetching the Adapter details:\n");
      writeDebugMsgToJobLog("Connect URL: " + solarisSparcAdapterDetails.getURL() + "\n");
      // The password is deliberately left out of the job log.
      writeDebugMsgToJobLog("Username: " + solarisSparcAdapterDetails.getUsername() + "\n");
      writeDebugMsgToJobLog("Home location: " + solarisSparcAdapterDetails.getHomeLocation() + "\n");
      writeDebugMsgToJobLog("Stage location: " + solarisSparcAdapterDetails.getStageLocation() + "\n");
      writeDebugMsgToJobLog("Host: " + solarisSparcAdapterDetails.getHost() + "\n");
    }
    catch (CfwException e)
    {
      writeToErrLogAndThrowException("Unable to fetch the Solaris SPARC Adapter details. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (SQLException e)
    {
      writeToErrLogAndThrowException("Unable to fetch the Solaris SPARC Adapter details. \n"
                                     + e.getLocalizedMessage(), e);
    }
  }
      
  /**
   * Gets the variable value
   * @param sVarName the variable name
   * @return the variable value, null if variable is not found
   */
  public String getVariableValueAsString(String sVarName)
  {
    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if ((null != v) && (null != v.getValue()))
        if (v.getValue() instanceof ScalarValue)
        {
          return (((ScalarValue)v.getValue()).getActualValue());
        }
    }
    return null;
  }
  
  /**
   * Reads exactly like getVariableValueAsString.
   */
  public String getLargeVariableValue(String sVarName)
  {
    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if ((null != v) && (null != v.getValue()))
        if (v.getValue() instanceof ScalarValue)
        {
          return (((ScalarValue)v.getValue()).getActualValue());
        }
    }
    return null;
  }
  
  /**
   * Gets a variable and converts it into a list of strings
   * @param sVarName the variable name
   * @return a list of strings
   */
  public List<String> getVariableValueAsList(String sVarName)
  {
    List<String> result = null;
    // Unlike the other getters, there is no null check on the execution data, so calling this
    // before execute() throws a NullPointerException.
    Variable v = executionData.getVar(sVarName);
    if (null != v)
    {
      // The cast throws ClassCastException if the variable holds a scalar rather than a list
      // value.
      ListValue lv = ((ListValue)v.getValue());
      if (null != lv)
      {
        List<ScalarValue> values = lv.getValues();
        // An empty list yields null rather than an empty list, so callers must check for null.
        if (null != values && values.size() > 0)
        {
          result = new ArrayList<String>();          
          for (ScalarValue sv:values)
            result.add(sv.getActualValue());
        }
      }
    }
    return result;
  }

  /**
   * Returns the input arguments to execute()
   * @return the input arguments to execute()
   */
  public Object[] getArguments()
  {
    return arguments;
  }

  protected Object parseXMLAndGetResult(InputStream inputStream) throws ProcedureException
  {
    Object result = null;
    
    try
    {
      // JAXB_RESULT_CTX_STR selects the result model; parseXMLAndGetHardware uses the hardware
      // model for the same kind of stream.
      result = SolarisSparcUtil.parseXMLAndGetObject(inputStream, SolarisSparcCommonConstants.JAXB_RESULT_CTX_STR);
    }
    catch (JAXBException e)
    {
      writeToErrLogAndThrowException("Unable to parse the response file. " + e.getLocalizedMessage(), e);
    }
    
    // A parse failure throws, so a returned value always comes from a completed parse.
    return result;
  }

  protected Object parseXMLAndGetHardware(InputStream inputStream) throws ProcedureException
  {
    Object hardware = null;
    
    try
    {
      hardware = SolarisSparcUtil.parseXMLAndGetObject(inputStream, SolarisSparcCommonConstants.JAXB_HARDWARE_CTX_STR);
    }
    catch (JAXBException e)
    {
      writeToErrLogAndThrowException("Unable to parse the response file. " + e.getLocalizedMessage(), e);
    }
    
    return hardware;
  }

  protected void stageFileOnRemoteHost(String hostName, EMCredentialReference hostCredRef,
                                       String fileLocation, String fileName, String fileContents)
                                            throws ProcedureException
  {
    writeDebugMsgToJobLog("Staging file " + fileLocation + "/" + fileName +
                          " on the remote host " + hostName + "...\n");
    
    try
    {
      // Encoded as UTF-8 once so the byte count passed to remotePut matches the stream exactly.
      byte[] fileContentsInBytes = fileContents.getBytes("UTF-8");
      
      InputStream fileContentsInputStream = new ByteArrayInputStream( fileContentsInBytes );
      RemoteCtrl remoteOp = new RemoteCtrl(hostName, "host");
      
      // %perlbin% is left in the command string for the remote side to fill in with its perl
      // location.
      final String PERL_COMMAND = "%perlbin%/perl";

      // single-quoted so perl takes the path literally
      String escapedLocation = String.valueOf(fileLocation).replace("\\", "\\\\").replace("'", "\\'");

      StringBuffer input = new StringBuffer();
      input.append("#!/usr/bin/perl\n");
      // mkdir -p succeeds when the directory already exists, so staging twice in the same place
      // works.
      input.append("my @args = (\"mkdir\", \"-p\", '" + escapedLocation + "'); \n");
      input.append("system (@args);\n");

      RemoteOperationResult result = remoteOp.remoteOperation(hostCredRef, 
                                                 PERL_COMMAND, null, input.toString(), false);
      // A non-zero exit from the directory script stops the upload before any file is sent.
      if (result.getExitVal() != 0)
        throw new RemoteOperationException("Unable to create the bootstrap stage location...");
      
      // The final true argument is passed through to remotePut unchanged; the destination path
      // comes from joining location and file name.
      remoteOp.remotePut(hostCredRef, fileContentsInputStream,
                         fileContentsInBytes.length,
                         SolarisSparcUtil.getPath(fileLocation, fileName), true);
    }
    catch (RemoteOperationException e)
    {
      writeToErrLogAndThrowException("Unable to perform operation on the remote host. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (CommException e)
    {
      writeToErrLogAndThrowException("Unable to perform operation on the remote host. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (IOException e)
    {
      writeToErrLogAndThrowException("Unable to generate bootstrap xml. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (EMCredentialException e)
    {
      writeToErrLogAndThrowException("Unable to fetch the host credential. \n"
                                     + e.getLocalizedMessage(), e);
    }
    
    // Reached only when no exception was thrown, since every catch branch rethrows.
    writeDebugMsgToJobLog("File staged successfully.\n");
  }
    
  protected InputStream getRemoteFileInputStream(String hostName,
                                                 EMCredentialReference hostCredRef,
                                                 String remotePath)
                                                 throws ProcedureException
  {
    InputStream fileContents = null;
    
    writeDebugMsgToJobLog("Reading file " + remotePath +
                          " from the remote host " + hostName + "...\n");
    try
    {
      RemoteCtrl remoteOp = new RemoteCtrl(hostName, "host");
      
      RemoteOperationInputStream inputStream = remoteOp.remoteGet(hostCredRef,
                                                                  remotePath,
                                                                  true);
      try
      {
        // The whole remote file is buffered in memory; its length is cast to int, so a size beyond
        // Integer.MAX_VALUE does not fit.
        byte[] bytes = new byte[(int) inputStream.getLength()];
        
        // Reads repeatedly until the buffer is full or the stream ends.
        int length = bytes.length;
        int offset = 0;
        while (offset < length)
        {
          int count = inputStream.read(bytes, offset, length - offset);
          if (count < 0)
            break;
          offset += count;
        }
        
        fileContents = new ByteArrayInputStream( bytes );
      }
      finally
      {
        inputStream.close();
      }
    }
    catch (RemoteOperationException e)
    {
      writeToErrLogAndThrowException("Unable to perform operation on the remote host. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (CommException e)
    {
      writeToErrLogAndThrowException("Unable to perform operation on the remote host. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (IOException e)
    {
      // This message also covers read failures here, not only XML generation.
      writeToErrLogAndThrowException("Unable to generate bootstrap xml. \n"
                                     + e.getLocalizedMessage(), e);
    }
    catch (EMCredentialException e)
    {
      writeToErrLogAndThrowException("Unable to fetch the host credential. \n"
                                     + e.getLocalizedMessage(), e);
    }

    writeDebugMsgToJobLog("Successfully read the file.\n");
        
    return fileContents;
  }
  
  /**
   * A missing or empty variable throws CfwException; a non-numeric value throws
   * NumberFormatException instead.
   */
  protected long getAdapterInstanceId() throws CfwException
  {
    String value = getVariableValueAsString(SolarisSparcCommonConstants.adapterInstanceId);
    if (SolarisSparcUtil.isNullOrEmpty(value))
      throw new CfwException("Unable to fetch the adapter instance ID.");
    return Long.parseLong(value);
  }

  /**
   * Same rules as getAdapterInstanceId, applied to the executionId variable.
   */
  protected long getExecutionId() throws CfwException
  {
    String value = getVariableValueAsString(SolarisSparcCommonConstants.executionId);
    if (SolarisSparcUtil.isNullOrEmpty(value))
      throw new CfwException("Unable to fetch the execution ID.");
    return Long.parseLong(value);
  }

  public static Logger getLogger() {
    return logger;
  }
}

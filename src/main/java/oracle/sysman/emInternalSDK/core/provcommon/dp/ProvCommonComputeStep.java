package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Common base class for compute steps.
 * The execute(ExecutionContext, Object[]) method initializes the step data and then calls execute(Object[]).
 */

public abstract class ProvCommonComputeStep implements Function
{
  /**
   * Set only by execute(ExecutionContext, Object[]); until it runs, every field stays null and the
   * getters return null.
   */
  private ProcedureConfigurationManager procedureConfigManager;
  private ProcedureManager procedureManager;
  private Procedure currentProcedure;
  private ExecutionData execData;
  private String loginUserName;
  private Connection conn;
  private ExecutionContext executionContext;
  /**
   * Separator between credential name and owner in a named credential string, e.g. "DBCRED:SYSMAN"
   * splits into name DBCRED and owner SYSMAN.
   */
  private static final String CRED_SEP = ":";

  private static final Logger logger = Logger.getLogger(ProvCommonComputeStep.class);

  /* Logs the message to the Deployment Procedure output log
   */
  public void log(String message) {
    this.writeDebugMsgToJobLog(message);
  }

  /* Logs the message to the Deployment Procedure error log
   */
  public void log(String message, Exception e) {
    // The exception is not written anywhere; only the message reaches the error log.
    this.writeErrMsgToJobLog(message);
  }

  /**
   * Subclass hook that does the real work. It runs after the context fields are populated, so
   * subclasses may use the getters here.
   */
  public abstract Object execute(Object[] outputs) throws ProcedureException ;

  /*
   * Implementation of Function.execute method. Initializes the step data and calls execute(Object[]).
   */
  public Object execute(ExecutionContext ctx, Object[] outputs) throws  ProcedureException
  {
    // These two are set before the try block, so they keep their values even when the connection
    // lookup below fails.
    this.currentProcedure = ctx.getCurrentProcedure();
    this.loginUserName= ctx.getJobOwner();

    try
    {
      // The connection is stored first, so the catch block can tell whether logging to the job log
      // is still possible.
      this.conn=ctx.getConnection();
     
      this.procedureConfigManager = ProcedureManagerFactory.instance(ctx.getConnection()).getConfigurationManager();
      this.procedureManager = ProcedureManagerFactory.instance(ctx.getConnection()).getManager();
      this.execData = ctx.getExecutionData();
      
      // The context is assigned last. If an earlier line throws, the catch block assigns it so the
      // error can still reach the job log.
      this.executionContext = ctx;
    }
    catch (SQLException e)
    {
      // The error reaches the job log only when a connection was obtained. The ProcedureException is
      // thrown either way and chains the SQLException.
      logger.severe("Exception occured while fetching connection data from the Deployment Procedure",e);
      this.executionContext = ctx;
      if(getConn()!=null)
        this.writeErrMsgToJobLog("Exception occured while fetching connection data from the Deployment Procedure");
      throw new oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException("Exception occured while fetching connection data from the Deployment Procedure", e);
    }
    return this.execute(outputs);
  }

  public ExecutionContext getExecutionContext() {
    return executionContext;
  }

  /**
   * A newline is appended so that each message takes its own line in the procedure log.
   */
  public void writeErrMsgToJobLog(String errorMessage)
  {
    writeToJobLog(errorMessage + "\n", true);
  }

  public void writeDebugMsgToJobLog(String debugMessage)
  {
    writeToJobLog(debugMessage + "\n", false);
  }

  /**
   * Does nothing until execute has set both the context and the connection. It never throws: IO
   * and SQL failures only reach the class logger.
   */
  private void writeToJobLog(String message, boolean isErr)
  {
    Writer writer = null;

    if(executionContext!=null && conn!=null){

    
      try
      {
        // A new writer is fetched for every message and closed in the finally block, so each call
        // is independent.
        if(isErr)
          writer = executionContext.getErrorWriter(getConn());
        else
          writer = executionContext.getOutputWriter(getConn());
        if(writer!=null)
          writer.write(message);
      }
      catch (IOException e)
      {
        logger.severe("Error occured while logging data",e);
        //Do nothing. Failure to write to procedure log should not throw an exception
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while logging data",e);
        //Do nothing. Failure to write to procedure log should not throw an exception
      }
      finally{
        if(writer!=null){
          try
          {
            writer.flush();
            writer.close();
          }
          catch (IOException e)
          {
            logger.severe("Unable to close writer",e);
            // Ignore. Just log it to log file
          }
        }
      }
    }

  }


  /**
   * Fetches the EM Credential reference to be used for connecting to a target by resolving the preferred credentials stored for the target.
   * @param targetName  Name of the target for which the credential set needs to be resolved
   * @param targetType  Type of the target for which the credential set needs to be resolved
   * @param credSetName Set name for which the associated credential in 'Preferred Credential will be resolved for the specified Target
   * @return EMCredentialReference instance
   * @throws EMCredentialException
   */
  public EMCredentialReference getPreferredCredentials(String targetName, String targetType, String credSetName) throws EMCredentialException
  {
    return getEMCredRef(null,targetName, targetType, credSetName);
  }

  /**
   * Wrapper method to fetch the EM Credential reference of a named credential (global credential)
   * @param credName Credential Name can be typically <Credential Name>:<Credential Owner Name> (delimited by CRED_SEP)
   * @return EMCredentialReference instance
   * @throws EMCredentialException
   */

  public EMCredentialReference getNamedCredentials(String credName) throws EMCredentialException
  {
    return getEMCredRef(credName,null, null, null);
  }

  /**
   * Returns the EMCredentialReference instance  (Initialized with the given credential specifications)
   * @param credName  Named credential
   * @param targetName  Target Name
   * @param targetType  Target Type
   * @param prefCredSetName Preferred Credential set name
   * @return EMCredentialReference instance
   * @throws EMCredentialException
   */
  public EMCredentialReference getEMCredRef(String credName,String targetName,String targetType,String prefCredSetName) throws EMCredentialException{

    // Prints the EM user to standard output on every call, including the calls that return null
    // below.
    System.out.println("DEBUG +++ EM OWNER :"+EMExecutionContext.getExecutionContext().getEMUser());
    EMCredentialReference emCredRef=null;
    // Returns null when neither a named credential nor a preferred credential set is given.
    if(ProvCommonUtil.isNullOrEmpty(credName) && ProvCommonUtil.isNullOrEmpty(prefCredSetName)){
      return emCredRef;
    }

    // A preferred credential set takes precedence; credName is ignored whenever prefCredSetName is
    // non-empty.
    if(!ProvCommonUtil.isNullOrEmpty(prefCredSetName)){
      //Fetch the credential reference using Preferred Credential attached to the given target.
      if(ProvCommonUtil.isNullOrEmpty(targetType))
        return emCredRef;
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,prefCredSetName,null,EMCredentialObjectFactory.createDefaultActivity());
      if(!ProvCommonUtil.isNullOrEmpty(targetName)) //Target name is not manadatory when fetching credentials using Credential Set Name.
        credRefForCredSet.setTargetName(targetName);
      emCredRef=credRefForCredSet;
    }else if(!ProvCommonUtil.isNullOrEmpty(credName)){
      //Fetch the EM Credential reference of a named credential (global credential)
      String sCredName=null,sCredOwner=null;
      // Only the first two pieces of the split are used. A name with a separator but nothing after
      // it depends on how explodeString handles that case.
      if(credName.indexOf(CRED_SEP)!=-1){
        String[] credList=ProvCommonUtil.explodeString(credName,CRED_SEP);
        sCredName=credList[0];sCredOwner=credList[1];
      }else{
        sCredName=credName;
        // With no owner given, the named credential is looked up under the current EM user.
        sCredOwner=EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef=EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,sCredName,null,EMCredentialObjectFactory.createDefaultActivity());
    }
    return emCredRef;
  }

  /**
   * Returns the value of the specified Public Variable as a String
   * @param sVarName Public Variable Name
   * @return Value of the specified runtime variable as String. If the variable value is null, then a null String is returned
   */

  public String getVariableValueAsString(String sVarName){
    String val=null;
    if (null != execData)
        {
          Variable v = execData.getVar(sVarName);
          if (null != v && null != v.getValue())
          {
              // Assumes the variable holds a ScalarValue; any other value type throws
              // ClassCastException.
              val = ((ScalarValue) v.getValue()).getActualValue();
          }
        }
    return val;
  }

  /**
   * Sets the value of the specified PublicVariable as a String
   * @param sVarName Public Variable Name
   * @param sValue Value to be set
   * @return The value object of the variable, or null if the variable or its value does not exist
   * @throws LockedVariableException
   */
  public ValueObject setVariableValue(String sVarName, String sValue) throws LockedVariableException{

    // Returns null, and sets nothing, when there is no execution data, the variable is unknown, or
    // the variable has no value yet.
    ValueObject retObj=null;
    if (null != execData)
      {
        Variable v = execData.getVar(sVarName);
        if (null != v && null != v.getValue())
        {
          ((ScalarValue) v.getValue()).setActualValue(sValue);
          retObj=v.getValue();
        }
      }

       return  retObj;
  }

  /**
   * Returns the list of targets from the specified Target List.
   * @param targetListName Target list name
   * @return List of Target objects. If the name is empty or no execution data exists, then NULL will be returned.
   */
  public TargetList getTargetList(String targetListName)
  {

      TargetList tgtList = null;
      if (!ProvCommonUtil.isNullOrEmpty(targetListName) && execData != null)
      {
          tgtList = execData.getTargetList(targetListName);
      }

      return tgtList;
  }

  /**
   * Creates new instance of a target in the given target list.
   * @param targetList TargetList instance
   * @return Target an instance of target
   */
  public Target createTarget(TargetList targetList){
    Target target=null;
    if(targetList!=null)
       target=targetList.createTarget();
    return target;
  }

  /**
   * Associates the property of a target to a public variable
   * @param tgt Target instance
   * @param propertyName
   * @param pubVarName
   */
  public void setTargetProperty(Target tgt,String propertyName,String pubVarName)
  {
    // Does nothing unless the target, the property name and the variable name are all present.
    if(tgt!=null && !ProvCommonUtil.isNullOrEmpty(propertyName) && !ProvCommonUtil.isNullOrEmpty(pubVarName)){
      ValueObject property=tgt.getProperty(propertyName);
      try
      {
        ((ScalarValue)property).setActualValue(this.getVariableValueAsString(pubVarName));
        tgt.setProperty(propertyName,property);

      }
      catch (LockedVariableException e)
      {
        // A locked property is only logged; the caller is not told that the set failed.
        logger.severe("Error occured while setting target property.",e);
      }

    }
  }

  /**
   * Returns the instance of Procedure Config Manager
   */
  public ProcedureConfigurationManager getProcedureConfigManager()
  {
     return procedureConfigManager;
  }

  /**
   * Returns the instance of currently executing Procedure.
   */
  public Procedure getCurrentProcedure(){
    return currentProcedure ;
  }
  
  public Target getCurrentTarget() {
    // Throws NullPointerException if called before execute has stored the context.
    return executionContext.getCurrentTarget();
  }

  /**
   * Returns the execution data associated to the Deploymnet procedure.
   */
  public ExecutionData getExecData(){
    return execData ;
  }

  /**
   * Returns the login User Name.
   */
  public String getLoginUserName()
  {
    return loginUserName;
  }

  /**
   * Returns the DB Connection. 
   */
  public Connection getConn()
  {
    return conn;
  }

  /* Common config data utils */
  public void setConfigDataStr(ConfigData cd,String key,String value){
    ProvCommonProcedureUtil.setConfigDataStr(cd,key,value);
  }
  public void setConfigDataList(ConfigData cd,String key,List value){
    ProvCommonProcedureUtil.setConfigDataList(cd,key,value);
  }
  public void setConfigDataBoolean(ConfigData cd,String key,boolean value){
    ProvCommonProcedureUtil.setConfigDataBoolean(cd,key,value);
  }

  /**
   * Sets the config data with the encrypted value of the given string
   * @param cd Instance of Configuration Data instance
   * @param key key value
   * @param secure Value to be stored securely
   */
  public void setConfigDataSecureStr(ConfigData cd,String key,String secure){
    ProvCommonProcedureUtil.setConfigDataSecureStr(cd,key,secure);
  }

  /**
   * Returns the decrypted encrypted data stored in config data.
   * @param cd Instance of Configuration Data instance
   * @param key key value
   * @return String Returns the stored value in its decrypted form.
   */
  public String getConfigDataSecureStr(ConfigData cd,String key){
    return ProvCommonProcedureUtil.getConfigDataSecureStr(cd,key);
  }

  /**
   * Simple (get direct String)
   */
  public String getConfigDataStr(ConfigData cd,String key){
    return ProvCommonProcedureUtil.getConfigDataStr(cd,key);
  }

  public boolean getConfigDataBoolean(ConfigData cd,String key){
    return ProvCommonProcedureUtil.getConfigDataBoolean(cd,key);
  }

  public List getConfigDataList(ConfigData cd,String key){
    return ProvCommonProcedureUtil.getConfigDataList(cd,key);
  }
  
  public void setTargetPropertyForStringVal(Target target, String propertyName, String propertyValue) {
    ProvCommonProcedureUtil.setTargetPropertyForStringVal(target, propertyName, propertyValue);
  }
  
  public String getStringTargetProperty(Target tgt, String propertyName){
    return ProvCommonProcedureUtil.getStringTargetProperty(tgt, propertyName);
  }

  public EMCredentialReference getCredRefByGUID(String guid){
    return ProvCommonProcedureUtil.getCredRefByGUID(guid);
  }

  public String getUserName(EMCredentialReference emCredRef){
    return ProvCommonProcedureUtil.getUserName(emCredRef);
  }

  public String getPassword(EMCredentialReference emCredRef){
    return ProvCommonProcedureUtil.getPassword(emCredRef);
  }

}

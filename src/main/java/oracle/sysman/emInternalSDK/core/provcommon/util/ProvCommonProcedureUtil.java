package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;

import org.apache.log4j.Category;

public class ProvCommonProcedureUtil {

  private static final Category      LOGGER = Category.getInstance(ProvCommonProcedureUtil.class);
  private static final Logger        logger = Logger.getLogger(ProvCommonComputeStep.class);

  /**
   * Sets String value to the Variable passed in as an argument in the specified configData.
   * @param configData The ConfigData in which the variable's value is to be set
   * @param variableName The Variable for which value is to be set
   * @param value The value to be set to the specified Variable
   * @param lock Whether the variable is locked after the value is set
   * @throws LockedVariableException 
   */
  public static void setStringValueToDPVariable(final ConfigData configData, final String variableName,
      final String value,
      final boolean lock) throws LockedVariableException {
    // Null configData, variableName or variable value makes this a silent no-op.
    if ((null != configData) && (null != variableName)) {
      // Fetch the desired variable and its value
      Variable dpVar = configData.getVariable(variableName);
      if ((null != dpVar) && (null != dpVar.getValue())) {
        ScalarValue scalarVal = (ScalarValue) (dpVar.getValue());
        if (null != scalarVal) {
          // Unlock the variable before setting its value
          dpVar.unlock();
          // Set the value to the Variable
          scalarVal.setActualValue(value);
          // The final lock state follows the lock argument, whatever the state was before.
          if (lock) {
            // Lock the variable again
            dpVar.lock();
          }
          else {
            dpVar.unlock();
          }
        }
      }

    }
  }

  /**
   * Sets String value to the Variable passed in as an argument in the specified configData
   * and leaves the variable unlocked.
   * @param configData The ConfigData in which the variable's value is to be set
   * @param variableName The Variable for which value is to be set
   * @param value The value to be set to the specified Variable
   */
  public static void setStringValueToDPVariable(final ConfigData configData, final String variableName,
      final String value) {
    try {
      setStringValueToDPVariable(configData, variableName, value, false);
    }
    catch (LockedVariableException e) {
      LOGGER.debug("LockedVariableException when setStringValueToDPVariable ");
    }

  }

  /**
   * Gets the value of the Variable passed in as an argument in the specified configData.
   * @param configData The ConfigData of the DP procedure
   * @param variableName The Variable for which value is to be get
   * @return The value Of the specified Variable
   */
  public static String getVariableValueAsString(final ConfigData configData, final String variableName) {
    // An empty string, not null, is returned when the variable or its value is absent.
    String retValue = "";
    if ((null != configData) && (null != variableName)) {
      // Fetch the desired variable and its value
      Variable dpVar = configData.getVariable(variableName);
      if ((null != dpVar) && (null != dpVar.getValue())) {
        ScalarValue scalarVal = (ScalarValue) (dpVar.getValue());
        if (null != scalarVal) {
          // Get the value of the Variable
          retValue = scalarVal.getActualValue();
        }
      }

    }
    return retValue;
  }

  /**
   * Determines if a given variable is locked or not
   * @param configData The DP configData
   * @param variableName The variable name
   * @return true if {@code variableName} is locked, else false
   */
  public static boolean isVariableLocked(final ConfigData configData, final String variableName) {
    boolean lock = false;
    if ((null != configData) && (null != variableName)) {
      // Fetch the variable with name "variableName" and check if its locked
      Variable dpVar = configData.getVariable(variableName);
      if (null != dpVar) {
        lock = dpVar.isLocked();
      }
    }
    return lock;
  }
  /***************************************************************************
   * This method retrieves a specific variable definition from the procedure of a configuration
   * @param variableName - variable definition name to get
   * @return VariableDef - returns null if the variable definition is not found
   */
  public static VariableDef getVariableDef(final ProcedureConfiguration config, final String variableName)
  {
    // config must be non-null; only a null variableName is handled.
    return getVariableDef(config.getProcedure(), variableName);
  } // end getVariableDef
  /***************************************************************************
   * This method retrieves a specific variable definition from a specified proc
   * @param variableName - variable definition name to get
   * @return VariableDef - returns null if the variable definition is not found
   */
  public static VariableDef getVariableDef(final Procedure proc, final String variableName)
  {
    if (variableName == null)
    {
      return null;
    }
    // The first definition whose name matches exactly is returned.
    for (VariableDef var : proc.getVariableDefs())
    {
      if (variableName.equals(var.getName()))
      {
        return var;
      }
    }
    return null;
  } // end getVariableDef
  /**
   * Pass in credSetName to pickup credential in a precedence sort of way, can return null
   * If credName is given will return EMCredentialReferenceForCredName
   * If credSetName is given will return EMCredentialReferenceForCredSet
   * Pass in targetName, targetType while passing in credSetName
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @param prefCredSetName
   * @return
   *          If credName and credSetName both are null would return null
   * @throws EMCredentialException
   */
  public static EMCredentialReference getEMCredRef(final String credName,
      final String targetName,
      final String targetType,
      final String prefCredSetName)
      throws EMCredentialException
  {
    System.out.println("DEBUG +++ EM OWNER :" + EMExecutionContext.getExecutionContext().getEMUser());
    EMCredentialReference emCredRef = null;
    // Without a credential name or a set name there is nothing to look up, so null is returned.
    if (ProvCommonUtil.isNullOrEmpty(credName) && ProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      return emCredRef;
    }
    // The credential set takes priority: when both prefCredSetName and credName are given,
    // credName is ignored.
    if (!ProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      // A credential-set reference cannot be built without a target type, so null is returned
      // instead.
      if (ProvCommonUtil.isNullOrEmpty(targetType))
      {
        return emCredRef;
      }
      EMCredentialReferenceForCredSet credRefForCredSet =
          EMCredentialObjectFactory
              .createCredentialReferenceUsingSetName(targetType,
                  prefCredSetName,
                  null,
                  EMCredentialObjectFactory.createDefaultActivity());
      // The target name is optional; without it the reference stays at target-type level.
      if (!ProvCommonUtil.isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = credRefForCredSet;
    }
    else if (!ProvCommonUtil.isNullOrEmpty(credName))
    {
      // On the no-separator path the whole value is the credential name, and the named-credential
      // reference is built with the current EM user as owner.
      String sCredName = null, sCredOwner = null;
      // A value of the form "name:owner" is split at the colon, so credList[0] is the name and
      // credList[1] the owner; this is the inverse of getCredName, which joins them the same way.
      if (credName.indexOf(":") != -1)
      {
        final String CRED_SEP = ":";
        String[] credList = ProvCommonUtil.explodeString(credName, CRED_SEP);
        sCredName = credList[0];
        sCredOwner = credList[1];
      }
      else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef =
          EMCredentialObjectFactory
              .createCredentialReferenceUsingNamedCred(sCredOwner,
                  sCredName,
                  null,
                  EMCredentialObjectFactory.createDefaultActivity());
    }
    return emCredRef;

  }
  /**
   * Would give back an {@code EMCredentialReferenceForCredSet} for the given target
   * and type. Can use EMCredentialReference to call getCredential() to get
   * userName/password etc.
   * The calling function should check for null credSetName and proceed accordingly
   * 
   * @param targetName
   * @param targetType
   *          Not null expected
   * @param credSetName
   *          Can be null or empty, in which case null is returned
   * @return
   * @throws EMCredentialException 
   */
  public static EMCredentialReference getPreferredCredentials(final String targetName,
      final String targetType,
      final String credSetName
      ) throws EMCredentialException
  {
    return getEMCredRef(null, targetName, targetType, credSetName);
  }

  /**
   * Finds the named credentials with the name specified
   * 
   * @param credName
   * @return Can return null
   * @throws EMCredentialException 
   */
  public static EMCredentialReference getNamedCredentials(final String credName
      ) throws EMCredentialException
  {
    return getEMCredRef(credName, null, null, null);
  }
  /**
   * 
   * @param guid
   * @return returns null in case the credential reference for the guid cannot be retrieved
   */
  public static EMCredentialReference getCredRefByGUID(final String guid)
  {
    EMCredentialReference emCredRef = null;
    try
    {
      // Look up the credential reference through the credential service
      EMSecurityContext sc = null;
      EMCredentialService cs = null;
      // The security context value is not used; the credential service is obtained statically.
      sc = EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();
      // Exceptions are logged at debug level and the method returns null.
      emCredRef = cs.getCredentialReference(guid);
      return emCredRef;
    }
    catch (EMCredentialException e)
    {
      LOGGER.debug("EMCredentialException when getCredRefByGUID ");
    }
    return null;
  }
  /**
   * Sets string value into config data
   * 
   * @param cd
   * @param key
   * @param value
   */
  public static void setConfigDataStr(ConfigData cd, String key, String value)
  {
    if ((cd != null) && (key != null) && (value != null))
    {
      LOGGER.debug("Setting into config data for variable: " + key + " the value: " + value);

      setStringValueToDPVariable(cd, key, value);
    }
    else
    {
      LOGGER.debug("Config data: " + cd + " or key: " + key + " or value: "
          + value + " is NULL");
    }
  }
  public static void setConfigDataList(ConfigData cd, String key, List value)
  {
    if ((cd != null) && (key != null) && (value != null))
    {
      LOGGER.debug("Setting into config data for variable: " + key + " the value: " + value);
      setStringValueToDPVariable(cd, key, ProvCommonUtil.listToString(value, ","));
    }
    else
    {
      LOGGER.debug("Runtime data: " + cd + " or key: " + key + " or value: "
          + value + " is NULL");
    }
  }
  public static void setConfigDataBoolean(ConfigData cd, String key,
      boolean value)
  {
    if ((cd != null) && (key != null))
    {
      LOGGER.debug("Setting into config data for variable: " + key + " the value: " + value);

      // Booleans are stored as the strings "true" or "false" so that getConfigDataBoolean can
      // parse them back.
      setStringValueToDPVariable(cd, key, new Boolean(value).toString());
    }
    else
    {
      LOGGER.debug("Config data: " + cd + " or key: " + key + " is NULL");
    }
  }
  /**
   * The value itself is not logged, only its length.
   */
  public static void setConfigDataSecureStr(ConfigData cd, String key,
      String secure)
  {
    if ((cd != null) && (key != null) && (secure != null))
    {
      LOGGER.debug("Setting into config data for variable: " + key
          + " the secure value: **NOT DISPLAYED** of length"
          + secure.length());
      setStringValueToDPVariable(cd, key, secure);
    }
    else if (secure != null)
    {
      LOGGER.debug("Runtime data: " + cd + " or key: " + key + " is NULL");
    }
    else
    {
      LOGGER.debug("Secure value to be set into config data is NULL for key: "
          + key);
    }
  }
  public static String getConfigDataSecureStr(ConfigData cd, String key)
  {
    if ((cd != null) && (key != null))
    {
      // getVariableValueAsString never returns null on the shown paths, so this method returns ""
      // rather than null for a missing variable.
      String obj = getVariableValueAsString(cd, key);
      if (obj != null)
      {
        // Only the key length is logged here, never the secret value.
        LOGGER.debug("Config data key: " + key + " and String value: VALIDVALUE of length" + key.length());
        return obj;
      }
      else
      {
        LOGGER.debug("Config data key: " + key + " String value not found");
      }
    }
    else
    {
      LOGGER.error("Config data: " + cd + " or the key to search: "
          + key + " is NULL");
    }
    return null;
  }
  /**
   * Gets string value for the input key from config data
   * 
   * @param cd
   * @param key
   * @return returnValue
   */
  public static String getConfigDataStr(ConfigData cd, String key)
  {
    if ((cd != null) && (key != null))
    {
      // A missing variable yields "" rather than null, so the not-found branch is reached only if
      // the stored actual value itself is null.
      String obj = getVariableValueAsString(cd, key);
      if (obj != null)
      {
        LOGGER.debug("Config data key: " + key + " and String value: "
            + obj);
        return obj;
      }
      else
      {
        LOGGER.debug("Config data key: " + key + " String value not found");
      }
    }
    else
    {
      LOGGER.error("Config data: " + cd + " or the key to search: "
          + key + " is NULL");
    }
    return null;
  }
  /**
   * Gets Boolean value for the input key from config data
   * 
   * @param cd
   * @param key
   * @return returnValue
   */
  public static boolean getConfigDataBoolean(ConfigData cd, String key)
  {
    if ((cd != null) && (key != null))
    {
      String value = getVariableValueAsString(cd, key);
      // Only "true" in any letter case gives true; an empty or missing value gives false. obj is
      // never null here.
      Boolean obj = new Boolean(value);
      if (obj != null)
      {
        LOGGER.debug("Config data key: " + key + " and Boolean value: "
            + obj);
        return obj.booleanValue();
      }
      else
      {
        LOGGER.debug("Config data key: " + key + " Boolean value not found");
      }
    }
    else
    {
      LOGGER.error("Config data: " + cd + " or the key to search: "
          + key + " is NULL");
    }
    return false;
  }
  /**
   * Gets a comma separated value for the input key from config data as a list
   * 
   * @param cd
   * @param key
   * @return returnValue
   */
  public static List getConfigDataList(ConfigData cd, String key)
  {
    if ((cd != null) && (key != null))
    {
      String obj = getVariableValueAsString(cd, key);
      if (obj != null)
      {
        String strList = obj;
        LOGGER.debug("Config data key: " + key + " and String List value: "
            + obj);
        // The stored value is split on commas, mirroring setConfigDataList, which joins the list
        // with ",".
        return ProvCommonUtil.stringToList(strList, ",");
      }
      else
      {
        LOGGER.debug("Config data key: " + key + " String List value not found");
      }
    }
    else
    {
      LOGGER.error("Config data: " + cd + " or the key to search: "
          + key + " is NULL");
    }
    return null;
  }
  /**
   * Set the value for an existing target property given in input
   * @param tgt - Target object
   * @param propertyName - target property name whose value is to be set
   * @param value - target property value to be set
   */
  public static void setTargetProperty(Target tgt, String propertyName, String value) throws LockedVariableException
  {
    // Only existing properties are updated; an unknown property name is ignored.
    if ((tgt != null) && (!ProvCommonUtil.isNullOrEmpty(propertyName)))
    {
      ValueObject property = tgt.getProperty(propertyName);
      if (null != property)
      {
        ((ScalarValue)property).setActualValue(value);
        tgt.setProperty(propertyName, property);
      }
    }
  }
  /**
   * Set the value for target property given in input
   * @param target - Target object
   * @param propertyName - target property name whose value is to be set
   * @param propertyValue - target property value to be set
   */
  public static void setTargetPropertyForStringVal(Target target, String propertyName, String propertyValue)
  {
    // Empty values are skipped. A property missing from the target is skipped as well.
    if(target!=null && !ProvCommonUtil.isNullOrEmpty(propertyName) && !ProvCommonUtil.isNullOrEmpty(propertyValue))
    {            
      ValueObject property = target.getProperty(propertyName);
      try
      {
        if (null != property)
        {
          ((ScalarValue)property).setActualValue(propertyValue);
          target.setProperty(propertyName, property);
        }
      }
      catch(LockedVariableException e)
      {
        LOGGER.debug("Error occured while setting target property", e);
      }
    }
  }
  /**
   * Get the value for target property given in input
   * @param tgt - Target object
   * @param propertyName - target property name whose value is to be read
   * @return the scalar property value, or null
   */
  public static String getStringTargetProperty(Target tgt, String propertyName)
  {
    String value = null;
    if ((tgt != null) && (!ProvCommonUtil.isNullOrEmpty(propertyName)))
    {
      ValueObject vo = tgt.getProperty(propertyName);
      // Only scalar properties are read; other value types return null.
      if (vo != null && vo.getValueType().equals(ValueType.SCALAR))
      {
        value = ((ScalarValue)vo).getActualValue();
      }
      return value;
    }
    return value;
  }

  /**
   * Returns "name:owner" for a named credential, the set name for a credential set, and null for
   * any other reference type, so the result can be passed back into getEMCredRef.
   */
  public static String getCredName(EMCredentialReference creds)
  {
    String credname = null;
    if(null == creds)
    {
      return null;
    }
    if(creds instanceof EMCredentialReferenceForCredName)
    {
      EMCredentialReferenceForCredName namecred =(EMCredentialReferenceForCredName)creds;
      credname = namecred.getCredName()+ ":" + namecred.getCredOwner();
    }
    else if(creds instanceof EMCredentialReferenceForCredSet)
    {
      EMCredentialReferenceForCredSet credset =(EMCredentialReferenceForCredSet)creds;
      credname = credset.getCredSetName();
    }

    return credname;
  }
  /**
   * Get the user name from the EMCredentialReference
   * @param emCredRef EMCredential Ref
   * @return user name from EMCredentialReference
   */

  public static String getUserName(final EMCredentialReference emCredRef)
  {
    String userName = null;
    try
    {
      if (emCredRef != null)
      {
        EMCredential cred = emCredRef.getCredential();
        if (cred != null)
        {
          userName = cred.getTargetUsername();

          // check if it is a NamedCred with RunAs
          char[] runas = cred.getAttributeValue("RUNAS");

          userName =
              ((null != runas)
                  && (runas.length >= 1) ?
                  String.valueOf(runas)
                  : userName);
        }
      }
      else
      {
        LOGGER.debug("Invalid Argument : emCredRef is NULL");
      }
    }
    catch (EMCredentialException e)
    {
      LOGGER.debug("Exception when get the user name from the EMCredentialReference.");
    }
    return userName;
  }
  /**
   * get the password from the EMCredentialReference
   * @param emCredRef EMCredentialReference
   * @return password from EMCredentialReference
   */
  public static String getPassword(final EMCredentialReference emCredRef)
  {
    String passwd = null;
    char[] hostPassword = null;
    try
    {
      if (emCredRef != null)
      {
        hostPassword = emCredRef.getCredential().getAttributeValue("HostPassword");
        if (null != hostPassword)
        {
          passwd = new String(hostPassword);
        }
      }
      else
      {
        LOGGER.debug("Invalid Argument : emCredRef is NULL");
      }
    }
    catch (EMCredentialException e)
    {
      LOGGER.debug("Exception when get the passwd from the EMCredentialReference.");
    }
    return passwd;
  }
  /**
   * Get the database user name from the EMCredentialReference
   * @param emCredRef EMCredentialReference
   * @return database user name from EMCredentialReference
   */
  public static String getDBUserName(final EMCredentialReference emCredRef)
  {
    String userName = null;
    try
    {
      if (emCredRef != null)
      {
        char[] dbUserName = emCredRef.getCredential().getAttributeValue("DBUserName");
        userName = (null != dbUserName) ? new String(dbUserName) : null;
      }
      else
      {
        LOGGER.debug("Invalid Argument : emCredRef is NULL");
      }
    }
    catch (EMCredentialException e)
    {
      LOGGER.debug("Exception when get the database userName from the EMCredentialReference.");
    }
    return userName;
  }
  /**
   * Get the database password from the EMCredentialReference
   * @param emCredRef EMCredentialReference
   * @return database password from EMCredentialReference
   */
  public static String getDBPassword(final EMCredentialReference emCredRef)
  {
    String passwd = null;
    try
    {
      if (emCredRef != null)
      {
        char[] dbPassword = emCredRef.getCredential().getAttributeValue("DBPassword");
        passwd = (null != dbPassword) ? new String(dbPassword) : null;
      }
      else
      {
        LOGGER.debug("Invalid Argument : emCredRef is NULL");
      }
    }
    catch (EMCredentialException e)
    {
      LOGGER.debug("Exception when get the database passwd from the EMCredentialReference.");
    }
    return passwd;
  }
  /**
   * Writes a message to the output or error writer of the execution context.
   * @param executionContext The execution context providing the writers
   * @param message The message text
   * @param conn Connection to use to log the message.
   * @param isErr true to write to the error writer, false for the output writer
   */
  public static void logDetails(final ExecutionContext executionContext, String message, final Connection conn, boolean isErr)
  {
    Writer writer = null;
    try
    {
      // Nothing is written unless both the context and the connection are present.
      if ((executionContext != null) && (conn != null))
      {
        if(isErr)
        {
          writer = executionContext.getErrorWriter(conn);
        }
        else
        {
          writer = executionContext.getOutputWriter(conn);
        }
        if(writer!=null)
        {
        writer.write(message);
        }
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
          writer.close();          
        }
        catch (IOException e)
        {
          logger.severe("Unable to close writer",e);
        }
      }
    }

  }
  /**
   * Writes a message to the output writer of the execution context.
   * @param executionContext The execution context providing the writer
   * @param conn Connection to use to log the message.
   * @param message The message text
   */
  public static void logDetails(final ExecutionContext executionContext, final Connection conn, String message)
  {
    logDetails(executionContext, message, conn, false);
  }
  /**
   * Writes a message to the error writer of the execution context.
   * @param executionContext The execution context providing the writer
   * @param conn Connection to use to log the message.
   * @param message The message text
   */
  public static void logError(final ExecutionContext executionContext,final Connection conn, String message)
  {
    logDetails(executionContext, message, conn, true);
  }
  
  /**
   * The credential is scoped to one task. When saveCredential is true it is stored and committed
   * on the security context connection, and the stored reference is returned by GUID; otherwise an
   * unsaved in-memory reference is returned. Any failure, including Throwable, yields null.
   */
  public static EMCredentialReference generateOneTimeHostCredential(EMSecurityContext ctx,
         String userName, String password, Target target, PDPRuntime pdpRuntime, boolean saveCredential) {
       String credGuid = null;
        try {
         EMCredentialService svc = EMSecurityContext.getCredentialService();
         Connection conn = EMSecurityContext.getConnection();
         EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
         info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
           if(target != null) {
            info.setTargetName(target.getName());
            info.setTargetType(target.getType());
           }
        HostCreds cred = null;
        // With a PDP runtime, the run-as user, profile and PDP type are carried into the host
        // credential so that privilege delegation is applied.
        if(pdpRuntime == null) {
            cred = HostCreds.createHostCreds(userName, password);
        }else {
           String runAS = pdpRuntime.getRunas();
           String profile = pdpRuntime.getPDPPropValue("PROFILE");
           String pdpType = pdpRuntime.getPDPPropValue("EMPDP");
           cred = HostCreds.createHostCreds(userName, password, pdpType, runAS, profile);
        }
        if(saveCredential) {
          credGuid = svc.saveCredential(conn , info, cred);
          conn.commit();
          return svc.getCredentialReference(credGuid);
        }else {
          return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred,
                                      info, null, EMCredentialObjectFactory.createDefaultActivity());
        }
    } catch (Throwable e) {
        e.printStackTrace();
     }
     return null;
   } 
  
  /**
   * Transforms the procedure configuration passed to this operation if it contains an instance of an older version of
   * the procedure. In such an instance, it creates an instance of the latest procedure version.
   * @param origConfig
   * @return The transformed procedure configuration.
   * @throws PAFException 
   */
  public static synchronized ProcedureConfiguration transformProcedureConfiguration(ProcedureConfiguration origConfig, Connection conn) throws PAFException
  {
    ProcedureConfiguration newConfig = null;
    ProcedureManager pm = ProcedureManagerFactory.instance(conn).getManager();

    Procedure proc = origConfig.getConfigData().getOriginalProcedure();
    String origProcGuid = proc.getGUID();
    String latestProcGuid = null;
    if (proc.isOracle())
    {
      // Oracle-supplied procedures are looked up by name alone, while user procedures are looked
      // up by display name and creator.
      latestProcGuid = pm.getLatestOOBProcByName(proc.getName()).getGUID();
    }
    else
    {
      latestProcGuid =
          pm.getLatestUserProcByNameAndOwner(proc.getDisplayName().getDefaultString(), proc.getCreatedBy())
              .getGUID();
    }
    if (origProcGuid.equals(latestProcGuid))
    {
      newConfig = origConfig;
    }
    else
    {
      // The copy keeps the original configuration GUID so that callers referring to it by GUID
      // still find it.
      newConfig = pm.copyProcedureConfiguration(origConfig, true);
      ((ProcedureConfigurationImpl) newConfig).setGuid(origConfig.getGUID());
    }
    return newConfig;
  }
  
  
}

/*
 * Static helpers around the procedure SDK. One group reads and writes variables of a procedure's
 * ConfigData, builds list values through the configuration manager, and creates a
 * ProcedureConfiguration for the latest out-of-box procedure with a given name. That configuration
 * is then submitted with either a no-argument or a parsed start Schedule, under an instance name
 * that can carry a time suffix. A second group resolves credential references, either from a
 * preferred credential set or from a "name:owner" named credential, saves each resolved reference
 * through the credential service, and flattens credential attributes into string maps. The rest
 * runs small repository lookups and reads execution data by execution id. Many methods take their
 * connection from the current EMExecutionContext rather than a parameter, so that context must be
 * set up before they are called.
 */
package oracle.sysman.emo.util.common.configdata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public final class ConfigDataUtil
{

  private static final Logger s_log = Logger.getLogger(ConfigDataUtil.class);

  /**
   * Separates credential name from owner in "name:owner" strings. getCredentialReference splits on
   * it and getNamedCredFromPrefCred joins with it, so the output of the latter can be fed back as
   * a credential name.
   */
  public static final String CRED_SEP = ":";

  public static final String DB_PREF_CREDSET_NORMAL      = "DBCredsNormal";

  public static final String DB_PREF_CREDSET_SYSDBA      = "DBCredsSYSDBA";

  public static final String DB_PREF_CREDSET_NORMAL_ASO  = "DBCredsNormalASO"; // Normal
  // user
  // ASO
  // pack
  // enabled

  public static final String DB_PREF_CREDSET_SYSDBA_ASO  = "DBCredsSYSDBAASO"; // SYSDBA
  // user
  // ASO
  // pack
  // enabled

  public static final String HOST_PREF_CREDSET_NORMAL    = "HostCredsNormal";

  public static final String HOST_PREF_CREDSET_PRIVILEGED = "HostCredsPriv";

  public static final String HOST_SSH_CREDS_TYPE = "HostSSHCreds";

  public static final String DBHOST_PREF_CREDSET       = "DBHostCreds";

  /**
   * isSYSDBACredential matches the same text, ignoring case, against the credential's DBRole
   * attribute.
   */
  public static final String DB_ROLE_SYSDBA = "sysdba";

  public static final String ASM_CREDS_SYSASM          = "ASMCredsSYSASM";

  public static final String TENANCY_OCID              = "TenancyOCID";
  public static final String USER_OCID                 = "UserOCID";
  public static final String PRIVATE_KEY               = "PrivateKey";
  public static final String PASS_PHRASE               = "PassPhrase";
  public static final String FINGER_PRINT              = "FingerPrint";
  public static final String OCI_REGION                = "Region";

  /**
   * Credential set name used by both getOCICredMap overloads: as the monitoring credential set in
   * one, and as the preferred-set fallback in the other.
   */
  public static final String OCI_CREDSET_NAME          = "OCICredential";

  /**
   * Writes a string into a scalar variable. It silently does nothing when configData is null, the
   * name is null or blank, the variable is missing or has no value, or the value is not a
   * ScalarValue, so list variables are left untouched.
   */
  public static void setStringToConfigData(ConfigData configData, String variableName,
      String value, boolean lock) throws LockedVariableException
  {

    if (configData == null || variableName == null || variableName.trim().equals(""))
      return;
    Variable dpVar = configData.getVar(variableName);
    if (dpVar == null || dpVar.getValue() == null)
      return;

    Object nativeDpVarValue = dpVar.getValue();
    if (nativeDpVarValue instanceof ScalarValue)
    {
      ScalarValue sv = (ScalarValue) dpVar.getValue();
      if (sv == null)
        return;

      // The variable is unlocked before writing so that a value locked by an earlier call can
      // still be overwritten. Afterwards it is locked or explicitly unlocked according to the
      // flag.
      dpVar.unlock();
      sv.setActualValue(value);

      if (lock)
        dpVar.lock();
      else
        dpVar.unlock();
    }
  }

  /**
   * Replaces a variable's value with a freshly built ListValue holding only the non-null,
   * non-empty strings of value. For example, ["a", "", null, "b"] becomes a two-element list a, b.
   * Elements that are not Strings fail the cast. That exception, like any other, is logged as
   * severe and rethrown. A missing variable only logs a warning and writes nothing.
   */
  public static void writeListToConfigData(ConfigData data, String varName, List value,
      boolean lock) throws Exception
  {
    try
    {
      if (data.getVar(varName) != null)
      {
        data.unlockVariable(varName);
        // The connection is needed only to reach the configuration manager that creates the
        // ListValue and ScalarValue objects.
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn)
            .getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;

        Iterator iter = value.iterator();
        while (iter.hasNext())
        {
          String curr = (String) iter.next();
          if (curr == null || curr.equals(""))
            continue;
          scalarValue = pcm.createScalarValue();
          scalarValue.setActualValue(curr);
          tempValue.add(scalarValue);
        }

        data.getVar(varName).setValue(tempValue);
        // The variable was unlocked above, so with lock false it stays unlocked after the write.
        if (lock)
          data.lockVariable(varName);
      }
      else
        s_log.warning("Variable " + varName + " does not exist");
    }
    catch (Exception e)
    {
      s_log.severe("Error while writing value of variable " + varName + " to config data "
          + e.toString());
      throw e;
    }
  }

  /**
   * The cast requires the property to hold a ScalarValue; a list property throws
   * ClassCastException. An absent property yields null, and the call on it throws
   * NullPointerException.
   */
  public static void writeTargetProperty(Target t, String propertyName, String propertyValue)
      throws Exception
  {
    ((ScalarValue) t.getProperty(propertyName)).setActualValue(propertyValue);
  }

  public static void addTargetCredential(Target t, String credUsage, EMCredentialReference credRef)
      throws Exception
  {
    t.addCredential(credUsage, credRef);
  }

  /**
   * The existing property value serves only as a presence check. When it is non-null, it is
   * replaced by a new ListValue filtered the same way as in writeListToConfigData. When it is
   * null, nothing is written. A property holding a scalar fails the cast.
   */
  public static void writeTargetPropertyList(Target t, String propertyName, List value)
      throws Exception
  {
    ListValue values = (ListValue) t.getProperty(propertyName);
    if (values != null) // String Array
    {
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn)
          .getConfigurationManager();
      ListValue tempValue = pcm.createListValue();
      ScalarValue scalarValue = null;

      Iterator iter = value.iterator();
      while (iter.hasNext())
      {
        String curr = (String) iter.next();
        if (curr == null || curr.equals(""))
          continue;

        scalarValue = pcm.createScalarValue();
        scalarValue.setActualValue(curr);
        tempValue.add(scalarValue);
      }
      t.setProperty(propertyName, tempValue);
    }
  }

  /**
   * Builds a fresh configuration for the latest out-of-box procedure with this name and returns
   * only its ConfigData. The submit methods take the ProcedureConfiguration itself, so callers
   * that must submit need one of the two methods below instead.
   */
  public static ConfigData getConfigDataForProcedure(Connection conn, String procedureName)
      throws Exception
  {
    // get the factory first to get the manager.
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    // get the procedure from the database.
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    // create the configuration document which according to SDK is necessary
    // for submission
    ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);
    // get the configdata from the configuration to set values.
    return dynaProcCfg.getConfigData();
  }

  /**
   * Each call creates a new, independent configuration, so values set on one instance are not seen
   * by another.
   */
  public static ProcedureConfiguration getProcedureConfiguration(Connection conn,
      String procedureName) throws Exception
  {
    // get the factory first to get the manager.
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    // get the procedure from the database.
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    // create the configuration document which according to SDK is necessary
    // for submission
    ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);
    return dynaProcCfg;
  }

  /**
   * Same steps and result as getProcedureConfiguration.
   */
  public static ProcedureConfiguration getProcedureConfigurationForProcedure(Connection conn,
      String procedureName) throws Exception
  {
    // get the factory first to get the manager.
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    // get the procedure from the database.
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    // create the configuration document which according to SDK is necessary
    // for submission
    ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);
    return dynaProcCfg;
  }

  /**
   * Returns null both when the variable is missing (logged at fine level) and when its value is
   * null. A non-scalar value fails the cast; the exception is logged as severe and rethrown.
   */
  public static String getVariableValueAsString(ConfigData configData, String variableName)
      throws Exception
  {
    String value = null;
    try
    {
      if (configData.getVar(variableName) != null)
      {
        if (configData.getVar(variableName).getValue() != null)
        {
          value = ((ScalarValue) configData.getVar(variableName).getValue())
              .getActualValue();
        }
      }
      else
        s_log.fine("Variable " + variableName + " does not exist");
    }
    catch (Exception e)
    {
      s_log.severe("Error while reading value of variable " + variableName + " from config data "
          + e.toString());
      throw e;
    }
    return value;
  }

  /**
   * Submits the configuration and returns the ProcedureExecution, not a bare id. The execution is
   * looked up by the submission GUID that submitProcedure returns.
   */
  public static ProcedureExecution submitDpAndGetExecId(Connection repConn,
      ProcedureConfiguration procConfig, String deploymentProcedureName, String dpInstanceName,
      boolean appendDateToName) throws Exception
  {

    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    // Overwrites any schedule already on procConfig with a no-argument Schedule.
    procConfig.setSchedule(new Schedule());
    // A null or blank instance name falls back to the procedure name. The optional time suffix is
    // applied after the fallback, so it also applies to the fallback name.
    if (dpInstanceName == null || dpInstanceName.trim().isEmpty())
    {
      dpInstanceName = deploymentProcedureName;
    }
    if (appendDateToName)
    {
      dpInstanceName = getRequestInstance(dpInstanceName);
    }
    String submissionGuid = procMgr.submitProcedure(procConfig, dpInstanceName);
    ProcedureExecution procedureExecution = procMgr.getExecutionBySubmissionID(submissionGuid);
    return procedureExecution;
  }

  /**
   * Like the overload above, but with an optional start time. startTime must match "yyyy-MM-dd
   * HH:mm"; otherwise the ParseException propagates. A null or blank startTime gives the
   * no-argument Schedule.
   */
  public static ProcedureExecution submitDpAndGetExecId(Connection repConn,
      ProcedureConfiguration procConfig, String deploymentProcedureName, String dpInstanceName,
      boolean appendDateToName, String startTime, String timezone) throws Exception
  {

    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    if (!isNullOrEmpty(startTime))
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      // SimpleDateFormat parses in the JVM default time zone. The resulting instant is passed to
      // Schedule together with the separate TimeZoneInfo.
      java.util.Date parsedDate = dateFormat.parse(startTime);
      Timestamp timestamp = new java.sql.Timestamp(parsedDate.getTime());
      TimeZoneInfo tzInfo = null;
      // A null or blank timezone uses the no-argument TimeZoneInfo.
      if (!isNullOrEmpty(timezone))
      {
        tzInfo = new TimeZoneInfo(timezone);
      }
      else
      {
        tzInfo = new TimeZoneInfo();
      }

      procConfig.setSchedule(new Schedule(timestamp, tzInfo));
    }
    else
    {
      procConfig.setSchedule(new Schedule());
    }
    if (dpInstanceName == null || dpInstanceName.trim().isEmpty())
    {
      dpInstanceName = deploymentProcedureName;
    }
    if (appendDateToName)
    {
      dpInstanceName = getRequestInstance(dpInstanceName);
    }
    String submissionGuid = procMgr.submitProcedure(procConfig, dpInstanceName);
    ProcedureExecution procedureExecution = procMgr.getExecutionBySubmissionID(submissionGuid);
    return procedureExecution;
  }

  /**
   * Appends a space and the current time in English ("EEE MMM dd yyyy HH:mm:ss z") to the name.
   * dpInstanceName must be non-null.
   */
  public static String getRequestInstance(String dpInstanceName)
  {

    SimpleDateFormat dateFormat = new SimpleDateFormat(
        "EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
    // append the current time stamp to the instance name to make it unique
    String dateAppend = dateFormat.format(new java.util.Date());

    // shorten the name so that name and time stamp stay within the size limit
    if ((dpInstanceName.length() + dateAppend.length()) > 63)
    {
      int dateLen = dateAppend.length();
      int prefixLen = dpInstanceName.length();
      int extraLen = dateLen + prefixLen - 63;
      dpInstanceName = dpInstanceName.substring(0, prefixLen - extraLen);
    }
    StringBuffer suffix = new StringBuffer(dpInstanceName);
    suffix.append(" ");
    suffix.append(dateFormat.format(new java.util.Date()));
    return suffix.toString();
  }

  /**
   * Whitespace-only strings count as empty. Any other non-null type, including arrays and
   * collections that are not List or Map, returns false.
   */
  public static boolean isNullOrEmpty(Object o)
  {
    if (o == null)
      return true;
    else if (o instanceof String)
    {
      String s = (String) o;
      return (s.trim().equals(""));
    }
    else if (o instanceof List)
    {
      List l = (List) o;
      return l.isEmpty();
    }
    else if (o instanceof Map)
    {
      Map m = (Map) o;
      return m.isEmpty();
    }
    return false;
  }

  /**
   * Returns [name, type] from the first matching row. Both entries stay null when no row matches
   * or when a SQLException occurs; the exception is logged, not thrown.
   */
  public static String[] getTargetFromGuid(String targetGuid, Connection conn)
  {
    // both entries stay null if no target with this GUID is found
    String[] res = new String[2];
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      String sql = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        res[0] = rs.getString(1);
        res[1] = rs.getString(2);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching the target for guid " + targetGuid + ". " + e);
      // return the unfilled result
    } finally
    {
      // Closes only the result set and statement; the passed connection stays owned by the caller.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return res;
  }

  /**
   * Returns null when the lookup fails with SQLException or InvalidEntityException; both are only
   * logged.
   */
  public static String getTargetGuid(String targetName, String targetType)
  {
    String targetGuid = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      // The constructor takes the type first, then the name.
      ManageableEntity me = new ManageableEntity(targetType, targetName);
      targetGuid = EntityManager.instance().getEntityGuid(conn, me);
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching the target guid. " + e);
    }
    catch (InvalidEntityException e)
    {
      s_log.severe("Exception occured while fetching the target guid. " + e);
    }
    return targetGuid;
  }

  /**
   * A non-blank credName takes precedence and yields a named-credential reference. In that case
   * credSetName is ignored, because prefCredSetName is set only when credName is blank. Otherwise
   * a credential-set reference is built, which needs targetType: a blank type returns null with
   * nothing saved. When both credName and credSetName are blank, the result is null.
   */
  public static EMCredentialReference getCredentialReference(String credName, String targetName,
          String targetType, String credSetName) throws EMCredentialException, SQLException
  {
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    if (isNullOrEmpty(credName))
    {
      prefCredSetName =credSetName;   // no credential name given,
                                      // hence derive it from preferred credential set
    }

    if (!isNullOrEmpty(prefCredSetName))
    { // If we have not
      // provided
      // credential name,
      // use credential
      // set to derive it
      if (isNullOrEmpty(targetType))
        return emCredRef;

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
              EMCredentialObjectFactory.createDefaultActivity());

      // The target name is optional; without it, the set reference is built for the type alone.
      if (!isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = (EMCredentialReference) credRefForCredSet;
    }
    else if (!isNullOrEmpty(credName))
    {         // credential name may be given as name:owner
        String sCredName = credName;
        String sCredOwner = null;
        // "db:admin" splits into name "db" and owner "admin". Only the first two parts are used.
        // Without a separator, the owner is the current user of the execution context.
        if (credName.indexOf(ConfigDataUtil.CRED_SEP) != -1)
        {
            List<String> credList = ConfigDataUtil.explodeString(credName, ConfigDataUtil.CRED_SEP, false);
            sCredName = credList.get(0);
            sCredOwner = credList.get(1);
        }
        else
        {
            sCredOwner = oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext()
              .getEMUser();
        }
        emCredRef = EMCredentialObjectFactory
          .createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
              EMCredentialObjectFactory.createDefaultActivity());
    }

    if (null != emCredRef)
    {
      // Each non-null reference is saved through the credential service before it is returned, so
      // resolving a reference has a repository side effect.
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(),
              emCredRef);
    }

      return emCredRef;
  }

  /**
   * Resolves the preferred set for the target. When the result is a set reference with an
   * associated named credential for targetName, returns that credential as "name:owner". In every
   * other case it returns null.
   */
  public static String getNamedCredFromPrefCred(String targetName, String targetType,
                                                String credSetName) throws Exception
  {
    EMCredentialReference credRef = null;
    credRef = getCredentialReference(null, targetName, targetType,credSetName);

    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredName prefCredRef = null;
      EMCredentialReferenceForCredSet emCredsSet = ((EMCredentialReferenceForCredSet)credRef);
      if (emCredsSet != null &&  emCredsSet.getAssociatedNamedCredentialReference(targetName) != null)
      {
        prefCredRef = emCredsSet.getAssociatedNamedCredentialReference(targetName);
        String credName = prefCredRef.getCredName();
        String credOwner = prefCredRef.getCredOwner();
        s_log.info("Identified Credential name for preferred credetial for target {} - [{}:{}]", targetName, credName,credOwner);
        return credName + CRED_SEP + credOwner;
      }
    }
    return null;
  }

  /**
   * An explicit credName is returned unchanged, whether or not it has an owner part. Otherwise the
   * "name:owner" behind the preferred set is derived, which may be null.
   */
  public static String getPrefCredName(String credName, String targetName, String targetType, String prefCredSet) throws Exception
  {
    // Get the prefered credential related to target
    if (!isNullOrEmpty(credName))
    {
      // Check if user has provided credential name
      return credName;
    }
    else
    {    // otherwise use the named credential behind the preferred credential set
      String credNameOwner = getNamedCredFromPrefCred(targetName, targetType, prefCredSet);
      return credNameOwner;
    }
  }

  /**
   * Reads the target's monitoring credential for the OCI_CREDSET_NAME set. The map is null when
   * there is no credential or it has no attributes.
   */
  public static Map<String, String> getOCICredMap(String targetName, String targetType) throws Exception
  {
    Map<String, String> credMap = null;
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    EMCredentialService credSrv = EMSecurityContext.getCredentialService();
    EMCredential emCred = credSrv.getMonitoringCredential(repConn, targetName, targetType, ConfigDataUtil.OCI_CREDSET_NAME);
    credMap = getCredAttributeMap(emCred);
    return credMap;
  }

  /**
   * Resolves through getCredentialReference, so a given credName wins over the OCI_CREDSET_NAME
   * set, and the resolved reference is also saved.
   */
  public static Map<String, String> getOCICredMap(String credName, String targetName, String targetType) throws Exception
  {
    Map<String, String> credMap = null;
    EMCredentialReference credRef = getCredentialReference(credName, targetName, targetType, ConfigDataUtil.OCI_CREDSET_NAME);
    EMCredential cred = credRef.getCredential();
    credMap = getCredAttributeMap(cred);
    return credMap;
  }

  /**
   * Maps each attribute name to its value converted with new String. It returns null, not an empty
   * map, for a null credential or an empty attribute list. Duplicate attribute names keep the last
   * value.
   */
  public static Map<String, String> getCredAttributeMap(EMCredential emCred) throws Exception
  {
    Map<String, String> credMap = null;
    if (emCred != null)
    {
      List<EMCredentialAttribute> attrList = emCred.getAttributes();
      if (attrList != null && !attrList.isEmpty())
      {
        credMap = new HashMap<String, String>();
        for (EMCredentialAttribute attr : attrList)
        {
          credMap.put(attr.getAttributeName(), new String(attr.getAttributeValue()));
        }
      }
    }
    return credMap;
  }

  /**
   * Picks an available preferred credential set through ConfigUtil, then applies the DBRole check
   * of the overload below.
   */
  public static boolean isSYSDBACredential(String credName, String targetName, String targetType) throws Exception
  {
    String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(credName, targetName,targetType, false);
    return isSYSDBACredential(credName, targetName, targetType, prefCredSetName);
  }

  public static boolean isSYSDBACredential(String credName, String targetName, String targetType, String prefCredSetName) throws Exception
  {
	  boolean isSYSDBA = false;
	  EMCredentialReference credRef = null;
	  credRef = getCredentialReference(credName, targetName, targetType,prefCredSetName);
	  EMCredential cred = credRef.getCredential();
	  // The role comes from the credential's DBRole attribute. Only "sysdba", in any letter case,
	  // returns true; any other role gives false.
	  String role = new String(cred.getAttributeValue("DBRole"));
	  if (!isNullOrEmpty(role) && role.equalsIgnoreCase("sysdba"))
	  {
	    isSYSDBA = true;
	  }
	  return isSYSDBA;
  }

  /**
   * Splits on the literal delimiter, not a regex, which defaults to a single space when null or
   * empty. Each piece is trimmed. Empty pieces are kept as "" unless ignoreWS is true. For
   * example, "a, ,b," with "," gives ["a", "", "b"], or ["a", "b"] with ignoreWS true. No trailing
   * empty piece appears, because the loop stops once nothing remains after the last delimiter. A
   * null str gives an empty list.
   */
  public static List<String> explodeString(String str, String sDele, boolean ignoreWS)
  {
    String v_sDelim = (sDele == null || sDele.equals("")) ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;
    String v_str = str == null ? "" : str;
    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = -1 == index ? v_str : v_str.substring(0, index);
      sOne = sOne.trim();
      if ( isNullOrEmpty(sOne) )
      {
        if(!ignoreWS) // ignore white spaces
        {
          v.add(sOne);
        }
      }
      else
      {
        v.add(sOne);
      }
      // Advances past the delimiter's full length, so multi-character delimiters work.
      v_str = -1 == index ? "" : v_str.substring(index
          + v_iDelimLen);
    }
    return v;
  }

  /**
   * A missing execution is reported as a plain Exception rather than a null result.
   */
  public static ExecutionData getExecutionDataFor(String executionId) throws Exception
  {
    ExecutionData data = null;
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    ProcedureManagerFactory procFactory = ProcedureManagerFactory.instance(conn);
    ProcedureExecutionManager procExecMgr = procFactory.getExecutionManager();
    ProcedureExecution procedureExecution = procExecMgr.getExecution(executionId);
    if (procedureExecution == null)
    {
      throw new Exception("Either this Procedure Execution is deleted or it is invalid.");
    }
    data = procedureExecution.getExecutionData();
    return data;
  }

  /**
   * Returns one entry per variable defined by the procedure, not only per variable that was set. A
   * variable that is absent or has no value maps to null. Values are the raw value objects, not
   * strings.
   */
  public static Map <String, Object> getExecutionDataMap(String executionId) throws Exception
  {
    Map <String, Object> dataMap = new HashMap<String, Object>();
    ExecutionData data = getExecutionDataFor(executionId);
    List<VariableDef> keys = data.getProcedure().getVariableDefs();
    for (VariableDef key : keys)
    {
      Variable v = data.getVar(key.getName());
      if (null != v && null != v.getValue())
      {
        dataMap.put(key.getName(), v.getValue());
      }
      else
      {
        dataMap.put(key.getName(), null);
      }
    }
    return dataMap;
  }

  /** This method is used to fetch ASM Name for RAC OH and RAC DB Targets. This assumes that there is only one ASM target in Target Topology
   * 
   * @param dbName instance name
   * @param dbType instance type
   * @return ASM Name
   * @throws java.sql.SQLException
   */
  public static String getASMTargetName(String dbName, String dbType) throws SQLException
  {

     // Only the first row is read, and the query has no ORDER BY, so with several associated
     // targets the one returned is not fixed. Without an association, the result is null.
     String asmTargetName = null;
     String ASM_TARGET_NAME_QUERY = "SELECT t2.target_name FROM mgmt_targets t1, gc_assoc_instances a, mgmt_targets t2 WHERE a.source_me_guid = t1.target_guid AND a.dest_me_guid = t2.target_guid AND t1.target_name = ? AND t1.target_type = ? AND a.assoc_type= 'stores_on'";
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     Connection conn = null;
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
        pstmt = conn.prepareStatement(ASM_TARGET_NAME_QUERY);
        pstmt.setString(1, dbName);
        pstmt.setString(2, dbType);
        rs = pstmt.executeQuery();
        if(rs != null && rs.next())
        {
          asmTargetName = rs.getString(1);
        }
     }
     catch (SQLException ex)
     {
        s_log.severe("Unable to fetch ASM Name for DB " + dbName,ex);
        throw ex;
     }
     finally
     {
        // Also closes the connection taken from the execution context, together with the statement
        // and result set.
        JDBCUtil.close(conn,pstmt,rs);
     }
     return asmTargetName;
   }
  /** This method is used to fetch the CPU core count for a target
   * 
   * @param targetName
   * @param targetType
   * @return CPU core count
   * @throws java.sql.SQLException
   */
  public static int getCpuCoreCount(String targetName, String targetType) throws SQLException{

     // Stays 0 when no row matches. getInt also returns 0 for a SQL NULL, so 0 cannot tell "no
     // data" from "zero cores".
     int cpuCoreCount = 0;
     String ASM_TARGET_NAME_QUERY = "select TOTAL_CPU_CORES from MGMT$OS_HW_SUMMARY where target_name = ? and target_type = ?";
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     Connection conn = null;
     try
     {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        pstmt = conn.prepareStatement(ASM_TARGET_NAME_QUERY);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rs = pstmt.executeQuery();
        if(rs != null && rs.next())
        {
          cpuCoreCount = rs.getInt(1);
        }
     }
     catch (SQLException ex)
     {
        s_log.severe("Unable to fetch CPU core count for the target " + targetName, ex);
        throw ex;
     }
     finally
     {
        // As above, the execution context's connection is closed along with the statement and
        // result set.
        JDBCUtil.close(conn,pstmt,rs);
     }
     return cpuCoreCount;
  }
}

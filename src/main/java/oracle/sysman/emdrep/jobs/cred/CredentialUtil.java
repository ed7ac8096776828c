/*
 * Links the job system to the credential store. It installs a security context for a named user,
 * creates one-task host and database credentials (saved and committed, or kept only in memory),
 * and resolves credential references by GUID. Job credential lookups run PL/SQL functions or SQL
 * joins that return rows of target name, target type, usage and credential GUID.
 * extractCredentialData collects these rows into a two-key map, and resolveRawCredMapping turns
 * each GUID into a reference inside a CredentialData. The GUID lookups in extractCredentialData
 * and parsePrefCredChkErrors read the installed static security context, so one must be set before
 * they run and cleared afterwards with clearSecurityContext. Other helpers turn username/password
 * host references into JobCredRecord rows, parse credential usage definitions and group
 * preferred-credential check errors by localized set name.
 */
package oracle.sysman.emdrep.jobs.cred;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CredentialUtil
{
  private static final Logger s_log = Logger.getLogger(CredentialUtil.class);

  /**
   * Public name under which job credential arrays are exchanged with callers.
   */
  public static final String GC_JOB_CREDS_ARRAY = "GC_JOB_CRED_ARRAY";
  /**
   * Anonymous PL/SQL blocks: the first placeholder always receives the function result, and the
   * remaining placeholders are the function arguments in order.
   */
  private static final String SQL_GET_ALL_CREDS_FOR_JOB_ID = "BEGIN ? := EM_JOB_CREDS.get_credential_references(?); END;";
  private static final String SQL_GET_ALL_CREDS_FOR_JOB = "BEGIN ? := EM_JOB_CREDS.get_credential_references(?,?,?); END;";
  private static final String SQL_SEARCH_CREDENTIAL_RECORD = "BEGIN ? := EM_JOB_CREDS.search_credential_guid(?); END;";
  private static final String SQL_GET_CRED_USAGES_FOR_JOB_TYPE = "BEGIN ? := EM_JOB_CREDS.get_credential_usages(?); END;";
  private static final String SQL_GET_PREF_CRED_CHK_ERR_FOR_JOB = "BEGIN ? := EM_JOB_CREDS.get_pref_cred_chk_err(?, ?, ?, ?); END;";

  /**
   * Joins a job's stored credential rows to its targets for one execution; both the job id and the
   * execution id are bound as hex strings and converted with HEXTORAW.
   */
  private static final String getExecCreds = "     SELECT t.target_name,            t.target_type,            c.usage,            c.credential_ref        FROM   EM_JOB_CREDENTIALS c, mgmt_job_target jt, mgmt_job j, mgmt_targets t         WHERE  j.job_id = HEXTORAW(?)           AND  c.job_id = j.job_id           AND  j.job_id = jt.job_id           AND  jt.target_guid = t.target_guid           AND  c.target_type = t.target_type           AND  jt.execution_id = HEXTORAW(?) ";

  /**
   * Same target/usage/credential join as above, but selects the executions through
   * MGMT_JOB_HISTORY rows that share one parent step id.
   */
  private static final String getTaskExecCreds = "     SELECT t.target_name,            t.target_type,            c.usage      ,            c.credential_ref        FROM   EM_JOB_CREDENTIALS c,                mgmt_job_target   jt,                mgmt_job           j,                mgmt_targets       t,                MGMT_JOB_HISTORY   h         WHERE  j.job_id          = h.job_id           AND  c.job_id          = j.job_id           AND  j.job_id          = jt.job_id           AND  jt.target_guid    = t.target_guid           AND  c.target_type     = t.target_type           AND  jt.execution_id   = h.execution_id           AND  h.parent_step_id  = ? ";

  private static final String ROOT_OS_USER = "root";
  private static final String EM_SUPER_ADMIN_SYSMAN = "SYSMAN";
  private static final String PDP_TYPE = "EMPDP";

  /**
   * Every member is static, so instances are not allowed.
   */
  private CredentialUtil()
  {
  }

  /**
   * Builds an EMSecurityContext for emUser and installs it as the current static context before
   * returning it. A null user returns null and installs nothing. When the application type code
   * equals 1, the user info is marked with the LOADER context type. Any failure is rethrown as
   * CredentialException carrying the original message and its cause. Callers should pass the
   * returned value to clearSecurityContext when finished.
   */
  public static EMSecurityContext getSecurityContext(String emUser)
    throws CredentialException
  {
    if (emUser == null)
    {
      return null;
    }
    EMUserInfo userInfo = null;
    EMSecurityContext sc = null;
    try
    {
      userInfo = new EMUserInfo();
      userInfo.setEMUser(emUser);
      if (1 == AboutApplicationUtil.getApplicationTypeInt())
      {
        userInfo.setContextType(EMUserInfo.ContextType.LOADER);
      }
      sc = new EMSecurityContext(userInfo);

      EMSecurityContext context = sc;
      EMSecurityContext.setSecurityContext(sc);

      return sc;
    }
    catch (Exception e)
    {
      throw new CredentialException(e.getMessage(), e.getCause());
    }
  }

  /**
   * The argument only acts as a flag: a null context, as returned for a null user, leaves any
   * installed context in place. Otherwise the static context is cleared, whichever context is
   * installed.
   */
  public static void clearSecurityContext(EMSecurityContext ctx)
  {
    if (ctx != null)
      EMSecurityContext.clearSecurityContext();
  }

  /**
   * Returns the service of the installed static context, not one taken from ctx. A null ctx yields
   * null, so callers either check ctx first or would fail on the null service.
   */
  private static EMCredentialService getEMCredentialService(EMSecurityContext ctx)
  {
    if (ctx != null)
    {
      return EMSecurityContext.getCredentialService();
    }

    return null;
  }

  /**
   * Same lookup as getEMCredentialReferenceByGuid, but store errors are wrapped so callers handle
   * only CredentialException.
   */
  public static EMCredentialReference getEMCredentialReferenceByGUID(EMSecurityContext ctx, String guid)
    throws CredentialException
  {
    try
    {
      return getEMCredentialReferenceByGuid(ctx, guid);
    }
    catch (EMCredentialException e)
    {
      throw new CredentialException(e.getMessage(), e);
    }
  }

  /**
   * Both a null ctx and a null guid are rejected with CredentialException before the store is
   * used, which makes the service obtained below non-null.
   */
  public static EMCredentialReference getEMCredentialReferenceByGuid(EMSecurityContext ctx, String guid)
    throws EMCredentialException, CredentialException
  {
    if (ctx == null)
    {
      throw new CredentialException("EMSecurityContext is NULL. Cannot proceed to fetch the EMCredentialReference from the guid.");
    }
    if (guid == null)
    {
      throw new CredentialException("NULL Guid specified to fetch the EMCredentialReference.");
    }

    EMCredentialService svc = getEMCredentialService(ctx);
    // Uppercasing with Locale.ENGLISH keeps the result independent of the default locale, so a
    // lowercase hex GUID such as "ab12" becomes "AB12" on every system.
    guid = guid.toUpperCase(Locale.ENGLISH);
    return svc.getCredentialReference(guid);
  }

  public static String getGuidFromEMCredentialReference(EMCredentialReference ref)
  {
    if (ref != null)
    {
      return ref.getReferenceGuid();
    }
    return null;
  }

  /**
   * Returns true in every case shown; the usage and reference are only inspected when both are
   * non-null.
   */
  public static boolean matchCredentialFilteringCriteria(EMSecurityContext ctx, CredentialUsageDef usage, EMCredentialReference ref, String targetName, String targetType)
  {
    boolean matched = true;
    if ((usage != null) && (ref != null))
    {
      List credTypes = usage.getCredentialTypes();
      String authTargetTypeVariable = usage.getAuthTargetType();
    }

    return matched;
  }

  /**
   * Shortcut with no target and no privilege-delegation settings; the credential is always saved.
   */
  public static EMCredentialReference generateOneTimeHostCredential(EMSecurityContext ctx, String userName, String password)
    throws CredentialException, SQLException
  {
    return generateOneTimeHostCredential(ctx, userName, password, null, null);
  }

  public static EMCredentialReference generateOneTimeHostCredential(EMSecurityContext ctx, String userName, String password, Target target, PDPRuntime pdpRuntime)
    throws CredentialException
  {
    return generateOneTimeHostCredential(ctx, userName, password, target, pdpRuntime, true);
  }

  /**
   * Pulls the run-as user, the PROFILE property and the EMPDP property (used as the PDP type) out
   * of pdpRuntime. A null runtime leaves all three null, which later produces plain host
   * credentials.
   */
  public static EMCredentialReference generateOneTimeHostCredential(EMSecurityContext ctx, String userName, String password, Target target, PDPRuntime pdpRuntime, boolean saveCredential)
    throws CredentialException
  {
    String runAS = null;
    String profile = null;
    String pdpType = null;

    if (pdpRuntime != null)
    {
      runAS = pdpRuntime.getRunas();
      profile = pdpRuntime.getPDPPropValue("PROFILE");
      pdpType = pdpRuntime.getPDPPropValue("EMPDP");
    }

    return generateOneTimeHostCredential(ctx, userName, password, target, pdpType, runAS, profile, saveCredential);
  }

  /**
   * Builds one-task-scoped host credentials. With saveCredential set, they are stored through the
   * context's connection, committed, and re-read by the returned GUID. Without it, a reference is
   * built in memory around the new credential and nothing touches the database. Every Throwable,
   * including errors from a null ctx, is wrapped in CredentialException.
   */
  public static EMCredentialReference generateOneTimeHostCredential(EMSecurityContext ctx, String userName, String password, Target target, String pdpType, String runAs, String profile, boolean saveCredential)
    throws CredentialException
  {
    String credGuid = null;
    try
    {
      EMCredentialService svc = getEMCredentialService(ctx);
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
      // Without a target the credential info carries no target name or type.
      if (target != null)
      {
        info.setTargetName(target.getName());
        info.setTargetType(target.getType());
      }
      HostCreds cred = null;
      // A null pdpType selects plain username/password credentials; any other value also records
      // pdpType, runAs and profile.
      if (pdpType == null)
        cred = HostCreds.createHostCreds(userName, password);
      else
        cred = HostCreds.createHostCreds(userName, password, pdpType, runAs, profile);
      if (saveCredential)
      {
        Connection conn = EMSecurityContext.getConnection();
        credGuid = svc.saveCredential(conn, info, cred);
        // The commit is needed before the re-read below so the saved row is permanent and the
        // lookup by GUID can find it.
        conn.commit();
        return getEMCredentialReferenceByGUID(ctx, credGuid);
      }

      return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, info, null, EMCredentialObjectFactory.createDefaultActivity());
    }
    catch (Throwable e)
    {
      throw new CredentialException("Unable to create host credentials : " + e.getMessage(), e);
    }
  }

  /**
   * Database counterpart of generateOneTimeHostCredential: the same one-task scope, the same
   * save-commit-reload or in-memory choice, and every failure wrapped in CredentialException. It
   * takes no target.
   */
  public static EMCredentialReference generateOneTaskDBCredential(EMSecurityContext ctx, String dbUsername, String dbPassword, String dbRole, boolean saveCredential)
    throws CredentialException
  {
    EMCredentialReference ref = null;
    DBCreds cred = null;
    try
    {
      EMCredentialService svc = getEMCredentialService(ctx);
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
      cred = DBCreds.createDBCreds(dbUsername, dbPassword, dbRole);
      if (saveCredential)
      {
        Connection conn = EMSecurityContext.getConnection();
        String credGuid = svc.saveCredential(conn, info, cred);
        conn.commit();
        return getEMCredentialReferenceByGUID(ctx, credGuid);
      }

      return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, info, null, EMCredentialObjectFactory.createDefaultActivity());
    }
    catch (Throwable e)
    {
      throw new CredentialException("Unable to create DB credentials : " + e.getMessage(), e);
    }
  }

  /**
   * True only when the resolved credential's target type is "host" and its credential type name is
   * "HostCreds"; a null reference or null credential gives false.
   */
  private static boolean isUsrNamePasswdBasedHostCred(EMCredentialReference ref)
    throws EMCredentialException
  {
    if (ref == null)
      return false;
    EMCredential emc = ref.getCredential();
    if ((emc != null) && (emc.getTargetType().equals("host")) && (emc.getCredTypeName().equals("HostCreds")))
      return true;
    return false;
  }

  @Deprecated
  public static EMCredentialReference createSUDOCred(EMSecurityContext ctx, EMCredentialReference ref, String lockedUser)
    throws CredentialException
  {
    return createPDPCred(ctx, ref, lockedUser, null);
  }

  /**
   * Returns null for references that are not username/password host credentials, and returns the
   * input unchanged if fewer than two values could be read. Otherwise it builds a PDPRuntime and
   * saves a new one-task host credential from the same username and password.
   */
  @Deprecated
  public static EMCredentialReference createPDPCred(EMSecurityContext ctx, EMCredentialReference ref, String lockedUser, String profile)
    throws CredentialException
  {
    try
    {
      if (!(isUsrNamePasswdBasedHostCred(ref)))
      {
        return null;
      }
      EMCredentialReference pdpRef = null;
      List creds = getUsernamePasswordFromEMCredentialReference(ref);
      if ((creds == null) || (creds.isEmpty()) || (creds.size() < 2))
      {
        return ref;
      }

      String username = (String)creds.get(0);
      String password = (String)creds.get(1);
      PDPRuntime pdpRuntime = new PDPRuntime();

      // Both lockedUser and profile must be non-null to pick the first literal name; if either is
      // null, the second name is used.
      String pdpName = ((lockedUser != null) && (profile != null)) ? "POWERBROKER" : "SUDO";
      pdpRuntime.setPDPName(pdpName);

      // A null or blank locked user falls back to the root account, so "  " becomes "root".
      lockedUser = ((lockedUser == null) || ("".equals(lockedUser.trim()))) ? "root" : lockedUser;
      pdpRuntime.setRunAs(lockedUser);
      if (profile != null)
      {
        pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
      }

      pdpRef = generateOneTimeHostCredential(ctx, username, password, null, pdpRuntime, true);
      return pdpRef;
    }
    catch (Throwable e)
    {
      throw new CredentialException("Failed to create a PDP based one-task named-credential. " + e.getMessage(), e);
    }
  }

  /**
   * Returns [username, password] for username/password host credentials and an empty list for any
   * other kind. ref must not be null, because its credential is read before any check. The values
   * are copied out of the credential's char arrays into Strings.
   */
  public static List<String> getUsernamePasswordFromEMCredentialReference(EMCredentialReference ref)
    throws CredentialException, SQLException
  {
      List attrs = new ArrayList();
    try
    {
      EMCredential emc = ref.getCredential();
      if ((emc != null) && (isUsrNamePasswdBasedHostCred(ref)))
      {
    	  attrs.add(new String(emc.getAttributeValue("HostUserName")));
    	  attrs.add(new String(emc.getAttributeValue("HostPassword")));
      }

      return attrs;
    }
    catch (EMCredentialException e) {
      throw new CredentialException(e.getMessage(), e);
    }
  }

  /**
   * Runs the usage function for jobType and parses the returned cursor. The statement is always
   * closed in finally, even when execute fails.
   */
  public static List<CredentialUsageDef> getCredentialUsageDefs(Connection conn, String jobType) throws SQLException, CredentialException
  {
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    List cDefs = new ArrayList();
    try {
      stmt = JobEngine.createCallableStatement(conn, "BEGIN ? := EM_JOB_CREDS.get_credential_usages(?); END;");

      // With bindIndex starting at 1, the pre-increment sets both bindIndex and cursorPos to 2.
      // The cursor is registered at 2, jobType is bound at 3, and the cursor is read back from
      // position 2.
      int bindIndex = 1;
      int cursorPos = ++bindIndex;
      stmt.registerOutParameter(bindIndex++, -10);
      stmt.setString(bindIndex++, jobType);
      stmt.execute();
      rs = (OracleResultSet)stmt.getCursor(cursorPos);
      cDefs = parseCredentialUsageDefsRS(rs);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return cDefs;
  }

  /**
   * Returns an empty list for a null or empty result set. The first next() call consumes row one,
   * so a do-while is used so that this row is still read.
   */
  public static List<CredentialUsageDef> parseCredentialUsageDefsRS(ResultSet rs)
    throws SQLException
  {
    List cDefs = new ArrayList();
    if ((rs == null) || (!(rs.next())))
    {
      return cDefs;
    }

    do
    {
      String usage = rs.getString("USAGE");
      String att = rs.getString("ATT");
      List credTypes = RepositorySerializer.extractString(rs.getArray("CRED_TYPES"));
      List credSets = RepositorySerializer.extractString(rs.getArray("CRED_SETS"));
      String def_cred_set = rs.getString("DEF_CRED_SET");
      String label_def = rs.getString("LABEL_DEF");
      String label_nlsid = rs.getString("LABEL_NLS");
      String desc_def = rs.getString("DESC_DEF");
      String desc_nlsid = rs.getString("DESC_NLS");
      String nls_bundle = rs.getString("NLS_BUNDLE");
      // Only the value 1 marks a usage as required; 0 or any other number means optional.
      boolean required = rs.getInt("REQUIRED") == 1;
      String targetNamesVar = rs.getString("TARGET_NAMES_PARAM");
      String targetTypesVar = rs.getString("TARGET_TYPES_PARAM");
      String credSetTgtType = rs.getString("CREDSET_TARGET_TYPE");

      // Label and description each combine an NLS id, a default text and the shared bundle name.
      NLSedString label = new NLSedStringImpl(label_nlsid, label_def, nls_bundle);
      NLSedString desc = new NLSedStringImpl(desc_nlsid, desc_def, nls_bundle);

      CredentialUsageImpl cDef = new CredentialUsageImpl(usage, att, credTypes, credSets, def_cred_set, label, desc, false, targetNamesVar, targetTypesVar, credSetTgtType);

      cDef.setRequired(required);
      cDefs.add(cDef);
    }while (rs.next());

    return cDefs;
  }

  /**
   * Builds a reference from the legacy record with empty extra info and a default activity, then
   * saves and commits it on the context's connection before returning the same reference object.
   */
  @Deprecated
  public static EMCredentialReference convertToEMCredentialReference(EMSecurityContext ctx, JobCredRecord rec)
    throws CredentialException
  {
    EMCredentialService svc = getEMCredentialService(ctx);
    Connection conn = null;
    EMCredentialReference ref = null;
    EMCredsExtraInfo extraInfo = null;
    EMActivity activity = null;
    String guid = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
      activity = EMCredentialObjectFactory.createDefaultActivity();
      ref = EMCredentialObjectFactory.createCredentialReferenceUsingJobCredRecord(rec, extraInfo, activity);
      guid = svc.saveCredentialReference(conn, ref);
      conn.commit();

      return ref;
    }
    catch (Exception e) {
      throw new CredentialException("Unable to convert JobCredRecord to EMCredentialReference : " + e.getMessage(), e);
    }
  }

  /**
   * For a credential-set reference, the credential is chosen by target name, so target must be
   * non-null on that path. Other references return their own credential. A null reference gives
   * null, and failures are wrapped along with the target in the message.
   */
  public static EMCredential getCredential(EMCredentialReference credRef, Target target)
    throws CredentialException
  {
    EMCredential cred = null;
    try {
      if (credRef == null)
        return null;
      if (credRef instanceof EMCredentialReferenceForCredSet) {
        EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)credRef;
        cred = credSet.getCredential(target.getName());
      } else {
        cred = credRef.getCredential();
      }
      return cred;
    } catch (Exception e) {
      throw new CredentialException("Unable to resolve credential reference for target " + target + ": " + e.getMessage(), e);
    }
  }

  /**
   * Returns null when the reference, the column name or the resolved credential is null. Otherwise
   * it converts the attribute's char array into a String.
   */
  public static String getCredColumnValue(EMCredentialReference credRef, Target target, String credColumn)
    throws CredentialException
  {
    if ((credRef == null) || (credColumn == null))
      return null;

    EMCredential cred = getCredential(credRef, target);
    if (cred == null)
      return null;
    try
    {
      char[] credColChars = cred.getAttributeValue(credColumn);
      return new String(credColChars);
    }
    catch (Exception e)
    {
      throw new CredentialException("Unable to fetch the credential column value for " + credColumn + ". " + e.getMessage(), e);
    }
  }

  /**
   * Builds a credential-set reference for the target type and set name and binds it to targetName.
   * It saves the reference on the caller's connection without committing, so the caller owns the
   * transaction.
   */
  public static EMCredentialReference getPreferredCredential(EMSecurityContext ctx, Connection conn, String credentialSetName, String targetName, String targetType)
    throws CredentialException
  {
    EMCredentialReferenceForCredSet ref = null;
    try {
      ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credentialSetName, null, EMCredentialObjectFactory.createDefaultActivity());

      ref.setTargetName(targetName);
      EMSecurityContext.getCredentialService().saveCredentialReference(conn, ref);

      return ref;
    } catch (EMCredentialException e) {
      throw new CredentialException("Unable to get preferred credential for " + targetName + ":" + targetType + " for credential set " + credentialSetName, e);
    }
  }

  public static String getRootUserName()
  {
    return "root";
  }

  public static String getEMSuperAdminName() {
    return "SYSMAN";
  }

  /**
   * Returns null for a null or empty collection. References that are not username/password host
   * credentials are skipped, so a non-empty input can still produce an empty array.
   */
  public static JobCredRecord[] convertToJCRArray(Collection<EMCredentialReference> refColl, String targetName, String targetType, String owner)
    throws CredentialException, SQLException, EMCredentialException
  {
    if ((refColl == null) || (refColl.isEmpty())) {
      return null;
    }
    ArrayList jcrList = new ArrayList();
    JobCredRecord jcr = null;
    for (EMCredentialReference ref : refColl) {
      jcr = convertToJCR(ref, targetName, targetType, owner);
      if (jcr != null) {
        jcrList.add(jcr);
      }
    }

    if (jcrList.size() <= 0) {
      return new JobCredRecord[0];
    }

    JobCredRecord[] jcrArray = new JobCredRecord[jcrList.size()];
    jcrArray = (JobCredRecord[])jcrList.toArray(jcrArray);
    return jcrArray;
  }

  /**
   * Turns a username/password host credential into a JobCredRecord with "username" and "password"
   * rows. Any other kind of credential returns null. If the credential reads back fewer than two
   * values, a CredentialException is thrown.
   */
  public static JobCredRecord convertToJCR(EMCredentialReference ref, String targetName, String targetType, String owner)
    throws CredentialException, SQLException, EMCredentialException
  {
    JobCredRecord jcr = null;

    if (!(isUsrNamePasswdBasedHostCred(ref))) {
      return null;
    }

    // A credential-set reference is bound to the target before its credential values are read
    // below.
    if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
      credSet.setTargetName(targetName, targetType);
    }

    List creds = getUsernamePasswordFromEMCredentialReference(ref);
    if ((creds == null) || (creds.isEmpty()) || (creds.size() < 2)) {
      throw new CredentialException("Invalid credential reference.");
    }

    CredRowRecord[] rows = new CredRowRecord[2];
    rows[0] = new CredRowRecord("username", (String)creds.get(0));
    rows[1] = new CredRowRecord("password", (String)creds.get(1));

    jcr = new JobCredRecord(targetName, targetType, owner, "HostCredsNormal", rows);

    EMCredential cred = ref.getCredential();
    char[] pdpTypeChar = cred.getAttributeValue("PDPTYPE");
    // Privilege-delegation rows are attached only when PDPTYPE is present, not empty and not
    // "NONE", and RUNAS is present. For example, PDPTYPE set, RUNAS "root" and an empty PROFILE
    // give the two rows PDP and RUNAS.
    if (pdpTypeChar == null) {
      return jcr;
    }

    String pdpType = new String(pdpTypeChar);
    if ((LangUtil.isEmpty(pdpType)) || ("NONE".equals(pdpType))) {
      return jcr;
    }

    char[] runAsChar = cred.getAttributeValue("RUNAS");
    if (runAsChar == null) {
      return jcr;
    }

    String runAs = new String(runAsChar);

    List pdpRowlist = new ArrayList();
    pdpRowlist.add(new CredRowRecord("PDP", pdpType));
    pdpRowlist.add(new CredRowRecord("RUNAS", runAs));

    char[] profileChar = cred.getAttributeValue("PROFILE");
    if (profileChar != null) {
      String profile = new String(profileChar);
      if (!(LangUtil.isEmpty(profile))) {
        pdpRowlist.add(new CredRowRecord("PROFILE", profile));
      }
    }

    CredRowRecord[] pdpRows = (CredRowRecord[])pdpRowlist.toArray(new CredRowRecord[pdpRowlist.size()]);
    jcr.setPdpValues(pdpRows);

    return jcr;
  }

  /**
   * Non-escaping variant: every store error, including a credential the user cannot see, is
   * rethrown. The fresh exception list is therefore never filled.
   */
  private static CredentialData extractCredentialData(OracleResultSet rs) throws SQLException, CredentialException
  {
    List excpList = new ArrayList();
    return extractCredentialData(rs, excpList, false);
  }

  /**
   * Escaping variant: credentials that cannot be found or viewed are added to excpList instead of
   * failing the whole call, so excpList must be non-null.
   */
  public static CredentialData extractCredentialData(OracleResultSet rs, List<EMCredentialException> excpList) throws SQLException, CredentialException
  {
      return extractCredentialData(rs, excpList, true);
  }

  /**
   * Returns null when rs is null or has no rows. Otherwise each row becomes an entry keyed by
   * target and usage that maps to a credential GUID. Any row makes key1Size non-zero, so the
   * CredentialData created in the loop is then replaced by the result of resolving every GUID
   * through the installed security context.
   */
  private static CredentialData extractCredentialData(OracleResultSet rs, List<EMCredentialException> excpList, boolean escapeExceptions) throws SQLException, CredentialException
  {
    CredentialData creds = null;
    DualKeyMap map = new DualKeyMap();

    if (rs != null)
    {
      while (rs.next()) {
        if (creds == null)
        {
          creds = new CredentialData();
        }

        String targetName = rs.getString("target_name");
        String targetType = rs.getString("target_type");
        String usage = rs.getString("usage");
        String credGuid = rs.getString("credential_ref");
        EMCredentialReference ref = null;

        map.put(new JobTarget(targetName, targetType), usage, credGuid);
      }

      if (map.key1Size() != 0)
      {
        try
        {
            creds = resolveRawCredMapping(EMSecurityContext.getSecurityContext(), map, excpList, escapeExceptions);
        }
        catch (EMCredentialException e)
        {
            throw new CredentialException(e);
        }
      }

    }

    return creds;
  }

  /**
   * Fetches credential rows for a job chosen by name and owner. The library flag is sent as 1 or
   * 0. The statement and cursor are closed in finally.
   */
  public static CredentialData getJobCredentials(Connection conn, String jobName, String jobOwner, boolean isLibrary)
    throws CredentialException, SQLException
  {
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      CredentialData creds = null;

      if (s_log.isFinestEnabled())
      {
          String jobDetails = jobName + ":" + jobOwner + ":" + 
                  (isLibrary ? "LIBRARY_JOB" : "NOT_LIBRARY_JOB"); 

          s_log.finest("Getting credentials for Job -- " + jobDetails);
      }

      try
      {
          stmt = JobEngine.createCallableStatement(conn,
                  SQL_GET_ALL_CREDS_FOR_JOB);

          // Trace of the binds: the cursor is registered at 2, jobName is bound at 3, jobOwner at
          // 4 and the flag at 5, and the cursor is read back from position 2.
          int bindIndex = 1;
          int credsPos = ++bindIndex;

          stmt.registerOutParameter(bindIndex++, OracleTypes.CURSOR);
          stmt.setString(bindIndex++, jobName);
          stmt.setString(bindIndex++, jobOwner);
          stmt.setInt(bindIndex++, isLibrary ? 1 : 0);

          stmt.execute();
          rs = (OracleResultSet) stmt.getCursor(credsPos);

          creds = extractCredentialData((OracleResultSet)rs);
      }
      finally
      {
          JDBCUtil.close(stmt, rs);
      }

      return creds;
  }

  /**
   * Loads credentials for every execution under the parent step stepId. Unviewable credentials
   * raise errors here rather than being collected.
   */
  public static CredentialData getTaskExecCredentials(Connection conn, long stepId) throws CredentialException, SQLException
  {
    PreparedStatement ps = null;
    OracleResultSet rs = null;
    CredentialData creds = null;
    try
    {
      ps = conn.prepareStatement("     SELECT t.target_name,            t.target_type,            c.usage      ,            c.credential_ref        FROM   EM_JOB_CREDENTIALS c,                mgmt_job_target   jt,                mgmt_job           j,                mgmt_targets       t,                MGMT_JOB_HISTORY   h         WHERE  j.job_id          = h.job_id           AND  c.job_id          = j.job_id           AND  j.job_id          = jt.job_id           AND  jt.target_guid    = t.target_guid           AND  c.target_type     = t.target_type           AND  jt.execution_id   = h.execution_id           AND  h.parent_step_id  = ? ");

      ((OraclePreparedStatement)ps).setLong(1, stepId);
      rs = (OracleResultSet)ps.executeQuery();
      creds = extractCredentialData(rs);
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return creds;
  }//end of method getTaskExecCredentials

  /**
   * Loads credentials for one execution of one job. jobId and execId must be hex strings, because
   * the query converts them with HEXTORAW.
   */
  public static CredentialData getExecCredentials(Connection conn, String jobId, String execId) throws CredentialException, SQLException
  {
    PreparedStatement ps = null;
    OracleResultSet rs = null;
    CredentialData creds = null;
    try
    {
      ps = conn.prepareStatement("     SELECT t.target_name,            t.target_type,            c.usage,            c.credential_ref        FROM   EM_JOB_CREDENTIALS c, mgmt_job_target jt, mgmt_job j, mgmt_targets t         WHERE  j.job_id = HEXTORAW(?)           AND  c.job_id = j.job_id           AND  j.job_id = jt.job_id           AND  jt.target_guid = t.target_guid           AND  c.target_type = t.target_type           AND  jt.execution_id = HEXTORAW(?) ");

      ((OraclePreparedStatement)ps).setString(1, jobId);
      ((OraclePreparedStatement)ps).setString(2, execId);
      rs = (OracleResultSet)ps.executeQuery();
      creds = extractCredentialData(rs);
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return creds;
  }//end of method getExecCredentials

  /**
   * Id-based variant of getJobCredentials: the cursor sits at position 2 and jobId is bound at 3.
   */
  public static CredentialData getJobCredentials(Connection conn, String jobId)
    throws CredentialException, SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    CredentialData creds = null;

    s_log.finest("Getting credentials for Job -- " + jobId);
    try
    {
      stmt = JobEngine.createCallableStatement(conn, SQL_GET_ALL_CREDS_FOR_JOB_ID);

      int bindIndex = 1;
      int credsPos = ++bindIndex;
      stmt.registerOutParameter(bindIndex++, OracleTypes.CURSOR);
      stmt.setString(bindIndex++, jobId);
      stmt.execute();

      rs = (OracleResultSet)stmt.getCursor(credsPos);
      creds = extractCredentialData((OracleResultSet)rs);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return creds;
  }

  /**
   * Public entry point that always collects unviewable-credential errors into exceptionsCaught
   * instead of throwing them.
   */
  public static CredentialData resolveRawCredMapping(EMSecurityContext ctx, DualKeyMap<Target, String, String> rawCredMapping, List<EMCredentialException> exceptionsCaught)
    throws CredentialException, EMCredentialException
  {
      return resolveRawCredMapping(ctx, rawCredMapping, exceptionsCaught, true);
  }

  /**
   * Returns null for a null mapping and an empty CredentialData for a mapping with no targets.
   * Each GUID is looked up only once per call. For example, two usages that share GUID G on
   * different targets cause one store lookup, and both entries receive the same reference object.
   */
  private static CredentialData resolveRawCredMapping(EMSecurityContext ctx, DualKeyMap<Target, String, String> rawCredMapping, List<EMCredentialException> exceptionsCaught, boolean escapeExceptions)
    throws CredentialException, EMCredentialException
  {
    Map<String, EMCredentialReference> credGuidRefMap = new HashMap();
    if (rawCredMapping == null) {
      return null;
    }
    if (rawCredMapping.key1Size() == 0) {
      return new CredentialData();
    }
    CredentialData credData = new CredentialData();
    Set<Target> targets = rawCredMapping.getKey1Keys();
    String guid = null;
    EMCredentialReference ref = null;
    Map<String, String> usageMapping = null;
    Set<String> usages = null;

    for (Target target : targets) {
      usageMapping = rawCredMapping.getByKey1(target);
      usages = usageMapping.keySet();
      for (String usage : usages)
        try
        {
          guid = usageMapping.get(usage);
          ref = credGuidRefMap.get(guid);

          if (ref == null) {
            ref = getEMCredentialReferenceByGuid(ctx, guid);
            credGuidRefMap.put(guid, ref);
          }
          credData.addCredential(target, usage, ref);
        }
        catch (EMCredentialException e)
         {
          // With escaping on, only the three not-viewable error codes are collected, and that
          // target/usage pair is left out of the result. Any other error, or any error with
          // escaping off, stops the loop and propagates.
          if ((escapeExceptions) && (isCredentialNotViewable(e)))
          {
            exceptionsCaught.add(e);
          }
          else
            throw e;
        }
    }
    return credData;
  }

  private static boolean isCredentialNotViewable(EMCredentialException ex)
  {
    EMCredentialException.ErrorCode code = ex.getErrorCode();
    return (code == EMCredentialException.ErrorCode.ReferenceNotFound) || (code == EMCredentialException.ErrorCode.InsufficientPrivilege) || (code == EMCredentialException.ErrorCode.CredentialNotFound);
  }

  /**
   * Sends the job type, target type, serialized credentials and target array to the
   * preferred-credential check function. The errors it reports are returned grouped by set name,
   * or null when the function returns no rows.
   */
  public static Map<String, List<String>> checkPreferredCreds(Connection conn, String jobType, String targetType, Target[] tgtArray, CredentialData creds)
    throws SQLException, CredentialException
  {
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    Map result = null;
    try {
      stmt = JobEngine.createCallableStatement(conn, "BEGIN ? := EM_JOB_CREDS.get_pref_cred_chk_err(?, ?, ?, ?); END;");

      int bindIndex = 1;
      int resultPos = ++bindIndex;
      stmt.registerOutParameter(bindIndex++, -10);
      stmt.setString(bindIndex++, jobType);
      stmt.setString(bindIndex++, targetType);
      RepositorySerializer.setCredsNVPairArray(conn, stmt, bindIndex++, creds);
      RepositorySerializer.setTargets(stmt, bindIndex++, tgtArray);
      stmt.execute();
      rs = (OracleResultSet)stmt.getCursor(resultPos);
      result = parsePrefCredChkErrors(rs);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

  /**
   * Falls back to the raw set name when metadata lookup or localization fails, logging only at
   * finest level.
   */
  public static String getNLSedPrefCredName(String targetType, String credSetName)
  {
    String nlsedName = credSetName;
    try {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      String nlsid = ms.getSetnameNlsid(targetType, credSetName);
      nlsedName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, credSetName, nlsid);
    } catch (Exception e) {
      if (s_log.isFinestEnabled())
        s_log.finest("Exception caught while trying to get credential set name for " + credSetName + " of " + targetType);
    }
    return nlsedName;
  }

  /**
   * Every reported GUID must resolve to a credential-set reference, because the result is cast.
   * The map key is the localized set name, and the value lists "name:type" strings. For example,
   * two rows for hosts h1 and h2 in the same set give one key mapped to ["h1:host", "h2:host"].
   */
  private static Map<String, List<String>> parsePrefCredChkErrors(OracleResultSet rs) throws CredentialException, SQLException
  {
    EMCredentialReferenceForCredSet ref = null;
    if ((rs == null) || (!(rs.next()))) {
      return null;
    }

    Map result = new HashMap();
    do
    {
      String credGuid = rs.getString("CREDENTIAL_GUID");
      String targetName = rs.getString("TARGET_NAME");
      String targetType = rs.getString("TARGET_TYPE");
      ref = (EMCredentialReferenceForCredSet)getEMCredentialReferenceByGUID(EMSecurityContext.getSecurityContext(), credGuid);
      String credSetName = getNLSedPrefCredName(targetType, ref.getCredSetName());
      String target = targetName + ":" + targetType;
      List targets = (List)result.get(credSetName);
      if (targets == null) {
        targets = new ArrayList();
      }
      targets.add(target);
      result.put(credSetName, targets);
    }
    while (rs.next());

    return result;
  }
}

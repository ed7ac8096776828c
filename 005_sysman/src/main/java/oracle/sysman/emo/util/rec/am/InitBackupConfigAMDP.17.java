package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{

  private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");

  JobOutputWriter writer;

  private Map<String, String> certMap = new HashMap<>();
  private Map<String, String> raTLSModeMap = new HashMap<>();

  // Credential reference caches, keyed by "targetName:targetType"
  private Map<String, EMCredentialReference> hostCredRefMap = new HashMap<>();
  private Map<String, EMCredentialReference> dbCredRefMap = new HashMap<>();

  private class GetCredentialReferences
  {
    private String owner;
    private String targetName;
    private String targetType;
    private String dbCredGUID;
    private String hostCredsGUID;
    private String vpcUserCredGUID;
    private EMCredentialReference hostCredRef;
    private EMCredentialReference dbCredRef;
    private EMCredentialReference vpcUserCredRef;
    private boolean print = true;
    private boolean isAsync = false;

    public GetCredentialReferences(String owner, String targetName, String targetType, String dbCredGUID,
        String hostCredsGUID, String vpcUser)
    {
      this.owner = owner;
      this.targetName = targetName;
      this.targetType = targetType;
      this.dbCredGUID = dbCredGUID;
      this.hostCredsGUID = hostCredsGUID;
      this.vpcUserCredGUID = vpcUser;
    }

    // Calculate cred refs and print only if print is true
    public GetCredentialReferences(String owner, String targetName, String targetType, String dbCredGUID,
        String hostCredGUID, String vpcUser, boolean print)
    {
      this(owner, targetName, targetType, dbCredGUID, hostCredGUID, vpcUser);
      this.print = print;
    }

    public void setPrint(boolean val)
    {
      print = val;
    }

    /**
     * This resets all three references before resolving, so values from an earlier call never leak
     * into this one. Resolution order is DB, then host, then VPC user. A credential store failure
     * in any of them is logged and turned into a job error that throws ProcedureException, so the
     * method either returns this or throws.
     */
    private GetCredentialReferences compute() throws ProcedureException
    {
      hostCredRef = null;
      dbCredRef = null;
      vpcUserCredRef = null;

      try {
        computeDBCredRef(this.dbCredGUID);
        computeHostCredRef(this.hostCredsGUID);
        computeVpcUserCredRef(this.vpcUserCredGUID);
      } catch (EMCredentialException e) {
        m_logger.error(
            "Error setting credentials for the target " + targetName + ":" + targetType,
            e);
        writer.writeToErrLogAndThrowException(MessageFormat.format(
            m_resourceBundle.getString("INIT_BKP_CONFIG_ERROR_SET_HOST_CRED"),
            targetName, targetType));
      }
      return this;
    }

    public void computeVpcUserCredRef(String guid)
        throws EMCredentialException, ProcedureException
    {
      computeVpcUserCredRef(guid, false, null);
    }

    /**
     * A null guid is a no-op. When print is true, a missing reference is a hard error that throws.
     * When print is false it is silently ignored and vpcUserCredRef stays null. In async mode
     * messages go to jobOutputs instead of the job log, so jobOutputs must be non-null whenever
     * print and isAsync are both true.
     */
    public void computeVpcUserCredRef(String guid, Boolean isAsync, List<String> jobOutputs)
        throws EMCredentialException, ProcedureException
    {
      if (guid == null)
        return;
      vpcUserCredRef = RecUtils.getCredRef(guid);

      if (vpcUserCredRef != null) {
        if (print && !isAsync)
          writer.writeDebugMsgToJobLog(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRED"),
              new String[] { guid, this.owner }));
        else if (print && isAsync)
          jobOutputs.add(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRED"),
              new String[] { guid, this.owner }));
      } else {
        if (print)
          writer.writeToErrLogAndThrowException(MessageFormat.format(
              m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND"),
              new String[] { guid, this.owner }));
      }
    }

    public void computeHostCredRef(String guid) throws EMCredentialException, ProcedureException
    {
      if (print)
        writer.writeDebugMsgToJobLog(MessageFormat
            .format(m_resourceBundle
                .getString("INIT_BKP_CONFIG_FETCH_HOST_CRED"),
                new String[] { targetName, targetType }));

      // Read credentials reference from cache or generate a new one
      synchronized(hostCredRefMap) {
        // The cache key is "targetName:targetType". A cached reference always wins over the given
        // guid, so a different guid for the same target is ignored once an entry exists. With no
        // cache entry and a null guid, the reference stays null, because compute() cleared it
        // first.
        hostCredRef = hostCredRefMap.containsKey(targetName + ":" + targetType) ? hostCredRefMap.get(targetName + ":" + targetType) : ( guid == null ? hostCredRef : HAUtil.getCredsReference(guid, targetName, targetType, "DBHostCreds"));
      }
      if (hostCredRef != null) {
        m_logger.info("Adding CredsList " + guid);
        synchronized(hostCredRefMap) {
          hostCredRefMap.put(targetName + ":" + targetType, hostCredRef);
        }
        if (print)
          writer.writeDebugMsgToJobLog(MessageFormat
              .format(m_resourceBundle
                  .getString("INIT_BKP_CONFIG_HOST_CRED_FOUND"),
                  new String[] { targetName, targetType }));
      }
    }

    public void computeDBCredRef(String guid) throws EMCredentialException, ProcedureException
    {
      if (print)
        writer.writeDebugMsgToJobLog(MessageFormat
            .format(m_resourceBundle.getString("INIT_BKP_CONFIG_FETCH_DB_CRED"),
                new String[] { targetName, targetType }));

      // Read credentials reference from cache or generate a new one
      synchronized(dbCredRefMap) {
        // The same cache rule applies as for host credentials: a cached entry overrides the guid,
        // and a null guid with no entry leaves dbCredRef null. Lookup and store are done in two
        // separate synchronized blocks, so two threads can both miss and both resolve the
        // reference; the last put wins.
        dbCredRef = dbCredRefMap.containsKey(targetName + ":" + targetType) ? dbCredRefMap.get(targetName + ":" + targetType) : ( guid == null ? dbCredRef : HAUtil.getCredsReference(guid, targetName, targetType, "DBCredsSYSDBA"));
      }
      if (dbCredRef != null) {
        m_logger.info("Adding dbCredsList " + guid);
        synchronized(dbCredRefMap) {
          dbCredRefMap.put(targetName + ":" + targetType, dbCredRef);
        }
        if (print)
          writer.writeDebugMsgToJobLog(MessageFormat
              .format(m_resourceBundle
                  .getString("INIT_BKP_CONFIG_DB_CRED_FOUND"),
                  new String[] { targetName, targetType }));
      }
    }

    public EMCredentialReference getDbCredRef()
    {
      return dbCredRef;
    }

    public EMCredentialReference getHostCredRef()
    {
      return hostCredRef;
    }

    public EMCredentialReference getVpcUserCredRef()
    {
      return vpcUserCredRef;
    }
  }

  private class RAObject
  {
    String raDbUniqueName;
    String raConnDesc;
    String priority = "";
    String group = "";
    String xptMode = "";
    String rcvcatGuid = "";
    boolean runAdd;
    boolean runEnable;
    RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid)
    {
      this.raDbUniqueName = raDbUniqueName;
      this.raConnDesc = raConnDesc;
      this.rcvcatGuid = rcvcatGuid;
    }

    RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid, String group, String priority, String xptMode)
    {
      this.raDbUniqueName = raDbUniqueName;
      this.raConnDesc = raConnDesc;
      this.group = group;
      this.priority = priority;
      this.xptMode = xptMode;
      this.rcvcatGuid = rcvcatGuid;
    }

    /**
     * Equality and hashCode use only the unique name and connect descriptor. Priority, group,
     * transport mode, the catalog guid and the run flags do not count, so two entries differing
     * only in those collapse in sets and maps.
     */
    public boolean equals(Object object) {
      if(this == object) return true;
      if(!(object instanceof RAObject)) return false;
      RAObject other = (RAObject)object;

      if(this.raDbUniqueName == null ? other.raDbUniqueName != null : !this.raDbUniqueName.equals(other.raDbUniqueName)) return false;
      if(this.raConnDesc == null ? other.raConnDesc != null : !this.raConnDesc.equals(other.raConnDesc)) return false;

      return true;
    }
    public int hashCode() {
      final int PRIME = 37;
      int result = 1;

      result =  (PRIME*result) + ((this.raDbUniqueName == null ? 0 : this.raDbUniqueName.hashCode()));
      result =  (PRIME*result) + ((this.raConnDesc == null ? 0 : this.raConnDesc.hashCode()));
      return result;
    }
  }

   /**
  * Get the Recovery Appliance Mode
  * @param raTargetName
  * @param repConn
  * @param raTLSModeMap
  * @return String Recovery Appliance Mode, "TCP" if an argument is null
  * @throws Exception
  */
  private String getRAMode(String raTargetName, Connection repConn, Map<String, String> raTLSModeMap)
      throws Exception
  {
    /* Calculate RA mode only if they are not already calculated */
    String raMode = "TCP";

    if(repConn==null || raTargetName==null){
      m_logger.debug("InitBackupConfigAMDP:getRAMode() null argument");
      return raMode;
    }

    // Results are cached per RA target name in the caller's map. A null repository connection or
    // target name returns "TCP" without touching the cache.
    if (raTLSModeMap.containsKey(raTargetName)) {
      return raTLSModeMap.get(raTargetName);
    }

    raMode = AmObject.getRAMode(raTargetName, repConn);
    raTLSModeMap.put(raTargetName, raMode);
    return raMode;
  }

  /**
  * Gets the trusted certificate for the given RA
  * @param raBaseCredGuid
  * @param cert
  * @return String trusted certificate
  * @throws Exception
  */
  private String getTrustedCert(String raBaseCredGuid, String cert)
      throws Exception
  {
    // A non-empty cert passed in replaces the cached one for that guid. Otherwise the cert is
    // looked up once per guid and reused. A null or empty guid always yields null, whatever cert
    // is passed.
    if (raBaseCredGuid == null || raBaseCredGuid.isEmpty()) {
      cert = null;
    } else {
      // Update certMap with the given certificate, if it is present, otherwise
      // look it up by the credential guid
      if (cert != null && !cert.isEmpty()) {
        certMap.put(raBaseCredGuid, cert);
      } else if (!certMap.containsKey(raBaseCredGuid)) {
        certMap.put(raBaseCredGuid,
            AmObject.getTrustedCert(raBaseCredGuid));
      }
      cert = certMap.get(raBaseCredGuid);
    }
    return cert;
  }

  private ArrayList<ArrayList<String>> getAllEMDatabasesWithDbUnq(Connection repConn, String dbUnq)
      throws SQLException
  {
    // Returns guid, name and type of all EM databases with the given unique name
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList<ArrayList<String>> result = new ArrayList<>();

    try {
      // This matches by the DBName property, compared case-insensitively, restricted to targets
      // whose MetricScope is DB. Each row is [guid, name, type].
      ps = repConn.prepareStatement("with db_targets as (" +
        "      select target_guid from mgmt$target_properties " +
        "where property_name='MetricScope' " +
        "and property_value='DB' )" +
        " select mtp.target_guid, target_name, target_type " +
        "FROM mgmt$target_properties mtp, db_targets dt " +
        "where dt.target_guid=mtp.target_guid " +
        "and property_name='DBName' and lower(property_value) = lower(?)");
      ps.setString(1, dbUnq);
      rs = ps.executeQuery();

      while (rs.next()) {
        result.add(new ArrayList(Arrays.asList(new String[]{rs.getString(1), rs.getString(2),rs.getString(3)})));
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return result;
  }

  private void checkRaDbUnqUniquenessInEM(Connection repConn, String raDbUnq, String raTargetName)
      throws SQLException, ProcedureException
  {
    // Checks that each db name/unq name is present only for one EM target
    ArrayList<ArrayList<String>> targetsWithDbUnq = getAllEMDatabasesWithDbUnq(repConn, raDbUnq);

    // If there are duplicates, we throw an error
    if (targetsWithDbUnq != null && targetsWithDbUnq.size() > 1) {
      // This builds a "name:type" list of every matching target for the error message, for example
      // "db1:oracle_database, db1_2:rac_database".
      String targetsWithDbUnqString = targetsWithDbUnq.get(0).get(1) + ":" + targetsWithDbUnq.get(0).get(2);

      for (int i=1; i<targetsWithDbUnq.size();i++) {
        targetsWithDbUnqString = targetsWithDbUnqString + ", " + targetsWithDbUnq.get(i).get(1) + ":" + targetsWithDbUnq.get(i).get(2);
      }
      writer.writeToErrLogAndThrowException("DUP_RA_DBUNQ_ERROR",
          new String[] {raTargetName, raDbUnq, targetsWithDbUnqString});
    }
  }

  private List<HaDBTargetItem> prepareHaDBTargetItemList(
      List<String> targetNames, List<String> targetTypes,
      List<String> dbHostCredNames, List<String> hostCredGuids,
      List<String> dbCredGuids, List<String> rcVpcUsers,
      List<String> rcLocalVpcUsers, List<String> walletLocations, List<String> doSendRedos,
      List<String> mkstorePwds, List<String> rtuPwds, List<String> tdeWalletPwds,
      List<String> raTargetNames, List<String> preferredRAConnDescs,
      List<String> altRaOverallHA_PrefConnDescs, List<String> updateSnapshotControlFiles,
      List<String> useRecommendedWalletLocations, List<String> updateSQLNETOras,
      List<String> forceRestartDBs, List<String> bouncePermissions,
      List<String> redoRoutes, List<String> redoSourceTargetNames,
      List<String> redoSourceTargetTypes, List<String> redoSourceXptModes,
      List<String> alternateRAs, List<String> alternateRAPrefConnDescs, List<String> alternateRAXptModes,
      List<String> alternateRAPriorities, List<String> alternateRAGroups,
      List<String> alternateRAProtocols, List<String> parallelisms,
      List<String> maxFailures, List<String> skipControlFileAutobackups,
      List<String> forceCrsSetEnvs, List<String> backupModuleDirs,
      List<String> protocols, List<String> forceInstallBackupModules, List<String> setWalletRoots)
  {
    /* Prepare List Of HaDBTargetItem */
    List<HaDBTargetItem> haDBTargetItemList = new ArrayList<>();
    // targetNames drives the count, and most lists must be at least as long or get() throws. Only
    // parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs and
    // protocols may be shorter. Those default to "" (or "false" for forceCrsSetEnvs).
    for (int i = 0; i < targetNames.size(); i++) {
      HaDBTargetItem haDBTargetItem = new HaDBTargetItem(
          targetNames.get(i), targetTypes.get(i),
          dbHostCredNames.get(i), hostCredGuids.get(i),
          dbCredGuids.get(i), rcVpcUsers.get(i),
          rcLocalVpcUsers.get(i), walletLocations.get(i), doSendRedos.get(i),
          mkstorePwds.get(i), rtuPwds.get(i),
          tdeWalletPwds.get(i), raTargetNames.get(i),
          preferredRAConnDescs.get(i), altRaOverallHA_PrefConnDescs.get(i),
          updateSnapshotControlFiles.get(i),
          useRecommendedWalletLocations.get(i), updateSQLNETOras.get(i),
          forceRestartDBs.get(i), bouncePermissions.get(i),
          redoRoutes.get(i), redoSourceTargetNames.get(i),
          redoSourceTargetTypes.get(i), redoSourceXptModes.get(i),
          alternateRAs.get(i), alternateRAPrefConnDescs.get(i), alternateRAXptModes.get(i),
          alternateRAPriorities.get(i), alternateRAGroups.get(i),
          alternateRAProtocols.get(i),
          parallelisms.size() <= i ? "" : parallelisms.get(i),
          maxFailures.size() <= i ? "" : maxFailures.get(i),
          skipControlFileAutobackups.size() <= i ? ""
              : skipControlFileAutobackups.get(i),
              forceCrsSetEnvs.size() <= i ? "false" : forceCrsSetEnvs.get(i),
                  backupModuleDirs.size() <= i ? "" : backupModuleDirs.get(i),
                      protocols.size() <= i ? "" : protocols.get(i),
                          forceInstallBackupModules.get(i), setWalletRoots.get(i));
      haDBTargetItemList.add(haDBTargetItem);
    }

    return haDBTargetItemList;
  }

  /*
   * Validates that the database is added as a protected database to the given
   * Recovery Appliance, first from the repository and then over a live RA connection.
   *
   * Returns dbName, dbType, dbCredsGuid, hostCredsGuid, or an empty list when the
   * protected unique name does not match the database's unique name.
   */
  private List<String> getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi(HaDBTargetItem haDBTargetItem, Target radbTarget,
      EMCredentialReference vpcUserCred, Connection repConn, boolean standbyRegistrationSupportedWithRACheck,
      Map<String, Connection> raDBConnectionsMapping)
          throws SQLException, ProcedureException, EMCredentialException, Exception
  {
    List<String> targetDetailsToRegister = new ArrayList<>();
    String raName = radbTarget.getName();
    String raTargetType = radbTarget.getType();
    String targetName = haDBTargetItem.getTargetName();
    String targetType = haDBTargetItem.getTargetType();
    String dbUniqueName = haDBTargetItem.getDbUniqName();
    // vpcUserCred must be non-null here. Its username scopes the repository lookup of protected
    // databases.
    String vpcUser = vpcUserCred.getCredential().getTargetUsername();

    m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The following DB Unique Name will be checked for in dblra_vpc_databases metric:" + dbUniqueName);
    writer.writeDebugMsgToJobLog(MessageFormat
        .format(
            m_resourceBundle.getString("DATABASES_TO_BE_CHECKED_FOR_PROTECTION"),
            raName, dbUniqueName));

    List<String> dbUniqueNames = Arrays.asList(new String[] {dbUniqueName});
    List<String> protDbUniqueNames = RecUtils.listOfProtectedDbsAddedInRA(repConn,
        dbUniqueNames, raName, vpcUser);

    /*
     * If the repository lookup above returns nothing, query the Recovery Appliance directly
     */
    if (protDbUniqueNames.isEmpty()) {
      // RA connections are opened once per RA name and kept in the caller's map for reuse. A null
      // connection is cached too, and later calls then skip the direct check.
      Connection raDBTargetConn;
      if (raDBConnectionsMapping.containsKey(raName)){
        raDBTargetConn = raDBConnectionsMapping.get(raName);
      } else {
        raDBTargetConn = DBConnectionUtil.getConnection(raName, raTargetType, vpcUserCred.getCredential(), repConn);
        raDBConnectionsMapping.put(raName, raDBTargetConn);
      }
      if (raDBTargetConn != null) {
        m_logger.debug("InitBackupConfigAMDP:checkProtectedDbsAddedInRAByRAConnection() determine which of the following databases out of "
            + dbUniqueNames.toString()
            + " are added as protected databases to the Recovery Appliance - "
            + raName + ":" + raTargetType);
        /*
         * Check if the databases to be registered as targets will be protected
         */
        protDbUniqueNames = RecUtils.getProtectedDbsAddedInRAByRAConnection(
            dbUniqueNames, raDBTargetConn);
        m_logger.debug("InitBackupConfigAMDP.checkProtectedDbsAddedInRAByRAConnection(): "
            + "The following databases are added as Protected Databases: "
            + protDbUniqueNames.toString() + "to the Recovery Appliance: " + raName);
      }
    }

    // No protected match from either source fails the job. The message is written to the output
    // before the exception is thrown.
    if(LangUtil.isEmpty(protDbUniqueNames)) {
      m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The database has not been added as a protected database to the Recovery Appliance: " + raName);
      m_logger.error("Database Unique Name: " + dbUniqueNames);
      writeOutput( MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), targetName, targetType, raName));
      throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), targetName, targetType, raName));

    }

    // Only one unique name is ever queried, so only the first result is compared. A case-only
    // difference still counts as a match; any other mismatch returns the empty list.
    if (protDbUniqueNames.get(0).equalsIgnoreCase(haDBTargetItem.getDbUniqName())) {
      m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi: The database target "
          +haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType()
          + " is added as a protected database to the Recovery Appliance target " + raName
          + " and will thus be used for registering to the Recovery Appliane.");
      // The order of the returned details is fixed: name, type, DB credential guid, host
      // credential guid.
      targetDetailsToRegister.add(haDBTargetItem.getTargetName());
      targetDetailsToRegister.add(haDBTargetItem.getTargetType());
      targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
      targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
    }
    return targetDetailsToRegister;
  }
}

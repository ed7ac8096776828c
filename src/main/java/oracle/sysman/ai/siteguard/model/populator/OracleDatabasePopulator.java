/*
 * Fills a job procedure configuration with Oracle database targets for one site, choosing which
 * databases and which use case (start, stop, switchover, failover, snapshot conversion or revert)
 * from the procedure type and the site's role. addProcedureConfiguration copies the site's
 * database lists, site type, site name and procedure type into fields, then routes to the non-Data
 * Guard and Data Guard helpers, which read those fields through addTargets and
 * addRACInstanceTargets. Each database becomes a host-typed target carrying scalar properties plus
 * a host credential and a SYSDBA credential. For RAC databases, one instance per database joins
 * the database list, and every instance is also nested under a per-cluster target in the all-RAC
 * list.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.procedure.UseCase;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.RACDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class OracleDatabasePopulator extends BasePopulator
{
  private static Logger    LOGGER              = Logger.getLogger(OracleDatabasePopulator.class);
  private String           siteName            = null;
  /**
   * Both lists are reloaded from the site on every addProcedureConfiguration call; the Data Guard
   * list feeds addDataguardDatabaseTargets and the non-Data Guard list feeds
   * addNonDataguardDatabaseTargets.
   */
  private List<OracleDatabase> dataguardODBList    = null;
  private List<OracleDatabase> nonDataguardODBList = null;
  private List<OracleDatabase> dataguardRACODBList;
  private List<OracleDatabase> nonDataguardRACODBList ;
  /**
   * siteType and procedureType are passed to getDefaultErrorMode and getDefaultRunMode for every
   * target, so they must be set before any target is built.
   */
  private SiteType siteType;
  private ProcedureType procedureType;

  public OracleDatabasePopulator(Connection repoConnection) throws ConfigurationException
  {
    super(repoConnection);
  }

  @Override
  public ProcedureConfiguration addProcedureConfiguration(Site site,
      ProcedureType procType, ProcedureConfiguration procedureConfig)
      throws ConfigurationException
  {
    // Stays null for START_SITE and STOP_SITE, so the helpers keep whatever prefix the base class
    // already holds.
    String prefix = null;

    // With no site or no configuration there is nothing to add, and the input is returned
    // unchanged.
    if (site== null || procedureConfig == null)
      return procedureConfig;

    // These fields must be assigned before any helper runs, because the helpers read the fields
    // rather than the site.
    dataguardODBList = site.getDataguardDatabaseList();
    nonDataguardODBList = site.getNonDataguardDatabaseList();
    dataguardRACODBList = site.getDataguardRACDatabaseList();
    nonDataguardRACODBList = site.getNonDataguardRACDatabaseList();

    ConfigData data = procedureConfig.getConfigData();
    siteType = site.getSiteType();
    siteName = site.getSiteName();
    procedureType = procType;

    // procType must be non-null, since it is dereferenced here before any other check.
    if (procType.equals(ProcedureType.START_SITE))
    {
      addNonDataguardDatabaseTargets(prefix ,data, site, UseCase.START);
    }
    else if(procType.equals(ProcedureType.STOP_SITE))
    {
      addNonDataguardDatabaseTargets(prefix ,data, site, UseCase.STOP);
    }
    else
    {
      // Only an empty-string prefix survives this test: a null prefix or any non-empty prefix such
      // as "X" is replaced by the prefix derived from the site type, while "" is kept as is.
      if (null == super.getPrefix() || !super.getPrefix().equalsIgnoreCase(""))
      {
        super.setPrefix(ProcedureHelper.getTargetListPrefix(siteType));
      }
      // A primary site only stops its non-Data Guard databases; no Data Guard use case is added
      // here.
      if (SiteType.PRIMARY.equals(siteType))
      {
        addNonDataguardDatabaseTargets(super.getPrefix(), data, site, UseCase.STOP);
      }
      else if (SiteType.STANDBY.equals(siteType))
      {
        // A standby site first starts its non-Data Guard databases, then adds its Data Guard
        // databases with a use case matching the procedure; other procedure types get only the
        // start targets.
        addNonDataguardDatabaseTargets(super.getPrefix(), data, site, UseCase.START);
        if(procType.equals(ProcedureType.SWITCHOVER_SITE))
        {
          // The literal prefix is stored on the base class through setPrefix and remains in effect
          // after this call returns.
          addDataguardDatabaseTargets("RoleReverse_", data,site, UseCase.SWITCHOVER);
        }
        else if(procType.equals(ProcedureType.FAILOVER_SITE))
        {
          addDataguardDatabaseTargets("RoleReverse_", data,site, UseCase.FAILOVER);
        }
        else if(procType.equals(ProcedureType.OPEN_FOR_VALIDATION))
        {
          addDataguardDatabaseTargets("CreateSnapshot_",data, site, UseCase.CONVERT_PHYSICAL_TO_SNAPSHOT_STANDBY);
        }
      }
      else if (SiteType.VALIDATE_STANDBY.equals(siteType))
      {
        // A validation standby stops its non-Data Guard databases, and only REVERT_TO_STANDBY also
        // adds the Data Guard revert targets.
        addNonDataguardDatabaseTargets(super.getPrefix(), data, site, UseCase.STOP);
        if(procType.equals(ProcedureType.REVERT_TO_STANDBY))
        {
          addDataguardDatabaseTargets("RestoreStandby_", data,site, UseCase.REVERT_SNAPSHOT_TO_PHYSICAL_STANDBY);
        }
      }
    }
    // The same object is returned; its targets were added by changing its ConfigData in place.
    return procedureConfig;
  }

  /**
   * A non-null prefix is stored on the base class before any target list is fetched; null keeps
   * the current prefix.
   */
  private void addDataguardDatabaseTargets(String prefix, ConfigData data,
      Site site, UseCase usecase) throws ConfigurationException
  {
    if(prefix != null){
       super.setPrefix(prefix);
    }

      addTargets(TargetListType.DATABASE, PropertyType.DATABASE_CRED,
          dataguardODBList, site.getSiteId(), data ,usecase );

      // Holds the first instance of each Data Guard RAC database, so a RAC database is added to
      // the database list once, like a single-instance database.
      ArrayList<OracleDatabase> racRoleReversalList = getRACRoleReversalList(site);

      if(null != racRoleReversalList && racRoleReversalList.size() > 0){
        addTargets(TargetListType.DATABASE, PropertyType.DATABASE_CRED,
            racRoleReversalList, site.getSiteId(), data, usecase);
        // When at least one Data Guard RAC database exists, every RAC database of the site, with
        // or without Data Guard, is also written to the all-RAC list.
        addAllRACDatabaseTargets(site.getRacDatabaseList() ,data, usecase);
     }
  }

  private void addNonDataguardDatabaseTargets(String prefix,
      ConfigData data, Site site, UseCase usecase) throws ConfigurationException
  {
    if(prefix != null){
      super.setPrefix(prefix);
    }

    addTargets(TargetListType.DATABASE,
        PropertyType.DATABASE_CRED, nonDataguardODBList,
        site.getSiteId(), data, usecase);

    // Holds the first instance of each RAC database without Data Guard; when any exist, the full
    // RAC list is also added below, as in the Data Guard path.
    ArrayList<OracleDatabase> racNonDGDatabaseList = getRACNonDGDatabaseList(site);

    if (CollectionUtil.isNotEmpty(racNonDGDatabaseList))
    {
      addTargets(TargetListType.DATABASE,
          PropertyType.DATABASE_CRED, racNonDGDatabaseList,
          site.getSiteId(), data, usecase);
      addAllRACDatabaseTargets(site.getRacDatabaseList(),data, usecase);
    }
 }


  /**
   * For each non-null RAC database, creates a target in the all-RAC list, records the cluster name
   * on it, and nests a database list of all its instances under it; a null or empty list adds
   * nothing.
   */
  private void addAllRACDatabaseTargets(ArrayList<RACDatabase> racDatabaseList, ConfigData data,
      UseCase usecase) throws ConfigurationException
  {
    Target racDatabaseTarget = null;
    if (CollectionUtil.isNotEmpty(racDatabaseList))
    {
      TargetList allRACDatabaseTargetList = super.getTargetList(data, TargetListType.ALL_RAC_DATABASE_LIST);
      for(RACDatabase racDatabase : racDatabaseList)
      {
        if (null != racDatabase)
        {
          racDatabaseTarget = allRACDatabaseTargetList.createTarget();
          super.setScalarProperty(racDatabaseTarget,
              PropertyType.CLUSTER_DATABASE_TARGET_NAME, racDatabase
              .getName());

          ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
          // Passing racDatabaseTarget ties this instance list to the cluster target, rather than
          // to the top-level database list filled by addTargets.
          TargetList racInstanceTargetList = super.getTargetList(data, TargetListType.DATABASE, racDatabaseTarget);
          addRACInstanceTargets(racInstanceTargetList , racInstanceList, usecase);

          // The cluster target joins the list only after its instances are filled.
          allRACDatabaseTargetList.add(racDatabaseTarget);
        }
      }
    }
  }

  /**
   * Builds instance targets like addTargets, but into a supplied list and without a SITE_ID
   * property; a null list or null instance list adds nothing.
   */
  private void addRACInstanceTargets(TargetList racInstanceTargetList,
      List<OracleDatabase> targets, UseCase usecase) throws ConfigurationException
  {
    PropertyType credUsage =PropertyType.DATABASE_CRED;
    Host host = null;
    String hostName = null;
    String dbTargetGuid = null;
    Target dbTarget = null;
    EMCredentialReference ref = null;
    String oracleSid = null;
    String oracleHome = null;
    String credGuid = null;
    String targetDBUniqueName = null;
    String version = null;
    String targetName = null;
    String dbName = null;
    boolean isRACDatabase = false;
    String clusterDatabaseTargetName  = null;
    SiteMemberDAO siteMemberDAO = null;

    if (racInstanceTargetList != null)
    {
      siteMemberDAO = new SiteMemberDAO();
      if (targets != null)
      {
        for (OracleDatabase dbInstance : targets)
        {
          dbTarget = racInstanceTargetList.createTarget();
          oracleHome = dbInstance.getOracleHome();
          oracleSid = dbInstance.getSid();
          version = dbInstance.getVersion();
          dbTargetGuid = dbInstance.getTargetGuid();
          targetName = dbInstance.getName();
          dbName = dbInstance.getDbName();
          isRACDatabase = dbInstance.isRACDatabase();
          clusterDatabaseTargetName = dbInstance.getClusterDatabaseTargetName();
          // The database name is used as the target database unique name.
          targetDBUniqueName = dbName;
          super.setScalarProperty(dbTarget, PropertyType.USE_CASE,
              getNonBlankValue(usecase.value()));
          super.setScalarProperty(dbTarget, PropertyType.ORACLE_HOME,
              getNonBlankValue(oracleHome));
          super.setScalarProperty(dbTarget, PropertyType.ORACLE_SID,
              getNonBlankValue(oracleSid));
          super.setScalarProperty(dbTarget, PropertyType.DB_VERSION,
              getNonBlankValue(version));
          super.setScalarProperty(dbTarget, PropertyType.TARGET_NAME,
              getNonBlankValue(targetName));
          // The error mode and the enabled flag come from the procedure type and site type fields
          // set in addProcedureConfiguration.
          super.setScalarProperty(dbTarget, PropertyType.ERROR_MODE,
              getDefaultErrorMode(procedureType, siteType).value());
          super.setScalarProperty(dbTarget, PropertyType.ENABLED,
              getDefaultRunMode(procedureType, siteType));
          super.setScalarProperty(dbTarget, PropertyType.IS_RAC_DATABASE,
              Boolean.toString(isRACDatabase));
          super.setScalarProperty(dbTarget,
              PropertyType.CLUSTER_DATABASE_TARGET_NAME,
              getNonBlankValue(clusterDatabaseTargetName));
          super.setScalarProperty(dbTarget, PropertyType.TARGET_DB,
              getNonBlankValue(targetDBUniqueName));
          // A lookup failure is rethrown as ConfigurationException, which stops the run; targets
          // already added stay in the configuration.
          try
          {
            super.setScalarProperty(
                dbTarget,
                PropertyType.TARGET_OPTIONAL_PARAMS,
                ProcedureHelper.getTargetOptionalParams(siteName, targetName,
                    usecase.value()));
          }
          catch (DataAccessException e)
          {
            throw new ConfigurationException(
                "Failed to read TARGET_OPTIONAL_PARAMS  : " + e.getMessage(), e);
          }
          super.setScalarProperty(dbTarget, PropertyType.EXECUTION_GROUP,
              PropertyType.EXECUTION_GROUP_DEFAULT.value());
          super.setScalarProperty(dbTarget, PropertyType.TIMEOUT,
              PropertyType.TIMEOUT_DATABASE.value());
          // The host name is read before the credential lookup, and the host returned with its
          // credential is written back into the instance; the instance must have a host, since its
          // name is read here.
          host = dbInstance.getTargetHost();
          hostName = host.getName();
          host = super.getHostWithCredential(siteName,host,CredentialType.HOSTNORMAL);
          credGuid =host.getCredential().getCredentialGuid();
          dbInstance.setTargetHost(host);
          ref = CredentialUtil.getCredentialReference(credGuid);
          // The target is named after the host and typed "host", while the database details travel
          // in its properties.
          dbTarget.setName(hostName);
          dbTarget.setType("host");
          super.setHostCredential(dbTarget,credUsage,ref);
          // addDBCredential throws when no SYSDBA credential exists, so a target is added to the
          // list only after both credentials are set.
          addDBCredential(dbTarget, dbInstance);
          racInstanceTargetList.add(dbTarget);
        }
      }
    }
  }

  /**
   * Fetches the target list for the given type from the configuration and adds one host target per
   * database; a null list or null database list adds nothing.
   */
  protected void addTargets(TargetListType targetListType,
      PropertyType credUsage, List<OracleDatabase> targets, long siteId,ConfigData data, UseCase usecase)
      throws ConfigurationException
  {
    Host host = null;
    String hostName = null;
    String dbTargetGuid = null;
    Target dbTarget = null;
    EMCredentialReference ref = null;
    String oracleSid = null;
    String oracleHome = null;
    String credGuid = null;
    String targetDBUniqueName = null;
    String version = null;
    String targetName = null;
    String dbName = null;
    boolean isRACDatabase = false;
    String clusterDatabaseTargetName  = null;
    TargetList dbTargetList = super.getTargetList(data, targetListType);
    SiteMemberDAO siteMemberDAO = null;


    if (dbTargetList!= null)
    {
      siteMemberDAO = new SiteMemberDAO();
      if (targets != null)
      {
         for (OracleDatabase dbInstance : targets)
        {
          dbTarget = dbTargetList.createTarget();
          oracleHome = dbInstance.getOracleHome();
          oracleSid = dbInstance.getSid();
          version = dbInstance.getVersion();
          dbTargetGuid = dbInstance.getTargetGuid();
          targetName = dbInstance.getName();
          dbName = dbInstance.getDbName();
          isRACDatabase = dbInstance.isRACDatabase();
          clusterDatabaseTargetName = dbInstance.getClusterDatabaseTargetName();
            targetDBUniqueName = dbName;
          // The site ID is stored as a decimal string, for example 42 becomes "42".
          super.setScalarProperty(dbTarget, PropertyType.SITE_ID, Long.toString(siteId));
          super.setScalarProperty(dbTarget, PropertyType.USE_CASE, getNonBlankValue(usecase.value()));
          super.setScalarProperty(dbTarget, PropertyType.TARGET_NAME, getNonBlankValue(targetName));
          super.setScalarProperty(dbTarget, PropertyType.ORACLE_HOME, getNonBlankValue(oracleHome));
          super.setScalarProperty(dbTarget, PropertyType.ORACLE_SID, getNonBlankValue(oracleSid));
          super.setScalarProperty(dbTarget, PropertyType.DB_VERSION, getNonBlankValue(version));
          super.setScalarProperty(dbTarget, PropertyType.ERROR_MODE, getDefaultErrorMode(procedureType, siteType).value());
          super.setScalarProperty(dbTarget, PropertyType.ENABLED, getDefaultRunMode(procedureType, siteType));
          super.setScalarProperty(dbTarget, PropertyType.IS_RAC_DATABASE, Boolean.toString(isRACDatabase));
          super.setScalarProperty(dbTarget, PropertyType.CLUSTER_DATABASE_TARGET_NAME, getNonBlankValue(clusterDatabaseTargetName));
          super.setScalarProperty(dbTarget, PropertyType.TARGET_DB, getNonBlankValue(targetDBUniqueName));

          // The optional parameters are looked up by site name, target name and use case value; a
          // data access failure becomes a ConfigurationException.
          try
          {
            super.setScalarProperty(
              dbTarget,
              PropertyType.TARGET_OPTIONAL_PARAMS,
              ProcedureHelper.getTargetOptionalParams(siteName,
                targetName, usecase.value()));
          }
          catch(DataAccessException e)
          {
            throw new ConfigurationException(
                "Failed to read TARGET_OPTIONAL_PARAMS  : "
                    + e.getMessage(), e);
          }
          super.setScalarProperty(dbTarget, PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT.value());
          super.setScalarProperty(dbTarget, PropertyType.TIMEOUT, PropertyType.TIMEOUT_DATABASE.value());
          // As in addRACInstanceTargets, the instance's host is replaced by the one carrying a
          // normal host credential, whose GUID becomes the credential reference.
          host = dbInstance.getTargetHost();
          hostName = host.getName();
          host = super.getHostWithCredential(siteName,host,CredentialType.HOSTNORMAL);
          credGuid =host.getCredential().getCredentialGuid();
          dbInstance.setTargetHost(host);
          ref = CredentialUtil.getCredentialReference(credGuid);
          dbTarget.setName(hostName);
          dbTarget.setType("host");
          super.setHostCredential(dbTarget,credUsage,ref);
          addDBCredential(dbTarget, dbInstance);
          dbTargetList.add(dbTarget);
        }
      }
    }
  }


  /**
   * Picks index 0 of each Data Guard RAC database's instances, one entry per database: two such
   * databases with three and two instances yield two entries. Each selected database needs a
   * non-empty instance list, and a site without RAC databases yields an empty list.
   */
  private ArrayList<OracleDatabase> getRACRoleReversalList(Site site)
  {
    ArrayList<OracleDatabase> racRoleReversalList = new ArrayList<OracleDatabase>();

    ArrayList<RACDatabase> racDatabaseList = site.getRacDatabaseList();
    if(null != racDatabaseList){
      for(RACDatabase racDatabase : racDatabaseList){
        if(racDatabase.isDataGuardConfigured()){
          ArrayList<OracleDatabase> racInstanceList  = racDatabase.getRacInstanceList();
          racRoleReversalList.add(racInstanceList.get(0));
        }
      }
    }
    return racRoleReversalList;
  }

  /**
   * Mirror of getRACRoleReversalList for RAC databases without Data Guard, again taking only the
   * first instance of each.
   */
  private ArrayList<OracleDatabase> getRACNonDGDatabaseList(Site site)
  {
    ArrayList<OracleDatabase> racNonDGDatabaseList = new ArrayList<OracleDatabase>();

    ArrayList<RACDatabase> racDatabaseList = site.getRacDatabaseList();
    if(null != racDatabaseList){
      for(RACDatabase racDatabase : racDatabaseList){
        if(!racDatabase.isDataGuardConfigured()){
          ArrayList<OracleDatabase> racInstanceList  = racDatabase.getRacInstanceList();
          racNonDGDatabaseList.add(racInstanceList.get(0));
        }
      }
    }
    return racNonDGDatabaseList;
  }

  /**
   * Looks up the SYSDBA credential of the database target for this site, then reloads it by GUID
   * to set the user, password and credential GUID properties; a data access error or a missing
   * credential ends in ConfigurationException.
   */
  private void addDBCredential(Target dbTarget , OracleDatabase dbInstance) throws ConfigurationException
  {
    String dbUser = null;
    String dbPwd = null;
    String targetGuid = null;

    SiteMemberDAO siteMemberDAO = new SiteMemberDAO();
    Credential dbCredential = null;
    String dbHostName = null;
    String dbSid = null;

    try
    {
      targetGuid = dbInstance.getTargetGuid();
      dbHostName = dbInstance.getTargetHostName();
      dbSid = dbInstance.getSid();

      dbCredential = siteMemberDAO.getTargetCredential(siteName, dbInstance.getName(),
        "oracle_database", targetGuid,  CredentialType.DATABASE_SYSDBA);
      // The credential is stored on the instance before the null check, so a missing credential is
      // stored as null before the exception below.
      dbInstance.setDbCred(dbCredential);
    }
    catch(DataAccessException e)
    {
      throw new ConfigurationException(e);
    }

    if (dbCredential != null)
    {
      // The second lookup by GUID is what supplies the user name and password strings written
      // below.
      dbCredential = CredentialUtil.getCredential(dbCredential.getCredentialGuid());
      dbUser = dbCredential.getUserNameStr();
      dbPwd = dbCredential.getPasswordStr();
      super.setScalarProperty(dbTarget, PropertyType.SYS_DBA_USER, dbUser);
      super.setScalarProperty(dbTarget, PropertyType.SYS_DBA_PASSWORD, dbPwd);
      super.setScalarProperty(dbTarget,PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID,
        dbCredential.getCredentialGuid());
    }
    else
    {
      // The message names the SID and host so the database lacking a SYSDBA credential can be
      // identified.
      throw new ConfigurationException(
          "Error: No credential found for Database Instance: " +
        dbSid + " running on host: " + dbHostName);
    }
  }

  // Replaces null and empty values with marker strings.
  private String getNonBlankValue(String value)
  {
    // Null is tested first, so StringUtil.isEmpty never receives null; null gives "IS_NULL", an
    // empty value gives "IS_EMPTY", and any other value is returned as is.
    if (value == null)
    {
      return "IS_NULL";
    }
    else if (StringUtil.isEmpty(value))
    {
      return "IS_EMPTY";
    }
    return value;
  }
}

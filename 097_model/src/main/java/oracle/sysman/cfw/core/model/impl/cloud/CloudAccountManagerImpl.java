package oracle.sysman.cfw.core.model.impl.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.CloudResourceProviderActionManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  CloudAccountManagerImpl
 *  This manages the CRUD of Cloud Account 
 */
public class CloudAccountManagerImpl implements CloudAccountManager
{

  /**
   * Keys of the map built by getOmsAgentInfo, each named after the column whose value it holds;
   * addProxyTarget reads the agent's time zone, URL and host name back through them.
   */
  public static final String TIMEZONE_REGION = "timezone_region";
  public static final String EMD_URL = "emd_url";
  public static final String HOST_NAME = "host_name";
  public static final String NO_PROXY = "NO_PROXY";
  public static final String MOS_PROXY = "MOS_PROXY";
  public static final String CUST_PROXY = "CUST_PROXY";

  private static final Logger LOGGER = Logger.getLogger(CloudAccountManagerImpl.class);

  /**
   * saveCloudAccount
   * @param cloudAccount
   * @throws CfwException
   */
  public void saveCloudAccount(CloudAccount cloudAccount) throws CfwException
  {

    // A null account is rejected before any context or connection is looked at, so nothing is
    // written.
    if (cloudAccount == null)
    {
      throw new CfwException("Cloud Account Details cant be null");
    }

    // ACCOUNT_ID comes from CFW_CLOUD_ACCOUNT_SEQ; the five placeholders are name, domain,
    // last-modified-by, created-by and credential GUID in that order, and the dates and
    // ACCOUNT_GUID that later reads return are not supplied by this statement.
    String addAccountSQL = "insert into CFW_CLOUD_ACCOUNT " +
                         "(ACCOUNT_ID, NAME, DOMAIN,LAST_MODIFIED_BY, " +
                         "CREATED_BY, CREDENTIAL_GUID) " +
                         " VALUES (CFW_CLOUD_ACCOUNT_SEQ.nextval," +
                         "?,  ?, ?, ?, ?)";
    PreparedStatement pstmt = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      // A new row records the same context user as both its creator and its last modifier.
      String createdBy = ctx.getUserName();
      String lastModifiedBy = ctx.getUserName();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      pstmt = conn.prepareStatement(addAccountSQL);

      pstmt.setString(1, cloudAccount.getName());
      pstmt.setString(2, cloudAccount.getDomain());
      pstmt.setString(3, lastModifiedBy);
      pstmt.setString(4, createdBy);

      // Privileges on the account's credential are granted before the insert runs, so a failed
      // grant leaves no account row and reaches the caller as the generic creation error; an
      // account with no credential GUID skips the grant.
      if (cloudAccount.getCredentialGuid() != null)
      {
        List<String> guids = new LinkedList<String>();
        guids.add(cloudAccount.getCredentialGuid());
        if (!guids.isEmpty())
          PrivilegesUtil.grantPrivilegesOnCredentials(CfwContext.getContext().
            getConnection(), guids);
      }

      pstmt.setString(5, cloudAccount.getCredentialGuid());

      pstmt.execute();
      // Runs only after the insert, because processAutoDiscoveryForAcct looks the account up again
      // by name on this connection to learn its id; a failure in that step is also reported as a
      // creation error.
      processAutoDiscoveryForAcct(cloudAccount.getName(), "ADD");
    }
    catch (SQLException sqle)
    {
      LOGGER.warning("Exception while saving account", sqle);
      // Error code 1 becomes the already-exists message and every other SQL error the generic
      // creation message; in both cases the original exception reaches only the log, not the
      // caller.
      if (1 == sqle.getErrorCode())
      {
        throw new CfwException(CfwCoreModelUtil.getLocalizedString("ACCOUNT_ALREADY_EXISTS"));
      }

      throw new CfwException(CfwCoreModelUtil.getLocalizedString("ERROR_IN_ACCOUNT_CREATION"));
    }
    catch (Exception e)
    {
      // This also catches the CfwException raised for a missing context or connection, so callers
      // see the localized creation message instead of that text.
      LOGGER.warning("Exception while saving account", e);
      throw new CfwException(CfwCoreModelUtil.getLocalizedString("ERROR_IN_ACCOUNT_CREATION"));
    }
    finally
    {
      // The statement is closed whether the insert, the grant or the discovery step failed.
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt);
      }
    }

  }

  /**
   * getAccountDetails
   * @param id
   * @return
   * @throws CfwException
   */
  @Override
  public CloudAccount getAccountDetails(Long id) throws CfwException
  {

    // Reads one account by its primary key; the user name reported for the account is not a column
    // here but comes from the credential store below.
    String getAccountSQL = "select account.ACCOUNT_ID, account.NAME, account.DOMAIN, " +
                           "account.credential_guid,\n" +
                           " account.CREATED_DATE, account.LAST_MODIFIED_DATE, account.CREATED_BY, " +
                           "account.LAST_MODIFIED_BY, account.ACCOUNT_GUID " +
                           " from CFW_CLOUD_ACCOUNT account " +
                           " where account.account_id = ? ";
    // Stays null when no row matches the id, and null is then what callers receive.
    CloudAccount accnt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      Long accountId = null;
      String name = null;
      String domain = null;
      String credential = null;

      Timestamp createdOn = null;
      Timestamp lastModifiedOn = null;
      String createdBy = null;
      String lastModifiedBy = null;
      String userName = null;

      pstmt = conn.prepareStatement(getAccountSQL);
      // The Long is unboxed here, so a null id throws NullPointerException, which the catch below
      // wraps in CfwException.
      pstmt.setLong(1, id);

      rs = pstmt.executeQuery();

      // At most one row is expected for an id; if there were more, the account built from the last
      // row would be returned.
      while (rs.next())
      {

        accountId = rs.getLong("ACCOUNT_ID");
        name = rs.getString("NAME");
        domain = rs.getString("DOMAIN");
        credential = rs.getString("CREDENTIAL_GUID");

        // Timestamps are read with a calendar in the JVM's default time zone and locale, the same
        // convention used by both fetch methods and the lookup by name.
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());

        createdOn = rs.getTimestamp("CREATED_DATE", cal);
        lastModifiedOn = rs.getTimestamp("LAST_MODIFIED_DATE", cal);
        createdBy = rs.getString("CREATED_BY");
        lastModifiedBy = rs.getString("LAST_MODIFIED_BY");

        accnt = new CloudAccount(name, domain, credential);
        accnt.setId(accountId);

        accnt.setCreatedBy(createdBy);
        accnt.setLastModifiedBy(lastModifiedBy);

        // Looks the stored credential up as CLOUD_ENGINE_USER and copies its UserName attribute
        // into the account, so every read also goes to the credential store.
        EMCredential emCred = CfwHybridCloudUtils.getCredentialAsUser(credential,
          "CLOUD_ENGINE_USER");
        userName = new String(emCred.getAttributeValue("UserName"));
        accnt.setUsername(userName);

        // Timestamps become plain Date values, with SQL NULL kept as null.
        accnt.setCreatedOn((createdOn == null) ? null :
                           new Date(createdOn.getTime()));
        accnt.setLastModifiedOn((lastModifiedOn == null) ? null :
                                new Date(lastModifiedOn.getTime()));

        accnt.setGuid(rs.getString("ACCOUNT_GUID"));

        // The display strings are derived from the Date values just set, through CfwDateUtil with
        // a null second argument.
        accnt.setCreatedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getCreatedOn(),
                                                        null));
        accnt.setLastModifiedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getLastModifiedOn(),
                                                             null));
      }
    }
    catch (Exception e)
    {
      // Every failure, including the CfwException for a missing context, is wrapped in a new
      // CfwException.
      throw new CfwException(e);
    }
    finally
    {
      // Closes the result set together with its statement; if preparing failed, both are still
      // null and nothing is closed.
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }

    return accnt;
  }

  /**
   * fetchCloudAccounts
   * @param serviceType
   * @return
   * @throws CfwException
   */
  public List<CloudAccount> fetchCloudAccounts(String serviceType) throws CfwException
  {

    List<CloudAccount> accntList = null;
    // Targ counts, per account, the instance mappings whose target belongs to a request of the
    // named service type, and reqTarg counts the request mappings of requests of that type. The
    // (+) markers make both joins outer, so every account is returned even with no instances or
    // requests; for example an account with three mapped instances and no requests gets inst_count
    // 3 and a NULL req_count.
    String getAccountSQL = "with Targ as (select inst_map.account_id,count(*) instance_count from " +
                           "CFW_CLOUD_ACCNT_SVCINST_MAP inst_map, cfw_request_targets req_target, cfw_requests requests " +
                           " where inst_map.SVC_TARGET_GUID=req_target.target_guid and \n" +
                           " req_target.request_id=requests.request_id and requests.service_type_id = (select service_type_id from cfw_service_types where name= ? )" +
                           "group by inst_map.ACCOUNT_ID) " +
                           " , reqTarg as (select req_map.account_id,count(*) req_count from " +
                           "CFW_CLOUD_ACCNT_REQ_MAP req_map,cfw_requests requests\n" +
                           "   where req_map.request_id=requests.REQUEST_ID and \n" +
                           "   requests.service_type_id = (select service_type_id from cfw_service_types where name= ? )\n" +
                           "  group by req_map.ACCOUNT_ID)" +
                           "select accnt.account_id id,accnt.name name ,accnt.credential_guid cred_guid,\n" +
                           "accnt.domain domain,accnt.created_by created_by,accnt.last_modified_by last_modified_by,\n" +
                           "accnt.created_date created_on,accnt.last_modified_date last_modified_on, T.instance_count inst_count, R.req_count req_count, accnt.ACCOUNT_GUID \n" +
                           "from cfw_cloud_account accnt, Targ T, reqTarg R \n" +
                           "where accnt.account_id=t.account_id(+) and  accnt.account_id=r.account_id(+)";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      Long accountId = null;
      String name = null;
      String domain = null;
      String credential = null;

      Timestamp createdOn = null;
      Timestamp lastModifiedOn = null;
      String createdBy = null;
      String lastModifiedBy = null;
      String userName = null;
      Long count = null;
      Long reqCount = null;

      pstmt = conn.prepareStatement(getAccountSQL);

      // The same service type name feeds the cfw_service_types lookup in each of the two
      // subqueries.
      pstmt.setString(1, serviceType);
      pstmt.setString(2, serviceType);

      rs = pstmt.executeQuery();
      // The list is created only after the query has run, so an empty table yields an empty list
      // rather than null.
      accntList = new ArrayList<CloudAccount>();
      while (rs.next())
      {

        accountId = rs.getLong("ID");
        name = rs.getString("NAME");
        domain = rs.getString("DOMAIN");
        credential = rs.getString("CRED_GUID");

        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());

        createdOn = rs.getTimestamp("CREATED_ON", cal);
        lastModifiedOn = rs.getTimestamp("LAST_MODIFIED_ON", cal);
        createdBy = rs.getString("CREATED_BY");
        lastModifiedBy = rs.getString("LAST_MODIFIED_BY");
        // getLong returns 0 for SQL NULL, so an account missed by either subquery reports 0
        // instances or 0 requests rather than null.
        count = rs.getLong("inst_count");
        reqCount = rs.getLong("req_count");

        CloudAccount accnt = new CloudAccount(name, domain, credential);
        accnt.setId(accountId);

        accnt.setCreatedBy(createdBy);
        accnt.setLastModifiedBy(lastModifiedBy);

        accnt.setCreatedOn((createdOn == null) ? null :
                           new Date(createdOn.getTime()));
        accnt.setLastModifiedOn((lastModifiedOn == null) ? null :
                                new Date(lastModifiedOn.getTime()));

        accnt.setCreatedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getCreatedOn(),
                                                        null));
        accnt.setLastModifiedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getLastModifiedOn(),
                                                             null));

        // The user name again comes from the credential, one credential-store lookup per account
        // row.
        EMCredential emCred = CfwHybridCloudUtils.getCredentialAsUser(credential,
          "CLOUD_ENGINE_USER");
        userName = new String(emCred.getAttributeValue("UserName"));
        accnt.setUsername(userName);
        accnt.setInstanceCount(count);
        accnt.setRequestCount(reqCount);
        // Each account gets its own fresh map with a single entry: the requested service type
        // mapped to false.
        Map<String, Boolean> setupMap = new HashMap<String, Boolean>();
        setupMap.put(serviceType, false);
        accnt.setSetupADMap(setupMap);

        accnt.setGuid(rs.getString("ACCOUNT_GUID"));

        accntList.add(accnt);
      }
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }

    return accntList;
  }

  /**
   * fetchCloudAccounts 
   * @return
   * @throws CfwException
   */
  public List<CloudAccount> fetchCloudAccounts() throws CfwException
  {

    List<CloudAccount> accntList = null;
    // Lists every account with no counts from the mapping tables; the instance count is added row
    // by row below.
    String getAccountSQL = "select accnt.account_id id,accnt.name name ,accnt.credential_guid cred_guid,\n" +
                           "accnt.domain domain,accnt.created_by created_by,accnt.last_modified_by last_modified_by,\n" +
                           "accnt.created_date created_on,accnt.last_modified_date last_modified_on, accnt.ACCOUNT_GUID \n" +
                           " from cfw_cloud_account accnt";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      Long accountId = null;
      String name = null;
      String domain = null;
      Long svcCount = null;
      String credential = null;

      Timestamp createdOn = null;
      Timestamp lastModifiedOn = null;
      String createdBy = null;
      String lastModifiedBy = null;
      String userName = null;

      pstmt = conn.prepareStatement(getAccountSQL);

      rs = pstmt.executeQuery();
      // Created after the query, so a table with no accounts gives an empty list.
      accntList = new ArrayList<CloudAccount>();
      while (rs.next())
      {

        accountId = rs.getLong("ID");
        name = rs.getString("NAME");
        domain = rs.getString("DOMAIN");
        credential = rs.getString("CRED_GUID");

        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());

        createdOn = rs.getTimestamp("CREATED_ON", cal);
        lastModifiedOn = rs.getTimestamp("LAST_MODIFIED_ON", cal);
        createdBy = rs.getString("CREATED_BY");
        lastModifiedBy = rs.getString("LAST_MODIFIED_BY");

        CloudAccount accnt = new CloudAccount(name, domain, credential);
        accnt.setId(accountId);

        accnt.setCreatedBy(createdBy);
        accnt.setLastModifiedBy(lastModifiedBy);

        accnt.setCreatedOn((createdOn == null) ? null :
                           new Date(createdOn.getTime()));
        accnt.setLastModifiedOn((lastModifiedOn == null) ? null :
                                new Date(lastModifiedOn.getTime()));

        EMCredential emCred = CfwHybridCloudUtils.getCredentialAsUser(credential,
          "CLOUD_ENGINE_USER");
        userName = new String(emCred.getAttributeValue("UserName"));
        accnt.setUsername(userName);
        accnt.setGuid(rs.getString("ACCOUNT_GUID"));
        accnt.setCreatedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getCreatedOn(),
                                                        null));
        accnt.setLastModifiedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getLastModifiedOn(),
                                                             null));
        // Each row triggers a separate instance count through CfwHybridCloudUtils on the same
        // connection while this result set is still open; the result is cast to long before it is
        // stored.
        svcCount = (long)CfwHybridCloudUtils.fetchServiceInstanceCount(conn,
          accountId);
        accnt.setInstanceCount(svcCount);
        accntList.add(accnt);
      }
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }

    return accntList;
  }

  /**
   * updateCloudAccount
   * @param cloudAccount
   * @throws CfwException
   */
  public void updateCloudAccount(CloudAccount cloudAccount) throws CfwException
  {
    if (cloudAccount == null)
    {
      throw new CfwException("Cloud Account Details can not be null");
    }

    // Only the credential GUID and the modification stamp change; the name and domain held in the
    // passed account are not written.
    String addAccountSQL = "update CFW_CLOUD_ACCOUNT " +
                         "SET CREDENTIAL_GUID = ? , LAST_MODIFIED_DATE = current_timestamp " +
                         " , LAST_MODIFIED_BY = ? where account_id = ? ";

    PreparedStatement pstmt = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      String lastModifiedBy = ctx.getUserName();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      pstmt = conn.prepareStatement(addAccountSQL);

      // As on insert, privileges on the new credential are granted before the update runs.
      if (cloudAccount.getCredentialGuid() != null)
      {
        List<String> guids = new LinkedList<String>();
        guids.add(cloudAccount.getCredentialGuid());
        if (!guids.isEmpty())
          PrivilegesUtil.grantPrivilegesOnCredentials(CfwContext.getContext().
            getConnection(), guids);
      }
      pstmt.setString(1, cloudAccount.getCredentialGuid());
      pstmt.setString(2, lastModifiedBy);
      pstmt.setLong(3, cloudAccount.getId());
      // The update count is not checked, so an id that matches no row completes without an error.
      pstmt.executeUpdate();

    }
    catch (Exception e)
    {
      // All failures, grant errors and the missing-context case included, are wrapped in
      // CfwException.
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt);
      }
    }
  }

  /**
   * getAccountDetails
   * @param accntName
   * @return
   * @throws CfwException
   */
  @Override
  public CloudAccount getAccountDetails(String accntName) throws CfwException
  {

    // Same columns as the lookup by id, but matched on NAME; processAutoDiscoveryForAcct relies on
    // this to find an account right after it is inserted.
    String getAccountSQL = "select account.ACCOUNT_ID, account.NAME, account.DOMAIN, " +
                           "account.credential_guid,  " +
                           "account.CREATED_DATE, account.LAST_MODIFIED_DATE, account.CREATED_BY, " +
                           "account.LAST_MODIFIED_BY, account.ACCOUNT_GUID " +
                           "from CFW_CLOUD_ACCOUNT account  where account.name = ?";
    // Null when no account has this name.
    CloudAccount accnt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      Long accountId = null;
      String name = null;
      String domain = null;
      String credential = null;

      Timestamp createdOn = null;
      Timestamp lastModifiedOn = null;
      String createdBy = null;
      String lastModifiedBy = null;
      String userName = null;

      pstmt = conn.prepareStatement(getAccountSQL);

      pstmt.setString(1, accntName);
      rs = pstmt.executeQuery();

      // If more than one row shared the name, the account built from the last row would be
      // returned.
      while (rs.next())
      {

        accountId = rs.getLong("ACCOUNT_ID");
        name = rs.getString("NAME");
        domain = rs.getString("DOMAIN");
        credential = rs.getString("CREDENTIAL_GUID");

        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());

        createdOn = rs.getTimestamp("CREATED_DATE", cal);
        lastModifiedOn = rs.getTimestamp("LAST_MODIFIED_DATE", cal);
        createdBy = rs.getString("CREATED_BY");
        lastModifiedBy = rs.getString("LAST_MODIFIED_BY");

        accnt = new CloudAccount(name, domain, credential);
        accnt.setId(accountId);

        accnt.setCreatedBy(createdBy);
        // The user name comes from the credential store, as in the lookup by id.
        EMCredential emCred = CfwHybridCloudUtils.getCredentialAsUser(credential,
          "CLOUD_ENGINE_USER");
        userName = new String(emCred.getAttributeValue("UserName"));
        accnt.setUsername(userName);
        accnt.setLastModifiedBy(lastModifiedBy);

        accnt.setCreatedOn((createdOn == null) ? null :
                           new Date(createdOn.getTime()));
        accnt.setLastModifiedOn((lastModifiedOn == null) ? null :
                                new Date(lastModifiedOn.getTime()));

        accnt.setCreatedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getCreatedOn(),
                                                        null));
        accnt.setLastModifiedDateString(CfwDateUtil.getTZAdjustedDateStr(accnt.getLastModifiedOn(),
                                                             null));
        accnt.setGuid(rs.getString("ACCOUNT_GUID"));
      }
    }
    catch (Exception e)
    {
      // Any failure, including a missing context or a failed credential lookup, is wrapped in
      // CfwException.
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }

    return accnt;

  }

  /**
   * removeCloudAccount
   * @param accnt
   * @throws CfwException
   */
  public void removeCloudAccount(CloudAccount accnt) throws CfwException
  {
    // A null account is refused; its id, name and credential GUID are all used below, so they must
    // be filled, as they are on accounts built by the get and fetch methods.
    if (accnt == null)
    {
      throw new CfwException("account can not be null");
    }

    String removeAccountSQL = "delete from CFW_CLOUD_ACCOUNT where account_id = ? ";
    PreparedStatement pstmt = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }
      // Auto-discovery jobs are stopped before the row is deleted, because
      // processAutoDiscoveryForAcct finds the account by name and would find nothing afterwards.
      processAutoDiscoveryForAcct(accnt.getName(), "DELETE");
      pstmt = conn.prepareStatement(removeAccountSQL);

      pstmt.setLong(1, accnt.getId());

      // Deletes only the account row, by id.
      pstmt.execute();

      // The credential is removed from the credential store only after the row delete has run,
      // using the service obtained from EMSecurityContext.
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.deleteCredential(conn, accnt.getCredentialGuid());

    }
    catch (Exception e)
    {
      // A failure in the job-stopping step, the delete or the credential removal is wrapped in
      // CfwException.
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt);
      }
    }

  }

  /**
   * getSvcTargetGuid
   * @param accountId
   * @param serviceType
   * @return
   * @throws CfwException
   */
  public List<String> getSvcTargetGuid(Long accountId,
                                       String serviceType) throws CfwException
  {
    List<String> ret = null;
    // Joins instance mappings to request targets and requests, keeping rows whose request belongs
    // to the named service type and whose mapping is for the given account; a target that appears
    // in two such requests yields two rows.
    String sql = "select inst_map.SVC_TARGET_GUID ,requests.REQUEST_ID\n" +
                 " from CFW_CLOUD_ACCNT_SVCINST_MAP inst_map, cfw_request_targets " +
                 "req_target, cfw_requests requests \n" +
                 "         where inst_map.SVC_TARGET_GUID=req_target.target_guid" +
                 " and \n" +
                 "         req_target.request_id=requests.request_id \n" +
                 "         and requests.service_type_id = (select service_type_id from " +
                 "cfw_service_types where name= ? )\n" +
                 "         and inst_map.ACCOUNT_ID= ? ";

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }

      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, serviceType);
      // Unboxes accountId, so a null id fails with NullPointerException, which the catch wraps.
      pstmt.setLong(2, accountId);
      // Created before the query runs, so the method returns an empty list, not null, when nothing
      // matches.
      ret = new ArrayList<String>();
      rs = pstmt.executeQuery();
      while (rs != null && rs.next())
      {
        String guid = rs.getString("SVC_TARGET_GUID");
        ret.add(guid);
      }
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }
    return ret;
  }

  /**
   * getRequestIds
   * @param accountId
   * @param serviceType
   * @return
   * @throws CfwException
   */
  public List<Integer> getRequestIds(Long accountId,
                                     String serviceType) throws CfwException
  {

    List<Integer> ret = null;
    // Same join as getSvcTargetGuid but only REQUEST_ID is kept, one entry per mapped target, so a
    // request with two mapped instances of this account appears twice, for example [7, 7].
    String sql = "select inst_map.SVC_TARGET_GUID ,requests.REQUEST_ID\n" +
                 " from CFW_CLOUD_ACCNT_SVCINST_MAP inst_map, cfw_request_targets " +
                 "req_target, cfw_requests requests \n" +
                 "         where inst_map.SVC_TARGET_GUID=req_target.target_guid" +
                 " and \n" +
                 "         req_target.request_id=requests.request_id \n" +
                 "         and requests.service_type_id = (select service_type_id from " +
                 "cfw_service_types where name= ? )\n" +
                 "         and inst_map.ACCOUNT_ID= ? ";

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      CfwContext ctx = CfwContext.getContext();
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      if (null == conn)
      {
        LOGGER.warning("Connection is null");
        throw new CfwException("Connection is null");
      }

      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, serviceType);
      pstmt.setLong(2, accountId);
      ret = new ArrayList<Integer>();
      rs = pstmt.executeQuery();
      while (rs != null && rs.next())
      {
        int guid = rs.getInt("REQUEST_ID");
        ret.add(guid);
      }
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt, rs);
      }
    }
    return ret;
  }

  /**
   * getGateways
   * @param serviceType
   * @param accountId accountId is optional(can be null)
   * @return List<CloudGateway>
   * @throws CfwException
   */
  @Override
  public List<CloudGateway> getGateways(String serviceType,
                                        String accountId) throws CfwException
  {

    // The context is read before the try, but its null check sits inside it, so that CfwException
    // is thrown as it is rather than wrapped.
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;
    List<CloudGateway> gateways = new ArrayList<CloudGateway>();

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".get_cloud_gateways(?,?,?); END;");
      // A non-empty accountId is parsed as a long for the first argument, while null or empty
      // passes SQL NULL; a non-numeric value throws NumberFormatException, which the SQLException
      // catch does not handle.
      if (accountId != null && !accountId.isEmpty())
      {
        cstmt.setLong(1, Long.valueOf(accountId));
      }
      else
      {
        cstmt.setNull(1, Types.BIGINT);
      }
      cstmt.setString(2, serviceType);
      // The third parameter returns the gateways as a CFW_CLOUD_GTWY_OBJ_ARR collection.
      cstmt.registerOutParameter(3, Types.ARRAY,
                                 "CFW_CLOUD_GTWY_OBJ_ARR");
      cstmt.execute();
      // Each element of the returned collection is a STRUCT that CloudGateway.toObject turns into
      // a gateway, kept in the order the procedure returned them.
      Object[] gatewayData =
        (Object[])((oracle.sql.ARRAY)cstmt.getObject(3)).getArray();

      for (Object tmp : gatewayData)
      {
        oracle.sql.STRUCT row = (oracle.sql.STRUCT)tmp;
        gateways.add(CloudGateway.toObject(row));
      }

    }
    catch (SQLException se)
    {
      // Only SQL errors are wrapped; runtime exceptions such as a failed cast pass through
      // unchanged.
      throw new CfwException(se);
    }
    finally
    {
      // The callable statement is closed on every path, success or failure.
      JDBCUtil.close(cstmt);
    }

    return gateways;
  }

  /**
   * saveGateways
   * @param gateways
   * @throws CfwException
   */
  public void saveGateways(List<CloudGateway> gateways) throws CfwException
  {
    // A null gateways list throws NullPointerException at size() below, which the SQLException
    // catch does not handle.
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();

      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".add_cloud_gateways(?); END;");

      // The descriptor names the database collection type into which the STRUCT array is packed
      // for the procedure.
      ArrayDescriptor gatewayTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_GTWY_OBJ_ARR", conn);
      STRUCT[] gateStructs = new STRUCT[gateways.size()];
      int idx = 0;
      for (CloudGateway obj : gateways)
      {
        // Each gateway is stamped in place with the current time and the context user,
        // last-modified equal to created, so the caller's objects carry these values after the
        // call.
        obj.setCreatedDate(new Timestamp(System.currentTimeMillis()));
        obj.setCreatedBy(ctx.getUserName());
        obj.setLastModifiedBy(ctx.getUserName());
        obj.setLastModifiedDate(obj.getCreatedDate());
        // toStruct runs after stamping so that the audit fields reach the database.
        gateStructs[idx++] = CloudGateway.toStruct(conn, obj);
      }
      // All gateways travel in one ARRAY, so add_cloud_gateways gets the whole batch in a single
      // call; an empty list sends an empty array.
      ARRAY gateArray = new ARRAY(gatewayTypeArrayDesc, conn, gateStructs);

      cstmt.setARRAY(1, gateArray);

      cstmt.execute();
    }
    catch (SQLException se)
    {

      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * updateGateways
   * @param gateways
   * @throws CfwException
   */
  public void updateGateways(List<CloudGateway> gateways) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();

      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".update_cloud_gateways(?); END;");

      ArrayDescriptor gatewayTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_GTWY_OBJ_ARR", conn);
      int idx = 0;
      STRUCT[] gateStructs = new STRUCT[gateways.size()];
      idx = 0;
      for (CloudGateway obj : gateways)
      {
        // Only the modification time and user are refreshed; created fields are sent as they stand
        // on the objects.
        obj.setLastModifiedDate(new Timestamp(System.currentTimeMillis()));
        obj.setLastModifiedBy(ctx.getUserName());
        gateStructs[idx++] = CloudGateway.toStruct(conn, obj);
      }
      // The batch goes to update_cloud_gateways as one collection argument.
      ARRAY gateArray = new ARRAY(gatewayTypeArrayDesc, conn, gateStructs);

      cstmt.setARRAY(1, gateArray);

      cstmt.execute();
    }
    catch (SQLException se)
    {
      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * deleteGateways
   * @param gateways
   * @throws CfwException
   */
  public void deleteGateways(List<CloudGateway> gateways) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();
      // Gateways are passed to delete_cloud_gateways as full structs, built the same way as for
      // save and update.
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".delete_cloud_gateways(?); END;");

      ArrayDescriptor gatewayTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_GTWY_OBJ_ARR", conn);

      int idx = 0;
      STRUCT[] gateStructs = new STRUCT[gateways.size()];
      idx = 0;
      for (CloudGateway obj : gateways)
      {
        // The objects are stamped with a modification time and user before conversion, exactly as
        // in updateGateways.
        obj.setLastModifiedDate(new Timestamp(System.currentTimeMillis()));
        obj.setLastModifiedBy(ctx.getUserName());
        gateStructs[idx++] = CloudGateway.toStruct(conn, obj);
      }
      ARRAY gateArray = new ARRAY(gatewayTypeArrayDesc, conn, gateStructs);

      cstmt.setARRAY(1, gateArray);

      cstmt.execute();
    }
    catch (SQLException se)
    {

      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * getCloudServicePropertyDefs
   * @return
   * @throws SQLException
   */
  public Map<String, String> getCloudServicePropertyDefs() throws SQLException
  {
    // This method does not check the context and throws SQLException itself instead of
    // CfwException.
    CfwContext ctx = CfwContext.getContext();

    Map<String, String> properties = new HashMap<String, String>();
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try
    {
      Connection conn = ctx.getConnection();
      pstmt =
        (OraclePreparedStatement)conn.prepareStatement("select property_id" +
                                                       ",property_name from " +
                                                       "CFW_CLOUD_SERVICE_PROP_DEF");
      pstmt.clearParameters();

      rset = (OracleResultSet)pstmt.executeQuery();
      if (null != rset)
      {
        while (rset.next())
        {
          // Builds a name-to-id map of property definitions; if two rows shared a name, the later
          // one read would replace the earlier.
          properties.put(rset.getString("property_name"),
                         rset.getString("property_id"));
        }
      }
    }
    catch (SQLException se)
    {
      // The error is logged at severe level and rethrown unchanged.
      LOGGER.severe("Error in getting property definitions. " +
                    se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return properties;

  }

  /**
   * getServiceProperties
   * @param serviceType
   * @param accountId accountId is optional(can be null)
   * @return List<CloudServiceProperty>
   * @throws CfwException
   */
  @Override
  public List<CloudServiceProperty> getServiceProperties(String serviceType,
                                                         String accountId) throws CfwException
  {

    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;
    List<CloudServiceProperty> properties =
      new ArrayList<CloudServiceProperty>();

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }

      Connection conn = ctx.getConnection();
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".get_cloud_service_props(?,?,?); END;");
      // accountId works as in getGateways: a non-empty value is parsed to a long, while null or
      // empty passes SQL NULL.
      if (accountId != null && !accountId.isEmpty())
      {
        cstmt.setLong(1, Long.valueOf(accountId));
      }
      else
      {
        cstmt.setNull(1, Types.BIGINT);
      }
      cstmt.setString(2, serviceType);
      // The properties come back through the third parameter as a CFW_CLOUD_SERV_PROP_OBJ_ARR
      // collection.
      cstmt.registerOutParameter(3, Types.ARRAY,
                                 "CFW_CLOUD_SERV_PROP_OBJ_ARR");
      cstmt.execute();
      Object[] propData =
        (Object[])((oracle.sql.ARRAY)cstmt.getObject(3)).getArray();

      for (Object tmp : propData)
      {
        oracle.sql.STRUCT row = (oracle.sql.STRUCT)tmp;
        // Each STRUCT becomes a CloudServiceProperty through CloudServiceProperty.toObject, in the
        // procedure's order.
        properties.add(CloudServiceProperty.toObject(row));
      }
    }
    catch (SQLException se)
    {
      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    return properties;
  }

  /**
   * getServicePropertiesAsMap
   * @param serviceType
   * @param accountId
   * @return
   * @throws CfwException
   */
  public Map<String, CloudServiceProperty> getServicePropertiesAsMap(String serviceType,
                                                                     String accountId) throws CfwException
  {

    // Reuses getServiceProperties, so its context check and accountId handling apply, then indexes
    // the result by property name.
    List<CloudServiceProperty> propertyList =
      getServiceProperties(serviceType, accountId);
    Map<String, CloudServiceProperty> properties =
      new HashMap<String, CloudServiceProperty>();

    for (CloudServiceProperty cloudServiceProperty : propertyList)
    {
      // If two properties share a name, the one later in the list wins.
      properties.put(cloudServiceProperty.getPropertyName(),
                     cloudServiceProperty);
    }
    return properties;
  }

  /**
   * saveServiceProperties
   * @param properties
   * @throws CfwException
   */
  public void saveServiceProperties(List<CloudServiceProperty> properties) throws CfwException
  {
    CloudServiceProperty cloudProperty = null;

    // A null or empty batch does nothing, not even a database call.
    if (properties != null && !properties.isEmpty())
    {
      // The first property's service type id and account id set the scope for the whole batch: the
      // stored properties of that scope are read back to decide which candidates are new and which
      // already exist.
      cloudProperty = properties.get(0);
      List<CloudServiceProperty> currentProperties =
        getServiceProperties(cloudProperty.getServiceTypeId(),
                             cloudProperty.getAccountId());
      List<CloudServiceProperty> addedProperties =
        new ArrayList<CloudServiceProperty>();
      List<CloudServiceProperty> updatedProperties =
        new ArrayList<CloudServiceProperty>();
      List<CloudServiceProperty> deletedProperties =
        new ArrayList<CloudServiceProperty>();

      boolean actualPropFound;

      // Each stored property is matched to a candidate by property id, ignoring case. A match
      // copies the stored row's id into the candidate and marks it for update; a stored property
      // with no candidate goes into deletedProperties.
      for (CloudServiceProperty actualCloudProperty : currentProperties)
      {
        actualPropFound = false;
        for (CloudServiceProperty candidateProperty : properties)
        {
          if (actualCloudProperty.getPropertyId().equalsIgnoreCase(candidateProperty.getPropertyId()))
          {
            candidateProperty.setId(actualCloudProperty.getId());
            updatedProperties.add(candidateProperty);
            actualPropFound = true;
            break;
          }
        }
        if (!actualPropFound)
        {
          deletedProperties.add(actualCloudProperty);
        }
      }

      // Candidates minus the matched ones are the additions. For example, stored {A, B} and batch
      // {a, C} give updated [a carrying A's id], deleted [B] and added [C].
      addedProperties.addAll(properties);
      addedProperties.removeAll(updatedProperties);

      // Auto-discovery is rescheduled before the database write, and only when the added or
      // updated list carries the auto-discovery schedule property, since processAutoDiscovery does
      // nothing for lists without it.
      processAutoDiscovery(addedProperties, "ADD");
      processAutoDiscovery(updatedProperties, "UPDATE");

      CfwContext ctx = CfwContext.getContext();
      OracleCallableStatement cstmt = null;

      try
      {
        if (null == ctx)
        {
          LOGGER.warning("Context is not set");
          throw new CfwException("Context is not set");
        }
        Connection conn = ctx.getConnection();
        // One procedure call carries both collections: parameter 1 holds the additions and
        // parameter 2 the updates, and either may be an empty array.
        cstmt =
          (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                    ".update_cloud_srvc_props_data(?,?); END;");

        // add service property
        ArrayDescriptor propertyTypeArrayDesc =
          ArrayDescriptor.createDescriptor("CFW_CLOUD_SERV_PROP_OBJ_ARR",
                                           conn);
        // The STRUCT arrays are sized exactly to their lists, so the loops fill every slot.
        STRUCT[] addPropStructs = new STRUCT[addedProperties.size()];
        int idx = 0;
        for (CloudServiceProperty obj : addedProperties)
        {
          addPropStructs[idx++] = CloudServiceProperty.toStruct(conn, obj);
        }
        ARRAY addPropArray =
          new ARRAY(propertyTypeArrayDesc, conn, addPropStructs);
        cstmt.setARRAY(1, addPropArray);

        // update service property
        STRUCT[] updatePropStructs = new STRUCT[updatedProperties.size()];
        idx = 0;
        for (CloudServiceProperty obj : updatedProperties)
        {
          updatePropStructs[idx++] = CloudServiceProperty.toStruct(conn, obj);
        }
        ARRAY updatePropArray =
          new ARRAY(propertyTypeArrayDesc, conn, updatePropStructs);
        cstmt.setARRAY(2, updatePropArray);

        cstmt.execute();
      }
      catch (SQLException se)
      {
        // SQL errors are logged with their cause before being wrapped; errors from the
        // auto-discovery step above arise outside this try and propagate as thrown.
        LOGGER.warning("Exception while saving properties", se);
        throw new CfwException(se);
      }
      finally
      {
        JDBCUtil.close(cstmt);
      }
    }
  }

  /**
   * deleteServiceProperties
   * @param properties
   * @throws CfwException
   */
  public void deleteServiceProperties(List<CloudServiceProperty> properties) throws CfwException
  {
    // A null or empty list is ignored.
    if (properties != null && !properties.isEmpty())
    {
      CfwContext ctx = CfwContext.getContext();
      OracleCallableStatement cstmt = null;

      try
      {
        if (null == ctx)
        {
          LOGGER.warning("Context is not set");
          throw new CfwException("Context is not set");
        }
        Connection conn = ctx.getConnection();

        // Auto-discovery for the deleted properties is stopped before the rows go;
        // processAutoDiscovery acts only if the list holds the schedule property, and its
        // CfwException is not caught by the SQLException handler.
        processAutoDiscovery(properties, "DELETE");

        cstmt =
          (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                    ".delete_cloud_service_props(?); END;");

        ArrayDescriptor propertyTypeArrayDesc =
          ArrayDescriptor.createDescriptor("CFW_CLOUD_SERV_PROP_OBJ_ARR",
                                           conn);

        // Every property is sent as a full struct in one collection to delete_cloud_service_props.
        STRUCT[] deletePropertyStructs = new STRUCT[properties.size()];
        int idx = 0;
        for (CloudServiceProperty obj : properties)
        {
          deletePropertyStructs[idx++] =
              CloudServiceProperty.toStruct(conn, obj);
        }
        ARRAY deletePropertyArray =
          new ARRAY(propertyTypeArrayDesc, conn, deletePropertyStructs);

        cstmt.setARRAY(1, deletePropertyArray);

        cstmt.execute();
      }
      catch (SQLException se)
      {

        throw new CfwException(se);
      }
      finally
      {
        JDBCUtil.close(cstmt);
      }
    }
  }

  /**
   * getSSHKeyCreds
   * @return List<CloudSSHKeyCred>
   * @throws CfwException
   */
  @Override
  public List<CloudSSHKeyCred> getSSHKeyCreds() throws CfwException
  {

    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;
    List<CloudSSHKeyCred> sshKeyCreds = new ArrayList<CloudSSHKeyCred>();

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".get_cloud_sshkeycreds(?); END;");
      // The procedure's only parameter is the output collection of CFW_CLOUD_SSH_CREDS_OBJ_ARR
      // structs.
      cstmt.registerOutParameter(1, Types.ARRAY,
                                 "CFW_CLOUD_SSH_CREDS_OBJ_ARR");
      cstmt.execute();
      Object[] gatewayData =
        (Object[])((oracle.sql.ARRAY)cstmt.getObject(1)).getArray();

      for (Object tmp : gatewayData)
      {
        oracle.sql.STRUCT row = (oracle.sql.STRUCT)tmp;
        // Each returned STRUCT is converted by CloudSSHKeyCred.toObject, keeping the procedure's
        // order.
        sshKeyCreds.add(CloudSSHKeyCred.toObject(row));
      }

    }
    catch (SQLException se)
    {
      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    return sshKeyCreds;
  }

  /**
   * saveSSHKeyCreds
   * @param sshKeyCreds
   * @throws CfwException
   */
  public void saveSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();

      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".add_cloud_sshkeycreds(?); END;");

      ArrayDescriptor sshKeyCredTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_SSH_CREDS_OBJ_ARR",
                                         conn);
      STRUCT[] sshKeyCredStructs = new STRUCT[sshKeyCreds.size()];
      int idx = 0;
      for (CloudSSHKeyCred obj : sshKeyCreds)
      {
        // Each credential is stamped with the current time and the context user, created and
        // last-modified alike, before it is converted.
        obj.setCreatedDate(new Timestamp(System.currentTimeMillis()));
        obj.setCreatedBy(ctx.getUserName());
        obj.setLastModifiedBy(ctx.getUserName());
        obj.setLastModifiedDate(obj.getCreatedDate());
        sshKeyCredStructs[idx++] = CloudSSHKeyCred.toStruct(conn, obj);
        // Privileges on each credential GUID are granted while the batch is built, so a failure
        // partway leaves grants for the earlier entries and makes no procedure call.
        PrivilegesUtil.grantPrivilegesOnCredential(CfwContext.getContext().
          getConnection(), obj.getCredentialGuid());
      }
      ARRAY sshKeyCredArray =
        new ARRAY(sshKeyCredTypeArrayDesc, conn, sshKeyCredStructs);

      cstmt.setARRAY(1, sshKeyCredArray);

      cstmt.execute();
    }
    catch (Exception se)
    {
      // The catch takes every exception, not only SQL errors, so a failed grant or a null list
      // also reaches the caller as CfwException.
      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * updateSSHKeyCreds
   * @param sshKeyCreds
   * @throws CfwException
   */
  public void updateSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();
      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".update_cloud_sshkeycreds(?); END;");

      ArrayDescriptor sshKeyCredTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_SSH_CREDS_OBJ_ARR",
                                         conn);
      STRUCT[] sshKeyCredStructs = new STRUCT[sshKeyCreds.size()];
      int idx = 0;
      for (CloudSSHKeyCred obj : sshKeyCreds)
      {
        // Stamps both the created and the last-modified fields with the current time and user, as
        // saveSSHKeyCreds does, but grants no privileges.
        obj.setCreatedDate(new Timestamp(System.currentTimeMillis()));
        obj.setCreatedBy(ctx.getUserName());
        obj.setLastModifiedBy(ctx.getUserName());
        obj.setLastModifiedDate(obj.getCreatedDate());
        sshKeyCredStructs[idx++] = CloudSSHKeyCred.toStruct(conn, obj);
      }
      ARRAY sshKeyCredArray =
        new ARRAY(sshKeyCredTypeArrayDesc, conn, sshKeyCredStructs);

      cstmt.setARRAY(1, sshKeyCredArray);

      cstmt.execute();
    }
    catch (SQLException se)
    {

      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * deleteSSHKeyCreds
   * @param sshKeyCreds
   * @throws CfwException
   */
  public void deleteSSHKeyCreds(List<CloudSSHKeyCred> sshKeyCreds) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (null == ctx)
      {
        LOGGER.warning("Context is not set");
        throw new CfwException("Context is not set");
      }
      Connection conn = ctx.getConnection();

      cstmt =
        (OracleCallableStatement)conn.prepareCall("BEGIN CFW_HYBRIDCLOUD" +
                                                  ".delete_cloud_sshkeycreds(?); END;");

      ArrayDescriptor sshKeyCredTypeArrayDesc =
        ArrayDescriptor.createDescriptor("CFW_CLOUD_SSH_CREDS_OBJ_ARR",
                                         conn);
      STRUCT[] sshKeyCredStructs = new STRUCT[sshKeyCreds.size()];
      int idx = 0;
      // The same stamping is applied before the structs are sent to delete_cloud_sshkeycreds.
      for (CloudSSHKeyCred obj : sshKeyCreds)
      {
        obj.setCreatedDate(new Timestamp(System.currentTimeMillis()));
        obj.setCreatedBy(ctx.getUserName());
        obj.setLastModifiedBy(ctx.getUserName());
        obj.setLastModifiedDate(obj.getCreatedDate());
        sshKeyCredStructs[idx++] = CloudSSHKeyCred.toStruct(conn, obj);
      }
      ARRAY sshKeyCredArray =
        new ARRAY(sshKeyCredTypeArrayDesc, conn, sshKeyCredStructs);

      cstmt.setARRAY(1, sshKeyCredArray);

      cstmt.execute();
    }
    catch (SQLException se)
    {

      throw new CfwException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
  * processAutoDiscovery
  * @param properties
  * @param action
  * @throws CfwException
  */
  public void processAutoDiscovery(List<CloudServiceProperty> properties, String action) throws CfwException
  {
    // The context is used without a null check, and the connection is taken once for the
    // job-stopping calls.
    CfwContext ctx = CfwContext.getContext();
    Connection conn = ctx.getConnection();

    // Only the AUTO_DISC_SCHEDULE property matters; when the list lacks it the method returns
    // without doing anything, whatever the action.
    CloudServiceProperty autoDiscoverServiceProperty =
      CfwHybridCloudUtils.findProperty(properties,
                                       CloudServiceProperty.CloudServiceProperties.AUTO_DISC_SCHEDULE.getPropName());

    if (autoDiscoverServiceProperty != null)
    {
      List<CloudAccount> cloudAccounts = new ArrayList<CloudAccount>();

      try
      {

        // A property with an account id limits the work to that account; a property without one is
        // a global setting and applies to every account.
        if (autoDiscoverServiceProperty.getAccountId() != null && !autoDiscoverServiceProperty.getAccountId().
            isEmpty())
        {
          CloudAccount cloudAccount =
            getAccountDetails(Long.valueOf(autoDiscoverServiceProperty.getAccountId()));
          // An id that matches no account leaves the list empty, so nothing is stopped or
          // submitted.
          if (cloudAccount != null)
            cloudAccounts.add(cloudAccount);
        }
        else
        {
          List<CloudAccount> allAccounts = fetchCloudAccounts();
          if (allAccounts != null && !allAccounts.isEmpty())
            cloudAccounts.addAll(fetchCloudAccounts());
        }


        // Existing jobs for the account and service type are always stopped first, so ADD and
        // UPDATE replace the running schedule instead of adding a second one, and any other
        // action, such as DELETE, only stops.
        for (CloudAccount cloudAccount : cloudAccounts)
        {

          // Stop Auto Discover
          stopAutoDiscovery(conn, cloudAccount.getId(),
                            autoDiscoverServiceProperty.getServiceTypeId());
          if ("ADD".equalsIgnoreCase(action) ||
              "UPDATE".equalsIgnoreCase(action))
          {
            // The property value holds the schedule text, which CfwHybridCloudUtils.parseSchedule
            // turns into a Schedule.
            Schedule autoDiscoverSch =
              CfwHybridCloudUtils.parseSchedule(autoDiscoverServiceProperty.getPropertyValue());

            // Submit Auto Discover job
            CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);

            // The action manager is fetched after the shared context has been switched to
            // OPC_CONTEXT_ID, and the switch stays in effect after this method returns; if the
            // factory returned another type, the ClassCastException would be wrapped by the catch
            // below.
            CloudResourceProviderActionManagerImpl cldrpActnMngr =
              (CloudResourceProviderActionManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().
              getResourceProviderActionManager(CfwContext.getContext());
            // Submits a new discovery run for the account by name with the parsed schedule; the
            // last argument is passed as null.
            cldrpActnMngr.submitAutoDiscover(cloudAccount.getName(),
                                             autoDiscoverServiceProperty.getServiceTypeId(),
                                             autoDiscoverSch, null);

          }
        }
      }
      catch (Exception e)
      {
        // Any failure, from the account lookup through submission, is wrapped in CfwException;
        // accounts handled before the failure keep their new job state.
        throw new CfwException(e);
      }
    }

  }

  /**
  * stopAutoDiscovery
  * @param conn
  * @param accountId
  * @param serviceTypeId
  * @throws SQLException
  * @throws CfwException
  */
  private void stopAutoDiscovery(Connection conn, long accountId,
                                 String serviceTypeId) throws SQLException,
                                                              CfwException
  {

    // Callers pass the service type id as a string, but the submission lookup needs the internal
    // name, so the id is first resolved against the full list of service types.
    ServiceTypeManagerFactory stmf =
      ServiceTypeManagerFactory.getFactoryInstance();
    ServiceTypeManager stm =
      stmf.getServiceTypeManager(CfwContext.getContext());
    List<ServiceType> serviceTypes = stm.getAllServiceTypes();
    String serviceTypeName = "";
    // Ids are compared as strings, ignoring case; with no match the name stays empty and is passed
    // on as it is, and if several matched the last would win.
    for (ServiceType srvType : serviceTypes)
    {
      if (srvType.getSummary().getId().toString().equalsIgnoreCase(serviceTypeId))
      {
        serviceTypeName = srvType.getSummary().getInternalName();
      }
    }

    // Get All Auto Discover sub guids
    List<String> submissionGuids =
      CfwHybridCloudUtils.getAutoDiscoverSubGuidCloudAccount(conn, accountId,
                                                             serviceTypeName);

    // Stop Auto Discover Jobs
    ProcedureManager procMgr =
      ProcedureManagerFactory.instance(conn).getManager();
    // Each submission is resolved to its execution and all of that execution's runs are stopped; a
    // PAFException for one submission is logged and the loop moves on, while other exceptions end
    // the method.
    for (String submissionGuid : submissionGuids)
    {
      try
      {
        procMgr.stopAllExecutions(procMgr.getExecutionBySubmissionID(submissionGuid).
                                  getGUID());
      }
      catch (PAFException e)
      {
        LOGGER.warning("Error in stopping DP submission with GUID = " +
                       submissionGuid);
      }
    }

  }

  /**
   * grantRoleAccessToAccount
   * @param accountGuid
   * @param roles
   * @param priv
   * @throws CfwException
   */
  public void grantRoleAccessToAccount(String accountGuid, Set<String> roles,
                                       String priv) throws CfwException
  {

    // Wraps the single account GUID in a one-element set because the privileges helper works on
    // sets of resources; priv names the privilege given to every role in roles.
    Connection conn = CfwContext.getContext().getConnection();
    HashSet<String> accountSet = new HashSet<String>(1);
    accountSet.add(accountGuid);

    PrivilegesUtil.grantPrivilegesToUsrRoles(conn, roles, accountSet, priv);
  }

  /**
   * revokeRoleAccessToAccount
   * @param accountGuid
   * @param roles
   * @throws CfwException
   */
  public void revokeRoleAccessToAccount(String accountGuid,
                                        Set<String> roles) throws CfwException
  {

    Connection conn = CfwContext.getContext().getConnection();
    HashSet<String> accountSet = new HashSet<String>(1);
    accountSet.add(accountGuid);

    // All three account privilege levels are revoked, so the roles lose full, manage and view
    // access, whichever of them they held.
    ArrayList<String> accountPrivileges = new ArrayList<String>(3);

    accountPrivileges.add("FULL_CFW_CLD_ACCOUNT");
    accountPrivileges.add("MANAGE_CFW_CLD_ACCOUNT");
    accountPrivileges.add("VIEW_CFW_CLD_ACCOUNT");
    // The revocation is applied under the CFW_CLD_ACCOUNTS resource type, for this one account
    // GUID.
    PrivilegesUtil.revokePrivilegesFromRoles(conn, "CFW_CLD_ACCOUNTS",
                                             accountGuid, accountPrivileges,
                                             roles);
  }

  /**
   * addProxyTarget
   * @param proxyName
   * @param host
   * @param port
   * @param omsAgentInfo
   * @return
   * @throws CfwException
   */
  public boolean addProxyTarget(String proxyName, String host, int port,
                                Map<String, String> omsAgentInfo
                               ) throws CfwException
  {

    CfwContext ctx = CfwContext.getContext();
    boolean success = false;
    ManageableEntity[] entities = new ManageableEntity[1];
    // Builds a single entity of type oracle_em_proxy named proxyName, whose only properties are
    // host and port, the port written as a decimal string.
    entities[0] = new ManageableEntity("oracle_em_proxy", proxyName);
    TargetProperty[] props = new TargetProperty[2];
    props[0] = new TargetProperty("host", host);
    props[1] = new TargetProperty("port", String.valueOf(port));
    entities[0].setProperties(props);
    //get other properties of the proxy target from oms agent
    omsAgentInfo = getOmsAgentInfo(ctx.getConnection());
    // The omsAgentInfo argument has just been replaced by a fresh lookup, so the caller's map is
    // never read; time zone, agent URL and host name all come from the agent of the first OMS
    // host. If that lookup finds no row, the map is null and these calls throw
    // NullPointerException outside the try.
    entities[0].setTimeZone(omsAgentInfo.get(TIMEZONE_REGION));
    entities[0].setAgent(omsAgentInfo.get(EMD_URL));
    entities[0].setHostName(omsAgentInfo.get(HOST_NAME));
    // Entity creation failures are swallowed: the method returns false without logging or
    // rethrowing, and true only when createEntities returns normally.
    try
    {
      EntityManager mgr = EntityManager.instance();
      mgr.createEntities(ctx.getConnection(), entities, false);
      success = true;
    }
    catch (Exception e)
    {
      success = false;
    }

    return success;

  }

  /**
   * getOmsAgentInfo
   * Get OMS info
   * 
   * @param    omsRepoConnection oms connection
   * 
   * @throws   CfwException
   */
  private static Map<String, String> getOmsAgentInfo(Connection omsRepoConnection) throws CfwException
  {

    // The innermost query takes the host name of the OMS flagged is_first_oms, the middle one
    // finds the agent URL of the target with that name, and the outer one returns the oracle_emd
    // target for that URL with its time zone, URL and host name.
    String sql =
      "select timezone_region, emd_url, host_name from mgmt$target where emd_url = " +
      "    ( " +
      "        select emd_url " +
      "        from mgmt$target " +
      "        where target_name = (select host_name from gc_oms_info where is_first_oms = 'true') " +
      "    ) " +
      "    and target_type = 'oracle_emd'";

    PreparedStatement stmt = null;
    Map<String, String> agentInfo = null;
    ResultSet rs = null;

    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);

      rs = stmt.executeQuery();

      // Only the first row is used; with no row the method returns null rather than an empty map.
      if (rs.next())
      {
        agentInfo = new HashMap<String, String>();

        // Column positions follow the select list: 1 is the time zone, 2 the agent URL, 3 the host
        // name.
        agentInfo.put(TIMEZONE_REGION, rs.getString(1));
        agentInfo.put(EMD_URL, rs.getString(2));
        agentInfo.put(HOST_NAME, rs.getString(3));
      }
    }
    catch (Exception ex)
    {
      throw new CfwException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return agentInfo;

  }

  /**
   * cleanupObsoleteInstances
   * @param serviceType
   * @param accnt
   * @return
   * @throws CfwException
   */
  public String[] cleanupObsoleteInstances(String serviceType,
                                          CloudAccount accnt) throws CfwException
  {

    // The execution is named after the account, for example account acct1 gives acct1_Cleanup, so
    // two cleanups of the same account share a name; a null account fails here with
    // NullPointerException.
    String executionName = accnt.getName() + "_Cleanup";
    String[] dpData = new String[2];
    dpData[0] = executionName;

    // Switches the shared context to OPC_CONTEXT_ID before getting the action manager and leaves
    // it switched.
    CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
    CloudResourceProviderActionManagerImpl cldrpActnMngr =
      (CloudResourceProviderActionManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().
      getResourceProviderActionManager(CfwContext.getContext());

    CfwActionStatus dpStatus =
      cldrpActnMngr.submitCleanup(accnt.getName(), serviceType, executionName);

    // Returns a two-element array: index 0 holds the execution name and index 1 the submission
    // GUID reported by submitCleanup.
    dpData[1] = dpStatus.getSubmissionGUID();

    return dpData;
  }

  /**
   * processAutoDiscoveryForAcct
   * @param accountName
   * @param action
   * @throws CfwException
   * @throws SQLException
   * @throws PAFException
   */
  public void processAutoDiscoveryForAcct(String accountName,
                                          String action) throws CfwException,
                                                                SQLException,
                                                                PAFException
  {
    CfwContext ctx = CfwContext.getContext();
    Connection conn = ctx.getConnection();

    // The account must already exist under this name; its id is read in the loop below, so a
    // missing account fails there with NullPointerException.
    CloudAccount cloudAccount = getAccountDetails(accountName);
    //find out the global PaaS configuration
    List<ServiceType> serviceTypesForOPC = null;
    ServiceTypeManager serMgr =
      ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());

    // Works over every service type in OPC_SERVICE_FAMILY; a null list means nothing is done.
    serviceTypesForOPC = serMgr.getServiceTypes("OPC_SERVICE_FAMILY");

    if (serviceTypesForOPC != null)
    {
      for (ServiceType serviceType : serviceTypesForOPC)
      {
        // For DELETE, only the account's jobs for each service type are stopped, and the property
        // checks below are skipped.
        if ("DELETE".equalsIgnoreCase(action))
        {
          stopAutoDiscovery(conn, cloudAccount.getId(),
                            String.valueOf(serviceType.getSummary().getId()));
          continue;
        }
        // Reads the type's global properties by passing a null account id, which
        // getServiceProperties sends as SQL NULL.
        List<CloudServiceProperty> globalProperties = getServiceProperties(String.valueOf(serviceType.getSummary().getId()),
                                                                           null);
        //check if Auto Discovery is enabled
        CloudServiceProperty autoDiscoverEnabledProperty =
          CfwHybridCloudUtils.findProperty(globalProperties,
                                           CloudServiceProperty.CloudServiceProperties.ENABLE_AUTO_DISCOVERY.getPropName());

        // Boolean.valueOf is true only for the text true in any letter case, so a missing or
        // different value leaves discovery off for this type.
        if (null != autoDiscoverEnabledProperty &&
            Boolean.valueOf(autoDiscoverEnabledProperty.getPropertyValue()))
        {
          //if Auto Discovery is enabled, get the schedule interval
          CloudServiceProperty autoDiscoverServiceProperty =
            CfwHybridCloudUtils.findProperty(globalProperties,
                                             CloudServiceProperty.CloudServiceProperties.AUTO_DISC_SCHEDULE.getPropName());


          if (null != autoDiscoverServiceProperty &&
              !"".equalsIgnoreCase(autoDiscoverServiceProperty.getPropertyValue()))
          {
            // so Auto discovery for the newly added account has to be performed
            autoDiscoverServiceProperty.setAccountId(String.valueOf(cloudAccount.getId()));
            List<CloudServiceProperty> autoDiscProperties =
              new ArrayList<CloudServiceProperty>(Arrays.asList(autoDiscoverServiceProperty));

            // ADD is passed whatever action was given, since only non-DELETE actions reach this
            // point.
            processAutoDiscovery(autoDiscProperties, "ADD");
          }
        }
      }
    }
  }

  /**
   * Switches the shared context to OPC_CONTEXT_ID, asks the action manager to discover the listed
   * service instances for one account and service type, and returns the submission GUID from the
   * resulting status.
   */
  public String submitDiscover(String cloudAccountName,
                               String serviceTypeName, List<CloudServiceInstance> serviceInstances) throws CfwException
  {
    String submissionGuid = null;
    try
    {
      CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
      CloudResourceProviderActionManagerImpl cldrpActnMngr =
        (CloudResourceProviderActionManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().
        getResourceProviderActionManager(CfwContext.getContext());

      // The execution name is the first five characters of a random UUID followed by _Discover,
      // for example 3f2a9_Discover, so repeated submissions get distinct names only with high
      // probability.
      String executionName = UUID.randomUUID().toString().substring(0, 5) +
        "_Discover";

      CfwActionStatus dpStatus =
        cldrpActnMngr.submitDiscover(cloudAccountName, serviceTypeName,
                                     executionName, serviceInstances);

      submissionGuid = dpStatus.getSubmissionGUID();
    }
    catch (Exception e)
    {
      // Every failure, including a failed cast of the action manager, is logged with its cause and
      // rethrown wrapped in CfwException.
      LOGGER.warning("Failure submitting Discover Action ", e);
      throw new CfwException(e);
    }
    return submissionGuid;
  }

}

package oracle.sysman.emSDK.creds;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class provides methods to maintain Credentials.
 */

@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredentialManager implements Service
{
  public static final Log4jLogger m_log =
      Log4jLogger.getInstance(CredentialManager.class);

  // internal flag to indicate whether new MGMT_CREDETIALS2 tables are supported or not
  private static boolean s_useNewTables   = true;

  private static Object s_lockObj = new Object();
  private static volatile CredentialManager s_credentialManager = null;

  public static final String CRED_SET_40_TARGET_USER = "_4.0_CREDS_TARGET_USER_";
  public static final String CRED_SET_40_TARGET_SYSTEM = "_4.0_CREDS_TARGET_SYSTEM_";
  public static final String CRED_SET_40_CONTAINER_USER = "_4.0_CREDS_CONTAINER_USER_";
  public static final String CRED_SET_40_CONTAINER_SYSTEM = "_4.0_CREDS_CONTAINER_SYSTEM_";

  public static final String CRED_TABLE = "MGMT_CREDENTIALS2";
  public static final String CRED_GUID_COLUMN = "CREDENTIAL_GUID";
  public static final String CRED_VALUE_COLUMN = "CREDENTIAL_VALUE";

  // servlet context that would give the connection object
  private static ServletContext s_servletContext = null;

  public static CredentialManager getInstance()
  {
    return createInstance(null);
  }

  private static CredentialManager createInstance(Connection conn)
  {
    // This unsynchronized fast path returns the instance only once it has been published inside
    // the lock below.
    if (s_credentialManager != null)
    {
      return s_credentialManager;
    }

    boolean extConn = conn != null;

    synchronized (s_lockObj)
    {
      try
      {
        if (s_credentialManager == null)
        {
          // With an external connection, a fresh instance is built and its PDP metadata is loaded
          // through that connection straight away.
          if (extConn)
          {
            // create CredentialManager instance
            s_credentialManager = new CredentialManager();

            loadReposPdpData(conn);
          }
          else
          {
            // Without a connection, the instance must already be stored as a servlet context
            // attribute under the class name. If it is missing, the field write below throws, and
            // the catch leaves the singleton null.
            CredentialManager credentialManager = (CredentialManager)
                s_servletContext.getAttribute(CredentialManager.class.getName());

            // Retrieve whether supportPdp is enabled  or not. If not found, set default value as FALSE if
            // product is not Enterprise Only, otherwise set as TRUE.
            ConfigManager config = ConfigManager.getInstance();
            // The default for the supportPdp property is TRUE only in enterprise mode, and FALSE
            // otherwise.
            Boolean temp = Boolean.FALSE;
            if (EMServletUtil.isEnterpriseMode(s_servletContext))
            {
              temp = Boolean.TRUE;
            }
            credentialManager.m_isPdpEnabledProduct =
                config.getBooleanProperty(PRIVILEDGE_DELEGATION_SUPPORT_STATUS,
                                          temp);
            s_credentialManager = credentialManager;
          }
        }
      }
      catch (Exception e)
      {
        // Any failure leaves the singleton null and only logs the message, so getInstance()
        // returns null to its caller.
        s_credentialManager = null;
        m_log.error(e.getMessage());
      }
      finally
      {
        // conn is null whenever extConn is false, so this close receives null. A caller-supplied
        // connection is never closed here.
        if (!extConn)
        {
          JDBCUtil.close(conn);
        }
      }
    }
    return s_credentialManager;
  }

  private static void loadReposPdpData(Connection conn)
  {
    synchronized (s_lockObj)
    {
      // Only a connection created in this method is closed in the finally block. A caller's
      // connection stays open.
      boolean extConn = conn != null;

      try
      {
        if (!extConn)
        {
          ConnectionService cs = (ConnectionService)
              s_servletContext.getAttribute(ConnectionService.class.getName());

          // The private connection path needs both an initialized servlet context holding a
          // ConnectionService and an existing singleton, because loadPdpMetadataList writes into
          // it.
          if (cs == null || s_credentialManager == null)
          {
            throw new IllegalStateException(" Invalid ConnectionService or CredentialManager");
          }

          conn = cs.getPrivateConnection();
        }

        loadPdpMetadataList(conn);
        // This is set only after a successful load. On failure the flag stays false, so every
        // later PDP lookup retries the load.
        m_pdpInitialized = true;
      }
      catch (Exception e)
      {
        // Load errors are swallowed. The metadata list and map then stay null, so getPdpMetadata
        // returns null and getPdpNames throws SQLException.
        m_log.error(e.getMessage());
      }
      finally
      {
        if (!extConn)
        {
          JDBCUtil.close(conn);
        }
      }
    }
  } // end loadReposPdpData()

  /**
   * Loads EM PDP data from the repository
   *
   * @param conn - EM repository connection
   */
  private static void loadPdpMetadataList(Connection conn) throws SQLException
  {
    final String SQL =
        "BEGIN ? := MGMT_CREDENTIAL.get_pdp_types; END;";

    List pdpMetadataList = null;
    Map pdpMetadataMap = new HashMap();

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);
      stmt.registerOutParameter(1, Types.ARRAY, PdpMetadata.getArrayType());

      stmt.execute();
      pdpMetadataList = PdpMetadata.getPdpMetadataList(stmt.getARRAY(1));

      Iterator it = pdpMetadataList.iterator();
      while (it.hasNext())
      {
        PdpMetadata pdp = (PdpMetadata) it.next();
        // Metadata is keyed by PDP name. A duplicate name keeps the last entry in the map, while
        // the list keeps both.
        pdpMetadataMap.put(pdp.getPdpName(), pdp);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // The results are written to the singleton, not to "this", so the caller must have created it
    // beforehand.
    s_credentialManager.m_pdpMetadataList = pdpMetadataList;
    s_credentialManager.m_pdpMetadataMap = pdpMetadataMap;
  } // end loadPdpMetadataList()

  public static void init(Connection conn)
  {
    if (conn == null)
    {
      throw new IllegalArgumentException("Connection cannot be null");
    }

    createInstance(conn);
  }

  public void init(ServletContext context) throws Exception
  {
    s_servletContext = context;
  }

  public void destroy()
  {
    // Clearing the singleton makes the next getInstance() read the servlet attribute again.
    // m_pdpInitialized is static and is not reset here.
    s_credentialManager = null;
    s_servletContext = null;
  }

  /**
   * Does nothing.
   *
   * @param conn connection
   * @param targetType target type
   * @param typeName credential type name
   * @param typeDisplayName credential type display name
   * @param typeDisplayNLSID credential type display nls id
   * @param description credential type description
   * @param refs list of credentials belonging to the type
   * @param columns list of columns belonging to the type
   * @throws SQLException
   */
  public void createCredentialType(Connection conn, String targetType, String typeName,
                                   String typeDisplayName, String typeDisplayNLSID,
                                   String description, CredTypeRef[] refs,
                                   CredTypeColumn[] columns) throws SQLException
  {
  }

  /**
   * Does nothing.
   *
   * @param conn connection
   * @param targetType target type
   * @param typeName credential type name
   * @throws SQLException
   */
  public void deleteCredentialType(Connection conn, String targetType,
                                   String typeName) throws SQLException
  {
  }

  /**
   * Does nothing.
   *
   * @param conn connection
   * @param targetType target type
   * @param setName credential set name
   * @param setContextType context type of credential set
   * @param setContext credential set context
   * @param setDisplayName credential set display name
   * @param setDisplayNLSID credential set display nls id
   * @param typeName credential type name
   * @param setColumns credential set column values
   * @throws SQLException
   */
  public void createCredentialSet(Connection conn, String targetType, String setName,
                                  String setContextType, String setContext,
                                  String setDisplayName, String setDisplayNLSID,
                                  String typeName,
                                  CredSetColumn[] setColumns) throws SQLException
  {
  }

  /**
   * Does nothing.
   *
   * @param conn connection
   * @param targetType target type
   * @param setName credential set name
   * @throws SQLException
   */
  public void deleteCredentialSet(Connection conn, String targetType,
                                  String setName) throws SQLException
  {
  }

  // use any connection

  /**
   * This method saves credentials into the repository.
   *
   * @param conn connection to be used for operation
   * @param creds target creds record
   * @throws SQLException
   */
  public void setTargetCredentials(Connection conn,
                                   TargetCredRecord[] creds) throws SQLException
  {
    final String SQL = "BEGIN MGMT_CREDENTIAL.set_target_credentials(?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      TargetCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();

      // Preferred credentials are set one record at a time, only after the batch PL/SQL call
      // succeeds. Any failure is rethrown as SQLException carrying only the message.
      for (int i = 0; i < creds.length; i++)
      {
        EMCredentialUtil.setPreferredCredentials(conn, creds[i]);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Error", e);
      }
      throw new SQLException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method saves monitoring credentials into the repository.
   *
   * @param conn connection to be used for operation
   * @param creds target creds record
   * @throws SQLException
   */
  public void setMonitoringCredentials(Connection conn,
                                       TargetCredRecord[] creds) throws SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.set_monitoring_credentials(?, true); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      TargetCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method allows you to update credentials for agent-side collections.
   *
   * @param conn connection to be used for operation
   * @param creds collection credential record
   * @throws SQLException
   */
  public void setCollectionCredentials(Connection conn,
                                       CollectionCredRecord[] creds) throws SQLException
  {
    final String SQL = "BEGIN MGMT_CREDENTIAL.set_collection_credentials(?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      CollectionCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private final String SYSTEM_USER = "<SYSTEM>";

  private String getEMUser(String userName)
  {
    // Null maps to the "<SYSTEM>" row, and names are upper-cased to match stored user names.
    return ((userName == null) ? SYSTEM_USER : userName.toUpperCase());
  }

  private CredRowRecord[][] extractCredRows(ResultSet rs) throws SQLException
  {
    Vector credColumns = new Vector();
    Vector credValues = new Vector();
    boolean pdpExtracted = false;
    // Slot 0 holds the column/value rows. Slot 1 holds PDP values parsed from the pdp_data of the
    // first row only. On an empty result, slot 0 is an empty array and slot 1 stays null.
    CredRowRecord[][] rows = new CredRowRecord[2][];

    while (rs.next())
    {
      credColumns.addElement(rs.getString(1));
      credValues.addElement(rs.getString(2));
      if (!pdpExtracted)
      {
        // pdp_data is assumed to be the same on every row of one credential set, so it is parsed
        // once.
        rows[1] = getPdpValues(rs.getString(3));
        pdpExtracted = true;
      }
    } // end while()

    int sz = credColumns.size();
    rows[0] = new CredRowRecord[sz];
    for (int i = 0; i < sz; i++)
    {
      rows[0][i] = new CredRowRecord((String) credColumns.elementAt(i),
                                     (String) credValues.elementAt(i));
    }

    return rows;
  } // end extractCredRows()

  // ************************** BEGIN PDP-related methods ********************** //
  // NOTE: THESE METHODS INTERACT WITH PDP METADATA

  // List of PdpMetadata objects
  private List m_pdpMetadataList = null;
  // Map of PdpMetadata with key as PDP name
  private Map m_pdpMetadataMap = null;
  // run-time flag tracking the status of loading PDP data.
  private static boolean m_pdpInitialized = false;
  // flag tracking if PDP is supported for the product (Enterprise / Grid Control)
  private boolean m_isPdpEnabledProduct = false;
  // em.properties key that tracks if PDP is supported for the product (Enterprise / Grid Control)
  private static final String PRIVILEDGE_DELEGATION_SUPPORT_STATUS =
      "oracle.sysman.core.security.creds.supportPdp";

  /**
   * Gives the List of PDP Metadata cached in repository.
   */
  public List getPdpMetadataList()
  {
    if (!m_pdpInitialized)
    {
      loadReposPdpData(null);
    }
    return m_pdpMetadataList;
  } // end getPdpMetadataList()

  /**
   * Gives Metadata for a given PDP name.
   *
   * @param pdpName Name of PDP to be retrieved
   */
  public PdpMetadata getPdpMetadata(String pdpName)
  {
    if (!m_pdpInitialized)
    {
      loadReposPdpData(null);
    }
    return ((m_pdpMetadataMap == null)
            ? null : (PdpMetadata) m_pdpMetadataMap.get(pdpName));
  } // end getPdpMetadata()

  /**
   * Gives names of PDP implementations cached in repository.
   */
  public List getPdpNames() throws SQLException
  {
    List pdpNames = new ArrayList();

    List pdpMetadataList = getPdpMetadataList();
    if (pdpMetadataList == null)
    {
      throw new SQLException("PDP metadata is not loaded");
    }
    for (int i = 0; i < pdpMetadataList.size(); i++)
    {
      PdpMetadata pdp = (PdpMetadata) pdpMetadataList.get(i);
      pdpNames.add(pdp.getPdpName());
    }

    return pdpNames;
  } // end getPdpNames()

  /**
   * Extracts PDP data from the formatted string "PDP=<PDP-name>:<ATTR1>=<VAL1>...".
   * Returns a CredRowRecord array with first element containing PDP:<pdpName> pair
   * followed by attribute value pairs.
   *
   * @param pdpData PDP data in the formatted string
   */
  public CredRowRecord[] getPdpValues(String pdpData) throws CredException
  {
    if (pdpData == null)
    {
      return null;
    }

    // For example, "PDP=SUDO:RUNAS=root" splits into the rows (PDP,SUDO) and (RUNAS,root). A value
    // that contains ':' or '=' cannot be represented and is rejected as malformed.
    String[] rows = pdpData.split(":");
    CredRowRecord[] pdpValues = new CredRowRecord[rows.length];

    for (int i = 0; i < rows.length; i++)
    {
      String[] values = rows[i].split("=");
      // Each segment must hold exactly one '='. An empty value such as "RUNAS=" splits into one
      // element and throws.
      if (values.length != 2)
      {
        throw new CredException("Malformed PDP data " + rows[i]);
      }

      pdpValues[i] = new CredRowRecord(values[0], values[1]);
    }

    // Validate the PDP values.
    validatePdpValues(pdpValues);

    return pdpValues;
  }

  /**
   * Returns formatted PDP data in string (PDP=<PDP-name>:<ATTR1>=<VAL1>...) from a given
   * array containing PDP:<pdpName> and attribute value pairs. The order of the
   * attributes is not honored.
   *
   * @param pdpValues Typically, PDP values extracted from the CredRowRecord array
   */
  public String getPdpData(CredRowRecord[] pdpValues) throws CredException
  {
    if (pdpValues == null)
    {
      return null;
    }

    validatePdpValues(pdpValues);

    // Duplicate columns collapse to the last value. Map iteration order decides the output
    // attribute order, so a round trip may reorder the attributes.
    HashMap pdpValuesMap = new HashMap();

    for (int i = 0; i < pdpValues.length; i++)
    {
      CredRowRecord credRowRecord = pdpValues[i];
      pdpValuesMap.put(credRowRecord.getCredentialSetColumn(),
                       credRowRecord.getCredentialValue());
    }

    StringBuffer str = new StringBuffer();
    str.append("PDP");
    str.append("=");
    // The PDP name always comes first so the string starts with "PDP=". Validation above
    // guarantees that the entry exists.
    str.append((String) pdpValuesMap.get("PDP"));

    Object[] list = pdpValuesMap.keySet().toArray();
    for (int i = 0; i < list.length; i++)
    {
      Object key = list[i];
      if ("PDP".equals((String) key))
      {
        continue;
      }

      str.append(":");
      str.append((String) key);
      str.append("=");
      str.append((String) pdpValuesMap.get(key));
    } // end for()

    return str.toString();
  } // end getPdpData()

  /**
   * Validates array of attribute value pairs for a given PDP:<pdpName>.
   *
   * @param pdpValues An array of attribute value pairs (column name holding attribute
   *   name and value) including the PDP name for which these values is related to.
   */
  public void validatePdpValues(CredRowRecord[] pdpValues) throws CredException
  {
    // Find specific PDP
    PdpMetadata pdpMetadata = null;

    // Only the first "PDP" row picks the metadata. Rows before it are skipped, and the remaining
    // checks are left to PdpMetadata.
    for (int i = 0; i < pdpValues.length; i++)
    {
      CredRowRecord credRowRecord = pdpValues[i];
      if (!"PDP".equals(credRowRecord.getCredentialSetColumn()))
      {
        continue;
      }

      // This may trigger a lazy load of the PDP metadata from the repository.
      pdpMetadata = getPdpMetadata(credRowRecord.getCredentialValue());
      if (pdpMetadata == null)
      {
        // PDP name not recognized
        throw new CredException("EMPDP is invalid " +
                                credRowRecord.getCredentialValue());
      }
      break;
    }

    if (pdpMetadata == null)
    {
      throw new CredException("EMPDP Not Provided");
    }

    pdpMetadata.validatePdpValues(pdpValues);
  }

  // ************************** END PDP-related methods ********************** //

  // use any connection

  /**
   * This method returns target credentials for a monitoring.
   *
   * @param conn connection to be used for operation
   * @param targetName target name
   * @param targetType target type
   * @param credentialSetName credential set name
   * @param userName EM user name
   * @return target credential record
   * @throws SQLException
   */
  public TargetCredRecord getTargetCredentials(Connection conn, String targetName,
                                               String targetType,
                                               String credentialSetName,
                                               String userName) throws SQLException
  {
    final String SQL = "SELECT credential_set_column, " +
        "decode(credential_value, null, null, em_crypto.decrypt(credential_value)) \"VALUE\", pdp_data " +
                       "FROM MGMT_TARGET_CREDENTIALS tc, " + CRED_TABLE + " c, " +
                       "MGMT_TARGETS t WHERE " +
                       "t.target_guid=tc.target_guid AND " +
                       "tc.credential_guid=c.credential_guid AND " +
                       "t.target_name=? AND " + "t.target_type=? AND " +
                       "tc.credential_set_name=? AND " + "tc.user_name=? " +
                       "ORDER BY credential_set_column";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, credentialSetName);
      // A null EM user maps to the "<SYSTEM>" row; any other name is upper-cased to match stored
      // user names. The returned record still carries the original userName.
      stmt.setString(4, getEMUser(userName));

      rs = stmt.executeQuery();

      CredRowRecord[][] rows = extractCredRows(rs);

      return new TargetCredRecord(targetName, targetType, userName, credentialSetName,
                                  rows[0], rows[1]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // use any connection

  /**
   * This method allows fetching target credentials from repository.  Either the
   * credentials will be returned or a null object.  This will be determined by the
   * server. The server will return the credentials that are expected by the client
   * as per the logic that exists in the server.
   *
   * @param conn connection to be used for operation
   * @param targetName target name
   * @param targetType target type
   * @param credentialSetName credential set name
   * @param userName EM user name
   * @return credential record
   * @throws SQLException
   */
  public CredRecord getTargetCredentialsDefault(Connection conn, String targetName,
                                                String targetType,
                                                String credentialSetName,
                                                String userName) throws SQLException
  {
    // The flag is static and always true in the shown code, so the new credential store path is
    // taken.
    if (!isUseNewTables())
    {
      return getTargetCredentialsDefaultOld(conn, targetName, targetType,
                                            credentialSetName, userName);
    }
    else
    {
      return getTargetCredentialsDefaultNew(conn, targetName, targetType,
                                            credentialSetName, userName);
    }
  }

  // use any connection

  /**
   * This method allows fetching target credentials from repository.  Either the
   * credentials will be returned or a null object.  This will be determined by the
   * server. The server will return the credentials that are expected by the client
   * as per the logic that exists in the server.
   *
   * @param conn connection to be used for operation
   * @param targetName target name
   * @param targetType target type
   * @param credentialSetName credential set name
   * @param userName EM user name
   * @return credential record
   * @throws SQLException
   */
  public CredRecord getTargetCredentialsDefaultOld(Connection conn, String targetName,
                                                   String targetType,
                                                   String credentialSetName,
                                                   String userName) throws SQLException
  {
    final String SQL =
        "BEGIN ? := MGMT_CREDENTIAL.get_target_creds_default(?,?,?,?); END; ";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);
      stmt.registerOutParameter(1, Types.STRUCT, CredRecord.getType());
      stmt.setString(2, credentialSetName);
      stmt.setString(3, targetName);
      stmt.setString(4, targetType);
      // Unlike the other lookups, userName is passed as given, without the "<SYSTEM>" mapping or
      // upper-casing.
      stmt.setString(5, userName);

      stmt.execute();

      STRUCT struct = stmt.getSTRUCT(1);
      if (struct == null)
      {
        return null;
      }
      else
      {
        Object[] object = struct.getAttributes();

        // The STRUCT attributes are read by position: index 2 holds the column/value ARRAY and
        // index 3 holds the PDP data string.
        return new TargetCredRecord(targetName, targetType, userName,
                                    credentialSetName,
                                    CredRowRecord.fromARRAY((ARRAY) object[2]),
                                    getPdpValues((String) object[3]));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public CredRecord getTargetCredentialsDefaultNew(Connection conn, String targetName,
                                                   String targetType,
                                                   String credentialSetName,
                                                   String userName) throws SQLException
  {
    try
    {
      EMCredTypeMetadataService cmds = EMCredTypeMetadataService.getInstance();

      // Create credential object for the target
      EMCredentialReferenceForCredSet ref =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
              credentialSetName, null,
              null);

      ref.setTargetName(targetName);
      EMCredential cred = ref.getCredential();

      List<String> attributeNames = cred.getAttributeNames();

      CredRowRecord credRowRecord = null;

      Vector credlist = new Vector();
      Vector pdpattlist = new Vector();

      CredRowRecord[] credrecarray;
      CredRowRecord[] pdpreccarray = null;

      //extract values into CredRowRecord[] array.
      for (Iterator it = attributeNames.iterator(); it.hasNext(); )
      {
        String colname = (String) it.next();
        // This throws NullPointerException if an attribute has no value.
        String colval = new String(cred.getAttributeValue(colname));

        String setcolname = "";

        try
        {
          setcolname =
              cmds.getCredSetColumnForTypeColumn(targetType, credentialSetName,
                                                 colname);
        }
        catch (EMCredentialException e)
        {
          // If an exception occurred if means that colname is the setcol name, cannot
          // do anything about that case here.
          setcolname = colname;
        }

        credRowRecord = new CredRowRecord(setcolname, colval);
        credlist.addElement(credRowRecord);

        //check for PDPTYPE, RUNAS and PROFILE attributes and create PDP record data
        if (colname.equals("PDPTYPE"))
        {
          // PDPTYPE becomes the leading "PDP" entry that validatePdpValues requires. RUNAS and
          // PROFILE reuse the record just built, so they carry the set column name.
          credRowRecord =
              new CredRowRecord("PDP", colval);
          pdpattlist.addElement(credRowRecord);
        }
        if (colname.equals("RUNAS"))
        {
          pdpattlist.addElement(credRowRecord);
        }
        if (colname.equals("PROFILE"))
        {
          pdpattlist.addElement(credRowRecord);
        }
      } // end for()

      credrecarray = convertToArray(credlist);
      // This is an empty array rather than null when no PDP attributes exist.
      pdpreccarray = convertToArray(pdpattlist);

      return new TargetCredRecord(targetName, targetType, userName,
                                  credentialSetName, credrecarray, pdpreccarray);
    }
    catch (EMCredentialException e)
    {
      // Credential store errors are printed and the method returns null, not an exception.
      e.printStackTrace();
    }

    return null;
  }

  private CredRowRecord[] convertToArray(Vector credlist)
  {
    CredRowRecord[] objs = new CredRowRecord[credlist.size()];
    for (int i = 0; i < credlist.size(); i++)
    {
      objs[i] = (CredRowRecord) credlist.elementAt(i);
    }

    return objs;
  }

  // use any connection

  /**
   * This method saves credentials into the repository.
   *
   * @param conn connection to be used for operation
   * @param creds host credential record
   * @throws SQLException
   */
  public void setHostCredentials(Connection conn,
                                 HostCredRecord[] creds) throws SQLException
  {
    final String SQL = "BEGIN MGMT_CREDENTIAL.set_host_credentials(?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      HostCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method returns the host credentials whose values match the given user and
   * credential set name.
   *
   * @param conn connection to be used for operation
   * @param hostName host name
   * @param targetType target type associated with credential set
   * @param credentialSetName credential set name
   * @param userName EM user name
   * @return host credential record
   * @throws SQLException
   */
  public HostCredRecord getHostCredentials(Connection conn, String hostName,
                                           String targetType,
                                           String credentialSetName,
                                           String userName) throws SQLException
  {
    final String SQL = "SELECT credential_set_column,        " +
        "decode(credential_value, null, null, em_crypto.decrypt(credential_value)) \"VALUE\",        pdp_data " +
                       "FROM MGMT_HOST_CREDENTIALS tc, " + CRED_TABLE + " c, " +
                       "MGMT_TARGETS t WHERE " +
                       "t.target_guid=tc.host_guid AND " +
                       "tc.credential_guid=c.credential_guid AND " +
                       "t.target_name=? AND " + "t.target_type='host' AND " +
                       "tc.target_type=? AND " + "tc.credential_set_name=? AND " +
                       "tc.user_name=? " + "ORDER BY credential_set_column";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, hostName);
      stmt.setString(2, targetType);
      stmt.setString(3, credentialSetName);
      stmt.setString(4, getEMUser(userName));

      rs = stmt.executeQuery();

      CredRowRecord[][] rows = extractCredRows(rs);

      return new HostCredRecord(hostName, targetType, userName, credentialSetName,
                                rows[0], rows[1]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // use any connection

  /**
   * This method sets the enterprise credentials.
   *
   * @param conn connection to be used for operation
   * @param creds enterprise credential record
   * @throws SQLException
   */
  public void setEnterpriseCredentials(Connection conn,
                                       EnterpriseCredRecord[] creds) throws
      SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.set_enterprise_credentials(?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      EnterpriseCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();

      for (int i = 0; i < creds.length; i++)
      {
        EMCredentialUtil.setDefaultPrefCreds(conn, creds[i]);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new SQLException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method returns the enterprise credentials.
   *
   * @param conn connection to be used for operation
   * @param targetType target type associated with the enterprise credential set
   * @param credentialSetName credential set name for enterprise credential
   * @param userName user name to get enterprise credential
   * @return enterprise credential record
   * @throws SQLException
   */
  public EnterpriseCredRecord getEnterpriseCredentials(Connection conn,
      String targetType,
      String credentialSetName,
      String userName) throws
      SQLException
  {
    final String SQL = "SELECT credential_set_column,        " +
        "decode(credential_value, null, null, em_crypto.decrypt(credential_value)) \"VALUE\",        pdp_data " +
                       "FROM MGMT_ENTERPRISE_CREDENTIALS tc, " + CRED_TABLE + " " +
                       "c WHERE " +
                       "tc.credential_guid=c.credential_guid AND " +
                       "tc.target_type=? AND " +
                       "tc.credential_set_name=? AND " + "tc.user_name=? " +
                       "ORDER BY credential_set_column";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, targetType);
      stmt.setString(2, credentialSetName);
      stmt.setString(3, getEMUser(userName));

      rs = stmt.executeQuery();

      CredRowRecord[][] rows = extractCredRows(rs);

      return new EnterpriseCredRecord(targetType, userName, credentialSetName,
                                      rows[0], rows[1]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // use any connection

  /**
   * This method sets container credentials.
   *
   * @param conn connection to be used for operation
   * @param creds container credential record
   * @throws SQLException
   */
  public void setContainerCredentials(Connection conn,
                                      ContainerCredRecord[] creds) throws
      SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.set_container_credentials(?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      ContainerCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method returns the container credentials record.
   *
   * @param conn connection to be used for operation
   * @param targetName target name
   * @param targetType target type
   * @param containerLocation container location
   * @param credentialSetName credential set name
   * @param userName user name to use to retrieve container credentials
   * @return container credential record
   * @throws SQLException
   */
  public ContainerCredRecord getContainerCredentials(Connection conn,
      String targetName,
      String targetType,
      String containerLocation,
      String credentialSetName,
      String userName) throws
      SQLException
  {
    final String SQL =
        "SELECT credential_set_column,        " +
        "decode(credential_value, null, null, em_crypto.decrypt(credential_value)) \"VALUE\",        pdp_data " +
                       "FROM MGMT_CONTAINER_CREDENTIALS tc, " + CRED_TABLE + " " +
                       "c, " + "MGMT_TARGETS t WHERE " +
                       "t.target_guid=tc.target_guid AND " +
                       "tc.credential_guid=c.credential_guid AND " +
                       "t.target_name=? AND " + "t.target_type=? AND " +
                       "tc.container_location=? AND " +
                       "tc.credential_set_name=? AND " + "tc.user_name=? " +
                       "ORDER BY credential_set_column";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, containerLocation);
      stmt.setString(4, credentialSetName);
      stmt.setString(5, getEMUser(userName));

      rs = stmt.executeQuery();

      CredRowRecord[][] rows = extractCredRows(rs);

      return new ContainerCredRecord(targetName, targetType, containerLocation,
                                     userName, credentialSetName, rows[0], rows[1]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // use any connection

  /**
   * This method returns the container credential default, where the values match the
   * given credential set name.
   *
   * @param conn connection to be used for operation
   * @param targetName target name
   * @param targetType target type
   * @param containerLocation container location
   * @param credentialSetName credential set name
   * @param userName user name to use for credentials
   * @return container credential record
   * @throws SQLException
   */
  public ContainerCredRecord getContainerCredentialsDefault(Connection conn,
      String targetName,
      String targetType,
      String containerLocation,
      String credentialSetName,
      String userName) throws
      SQLException
  {
    final String SQL =
        "BEGIN ? := MGMT_CREDENTIAL.get_container_creds_def(?,?,?,?,?); END;";

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);
      stmt.registerOutParameter(1, Types.STRUCT, CredRecord.getType());
      stmt.setString(2, credentialSetName);
      stmt.setString(3, targetType);
      stmt.setString(4, targetName);
      stmt.setString(5, containerLocation);
      stmt.setString(6, getEMUser(userName));

      // executeQuery on an anonymous PL/SQL block; only the OUT STRUCT is read, and rs is never
      // assigned.
      stmt.executeQuery();

      STRUCT struct = stmt.getSTRUCT(1);

      if (struct == null)
      {
        return null;
      }

      CredRowRecord[][] rows = new CredRowRecord[2][];
      rows[0] =
          CredRowRecord.fromARRAY((ARRAY) struct.getAttributes()[2]);
      rows[1] = getPdpValues((String) struct.getAttributes()[3]);

      return new ContainerCredRecord(targetName, targetType, containerLocation,
                                     userName, credentialSetName, rows[0], rows[1]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  } // end getContainerCredentialsDefault()

  // use any connection

  /**
   * This method sets the credentials for any given job.
   *
   * @param conn connection to be used for operation
   * @param jobName job name
   * @param owner EM user name of job owner
   * @param isLibrary flag deciding if job is in library (true for library)
   * @param creds array of job credential records
   * @throws SQLException
   */
  public void setJobCredentials(Connection conn, String jobName, String owner,
                                boolean isLibrary,
                                JobCredRecord[] creds) throws SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.set_job_credentials(?,?,?,?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      stmt.setString(1, jobName);
      stmt.setString(2, owner);
      stmt.setBoolean(3, isLibrary);

      JobCredRecord.bindArray(conn, stmt, 4, creds);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * This method gets the credential records for a given job.
   *
   * @param conn connection to be used for operation
   * @param jobName job name
   * @param owner EM user name of job owner
   * @param isLibrary flag deciding if job is in library (true for library)
   * @return array of job credential records
   * @throws SQLException
   */
  public JobCredRecord[] getJobCredentials(Connection conn, String jobName,
                                           String owner,
                                           boolean isLibrary) throws SQLException
  {
    // The outer join (+) keeps credentials that are not tied to a target, so target_name may be
    // null. Ordering by credential_guid groups each credential's rows together for the loop below.
    final String SQL = "SELECT jc.credential_guid, t.target_name, " +
        "jc.target_type, " +
        "        jc.container_location, jc.credential_set_name, jc.user_name, " +
        "        jc.pdp_data, c.credential_set_column, " +
        "       decode(c.credential_value, null, null, em_crypto.decrypt(c.credential_value)) " +
        "FROM " + "  MGMT_JOB j , " + "MGMT_JOB_CREDENTIALS jc," +
        "       MGMT_TARGETS t, " + CRED_TABLE + " c WHERE " +
        " j.job_name         = UPPER(?) AND " +
        "   j.job_owner        = UPPER(?) AND " +
        "   j.is_library       = ? AND " + "   j.job_id           = jc.job_id AND " +
        "   jc.target_guid     = t.target_guid(+) AND " +
        "   jc.credential_guid = c.credential_guid ORDER BY c.credential_guid";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    String prevCredentialGuid = null;
    String prevTargetType = null;
    String prevTargetName = null;
    String prevContainerLocation = null;
    String prevUserName = null;
    String prevCredentialSetName = null;
    String prevPdpData = null;
    ArrayList rowRecords = new ArrayList();
    Vector recVector = new Vector();

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, jobName);
      stmt.setString(2, owner);
      stmt.setBoolean(3, isLibrary);

      rs = stmt.executeQuery();

      String currentCredentialGuid = null;
      JobCredRecord currRecord = null;
      Vector currValuesVector = null;

      while (rs.next())
      {
        String credentialGuid = rs.getString(1);
        String targetName = rs.getString(2);
        String targetType = rs.getString(3);
        String containerLoc = rs.getString(4);
        String setName = rs.getString(5);
        String userName = rs.getString(6);
        String pdpData = rs.getString(7);
        String columnName = rs.getString(8);
        String value = rs.getString(9);

        // A change of GUID closes the previous group. The GUID is compared while its rows are
        // still pending in rowRecords, so a group is never emitted twice.
        if (prevCredentialGuid != null &&
            !prevCredentialGuid.equals(credentialGuid))
        {
          CredRowRecord[] credRowArr =
            new CredRowRecord[rowRecords.size()];
          JobCredRecord cred =
              new JobCredRecord(prevTargetName, prevTargetType,
                                prevContainerLocation, prevUserName,
                                prevCredentialSetName,
                                (CredRowRecord[]) rowRecords.toArray(credRowArr),
                                getPdpValues(prevPdpData));
          recVector.addElement(cred);
        }

        // The first row or a new GUID starts a group, and its header fields are taken from that
        // first row.
        if (prevCredentialGuid == null ||
            !prevCredentialGuid.equals(credentialGuid))
        {
          prevCredentialGuid = credentialGuid;
          prevTargetName = targetName;
          prevTargetType = targetType;
          prevContainerLocation = containerLoc;
          prevCredentialSetName = setName;
          prevUserName = userName;
          prevPdpData = pdpData;

          rowRecords.clear();
        }

        rowRecords.add(new CredRowRecord(columnName, value));
      } // end while()

      // The last group is flushed after the loop. No rows gives an empty array, never null.
      if (rowRecords.size() > 0)
      {
        CredRowRecord[] credRowArr =
          new CredRowRecord[rowRecords.size()];
        JobCredRecord cred =
            new JobCredRecord(prevTargetName, prevTargetType, prevContainerLocation,
                              prevUserName, prevCredentialSetName,
                              (CredRowRecord[]) rowRecords.toArray(credRowArr),
                              getPdpValues(prevPdpData));
        recVector.addElement(cred);
      }

      JobCredRecord[] data = new JobCredRecord[recVector.size()];
      recVector.copyInto(data);

      return data;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  } // end getJobCredentials()

  // use any connection

  /**
   * Store ARU Credentials.
   *
   * @param conn connection to be used for operation
   * @param userName username
   * @param password Password
   * @throws SQLException
   */
  public void setARUCredentials(Connection conn, String userName, String password) throws SQLException
  {
    final String SQL = "BEGIN MGMT_CREDENTIAL.set_aru_credentials(?,?); END;";

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(SQL);

      stmt.setString(1, userName);
      stmt.setString(2, password);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * Get ARU Credentials.
   *
   * @param conn connection to be used for operation
   * @throws SQLException
   */
  public String[] getARUCredentials(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String SQL = "SELECT em_crypto.decrypt(aru_username), em_crypto.decrypt(aru_password) FROM MGMT_ARU_CREDENTIALS";

    String[] ret = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      rs = stmt.executeQuery();

      // Only the first row is read. With no row the method returns null, and a non-null result is
      // always {user, password}.
      if (rs.next())
      {
        ret = new String[2];
        ret[0] = rs.getString(1);
        ret[1] = rs.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ret;
  }

  // use any connection

  /**
   * Delete ARU credentials from database.
   *
   * @param conn connection to be used for operation
   * @throws SQLException
   */
  public void deleteARUCredentials(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    final String SQL = "BEGIN MGMT_CREDENTIAL.delete_aru_credentials; END;";

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * Delete target credentials.
   *
   * @param credentialSetName Set name
   * @param targetName Target Name
   * @param targetType Target Type
   * @throws SQLException
   */
  public void deleteTargetCredentials(Connection conn, String credentialSetName,
                                      String targetName,
                                      String targetType) throws SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.delete_target_credentials(?,?,?); END;";

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(SQL);
      stmt.setString(1, credentialSetName);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * Delete host credentials.
   *
   * @param credentialSetName Set name
   * @param hostName HostName
   * @param targetType Target Type associated with credentials
   * @throws SQLException
   */
  public void deleteHostCredentials(Connection conn, String credentialSetName,
                                    String hostName,
                                    String targetType) throws SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.delete_host_credentials(?,?,?); END;";

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(SQL);
      stmt.setString(1, credentialSetName);
      stmt.setString(2, hostName);
      stmt.setString(3, targetType);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * Delete container credenials.
   *
   * @param credentialSetName Set name
   * @param hostName HostName
   * @param containerLocation container name
   * @throws SQLException
   */
  public void deleteContainerCredentials(Connection conn,
                                         String credentialSetName,
                                         String hostName,
                                         String containerLocation) throws
      SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.delete_container_credentials(?,?,?); END;";

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(SQL);
      stmt.setString(1, credentialSetName);
      stmt.setString(2, hostName);
      stmt.setString(3, containerLocation);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  // use any connection

  /**
   * Delete enterprise credentials.
   *
   * @param credentialSetName Set name
   * @param targetType Target Type associated with credentials
   * @throws SQLException
   */
  public void deleteEnterpriseCredentials(Connection conn,
                                          String credentialSetName,
                                          String targetType) throws SQLException
  {
    final String SQL =
        "BEGIN MGMT_CREDENTIAL.delete_enterprise_credentials(?,?); END;";

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(SQL);
      stmt.setString(1, credentialSetName);
      stmt.setString(2, targetType);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Does nothing.
   *
   * @param conn connection
   * @param targetName This is target name associated with the credentials
   * @param targetType This is the target type associated with the credentials
   * @param credType This is the credential type
   * @param keyColumns These are keys that were changed
   * @param nonKeyColumns These are non-keys that were changed
   * @param oldValues These are values for keys that serve as original values
   * @param systemOnly flag deciding if the change was only in system credentials
   */

  public void changeCredential(Connection conn, String targetName,
                               String targetType, String credType,
                               String[] keyColumns, String[] nonKeyColumns,
                               String[] oldValues,
                               boolean systemOnly) throws SQLException
  {
  }

  // For credentials

  /**
   * Gives localized message by searching in the language specific resource bundle on
   * the server.
   */

  public String getLocalizedMessage(HttpServletRequest request, String targetType,
                                    String nlsID, String defaultValue)
  {
    return getLocalizedMessage(request, targetType, null, nlsID, defaultValue);
  }

  public String getLocalizedMessage(HttpServletRequest request, String targetType,
                                    String wrapperTargetType, String nlsID,
                                    String defaultValue)
  {
    // it is possible for user to change/localize the server resource files.
    // if in those files, nlsID is given the same text as the defaultValue, this
    // method may not work, since we are comparing text of the resource files with
    // defaultValue.
    //
    // we are going to use nlsID's corresponding string from the bundle to see if it
    // is defaultValue.  In order to do that, we need to know one string that is
    // definitely not defaultValue.
    final String DUMMY_DEFAULT_VALUE = "DUMMY_DEFAULT_VALUE";

    if (m_log.isDebugEnabled())
    {
      m_log.debug("targetType $" + targetType + "$ wrapperTargetType $" +
                  wrapperTargetType + "$ nlsID $" + nlsID + "$ defaultValue $" +
                  defaultValue + "$");
    }

    if (nlsID == null)
    {
      return defaultValue;
    }

    ResourceBundle bundle = null;
    // These labels are looked up in the PrefCredsMsg bundle.
    if (nlsID.equals("CREDS_HOST_USER") ||
        nlsID.equals("CREDS_HOST_PASSWORD") ||
        nlsID.equals("PDP_COLUMN_RUNAS") ||
        nlsID.equals("PDP_COLUMN_PROFILE"))
    {
      try
      {
        bundle =
            NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
        return bundle.getString(nlsID);
      }
      catch (MissingResourceException e)
      {
        // resource not found for this nlsid, so continue searching in other bundles
      }
    }

    if (nlsID.equals("CREDS_HOST_USERNAME") ||
        nlsID.equals("CREDS_HOST_Password"))
    {
      // These host IDs are always looked up against the "host" target type, whatever type was
      // passed in.
      targetType = "host";
    }

    // Call TargetMetricUtil.getLocalizedLabel() first with targetType. If we don't
    // get a localized string for that, we check for it in wrapperTargetType.
    // In the first call we pass a dummy value that is definitely not defaultValue.
    String nlsMsg =
        TargetMetricUtil.getLocalizedLabel(request, targetType,
                                           DUMMY_DEFAULT_VALUE, nlsID);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("nlsMsg from first call $" + nlsMsg + "$");
    }

    // check for wrapperTargetType if we have to and if we didn't find the message in
    // targetType
    if (wrapperTargetType != null && nlsMsg != null &&
        DUMMY_DEFAULT_VALUE.equals(nlsMsg))
    {
      nlsMsg =
          TargetMetricUtil.getLocalizedLabel(request, wrapperTargetType,
                                             defaultValue, nlsID);

      if (m_log.isDebugEnabled())
      {
        m_log.debug("nlsMsg from Wrapper call $" + nlsMsg + "$");
      }
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Before returning nlsMsg  $" + nlsMsg + "$ defaultValue $" +
                  defaultValue);
    }

    // Null, empty, or the sentinel all fall back to defaultValue.
    if ((nlsMsg != null) && !"".equals(nlsMsg) &&
        !DUMMY_DEFAULT_VALUE.equals(nlsMsg))
    {
      return nlsMsg;
    }
    else
    {
      return defaultValue;
    }
  }

  // use any connection, it will be better if you pass admin (sysman) user

  /**
   * This method returns list of PDP types set up on a given host, or null if none.
   * @param conn connection to be used for operation
   * @param emdUrl agent emdurl
   */
  public String[] getPDPsOnHost(Connection conn,
                                String emdUrl) throws SQLException
  {
    final String SQL =
        "SELECT DISTINCT pdp_type " +
        "FROM MGMT_PDP_HOST_SETTING p, MGMT_TARGETS t WHERE " +
        " t.emd_url = ? AND " +
        "   t.target_type = 'host' AND " +
        "   t.target_guid = p.target_guid ";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, emdUrl);

      rs = stmt.executeQuery();

      List pdps = new ArrayList();
      while (rs.next())
      {
        pdps.add(rs.getString(1));
      }

      // An empty result gives null rather than an empty array, and isPDPOnHost relies on that.
      if (pdps.size() == 0)
      {
        return null;
      }

      return (String[]) pdps.toArray(new String[0]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // use any connection, it will be better if you pass admin (sysman) user

  /**
   * This method checks if a given PDP type is setup on a given host.
   * 
   * @param conn connection to be used for operation
   * @param emdUrl agent emdUrl
   * @param pdpType PDP type
   */
  public boolean isPDPOnHost(Connection conn, String emdUrl,
                             String pdpType) throws SQLException
  {
    if (pdpType == null)
    {
      // A null PDP type means no PDP is required, so any host qualifies.
      return true;
    }

    String[] pdps = getPDPsOnHost(conn, emdUrl);
    if (pdps == null)
    {
      return false;
    }

    for (int i = 0; i < pdps.length; i++)
    {
      String pdp = pdps[i];
      if (pdpType.equals(pdp))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Decides based on property (oracle.sysman.core.security.creds.supportPdp) and
   * product setting if PDP support needs to be enabled or not.
   *
   */
  public final boolean isPdpSupportEnabledForProduct()
  {
    return m_isPdpEnabledProduct;
  }

  public String getUserNameWithPdp(String hostUserName,
                                   CredRowRecord[] pdpValues) throws
      CredException
  {
    if (hostUserName == null)
    {
      throw new CredException("Invalid user.");
    }

    if (pdpValues == null || pdpValues.length == 0)
    {
      return hostUserName;
    }
    else
    {
      // The name and PDP data are joined with '$', which getPlainUserName and
      // extractPdpValuesFromUserName later split on. Backslashes and '$' in the user name are
      // escaped first.
      String escapedUserName = hostUserName.replace("\\", "\\\\").replace("$", "\\$");
      return escapedUserName + "$" + getPdpData(pdpValues);
    }
  }

  public static String getPlainUserName(String userNameWithPdpData) throws
      CredException
  {
    if (userNameWithPdpData == null)
    {
      return null;
    }

    int i = -1;

    // don't split on an escaped $ (\$)
    do
    {
      // Finds the first '$' not preceded by a backslash. The loop restarts the search after each
      // escaped '$'; a '$' at index 0 ends the loop because there is no preceding character to
      // test.
      i = userNameWithPdpData.indexOf("$", i + 1);
    }
    while (i > 0 && userNameWithPdpData.charAt(i - 1) == '\\');

    if (i == -1)
    {
      return userNameWithPdpData;
    }

    String username = userNameWithPdpData.substring(0, i);
    String pdpData = userNameWithPdpData.substring(i + 1,
        userNameWithPdpData.length());
    // The PDP part is parsed only to validate it, and the result is discarded. Malformed or
    // unknown PDP data makes this throw CredException rather than return a user name. It also
    // initializes the singleton through getInstance().
    getInstance().getPdpValues(pdpData);

    // Unescape \$ and \\ in the user name
    username = username.replaceAll("\\\\\\$", "\\$");
    // Unescaping runs in this order: "\$" becomes "$" first, then "\\" becomes "\". For example,
    // the name "a\$b" is returned as "a$b".
    username = username.replaceAll("\\\\\\\\", "\\\\");

    return username;
  }

  public CredRowRecord[] extractPdpValuesFromUserName(String userNameWithPdp) throws
      CredException
  {
    if (userNameWithPdp == null || "".equals(userNameWithPdp.trim()))
    {
      userNameWithPdp = null;
    }

    String val = null;
    if (userNameWithPdp != null)
    {
      // Everything after the first '$' not preceded by a backslash is treated as PDP data, as in
      // getPlainUserName. A null or blank input gives null through getPdpValues.
      int i = -1;
      do
      {
        i = userNameWithPdp.indexOf("$", i + 1);
      }
      while (i > 0 && userNameWithPdp.charAt(i - 1) == '\\');

      if (i > -1)
      {
        val = userNameWithPdp.substring(i + 1);
      }
    }

    return getPdpValues(val);
  }

  // tells whether the new credential tables are used.
  public static boolean isUseNewTables()
  {
    return s_useNewTables;
  }
}

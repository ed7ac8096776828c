/*
 * Checks a stored database credential for an identity-management target by opening a real JDBC
 * connection to that target's database. testCredential sends "basic" tests to validateUsingJDBC.
 * That method reads the target's host, port and RAC flag, finds its TNS address through the
 * repository connection, and passes the descriptor to createConnection. createConnection builds
 * connection properties from the credential and from configuration, then tries up to four JDBC URL
 * variants until one connects. createConnectionProperties calls the static property helpers in a
 * fixed order, and those helpers share ConfigManager settings.
 */
package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;

import org.apache.log4j.Category;

public class TestOAMCredential implements EMTestCredentials
{
    /**
     * Configuration key read alongside the repository's own encryption key; if either is true,
     * native encryption and checksum properties are added for unsecured connections.
     */
    public static final String REPOS_ENCRYPTION_ENABLE = "oracle.sysman.core.conn.enableEncryption";

    /**
     * Only the "basic" test type runs a connection check. Any other type returns status 0, with
     * the type echoed in the message and no exception, without contacting the database.
     */
    public EMTestResult testCredential(String targetName, String targetType, EMCredential cred,
            EMTestContext context)
    {
        String testType = context.getTestType();
        if (testType.equals("basic"))
        {
            return validateUsingJDBC(targetName, targetType, cred);
        } else
        {
            return new EMTestResult(targetName, targetType, 0, "Test type:" + testType, null);
        }
    }

    /**
     * Returns status 0 with no exception when the check completes. It returns -1 with the cause
     * when the TNS address cannot be found or a SQLException is raised. The repository connection
     * is used only for lookups; the credential under test is used only in createConnection.
     */
    public EMTestResult validateUsingJDBC(String targetName, String targetType, EMCredential cred)
    {
        Connection conn = null;
        try
        {
            String tnsaddr = null;
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            try
            {
                TargetInstance instance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
                String hostName = instance.getProperty("dbHost");
                String port = instance.getProperty("dbPort");
                // Boolean.valueOf yields true only for the text "true" in any letter case, so a
                // missing is_rac property gives false and the target takes the single-instance
                // path.
                Boolean isRac = Boolean.valueOf(instance.getProperty("is_rac"));
                String dbTargetName = "";
                // A RAC target resolves its database by target type and name; a single instance is
                // matched against database targets by host and port.
                if (isRac)
                {
                    dbTargetName = FetchStoreInfo.getRacDBTargetNameFetch(targetType, targetName, conn);
                } else
                {
                    dbTargetName = FetchStoreInfo.getDBTargetName("MachineName", hostName, "Port", port, conn);
                }
                // The RAC TNS lookup is keyed by this target's own name, while the single-instance
                // lookup uses the database target name resolved above with type oracle_database.
                if (isRac)
                {
                    tnsaddr = CredsUtil.getRacTNSAddr(conn, targetName);
                } else
                {
                    tnsaddr = CredsUtil.getTNSAddr(conn, dbTargetName, "oracle_database");
                }
            }
            catch (TargetException e)
            {
                // A target lookup failure is only logged; tnsaddr stays null, so the check below
                // reports a failed test instead of throwing.
                Category cat = Category.getInstance(ConnectionFactory.class.getName());
                cat.error(e);
            }
            if (tnsaddr == null)
            {
                return new EMTestResult(targetName, targetType, -1, "", new Exception("Failed to get TNS String"));
            } else
            {
                // The test connection is requested unsecured and read-only and is closed at once,
                // since only the connect itself matters. When createConnection returns null for a
                // credential type it does not handle, nothing is closed and the method still
                // reaches the status-0 result.
                Connection conn1 = createConnection(CredsUtil.formDescriptor(tnsaddr), cred, false, true);
                if (conn1 != null)
                {
                    conn1.close();
                }
            }
        }
        catch (SQLException sqlexception)
        {
            // Any SQLException raised inside the outer try, including from the connect or the
            // close, becomes status -1 with message "Failed".
            return new EMTestResult(targetName, targetType, -1, "Failed", sqlexception);
        }
        return new EMTestResult(targetName, targetType, 0, "", null);
    }

    /**
     * Creates a new Connection object for the specified service.
     * Credentials are obtained from the specified EMCredential object.
     * 
     */
    public Connection createConnection(String service, EMCredential credential,
            boolean isServiceSecured, boolean needReadOnlyConnection) throws SQLException
    {
        ConnectionWrapper conn = null;
        SQLException ex = null;
        // Properties are built once and reused for every URL variant tried below.
        Properties prop = createConnectionProperties(credential, isServiceSecured);
        ConnectionFactory connectionFactory = new ConnectionFactory();
        String connectURL = null;
        // Each attempt connects only when this type is OAMDBMonCreds, OAMDBCreds, OIMDBMonCreds or
        // OIMDBCreds, compared ignoring case. For any other type no connect is tried, conn stays
        // null, and the method ends by returning null.
        String sCredType = credential.getCredTypeName();

        // 1. Trying normal Pure Java JDBC
        try
        {
        	// Going by the step comments, the second getJDBCURL flag picks thick over pure Java
        	// and the third picks forced over normal. The steps use (false,false), (false,true),
        	// (true,false) and (true,true) in that order, and the first connection obtained is
        	// returned.
        	connectURL = ConnectionFactory.getJDBCURL(service, false, false, isServiceSecured);
			if(sCredType.equalsIgnoreCase("OAMDBMonCreds")  
				|| sCredType.equalsIgnoreCase("OAMDBCreds")
				|| sCredType.equalsIgnoreCase("OIMDBMonCreds")  
				|| sCredType.equalsIgnoreCase("OIMDBCreds") )
				conn = (ConnectionWrapper)connectionFactory.createConnection(connectURL, needReadOnlyConnection, prop); 
        }
        catch (SQLException e)
        {
            Category cat = Category.getInstance(ConnectionFactory.class.getName());
            if (cat.isDebugEnabled())
            {
                cat.debug(e,e);
            }
            // The first failure heads the chain; its message, SQL state and error code are what
            // the caller finally sees.
            ex = e;
        }

        // Returning normal Pure Java JDBC connection (if it was successful)
        if (conn != null) return conn;

        // 2. Trying forced pure Java JDBC.
        try
        {
        	connectURL = ConnectionFactory.getJDBCURL(service, false, true, isServiceSecured);
			if(sCredType.equalsIgnoreCase("OAMDBMonCreds")  
				|| sCredType.equalsIgnoreCase("OAMDBCreds")
				|| sCredType.equalsIgnoreCase("OIMDBMonCreds")  
				|| sCredType.equalsIgnoreCase("OIMDBCreds") )
				conn = (ConnectionWrapper)connectionFactory.createConnection(connectURL, needReadOnlyConnection, prop); 
        }
        catch (SQLException e)
        {
            Category cat = Category.getInstance(ConnectionFactory.class.getName());
            if (cat.isDebugEnabled())
            {
                cat.debug(e,e);
            }
            // Later failures are appended to the first through the SQLException next-exception
            // chain, so the first failure stays at the head.
            if ( ex != null )
            {
                ex.setNextException(e);
            }
            else
            {
                ex = e;
            }
        }

        // Returning forced pure Java JDBC connection (if it was successful)
        if (conn != null) return conn;

        
        // tryThickJDBC
        if (ConnectionFactory.tryThickJDBC())
        {
            // 3. Trying thick JDBC
            try
            {
            	// Steps 3 and 4 run only when ConnectionFactory.tryThickJDBC() allows it;
            	// otherwise at most two URLs are tried.
            	connectURL = ConnectionFactory.getJDBCURL(service, true, false, isServiceSecured);
    			if(sCredType.equalsIgnoreCase("OAMDBMonCreds")  
    				|| sCredType.equalsIgnoreCase("OAMDBCreds")
    				|| sCredType.equalsIgnoreCase("OIMDBMonCreds")  
    				|| sCredType.equalsIgnoreCase("OIMDBCreds") )
    				conn = (ConnectionWrapper)connectionFactory.createConnection(connectURL, needReadOnlyConnection, prop); 
            }
            catch (SQLException e)
            {
                Category cat = Category.getInstance(ConnectionFactory.class.getName());
                if (cat.isDebugEnabled())
                {
                    cat.debug(e,e);
                }
                // Accumulating exceptions
                if ( ex != null )
                {
                    ex.setNextException(e);
                }
                else
                {
                    ex = e;
                }
            }

            // Returning thick JDBC connection (if it was successful)
            if (conn != null) return conn;

            // 4. Trying forced thick JDBC.
            try
            {
            	connectURL = ConnectionFactory.getJDBCURL(service, true, true, isServiceSecured);
    			if(sCredType.equalsIgnoreCase("OAMDBMonCreds")  
    				|| sCredType.equalsIgnoreCase("OAMDBCreds")
    				|| sCredType.equalsIgnoreCase("OIMDBMonCreds")  
    				|| sCredType.equalsIgnoreCase("OIMDBCreds") )
    				conn = (ConnectionWrapper)connectionFactory.createConnection(connectURL, needReadOnlyConnection, prop); 
            }
            catch (SQLException e)
            {
                Category cat = Category.getInstance(ConnectionFactory.class.getName());
                if (cat.isDebugEnabled())
                {
                    cat.debug(e,e);
                }
                // Accumulating exceptions
                if ( ex != null )
                {
                    ex.setNextException(e);
                }
                else
                {
                    // Example: normal pure Java fails with e1, forced pure Java with e2, and both
                    // thick steps with e3 and e4, so ex is e1 chained to e2, e3 and e4. The
                    // exception thrown below is a new one copying only e1's message, state and
                    // code, so the chain is not passed on.
                    ex = e;
                }

            }
        }

        // Throw an exception if all fallbacks failed( conn == null )
        if (( conn == null ) && (ex != null))
        {
            // Create a new SQLException out of the first failed exception info
            throw new SQLException(ex.getLocalizedMessage(), ex.getSQLState(), ex.getErrorCode());
        }

        // Returning connection (if it is successful)
        if (conn != null) return conn;

        // Reached when the credential type is not a supported database credential
        return null;
    }

    /**
     * Creates standard properties collection for connecting to the
     * database using the specified EMCredential.
     */
    public static Properties createConnectionProperties(EMCredential cred, boolean isServiceSecured)
    {
        // The caller receives this object even when filling it fails partway.
        Properties prop = new Properties();
        try
        {
            // Each supported type reads its own user and password attributes, then adds SSL
            // settings. An unrecognized type gets no user or password but still receives the
            // common properties below.
            String sCredType = cred.getCredTypeName();
            if (sCredType.equalsIgnoreCase("OAMDBMonCreds"))
            {
                prop.put("user", new String(cred.getAttributeValue("oamdb_mon_user")));
                prop.put("password", new String(cred.getAttributeValue("oamdb_mon_password")));
                addSSLProperties(prop, isServiceSecured);
            } else if (sCredType.equalsIgnoreCase("OAMDBCreds"))
            {
                prop.put("user", new String(cred.getAttributeValue("oamdb_schema_user")));
                prop.put("password", new String(cred.getAttributeValue("oamdb_password")));
                addSSLProperties(prop, isServiceSecured);
            } else if (sCredType.equalsIgnoreCase("OIMDBMonCreds"))
            {
                prop.put("user", new String(cred.getAttributeValue("oimdb_mon_user")));
                prop.put("password", new String(cred.getAttributeValue("oimdb_mon_password")));
                addSSLProperties(prop, isServiceSecured);
            } else if (sCredType.equalsIgnoreCase("OIMDBCreds"))
            {
                prop.put("user", new String(cred.getAttributeValue("oimdb_schema_user")));
                prop.put("password", new String(cred.getAttributeValue("oimdb_password")));
                addSSLProperties(prop, isServiceSecured);
            }

            // Enrich the properties with private properties
            addPrivateProperties(prop);

            // Enrich the properties with encryption properties.
            addEncryptionProperties(prop,isServiceSecured);

            // Enrich the properties with checksum properties.
            addCheckSumProperties(prop,isServiceSecured);
        }
        catch (Exception e)
        {
            // Any exception, including a null value rejected by the Hashtable-backed Properties,
            // is logged and swallowed, so the connect attempt proceeds with whatever was set
            // before it.
            Category cat = Category.getInstance(ConnectionFactory.class.getName());
            cat.error(e);
        }

        return prop;
    }

    /**
     * Sets SSL trust store properties when the service is secured;
     * inserts nothing otherwise.
     */
    protected static void addSSLProperties(Properties prop, boolean isServiceSecured)
    {
        // When secured, the trust store path, type and password come from three configuration
        // keys. If getProperty returns null for one, put throws NullPointerException, and
        // createConnectionProperties catches it and skips its remaining steps.
        if (isServiceSecured)
        {
            ConfigManager confMgr = ConfigManager.getInstance();
            String sTrustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
            String sTrustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
            String sTrustStrorePassword = confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");
            prop.put("javax.net.ssl.trustStore", sTrustStore);
            prop.put("javax.net.ssl.trustStoreType", sTrustStoreType);
            prop.put("javax.net.ssl.trustStorePassword", sTrustStrorePassword);
        }
    }

    /**
     * Adds private properties to the properties collection. These properties
     * are used for tagging the DB connection and for setting
     * connection defaults.
     */
    public static void addPrivateProperties(Properties p)
    {
        // A null collection is left unchanged; a null ConfigManager skips only the timeout.
        if (p != null)
        {
            p.put("v$session.program", "OMS");
            ConfigManager confMgr = ConfigManager.getInstance();
            if (confMgr != null)
            {
                // The timeout defaults to 30000 ms and is stored as text (30000 becomes "30000"),
                // because Properties.getProperty returns only String values.
                int timeOutMillis = confMgr.getIntProperty("oracle.net.CONNECT_TIMEOUT", 30000);
                p.put("oracle.net.CONNECT_TIMEOUT", ""  + timeOutMillis) ;
            }
        }
    }

    /**
     * Adds encryption properties to the properties collection.
     */
    protected static void addEncryptionProperties(Properties prop, boolean isServiceSecured)
    {
        ConfigManager mgr = ConfigManager.getInstance();
        // Native encryption is added only for unsecured connections, so secured ones rely on their
        // SSL settings. It also requires a ConfigManager and either enable flag set to true.
        if (!isServiceSecured)
        {
            if (mgr != null)
            {
                
            		if (mgr.getBooleanProperty(
						REPOS_ENCRYPTION_ENABLE, Boolean.FALSE
                      ) ||
                      mgr.getBooleanProperty(
                            "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE
                        )
                     )
                {
                    // Each value comes from the same-named configuration key when set, else from
                    // the default: level REQUESTED and the listed algorithms.
                    prop.put("oracle.net.encryption_client", mgr.getProperty("oracle.net.encryption_client",
                            "REQUESTED"));
                    prop.put("oracle.net.encryption_types_client", mgr.getProperty("oracle.net.encryption_types_client",
                            "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
                }
            }
        }
    }

    /**
     * Adds checksum properties to the properties collection.
     */
    protected static void addCheckSumProperties(Properties prop, boolean isServiceSecured)
    {
        ConfigManager mgr = ConfigManager.getInstance();
        // Gated the same way as addEncryptionProperties, so under the same configuration
        // encryption and checksum settings are added together or not at all.
        if (!isServiceSecured)
        {
            if (mgr != null)
            {
            		
				if (mgr.getBooleanProperty(
						REPOS_ENCRYPTION_ENABLE, Boolean.FALSE
                    ) ||
                            mgr.getBooleanProperty(
                                    "oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE
                                  )
                   )
                {
                    // Unless the configuration supplies values, the defaults are checksum level
                    // REQUESTED with MD5, SHA1 and SHA256.
                    prop.put("oracle.net.crypto_checksum_client", mgr.getProperty("oracle.net.crypto_checksum_client",
                            "REQUESTED"));
                    prop.put("oracle.net.crypto_checksum_types_client", mgr.getProperty("oracle.net.crypto_checksum_types_client",
                            "( MD5, SHA1, SHA256 )"));
                }
            }
        }
    }

    /**
     * Builds a context with the test type "basic", which the four-argument method sends to the
     * JDBC check.
     */
    public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
    {
        TestDBCredsContext context = new TestDBCredsContext("basic");
        return testCredential(targetName, targetType, cred, context);
    }

}

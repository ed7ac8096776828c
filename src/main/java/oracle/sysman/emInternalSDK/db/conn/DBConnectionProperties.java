/*
 * Builds the java.util.Properties handed to JDBC when opening a database connection, from a user
 * name, password and role, from an EMCredential, or for a password-less connection. Each factory
 * method calls a private constructor, which fills m_prop through initializeProps and then layers
 * the RADIUS or Kerberos keytab options on top. initializeProps chooses between two paths: native
 * network encryption settings for plain connections, or SSL trust and key store settings for
 * secure and password-less ones, with both read from ConfigManager.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.util.Properties;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;

import org.apache.log4j.Category;

public class DBConnectionProperties 
{
    /**
     * Configuration flag that, when true, turns on native network encryption for non-secure
     * connections; initializeProps also accepts a second, repository-specific flag as an
     * alternative.
     */
    static final String REPOS_ENCRYPTION_ENABLE = "oracle.sysman.core.conn.enableEncryption";

    static final String ORACLE_JDBC_USER_PROP = "user";
    static final String ORACLE_JDBC_PASSWORD_PROP = "password";
    /**
     * JDBC property key under which a non-normal role such as SYSDBA is passed.
     */
    static final String ORACLE_JDBC_ROLE_PROP = "internal_logon";
    
    public static final String RADIUS_AUTH = "RADIUS";
    public static final String KERBEROSKEYTAB_AUTH = "KERBEROSKEYTAB";
    public static final String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";

    public static final String EXTRA_INFO = "extraInfo";

    private static Category s_log = Category.getInstance(DBConnectionProperties.class);

	private static final String SSL_SERVER_DN_MATCH = "oracle.sysman.db.ssl_server_dn_match";
	
    /**
     * Starts empty but is replaced entirely by the credential-based constructor with the
     * properties built by ConnectionFactory.
     */
    Properties m_prop = new Properties();
    String m_userName;
    String m_password;
    String m_role;
    /**
     * Set only by the user and credential constructors; together with m_passwordLessConnection it
     * picks the SSL branch in initializeProps.
     */
    boolean m_secureConnection;
    boolean m_passwordLessConnection;

    public static DBConnectionProperties getInstance(String userName, String password, String role, boolean secureConnection)
    {
        return getInstance(userName, password, role, secureConnection, false, null);
    }

    public static DBConnectionProperties getInstance(String userName, String password, String role, boolean secureConnection, 
        boolean useRadius, String useKerberosKeytab)
    {
        return new DBConnectionProperties(userName, password, role, secureConnection, useRadius, useKerberosKeytab);
    }


    /**
     * Turns RADIUS on only when the credential type name is "DBRadiusCreds", compared ignoring
     * case; no Kerberos keytab is set on this path.
     */
    public static DBConnectionProperties getInstance(EMCredential creds, boolean secureConnection)
    {
        boolean isRadius = false;
        if (creds != null)
        {
            String credType = creds.getCredTypeName();
            if ("DBRadiusCreds".equalsIgnoreCase(credType))
            {
                isRadius = true;
            }
        }
        return getInstance(creds, secureConnection, isRadius, null);
    }

    public static DBConnectionProperties getInstance(EMCredential creds, boolean secureConnection, 
          boolean useRadius, String useKerberosKeytab)
    {
        return new DBConnectionProperties(creds, secureConnection, useRadius, useKerberosKeytab);
    }
    /**
     * Produces properties with no user or password; because m_passwordLessConnection is true,
     * initializeProps takes the SSL store branch.
     */
    public static DBConnectionProperties getPasswordLessConnectionProperties()
    {
        return new DBConnectionProperties(true);
    }

    private DBConnectionProperties(String userName, String password, String role, boolean secureConnection)
    {
        this (userName, password, role, secureConnection, false, null);
    }
    private DBConnectionProperties(String userName, String password, String role, boolean secureConnection, 
        boolean useRadius, String useKerberosKeytab)
    {
        m_userName = userName;
        m_password = password;
        m_role = role;
        m_secureConnection = secureConnection;
        // Base properties are filled before the RADIUS and Kerberos entries so those options are
        // added to, not replaced by, the initial set.
        initializeProps();

        if (useRadius)
        {
            setRadiusAuthProp();
        }

        // A non-null keytab path enables Kerberos; an empty string still counts as set here.
        if (useKerberosKeytab != null)
        {
            setKerberosKeytabProp(useKerberosKeytab);
        }
    }
    
    private DBConnectionProperties(EMCredential creds, boolean secureConnection)
    {
        this(creds, secureConnection, false, null);
    }
    private DBConnectionProperties(EMCredential creds, boolean secureConnection, boolean useRadius, String useKerberosKeytab)
    {
        m_secureConnection = secureConnection;
        // The user, password and role fields stay null on this path, so initializeProps adds only
        // encryption or SSL settings to these properties.
        m_prop = ConnectionFactory.createConnectionProperties(creds, secureConnection);
        // Because secureConnection must be true here, initializeProps always takes its SSL branch;
        // PKI credentials skip it, leaving the store settings to ConnectionFactory.
        if(!creds.getCredTypeName().equals("DBPkiCreds") && secureConnection)
            initializeProps();

        if (useRadius)
        {
            setRadiusAuthProp();
        }

        if (useKerberosKeytab != null)
        {
            setKerberosKeytabProp(useKerberosKeytab);
        }
    }

    private DBConnectionProperties(boolean passwordLessConnection)
    {
        m_passwordLessConnection = passwordLessConnection;
        initializeProps();
    }

    /**
     * Reads ConfigManager once and tolerates a null manager by leaving the configuration-driven
     * entries unset.
     */
    private void initializeProps()
    {
        //enable encryption if necessary
        ConfigManager confMgr = ConfigManager.getInstance();
        // User and password are only added as a pair; if either is missing neither is stored, and
        // the role is then ignored too.
        if (Utils.isValidStringValue(m_userName, m_password))
        {
            m_prop.put(DBConnectionProperties.ORACLE_JDBC_USER_PROP, m_userName);
            m_prop.put(DBConnectionProperties.ORACLE_JDBC_PASSWORD_PROP, m_password);
            // A role of "normal" in any case, or a null role, adds no internal_logon entry, giving
            // an ordinary session.
            if (m_role!= null && !(m_role.equalsIgnoreCase("normal")) )
            {
                m_prop.put(DBConnectionProperties.ORACLE_JDBC_ROLE_PROP, m_role);
            }
        }
        // Plain connections get native encryption; secure or password-less ones go to the else
        // branch for SSL stores instead.
        if(!m_passwordLessConnection && !m_secureConnection)
        {
            if (confMgr != null &&
                    (confMgr.getBooleanProperty(REPOS_ENCRYPTION_ENABLE, Boolean.FALSE) 
                        || confMgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE)))
            {
                String encryptionLevel = confMgr.getProperty("oracle.net.encryption_client");
                String checksumLevel = confMgr.getProperty("oracle.net.crypto_checksum_client");
                // Encryption and checksum are independent: either may be set without the other,
                // and each type list is put only alongside its level.
                if (Utils.isValidStringValue(encryptionLevel))
                {
                    m_prop.setProperty("oracle.net.encryption_client", encryptionLevel);
                    // When no encryption type list is configured, the built-in list is used as the
                    // default.
                    m_prop.setProperty("oracle.net.encryption_types_client", confMgr.getProperty("oracle.net.encryption_types_client", "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
                }
                if (Utils.isValidStringValue(checksumLevel))
                {
                    m_prop.setProperty("oracle.net.crypto_checksum_client", checksumLevel);
                    // When no checksum type list is configured, the built-in MD5, SHA1 and SHA256
                    // list is used as the default.
                    m_prop.setProperty("oracle.net.crypto_checksum_types_client", confMgr.getProperty("oracle.net.crypto_checksum_types_client", "( MD5, SHA1, SHA256 )"));
                }
            }
        }
        else
        {
                // All store settings stay null when ConfigManager is unavailable, so none of the
                // SSL entries below are added.
                String trustStore = null;
                String trustStoreType = null;
                String trustStrorePassword = null;
                String keyStore = null;
                String keyStoreType = null;
                String keyStrorePassword = null;
                String sslServerDNMatch =null;
                if(confMgr != null)
                {
                    trustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
                    trustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
                    trustStrorePassword = confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");
                    keyStore = confMgr.getProperty("em.targetauth.db.pki.KeyStore");
                    keyStoreType = confMgr.getProperty("em.targetauth.db.pki.KeyStoreType");
                    keyStrorePassword = confMgr.getProperty("em.targetauth.db.pki.KeyStorePassword");
                    sslServerDNMatch = confMgr.getProperty(SSL_SERVER_DN_MATCH);
                }
                // Store path and type must both be present; each password is then put only when set.
                if(Utils.isValidStringValue(trustStore,trustStoreType))
                {

                    m_prop.put("javax.net.ssl.trustStore", trustStore);
                    m_prop.put("javax.net.ssl.trustStoreType", trustStoreType);
                    if (trustStrorePassword != null)
                    {
                        m_prop.put("javax.net.ssl.trustStorePassword", trustStrorePassword);
                    }
                }
                
                if(Utils.isValidStringValue(keyStore,keyStoreType))
                {
                    m_prop.put("javax.net.ssl.keyStore", keyStore);
                    m_prop.put("javax.net.ssl.keyStoreType", keyStoreType);
                    if (keyStrorePassword != null)
                    {
                        m_prop.put("javax.net.ssl.keyStorePassword", keyStrorePassword);
                    }
                }
                // The DN match setting is copied from the sysman configuration key to the
                // oracle.net key the driver reads.
                if(Utils.isValidStringValue(sslServerDNMatch)){
                    m_prop.put("oracle.net.ssl_server_dn_match", sslServerDNMatch);
                }
            }        
    }

    /**
     * Returns the same Properties object held in m_prop, so changes the caller makes to it are
     * visible through this instance.
     */
    public Properties getProperties() 
	{
		return m_prop;
	}

 /**
 * Set the property so we get a radius authenticated connection
 */
private void setRadiusAuthProp()
{
    if (s_log.isDebugEnabled())
    {
        s_log.debug("Setting connection properties with Radius option");
    }
    // Guards the put so a missing properties object does not fail; RADIUS is requested through the
    // oracle.net authentication services key.
    if (m_prop != null)
    {
        m_prop.put(DBConnectionProperties.ORA_NET_AUTH_SVC, DBConnectionProperties.RADIUS_AUTH);
    }
}

 /**
 * Set the property so we get a kerberos keytab connection
 * 
 * @param keyTab - The Kerberos Keytab file.
 */
private void setKerberosKeytabProp(String keyTab)
{
    if (s_log.isDebugEnabled())
    {
        s_log.debug("Setting connection properties with Kerberos Keytab option");
    }
    if (m_prop != null)
    {
        // Stores the keytab path under the bare KERBEROSKEYTAB key, not under the oracle.net
        // authentication services key used for RADIUS.
        m_prop.put(DBConnectionProperties.KERBEROSKEYTAB_AUTH, keyTab);
    }
}


}

/*
 * Drives moving security stores to a new LDAP or database back end by invoking operations on the
 * JPS configuration MBean over JMX, and reads JDBC data source MBeans to support that choice.
 * initializeData must run first, because it fills rscBundle, which the reassociate methods and
 * testLDAPConnection read for every progress and error message. Each reassociate wrapper passes a
 * service name to reassociateService, which runs a fixed chain of MBean operations and stops at
 * the first failure. Failures are reported as messages on the ProgressHandler plus a false result.
 * updatePolicyCredentialStores instead edits store instance properties, persists them, and reports
 * failure as an EMSystemException.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Backing bean for Changing Identity Providers.
 * 
 * This work one one identity providers at a time. It have methods to check the connection to the provider and reassociate which
 * will reassociate all selected policy, credential, keystore, and auditing services to the provider.
 */
public class ChangeProviderAdminBean extends EMJpsASObject
{

  public final static String BEAN_NAME = "viewScope.emas_model_security_ChangeProvider";

  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
      "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Matches every MBean whose Type key is JDBCSystemResource, whatever its other keys; both data
   * source lookups query with it.
   */
  private static final String SEARCH_PATTERN_JDBCDATASOURCE = "com.bea:Type=JDBCSystemResource,*";

  /**
   * Stays null until initializeData runs, so catch blocks that read it would throw
   * NullPointerException if called before then.
   */
  private ResourceBundle rscBundle;

  @Override
  public void initializeData()
  {
    super.initializeData();

    try {
      rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
    } catch (Exception e)
    {
      s_log.severe("EM-01051", e);
      // The configuration bundle is the one that failed, so the error text comes from the
      // log-message bundle instead.
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }
  }

  /**
   * Does nothing if no JPS configuration MBean is found for the current target. For OID the root
   * DN is tested before any property is touched, so a failed test leaves the stores unchanged.
   * Policy properties are edited first, then credential properties, then a single persist. Any
   * failure becomes an EMSystemException carrying the exception's message. Invocations that
   * succeeded before the failure are not undone here.
   */
  public void updatePolicyCredentialStores(MBeanServerConnection mbconn, String serverType, String ldapUserDN, String ldapPwd,
                                           String ldapHost, String ldapPort, boolean secured,
                                           String jpsRootName, List<PropertyKeyValuePair> custPropertiesToAdd,
                                           List<PropertyKeyValuePair> custPropertiesToRemove,
                                           List<PropertyKeyValuePair> credCustPropertiesToAdd,
                                           List<PropertyKeyValuePair> credCustPropertiesToRemove) throws EMSystemException
  {
    ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
    if (objName != null) {
      String ldapUrl = null;

      // test the connection.
      if (serverType.equals("OID")) {
        ldapUrl = secured ? "ldaps://" : "ldap://";
        ldapUrl += ldapHost;
        ldapUrl += ":";
        ldapUrl += ldapPort;
        try {
          // "[C" is the JMX signature name for char[], matching the password passed as a char
          // array.
          mbconn.invoke(objName, "testJpsRootDN", new Object[] { ldapUrl, ldapUserDN, ldapPwd.toCharArray(), jpsRootName },
                        new String[] { "java.lang.String", "java.lang.String", "[C", "java.lang.String" });
        } catch (Exception e)
        {
          LocalizedMessage message = new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, message, null);
        }
      }
      try {
        // For OID, the policy store's LDAP URL is overwritten with the URL that was just tested.
        if (serverType.equals("OID") && ldapUrl != null) {
          mbconn.invoke(objName, "updateServiceInstanceProperty", new Object[] { "policystore.ldap", "ldap.url", ldapUrl },
                        new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });

        }
        // "OID" selects the LDAP instance names; any other server type selects the database ones.
        String policyInstanceType = "policyStore.ldap";
        String credInstanceType = "credstore.ldap";
        if (!serverType.equals("OID")) {
          policyInstanceType = "policyStore.db";
          credInstanceType = "credstore.db";
        }

        // Removes are applied before adds, so a key that was removed and added again keeps its
        // new value.
        for (int i = 0; i < custPropertiesToRemove.size(); i++) {
          mbconn.invoke(objName, "removeServiceInstanceProperty", new Object[] { policyInstanceType,
                                                                                custPropertiesToRemove.get(i).getKey() },
                        new String[] { "java.lang.String", "java.lang.String" });
        }
        for (int i = 0; i < custPropertiesToAdd.size(); i++) {
          mbconn.invoke(objName, "updateServiceInstanceProperty",
                        new Object[] { policyInstanceType, custPropertiesToAdd.get(i).getKey(),
                                      custPropertiesToAdd.get(i).getValue() },
                        new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
        }

        for (int i = 0; i < credCustPropertiesToRemove.size(); i++) {
          mbconn.invoke(objName, "removeServiceInstanceProperty", new Object[] { credInstanceType,
                                                                                 credCustPropertiesToRemove.get(i).getKey() },
                        new String[] { "java.lang.String", "java.lang.String" });
        }
        for (int i = 0; i < credCustPropertiesToAdd.size(); i++) {
          mbconn.invoke(objName, "updateServiceInstanceProperty",
                        new Object[] { credInstanceType, credCustPropertiesToAdd.get(i).getKey(),
                                      credCustPropertiesToAdd.get(i).getValue() },
                        new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
        }

        // A single persist after all removes and adds saves the edits together; an exception
        // before this point skips it.
        mbconn.invoke(objName, "persist", new Object[] {}, new String[] {});

      } catch (Exception e)
      {
        LocalizedMessage message = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, message, null);
      }

    }

  }

  /**
   * Returns true only when testJpsRootDN completes without an exception. On failure, the
   * exception's localized message is put on the progress handler. This method uses the bean's own
   * connection, not one passed in.
   */
  public boolean checkConnection(ProgressHandler ph, ObjectName objName, String ldapUrl, String ldapUserDN, String ldapPwd,
                                 String jpsRootName)
  {
    boolean connected = true;
    try {
      this.getMasConn().invoke(objName, "testJpsRootDN", new Object[] { ldapUrl, ldapUserDN, ldapPwd.toCharArray(), jpsRootName },
                               new String[] {
                                            "java.lang.String",
                                            "java.lang.String",
                                            "[C",
                                            "java.lang.String"
                               });
    } catch (Exception e)
    {
      connected = false;
      ph.setCurrentMessage(e.getLocalizedMessage());
    }

    return connected;

  }

  /**
   * A false result comes either from reassociateService, which has already set its own message, or
   * from an exception. In that case ldapType "DB_ORACLE" selects the database message and any
   * other value the LDAP one.
   */
  public boolean reassociatePolicyStore(ProgressHandler ph, ObjectName objName, Map<String, String> mp, String ldapType,
                                        boolean newPolicyDomain, String ksPassword)
  {

    MBeanServerConnection mbconn = this.getMasConn();

    boolean ret = true;

    try {
      ret = reassociateService(ph, mbconn, objName, mp, newPolicyDomain, "POLICY_STORE", ksPassword);

    } catch (Exception e)
    {
      ret = false;
      if (ldapType.equals("DB_ORACLE"))
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_DB_POLICYSTORE"));
      else
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_LDAP_POLICYSTORE"));
    }

    return ret;
  }

  /**
   * Same pattern as the policy store, with the "CREDENTIAL_STORE" service and the credential store
   * messages.
   */
  public boolean reassociateCredentialStore(ProgressHandler ph, ObjectName objName, Map<String, String> credmap,
                                            String ldapType, boolean newPolicyDomain, String ksPassword)
  {
    boolean status = true;
    MBeanServerConnection mbconn = this.getMasConn();
    try {
      status = reassociateService(ph, mbconn, objName, credmap, newPolicyDomain, "CREDENTIAL_STORE", ksPassword);
    } catch (Exception e)
    {
      status = false;
      if (ldapType.equals("DB_ORACLE"))
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_DB_CREDSTORE"));
      else
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_LDAP_CREDSTORE"));
    }

    return status;
  }

  /**
   * Runs the "KEY_STORE" service. reassociateService returns true for it when the setup check
   * throws a RuntimeMBeanException, so this can succeed without reassociating.
   */
  public boolean reassociateKeyStore(ProgressHandler ph, ObjectName objName, Map<String, String> credmap, String ldapType,
                                     boolean newPolicyDomain, String ksPassword)
  {
    boolean status = true;
    MBeanServerConnection mbconn = this.getMasConn();
    try {
      status = reassociateService(ph, mbconn, objName, credmap, newPolicyDomain, "KEY_STORE", ksPassword);
    } catch (Exception e)
    {
      status = false;
      if (ldapType.equals("DB_ORACLE"))
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_DB_KEYSTORE"));
      else
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_LDAP_KEYSTORE"));
    }

    return status;
  }

  /**
   * Unlike the other wrappers, this one persists after reassociateService. It does so even when
   * that call returned false, and the result stays false.
   */
  public boolean reassociateAuditStore(ProgressHandler ph, ObjectName objName, Map<String, String> credmap, String ldapType,
                                       boolean newPolicyDomain, String ksPassword)
  {
    boolean status = true;
    MBeanServerConnection mbconn = this.getMasConn();
    try {
      status = reassociateService(ph, mbconn, objName, credmap, newPolicyDomain, "AUDIT", ksPassword);
      mbconn.invoke(objName, "persist", new Object[] {}, new String[] {});
    } catch (Exception e)
    {
      status = false;
      if (ldapType.equals("DB_ORACLE"))
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_DB_AUDIT_STORE"));
      else
        ph.setCurrentMessage(rscBundle.getString("ERROR_MSG_CONFIGURE_LDAP_AUDIT_STORE"));
    }

    return status;
  }

  /**
   * Runs these steps in order: checkServiceSetUp, then for a new policy domain checkAndSeedSchema,
   * migrateData and testJpsService, then the optional keystore password, then
   * updateLDAPReassociationConfiguration. A failing step logs, posts a generic message followed by
   * the exception's message, and returns false, so later steps never run. Only an exception from
   * building the composite data escapes to the caller.
   */
  private boolean reassociateService(ProgressHandler ph, MBeanServerConnection mbconn, ObjectName objName,
                                     Map<String, String> mp, boolean newPolicyDomain, String serviceName, String ksPassword) 
                                    throws Exception 
  {
    // The string map is turned into an open-type CompositeData so it can pass through the MBean
    // invocation.
    CompositeData cData = JpsOpenTypeUtil.createPortablMapCompositeData(mp);

    // Check the particular service set up correctly for a new policy domain (LDAP)
    Object[] params = {
        cData, serviceName
    };

    try {
      Boolean bool = (Boolean) mbconn.invoke(objName, "checkServiceSetUp", params, new String[] {
          "javax.management.openmbean.CompositeData", "java.lang.String"
      });
      // A null result would throw NullPointerException inside this try. That is caught below and
      // returns false, because it is not a RuntimeMBeanException.
      if (!bool.booleanValue()) {

        String progressMsg1 = rscBundle.getString("ERROR_MSG_SERVICESETUP");
        ph.setCurrentMessage(progressMsg1);

        return false;
      }

    } catch (Exception e)
    {
      // A RuntimeMBeanException during keystore reassociation is reported
      // and not treated as a failure.
      if (serviceName.equals("KEY_STORE") && e instanceof RuntimeMBeanException) {
        ph.setCurrentMessage(rscBundle.getString("PROGRESS_NOT_REASSOCIATE_KEYSTORE"));

        return true;
      }

      String msg = rscBundle.getString("ERROR_MSG_SERVICESETUP");
      s_log.severe(msg, e);
      ph.setCurrentMessage(msg);
      ph.setCurrentMessage(e.getLocalizedMessage());
      return false;
    }

    // These steps run only when a new policy domain is being set up; an existing domain goes
    // straight to the password and configuration steps.
    if (newPolicyDomain) {
      try {
        mbconn.invoke(objName, "checkAndSeedSchema", null, null);
      } catch (Exception e)
      {
        String msg = rscBundle.getString("ERROR_MSG_CHECKSEED_SCHEMA");
        s_log.severe(msg, e);
        ph.setCurrentMessage(msg);
        ph.setCurrentMessage(e.getLocalizedMessage());
        return false;
      }

    }
    if (newPolicyDomain) {
      try {
        mbconn.invoke(objName, "migrateData", null, null);
      } catch (Exception e)
      {
        String msg = rscBundle.getString("ERROR_MSG_MIGRATEDATA");
        s_log.severe(msg, e);
        ph.setCurrentMessage(msg);
        ph.setCurrentMessage(e.getLocalizedMessage());
        return false;

      }

      try {
        mbconn.invoke(objName, "testJpsService", null, null);
      } catch (Exception e)
      {
        String msg = rscBundle.getString("ERROR_MSG_TESTJPSSERVICE");
        s_log.severe(msg, e);
        ph.setCurrentMessage(msg);
        ph.setCurrentMessage(e.getLocalizedMessage());
        return false;
      }
    }
    // The keystore password is sent only when it is non-null and non-empty; otherwise this step is
    // skipped entirely.
    if (ksPassword != null && ksPassword.length() > 0) {
      try {
        mbconn.invoke(objName, "SetOptionalReassociationConfigParam", new Object[] { "keyFilePassword", ksPassword.toCharArray() },
                      new String[] { "java.lang.String", "[C" });

      } catch (Exception e)
      {
        String msg = rscBundle.getString("ERROR_MSG_UPDATELDAPCONFIG");
        s_log.severe(msg, e);
        ph.setCurrentMessage(msg);
        ph.setCurrentMessage(e.getLocalizedMessage());
        return false;
      }
    }
    try {
      // This final step runs for every service, whether or not the domain is new.
      mbconn.invoke(objName, "updateLDAPReassociationConfiguration", null, null);
    } catch (Exception e)
    {
      String msg = rscBundle.getString("ERROR_MSG_UPDATELDAPCONFIG");
      s_log.severe(msg, e);
      ph.setCurrentMessage(msg);
      ph.setCurrentMessage(e.getLocalizedMessage());
      return false;
    }

    return true;

  }

  /**
   * Returns true without testing anything if no JPS configuration MBean is found. Any failure,
   * including the lookup, is logged with host:port appended to the message, and false is returned;
   * nothing is posted to a progress handler.
   */
  public boolean testLDAPConnection(MBeanServerConnection masConn, String host, String port, boolean ssl, String userDN,
                                    String pwd)
  {
    ObjectName jpsConfigObj = null;

    try {
      jpsConfigObj = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());

      if (jpsConfigObj != null) {

        // Test the for the Ldap Policy store specified.
        String url = (ssl ? "ldaps://" : "ldap://");
        url += host;
        url += ":";
        url += port;
        masConn.invoke(jpsConfigObj, "testLDAPConnection", new Object[] { url, userDN, pwd.toCharArray() }, new String[] {
            "java.lang.String", "java.lang.String", "[C" });
      }

      return true;
    } catch (Exception e)
    {
      String msg = rscBundle.getString("ERROR_MSG_VALIDATE_LDAPCONNECTION") + host + ":" + port;
      s_log.severe(msg, e);
      return false;
    }

  }

  /**
   * Returns [driver name, URL, third entry] for the first data source whose configured name equals
   * dsName. It returns null when no data source matches, when the match has no JDBCDriverParams,
   * or on any error. A null dsName throws inside the try and also yields null.
   */
  public List<String> getDataSourceDetails(MBeanServerConnection conn, String dsName)
  {
    List<String> dsParams = new ArrayList<String>();
    try {
      Set dsMBeans = conn.queryNames(new ObjectName(SEARCH_PATTERN_JDBCDATASOURCE), null);
      if (dsMBeans == null) {
        return null;
      }

      Iterator iter = dsMBeans.iterator();
      while (iter.hasNext()) {
        ObjectName dsMBean = (ObjectName) iter.next();
        // Null names, or resources lacking a JDBCResource, are skipped rather than ending the
        // scan.
        if (dsMBean == null) {
          continue;
        }
        ObjectName jdbcDSResource = (ObjectName) conn.getAttribute(dsMBean, "JDBCResource");
        if (jdbcDSResource == null) {
          continue;
        }

        String myDSName = (String) conn.getAttribute(jdbcDSResource, "Name");
        // match the configured data source by its name.
        if (dsName.equals(myDSName)) {
          ObjectName jdbcDSParamsMBean = (ObjectName) conn.getAttribute(jdbcDSResource, "JDBCDriverParams");
          if (jdbcDSParamsMBean != null) {
            String driverName = (String) conn.getAttribute(jdbcDSParamsMBean, "DriverName");
            String urlValue = (String) conn.getAttribute(jdbcDSParamsMBean, "Url");
            String dbPassword = "";

            dsParams.add(driverName);
            dsParams.add(urlValue);
            dsParams.add(dbPassword);
            return dsParams;

          } 
        }
      }  

      return null;

    } catch (Exception e)
    {
      s_log.severe("Error getting datasources", e);
      return null;
    }

  }

  /**
   * Each pair has the ObjectName's "Name" key property as its key and the data source's JNDI names
   * as its value. The TreeMap sorts the pairs by that key, and for duplicate keys the later entry
   * replaces the earlier one. Data sources without JDBCDataSourceParams are left out. The result
   * is filled only after the loop, so an exception returns an empty list.
   */
  public List<PropertyKeyValuePair> getConfiguredDataSources(MBeanServerConnection conn)
  {
    List<PropertyKeyValuePair> datasources = new ArrayList<PropertyKeyValuePair>();

    try {
      Set dsMBeans = conn.queryNames(new ObjectName(SEARCH_PATTERN_JDBCDATASOURCE), null);
      if (dsMBeans == null) {
        return datasources;
      }

      Map<String, PropertyKeyValuePair> dsEntries = new TreeMap<String, PropertyKeyValuePair>();
      Iterator iter = dsMBeans.iterator();
      while (iter.hasNext()) {
        ObjectName dsMBean = (ObjectName) iter.next();
        if (dsMBean == null) {
          continue;
        }
        ObjectName jdbcDSResource = (ObjectName) conn.getAttribute(dsMBean, "JDBCResource");
        if (jdbcDSResource == null) {
          continue;
        }

        ObjectName jdbcDSParamsMBean = (ObjectName) conn.getAttribute(jdbcDSResource, "JDBCDataSourceParams");
        PropertyKeyValuePair pair = new PropertyKeyValuePair();
        pair.setKey(dsMBean.getKeyProperty("Name"));
        if (jdbcDSParamsMBean != null) {
          Object val = conn.getAttribute(jdbcDSParamsMBean, "JNDINames");
          // Newlines from the expanded value are removed so the JNDI names read as one line.
          pair.setValue(GeneralUtil.getExpandedStringVal(val).replaceAll("\n", ""));
          dsEntries.put(pair.getKey(), pair);
        }
      }

      datasources.addAll(dsEntries.values());
    } catch (Exception e)
    {
      s_log.severe("Error getting datasources", e);
    }

    return datasources;
  }

}

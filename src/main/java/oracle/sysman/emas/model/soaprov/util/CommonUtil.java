/*
 * Static helpers for provisioning code: they look up and create software library components, turn
 * stored credentials into plain maps or one-time credential references, read a JMX attribute, and
 * walk a domain's member targets to fill a DomainInfo. Before they search, the component lookups
 * install a ProvisionContextImpl built from the caller's connection and user on
 * ProvisioningRequest. createNewComponent goes through checkIfCompExist before it creates or
 * updates anything. getDomainDetails drives the domain walk: it calls getHostName for the admin
 * host and queryJ2eeServer for each server, which uses getPortFromServiceURL,
 * isCompositeConsolidation and getPartitionCC. Failures are mostly rethrown as EMSystemException
 * or CredentialException, while the SQL helpers log and return null or partial results.
 */
package oracle.sysman.emas.model.soaprov.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.core.patch.util.ProvisionContextImpl;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonComponentUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.log4j.Logger;

/**
 * Holds only static members; apart from the logger, every field is a string constant.
 */
public class CommonUtil {
  /**
   * Separator used to split component paths such as "parent/child" and entity names such as
   * "partition/composite/revision".
   */
  private static final String COMP_SEP = "/";
  private static Logger      LOGGER = Logger.getLogger(CommonUtil.class);


  /**
   * This method check if a given component exists within the given partition
   * 
   * @param conn
   * @param searchPattern
   * @param compName
   * @param serviceUser
   * @return
   * @throws Exception
   */
  public static Component checkIfCompExist(Connection conn, String searchPattern, String compName, String serviceUser)
    throws Exception {
    boolean compExist = false;
    Component cmpt = null;
    // Keeps the caller's untrimmed name, because the final match compares display names against
    // this exact value and not against the wildcard pattern built below.
    String componentName = compName;
    // Builds a contains-style pattern: "Foo" becomes "%Foo%", "%Foo" becomes "%Foo%", and null or
    // blank becomes "%", which matches every name.
    compName = (compName == null) ? "" : compName.trim();
    if (compName.length() == 0) {
      compName = "%";
    } else {
      if (!compName.endsWith("%")) {
        compName += "%";
      }
      if (!compName.startsWith("%")) {
        compName = "%" + compName;
      }

    }

    // The request context is built from this connection and user and set before the managers are
    // obtained and searched; getComponent follows the same order.
    ProvisionContext provContext = new ProvisionContextImpl(conn, serviceUser);
    ProvisioningRequest.setContext(provContext);

    ComponentManagerFactory compFactory = ComponentManagerFactory.getInstance();
    ComponentManager compMgr = compFactory.getComponentManager();
    ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
    // After the normalisation above, compName is at least "%", so the name pattern is always set
    // here.
    if ((compName != null) && (compName.trim().length() > 0)) {
      searchCriteria.setNamePattern(compName);
    }
    SearchManager searchManager = compFactory.getSearchManager();
    ANDFilter andFilter = searchManager.createANDFilter();
    andFilter.addFilter(searchManager.createStartWithFilter(searchManager.createSearchProperty(BasicPropertiesEnum.NAME),
                                                            searchCriteria.getNamePattern(),
                                                            false));
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
    
    // Restricts the search to the generic subtype, looked up by its internal name "SUB_Generic";
    // components of other subtypes are never returned by this method.
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
    
    // The subtype filter is wrapped in its own AND filter and nested into the name filter, so a
    // summary must satisfy both the name pattern and the subtype.
    Filter subTypeFilter = searchManager.createSubTypeFilter(subtypesList);
    ANDFilter andFilter1 = searchManager.createANDFilter();
    andFilter1.addFilter(subTypeFilter);
    andFilter.addFilter(andFilter1);
    ComponentSummary[] compSumm = searchManager.search(andFilter, false);
    if (compSumm != null) {
      // The loop stops at the first accepted summary because compExist becomes true; later matches
      // are not examined.
      for (int i = 0; (i < compSumm.length) && (!compExist); i++) {
        String compPath = compMgr.getComponentPath(compSumm[i].getUrn());
        // The pattern search can return near matches: searching for "Foo" may also return "MyFoo".
        // Only a summary whose path starts with searchPattern and whose display name equals the
        // original name exactly is accepted. With a null compName no display name equals null, so
        // null is returned.
        if (compPath.startsWith(searchPattern) && compSumm[i].getDisplayName().equals(componentName)) {

          URN urn = compSumm[i].getUrn();
          cmpt = compMgr.getComponent(urn);
          compExist = true;

        }
      }
    }
    // Null when the search returns nothing or no summary passes both checks.
    return cmpt;
  }

  /**
   * This method set the Configuration Properties on the Component State
   * 
   * @param Confprops
   * @param componentState
   * @throws PropertyException
   * @throws ComponentException
   */
  public static void setComponentConfigurationProperties(String[][] Confprops, ComponentState componentState) throws PropertyException,
                                                                                                                     ComponentException {
    if ((Confprops == null) || (componentState == null)) {
      return;
    }
    // Only the first row of Confprops is read: element 0 is the property name and element 1 is its
    // initial value. Any further rows are not read, and an empty outer array throws
    // ArrayIndexOutOfBoundsException.
    PropertyDictionary dict = componentState.getPropertyDictionary();
    dict.newProperties();
    PropertyDictionary defaultDict = PropertyDictionaryFactory.getInstance().getDefaultDictionary();
    // The String type from the default dictionary is cloned, so setting an initial value changes
    // only this copy and not the type the default dictionary hands out.
    PropertyType pt = (PropertyType)defaultDict.getType("TYPE_String").clone();

    if ((Confprops[0][1] != null) || !"".equals(Confprops[0][1])) {
      pt = dict.setInitialValue(pt, Confprops[0][1]);
    }
    pt = dict.setInitialValue(pt, Confprops[0][1]);
    dict.putType(Confprops[0][0], pt);
    // Writes the edited dictionary back onto the state; the caller still has to persist the state
    // through a ComponentManager.
    componentState.setPropertyDictionary(dict);
  }

  /**
   * This method get the component data
   * 
   * @param conn
   * @param completePath
   * @param dbUser
   * @return {@link Component}
   * @throws ComponentException
   * @throws UrnException
   */
  public static Component getComponentData(Connection conn, String completePath, String dbUser) throws ComponentException,
                                                                                                       UrnException {
    String compName = null;
    String path = null;
    Component component = null;
    // A null or empty path or user short-circuits to null before any context is set.
    if (isNullOrEmpty(completePath) || isNullOrEmpty(dbUser))
      return null;
    // Splits at the last separator: "/a/b/Comp" gives path "/a/b" and name "Comp". The result is
    // null when there is no separator (index -1), when it is only at the start ("/Comp", index 0),
    // or when it is at the end ("a/b/").
    int index = completePath.lastIndexOf(COMP_SEP);
    if ((index > 0) && ((index + 1) < completePath.length())) {
      path = completePath.substring(0, index);
      compName = completePath.substring(index + 1, completePath.length());

      // getComponent checks path only for emptiness; its search is by name alone.
      component = getComponent(conn, compName, path, dbUser);
    }
    return component;
  }

  /**
   * This method get the component data..
   * 
   * @param conn
   * @param componentName
   * @param path
   * @param dbUser
   * @return
   * @throws ComponentException
   * @throws UrnException
   */
  public static Component getComponent(Connection conn, String componentName, String path, String dbUser) throws ComponentException,
                                                                                                                 UrnException {
    ComponentManager compMgr = null;
    // Any null connection or null or empty name, path or user yields null without touching the
    // component store.
    if (conn == null || isNullOrEmpty(componentName) || isNullOrEmpty(path) || isNullOrEmpty(dbUser))
      return null;
    ProvisionContext provContext = new ProvisionContextImpl(conn, dbUser);
    ProvisioningRequest.setContext(provContext);
    ComponentManagerFactory compFactory = ComponentManagerFactory.getInstance();
    compMgr = compFactory.getComponentManager();

    if (compMgr == null)
      return null;

    ComponentSearchCriteria criteria = new ComponentSearchCriteria();

    // "LATEST_MATCHING" is passed as the revision criterion, and the name is used as given,
    // without the wildcards that checkIfCompExist adds.
    criteria.setRevision("LATEST_MATCHING");
    criteria.setNamePattern(componentName);
    ComponentSummary[] componentsFetched = compMgr.findComponents(criteria);

    // Only the first summary is loaded and returned; a null or empty result array gives null.
    if (componentsFetched != null) {
      for (int i = 0; i < componentsFetched.length; ++i) {
        URN urn = componentsFetched[i].getUrn();
        Component cmpt = compMgr.getComponent(urn);
        return cmpt;
      }
    }
    return null;
  }

  /**
   * @param str
   * @return
   */
  public static boolean isNullOrEmpty(String str) {
    // Only null and "" count as empty; a string of spaces does not.
    if (str == null || str.length() <= 0)
      return true;
    return false;
  }

  /**
   * Returns null for a null credential. Host password credentials fill "username" and "password";
   * host SSH credentials fill "USERNAME", "SSH_PVT_KEY" and "SSH_PUB_KEY"; "WLMCreds" fills
   * "WLUsername" and "WLPassword". A host credential that has neither user attribute gives an
   * empty map. An unknown type, or any exception raised while reading, becomes an
   * EMSystemException that carries an empty concise message and the original text as its detail.
   */
  public static HashMap getTargetCredentials(EMCredential cred) {
    HashMap map = null;
    String username = null;
    String password = null;
    String pvtKey = null;
    String pubKey = null;
    if (cred != null) {

      try {
        String credType = cred.getCredTypeName();
        System.out.println("targetType : " + cred.getTargetType() + ", credType : " + credType);
        map = new HashMap();
        // Both host credential types are told apart by which user attribute is present, not by the
        // type name: a non-null "HostUserName" wins over "USERNAME".
        if (credType.equals("HostCreds") || credType.equals("HostSSHCreds")) {
          if (cred.getAttributeValue("HostUserName") != null) {
            username = new String(cred.getAttributeValue("HostUserName"));
            password = new String(cred.getAttributeValue("HostPassword"));
            map.put("username", username);
            map.put("password", password);
          } else
            if (cred.getAttributeValue("USERNAME") != null) {
              username = new String(cred.getAttributeValue("USERNAME"));
              pvtKey = new String(cred.getAttributeValue("SSH_PVT_KEY"));
              pubKey = new String(cred.getAttributeValue("SSH_PUB_KEY"));
              map.put("USERNAME", username);
              map.put("SSH_PVT_KEY", pvtKey);
              map.put("SSH_PUB_KEY", pubKey);
            }
        } else if (credType.equals("WLMCreds")) {
          username = new String(cred.getAttributeValue("WLUserName"));
          password = new String(cred.getAttributeValue("WLPassword"));
          map.put("WLUsername", username);
          map.put("WLPassword", password);
        } else {
          throw new Exception("Unknown credential type : " + credType + " for target : " + cred.getTargetType());
        }
      } catch (Exception e) {
        LocalizedMessage conciseMessage = new LocalizedMessage();
        LocalizedMessage detailMessage = new LocalizedMessage();
        detailMessage.setLocalizedMessage(e.getLocalizedMessage());
        throw new EMSystemException(MessageType.ERROR, conciseMessage, detailMessage);
      }

    }
    return map;

  }

  /**
   * Derives the host from the agent URL held for the target. Any failure in the lookup surfaces as
   * the EMSystemException thrown by getEMDUrl.
   */
  public static String getAgentHost(Connection conn, String target_name, String target_type) {
    String emdUrl = getEMDUrl(conn, target_name, target_type);

    String tempStr = emdUrl.substring(emdUrl.indexOf(":"), emdUrl.lastIndexOf(":"));
    String agentHost = tempStr.substring(3);

    return agentHost;
  }

  public static String getEMDUrl(Connection conn, String targetName, String targetType) {
    try {
      // Every exception from the target lookup is rethrown as an EMSystemException whose message
      // comes from getExceptionMessage, with the original kept as cause.
      return TargetManager.getInstance().getAgentEmdUrl(targetName, targetType, conn);
    } catch (Exception e) {
      LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));
      throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }

  /**
   * Opens an already-connected JMX connector to the domain runtime MBean server over t3, at
   * "/jndi/weblogic.management.mbeanservers.domainruntime". The caller owns the returned connector
   * and must close it. A non-numeric port throws NumberFormatException from Integer.valueOf before
   * any connection is tried.
   */
  private static JMXConnector getConnector(String hostname, String portString, String username, String password) {
    String protocol = "t3";
    JMXConnector conn = null;
    Integer portInteger = Integer.valueOf(portString);
    int port = portInteger.intValue();

    String jndiroot = "/jndi/";

    String mserver = "weblogic.management.mbeanservers.domainruntime";
    JMXServiceURL serviceURL;
    try {
      serviceURL = new JMXServiceURL(protocol, hostname, port, jndiroot + mserver);
    } catch (MalformedURLException e) {
      LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));

      throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }

    // The principal and credentials go in under the JNDI security keys, the provider package entry
    // names the package that supplies the t3 protocol handler, and the request waiting timeout is
    // given as 10000.
    Hashtable h = new Hashtable();

    h.put("java.naming.security.principal", username);
    h.put("java.naming.security.credentials", password);
    h.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
    h.put("jmx.remote.x.request.waiting.timeout", new Long(10000));

    try {
      conn = JMXConnectorFactory.newJMXConnector(serviceURL, h);

      conn.connect();
      return conn;
    } catch (IOException e) {
      // If newJMXConnector itself fails, conn is still null here and there is nothing to close.
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (IOException f) {
        f.printStackTrace();
      }
      // Connection failures are reported as EMSystemException, not IOException, so callers cannot
      // catch them as IOException.
      LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));

      throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);

    }
  }

  /**
   * Opens a connector, reads the "OracleHome" attribute of the integration MBean for the given
   * location, and closes the connector in the finally block. The return value is null when the
   * attribute is null.
   */
  public static String getSoaInfraOHFromJMX(String hostName, String port, String userName, String password, String location)
    throws IOException, MalformedURLException, MalformedObjectNameException {
    JMXConnector jmxConn = null;
    MBeanServerConnection conn = null;
    try {
      try {
        jmxConn = getConnector(hostName, port, userName, password);
        conn = jmxConn.getMBeanServerConnection();
      } catch (IOException e) {
        // jmxConn is non-null here because getConnector reports its own failures as
        // EMSystemException; this catch is reached only when getMBeanServerConnection fails.
        try {
          jmxConn.close();
          conn = null;
        } catch (IOException f) {
          f.printStackTrace();
        }
        LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));

        throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
      }
      String oh = null;
      // The location is inserted unquoted, so a location "L" gives
      // "EMDomain:Name=soa-infra,Location=L,...". A location that contains "," or "=" makes the
      // constructor throw MalformedObjectNameException.
      ObjectName emIntgMbean = new ObjectName("EMDomain:Name=soa-infra" + ",Location=" + location
        + ",EMTargetType=oracle_soainfra,type=EMIntegration,Application=soa-infra");
      if (emIntgMbean != null) {
        oh = (String)JMXUtil.getAttributeValue(conn, emIntgMbean, "OracleHome");
      }
      return oh;
    }

    finally {
      // Runs on every path, including after the result has been read. Close errors are printed and
      // swallowed, so they never replace the returned value or an exception already in flight.
      try {
        conn = null;
        if (jmxConn != null) {
          jmxConn.close();
        }

        jmxConn = null;
      } catch (Exception f) {
        f.printStackTrace();
      }
    }

  }

  /**
   * Picks the most specific message available, in this order: "" for null; the target exception's
   * message for an MBeanException, either e itself or its direct cause; the cause's localized
   * message; then e's localized message; and finally getMessage. For example, an IOException whose
   * cause has the message "x" yields "x".
   */
  public static String getExceptionMessage(Exception e) {
    if (e == null)
      return "";
    if (e instanceof MBeanException) {
      MBeanException mex = (MBeanException)e;
      return mex.getTargetException().getMessage();
    }
    if (e.getCause() != null) {
      if (e.getCause() instanceof MBeanException) {
        MBeanException mex = (MBeanException)e.getCause();
        return mex.getTargetException().getMessage();
      } else if (e.getCause().getLocalizedMessage() != null) {
        return e.getCause().getLocalizedMessage();
      } else {
        return e.getLocalizedMessage();
      }
    } else if (e.getLocalizedMessage() != null)
      return e.getLocalizedMessage();
    else
      return e.getMessage();
  }

  /**
   * <code>PrefCredStatus</code> enumerator representing the status of a preferred credential.
   */
  public static enum PrefCredStatus {

    /**
     * Preferred credential is set for the target.
     */
    SET,

    /**
     * Preferred credential is not set for the target.
     */
    NOT_SET,

    /**
     * Error occurred while fetching the preferred credential for the target.
     */
    FETCH_ERROR;
  }

  /**
   * Generate a One-Time Credential object.<br>
   * The credential is saved only when saveCredential is true.
   * 
   * @return returns a valid instance of {@link EMCredentialReference} class
   */
  public static EMCredentialReference generateOneTimeHostCredential(String userName, String password, String publicKey,
                                                                    String privateKey, Target target,
                                                                    boolean saveCredential) throws CredentialException {
    // The credential is scoped to one task and tied to the target's name and type when a target is
    // given.
    String credGuid = null;

    try {
      EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
      EMCredentialService svc = getEMCredentialService(ctx);
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
      if (target != null) {
        info.setTargetName(target.getName());
        info.setTargetType(target.getType());
      }
      EMCredential o = null;
      // A non-empty password takes precedence: when a password and both keys are supplied, a
      // password-based host credential is built and the keys are not used.
      if (!isNullOrEmpty(password)) {

        o = HostCreds.createHostCreds(userName, password);
      } else if ((privateKey != null) && (publicKey != null)) {

        o = HostSSHCreds.createHostSSHCreds(userName, publicKey, privateKey);
      }

      // When saving, the credential is created through the credential service on the security
      // context's connection, committed, and then read back as a reference by its GUID. Otherwise
      // the reference wraps the in-memory credential with a default activity, and nothing is
      // written.
      if (saveCredential) {
        credGuid = svc.createCredential(conn, info, o);
        conn.commit();
        return getEMCredentialReferenceByGUID(ctx, credGuid);
      } else {
        return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(o, info, null,
                                                                               EMCredentialObjectFactory.createDefaultActivity());
      }
    } catch (Throwable e) {
      // Every Throwable, including Errors, is rethrown as CredentialException with the original as
      // cause.
      throw new CredentialException("Unable to create host credentials : " + e.getMessage(), e);
    }
  }

  /**
   * Return a EMCredentialReference object given a GUID. If no credential service is available,
   * "null" will be returned.
   * 
   * @param ctx {@link EMSecurityContext} object.
   * @param guid is a String representing the GUID(Global unique identifier).
   * @return EMCredentialReference object
   */

  private static EMCredentialReference getEMCredentialReferenceByGUID(EMSecurityContext ctx, String guid)
    throws CredentialException {
    // A null context or GUID throws, while a missing credential service returns null.
    if (ctx == null) {
      throw new CredentialException("EMSecurityContext is NULL. Cannot proceed to fetch the EMCredentialReference "
        + "from the guid.");
    }
    if (guid == null) {
      throw new CredentialException("NULL Guid specified to fetch the EMCredentialReference.");
    }
    EMCredentialService svc = getEMCredentialService(ctx);

    try {
      if (svc == null) {
        return null;
      }

      // The GUID is upper-cased with a fixed locale, so the lookup key does not depend on the
      // JVM's default locale.
      guid = guid.toUpperCase(Locale.ENGLISH);
      return svc.getCredentialReference(guid);
    } catch (Exception e) {
      throw new CredentialException("Exception occured while fetching EMCredentialReference from GUID. " + e.getMessage(), e);
    }
  }

  /**
   * ctx only decides whether a service is returned: a null context gives null, otherwise the
   * service comes from the static EMSecurityContext accessor.
   */
  private static EMCredentialService getEMCredentialService(EMSecurityContext ctx) {
    EMCredentialService svc = null;
    svc = ((ctx != null) ? EMSecurityContext.getCredentialService() : null);

    return svc;
  }

  /**
   * Create a new component for the given binary. If a component with the same name already exists under the given
   * URN, that component is reused. In both cases the component state and maturity are updated.
   * 
   * @param String mimeType
   * @param InputStream is
   * @param String componentURN
   * @param String componentName
   * @param String compDesc
   * @param String binaryPath
   * @param Connection conn
   * @param String connUserName
   * @param String Subtype
   * @param String ProductVersion
   * @param String filename
   * @param String[][] ComponentProperties
   * @param Map userDefinedValues
   * @param String compUserDefValues
   * @throws Exception
   */
  public static void createNewComponent(String mimeType, InputStream is, String componentURN, String componentName,
                                        String compDesc, String binaryPath, Connection conn, String connUserName,
                                        String Subtype, String ProductVersion, String filename, String ComponentProperties[][],
                                        Map userDefinedValues, String compUserDefValues) throws Exception {
    // Looks for an existing generic component whose path starts with componentURN and whose name
    // is componentName. If none exists, it builds and creates a new component under the category
    // resolved from componentURN. In both cases it then reloads the component state, sets status
    // and maturity, and updates it. Exceptions from the lookup, creation and update propagate to
    // the caller.
    ComponentManager compManager = null;
    ComponentState componentState = null;
    ComponentManagerFactory compFactory = null;
    ComponentCategory parent = null;
    Component component = null;
    compFactory = ComponentManagerFactory.getInstance();
    compManager = compFactory.getComponentManager();
    String cmptName = "";
    String compFiles[] = new String[1];
    LOGGER.debug("CommonUtil:createNewComponent()=>componentURN: " + componentURN);
    LOGGER.debug("CommonUtil:createNewComponent()=>componentName: " + componentName);
    LOGGER.debug("CommonUtil:createNewComponent()=>compDesc: " + compDesc);
    LOGGER.debug("CommonUtil:createNewComponent()=>binaryPath: " + binaryPath);
    LOGGER.debug("CommonUtil:createNewComponent()=>connUserName: " + connUserName);
    LOGGER.debug("CommonUtil:createNewComponent()=>Subtype: " + Subtype);
    LOGGER.debug("CommonUtil:createNewComponent()=>ProductVersion: " + ProductVersion);
    LOGGER.debug("CommonUtil:createNewComponent()=>filename: " + filename);
    LOGGER.debug("CommonUtil:createNewComponent()=>ComponentProperties: " + ComponentProperties);
    // A null or blank filename falls back to componentName + ".zip": filename "  " with name
    // "Comp" gives "Comp.zip". cmptName is only written to the debug log.
    if ((filename != null) && (filename.trim().length() != 0))
      cmptName = filename;
    else
      cmptName = componentName + ".zip";
    // A null binaryPath leaves the single file-set entry null.
    if (binaryPath != null)
      compFiles[0] = binaryPath;

    boolean bolNewComponent = false;
    // Because checkIfCompExist searches only the "SUB_Generic" subtype, an existing component of
    // another subtype is not found here, and a new one is created.
    Component cmpt = checkIfCompExist(conn, componentURN, componentName, connUserName);
    LOGGER.debug("CommonUtil:createNewComponent()=>After checkIfCompExist() : " + cmpt);

    if (cmpt == null) {
      LOGGER.debug("Component URN is : " + componentURN);
      parent = ProvCommonComponentUtil.getCategory(compManager, componentURN);
      componentState =
          ProvCommonComponentUtil.setComponentStateProperties(parent, componentName, compDesc,
                                                              ComponentType.COMPONENT.getSubtypeFromInternalName(Subtype));
      componentState.setFileSet(ProvCommonComponentUtil.getFileSet(compFiles));
      LOGGER.debug("Setting file name " + cmptName);

      // A new component is marked as fully uploaded and completely configured before it is
      // created.
      componentState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
      componentState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
      LOGGER.debug("before setting properties  ");
      // The configuration properties are applied by ProvCommonComponentUtil's four-argument
      // variant, which also receives the user-defined values; this class's own two-argument method
      // is not used here.
      if (ComponentProperties != null) {
        ProvCommonComponentUtil.setComponentConfigurationProperties(ComponentProperties, componentState, userDefinedValues,
                                                                    compUserDefValues);
      }
      LOGGER.debug("set properties  ");
      // PRODUCT_VERSION is set only when the version is non-blank and the state has an entity
      // property dictionary; otherwise the property is left unset.
      if ((ProductVersion != null) && (ProductVersion.trim().length() > 0)) {
        EntityPropertyDictionary epd = componentState.getEntityPropertyDictionary();
        if (null != epd) {
          EntityPropertyType entProp1 = epd.getStringPropertyType();
          entProp1 = epd.setInitialValue(entProp1, ProductVersion);
          epd.putType("PRODUCT_VERSION", entProp1);
          componentState.setEntityPropertyDictionary(epd);
        }
      }

      component = compManager.newComponent(componentState);
      bolNewComponent = false;
    } else {
      component = cmpt;
      bolNewComponent = true;
    }

    LOGGER.debug("CommonUtil:createNewComponent()=> Before uploading binary : " + component);

    // The state is fetched again by URN, so the same status and maturity update applies to both a
    // reused and a newly created component.
    ComponentState cmpstate = compManager.getComponentState(component.getUrn());

    // "SUB_Generic" components become READY; any other subtype, or a null Subtype, becomes ACTIVE.
    // Maturity is always raised to the highest level.
    if (Subtype != null && Subtype.equals("SUB_Generic")) {
      cmpstate.setStatus(StateType.READY);
    } else {
      cmpstate.setStatus(StateType.ACTIVE);
    }
    cmpstate.setMaturity(MaturityType.getHighest());
    compManager.updateComponent(cmpstate, false);

  }

  /**
   * Fills domainInfo from the "weblogic_domain" target named targetName and its members. It
   * returns without changes when the domain is not found. Every exception is handed to
   * ViewUtilBean.handleException, so domainInfo may be left partly filled.
   */
  public static void getDomainDetails(String targetName, DomainInfo domainInfo) {
    TargetManager tgtManager = TargetManager.getInstance();
    TargetInstance tgtInstance = null;

    Collection<TargetInstance> domainMembers = null;

    List<TargetInstance> soainfraTgtInstList = new ArrayList<TargetInstance>();
    TargetInstance mem = null;
    try {
      tgtInstance = tgtManager.getTargetInstance(targetName, "weblogic_domain");

      if (tgtInstance == null) {
        return;
      }
      // Set details for displaying in Application details page
      domainInfo.setDomainName(tgtInstance.getName());

      // The admin host comes from the host association query in getHostName, not from a property
      // of the domain target; it is null when no association row exists.
      String HostName = getHostName(targetName, EMExecutionContext.getExecutionContext().getConnection());
      domainInfo.setAdminServerHost(HostName);

      domainInfo.setAdminServerPort(tgtInstance.getProperty("Port"));
      domainInfo.setServiceUrl(tgtInstance.getProperty("serviceURL"));
      domainInfo.setProtocol(tgtInstance.getProperty("Protocol"));
      domainInfo.setDomainHome(tgtInstance.getProperty("DOMAIN_HOME"));
      // The cloud flag is true only when "tunnelFromOMS" is exactly "true"; null or any other
      // value gives false.
      domainInfo.setCloudInstance("true".equals(tgtInstance.getProperty("tunnelFromOMS")));
      domainInfo.setWeblogicDomainVersion(tgtInstance.getProperty("version"));
      domainMembers = tgtManager.getMembers(targetName, "weblogic_domain", EMExecutionContext.getExecutionContext()
                                                                                             .getConnection());
      Iterator iter = domainMembers.iterator();
      Collection<TargetInstance> clusterMembers = null;

      while (iter.hasNext()) {
        mem = (TargetInstance)iter.next();
        // Cluster members are expanded into their "weblogic_j2eeserver" members, and only those
        // servers are checked for SOA infra. Standalone servers are checked directly in the branch
        // below.
        if (mem.getType().equals("weblogic_cluster")) {
          clusterMembers = tgtManager.getMembers(mem.getName(), "weblogic_cluster", EMExecutionContext.getExecutionContext()
                                                                                                     .getConnection());
          Vector<MetricTargetDetail> serverTargets = new Vector<MetricTargetDetail>();
          Iterator clustIter = clusterMembers.iterator();
          TargetInstance clusterMem = null;
          while (clustIter.hasNext()) {
            clusterMem = (TargetInstance)clustIter.next();
            if (clusterMem.getType().equals("weblogic_j2eeserver")) {
              serverTargets.add(new MetricTargetDetail(clusterMem.getName(), clusterMem.getType()));
            }
          }
          Map<MetricTargetDetail, Integer> responseMetrics = new HashMap<MetricTargetDetail, Integer>();
          responseMetrics = MetricUtil.getResponseMetrics(serverTargets);
          for (MetricTargetDetail serverTarget : serverTargets) {
            Integer responseMetric = responseMetrics.get(serverTarget);
            // Only servers whose response metric equals 1 are queried; servers with no entry in
            // the map or any other value are skipped.
            if (responseMetric != null && responseMetric.equals(1)) {
              boolean isSoaInfra =
                  queryJ2eeServer(tgtManager.getTargetInstance(serverTarget.getTargetName(), serverTarget.getTargetType()),
                                  domainInfo, tgtManager, soainfraTgtInstList);
              // The break ends the scan of this cluster only. Later clusters and standalone
              // servers are still queried, and a later match overwrites the SOA fields already set
              // on domainInfo.
              if (isSoaInfra)
                break;
            }
          }
        } else if (mem.getType().equals("weblogic_j2eeserver")) {
          queryJ2eeServer(mem, domainInfo, tgtManager, soainfraTgtInstList);
        }
      }
    } catch (Exception e) {
      ViewUtilBean.handleException(e);
    }

  }

  /**
   * Joins the association table to the targets table twice: t2 is the domain with the given name
   * and t1 is its "host" target linked by a "hosted_by" association. The first row's host name is
   * returned. No row gives null, and a SQLException is logged and also gives null. The statement
   * and result set are closed on every path.
   */
  private static String getHostName(String domainName, Connection cn) {

    String returnValue = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query =
        " select  t1.target_name from gc_assoc_instances gc, mgmt_targets t1, mgmt_targets t2 where "
            + " SOURCE_ME_GUID = t2.target_guid and DEST_ME_GUID = t1.target_guid "
            + "and t2.target_type='weblogic_domain' and t1.target_type='host' and t2.target_name = ?  "
            + "and gc.assoc_type='hosted_by' ";
    try {
      stmt = cn.prepareStatement(query);
      stmt.setString(1, domainName);

      rs = stmt.executeQuery();

      if (rs != null) {
        if (rs.next()) {
          returnValue = rs.getString(1);

        }
      }
    } catch (SQLException e) {

      LOGGER.error("Exception encountered in  getHostName" + e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return returnValue;
  }

  /**
   * Scans the server's members for "oracle_soainfra" targets and fills domainInfo from the server
   * and the SOA infra target. It returns true when at least one was found. If several are found,
   * the last one's values remain on domainInfo, and each one is appended to soainfraTgtInstList.
   */
  private static boolean queryJ2eeServer(TargetInstance mem, DomainInfo domainInfo, TargetManager tgtManager,
                                         List<TargetInstance> soainfraTgtInstList) throws TargetException, SQLException {
    TargetInstance svrMem = null;
    TargetInstance soainfraTgtInst = null;
    Collection<TargetInstance> je22SvrMembers = null;
    boolean isSoaInfra = false;

    je22SvrMembers = tgtManager.getMembers(mem.getName(), "weblogic_j2eeserver", EMExecutionContext.getExecutionContext()
                                                                                                   .getConnection());
    Iterator svrIter = je22SvrMembers.iterator();

    while (svrIter.hasNext()) {
      svrMem = (TargetInstance)svrIter.next();
      if (svrMem.getType().equals("oracle_soainfra")) {
        isSoaInfra = true;
        // Set SOA specific details on DomainInfo object
        String serviceURL = mem.getProperty("serviceURL");
        // The port comes from the server's own serviceURL, parsed by getPortFromServiceURL.
        String port = getPortFromServiceURL(serviceURL);
        domainInfo.setSoaInfraServiceUrl(serviceURL);
        domainInfo.setSoaInfraServerPort(port);
        String wlsHome = mem.getProperty("WebLogicHome");
        domainInfo.setWebLogicHome(wlsHome);
        domainInfo.setSoaInfraCanonicalName(svrMem.getName());

        TargetProperties props = svrMem.getProperties();
        String versionCategory = null;
        boolean isCompConsolidation = false;
        // A missing properties object or a missing "VersionCategory" leaves isCompConsolidation
        // false, so partitions are then read from folder targets.
        if ((props != null) && props.getValue(CommonUtil.VERSIONCATEGORY) != null) {
          versionCategory = props.getValue(CommonUtil.VERSIONCATEGORY);
          isCompConsolidation = isCompositeConsolidation(versionCategory);
        }

        ArrayList<String> partitions = new ArrayList<String>();
        if (isCompConsolidation) {
          // For composite consolidation, the partition names come from the configuration table
          // query in getPartitionCC rather than from member targets.
          List partitionDetails = getPartitionCC(svrMem.getName(), EMExecutionContext.getExecutionContext().getConnection());
          partitions.addAll(partitionDetails);
        } else {
          Collection<TargetInstance> soaMembers =
              tgtManager.getMembers(svrMem.getName(), "oracle_soainfra", EMExecutionContext.getExecutionContext()
                                                                                          .getConnection());
          if (soaMembers != null && !soaMembers.isEmpty()) {
            for (TargetInstance ti : soaMembers) {
              if (ti.getType().equals("oracle_soa_folder")) {
                // Keeps the text after the last separator: "a/b/p" gives "p"; a name with no
                // separator is kept whole, because lastIndexOf returns -1 and the substring starts
                // at 0.
                partitions.add(ti.getName().substring(ti.getName().lastIndexOf(CommonUtil.COMP_SEP) + 1));
              }
            }
          }
        }
        // hasPartitions is false when neither source returns any name, and the list, possibly
        // empty, is always set.
        domainInfo.setHasPartitions(!partitions.isEmpty());
        domainInfo.setPartitions(partitions);
        soainfraTgtInst =
            tgtManager.getTargetInstance(svrMem.getName(), "oracle_soainfra", EMExecutionContext.getExecutionContext()
                                                                                               .getConnection());
        soainfraTgtInstList.add(soainfraTgtInst);
        domainInfo.setMiddlewareHome(mem.getProperty("MiddlewareHome"));
        domainInfo.setSoainfraOracleHome(svrMem.getProperty("OracleHome"));
        domainInfo.setSoaInfraServerName(mem.getName());
        domainInfo.setSoaInfraServerHost(mem.getHost());
        domainInfo.setSoaInfraServerDisplayName(mem.getProperty("ServerNames"));
      }

    }
    return isSoaInfra;
  }

  public static String getPortFromServiceURL(String serviceUrl) {
    String port = null;
    String temp = null;
    if (serviceUrl == null) {
      return null;
    }
    // URL format t3://host:port
    int idx = serviceUrl.lastIndexOf(":");
    temp = serviceUrl.substring(idx + 1);
    if (temp == null) {
      return null;
    }
    idx = temp.indexOf("/");
    if (idx < 0) {
      return temp;
    }
    port = temp.substring(0, idx);
    return port;
  }

  /**
   * Get the Version category for the SOA Infra Target
   * 
   * @param conn
   * @param targetName
   * @param targetType
   * @return The Version Category as String
   * @throws TargetException
   */
  public static String getSOAVersionCategory(Connection conn, String targetName, String targetType) throws TargetException {
    String versionCategory = null;
    LOGGER.info("Entererd in getSOAVersionCategory() SOAProvUtil");
    TargetManager manager = TargetManager.getInstance();

    // Reads the "VersionCategory" property of the target; the value is returned as-is, or null
    // when the property is absent.
    TargetInstance tgtInst = manager.getTargetInstance(targetName, targetType, conn);
    TargetProperties props = tgtInst.getProperties();

    if (props.getValue(CommonUtil.VERSIONCATEGORY) != null) {
      versionCategory = props.getValue(CommonUtil.VERSIONCATEGORY);
    }
    LOGGER.info("SOADataUtil - VersionCategory  =" + versionCategory);

    return versionCategory;
  }

  /**
   * Checks whether the input version category reflects a composite consolidation install.
   * 
   * @param versionCategory input version category of SOA Infra
   * @return boolean indicator of whether or not the input version category is considered composite consolidation.
   */
  public static boolean isCompositeConsolidation(String versionCategory) {
    // Null gives false. Anything starting with "11" or equal to exactly "12plus" or "122plus"
    // gives false. Every other value gives true, including "122plusX", because the 12c checks use
    // equals rather than startsWith.
    if (versionCategory != null) {
      /*
       * If version category starts with 11 or is equal to 12plus or 122plus then it is not a composite consolidation install.
       * For example: versionCategory = 11.1.1.7.0_SOAINFRA 11g extension versionCategory = 12plus_SOA12c_SOAINFRA 12c base
       * versionCategory = 122plus_SOA12.2.0.c_SOAINFRA 12cR2 Base
       */
      if ((!versionCategory.startsWith(CommonUtil.ELEVEN)) && (!versionCategory.equals(CommonUtil.TWELVE_PLUS))
        && (!versionCategory.equals(CommonUtil.TWELVE_TWO_PLUS))) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Retrieves map of composite details including keys for "partition", "CompositeName", and "CompositeRevision. These keys
   * indicates the appropriate values for a specific composite from the input entityName. entityName could be { Partition namE
   * / Composite Name / Composite Revision } or { Partition name / Composite Name / Composite Revision / Subcomposite Path}.
   * 
   * @param entityName
   * @return
   */
  public static Map<String, String> getCompositeDetail(String entityName) {
    // The map holds all three keys or none: a name that splits into three or four parts fills
    // "partition", "CompositeName" and "CompositeRevision" from the first three parts. Any other
    // count leaves the map empty, and a fourth part is never stored.
    Map<String, String> compositeDetail = new HashMap<String, String>(3);

    if (entityName != null) {
      // String.split drops trailing empty strings, so "p/c/r/" splits into three parts. A leading
      // separator adds an empty first part: "/p/c/r" splits into four parts, giving partition "",
      // name "p" and revision "c".
      String[] compSplit = entityName.split(CommonUtil.COMP_SEP);

      if (compSplit != null && compSplit.length >= 2 && (compSplit.length == 3 || compSplit.length == 4)) {
        compositeDetail.put(CommonUtil.PARTITION, compSplit[0]);
        compositeDetail.put(CommonUtil.COMPOSITE_NAME_PROP, compSplit[1]);
        compositeDetail.put(CommonUtil.COMPOSITE_REV_PROP, compSplit[2]);
      }
    }
    return compositeDetail;
  }



  /**
   * Store composite consolidated case partition names in the list passed in for the SOA infra target passed in.
   * 
   * @param soaInfraTargetName
   * @param conn
   * @return
   */
  public static List getPartitionCC(String soaInfraTargetName, Connection conn) {
    // Returns one entry per row of the configuration query for this SOA infra target, including
    // null values. A null target name or connection is logged and gives an empty list. A
    // SQLException is logged and returns the rows already read; the statement and result set are
    // closed on every path.
    String query = null;
    List<String> partitionList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    if (conn == null || (soaInfraTargetName == null)) {
      LOGGER.error("No infra targetName or connection object provided in getPartitionCC() ");
      return partitionList;// returns empty list
    } else {
      try {

        query = GET_PARTITION_FROM_CONFIG;

        stmt = conn.prepareStatement(query);

        stmt.setString(1, soaInfraTargetName);
        rs = stmt.executeQuery();

        if (rs != null) {
          String partitionName = null;
          while (rs.next()) {
            partitionName = rs.getString(1);
            partitionList.add(partitionName);
          }
        }
      } catch (SQLException e) {
        LOGGER.error("CommonUtil->getPartitionCC: Exception encountered getting partition Details from config metric: " + query
          + "\t", e);
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }

    return partitionList;
  }

  /**
   * Selects the SOAINFRA_DOMAIN column for a target name bound by getPartitionCC, with the target
   * type fixed to "oracle_soainfra"; each returned value is used as a partition name.
   */
  public static final String GET_PARTITION_FROM_CONFIG =
      "SELECT SOAINFRA_DOMAIN FROM CM$SOAFOLDER_CONFIG WHERE CM_TARGET_NAME = ? AND CM_TARGET_TYPE = 'oracle_soainfra'";
  /**
   * Property key of the SOA infra target read by queryJ2eeServer and getSOAVersionCategory.
   */
  public static final String VERSIONCATEGORY           = "VersionCategory";
  /**
   * Keys of the map built by getCompositeDetail.
   */
  public static final String PARTITION                 = "partition";
  public static final String COMPOSITE_NAME_PROP       = "CompositeName";
  public static final String COMPOSITE_REV_PROP        = "CompositeRevision";

  /**
   * Prefix and exact values that isCompositeConsolidation compares against; ELEVEN is matched as a
   * prefix, while the two 12c values must match in full.
   */
  private static final String ELEVEN                    = "11";
  private static final String TWELVE_TWO_PLUS            = "122plus";
  private static final String TWELVE_PLUS              = "12plus";
}

/*
 * Validates and stores credentials for a cluster's management database and hosts, and reads
 * cluster properties from the repository. Management database credentials are checked by opening a
 * real JDBC connection to the database named in the target's repository properties, through the
 * listener at its scanName and scanPort. A check that throws nothing can save the credential
 * reference, and then caches the segment bean in the HTTP session, where validateUser later finds
 * it by a key built from target name and type. Failures surface as ADF error dialogs or log
 * entries, and some paths set a static flag that the UI reads to offer an unlock-database page.
 */
package oracle.sysman.crs.chm.util;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

public class CHMUtil
{
  private static Logger m_logger = Logger.getLogger("crs.cluster.ui" + ".CHMUtil");
  public static final String chmLoginViewId = "goto_chm-login";
  public static final String chmHomeViewId = "goto_chm-home";
  /**
   * These match the keys that getCredentialProperties writes as literals for the JDBC user name
   * and password.
   */
  static final String ORACLE_JDBC_USER_PROP = "user";
  static final String ORACLE_JDBC_PASSWORD_PROP = "password";
  /**
   * This becomes true when a non-emuser login is rejected on newer clusters, or when the error
   * text reports a locked account. Being static, one value serves every caller, and nothing in
   * this class sets it back to false.
   */
  public static boolean m_showUnlockDBPage = false;
  /**
   * This is the only user name validateMgmtDBCreds accepts at CRS version 12.2.0.0.0 or later,
   * compared there ignoring case.
   */
  public static final String emUser = "emuser";
  
  CHMUtil() {}
  
  /**
   * Re-checks the credentials cached by validateMgmtDBCreds for this target. It returns false when
   * no bean is cached, when no connection comes back, or when any exception occurs, which is only
   * logged.
   */
  public static boolean validateUser(String targetName, String targetType)
  {
    boolean retVal = false;
    EMCredsSegmentBean emCredsSegmentBean = getCredsBeanInSession(targetName, targetType);
    if (emCredsSegmentBean != null)
    {
      EMSecurityContext.getSecurityContext();
      EMConnection reposConn = null;
      try
      {
        reposConn = (EMConnection)EMSecurityContext.getConnection();
        EMCredentialReference mgmtDBCredref = emCredsSegmentBean.getCredentialReference();
        boolean validCred = verifyCHMCreds(reposConn, mgmtDBCredref, targetName, targetType);
        if (validCred) {
          retVal = true;
        }
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }
      finally
      {
        // The repository connection is closed on every path, including when the credential check
        // throws.
        JDBCUtil.close(reposConn);
      }
    }
    return retVal;
  }
  
  public static boolean showUnlockDbPageUrl()
  {
    return m_showUnlockDBPage;
  }
  
  /**
   * Any lookup failure is shown as an error dialog and counts as not PaaS.
   */
  public static boolean checkPaasTarget(String targetName, String targetType, EMConnection reposConn)
  {
    try
    {
      return TargetUtils.isPaaSTarget(targetName, targetType, reposConn);
    }
    catch (Exception ex)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", ex.getMessage(), true);
    }
    return false;
  }
  
  /**
   * Checks the bean's management database credential, applies the user-name rule for newer
   * clusters, optionally saves the credential and caches the bean. Errors become a dialog and a
   * false result.
   */
  public static boolean validateMgmtDBCreds(EMCredsSegmentBean emCredsSegmentBean, String targetName, String targetType)
  {
    boolean validCred = false;
    EMSecurityContext.getSecurityContext();
    EMConnection reposConn = null;
    try
    {
      reposConn = (EMConnection)EMSecurityContext.getConnection();
      EMCredentialReference mgmtDBCredref = emCredsSegmentBean.getCredentialReference();
      EMCredential emCred = mgmtDBCredref.getCredential();
      String userName = new String(emCred.getAttributeValue("UserName"));
      ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.chm.ui.CrsChmUiMsg", EMExecutionContext.getExecutionContext().getLocale());
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String clusterName = pageContext.getName();
      String clusterType = pageContext.getType();
      // The version is read for the cluster in the page context, not for the targetName and
      // targetType arguments.
      String crsVersion = getCRSVersion(clusterName, clusterType);
      // For example, "12.2.0.1.0" compares at or above "12.2.0.0.0", so the user-name rule
      // applies; a null or "" version skips it and goes straight to the connection test.
      if ((crsVersion != null) && (!crsVersion.equals("")) && (VersionUtil.compareVersion(crsVersion, "12.2.0.0.0") >= 0))
      {
        String errorMsg = rscBundle.getString("NON_EMUSER_ERROR");
        // An empty user name passes this check, and so does "EMUSER". Returning here still runs
        // the finally block, and the bean is not cached.
        if ((userName != null) && (!userName.equals("")) && (!userName.equalsIgnoreCase("emuser")))
        {
          m_showUnlockDBPage = true;
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg, true);
          validCred = false;
          return validCred;
        }
      }
      validCred = verifyCHMCreds(reposConn, mgmtDBCredref, targetName, targetType);
      if ((validCred) && (emCredsSegmentBean.isSaveCredSelected()))
      {
        // This save runs only after a connection was obtained and only if save was selected.
        // saveCredentials commits or rolls back on its own connection and rethrows into the catch
        // below.
        saveCredentials(mgmtDBCredref);
        String mgmtDBCredsGUID = mgmtDBCredref.getReferenceGuid();
        if (mgmtDBCredsGUID != null) {
          try
          {
            mgmtDBCredref = EMSecurityContext.getCredentialService().getCredentialReference(mgmtDBCredsGUID);
          }
          catch (Exception ex)
          {
            m_logger.severe(ex.toString(), ex);
          }
        }
      }
      // The bean is cached even when verifyCHMCreds returned false, as long as nothing threw.
      setCredsBeanInSession(emCredsSegmentBean, targetName, targetType);
    }
    catch (Exception ex)
    {
      // The unlock page is offered only when the exception text contains this exact phrase.
      if (ex.toString().contains("ORA-28000: the account is locked")) {
        m_showUnlockDBPage = true;
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", ex.getMessage(), true);
      validCred = false;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return validCred;
  }
  
  public static boolean verifyCHMCreds(EMConnection reposConn, EMCredentialReference emCredsSegmentBean, String targetName, String targetType)
    throws SQLException, SAXException, EMCredentialException
  {
    EMCredential emCred = emCredsSegmentBean.getCredential();
    return verifyCHMCreds(reposConn, emCred, targetName, targetType);
  }
  
  /**
   * Builds a connect descriptor from the target's scanName, scanPort and MgmtDBName properties,
   * using the database name for the listener entry and as the service name, and then attempts a
   * login. It returns true only when a connection comes back, which is closed at once; lookup and
   * login exceptions propagate.
   */
  public static boolean verifyCHMCreds(EMConnection reposConn, EMCredential emCred, String targetName, String targetType)
    throws SQLException, SAXException, EMCredentialException
  {
    boolean validCred = false;
    TargetInstance targetInstance = MemberRefreshREPUtil.getTargetFromRep(reposConn, targetType, targetName);
    String scanPort = targetInstance.getProperty("scanPort");
    String scanName = targetInstance.getProperty("scanName");
    String mgmtDBName = targetInstance.getProperty("MgmtDBName");
    ListnerInfoBean lsnrBean = new ListnerInfoBean(scanName, scanPort, mgmtDBName);
    ArrayList<ListnerInfoBean> lsnrBeanList = new ArrayList();
    lsnrBeanList.add(lsnrBean);
    DBConnectDescriptorBuilder connectDescbuilder = new DBConnectDescriptorBuilder(lsnrBeanList, mgmtDBName);
    connectDescbuilder.addServiceName();
    String connectString = connectDescbuilder.getConnectDescriptor();
    ConnectionFactory connFact = ConnectionFactory.getSharedFactory();
    String url = ConnectionFactory.getJDBCURL(connectString, false, false, false);
    Connection conn = connFact.createConnection(url, getCredentialProperties(emCred));
    if (conn != null)
    {
      validCred = true;
      JDBCUtil.close(conn);
    }
    return validCred;
  }
  
  /**
   * Turns the UserName and Password attributes into JDBC properties. When either encryption flag
   * is true in the configuration, it adds network encryption and checksum settings, each from the
   * configuration or the shown default. It logs and returns null if reading an attribute throws.
   */
  public static Properties getCredentialProperties(EMCredential emCred)
  {
    try
    {
      String userName = new String(emCred.getAttributeValue("UserName"));
      String password = new String(emCred.getAttributeValue("Password"));
      Properties prop = new Properties();
      prop.put("user", userName);
      prop.put("password", password);
      ConfigManager mgr = ConfigManager.getInstance();
      if ((mgr != null) && ((mgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE)) || (mgr.getBooleanProperty("oracle.sysman.core.conn.enableEncryption", Boolean.FALSE))))
      {
        prop.put("oracle.net.encryption_client", mgr.getProperty("oracle.net.encryption_client", "REQUESTED"));
        prop.put("oracle.net.encryption_types_client", mgr.getProperty("oracle.net.encryption_types_client", "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
        prop.put("oracle.net.crypto_checksum_client", mgr.getProperty("oracle.net.crypto_checksum_client", "REQUESTED"));
        prop.put("oracle.net.crypto_checksum_types_client", mgr.getProperty("oracle.net.crypto_checksum_types_client", "( MD5, SHA1, SHA256 )"));
      }
      return prop;
    }
    catch (EMCredentialException credsExp)
    {
      m_logger.severe(credsExp.toString(), credsExp);
    }
    return null;
  }
  
  /**
   * Saves the reference on a fresh repository connection and commits. On failure it rolls back if
   * a connection was obtained and rethrows the original exception; a rollback error is only
   * logged.
   */
  public static String saveCredentials(EMCredentialReference credsRef)
    throws Exception
  {
    String credsGuid = null;
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      conn = EMSecurityContext.getConnection();
      credsGuid = cs.saveCredentialReference(conn, credsRef);
      conn.commit();
    }
    catch (Exception e)
    {
      try
      {
        if (conn != null) {
          conn.rollback();
        }
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return credsGuid;
  }
  
  /**
   * Builds a bean only when none is passed in. An existing bean is returned with only its
   * instruction set to loginDesc, while a new one gets an empty instruction. If building throws,
   * the error is logged and whatever was assigned, possibly null, is returned.
   */
  public static EMCredsSegmentBean getMgmtDBCredsBean(EMCredsSegmentBean mgmtDBCredsBean, String target, String type, String loginDesc)
  {
    String[] credTypes = { "MGMTDBCreds" };
    String[] credSets = { "HostMGMTDBCredentials" };
    if (mgmtDBCredsBean == null) {
      try
      {
        mgmtDBCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("chm-cred-bean-cluster");
        mgmtDBCredsBean.setStripeName("TARGETS");
        mgmtDBCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        mgmtDBCredsBean.setSearchByCredSet(true);
        mgmtDBCredsBean.setSearchByCredName(true);
        mgmtDBCredsBean.setNewCredAllowed(true);
        mgmtDBCredsBean.setShowTestButton(true);
        mgmtDBCredsBean.setShowSaveDetails(true);
        mgmtDBCredsBean.setNewCredTypeName("MGMTDBCreds");
        mgmtDBCredsBean.setAuthenticatingTargetType(type);
        mgmtDBCredsBean.setTarget(target, type);
        mgmtDBCredsBean.setAlwaysSaveNewCred(false);
        mgmtDBCredsBean.setSupportedCredTypes(credTypes);
        mgmtDBCredsBean.setPasswordVerificationAllowed(true);
        mgmtDBCredsBean.setSupportedCredSets(credSets);
        mgmtDBCredsBean.setTitle("");
        mgmtDBCredsBean.setInstruction("");
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        mgmtDBCredsBean.setActivity(activity);
        mgmtDBCredsBean.applyInputSettings();
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.toString(), ex);
      }
    } else {
      mgmtDBCredsBean.setInstruction(loginDesc);
    }
    return mgmtDBCredsBean;
  }
  
  /**
   * Builds a new bean on each call, attached to target/targetType but authenticating as
   * credsTargetType. Exceptions from the setters before the try reach the caller.
   */
  public static EMCredsSegmentBean getCredsSegmnetBean(String target, String targetType, String credsTargetType, String loginDesc)
  {
    EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("chm-hostcred-bean-cluster");
    credsSegmentBean.setStripeName("TARGETS");
    credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsSegmentBean.setSearchByCredSet(true);
    credsSegmentBean.setSearchByCredName(true);
    credsSegmentBean.setNewCredAllowed(true);
    try
    {
      credsSegmentBean.setAuthenticatingTargetType(credsTargetType);
      credsSegmentBean.setTarget(target, targetType);
      credsSegmentBean.setAlwaysSaveNewCred(false);
      credsSegmentBean.setTitle("");
      credsSegmentBean.setInstruction(loginDesc);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      credsSegmentBean.setActivity(activity);
      credsSegmentBean.applyInputSettings();
      // Writing loginDesc again after applyInputSettings makes it the last value set.
      credsSegmentBean.setInstruction(loginDesc);
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
    }
    return credsSegmentBean;
  }
  
  /**
   * Returns true only if Utils.verifyCredentials completes without throwing, using the request
   * locale. Any failure becomes an error dialog and false.
   */
  public static boolean validateMgmgDBHostCreds(String target, String type, EMCredsSegmentBean hostCredsBean)
  {
    m_logger.fine("Validating creds : validateHostCreds");
    boolean validCred = false;
    EMSecurityContext.getSecurityContext();
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    EMConnection reposConn = null;
    try
    {
      reposConn = (EMConnection)EMSecurityContext.getConnection();
      EMCredentialReference hostCredref = hostCredsBean.getCredentialReference();
      Utils.verifyCredentials(reposConn, hostCredref, target, type, req.getLocale());
      if (hostCredsBean.isSaveCredSelected())
      {
        Utils.saveCredentials(hostCredref);
        String hostCredsGUID = hostCredref.getReferenceGuid();
        if (m_logger.isFineEnabled()) {
          m_logger.info("validateHostCredentials(): hostCredsGUID = " + hostCredsGUID, new Object[0]);
        }
        if (hostCredsGUID != null) {
          try
          {
            hostCredref = EMSecurityContext.getCredentialService().getCredentialReference(hostCredsGUID);
          }
          catch (Exception e)
          {
            m_logger.severe("validateHostCredentials(): Failed to fetch host creds reference from creds GUID.", e);
          }
        }
      }
      validCred = true;
    }
    catch (Exception ex)
    {
      m_logger.finer(ex.toString());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", ex.getMessage(), true);
      validCred = false;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return validCred;
  }
  
  /**
   * Passes perlCommand to RemoteCtrl.remoteOperation with the interpreter path "%perlbin%/perl"
   * and the host credentials. It returns 0 when that call does not throw and -1 otherwise, so the
   * result does not carry the script's exit status.
   */
  public static int executePerlCommand(String targetName, String targetType, String perlCommand, EMCredentialReference hostCreds)
  {
    int retVal = 0;
    try
    {
      String command = "%perlbin%/perl";
      new ByteArrayInputStream(perlCommand.getBytes("UTF8"));
      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
      remoteCtrl.remoteOperation(hostCreds, "command", command, new String[0], perlCommand, true);
    }
    catch (Exception e)
    {
      m_logger.severe("Failed to execute perl command", e);
      retVal = -1;
    }
    return retVal;
  }
  
  /**
   * Reads the target's OracleHome property from the repository, or returns null after logging if
   * the lookup throws.
   */
  public static String getCRSHome(String targetName, String targetType)
  {
    Connection reposConn = null;
    String crsHome = null;
    try
    {
      crsHome = ClusterUtil.getPropValue(Utils.getReposConnection(), targetName, targetType, "OracleHome");
    }
    catch (Exception e)
    {
      m_logger.severe("AdfHASBaseObject.getCRSHome(): Failed to fetch prop OracleHome for " + targetType + ":" + targetName, e);
      return crsHome;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return crsHome;
  }
  
  /**
   * Reads CRSVersion the same way; a null result makes validateMgmtDBCreds skip its user-name
   * rule.
   */
  public static String getCRSVersion(String targetName, String targetType)
  {
    Connection reposConn = null;
    String crsVersion = null;
    try
    {
      crsVersion = ClusterUtil.getPropValue(Utils.getReposConnection(), targetName, targetType, "CRSVersion");
    }
    catch (Exception e)
    {
      m_logger.severe("CHMUtil.getCRSVersion(): Failed to fetch prop OracleHome for " + targetType + ":" + targetName, e);
      return crsVersion;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return crsVersion;
  }
  
  /**
   * Maps a node name to a host target name, or returns null if the lookup throws.
   */
  public static String getHostTargetName(String hostName)
  {
    Connection reposConn = null;
    String targetName = null;
    try
    {
      targetName = NetUtil.getHostFromNodeName(Utils.getReposConnection(), hostName);
    }
    catch (Exception e)
    {
      m_logger.severe("geHostTargetName: Failed to fetch hostTargetName for hostName" + hostName, e);
      return targetName;
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return targetName;
  }
  
  /**
   * The key is "CHM-SEGMENT-BEAN" followed by targetName and then targetType, each added only when
   * non-empty. For example, "rac1" and "cluster" give "CHM-SEGMENT-BEANrac1cluster", and nulls
   * give the bare prefix. getCredsBeanInSession builds the same key.
   */
  public static void setCredsBeanInSession(EMCredsSegmentBean credsBean, String targetName, String targetType)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    // getSession() creates a session if none exists.
    HttpSession session = req.getSession();
    String key = "CHM-SEGMENT-BEAN";
    if ((targetName != null) && (targetName.length() > 0)) {
      key = key + targetName;
    }
    if ((targetType != null) && (targetType.length() > 0)) {
      key = key + targetType;
    }
    session.setAttribute(key.toString(), credsBean);
  }
  
  /**
   * Returns null when nothing is stored under this target's key.
   */
  public static EMCredsSegmentBean getCredsBeanInSession(String targetName, String targetType)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    HttpSession session = req.getSession();
    String key = "CHM-SEGMENT-BEAN";
    if ((targetName != null) && (targetName.length() > 0)) {
      key = key + targetName;
    }
    if ((targetType != null) && (targetType.length() > 0)) {
      key = key + targetType;
    }
    EMCredsSegmentBean credsBean = (EMCredsSegmentBean)session.getAttribute(key.toString());
    return credsBean;
  }
  
  /**
   * Uses a caller-chosen key that is separate from the target-based keys above.
   */
  public static void setCredsSegmentBeanInSession(EMCredsSegmentBean credsBean, String key)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    HttpSession session = req.getSession();
    session.setAttribute(key, credsBean);
  }
  
  public static EMCredsSegmentBean getCredsSegmentBeanInSession(String key)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    HttpSession session = req.getSession();
    EMCredsSegmentBean credsBean = (EMCredsSegmentBean)session.getAttribute(key);
    return credsBean;
  }
  
  /**
   * Returns a new Date at midnight of the same day in the JVM default time zone, so 14:35:20.500
   * becomes 00:00:00.000. The locale affects calendar conventions only, and the input Date is not
   * changed.
   */
  public static Date zeroOutTimeComponents(Date date)
  {
    Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
    
    cal.setTime(date);
    
    // HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND
    cal.set(11, 0);
    cal.set(12, 0);
    cal.set(13, 0);
    cal.set(14, 0);
    
    return cal.getTime();
  }
}

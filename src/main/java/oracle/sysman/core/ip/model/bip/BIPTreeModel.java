/*
 * Backs a view-scoped tree of report folders and the status or error text shown around it.
 * initializeData finds out once whether the user is a repository user, then fetches the shared
 * cached result from BIPTreeModelSingleton, and reset forces that result to be rebuilt. Each fetch
 * copies the return codes, home page, host/port strings and exception message into fields, loads
 * the message bundle and wraps the folder root as the single root node. The error-message getters
 * build bundle keys by appending suffixes to the internal error code, so a fetch must have run
 * before they are called.
 */
package oracle.sysman.core.ip.model.bip;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BIPTreeModel extends EMObject {
	
  /**
   * Status codes written by BIPTreeModelSingleton; each one also serves as a bundle key prefix, so
   * ERR_BIP_LOGIN becomes the key ERR_BIP_LOGIN_MSG.
   */
  public static final String ERR_BIP_NO_WLS_MAP="ERR_BIP_NO_WLS_MAP";                                                                      
  public static final String ERR_BIP_CONFIG="ERR_BIP_CONFIG";                                                                      
  public static final String ERR_BIP_WEB_SERV="ERR_BIP_WEB_SERV";                                                                      
  public static final String ERR_BIP_LOGIN="ERR_BIP_LOGIN";                                                                      
  public static final String ERR_BIP_FLR_NOT_SETUP="ERR_BIP_FLR_NOT_SETUP";                                                                      
  public static final String BIP_SUC="BIP_SUC";                                                                      
  public static final String ERR_BIP_INTERNAL_ERROR="ERR_BIP_INTERNAL_ERROR";                                                                      
  public static final String ERR_BIP_USERNOTAUTH="ERR_BIP_USERNOTAUTH";

  /**
   * These suffixes are appended to the internal error code to form bundle keys for the message,
   * the numbered troubleshooting lines and the detail text.
   */
  private static final String ERR_MSG_SUFIX = "_MSG";
  private static final String ERR_TROUBLESHOOTING_SUFIX = "_TROUBLESHOOTING_";
  private static final String ERR_DETAIL_SUFIX = "_DETAIL";
  
  private boolean m_testMode = false;

  private String m_returnCode = null;
  private String m_bipHomePage = null;
  private Logger m_log = Logger.getLogger(BIPTreeModel.class);

  public static final String BEAN_NAME = "viewScope.core_ip_bip_tree_model";

  /**
   * Holds exactly one element after a fetch, the singleton's folder root, which is null when
   * building the tree failed.
   */
  private Object m_rootNodes[] = null;
  // used to show the apporpriate error message
  private String m_internalErrorCode;
  
  // used when we don't know the internal error code that is returned by the BIP Instance
  // and we just want to return teh exception message.
  private String m_bipExceptionMsg;
  private ResourceBundle rb;
  
  
  private void setRootNodes(Object[] o) {
    m_rootNodes = o;
  }

  public Object[] getRootNodes() {
    return m_rootNodes;
  }

  private Object[] _createRootNodes(boolean reset) {
    ArrayList<BIPNode> rootList = new ArrayList<BIPNode>();

    Connection conn = getConnection();
    // With reset false, a cached result is reused if one exists. With reset true, the lookup and
    // login run again and replace the shared instance that later callers see.
    BIPTreeModelSingleton bipTMS = BIPTreeModelSingleton.getInstance(conn, reset);
    
    // retrieves the return code from the singleton
    m_returnCode = bipTMS.getReturnCode();
    m_internalErrorCode = bipTMS.getInternalErrorCode();
    m_bipHomePage = bipTMS.getBIPHomePage();
    m_UIHttpHostPort = bipTMS.getUIHttpHostPort();
    m_UIHttpsHostPort = bipTMS.getUIHttpsHostPort();
    m_MSProtocolHostPort = bipTMS.getMSProtocolHostPort();
    m_isSLBConfigured = bipTMS.isSLBConfigured();
    m_bipExceptionMsg = bipTMS.getExceptionMsg();
    
    // Initialize the resource bundler ..
    rb = ResourceBundle.getBundle("oracle.sysman.core.ip.model.CoreIpUiModelMsg", NLSUtil.getClientLocale());
    
    rootList.add(bipTMS.getEmFolderRoot());
    return rootList.toArray();
  }

  /**
   * Rebuilds the shared cached tree, not only this model's copy of it.
   */
  public void reset() {
    init(true);
  }

  public void initializeData() {
    super.initializeData();

    // Checked only on the first initialization because it costs a database query; later
    // initializations reuse the cached Boolean.
    if (m_repositoryUser == null) {
        m_repositoryUser = new Boolean(isRepositoryUser());
    }

    init(false);
  }

  private void init(boolean reset) {
    setRootNodes(_createRootNodes(reset));
  }

  public String getReturnCode() {
    return m_returnCode;
  }

  public String getInternalErrorCode() {
    return m_internalErrorCode;
  }

  public String getInternalErrorCodeMessage() {
    // Looks up the code plus _MSG, for example ERR_BIP_LOGIN_MSG. It depends on rb, which a prior
    // fetch loads.
    String ret = rb.getString(getInternalErrorCode()+ERR_MSG_SUFIX);
    if(ret != null)   
      return ret;
    else 
      return rb.getString(BIPTreeModel.ERR_BIP_INTERNAL_ERROR);
  }
  
  public String getInternalErrorDetail() {
    // Does the same lookup with the _DETAIL suffix.
    String ret = rb.getString(getInternalErrorCode()+ERR_DETAIL_SUFIX);
    if(ret != null)   
      return ret;
    else 
      return rb.getString(BIPTreeModel.ERR_BIP_INTERNAL_ERROR);
  }
  
  public List<String> getInternalErrorCodeTroubleshooting() {
    List<String> retList = new ArrayList<String>();
    // A successful state has no troubleshooting text, so an empty list is returned.
    if(BIPTreeModel.BIP_SUC.equals(m_internalErrorCode))
      return retList;
    else {
        // Collects every key that starts with the code plus _TROUBLESHOOTING_. When there are
        // none, the generic internal-error message becomes the only entry.
        retList = getMessagesStartingWith(rb, getInternalErrorCode()+ERR_TROUBLESHOOTING_SUFIX);
        if((retList != null) && (retList.size() == 0))
          retList.add(rb.getString(BIPTreeModel.ERR_BIP_INTERNAL_ERROR));
    }
    
    return retList;
  }
  

  public String getBIPHomePage() {
    return m_bipHomePage;
  }

  public String getBIPHttpHostPort() {
      // Under single sign-on, a repository user is sent to the managed-server protocol host/port
      // for both HTTP and HTTPS, and every other user gets the matching UI host/port. The check
      // unboxes m_repositoryUser, so initializeData must have run first.
      if (m_repositoryUser && OSSOLogin.isSSOEnabled())
        return m_MSProtocolHostPort;
        
    return m_UIHttpHostPort;
  }

  public String getBIPHttpsHostPort() {
      if (m_repositoryUser && OSSOLogin.isSSOEnabled())
        return m_MSProtocolHostPort;
        
      return m_UIHttpsHostPort;
  }

  /**
   * Resolves the view-scoped bean by name, so each view scope gets its own model while the tree
   * data itself is shared through the singleton.
   */
  public static BIPTreeModel instance() {
    return (BIPTreeModel) EMObjectUtil.getEMObject(BEAN_NAME);
  }


  public void setTestMode(boolean testMode) {
    m_testMode = testMode;
  }

  public boolean isTestMode() {
    return m_testMode;
  }
  
  public List<String> getMessagesStartingWith(ResourceBundle bundle, String prefix) {
    ArrayList<String> result = new ArrayList<String>();
    ArrayList<String> selectedKeys = new ArrayList<String>();

    // A null or blank prefix yields null rather than an empty list.
    if ( (prefix == null) || prefix.trim().isEmpty() ) 
        return null;
    
    // getKeys also enumerates the keys of parent bundles, so entries from fallback locales are
    // included.
    Enumeration<String> keys = bundle.getKeys();

    while (keys.hasMoreElements()) {
        	String key = keys.nextElement();
	        if (key.startsWith(prefix)) 
	            selectedKeys.add(key);
        }
        // Keys are ordered as strings, so X_TROUBLESHOOTING_10 sorts before X_TROUBLESHOOTING_2.
        // Numbers above nine need zero padding to keep their order.
        Collections.sort(selectedKeys);
        for (String k : selectedKeys) {
            	result.add(bundle.getString(k));
        }

    return result;
}
  
  public String getBipExceptionMsg() {
    return m_bipExceptionMsg;
  }
  
  /**
   * Checks to see if the current EM user is a repository or external user 
   * 
   * @return boolean - true if Repository User, false otherwise
   */
  private boolean isRepositoryUser() {
    PreparedStatement pstmt = null;
    ResultSet rset          = null;
    boolean bExternalUser    = false;

    try {
        // A user with no row in mgmt_created_users leaves bExternalUser false and is treated as a
        // repository user.
        pstmt = getConnection().prepareStatement("select SYSTEM_USER from mgmt_created_users where USER_NAME=?");
        pstmt.setString(1, EMExecutionContext.getExecutionContext().getEMUser());
        rset = pstmt.executeQuery();
        if (rset.next()) {
          // a SYSTEM_USER value of 2 marks an external user
          bExternalUser = (Integer.parseInt("2") == rset.getInt(1));
        }
    }
    catch (Exception e) {
        // if we can't determine, treat the user as a repository user
        m_log.warning("Could not determine external or repository user type for user:" 
                        + EMExecutionContext.getExecutionContext().getEMUser() + " " + e);
    }        
    finally {
        JDBCUtil.close(pstmt, rset);
    }

    return !bExternalUser;
  }
  
  /**
   * Null until initializeData calls isRepositoryUser.
   */
  private Boolean m_repositoryUser = null;
  private String m_UIHttpHostPort = null;
  private String m_UIHttpsHostPort = null;
  private String m_MSProtocolHostPort = null;
  private boolean m_isSLBConfigured = false;
}

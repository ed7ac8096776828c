/*
 * Performs the remote report-server handshake once and caches its outcome in a single static
 * instance shared by all callers. init walks five steps in order: look up the registered instance,
 * read its host/port and home page values and log in, verify the token, check the folder contents,
 * and build the folder tree from the instance's folder root. Each failing step records a return
 * code and an internal error code before throwing, so the catch blocks only log, and the codes
 * left behind tell the UI which step broke. getInstance is synchronized, so concurrent first
 * requests build the instance only once.
 */
package oracle.sysman.core.ip.model.bip;

import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ip.model.bip.BIPInstance;
import oracle.sysman.sdkImpl.core.ip.model.bip.BIPRegistration;
import oracle.sysman.sdkImpl.core.ip.model.bip.BIPRegistrationException;

// just a wrapper that calls methods from BIPRegistration
// in a way that they are only called once and results
// kept in the memory.
class BIPTreeModelSingleton {
	/**
	 * getInstance replaces this when reset is requested or no instance exists yet; reset() clears
	 * it so the next getInstance rebuilds it.
	 */
	private static BIPTreeModelSingleton m_bipTreeModelSingleton=null;
	
	private String m_returnCode=null;
	private String m_exceptionMsg =null;
	private BIPFolderNode m_emFolderRoot=null;
	private String m_bipHomePage=null;
	private String m_UIHttpHostPort=null;
	private String m_UIHttpsHostPort=null;
	private String m_MSProtocolHostPort=null;
	private boolean m_isSLBConfigured = false;
	private Logger m_log = Logger.getLogger(BIPTreeModelSingleton.class);
	
	private String m_internalErrorCode=null;
	
	private BIPTreeModelSingleton() {
		
	}
	private void init(Connection conn) {
        // Both codes start at success and each failing step overwrites them, so they stay BIP_SUC
        // only when no step fails.
        m_returnCode = BIPTreeModel.BIP_SUC;
        m_internalErrorCode = BIPTreeModel.BIP_SUC;
		String loginToken = null;
        BIPInstance bipInstance = null;
        try {
            // Step A. find out URL of the BIP instance that I need to talk to.
            try {
                bipInstance = BIPRegistration.getBIPInstance(conn);
            }
            catch (BIPRegistrationException be) {
                m_returnCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
                m_internalErrorCode = BIPTreeModel.ERR_BIP_NO_WLS_MAP;
                m_exceptionMsg = be.getMessage();
                // Rethrown so that control skips the remaining steps and lands in the outer
                // handler with the codes already set.
                throw new BIPRegistrationException(be.getMessage()); 
            }
            
            // A missing registration is reported as ERR_BIP_CONFIG with no exception message, and
            // the outer handler logs it only at fine level.
            if (bipInstance == null) {
                m_returnCode = BIPTreeModel.ERR_BIP_CONFIG;
                m_internalErrorCode = BIPTreeModel.ERR_BIP_CONFIG;
                throw new BIPRegistrationException(
                    "BIPRegistration.getBIPInstance(conn) returns null.");
            }

            // Step B. get the host/port info and URL for viewing BIP, then log in
            try {
            	m_UIHttpHostPort = bipInstance.getUIHttpHostPort();
            	m_UIHttpsHostPort = bipInstance.getUIHttpsHostPort();
            	m_MSProtocolHostPort = bipInstance.getMSProtocolHostPort();
            	m_isSLBConfigured = bipInstance.isSLBConfigured();
            	// The host/port values and home page are saved before login, so they stay
            	// available even when the login below fails.
            	m_bipHomePage = bipInstance.getFullUiSSLURL();
                loginToken = BIPRegistration.login(bipInstance);
            }
            catch (BIPRegistrationException be) {
                m_returnCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
                m_internalErrorCode = BIPTreeModel.ERR_BIP_WEB_SERV;
                m_exceptionMsg = be.getMessage();
                throw new BIPRegistrationException(be.getMessage()); 
            }

            // Step C. verify login
            if(loginToken == null) {
                m_returnCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
                m_internalErrorCode = BIPTreeModel.ERR_BIP_LOGIN;
                throw new BIPRegistrationException(
                    "BIPRegistration.login(getBIPInstance()) returns null. consult log for details");
            }

            // Step D. verify that folder structure is set up
            try {
                // The returned contents are not kept; the call only shows that the folders exist
                // and can be read.
                BIPRegistration.getFolderContents(loginToken, bipInstance);
            }
            catch (BIPRegistrationException be) {
                m_returnCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
                m_internalErrorCode = BIPTreeModel.ERR_BIP_FLR_NOT_SETUP;
                m_exceptionMsg = be.getMessage();
                throw new BIPRegistrationException(be.getMessage());
            }
           
            // Step E. Read folder structure            
            m_emFolderRoot = new BIPFolderNode(bipInstance.getEMFolderRoot());
        }
        catch (BIPRegistrationException be) {
            String errMsg = "BIPRegistrationException in createRootNodes(): " + be;

            if(m_returnCode != BIPTreeModel.ERR_BIP_CONFIG) {
             m_log.warning(errMsg);
            }
            // print diags when in debug mode
            else {
                if(m_log.isFineEnabled())
                    m_log.fine(errMsg);
            }
        }
        catch (Exception e) {
            // Any other failure, including one while building the tree, is reported as a generic
            // internal error, and its message is kept for display.
            m_returnCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
            m_internalErrorCode = BIPTreeModel.ERR_BIP_INTERNAL_ERROR;
            m_exceptionMsg = e.getMessage();
            m_log.warning("Exception in createRootNodes(): " + e);
        }
        finally {
        	// Logs out only when login produced a token, on both the success and failure paths. A
        	// logout failure is logged and leaves the codes unchanged.
        	if (bipInstance != null && loginToken != null) { 
        		try {
        			BIPRegistration.logout(loginToken, bipInstance);	// close login token
        		}
        		catch (BIPRegistrationException be) {
        			m_log.warning("Exception logging out from BIP: " + be);
        		}
        	}
        }	
	}
	
	/**
	 * A reset of true always discards the cached result and repeats the whole handshake, even
	 * after a success. The connection is used only when a new instance is built.
	 */
	protected static synchronized BIPTreeModelSingleton getInstance(Connection conn, boolean reset) {
		if (m_bipTreeModelSingleton==null || reset) {
			m_bipTreeModelSingleton = new BIPTreeModelSingleton();
			m_bipTreeModelSingleton.init(conn);
		}
		return m_bipTreeModelSingleton;
	}

	protected static synchronized void reset() {
		m_bipTreeModelSingleton=null;
	}
	
	public String getReturnCode() {
		return m_returnCode;
	}
	
	public String getInternalErrorCode() {
		return m_internalErrorCode;
	}

	public String getBIPHomePage() {
		return m_bipHomePage;
	}
	
	public String getUIHttpHostPort() {
		return m_UIHttpHostPort;
	}
	
	public String getUIHttpsHostPort() {
		return m_UIHttpsHostPort;
	}
	
	public String getMSProtocolHostPort() {
		return m_MSProtocolHostPort;
	}
	
	public boolean isSLBConfigured() {
		return m_isSLBConfigured;
	}
	
	public BIPFolderNode getEmFolderRoot() {
		return m_emFolderRoot;
	}
	
	  public String getExceptionMsg() {
	        return m_exceptionMsg;
	    }
	
}

/*
 * Wraps an EMCredsSegmentBean that lets the user pick or enter login credentials for an Exadata
 * cell or an agent host. Every constructor stores the instance name, target type and name, and the
 * ExaCLI flag, then calls initializeData. That method creates the wrapped bean and configures it
 * by target type. The setters forward to the wrapped bean, so they need initializeData to have
 * created it first. The read methods resolve the selected credential reference, binding the target
 * name for credential sets. createCreds saves the selected reference to the repository and
 * commits.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ExaCellLoginCredsBean is used by Exadata Cell Admin for getting Login Credentials.
 * 
 * It is a wrapper around EMCredsSegmentBean, created through EMCredentialObjectFactory.
 */

public class ExaCellLoginCredsBean {
	
	private final static Logger m_log = Logger.getLogger(ExaCellLoginCredsBean.class.getName());
	private EMCredsSegmentBean m_emCredsSegmentBean = null;
	private String m_targetName = null;
	private String m_targetType = null;
	private String m_instanceName = null;
	private boolean  m_supportExaCli = false;
	
	public ExaCellLoginCredsBean(String instanceName, String targetType, String targetName) {
		m_instanceName = instanceName;
		m_targetType = targetType;
		m_targetName = targetName;
		initializeData();
	}
	
	/**
	 * The target name defaults to "" here and in the ExaCLI-only constructor.
	 */
	public ExaCellLoginCredsBean(String instanceName, String targetType) {
		m_instanceName = instanceName;
		m_targetType = targetType;
		m_targetName = "";
		initializeData();
	}
	
	public ExaCellLoginCredsBean(String instanceName, String targetType, boolean supportExaCli) {
		
		m_instanceName = instanceName;
		m_targetType = targetType;
		m_targetName = "";
		m_supportExaCli = supportExaCli;
		initializeData();
		
	}
	
	/**
	 * This constructor takes the target name before the target type, the reverse of the
	 * three-string constructor.
	 */
	public ExaCellLoginCredsBean(String instanceName, String targetName, String targetType, boolean supportExaCli) {
		m_instanceName = instanceName;
		m_targetName = targetName;
		m_targetType = targetType;
		m_supportExaCli = supportExaCli;
		initializeData();
	}
	
	/**
	 * Any EMCredentialException from these calls is logged and the constructor still returns,
	 * which can leave the bean only partly configured.
	 */
	public void initializeData() {
			
		try {
			// This must run first, because every later call in this method uses the bean it
			// creates.
			createEmCredsSegmentBean(m_instanceName);
			m_emCredsSegmentBean.setTitle("");
			
			// Only the exadata and agent types are configured here. Any other type gets just the
			// common settings that follow.
			if ("oracle_exadata".equals(m_targetType)) {
				m_emCredsSegmentBean.setAuthenticatingTargetType("oracle_exadata");
				m_emCredsSegmentBean.setTarget(m_targetName, "oracle_exadata");
				m_emCredsSegmentBean.setSupportedCredSets(new String[] {"ExaAdminCreds"});
				// With ExaCLI support, the ExaCLI credential type is offered in addition to the
				// plain Exadata type.
				if (!m_supportExaCli) {
					m_emCredsSegmentBean.setSupportedCredTypes(new String[] {"ExaCreds"});
				} else {
					m_emCredsSegmentBean.setSupportedCredTypes(new String[] {"ExaCLICred","ExaCreds"});
				}
			}
			else if ("oracle_emd".equals(m_targetType)) {
				m_emCredsSegmentBean.setTarget(m_targetName, m_targetType);
				m_emCredsSegmentBean.setAuthenticatingTargetType("host");
				m_emCredsSegmentBean.setSupportedCredTypes(new String[] {"HostCreds", "HostSSHCreds"});	
			}
			m_emCredsSegmentBean.setAlwaysSaveNewCred(true);
			setActivity(EMCredentialObjectFactory.createDefaultActivity());
			setStripeName("TARGETS");
			setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			setNewCredAllowed(true);
		} catch(EMCredentialException e ) {
			m_log.severe("Exception in InitializeData. instanceName - " + m_instanceName 
					+ ", Target Name - " + m_targetName + ", Target Type - " + m_targetType, e);
		}
	}
	
    public void setSupportedCredTypes(String[] credTypes) {
    	m_emCredsSegmentBean.setSupportedCredTypes(credTypes);
	}
	
	public void setTitle(String m_title) {
		m_emCredsSegmentBean.setTitle(m_title);
	}

	public void setApplyInputChanges() {
		try {
			m_emCredsSegmentBean.applyInputSettings();
		} catch (EMCredentialException e) {
			m_log.severe(e.getMessage(), e);
		}
	}
	
	public void createEmCredsSegmentBean(String instanceName) {
		m_emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
	}
	
	public EMCredsSegmentBean getEmCredsSegmentBean() {
		return m_emCredsSegmentBean;
	}

	public void setStripeName(String m_stripeName) {
		m_emCredsSegmentBean.setStripeName(m_stripeName);
	}

	public void setActivity(EMActivity m_activity) {
		m_emCredsSegmentBean.setActivity(m_activity);
	}

	public void setMode(EMCredsSegmentBean.CredSegmentMode m_mode) {
		m_emCredsSegmentBean.setMode(m_mode);
	}

	private void setNewCredAllowed(boolean m_newCredAllowed) {
		m_emCredsSegmentBean.setNewCredAllowed(m_newCredAllowed);
	}

	public void setSearchByCredSet(boolean m_searchByCredSet) {
		m_emCredsSegmentBean.setSearchByCredSet(m_searchByCredSet);
	}

	public void setSearchByCredName(boolean m_searchByCredName) {
		m_emCredsSegmentBean.setSearchByCredName(m_searchByCredName);
	}

	/**
	 * Returns {userName, password}. It returns null when no reference is selected or when reading
	 * the credential fails. The attribute names are chosen by m_supportExaCli.
	 */
	public String[] getExaAdminCreds () {
		
		String[] creds = null;
		
		String userName = null;
		String password = null;
		
		EMCredentialReference emref;
		try {
			emref = m_emCredsSegmentBean.getCredentialReference();
			if (emref == null) {
				return null;
			}
			// A credential-set reference is resolved against a target, so the target name is bound
			// before getCredential is called.
			if (emref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)emref;
				refset.setTargetName(m_targetName);
			} 
			EMCredential emc = emref.getCredential();
			
			if (!m_supportExaCli) {
				userName = new String(emc.getAttributeValue("ExaUserName"));
				password = new String(emc.getAttributeValue("ExaPassword"));
			} else {
				userName = new String(emc.getAttributeValue("ExaCLIUserName"));
				password = new String(emc.getAttributeValue("ExaCLIPassword"));
			}
			
			if (userName != null && password != null) {
				creds = new String[2];
				creds[0] = userName;
				creds[1] = password;	
			}
		} catch (EMCredentialException e) {
			m_log.severe(e.getMessage(), e);
		}

		return creds;
	}
	
	/**
	 * Returns null when no reference is selected, "" when reading the credential fails, and the
	 * target user name otherwise.
	 */
	public String getUserName () {
		
		String userName = "";
		
		EMCredentialReference emref;
		try {
			emref = m_emCredsSegmentBean.getCredentialReference();
			if (emref == null) {
				return null;
			}
			if (emref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)emref;
				refset.setTargetName(m_targetName);
			} 
			EMCredential emc = emref.getCredential();
			userName = emc.getTargetUsername();
		} catch (EMCredentialException e) {
			m_log.severe(e.getMessage(), e);
		}
		return userName;
	}
	
	public void setTargetName(String mTargetName) {
		this.m_targetName = mTargetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setInstanceName(String mInstanceName) {
		this.m_instanceName = mInstanceName;
	}

	public String getInstanceName() {
		return m_instanceName;
	}
	
	/**
	 * On failure, the error is shown to the user and logged, and null is returned.
	 */
	public EMCredentialReference getCredentialReference () {
		try {
			return m_emCredsSegmentBean.getCredentialReference();
		} catch(EMCredentialException exp) {
			ExaAdminUtil.addFacesErrorMessage(exp.getMessage());
			m_log.severe(exp.getMessage(), exp);
			return null;
		}

	}
	
	/**
	 * Saves the currently selected reference through the credential service on the security
	 * context's connection, then commits it. SQL and credential errors are shown to the user and
	 * logged, not thrown.
	 */
	public void createCreds() {
		try {
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			Connection conn = EMSecurityContext.getConnection();
			
			EMCredentialReference ref = m_emCredsSegmentBean.getCredentialReference();
			cs.saveCredentialReference(conn, ref);
			conn.commit();
			
		} catch (SQLException e1) {
			ExaAdminUtil.addFacesErrorMessage(e1.getMessage());
			m_log.severe(e1.getMessage(), e1);
		} catch (EMCredentialException e) {
			ExaAdminUtil.addFacesErrorMessage(e.getMessage());
			m_log.severe(e.getMessage(), e);
		}
	}

}

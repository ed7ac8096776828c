/*
 * Gathers security best-practice checks for display. The constructor opens one connection, locates
 * the key through initKeyData, reads the login and logout audit flags and the audit
 * externalization switch, then closes the connection. The getters turn each result into either a
 * checkmark or an error image path. If a step throws, the error is logged and the remaining flags
 * keep their defaults, which all map to the error image.
 */
package oracle.sysman.core.security.ui.overview;

import java.sql.Connection;
import java.util.Locale;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emctl.config.oms.EMKeyCmds;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emdrep.audit.AuditConfigData;
import oracle.sysman.emdrep.audit.AuditConfigManager;

import org.apache.log4j.Category;

public class BestPracticesDetails
{
	private static final Category log = Category.getInstance(BestPracticesDetails.class);
	private boolean m_keySecure = false;
 	private Locale m_locale;
	private int m_keyStrength;
	private String m_keyLocation = "";
	boolean m_loginEnabled = false;
	boolean m_logoutEnabled = false;
	String m_extSwitch;
	

	private static final String CHECKMARKED_IMAGE = "/images/checkmark.png";
	private static final String STOP_IMAGE = "/images/error.png";

	public BestPracticesDetails()
	{
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		m_locale = context.getLocale();

		Connection conn = null;
		try
		{
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			initKeyData(conn);
			AuditConfigData m_configData = AuditConfigManager.getAuditConfig(conn);
			AuditService as = null;
			as = sc.getAuditService();
			m_loginEnabled = as.isAuditOn("LOGIN");
			m_logoutEnabled = as.isAuditOn("LOGOUT");
			String extSwitch = null;
			int exSwitch = m_configData.getExternalizationSwitch();
			// Only the value 1 counts as enabled; every other value, including 0, is stored as
			// "Disabled".
			if (exSwitch == 1)
			{
				m_extSwitch = "Enabled";
			}
			else
			{
				m_extSwitch = "Disabled";
			}
		} 
		catch (Exception e)
		{
			log.error("Could not initialize a connection", e);
		}
		finally
		{
			JDBCUtil.close(conn);

		}

	}

	/**
	 * Tries two sources in turn, each in its own try so that one failing does not skip the other:
	 * first the repository, then the credential store reached over an MBean server connection
	 * found from the INSTANCE_HOME system property. m_keyStrength is the length of the array from
	 * getPassword(), and the credential-store value overwrites the repository one when both are
	 * read.
	 */
	void initKeyData(Connection conn)
	{
		boolean inRepos = false;
		boolean inCredStore = false;
		Password emKeyInRepos = null;
		try
		{
			emKeyInRepos = EMKeyCmds.getEmKeyFromRepos((OracleConnection) conn);
			m_keyStrength = emKeyInRepos.getPassword().length;
			m_keySecure = false;
			inRepos = true;
		}
		catch (Exception e)
		{
			m_keySecure = true;
		}
		try
		{
              String instanceHome = System.getProperty("INSTANCE_HOME");
			MBeanServerConnection mbeanConn = null;
			mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome,
					                                 "weblogic.management.mbeanservers.domainruntime");
			Password emKeyInCredStore = EMKeyCmds.getEmKeyFromCredStore(mbeanConn);
			// The repository lookup with the credential-store key must succeed before inCredStore
			// is set; if it throws, the key is treated as absent from the credential store.
			EMKeyCmds.getEmKeyFromRepos((OracleConnection) conn, emKeyInCredStore);
			inCredStore = true;
			m_keyStrength = emKeyInCredStore.getPassword().length;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (inCredStore)
			m_keyLocation = "Credential Store ";
		// When the key is found in both places the location reads "Repository ", since this
		// assignment runs last.
		if (inRepos)
			m_keyLocation = "Repository ";
		// The key counts as secure only when it is held in the credential store and not in the repository.
		if (inCredStore && !inRepos)
		{
			m_keySecure = true;
		}
		else
		{
			m_keySecure = false;
		}
	}

	public String getSecureKeyImage()
	{
		if (m_keySecure)
			return CHECKMARKED_IMAGE;
		else
			return STOP_IMAGE;
	}

	public String getLoginEnabledImage()
	{
		if (m_loginEnabled)
			return CHECKMARKED_IMAGE;
			else
				return STOP_IMAGE;
	}

	public String getLogoutEnabledImage()
	{
		if (m_logoutEnabled)
			return CHECKMARKED_IMAGE;
			else
				return STOP_IMAGE;
	}

	/**
	 * Shows the checkmark only when the externalization switch was read as enabled; a null switch
	 * left by a failed constructor gives the error image.
	 */
	public String getBackupImage()
	{
		if ("Enabled".equals(m_extSwitch))
			return CHECKMARKED_IMAGE;
			else
				return STOP_IMAGE;
	}
}

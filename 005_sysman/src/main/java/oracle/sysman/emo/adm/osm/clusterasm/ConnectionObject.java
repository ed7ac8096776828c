/*
 * Opens a database connection for a ConfigBean, usually on a worker thread via run, and stores it
 * back into the bean with setEMConnection. The constructor used picks one of three routes: a
 * repository lookup by the bean's target name and type, a connection string built from a list of
 * cluster ASM property maps, or one built from a single instance's properties. User name, password
 * and role always come from the bean's properties. Failures never propagate from setConnection;
 * they are kept as a SQLException, so callers read getException once the run has finished.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ConnectionObject implements Runnable

{

	private EMConnection  m_repConnection;
	private ConfigBean    m_configBean;
	/**
	 * Null after a successful setConnection; holds the wrapped cause after a failed one.
	 */
	private SQLException  m_exception;
	private boolean       m_useRepository;
	private boolean       m_isClusterASM;
	private boolean       m_isClusterASMInstance;
	private Map<String,String> m_instanceProps;
	private List<Map<String,String>> m_CASMProps;

	// Security context of the creating thread, carried over to the worker thread
	private EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();

	public ConnectionObject(ConfigBean configBean, Map<String,String> properties, boolean isClusterASMInstance)
	{
		m_configBean = configBean;
		m_instanceProps = properties;
		m_useRepository = false;
		m_isClusterASM = false;
		m_isClusterASMInstance = isClusterASMInstance;
	}

	public ConnectionObject(ConfigBean configBean, List<Map<String,String>> properties)
	{
		m_configBean = configBean;
		m_CASMProps = properties;
		m_useRepository = false;
		m_isClusterASM = true;
	}

	public ConnectionObject(EMConnection repConnection, ConfigBean configBean)
	{
		m_repConnection = repConnection;
		m_configBean = configBean;
		m_useRepository = true;
	}

	@Override
	public void run()
	{
		// Installs the captured context before connecting, and the finally clears it so the worker
		// thread does not keep it after the call.
		EMSecurityContext.setSecurityContext(secCtx);
		try
		{
			setConnection();
		}
		finally
		{
			EMSecurityContext.clearSecurityContext();
		}
	}

	public void setConnection()
	{
		EMConnection connection = null;
		DBConnectionStringBuilder builder = null;
		EMCredential credential = null;
		// Reset on every call so a failure from an earlier attempt does not outlive a later
		// success.
		m_exception = null;
		try
		{
			HashMap<String,String> properties = m_configBean.getProperties();
			String userName = (String) properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME);
			String password = (String) properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME);
			String role     = (String) properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME);
			credential = getCredential(userName, password, role);

			// The repository route uses m_repConnection and ignores both property sources.
			if (m_useRepository)
			{
				connection = (EMConnection)
				DBConnectionUtil.getConnection(m_configBean.getTargetName(), m_configBean.getTargetType(), credential, m_repConnection);
			}
			else
			{
				HashMap<String,String> props = null;
				if (m_isClusterASM)
				{
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_CASMProps);
				}
				else
				{
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_instanceProps, m_isClusterASMInstance);
				}
				connection = (EMConnection) DBConnectionUtil.getConnection(builder, credential, false);
			}
			// Only reached on success; after a failure the bean's existing connection is left
			// unchanged.
			m_configBean.setEMConnection(connection);
		}
		catch (SQLException e)
		{
			m_exception = e;
		}
		catch (InvalidArgumentException e)
		{
			// Credential and argument errors are wrapped as SQLException so getException can
			// report every failure as one type.
			m_exception = new SQLException(e);
		}
		catch (EMCredentialException e)
		{
			m_exception = new SQLException(e);
		}
	}

	public SQLException getException()
	{
		return m_exception;
	}

	/**
	 * Adds an attribute only for each non-null value. For example, user name and password set with
	 * role null gives two attributes, DBUserName and DBPassword. The credential's type comes from
	 * the bean's target type.
	 */
	private EMCredential getCredential(String userName, String password, String role) throws EMCredentialException
	{
		EMCredential credential = null;
		List<EMCredentialAttribute> attr = new ArrayList<EMCredentialAttribute>();
		if (userName != null)
		{
			attr.add( EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()) );
		}
		if (password != null)
		{
			attr.add( EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()) );
		}
		if (role != null)
		{
			attr.add( EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()) );
		}
		credential = EMCredentialObjectFactory.createCredential(m_configBean.getTargetType(), "ASMCreds", attr);
		return credential;
	}
}

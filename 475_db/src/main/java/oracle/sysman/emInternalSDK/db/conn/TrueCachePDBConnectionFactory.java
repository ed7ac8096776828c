/*
 * Opens JDBC connections to oracle_true_cache_pdb targets, reusing the inherited repository lookup
 * to get the connect descriptor for this target type. Each getConnection resolves the descriptor,
 * asks the base class whether the EM user is limited to read-only access, and looks for tcps in
 * the lowercased descriptor. TCPS descriptors go through this class's createConnection, which adds
 * keystore settings keyed by the True Cache PDB constants before calling the shared
 * DBConnectionFactory. All other descriptors go to the superclass createConnection. The
 * string-credential path first wraps user name, password and role into an EMCredential.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TrueCacheConstants;

/**
 * Class which will create connection to the database target type - oracle_true_cache_pdb .
 */
class TrueCachePDBConnectionFactory extends SiDbTargetConnectionFactory
{
	private static final Logger s_log = Logger.getLogger(TrueCachePDBConnectionFactory.class);
	/**
	 * Eager singleton returned by getInstance; the private constructor below stops other code from
	 * making more.
	 */
	private static final TrueCachePDBConnectionFactory instance = new TrueCachePDBConnectionFactory();
	
	private TrueCachePDBConnectionFactory()
	{
		
	}

	/**
	 * Returns the singleton instance of the factory
	 * @return
	 */
	public static TrueCachePDBConnectionFactory getInstance()
	{
		return instance;
	}	
		

	@Override
	public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential dbCreds, Connection reposConnection)
			throws SQLException, InvalidArgumentException 
	{
		logMethodEntry("getConnection", targetName, serviceName, instanceName, reposConnection);
		
		// Because getTargetType returns oracle_true_cache_pdb, the inherited lookup uses the
		// stored ServiceName whenever no serviceName is passed, whether or not service names are
		// enabled.
		String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);		
		boolean secureConnection =  (connectDescriptor != null) ? (connectDescriptor).toLowerCase(Locale.US).contains("tcps") : false;
		// Computed once per call and passed to whichever creation path is taken.
		boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());
		Connection targetConn = null;
		if (secureConnection)
		{
			targetConn = createConnection(targetName, getTargetType(), connectDescriptor, dbCreds, isReadOnly, reposConnection);
		}
		else
		{
			// Non-TCPS descriptors, a null one included, take the superclass path without the True
			// Cache keystore settings.
			targetConn = super.createConnection(connectDescriptor, dbCreds, isReadOnly);
		}
		logMethodExit("getConnection", targetConn);
		return targetConn;
	}
	
	/**
	 * Creates a connection to the target with the given credentials
	 */
	@Override
	public Connection getConnection(String targetName, String serviceName,
		String instanceName, String userName, String password, String role,
		Connection reposConnection) throws SQLException,
		InvalidArgumentException 
	{
		logMethodEntry("getConnection", targetName, serviceName, instanceName, userName, reposConnection);
		// The descriptor may be null when host or port is missing; the check below treats that
		// as a non-TCPS descriptor.
		String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);		
		Connection targetConn = null;
		boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());		
		
		boolean secureConnection = (connectDescriptor != null) ? connectDescriptor.toLowerCase(Locale.US).contains("tcps") : false;
		if(secureConnection){
			//specialized connection with the True Cache keystore settings
			targetConn = createConnection(targetName, getTargetType(), connectDescriptor, userName, password, role, isReadOnly, reposConnection);
		}else {
			// Plain descriptors use the superclass string-credential path, so no EMCredential is
			// built here.
			targetConn = super.createConnection(connectDescriptor, userName, password, role, isReadOnly);
		}		
		logMethodExit("getConnection", targetConn);
		return targetConn;
	}
	
	/**
	 * Creates a connection with the given creds and descriptor
	 */
	public Connection createConnection(String targetName, String targetType, String connectDescriptor, String userName, String password, String role, boolean readOnlyConnection, Connection reposConnection) throws SQLException, InvalidArgumentException
	{
		// userName, password and role must all be non-null, because each is converted with
		// toCharArray; an empty role still yields a DBRole attribute.
		logMethodEntry("createConnection", connectDescriptor, userName);
		
		List<EMCredentialAttribute> attList = new ArrayList<EMCredentialAttribute>();
		attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
		attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
		attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

		EMCredential creds = null;
		try
		{
			// On failure the full exception is logged, then rethrown unchecked carrying only its
			// message.
			creds = EMCredentialObjectFactory.createCredential(getTargetType(), "DBCreds", attList);
		}
		catch ( EMCredentialException e )
		{
			Logger log = getLogger();
			log.severe("Caught EMCredentialException while creating EMCredential object.", e);
			throw new RuntimeException(e.getMessage());
		}
		
		Connection targetConn = createConnection(targetName, targetType, connectDescriptor, creds, readOnlyConnection, reposConnection);
		logMethodExit("createConnection", targetConn);
		return targetConn;
	}
	
	
	public Connection createConnection(String targetName, String targetType, String connectDescriptor, EMCredential creds, boolean readOnlyConnection, Connection reposConnection) throws SQLException, InvalidArgumentException
	{
		logMethodEntry("createConnection", connectDescriptor);
		
		// Checked here as well because this method is public: an invalid descriptor or null
		// credentials fail with InvalidArgumentException before any connection attempt.
		if(!Utils.isValidStringValue(connectDescriptor) || null == creds)
		{
			throw new InvalidArgumentException();
		}
		
		// Recomputed because direct callers pass any descriptor; for example, one containing
		// PROTOCOL=TCPS matches once lowercased.
		boolean secureConnection =  connectDescriptor.toLowerCase(Locale.US).contains("tcps");
		ConnectionFactory factory = DBConnectionFactory.getSharedFactory();			
		Connection targetConn = null;		
		DBConnectionProperties propObj = DBConnectionProperties.getInstance(creds, true);

		Properties connProp = propObj.getProperties();
		if(secureConnection){			
			// Keystore entries go into the same Properties object only for TCPS, so plain
			// connections get no keystore settings.
			updateConnectionPropertiesWithKeystoreInfo(connProp, targetName, targetType); //set the EM_SSL TrustManger Path info
		}		
		targetConn = factory.createConnection(connectDescriptor, connProp, false, secureConnection, readOnlyConnection); 
		logMethodExit("createConnection", targetConn);
		return targetConn;		
	}

	/**
	 * Sets the keystore parameters particular to this container type.
	 * @param m_prop
	 * @param targetName
	 * @param targetType
	 */
	@Override
	public void updateConnectionPropertiesWithKeystoreInfo(Properties m_prop, String targetName, String targetType) 
	{
		// Passes the PDB trust store and key store keys to DBConnectionUtil; these keys are what
		// set this factory's TCPS setup apart from the CDB factory's.
		DBConnectionUtil.updateConnectionPropertiesWithKeystoreInfo(m_prop, targetName, targetType, TrueCacheConstants.TC_PDB_TRUST_STORE_KEY, TrueCacheConstants.TC_PDB_KEY_STORE_KEY);
		
	}
	
	@Override
	public String getTargetType()
	{
		return "oracle_true_cache_pdb";
	}

	@Override
	protected Logger getLogger()
	{
		return s_log;
	}

	@Override
	protected void logMethodEntry(String methodName, Object... args)
	{
		// Traces are logged under this class's name and logger, and only when FINE is enabled.
		if (s_log.isFineEnabled())
		{
			s_log.entering(TrueCachePDBConnectionFactory.class.getName(), methodName, args);        		
		}
	}

	@Override
	protected void logMethodExit(String methodName, Object returnObj)
	{
		 if (s_log.isFineEnabled())
		 {
			 s_log.exiting(TrueCachePDBConnectionFactory.class.getName(), methodName, returnObj);
		 }
	}

	@Override
	protected void logMethodExit(String methodName)
	{
		if (s_log.isFineEnabled())
		{
			s_log.exiting(TrueCachePDBConnectionFactory.class.getName(), methodName);
		}
	}

}

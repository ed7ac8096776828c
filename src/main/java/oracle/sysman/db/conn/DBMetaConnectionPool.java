/*
 * Opens and hands out connections to one monitored database target. It takes the target's host,
 * port, SID, protocol and service name from target properties, or from per-instance cluster info.
 * It then checks a credential or Subject and opens either a JDBC connection cache or, when the
 * repository routes SQL through the monitoring agent, an HTTP connection to that agent. Most
 * constructors end by calling initializeConnectionCache or initializeConnectionCacheUsingSubject.
 * These build a DBMetaConnection or HTTPDBMetaConnection, check privileges and instance state,
 * feed the pack-access parameter into licensing, and keep the first connection in
 * _defaultTargetConnection. Later calls reuse or renew connections kept in that object's
 * connection map under slot 0 (default) or slot 1 (SQL worksheet). close tears the state down and
 * purges session cache entries registered through addCacheKey.
 */
package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.license.LicenseUpdateUtil;
import oracle.sysman.emInternalSDK.core.uifwk.license.PackAccessInfo;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.TargetConnectionException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;

/**
 * Pool for a single target; not thread-safe apart from m_cacheKeys, which is locked on itself in
 * addCacheKey and purgeCachedObjects.
 */
public class DBMetaConnectionPool
  implements EMTargetConnectionPool
{
  /**
   * Meta connection returned by getConnection; its connection map holds the live JDBC or HTTP
   * connection under the slot-0 key and, once requested, the worksheet connection under slot 1.
   * Null until an initializer stores an open connection.
   */
  private EMTargetConnection _defaultTargetConnection = null;
  /**
   * Saved by the initializers so getConnection and getConnection(true) can rebuild a meta
   * connection later without the caller passing target info again.
   */
  private EMTargetInfo _targetInfo = null;
  /**
   * JDBC cache built by DBMetaConnection; stays null on the agent HTTP path, and
   * validateConnection and close reset it to null.
   */
  private ConnectionCache _connCache = null;
  private String _sTargetName = null;
  private String _sTargetType = null;
  private String _sHostName = null;
  private String _sSID = null;
  private String _sPort = null;
  private String _sProtocol = null;
  private String _sRole = null;
  /**
   * Filled from cluster info or, for a pluggable database under a cluster instance, from the
   * parent's SID; it is part of every connection map key and is copied onto each meta connection.
   */
  private String _sInstanceName = null;
  private String _sServiceName = null;
  /**
   * Set only by the credential-reference constructors; the Subject constructors leave it null and
   * set _subject instead.
   */
  private EMCredentialReference _credRef = null;
  private Subject _subject = null;
  private boolean bRac = false;
  /**
   * Keys of session-cache entries tied to this target login; purgeCachedObjects removes them from
   * the session when the pool closes.
   */
  private Set m_cacheKeys;
  private boolean m_useRadius = false;
  /**
   * Keytab option handed to DBMetaConnection.initializeConnectionCache; the cluster constructors
   * read it from the "extraInfo" map under KERBEROSKEYTAB.
   */
  private String m_useKerberosKeytab = null;
  /**
   * When true, isAlive answers true without fetching or testing any connection.
   */
  private boolean byPassIsAliveForDBRestart = false;

  private static Log4jLogger logger = Log4jLogger.getInstance("db.conn");

  /**
   * The three values of the control_management_pack_access parameter recognised by
   * getLicensingInitOra and setLicensingFlag; any other value leaves licensing untouched.
   */
  protected static final String DIAG_TUNE = "DIAGNOSTIC+TUNING";
  protected static final String DIAG_ONLY = "DIAGNOSTIC";
  protected static final String NO_PACK = "NONE";

  /**
   * Keys looked up in a target's property map when filling the address fields.
   */
  private static final String SERVICE_NAME_PROP = "ServiceName";
  private static final String SID_PROP = "SID";
  private static final String MACHINE_NAME_PROP = "MachineName";
  private static final String PORT_PROP = "Port";
  private static final String PROTOCOL_PROP = "Protocol";

  /**
   * Reads only the address fields; sets no credential and opens nothing, so _targetInfo and
   * _defaultTargetConnection stay null until an initializer runs. The service name is read only
   * when DBUtil.showServiceName() is on and the type is a database type.
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo)
    throws Exception
  {
    boolean showServiceName = DBUtil.showServiceName();

    _sTargetName   = p_targetInfo.getTargetName();
    _sTargetType   = p_targetInfo.getTargetType();

	Map targetProperties = p_targetInfo.getTargetProperties();
    _sHostName = (String) targetProperties.get( MACHINE_NAME_PROP );
    _sSID      = (String) targetProperties.get( SID_PROP );
    if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
    {
      _sServiceName = (String) targetProperties.get( SERVICE_NAME_PROP );
    }
    _sPort     = (String) targetProperties.get( PORT_PROP );
	_sProtocol = (String) targetProperties.get( PROTOCOL_PROP );
    m_cacheKeys = new HashSet();
  }

  /**
   * Constructor to create a DBMetaConnectionPool
   * Used when no RAC is involved or when, in spite of RAC, the instance TARGET INFO is passed.
   * @param p_targetInfo
   * @param p_credRef
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, EMCredentialReference p_credRef)
    throws Exception
  {
    // Same as the four-argument form with RADIUS off and no keytab option.
    this(p_targetInfo, p_credRef, false, null);
  }
  
  /**
   * Same as the four-argument form with no keytab option.
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, EMCredentialReference p_credRef, boolean useRadius) throws Exception {
    this(p_targetInfo, p_credRef, useRadius, null);
  }
  
  /**
   * _credRef, m_useRadius and m_useKerberosKeytab must be assigned before
   * initializeConnectionCache runs, because that method reads all three. Any failure there (bad
   * credential, missing privileges, migrate state) propagates out of the constructor, so no pool
   * object is returned.
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, EMCredentialReference p_credRef, boolean useRadius, String useKerberosKeytab) throws Exception {
    boolean showServiceName = DBUtil.showServiceName();

    _sTargetName   = p_targetInfo.getTargetName();
    _sTargetType   = p_targetInfo.getTargetType();

	Map targetProperties = p_targetInfo.getTargetProperties();
    _sHostName = (String) targetProperties.get( MACHINE_NAME_PROP );
    _sSID      = (String) targetProperties.get( SID_PROP );
    if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
    {
      //set service name
      _sServiceName = (String) targetProperties.get( SERVICE_NAME_PROP );
    }
    _sPort     = (String) targetProperties.get( PORT_PROP );
	_sProtocol = (String) targetProperties.get( PROTOCOL_PROP );
    // Needed by both initializeDBMetaConnection (setCredentialReference) and the credential lookup
    // in initializeConnectionCache.
    _credRef   = p_credRef;
    m_cacheKeys = new HashSet();
    m_useRadius = useRadius;
    m_useKerberosKeytab = useKerberosKeytab;
    initializeConnectionCache(p_targetInfo);
  }
  
  /**
   * Subject-based login with RADIUS off and no keytab option.
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, Subject subject)
    throws Exception
  {
    this(p_targetInfo, subject, false, null);
  }
  
  /**
   * Subject-based login with no keytab option.
   */
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, Subject subject, boolean useRadius) throws Exception {
    this(p_targetInfo, subject, useRadius, null);
  }
  
  public DBMetaConnectionPool(EMTargetInfo p_targetInfo, Subject subject, boolean useRadius, String useKerberosKeytab) throws Exception {
    boolean showServiceName = DBUtil.showServiceName();

    _sTargetName   = p_targetInfo.getTargetName();
    _sTargetType   = p_targetInfo.getTargetType();

	Map targetProperties = p_targetInfo.getTargetProperties();
    _sHostName = (String) targetProperties.get( MACHINE_NAME_PROP );
    _sSID      = (String) targetProperties.get( SID_PROP );
    if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
    {
      //set service name
      _sServiceName = (String) targetProperties.get( SERVICE_NAME_PROP );
    }
    _sPort     = (String) targetProperties.get( PORT_PROP );
	_sProtocol = (String) targetProperties.get( PROTOCOL_PROP );
    // Must be set before initializeConnectionCacheUsingSubject, which opens the cache from this
    // Subject, and isConnectionKerberosBased treats any non-null Subject as Kerberos.
    _subject   = subject;
    m_cacheKeys = new HashSet();
    m_useRadius = useRadius;
    m_useKerberosKeytab = useKerberosKeytab;
    initializeConnectionCacheUsingSubject(p_targetInfo);
  }

  /**
   * Constructor to create a DBMetaConnectionPool
   * This constructor will be used when RAC is involved.
   * Clients using this constructor will pass the instance TARGET INFO and cluster DB TARGET INFO
   * @param instanceTargetInfo
   * @param p_credRef
   * @param clusterTargetInfo
   */
  public DBMetaConnectionPool( EMTargetInfo instanceTargetInfo,EMCredentialReference p_credRef,
                               Map clusterTargetInfo  ) throws Exception
  {
      // clusterTargetInfo maps "name@@@@@@type" to a per-instance map holding
      // CURRENT_CLUSTER_TARGET_INFO and CURRENT_CLUSTER_INSTANCE_NAME, plus an "extraInfo" map of
      // authentication options. When this instance has no entry, or an empty one, the address
      // fields stay null and no connection is opened.
      try
      {
          _sTargetName   = instanceTargetInfo.getTargetName();
          _sTargetType   = instanceTargetInfo.getTargetType();

          // RADIUS and keytab settings come from the cluster-wide extraInfo map, not from the
          // instance's target properties.
          m_useRadius = useRadiusAuth(clusterTargetInfo);
          m_cacheKeys = new HashSet();
          m_useKerberosKeytab = useKerberosKeytabAuth(clusterTargetInfo);
          
          // For instance "inst1" of type "oracle_database" the lookup key is
          // "inst1@@@@@@oracle_database".
          String sInstanceKey =   _sTargetName + "@@@@@@" + _sTargetType;
          Map thisInstanceRACTargetInfo = (Map)clusterTargetInfo.get( sInstanceKey );
          if( thisInstanceRACTargetInfo != null && thisInstanceRACTargetInfo.size() > 0 )
          {
			boolean showServiceName = DBUtil.showServiceName();

            EMTargetInfo ractargetInfo =
            (EMTargetInfo)thisInstanceRACTargetInfo.get( "CURRENT_CLUSTER_TARGET_INFO" );

            Map racTargetProperties = ractargetInfo.getTargetProperties();
			// Address fields come from the cluster target's properties, while _sTargetName and
			// _sTargetType keep the instance's name and type.
			_sHostName = (String) racTargetProperties.get( MACHINE_NAME_PROP );
			_sSID      = (String) racTargetProperties.get( SID_PROP );
			if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
			{
			  //set service name
              _sServiceName = (String) racTargetProperties.get( SERVICE_NAME_PROP );
			}
			_sPort     = (String) racTargetProperties.get( PORT_PROP );
			_sProtocol = (String) racTargetProperties.get( PROTOCOL_PROP );
        	_credRef           = p_credRef;
        	// The instance name is later set on the meta connection and used in every connection
        	// map key.
        	_sInstanceName     = (String)thisInstanceRACTargetInfo.get( "CURRENT_CLUSTER_INSTANCE_NAME" );
        	// Runs with the instance's target info, so a pluggable-database parent check or
        	// service-name read uses the instance, not the cluster.
        	initializeConnectionCache(instanceTargetInfo);
            m_cacheKeys = new HashSet();
          }
      }
      catch( Exception e )
      {
        // Rethrows the original exception unchanged.
        throw e;
      }
  }
  
  /**
   * Subject counterpart of the cluster constructor; same key lookup and empty-entry behaviour, but
   * the cache is opened from the Subject.
   */
  public DBMetaConnectionPool( EMTargetInfo instanceTargetInfo,Subject subject, Map clusterTargetInfo ) throws Exception
  {
      try
      {
          _sTargetName   = instanceTargetInfo.getTargetName();
          _sTargetType   = instanceTargetInfo.getTargetType();

          m_useRadius =   useRadiusAuth(clusterTargetInfo);
          m_cacheKeys = new HashSet();
          m_useKerberosKeytab = useKerberosKeytabAuth(clusterTargetInfo);
          
          String sInstanceKey =   _sTargetName + "@@@@@@" + _sTargetType;
          Map thisInstanceRACTargetInfo = (Map)clusterTargetInfo.get( sInstanceKey );
          if( thisInstanceRACTargetInfo != null && thisInstanceRACTargetInfo.size() > 0 )
          {
			boolean showServiceName = DBUtil.showServiceName();

            EMTargetInfo ractargetInfo =
            (EMTargetInfo)thisInstanceRACTargetInfo.get( "CURRENT_CLUSTER_TARGET_INFO" );

            Map racTargetProperties = ractargetInfo.getTargetProperties();
			_sHostName = (String) racTargetProperties.get( MACHINE_NAME_PROP );
			_sSID      = (String) racTargetProperties.get( SID_PROP );
			if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
			{
			  //set service name
              _sServiceName = (String) racTargetProperties.get( SERVICE_NAME_PROP );
			}
			_sPort     = (String) racTargetProperties.get( PORT_PROP );
			_sProtocol = (String) racTargetProperties.get( PROTOCOL_PROP );
            _subject   = subject;
            _sInstanceName     = (String)thisInstanceRACTargetInfo.get( "CURRENT_CLUSTER_INSTANCE_NAME" );

            initializeConnectionCacheUsingSubject( instanceTargetInfo );
          }
      }
      catch( Exception e )
      {
        throw e;
      }
  }

  /**
   * Builds a DBMetaConnection and chooses its addresses by target type. "rac_database" uses the
   * cluster's addresses from the repository. An "oracle_database" that ClusterUtil reports as a
   * cluster member uses its parent cluster's addresses. "oracle_pdb" uses either the parent
   * cluster's addresses (parent SID as instance name) or its own host, port and SID. A second
   * block then runs for every type: cloud ADW/ATP targets get service name and protocol
   * resolution, the rest an optional service name, and both append the host/port/SID address.
   */
  protected EMTargetConnection initializeDBMetaConnection(EMTargetInfo targetInfo) throws Exception
  {
    // The repository connection from the security context serves every cluster and property lookup
    // in this method.
    Connection repConn = EMSecurityContext.getConnection();
    EMTargetConnection targetConn = new DBMetaConnection(_sTargetName, _sTargetType);

    if(this._sTargetType.equals("rac_database"))
    {
      RacTargetUtil.setRacAddress(repConn,this._sTargetName,this._sTargetType,(DBMetaConnection)targetConn);
    }
    else if(this._sTargetType.equals("oracle_database"))
    {
      // A non-empty result from isRacInstanceOrHost is treated as cluster membership; an empty
      // string means a standalone database.
      if((ClusterUtil.isRacInstanceOrHost(repConn,this._sTargetName,this._sTargetType)).equals("") == false)
      {
        //RAC SETUP where racTarget->primary.
        String clusterTargetName = ClusterUtil.getParent(repConn,this._sTargetName,this._sTargetType);
        String clusterTargetType = ClusterUtil.getParentType(this._sTargetType);
        targetConn = new DBMetaConnection(this._sTargetName, this._sTargetType);
        RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,(DBMetaConnection)targetConn);
      }
    }
    else if ( this._sTargetType.equalsIgnoreCase( "oracle_pdb" ) )
    {
    	/* PDB with a known parent target, which may be a RAC instance */
    	if ((targetInfo.getParentTargetName() != null && targetInfo.getParentTargetName().length()> 0) && 
    			( targetInfo.getParentTargetType() != null && targetInfo.getParentTargetType().length() > 0 ))
    	{
    		// Only reached when the pluggable database has both a non-empty parent name and type.
    		String sParentTN = targetInfo.getParentTargetName();
    		String sParentTT = targetInfo.getParentTargetType();
    		
    		// The parent is looked up in the cluster only if it is an "oracle_database"; any other
    		// parent type falls back to the pluggable database's own address.
    		if( sParentTT.equals( "oracle_database" )  &&  
    			((ClusterUtil.isRacInstanceOrHost( repConn, sParentTN, sParentTT)).equals("") == false ))	
    		{
					//RAC SETUP where racTarget->primary.
					String clusterTargetName = ClusterUtil.getParent(repConn,sParentTN,sParentTT);
					String clusterTargetType = ClusterUtil.getParentType(sParentTT);
					RacTargetUtil.setRacAddress( repConn, clusterTargetName, clusterTargetType, (DBMetaConnection)targetConn );
					// The parent's SID becomes the instance name and is also kept in
					// _sInstanceName, so later connection map keys use it.
					_sInstanceName = ClusterUtil.getPropValue( repConn, sParentTN, sParentTT, SID_PROP );
					((DBMetaConnection)targetConn).setInstanceName( _sInstanceName );
					_sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
					((DBMetaConnection)targetConn).setServiceName(_sServiceName);
		    }
    		else
    		{
    			((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
    			// The pluggable database's own service name, not the container's, is set on the
    			// connection.
    			_sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
    			((DBMetaConnection)targetConn).setServiceName(_sServiceName);
    		}
    	}//if PDB
    	else
    	{
    		((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
    		// Without a known parent only the pluggable database's own host, port, SID and service
    		// name are used.
    		_sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
        	((DBMetaConnection)targetConn).setServiceName(_sServiceName);
    	}
    }//PDB
	
	// Cloud ADW and ATP targets always get their service name, whatever DBUtil.showServiceName()
	// returns.
	if((this._sTargetType.equalsIgnoreCase("oracle_cloud_adw")) || (this._sTargetType.equalsIgnoreCase("oracle_cloud_atp")))
	{
      _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
      ((DBMetaConnection)targetConn).setServiceName(_sServiceName);
	    // Set protocol for tcps connection 
      _sProtocol = (String) targetInfo.getTargetProperties().get( PROTOCOL_PROP );
      // With no Protocol property, TCPS is inferred from the service name's presence in
      // ConnectDescriptorListTCPS. For service "svc1" and list "a|svc1|b" the pattern matches
      // "|svc1|", so _sProtocol becomes "tcps" and isSecureConnection then returns true. A null
      // list is matched as an empty string and leaves the protocol null.
      if(_sProtocol == null && _sServiceName !=null)
      {
          String connectDescriptorListTcps = (String) targetInfo.getTargetProperties().get( "ConnectDescriptorListTCPS" );
          Matcher matcher = Pattern.compile("(^|\\|)"+Pattern.quote(_sServiceName) + "\\|").matcher(connectDescriptorListTcps == null ? "" : connectDescriptorListTcps);
          if(matcher.find())
          {
            _sProtocol = "tcps";
          }
      }
      ((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
	}
	else
	{ 
		// Non-cloud targets get a service name only under the same switch and type test used by
		// the constructors.
		boolean showServiceName = DBUtil.showServiceName();
		if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
		{
		  //set service name
		  _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
		  ((DBMetaConnection)targetConn).setServiceName(_sServiceName);
		}
		((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
	}

    // Set again here because the cluster constructors fill _sInstanceName before this method runs.
    if(this._sInstanceName != null)
    {
      ((DBMetaConnection)targetConn).setInstanceName(this._sInstanceName);
    }
    ((DBMetaConnection)targetConn).setPreferredConnectString(getPreferredConnectString(this._sTargetName,this._sTargetType));
    // Subject-based pools have no credential reference, so none is attached.
    if(_credRef != null)
    {
      ((DBMetaConnection)targetConn).setCredentialReference(_credRef);
    }

    return targetConn;
  }

  /**
   * HTTP counterpart of initializeDBMetaConnection with the same address choices, except that a
   * cluster member's connection is named after the cluster target and there is no cloud ADW/ATP
   * branch. _credRef must be non-null, since its credential is read while constructing the
   * connection.
   */
  protected HTTPDBMetaConnection initializeHTTPDBMetaConnection(EMTargetInfo targetInfo) throws Exception
  {
     Connection repConn = EMSecurityContext.getConnection();
     HTTPDBMetaConnection targetConn = new HTTPDBMetaConnection(_sTargetName, _sTargetType, _credRef.getCredential(), repConn);

     if(this._sTargetType.equals("rac_database"))
     {
       RacTargetUtil.setRacAddress(repConn,this._sTargetName,this._sTargetType,targetConn);
     }
     else if(this._sTargetType.equals("oracle_database") &&
       (ClusterUtil.isRacInstanceOrHost(repConn,this._sTargetName,this._sTargetType)).equals("") == false)
     {
        //RAC SETUP where racTarget->primary.
         String clusterTargetName = ClusterUtil.getParent(repConn,this._sTargetName,this._sTargetType);
         String clusterTargetType = ClusterUtil.getParentType(this._sTargetType);
         // Replaces the connection built above so it carries the cluster's name and type, which
         // the agent-side lookup then uses.
         targetConn = new HTTPDBMetaConnection(clusterTargetName, clusterTargetType, this._credRef.getCredential(), repConn);
         RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,targetConn);
     }
     else if ( this._sTargetType.equalsIgnoreCase( "oracle_pdb" ) )
     {
     	/* PDB with a known parent target, which may be a RAC instance */
      	if ((targetInfo.getParentTargetName() != null && targetInfo.getParentTargetName().length() > 0) &&
      			( targetInfo.getParentTargetType() != null && targetInfo.getParentTargetType().length() > 0 ))
      	{
      		String sParentTN = targetInfo.getParentTargetName();
      		String sParentTT = targetInfo.getParentTargetType();
      		
    	 // Same rule as the JDBC path: only an "oracle_database" parent that is a cluster member
    	 // brings in cluster addresses and the parent's SID.
    	 if( ((sParentTT.equals( "oracle_database" )) &&  ((ClusterUtil.isRacInstanceOrHost( repConn, sParentTN, sParentTT)).equals( "" ) == false))) {
           String clusterTargetName = ClusterUtil.getParent(repConn,sParentTN,sParentTT);
           String clusterTargetType = ClusterUtil.getParentType(sParentTT);
           RacTargetUtil.setRacAddress( repConn, clusterTargetName, clusterTargetType, targetConn );
           _sInstanceName = ClusterUtil.getPropValue( repConn, sParentTN, sParentTT, SID_PROP );
           targetConn.setInstanceName( _sInstanceName );
           _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
           targetConn.setServiceName(_sServiceName);
		 }
    	 else {
         	  targetConn.addAddressList( _sHostName, _sPort, _sSID, isSecureConnection());
              _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
              targetConn.setServiceName(_sServiceName);
    	 }
      }//if PDB
      else
      {
    	  targetConn.addAddressList( _sHostName, _sPort, _sSID, isSecureConnection());
          _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
          targetConn.setServiceName(_sServiceName);
      }
	}else{
	    // Default branch: host address first, then the service name under the
	    // DBUtil.showServiceName() switch.
	    targetConn.addAddressList( _sHostName, _sPort, _sSID, isSecureConnection());
		boolean showServiceName = DBUtil.showServiceName();
		if(showServiceName && TargetUtils.isTargetOracleDBType(_sTargetType))
        {
          //set service name
          _sServiceName = (String) targetInfo.getTargetProperties().get( SERVICE_NAME_PROP );
          targetConn.setServiceName(_sServiceName);
        }
	}

    if(this._sInstanceName != null)
    {
       targetConn.setInstanceName(this._sInstanceName);
    }
    // Preferred connect string and credential reference are attached exactly as on the JDBC path.
    targetConn.setPreferredConnectString(getPreferredConnectString(this._sTargetName,this._sTargetType));
    if(_credRef != null)
    {
        targetConn.setCredentialReference(_credRef);
    }
    return targetConn;
  }


  /**
   * Resolves the credential, then opens through the agent or through JDBC. The agent path checks
   * the credential and agent support, confirms the login with a query run by the agent, and stores
   * an HTTPDBConnection under slot 0. The JDBC path checks the credential and server settings,
   * opens the cache, takes one connection, checks privileges and instance state, updates licensing
   * on 11.1 or later, and stores the connection under slot 0.
   */
  public void initializeConnectionCache(EMTargetInfo targetInfo) throws Exception
  {
    if(logger.isDebugEnabled())
    {
      logger.debug("Initializing connection for target "+ this._sTargetName +" target type "+this._sTargetType );
    }
    EMCredential cred = null;

    _targetInfo = targetInfo;
    if(_credRef != null)
    {
      // reference type 1 is a credential set
      if(_credRef.getCredReferenceType().getValue() == 1)
      {
        // A reference of type value 1 is a credential set, so it is resolved against this target's
        // name and type; other references return their credential directly.
        cred = ((EMCredentialReferenceForCredSet)_credRef).getCredential(this._sTargetName,this._sTargetType);
      }
      else
      {
        cred = _credRef.getCredential();
      }
    }
    cred.getCredTypeName();
    EMTargetConnection _targetConn = null;
    Connection repConn = EMSecurityContext.getConnection();
    // The repository decides per target whether SQL goes through the agent over HTTP instead of a
    // direct JDBC connection.
    if (DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) {
      if(!validateCredObject(cred)) {
        throw new Exception("INVALID_CRED_OBJECT");
      }

      if(!DBSQLUtil.doesAgentSupportHTTPDBConnection(_sTargetName,_sTargetType)) {
        throw new Exception("Agent monitoring current DB target does not support REST based sql execution");
      }

      String sql = "select user from dual";
      // The agent runs "select user from dual" with the credential; the database user it returns
      // must match the credential's user name.
      ResultSet rst = DBSQLUtil.validateUserLoginViaAgent(_sTargetName,_sTargetType,sql,cred);
      String  m_username = cred.getTargetUsername();

      // Each returned row is compared case-insensitively; a null result set skips the comparison.
      while(rst != null && rst.next()) {
        String dbUsername = rst.getString(1);
        if (!m_username.equalsIgnoreCase(dbUsername)) {
          throw new Exception("INVALID_CRED_OBJECT");
        }
      }

      // The meta connection is built only after the login check, so a failed check leaves
      // _defaultTargetConnection as it was.
      HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(targetInfo);
      httpMetaConn.setUsername(m_username);
      httpMetaConn.setCredential(_credRef.getCredential());

      _targetConn = (EMTargetConnection)httpMetaConn;
      HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(),httpMetaConn.getTargetType(),
        httpMetaConn.getAgentURL(),httpMetaConn.getAgentHost(),httpMetaConn.getTgtConnDescriptor(),_credRef.getCredential());
      // Slot 0 is the default key; getConnection looks up and replaces the connection under this
      // same key.
      String key = httpMetaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
      httpMetaConn._getConnectionMap().put(key, httpConn/*connection*/);
      _defaultTargetConnection = (EMTargetConnection)httpMetaConn;
    } else {
      _targetConn = initializeDBMetaConnection(targetInfo);

      // Credential and server-setting checks both run before the cache is opened, so a bad
      // credential type or missing trust store fails before any login attempt.
      if(!validateCredObject(cred))
      {
      	 throw new Exception("INVALID_CRED_OBJECT");
      }
      //validate server settings for trust store(for PKI) and/or kerberos(for KERBEROS)
      validateServerSettings(targetInfo,cred);

      // RADIUS and keytab flags chosen at construction decide how the cache authenticates.
      _connCache = ((DBMetaConnection)_targetConn).initializeConnectionCache(_credRef, m_useRadius, m_useKerberosKeytab);

      if (_connCache == null)
      {
        throw new Exception("Connection Pool Null : UNKNOWN EXCEPTION");
      }

      // validateConnection closes this connection and the cache, and throws, if the user lacks SYS
      // privileges or the instance is in OPEN MIGRATE state.
      Connection conn = _connCache.getConnection();
      //check for sysdba privileges
      validateConnection(conn);

      //Find out product version
      if( ((EMConnection)conn).isVersionEqualOrHigher("11.1") )
      {
      //get the initLicenseFlag parameter
        String initLicense = getLicensingInitOra( (EMConnection)conn,bRac );

      //Now update the license information in the SDK and then refresh the
      //license pack access cache
        if( initLicense != null && _sTargetName != null && _sTargetType != null )
        {
          // Licensing is updated only when the parameter could be read and the target name and
          // type are known.
          setLicensingFlag( initLicense, _sTargetType, _sTargetName );
        }
      }//11g or higher
      // The connection is stored, and the pool marked initialized, only while it is open;
      // otherwise _defaultTargetConnection stays null and getConnection builds one on demand.
      if(conn != null && !conn.isClosed())
      {
        DBMetaConnection metaConn = (DBMetaConnection)_targetConn;
        String key = metaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
        metaConn._getConnectionMap().put(key, conn/*connection*/);
        _defaultTargetConnection = (EMTargetConnection)metaConn;
      }
    }
  }

  public void initializeConnectionCacheUsingSubject(EMTargetInfo targetInfo) throws Exception
  {
    // Stored first so getConnection can rebuild from it even if the steps below fail.
    _targetInfo = targetInfo;
    EMTargetConnection _targetConn = null;

    Connection repConn = EMSecurityContext.getConnection();
    // The agent path still uses _credRef's credential and the agent login check; the Subject is
    // used only on the JDBC path.
    if (DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) {
      EMCredential cred = _credRef.getCredential();
      if(!validateCredObject(cred)) {
        throw new Exception("INVALID_CRED_OBJECT");
      }

      String sql = "select user from dual";
      ResultSet rst = DBSQLUtil.validateUserLoginViaAgent(_sTargetName,_sTargetType,sql,cred);
      String  m_username = cred.getTargetUsername();

      while(rst != null && rst.next()) {
        String dbUsername = rst.getString(1);
        if (!m_username.equalsIgnoreCase(dbUsername)) {
          throw new Exception("INVALID_CRED_OBJECT");
        }
      }

      HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(targetInfo);
      httpMetaConn.setCredential(_credRef.getCredential());
      _targetConn = (EMTargetConnection)httpMetaConn;

      HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(),httpMetaConn.getTargetType(),
        httpMetaConn.getAgentURL(),httpMetaConn.getAgentHost(),httpMetaConn.getTgtConnDescriptor(),_credRef.getCredential());

      HTTPDBMetaConnection metaConn = (HTTPDBMetaConnection)_targetConn;
      String key = metaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);      
      metaConn._getConnectionMap().put(key, httpConn/*connection*/);
      _defaultTargetConnection = (EMTargetConnection)httpMetaConn;
    } else {
      _targetConn     = initializeDBMetaConnection(targetInfo);
      // The cache authenticates with the Subject, so no credential or server-setting checks run on
      // this path.
      _connCache      = ((DBMetaConnection)_targetConn).initializeConnectionCache( _subject );
      if ( _connCache == null )
      {
         throw new Exception("Connection Pool Null : UNKNOWN EXCEPTION");
      }
      // Same privilege, migrate-state and licensing sequence as initializeConnectionCache.
      Connection  conn = _connCache.getConnection();
      //check for sysdba privileges
      validateConnection(conn);
      //Find out product version
      if( ((EMConnection)conn).isVersionEqualOrHigher("11.1") )
      {
        //get the initLicenseFlag parameter
        String initLicense = getLicensingInitOra( (EMConnection)conn,bRac );
        //Now update the license information in the SDK and then refresh the
        //license pack access cache
        if( initLicense != null && _sTargetName != null && _sTargetType != null )
        {
          setLicensingFlag( initLicense, _sTargetType, _sTargetName );
        }
      }//11g or higher
      // Stored under slot 0 only while open.
      if(conn != null && !conn.isClosed())
      {
        DBMetaConnection metaConn = (DBMetaConnection)_targetConn;
        String key = metaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
        metaConn._getConnectionMap().put(key, conn/*connection*/);
        _defaultTargetConnection = (EMTargetConnection)metaConn;
      }
    }
  }
  /**
  * isSecureConnection
  * @return isSecure - true for secured connection else false
  */
  private boolean isSecureConnection()
  {
    // Only a protocol of "tcps", in any case, counts as secure; a null protocol gives false.
    boolean isSecure = false;
    if (_sProtocol != null && _sProtocol.equalsIgnoreCase("tcps")) isSecure=true;
    return isSecure;
  }

  /**
   * getSQLWorksheetConnection() :
   *    special version of getconnection , called from sql worksheet
   * @return
   */
  public Connection getSQLWorksheetConnection()
  {
    // Keeps the worksheet connection under slot 1, apart from the slot-0 default. Returns null
    // until the pool holds a default connection. On the agent path it reuses or creates an
    // HTTPDBConnection; on the JDBC path it reuses an open slot-1 connection or takes a new one
    // from the cache. Any exception is logged and null returned.
    try
    {
      if((_defaultTargetConnection == null) ||
      (_defaultTargetConnection.getConnection() == null))
      {
        return null;
      }

      // The agent path does not check whether a stored connection is closed; any entry under slot
      // 1 is reused.
      if (_defaultTargetConnection instanceof HTTPDBMetaConnection) {
        HTTPDBMetaConnection httpMetaConn = (HTTPDBMetaConnection) _defaultTargetConnection;
        String key = httpMetaConn._getKey(this._sInstanceName, false,1/*Secondary Key for Sql worksheet*/);
        Connection conn = (Connection)httpMetaConn._getConnectionMap().get(key);

        if(conn != null)
        {
          return conn;
        }

        HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(),httpMetaConn.getTargetType(),
          httpMetaConn.getAgentURL(),httpMetaConn.getAgentHost(),httpMetaConn.getTgtConnDescriptor(),_credRef.getCredential());

        httpMetaConn._getConnectionMap().put(key, httpConn/*connection*/);
        return (Connection) httpConn;      
      }

      DBMetaConnection metaConn = (DBMetaConnection)_defaultTargetConnection;
      Connection conn = null;
      // Looks up slot 1 on the meta connection; a closed entry falls through to a fresh one from
      // the cache.
      conn = (Connection)metaConn.getDBConnection(this._sInstanceName, false,1/*Secondary Key for Sql worksheet*/);
      if(conn != null && !conn.isClosed())
      {
        return conn;
      }
      // Without a JDBC cache (agent-only or closed pool) no worksheet connection can be opened.
      if(_connCache == null)
      {
        return null;
      }
      if(logger.isInfoEnabled())
      {
        logger.info("Target Login : Requesting SQL worksheet connection ");
      }

      conn = _connCache.getConnection();
      if((conn != null) && !conn.isClosed())
      {
        String key = metaConn._getKey(this._sInstanceName, false,1/*Secondary Key for Sql worksheet*/);
        metaConn._getConnectionMap().put(key, conn/*connection*/);
        if(logger.isInfoEnabled())
        {
          logger.info("Target Login : SQL worksheet connection returned.");
        }
        return conn;
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      logger.error("Exception while getting connection from pool is ", e);
      return null;
    }
  }
 /**
  * Method to get an EMTargetConnection from the connection pool.
  * This will try to provide a connection that has already been
  * used or create a new target connection otherwise.
  *
  * @return EMTargetConnection object.
  */
  @Override
  public EMTargetConnection getConnection()
  {

    // The route (agent or JDBC) is decided again on every call, so a repository setting change
    // takes effect for later requests. Any exception is logged and null returned.
    try
    {
        Connection repConn = EMSecurityContext.getConnection();
        boolean isHTTPDBMetaConnection = DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn);
        if(!isHTTPDBMetaConnection) {
          // The default connection is reused only while its underlying JDBC connection exists and
          // is open.
          if(_defaultTargetConnection != null && (_defaultTargetConnection.getConnection() != null)&&
            (!((Connection)_defaultTargetConnection.getConnection()).isClosed()))
          {
           return _defaultTargetConnection;
          }
          else
          {
           if(logger.isInfoEnabled())
           {
            logger.info("Default Target Connection : closed - Getting new..");
           }
           // With no default yet, a fresh meta connection is built from the saved _targetInfo;
           // otherwise the old one is closed and the same object receives a new connection below.
           if(_defaultTargetConnection == null)
           {
            _defaultTargetConnection = initializeDBMetaConnection(_targetInfo);
           }
           else
           {
            _defaultTargetConnection.close();
           }
          }
          // A closed pool has no cache, so it returns null even though a meta connection was just
          // built or closed.
          if(_connCache != null)
          {
           DBMetaConnection metaConn = (DBMetaConnection)_defaultTargetConnection;
           Connection conn = _connCache.getConnection();
           if ((conn != null) && !conn.isClosed())
           {
           // The renewed connection replaces the old entry under the slot-0 key.
           String key = metaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
           metaConn._getConnectionMap().put(key, conn/*connection*/);
           if(logger.isInfoEnabled())
           {
              logger.info("Default Target Connection : renewed..");
            } return _defaultTargetConnection;
           }
           else
           { return null;
           }
          }
          else
          {
            return null;
          }
        } else {
          // The agent path reuses the default whenever it holds a connection, without an isClosed
          // check.
          if(_defaultTargetConnection != null && (_defaultTargetConnection.getConnection() != null)) {
            return _defaultTargetConnection;
          } else
          {
            // Same rebuild-or-close choice as the JDBC path before a new HTTP connection is
            // attached.
            if(_defaultTargetConnection == null)
            {
              _defaultTargetConnection = initializeHTTPDBMetaConnection(_targetInfo);
            }
            else
            {
              _defaultTargetConnection.close();
            }
          }

          // This path returns null when no credential reference exists, since the HTTP connection
          // needs its credential.
          if(_credRef == null) {
            return null;
          }

          // A new HTTPDBConnection is built from the meta connection's agent URL, host and connect
          // descriptor and stored under slot 0.
          HTTPDBMetaConnection httpMetaConn = (HTTPDBMetaConnection) _defaultTargetConnection;
          HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(),httpMetaConn.getTargetType(),
          httpMetaConn.getAgentURL(),httpMetaConn.getAgentHost(),httpMetaConn.getTgtConnDescriptor(),_credRef.getCredential());
          String key = httpMetaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
          httpMetaConn._getConnectionMap().put(key, httpConn/*connection*/);
          return _defaultTargetConnection;
        } 
     }catch(Exception e)
     {
          logger.error("Exception while getting connection from pool is ", e);
          return null;
     }
 }


 /**
  * Method to get an EMTargetConnection from the connection pool.
  * This will always supply a new connection to the pool.
  *
  * @return EMTargetConnection object.
  */
  public EMTargetConnection getConnection( boolean newConnection )
  {
    // With true, builds a separate meta connection that is not kept as the default, so the caller
    // owns it. On the agent path it carries a new HTTPDBConnection. On the JDBC path it gets a
    // cache connection only when one is available and open; otherwise the meta connection is
    // returned without one. Exceptions are logged, and whatever was built so far, possibly null,
    // is returned.
    EMTargetConnection newTargetConnection = null;
    try
    {
      Connection repConn = EMSecurityContext.getConnection();
      if( !newConnection )
      {
        newTargetConnection = getConnection();
        return newTargetConnection;
      }

      if( logger.isInfoEnabled() )
      {
        logger.info("New Target Connection : request...");
      }
      if(DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) {
        HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(_targetInfo);
        HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(),httpMetaConn.getTargetType(),
          httpMetaConn.getAgentURL(),httpMetaConn.getAgentHost(),httpMetaConn.getTgtConnDescriptor(),_credRef.getCredential());
        String key = httpMetaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
        httpMetaConn._getConnectionMap().put(key, httpConn/*connection*/);
        newTargetConnection = (EMTargetConnection) httpMetaConn;
        return newTargetConnection;
      } else {
        newTargetConnection = initializeDBMetaConnection(_targetInfo );
      }
      // With no cache the bare meta connection is returned; callers must expect it to hold no
      // database connection.
      if( _connCache == null )
      {
        return newTargetConnection;
      }

      DBMetaConnection metaConn = (DBMetaConnection) newTargetConnection;
      Connection conn = _connCache.getConnection();
      if ( (conn != null) && !conn.isClosed() )
      {
        String key = metaConn._getKey(this._sInstanceName, false,0/*Default Key on first connection request*/);
        metaConn._getConnectionMap().put(key, conn/*connection*/);
        if( logger.isInfoEnabled() )
        {
          logger.info("New Target Connection : provided.");
        }
      }
    }
    catch (Exception e)
    {
      logger.error("Exception while getting connection from pool is ", e);
    }

    return newTargetConnection;
  }

 /**
  * Method to release an EMTargetConnection and return it to the pooling.
  * Generally this is used when the EMTargetConnection has to be returned to the pool explicitly.
  *
  * @param conn EMTargetConnection object.
  */
  public void releaseConnection( EMTargetConnection conn )
  {
    // A null argument is ignored; close failures are printed, not thrown.
    try
    {
      if (conn != null)
      {
        conn.close();
        if (logger.isInfoEnabled())
        {
          logger.info("Target Connection : released.");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

 /**
  * Method to find out whether the target database pool is alive.
  */
  public boolean isAlive()
  {
    // The bypass flag skips every check, so a pool can be reported alive while its target is down.
    if(getByPassIsAliveForDBRestart())
       return true;

    // getConnection may renew a closed default connection, so this check can open a new session as
    // a side effect.
    EMTargetConnection conn = getConnection();
    if( conn == null )
    {
      return false;
    }
    return conn.isAlive();
  }

 /**
  * Method to destroy the connection pool. All connections in it will be released.
  */
  public void close()
  {
    // Teardown order: drop the Kerberos subject if the login was Kerberos-based, close the default
    // connection, close the cache, clear emergency credentials, then purge session-cached objects
    // when inside a JSF request. Each failure is logged and not thrown.
    try
    {
      if(isConnectionKerberosBased())
      {
        try
        {
          EMSecurityContext secContext  = EMSecurityContext.getSecurityContext();
          secContext.removeTargetKerberosSubject();
          if(logger.isInfoEnabled())
          {
            logger.info("Target Logout : cleared kerberos subject cache.");
          }
        }
        catch(Exception e)
        {
          if(logger.isDebugEnabled())
          {
            logger.debug("The exeception while removeTargetKerberosSubject is "+ e);
          }
        }
      }
      if( _defaultTargetConnection != null )
      {
        _defaultTargetConnection.close();
        if(logger.isInfoEnabled())
        {
          logger.info("Target Logout : default connection closed.");
        }
      }

      if(_connCache != null)
      {
        try
        {
          _connCache.close();
          if(logger.isInfoEnabled())
          {
            logger.info("Target Logout : connection pool closed.");
          }
        }
        catch(SQLException ex)
        {
          // SQLException error code 17141 is logged at info level; every other close failure is
          // logged as an error.
          if (ex != null && ex.getErrorCode() == 17141)
          {
            if(logger.isInfoEnabled())
            {
              logger.info("Target Logout : known exeption while closing the pool,"+ ex.getMessage());
            }
          }
          else
          {
            logger.error("Target Logout : Exception while closing ", ex);
          }
        }
      }
      // The cache reference is dropped even when closing it failed, so later getConnection calls
      // return null on the JDBC path.
      _connCache = null;

      //clean emergency cred
      EmergencyCredentialsBean.cleanCache(_sTargetName, _sTargetType);

      //currentcontext
      FacesContext context = FacesContext.getCurrentInstance();

      // Outside a JSF request nothing is purged and m_cacheKeys keeps its entries.
      if (context != null)
      {
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        HttpSession session = request.getSession();
        //purge cached leaf beans
        purgeCachedObjects(session);
        if(logger.isInfoEnabled())
        {
          logger.info("Target Logout : purged cached objects.");
        }
      }
    }
    catch (Exception e)
    {
      logger.error("Target Logout exception ", e);
      e.printStackTrace();
    }
  }

 /**
  * Method to return the username of the target database user to whom new connections are given from the pool.
  * @return String username.
  */
  public String getUsername()
  {
    // The default connection's user name wins; the cache's user is the fallback, and null is
    // returned when neither exists.
    if( _defaultTargetConnection != null )
    {
      return _defaultTargetConnection.getUsername();
    }
    else if( _connCache != null )
    {
      return _connCache.getUser();
    }
    else
    {
      return null;
    }
  }

 /**
  * Method to return the target name of the target whose pool is being created from this object.
  *
  * @return String target name.
  */
  public String getSecureTargetName()
  {
    // Null until an initializer has stored _targetInfo.
    if (_targetInfo != null)
    {
      return _targetInfo.getSecureTargetName();
    }
    else
    {
      return null;
    }
  }

 /**
  * Method to return the target type of the target whose pool is being created from this object.
  * @return String target type.
  */
  public String getSecureTargetType()
  {
    // Null until an initializer has stored _targetInfo.
    if (_targetInfo != null)
    {
      return _targetInfo.getSecureTargetType();
    }
    else
    {
      return null;
    }
  }

  protected String getPreferredConnectString(String targetName, String targetType)
  {
    // Null name or type returns null without touching the repository.
    if((targetName == null) || (targetType == null))
    {
      return null;
    }
    PreparedStatement stmt  = null;
    ResultSet result  = null;
    String   str   = null;

    try
    {
      Connection repConn = EMSecurityContext.getConnection();
      // Joins targets to their properties by GUID and selects the PreferredConnectString property;
      // only the first row is read.
      String sql =   "select p.property_value from sysman.mgmt_targets t, " +
                     "sysman.mgmt_target_properties p where p.target_guid = t.target_guid and "+
                     "t.target_name = ? and t.target_type = ? and p.property_name='PreferredConnectString'";

      stmt = repConn.prepareStatement(sql);
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);

      result = stmt.executeQuery();
      if((result != null) && (result.next()))
      {
        str = result.getString(1);
      }
    }
    catch(SQLException e)
    {
       // On an SQL error the value read so far, usually null, is returned; the finally block still
       // closes statement and result set.
       return str;
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
     return str;
  }
  protected EMConnection validateConnection( Connection conn ) throws Exception
  {
    // Assumes the connection came from the cache as an EMConnection; a null argument passes both
    // checks and null is returned.
    EMConnection connection = (EMConnection)conn;

    /* If user doesn't have SYSDBA privileges return
    // as we are unable to get the EMConnection
     */
    if( connection != null && !connection.checkSysPrivs() )
    {
      // On failure both this connection and the whole cache are closed and dropped, so the pool
      // cannot hand out connections afterwards.
      try
      {
        conn.close();
        _connCache.close();
      }
      catch(Exception e){
      }
      connection = null;
      _connCache = null;
      // The message is a key for the insufficient-privileges text, not literal text.
      throw new TargetConnectionException( "EM_TARGET_AUTH_INSUFFICENT_PRIVS" );
    }

    /* If the instanced is started in STARTUP MIGRATE state , then srevice has to be stopped
    // as the catalog,catproc scripts are in the process of upgradation
    // and we may end up using obsolete code/data/etc in EM
     **/
    if( connection != null && checkInstanceStatus( connection,"OPEN MIGRATE") )
    {
      // Same cleanup as the privilege failure, for an instance whose status is OPEN MIGRATE.
      try
      {
        conn.close();
        _connCache.close();
      }
      catch(Exception e){
      }
      connection = null;
      _connCache = null;
      throw new TargetConnectionException( "EM_TARGET_AUTH_OPEN_MIGRATE_STATE" );
    }
    return connection;
  }

 /**
  * Method to check whether the instance status matches the given status.
  *
  * @return boolean.
  */
  private boolean checkInstanceStatus( EMConnection conn, String status )
  {
    // Reads the first row of v$instance and compares its status to the argument, ignoring case. An
    // SQL error or empty result gives false, so checks built on this pass when the status cannot
    // be read.
    PreparedStatement stmt  = null;
    ResultSet result  = null;
    boolean   bInStatus   = false;

    String    sql   = null;

    try
    {
      sql =   "select status from v$instance";
      stmt = conn.prepareStatement(sql);

      result = stmt.executeQuery();
      if((result != null) && (result.next()))
      {
        String str = null;
        str = result.getString(1);
        // A null status is treated as no match.
        if(str != null && str.equalsIgnoreCase(status))
        {
          bInStatus = true;
        }
      }
    }
    catch(SQLException e)
    {
       return bInStatus;
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
     return bInStatus;
  }

 /**
  * Method to get the control_management_pack_access parameter of the target
  * @return the trimmed parameter value, or null
  */
  public String getLicensingInitOra( EMConnection conn, boolean bRac )
  {
    // A cluster query over gv$system_parameter2 reduces all instances' values: NONE on any
    // instance wins at once, else DIAGNOSTIC on any instance, else the last row's value. Rows
    // "DIAGNOSTIC+TUNING","DIAGNOSTIC" give DIAGNOSTIC; rows "DIAGNOSTIC+TUNING","NONE" give NONE.
    // SQL errors are swallowed, giving null or a partial result.
    PreparedStatement stmt = null;
    ResultSet result  = null;
    String    sql   = null;
    String    initLicense = null;

    try
    {
      if( bRac )
      {
        // Keeps at most 512 characters of the value.
        sql = "select substr(value, 0, 512) from gv$system_parameter2 where name = 'control_management_pack_access'";
        stmt   = conn.prepareStatement(sql);
        result = stmt.executeQuery();
        boolean diag = false;
        boolean none = false;
        String lic = null;
        while( (result != null) && (result.next()) )
        {
          lic = result.getString(1);
          // These comparisons are case-sensitive and happen before trimming, which only runs on
          // the final result.
          if( lic != null && lic.equals(NO_PACK) )
          {
            none = true;
            break;
          }
          if( (lic != null) && lic.equals(DIAG_ONLY) )
          {
            diag = true;
          }
        }
        if( none )
        {
          initLicense = NO_PACK;
        }
        else if ( diag )
        {
          initLicense = DIAG_ONLY;
        }
        else
        {
          // Neither NONE nor DIAGNOSTIC was seen, so the last instance's value, possibly null,
          // stands for the cluster.
          initLicense = lic;
        }
      }
      else
      {
        // Single instance: only the first row of v$system_parameter2 is used.
        sql = "select substr(value, 0, 512) from v$system_parameter2 where name = 'control_management_pack_access'";
        stmt = conn.prepareStatement(sql);

        result = stmt.executeQuery();
        if((result != null) && (result.next()))
        {
          initLicense = result.getString(1);
        }
      }
    }
    catch(SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
    
    // Trimmed so setLicensingFlag's case-insensitive comparisons are not defeated by padding.
    if( initLicense != null )
    {
      initLicense = initLicense.trim();
    }
    return initLicense;
  }

  public void setLicensingFlag( String initLicense, String targetType, String targetName )
  {
    OracleConnection repConn = null;
    try
    {
      // The repository connection fetched here is closed in the finally block.
      repConn = (OracleConnection)EMSecurityContext.getConnection();

      // NONE turns both packs off; DIAGNOSTIC turns on only db_diag and leaves db_tuning as
      // stored; DIAGNOSTIC+TUNING turns both on.
      if( initLicense.equalsIgnoreCase(NO_PACK) )
      {
         PackAccessInfo[] packInfo = new PackAccessInfo[2];
         packInfo[0] = new PackAccessInfo("db_diag",false);
         packInfo[1] = new PackAccessInfo("db_tuning",false);
         LicenseUpdateUtil.updateLicInfoAndRefCache( targetName, targetType, packInfo, repConn );
      }
      else if( initLicense.equalsIgnoreCase(DIAG_ONLY) )
      {
         PackAccessInfo[] packInfo = new PackAccessInfo[1];
         packInfo[0] = new PackAccessInfo("db_diag",true);
         LicenseUpdateUtil.updateLicInfoAndRefCache( targetName, targetType, packInfo, repConn );
      }
      else if( initLicense.equalsIgnoreCase(DIAG_TUNE) )
      {
         PackAccessInfo[] packInfo = new PackAccessInfo[2];
         packInfo[0] = new PackAccessInfo("db_diag",true);
         packInfo[1] = new PackAccessInfo("db_tuning",true);
         LicenseUpdateUtil.updateLicInfoAndRefCache( targetName, targetType, packInfo, repConn );
      }
      else
      {
        // Unrecognised values change nothing and are logged at debug level only.
        if(logger.isDebugEnabled())
        {
          logger.debug(" Unknown License Pack : " +initLicense +", unable to update license information in EM");
        }
      }
    }
    catch( Exception e )
    {
      // Failures, including a null parameter value, are logged at debug level and never reach the
      // caller.
      if(logger.isDebugEnabled())
      {
        logger.debug(" exception : "+e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
    * Method to validate credentail object
    * returns boolean
    */
  private boolean validateCredObject(EMCredential cred) throws Exception
  {
      // Accepts a credential only if its type is known and the required attributes are all
      // non-null and non-empty. DBCreds, ASMCreds and DBRadiusCreds need user name, password and
      // role. Kerberos needs user name and password; keytab needs user name and keytab file; PKI
      // needs wallet and wallet type. A null credential or any other type gives false.
      boolean returnValue = false;
      if(cred != null)
      {
        String sCredType = cred.getCredTypeName();
        if( (sCredType != null) && ((sCredType.equalsIgnoreCase("DBCreds")) 
          || (sCredType.equalsIgnoreCase("ASMCreds"))) )
        {
          // Attribute values are arrays, so emptiness is tested by array length, not string
          // length.
          if((cred.getAttributeValue("DBUserName")  != null) &&
             (cred.getAttributeValue("DBUserName")).length > 0 &&
             (cred.getAttributeValue("DBPassword")  != null) &&
              (cred.getAttributeValue("DBPassword")).length > 0 &&
              (cred.getAttributeValue("DBRole")  != null) &&
             (cred.getAttributeValue("DBRole")).length > 0)
          {
           returnValue = true;
          }
        }
        else if( (sCredType != null) && (sCredType.equalsIgnoreCase("DBKerberosCreds")) )
        {
          if((cred.getAttributeValue("DBKerberosUserName")  != null) &&
             (cred.getAttributeValue("DBKerberosUserName")).length > 0 &&
             (cred.getAttributeValue("DBKerberosPassword")  != null) &&
              (cred.getAttributeValue("DBKerberosPassword")).length > 0)
          {
           returnValue = true;
          }
        }
        else if( (sCredType != null) && (sCredType.equalsIgnoreCase("DBKerberosKeytabCreds")) )
        {
          if((cred.getAttributeValue("DBKerberosKeytabUserName")  != null) &&
             (cred.getAttributeValue("DBKerberosKeytabUserName")).length > 0 &&
             (cred.getAttributeValue("DBKerberosKeytabFile")  != null) &&
              (cred.getAttributeValue("DBKerberosKeytabFile")).length > 0)
          {
           returnValue = true;
          }
        }
        else if( (sCredType != null) && (sCredType.equalsIgnoreCase("DBPkiCreds")) )
        {
          if((cred.getAttributeValue("DBPkiUserWallet")  != null) &&
             (cred.getAttributeValue("DBPkiUserWallet")).length > 0 &&
             (cred.getAttributeValue("DBPkiUserWalletType")  != null) &&
             (cred.getAttributeValue("DBPkiUserWalletType")).length > 0)
          {
           returnValue = true;
          }
        }
        else if ( (sCredType != null) && (sCredType.equalsIgnoreCase("DBRadiusCreds"))) {

          if((cred.getAttributeValue("DBUserName")  != null) &&
            (cred.getAttributeValue("DBUserName")).length > 0 &&
            (cred.getAttributeValue("DBPassword")  != null) &&
            (cred.getAttributeValue("DBPassword")).length > 0 &&
            (cred.getAttributeValue("DBRole")  != null) &&
            (cred.getAttributeValue("DBRole")).length > 0) 
          {
            returnValue = true;
          }
        }

      }
      return returnValue;
  }

  /**
    * Method to validate server settings ( for PKI trust store ) or ( for KERBEROS servers to use/specify krb5.conf )
    * throws exception if any settings fails
    */
  private void validateServerSettings(EMTargetInfo targetInfo,EMCredential cred) throws Exception
  {
    ConfigManager confMgr = null;
    // Kerberos types only log when the host or realm property is missing, because the default
    // Kerberos config is then used. PKI must have a trust store and its type configured, or
    // INVALID_TRUST_STORE_SETTINGS is thrown. DB, ASM and RADIUS types pass; any other type,
    // including null, throws UNKNOWN_CREDENTIAL_TYPE.
    String sCredType = cred.getCredTypeName();
    if(logger.isDebugEnabled())
    {
      logger.debug(" Credential Type is :" + sCredType);
    }
    if( (sCredType != null) && (sCredType.equalsIgnoreCase( "DBKerberosCreds" )) )
    {
      //get configmanager
      confMgr = ConfigManager.getInstance();
      String sKerbHostName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosHostName");
      String sKerbRealmName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosRealmName");

      if(logger.isDebugEnabled())
      {
        logger.debug(" The kereberos Host name is "+ sKerbHostName);
        logger.debug(" The kereberos Realm name is "+ sKerbRealmName);
        logger.debug(" The Credential Type is " + cred.getCredTypeName());
      }

      //check whether the host and realm values are set .if not use the default settings.
      if(sKerbHostName == null || sKerbHostName.equals("") || sKerbHostName.length() <= 0 ||  sKerbRealmName == null || sKerbRealmName.equals("") || sKerbRealmName.length() <= 0 )
      {
        // Missing host or realm only logs; it is not an error for Kerberos.
        if(logger.isDebugEnabled())
        {
          logger.debug("Kerberos Host name and realm properties are not set, Default kerberos config file will be used.");
        }
       }
    } 
    else if( (sCredType != null) && (sCredType.equalsIgnoreCase( "DBKerberosKeytabCreds" )) )
    {
      //get configmanager
      confMgr = ConfigManager.getInstance();
      String sKerbHostName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosHostName");
      String sKerbRealmName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosRealmName");

      if(logger.isDebugEnabled())
      {
        logger.debug(" The kereberos Host name is "+ sKerbHostName);
        logger.debug(" The kereberos Realm name is "+ sKerbRealmName);
        logger.debug(" The Credential Type is " + cred.getCredTypeName());
      }

      //check whether the host and realm values are set .if not use the default settings.
      if(sKerbHostName == null || sKerbHostName.equals("") || sKerbHostName.length() <= 0 ||  sKerbRealmName == null || sKerbRealmName.equals("") || sKerbRealmName.length() <= 0 )
      {
        // Same non-fatal handling as password-based Kerberos.
        if(logger.isDebugEnabled()) {
          logger.debug("Kerberos Host name and realm properties are not set, Default kerberos config file will be used.");
        }
      }
    } 
    else if ( (sCredType != null) && (sCredType.equalsIgnoreCase( "DBPkiCreds" )) )
    {
      confMgr = ConfigManager.getInstance();
      String sTrustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
      String sTrustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
      confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");
      if(logger.isDebugEnabled())
      {
        logger.debug("Inside DBMetaConnection Pool"+cred.getCredTypeName());
        logger.debug("Inside DBMetaConnection Pool sTrustStore "+sTrustStore);
        logger.debug("Inside DBMetaConnection Pool sTrustStoreType "+sTrustStoreType);
      }
      // Empty and null values are both rejected for trust store path and type.
      if( sTrustStore == null || sTrustStore.equals("") || sTrustStore.length() <= 0 || sTrustStoreType==null || 
          sTrustStoreType.equals("") || sTrustStoreType.length() <= 0)
      {
        throw new Exception("INVALID_TRUST_STORE_SETTINGS");
      }
    }
    else if ((sCredType != null) && ((sCredType.equalsIgnoreCase("DBCreds")) 
          || (sCredType.equalsIgnoreCase("ASMCreds"))) )
    {
      // Password-based types need no server-side settings.
      if(logger.isDebugEnabled())
      {
        logger.debug("Inside DBMetaConnection Pool"+cred.getCredTypeName());
      }
    }
    else if ((sCredType != null) && (sCredType.equalsIgnoreCase("DBRadiusCreds"))) 
    {
      if(logger.isDebugEnabled()) 
      {
        logger.debug("Inside DBMetaConnection Pool"+cred.getCredTypeName());
      }
    } else {
      // Reached for any type not listed, so validateCredObject and this method accept the same set
      // of types.
      throw new Exception("UNKNOWN_CREDENTIAL_TYPE");
    }
  }

  public EMTargetConnectionDetails getConnectionDetails()
  {
    // Goes through getConnection, so a closed default may be renewed first; null when no
    // connection is available.
    EMTargetConnection conn = this.getConnection();
    return conn == null ? null : conn.getConnectionDetails();
  }

  public boolean isSecure()
  {
    // False when no connection can be obtained.
    EMTargetConnection conn = this.getConnection();
    return conn != null && conn.isSecure();
  }

  /**
    * Method to find out whether this is an kerberos based connection
  */
  protected boolean isConnectionKerberosBased()
  {
    // Kerberos-based means the credential type is DBKerberosCreds or DBKerberosKeytabCreds, or a
    // Subject was supplied. The test runs only when a security context exists, and any exception
    // gives false.
    boolean isKerberosConnection = false;
    try
    {

      EMSecurityContext secContext  = EMSecurityContext.getSecurityContext();
      if(secContext != null)
      {
       // kerberos based either through a kerberos credential type or through a subject
       EMCredentialReference credRef = _credRef;
       if(credRef != null)
       {
         EMCredential cred = credRef.getCredential();
         if(cred != null)
         {
           String sCredType = cred.getCredTypeName();
           if( (sCredType != null) && (sCredType.equalsIgnoreCase("DBKerberosCreds") || sCredType.equalsIgnoreCase("DBKerberosKeytabCreds") ))
           {
             isKerberosConnection = true;
           }
         }
       }
       if(isKerberosConnection == false)
       {
         // Any Subject counts as Kerberos, whatever principals it holds.
         Subject kerberosSubject = _subject;
         if(kerberosSubject != null)
         {
           isKerberosConnection = true;
         }
       }
     }
   }
   catch(Exception e)
   {
     if(logger.isDebugEnabled())
     {
       logger.debug("The exeception in isConnectionKerberosBased is ", e);
     }
   }
   return isKerberosConnection;
  }

  public void addCacheKey(Object cacheKey) 
  {
    // Null keys are ignored, and a repeated key is stored once since the set ignores duplicates.
    if(cacheKey != null) 
    {
      synchronized(m_cacheKeys) 
      {
        m_cacheKeys.add(cacheKey);
      }
    }
  }

  public void purgeCachedObjects(HttpSession session) 
  {
    ServletContext context = session.getServletContext();
    // Looks up the cache manager service from the servlet context and removes each key's string
    // form from the session, then empties the set while still holding the lock, so keys added
    // concurrently wait for the purge.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    synchronized(m_cacheKeys) 
    {
      Iterator cacheKeyIter = m_cacheKeys.iterator();
      while(cacheKeyIter.hasNext()) 
      {
        cacheManager.removeCachedObject(session, cacheKeyIter.next().toString());
      }

      m_cacheKeys.clear();
    }
  }

   /**
    * Method to get the ConnectionCache
   **/
  public ConnectionCache getConnCache()
  {
    // Null on the agent path, after close, or after a failed validateConnection.
    return _connCache;
  }

  /**
   * Null for targets that are neither cluster instances nor pluggable databases under a cluster
   * instance.
   */
  public String getInstanceName() {
    return _sInstanceName;
  }

  /**
   * Null when no cache exists or the cache name cannot be read.
   */
  public String getTargetDBConnectionPoolName() {
    try {
      if(_connCache == null) {
          return null;
      } else {
          return _connCache.getConnectionCacheName();
      }
    } catch(Exception e) { return null;}
  }

  private boolean useRadiusAuth(Map props) {
    // Reads the "extraInfo" map of cluster info; a missing map means no RADIUS.
    Map prop = (Map)props.get("extraInfo");
    if(prop == null) return false;
    String authType = (String)prop.get("oracle.net.authentication_services");
    // Only the exact, case-sensitive value "RADIUS" enables it.
    return (authType != null) && authType.equals("RADIUS");
  }

  private String useKerberosKeytabAuth(Map props) {
    Map prop = (Map)props.get("extraInfo");
    if(prop == null) return null;
    // Returns the raw KERBEROSKEYTAB value, or null when absent or when extraInfo is missing.
    String authType = (String)prop.get("KERBEROSKEYTAB");
    return authType;
  }
  
  public void setByPassIsAliveForDBRestart(boolean byPassIsAliveCheck)
  {
  		// Set around a database restart so isAlive does not report the pool dead while the target
  		// is down.
  		this.byPassIsAliveForDBRestart = byPassIsAliveCheck;
	    return;
  }
  
  public boolean getByPassIsAliveForDBRestart()
  {
  		// Read by isAlive before any connection check.
  		return this.byPassIsAliveForDBRestart;
  }
}

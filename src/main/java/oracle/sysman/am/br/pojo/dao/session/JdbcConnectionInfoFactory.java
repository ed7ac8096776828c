/*
 * Builds JDBC connection settings for a database target, either from the target's registered
 * properties fetched through JdbcUtils or from the scalar properties of a job procedure Target.
 * Every method chooses the connector by target type: rac_database uses a service name and sets the
 * RAC flag, while any other type uses the SID. Protocol falls back to TCP when none is given.
 * Methods given a credential reference return HttpSessionJdbcConnectionInfo, and those given an
 * EMCredential return MonitoringCredJdbcConnectionInfo.
 */
package oracle.sysman.am.br.pojo.dao.session;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;

public class JdbcConnectionInfoFactory
{
	/**
	 * @param dbTargetName The target name of the Database on which the connection is to be established.
	 * @param dbTargetType The DB Target Type. REMINDER: This has to be the e.g. oracle_database or rac_database and NOT AMDatabase.
	 * @param credentialRef Credentials to be used to establish a connection.
	 * @return JdbcConnectionInfo instance.
	 * @throws SQLException 
	 */
	public static JdbcConnectionInfo createConnectionInfo(String dbTargetName, String dbTargetType, EMCredentialReference credentialRef, String connectionModuleName)
		throws SQLException, EMCredentialException 
	{
		// Only the name and type are checked; credentialRef and connectionModuleName are passed on
		// as given, even when null.
		if (dbTargetName == null || dbTargetType == null)
		{
			throw new IllegalArgumentException("Illegal Args. dbTargetName: " + dbTargetName + " dbTargetType: " +dbTargetType);
		}
		EMTargetInfo targetInfo = JdbcUtils.getTargetInfo(dbTargetName, dbTargetType);
		// Host, port and protocol come from the MachineName, Port and Protocol properties; a
		// missing key leaves that value null, except protocol, which becomes TCP below.
		Map props				= targetInfo.getTargetProperties();
		String hostname			= (String)props.get("MachineName");
		String port				= (String)props.get("Port");
		String protocol			= (String)props.get("Protocol");
		if( protocol==null )
		{
			protocol="TCP";
		}
		// isRac stays false and the SID is used unless the type equals rac_database exactly; the
		// comparison is case-sensitive.
		boolean isRac			= false;
		String connector		= null;

		// dbTargetName is already known to be non-null here, so only the type comparison decides
		// the branch.
		if(dbTargetName!=null && dbTargetType.equals("rac_database"))
		{
			isRac=true;
			connector=(String)props.get("ServiceName");
		}
		else
		{
			connector=(String)props.get("SID");
		}
		
		JdbcConnectionInfo jdbcConnectionInfo = new HttpSessionJdbcConnectionInfo(dbTargetName, connector, hostname, port, protocol, isRac, credentialRef, connectionModuleName);
		
		return jdbcConnectionInfo;
	}
	
	/**
	 * @param dbTargetItem
	 * @param connectionModuleName
	 * @return JdbcConnectionInfo instance.
	 * @throws EMCredentialException 
	 */
	public static JdbcConnectionInfo createConnectionInfo(Target dbTargetItem, String connectionModuleName)
	throws EMCredentialException 
	{
		if (dbTargetItem == null)
		{
			throw new IllegalArgumentException("Invalid tergetItem: " + dbTargetItem);
		}
		
		boolean isRac = false;
		String connector = null;
		
		// This path reads the keys DB_SERVICE_NAME and DB_SID, not the ServiceName and SID keys
		// used by the property-map methods.
		if (dbTargetItem.getType().equals("rac_database"))
		{
			isRac=true;
			connector=((ScalarValue)dbTargetItem.getProperty("DB_SERVICE_NAME")).getActualValue();
		}
		else
		{
			connector=((ScalarValue)dbTargetItem.getProperty("DB_SID")).getActualValue();
		}	
		
		String host = ((ScalarValue)dbTargetItem.getProperty("DB_HOST")).getActualValue();
		String port = ((ScalarValue)dbTargetItem.getProperty("DB_PORT")).getActualValue();
		
		String protocol="TCP";
	
		// DB_PROTOCOL is optional; TCP is used when it is absent.
		if (dbTargetItem.getProperty("DB_PROTOCOL") != null)
		{
			protocol = ((ScalarValue)dbTargetItem.getProperty("DB_PROTOCOL")).getActualValue();
		}
		
		// The name handed to the connection info comes from the TARGET_NAME property of the item.
		String targetName = ((ScalarValue)dbTargetItem.getProperty("TARGET_NAME")).getActualValue();
		
		// The database credential is looked up under the key dbCredsList in the item's credential
		// map.
		EMCredentialReference dbCredRef =
							dbTargetItem.getCredentials().get("dbCredsList");
		
		// A credential-set reference is only cast here; the same reference is passed on unchanged.
		if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
		{
			EMCredentialReferenceForCredSet set = (EMCredentialReferenceForCredSet)dbCredRef;
			// TBD: Send SetName and CredType also ... Or maybe even the EMCredentialForCredSet object also...
		}
		
		// The same reference from dbCredsList is passed here, whether or not it is a
		// credential-set reference.
		JdbcConnectionInfo jdbcConnectionInfo = 
			new HttpSessionJdbcConnectionInfo(targetName, connector, host, port, protocol, isRac, dbCredRef, connectionModuleName);
		
		return jdbcConnectionInfo;
		
			
	}
	
	/**
	 * @param amTargetName
	 * @param amTargetType
	 * @return JdbcConnectionInfo instance.
	 * @throws SQLException 
	 */
	public static JdbcConnectionInfo createMonitorConnectionInfo(String amTargetName, String amTargetType, EMCredential cred, String conModuleName)
	throws SQLException, EMCredentialException 
	{
		// All three arguments must be non-null because the credential itself, not a reference, is
		// stored in the connection info built below.
		if (amTargetName == null || amTargetType == null || cred == null)
		{
			throw new IllegalArgumentException("Illegal Args. amTargetName: " + amTargetName + " amTargetType: " + amTargetType + " cred: " + cred);
		}
		
		AmBrTargetData dbTarget = new AmBrTargetData();
		// The AM target is resolved to its underlying database: element 0 of the list is used as
		// the database target name and element 1 as its type. From there the steps match the first
		// createConnectionInfo, applied to that database.
		List dbTargetInfo = dbTarget.getAmDatabaseTargetInfo(amTargetName, amTargetType);
		String dbTargetName = (String)dbTargetInfo.get(0);
		String dbTargetType = (String)dbTargetInfo.get(1);
		EMTargetInfo targetInfo = JdbcUtils.getTargetInfo(dbTargetName, dbTargetType);
		Map props				= targetInfo.getTargetProperties();
		String hostname			= (String)props.get("MachineName");
		String port				= (String)props.get("Port");
		String protocol			= (String)props.get("Protocol");
		if( protocol==null )
		{
			protocol="TCP";
		}
		boolean isRac			= false;
		String connector		= null;

		// For example, if the lookup returns type rac_database, isRac becomes true and the
		// connector is the ServiceName property; any other type gives the SID.
		if(dbTargetName!=null && dbTargetType.equals("rac_database"))
		{
			isRac=true;
			connector=(String)props.get("ServiceName");
		}
		else
		{
			connector=(String)props.get("SID");
		}
		
		JdbcConnectionInfo jdbcConnectionInfo = new MonitoringCredJdbcConnectionInfo(dbTargetName, connector, hostname, port, protocol, isRac, cred, conModuleName);
		
		return jdbcConnectionInfo;
	}
	
	/**
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return JdbcConnectionInfo instance.
	 * @throws SQLException 
	 */
	public static JdbcConnectionInfo createMonitorConnectionInfoForDiscovery(String dbTargetName, String dbTargetType, EMCredential cred, String conModuleName)
	throws SQLException, EMCredentialException 
	{
		// Unlike createMonitorConnectionInfo, the given database target is used directly, with no
		// AM-target lookup.
		if (dbTargetName == null || dbTargetType == null || cred == null)
		{
			throw new IllegalArgumentException("Illegal Args. amTargetName: " + dbTargetName + " amTargetType: " + dbTargetType + " cred: " + cred);
		}
		
		EMTargetInfo targetInfo = JdbcUtils.getTargetInfo(dbTargetName, dbTargetType);
		Map props				= targetInfo.getTargetProperties();
		String hostname			= (String)props.get("MachineName");
		String port				= (String)props.get("Port");
		String protocol			= (String)props.get("Protocol");
		if( protocol==null )
		{
			protocol="TCP";
		}
		boolean isRac			= false;
		String connector		= null;

		if(dbTargetType!=null && dbTargetType.equals("rac_database"))
		{
			isRac=true;
			connector=(String)props.get("ServiceName");
		}
		else
		{
			connector=(String)props.get("SID");
		}
		
		// The result carries the credential object, as in createMonitorConnectionInfo, with host
		// and port taken straight from the database target's properties.
		JdbcConnectionInfo jdbcConnectionInfo = new MonitoringCredJdbcConnectionInfo(dbTargetName, connector, hostname, port, protocol, isRac, cred, conModuleName);
		
		return jdbcConnectionInfo;
	}
}

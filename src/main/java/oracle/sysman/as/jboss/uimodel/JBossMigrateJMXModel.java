/*
 * Builds the table rows for moving JBoss server targets to JMX-based monitoring and then saves the
 * JMX properties for the chosen servers. getTableRows and isPartitionFlag read the current
 * target's type and name and query the repository tables through the EMASObject connection. A
 * partition, or a server that belongs to one, is shown as a single partition row that holds its
 * member servers; otherwise a lone server row is built. completeJMXMigration takes those rows back
 * and, for each server, saves Port, JMXServiceURL and useJMX=TRUE through EntityManager,
 * registered under the agent URL found in mgmt_targets.
 */
package oracle.sysman.as.jboss.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

public class JBossMigrateJMXModel extends EMASObject
{
	
	/**
	 * Looks up the agent (emd) URL of one target by name and type; completeJMXMigration binds the
	 * name first and the type second.
	 */
	String emdQuery = "select emd_url from mgmt_targets " +
			  "  where target_name = ? and target_type = ?";
	/**
	 * Binds the member type first and the member name second; any row returned means the server is
	 * a member of a composite target, and its first column gives that composite's name.
	 */
	String checkPartitionQuery = "select composite_target_name from " +
					"mgmt_target_memberships where " +
	 				"member_target_type=? and member_target_name=?";
	/**
	 * Lists each member's GUID and name for the composite identified by name and type.
	 */
	String partMemQuery = "select member_target_guid, member_target_name from " +
	                      "mgmt_target_memberships where composite_target_guid = " +
	                      "(select target_guid from mgmt_targets where target_name = ? and target_type = ?)";
	String allPropQuery = "select property_name, property_value  from mgmt_target_properties " +
					"where target_guid = (select target_guid from mgmt_targets " +
					"where target_name = ? and target_type = ?)";
	/**
	 * The member GUID is bound as a hex string and turned back into raw with hextoraw before it is
	 * compared.
	 */
	String propQuery = "select property_name, property_value  from mgmt_target_properties " +
	 				   "where target_guid = hextoraw(?)";
	
	/**
	 * Resolved once per instance for the client locale; it supplies the partition and server
	 * display labels used on the rows.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg", NLSUtil.getClientLocale());
	
	 private static final LoggerWrapper s_log = LoggerWrapper.getInstance(JBossMigrateJMXModel.class);

	public JBossMigrateJMXModel()
	{
		
	}

	
	/**
	 * Returns zero or one row: a partition row with its members, or a single server row.
	 */
	public List<JBossTargetTableInfo> getTableRows()
	{
		String target = getTargetName();
		String type = getTargetType();
		
		OracleConnection conn = null;
		
		List<JBossTargetTableInfo> targets = new ArrayList();
		
		conn = (OracleConnection)getConnection();
		
		// A partition target is shown directly with its members.
		if(type.equalsIgnoreCase(JBossMonitoringConstants.JBOSS_PARTITION_TARGET_TYPE)){
			JBossTargetTableInfo partition = handlePartitionType(target, type, conn);
			targets.add(partition);
		}
		else if(type.equalsIgnoreCase(JBossMonitoringConstants.JBOSS_APPLICATION_SERVER_TARGET_TYPE)){
			OraclePreparedStatement pstmt = null;
			try{
				pstmt = (OraclePreparedStatement) conn.prepareStatement(checkPartitionQuery);
				pstmt.setString(1, type);
				pstmt.setString(2, target);
				OracleResultSet rsMem = (OracleResultSet)pstmt.executeQuery();
				
				// Only the first membership row is used, so the row shows that whole partition
				// rather than the server alone.
				if(rsMem.next()){
					JBossTargetTableInfo partition = handlePartitionType(rsMem.getString(1), JBossMonitoringConstants.JBOSS_PARTITION_TARGET_TYPE, conn);
					targets.add(partition);
				}
				else{
					
					// The membership check statement is closed before pstmt is reassigned, so the
					// finally block closes this second statement.
					JDBCUtil.close(pstmt);
					pstmt = (OraclePreparedStatement) conn.prepareStatement(allPropQuery);
					pstmt.setString(1, target);
					pstmt.setString(2, type);
					OracleResultSet rsProp = (OracleResultSet)pstmt.executeQuery();
					JBossTargetTableInfo s = populateMemberProperties(rsProp, target);
					targets.add(s);
				}
			} catch(SQLException e) {
				// On a SQL error the list collected so far, possibly empty, is returned instead of
				// throwing.
				s_log.debug("SQL Exception during server properties retrieval", e);
				return targets;
			} finally {
				JDBCUtil.close(pstmt);
			}
		}
		// A target type that is neither a partition nor a server yields an empty list.
		return targets;
	}
	
	/**
	 * Builds a partition row and adds one server row per member found by partMemQuery; on a SQL
	 * error it returns the partition with the members read so far.
	 */
	private JBossTargetTableInfo handlePartitionType(String target, String type, OracleConnection conn){
		OraclePreparedStatement pstmt = null;
		JBossTargetTableInfo partition = new JBossTargetTableInfo();
		partition.setName(target);
		partition.setType(type);
		partition.setNotPartition(false);
		
		partition.setMsgType(bundle.getString("JBOSS_PARTITION_DISPLAY_NAME"));
		try{
			pstmt = (OraclePreparedStatement)conn.prepareStatement(partMemQuery);
			pstmt.setString(1, target);
			pstmt.setString(2, type);
			OracleResultSet rsMem = (OracleResultSet)pstmt.executeQuery();

			while(rsMem.next()){
				String memberGuid = rsMem.getString(1);
				String memberName = rsMem.getString(2);
				
				// Each member gets its own statement, closed once its properties are read.
				OraclePreparedStatement propStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
				try{
					propStmt.setString(1, memberGuid);
					OracleResultSet rsProp = (OracleResultSet)propStmt.executeQuery();
					
					JBossTargetTableInfo s = populateMemberProperties(rsProp, memberName);
					partition.addMembers(s);
				} finally {
					JDBCUtil.close(propStmt);
				}
			}
			
		} catch(SQLException e) {
			s_log.debug("SQL Exception during parition members retieval", e); 
			return partition;
		} finally {
			JDBCUtil.close(pstmt);
		}
		return partition;
	}
	
	/**
	 * Reads every name/value row of rsProp and copies the six known JBoss properties onto a new
	 * server row; names are matched ignoring case, and unknown names are skipped. The row is
	 * always typed as a server, whatever the result set holds.
	 */
	private JBossTargetTableInfo populateMemberProperties(OracleResultSet rsProp, String memberName)throws SQLException
	{
			JBossTargetTableInfo s = new JBossTargetTableInfo();
			s.setName(memberName);
			s.setType(JBossMonitoringConstants.JBOSS_APPLICATION_SERVER_TARGET_TYPE);
			s.setNotPartition(true);
			
			s.setMsgType(bundle.getString("JBOSS_J2EESERVER_DISPLAY_NAME"));
			while(rsProp.next()){
				if(JBossMonitoringConstants.JBOSS_VERSION.equalsIgnoreCase(rsProp.getString(1))){
					s.setVersion(rsProp.getString(2));
				}
				else if(JBossMonitoringConstants.JBOSS_VERSION_CATEGORY.equalsIgnoreCase(rsProp.getString(1))){
					// Read as an int because the version category later selects the JMX URL form
					// in getJMXServiceURL.
					s.setVersionCategory(rsProp.getInt(2));
				}
				else if(JBossMonitoringConstants.JBOSS_USE_JMX.equalsIgnoreCase(rsProp.getString(1))){
					s.setUseJMX(rsProp.getString(2));
				}
				else if(JBossMonitoringConstants.JBOSS_HOSTNAME.equalsIgnoreCase(rsProp.getString(1))){
					s.setHostname(rsProp.getString(2));
				}
				else if(JBossMonitoringConstants.JBOSS_JMX_SERVICE_URL.equalsIgnoreCase(rsProp.getString(1))){
					s.setServiceURL(rsProp.getString(2));
				}
				else if(JBossMonitoringConstants.JBOSS_PORT.equalsIgnoreCase(rsProp.getString(1))){
					s.setPort(rsProp.getString(2));
				}
			}
			
			return s;
	}
	
	/**
	 * Returns 2 for a partition target, 3 for a server that belongs to a partition, and 1
	 * otherwise.
	 */
	@SuppressWarnings("boxing")
	public int isPartitionFlag(){
		
		String type = getTargetType();
		String target = getTargetName();
		OracleConnection conn = (OracleConnection)getConnection();
		OraclePreparedStatement pstmt = null;
		
		// A partition is recognised by its type alone, so no query is run for it.
		if(type.equalsIgnoreCase(JBossMonitoringConstants.JBOSS_PARTITION_TARGET_TYPE)){
			return 2; // partition
		}
		try{
			pstmt = (OraclePreparedStatement) conn.prepareStatement(checkPartitionQuery);
			pstmt.setString(1, type);
			pstmt.setString(2, target);
			OracleResultSet rsMem = (OracleResultSet)pstmt.executeQuery();
			
			if(!rsMem.next()){
				return 1;
			}
			else {
				return 3;  // server that belongs to a partition
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return 1; //not a partition
		}
		finally{
			JDBCUtil.close(pstmt);
		}
	}
	
	/**
	 * For each server row, finds its agent URL, builds a target carrying Port, JMXServiceURL and
	 * useJMX=TRUE, and saves it; any SQL or entity error is thrown to the caller.
	 */
	public void completeJMXMigration(List<JBossTargetTableInfo> servers)throws SAXException, SQLException, Exception
	{

		OracleConnection conn = null;
		
		conn = (OracleConnection)getConnection();
		
		OracleResultSet rsMem = null;
		OraclePreparedStatement pstmt = null;
		
		for(Iterator serverIt = servers.iterator(); serverIt.hasNext(); ) {
			JBossTargetTableInfo jt = (JBossTargetTableInfo)serverIt.next();
			
			if(JBossMonitoringConstants.JBOSS_APPLICATION_SERVER_TARGET_TYPE.equalsIgnoreCase(jt.getType())){
				
				String targetname = jt.getName();
				String type = jt.getType();
				
				// get emd url for the node
				pstmt = (OraclePreparedStatement)conn.prepareStatement(emdQuery);
				pstmt.setString(1, targetname);
				pstmt.setString(2, type);
				rsMem = (OracleResultSet)pstmt.executeQuery();
				
				// Stays empty when mgmt_targets has no row for this server.
				String emdUrl = "";
				
				if(rsMem.next()){
					emdUrl = rsMem.getString(1);
				}
				JDBCUtil.close(pstmt);
		  		// create managable entity 
				TargetInstance t = new TargetInstance(type, targetname, targetname, null, null);
				TargetProperties tp = new TargetProperties();
				tp.setValue(JBossMonitoringConstants.JBOSS_PORT,jt.getPort());
				tp.setValue(JBossMonitoringConstants.JBOSS_JMX_SERVICE_URL, getJMXServiceURL(jt.getHostname(), jt.getPort(), Integer.valueOf(jt.getVersionCategory())));
				tp.setValue(JBossMonitoringConstants.JBOSS_USE_JMX, "TRUE");
				t.setProperties(tp);
				
				ManageableEntity mEntity = toManagedEntity(t, emdUrl);
				
				updateTargetViaEntityManager(mEntity, conn);
				
			
			}
			else if(JBossMonitoringConstants.JBOSS_PARTITION_TARGET_TYPE.equalsIgnoreCase(jt.getType())){
				// continue with the partition's members instead of the remaining list
				serverIt = jt.getMembers().iterator();
			}
		}
	}
	
	private static String getJMXServiceURL(String jbossHost, String jmxPort, Integer tgtVersion)
	{
		String jmxURL = "";
		switch (tgtVersion) {
        	//version category 4 uses the jmxrmi connector
			case 4:
			jmxURL = "service:jmx:rmi:///jndi/rmi://" + jbossHost + ":" + jmxPort + "/jmxrmi";
			break;
			//version categories 5 and 6 use the jmxconnector
			case 5:
			case 6:
			jmxURL = "service:jmx:rmi:///jndi/rmi://" + jbossHost + ":" + jmxPort + "/jmxconnector";
			break;
			//later versions use the remoting-jmx protocol
			case 7:
			// Any category other than 4, 5 or 6 falls here and gets the remoting-jmx form.
			default:
			jmxURL = "service:jmx:remoting-jmx://" + jbossHost + ":" + jmxPort ;
	    	break;
		}
		return jmxURL;
	}
	
	public String targetName()
	{
		return getTargetName();
	}
	
	public String targetType()
	{
		return getTargetType();
	}
	
	/*
	 * Builds a ManageableEntity from the target instance, keeping only properties
	 * with a non-blank value; properties without a type are marked INSTANCE.
	 */
	public ManageableEntity toManagedEntity(TargetInstance pInstance, String emdUrl)
			    throws Exception
	{
			    ManageableEntity mEntity = null;
			        mEntity = new ManageableEntity(pInstance.getType(), pInstance.getName());
			        mEntity.setHostName(pInstance.getHost());
					mEntity.setAgent(emdUrl);
			        mEntity.setDisplayName(pInstance.getDisplayName());
			    TargetProperties pProps = pInstance.getProperties();
			    ArrayList lList = new ArrayList();
			    Enumeration lElements = pProps.elements();
			    while (lElements.hasMoreElements()) {
			      TargetProperty tgtProp = (TargetProperty)lElements.nextElement();
			      String tgtPropValue = tgtProp.getValue();
			      // A null or blank value, such as a server row with no port, leaves that property
			      // out of the saved entity.
			      if ((tgtPropValue != null) && (!tgtPropValue.trim().equals(""))) {
			        String propType = tgtProp.getType();
			        if (propType == null)
			        {
			          // This changes the TargetProperty object held by pInstance itself, not a
			          // copy made here.
			          tgtProp.setType("INSTANCE");
			        }
			        lList.add(tgtProp);
			      }
			    }
			    TargetProperty[] lPropsArray = new TargetProperty[lList.size()];
			    lList.toArray(lPropsArray);
			    mEntity.setProperties(lPropsArray);
			    return mEntity;
	}

	/**
	 * Saves the properties of the one entity through EntityManager, wrapping it in a one-element
	 * array; entity and SQL errors reach the caller unchanged.
	 */
	public void updateTargetViaEntityManager(ManageableEntity p_mEntity, Connection conn)
			    throws EntityException, SQLException, EMPluginDeploymentException
	{
			    try
			    {
			      EntityManager lEntityMgr = EntityManager.instance();
			      ManageableEntity[] lMEntityArr = new ManageableEntity[1];
			      lMEntityArr[0] = p_mEntity;
			      lEntityMgr.saveProperties(conn, lMEntityArr);
			    }
			    catch (EntityException entEx)
			    {
			      throw entEx;
			    }
			    catch (SQLException sqlEx)
			    {
			      throw sqlEx;
			    }

	}
}

package oracle.sysman.db.discovery.util.asm;

import static oracle.sysman.db.discovery.util.cnst.DiscoveryConstants.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestClusterAsmConnectionHandler;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A utility class for ASM and Cluster ASM Discovery
 */
public class ASMUtil
{
  /**
   * Tries to make a connection to a ASM Instance
   * @param props
   * @param isClusterAsmInstance describes whether ASM Instance is of type CLuster ASM or ASM
   * @return FacesMessage
   */
  public static FacesMessage testConnection( Map<String, String> props, boolean isClusterAsmInstance )
  {
    // The bundle is resolved per call against the client locale, so messages follow the user's
    // language rather than the server's.
    ResourceBundle resourceBundle = ResourceBundle.getBundle( DISCOVERY_RESOURCE_BUNDLE, NLSUtil.getClientLocale() );
    FacesMessage fm = null;
    try {
      TestClusterAsmConnectionHandler handler = new TestClusterAsmConnectionHandler();
      handler.validateProperties( props );
      handler.getConnection( props, isClusterAsmInstance );
      // Reaching this line means validation and the connection both succeeded; any failure jumps
      // to a catch and yields an error message instead.
      fm = new FacesMessage( FacesMessage.SEVERITY_INFO, null, resourceBundle.getString( "TEST_CONNECTION_SUCCESS_MSG" ) );
    } catch( InvalidArgumentException invalidArgEx ) {
      fm = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, invalidArgEx.getMessage() );
    } catch( SQLException e ) {
      // Only this one failure carries a bundle key as its message; it is looked up so the user
      // sees localized text, while all other SQL messages are shown verbatim.
      if( FAIL_CONNECT_SLOW_FIREWALL.equals( e.getMessage() ) ) {
        // get Localized Message for the key
        fm = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, resourceBundle.getString( e.getMessage() ) );
      } else {
        // Other SQL errors pass the driver's own text through unchanged, which may be null if the
        // exception carried no message.
        fm = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, e.getMessage() );
      }
    }
    // Never null for the handled exceptions; any other runtime exception propagates to the caller.
    return fm;
  }

  /**
   * Tries to make a connection to a Cluster ASM Instance
   * @param instanceProps List of properties for the ASM Instances in Cluster ASM Target
   * @return FacesMessage
   */
  public static FacesMessage testConnection( List<Map<String, String>> instanceProps )
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle( DISCOVERY_RESOURCE_BUNDLE, NLSUtil.getClientLocale() );
    FacesMessage fm = null;
    try {
      TestClusterAsmConnectionHandler handler = new TestClusterAsmConnectionHandler();
      // Unlike the single-instance overload, no property validation runs first, so bad values
      // surface only as connection errors.
      handler.getConnection( instanceProps );
      fm = new FacesMessage( FacesMessage.SEVERITY_INFO, null, resourceBundle.getString( "TEST_CONNECTION_SUCCESS_MSG" ) );
    } catch( SQLException e ) {
      // Same localization rule as the single-instance test: only this key is translated.
      if( FAIL_CONNECT_SLOW_FIREWALL.equals( e.getMessage() ) ) {
        // get Localized Message for the key
        fm = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, resourceBundle.getString( e.getMessage() ) );
      } else {
        fm = new FacesMessage( FacesMessage.SEVERITY_ERROR, null, e.getMessage() );
      }
    }
    return fm;
  }

  /**
   * Get EMD URL's of all hosts in a Cluster Name
   * @param clusterTargetName Cluster Target Name
   * @return Map<String, String> A Map of HostName and Host EMD Url
   * @throws SQLException
   */

  public static Map<String, String> getEmdURLs( String clusterTargetName ) throws SQLException
  {
    Map<String, String> clusterEmdURLs = new HashMap<String, String>();
    String hostName = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      // Walks cluster to its member hosts through the cluster_contains association, matching the
      // cluster by its ClusterName property value rather than by target name.
      stmt = conn.prepareStatement( "SELECT e2.entity_name, e2.emd_url FROM " + "gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a, " + "mgmt_target_properties prop "
          + "WHERE e1.entity_type = 'cluster' AND e1.entity_guid = a.source_me_guid AND a.assoc_type = 'cluster_contains' AND "
          + " a.dest_me_guid = e2.entity_guid AND " + " e2.entity_type='host' AND prop.target_guid = e1.entity_guid "
          + "AND prop.property_name = 'ClusterName' AND prop.property_value=?" );

      stmt.setString( 1, clusterTargetName );
      rs = stmt.executeQuery();
      // Keyed by host name, so a host returned twice keeps only its last URL; no rows gives an
      // empty map, never null.
      while( rs.next() ) {
        hostName = rs.getString( 1 );
        String emdURL = rs.getString( 2 );
        clusterEmdURLs.put( hostName, emdURL );
      }
    } catch( SQLException ex ) {
      throw ex;
    } finally {
      // Runs on both success and failure so the statement and result set are released; the
      // connection belongs to the execution context and is left open.
      JDBCUtil.close( stmt, rs );
    }
    return clusterEmdURLs;
  }

  /**
   * Gets properties of ASM Target
   * @param asmEntity ASM TargetEntity
   * @return Map<String, String> A Map of ASM Target Properties
   */
  public static Map<String, String> getProperties( ASMTargetEntity asmEntity )
  {
    Map<String, String> props = new HashMap<String, String>();
    // Read once so the service-name entry is included or omitted consistently for this call.
    boolean showServiceNameProperty = DBUtil.showServiceName();
    props.put( MONITOR_USERNAME_PROP_NAME, asmEntity.getMonitorUserName() );
    props.put( MONITOR_PWD_PROP_NAME, asmEntity.getMonitorPassword() );
    props.put( MONITOR_ROLE_PROP_NAME, asmEntity.getRole() );
    props.put( MACHINE_NAME_PROP_NAME, asmEntity.getProperty( MACHINE_NAME_PROP_NAME ) );
    props.put( PORT_PROP_NAME, asmEntity.getProperty( PORT_PROP_NAME ) );
    props.put( SID_PROP_NAME, asmEntity.getProperty( SID_PROP_NAME ) );
    props.put( PROTOCOL_PROP_NAME, asmEntity.getProperty( PROTOCOL_PROP_NAME ) );
    // Taken from the entity's target instance rather than its property set, so that instance must
    // be present.
    props.put( EMD_URL_PROP_NAME, asmEntity.getTgtInstance().getEmdUrl() );
    // When the flag is off the key is absent, not mapped to null, which callers can tell apart
    // with containsKey.
    if( showServiceNameProperty )
      props.put( SERVICE_NAME_PROP_NAME, asmEntity.getProperty( SERVICE_NAME_PROP_NAME ) );

    return props;
  }

  /**
   * Gets properties of ASM Target
   * @param asmEntity ASM TargetEntity
   * @param propsMap Map of Existing ASM Target Properties
   * @return Map<String, String> A Map of ASM Target Properties
   */
  public static Map<String, String> getProperties( ASMTargetEntity asmEntity, LinkedHashMap<String, TargetEntityProperty> propsMap )
  {
    Map<String, String> props = new HashMap<String, String>();
    boolean showServiceNameProperty = DBUtil.showServiceName();
    // Every looked-up key must exist in propsMap; a missing entry throws NullPointerException on
    // getPropertyValue.
    props.put( MONITOR_USERNAME_PROP_NAME, propsMap.get( MONITOR_USERNAME_PROP_NAME ).getPropertyValue() );
    props.put( MONITOR_PWD_PROP_NAME, propsMap.get( MONITOR_PWD_PROP_NAME ).getPropertyValue() );
    props.put( MONITOR_ROLE_PROP_NAME, propsMap.get( MONITOR_ROLE_PROP_NAME ).getPropertyValue() );
    props.put( MACHINE_NAME_PROP_NAME, propsMap.get( MACHINE_NAME_PROP_NAME ).getPropertyValue() );
    props.put( PORT_PROP_NAME, propsMap.get( PORT_PROP_NAME ).getPropertyValue() );
    props.put( SID_PROP_NAME, propsMap.get( SID_PROP_NAME ).getPropertyValue() );
    props.put( PROTOCOL_PROP_NAME, propsMap.get( PROTOCOL_PROP_NAME ).getPropertyValue() );
    props.put( EMD_URL_PROP_NAME, asmEntity.getTgtInstance().getEmdUrl() );
    if( showServiceNameProperty ) {
      // The service-name entry must also exist in propsMap whenever the flag is on.
      props.put( SERVICE_NAME_PROP_NAME, propsMap.get( SERVICE_NAME_PROP_NAME ).getPropertyValue() );
    }
    return props;
  }

  /**
   * Gets properties for Each ASM Instance of ClusterASM Target
   * @param clusterAsmEntity Cluster ASM TargetEntity
   * @return List<Map<String, String>> A list of properties for each ASM Instance of Cluster ASM Target
   */
  public static List<Map<String, String>> getInstanceProperties( ClusterASMTargetEntity clusterAsmEntity )
  {
    List<Map<String, String>> instanceProps = new ArrayList<Map<String, String>>();
    List<TargetInstance> childTargets = null;
    Map<String, String> props = null;
    // If the entity is null, childTargets stays null and the loop below throws
    // NullPointerException.
    if( clusterAsmEntity != null )
      childTargets = clusterAsmEntity.getChildTargets();
    for( TargetInstance instance : childTargets ) {
      props = new HashMap<String, String>();
      // Credentials and role are shared by all instances; host, port, SID, protocol and agent URL
      // come from each child target.
      props.put( MONITOR_USERNAME_PROP_NAME, clusterAsmEntity.getMonitorUserName() );
      props.put( MONITOR_PWD_PROP_NAME, clusterAsmEntity.getMonitorPassword() );
      props.put( MONITOR_ROLE_PROP_NAME, clusterAsmEntity.getRole() );
      props.put( MACHINE_NAME_PROP_NAME, instance.getProperty( MACHINE_NAME_PROP_NAME ) );
      props.put( PORT_PROP_NAME, instance.getProperty( PORT_PROP_NAME ) );
      props.put( SID_PROP_NAME, instance.getProperty( SID_PROP_NAME ) );
      props.put( PROTOCOL_PROP_NAME, instance.getProperty( PROTOCOL_PROP_NAME ) );
      // Service name is taken from the cluster entity, so every instance gets the same value.
      props.put( SERVICE_NAME_PROP_NAME, clusterAsmEntity.getProperty( SERVICE_NAME_PROP_NAME ) );
      props.put( EMD_URL_PROP_NAME, instance.getEmdUrl() );
      // Output order follows getChildTargets, one map per child; no children gives an empty list.
      instanceProps.add( props );
    }
    return instanceProps;
  }

  /**
   * Gets properties of ASM Instance of Cluster ASM Target
   * @param asmEntity
   * @param propsMap
   * @param asmInstanceOrServicePropSet
   * @return Map<String, String> A Map of Cluster Asm Instance Properties
   */
  public static Map<String, String> getInstanceProperties( ASMTargetEntity asmEntity, LinkedHashMap<String, TargetEntityProperty> propsMap,
      boolean asmInstanceOrServicePropSet )
  {
    Map<String, String> props = new HashMap<String, String>();
    // Credentials come from the edited propsMap while connection details come from the entity, so
    // edits to host or port in propsMap are not used here.
    props.put( MONITOR_USERNAME_PROP_NAME, propsMap.get( MONITOR_USERNAME_PROP_NAME ).getPropertyValue() );
    props.put( MONITOR_PWD_PROP_NAME, propsMap.get( MONITOR_PWD_PROP_NAME ).getPropertyValue() );
    props.put( MONITOR_ROLE_PROP_NAME, propsMap.get( MONITOR_ROLE_PROP_NAME ).getPropertyValue() );
    props.put( MACHINE_NAME_PROP_NAME, asmEntity.getProperty( MACHINE_NAME_PROP_NAME ) );
    props.put( PORT_PROP_NAME, asmEntity.getProperty( PORT_PROP_NAME ) );
    props.put( SID_PROP_NAME, asmEntity.getProperty( SID_PROP_NAME ) );
    props.put( PROTOCOL_PROP_NAME, asmEntity.getProperty( PROTOCOL_PROP_NAME ) );
    props.put( EMD_URL_PROP_NAME, asmEntity.getTgtInstance().getEmdUrl() );

    // Service name is included only when the caller says it was set; propsMap must then hold that
    // key.
    if( asmInstanceOrServicePropSet ) {
      props.put( SERVICE_NAME_PROP_NAME, propsMap.get( SERVICE_NAME_PROP_NAME ).getPropertyValue() );
    }

    return props;
  }

  /**
   * Gets Properties for each ASM Instance of Cluster ASM Target
   * @param clusterAsmEntity Cluster ASM TargetEntity
   * @param propsMap
   * @return List<Map<String, String>> A list of properties for each ASM Instance of Cluster ASM Target
   */
  public static List<Map<String, String>> getInstanceProperties( ClusterASMTargetEntity clusterAsmEntity, LinkedHashMap<String, TargetEntityProperty> propsMap )
  {
    List<Map<String, String>> instanceProps = new ArrayList<Map<String, String>>();
    List<TargetInstance> childTargets = null;
    Map<String, String> props = null;
    // Same null handling as the other cluster overload: a null entity fails at the loop.
    if( clusterAsmEntity != null )
      childTargets = clusterAsmEntity.getChildTargets();
    for( TargetInstance instance : childTargets ) {
      props = new HashMap<String, String>();
      // User-entered credentials and service name from propsMap are applied identically to every
      // child instance.
      props.put( MONITOR_USERNAME_PROP_NAME, propsMap.get( MONITOR_USERNAME_PROP_NAME ).getPropertyValue() );
      props.put( MONITOR_PWD_PROP_NAME, propsMap.get( MONITOR_PWD_PROP_NAME ).getPropertyValue() );
      props.put( MONITOR_ROLE_PROP_NAME, propsMap.get( MONITOR_ROLE_PROP_NAME ).getPropertyValue() );
      props.put( MACHINE_NAME_PROP_NAME, instance.getProperty( MACHINE_NAME_PROP_NAME ) );
      props.put( PORT_PROP_NAME, instance.getProperty( PORT_PROP_NAME ) );
      props.put( SID_PROP_NAME, instance.getProperty( SID_PROP_NAME ) );
      props.put( PROTOCOL_PROP_NAME, instance.getProperty( PROTOCOL_PROP_NAME ) );
      props.put( SERVICE_NAME_PROP_NAME, propsMap.get( SERVICE_NAME_PROP_NAME ).getPropertyValue() );
      props.put( EMD_URL_PROP_NAME, instance.getEmdUrl() );
      instanceProps.add( props );
    }
    return instanceProps;
  }

}

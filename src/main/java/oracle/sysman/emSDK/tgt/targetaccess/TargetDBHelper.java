/*
 * Reads target descriptions from repository tables and builds TargetInstance objects with their
 * properties, either a single target (getTargetInstance, getHostForTarget) or a collection
 * (getMembers, getComposites, getAssociatedTargets, getTargetsByType). Each public method picks
 * one SQL string and its bind values and hands them to getSingleTarget or getMultipleTargets,
 * which bind the values in order. Both helpers use the caller's connection when one is given, and
 * otherwise open one from the security context, closing only a connection they opened themselves.
 * SQLException is wrapped in TargetException with code SQL_EXCEPTION.
 */
package oracle.sysman.emSDK.tgt.targetaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXException;

class TargetDBHelper
{
  /**
   * Log4j based static logger.
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger(TargetDBHelper.class);

  /**
   * Returns each member of the given aggregate target, one row per property. The outer join means
   * a member with no properties still yields one row with null property columns, and the ordering
   * by type and name is what lets getMultipleTargets group the rows.
   */
  private static final String s_getMembers =
"select target_name, target_type, display_name, host_name,        emd_url, timezone_region, property_name, property_value   from mgmt_targets t, mgmt$target_members m, mgmt_target_properties p  where t.target_guid = p.target_guid (+)    and t.target_name = m.member_target_name    and t.target_type = m.member_target_type    and m.aggregate_target_name = ?    and m.aggregate_target_type = ?    order by target_type, target_name ";


  /**
   * The inverse of the member query: the aggregates that contain the given target, in the same
   * column layout.
   */
  private static final String s_getComposites =
"select target_name, target_type, display_name, host_name,        emd_url, timezone_region, property_name, property_value   from mgmt_targets t, mgmt$target_members m, mgmt_target_properties p  where t.target_guid = p.target_guid (+)    and t.target_name = m.aggregate_target_name    and t.target_type = m.aggregate_target_type    and m.member_target_name = ?    and m.member_target_type = ?    order by target_type, target_name ";

  /**
   * Targets reached from the given source target through association instances of the bound
   * association type; the binds are name, type, then association type.
   */
  private static final String s_getAssocTargets =
"select t2.target_name, t2.target_type, t2.display_name, t2.host_name,        t2.emd_url, t2.timezone_region, property_name, property_value   from mgmt_target_properties p,        mgmt_targets t1,        mgmt_targets t2,        mgmt_assoc_instances a  where t2.target_guid = p.target_guid (+)    and t1.target_name = ?    and t1.target_type = ?    and a.source_me_guid = t1.target_guid    and t2.target_guid   = a.dest_me_guid    and a.assoc_type     = ?    order by t2.target_type, t2.target_name ";

  /**
   * All targets of one type with their properties; ordering by name alone keeps each target's rows
   * together because the type is fixed.
   */
  private static final String s_getAllTargetsByTypeSQL =
"select target_name, target_type, display_name, host_name, emd_url,   timezone_region, property_name, property_value   from mgmt_targets t, mgmt_target_properties p  where t.target_guid = p.target_guid (+)    and t.target_type = ?  order by target_name ";

  /**
   * Single-target query whose seven columns match the reads in getSingleTarget, including the
   * type's display name; properties come from a separate query.
   */
  private static final String s_getTargetSQL =
"select t.target_name, t.target_type, t.display_name, mtt.type_display_name, t.host_name,        t.emd_url, t.timezone_region    from mgmt_targets t, mgmt_target_types mtt  where t.target_name = ?     and t.target_type = ?     and t.target_type = mtt.target_type ";

  /**
   * Finds the host target named by the host_name column of the given target; no row results when
   * that target is unknown or no host target has that name.
   */
  private static final String s_getHostSQL =
"select t.target_name, t.target_type, t.display_name, mtt.type_display_name, t.host_name,        t.emd_url, t.timezone_region    from mgmt_targets t, mgmt_target_types mtt   where t.target_type = 'host'     and t.target_type = mtt.target_type     and t.target_name =          (select host_name             from mgmt_targets           where target_name = ?              and target_type = ? ) ";

  /**
   * Current availability code, read as an int and stored as the target's status.
   */
  private static final String s_getTargetStatusSQL =
"select a.availability_status_code from mgmt$availability_current a, mgmt_targets t where a.target_guid = t.target_guid and t.target_name = ? and t.target_type = ?";

  private static final String s_getTargetPropSQL =
"select property_name, property_value     from mgmt_target_properties p, mgmt_targets t    where p.target_guid = t.target_guid      and t.target_name = ?      and t.target_type = ? ";


  /**
   * Return Repository DB connection from default context or null
   */
  private static Connection getConnection()
    throws SQLException
  {
    // getMultipleTargets and getSingleTarget call this only when no connection is passed, and they
    // then close the connection themselves.
    return(EMSecurityContext.getConnection());
  }
  
  
  /**
   * Binds name and type into a statement the caller prepared and reads property name/value pairs.
   * Only the result set is closed here; the statement stays with the caller, which closes it in
   * getSingleTarget's finally block. An empty result gives an empty TargetProperties.
   */
  private static TargetProperties getTargetProperties(Connection conn, 
                                                      PreparedStatement statement,
                                                      String name,
                                                      String type 
                                                      )
    throws SQLException
  {
    ResultSet rs = null;

    TargetProperties properties = new TargetProperties();
    try
    {
      statement.clearParameters();
      statement.setFetchSize(50);
      statement.setString(1, name);
      statement.setString(2, type);

      rs = statement.executeQuery();
      int count = 0;
      while(rs.next())
      {
        // Grab new properties and add to TargetProperties object
        count++;
        String propName =rs.getString(1);
        String propValue = rs.getString(2);
        TargetProperty prop = new TargetProperty(propName, propValue);
        properties.setProperty(prop);
      }
      if(s_log.isInfoEnabled())
        s_log.info("Got " + count + " properties for target " + name + '/' +type);
      return properties;
    }
    finally
    {
      JDBCUtil.close(rs);
    }
  }


  /**
   * Get the single target instance for this name and type
   */
  public static TargetInstance getTargetInstance(String name,
                                                 String type,
                                                 Connection conn)
    throws TargetException
  {
    // A missing target becomes TargetException with NO_SUCH_TARGET, whereas getHostForTarget
    // returns null in the same case.
    TargetInstance instance = getSingleTarget(s_getTargetSQL,
                                       new String[] {name, type},
                                       conn);
    if (instance == null)
      throw new TargetException(TargetException.NO_SUCH_TARGET, 
                                "no target found", null);

    return instance;
  }


  private static Collection<TargetInstance> getMultipleTargets(String sql,
                                               String[] bindings, 
                                               Connection pConn) 
    throws TargetException
  {
    if(s_log.isInfoEnabled())
    {
      s_log.info("sql is " + sql);
      s_log.info ("binding variables are: ");
      for (String binding : bindings)
      {
        s_log.info(binding);
      }
    }
    Collection<TargetInstance> targets = new ArrayList<>();
    PreparedStatement targetInfo = null; 
    ResultSet  rs         = null;
    Connection _conn      = pConn;
    // Records whether this method opened the connection, so the finally block never closes one the
    // caller owns.
    boolean    _close_conn = false;
    try
    {
      // We need a connection
      if(_conn == null)
      {
        _conn = getConnection();
        _close_conn = true;
      }

      targetInfo = _conn.prepareStatement(sql);
      targetInfo.clearParameters();
      targetInfo.setFetchSize(100);
      // Bindings fill placeholders 1..n in array order, so each SQL string's placeholder order
      // must match the array built by its public caller.
      for(int i=0;i<bindings.length;i++)
      {
        targetInfo.setString(i+1, bindings[i]);
      }


      rs = targetInfo.executeQuery();
      TargetProperties currentTargetProperties = null;
      TargetInstance currentTargetInstance = null;
      while(rs.next())
      {
        String name = rs.getString(1);
        String type  = rs.getString(2);
        String displayName = rs.getString(3);
        String hostName =  rs.getString(4);
        String emdUrl      = rs.getString(5);
        String timezone    =rs.getString(6);
        String propName    =rs.getString(7);
        String propValue =rs.getString(8);

        // Rows of one target arrive together because of the ORDER BY, and a change of name or type
        // starts a new instance. Example: rows (A,p1), (A,p2), (B,null) give two instances, A
        // holding p1 and p2 and B holding no properties. Unordered rows would split one target
        // into several instances.
        if(currentTargetInstance != null && 
            (! (currentTargetInstance.getName().equals(name) && 
              currentTargetInstance.getType().equals(type))))
          currentTargetInstance = null;

        if(currentTargetInstance == null)
        {
          currentTargetInstance = new TargetInstance(type, name);
          currentTargetInstance.setDisplayName(displayName);
          currentTargetInstance.setHost(hostName);
          currentTargetInstance.setEmdUrl(emdUrl);
          currentTargetInstance.setTZRegion(timezone);
          targets.add(currentTargetInstance);
          currentTargetProperties = new TargetProperties();
          currentTargetInstance.setProperties(currentTargetProperties);
        }
        // Grab new properties and add to TargetProperties object
        try
        {
          // A null propName comes from the outer join for a target with no properties; the
          // instance is still created above.
          if(propName != null) // Column is nullable
            currentTargetProperties.setValue(propName, propValue);
        }
        catch (SAXException e)
        {
          // A property that setValue rejects is logged and skipped, and the remaining rows are
          // still read.
          s_log.warn(e, e);
        }
      }

      return targets;
    }
    catch (SQLException se)
    {
      if(s_log.isInfoEnabled())
        s_log.info(se,se);
      throw new TargetException(TargetException.SQL_EXCEPTION, "SQL Exception",se);
    }
    finally
    {
      JDBCUtil.close(targetInfo, rs);
      if(_close_conn)
      {
        JDBCUtil.close(_conn);
      }
    }
  }


  private static TargetInstance getSingleTarget(String sql,
                                                String[] bindings, 
                                                Connection pConn) 
    throws TargetException
  {
    if(s_log.isInfoEnabled())
    {
      s_log.info("sql is " + sql);
      s_log.info ("binding variables are: ");
      for (String binding : bindings)
      {
        s_log.info(binding);
      }
    }
    TargetInstance            target  = null ;
    PreparedStatement targetInfo = null; 
    PreparedStatement propertyInfo = null;
    PreparedStatement statusInfo = null;
    ResultSet statusRs = null;

    ResultSet  rs         = null;
    Connection _conn      = pConn;
    boolean    _close_conn = false;
    try
    {
      // We need a connection
      if(_conn == null)
      {
        _conn = getConnection();
        _close_conn = true;
      }

      targetInfo = _conn.prepareStatement(sql);
      targetInfo.clearParameters();
      // Only the first row is read, so fetching one row is enough; a query matching several
      // targets yields the first of them.
      targetInfo.setFetchSize(1);
      for(int i=0;i<bindings.length;i++)
      {
        targetInfo.setString(i+1, bindings[i]);
      }

      rs = targetInfo.executeQuery();
      if(rs.next())
      {
        String name = rs.getString(1);
        String type  = rs.getString(2);
        String displayName = rs.getString(3);
        String typeDisplayName = rs.getString(4);
        String hostName =  rs.getString(5);
        String emdUrl      = rs.getString(6);
        String timezone    =rs.getString(7);

        target = new TargetInstance(type, name);
        target.setDisplayName(displayName);
        target.setTypeDisplayName(typeDisplayName);
        target.setHost(hostName);
        target.setEmdUrl(emdUrl);
        target.setTZRegion(timezone);
      }

      // When no row matches, null is returned before the property and status queries run.
      if(target == null)
        return null;

      // Now get the target properties

      propertyInfo = _conn.prepareStatement(s_getTargetPropSQL);
      target.setProperties(getTargetProperties( _conn, 
                                        propertyInfo,
                                        target.getName(),
                                        target.getType()
                                        ));

      // and its current availability
      statusInfo = _conn.prepareStatement(s_getTargetStatusSQL);
      statusInfo.setString(1, target.getName());
      statusInfo.setString(2, target.getType());
      statusRs = statusInfo.executeQuery();
      // With no availability row the status is left unset.
      if (statusRs.next())
        target.setStatus(statusRs.getInt(1));

      return target;
    }
    catch (SQLException se)
    {
      if(s_log.isInfoEnabled())
        s_log.info(se,se);
      throw new TargetException(TargetException.SQL_EXCEPTION, "SQL Exception",se);
    }
    finally
    {
      // All three statements and result sets are closed here, including the property statement
      // that getTargetProperties leaves open.
      JDBCUtil.close(targetInfo, rs);
      JDBCUtil.close(propertyInfo);
      JDBCUtil.close(statusInfo, statusRs);
      if(_close_conn)
      {
        JDBCUtil.close(_conn);
      }
    }
  }

  public static Collection<TargetInstance> getAllTargetInstances( Connection conn ) 
    throws TargetException {
    // Always throws IllegalStateException; the conn argument is not used.
    throw new IllegalStateException("getAllTargetInstances is not supported for repository mode");
  }


  public static Collection<TargetInstance> getMembers(String name,
                                        String type,
                                        Connection conn)
    throws TargetException
  {
    return getMultipleTargets(s_getMembers,
                       new String[] {name, type},
                       conn);
  }
     
  public static Collection<TargetInstance> getAssociatedTargets(String name,
                                        String type,
                                        String assocName,
                                        Connection conn)
    throws TargetException
  {
    return getMultipleTargets(s_getAssocTargets,
                       new String[] {name, type, assocName},
                       conn);
  }

  public static Collection<TargetInstance> 
    getComposites(String name,
                  String type,
                  Connection conn)
    throws TargetException
  {
    return getMultipleTargets(s_getComposites,
                       new String[] {name, type},
                       conn);
  }
     
  
  public static TargetInstance getHostForTarget(String name,
                                       String type,
                                       Connection conn)
    throws TargetException
  {
    return getSingleTarget(s_getHostSQL,
                              new String[] {name, type},
                            conn);
  }

  public static Collection<TargetInstance> getTargetsByType(Connection conn, 
                                                            String type) 
    throws TargetException
  {
    // Binds only the type, matching the single placeholder of the by-type query.
    return getMultipleTargets(s_getAllTargetsByTypeSQL,
                              new String[] {type},
                              conn);
  }
}

/*
 * Reads the latest temperature, memory and CPU utilization, availability status and management IP
 * for the cell named by the view context, all in init(), and exposes them through getters. Each
 * field starts as "", so the getters return empty text when there is no connection or no row. A
 * SQLException is logged and leaves any values already read, so init must run before the getters.
 */
package oracle.sysman.db.exadata.model.schematic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.DataProvider;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataCellDataProvider extends DataProvider
{

  String temperature  = "";
  String cpuUtil = "";
  String memUtil  = "";
  String status   = "";
  String ipAddr   = "";
  
  private static Logger       m_log                   = Logger.getLogger(ExadataCellDataProvider.class);

   
  /**
   * Pivots the three metric rows into one result row, using max(case ...) for each column. The
   * column order (temperature, memutil, cpuutil) matches getString(1..3) in init.
   */
  static final String METRIC_VALUE_QUERY =   
      "SELECT max(case when metric_column_name='temperature' then value END) as temperature, " +
      "max(case when metric_column_name='memory_utilization' then value END) as memutil, " +
      "max(case when metric_column_name='cpu_utilization' then value END) as cpuutil " +
      "FROM gc$metric_values_latest " +
      "WHERE entity_name=? " +
      "AND entity_type " +
      " ='oracle_exadata' AND metric_group_name = 'Cell_Metric'" +
      "AND metric_column_name in ('temperature','memory_utilization','cpu_utilization') group by metric_group_name ";
    

  /**
   * An inner join with the MgmtIPAddr property, so a target without that property returns no row
   * and status stays "".
   */
  static final String TARGET_STATUS_QUERY = 
     "select a.availability_status, p.property_value as ipaddr " +
     "from mgmt$availability_current a, mgmt$target_properties p " +
     "where a.target_name=? " +
     "  and a.target_type='oracle_exadata' " +
     "  and a.target_type=p.target_type " +
     "  and a.target_name=p.target_name " +
     "  and p.property_name='MgmtIPAddr'";


  public ExadataCellDataProvider()
  {
  }

  @Override
  public void init()
  {
    Connection        conn          = null;
    PreparedStatement ps            = null;
    ResultSet         rs            = null;

    try 
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      ResourceBundle rb = ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), NLSUtil.getClientLocale());
      
      // Without a connection, every field keeps its "" default.
      if(conn!=null)
      {
        // get metric values
        ps = conn.prepareStatement(METRIC_VALUE_QUERY);
        ps.setString(1, getCellName());
        rs = ps.executeQuery();
        if(rs.next())
        {
          // A column can be null when its metric has no value, because max over no matching case
          // is null.
          temperature = rs.getString(1);
          memUtil = rs.getString(2);
          cpuUtil = rs.getString(3);
        }
        // The first statement is closed here because ps and rs are reused; the finally block only
        // closes the second pair.
        JDBCUtil.close(ps, rs);
        
        // get target status
        ps = conn.prepareStatement(TARGET_STATUS_QUERY);
        ps.setString(1, getCellName());
        rs = ps.executeQuery();
        if(rs.next())
        {
          status  = rs.getString(1);
          ipAddr  = rs.getString(2);
        }
        
        // Only non-null utilization values are wrapped in the localized PERCENTAGE_VALUE pattern,
        // while temperature and status stay raw.
        if(memUtil!=null)
          memUtil = MessageFormat.format(rb.getString("PERCENTAGE_VALUE"), memUtil);
        if(cpuUtil!=null)
          cpuUtil = MessageFormat.format(rb.getString("PERCENTAGE_VALUE"), cpuUtil);
        
      }
    }
    catch(SQLException e)
    {
      // Values read before the failure are kept, and the getters return them.
      m_log.severe("Exadata Cell data provider, exception while initializing data " + getCellName() + " " +e.getMessage());
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
    }
  }

  public String getCellName()
  {
    // A null target name becomes "", so the queries bind an empty name rather than null.
    String cellName = getContext().getTargetName();   
    return cellName == null?"":cellName;
  }

  public String getCpuUtil()
  {
    return cpuUtil;
  }
  
  public String getMemUtil()
  {
    return memUtil;
  }
  
  public String getCellTemp()
  {
    return temperature;
  }
  
  public String getStatus()
  {
    return status;
  }
  
  public String getIpAddr()
  {
    return ipAddr;
  }
}

/*
 * Reads the Software Library upgrade table em_swlib_upg_locs, alone or joined with
 * em_swlib_oms_locations, and calls the em_swlib_upg PL/SQL package to report upgrade state. Each
 * query method takes a connection from the inherited getConnection and runs one statement. It
 * closes that statement, and any result set, in a finally block, so they are released even when
 * execution throws. The methods keep no state of their own and can be called in any order.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.component.upgrade.UpgradedLocationImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data Access Object to upgrade TARGET-based data in em_swlib_oms_location to EMGC_OMS locationss-based data
 * 
 *
 */
 
public class UpgradeDAO extends BaseDAO
 {
 
 public static final String CONST_DB_TYPE_LOC="EM_SWLIB_UPG_LOC";
 
 public static final String CONST_DB_TYPE_LOCS="EM_SWLIB_UPG_LOCS";
 
 /**
  * This is an inner join on old_path = base_path. An upgrade row with no matching location, or a
  * location with no upgrade row, produces no result row.
  */
 private static final String GET_UPGRADED_LOCATIONS="select l.name, l.base_path, u.user_error, u.ora_error, u.status from em_swlib_oms_locations l, em_swlib_upg_locs u where u.old_path = l.base_path";
  
 
 
   public UpgradeDAO(ProvisionContext pc) 
  {
    super(pc);
  }

  /**
   * Fetch all upgraded locations data
   * @throws java.sql.SQLException
   * @throws oracle.sysman.emSDK.swlib.component.ComponentException
   */
  public List <UpgradedLocationImpl> getUpgradedLocations() throws SQLException, ComponentException
    {
     String sql=GET_UPGRADED_LOCATIONS; 
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = getConnection();
     String name;
     String oldPath;
     int userError;
     int oraError;
     int status;
     // Each joined row adds one UpgradedLocationImpl. When nothing matches, the method returns
     // this empty list rather than null.
     List <UpgradedLocationImpl> result=new ArrayList<UpgradedLocationImpl> ();
 
    try
    {
      // get all the upgraded locations
      ps = conn.prepareStatement(sql);

      rs = ps.executeQuery();

      while (rs.next())
      {
        name = rs.getString("name");
        // base_path is read as the old path. The join guarantees it equals u.old_path for that
        // row.
        oldPath = rs.getString("base_path");
        // getInt returns 0 when a column is SQL NULL, so a missing error code or status reaches
        // UpgradedLocationImpl as 0.
        userError = rs.getInt("user_error");
        oraError = rs.getInt("ora_error");
        status = rs.getInt("status");
        
        UpgradedLocationImpl uli = new UpgradedLocationImpl(name,oldPath,userError,oraError,status);
        
        result.add(uli);
      }
    } 
    finally
    {
      JDBCUtil.close(ps,rs);
    }
    return result;
   }

  /**
   * Reconfigure the given upgraded locations
   * @param locations
   * @throws java.sql.SQLException
   * @throws oracle.sysman.emSDK.swlib.component.ComponentException
   */
  public void reconfigureLocations(List <UpgradedLocationImpl> locations) throws  SQLException, ComponentException
   {
    for (UpgradedLocationImpl impl: locations)
      { 
      }
   }

    public boolean is2SystemUpgrade() throws SQLException, ComponentException
     {
      boolean is2System=false;
      OracleCallableStatement ocs=null;
      try
       {
        Connection conn = getConnection();      
        // The procedure has a single placeholder, which receives its numeric result.
        String sql2Sys="begin em_swlib_upg.is2SystemUpgrade(?); end;";      
      
        ocs=(OracleCallableStatement)    conn.prepareCall(sql2Sys);
      
        // Parameter 1 must be registered as an OUT NUMERIC before execute, or getInt(1) has
        // nothing to read.
        ocs.registerOutParameter(1,Types.NUMERIC);
      
        ocs.execute();
        
        int result=ocs.getInt(1);
        
        // Only an exact 1 counts as true. A result of 0, any other number, or a NULL out value
        // (which getInt reads as 0) leaves the method returning false.
        if (result==1)
         {
          is2System=true;
         }
      }
     finally
      {
       JDBCUtil.close(ocs);       
      }
    
    return is2System;
  }

  /**
   * Returns true only when the table has at least one row and no row has status 0, and an empty
   * table gives false. For example, statuses 1 and 2 give true, while statuses 1, 0 and 2 give
   * false, with the loop stopping at the second row.
   */
  public boolean allLocationsUnreconfigured () throws SQLException, ComponentException
   {
        Connection conn = getConnection();
   
        boolean atLeastOneConfiguredLocation=true;
        boolean atLeastOneLocationExists=false;
                     
        String sql="select status from em_swlib_upg_locs";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
           
        try
        {
          ps = conn.prepareStatement(sql);

          rs = ps.executeQuery();

          while(rs.next())
           {
            atLeastOneLocationExists=true;
            int status=rs.getInt("STATUS");
            if (status==0)
              {
               atLeastOneConfiguredLocation=false;
               break;
              }              
           }
          
          
        }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

   return atLeastOneLocationExists && atLeastOneConfiguredLocation;
     
  }
 }

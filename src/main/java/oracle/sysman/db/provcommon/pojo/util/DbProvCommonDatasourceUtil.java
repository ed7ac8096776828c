package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/** This class is used to get the datasource id from the name
 *
 */
public class DbProvCommonDatasourceUtil  {
	 // Getting the instance of 	Logger
	private static Logger logger = Logger.getLogger(DbProvCommonDatasourceUtil.class);
	
	/** This method is used to get the data source id hased on the name
	 * @param conn : The reposone repository connection
	 * @param name : data source name
	 * @return the id
	 * @throws SQLException 
	 */
	public static String getDataSourceID(Connection conn , String name) throws SQLException{

		String answ = "";
		// Empty or null names skip the query and give "".
		if(DbProvCommonUtil.isNullOrEmpty(name) == true){
			return "";
		}
		String qryStr = 
			"select ID from MGMT_DB_DATA_SOURCES where name =? ";

		PreparedStatement pStmt = null;
		ResultSet rs = null; 
		try
		{
			pStmt = conn.prepareStatement(qryStr);
			pStmt.clearParameters();
			pStmt.setString(1,name);
			rs=pStmt.executeQuery();                
			// Returns the first matching ID, or "" when none matches.
			if(rs.next())
			{
				answ = rs.getString("ID");
			}                
		}
		catch (SQLException ex){
			logger.severe("\n\n Failed to get the id from data source name : " + name, ex );
			throw ex;
		} finally{
			JDBCUtil.close(pStmt,rs);
		}

		return answ;
	}
	
	/** This method is used to verify if the data source name is already present in the reposes 
	 * @param conn : The reposone repository connection
	 * @param name : data source name
	 * @return true if the data source is present
	 * @throws SQLException 
	 */
	public static boolean verifyDataSourceIfPresent(Connection conn , String name) throws SQLException{

		boolean present = false;
		// Only null is short-circuited; an empty name is still queried.
		if(name == null){
			return false;
		}
		String qryStr = 
			"select count(ID) from MGMT_DB_DATA_SOURCES where name =? ";

		PreparedStatement pStmt = null;
		ResultSet rs = null; 
		try
		{
			pStmt = conn.prepareStatement(qryStr);
			pStmt.clearParameters();
			pStmt.setString(1,name);
			rs=pStmt.executeQuery();                
			if(rs.next())
			{
				String count = rs.getString(1);
				// COUNT always returns one row; a count above zero means the name exists.
				if(Integer.valueOf(count) > 0){
					present = true;
				}
			}                
		}
		catch (SQLException ex){
			logger.severe("\n\n Failed to verify the existence of : " + name, ex );
			throw ex;
		} finally{
			JDBCUtil.close(pStmt,rs);
		}

		return present;
	}

  /** Used to create a backout name depending upon the system time
   * @return created name.
   */
  public static StringBuffer createBlackoutName(){
    //get name
    Calendar calendar= new GregorianCalendar(
        EMExecutionContext.getExecutionContext().getLocale());  

    // Example: 5 Mar 2024 2:07:09.045 PM gives "PROFILE_DP_BLACKOUT_5_3_2024_2:7:9:45:<nanos>_PM";
    // fields are not zero-padded.
    StringBuffer name = new StringBuffer("PROFILE_DP_BLACKOUT_"); 
    name.append(calendar.get(Calendar.DATE));
    name.append("_");
    // Calendar months start at 0, hence the +1.
    name.append(calendar.get(Calendar.MONTH) + 1);
    
    name.append("_");
    name.append(calendar.get(Calendar.YEAR));
    name.append("_");
    // HOUR is the 12-hour value (0–11); the AM/PM suffix disambiguates.
    name.append(calendar.get(Calendar.HOUR));
    name.append(":");
    name.append(calendar.get(Calendar.MINUTE));
    name.append(":");
    name.append(calendar.get(Calendar.SECOND));
    name.append(":");
    name.append(calendar.get(Calendar.MILLISECOND));
    name.append(":");
    // nano time keeps the blackout name unique
    name.append( System.nanoTime() );
    name.append("_");
    if(calendar.get(Calendar.AM_PM) == Calendar.AM){
      name.append("AM");
    }else{
      name.append("PM");
    }
    return name;
  }
  
  

  /** For a DBCS target, we need to find the associated DB target
   * @param conn : repository connection
   * @param dbcsName : DBCS target name
   * @param dbcsType : DBC target type
   * @return the associated db target instance, null in other cases
   * @throws SQLException
   */
  public static TargetInstance getDbTargetFromDBCS(Connection conn , String dbcsName , String dbcsType) throws SQLException , TargetException{
    TargetInstance tgtInst = null;
    // A missing name or type returns null without querying.
    if(DbProvCommonUtil.isNullOrEmpty(dbcsName) == true || DbProvCommonUtil.isNullOrEmpty(dbcsType) == true){
      return tgtInst;
    }
    // Follows DBCS target to its provider through "provided_by", then "internal_contains" to a
    // single-instance or RAC database.
    String qryStr = 
      "select d.target_name, d.target_type from "
                + "gc_assoc_all_instances assoc, gc_assoc_all_instances dassoc, mgmt$target d, mgmt$target s where "
                + "assoc.source_me_guid = s.target_guid\n"
                + " and assoc.dest_me_guid = dassoc.source_me_guid and dassoc.assoc_type = 'internal_contains' and "
                + "dassoc.dest_me_guid=  d.target_guid and assoc.assoc_type = 'provided_by' \n"
                + " and s.target_name  = ? "
                + "and s.target_type = ? and " 
                + "d.target_type in ('oracle_database','rac_database')";

    PreparedStatement pStmt = null;
    ResultSet rs = null; 
    try
    {
      pStmt = conn.prepareStatement(qryStr);
      pStmt.clearParameters();
      pStmt.setString(1,dbcsName);
      pStmt.setString(2,dbcsType);
      rs = pStmt.executeQuery();                
      // Only the first associated database is returned when several match.
      if(rs.next())
      {
        String name = rs.getString("target_name");
        String type = rs.getString("target_type");
        
        tgtInst = TargetManager.getInstance()
                        .getTargetInstance(name,type);
      }                
    }
    catch (SQLException ex){
      logger.severe("\n\n Failed to get db target from dbcs target : " + dbcsName, ex );
      throw ex;
    } finally{
      JDBCUtil.close(pStmt,rs);
    }

    return tgtInst;
    
  }

	
	
}

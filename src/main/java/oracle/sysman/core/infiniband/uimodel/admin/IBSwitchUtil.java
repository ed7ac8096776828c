package oracle.sysman.core.infiniband.uimodel.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class for IB Switch target.
 * 
 */
public class IBSwitchUtil {
  private static final Logger m_log = Logger.getLogger(IBSwitchUtil.class); 

  public static final String CHECK_EXALOGIC_MEMBER_TARGET = 
        "SELECT aggregate_target_name " +
        "FROM mgmt$target_flat_members " + 
        "WHERE member_target_name=? AND member_target_type=? AND aggregate_target_type='exalogic_system'";


  /**
   * Checks if IB Switch is a member of Exalogic 
   * @param con Connection object to query database; it is closed afterwards
   * @param targetName IB Switch target name
   * @param targetType IB Switch target type
   * @return true if the target is a member of an Exalogic system
   */
  public static boolean isExaLogicMember(Connection con, String targetName, String targetType){

	  boolean exaLogicMember = false;

	  if(con == null){
		  m_log.logp(Level.INFO, "IBSwitchUtil", "isExaLogicMember", "Connection object is null");
		  return exaLogicMember;
	  }

	  // With blank input the connection is closed before returning, like the query path below.
	  if(isNullOrEmpty(targetName) || isNullOrEmpty(targetType)){
		  m_log.logp(Level.INFO, "IBSwitchUtil", "isExaLogicMember", "Received parameter is null "
				  + "- target name:" + targetName + ", targetType:" + targetType);	
		  JDBCUtil.close(con, (PreparedStatement) null, (ResultSet) null);
		  return exaLogicMember;
	  }

	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try {
		  // The query only asks whether a row exists. A switch in several Exalogic systems still
		  // counts just once.
		  ps = con.prepareStatement(CHECK_EXALOGIC_MEMBER_TARGET);
		  ps.setString(1, targetName); 
		  ps.setString(2, targetType); 
		  rs = ps.executeQuery();
		  if(rs != null && rs.next()){
			  exaLogicMember = true;
		  }
	  } catch(SQLException sqle){
		  // A SQL error is logged and reported as "not a member", so callers cannot tell it apart
		  // from a real negative.
		  m_log.log(Level.SEVERE, "Parameters targetName:" + targetName + ", targetType:" + targetType, sqle);
	  } finally {
		  // The caller's connection is closed here on every path past the argument checks, so it
		  // must not be used after this call.
		  JDBCUtil.close(con, ps, rs);
	  }
	  return exaLogicMember;
  }


  /**
   * Checks if a string is null or empty
   * @param str String in the question
   * @return true if str is null, empty ("") or only whitespace
   */
  public static boolean isNullOrEmpty(String str){
	  // Whitespace-only strings count as empty because of the trim.
	  return (str == null || "".equals(str.trim())) ? true : false;
  }
}

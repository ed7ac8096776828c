/*
 * Reads protection-policy status for an oracle_dblra target from the management repository.
 * getData runs an alert query on a connection the caller supplies and turns each policy's critical
 * and warning alert counts into entity rows. getReplicationPerPP opens its own connection from the
 * security context and maps each listed policy name to its newest last_replication timestamp. Both
 * methods log and throw DAOException with the localized EXCEPTION_ERROR message on null arguments,
 * wrap SQLException in DAOException, and close their statement and result set in finally.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyRepoDbEntityRow;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectionPolicyRepoDbDAO
{
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
  private static final Logger mLogger = Logger.getLogger(ProtectionPolicyRepoDbDAO.class);

  /**
   * The %s is filled with one placeholder per policy name before preparing; MAX over
   * TO_TIMESTAMP_TZ picks the latest parsed replication time among each policy's metric rows.
   */
  private static final String GET_LAST_REPLICATION_PER_PP = 
    new StringBuilder()
      .append(" SELECT MAX(TO_TIMESTAMP_TZ(m.value, 'YYYY-MM-DD HH24:MI:SS TZH:TZM')) LAST_REPLICATION\n")
      .append("                      , KEY_PART_2 POLICY_NAME\n").append("                   FROM gc_metric_latest m\n")
      .append("                  WHERE m.key_part_2 IN (%s)\n").append("                    AND m.entity_type=?\n")
      .append("                    AND m.entity_name=?\n").append("                    AND m.metric_column_name='last_replication'\n")
      .append("                    AND m.metric_group_name='dblra_protected_database'\n").append("           GROUP BY KEY_PART_2")
      .toString();

  /**
   * Column labels that must match the aliases in GET_LAST_REPLICATION_PER_PP.
   */
  private static final String LAST_REPLICATION = "LAST_REPLICATION";
  private static final String POLICY_NAME = "POLICY_NAME";
  
  //PP_NAME based on KEY_VALUE2 in MGMT$ALERT_CURRENT
  private String READ_PROTECTION_POLICY_FOR_TARGET_SQL = "select key_value2,count(case when alert_state='Critical' then 1 end) state_critical," +
                  " count(case when alert_state='Warning' then 1 end) state_warning from mgmt$alert_current where target_name=? and target_type=? and metric_name='dblra_protected_database' and metric_column='recovery_window_ratio'" +
                  " group by key_value2";

  /**
   * Returns one row per distinct KEY_VALUE2 with its counts of Critical and Warning alerts on
   * recovery_window_ratio, or an empty list when the target has none. The connection is not handed
   * to close, so the caller keeps ownership of it.
   */
  public List<ProtectionPolicyRepoDbEntityRow> getData(Connection connection, String targetName) throws DAOException
  {
    if(targetName==null)
	{
	  mLogger.severe("Invalid TargetName: " + targetName, new Object[0]);
	  throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	}
	PreparedStatement prepStat = null;
	ResultSet resultSet = null;
    try
    {
	   prepStat = connection.prepareStatement(READ_PROTECTION_POLICY_FOR_TARGET_SQL);
	   prepStat.setString(1, targetName);
	   // The target type is fixed, so only oracle_dblra targets match.
	   prepStat.setString(2, "oracle_dblra");
	   resultSet = prepStat.executeQuery();
	 
	   List<ProtectionPolicyRepoDbEntityRow> returnResults = new ArrayList<ProtectionPolicyRepoDbEntityRow>();
	 
       while (resultSet.next()) {
    	   //KEY_VALUE2: Policy Name
    	 String policyName = resultSet.getString("KEY_VALUE2");
    	 Integer criticalStatus = resultSet.getInt("STATE_CRITICAL");
    	 Integer warningStatus = resultSet.getInt("STATE_Warning");
         // This query yields no protection key, so every row carries null in that slot.
         Double protKey= null;
         ProtectionPolicyRepoDbEntityRow row = new ProtectionPolicyRepoDbEntityRow(protKey, policyName, targetName, criticalStatus, warningStatus);
         returnResults.add(row);
       }
       assert returnResults.size()>=0;
       return returnResults;
    } catch (SQLException e) {
       throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }	
  }
  
  /**
   * Static, so it loads its own resource bundle instead of using the instance field. Policies with
   * no matching metric rows, or with a null time, are left out of the map rather than mapped to
   * null.
   */
  public static Map<String, Timestamp> getReplicationPerPP(String targetName, String targetType, String policyList) throws DAOException
  {
	Connection connection = null;
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    
    if((targetName==null)||(targetType==null)||(policyList==null)) {
      ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
      mLogger.severe("Invalid parameter: TargetName: " + targetName + " * targetType: " + targetType + " * policyList: " + policyList, new Object[0]);
      throw new DAOException(resourceBundle.getString("EXCEPTION_ERROR"));
    }
    
    Map<String, Timestamp> repMap = new HashMap<String, Timestamp>();
    try
    {
      StringBuffer argBuffer = new StringBuffer(policyList);
      argBuffer.append(",");
      argBuffer.append(targetName);
      argBuffer.append(",");
      argBuffer.append(targetType);
	  // The target name and type are appended after the policies, so the last two entries are not
	  // policy names: "A,B" gives [A, B, tgt, type] and two IN placeholders. An empty policyList
	  // yields one empty-string policy, and a name containing a comma is split in two.
	  String argList[] = argBuffer.toString().split(",");
      String sql = String.format(GET_LAST_REPLICATION_PER_PP, JdbcUtils.preparePlaceHolders(argList.length - 2));
      connection = EMSecurityContext.getConnection();
      prepStat = connection.prepareStatement(sql);
      JdbcUtils.setValues(prepStat, argList, 1);
      resultSet = prepStat.executeQuery();
      
	  // Passed to getTimestamp to supply the time zone, the default one since only the client
	  // locale is given, for building each Timestamp.
	  Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
      while (resultSet.next()) {
        Timestamp lastBackupTime = resultSet.getTimestamp(LAST_REPLICATION, cal);
        String policyName = resultSet.getString(POLICY_NAME);
        if(policyName!=null && lastBackupTime!=null) {
          repMap.put(policyName, lastBackupTime);
        }
      }
	} catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }
   
    return repMap;
  }
}

package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads protection policies and polling policies from the RA_ views and maps each row into lists
 * or entity rows. Each method prepares, runs and closes its own statement; the caller owns the
 * connection.
 */
public class ProtectionPolicyTargetDbDAO 
{

	/**
	 * Rows fetched per round trip by getAllProtectionPolicy. getAllPollingLocation keeps the
	 * driver default.
	 */
	private static int FETCHSIZE = 100;
	private String m_sqlQuery=null;

  /**
   * Returns one three-element list per polling policy: the literal "policy", the polling name and
   * the destination, in that order. Callers index by position, so the order must stay fixed.
   */
  public  List<ArrayList<String>> getAllPollingLocation(Connection connection)
    throws DAOException
  {
    PreparedStatement prepStat = null;
    ResultSet         resultSet    = null;
    try
    {
      // The first column is a constant string, so every row carries "policy" at index 0. Rows come
      // sorted by DEST.
      String comparisonQuery = "select 'policy', POLLING_NAME, DEST from  RA_polling_policy order by DEST";
      prepStat        = connection.prepareStatement(comparisonQuery);

      resultSet = prepStat.executeQuery();
      List<ArrayList<String>> listOlists = new ArrayList<ArrayList<String>>();

      while (resultSet.next()) 
      {
    	String policyName = resultSet.getString(1);    
    	String pollingName = resultSet.getString("POLLING_NAME");
        String pollingLocation   = resultSet.getString("DEST");
        ArrayList<String> singleList = new ArrayList<String>();

        singleList.add(policyName);
        singleList.add(pollingName);
        singleList.add(pollingLocation);

        listOlists.add(singleList);       
      }

      // With assertions disabled this line is skipped. An empty table yields an empty list, not
      // null.
      assert listOlists.size() == 0;

      return listOlists;
    }
    catch (SQLException e)
    {
      // Wraps every SQL failure so callers only handle DAOException.
      throw new DAOException(e);
    }
    finally
    {
      // Runs on both success and failure, so the statement and cursor never outlive the call.
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  /**
   * Returns one entity row per protection policy, joined to its polling policy. The selected
   * columns depend on the server version, and the reading loop below repeats the same version
   * checks, so a column is only read when the query selected it.
   */
  public  List<ProtectionPolicyTargetDbEntityRow> getAllProtectionPolicy(Connection connection)
  throws DAOException
    {
    PreparedStatement prepStat = null;
    ResultSet         resultSet    = null;
    try
    {
		  String comparisonQuery = "";

		  //build query
		  if (AmBrUtil.isVerEqlOrAbove21_1())
		  {
            // 21.1 and later also select AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE and
            // KEEP_COMPLIANCE. Each *_SECOND column flattens a day-to-second interval into
            // seconds. For example, 1 day 2:03:04 gives 86400 + 7200 + 180 + 4 = 93784. The (+)
            // outer join keeps policies that have no polling policy, and their c.* columns come
            // back null. JOBEXIST is 1 if any RA_sbt_job row names the policy, else 0.
            // storageNumber is the total count of storage locations, repeated on every row.
            comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
                              "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
                              " a.RECOVERY_WINDOW_GOAL, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
                              " a.MAX_RETENTION_WINDOW, "+
                              "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                              "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                              "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                              "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
                              " a.RECOVERY_WINDOW_SBT, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, "+
							  "a.LOG_COMPRESSION_ALGORITHM, "+
							  "a.AUTOTUNE_RESERVED_SPACE, "+
							  "a.RECOVERY_WINDOW_COMPLIANCE, "+
							  "a.KEEP_COMPLIANCE, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                              "+ a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }
		  else if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
		  {
		    // Same as the 21.1 query, but without the three compliance and autotune columns.
		    // LOG_COMPRESSION_ALGORITHM first appears at this level.
		    comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
                              "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
                              " a.RECOVERY_WINDOW_GOAL, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
                              " a.MAX_RETENTION_WINDOW, "+
                              "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                              "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                              "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                              "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
                              " a.RECOVERY_WINDOW_SBT, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,"+
							  "a.LOG_COMPRESSION_ALGORITHM,"+
                              "a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }
		  else
		  {
			// Oldest column set: no LOG_COMPRESSION_ALGORITHM and no compliance columns.
			comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
			                  "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
			                  " a.RECOVERY_WINDOW_GOAL, "+
			                  "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
			                  "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
			                  "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
			                  "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
			                  " a.MAX_RETENTION_WINDOW, "+
			                  "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
			                  "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
			                  "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
			                  "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
			                  " a.RECOVERY_WINDOW_SBT, "+
			                  "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,"
                              +"a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }

		  // The query string holds no user input, so it has no bind parameters.
		  prepStat        = connection.prepareStatement(comparisonQuery);
		  prepStat.setFetchSize(FETCHSIZE);

		  resultSet = prepStat.executeQuery();
		  List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

		  while (resultSet.next()) 
		  {
			int storageNumber; 
			String policyName;
			String description; 
			Double protKey; 
			String slName;
			Double slKey; 
			String pollingName;
			String recWindowGoal;
			Double recWindowGoalSec;  
			String maxRetentionWindow; 
			Double maxRetentionWindowSec; 
			String recWindowSbt;
			Double recWindowSbtSec; 
			String unProtectedWindow; 
			Double unProtectedWindowSec; 
			String diskCacheMode; 
			String repServerList; 
			int exist;
			String sbtJobName; 
			String pollingLocation;
			String frequency; 
			Double frequencySec;
			String deleteInput;
			String allowDeletion;
			String storeAndForward;
			String logCompressionAlgorithm;
			String autotuneReservedSpace;
			String recoveryWindowCompliance;
			String keepCompliance;
			Double recoveryWindowComplianceSec;
			String policyTag=null;
					
			// getInt and getDouble return 0 for SQL NULL. For a policy without a polling policy,
			// frequencySec therefore reads 0, not null.
			storageNumber    = resultSet.getInt("storageNumber");
			policyName    = resultSet.getString("POLICY_NAME");
			description = resultSet.getString("DESCRIPTION");
			protKey   = resultSet.getDouble("PROT_KEY");
			slName   = resultSet.getString("SL_NAME");
			slKey = resultSet.getDouble("SL_KEY");
			pollingName    = resultSet.getString("POLLING_NAME");
			recWindowGoal   = resultSet.getString("RECOVERY_WINDOW_GOAL");
			recWindowGoalSec   = resultSet.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
			maxRetentionWindow   = resultSet.getString("MAX_RETENTION_WINDOW");
			maxRetentionWindowSec   = resultSet.getDouble("MAX_RETENTION_WINDOW_SECOND");
			recWindowSbt   = resultSet.getString("RECOVERY_WINDOW_SBT");
			recWindowSbtSec   = resultSet.getDouble("RECOVERY_WINDOW_SBT_SECOND");
			unProtectedWindow   = resultSet.getString("UNPROTECTED_WINDOW");
			unProtectedWindowSec   = resultSet.getDouble("UNPROTECTED_WINDOW_SECOND");
			diskCacheMode   = resultSet.getString("GUARANTEED_COPY");
			repServerList = resultSet.getString("REPLICATION_SERVER_LIST");
			// Turns the 0/1 flag into a marker string. The entity only learns whether an SBT job
			// exists, not its name.
			exist = resultSet.getInt("JOBEXIST");
			sbtJobName =null;
			if (exist==1) {
				sbtJobName="exist";
			}
		
			pollingLocation   = resultSet.getString("DEST");
			frequency   = resultSet.getString("FREQUENCY");
			frequencySec   = resultSet.getDouble("FREQUENCY_SECOND");
			deleteInput   = resultSet.getString("DELETE_INPUT");
			allowDeletion =null;
			allowDeletion =  resultSet.getString( "ALLOW_BACKUP_DELETION");
			storeAndForward =null;
			storeAndForward =  resultSet.getString( "STORE_AND_FORWARD");
			logCompressionAlgorithm =null;
			// This must match the branch that built the query. Reading LOG_COMPRESSION_ALGORITHM
			// on an older server would throw SQLException, because the column is not selected
			// there.
			if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
			{
			logCompressionAlgorithm =  resultSet.getString( "LOG_COMPRESSION_ALGORITHM");
			}
			autotuneReservedSpace =null;
			recoveryWindowCompliance =null;
			keepCompliance =null;
			// -1.0 means no compliance window: either the server is older than 21.1 or the
			// interval is null. A real value is never negative, so -1.0 stays distinct from a
			// 0-second window.
			recoveryWindowComplianceSec =-1.0;
			// The same version test as the query branch. These columns exist only in the 21.1
			// result set.
			if (AmBrUtil.isVerEqlOrAbove21_1())
			{
				autotuneReservedSpace =  resultSet.getString( "AUTOTUNE_RESERVED_SPACE");
				recoveryWindowCompliance =  resultSet.getString( "RECOVERY_WINDOW_COMPLIANCE");
				keepCompliance =  resultSet.getString( "KEEP_COMPLIANCE");
				// The raw interval is checked for null first, because getDouble on a null *_SECOND
				// column would return 0 and hide the missing value.
				Object oRecoveryWindowComplianceSec =  resultSet.getObject( "RECOVERY_WINDOW_COMPLIANCE");
				if (oRecoveryWindowComplianceSec!=null) {
				   recoveryWindowComplianceSec =  resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
  
				}	
			}
			// protKey and slKey are boxed from primitive getDouble results, so they are never null
			// and doubleValue() cannot throw. A null key becomes 0.0.
			ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(new Integer(storageNumber), 
					policyName, 
					description, 
					protKey.doubleValue(), 
					slName, 
					slKey.doubleValue(), 
					pollingName, 
					recWindowGoal, 
					maxRetentionWindow, 
					recWindowSbt, 
					unProtectedWindow, 
					diskCacheMode, 
					allowDeletion, 
					storeAndForward,
					logCompressionAlgorithm,
					autotuneReservedSpace,
					recoveryWindowCompliance,
					keepCompliance,
					repServerList, 
					sbtJobName, 
					pollingLocation, 
					frequency, 
					deleteInput,
					recWindowGoalSec,
					recWindowSbtSec,
					maxRetentionWindowSec,  
					unProtectedWindowSec,
					frequencySec,
					recoveryWindowComplianceSec,
					policyTag);

			returnResults.add(row);
		}

		// With assertions disabled this line is skipped. An empty view yields an empty list, not
		// null.
		assert returnResults.size() == 0;

		return returnResults;	
		}
		catch (SQLException e)
		{
			// Wraps every SQL failure so callers only handle DAOException.
			throw new DAOException(e);
		}
		finally
		{
			// Runs on both success and failure, so the statement and cursor never outlive the
			// call.
			JDBCUtil.close(prepStat, resultSet);
		}
    }
		
  /**
   * This method returns the attributes of the specified policy for the
   * target of the current session.
   * @param connection JDBC connection handle.
   * @param currentPolicyName  policy name
   * @return entity bean object of the policy.
   * @throws DAOException
   */
  public  ProtectionPolicyTargetDbEntityRow getProtectionPolicy(Connection connection, 
                                                                   String currentPolicyName)
    throws DAOException
  {
    // Fills in the target name from the current session and passes it to the three-argument
    // overload.
    return getProtectionPolicy(connection,
                               SessionConnectionInfoUtils.getTargetName(), 
                               currentPolicyName);
  }


}

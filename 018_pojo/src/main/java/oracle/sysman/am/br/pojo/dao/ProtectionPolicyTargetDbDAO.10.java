package oracle.sysman.am.br.pojo.dao;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ProtectionPolicyTargetDbDAO
{
	private static int FETCHSIZE=100; 
	
	public ProtectionPolicyTargetDbEntityRow getProtectionPolicy(final Connection connection,
			String  sRaTargetName,
			final String currentPolicyName) throws DAOException {
		ResultSet resultSet = null;
		PreparedStatement prepStat=null;
		ProtectionPolicyTargetDbEntityRow row=null;
		try {
			// A blank target name falls back to the no-argument version check; otherwise the check
			// runs for the named RA target.
			final boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isEmpty(sRaTargetName)?
					AmBrUtil.isVerEqlOrAbove21_1():AmBrUtil.isVerEqlOrAbove21_1(sRaTargetName, true);
			
			final boolean bIsVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isEmpty(sRaTargetName)?
					AmBrUtil.isVerEqlOrAbove19_2_1_1_1():AmBrUtil.isVerEqlOrAbove19_2_1_1_1(sRaTargetName, true);
			// Each branch selects a different column set, and the reads at 195 and 205 are guarded
			// by the same flags. Reading a column the chosen query did not select throws
			// SQLException, so a new column must be added to the query and its read under the same
			// version check.
			if(bIsVerEqlOrAbove21_1) {
				// Each *_SECOND column turns a day-to-second interval into total seconds. For
				// example, 1 day 02:03:04 gives 4 + 3*60 + 2*3600 + 1*86400 = 93784.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
								+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
								+ " a.MAX_RETENTION_WINDOW,        "
								+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
								+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
								+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
								+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
								+ " a.RECOVERY_WINDOW_SBT,        "
								+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
								+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
								+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
								+ " a.UNPROTECTED_WINDOW,        "
								+ "(EXTRACT(second FROM a.unprotected_window) +         "
								+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
								+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
								+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
								+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM ,"
								+ "         a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, "
								+ "       "
								+ " (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "
								+ "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, "
								+ "   a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
								+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
								+ " c.DEST,c.FREQUENCY,       "
								+ " (EXTRACT(second FROM c.FREQUENCY) +         "
								+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
								+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
								+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
								+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
								+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}else if(bIsVerEqlOrAbove19_2_1_1_1)
			{
				// This variant has LOG_COMPRESSION_ALGORITHM but not the autotune or compliance
				// columns.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
						+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
						+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
						+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
						+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
						+ " a.MAX_RETENTION_WINDOW,        "
						+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
						+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
						+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
						+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
						+ " a.RECOVERY_WINDOW_SBT,        "
						+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
						+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
						+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
						+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
						+ " a.UNPROTECTED_WINDOW,        "
						+ "(EXTRACT(second FROM a.unprotected_window) +         "
						+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
						+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
						+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
						+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM, "
						+ " a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
						+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
						+ " c.DEST,c.FREQUENCY,       "
						+ " (EXTRACT(second FROM c.FREQUENCY) +         "
						+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
						+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
						+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
						+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
						+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}
			else {
				// This variant has no LOG_COMPRESSION_ALGORITHM, AUTOTUNE_RESERVED_SPACE,
				// RECOVERY_WINDOW_COMPLIANCE or KEEP_COMPLIANCE, so none of them may be read here.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
								+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
								+ " a.MAX_RETENTION_WINDOW,        "
								+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
								+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
								+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
								+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
								+ " a.RECOVERY_WINDOW_SBT,        "
								+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
								+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
								+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
								+ " a.UNPROTECTED_WINDOW,        "
								+ "(EXTRACT(second FROM a.unprotected_window) +         "
								+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
								+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
								+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
								+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, "
								+ " a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
								+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
								+ " c.DEST,c.FREQUENCY,       "
								+ " (EXTRACT(second FROM c.FREQUENCY) +         "
								+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
								+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
								+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
								+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
								+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}
			prepStat.setString(1, currentPolicyName);
			
			prepStat.setFetchSize(FETCHSIZE);
			resultSet = prepStat.executeQuery();
			// Each row overwrites row, so when several rows match, the last one wins. When none
			// match, null is returned.
			while (resultSet.next()) {
				final int storageNumber = resultSet.getInt("storageNumber");
				final String policyName = resultSet.getString("POLICY_NAME");
				final String description = resultSet.getString("DESCRIPTION");
				// getDouble returns 0 for SQL NULL, so these boxed values are never null. A
				// missing key or interval reads as 0.
				final Double protKey = resultSet.getDouble("PROT_KEY");
				final String slName = resultSet.getString("SL_NAME");
				final Double slKey = resultSet.getDouble("SL_KEY");
				final String pollingName = resultSet.getString("POLLING_NAME");
				final String recWindowGoal = resultSet
						.getString("RECOVERY_WINDOW_GOAL");
				
				final Double recWindowGoalSec = resultSet
						.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
				
				final String maxRetentionWindow = resultSet
						.getString("MAX_RETENTION_WINDOW");
				
				final Double maxRetentionWindowSec = resultSet
						.getDouble("MAX_RETENTION_WINDOW_SECOND");

				final String recWindowSbt = resultSet
						.getString("RECOVERY_WINDOW_SBT");
				
				final Double recWindowSbtSec = resultSet
						.getDouble("RECOVERY_WINDOW_SBT_SECOND");

				final String unProtectedWindow = resultSet
						.getString("UNPROTECTED_WINDOW");
				
				final Double unProtectedWindowSec=resultSet
						.getDouble("UNPROTECTED_WINDOW_SECOND");

				final String diskCacheMode = resultSet
						.getString("GUARANTEED_COPY");
				
				final String repServerList = resultSet.getString("REPLICATION_SERVER_LIST");
				final int exist=resultSet.getInt("JOBEXIST");
				String sbtJobName=null;
				// sbtJobName is only a marker, "exist" or null. It is not a real template name.
				if(exist==1){
					 sbtJobName="exist";
				}
				final String pollingLocation = resultSet
						.getString("DEST");
				
				final String frequency=resultSet.getString("FREQUENCY");
				final Double frequencySec=resultSet.getDouble("FREQUENCY_SECOND");
				final String deleteInput=resultSet.getString("DELETE_INPUT");
				String allowDeletion = null;
				allowDeletion= resultSet
						.getString("ALLOW_BACKUP_DELETION");
				
				String storeAndForward = null;
				storeAndForward = resultSet.getString("STORE_AND_FORWARD");

				String logCompressionAlgorithm=null;
				
				// This stays null when the query in use did not select the column.
				if(bIsVerEqlOrAbove19_2_1_1_1)
				{
					logCompressionAlgorithm=resultSet.getString("LOG_COMPRESSION_ALGORITHM");
				}
				
				String autotuneReservedSpace = null;
				String recoveryWindowCompliance = null;
				String keepCompliance = null;
				// -1 means no compliance window, either because the column is null or because the
				// target is below 21.1. It keeps that case apart from a real zero-length window,
				// which getDouble would also report as 0.
				Double recoveryWindowComplianceSec = -1D;
				
				if(bIsVerEqlOrAbove21_1){
					autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");
					recoveryWindowCompliance = resultSet.getString("RECOVERY_WINDOW_COMPLIANCE");
					keepCompliance = resultSet.getString("KEEP_COMPLIANCE");
					// the seconds column is only meaningful when a compliance window is set
					Object complianceSecTest = resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE");
					if (complianceSecTest != null) {
						recoveryWindowComplianceSec = resultSet
								.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
					}
				}				

				// The argument order must match the constructor exactly. Several neighbouring
				// parameters share the type String or Double, so a swap compiles without error.
				row = new ProtectionPolicyTargetDbEntityRow(
										new Integer(storageNumber),
										policyName,description,
										protKey,slName,slKey,
										pollingName,recWindowGoal,
										maxRetentionWindow,
										recWindowSbt,
										unProtectedWindow,diskCacheMode,
										allowDeletion,storeAndForward,logCompressionAlgorithm,
										autotuneReservedSpace, recoveryWindowCompliance,keepCompliance,
										repServerList,sbtJobName,pollingLocation,frequency,deleteInput,
										recWindowGoalSec,recWindowSbtSec,maxRetentionWindowSec,unProtectedWindowSec,
										frequencySec,
										recoveryWindowComplianceSec, null);				
				// The row records which column set it was built from, so later code can tell unset
				// 21.1 fields from fields that were never queried.
				row.setVerEqlOrAbove21_1(bIsVerEqlOrAbove21_1);
			}

		} catch (final SQLException e) {
			// SQL errors are wrapped so callers only deal with DAOException.
			throw new DAOException(e);
		} finally {
			// The statement and result set are closed on every path, including when the query
			// fails. The connection stays open and belongs to the caller.
			JDBCUtil.close(prepStat,resultSet);
		}
		
		return row;
	}

	/**
	 *	Lists the protection policies of the RA target of the current session.
	 *
	 * @param connection : DB session.
	 * @param currentPolicyName : not used.
	 * @return the protection policy rows.
	 * @throws DAOException : DAOException.
	 */
	public List<ProtectionPolicyTargetDbEntityRow> getAllProtectionPolicy(final Connection connection,
																		  final String currentPolicyName)
																		  throws DAOException
	{
		// The RA target comes from the current session, not from the arguments.
		final String sRaTargetName=SessionConnectionInfoUtils.getTargetName();
		// The currentPolicyName argument is not passed on.
		return getAllProtectionPolicyByRa(connection, sRaTargetName, true, null,null);
	}
	
}

package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ProtectionPolicyTargetDbDAO
{

  /**
   * Obtain the protection policy information from repository DB and return result in List of 
   * {@link ProtectionPolicyTargetDbEntityRow} rows.
   *
   * @param  connection             Sql database connection.
   * @param  targetName             Host targetName.
   * @param  protectionPolicyName   Protection policy name provided by user.
   * @param  useSession             To control execution either via session process or not.
   *
   * @return List                   List of {@link ProtectionPolicyTargetDbEntityRow}
   *
   * @throws DAOException entity extraction error
   *
   */
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicyDetails(Connection connection,String targetName,String protectionPolicyName, boolean useSession) throws DAOException
  {

     PreparedStatement  prepStat = null;
     ResultSet          resultSet = null;
     boolean             isVerEqlOrAbove21_1 = false;
     boolean             isVerEqlOrAbove19_2_1_1_1 = false;
     // Query for targets at 21.1 or above: it adds LOG_COMPRESSION_ALGORITHM,
     // AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE, KEEP_COMPLIANCE and
     // RECOVERY_WINDOW_COMPLIANCE_SECOND. Every non-aggregate select expression must also appear
     // in GROUP BY, so a column added to the select list has to be added there as well, in all
     // three variants where it applies.
     String querySelectProtectionPolicy_1 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+
         "a.log_compression_algorithm, "+
         "a.autotune_reserved_space, "+
         "a.recovery_window_compliance, "+
         "a.keep_compliance, "+
         "(EXTRACT(second FROM a.recovery_window_compliance) + EXTRACT(minute FROM a.recovery_window_compliance) * 60 + EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + EXTRACT(day FROM a.recovery_window_compliance) * 86400) AS recovery_window_compliance_second, "+
         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, a.recovery_window_compliance, a.keep_compliance, "+
         "(EXTRACT(second FROM a.recovery_window_compliance) + "+ 
         " EXTRACT(minute FROM a.recovery_window_compliance) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_compliance) * 86400), a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

     // Query for targets at 19.2.1.1.1 up to 21.1: it has LOG_COMPRESSION_ALGORITHM but none of
     // the autotune or compliance columns, so the loop must not read those names when this query
     // runs.
     String querySelectProtectionPolicy_2 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+
         "a.log_compression_algorithm, "+

         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

     // Query for targets below 19.2.1.1.1: it has neither the log compression nor the autotune and
     // compliance columns.
     String querySelectProtectionPolicy_3 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+

         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";


     try
     {
        // getting boolean value of version for AmBrUtil.isVerEqlOrAbove21_1
        isVerEqlOrAbove21_1=AmBrUtil.isVerEqlOrAbove21_1( targetName, useSession);       
        //Adding LOG_COMPRESSION_ALGORITHM in selection if the target version is 19.2.1.1.1 or above
        isVerEqlOrAbove19_2_1_1_1=AmBrUtil.isVerEqlOrAbove19_2_1_1_1( targetName, useSession);
        // The 21.1 check must come first, since a target at 21.1 or above also passes the
        // 19.2.1.1.1 check; testing in the other order would pick query 2 and drop the autotune
        // and compliance columns that the row loop then reads.
        if(isVerEqlOrAbove21_1)
           prepStat = connection.prepareStatement(querySelectProtectionPolicy_1);
        else
           if(isVerEqlOrAbove19_2_1_1_1)
              prepStat = connection.prepareStatement(querySelectProtectionPolicy_2);
           else
              prepStat = connection.prepareStatement(querySelectProtectionPolicy_3);
       

        // The single bind parameter is the policy name in the WHERE clause; all three query
        // variants take exactly one parameter, so adding a placeholder to one variant means
        // binding it here for every branch.
        prepStat.setString(1, protectionPolicyName ); 
        resultSet = prepStat.executeQuery();
        List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

           
           // The WHERE clause filters on one policy name and GROUP BY collapses the joined rows,
           // so this normally yields at most one row; an unknown name gives an empty list, not an
           // exception.
           while (resultSet.next())
           {
            int                   pdbCount                            = 0;
            // The storage number is never read from the query and is always 1 for every row built
            // here.
            int                   storageNumber                       = 1;
            String                policyName                          = resultSet.getString("POLICY_NAME");
            String                description                         = resultSet.getString("DESCRIPTION");
            // getDouble returns 0 for a SQL NULL, so a policy without a PROT_KEY or SL_KEY shows
            // up as 0.0 and not as null.
            Double                protKey                             = resultSet.getDouble("PROT_KEY");
            String                slName                              = resultSet.getString("SL_NAME");
            Double                slKey                               = resultSet.getDouble("SL_KEY");
            String                pollingName                         = resultSet.getString("POLLING_NAME");          
            String                recWindowGoal                       = resultSet.getString("RECOVERY_WINDOW_GOAL");
            // The second values default to -1.0 to mark "interval not set". The NULL test is made
            // on the interval column itself, because getDouble on the derived seconds column would
            // return 0 for NULL and could not be told apart from a zero interval. For example, an
            // interval of 1 day 2 hours converts to 86400 + 2*3600 = 93600 seconds.
            Double                recWindowGoalSec                    = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      goalSecTest = resultSet.getObject("RECOVERY_WINDOW_GOAL");
            if(goalSecTest != null) 
               recWindowGoalSec                    = resultSet.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
            String                maxRetentionWindow                  = resultSet.getString("MAX_RETENTION_WINDOW");
            Double                maxRetentionWindowSec               = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      maxRetentionWindowSecTest = resultSet.getObject("MAX_RETENTION_WINDOW");
            if(maxRetentionWindowSecTest != null) 
               maxRetentionWindowSec               = resultSet.getDouble("MAX_RETENTION_WINDOW_SECOND");
            String                recWindowSbt                        = resultSet.getString("RECOVERY_WINDOW_SBT");
            Double                recWindowSbtSec                     = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      recWindowSbtSecTest = resultSet.getObject("RECOVERY_WINDOW_SBT");
            if(recWindowSbtSecTest != null) 
               recWindowSbtSec                     = resultSet.getDouble("RECOVERY_WINDOW_SBT_SECOND");
            String                unProtectedWindow                   = resultSet.getString("UNPROTECTED_WINDOW");   
            Double                unProtectedWindowSec                = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      unProtectedWindowSecTest = resultSet.getObject("UNPROTECTED_WINDOW");
            if(unProtectedWindowSecTest != null) 
               unProtectedWindowSec                = resultSet.getDouble("UNPROTECTED_WINDOW_SECOND");
            String                diskCacheMode                       = resultSet.getString("GUARANTEED_COPY");
            String                repServerList                       = resultSet.getString("REPLICATION_SERVER_LIST");
            // a count of 1 from ra_sbt_job marks an SBT job for this policy
            int                   exist                               = resultSet.getInt("JOBEXIST");
            String                sbtJobName                          = null;               
            if(exist==1)
               sbtJobName="exist";
            
            String                pollingLocation                     = resultSet.getString("DEST");             
            String                frequency                           = resultSet.getString("FREQUENCY");
            Double                frequencySec                        = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      frequencySecTest = resultSet.getObject("FREQUENCY");
            if(frequencySecTest != null) 
               frequencySec                        = 	resultSet.getDouble("FREQUENCY_SECOND");
            String                deleteInput                         = resultSet.getString("DELETE_INPUT");
            String                allowDeletion                       =null; 
            
            allowDeletion= resultSet.getString("ALLOW_BACKUP_DELETION");
           
            String                storeAndForward                     =null; 
            
            storeAndForward= resultSet.getString("STORE_AND_FORWARD");
           

           
            String                logCompressionAlgorithm             =null; 
            
            // pdb_count counts non-null db_key values from the outer join with ra_database, so a
            // policy with no databases gives 0 and not 1.
            pdbCount= resultSet.getInt("pdb_count");
            
            //getting LOG_COMPRESSION_ALGORITHM if the target version is 19.2.1.1.1 or above
            if(isVerEqlOrAbove19_2_1_1_1)
               logCompressionAlgorithm= resultSet.getString("LOG_COMPRESSION_ALGORITHM");
            
            //add autotune and compliance attributes if target version is 21.1 or above
            String autotuneReservedSpace=null;
            String recoveryWindowCompliance=null; 
            String keepCompliance=null;
            Double  recoveryWindowComplianceSec=-1.0;
            // These columns exist only in query 1, which is the query chosen when this flag is
            // set. For older targets the fields stay null and the compliance seconds stay -1.0.
            if(isVerEqlOrAbove21_1)
            {
               autotuneReservedSpace= resultSet.getString("AUTOTUNE_RESERVED_SPACE");
               recoveryWindowCompliance= resultSet.getString("RECOVERY_WINDOW_COMPLIANCE");
               keepCompliance= resultSet.getString("KEEP_COMPLIANCE");
                Object complianceSecTest = resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE");
                if(complianceSecTest != null) 
                   recoveryWindowComplianceSec= resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
            }

            // construct new entity row based on following parameters
            ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow( new Integer(storageNumber), policyName,description,protKey.doubleValue(),slName,
               slKey.doubleValue(),pollingName,recWindowGoal,maxRetentionWindow,recWindowSbt,unProtectedWindow,diskCacheMode,
               allowDeletion,storeAndForward,logCompressionAlgorithm,autotuneReservedSpace,recoveryWindowCompliance,keepCompliance, repServerList,sbtJobName,pollingLocation,frequency,deleteInput,recWindowGoalSec,recWindowSbtSec,
               maxRetentionWindowSec,unProtectedWindowSec,frequencySec, recoveryWindowComplianceSec,
               null, Integer.valueOf(pdbCount));

            // The flag is kept on the row so later consumers can tell whether the 21.1-only fields
            // were actually queried or are null only because the target is older.
            row.setVerEqlOrAbove21_1(isVerEqlOrAbove21_1);

            returnResults.add(row);

           }

         return returnResults;
      }
      catch (SQLException e)
      {
         // SQLException is wrapped so that callers handle only DAOException. The finally block
         // still closes the statement and result set on both paths.
         throw new DAOException(e);
      }
      finally
      {
         // The statement and result set opened here are closed here, but the connection belongs to
         // the caller and is left open.
         JDBCUtil.close(prepStat, resultSet);
      }  
   }

  /**
   * Obtain the names of all protection policies from repository DB.
   *
   * @param  connection             Sql database connection.
   *
   * @return List                   List of {@link ProtectionPolicyTargetDbEntityRow} holding the policy names
   *
   * @throws DAOException entity extraction error
   */
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicyNamesByRa(Connection connection) throws DAOException
  {
     PreparedStatement  prepStat = null;
     ResultSet          resultSet = null;
     try
     {
        List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();
        // This takes no filter and no ORDER BY, so every policy is returned in whatever order the
        // database produces.
        prepStat = connection.prepareStatement("SELECT POLICY_NAME  FROM ra_protection_policy");
        resultSet = prepStat.executeQuery();
        while (resultSet.next())
        {
           String policyName = resultSet.getString("POLICY_NAME");
           // These rows carry only the policy name; the name-only constructor sets the remaining
           // fields, so they must not be treated as full policy details.
           ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(policyName);
           returnResults.add(row);
        }
        return returnResults;
     }
     catch (SQLException e)
     {
        throw new DAOException(e);
     }
     finally
     {
        JDBCUtil.close(prepStat, resultSet);
     }
  }

}

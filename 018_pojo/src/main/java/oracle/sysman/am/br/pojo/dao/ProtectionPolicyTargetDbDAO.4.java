package oracle.sysman.am.br.pojo.dao;

/**
 * SQL query text for reading protection policies together with their related polling,
 * database and SBT job data.
 */
public class ProtectionPolicyTargetDbDAO {
	/**
	 * GROUP BY tail for the newest column set, matching the GET_ALL_PROTECTION_POLICIES_LATEST
	 * select list. It repeats each interval-to-seconds expression exactly as written in the select
	 * list. Any column added to or removed from that select list must be changed here in step,
	 * including the compliance columns that only this tail and its select carry.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LATEST_GROUPBY = 
			  " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, "
			+ "a.recovery_window_compliance, a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) +  EXTRACT(minute FROM a.recovery_window_compliance) * 60 +  EXTRACT(hour FROM a.recovery_window_compliance) * 3600 +  EXTRACT(day FROM a.recovery_window_compliance) * 86400)"
			+ ", a.replication_server_list, c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

	/**
	 * Select part for the 192111 column set: it adds log_compression_algorithm to the low set but
	 * lacks the autotune and compliance columns. It ends after the joins with no WHERE, so a
	 * caller can insert GET_PROTECTION_POLICIES_WHERE before
	 * GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY; the GROUP BY must come after the WHERE. Each
	 * *_second column adds day*86400, hour*3600, minute*60 and second, so an interval of 1 day 2
	 * hours gives 86400 + 7200 = 93600. Fractional seconds in the interval carry through into the
	 * sum. The three LEFT OUTER JOINs keep policies with no polling policy, database or SBT job,
	 * which then have null c columns, a pdb_count of 0 and a jobexist of 0. Because both
	 * ra_database and ra_sbt_job fan out per policy, COUNT(b.db_key) counts join rows: with 2
	 * databases and 3 job rows for one template, pdb_count is 6 while jobexist, being
	 * COUNT(UNIQUE), is 1.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_192111 = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name ";
	
	/**
	 * GROUP BY tail paired with GET_PROTECTION_POLICIES_SELECT_192111; it must list the same
	 * non-aggregated items, log_compression_algorithm included. It ends with the ORDER BY, so it
	 * has to be the last fragment appended.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY = " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
	
	/**
	 * Select part for the smallest column set, without log_compression_algorithm, autotune or
	 * compliance columns, so it can be used against a schema lacking those columns. It carries the
	 * same join fan-out in pdb_count and the same seconds arithmetic as the other variants. It is
	 * meant to be followed by the optional WHERE and then
	 * GET_PROTECTION_POLICIES_SELECT_LOW_GROUP_BY.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LOW = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name ";
	
	/**
	 * Filter on a single policy, with one positional bind for the policy name. It starts and ends
	 * with a space so it can sit between a select fragment and its GROUP BY fragment without
	 * running words together. The comparison is exact and case-sensitive as stored, so a name that
	 * matches nothing yields no rows rather than an error.
	 */
	private static final String GET_PROTECTION_POLICIES_WHERE = " where a.POLICY_NAME = ? ";
	
	/**
	 * GROUP BY tail paired with GET_PROTECTION_POLICIES_SELECT_LOW; its item list must match that
	 * select list exactly, with no log_compression_algorithm, or the query fails.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LOW_GROUP_BY = " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
	
	
	/**
	 * Returns only policy names, with no ordering, so callers must not rely on row order.
	 */
	private static final String GET_PROTECTION_POLICY_NAME ="SELECT POLICY_NAME  FROM ra_protection_policy";
	

	/**
	 * Complete query for the newest column set, with the GROUP BY already appended, so it takes no
	 * bind parameter and returns every policy ordered by name. Unlike the shorter variants it also
	 * selects autotune_reserved_space, recovery_window_compliance, keep_compliance and
	 * recovery_window_compliance_second. Every non-aggregated select item, including each seconds
	 * expression, must appear again verbatim in the GROUP BY, or Oracle rejects the statement as
	 * not a GROUP BY expression.
	 */
	private static final String GET_ALL_PROTECTION_POLICIES_LATEST = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, "
			+ "a.recovery_window_compliance, a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) + "
			+ "EXTRACT(minute FROM a.recovery_window_compliance) * 60 + EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_compliance) * 86400) AS recovery_window_compliance_second, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "
			+ " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, a.recovery_window_compliance "
			+ ", a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) +  "
			+ "EXTRACT(minute FROM a.recovery_window_compliance) * 60 +  EXTRACT(hour FROM a.recovery_window_compliance) * 3600 +  "
			+ "EXTRACT(day FROM a.recovery_window_compliance) * 86400), a.replication_server_list, c.dest, c.frequency, "
			+ "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";


	/**
	 * Complete query for the 192111 column set; it is the same text as
	 * GET_PROTECTION_POLICIES_SELECT_192111 followed by
	 * GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY, with no WHERE. A change to one copy must be
	 * made in the other.
	 */
	private static final String GET_ALL_PROTECTION_POLICIES_192111 = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "
			+ " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
}

/*
 * Holds the shared constants for virtual-machine licence reporting: integer codes for roll-up
 * periods, report intervals and measured values, the string period types and JSON keys used in
 * requests and responses, and the SQL texts that read peak CPU data. The SQL comes in three
 * granularities (hourly _HR, daily _DL and monthly _MH roll-up tables) and two scopes: per-system
 * queries keyed by a root target GUID, and enterprise queries keyed by a root target type against
 * the _AC_SYS tables. Callers pick one text, bind its placeholders in the order that query lists
 * them, and run it; every member is static final, so nothing here holds state.
 */
package oracle.sysman.core.ecm.uimodel.vmlic;

/**
 * Only public static final constants are declared, so no instance is needed; the int groups reuse
 * the same small values, so a code means something only within its own group, for example 1 is
 * LAST_24_HRS, SELECTED_INTERVAL_HOURS and PEAK_VCPU at once.
 */
public class VmLicSysConstants
{

	/**
	 * The following Constants defines different types of periods for which roll up has to occur.
	 */
	public static final int LAST_24_HRS = 1;
	/**
	 * Each period code pairs by name with a string period type further down, so LAST_7_DAYS (2)
	 * goes with "week".
	 */
	public static final int LAST_7_DAYS = 2;
	/**
	 * Pairs by name with the request value "month".
	 */
	public static final int LAST_31_DAYS = 3;
	/**
	 * Pairs by name with the request value "year".
	 */
	public static final int LAST_365_DAYS = 4;
	/**
	 * CUSTOM_PERIOD (5) is the highest period code and pairs by name with "custom".
	 */
	public static final int CUSTOM_PERIOD = 5;

	/**
	 * The following Constants all defines the valid values of the range interval for the get Report API.
	 */
	public static final int SELECTED_INTERVAL_HOURS = 1;
	/**
	 * The three interval codes line up by name with the three roll-up granularities the SQL reads:
	 * hourly (_HR), daily (_DL) and monthly (_MH) tables.
	 */
	public static final int SELECTED_INTERVAL_DAYS = 2;
	/**
	 * Months match the _MH tables, whose trend queries label each row with COLLECTION_MONTH.
	 */
	public static final int SELECTED_INTERVAL_MONTHS = 3;

	/*
	 * The following 3 Constants identify the measured value.
	 */
	public static final int PEAK_VCPU = 1;					//Used to denotes the peak vCPU value.
	/**
	 * These share the values 1 to 3 with the interval codes, so passing a measured-value code
	 * where an interval code is expected compiles and runs without any error; keep the groups
	 * apart.
	 */
	public static final int PEAK_PHYCORE = 2;				//Used to denotes the peak Physical Core value.
	/**
	 * By name CORES_INSTALLED (3) matches the response key cores_installed_on, as PEAK_VCPU and
	 * PEAK_PHYCORE match peakvCPU and peakPhyCore.
	 */
	public static final int CORES_INSTALLED = 3;			//Used to denotes the total installed Physical Cores.

	/**
	 * The following constants denotes the valid values for the period_type in the request JSON
	 * This usually represents the filter period selected in the UI.
	 */
	//CHECKSTYLE:SKIP
	public static final String LAST_24_HRS_STR = "day";
	//CHECKSTYLE:SKIP
	public static final String LAST_7_DAYS_STR = "week";
	//CHECKSTYLE:SKIP
	public static final String LAST_31_DAYS_STR = "month";
	//CHECKSTYLE:SKIP
	public static final String LAST_365_DAYS_STR = "year";
	//CHECKSTYLE:SKIP
	public static final String CUSTOM_PERIOD_STR = "custom";

	/**
	 * The following constants denotes the column names for the peak_sum JSON array in the response.
	 */
	public static final String PRODUCT_STR = "product";
	/**
	 * These keys are lower-case snake_case, unlike the camelCase keys below; JSON keys match
	 * case-sensitively, so readers must use the exact spelling given here.
	 */
	public static final String LICENSE_EDITION_STR = "license_edition";

	/**
	 * The following constants denotes the key's in the summary product json object in the array
	 * peak_summary in the response.
	 */
	public static final String S_SUMM_PROD_ID = "product_id";
	/**
	 * Sits beside product_id in each summary object; the SQL aliases NAME and ID hold the values
	 * these keys carry.
	 */
	public static final String S_SUMM_PROD_NAME = "product_name";
	/**
	 * The mixed casing in "peakvCPU" is part of the key; altering it breaks any reader that
	 * matches the exact string.
	 */
	public static final String S_SUMM_PROD_PEAK_VCPU = "peakvCPU";
	/**
	 * Same camelCase style as peakvCPU, unlike product_id and product_name in the same object.
	 */
	public static final String S_SUMM_PROD_PEAK_PHYCORE = "peakPhyCore";
	/**
	 * Snake_case like product_id, so one summary object mixes both key styles.
	 */
	public static final String S_SUMM_PROD_CORES_INST = "cores_installed_on";

	/**
	 * Target attribute keys are camelCase, unlike the snake_case response column names above.
	 */
	public static final String TARGET_NAME = "targetName";
	/**
	 * Kept apart from EXALYTICS_TARGET_TYPE, which holds a type value rather than a key.
	 */
	public static final String TARGET_TYPE = "targetType";
	/**
	 * Plain key string; matched exactly, so case matters.
	 */
	public static final String VERSION = "version";
	/**
	 * camelCase like the other target attribute keys.
	 */
	public static final String COST_CENTER = "costCenter";
	/**
	 * Last of the camelCase target attribute keys.
	 */
	public static final String OWNER = "owner";

	/**
	 * The value is upper case, and Java String equality is case-sensitive, so a comparison against
	 * a differently cased type name does not match.
	 */
	public static final String EXALYTICS_TARGET_TYPE="EXALYTICS";
	/**
	 * The following Constants define the Product List Query Statements for different type of summary table.
	 */
	public static final String PRODUCT_LIST_HR_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_HR vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME";

	/**
	 * Enterprise counterpart of the hourly product list: it reads EM_ECM_VCPU_ROLL_HR_AC_SYS,
	 * filters by UI_ROOT_TARGET_TYPE instead of a GUID, and has no is_rollup_across_systems test.
	 * Binds in order: target type, start time, end time. DISTINCT collapses the many hourly rows
	 * of one product into one ID/NAME pair, ordered by name.
	 */
	public static final String ENTERPRISE_PRODUCT_LIST_HR_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME";

	/**
	 * Daily per-system list, bound as root target GUID, start, end. The is_rollup_across_systems =
	 * 'N' test keeps only rows carrying that flag. Both COLLECTION_TIME bounds are inclusive, so a
	 * row stamped exactly at the end time is still listed.
	 */
	public static final String PRODUCT_LIST_DAILY_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_DL vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME ";

	/**
	 * Enterprise daily list: same column shape (ID, NAME) as the per-system one, so one row reader
	 * can serve both; only the table, the type filter and the missing rollup flag differ.
	 */
	public static final String ENTERPRISE_PRODUCT_LIST_DAILY_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_DL_AC_SYS vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME ";

	/**
	 * Monthly per-system list; placeholders are GUID, start, end, in the same order as the hourly
	 * and daily lists.
	 */
	public static final String PRODUCT_LIST_MONTHLY_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_MH vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME ";

	/**
	 * Enterprise monthly list against EM_ECM_VCPU_ROLL_MH_AC_SYS, bound as target type, start,
	 * end.
	 */
	public static final String ENTERPRISE_PRODUCT_LIST_MONTHLY_SQL = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
			+ "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_MH_AC_SYS vcpuprod "
			+ "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' "
			+ "and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME ";

	/**
	 * The following Query Statement get the Product Summarized Info for the selected time interval from the product summary table
	 * (EM_ECM_VCPU_ROLL_HR/EM_ECM_VCPU_ROLL_DL/EM_ECM_VCPU_ROLL_MH)
	 */
	public static final String PRODUCT_SUMM_MASTER_DATA_HR_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpuhrprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_HR vcpuhrprod, EM_ECM_VM_PRODUCT vmprod "
			+ "WHERE vmprod.PRODUCT_ID = vcpuhrprod.product_or_license_ed_id AND vcpuhrprod.UI_ROOT_TARGET_GUID = ? and vcpuhrprod.is_product_row ='Y' "
			+ "AND vcpuhrprod.COLLECTION_TIME >= ? AND vcpuhrprod.COLLECTION_TIME <= ? "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpuhrprod.is_rollup_across_systems = 'N' "
			+ "GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME";

	/**
	 * Enterprise hourly product summary, bound with four values: target type, start, end, then a
	 * collection of product IDs bound as MGMT_MEDIUM_STRING_ARRAY. TABLE(CAST(...)) turns that
	 * array into rows of column_value for the IN test, so an empty array matches nothing and the
	 * query returns no rows.
	 */
	public static final String ENTERPRISE_PRODUCT_SUMM_MASTER_DATA_HR_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpuhrprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuhrprod, EM_ECM_VM_PRODUCT vmprod "
			+ "WHERE vmprod.PRODUCT_ID = vcpuhrprod.product_or_license_ed_id AND vcpuhrprod.UI_ROOT_TARGET_TYPE = ? and vcpuhrprod.is_product_row ='Y' "
			+ "AND vcpuhrprod.COLLECTION_TIME >= ? AND vcpuhrprod.COLLECTION_TIME <= ? "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME";

	/**
	 * MAX over PEAK_CPU_CAP per product yields the highest capacity seen in the window; for
	 * example, daily rows of 4, 8 and 6 for one product give PEAK_VCPUS 8. Grouping by both ID and
	 * NAME returns one row per selected product that has data, and a product with no rows in the
	 * window is simply absent.
	 */
	public static final String PRODUCT_SUMM_MASTER_DATA_DAILY_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_DL vcpudlprod, EM_ECM_VM_PRODUCT vmprod  "
			+ " WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_GUID = ? and vcpudlprod.is_product_row ='Y' "
			+ "AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudlprod.is_rollup_across_systems = 'N' "
			+ "GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

	/**
	 * Enterprise daily summary; the ID array is the fourth placeholder, after the target type and
	 * both time bounds.
	 */
	public static final String ENTERPRISE_PRODUCT_SUMM_MASTER_DATA_DAILY_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS vcpudlprod, EM_ECM_VM_PRODUCT vmprod  "
			+ " WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_TYPE = ? and vcpudlprod.is_product_row ='Y' "
			+ "AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

	/**
	 * Monthly per-system summary; here the rollup flag test sits just before GROUP BY but filters
	 * the same way as in the hourly and daily texts.
	 */
	public static final String PRODUCT_SUMM_MASTER_DATA_MONTHLY_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_MH vcpudlprod, EM_ECM_VM_PRODUCT vmprod  "
			+ " WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_GUID = ? and vcpudlprod.is_product_row ='Y' "
			+ "AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and vcpudlprod.is_rollup_across_systems = 'N' GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

	/**
	 * Enterprise monthly summary; same four-placeholder order as the other summaries, with no
	 * rollup flag test.
	 */
	public static final String ENTERPRISE_PRODUCT_SUMM_MASTER_DATA_MONTHLY_SQL = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
			+ "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS vcpudlprod, EM_ECM_VM_PRODUCT vmprod  "
			+ " WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_TYPE = ? and vcpudlprod.is_product_row ='Y' "
			+ "AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  "
			+ "AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

	/**
	 * The following Query Statement get the License Edition Info based on the selected time interval from the product summary table
	 * (EM_ECM_VCPU_ROLL_HR/EM_ECM_VCPU_ROLL_DL/EM_ECM_VCPU_ROLL_MH)
	 */
	public static final String LICENSE_EDITION_LIST_HR_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_HR vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' order by licmap.LICENSE_EDITION_NAME";

	/**
	 * License-edition lists read the same roll-up tables as the product lists; is_product_row =
	 * 'N' picks edition rows, and product_or_license_ed_id is joined to LICENSE_EDITION_ID instead
	 * of PRODUCT_ID. This enterprise hourly form binds target type, start, end.
	 */
	public static final String ENTERPRISE_LICENSE_EDITION_LIST_HR_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_HR_AC_SYS vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? order by licmap.LICENSE_EDITION_NAME";

	/**
	 * Daily per-system edition list, bound as GUID, start, end, with DISTINCT and ordering by
	 * edition name.
	 */
	public static final String LICENSE_EDITION_LIST_DAILY_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_DL vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' "
			+ "order by  licmap.LICENSE_EDITION_NAME ";

	/**
	 * Enterprise daily edition list over the _AC_SYS daily table, bound as target type, start,
	 * end.
	 */
	public static final String ENTERPRISE_LICENSE_EDITION_LIST_DAILY_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_DL_AC_SYS vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? "
			+ "order by  licmap.LICENSE_EDITION_NAME ";

	/**
	 * Monthly per-system edition list; the rollup flag 'N' keeps only rows carrying that flag.
	 */
	public static final String LICENSE_EDITION_LIST_MONTHLY_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_MH vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' "
			+ "order by  licmap.LICENSE_EDITION_NAME ";

	/**
	 * Enterprise monthly edition list; returns the same ID and NAME aliases as the product lists.
	 */
	public static final String ENTERPRISE_LICENSE_EDITION_LIST_MONTHLY_SQL = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
			+ "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_MH_AC_SYS vcpulic "
			+ "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' "
			+ "and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? "
			+ "order by  licmap.LICENSE_EDITION_NAME ";

	/**
	 * The following Query Statement get the License Edition Summarized Info for the selected time interval from the product summary table
	 * (EM_ECM_VCPU_ROLL_HR/EM_ECM_VCPU_ROLL_DL/EM_ECM_VCPU_ROLL_MH)
	 */
	public static final String LICENSE_SUMM_MASTER_DATA_HR_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, "
			+ "MAX(vcpuhrlic.PEAK_CPU_CAP) as PEAK_VCPUS FROM EM_ECM_VCPU_ROLL_HR vcpuhrlic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpuhrlic.product_or_license_ed_id AND vcpuhrlic.UI_ROOT_TARGET_GUID = ? and vcpuhrlic.is_product_row ='N' "
			+ "AND vcpuhrlic.COLLECTION_TIME >= ?  AND vcpuhrlic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and vcpuhrlic.is_rollup_across_systems = 'N' GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * Enterprise hourly edition summary: MAX(PEAK_CPU_CAP) per edition over the window, bound as
	 * target type, start, end, ID array.
	 */
	public static final String ENTERPRISE_LICENSE_SUMM_MASTER_DATA_HR_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, "
			+ "MAX(vcpuhrlic.PEAK_CPU_CAP) as PEAK_VCPUS FROM EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuhrlic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpuhrlic.product_or_license_ed_id AND vcpuhrlic.UI_ROOT_TARGET_TYPE = ? and vcpuhrlic.is_product_row ='N' "
			+ "AND vcpuhrlic.COLLECTION_TIME >= ?  AND vcpuhrlic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * Daily per-system edition summary; IDs in the array that have no rows for this GUID and
	 * window produce no output row.
	 */
	public static final String LICENSE_SUMM_MASTER_DATA_DAILY_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
			+ "FROM EM_ECM_VCPU_ROLL_DL vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_GUID = ? and vcpudllic.is_product_row ='N' "
			+ "AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudllic.is_rollup_across_systems = 'N' "
			+ "GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * Enterprise daily edition summary, returning ID, NAME and PEAK_VCPUS like the product
	 * summaries.
	 */
	public static final String ENTERPRISE_LICENSE_SUMM_MASTER_DATA_DAILY_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
			+ "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_TYPE = ? and vcpudllic.is_product_row ='N' "
			+ "AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * Monthly per-system edition summary, bound as GUID, start, end, ID array.
	 */
	public static final String LICENSE_SUMM_MASTER_DATA_MONTHLY_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
			+ "FROM EM_ECM_VCPU_ROLL_MH vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_GUID = ? and vcpudllic.is_product_row ='N' "
			+ "AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudllic.is_rollup_across_systems = 'N' "
			+ "GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * Enterprise monthly edition summary against EM_ECM_VCPU_ROLL_MH_AC_SYS.
	 */
	public static final String ENTERPRISE_LICENSE_SUMM_MASTER_DATA_MONTHLY_SQL = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
			+ "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic "
			+ "WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_TYPE = ? and vcpudllic.is_product_row ='N' "
			+ "AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? "
			+ "AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

	/**
	 * The following query statements are for getting the Product Trend Information. These are fetched from the product summary table.
	 */
	public static final String TREND_HR_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_HR prodsumm, em_ecm_vm_product product "
			+ "WHERE prodsumm.product_or_license_ed_id = product.PRODUCT_ID and prodsumm.ui_root_target_guid = ? and  "
			+ "product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' "
			+ "and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' order by COLLECTION_HOUR, PRODUCT_NAME asc";

	/**
	 * Trend queries bind in a different order from the summaries: root target type (or GUID), then
	 * the ID array, then start and end. Reusing a summary binder unchanged would put the array
	 * into a time slot.
	 */
	public static final String ENTERPRISE_TREND_HR_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_HR_AC_SYS prodsumm, em_ecm_vm_product product "
			+ "WHERE prodsumm.product_or_license_ed_id = product.PRODUCT_ID and prodsumm.ui_root_target_type = ? and  "
			+ "product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' "
			+ "and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_HOUR, PRODUCT_NAME asc";

	/**
	 * Trend rows return PEAK_CPU as stored, not a MAX of PEAK_CPU_CAP, and have no GROUP BY, so
	 * each stored row for a selected product becomes one output row. The time label comes from
	 * COLLECTION_DAY formatted 'YYYY-MM-DD HH24:MI:SS', while filtering still uses
	 * COLLECTION_TIME.
	 */
	public static final String TREND_DL_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_DL prodsumm, em_ecm_vm_product product  WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID "
			+ "and   prodsumm.ui_root_target_guid = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and "
			+ "prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' "
			+ "order by COLLECTION_DAY, PRODUCT_NAME asc ";

	/**
	 * Ordering by the day bucket first and name second keeps all products of one time point
	 * together; two products on the same day appear next to each other in name order.
	 */
	public static final String ENTERPRISE_TREND_DL_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_DL_AC_SYS prodsumm, em_ecm_vm_product product  WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID "
			+ "and   prodsumm.ui_root_target_type = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and "
			+ "prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_DAY, PRODUCT_NAME asc ";

	/**
	 * Monthly per-system product trend; each row is labelled with COLLECTION_MONTH in the same
	 * text format as the hourly and daily trends.
	 */
	public static final String TREND_MH_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_MH prodsumm, em_ecm_vm_product product  WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID "
			+ "and   prodsumm.ui_root_target_guid = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and "
			+ "prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' "
			+ "order by COLLECTION_MONTH, PRODUCT_NAME asc ";

	/**
	 * Enterprise monthly product trend, bound as target type, ID array, start, end.
	 */
	public static final String ENTERPRISE_TREND_MH_P_SQL = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time, "
			+ "prodsumm.PEAK_CPU as count FROM EM_ECM_VCPU_ROLL_MH_AC_SYS prodsumm, em_ecm_vm_product product  WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID "
			+ "and   prodsumm.ui_root_target_type = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and "
			+ "prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_MONTH, PRODUCT_NAME asc ";

	/**
	 * The following query statements are for getting the License Trend Information. These are fetched from the product summary table.
	 */
	public static final String TREND_HR_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_HR licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and "
			+ "license_edition.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N' "
			+ "order by COLLECTION_HOUR,  LICENSE_EDITION_NAME asc  ";

	/**
	 * Enterprise hourly edition trend: edition rows (is_product_row = 'N') from
	 * EM_ECM_VCPU_ROLL_HR_AC_SYS, labelled by COLLECTION_HOUR and ordered by hour then edition
	 * name.
	 */
	public static final String ENTERPRISE_TREND_HR_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and "
			+ "license_edition.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_HOUR,  LICENSE_EDITION_NAME asc  ";

	/**
	 * Daily per-system edition trend, bound as GUID, ID array, start, end; the rollup flag test
	 * closes the WHERE clause just before ORDER BY.
	 */
	public static final String TREND_DL_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_DL licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and  "
			+ "license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N'"
			+ " order by COLLECTION_DAY, LICENSE_EDITION_NAME asc ";

	/**
	 * Enterprise daily edition trend; returns ID, NAME, time and count, the same aliases as the
	 * product trends.
	 */
	public static final String ENTERPRISE_TREND_DL_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and  "
			+ "license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_DAY, LICENSE_EDITION_NAME asc ";

	/**
	 * Monthly per-system edition trend, bucketed by COLLECTION_MONTH and filtered to rollup flag
	 * 'N'.
	 */
	public static final String TREND_MH_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_MH licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and  "
			+ "license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N'"
			+ " order by COLLECTION_MONTH, LICENSE_EDITION_NAME asc ";

	/**
	 * Enterprise monthly edition trend, the last of the twelve trend texts (product and edition,
	 * three granularities, two scopes).
	 */
	public static final String ENTERPRISE_TREND_MH_L_SQL = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, "
			+ "to_char(licsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
			+ "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
			+ "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and  "
			+ "license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) "
			+ "and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_MONTH, LICENSE_EDITION_NAME asc ";

	// MessageFormat pattern: doubled single quotes yield literal quotes; {0} language, {1} country, {2} message id list.
	public static final String LOCALIZED_MESSAGE = " SELECT MESSAGE msg,MESSAGE_ID mid   "
			+ "FROM MGMT_MESSAGES "
			+ "WHERE SUBSYSTEM=''EM_ECM_VCPU'' AND LANGUAGE_CODE= ''{0}'' AND (COUNTRY_CODE = ''{1}'' "
			+ "OR COUNTRY_CODE='' '') AND MESSAGE_ID in ({2})";
}

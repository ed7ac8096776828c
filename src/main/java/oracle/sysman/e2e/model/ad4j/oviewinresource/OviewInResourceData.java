/*
 * Builds the SQL for a breakdown of sampled thread rows by state, and runs it. getData takes its
 * SQL and bind values from the inherited getSqlAndBindvars and executes them through DbDAL. The
 * three summary-query methods each fill the state placeholder in one shared template: summary 0
 * uses the STATE column directly, and summaries 1 and 2 derive a state label from the wait-time
 * columns.
 */
package oracle.sysman.e2e.model.ad4j.oviewinresource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class OviewInResourceData extends Base {

	private static final String _INSERT_STATE_SQL_CASE_HERE = "_INSERT_STATE_SQL_CASE_HERE";

	/**
	 * The state placeholder appears in both the select list and the group by, so one replaceAll
	 * keeps the two expressions identical, as grouping requires; the other placeholders are left
	 * untouched here, and "order by 2" sorts on the row-count column, largest first.
	 */
	private static final String DATA_QRY = 
			"select "+ _INSERT_STATE_SQL_CASE_HERE + " as state ,_INSERT_ROW_COUNT_ \n"+
					" "+
					" from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n"+
					" where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"+
					"_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_ \n"+
					" group by "+ _INSERT_STATE_SQL_CASE_HERE +"\n"+
					" order by 2 desc ";

	public OviewInResourceData(MonitorRecent repoData) {
		super(repoData);
	}

	@Override
	public List getData(Connection conn, Object... conditions) throws Exception {
		StringBuilder querySB = new StringBuilder();
		List bindVals = new ArrayList();

		// The inherited method appends a bind value to bindVals for each placeholder it emits, so
		// the list must be passed in empty and used with this exact SQL text.
		querySB.append(getSqlAndBindvars(conn, bindVals));	
		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.STATE;
	}

	@Override
	public String getSummary0Query() { 		 		 
		// replaceAll treats its first argument as a regex; the placeholder is plain letters and
		// underscores, so it matches literally.
		String retVal = DATA_QRY  	
				.replaceAll(_INSERT_STATE_SQL_CASE_HERE, FieldMetadata.STATE.toString());  ;
				return retVal;
	}


	@Override
	public String getSummary1Query() { 	
		// The first positive wait column wins, e.g. IO 0, LOCK 5, DB 3 gives 'Lock'; rows with
		// every listed time at 0 fall to 'Runnable'.
		String retVal = DATA_QRY.replaceAll(_INSERT_STATE_SQL_CASE_HERE, " (case when IO_WAIT_TIME > 0 then  'IO Wait' \n" +
				"when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n" +
				"when LOCK_WAIT_TIME > 0 then  'Lock' \n" +
				"when DB_WAIT_TIME > 0 then  'DB Wait' \n" +
				"when NET_WAIT_TIME > 0 then 'Network Wait'" +
				"when OTHER_TIME > 0 then 'Other' else 'Runnable' end)");

		return retVal;	
	}

	@Override
	public String getSummary2Query() { 	
		return getSummary1Query();
	}
}

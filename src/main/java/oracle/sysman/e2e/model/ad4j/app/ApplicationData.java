/*
 * Builds a per-application summary query over thread samples and runs it: the template is
 * specialised by getDataQueryWithGroupByField and the getSummaryNQuery methods, and getData takes
 * the final SQL and bind values from the inherited getSqlAndBindvars before executing them through
 * DbDAL.
 */
package oracle.sysman.e2e.model.ad4j.app;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public  class ApplicationData extends Base{

	private static final String _INSERT_STATE_SQL_CASE_HERE_ = "_INSERT_STATE_SQL_CASE_HERE_";

	private static final String _INSERT_COMMA_GROUP_BY_FIELD_HERE_ = "_INSERT_COMMA_GROUP_BY_FIELD_HERE_";
	
	/**
	 * The group-by token occurs twice, once glued after _INSERT_ROW_COUNT_ in the select list and
	 * once after app_name in group by, so one replacement edits both; order by 2 desc sorts on the
	 * second select column.
	 */
	private static final String DATA_QRY ="select app_name, _INSERT_ROW_COUNT__INSERT_COMMA_GROUP_BY_FIELD_HERE_, __INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ from "
			+ " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "
			+ " n where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"
			+ "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% "
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "
			+ "_INSERT_MONITOR_RECENT_FILTERS_HERE_  "
			+ "and app_name IS NOT NULL  group by app_name _INSERT_COMMA_GROUP_BY_FIELD_HERE_ order by 2 desc ";

	/**
	 * Null or any value other than the state field name keeps grouping by app_name alone.
	 */
	private String groupByFieldName;
	
	
	public ApplicationData(MonitorRecent repoData)
	{
		super(repoData);
	}
	@Override
	public List getData(Connection conn, Object... params) throws Exception {
		StringBuilder querySB = new StringBuilder();
		// Passed to getSqlAndBindvars to collect the bind values that go with the SQL text it
		// returns.
		List bindVals = new ArrayList();
		querySB.append(getSqlAndBindvars(conn, bindVals));
		
		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	
	}
	@Override
	protected FieldMetadata getFieldMetadataForModel() {
		return FieldMetadata.APPLICATION;
	}
	@Override
	public String getSummary0Query() {
		
		return getDataQueryWithGroupByField().replaceAll(_INSERT_STATE_SQL_CASE_HERE_, FieldMetadata.STATE.toString());
		
	}
	@Override
	public String getSummary1Query() {
		// Labels each row by the first positive wait column in the order IO, RMI, lock, DB,
		// network, other; a row with none of them positive is Runnable.
		return getDataQueryWithGroupByField().replaceAll(_INSERT_STATE_SQL_CASE_HERE_, " (case when IO_WAIT_TIME > 0 then  'IO Wait' \n" + 
				"when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n" +
				"when LOCK_WAIT_TIME > 0 then  'Lock' \n" +
				"when DB_WAIT_TIME > 0 then  'DB Wait' \n" +
				"when NET_WAIT_TIME > 0 then 'Network Wait'" +
				"when OTHER_TIME > 0 then 'Other' else 'Runnable' end)");
	}
	@Override
	public String getSummary2Query() {
		return getDataQueryWithGroupByField().replaceAll(_INSERT_STATE_SQL_CASE_HERE_, " (case when IO_WAIT_TIME > 0 then  'IO Wait' \n" + 
				"when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n" +
				"when LOCK_WAIT_TIME > 0 then  'Lock' \n" +
				"when DB_WAIT_TIME > 0 then  'DB Wait' \n" +
				"when NET_WAIT_TIME > 0 then 'Network Wait'" +
				"when OTHER_TIME > 0 then 'Other' else 'Runnable' end)");
	}

	private String getDataQueryWithGroupByField()
	{
		// equalsIgnoreCase is false for null, so an unset field name takes the else branch; there
		// the state token never enters the text, and the later state replacement changes nothing.
		if(FieldMetadata.STATE.toString().equalsIgnoreCase(groupByFieldName))
			return DATA_QRY.replaceAll(_INSERT_COMMA_GROUP_BY_FIELD_HERE_, ", " + _INSERT_STATE_SQL_CASE_HERE_);
		else 
			return DATA_QRY.replaceAll(_INSERT_COMMA_GROUP_BY_FIELD_HERE_, " ");
	}
	
	public void setGroupByFieldName(String groupByFieldName) {
		this.groupByFieldName = groupByFieldName;
	}

	public String getGroupByFieldName() {
		return groupByFieldName;
	}


}

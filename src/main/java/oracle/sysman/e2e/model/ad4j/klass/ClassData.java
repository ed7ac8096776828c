/*
 * Reports thread-sample rows grouped by class name, where the class name is derived from
 * method_name by a SQL expression. getData sets a default sort and hands off to the inherited
 * getSqlAndBindvars before running the SQL through DbDAL. All three summary levels share one
 * template.
 */
package oracle.sysman.e2e.model.ad4j.klass;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class ClassData extends Base
{
	/**
	 * Takes the text before the first '-', so 'Foo-bar' gives 'Foo', and any name starting with
	 * 'EL_Exp->' maps to 'EL_Exp'. Without a '-', INSTR returns 0 and Oracle's SUBSTR with length
	 * -1 yields null.
	 */
	public static final String SQL_FUNC_CLASS_NAME_FROM_METHOD_NAME = "(case when  method_name like 'EL_Exp->%' then 'EL_Exp' else SUBSTR( method_name , 1, INSTR(method_name, '-' , 1 ) - 1  )  end )";

	/**
	 * The expression is repeated in group by because Oracle does not allow grouping by a
	 * select-list alias.
	 */
	private static final String CLASS_DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_ "
			+ "select " + SQL_FUNC_CLASS_NAME_FROM_METHOD_NAME + " as class_name, \n"
			+ "_INSERT_ROW_COUNT_ "
			+ "from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n "
			+ "where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"
			+ "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_  "
			+ "group by " + SQL_FUNC_CLASS_NAME_FROM_METHOD_NAME + "_INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

	/**
	 * Constructor with the monitored repository data
	 * 
	 * @param repoData
	 */
	public ClassData(MonitorRecent repoData)
	{
		super(repoData);
	}

	/**
	 * Method to return class related data
	 * 
	 * @param conn
	 *            - database connection object
	 * @param params
	 *            - not used
	 * @throws Exception
	 */
	@Override
	public List getData(final Connection conn, Object... params) throws Exception
	{
		final StringBuilder querySB = new StringBuilder();
		// Default sort when none was set is jvmTime descending, kept in the field for later calls.
		if (sortParams == null)
		{
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
		}
		final List bindVals = new ArrayList();
		querySB.append(getSqlAndBindvars(conn, bindVals));
		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel()
	{
		return FieldMetadata.CLASS;
	}

	/**
	 * All three levels return the same SQL, so the summary level does not change the grouping
	 * here.
	 */
	@Override
	public String getSummary0Query()
	{
		return CLASS_DATA_QRY;
	}

	@Override
	public String getSummary1Query()
	{
		return CLASS_DATA_QRY;
	}

	@Override
	public String getSummary2Query()
	{
		return CLASS_DATA_QRY;
	}

}

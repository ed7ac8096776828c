/*
 * Builds per-file I/O summaries from thread-sample rows. One query template groups samples by file
 * name and reports characters read and written over the sample window. Each summary-query method
 * returns that template with a different thread-state predicate swapped in; the other placeholder
 * tokens are left as written. getData sets a default sort and then hands off to the inherited
 * getSqlAndBindvars. It runs the resulting SQL through DbDAL.
 */
package oracle.sysman.e2e.model.ad4j.file;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

/**
 * Class to collect file information like file open by methods, number of blocked
 * threads due to the file.
 * 
 */
public class FileData extends Base
{

	/** INSERT_STATE_PREDICATE_HERE */
	private static final String _INSERT_STATE_PREDICATE_HERE_ = "_INSERT_STATE_PREDICATE_HERE_";

	/**
	 * Read and write figures are the spread of the counters within each file group, so r_char
	 * values 100 and 450 give chars_read 350. Rows with a null file name never form a group.
	 */
	private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_"
			+ "select io_file_name, "
			+ "_INSERT_ROW_COUNT_, "
			+ "max(r_char) - min(r_char) chars_read, "
			+ "max(w_char) - min(w_char) chars_write \n from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n "
			+ "where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ? \n"
			+ "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_ _INSERT_STATE_PREDICATE_HERE_ and io_file_name IS NOT NULL \n"
			+ " group by io_file_name _INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

	/**
	 * Constructor with the monitored repository data
	 * 
	 * @param repoData
	 */
	public FileData(MonitorRecent repoData)
	{
		super(repoData);
	}

	/**
	 * Method to return file related data
	 * 
	 * @param conn
	 *            - database connection object
	 * @throws Exception
	 */
	@Override
	public List getData(final Connection conn, Object... params) throws Exception
	{
		final StringBuilder querySB = new StringBuilder();
		final List bindVals = new ArrayList();
		// Default sort when none was set is jvmTime descending; it is stored in the field, so it
		// also applies to later calls.
		if (sortParams == null)
		{
			sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
		}
		querySB.append(getSqlAndBindvars(conn, bindVals));

		// The bind list filled by getSqlAndBindvars is passed positionally, so its order must
		// match the ? markers in the built SQL.
		return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
	}

	@Override
	protected FieldMetadata getFieldMetadataForModel()
	{
		return FieldMetadata.IO_FILE_NAME;
	}

	@Override
	public String getSummary0Query()
	{
		// Level 0 keeps only samples whose thread state is exactly 'IO Wait'.
		String summary0Qry = DATA_QRY.replaceAll(_INSERT_STATE_PREDICATE_HERE_, " and n.state = 'IO Wait' ");
		return summary0Qry;
	}

	@Override
	public String getSummary1Query()
	{
		// Levels 1 and 2 both keep samples with a positive IO wait time, so they return identical
		// SQL.
		String summary1Qry = DATA_QRY.replaceAll(_INSERT_STATE_PREDICATE_HERE_, " and n.IO_WAIT_TIME > 0 ");
		return summary1Qry;
	}

	@Override
	public String getSummary2Query()
	{
		String summary2Qry = DATA_QRY.replaceAll(_INSERT_STATE_PREDICATE_HERE_, " and n.IO_WAIT_TIME > 0 ");
		return summary2Qry;
	}

}

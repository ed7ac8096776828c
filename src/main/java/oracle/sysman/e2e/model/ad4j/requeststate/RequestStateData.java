/*
 * Builds a per-request breakdown of sampled thread states. Each row holds a request name, a count
 * for each of six states and a total, with the busiest requests first. Every summary level uses
 * the same SQL template. getData turns that template into SQL through getSqlAndBindvars and runs
 * it with the collected bind values.
 */
package oracle.sysman.e2e.model.ad4j.requeststate;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class RequestStateData extends Base {

    /**
     * decode gives 1 only for a matching state and null otherwise, so each sum counts that one
     * state. A request with 3 Runnable samples and no Lock samples shows '3' for Runnable and ' '
     * for Lock, because nvl turns the null sum into a blank. Rows with a null request name are
     * grouped under the literal 'null'.
     */
    private static final String METHOD_DATA_QRY = "select nvl(request_name,'null')\n"
            + ", nvl(to_char(sum(decode(state,'Runnable',1)),'999999'),' ')\n"
            + ", nvl(to_char(sum(decode(state,'DB Wait',1)),'999999'),' ')\n"
            + ", nvl(to_char(sum(decode(state,'Lock',1)),'999999'),' ')\n"
            + ", nvl(to_char(sum(decode(state,'Network Wait',1)),'999999'),' ')\n"
            + ", nvl(to_char(sum(decode(state,'IO Wait',1)),'999999'),' ')\n"
            + ", nvl(to_char(sum(decode(state,'RMI Wait',1)),'999999'),' ')\n"
            + ", to_char(count(*),'999999') \n" + " from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"
            + "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% "
            + "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "
            + "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "
            + " group by request_name" + " order by count(*) desc";

    public RequestStateData(final MonitorRecent repoData) {
        super(repoData);
    }

    @Override
    public List getData(final Connection conn, final Object... params) throws Exception {
        final StringBuilder querySB = new StringBuilder();
        final List bindVals = new ArrayList();
        querySB.append(getSqlAndBindvars(conn, bindVals));

        return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
    }

    @Override
    protected FieldMetadata getFieldMetadataForModel() {
        return FieldMetadata.REQUEST_NAME;
    }

    @Override
    public String getSummary0Query() {
        return METHOD_DATA_QRY;
    }

    @Override
    public String getSummary1Query() {
        return METHOD_DATA_QRY;
    }

    @Override
    public String getSummary2Query() {
        return METHOD_DATA_QRY;
    }
}

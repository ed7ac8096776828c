/*
 * Lists scheduler jobs linked to privilege analysis captures and labels each one, by its job-name
 * prefix, as an enable, disable or generate-report operation. CollectionQuery then runs the SQL
 * and maps each row into a PrivilegeAnalysisScheduledJobInfoSummary. The SQL is fixed when the
 * object is built, and setQuery can replace it whole before getQuery returns it.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;

public class PrivilegeAnalysisCaptureScheduledJobCollection extends CollectionQuery<PrivilegeAnalysisScheduledJobInfoSummary> {

    public PrivilegeAnalysisCaptureScheduledJobCollection(ServletContext context) {
        super(context);
    }

    /**
     * The four LIKE patterns go in as format arguments. E_ jobs are labelled enable, D_ jobs
     * disable, and G_ or I_ jobs generate report; in LIKE, _ matches any single character. A job
     * matches a capture when the job name after its first underscore equals the capture name with
     * double quotes turned into underscores and cut to 28 characters. For example, job E_CAP1 and
     * capture CAP1: INSTR returns 2, so SUBSTR from 3 gives CAP1. UNION ALL keeps every matched
     * row.
     */
    private String query = String.format("SELECT " +
            "    job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'ENABLE_OPERATION_TEXT' as OPERATION, " +
            "    job.state, " +
            "    capture.name as policy_name " +
            "from " +
            "    sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "where job.job_name like %1$s and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)" +
            " UNION ALL " +
            "    SELECT job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'DISABLE_OPERATION_TEXT' as operation, " +
            "    job.state, " +
            "    capture.name as policy_name " +
            "from " +
            "    sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "    where job.job_name like %2$s and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)" +
            " UNION ALL " +
            "SELECT " +
            "    job.owner, " +
            "    job.job_name, " +
            "    job.start_date as time_scheduled, " +
            "    'GENERATE_REPORT_OPERATION_TEXT' as operation, " +
            "    job.state, " +
            "    capture.name as policy_name from\n" +
            "    sys.dba_scheduler_jobs job, " +
            "    sys.priv_capture$ capture " +
            "where (job.job_name like %3$s or job.job_name like %4$s) and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)",
             "'E_%'", "'D_%'", "'G_%'", "'I_%'");

    @Override
    protected String getQuery() {
        return query;
    }

    /**
     * Replaces the whole SQL, prefix filters included. The new text still has to return the
     * columns that fromResultSet reads.
     */
    public void setQuery(String query) {
        this.query = query;
    }
    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortList = new ArrayList<>();
        // OWNER is the column name that job.owner carries in every UNION ALL branch.
        sortList.add(new SortElem("OWNER", SortElem.Order.ASC));
        return sortList;
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return createJsonPropertyToSqlColumnMetadataMap(PrivilegeAnalysisScheduledJobInfoSummary.class);
    }

    @Override
    protected PrivilegeAnalysisScheduledJobInfoSummary convertResultSetRow(ResultSet rs) throws SQLException {
        return PrivilegeAnalysisScheduledJobInfoSummary.fromResultSet(rs);
    }
}

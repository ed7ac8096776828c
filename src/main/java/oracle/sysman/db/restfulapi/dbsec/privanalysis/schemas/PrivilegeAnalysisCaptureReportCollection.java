/*
 * Builds one Oracle SQL query that counts used and unused privileges of a single privilege
 * analysis capture, split by grantee and by the role found second on each grant path, and then
 * folds the many rows a grantee gets into one summary. The capture name is the only filter, so
 * setCaptureName has to run before getQuery. The overridden methods are hooks for CollectionQuery.
 * processResultSet turns the first row of each grantee into a summary through convertResultSetRow
 * and merges every later row of that grantee into it, so the caller receives one object per
 * grantee.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;

/**
 * Class for querying the per-grantee report summary of a privilege analysis capture
 */
public class PrivilegeAnalysisCaptureReportCollection extends CollectionQuery<PrivilegeAnalysisCaptureViewReportSummary> {

    /**
     * Name of the capture whose rows the query reads. It stays null until setCaptureName is
     * called.
     */
    private String captureName;
    /**
     * Only hands the servlet context to CollectionQuery. The capture name is set separately.
     */
    public PrivilegeAnalysisCaptureReportCollection(ServletContext context) {
        super(context);
    }

    // used and unused privilege counts per grantee and role, combined with a union of the individual counts
    @Override
    protected String getQuery() {
        // single quotes are doubled so the capture name stays inside the SQL literal
        String escapedCaptureName = captureName == null ? null : captureName.replace("'", "''");
        // All seven CTEs share the one format argument through the positional %1$s, so each
        // filters on the same capture literal. In the *_path CTEs the path collection's first
        // element is the grantee, and the first two elements MINUS the first leave the second as
        // the role. For example, path (SCOTT, R1, R2) gives grantee SCOTT and role R1, while a
        // one-element path gives a null role. The direct branches count only rows whose path has
        // exactly one element. Each FULL OUTER JOIN with nvl keeps a grantee seen only as used or
        // only as unused, and puts 0 on the missing side.
        String query = String.format("WITH \n" +
                "uo as (\n" + 
                "    select path, obj_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_used_objprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                "),\n" +
                "uuo as (\n" + 
                "    select path, obj_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_unused_objprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                "),\n" +
                "us as (\n" + 
                "    select path, sys_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_used_sysprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                "),\n" +
                "uus as (\n" + 
                "    select path, sys_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_unused_sysprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                "),\n" +
                "upp as (\n" + 
                "    select sys_priv, obj_priv, username as grantee\n" + 
                "    from dba_used_pubprivs\n" + 
                "        where capture = %1$s \n" +
                "),\n" +
                "uu as (\n" + 
                "    select path, user_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_unused_userprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                "),\n" +
                "uuu as (\n" + 
                "    select path, user_priv, ((select column_value from table(path) where rownum < 3) MINUS (select column_value from table(path) where rownum < 2)) as role, (select column_value from table(path) where rownum < 2) as grantee\n" + 
                "    from dba_used_userprivs_path\n" + 
                "    where path is not null and capture = %1$s \n" +
                ")\n" +
                "SELECT nvl(t1.grantee, t2.grantee) grantee, nvl(t1.role, t2.role) role,\n" +
                "  nvl(used_role_object_privileges_count, 0) used_role_object_privileges_count,\n" + 
                "  nvl(unused_role_object_privileges_count, 0) unused_role_object_privileges_count,\n" + 
                "  0 used_role_system_privileges_count, 0 unused_role_system_privileges_count,\n" + 
                "  null used_grantee_object_privileges_count, null unused_grantee_object_privileges_count,\n" + 
                "  null used_grantee_granted_object_privileges_count, null unused_grantee_granted_object_privileges_count,\n" + 
                "  null used_grantee_system_privileges_count, null unused_grantee_system_privileges_count,\n" + 
                "  null used_grantee_granted_system_privileges_count, null unused_grantee_granted_system_privileges_count,\n" + 
                "  0 used_grantee_public_privileges_count,\n" + 
                "  0 used_grantee_privileges_count, 0 unused_grantee_privileges_count\n" + 
                "FROM\n" + 
                "  (SELECT grantee, role, count(*) as used_role_object_privileges_count FROM uo where role is not null group by grantee, role) t1\n" +
                "   FULL OUTER JOIN\n" + 
                "      (SELECT grantee, role, count(*) as unused_role_object_privileges_count FROM uuo where role is not null group by grantee, role) t2\n" + 
                "       ON t1.grantee = t2.grantee and t1.role = t2.role \n" +
                // roles system privs
                "    UNION\n" +
                "       SELECT nvl(rus.grantee, ruus.grantee), nvl(rus.role, ruus.role), null, null, nvl(used_role_system_privileges_count, 0), nvl(unused_role_system_privileges_count, 0), null, null, null, null, null, null, null, null, null, null, null\n" +
                "       FROM (SELECT grantee, role, count(*) as used_role_system_privileges_count FROM us where role is not null group by grantee, role) rus\n" +
                "       FULL OUTER JOIN (SELECT grantee, role, count(*) as unused_role_system_privileges_count FROM uus where role is not null group by grantee, role) ruus\n" +
                "       ON rus.grantee = ruus.grantee and rus.role = ruus.role\n" +
                // user object privs
                "    UNION\n" +
                "       SELECT nvl(tuo.grantee, tuuo.grantee), null, null, null, null, null, nvl(used_grantee_object_privileges, 0), nvl(unused_grantee_object_privileges, 0), null, null, null, null, null, null, null, null, null\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_object_privileges FROM uo GROUP BY grantee) tuo \n" +
                "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_object_privileges FROM uuo GROUP BY grantee) tuuo\n" +
                "       ON tuo.grantee = tuuo.grantee\n" +
                // user direct object privs
                "    UNION\n" +
                "       SELECT nvl(duo.grantee, duuo.grantee), null, null, null, null, null, null, null, nvl(used_grantee_granted_object_privileges_count, 0), nvl(unused_grantee_granted_object_privileges_count, 0), null, null, null, null, null, null, null\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_granted_object_privileges_count FROM uo WHERE (select count(*) from table(path))=1 GROUP BY grantee) duo\n" +
                "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_granted_object_privileges_count FROM uuo WHERE (select count(*) from table(path))=1 GROUP BY grantee) duuo\n" +
                "       ON duo.grantee = duuo.grantee\n" +
                // user system privs
                "    UNION\n" +
                "       SELECT nvl(tus.grantee, tuus.grantee), null, null, null, null, null, null, null, null, null, nvl(used_grantee_system_privileges, 0), nvl(unused_grantee_system_privileges, 0), null, null, null, null, null\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_system_privileges FROM us GROUP BY grantee) tus\n" +
                "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_system_privileges FROM uus GROUP BY grantee) tuus\n" +
                "       ON tus.grantee = tuus.grantee\n" +
                // user direct system privs
                "    UNION\n" +
                "       SELECT nvl(dus.grantee, duus.grantee), null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_granted_system_privileges_count, 0), nvl(unused_grantee_granted_system_privileges_count, 0), null, null, null\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_granted_system_privileges_count FROM us WHERE (select count(*) from table(path))=1 GROUP BY grantee) dus\n" +
                "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_granted_system_privileges_count FROM uus WHERE (select count(*) from table(path))=1 GROUP BY grantee) duus\n" +
                "       ON dus.grantee = duus.grantee\n" +
                // user public privs
                "    UNION\n" +
                "       SELECT tpp.grantee, null, null, null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_public_privileges_count, 0), null, null\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_public_privileges_count FROM upp GROUP BY grantee) tpp\n" +
                // user privs
                "    UNION\n" +
                "       SELECT nvl(tuu.grantee, tuuu.grantee), null, null, null, null, null, null, null, null, null, null, null, null, null, null, nvl(used_grantee_privileges_count, 0), nvl(unused_grantee_privileges_count, 0)\n" +
                "       FROM (SELECT grantee, count(*) used_grantee_privileges_count FROM uu GROUP BY grantee) tuu\n" +
                "       FULL OUTER JOIN (SELECT grantee, count(*) unused_grantee_privileges_count FROM uuu GROUP BY grantee) tuuu\n" +
                "       ON tuu.grantee = tuuu.grantee"
                , "'"+escapedCaptureName+"'");
        // A grantee comes back as up to eight partial rows, one per UNION branch, and each row
        // fills its own column pair while leaving the rest null or 0. Column names come from the
        // first branch, so a new column must sit at the same position in all eight branches. For
        // example, SCOTT with two used object privileges through R1 yields a role row (SCOTT, R1,
        // 2, 0, ...) and a grantee row with 2 in used_grantee_object_privileges_count. The public
        // branch reads only dba_used_pubprivs, so it fills only the used public count. UNION also
        // drops exact duplicate rows.
        return query;
    }

    /**
     * Must be called before getQuery, which reads captureName each time it builds the SQL.
     */
    public void setCaptureName(String name) {
        this.captureName = name;
    }
    /**
     * GRANTEE is the alias of the outer query's first select item, which every UNION branch fills.
     */
    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortList = new ArrayList<SortElem>();
        sortList.add(new SortElem("GRANTEE", SortElem.Order.ASC));
        return sortList;
    }

    /**
     * Builds the map from PrivilegeAnalysisCaptureViewReportSummary, the same type that
     * processResultSet and convertResultSetRow produce.
     */
    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return createJsonPropertyToSqlColumnMetadataMap(PrivilegeAnalysisCaptureViewReportSummary.class);
    }

    /**
     * Merges all result set rows of the same grantee into one summary
     */
    @Override
    protected List<PrivilegeAnalysisCaptureViewReportSummary> processResultSet(UriInfo ui, ResultSet rs) throws SQLException {
        // Keyed by grantee, so the partial rows of one grantee from the UNION collapse into a
        // single summary. The returned list follows HashMap iteration order.
        Map<String, PrivilegeAnalysisCaptureViewReportSummary> resources = new HashMap<String, PrivilegeAnalysisCaptureViewReportSummary>();
        while (rs.next()) {
            // A row of a grantee already seen is added into the existing summary by
            // updateGranteeResource. Links are added only once, when the grantee first appears.
            if (resources.containsKey(rs.getString("GRANTEE"))) {
                // exists add counts
                PrivilegeAnalysisCaptureViewReportSummary resource = resources.get(rs.getString("GRANTEE"));
                PrivilegeAnalysisCaptureViewReportSummary.updateGranteeResource(rs, resource);
                resources.put(resource.getGrantee(), resource);
            } else {
                // create new resource
                PrivilegeAnalysisCaptureViewReportSummary resource = convertResultSetRow(rs);
                // A null from convertResultSetRow drops the row, and a later row of that grantee
                // is then handled as a first row.
                if (resource != null) {
                    resource.addLinks(ui);
                    resources.put(resource.getGrantee(), resource);
                }
            }
        }
        // create the list
        List<PrivilegeAnalysisCaptureViewReportSummary> list = new ArrayList<PrivilegeAnalysisCaptureViewReportSummary>(resources.values());
        return list;
    }

    @Override
    protected PrivilegeAnalysisCaptureViewReportSummary convertResultSetRow(ResultSet rs) throws SQLException {
        // Reads one row into a new summary. Within processResultSet it runs only for a grantee's
        // first row.
        return PrivilegeAnalysisCaptureViewReportSummary.fromResultSet(rs);
    }

}

/*
 * Builds and runs the paged listing of unified audit policies for one target, turning many SQL
 * rows into one summary per policy. getQuery joins the policy, comment and enabled-policy views
 * into one row per option and enablement, with the columns chosen by database version.
 * processResultSet groups those rows by policy name, collects the enabled users and roles, and
 * counts each distinct option as a system privilege, component action, object action or role.
 * Counting and paging work on whole policies: the count query counts distinct names, and the
 * collection query pages by a dense rank over policies.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.collection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.EnabledOption;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditPolicySummaryResource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditPolicySummaryCollectionQuery extends
        CollectionQuery<AuditPolicySummaryResource>
{

    /**
     * Held as EMConnection for its version checks; the constructor casts the given connection, so
     * a connection of another type fails there.
     */
    private EMConnection targetConnection;
   
    public AuditPolicySummaryCollectionQuery(ServletContext servletContext,
            List<String> pageList, List<String> limitList,
            List<String> sortList,
            MultivaluedMap<String, String> queryParameters,
            Connection targetConnection)
    {
        super(servletContext);
        this.targetConnection = (EMConnection) targetConnection;
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        String sql=null;
        // Versions 19.0 and up read the user name from entity_name; 12.2 up to 19 read user_name
        // and also the entity columns; older versions use enabled_opt and have no entity columns.
        // Each fragment ends in a comma because it is spliced in just before the DENSE_RANK
        // column.
        if (targetConnection.isVersionEqualOrHigher("19.0")) {
            sql = "auep.enabled_option AS enable,auep.entity_name AS user_name,"
                    + "auep.entity_name AS entity_name,auep.entity_type AS entity_type,"
                    + "auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }  
        else if(targetConnection.isVersionEqualOrHigher("12.2")) {
            sql = "auep.enabled_option AS enable,auep.user_name AS user_name,"
                    + "auep.entity_name AS entity_name,auep.entity_type AS entity_type,"
                    + "auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }  
         else {
            sql = "auep.enabled_opt AS enable,auep.user_name AS user_name,"
                    + "auep.success AS audit_by_success,auep.failure AS audit_by_failure,";
        }

        
        // The LEFT JOINs keep policies that have no comment or are not enabled, with null enable
        // columns. unique_id is the same for all rows of one policy; for example, every row of the
        // alphabetically first policy gets 1.
        return String.format("SELECT aup.policy_name AS name,"
                + "audit_condition AS condition,"
                + "condition_eval_opt AS evaluate_per,"
                + "aup.audit_option_type AS audit_option_type,"
                + "aup.audit_option AS audit_option,"
                + "aup.object_schema AS schema,"
                + "aup.object_name AS object_name,"
                + "aup.object_type AS object_type,"
                + "aup.common AS common,"
                + "NVL(ac.comments,'') AS description,"
                + "%s"
                + "DENSE_RANK() OVER (ORDER BY aup.policy_name asc) as unique_id FROM audit_unified_policies aup "
                + "LEFT JOIN audit_unified_policy_comments ac ON aup.policy_name  = ac.policy_name "
                +   "LEFT JOIN audit_unified_enabled_policies auep ON "
                + "aup.policy_name = auep.policy_name", sql);
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortList = new ArrayList<SortElem>();
        // Name ascending, which is the same order in which unique_id ranks the policies.
        sortList.add(new SortElem("name", SortElem.Order.ASC));
        return sortList;
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return createJsonPropertyToSqlColumnMetadataMap(
                AuditPolicySummaryResource.class);
    }

    @Override
    protected List<AuditPolicySummaryResource> processResultSet(UriInfo uriInfo,
            ResultSet rs) throws SQLException {

        // Insertion-ordered map from policy name to its summary; the first row of a policy creates
        // the summary and later rows add to it.
        HashMap<String, AuditPolicySummaryResource> auditPoliciesItemsMap = new LinkedHashMap<String, AuditPolicySummaryResource>();
        HashMap<String, ArrayList<String>> dvMap = new HashMap<String, ArrayList<String>>();
        // Keys already counted, each built from the name, option type, option, schema, object name
        // and object type.
        Set<String> countedOptions = new HashSet<String>();

        while (rs.next()) {
            AuditPolicySummaryResource auditPolicy = null;

            String name = rs.getString("name");

            // An entry is made for every policy name read, so the loop after the rows visits every
            // policy and adds zero for those without DV actions.
            ArrayList<String> dvList = dvMap.computeIfAbsent(name,
                    k -> new ArrayList<String>());         
            
            if (!auditPoliciesItemsMap.containsKey(name)) {
                auditPolicy = new AuditPolicySummaryResource();
                auditPoliciesItemsMap.put(name, auditPolicy);
                auditPolicy.setName(name);
                auditPolicy.setDescription(rs.getString("description"));
                auditPolicy.setConditional(rs.getString("condition"));
                auditPolicy.addLinks(uriInfo);
            } else {
                auditPolicy = auditPoliciesItemsMap.get(name);
            }

            String enabled = rs.getString("enable");
            // A non-null enable marks the policy enabled; the enabled option comes from the first
            // enabled row, and each distinct user name or role from every enabled row is kept.
            if (enabled != null) {
                if (!auditPolicy.isEnabled()) {
                    auditPolicy.setEnabled(true);
                    auditPolicy
                            .setEnabledOption(EnabledOption.getEnabledOption(enabled));
                }
                
                String userName = rs.getString("user_name");
                if (!auditPolicy.getUserRoles().contains(userName))
                    auditPolicy.getUserRoles().add(userName);
            }


            // Users are collected before the duplicate check below, so rows skipped there still
            // add their user.
            String auditOptionType = rs.getString("audit_option_type");
            String auditOption = rs.getString("audit_option");
            // Option rows repeat per enabled entity, so each option is counted once per policy.
            if (!countedOptions.add(name + "|" + auditOptionType + "|" + auditOption + "|"
                    + rs.getString("schema") + "|" + rs.getString("object_name") + "|"
                    + rs.getString("object_type")))
                continue;
            // Six action types add to the component action count; an option type not listed here
            // is read but counted nowhere.
            switch (auditOptionType.toUpperCase()) {
            case "SYSTEM PRIVILEGE":
                auditPolicy.addSystemPrivilegesCount();
                break;
            case "STANDARD ACTION":
            case "OLS ACTION":
            case "XS ACTION":
            case "DATAPUMP ACTION":
            case "RMAN_AUDIT ACTION":
            case "DIRECT_LOAD ACTION":
                auditPolicy.addComponentActionsCount();
                break;
            case "OBJECT ACTION":
                auditPolicy.addObjectActionsCount();
                break;
            case "ROLE PRIVILEGE":
                auditPolicy.addRolesCount();
                break;
            // DV rows are deduplicated by option name alone; for example, options A, B and A give
            // a count of 2.
            case "DV ACTION":
             // distinct DV actions are counted per policy after all rows are read
             if (!dvList.contains(auditOption)) 
                 dvList.add(auditOption);
                break;
            }
        }

        // Adds each policy's number of distinct DV actions to its component action count.
        for (String apName : dvMap.keySet()) {
            AuditPolicySummaryResource auditPolicy = auditPoliciesItemsMap
                    .get(apName);
            auditPolicy.addComponentActionsCount(dvMap.get(apName).size());
        }

        // Insertion order is kept here, so the returned list follows the SQL sort order.
        return new ArrayList<>(auditPoliciesItemsMap.values());
    }

    @Override
    protected AuditPolicySummaryResource convertResultSetRow(ResultSet resultSet)
            throws SQLException {
        return null;
    }

    @Override
    protected String createRawCountQuery(String rawBaseQuery) {
        // Counts distinct policy names rather than rows, because one policy spans several rows.
        return "SELECT COUNT(DISTINCT(name)) " + rawBaseQuery;
    }

    @Override
    protected String createLimitPart(int offset, int limit) {
        // No row limit is added, since a row limit could split a policy's rows across pages, while
        // createRawCollectionQuery pages by policy rank.
        return "";
    }

    /**
     * Which policies fall on a page follows UNIQUE_ID, the rank by policy name, and
     * createOrderPart then orders the rows within that page.
     */
    @Override
    protected String createRawCollectionQuery(String rawBaseQuery,
            List<SortElem> sortList, int offset, int limit) {
        // Pages select whole policies by a rank of UNIQUE_ID over the filtered rows. For example,
        // offset 20 and limit 10 give the matching policies 21 to 30 with all their rows. The base
        // query is wrapped whole, so its own clauses are not extended.
        return "SELECT * FROM (SELECT FILTERED.*, DENSE_RANK() OVER (ORDER BY UNIQUE_ID) AS PAGE_RANK"
                + " FROM (SELECT * " + rawBaseQuery + ") FILTERED) " + SUBQUERY_TABLE_NAME + " WHERE "
                + "PAGE_RANK > " + offset + " AND PAGE_RANK <= " + (offset+limit) +" "
                + createOrderPart(sortList);
    }
}

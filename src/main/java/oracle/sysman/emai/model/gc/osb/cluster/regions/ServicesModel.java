/*
 * Loads the latest service metrics and service status values for the current Service Bus cluster
 * target, optionally filtered by search criteria. getServices(Map) stores the criteria, and
 * getServices() builds a two-part UNION query plus its bind list and hands both to OSBUtil with
 * the inherited connection. Each half of the union gets the same filters appended, so the
 * placeholders and parameters stay in step.
 */
package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

public class ServicesModel extends EMObject {

    public static final String BEAN_NAME = "pageFlowScope.emai_model_gc_osb_cluster_regions_ServicesModel";
    private static Logger s_log = Logger.getLogger(ServicesModel.class);

    /**
     * Set by getServices(Map) and kept afterwards, so later no-argument calls reuse the last
     * criteria; null means no filtering.
     */
    Map searchCriteria;

    public Map getServices(Map searchCriteria) {
        this.searchCriteria = searchCriteria;
        Map svcsMap = getServices();
        return svcsMap;
    }

    public Map getServices() {

        StringBuffer queryStrBuf = new StringBuffer();
        List<String> params = new ArrayList<String>();

        prepareQuery(queryStrBuf, params);

        Map serviceDataMap = OSBUtil.getDataFromRepos(queryStrBuf.toString(), params,null, this.getConnection());

        return serviceDataMap;
    }

    /**
     * Each half binds type, name and metric group, then any filter values. With projectNodeId "P1"
     * the parameters become type, name, SBClusterServices, %P1%, type, name,
     * SBClusterServicesStatus, %P1%.
     */
    private void prepareQuery(StringBuffer queryStr, List<String> params) {
    	queryStr.append("select metric_key_value, v.value val, null str_val, v.metric_column_name  from gc_metric_values_latest v " +
        " where  v.entity_type =  ? and v.entity_name = ? and v.metric_group_name = ? ");
        params.add(getTargetType());
        params.add(getTargetName());
        params.add("SBClusterServices");
        if (searchCriteria != null)
            appendSearchParamsToQuery(queryStr, params);

        // UNION also drops duplicate rows across the two metric groups; the str_val column is
        // always null in both halves.
        queryStr.append(" union ");

        queryStr.append("select metric_key_value, v.value val, null str_val, v.metric_column_name  from gc_metric_values_latest v " +
        " where  v.entity_type =  ? and v.entity_name = ? and v.metric_group_name = ? ");
        params.add(getTargetType());
        params.add(getTargetName());
        params.add("SBClusterServicesStatus");

       if (searchCriteria != null)
           appendSearchParamsToQuery(queryStr, params);

    }

    /**
     * The service type filter is a fixed LIKE prefix with no bind parameter, and an unrecognized
     * type adds no filter. The project and name filters each add one placeholder and one "%value%"
     * parameter, matching anywhere in the key.
     */
    private void appendSearchParamsToQuery(StringBuffer queryStr, List<String> params) {
        String queryParamValue = null;
        if (searchCriteria.containsKey("serviceTypeId")) {
            String serviceTypeId = searchCriteria.get("serviceTypeId").toString();
            if (serviceTypeId.equals("osb_proxy_service")) {
                queryStr.append(" and v.metric_key_value like 'ProxyService%' ");
            } else if (serviceTypeId.equals("osb_business_service")) {
                queryStr.append(" and v.metric_key_value like 'BusinessService%' ");
            } else if (serviceTypeId.equals("osb_pipeline")) {
                queryStr.append(" and v.metric_key_value like 'Pipeline%' ");
            } else if (serviceTypeId.equals("osb_splitjoin")) {
                queryStr.append(" and v.metric_key_value like 'FLOW%' ");
            }
        }

        if (searchCriteria.containsKey("projectNodeId")) {
            queryParamValue = searchCriteria.get("projectNodeId").toString();
            queryStr.append(" and v.metric_key_value like ?");
            params.add("%" + queryParamValue + "%");
        }

        if (searchCriteria.containsKey("serviceNameId")) {
            queryParamValue = searchCriteria.get("serviceNameId").toString();
            queryStr.append(" and v.metric_key_value like ?");
            params.add("%" + queryParamValue + "%");
        }
    }

}

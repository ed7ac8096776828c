package oracle.sysman.eml.target.svc;

/**
 * Class contains static elements for SQL statements.
 * @custom.int type="IGNORE"
 */
public class AggSvcSql
{
    /** 
     * Calls the stored procedure which gathers the list of subservices.
     */
    public final static String getSubservices = 
        "begin em_aggsvc_ui.get_subservices_list(?,?,?); end;";
    
    /**
     * Calls the stored procedure that saves the aggregate service.
     */
    public final static String saveAggService = 
        "begin em_aggsvc_ui.save_aggservice(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

    /**
     * Gets the value of a property of a target type
     */
    public final static String isValidType = 
        "SELECT property_value from mgmt_type_properties where " 
        + "target_type=? and property_name=?";
    
    /**
     * Gets the guid of a target with the given name and type, if the given
     * property of its type is set
     */
    public final static String isValidNameType = 
        "SELECT target_guid from mgmt_targets t, mgmt_type_properties p "
        + "where t.target_name=? and t.target_type=? "
        + "and p.property_name=? and t.target_type=p.target_type "
        + "and p.property_value='1'";
    
    /**
     * Calls the stored procedure which gets the aggregate service
     */
    public final static String getAggService = 
        "begin em_aggsvc_ui.get_aggservice(?,?,?,?,?,?,?,?,?,?); end;";
    
    /**
     * Calls the stored procedure which retrieves the services of a system.
     */
    public final static String getServicesForSystem = 
        "begin em_aggsvc_ui.get_services_for_system(?,?,?); end;";
    
    /**
     * Calls the stored procedure which retrieves the service metrics.
     */
    public final static String getSubserviceMetrics = 
        "begin em_aggsvc_ui.get_service_metrics(?,?,?,?); end;";
    
    /**
     * Gets all target types that are services.
     */
    public final static String getServiceTargetTypes = 
        "SELECT target_type FROM mgmt_type_properties WHERE " +
        "property_name='is_service' AND property_value='1'";
    
    /**
     * Calls the stored procedure which gets the general information of a
     * service.
     */
    public final static String getServiceGeneral = 
        "begin em_aggsvc_ui.get_service_general_info(?,?,?); end;";
    
    /**
     * Calls the stored procedure which determines the alerts for an aggregate
     * service.
     */
    public final static String getServiceAlerts = 
        "begin em_aggsvc_ui.get_service_alerts_info(?,?,?,?); end;";
    
    /**
     * Calls the stored procedure which returns the default homepage metrics.
     */
    public final static String getDefaultHomepageMetrics = 
        "begin em_aggsvc_ui.get_default_homepage_metrics(?,?,?,?); end;";

    /*
     * This query retrieves information about the given perf and avail metrics.
     */
    public final static String getMetricInfo = 
        "SELECT t.target_guid, m.metric_guid, m.metric_label, "
            + "m.metric_label_nlsid, " 
            + " m.column_label, m.column_label_nlsid, "
            + " mgmt_global.sysdate_tzrgn(t.timezone_region) sysdate_tz "
            + "FROM mgmt_targets t, mgmt_metrics m "
            + " WHERE t.target_type = m.target_type "
            + "AND t.target_name = ? "
            + "AND t.target_type = ? " + " AND (" 
            + "(m.metric_name = ? AND m.metric_column = ?) " 
            + "OR " + "   (m.metric_name = ? AND m.metric_column = ?)" + ") "
            + " AND m.type_meta_ver = t.type_meta_ver "
            + " AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = ' ') " 
            + " AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = ' ') " 
            + " AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = ' ') " 
            + " AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = ' ') " 
            + " AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = ' ') " 
            + " ORDER BY m.metric_name";
    
    /**
     * Calls the stored procedure which returns the availability of all the
     * associated targets.
     */
    public final static String getAvailAllAssocTargets = 
        "begin em_aggsvc_ui.get_avail_all_assoc_targets(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
    
    /**
     * Calls the stored procedure that determines if business metrics
     * are allowed
     */
    public final static String allowBusinessPromotion = 
		"begin em_aggsvc_ui.ALLOW_BUSINESS_PROMOTION(?,?,?); end;";
		
	    /**
     * Calls the stored procedure which determines the source type of a metric
     */
    public final static String getMetricSourceType =
		"BEGIN EM_AGGSVC_UI.GET_METRIC_SOURCE_TYPE(?,?,?,?,?,?); END;";
}

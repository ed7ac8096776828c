package oracle.sysman.connector.ui.tt;

/**
 * Properties related to the UI pages of the connector. 
 */
public final class PageProperties
{
    
    /**
     * Only holds constants, so it is never instantiated.
     */
    private PageProperties()
    {
    }
    
    /**
     * Property name for "connectorTypeGUID".
     */
    public static final String PROP_CONNECTOR_TYPEID = "connectorTypeGUID";
    
    /**
     * Property name for "connectorGUID".
     */
    public static final String PROP_CONNECTOR_INSTANCEID = "connectorGUID";
    
    /**
     * Property name for "connectorTypeName".
     */
    public static final String PROP_CONNECTOR_NAME = "connectorTypeName";
    
    /**
     * Property name for category name "connectorTypeCategory".
     */
    public static final String PROP_CONNECTOR_TYPE_CATEGORY = "connectorTypeCategory";

    /**
     * Property name for templateGUID
     */
    public static final String PROP_TEMPLATE_ID = "templateGUID";    
    
    /**
     * Property name for internalName
     */
    public static final String PROP_INTERNAL_NAME = "internalName";

    /**
     * Property name for template name
     */
    public static final String PROP_TEMPLATE_NAME = "templateName";
    
    /**
     * Property name for collection time stamp
     */
    public static final String PROP_COLLECTION_TIMESTAMP = "collectionTime";
    
    /**
     * Table start row.
     */
    public static final String PROP_TABLE_START = "tableStart";

    /**
     * Table page size.
     */
    public static final String PROP_TABLE_PAGE_SIZE = "tablePageSize";
    
    /**
     * Target_Name Property
     */
    public static final String  PROP_TARGET_NAME = "target";

    /**
     * Target_Type Property
     */
    public static final String  PROP_TARGET_TYPE = "type";

    /**
     * Metric_Name Property
     */
    public static final String  PROP_METRIC      = "metric";

    /**
     * Metric_Column Property
     */
    public static final String  PROP_METRIC_COL  = "metricColumn";

    /**
     * Key value Property
     */
    public static final String  PROP_KEY_VALUE   = "keyValue";
    
    /**
     * propety name for ticketId
     */
    public static final String PROP_TICKET_ID = "ticketId";
    
    /**
     * property name for ticketURL
     */
    public static final String PROP_TICKET_URL = "ticketURL";
    /**
     * property name for searchField
     */
    public static final String PROP_SRCH_STRING = "search";
    
    /**
     * Context path for em
     */
    public static final String PATH_EM_CONTEXT_PATH = "em/console";

    /**
     * Context path for ticketing connectors.
     */
    public static final String PATH_TCNTR_CONTEXT_PATH = "connector/tt";
    
    /**
     * Context path for connector
     */
    public static final String PATH_CNTR_CONTEXT_PATH = "em/console/connector";
    
    /**
     * The page name for the manual ticketing page.
     */
    public static final String MANUAL_TCK_PAGE_NAME = "manualTicket";

    /**
     * The page name for the ticket templates tab page.
     */
    public static final String TEMPLATE_TAB_PAGE_NAME = "ticketTemplates";
    
    /**
     * The page name for the connector setup page.
     */
    public static final String CONNECTOR_SETUP_PAGE_NAME = "connectorSetup";
    
    /**
     * The page name for the delete templates confirm page. 
     */
    public static final String DELETE_TEMPLATES_CONFIRM_PAGE_NAME = "deleteTemplate";

    /**
     * The page name for the ticketing template page.
     */
    public static final String TICKET_TEMPLATE_PAGE_NAME = "ticketTemplate";
    
    /**
     * View xsl template page path
     */
    public static final String PATH_VIEW_TEMPLATE_PAGE = "em/webapp/template.xsl"; 
    
    /**
     * Path of the manual ticketing page. 
     * 
     */
    public static final String PATH_MANUAL_TCK_PAGE = PATH_TCNTR_CONTEXT_PATH
            + "/" + MANUAL_TCK_PAGE_NAME;

    /**
     * Path of the template tab page. 
     * 
     */
    public static final String PATH_TEMPLATE_TAB_PAGE = PATH_TCNTR_CONTEXT_PATH
            + "/" + TEMPLATE_TAB_PAGE_NAME;    

    /**
     * Path of the connector setup page. 
     * 
     */
    public static final String PATH_CONNECTOR_SETUP_PAGE = PATH_CNTR_CONTEXT_PATH 
    														+ "/setup/"
    														+ CONNECTOR_SETUP_PAGE_NAME;
    
    /**
     * Path of the delete templates confirm page
     */
    public static final String PATH_DELETE_TEMPLATES_CONFIRM_PAGE = PATH_TCNTR_CONTEXT_PATH
            + "/" + DELETE_TEMPLATES_CONFIRM_PAGE_NAME;    
    
    /**
     * Path of the ticketing template page
     */
    public static final String PATH_TICKET_TEMPLATE_PAGE = PATH_TCNTR_CONTEXT_PATH
            + "/" + TICKET_TEMPLATE_PAGE_NAME;
    
    /**
     * Property name for the previous page type
     */    
    public static final String PREVIOUS_PAGETYPE = "prevpage";

    /**
     * Value for Property indicating Page type is Alert Details Page
     */    
    public static final String ALERT_DETAILS = "alertdetails";
    
    /**
     * Value for Property indicating Page type is Metric Details Page
     */
    public static final String METRIC_DETAILS = "metricdetails";
    
    /**
     * Property name for services exec id.
     */
    public static final String EXEC_ID = "execId";
}

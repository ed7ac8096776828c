package oracle.sysman.core.connector.ui;

/**
 * This class contains constants used for property maps related to the pages
 * used in the Connector application.
 */
public final class PageProperties
{
	/** Connector type guid */
	public static final String PROP_CONNECTOR_TYPEID = "connectorTypeGUID";

	/**
	 * Map key under which a create failure's error identifier is stored.
	 */
	public static final String PROP_CREATE_ERROR_ID = "PROP_CREATE_ERROR_ID";
	
	/** Connector instance guid */
	public static final String PROP_CONNECTOR_INSTANCEID = "connectorGUID";

	/** Connector type name */
	public static final String PROP_CONNECTOR_NAME = "connectorTypeName";
	
	/** Connector Type category */
	public static final String PROP_CONNECTOR_TYPE_CATEGORY = "connectorTypeCategory";

	/** Ticket Template guid */
	public static final String PROP_TEMPLATE_ID = "templateGUID";
	
	/** internalName of connector instance*/
	public static final String PROP_INTERNAL_NAME = "internalName";

	/** Ticket Template name */
	public static final String PROP_TEMPLATE_NAME = "templateName";

	/** Ticket Template type */
	public static final String PROP_TEMPLATE_TYPE = "templateType";

	/** Collection timestamp */
	public static final String PROP_COLLECTION_TIMESTAMP = "collectionTime";

	/**
	 * Key for the zero-based or first row index of a paged table view; the shown code does not fix
	 * which.
	 */
	public static final String PROP_TABLE_START = "tableStart";

	/**
	 * Key for the number of rows shown per page of a table view.
	 */
	public static final String PROP_TABLE_PAGE_SIZE = "tablePageSize";
	
	/** The target name */
	public static final String PROP_TARGET_NAME = "target";

	/** The target type */
	public static final String PROP_TARGET_TYPE = "type";
	
	/** The metric */
	public static final String PROP_METRIC = "metric";

	/** The metric column */
	public static final String PROP_METRIC_COL = "metricColumn";
	
	/** The target key value */
	public static final String PROP_KEY_VALUE = "keyValue";
	
	/** Ticket ID */
	public static final String PROP_TICKET_ID = "ticketId";
	
	/** Ticket URL */	
	public static final String PROP_TICKET_URL = "ticketURL";
	
	/** Search String */
	public static final String PROP_SRCH_STRING = "search";
	
	//path values
	
	/** EM context path used for Connector webapp */
	public static final String PATH_EM_CONTEXT_PATH = "em/console";
	
	/** Context path of Ticket Connector */
	public static final String PATH_TCNTR_CONTEXT_PATH = "connector/tt";
	
	/**
	 * Built from the EM context path, so it reads "em/console/connector", unlike the ticket paths
	 * which start at "connector/tt".
	 */
	public static final String PATH_CNTR_CONTEXT_PATH = PATH_EM_CONTEXT_PATH + "/" + "connector";
	
	/**
	 * Page names below are the last path segment; each PATH_ constant appends one to a context
	 * path, so renaming a name changes its URL too.
	 */
	public static final String MANUAL_TCK_PAGE_NAME = "manualTicket";
	public static final String TEMPLATE_TAB_PAGE_NAME = "ticketTemplates";
	public static final String CONNECTOR_SETUP_PAGE_NAME = "connectorSetup";
	public static final String DELETE_TEMPLATES_CONFIRM_PAGE_NAME = "deleteTemplate";
	public static final String TICKET_TEMPLATE_PAGE_NAME = "ticketTemplate";
	
	/**
	 * A stylesheet location rather than a page name, so it is not built from a context path.
	 */
	public static final String PATH_VIEW_TEMPLATE_PAGE = "em/webapp/template.xsl";
	public static final String PATH_MANUAL_TCK_PAGE = PATH_TCNTR_CONTEXT_PATH + "/" + MANUAL_TCK_PAGE_NAME;
	public static final String PATH_TEMPLATE_TAB_PAGE = PATH_TCNTR_CONTEXT_PATH + "/" + TEMPLATE_TAB_PAGE_NAME;
	/**
	 * Setup lives under the general connector context with an extra "setup" segment:
	 * "em/console/connector/setup/connectorSetup".
	 */
	public static final String PATH_CONNECTOR_SETUP_PAGE = PATH_CNTR_CONTEXT_PATH + "/setup/" + CONNECTOR_SETUP_PAGE_NAME;
	public static final String PATH_DELETE_TEMPLATES_CONFIRM_PAGE = PATH_TCNTR_CONTEXT_PATH + "/" + DELETE_TEMPLATES_CONFIRM_PAGE_NAME;
	public static final String PATH_TICKET_TEMPLATE_PAGE = PATH_TCNTR_CONTEXT_PATH + "/" + TICKET_TEMPLATE_PAGE_NAME;
	
	/**
	 * Key for the kind of page the user came from; ALERT_DETAILS and METRIC_DETAILS are its known
	 * values.
	 */
	public static final String PREVIOUS_PAGETYPE="prevpage";
	public static final String ALERT_DETAILS="alertdetails";
	public static final String METRIC_DETAILS="metricdetails";

	/** Execution Identifier */
	public static final String EXEC_ID = "execId";
	
	/**
	 * Edit, edit-confirm and restore-confirm pages sit under the ticket connector context, e.g.
	 * "connector/tt/editTemplate".
	 */
	public static final String EDIT_TEMPLATE_PAGE_NAME = "editTemplate";
	public static final String PATH_EDIT_TEMPLATE_PAGE = PATH_TCNTR_CONTEXT_PATH + "/" + EDIT_TEMPLATE_PAGE_NAME;
	
	public static final String EDIT_TEMPLATE_CONFIRM = "editConfirm";
	public static final String PATH_EDIT_TEMPLATE_CONFIRM = PATH_TCNTR_CONTEXT_PATH + "/" + EDIT_TEMPLATE_CONFIRM;

	public static final String RESTORE_TEMPLATE_CONFIRM = "restoreConfirm";
	public static final String PATH_RESTORE_TEMPLATE_CONFIRM = PATH_TCNTR_CONTEXT_PATH + "/" + RESTORE_TEMPLATE_CONFIRM;
	
	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private PageProperties()
	{
	}
}

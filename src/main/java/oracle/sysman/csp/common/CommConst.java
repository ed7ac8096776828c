package oracle.sysman.csp.common;

/**
 * Constants used within CSP components 
 */
public class CommConst {
	
	/**
	 * Attribute name holding an element's identifier.
	 */
	public final static String NAME = "name";

	/**
	 * Object type string for service requests 
	 */
	public final static String OBJ_TYPE_SR = "sr";

	/**
	 * HTTP header constant "Referer".
	 */
	public final static String HTTP_REQ_HEADER_REFERER = "Referer";

	/**
	 * Name of attribute which holds hash map with XSLT parameters (name -> value).
	 */
	public final static String REQUEST_ATTR_NAME_XSLT_PARAMS = "__xslt_params__";

	/**
	 * XSLT parameter name for the change history. 
	 */
	public final static String XSLT_PARAM_NAME_CHANGE_HISTORY = "changeHistory";

	/**
	 * XSLT parameter name for the note shown in an export's title.
	 */
	public final static String XSLT_PARAM_NAME_EXPORT_TITLE_NOTE = "exportTitleNote";
}

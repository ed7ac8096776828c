/*
 * Holds the keys for the DAD message bundle as public string constants, each equal to its own
 * name; for example, DAD_BUTTON_OK is "DAD_BUTTON_OK". DadMsg uses these constants as the first
 * element of its rows, and callers pass the same constants to the bundle's getString, so both
 * sides of a lookup share one definition. The constants are grouped by page in the same sections
 * as DadMsg's table, and neither grouping nor order matters to lookup.
 */
package oracle.sysman.emai.rsc.portal;

/**
 * Has only static final String fields and no methods or state. Each field is a compile-time
 * constant, so the compiler copies its value into every class that references it. A changed value
 * therefore takes effect in DadMsg and in callers only once those classes are recompiled as well.
 * A key needs a matching row in DadMsg before the bundle can resolve it.
 */
public class DadMsgID 
{

    // DAD Page:

    public final static String DAD_CONFIGURATION_TITLE         		= "DAD_CONFIGURATION_TITLE";
    public final static String DAD_CONFIGURATION_HEADER        		= "DAD_CONFIGURATION_HEADER";
    /**
     * NEW_DAD_BOX_TITLE and EDIT_DAD_BOX_TITLE map in DadMsg to the same texts as
     * DAD_PANEL_HEADER_NEW and DAD_PANEL_HEADER_EDIT. They are still separate keys, so either pair
     * can be reworded without touching the other.
     */
    public final static String NEW_DAD_BOX_TITLE         			= "NEW_DAD_BOX_TITLE";
    public final static String EDIT_DAD_BOX_TITLE        			= "EDIT_DAD_BOX_TITLE";
    public final static String DAD_PANEL       						= "DAD_PANEL";
    public final static String DAD_PANEL_HEADER_NEW 				= "DAD_PANEL_HEADER_NEW";
    public final static String DAD_PANEL_HEADER_EDIT 				= "DAD_PANEL_HEADER_EDIT";
    public final static String DAD_HEADER         					= "DAD_HEADER";
    public final static String DAD_BUTTON_TEST  					= "DAD_BUTTON_TEST";
    public final static String DAD_BUTTON_CANCEL 		 	  		= "DAD_BUTTON_CANCEL";
    public final static String DAD_BUTTON_OK   						= "DAD_BUTTON_OK";
    /**
     * The text for this key is "Add". DAD_BUTTON_NEW_DESC below holds the longer text "New
     * Database Access Descriptor".
     */
    public final static String DAD_BUTTON_NEW   					= "DAD_BUTTON_NEW";
    public final static String DAD_BUTTON_NEW_DESC   				= "DAD_BUTTON_NEW_DESC";
    public final static String DAD_BUTTON_EDIT   					= "DAD_BUTTON_EDIT";
    public final static String DAD_BUTTON_EDIT_DESC   				= "DAD_BUTTON_EDIT_DESC";
    public final static String DAD_BUTTON_DELETE   					= "DAD_BUTTON_DELETE";
    public final static String DAD_BUTTON_DELETE_DESC   			= "DAD_BUTTON_DELETE_DESC";
    /**
     * The three DAD_TABLE_HEADER keys hold the header texts "Name", "Authentication Mode" and
     * "Database Connect String".
     */
    public final static String DAD_TABLE_HEADER_NAME  				= "DAD_TABLE_HEADER_NAME";
    public final static String DAD_TABLE_HEADER_AUTHMODE			= "DAD_TABLE_HEADER_AUTHMODE";
    public final static String DAD_TABLE_HEADER_CONNSTRING			= "DAD_TABLE_HEADER_CONNSTRING";
    public final static String DAD_PANEL_HEADER_DETAILS  			= "DAD_PANEL_HEADER_DETAILS";
    public final static String DAD_NAME  		 					= "DAD_NAME";
    public final static String DAD_TYPE  		 					= "DAD_TYPE";
    /**
     * DAD_TYPE_BASIC and DAD_TYPE_PORTAL hold the texts "Basic" and "Portal", next to the DAD_TYPE
     * label text.
     */
    public final static String DAD_TYPE_BASIC  		 				= "DAD_TYPE_BASIC";
    public final static String DAD_TYPE_PORTAL  		 			= "DAD_TYPE_PORTAL";
    
    public final static String DAD_AFTERPROC	 					= "DAD_AFTERPROC";
    public final static String DAD_AUTHMODE	 						= "DAD_AUTHMODE";
    public final static String DAD_BEFOREPROC	 					= "DAD_BEFOREPROC";
    public final static String DAD_BIND_BUCKET_LENGTH      		  	= "DAD_BIND_BUCKET_LENGTH";
    public final static String DAD_BIND_BUCKET_WIDTH      		  	= "DAD_BIND_BUCKET_WIDTH";
    public final static String DAD_CGI_ENV_LIST  					= "DAD_CGI_ENV_LIST";
    public final static String DAD_COMPATIBILITY_MODE      			= "DAD_COMPATIBILITY_MODE";
    public final static String DAD_CONN_TIMEOUT  					= "DAD_CONN_TIMEOUT";
    public final static String DAD_CONN_VALIDATION   				= "DAD_CONN_VALIDATION";
    public final static String DAD_DB_USER_NAME		 				= "DAD_DB_USER_NAME";
    public final static String DAD_DB_PASSWORD		 				= "DAD_DB_PASSWORD";
    public final static String DAD_DB_CONN_STRING	 				= "DAD_DB_CONN_STRING";
    public final static String DAD_DB_CONN_STRING_FORMAT		  	= "DAD_DB_CONN_STRING_FORMAT";
    /**
     * Its text is "Net Service Name Format", while NET_FORMAT further down holds
     * "NetServiceNameFormat". They are separate keys, and neither text is derived from the other.
     */
    public final static String DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE	= "DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE";
    public final static String DAD_DEFAULT_PAGE						= "DAD_DEFAULT_PAGE";
    public final static String DAD_DOCUMENT_PATH    				= "DAD_DOCUMENT_PATH";
    public final static String DAD_DOCUMENT_PATH_DESC   			= "DAD_DOCUMENT_PATH_DESC";
    public final static String DAD_DOCUMENT_PROC   					= "DAD_DOCUMENT_PROC";
    public final static String DAD_DOCUMENT_PROC_DESC   			= "DAD_DOCUMENT_PROC_DESC";
    public final static String DAD_DOCUMENT_TABLE_NAME   			= "DAD_DOCUMENT_TABLE_NAME";
    public final static String DAD_DOCUMENT_TABLE_NAME_DESC   		= "DAD_DOCUMENT_TABLE_NAME_DESC";

    public final static String DAD_ERROR_STYLE 						= "DAD_ERROR_STYLE";
    public final static String DAD_EXCLUSION_LIST 					= "DAD_EXCLUSION_LIST";    
    public final static String DAD_FETCH_BUFFER_SIZE 				= "DAD_FETCH_BUFFER_SIZE";
    public final static String DAD_INFO_LOGGING 					= "DAD_INFO_LOGGING";
    public final static String DAD_MAX_REQUEST_PER_SESSION 			= "DAD_MAX_REQUEST_PER_SESSION";
    public final static String DAD_NLS_LANGUAGE						= "DAD_NLS_LANGUAGE";
    public final static String DAD_PATH_ALIAS						= "DAD_PATH_ALIAS";
    public final static String DAD_PATH_ALIAS_PROC					= "DAD_PATH_ALIAS_PROC";
    public final static String DAD_REQUEST_VALIDATION_FUNCTION		= "DAD_REQUEST_VALIDATION_FUNCTION";
    public final static String DAD_SESSION_COOKIE_NAME 				= "DAD_SESSION_COOKIE_NAME";
    public final static String DAD_SESSION_STATE_MANAGEMENT 		= "DAD_SESSION_STATE_MANAGEMENT";
    public final static String DAD_TRANSFER_MODE	 				= "DAD_TRANSFER_MODE";
    public final static String DAD_UPLOAD_LONG_AS_RAW	 			= "DAD_UPLOAD_LONG_AS_RAW";
    /**
     * Unlike its neighbours, this key has no DAD_ prefix. The prefix is only part of the string,
     * so lookup treats it the same way. Its text is "No DAD's available".
     */
    public final static String TABLE_NO_DATA_AVLBL					= "TABLE_NO_DATA_AVLBL";
    
    // New DAD Page 
    
	public final static String DAD_CONFIG_TITLE 					= "DAD_CONFIG_TITLE";
	public final static String DAD_CONFIG_HEADER 					= "DAD_CONFIG_HEADER";
	/**
	 * DAD_NEW_TYPE maps to "Database Access Descriptor Name", the same text that DAD_NAME maps to.
	 */
	public final static String DAD_NEW_TYPE							= "DAD_NEW_TYPE";
	public final static String DAD_NEW_PORTAL						= "DAD_NEW_PORTAL";
	public final static String DAD_NAME_DESC 						= "DAD_NAME_DESC";
	public final static String DAD_NAME_OR_LOCATION 				= "DAD_NAME_OR_LOCATION";
	public final static String DAD_SELECT_TYPE 						= "DAD_SELECT_TYPE";
	public final static String PORTAL_SCHEMA_NAME 					= "PORTAL_SCHEMA_NAME";
	public final static String PORTAL_SCHEMA_NAME_DESC 				= "PORTAL_SCHEMA_NAME_DESC";
	public final static String PORTAL_SCHEMA_PWD					= "PORTAL_SCHEMA_PWD";
	public final static String PORTAL_SCHEMA_PWD_DESC				= "PORTAL_SCHEMA_PWD_DESC";
	public final static String PORTAL_CONNECT 						= "PORTAL_CONNECT";
	public final static String PORTAL_CONNECT_DESC 					= "PORTAL_CONNECT_DESC";
	public final static String PORTAL_NLS	 						= "PORTAL_NLS";
	/**
	 * Its text is built from several concatenated literals. It gives the expected form
	 * <NLS_LANGUAGE>_<NLS_TERRITORY>.<NLS_CHARACTERSET> and the example AMERICAN_AMERICA.AL32UTF8.
	 */
	public final static String PORTAL_NLS_DESC	 					= "PORTAL_NLS_DESC";
	public final static String DAD_EDIT_TITLE 						= "DAD_EDIT_TITLE";
	
	// DAD New / Edit Page - Other items not in a controlled list
	public final static String DAD_DB_CONNECTION	 				= "DAD_DB_CONNECTION";
	public final static String DAD_DB_CONNECT_INFO	 				= "DAD_DB_CONNECT_INFO";
	public final static String DAD_USERNAME 						= "DAD_USERNAME";
	public final static String DAD_PASSWORD 						= "DAD_PASSWORD";
	public final static String DAD_SCHEMA_NAME 						= "DAD_SCHEMA_NAME";
	public final static String DAD_SCHEMA_PWD		 				= "DAD_SCHEMA_PWD";
	public final static String DAD_CONNECT_STRING 					= "DAD_CONNECT_STRING";
	public final static String DAD_CONNECT_STRING_DESC				= "DAD_CONNECT_STRING_DESC";
	public final static String DAD_CONNECT_STRING_FORMAT			= "DAD_CONNECT_STRING_FORMAT";
	public final static String DAD_NLS_DESC							= "DAD_NLS_DESC";
	public final static String DAD_NLS_LANGUAGE_DESC				= "DAD_NLS_LANGUAGE_DESC";
	public final static String DAD_SECURITY_PARA					= "DAD_SECURITY_PARA";
	public final static String DAD_REQ_VALIDATION					= "DAD_REQ_VALIDATION";
	/**
	 * Keys ending in _DESC, such as this one, map to help sentences, while their unsuffixed
	 * partners map to short labels. The suffix is only a naming habit; the bundle treats every key
	 * alike.
	 */
	public final static String DAD_REQ_VALIDATION_DESC				= "DAD_REQ_VALIDATION_DESC";
	public final static String DAD_EXCLUSION_LIST_DESC				= "DAD_EXCLUSION_LIST_DESC";
	/**
	 * Its text lists the default patterns sys.*, dbms_*, utl_*, owa_*, owa.*, htp.* and htf.*. It
	 * is kept as a separate key from the DAD_EXCLUSION_LIST_DESC explanation.
	 */
	public final static String DAD_EXCLUSION_LIST_INFO				= "DAD_EXCLUSION_LIST_INFO";
	public final static String DAD_DOCUMENT_ACCESS					= "DAD_DOCUMENT_ACCESS";
	public final static String DAD_DOCUMENT_TABLE					= "DAD_DOCUMENT_TABLE";
	public final static String DAD_LONG_RAW 						= "DAD_LONG_RAW";
	public final static String DAD_LONG_RAW_DESC					= "DAD_LONG_RAW_DESC";
	public final static String DAD_PATH_ALIAS_DESC					= "DAD_PATH_ALIAS_DESC";
	public final static String DAD_SESSION_COOKIE					= "DAD_SESSION_COOKIE";
	public final static String DAD_SESSION_COOKIE_DESC				= "DAD_SESSION_COOKIE_DESC";
	public final static String DAD_SESSION_STATE 					= "DAD_SESSION_STATE";
	public final static String DAD_SESSION_STATE_DESC 				= "DAD_SESSION_STATE_DESC";
	public final static String DAD_SESSION_STATE_MGMT				= "DAD_SESSION_STATE_MGMT";
	public final static String DAD_CGI_ENV_LIST_DESC				= "DAD_CGI_ENV_LIST_DESC";
	public final static String DAD_ERROR_STYLE_DESC					= "DAD_ERROR_STYLE_DESC";
	public final static String DAD_ADVANCED 						= "DAD_ADVANCED";
	public final static String DAD_DESC_PROC 						= "DAD_DESC_PROC";
	public final static String DAD_DESC_PROC_DESC					= "DAD_DESC_PROC_DESC";
	public final static String DAD_BEFOREPROC_DESC					= "DAD_BEFOREPROC_DESC";
	public final static String DAD_AFTERPROC_DESC					= "DAD_AFTERPROC_DESC";
	public final static String DAD_BUFFER 							= "DAD_BUFFER";
	public final static String DAD_BUFFER_DESC 						= "DAD_BUFFER_DESC";
	public final static String DAD_DOCUMENT_ACCESS_INFO 			= "DAD_DOCUMENT_ACCESS_INFO";
	/**
	 * The five *_FORMAT keys from here down map to NetServiceNameFormat, LdapServiceNameFormat,
	 * TnsNameFormat, ServiceNameFormat and SidServiceNameFormat. Each text is written as a single
	 * word with no spaces.
	 */
	public final static String NET_FORMAT 							= "NET_FORMAT";
	public final static String LDAP_FORMAT							= "LDAP_FORMAT";
	public final static String TNS_FORMAT							= "TNS_FORMAT";
	public final static String SERVICE_FORMAT						= "SERVICE_FORMAT";
	public final static String SID_FORMAT							= "SID_FORMAT";
	public final static String DAD_PORTAL_DEFAULT					= "DAD_PORTAL_DEFAULT";
	public final static String DAD_SELECT_OPTION					= "DAD_SELECT_OPTION";
	/**
	 * DAD_SELECT_OFF and DAD_SELECT_ON hold "Off" and "On", and DAD_SELECT_OPTION above holds
	 * "Select Option".
	 */
	public final static String DAD_SELECT_OFF						= "DAD_SELECT_OFF";
	public final static String DAD_SELECT_ON						= "DAD_SELECT_ON";
	/**
	 * Its text reports success and tells the user that the managed server running the Portal
	 * application must be restarted for DAD connection changes to take effect.
	 */
	public final static String DAD_CHANGE_NEEDS_RESTART				= "DAD_CHANGE_NEEDS_RESTART";
	/**
	 * Its text names the characters a DAD name should not contain: tabs, commas and / < > # | & ?
	 * ( ) { }.
	 */
	public final static String DAD_ENTER_VALID_NAME					= "DAD_ENTER_VALID_NAME";

}

/*
 * Supplies the display text for the Database Access Descriptor configuration pages as a Java
 * resource bundle. Each row of the static contents table pairs a key, taken from a DadMsgID
 * constant, with the English text shown for it. The standard ResourceBundle machinery calls
 * getContents, builds a lookup map from the rows on first use, and answers getString or getObject
 * calls from that map. Because the keys are DadMsgID's constants rather than typed literals, the
 * key stored here and the key a caller passes through those constants are the same string by
 * construction. DadMsg_en extends this class without overriding anything, so an English-locale
 * lookup resolves to these same rows.
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the class only has to provide the key/value table; key lookup,
 * fallback to a parent bundle and the MissingResourceException for an absent key all come from the
 * base classes. ResourceBundle.getBundle creates it by reflection from its fully qualified class
 * name, so it must stay public with a public no-argument constructor, which here is the implicit
 * default one.
 */
public class DadMsg extends ListResourceBundle 
{

	/**
	 * Implements the abstract ListResourceBundle hook that feeds the bundle its rows. It returns
	 * the shared static array itself, not a copy, so every DadMsg or DadMsg_en instance reads the
	 * same table. The base class calls it lazily on the first key lookup and caches the resulting
	 * map, so a change to the array after that lookup would not reach a bundle that already built
	 * its map. The protected modifier matches the inherited declaration; Java allows widening it
	 * to public, as ModplsqlErr does, but not narrowing it.
	 */
	protected Object[][] getContents ()
  	{
    	// On that first lookup the base class walks these rows in order and puts each pair into a
    	// map. A row whose key or value is null makes the lookup throw NullPointerException, and a
    	// key that is not a String throws ClassCastException. If two rows carried the same key,
    	// the later row's text would replace the earlier one. Example:
    	// getString(DadMsgID.DAD_BUTTON_OK) looks up the key "DAD_BUTTON_OK" and returns "OK".
    	return contents;
  	}
 
	/**
	 * Each row is one {key, text} pair, and row order does not affect lookup, so the section
	 * comments only group entries by page. Long help texts are joined with + between string
	 * literals, which the compiler folds into a single constant, so they cost nothing at runtime.
	 * The field has package access, so other classes in this package can read it directly. To add
	 * a message, add a constant to DadMsgID and a row here keyed by it. A key with no row makes
	 * getString throw MissingResourceException once the parent bundles also lack it.
	 */
	static final Object[][] contents = 
	{

		// DAD Page
		{ DadMsgID.EDIT_DAD_BOX_TITLE ,  "Edit Database Access Descriptor"},
  		{ DadMsgID.NEW_DAD_BOX_TITLE ,  "New Database Access Descriptor"}, 
		{ DadMsgID.DAD_BUTTON_CANCEL ,  "Cancel"}, 
  		{ DadMsgID.DAD_BUTTON_DELETE ,  "Delete"}, 
  		{ DadMsgID.DAD_BUTTON_DELETE_DESC ,  "Delete the Selected Database Access Descriptor"}, 
  		{ DadMsgID.DAD_BUTTON_EDIT ,  "Edit"},
  		{ DadMsgID.DAD_BUTTON_EDIT_DESC ,  "Edit the selected Database Access Descriptor"}, 
		{ DadMsgID.DAD_BUTTON_NEW ,  "Add"}, 
  		{ DadMsgID.DAD_BUTTON_NEW_DESC ,  "New Database Access Descriptor"}, 
  		{ DadMsgID.DAD_BUTTON_OK ,  "OK"}, 
  		{ DadMsgID.DAD_BUTTON_TEST ,  "Test"}, 
  		{ DadMsgID.DAD_PANEL_HEADER_DETAILS ,  "DAD Details"}, 
  		{ DadMsgID.DAD_PANEL_HEADER_EDIT ,  "Edit Database Access Descriptor"}, 
  		{ DadMsgID.DAD_PANEL_HEADER_NEW ,  "New Database Access Descriptor"}, 
  		{ DadMsgID.DAD_HEADER ,  "Database Access Descriptors"}, 
  		{ DadMsgID.DAD_PANEL ,  "Configure Database Access Descriptor"}, 
  		{ DadMsgID.DAD_TABLE_HEADER_NAME ,  "Name"}, 
  		{ DadMsgID.DAD_TABLE_HEADER_AUTHMODE ,  "Authentication Mode"}, 
  		{ DadMsgID.DAD_TABLE_HEADER_CONNSTRING ,  "Database Connect String"}, 
  		{ DadMsgID.DAD_NAME ,  "Database Access Descriptor Name"}, 
  		{ DadMsgID.DAD_TYPE ,  "Database Access Descriptor Type"}, 
  		{ DadMsgID.DAD_TYPE_BASIC ,  "Basic"}, 
  		{ DadMsgID.DAD_TYPE_PORTAL ,  "Portal"}, 
  
		{ DadMsgID.DAD_AFTERPROC , "After Procedure"}, 
  		{ DadMsgID.DAD_AUTHMODE ,  "Authentication Mode"}, 
  		{ DadMsgID.DAD_BEFOREPROC ,  "Before Procedure" }, 
  		{ DadMsgID.DAD_BIND_BUCKET_LENGTH ,  "Bind Bucket Length"}, 
  		{ DadMsgID.DAD_BIND_BUCKET_WIDTH ,  "Bind Bucket Width"}, 
  		{ DadMsgID.DAD_CGI_ENV_LIST ,  "CGI Environment List"}, 
		{ DadMsgID.DAD_COMPATIBILITY_MODE ,  "Compatibility Mode"}, 
  		{ DadMsgID.DAD_CONN_VALIDATION ,  "Connection Validation"}, 
  		{ DadMsgID.DAD_CONN_TIMEOUT ,  "Connection Timeout"}, 
		{ DadMsgID.DAD_DB_USER_NAME ,  "Database Username"}, 	
		{ DadMsgID.DAD_DB_PASSWORD ,  "Database Password"}, 	
		{ DadMsgID.DAD_DB_CONN_STRING , "Database Connect String"}, 	
		{ DadMsgID.DAD_DB_CONN_STRING_FORMAT , "Database Connect String Format"}, 	
		{ DadMsgID.DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE , "Net Service Name Format"}, 	
		{ DadMsgID.DAD_DEFAULT_PAGE , "Default Page"}, 	
		{ DadMsgID.DAD_DOCUMENT_PATH , "Document Path"}, 	
		{ DadMsgID.DAD_DOCUMENT_PATH_DESC , "Enter the document path"}, 	
	    { DadMsgID.DAD_DOCUMENT_TABLE_NAME ,  "Document Table Name"}, 
  		{ DadMsgID.DAD_DOCUMENT_TABLE_NAME_DESC ,  "Enter the document table name"}, 
  		{ DadMsgID.DAD_ERROR_STYLE ,  "Error Style"}, 
		{ DadMsgID.DAD_EXCLUSION_LIST ,  "Exclusion List"}, 
		{ DadMsgID.DAD_FETCH_BUFFER_SIZE ,  "Buffer Size"}, 
		{ DadMsgID.DAD_INFO_LOGGING ,  "Information Logging "}, 
		{ DadMsgID.DAD_MAX_REQUEST_PER_SESSION ,  "Maximum Requests per session"}, 
		{ DadMsgID.DAD_NLS_LANGUAGE ,  "NLS Language"}, 
		{ DadMsgID.DAD_PATH_ALIAS ,  "Path Aliasing"}, 
		{ DadMsgID.DAD_PATH_ALIAS_PROC ,  "Path Alias Procedure"}, 
		{ DadMsgID.DAD_REQUEST_VALIDATION_FUNCTION ,  "Request Validation Function"}, 
		{ DadMsgID.DAD_SESSION_COOKIE_NAME ,  "Session Cookie Name"}, 
		{ DadMsgID.DAD_SESSION_STATE_MANAGEMENT ,  "Session State Management"}, 
		{ DadMsgID.DAD_TRANSFER_MODE ,  "Transfer Mode"}, 
		{ DadMsgID.DAD_UPLOAD_LONG_AS_RAW ,  "Upload Long As Raw"}, 
		{ DadMsgID.TABLE_NO_DATA_AVLBL ,  "No DAD's available"}, 

		// New DAD Page
		
		{ DadMsgID.DAD_CONFIG_TITLE ,  "Database Access Descriptor Configuration"}, 
 		{ DadMsgID.DAD_CONFIG_HEADER ,  "Database Access Descriptor (DAD)"}, 		
		{ DadMsgID.DAD_NEW_TYPE ,  "Database Access Descriptor Name"}, 		
		{ DadMsgID.DAD_NEW_PORTAL ,  "Portal Database Access Details"}, 	
		{ DadMsgID.DAD_NAME_DESC ,  "A unique name for your Database Access Descriptor. " +
				"The name must not contain any special characters or spaces and may not exceed 64 characters."}, 	
		{ DadMsgID.DAD_NAME_OR_LOCATION ,  "Name or Location"}, 	
		{ DadMsgID.DAD_SELECT_TYPE ,  "Select the DAD type"}, 	
		{ DadMsgID.PORTAL_SCHEMA_NAME ,  "Portal Schema Name"}, 	
		{ DadMsgID.PORTAL_SCHEMA_NAME_DESC ,  "Portal Schema Name"}, 	
		{ DadMsgID.PORTAL_SCHEMA_PWD , "Portal Schema Password"}, 	
		{ DadMsgID.PORTAL_SCHEMA_PWD_DESC ,  "Portal Schema Password"}, 	
		{ DadMsgID.PORTAL_CONNECT ,  "Database Connect String"}, 	
		{ DadMsgID.PORTAL_CONNECT_DESC ,  "Database Connect String"}, 	
		{ DadMsgID.PORTAL_NLS ,  "Database NLS Language"}, 	
		{ DadMsgID.PORTAL_NLS_DESC ,  "The NLS language setting needs to have the format " +
				"<NLS_LANGUAGE>_<NLS_TERRITORY>.<NLS_CHARACTERSET>." +
				"This value typically matches the backend database NLS_LANG, " +
				"which can be queried from the nls_database_parameters table of the database. " +
				"Example : AMERICAN_AMERICA.AL32UTF8"}, 	
		{ DadMsgID.DAD_EDIT_TITLE ,  "Edit DAD"}, 	

		// DAD New / Edit Pages	- other items not in the previous section
		{ DadMsgID.DAD_DB_CONNECTION ,	"Database Connection"} ,
		{ DadMsgID.DAD_DB_CONNECT_INFO ,	"Database Connectivity Information"} ,
		{ DadMsgID.DAD_USERNAME ,	"User Name"} ,
		{ DadMsgID.DAD_PASSWORD ,	"Password"} ,
		{ DadMsgID.DAD_SCHEMA_NAME ,	"Schema Name"} ,
		{ DadMsgID.DAD_SCHEMA_PWD ,	"Database Schema Password"} ,
		{ DadMsgID.DAD_CONNECT_STRING ,	"Database Connect String"} ,
		{ DadMsgID.DAD_CONNECT_STRING_DESC ,	"Enter the Database Connect String"} ,
		{ DadMsgID.DAD_CONNECT_STRING_FORMAT ,	"Database Connect String Format"} ,
		{ DadMsgID.DAD_NLS_LANGUAGE_DESC ,	"Enter the NLS Language"} ,
		{ DadMsgID.DAD_NLS_DESC ,	"NLS Language should match the backend Database."} ,
		{ DadMsgID.DAD_SECURITY_PARA ,	"Security, Document, Alias and Session"} ,
		{ DadMsgID.DAD_REQ_VALIDATION ,	"Request Validation Function"} ,
		{ DadMsgID.DAD_REQ_VALIDATION_DESC,	"An application defined PL/SQL function used to secure " +
				"packages/procedures that can be invoked through this DAD. For each request, this function is invoked by " +
				"mod_plsql prior to calling the requested procedure, and has the opportunity to allow/disallow further " +
				"processing of the request."} ,
		{ DadMsgID.DAD_EXCLUSION_LIST_DESC,	"A comma separated list of procedure/package/schema names that " +
				"may not be directly executed from a browser. The list is not case sensitive and can include wildcards. " +
				"If you wish to have spaces in the pattern specified for PlsqlCGIExclusionList, " +
				"then you need to put the entry in double quotes."} ,
		{ DadMsgID.DAD_EXCLUSION_LIST_INFO,	"The default is: sys.*, dbms_*, utl_*, owa_*, owa.*, htp.*, htf.*"} ,
		{ DadMsgID.DAD_DOCUMENT_ACCESS ,	"Document Access Information"} ,
		{ DadMsgID.DAD_DOCUMENT_ACCESS_INFO ,	"Documents can be uploaded to a database table as the default BLOB " +
			 "data type or Long Raw. Documents can be downloaded, given the document access path and a procedure to " +
			 "process the download."} ,
		{ DadMsgID.DAD_DOCUMENT_TABLE ,	"Document Table"} ,
		{ DadMsgID.DAD_DOCUMENT_PROC ,	"Document Access Procedure"} ,
		{ DadMsgID.DAD_DOCUMENT_PROC_DESC ,	"Enter the document access procedure"} ,
		{ DadMsgID.DAD_LONG_RAW ,	"Long Raw"} ,
		{ DadMsgID.DAD_LONG_RAW_DESC ,	"Enter the long raw"} ,
		{ DadMsgID.DAD_PATH_ALIAS_DESC ,	"A virtual path alias to map to a procedure call. " +
				"By default, Oracle Portal sets this to 'url' which means that all URLs of type " +
				"/pls/myapp/url/* are handled as special URLs and directed to the procedure entered here."} ,
		{ DadMsgID.DAD_SESSION_COOKIE,	"Session Cookie"} ,
		{ DadMsgID.DAD_SESSION_COOKIE_DESC,	"In most cases, leave the cookie name for the " +
				"Oracle Portal session blank as this parameter automatically defaults to the DAD name. Oracle Portal " +
				"instances accessed by the Federated Portal Adapter must use distinct session cookie names."} ,
		{ DadMsgID.DAD_SESSION_STATE,	"Package/Session State Management"} ,
		{ DadMsgID.DAD_SESSION_STATE_DESC,	"For Oracle Portal and almost all PL/SQL applications, " +
				"package/session state must be reset after each database request. By default, PL/SQL applications are not " +
				"responsible for cleaning up after database requests. This parameter can be used to specify how " +
				"package/session state is cleaned up at the end of each database request."} ,
		{ DadMsgID.DAD_SESSION_STATE_MGMT,	"Select Session State Management"} ,
		{ DadMsgID.DAD_CGI_ENV_LIST_DESC,	"A comma separated list of name and value pairs, or names " +
				"that can override existing CGI environment variables or add new ones"} ,
		{ DadMsgID.DAD_ERROR_STYLE_DESC,	"Error messages can be displayed on pages generated by mod_plsql " +
				"or the Apache Web Server. The Debug option displays additional information and must not be used in a " +
				"production system for security reasons."} ,
		{ DadMsgID.DAD_ADVANCED,	"Advanced"} ,
		{ DadMsgID.DAD_DESC_PROC,	"Always Describe Procedures"} ,
		{ DadMsgID.DAD_DESC_PROC_DESC,	"The default is off"} ,
		{ DadMsgID.DAD_BEFOREPROC_DESC,	"Use to generate headers or start SQL traces."} ,
		{ DadMsgID.DAD_AFTERPROC_DESC,	"Use to generate footers or stop SQL Traces."} ,
		{ DadMsgID.DAD_BUFFER,	"Fetch Buffer Size (rows)"} ,
		{ DadMsgID.DAD_BUFFER_DESC,	"The number of rows of content to fetch from the database for each trip." +
				" The default is 200 rows."} ,
		{ DadMsgID.NET_FORMAT,	"NetServiceNameFormat"} ,
		{ DadMsgID.LDAP_FORMAT,	"LdapServiceNameFormat"} ,
		{ DadMsgID.TNS_FORMAT,	"TnsNameFormat"} ,
		{ DadMsgID.SERVICE_FORMAT,	"ServiceNameFormat"} ,
		{ DadMsgID.SID_FORMAT,	"SidServiceNameFormat"} ,
		{ DadMsgID.DAD_PORTAL_DEFAULT,	"Portal Default"} ,
		{ DadMsgID.DAD_SELECT_OPTION,	"Select Option"} ,
		{ DadMsgID.DAD_SELECT_OFF,	"Off"} ,
		{ DadMsgID.DAD_SELECT_ON,	"On"} ,
		{ DadMsgID.DAD_CHANGE_NEEDS_RESTART,	"Operation succeeded. To effect DAD connection changes, " +
				"you must restart the managed server on which the Portal application is deployed."} ,
		{ DadMsgID.DAD_ENTER_VALID_NAME,	"Enter a valid DAD Name. Name should not contain tabs, commas, " +
				"or any other characters in the following comma-separated list:  /, <, >, #, |, &, ?, (, ), {, }"} ,

	};
  
}

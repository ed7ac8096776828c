/*
 * Names of database object types, tables and the SQL package used by the metadata code, plus
 * top-level component type codes and internal key strings. The codes 0 to 4 follow the same order
 * as the reserved top-level folder names that LibraryServiceWrapper rejects: components,
 * directives, networks, images and suites.
 */
package oracle.sysman.swlib.impl.component.metadata;

public class MetadataConstants
{
	public static final String TOP_LEVEL_TYPE_COMPONENT = "COMP_Component";
	public static final String SUBTYPE_DB_TYPE_NAME = "EM_SWLIB_TSM_SUBTYPE";
	public static final String TLT_DB_TYPE_NAME = "EM_SWLIB_TSM_TLT";
	public static final String TSM_SQL_PKG_NAME = "EM_SWLIB_TSM";
	public static final String ENTPROPS_DB_TYPE_NAME = "EM_SWLIB_TSM_ENTPROPS";
	public static final String ENTPROP_DB_TYPE_NAME = "EM_SWLIB_TSM_ENTPROP";
	public static final String REF_DB_TYPE_NAME = "EM_SWLIB_TSM_REF";
	public static final String CALLBACK_DB_TYPE_NAME = "EM_SWLIB_TSM_CALLBACK";
	public static final String TYPES_TABLENAME = "EM_SWLIB_TS_ENT_TYPES";
	public static final String SUBTYPES_TABLENAME = "EM_SWLIB_TS_ENT_SUBTYPES";
	public static final String CALLBACKS_TABLENAME="EM_SWLIB_TS_CALLBACKS";
	public static final String XSD_CONTENT_TYPE_UIXPAGE = "UIXPage";
	
	public static final int CODE_TLT_COMPONENT = 0;
	public static final int CODE_TLT_DIRECTIVE = 1;
	public static final int CODE_TLT_NETWORK = 2;
	public static final int CODE_TLT_IMAGE = 3;
	public static final int CODE_TLT_SUITE = 4;
	
	static final String REV_PARAM_CONFIG_STATUS = "configure_status";

	static final String REV_PARAM_UPLOAD_STATUS = "upload_status";

	static final String LOGGER_NAME = "swlib.md";

	static final String CALLBACK_TYPE_PLSQL_NAME = "PLSQL";

	static final String CALLBACK_EVENT_DELETE_ENTITY_NAME = "EntityDelete";

	static final String CALLBACK_EVENT_MRS_NAME = "Registration";

	static final String ENT_PKG_NAME = "MGMT_SWLIB";
	
	static final String XML_FILE = "XML_FILE";
	static final String PLUGIN_ID = "PLUGIN_ID";
}

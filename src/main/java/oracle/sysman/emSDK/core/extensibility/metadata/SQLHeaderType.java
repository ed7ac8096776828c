package oracle.sysman.emSDK.core.extensibility.metadata;

/**
 * Class that defines the different types of SQL headers
 * that are possible. Used when getting a SQL handle
 * for a particular ctype. Based on this ctype, the appropriate
 * header is added to the file
 */
public enum SQLHeaderType
{
	/**
	 * Each value picks the header written at the top of the SQL stream returned by
	 * SQLOutputContext.
	 */
	SCHEMA_CREATE_TABLES,
	SCHEMA_CREATE_TYPES,
	SCHEMA_CREATE_INDEXES,
	SCHEMA_CREATE_VIEWS,
	SCHEMA_CREATE_PKGDEFS,
	SCHEMA_CREATE_PKGBODYS,
	SCHEMA_CREATE_TYPE_BODYS,
	SCHEMA_CREATE_SYNONYMS,
	POST_CREATION,
	SCHEMA_UPGRADE,
	DATA_UPGRADE
}

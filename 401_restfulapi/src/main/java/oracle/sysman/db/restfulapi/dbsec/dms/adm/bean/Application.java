/*
 * Represents one application within an ADM. fromResultSet copies the short name, name, schema
 * name, source (from OPS_NAME) and description out of the current row. The public id is never
 * stored; DMSUtils.encodeToString produces it from the short name. getShortNameFromId runs the
 * matching DMSUtils.decodeToString to turn an id back into a short name. addLinks adds an objects
 * collection link under the application.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class Application extends DmsResource {

	// SQL lengths
	public static final int APPLICATION_SHORT_NAME_MAX_LENGTH = 512;
	public static final int APPLICATION_NAME_MAX_LENGTH = 512;
	public static final int SCHEMA_NAME_MAX_LENGTH = 512;
	public static final int DESCRIPTION_MAX_LENGTH = 4000;

	public static final String DEFAULT_APPLICATION_SOURCE = "USER_DEFINED";

	// SQL columns and JSON property names
	public static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "APPL_SHORT_NAME";
	/**
	 * SchemaMapping reuses this column and key, so the two beans expose the short name
	 * identically.
	 */
	public static final String APPLICATION_SHORT_NAME_JSON_PROPERTY = "applicationShortName";
	private static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";
	public static final String APPLICATION_NAME_JSON_PROPERTY = "applicationName";
	private static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";
	public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";
	private static final String SOURCE_SQL_COLUMN = "OPS_NAME";
	private static final String SOURCE_JSON_PROPERTY = "source";
	private static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";

	@DmsResource.DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN)
	@JsonProperty(APPLICATION_NAME_JSON_PROPERTY)
	private String applicationName;

	@DmsResource.DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN)
	@JsonProperty(APPLICATION_SHORT_NAME_JSON_PROPERTY)
	private String applicationShortName;

	@DmsResource.DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
	@JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
	private String schemaName;

	/**
	 * Read-only for JSON: it is written out but ignored on input. It has no column mapping and is
	 * filled only by fromResultSet from OPS_NAME.
	 */
	@JsonProperty(value = SOURCE_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private String source;

	@DmsResource.DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * Reads only the row under the cursor without advancing it; a null ResultSet gives null.
	 */
	public static Application fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}
		Application application = new Application();
		application.setApplicationShortName(rs.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
		application.setApplicationName(rs.getString(APPLICATION_NAME_SQL_COLUMN));
		application.setSchemaName(rs.getString(SCHEMA_NAME_SQL_COLUMN));
		application.setSource(rs.getString(SOURCE_SQL_COLUMN));
		application.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));
		return application;
	}

	/**
	 * Inverse of getIdFromShortName. Both delegate to DMSUtils, so a short name must survive
	 * encoding and then decoding for an id to lead back to it.
	 */
	public static String getShortNameFromId(String id) {
		return DMSUtils.decodeToString(id);
	}

	public static String getIdFromShortName(String applicationShortName) {
		return DMSUtils.encodeToString(applicationShortName);
	}

	@Override
	protected String getResourceId() {
		return getId();
	}

	/**
	 * Computed on each call from the current short name, so the id changes if the short name is
	 * set again.
	 */
	public String getId() {
		return getIdFromShortName(getApplicationShortName());
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationShortName() {
		return applicationShortName;
	}

	public void setApplicationShortName(String applicationShortName) {
		this.applicationShortName = applicationShortName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void addLinks(UriInfo uriInfo) {
		// Parent links are added first, then the objects collection link.
		super.addLinks(uriInfo);
		addSubresourceCollectionLink(uriInfo, "objects");
	}

}

/*
 * Holds one application-to-schema pairing read from a database row. fromResultSet copies the
 * application name, application short name and schema name from the current row into a new
 * instance. The public id is not stored; it is derived on each call from the short name through
 * Application.getIdFromShortName. The short name's column and JSON key come from Application, so
 * both beans name that value the same way.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * Jackson writes id and then applicationShortName first; the remaining properties follow.
 */
@JsonPropertyOrder({ "id", "applicationShortName" })
public class SchemaMapping extends DmsResource {

	// create/update
	public static final int SCHEMA_NAME_MAX_LENGTH = 512;

	// SELECT snippets
	public static final String APPLICATION_SHORT_NAME_SQL_COLUMN = Application.APPLICATION_SHORT_NAME_SQL_COLUMN;
	public static final String APPLICATION_SHORT_NAME_JSON_PROPERTY = Application.APPLICATION_SHORT_NAME_JSON_PROPERTY;
	public static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";
	public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";
	public static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";

	// Unlike the other two fields, applicationName carries only a column mapping and no explicit
	// JSON name.
	@DmsResource.DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN)
	private String applicationName;

	@DmsResource.DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN)
	@JsonProperty(APPLICATION_SHORT_NAME_JSON_PROPERTY)
	private String applicationShortName;

	@DmsResource.DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
	@JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
	private String schemaName;

	// Reads only the row the cursor is on and does not advance it; a null ResultSet gives null
	// rather than an empty object.
	public static SchemaMapping fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}
		SchemaMapping schemaMapping = new SchemaMapping();
		schemaMapping.setApplicationName(rs.getString(APPLICATION_NAME_SQL_COLUMN));
		schemaMapping.setApplicationShortName(rs.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
		schemaMapping.setSchemaName(rs.getString(SCHEMA_NAME_SQL_COLUMN));
		return schemaMapping;
	}

	@Override
	protected String getResourceId() {
		return getId();
	}

	// Recomputed on every call, so setting a new short name changes the id; a null short name is
	// passed to the encoder as it is.
	public String getId() {
		return Application.getIdFromShortName(getApplicationShortName());
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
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

}

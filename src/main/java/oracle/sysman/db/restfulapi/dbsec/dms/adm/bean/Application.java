package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * Implements a resource representing a single application in the DMS API.
 */
public class Application extends DmsResource {
	/**
	 * These limits cap the lengths of values the API accepts for an application.
	 */
	public static final int APPLICATION_SHORT_NAME_MAX_LENGTH = 512;
	public static final int APPLICATION_NAME_MAX_LENGTH = 512;
	public static final int SCHEMA_NAME_MAX_LENGTH = 512;
	public static final int DESCRIPTION_MAX_LENGTH = 4000;
	/**
	 * This source value is used when an application is created without one.
	 */
	public static final String DEFAULT_APPLICATION_SOURCE = "USER_DEFINED";

	public static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "APPL_SHORT_NAME";
	public static final String APPLICATION_SHORT_NAME_JSON_PROPERTY = "applicationShortName";
	private static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";
	public static final String APPLICATION_NAME_JSON_PROPERTY = "applicationName";
	private static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";
	public static final String SCHEMA_NAME_JSON_PROPERTY = "schemaName";

	private static final String SOURCE_SQL_COLUMN = "OPS_NAME";
	private static final String SOURCE_JSON_PROPERTY = "source";

	private static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";

	@DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN)
	@JsonProperty(APPLICATION_NAME_JSON_PROPERTY)
	private String applicationName;

	@DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN)
	@JsonProperty(APPLICATION_SHORT_NAME_JSON_PROPERTY)
	private String applicationShortName;

	@DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN)
	@JsonProperty(SCHEMA_NAME_JSON_PROPERTY)
	private String schemaName;

	/**
	 * The source is written to JSON but ignored when JSON is read, so clients cannot set it.
	 */
	@JsonProperty(value=SOURCE_JSON_PROPERTY, access=JsonProperty.Access.READ_ONLY)
	private String source;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * Creates an instance of this class based on the current row of the
	 * specified {@link ResultSet}.
	 * @param rs The {@link ResultSet} object to read from
	 * @return A new instance of this class
	 * @throws SQLException If there was an error reading from the given
	 * {@link ResultSet}
	 */
	public static Application fromResultSet(ResultSet rs) throws SQLException {
		// A null result set gives a null application rather than an exception.
		if (rs == null) {
			return null;
		}

		// Populate all of this class's properties based on the SQL columns
		Application application = new Application();
		application.setApplicationShortName(rs.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
		application.setApplicationName(rs.getString(APPLICATION_NAME_SQL_COLUMN));
		application.setSchemaName(rs.getString(SCHEMA_NAME_SQL_COLUMN));
		application.setSource(rs.getString(SOURCE_SQL_COLUMN));
		application.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));

		return application;
	}

	@Override
	protected String getResourceId() {
		// The short name, not a numeric ID, identifies an application in its resource URI.
		return getApplicationShortName();
	}

	/**
	 * Returns the name of this application.
	 * @return The name of this application
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Sets the name of this application.
	 * @param applicationName The name of this application
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * Returns the short name of this application.
	 * @return The short name of this application
	 */
	public String getApplicationShortName() {
		return applicationShortName;
	}

	/**
	 * Sets the short name of this application.
	 * @param applicationShortName The short name of this application
	 */
	public void setApplicationShortName(String applicationShortName) {
		this.applicationShortName = applicationShortName;
	}

	/**
	 * Returns the schema name of this application.
	 * @return The schema name of this application
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Sets the schema name of this application.
	 * @param schemaName The schema name of this application
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	/**
	 * Returns the source of this application.
	 * @return The source of this application
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the source of this application.
	 * @param source The source of this application
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the description of this application.
	 * @return The description of this application
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of this application.
	 * @param description The description of this application
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void addLinks(UriInfo uriInfo) {
		super.addLinks(uriInfo);
		// This adds a link to the application's "objects" subcollection.
		addSubresourceCollectionLink(uriInfo, "objects");
	}
}

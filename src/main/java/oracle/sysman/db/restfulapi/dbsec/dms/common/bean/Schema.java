package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * <p>
 * The {@code Schema} resource.
 * </p>
 */
public class Schema extends DmsResource {
	@JsonProperty(NAME_JSON_PROPERTY)
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	/**
	 * <p>
	 * Builds an instance of {@link Schema} from the provided ResultSet.
	 * </p>
	 * 
	 * @param rs
	 *            the result set, positioned on the data row to read.
	 * @return the built object ({@link Schema}), or {@code null} if {@code rs} is {@code null}.
	 * @throws SQLException
	 *             in case of any SQL error triggered by the {@code ResultSet}.
	 */
	public static Schema fromResultSet(ResultSet rs) throws SQLException {
		// A null result set yields null rather than an empty Schema, so callers must check for
		// null.
		if (rs == null) {
			return null;
		}

		Schema schema = new Schema();
		// Schema names come from a USERNAME column, so the query must select one under that label.
		schema.setName(rs.getString(NAME_SQL_COLUMN));

		// Schemas are listed without links, which is why addLinks below adds nothing.
		schema.unsetLinks();

		return schema;
	}

	@Override
	protected String getResourceId() {
		return getName();
	}

	@Override
	public void addLinks(UriInfo uriInfo) {
		// nothing to do
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static final String NAME_JSON_PROPERTY = "name";
	public static final String NAME_SQL_COLUMN = "USERNAME";

}

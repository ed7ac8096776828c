/*
 * Maps one result-set row into a resource holding a name, an object type and a base table name,
 * exposed to JSON through the Jackson properties and tied to SQL columns by DmsSqlColumn.
 * fromResultSet reads the NAME, TYPE and BASE_TABLE columns and turns the type text into the
 * nested Type enum by matching its display value. The name doubles as the resource id, and
 * addLinks adds nothing.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * <p>
 * The <b>DatabaseObject</b> class.
 * </p>
 */
public class DatabaseObject extends DmsResource {

	public static final String NAME_JSON_PROPERTY = "name";
	public static final String NAME_SQL_COLUMN = "NAME";

	private static final String TYPE_JSON_PROPERTY = "type";
	private static final String TYPE_SQL_COLUMN = "TYPE";

	private static final String BASE_TABLE_JSON_PROPERTY = "baseTable";
	private static final String BASE_TABLE_SQL_COLUMN = "BASE_TABLE";

	@JsonProperty(NAME_JSON_PROPERTY)
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	/**
	 * The type of the object.
	 */
	@JsonProperty(TYPE_JSON_PROPERTY)
	@DmsSqlColumn(TYPE_SQL_COLUMN)
	private Type type;

	/**
	 * The name of the base table.
	 */
	@JsonProperty(BASE_TABLE_JSON_PROPERTY)
	@DmsSqlColumn(BASE_TABLE_SQL_COLUMN)
	private String baseTable;

	/**
	 * The different types of a database object.
	 */
	public enum Type {

		TABLE("Table"),

		EDITION_VIEW("Edition View");

		private final String value;

		Type(String value) {

			this.value = value;
		}

		/**
		 * Matches the display value, not the constant name, ignoring case: "edition view" gives
		 * EDITION_VIEW, while "EDITION_VIEW" or null matches nothing and yields null.
		 */
		public static Type fromString(String test) {

			for (Type type : Type.values()) {
				if (type.getValue().equalsIgnoreCase(test)) {
					return type;
				}
			}

			return null;
		}

		public String getValue() {

			return value;
		}

		/**
		 * Printing a Type gives its display value, e.g. "Edition View", not the constant name.
		 */
		@Override
		public String toString() {

			return getValue();
		}
	}

	/**
	 * Builds an instance of {@link DatabaseObject} from the provided ResultSet.
	 * 
	 * @param rs
	 *            data that satisfies {@code DatabaseObject} fields.
	 * @throws SQLException
	 *             any database errors.
	 */
	public static DatabaseObject fromResultSet(ResultSet rs) throws SQLException {

		// A null result set gives a null object rather than an exception.
		if (rs == null) {
			return null;
		}

		DatabaseObject columnType = new DatabaseObject();

		columnType.setName(rs.getString(NAME_SQL_COLUMN));

		// A TYPE value that matches no constant leaves type null instead of failing the whole row.
		columnType.setType(Type.fromString(rs.getString(TYPE_SQL_COLUMN)));

		columnType.setBaseTable(rs.getString(BASE_TABLE_SQL_COLUMN));

		columnType.unsetLinks();

		return columnType;
	}

	/**
	 * The name is the id, so two objects with equal names get the same id.
	 */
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

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getBaseTable() {
		return baseTable;
	}

	public void setBaseTable(String baseTable) {
		this.baseTable = baseTable;
	}

}

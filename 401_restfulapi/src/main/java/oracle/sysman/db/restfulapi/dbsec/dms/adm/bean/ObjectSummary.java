/*
 * Turns one database row into a resource bean that is serialised as JSON, and each field's
 * @DmsSqlColumn names the column it is read from. No id is stored: getId() derives it by encoding
 * the name with DMSUtils, getNameFromId reverses that, and getResourceId() hands the derived id to
 * DmsResource. ObjectType maps the type column's display strings to constants.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;
import com.fasterxml.jackson.annotation.JsonValue;

import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class ObjectSummary extends DmsResource {

	public final static int NAME_MAX_LENGTH = 512;
	public final static int DESCRIPTION_MAX_LENGTH = 4000;
	public final static String DEFAULT_SOURCE = "USER_DEFINED";

	public final static String NAME_SQL_COLUMN = "OBJECT_NAME";
	public final static String NAME_JSON_PROPERTY = "name";

	public final static String TYPE_SQL_COLUMN = "AO_TYPE";
	public final static String TYPE_JSON_PROPERTY = "type";

	public final static String TABLE_TYPE_NAME_JSON_PROPERTY = "tableTypeName";
	private final static String TABLE_TYPE_NAME_SQL_COLUMN = "OBJECT_TYPE";

	private final static String SOURCE_SQL_COLUMN = "OPS_NAME";

	public final static String DESCRIPTION_JSON_PROPERTY = "description";
	private final static String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";

	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	/**
	 * READ_ONLY makes Jackson ignore "type" on input, so it is set only from the AO_TYPE column.
	 */
	@DmsSqlColumn(TYPE_SQL_COLUMN)
	@JsonProperty(access = Access.READ_ONLY)
	private ObjectType type;

	@DmsSqlColumn(TABLE_TYPE_NAME_SQL_COLUMN)
	@JsonProperty(TABLE_TYPE_NAME_JSON_PROPERTY)
	private String tableTypeName;

	@DmsSqlColumn(SOURCE_SQL_COLUMN)
	@JsonProperty(access = Access.READ_ONLY)
	private String source;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("applicationShortName")
	private String applicationShortName;

	public ObjectSummary() {
		super();
	}

	/**
	 * Reads only the row the cursor is already on, so the caller must call next() first. A null
	 * ResultSet returns null, and a missing column label surfaces as the JDBC SQLException.
	 */
	public static ObjectSummary fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}

		ObjectSummary objectSummary = new ObjectSummary();

		objectSummary.setName(rs.getString(NAME_SQL_COLUMN));
		// An unrecognised or null AO_TYPE gives a null type rather than an exception.
		objectSummary.setType(ObjectType.fromString(rs.getString(TYPE_SQL_COLUMN)));
		objectSummary.setTableTypeName(rs.getString(TABLE_TYPE_NAME_SQL_COLUMN));
		objectSummary.setSource(rs.getString(SOURCE_SQL_COLUMN));
		objectSummary.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));
		objectSummary.setApplicationShortName(rs.getString("APPL_SHORT_NAME"));

		return objectSummary;
	}

	public static String getNameFromId(String id) {
		return DMSUtils.decodeToString(id);
	}

	public static String getIdFromName(String name) {
		return DMSUtils.encodeToString(name);
	}

	@Override
	protected String getResourceId() {
		return getId();
	}

	public String getId() {
		return getIdFromName(getName());
	}

	/**
	 * Uses TableType's encoding, so the result equals TableType.getId() for a table type with the
	 * same name.
	 */
	public String getTableTypeId() {
		return TableType.getIdFromName(getTableTypeName());
	}

	public enum ObjectType {
		TABLE("Table"), EDITION_VIEW("Edition View"), OTHER("Other");

		private final String value;

		ObjectType(String value) {
			this.value = value;
		}

		/**
		 * Matches on the display value, ignoring case, not on the constant name. "edition view"
		 * gives EDITION_VIEW, while "EDITION_VIEW", an empty string and null all give null.
		 */
		@JsonCreator
		public static ObjectType fromString(String str) {
			if (str != null && !str.isEmpty()) {
				for (ObjectType objectType : values()) {
					if (objectType.getValue().equalsIgnoreCase(str)) {
						return objectType;
					}
				}
			}
			return null;
		}

		/**
		 * Serialises the display string, such as "Edition View", which fromString accepts back.
		 */
		@JsonValue
		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return getValue();
		}
	}

}

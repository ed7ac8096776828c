/*
 * Turns one table-type row into a resource bean for JSON, with @DmsSqlColumn naming each field's
 * source column. The id is never stored: getId() encodes the name with DMSUtils, and getNameFromId
 * decodes it back. DmsResource receives that id through getResourceId().
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class TableType extends DmsResource {

	public final static int NAME_MAX_LENGTH = 30;
	public final static int DESCRIPTION_MAX_LENGTH = 4000;

	public final static String NAME_SQL_COLUMN = "TABLE_TYPE";
	public final static String NAME_JSON_PROPERTY = "name";

	public final static String DESCRIPTION_JSON_PROPERTY = "description";
	private final static String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";

	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	public TableType() {
		super();
	}

	/**
	 * Reads the current row without moving the cursor and returns null for a null ResultSet.
	 */
	public static TableType fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}

		TableType tableType = new TableType();

		tableType.setName(rs.getString(NAME_SQL_COLUMN));
		tableType.setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));

		return tableType;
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

	/**
	 * Derived from the name on each call, so the id changes whenever the name is set.
	 */
	public String getId() {
		return getIdFromName(getName());
	}

}

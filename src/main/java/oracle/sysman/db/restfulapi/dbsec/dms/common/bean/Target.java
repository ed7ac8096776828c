/*
 * Maps one result-set row into a target resource with a GUID id, name, type name, display names
 * and owner. fromResultSet reads all six columns as strings, sets them through the setters and
 * returns the object after unsetLinks; addLinks adds nothing. In JSON only the id can be both
 * written and read: every other field is marked read-only, so it appears in output but is ignored
 * when JSON is read into a Target.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

/**
 * <p>
 * A {@code Target} POJO.
 * </p>
 */
public class Target extends DmsResource
{
	/**
	 * Tagged HEX for DmsSqlColumn, but fromResultSet reads it with getString, so the id kept is
	 * whatever string the driver returns for TARGET_GUID.
	 */
	@DmsSqlColumn(value=ID_SQL_COLUMN, specificType=SpecificType.HEX)
	@JsonProperty("id")
	private String id;
	
	/**
	 * READ_ONLY: written out in responses, ignored when a request body is bound to a Target.
	 */
	@DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(access=JsonProperty.Access.READ_ONLY)
	private String name;

	@DmsSqlColumn(TYPE_NAME_SQL_COLUMN)
	@JsonProperty(access=JsonProperty.Access.READ_ONLY)
	private String typeName;
	
	@DmsSqlColumn(DISPLAY_NAME_SQL_COLUMN)
	@JsonProperty(access=JsonProperty.Access.READ_ONLY)
	private String displayName;
	
	@DmsSqlColumn(TYPE_DISPLAY_NAME_SQL_COLUMN)
	@JsonProperty(access=JsonProperty.Access.READ_ONLY)
	private String typeDisplayName;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(access=JsonProperty.Access.READ_ONLY)
	private String owner;

	/**
	 * <p>
	 * Builds an instance of {@link Target} from the provided ResultSet.
	 * </p>
	 * 
	 * @param rs
	 *            the result set, positioned on the data row to read.
	 * @return the built object ({@link Target}), or {@code null} if {@code rs} is {@code null}.
	 * @throws SQLException
	 *             in case of any SQL error triggered by the {@code ResultSet}.
	 */
	public static Target fromResultSet(ResultSet rs) throws SQLException
	{
		// A null result set gives a null object rather than an exception.
		if(rs == null)
		{
			return null;
		}

		Target subsetting = new Target();
		
		// Every one of the six columns must be present in the row; per JDBC, getString throws
		// SQLException for an unknown column label.
		subsetting.setId(rs.getString(ID_SQL_COLUMN));
		subsetting.setName(rs.getString(NAME_SQL_COLUMN));
		subsetting.setTypeName(rs.getString(TYPE_NAME_SQL_COLUMN));
		subsetting.setDisplayName(rs.getString(DISPLAY_NAME_SQL_COLUMN));
		subsetting.setTypeDisplayName(rs.getString(TYPE_DISPLAY_NAME_SQL_COLUMN));
		subsetting.setOwner(rs.getString(OWNER_SQL_COLUMN));

		subsetting.unsetLinks();
		return subsetting;
	}

	@Override
	public void addLinks(UriInfo uriInfo)
	{
		// nothing to do
	}

	/**
	 * Uses the GUID rather than the name as resource id, unlike the other beans here that return
	 * getName.
	 */
	@Override
	protected String getResourceId()
	{
		return getId();
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public String getTypeDisplayName()
	{
		return typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName)
	{
		this.typeDisplayName = typeDisplayName;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * Only the id column name is public, so outside code can name TARGET_GUID while the other
	 * labels stay internal.
	 */
	public static final String ID_SQL_COLUMN = "TARGET_GUID";
	
	private static final String NAME_SQL_COLUMN = "TARGET_NAME";

	private static final String TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
	
	private static final String DISPLAY_NAME_SQL_COLUMN = "DISPLAY_NAME";
	
	private static final String TYPE_DISPLAY_NAME_SQL_COLUMN = "TYPE_DISPLAY_NAME";
	
	private static final String OWNER_SQL_COLUMN = "OWNER";
}

package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * <p>
 * The database directory resource: a directory name and its path.
 * </p>
 */
public class DatabaseDirectory extends DmsResource
{
	
	@JsonProperty(NAME_JSON_PROPERTY)
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	@JsonProperty(PATH_JSON_PROPERTY)
	@DmsSqlColumn(PATH_SQL_COLUMN)
	private String path;
	
	/**
	 * Builds an instance of {@link DatabaseDirectory} from the provided ResultSet.
	 * 
	 * @param rs
	 *            data that satisfies {@code DatabaseDirectory} fields.
	 *            
	 * @throws SQLException
	 *             any database errors.
	 */
	public static DatabaseDirectory fromResultSet(ResultSet rs) throws SQLException
	{
		// A null result set yields null rather than an empty directory, so callers must check for
		// null.
		if (rs == null)
		{
			return null;
		}

		DatabaseDirectory databaseDirectory = new DatabaseDirectory();

		databaseDirectory.setName(rs.getString(NAME_SQL_COLUMN));
		// Both reads go by label, so the query must select DIRECTORY_NAME and DIRECTORY_PATH; a
		// missing label makes getString throw SQLException.
		databaseDirectory.setPath(rs.getString(PATH_SQL_COLUMN));
		databaseDirectory.unsetLinks();
		
		return databaseDirectory;
	}
	
	@Override
	protected String getResourceId()
	{
		// The directory name serves as the resource id, so two rows with the same name share one
		// id.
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


	public String getPath() {
		return path;
	}


	public void setPath(String path) {
		this.path = path;
	}



	public static final String NAME_JSON_PROPERTY = "name";
	public static final String NAME_SQL_COLUMN = "DIRECTORY_NAME";

	public static final String PATH_JSON_PROPERTY = "path";
	public static final String PATH_SQL_COLUMN = "DIRECTORY_PATH";
}

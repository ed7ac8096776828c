package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * <p>
 * The {@code Database.Table.Column} resource.
 * </p>
 */
public class Column extends DmsResource
{
	@JsonProperty(NAME_JSON_PROPERTY)
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	/**
	 * <p>
	 * Builds an instance of {@link Column} from the provided ResultSet.
	 * </p>
	 * 
	 * @param rs
	 *            the result set, positioned on the data row to read.
	 * @return the built object ({@link Column}), or {@code null} if {@code rs} is {@code null}.
	 * @throws SQLException
	 *             the exception thrown in case of any SQL failure triggered by the {@code ResultSet}
	 */
	public static Column fromResultSet(ResultSet rs) throws SQLException
	{
		// A null result set yields null rather than an empty Column, so callers must check for
		// null before use.
		if(rs == null)
		{
			return null;
		}

		Column column = new Column();
		// The value is read by column label, so the query must select a column named COLUMN_NAME
		// or getString throws SQLException.
		column.setName(rs.getString(NAME_SQL_COLUMN));

		// A column is listed without links of its own, which is why addLinks below adds nothing.
		column.unsetLinks();

		return column;
	}
	
	@Override
	protected String getResourceId()
	{
		return getName();
	}
	
	@Override
	public void addLinks(UriInfo uriInfo) {
		// nothing to do
	}


	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public static final String NAME_JSON_PROPERTY = "name";
	public static final String NAME_SQL_COLUMN = "COLUMN_NAME";
	
}

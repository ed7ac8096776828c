package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;

/**
 * <p>
 * The {@code Tablespace} resource.
 * </p>
 */
public class Tablespace extends DmsResource
{
	
	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;
	
	@DmsSqlColumn(STATUS_SQL_COLUMN)
	private String status;

	@DmsSqlColumn(EXTENT_MANAGEMENT_SQL_COLUMN)
	private String extentManagement;

	@DmsSqlColumn(SEGMENT_SPACE_MANAGEMENT)
	private String segmentSpaceManagement;

	/**
	 * <p>
	 * Builds an instance of {@link Tablespace} from the provided ResultSet.
	 * </p>
	 * 
	 * @param rs
	 *            the result set, positioned on the data row to read.
	 * @return the built object ({@link Tablespace}), or {@code null} if {@code rs} is {@code null}.
	 * @throws SQLException
	 *             in case of any SQL error triggered by the {@code ResultSet}.
	 */
	public static Tablespace fromResultSet(ResultSet rs) throws SQLException
	{
		// A null result set yields null rather than an empty tablespace, so callers must check for
		// null.
		if(rs == null)
		{
			return null;
		}

		Tablespace tablespace = new Tablespace();
		
		tablespace.setName(rs.getString(NAME_SQL_COLUMN));
		tablespace.setStatus(rs.getString(STATUS_SQL_COLUMN));
		tablespace.setExtentManagement(rs.getString(EXTENT_MANAGEMENT_SQL_COLUMN));
		// All four labels must be selected by the query, or getString throws SQLException before
		// the object is returned.
		tablespace.setSegmentSpaceManagement(rs.getString(SEGMENT_SPACE_MANAGEMENT));
		
		// Unlike the other beans here, links are left as the base class sets them, since
		// unsetLinks is not called.
		return tablespace;
	}

	@Override
	protected String getResourceId()
	{
		return getName();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExtentManagement() {
		return extentManagement;
	}

	public void setExtentManagement(String extentManagement) {
		this.extentManagement = extentManagement;
	}

	public String getSegmentSpaceManagement() {
		return segmentSpaceManagement;
	}

	public void setSegmentSpaceManagement(String segmentSpaceManagement) {
		this.segmentSpaceManagement = segmentSpaceManagement;
	}

	public static final String NAME_SQL_COLUMN = "TABLESPACE_NAME";
	private static final String STATUS_SQL_COLUMN = "STATUS";
	private static final String EXTENT_MANAGEMENT_SQL_COLUMN = "EXTENT_MANAGEMENT";
	private static final String SEGMENT_SPACE_MANAGEMENT = "SEGMENT_SPACE_MANAGEMENT";
	
}

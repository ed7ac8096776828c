/*
 * Runs a configured SQL query for a list resource, optionally filtered by search conditions, and
 * returns rows, headers, widths and column names. fetchData wraps the base query as an inline
 * view, checks each search column against the query's real column labels and the configured column
 * metadata, and binds values as strings after the converter maps them to backend form. Column
 * metadata, when present, maps display names to backend names and marks which columns are
 * searchable; without it, names are used unchanged. Subclasses choose the connection, which
 * fetchData and getColumnHelp close in their finally blocks.
 */
package oracle.sysman.core.dataservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceHandlerWrapper;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceResult;
import oracle.sysman.emSDK.core.dataservice.ListSearchParam;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public abstract class ListResourceHandlerDB extends ListResourceHandlerWrapper {
	/**
	 * Set by init and read by every query method.
	 */
	ListResourceMetadata m_metadata = null;
	private String yes_label = "";
	private String no_label = "";
	
	private static final String BUNDLENAME = "oracle.sysman.core.dataservice.ListResourceMsg";

	/** SQL comparison operators usable in the form "column operator ?" */
	private static final Set<String> BIND_OPERATORS = new HashSet<String>(Arrays.asList(
			"=", "!=", "<>", "^=", "<", ">", "<=", ">=", "like", "not like"));
	
	/**
	 * Must run before fetchData or getColumnHelp, which read m_metadata without a null check.
	 */
	public void init(ListResourceMetadata metadata)
	{
		m_metadata = metadata;
		yes_label = EMCredentialUtil.getLocalizedString(BUNDLENAME, "SEARCH_YES_LABEL", "YES");
		no_label = EMCredentialUtil.getLocalizedString(BUNDLENAME, "SEARCH_NO_LABEL", "NO");
	}
	
	/**
	 * Callers in this class close the returned connection when finished.
	 */
	public abstract Connection getConnection() throws SQLException;
	
	public ListResourceResult fetchData(ArrayList<String> cols, ArrayList<ListSearchParam> searchParams, ArrayList<ListSearchParam> bind, int max_rows) throws ListResourceException
	{
		ListDataConverter converter = m_metadata.getConverter();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String sql = null;
		String[] bindData = null;
		int bindParamCount = 0;
		try {
			// Checked before the connection is opened, so an unknown requested column fails
			// without touching the database.
			validateOutputColumns(cols);
			conn = getConnection();
			sql = m_metadata.getSql();
			if (searchParams != null && searchParams.size() != 0)
			{
				StringBuffer sb = new StringBuffer();
				// Example: two conditions give "select * from (<sql>) QT where STATUS = ? AND
				// OWNER is null".
				sb.append("select * from ("+sql + ") QT where ");
				// Sized for every condition, though "is" conditions add no bind value, so only the
				// first bindParamCount slots are filled.
				bindData = new String[searchParams.size()];
				// An extra zero-row query on the same connection supplies the labels used to
				// reject columns the base SQL does not produce.
				ArrayList<String> queryColumns = getQueryColumnLabels(conn, sql);
				int i = 0;
				for(ListSearchParam searchObj : searchParams)
				{
					if (i != 0)
					{
						sb.append(" AND ");
					}
					// Maps the display name to its backend name and throws if that column is not
					// searchable.
					String whereColumnName = getBackendColumnName(searchObj.getColumnname());
					if (!isQueryColumn(queryColumns, whereColumnName))
					{
						Object[] args = {searchObj.getColumnname()};
						throw new ListResourceException("INVALID_COLUMN_NAME", args, "Invalid column name "+searchObj.getColumnname());
					}
					String operator = searchObj.getOperator();
					// Any value other than "null", ignoring case, gives "is not null"; e.g. value
					// "x" filters for non-null rows.
					if (operator.equalsIgnoreCase("is"))
					{
						String val = searchObj.getValue();
						if (val.equalsIgnoreCase("null"))
						{
							sb.append(whereColumnName + " is null");
						}
						else
						{
							sb.append(whereColumnName + " is not null");
						}
					}
					else
					{
						// Normalises case and spacing so " NOT   Like " becomes "not like"; only
						// listed operators reach the SQL text, while values always go through
						// binds.
						String op = operator.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ENGLISH);
						if (!BIND_OPERATORS.contains(op))
						{
							Object[] args = {"Unsupported operator " + operator};
							throw new ListResourceException("SQLERR", args, "Unsupported operator " + operator);
						}
						sb.append(whereColumnName + " " + op + " ?");
						// The converter result is cast to String and later bound with setString.
						bindData[bindParamCount] = (String)converter.toEMFormat(m_metadata.getResourcename(), whereColumnName, searchObj.getValue());
						bindParamCount++;
					}
					i++;
				}
				
				if (searchParams.size() > 0)
					sql = sb.toString();
			}
			// With no search parameters the base SQL runs unchanged.
			ps = conn.prepareStatement(sql);
			if (bindData != null && bindData.length != 0)
			{
				// Bind positions are 1-based and follow the order of the non-"is" conditions.
				for(int i =0; i < bindParamCount;i++)
				{
					ps.setString(i+1, bindData[i]);
				}
			}
			rs = ps.executeQuery();
			ListResourceResult result = new ListResourceResult();
			ResultSetMetaData rsmd = rs.getMetaData();
			// Chooses requested names, configured names or result-set labels, in that order.
			ArrayList<String> outColumns = getOutColumns(rsmd, cols);
			int count = outColumns.size();

			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			// for each row
			int rowcount=0;
			while (rs.next())
			{
				// One row past the limit is read to detect overflow: with max_rows 10 and 11
				// matching rows, 10 are returned and the flag is set; max_rows 0 returns no rows
				// and sets the flag if any row exists.
				if (rowcount >= max_rows)
				{
					result.setExceedsMaxRows(true);
					break;
				}
				
				// Keys are the output names as given; values come from the backend column, read as
				// strings and passed through the converter.
				HashMap row = new HashMap();
				// for each column in row
				for(String colname : outColumns)
				{
					String backendname = getOutputBackendColumnName(colname);
					Object o = rs.getString(backendname);
					row.put(colname, converter.toUserFormat(m_metadata.getResourcename(), backendname, o));
				}
				data.add(row);
				rowcount ++;
			}
			result.setData(data);
			
			// Case-insensitive keys let output names match database column names regardless of
			// case, e.g. "status" finds STATUS.
			TreeMap<String, Integer> allColumnWidth = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
			String[] colheaders = new String[count];
			for(int i = 0; i < rsmd.getColumnCount(); i ++)
			{
				String name = rsmd.getColumnName(i+1);
				int size = rsmd.getColumnDisplaySize(i+1);
				allColumnWidth.put(name, size);
			}
			int[] colWidth = new int[count];
			int i = 0;
			for(String colname : outColumns)
			{
				// Headers use the localized name of each output column; widths use the display
				// size of its backend column.
				colheaders[i] = m_metadata.getNLSColumn(colname);
				String s = getOutputBackendColumnName(colname);
				colWidth[i] = allColumnWidth.get(s);
				i++;
			}
			result.setColumnHeaders(colheaders);
			result.setColumnLength(colWidth);
			String[] outcolumns_arr = new String[outColumns.size()];
			i = 0;
			for(String s : outColumns)
			{
				outcolumns_arr[i++] = s;
			}
			// Names, headers and widths are parallel arrays in output column order.
			result.setColumnNames(outcolumns_arr);
			return result;

		} catch (SQLException e)
		{
			// 904: invalid column identifier
			if (904 == e.getErrorCode())
			{
				Object[] args = {e.getMessage()};
				throw new ListResourceException("INVALID_COLUMN_NAME2", args, e.getMessage()) ;
			}
			// Every SQL error other than 904 is reported as SQLERR with the driver message.
			Object[] args = {e.getMessage()};
			throw new ListResourceException("SQLERR", args, e.getMessage()) ;
		} finally
		{
			// Runs on success and on every exception, including a ListResourceException thrown
			// while building the query.
			JDBCUtil.close(conn, ps, rs);
		}
	}
	
	public ArrayList<ListResourceColumnMetadata> getColumnHelp() throws ListResourceException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{

			// Configured metadata answers without a database call; hidden columns are left out.
			ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
			String bundle = m_metadata.getDescBundle();
			
			if (columns != null)
			{
				// we already have column information.
				ArrayList<ListResourceColumnMetadata> retval = new ArrayList<ListResourceColumnMetadata>();
				int i=0;
				for(ListResourceColumnMetadata col : columns)
				{
					if (col.isHidden() == false)
					{
						// A new object carries the display name and the name localized from the
						// description bundle, plus the search flag.
						ListResourceColumnMetadata col2 = new ListResourceColumnMetadata(col.getDislayname(), col.getNLSName(bundle));
						col2.setSearch(col.isSearch());
						retval.add(col2);
					}
				}
				return retval;
			}

			conn = getConnection();
			// "where 1 = 2" returns no rows, so only the result-set metadata is read; every column
			// is offered as searchable under its label.
			String sql = "Select * from (" + m_metadata.getSql() + ") QT where 1 = 2";			
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();	
			ResultSetMetaData rsmd = rs.getMetaData();
			int count = rsmd.getColumnCount();
			
			ArrayList<ListResourceColumnMetadata> retval = new ArrayList<ListResourceColumnMetadata>();
			
			for (int i =0; i< count; i++)
			{
				ListResourceColumnMetadata col = new ListResourceColumnMetadata(rsmd.getColumnLabel(i+1), rsmd.getColumnLabel(i+1));
				col.setSearch(true);
				retval.add(col);
			}
			
			return retval;

		} catch (SQLException e)
		{
				Object[] args = {e.getMessage()};
				throw new ListResourceException("SQLERR", args, e.getMessage()) ;
		} finally
		{
			JDBCUtil.close(conn, ps, rs);
		}
		
	}

	/**
	 * Returns a new empty list on every call, so this handler declares no bind variables.
	 */
	public ArrayList<String> getBindVarNames()
	{
		return new ArrayList<String>();
	}

	/**
	 * The caller owns conn and closes it; only the statement and result set are closed here, the
	 * nested finally closing ps even if closing rs throws.
	 */
	private ArrayList<String> getQueryColumnLabels(Connection conn, String sql) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = conn.prepareStatement("Select * from (" + sql + ") QT where 1 = 2");
			rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < rsmd.getColumnCount(); i++)
			{
				labels.add(rsmd.getColumnLabel(i+1));
			}
			return labels;
		} finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} finally
			{
				if (ps != null)
					ps.close();
			}
		}
	}

	/**
	 * Example: label Status matches "STATUS" ignoring case, or the exact quoted form "\"Status\"".
	 */
	private boolean isQueryColumn(ArrayList<String> labels, String name)
	{
		for (String label : labels)
		{
			if (label.equalsIgnoreCase(name) || ("\"" + label + "\"").equals(name))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This returns the column names that need to be sent to the caller
	 * If cols are not null (column names passed in request) then they are returned as is
	 * If ListResourceColumnMetadata is present then those columns are returned. Note, it does not check if the columns are present in Meta data
	 * else, result set meta data
	 * @param rsmd
	 * @return
	 * @throws SQLException
	 */
	private ArrayList<String> getOutColumns(ResultSetMetaData rsmd, ArrayList<String> cols) throws SQLException
	{
		if (cols != null)
		{
			return cols;
		}
		
		ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
		if (columns != null)
		{
			ArrayList<String> retcol = new ArrayList<String>();
			int i = 0;
			for(ListResourceColumnMetadata c : columns)
			{
				retcol.add(c.getName());
			}
			return retcol;
		}
		else
		{
			int count = rsmd.getColumnCount();
			ArrayList<String> retcol = new ArrayList<String>();
			for(int i=0; i < count; i ++)
			{
				retcol.add(rsmd.getColumnLabel(i+1));
			}
			return retcol;
		}
	}
	
	/**
	 * If ListResourceColumnMetadata is not present then DB column name is same as resource meta data name.
	 * else, find the backend name and return
	 * @param attname
	 * @return
	 * @throws ListResourceException 
	 */
	String getBackendColumnName(String attname) throws ListResourceException
	{
		// Display names are compared case-sensitively; a name not found in the metadata is
		// returned unchanged, as in the no-metadata case.
		ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
		if (columns != null)
		{
			boolean found = false;
			for(ListResourceColumnMetadata col : columns)
			{
				if (col.getDislayname().equals(attname))
				{
					if (!col.isSearch())
					{
						Object[] args = new String[1];
						args[0] = attname;
						throw new ListResourceException("SEARCH_NOT_SUPPORTED_FOR_COL", args, "Search not supported for column "+ attname);
					}
					
					return col.getName();
				}
			}
		}
		// ListResourceColumnMetadata is not present. Hence, we have to assume the attribute name is the DB column name
		return attname;
	}
	
	/**
	 * Same mapping as getBackendColumnName but without the searchable check, used when reading
	 * output values.
	 */
	private String getOutputBackendColumnName(String attname)
	{
		ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
		if (columns != null)
		{
			for(ListResourceColumnMetadata col : columns)
			{
				if (col.getDislayname().equals(attname))
				{
					return col.getName();
				}
			}
		}
		return attname;
	}
	
	/**
	 * Validate all columns are valid
	 * @param cols
	 * @throws ListResourceException
	 */
	void validateOutputColumns(ArrayList<String> cols) throws ListResourceException
	{
		// Nothing is checked when there is no column metadata or no requested columns; otherwise
		// the first name without a case-sensitive display-name match throws.
		ArrayList<ListResourceColumnMetadata> columns = m_metadata.getColumns();
		if (columns == null)
		{
			return;
		}
		if (cols == null)
		{
			return;
		}
		for(String s : cols)
		{
			boolean found = false;
			for(ListResourceColumnMetadata col : columns)
			{
				if (col.getDislayname().equals(s))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				Object[] args = {s};
				throw new ListResourceException("INVALID_COLUMN_NAME", args, "Invalid column name "+s);
			}
		}
	}
}

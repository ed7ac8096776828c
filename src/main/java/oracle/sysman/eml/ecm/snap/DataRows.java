package oracle.sysman.eml.ecm.snap;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * Class holding a set of rows of snapshot data, together with the Table and
 * Metadata (loader / presentation metadata) objects the data belongs to.
 */
public class DataRows
{
	/** Log4J logger for the ECM */
	private static final Category s_log =
    	Category.getInstance ( DataRows.class.getName() );
	
	/**
	 * These names are written into the exported XML, so changing one changes the file format.
	 */
	static final String TABLE_VALUE_TAG 			= "T";			// Tag for table data.

	static final String TABLE_NAME_ATTR 			= "N";			// Attribute for table name.

	static final String DATA_VALUE_TAG				= "V";			// Tag holding a column value.

	static final String DATA_VALUE_REFID_TAG		= "REFID";		// Attribute reference ID.

	static final String ROW_VALUE_TAG				= "R";			// Tag holding row data.

	// Which loader data these rows belong to?
	private Metadata	m_metadata		= null;
	// Table these rows belong to
	private Table		m_table			= null;
	// The data
	private ArrayList	m_data			= null;
	// Whether the data will contain ancestor keys too
	private boolean		m_includeAncestorKeys	= false;
	// The columns to be selected
	private ArrayList	m_columns		= null;
	
	// Maximum size of data that can be read into one DataRows object (approximate size).
	static final int		MAX_SIZE_TO_READ	= 500000;
	
	//
	// CONSTRUCTORS
	//
	
	/** Creates the DataRows structure, w/ no ancestor FK list and all the columns in the table. */
	DataRows(Metadata metadata, String tableName)
	{
		this(metadata, tableName, false, null);
	}
	
	/**
	 * Creates the DataRows structure, w/ or w/o ancestor FK list and with all the columns in the table 
	 */
	DataRows(Metadata metadata, String tableName, boolean includeAncestorKeys)
	{
		this(metadata, tableName, includeAncestorKeys, null);
	}

	/**
	 * Creates the DataRows structure, w/ or w/o ancestor FK list and with the given
	 * columns, or all the columns in the table if no column names are given.
	 */
	DataRows(Metadata metadata, String tableName, boolean includeAncestorKeys, ArrayList columnNames)
	{
		super();
		if (metadata == null || tableName == null)
		{
			throw new IllegalStateException(
									"Internal error: tried to create a data rows object " +
									"with unknown table / view (\"" + tableName + "\") or " +
									"unknown metadata.");
		}
		m_metadata = metadata;
		m_table = metadata.getTable(tableName);
		if (m_table == null)
		{
			throw new IllegalStateException(
									"Internal error: tried to create data rows object for " +
									"table / view \"" + tableName + "\" and " + 
									(metadata.getKind() == 0 ?
												"loader metadata " :
												"presentation metadata ") + "for target type \"" +
									metadata.getTargetType() + "\" and snapshot type \"" +
									metadata.getSnapshotType() + "\". " +
									"Could not find the table / view."
									);
		}
		m_data = new ArrayList();
		m_includeAncestorKeys = includeAncestorKeys;
		Column column = null;
		// With no names given, the flag picks getAllColumns when ancestor keys are included, and
		// getColumns otherwise.
		if (columnNames == null)
		{
			if (includeAncestorKeys)
			{
				m_columns = m_table.getAllColumns();
			}
			else
			{
				m_columns = m_table.getColumns();
			}
		}
		else	// Use specific columns. 
		{
			// Named columns are looked up among all columns whatever includeAncestorKeys is, and
			// their order defines the row layout. An empty list leaves m_columns null, so
			// getRowSize returns 0.
			int num = columnNames.size();
			for (int i = 0; i < num; i++)
			{
				column = m_table.getColumnFromAllColumns((String)columnNames.get(i));
				if (column == null)
				{
					throw new IllegalStateException(
											"Internal error: tried to create data rows object for " +
											"table / view \"" + tableName + "\" and " + 
											(metadata.getKind() == 0 ?
														"loader metadata " :
														"presentation metadata ") + "for target type \"" +
											metadata.getTargetType() + "\" and snapshot type \"" +
											metadata.getSnapshotType() + "\". However, requested column \"" +
											(String)columnNames.get(i) + "\" is not found in the table."
											);
				}
				if (m_columns == null)
				{
					m_columns = new ArrayList(num);
				}
				m_columns.add(column);
			}
		}
	}

	/** Returns the table these data rows belong to. */
	public Table getTable()
	{
		return m_table;
	}
	
	/** Returns the metadata these data rows belong to. */
	public Metadata getMetadata()
	{
		return m_metadata;
	}
	
	/** Returns whether the result set contains ancestor key columns as well. */
	public boolean includesAncestorKeys()
	{
		return m_includeAncestorKeys;
	}
	
	/** Returns the columns of this table in the order of the data. */
	public ArrayList getColumns()
	{
		return m_columns;
	}

	/** 
	 * Sets the columns to be retrieved from this data rows object using the list of 
	 * columns provided in a list of strings. In other words, it creates an internal
	 * list of the columns of the table the data rows object belongs to, in a sublist
	 * of all columns that make up the result set list of the data rows object. */	
	public void setColumnsByNames(ArrayList columnNames)
	{
		if (columnNames == null || columnNames.isEmpty())
		{
			return;
		}
		// The new list is built in full before assignment, so an unknown name throws and leaves
		// the current columns unchanged. Null or empty input also keeps them.
		ArrayList columns = new ArrayList(columnNames.size());
		Column column = null;
		int num = columnNames.size();
		for (int i = 0; i < num; i++)
		{
			column = m_table.getColumnFromAllColumns((String)columnNames.get(i));
			if (column == null)
			{
				throw new IllegalStateException(
									"Internal error: Could not find all columns for a data rows object. " +
									"Column name \"" + (String)columnNames.get(i) + "\" " +
									"is not found in table / view \"" + 
									m_table.getName() + "\"."
									);
			}
			columns.add(column);
		}
		m_columns = columns;
	}
	
	/** 
	 * Sets the columns to be retrieved from this data rows object.
	 * This method should be used when the list of columns are provided instead of
	 * a list of strings as with the above method setColumnsByNames. */	
	public void setColumns(ArrayList columns)
	{
		// The list is stored by reference; null makes getRowSize return 0.
		m_columns = columns;
	}

	/** Retrieves the rows this tank holds. In total we have M x N objects. */
	public ArrayList getDataRows()
	{
		// Callers get null, not an empty list, when no rows are held.
		return (m_data.isEmpty() ? null : m_data);
	}

	/** Adds a row to the structure. In total we have M x N objects. */
	void addDataRow(Object[] dataRow)
	{
		m_data.add(dataRow);
	}

	/** Adds the rows of this existing data rows structure to this new one. */
	void addDataRows(Collection dataRows)
	{
		// Only the row array references are added, so both holders share the same arrays.
		m_data.addAll(dataRows);
	}

	/** Returns the row size of the data rows, which is the column cardinality.
	 *  Since the columns are selected with the column list having the order
	 *  of the columns in the result set, we can simply have the count of the columns
	 *  to return this information. */
	public int getRowSize()
	{
		if (m_columns != null)
		{
			return m_columns.size();
		}
		else
		{
			return 0;
		}
	}
	
	//
	//  Exporting into the import XML file
	//
	
	/**
	 * Exports the rows retrieved from a particular table to the snapshot XML file
	 * in the following format.
	 * 
	 * <pre>
	 * ...
	 * <R><V>Value for column 1</V><V>Value for column 2</V><V>Value for column 3</V></R>
	 * <R><V>Value for column 1</V><V>Value for column 2</V><V>Value for column 3</V></R>
	 * ...
	 * <R><V>Value for column 1</V><V>Value for column 2</V><V>Value for column 3</V></R>
	 * ...
	 * </pre>
	 * 
	 * 
	 * @param pw - print writer
	 * @param clobHandler - if the table has CLOB columns, then this object provides
	 * 			reference IDs to content exported elsewhere
	 */
	int exportTo(XmlPrintWriter pw, IClobHandler clobHandler) 
		throws IOException
	{
		// Rows in the format of columns.
		Object[] row = null;
		// Number of rows for the table.
		int num = m_data.size();
		// -1 means not yet known. The size is taken from the first non-null CLOB and reused for
		// every later CLOB in this export.
		int bufSize = -1;
		for (int i = 0; i < num; i++)
		{
			// Object array where 1st dimension is the row and the 2nd is the column.
			row = (Object[])m_data.get(i);
			pw.printIndent();
			// Open the row
			pw.print("<" + DataRows.ROW_VALUE_TAG + ">");
			// Each row must hold at least getRowSize values, in m_columns order.
			int rowSize = getRowSize();
			for (int j = 0; j < rowSize; j++)
			{
				// Open the value
				pw.print("<" + DataRows.DATA_VALUE_TAG);
				// Specify the value
				if (row[j] != null)
				{
					// Only String and Timestamp are recognised; every other non-null value is
					// treated as a CLOB.
					if (row[j] instanceof java.lang.String)
					{
						pw.print(">");
						pw.printPCData((String)row[j]);
					}
					else
					if (row[j] instanceof java.sql.Timestamp)
					{
						pw.print(">");
						pw.printPCData(BaseTrackUtilities.convertTSToString((Timestamp)row[j]));
					}
					else	// CLOB.
					{
						CLOB clob = (CLOB)row[j];
						if (clob != null)
						{
							int readBufferSize = 0;
							BufferedReader clobReader = null;
							try
							{
									// Initialize buffer size from the CLOB once only.
									if (bufSize < 0)
									{
										try
										{
											bufSize = clob.getBufferSize();
										}
										catch (SQLException e)
										{
											String errMsg = "Failed to obtain CLOB buffer size " +
															"(row " + i + ")";
									    	s_log.error("ECM: " + errMsg, e);
											throw new IOException(errMsg + ": " + e.getMessage());
										}
									}

									// Get the CLOB reference ID if there is any.
									// The CLOB may already be in a different file!
									String refId = null;
									if (clobHandler != null)
									{
										// A non-null reference ID means the content is written
										// elsewhere, so the element carries only the REFID
										// attribute and no text.
										refId = clobHandler.getRefId(m_table, row, j);
									}
			
									// If there is no such CLOB exported earlier, export it now.
									if (refId == null)
									{
										// Read from the CLOB stream in buffersize chunks.
										clobReader = new BufferedReader(clob.getCharacterStream(),
																		bufSize);
										char[] buffer = new char[bufSize];
										pw.print(">");
										// The CLOB is streamed in chunks of at most bufSize
										// characters, flushing after each one.
										while ((readBufferSize = clobReader.read(buffer, 0, bufSize)) != -1)
										{
											pw.printPCData(new String(buffer, 0, readBufferSize));
											pw.flush();
										}
	
									}
									else
									{
										pw.print(" " + DATA_VALUE_REFID_TAG + "=\"" + refId + "\">");
									}
							}
							catch (SQLException e)
							{
								// SQL errors become IOException so the method keeps its one
								// declared exception type. The row index is logged.
								String errMsg = "Failed to obtain CLOB from repository " +
												"(row " + i + ")";
						    	s_log.error("ECM: " + errMsg, e);
								throw new IOException(errMsg + ": " + e.getMessage());
							}
							catch (IOException e)
							{
						    	s_log.error("ECM: Failed to export CLOB data (row " + i + ")", e);
								throw e;
							}
							finally
							{
									// Reader stream close
									if (clobReader != null)
									{
										// Close failures are ignored so they cannot replace an
										// exception already thrown by the export.
										try {clobReader.close();} catch(Throwable ignore) {}
									}
							}
						}
						else
						{
							pw.print(">");	// NULL CLOB.
						}
					}
				}
				else
				{
					pw.print(">");	// NULL column value.
				}
				// Close the value
				pw.print("</" + DataRows.DATA_VALUE_TAG + ">");
			}
			// Close the row
			pw.print("</" + DataRows.ROW_VALUE_TAG + ">");
			// Each row goes on its own line.
			pw.println();
		}
		// return the number of rows exported.
		return num;
	}

	//
	// RETRIEVAL OF DATA FROM THE REPOSITORY 
	//

	/**
	 * Composes the SQL query from the list of columns, conditions given and
	 * bind parameter information. This method is able to treat the following
	 * data types in the columns and conditions (besides the standard ones):
	 * - RAW
	 */
	String composeQuery(ArrayList conditions)
	{
		Column column = null;
		// Example: columns A (type 5) and B with conditions {"ECM_SNAPSHOT_ID", x} and {"B", y}
		// give SELECT RAWTOHEX(A), B FROM T WHERE ECM_SNAPSHOT_ID = HEXTORAW(?) AND B = ?, with
		// each name quoted by enquoteName.
		StringBuffer query = new StringBuffer("SELECT ");
		int numberOfReturnColumns = getRowSize();
		// RAW types to output as string. 
		for (int i = 0; i < numberOfReturnColumns; i++)
		{
			column = (Column)m_columns.get(i);
			switch (column.getType())
			{
				// RAW
				case 5:
					query.append("RAWTOHEX(" + SQLCheckUtil.enquoteName(column.getName(), false) + ")");
					break;
				default:
					query.append(SQLCheckUtil.enquoteName(column.getName(), false));
			}
			query.append(", ");
		}
		// Remove last ", ".
		query.setLength(query.length() - 2);
		query.append(" FROM " + SQLCheckUtil.enquoteName(m_table.getName(), false));
		if (conditions != null &&
			!conditions.isEmpty())
		{
			query.append(" WHERE ");
			int num = conditions.size();
			for (int i = 0; i < num; i++)
			{
				String[] condition = (String[])conditions.get(i);
				// ECM_SNAPSHOT_ID is matched by exact name before the column lookup, so it need
				// not be in the table's column list. Its value is bound as a hex string.
				if ("ECM_SNAPSHOT_ID".equals(condition[0]))
				{
					query.append(
								SQLCheckUtil.enquoteName(condition[0], false) + " = HEXTORAW(?) "
								);
				}
				else
				{
					// Account for RAW condition columns.
					column = m_table.getColumnFromAllColumns(condition[0]);
					if (column == null)
					{
						throw new IllegalStateException(
											"Could not retrieve data: found a condition on column \"" +
											condition[0] + "\" but the column does not exist in table / view \"" +
											m_table.getName() + "\"."
											);
					}
					switch (column.getType())
					{
						// RAW
						case 5:
							query.append(
										SQLCheckUtil.enquoteName(condition[0], false) + " = HEXTORAW(?) "
										);
							break;
						default:
							query.append(SQLCheckUtil.enquoteName(condition[0], false) + " = ? ");
					}
				}
				// Conditions are always equality tests joined by AND, and the last "AND " is cut
				// after the loop.
				query.append("AND ");
			}
			// Remove the last "AND ".
			query.setLength(query.length() - 4);
		}
		return query.toString();
	}
	
	/**
	 * Binds the bind parameters of a prepared statement and registers the columns'
	 * types with the statement. This method handles all exceptional cases at the
	 * column types, including: TIMESTAMP and CLOB columns.
	 */
	void bindParamsAndReturnColumnTypes(ArrayList conditions, OraclePreparedStatement stmt)
		throws SQLException
	{
		if (conditions != null)
		{
			int numberOfConditions = conditions.size();
			// Bind parameter to the statement
			for (int i = 0; i < numberOfConditions; i++)
			{
				// Placeholder positions follow the order of the conditions list, which must be the
				// same list given to composeQuery so each value lands on its placeholder. Values
				// are always bound as strings, so RAW ones are passed as hex text.
				stmt.setString(i + 1, ((String[])conditions.get(i))[1]);
			}
		}
		// Register the return type for columns
		ArrayList returnColumns = getColumns();
		int numberOfReturnColumns = (returnColumns != null ?
											returnColumns.size() : 0);
		for (int i = 0; i < numberOfReturnColumns; i++)
		{
			Column column = (Column)returnColumns.get(i);
			int size = -1;
			// Types without a case here get no defined column type.
			switch (column.getType())
			{
				case 5:		// RAW
				case 1:
					try
					{
						size = column.getLength();
					}
					catch (InvalidStateException e)
					{
						throw new IllegalStateException(
														"Could not retrieve data due to invalid type " +
														"format for column \"" + column.getName() + 
														"\" of table \"" + m_table.getName() + "\": " + 
														e.getMessage()
														);
					}
					// A length of -1 means none is known, so VARCHAR is defined without a size.
					if (size != -1)
					{
						// Only dealing w/ string columns.
						stmt.defineColumnType(i + 1, Types.VARCHAR, size);
					}
					else
					{
						stmt.defineColumnType(i + 1, Types.VARCHAR);
					}
					break;
				case 3:
					// Treat this case as string too.
					stmt.defineColumnType(i + 1, Types.VARCHAR);
					break;
				case 4:
					stmt.defineColumnType(i + 1, Types.TIMESTAMP);
					break;
				case 8:
					stmt.defineColumnType(i + 1, Types.CLOB);
					break;
			}
		}
	}

	/**
	 * Adds the row data found in the result set to the current data objects and
	 * makes the data available for faster retrieval. It also returns the number
	 * rows found. This information can be further used by callers.
	 * When maxRows is -2, reading stops once a rough estimate of the data size
	 * read reaches MAX_SIZE_TO_READ; a positive maxRows limits the number of rows.
	 *  
	 * Returns 		-1 if the result set is exhausted, the number of rows read otherwise
	 */
	int addDataRows(OracleResultSet rs, int maxRows)
		throws SQLException
	{
		ArrayList columns = getColumns();
		int numberOfReturnColumns = (columns != null ?
											columns.size() : 0);
		int numberOfReadRows = 0;
		boolean rsNotExhausted = true;
		// This is the rough size estimate used for maxRows -2: string length in characters, 32 per
		// non-null timestamp and 400 per non-null CLOB. For example, rows of ten 50-character
		// strings add 500 each, so reading stops after 1000 rows.
		int readSize = 0;

		// Check if result set has rows available
		while (rsNotExhausted = rs.next())
		{
			// Convert values from database to composite types.
			// Note: RAW - String type here
			Object[] row = new Object[numberOfReturnColumns];
			for (int i = 0; i < numberOfReturnColumns; i++)
			{
				int columnType = ((Column)columns.get(i)).getType();
				if (columnType == 4)	// TIMESTAMP
				{
					row[i] = rs.getTimestamp(i + 1);
					if (maxRows == -2 &&
						row[i] != null)
					{
						readSize += 32;
					}
				}
				else
				if (columnType == 8)	// CLOB
				{
					row[i] = rs.getCLOB(i + 1);
					if (maxRows == -2 &&
						row[i] != null)
					{
						readSize += 400;
					}
				}
				else
				{
					// Every type other than 4 and 8, including type 5 read through RAWTOHEX, is
					// held as a String.
					row[i] = rs.getString(i + 1);
					if (maxRows == -2 &&
						row[i] != null)
					{
						readSize += ((String)row[i]).length();
					}
				}
			}
			// Add the row to the list of rows available
			addDataRow(row);
			// Update the number of rows added, i.e., read
			numberOfReadRows++;
			// Check if we need to continue
			if ((maxRows > 0 && 
				numberOfReadRows >= maxRows)
				||
				(maxRows == -2 &&
				 readSize >= MAX_SIZE_TO_READ))
			{
				break;
			}
		}
		return (rsNotExhausted ? numberOfReadRows : -1);
	}
	
	/** Drops all data from this tank. */
	public void removeData()
	{
		// A new list is assigned instead of clearing the old one, so a list returned earlier by
		// getDataRows keeps its rows.
		m_data = new ArrayList();
	}
	
	/**
	 * The SQL query for inserting a row into the table.
	 * The insert statement will have the form:
	 * <pre>
	 * INSERT INTO TABLE_NAME (COLUMN_NAME1, COLUMN_NAME2, ..., "ECM_SNAPSHOT_ID") VALUES (?, ?, ..., HEXTORAW(?))
	 * </pre>
	 */
	String composeInsertQuery()
	{
		Column column = null;
		StringBuffer insertStmt = new StringBuffer(
										"INSERT INTO " + SQLCheckUtil.enquoteName(m_table.getName(), false) +
										" ("
										);
		StringBuffer valuesPart = new StringBuffer(" VALUES (");
		int numberOfColumns = getRowSize();

		for (int i = 0; i < numberOfColumns; i++)
		{
			column = (Column)m_columns.get(i);
			insertStmt.append(SQLCheckUtil.enquoteName(column.getName(), false) + ", ");
			switch (column.getType())
			{
				// RAW
				case 5:
					valuesPart.append("HEXTORAW(?)");
					break;
				default:
					valuesPart.append("?");
			}
			valuesPart.append(", ");
		}
		// Add the ECM_SNAPSHOT_ID which is not in all columns list
		insertStmt.append("\"ECM_SNAPSHOT_ID\")");
		// Add the snapshot ID value
		valuesPart.append("HEXTORAW(?))");
		return insertStmt.append(valuesPart).toString();
	}
}

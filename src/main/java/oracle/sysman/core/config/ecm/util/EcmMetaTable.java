package oracle.sysman.core.config.ecm.util;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wrapper class for metadata describing a table.
 * <p/>
 * This class is a wrapper for metadata describing a table.
 */
public class EcmMetaTable
{
	private static Logger s_logger = Logger.getLogger(EcmMetaTable.class);
	public static final String PREFIX_FOR_LOGGING = "EcmMetaTable: ";

	protected String metadataID = null;
	protected String name = null;
	protected String uiName = null;
	protected boolean uiOn = false;
	protected boolean compareOn = false;
	protected boolean compareUiOn = false;
	protected boolean historyOn = false;
	protected boolean historyUiOn = false;
	protected String parentTableName = null;
	protected String fullTablePath = null;
	protected boolean isSingleRow = false;
	protected String dataSource = null;
	protected int tableOrder = -1;
	protected String viewName = null;
	protected Vector<EcmMetaColumn> columns = null;

	/**
	 * Default constructor
	 */
	public EcmMetaTable()
	{
		// do nothing
	}

	/**
	 * Create a EcmMetaTable descriptor from a storage stuct (i.e. read from the database).
	 * <p/>
	 * Create a EcmMetaTable descriptor from a storage stuct (i.e. read from the database).
	 *
	 * @param argStruct - view describing metadata for a table.
	 * @return the newly created EcmMetaTable
	 */
	public static EcmMetaTable createFromStruct(STRUCT argStruct)
	{
		if (null == argStruct)
		{
			// A null struct gives null, and any failure while reading fields also gives null.
			return null;
		}

		// instantiate the object to return; populate all values in the try block.
		EcmMetaTable retVal = new EcmMetaTable();

		// Fields are read by position 0 to 14, so this order must match the attribute order of the
		// storage struct type; shifting one index misassigns every later field.
		try
		{
			String 							tmpStr = null;
			RAW								metadataIDRaw = null;
			Object[]						fields = argStruct.getAttributes();
			// The identifier arrives as bytes and is kept as the string form of the RAW value.
			metadataIDRaw = new RAW((byte[])fields[0]);
			retVal.metadataID = metadataIDRaw.stringValue();
			retVal.name = (String)fields[1];
			retVal.uiName = (String)fields[2];
			tmpStr = (String)fields[3];
			// Only "Y" in any case sets a flag; any other text or a null attribute gives false.
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.uiOn = true;
			}
			else
			{
				retVal.uiOn = false;
			}
			tmpStr = (String)fields[4];
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.compareOn = true;
			}
			else
			{
				retVal.compareOn = false;
			}
			tmpStr = (String)fields[5];
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.compareUiOn = true;
			}
			else
			{
				retVal.compareUiOn = false;
			}
			tmpStr = (String)fields[6];
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.historyOn = true;
			}
			else
			{
				retVal.historyOn = false;
			}
			tmpStr = (String)fields[7];
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.historyUiOn = true;
			}
			else
			{
				retVal.historyUiOn = false;
			}
			retVal.parentTableName = (String)fields[8];
			retVal.fullTablePath = (String)fields[9];
			tmpStr = (String)fields[10];
			if ("Y".equalsIgnoreCase(tmpStr))
			{
				retVal.isSingleRow = true;
			}
			else
			{
				retVal.isSingleRow = false;
			}
			retVal.dataSource = (String)fields[11];
			// The number attribute arrives as BigDecimal; intValue drops any fraction and wraps
			// values outside the int range. If it is null, tableOrder stays -1.
			if (null != fields[12])
			{
				retVal.tableOrder = ((BigDecimal)fields[12]).intValue();
			}
			retVal.viewName = (String)fields[13];
			ARRAY tArray = (ARRAY)fields[14];
			// A null column array leaves columns null, not an empty Vector, so callers must check
			// for null.
			if (null != tArray)
			{
				Vector<EcmMetaColumn> retColumns = new Vector<EcmMetaColumn>();
				Object[]			  columnsArr = (Object[])tArray.getArray();
				for (Object nextColumnObj : columnsArr)
				{
					STRUCT struct = (STRUCT)nextColumnObj;
					// Null entries in the array, and columns that cannot be read, are skipped, so
					// the column count can be smaller than the array length.
					if (null != struct)
					{
						EcmMetaColumn nextColumn = EcmMetaColumn.createFromStruct(struct);
						if (null != nextColumn)
						{
							retColumns.add(nextColumn);
						}
					}
				}
				retVal.columns = retColumns;
			}
			else // tArray is null
			{
				retVal.columns = null;
			}
		}
		catch (SQLException se)
		{
			// Errors are logged at fine level and null is returned instead of a partial object.
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("EcmMetaTable.createFromStruct: " +
									"caught sqlexception: " + se.getMessage());
			}
			return null;
		}
		catch (Exception e)
		{
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("EcmMetaTable.createFromStruct: " +
									"caught exception: " + e.getMessage());
			}
			return null;
		}

		// return the fully read object
		return retVal;
	}

	/**
	 * Constructor that creates a metadata object instance for the specified table name.
	 * @param argName - the metadata table name.
	 */
	public EcmMetaTable(String argName)
	{
		name = argName;
	}

	public String getMetadataID()
	{
		return metadataID;
	}

	public String getName()
	{
		return name;
	}

	public String getUiName()
	{
		return uiName;
	}

	public boolean getUiOn()
	{
		return uiOn;
	}

	public boolean getCompareOn()
	{
		return compareOn;
	}

	public boolean getCompareUiOn()
	{
		return compareUiOn;
	}

	public boolean getHistoryOn()
	{
		return historyOn;
	}

	public boolean getHistoryUiOn()
	{
		return historyUiOn;
	}


	public String getParentTableName()
	{
		return parentTableName;
	}

	public String getFullTablePath()
	{
		return fullTablePath;
	}

	public boolean getIsSingleRow()
	{
		return isSingleRow;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public int getTableOrder()
	{
		return tableOrder;
	}

	public String getViewName()
	{
		return viewName;
	}

	public Vector<EcmMetaColumn> getColumns()
	{
		return columns;
	}

	/**
	 * Gives one pipe-separated line for the table, indented by argOffset spaces, then each column
	 * two spaces deeper on its own line. Null fields print as "null".
	 */
	public String toString(int argOffset)
	{
		StringBuilder retVal = new StringBuilder();
		StringBuilder offsetStr = new StringBuilder();
		// A zero or negative offset gives no indentation.
		for(int i=0; i<argOffset; ++i)
		{
			offsetStr.append(" ");
		}
		retVal.append(offsetStr);
		retVal.append(name + "|");
		retVal.append(uiName + "|");
		retVal.append(parentTableName + "|");
		retVal.append(fullTablePath + "|");
		retVal.append(isSingleRow + "|");
		retVal.append(dataSource + "|");
		retVal.append(tableOrder + "|");
		retVal.append(viewName + "|");
		retVal.append(uiOn + "|");
		retVal.append(compareOn + "|");
		retVal.append(compareUiOn + "|");
		retVal.append(historyOn + "|");
		retVal.append(historyUiOn + "\n");
	
		if (null != columns)
		{
			for(int c=0; c < columns.size(); ++c)
			{
				retVal.append(columns.elementAt(c).toString(argOffset+2) + "\n");
			}
		}
		return retVal.toString();
	}

	/**
	 * Gives one labelled line per field, then the columns at two extra spaces of indentation, in
	 * the same column format as toString.
	 */
	public String toStringVerbose(int argOffset)
	{
		StringBuilder retVal = new StringBuilder();
		StringBuilder offsetStr = new StringBuilder();
		for(int i=0; i<argOffset; ++i)
		{
			offsetStr.append(" ");
		}
		retVal.append(offsetStr);
		retVal.append("metadataID: " + metadataID + "\n");
		retVal.append(offsetStr);
		retVal.append("name: "          + name + "\n");
		retVal.append(offsetStr);
		retVal.append("uiName: "          + uiName + "\n");
		retVal.append(offsetStr);
		retVal.append("parentTableName: " + parentTableName + "\n");
		retVal.append(offsetStr);
		retVal.append("fullTablePath: "   + fullTablePath + "\n");
		retVal.append(offsetStr);
		retVal.append("isSingleRow: "     + isSingleRow + "\n");
		retVal.append(offsetStr);
		retVal.append("dataSource: "      + dataSource + "\n");
		retVal.append(offsetStr);
		retVal.append("tableOrder: "      + tableOrder + "\n");
		retVal.append(offsetStr);
		retVal.append("viewName: "        + viewName + "\n");
		retVal.append(offsetStr);
		retVal.append("uiOn: "        + uiOn + "\n");
		retVal.append(offsetStr);
		retVal.append("compareOn: "        + compareOn + "\n");
		retVal.append(offsetStr);
		retVal.append("compareUiOn: "        + compareUiOn + "\n");
		retVal.append(offsetStr);
		retVal.append("historyOn: "        + historyOn + "\n");
		retVal.append(offsetStr);
		retVal.append("historyUiOn: "        + historyUiOn + "\n");
		retVal.append(offsetStr);
		retVal.append("Columns: \n");

		if (null != columns)
		{
			for(int c=0; c < columns.size(); ++c)
			{
				retVal.append(columns.elementAt(c).toString(argOffset+2) + "\n");
			}
		}
		return retVal.toString();
	}

}

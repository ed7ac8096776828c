package oracle.sysman.core.config.ecm.util;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds the metadata of one column, read from a database object by createFromStruct or built by
 * name alone.
 */
public class EcmMetaColumn
{
  private static Logger s_logger = Logger.getLogger(EcmMetaColumn.class);

  public final static String PREFIX_FOR_LOGGING = "EcmMeta: ";
 
  /**
   * Fields keep these defaults until createFromStruct sets them.
   */
  protected String metadataID = null;
  protected String tableName = null;
  protected String name = null;
  protected String uiName = null;
  protected String type = null;
  protected String typeFormat = null;
  protected boolean uiOn = false;
  protected boolean compareOn = false;
  protected boolean compareUiOn = false;
  protected boolean historyOn = false;
  protected boolean historyUiOn = false;
  protected boolean isKey = false;
  protected boolean isContext = false;
  protected boolean isSummary = false;
  protected boolean isChildLink = false;
  protected String linkColumnName = null;
  protected int colOrder = -1;
  protected String sourceTableName = null;

  /**
   * Constructor of EcmMetaColumn, sets nothing.
   * <br/>Used by <code>createFromStruct()</code>
   * @see #createFromStruct(STRUCT)
   */
  public EcmMetaColumn()
  {
  }

  /**
   * Create an instance of EcmMetaColumn from an object of type STRUCT.
   * @param argStruct the struct holding the column metadata
   * @return the right EcmMetaColumn object, or null if argStruct is null or cannot be read
   */
  public static EcmMetaColumn createFromStruct(STRUCT argStruct)
  {
    // A null struct gives null rather than an empty column object.
    if (null == argStruct)
      return null;
 
    EcmMetaColumn retVal = new EcmMetaColumn();
    
    // Both catch blocks log at fine level and return null, so a partly filled object is never
    // returned.
    try
    { 
      String tmpStr = null;
      // The attribute order is fixed: index 0 is the id, 1 to 5 names and type, 6 to 14 Y/N flags,
      // 15 link column, 16 order, 17 source table.
      Object[] fields = argStruct.getAttributes();
      // The id arrives as raw bytes and is kept as the string form of the RAW.
      retVal.metadataID = (new RAW((byte[])fields[0])).stringValue();
      retVal.tableName = (String)fields[1];
      retVal.name = (String)fields[2];
      retVal.uiName = (String)fields[3];
      retVal.type = (String)fields[4];
      retVal.typeFormat = (String)fields[5];
      tmpStr = (String)fields[6];
   
      // Any value other than "Y" or "y", or a null value, turns the flag off.
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.uiOn = true;
      else
        retVal.uiOn = false;
      
      tmpStr = (String)fields[7];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.compareOn = true;
      else
        retVal.compareOn = false;

      tmpStr = (String)fields[8];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.compareUiOn = true;
      else
        retVal.compareUiOn = false;
 
      tmpStr = (String)fields[9];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.historyOn = true;
      else
        retVal.historyOn = false;

      tmpStr = (String)fields[10];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.historyUiOn = true;
      else
        retVal.historyUiOn = false;

      tmpStr = (String)fields[11];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.isKey = true;
      else
        retVal.isKey = false;

      tmpStr = (String)fields[12];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.isContext = true;
      else
        retVal.isContext = false;

      tmpStr = (String)fields[13];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.isSummary = true;
      else
        retVal.isSummary = false;

      tmpStr = (String)fields[14];
 
      if ("Y".equalsIgnoreCase(tmpStr))
        retVal.isChildLink = true;
      else
        retVal.isChildLink = false;

      retVal.linkColumnName = (String)fields[15];
      // The number arrives as a BigDecimal. intValue drops any fraction, so 3.7 becomes 3. If it
      // is null, colOrder stays -1.
      if (null != fields[16])
        retVal.colOrder = ((BigDecimal)fields[16]).intValue();
      retVal.sourceTableName = (String)fields[17];
    }
    catch(SQLException se)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("EcmMetaColumn.createFromStruct: caught sqlException: " + se.getMessage());
      return null;
    }
    catch(Exception e)
    { 
      if (s_logger.isFineEnabled())
        s_logger.fine("EcmMetaColumn.createFromStruct: caught exception: " + e.getMessage());
      return null;
    }
 
    // Reached only when every field was read.
    return retVal;
  }

  /**
   * Constructor only sets the name.
   * @param argName the name
   */
  public EcmMetaColumn(String argName)
  {
    name = argName;
  }
 
  /**
 * Get method for metadataID attribute
 * @return id of this metadata column
 */
  public String getMetadataID()
  {
    return metadataID;
  }

 /**
 * Get method for tableName attribute
 * @return name of the table of this column
 */
  public String getTableName()
  {
    return tableName;
  }
 
//	Get method for name attribute
	public String getName()
	{
		return name;
	}
	
//	Get method for uiName attribute
	public String getUiName()
	{
		return uiName;
	}

//	Get method for type attribute
	public String getType()
	{
		return type;
	}

//	Get method for typeFormat attribute
	public String getTypeFormat()
	{
		return typeFormat;
	}

//	Get method for uiOn attribute
	public boolean getUiOn()
	{
		return uiOn;
	}

//	Get method for compareOn attribute
	public boolean getCompareOn()
	{
		return compareOn;
	}

//	Get method for compareUiOn attribute
	public boolean getCompareUiOn()
	{
		return compareUiOn;
	}

//	Get method for historyOn attribute
	public boolean getHistoryOn()
	{
		return historyOn;
	}

//	Get method for historyUiOn attribute
	public boolean getHistoryUiOn()
	{
		return historyUiOn;
	}

//	Get method for isKey attribute
	public boolean getIsKey()
	{
		return isKey;
	}

//	Get method for isContext attribute
	public boolean getIsContext()
	{
		return isContext;
	}

//	Get method for isSummary attribute
	public boolean getIsSummary()
	{
		return isSummary;
	}

//	Get method for isChildLink attribute
	public boolean getIsChildLink()
	{
		return isChildLink;
	}

//	Get method for linkColumnName attribute
	public String getLinkColumnName()
	{
		return linkColumnName;
	}

//	Get method for colOrder attribute
	public int getColOrder()
	{
		return colOrder;
	}

//	Get method for sourceTableName attribute
	public String getSourceTableName()
	{
		return sourceTableName;
	}

  /**
   * Returns a printable representation of the object
   */
	public String toString(int argOffset)
	{
    // Gives one pipe-separated line per column, indented by argOffset spaces and ending in a
    // newline. An offset of 0 or less gives no indent.
    StringBuilder retVal = new StringBuilder();
    StringBuilder offsetStr = new StringBuilder();
    for (int i = 0; i < argOffset; i++)
      offsetStr.append(" ");
    retVal.append(offsetStr);
    retVal.append(name + "|");
    retVal.append(uiName + "|");
    retVal.append(type + "|");
    retVal.append(typeFormat + "|");
    retVal.append(tableName + "|");
    // The field order here differs from the struct order, so a change must keep any reader of this
    // line in step.
    retVal.append(isKey + "|");
    retVal.append(colOrder + "|");
    retVal.append(sourceTableName + "|");
    retVal.append(isContext + "|");
    retVal.append(isSummary + "|");
    retVal.append(isChildLink + "|");
    retVal.append(linkColumnName + "|");
    retVal.append(compareOn + "|");
    retVal.append(compareUiOn + "|");
    retVal.append(historyOn + "|");
    retVal.append(historyUiOn + "\n");
    return retVal.toString();
	}

  /**
   * Gives one "label: value" line per field, each indented by argOffset spaces, including the
   * metadataID that toString leaves out.
   */
  public String toStringVerbose(int argOffset)
  {
    StringBuilder retVal = new StringBuilder();
    StringBuilder offsetStr = new StringBuilder();
    for (int i = 0; i < argOffset; i++)
      offsetStr.append(" ");
    retVal.append(offsetStr);
    retVal.append("metadataID: " + metadataID+"\n");
    retVal.append(offsetStr);
    retVal.append("name: " + name+"\n");
    retVal.append(offsetStr);
    retVal.append("uiName: " + uiName+"\n");
    retVal.append(offsetStr);
    retVal.append("type: " + type+"\n");
    retVal.append(offsetStr);
    retVal.append("typeFormat: " + typeFormat+"\n"); 
    retVal.append(offsetStr);
    retVal.append("tableName: " + tableName+"\n");
    retVal.append(offsetStr);
    retVal.append("isKey: " + isKey+"\n");  
    retVal.append(offsetStr);
    retVal.append("colOrder: " + colOrder+"\n");
    retVal.append(offsetStr);
    retVal.append("sourceTableName: " + sourceTableName+"\n");
    retVal.append(offsetStr);
    retVal.append("isContext: " + isContext+"\n");    
    retVal.append(offsetStr);
    retVal.append("isSummary: " + isSummary+"\n");    
    retVal.append(offsetStr);
    retVal.append("isChildLink: " + isChildLink+"\n");
    retVal.append(offsetStr);
    retVal.append("linkColumnName: " + linkColumnName+"\n");
    retVal.append(offsetStr);
    retVal.append("compareOn: " + compareOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("compareUiOn: " + compareUiOn+"\n"); 
    retVal.append(offsetStr);
    retVal.append("historyOn: " + historyOn+"\n"); 
    retVal.append(offsetStr);
    retVal.append("historyUiOn: " + historyUiOn+"\n");
    return retVal.toString();
  }
}

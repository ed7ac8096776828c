package oracle.sysman.core.config.ecm.util;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds the metadata of one snapshot type and, when the struct carries them, the tables that
 * belong to it.
 */
public class EcmMetaSnapshotType
{
	private static Logger s_logger = Logger.getLogger(EcmMetaSnapshotType.class);
	
	public final static String PREFIX_FOR_LOGGING = "EcmMetaSnapshotType: ";
  
  protected String targetType = null;
  protected String snapshotType = null;
  /**
   * Kind is 1 when the struct's kind code is "P" and 2 for any other value.
   */
  protected int kind = 1;
  protected String metadataID = null;
  protected String uiName = null;
  protected boolean uiOn = false;
  protected boolean compareOn = false;
  protected boolean compareUiOn = false;
  protected boolean historyOn = false;
  protected boolean historyUiOn = false;
  protected String linkTableName = null;
  protected String afterLoadProcName = null;
  protected String afterImportProcName = null;
  protected String metadataVersion = null;
  protected String viewUrl = null;
  protected String compareUrl = null;
  protected String historyUrl = null;
  protected String sameTargetCompare = null;
  protected String collectionGroup = null;
  protected int relativeOrder = -1;
  protected String description = null;
  protected boolean isCCS = false;
  /**
   * Stays null when the struct has no table array, which is different from an empty list.
   */
  protected Vector<EcmMetaTable> tables = null;

  /**
   * This is the default constructor of EcmMetaSnapshotType, and sets nothing.
   * <br/>Used by the <code>createFromStruct()</code> method
   * @see #createFromStruct(STRUCT)
   */
  public EcmMetaSnapshotType()
  {
  }

  /**
   * Create an instance of EcmMetaSnapshotType from an object of type STRUCT,
   * including its tables.
   * @param argStruct the struct holding the snapshot type metadata
   * @return the new EcmMetaSnapshotType, or null if argStruct is null
   */
  public static EcmMetaSnapshotType createFromStruct(STRUCT argStruct)
  {
    // A null struct gives null rather than an empty object.
    if (null == argStruct)
      return null;
 
    EcmMetaSnapshotType retVal = new EcmMetaSnapshotType();
    
    // Both catch blocks only log at fine level. On any failure the object is returned filled up to
    // the failing field, with tables possibly still null.
    try
    { 
      String tmpStr = null;
      // The attribute order is fixed: snapshot type comes before target type, kind is at 2, the id
      // at 3, flags at 5 to 9, and the table array at 22.
      Object[] fields = argStruct.getAttributes();
      retVal.snapshotType = (String)fields[0];
      retVal.targetType = (String)fields[1];
      tmpStr = (String)fields[2];
      // A null kind code throws here, so the rest of the object keeps its defaults.
      if (tmpStr.equalsIgnoreCase("P"))
        retVal.kind = 1;
      else
        retVal.kind = 2;
      // The id arrives as raw bytes and is kept as the string form of the RAW.
      retVal.metadataID = (new RAW((byte[])fields[3])).stringValue();
      retVal.uiName = (String)fields[4];
      tmpStr = (String)fields[5];
      // Only "Y" or "y" turns a flag on. A null value throws and stops the reading here.
      if (tmpStr.equalsIgnoreCase("Y"))
        retVal.uiOn = true;
      else
        retVal.uiOn = false;
      tmpStr = (String)fields[6];
      if (tmpStr.equalsIgnoreCase("Y"))
        retVal.compareOn = true;
      else
        retVal.compareOn = false;
      tmpStr = (String)fields[7];
      if (tmpStr.equalsIgnoreCase("Y"))
        retVal.compareUiOn = true;
      else
        retVal.compareUiOn = false;
      tmpStr = (String)fields[8];
      if (tmpStr.equalsIgnoreCase("Y"))
        retVal.historyOn = true;
      else
        retVal.historyOn = false;
      tmpStr = (String)fields[9];
      if (tmpStr.equalsIgnoreCase("Y"))
        retVal.historyUiOn = true;
      else
        retVal.historyUiOn = false;
      retVal.linkTableName = (String)fields[10];
      retVal.afterLoadProcName = (String)fields[11];
      retVal.afterImportProcName = (String)fields[12];
      retVal.metadataVersion = (String)fields[13];
      retVal.viewUrl = (String)fields[14];
      retVal.compareUrl = (String)fields[15];
      retVal.historyUrl = (String)fields[16];
      retVal.sameTargetCompare = (String)fields[17];
      retVal.collectionGroup = (String)fields[18];
      // The number arrives as a BigDecimal. intValue drops any fraction.
      retVal.relativeOrder = ((BigDecimal)fields[19]).intValue();
      retVal.description = (String)fields[20];
      // Only exactly 1 marks the type as CCS. 0, 2 or -1 all give false.
      int tmpInt = ((BigDecimal)fields[21]).intValue();
      if (1 == tmpInt)
        retVal.isCCS = true;
      else
        retVal.isCCS = false;
  
      // A null array leaves tables null. An empty array gives an empty Vector.
      ARRAY tArray = (ARRAY)fields[22];
      if (null != tArray)
      {
        Vector<EcmMetaTable> retTables = new Vector<EcmMetaTable>();
        Object[] tablesArr = (Object[])tArray.getArray();
        STRUCT struct;
        EcmMetaTable nextTable;
        for (Object nextTableObj: tablesArr)
        {
          struct = (STRUCT)nextTableObj;
          // Null entries are skipped, so the list can be shorter than the array.
          if (null == struct)
            continue;
          // A table that cannot be read gives null and is left out.
          nextTable = EcmMetaTable.createFromStruct(struct);
          if (null != nextTable)
            retTables.add(nextTable);
        }
        
        retVal.tables = retTables;
      }
      else
      {
        retVal.tables = null;
      }
    }
    catch(SQLException se)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("EcmSnapshotType.createFromStruct(): caught sql exception: " + se.getMessage());
    }
    catch(Exception e)
    { 
      if (s_logger.isFineEnabled())
        s_logger.fine("EcmSnapshotType.createFromStruct(): caught exception: " + e.getMessage());
    }
 
    // Reached after a caught exception too, so callers cannot tell a complete object from a
    // partial one.
    return retVal;
  }
  
  /**
   * Constructor only sets the target type and the snapshot type.
   * @param argTargetType the target type
   * @param argSnapshotType the snapshot type
   */
  public EcmMetaSnapshotType(String argTargetType, String argSnapshotType)
  {
    targetType = argTargetType;
    snapshotType = argSnapshotType;
  }
  
  /**
	 * Get method for targetType attribute
   * @return type of this target
   */
	public String getTargetType()
	{
		return targetType;
	}
	
	
  /**
	 * Get method for snapshotType attribute
   * @return type of this snapshot
   */
	public String getSnapshotType()
	{
		return snapshotType;
	}
	
  /**
	 * Get method for kind
   * @return kind of this snapshot type
   */
	public int getKind()
	{
		return kind;
	}

  /**
	 * Get method for metadataID attribute
   * @return metadata id of this snapshot type
   */
	public String getMetadataID()
	{
		return metadataID;
	}
	
  /**
	 * Get method for uiName attribute
   * @return display name of this snapshot type
   */
	public String getUiName()
	{
		return uiName;
	}
	
  /**
	 * Get method for uiOn attribute
   * @return the uiOn flag
   */
	public boolean getUiOn()
	{
		return uiOn;
	}

  /**
	 * Get method for compareOn attribute
   * @return the compareOn flag
   */
	public boolean getCompareOn()
	{
		return compareOn;
	}

  /**
	 * Get method for compareUiOn attribute
   * @return the compareUiOn flag
   */
	public boolean getCompareUiOn()
	{
		return compareUiOn;
	}

  /**
	 * Get method for historyOn attribute
   * @return the historyOn flag
   */
	public boolean getHistoryOn()
	{
		return historyOn;
	}

  /**
	 * Get method for historyUiOn attribute
   * @return the historyUiOn flag
   */
	public boolean getHistoryUiOn()
	{
		return historyUiOn;
	}

  /**
	 * Get method for linkTableName attribute
   * @return the link table name
   */
	public String getLinkTableName()
	{
		return linkTableName;
	}

  /**
	 * Get method for afterLoadProcName attribute
   * @return the after-load procedure name
   */
	public String getAfterLoadProcName()
	{
		return afterLoadProcName;
	}

  /**
	 * Get method for afterImportProcName attribute
   * @return the after-import procedure name
   */
	public String getAfterImportProcName()
	{
		return afterImportProcName;
	}

  /**
	 * Get method for metadataVersion attribute
   * @return the metadata version
   */
	public String getMetadataVersion()
	{
		return metadataVersion;
	}

  /**
	 * Get method for viewUrl attribute
   * @return the view URL
   */
	public String getViewUrl()
	{
		return viewUrl;
	}

  /**
	 * Get method for compareUrl attribute
   * @return the compare URL
   */
	public String getCompareUrl()
	{
		return compareUrl;
	}

  /**
	 * Get method for historyUrl attribute
   * @return the history URL
   */
	public String getHistoryUrl()
	{
		return historyUrl;
	}

  /**
	 * Get method for sameTargetCompare attribute
   * @return the sameTargetCompare value
   */
	public String getSameTargetCompare()
	{
		return sameTargetCompare;
	}

  /**
	 * Get method for collectionGroup attribute
   * @return the collection group
   */
	public String getCollectionGroup()
	{
		return collectionGroup;
	}

  /**
	 * Get method for relativeOrder attribute
   * @return the relative order
   */
	public int getRelativeOrder()
	{
		return relativeOrder;
	}

	
  /**
	 * Get method for description attribute
   * @return the description
   */
	public String getDescription()
	{
		return description;
	}
	
  /**
	 * Get method for isCCS attribute
   * @return the isCCS flag
   */
	public boolean getIsCCS()
	{
		return isCCS;
	}

	/**
	 * Method getTables returns the tables of this EcmMetaSnapshotType object.
	 * @return the tables of this EcmMetaSnapshotType object
	 */
	public Vector<EcmMetaTable> getTables()
	{
		return tables;
	}
  
  /**
   * Returns a printable representation of the object
   */
	public String toString(int argOffset)
	{
		// Gives one pipe-separated line for the type, then each table's own output indented 2 more
		// spaces.
		StringBuilder retVal = new StringBuilder();
		StringBuilder offsetStr = new StringBuilder();
    for (int i = 0; i < argOffset; i++)
      offsetStr.append(" ");
    retVal.append(offsetStr);

		retVal.append(targetType + "|");
		retVal.append(snapshotType + "|");
		retVal.append(kind + "|");
		retVal.append(uiName + "|");
		retVal.append(uiOn + "|");
		retVal.append(compareOn + "|");
		retVal.append(compareUiOn + "|");
		retVal.append(historyOn + "|");
		retVal.append(historyUiOn + "|");
		retVal.append(linkTableName + "|");
		retVal.append(afterLoadProcName + "|");
		retVal.append(afterImportProcName + "|");
		retVal.append(metadataVersion + "|");
		retVal.append(viewUrl + "|");
		retVal.append(compareUrl + "|");
		retVal.append(historyUrl + "|");
		retVal.append(sameTargetCompare + "|");
		retVal.append(collectionGroup + "|");
		retVal.append(relativeOrder + "|");
		retVal.append(description + "|");
		retVal.append(isCCS + "\n");

		// print tables
		if (null != tables)
    {
	    for(int t = 0;t < tables.size();t++)
		  {
		    // Each table gets argOffset+2, so nesting shows as deeper indent.
		    retVal.append(tables.elementAt(t).toString(argOffset+2));
		  }
    }
    
    return retVal.toString();
	}
  
  /**
   * Gives one "label: value" line per field, then a "Tables:" line followed by each table's short
   * form.
   */
  public String toStringVerbose(int argOffset)
  {
    StringBuilder retVal = new StringBuilder();
    StringBuilder offsetStr = new StringBuilder();
    for (int i = 0; i < argOffset; i++)
      offsetStr.append(" ");
    retVal.append(offsetStr);
    retVal.append("targetType: " + targetType+"\n");
    retVal.append(offsetStr);
    retVal.append("snapshotType: " + snapshotType+"\n");
    retVal.append(offsetStr);
    retVal.append("kind: " + kind+"\n");
    retVal.append(offsetStr);
    retVal.append("metadataID: " + metadataID+"\n");
    retVal.append(offsetStr);
    retVal.append("uiName: " + uiName+"\n");
    retVal.append(offsetStr);
    retVal.append("uiOn: " + uiOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("compareOn: " + compareOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("compareUiOn: " + compareUiOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("historyOn: " + historyOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("historyUiOn: " + historyUiOn+"\n");    
    retVal.append(offsetStr);
    retVal.append("linkTableName: " + linkTableName+"\n");    
    retVal.append(offsetStr);
    retVal.append("afterLoadProcName: " + afterLoadProcName+"\n");    
    retVal.append(offsetStr);
    retVal.append("afterImportProcName: " + afterImportProcName+"\n");    
    retVal.append(offsetStr);
    retVal.append("metadataVersion: " + metadataVersion+"\n");    
    retVal.append(offsetStr);
    retVal.append("viewUrl: " + viewUrl+"\n");  
    retVal.append(offsetStr);
    retVal.append("compareUrl: " + compareUrl+"\n");  
    retVal.append(offsetStr);
    retVal.append("historyUrl: " + historyUrl+"\n");  
    retVal.append(offsetStr);
    retVal.append("sameTargetCompare: " + sameTargetCompare+"\n");  
    retVal.append(offsetStr);
    retVal.append("collectionGroup: " + collectionGroup+"\n");  
    retVal.append(offsetStr);
    retVal.append("relativeOrder: " + relativeOrder+"\n");  
    retVal.append(offsetStr);
    retVal.append("description: " + description+"\n");  
    retVal.append(offsetStr);
    retVal.append("isCCS: " + isCCS+"\n");  
    retVal.append(offsetStr);
    retVal.append("Tables: "+"\n");  
    
    if (null != tables)
    {
      for(int t = 0;t < tables.size();t++)
      {
        // This adds an extra newline after each table's output.
        retVal.append(tables.elementAt(t).toString(argOffset+2)+"\n");
      }
    }

    return retVal.toString();
  }
 }

/*
 * Read-side record of one metric column, filled from a repository STRUCT by unpack and then read
 * through public getters. unpack reads attributes by fixed positions and routes every value
 * through the package-private setters, each of which first calls checkMutability, so after
 * setMutability(false) the object can no longer be changed. Instances sort by display order, and
 * the resolved short-name getters fall back to the display name and id.
 */
package oracle.sysman.emSDK.testMetadata;

import java.sql.SQLException;
import java.util.HashSet;

import oracle.sql.STRUCT;

/**
 * Java class for MetricColumnOut class to test access to the Management Repository.
 */
public class MetricColumnOut implements Comparable
{
  private String metricGuid = null;
  private String metricName = null;
  private String metricColumn = null;
  /**
   * Stays at Integer.MAX_VALUE when the STRUCT has no display order.
   */
  private int displayOrder = Integer.MAX_VALUE;
  private String displayName = null;
  private String displayId = null;
  private String shortName = null;
  private String shortId = null;
  private int metricType = -1;  // UNKNOWN
  private boolean isForSummary = false;
  
  /**
   * Positions of the attributes within the array from getAttributes; unpack depends on this order.
   */
  private static final int metricGuid_INDEX = 0;
  private static final int metricName_INDEX = 1;
  private static final int metricColumn_INDEX = 2;
  private static final int displayOrder_INDEX = 3;
  private static final int displayName_INDEX = 4;
  private static final int displayId_INDEX = 5;
  private static final int metricType_INDEX = 6;
  private static final int isForSummary_INDEX = 7;
  private static final int shortName_INDEX = 8;
  private static final int shortId_INDEX = 9;

  private boolean mutable = true;
  private HashSet versions = new HashSet();

  /**
   * Metric type codes; setMetricType maps any other value to UNKNOWN.
   */
  public final static int UNKNOWN = -1;     
  public final static int NUMBER  = 0;          
  public final static int STRING  = 1;               
  
  void setMutability(boolean mutable) 
  {
    this.mutable = mutable;
  }
  
  void checkMutability() 
    throws TestMetadataException 
  {
    if (mutable == false) 
    {
      throw new TestMetadataException("Object is immutable.");
    }
  }

  void unpack(STRUCT struct)
    throws SQLException, TestMetadataException
  {
    // Because each setter checks mutability, unpacking into an immutable object throws at
    // setMetricGuid before any field is changed.
    Object[] obj = struct.getAttributes();
    setMetricGuid((String)obj[metricGuid_INDEX]);
    setMetricName((String)obj[metricName_INDEX]);
    setMetricColumn((String)obj[metricColumn_INDEX]);
    if (obj[displayOrder_INDEX] != null) {
      // Numeric attributes are read as Number and narrowed with intValue; a null display order
      // leaves the default in place.
      setDisplayOrder(((Number)obj[displayOrder_INDEX]).intValue());
    }
    setDisplayName((String)obj[displayName_INDEX]);
    setDisplayId((String)obj[displayId_INDEX]);
    setMetricType(((Number)obj[metricType_INDEX]).intValue());
    if (obj[isForSummary_INDEX] != null) {
      // Only the value 1 sets the flag; 0 or any other number gives false, and null keeps the
      // false default.
      setIsForSummary(((Number)obj[isForSummary_INDEX]).intValue() == 1);
    }
    setShortName((String)obj[shortName_INDEX]);
    setShortNameId((String)obj[shortId_INDEX]);
  }
    
  // Getters..  
  public String getMetricGuid() { return metricGuid; }
  public String getMetricName() { return metricName; }
  public String getMetricColumn() { return metricColumn; }
  public int getDisplayOrder() { return displayOrder; }
  public String getDisplayName() { return displayName; }
  public String getDisplayId() { return displayId; }
  public int getMetricType() { return metricType; }
  public boolean getIsForSummary() { return isForSummary; }
  public String getShortName() { return shortName; }
  public String getShortNameId() { return shortId; }
  /**
   * The choice depends on whether a short name id is set, not on the short name itself, so a set
   * id with a null short name returns null.
   */
  public String getShortNameResolved() {
    if (null == getShortNameId()) {
      return getDisplayName();
    }
    else {
      return getShortName();
    }
  }
  /**
   * Returns the short name id, or the display id when no short name id is set.
   */
  public String getShortNameIdResolved() {
    String id = getShortNameId();
    if (id == null) {
      id = getDisplayId();
    }
    return id;
  }
  
  //Setters
  void setMetricGuid(String guid) 
      throws TestMetadataException
  {
    checkMutability();
    metricGuid = guid;
  }
  void setMetricName(String metricName) 
      throws TestMetadataException 
  {
    checkMutability();
    this.metricName = metricName;
  }
  void setMetricColumn(String metricColumn) 
      throws TestMetadataException 
  {
    checkMutability();
    this.metricColumn = metricColumn;
  }
  void setDisplayOrder(int order) 
      throws TestMetadataException 
  {
    checkMutability();
    this.displayOrder = order;
  }
  void setDisplayName(String name) 
      throws TestMetadataException 
  {
    checkMutability();
    this.displayName = name;
  }
  void setDisplayId(String id) 
       throws TestMetadataException 
  {
    checkMutability();
    this.displayId = id;
  }
  void setMetricType(int type) throws TestMetadataException 
  {
    checkMutability();
    // Example: 5 is stored as UNKNOWN (-1), while 0 and 1 are kept.
    if ((type != NUMBER) && (type != STRING)) {
      type = UNKNOWN;
    }
    this.metricType = type;
  }
  void setIsForSummary(boolean summary) throws TestMetadataException 
  {
    checkMutability();
    this.isForSummary = summary;
  }
  void setShortName(String name) throws TestMetadataException 
  {
    checkMutability();
    this.shortName = name;
  }
  void setShortNameId(String id) throws TestMetadataException 
  {
    checkMutability();
    this.shortId = id;
  }

  public int compareTo(Object other)
  {
    // Integer.compare does not overflow, so columns left at the MAX_VALUE default still sort last.
    return Integer.compare(getDisplayOrder(), ((MetricColumnOut)other).getDisplayOrder());
  }


  public void print() {
    System.out.println("MetricColumnOut");
    System.out.println("\tMutable: " + mutable);
    System.out.println("\tMetric GUID: " + getMetricGuid());
    System.out.println("\tMetric Name: " + getMetricName());
    System.out.println("\tMetric Column: " + getMetricColumn());
    System.out.println("\tDisplay Order: " + getDisplayOrder());
    System.out.println("\tDisplay Name: " + getDisplayName());
    System.out.println("\tDisplay ID: " + getDisplayId());
    // Prints the type code as its name, with any unmatched code shown as UNKNOWN.
    System.out.println("\tMetric Type: " + 
       ((getMetricType() == NUMBER) ? "NUMBER" 
       : (getMetricType() == STRING) ? "STRING" : "UNKNOWN"));
    System.out.println("\tIsForSummary: " + getIsForSummary());
    System.out.println("\tShort Name: " + getShortName());
    System.out.println("\tShort Name ID: " + getShortNameId());
  }
}

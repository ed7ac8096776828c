/*
 * Serializable row of a credential table for one target. It holds the target's name and type, its
 * instances, the selected credentials, a home-credentials flag, a random id, and up to six
 * FwkColumnData cells. The cells are held twice, once in col1 to col6 and once in columnDataList.
 * The constructor fills both from one list, but each setter updates only one side, so a caller
 * changing cells later must keep both in step. Serializing a row also serializes its Target and
 * CredentialInfo lists.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FwkTargetCredentialTableRow implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String targetName = null;
  private String targetType = null;
  /**
   * Each cell starts as an empty FwkColumnData, so getCol1 to getCol6 return null only if a setter
   * stored null.
   */
  private FwkColumnData col1 =  new FwkColumnData();
  private FwkColumnData col2 =  new FwkColumnData();
  private FwkColumnData col3 =  new FwkColumnData();
  private FwkColumnData col4 =  new FwkColumnData();
  private FwkColumnData col5 =  new FwkColumnData();
  private FwkColumnData col6 =  new FwkColumnData();

  private List<Target> instances;
  private List<CredentialInfo> selectedCreds;
  private boolean homeCreds;
  /**
   * Set in the constructor from a fresh Random draw: the absolute value of a random long, written
   * in base 36. Ids are therefore distinct only by chance.
   */
  private String guid;
  private boolean isNormalPreferredSet = false;
  private boolean isPrivPreferredSet = false;

  /**
   * Package-private, unlike the other fields; the constructor replaces this default with the list
   * it is given.
   */
  List<FwkColumnData> columnDataList = new ArrayList<FwkColumnData>();
  
  public FwkTargetCredentialTableRow(String targetName, String targetType,
                                       List<Target> instances,
                                       List<CredentialInfo> selectedCreds,
                                       boolean homeCreds, List<FwkColumnData> columnDataList)
  {
    super();
    this.targetName = targetName;
    this.targetType = targetType;
    // columnDataList must be non-null. Only sizes 1 to 6 copy cells. With 3 entries, col1 to col3
    // take them in order and col4 to col6 stay as empty defaults. A list with 0 or more than 6
    // entries copies none, although it is still stored in columnDataList.
    int size = columnDataList.size();
    if (size == 1)
      this.col1 = columnDataList.get(0);
    if (size == 2)
    {
      this.col1 = columnDataList.get(0);
      this.col2 = columnDataList.get(1);
    }
    if (size == 3)
    {
      this.col1 = columnDataList.get(0);
      this.col2 = columnDataList.get(1);
      this.col3 = columnDataList.get(2);
    }
    if (size == 4)
    {
      this.col1 = columnDataList.get(0);
      this.col2 = columnDataList.get(1);
      this.col3 = columnDataList.get(2);
      this.col4 = columnDataList.get(3);
    }
    if (size == 5)
    {
      this.col1 = columnDataList.get(0);
      this.col2 = columnDataList.get(1);
      this.col3 = columnDataList.get(2);
      this.col4 = columnDataList.get(3);
      this.col5 = columnDataList.get(4);
    }
    if (size == 6)
    {
      this.col1 = columnDataList.get(0);
      this.col2 = columnDataList.get(1);
      this.col3 = columnDataList.get(2);
      this.col4 = columnDataList.get(3);
      this.col5 = columnDataList.get(4);
      this.col6 = columnDataList.get(5);
    }
    // All lists are kept by reference, without copying.
    this.instances = instances;
    this.selectedCreds = selectedCreds;
    this.homeCreds = homeCreds;
    this.columnDataList = columnDataList;
    // random base-36 identifier for this row
    this.guid = Long.toString(Math.abs(new Random().nextLong()), 36);
  }

  public List<Target> getInstances()
  {
    return instances;
  }
    
  /**
   * This method returns the List of CredentialInfo stored for this row.
   * @return List of CredentialInfo
   */
  public List<CredentialInfo> getSelectedCreds()
  {
    return selectedCreds;
  }

  public void setSelectedCreds(List<CredentialInfo> selectedCreds)
  {
   this.selectedCreds = selectedCreds;
  }

  public boolean isHomeCreds()
  {
    return homeCreds;
  }
    
  public void setTargetType(String targetType)
  {
   this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetName(String targetName)
  {
   this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setCol1(FwkColumnData col1)
  {
   this.col1 = col1;
  }

  public FwkColumnData getCol1()
  {
    return col1;
  }
    
  public void setCol2(FwkColumnData col2)
  {
   this.col2 = col2;
  }

  public FwkColumnData getCol2()
  {
    return col2;
  }
  
  public void setCol3(FwkColumnData col3)
  {
   this.col3 = col3;
  }

  public FwkColumnData getCol3()
  {
    return col3;
  }
  
  public void setCol4(FwkColumnData col4)
  {
   this.col4 = col4;
  }

  public FwkColumnData getCol4()
  {
    return col4;
  }
  
  public void setGuid(String guid)
  {
   this.guid = guid;
  }

  public String getGuid()
  {
    return guid;
  }
  
  public void setCol5(FwkColumnData col5)
  {
   this.col5 = col5;
  }

  public FwkColumnData getCol5()
  {
    return col5;
  }
  
  public void setCol6(FwkColumnData col6)
  {
   this.col6 = col6;
  }

  public FwkColumnData getCol6()
  {
    return col6;
  }

  public void setColumnDataList(List<FwkColumnData> columnDataList)
  {
    this.columnDataList = columnDataList;
  }

  public List<FwkColumnData> getColumnDataList()
  {
    return columnDataList;
  }
 
}

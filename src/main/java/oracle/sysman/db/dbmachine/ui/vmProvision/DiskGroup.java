/*
 * Describes one disk group: its name, position index, size and redundancy level. A new group
 * starts at normal redundancy and size 0, and getRedundancyStr turns the numeric level into text.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

public class DiskGroup
{
  private String diskgroupName;
  private int redundancy;
  private int size;
  private int index;

  /**
   * Redundancy codes. setRedundancy accepts any int, not only these two.
   */
  public static final int REDUNDANCY_LEVEL_NORMAL = 1;
  public static final int REDUNDANCY_LEVEL_HIGH = 2;

  public DiskGroup(String dgName, int idx)
  {
    index = idx;
    diskgroupName = dgName;
    redundancy = REDUNDANCY_LEVEL_NORMAL;
    size = 0;
  }
  
  public void setDiskgroupName(String diskgroupName)
  {
    this.diskgroupName = diskgroupName;
  }

  public String getDiskgroupName()
  {
    return diskgroupName;
  }
  
  public void setRedundancy(int redundancy)
  {
    this.redundancy = redundancy;
  }

  public int getRedundancy()
  {
    return redundancy;
  }
  
  /**
   * Maps 1 to "normal" and 2 to "high". Any other value, such as 0 or 3, matches no case and
   * returns an empty string.
   */
  public String getRedundancyStr()
  {
    String redundancyStr = "";
    switch (redundancy)
    {
       case REDUNDANCY_LEVEL_NORMAL: redundancyStr = "normal"; break;
       case REDUNDANCY_LEVEL_HIGH: redundancyStr = "high"; break;
    }
    return redundancyStr;
  }

  public void setSize(int newsize)
  {
    this.size = newsize;
  }

  public int getSize()
  {
    return this.size;
  }
  
  public void setIndex(int index)
  {
    this.index = index;
  }
  
  public int getIndex()
  {
    return this.index;
  }
  
}

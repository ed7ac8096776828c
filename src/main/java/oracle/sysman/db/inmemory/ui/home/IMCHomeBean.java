package oracle.sysman.db.inmemory.ui.home;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;

/**
 * Backing bean holding the selected segment type, the flags derived from it and the bound region.
 */

public class IMCHomeBean
{

  private String segmentType;

  /**
   * Starts true so the page shows tables before any segment type is chosen.
   */
  private boolean table = true;

  private boolean partition = false;

  private boolean subPartition = false;

  private boolean mViews = false;
  private RichRegion _region;

  public IMCHomeBean()
  {
  }

  /**
   * Sets the segment type. When this function is called, it sets the value of the corresponding flag to true. Default is 'Tables'
   * 
   * @param segmentType
   * @return void
   **/
  public void setSegmentType(String segmentType)
  {
    
    // Only the matching flag is raised and every other flag is lowered, so a single type is selected.
    this.segmentType = segmentType;
    // A null or unrecognised type changes the stored string but leaves every flag as it was.
    if (segmentType!= null)
    {
      if ("Tables".equals(segmentType))
      {
        setTable(true);
        setPartition(false);
        setSubPartition(false);
        setMViews(false);
      }

      else if ("Partitions".equals(segmentType))
      {
        setPartition(true);
        setTable(false);
        setSubPartition(false);
        setMViews(false);
      }

      else if ("Sub Partitions".equals(segmentType))
      {
        setSubPartition(true);
        setTable(false);
        setPartition(false);
        setMViews(false);
      }

      else if ("Materialized Views".equals(segmentType))
      {
        setMViews(true);
        setTable(false);
        setPartition(false);
        setSubPartition(false);
      }
    }
  }

  /**
   * Returns the current segment type
   * 
   * @return segmentType
   * 
   */
  public String getSegmentType()
  {
    return this.segmentType;
  }

  /**
   * @param table the table flag to set
   * @return void
   */
  public void setTable(boolean table)
  {
    this.table = table;
  }

  /**
   * @return the table flag
   */
  public boolean isTable()
  {
    return this.table;
  }

  /**
   * @param partition the partition flag to set
   * @return void
   */
  public void setPartition(boolean partition)
  {
    this.partition = partition;
  }

  /**
   * @return the partition flag
   */
  public boolean isPartition()
  {
    return this.partition;
  }

  /**
   * @param subPartition the subPartition to set
   */
  public void setSubPartition(boolean subPartition)
  {
    this.subPartition = subPartition;
  }

  /**
   * @return the subPartition
   */
  public boolean isSubPartition()
  {
    return this.subPartition;
  }

  /**
   * @param mViews the mViews to set
   */
  public void setMViews(boolean mViews)
  {
    this.mViews = mViews;
  }

  /**
   * @return the mViews
   */
  public boolean isMViews()
  {
    return this.mViews;
  }

  public void setRegion(RichRegion _region)
  {
    this._region = _region;
  }

  public RichRegion getRegion()
  {
    return _region;
  }

}

/*
 * Holds a fixed value and maximum for a Trinidad bounded range, as set by the constructor or the
 * setters.
 */
package oracle.sysman.db.appdatamodels.ui;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

public class ADMBoundedRangeModel extends BoundedRangeModel
{
  private long value;
  private long maximum;
  
  public ADMBoundedRangeModel(long value, long maximum)
  {
	this.value = value;
	this.maximum = maximum;
  }


  public void setValue(long value)
  {
    this.value = value;
  }

  public long getValue()
  {
    return value;
  }

  public void setMaximum(long maximum)
  {
    this.maximum = maximum;
  }

  public long getMaximum()
  {
    return maximum;
  }
}

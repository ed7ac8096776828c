/*
 * Range model whose maximum is always -1, with a settable value that also starts at -1.
 */
package oracle.sysman.core.event.console.model;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

public class ProgressRangeModel extends BoundedRangeModel
{
  private long value = -1;

  public long getMaximum()
  {
    return -1;
  }

  public long getValue()
  {
    return value;
  }

  public void setValue(long val)
  {
    value = val;
  }
}

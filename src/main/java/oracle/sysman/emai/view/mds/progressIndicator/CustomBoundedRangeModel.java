/*
 * Trinidad bounded range model whose maximum and value are plain mutable long fields, so callers
 * such as the progress listener can set them directly.
 */
package oracle.sysman.emai.view.mds.progressIndicator;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

/**
 * @see BoundedRangeModel
 */
public class CustomBoundedRangeModel extends BoundedRangeModel
{
  public long getMaximum()
  {
    return _max;
  }

  public void setMaximum(long max)
  {
    _max = max;
  }

  public long getValue()
  {
    return _value;
  }

  public void setValue(long v)
  {
    _value = v;
  }

  private long _max = 0;
  private long _value = -1;

}

/*
 * Mutable holder for metric rows, each an untyped Object array; the list is kept by reference, not
 * copied.
 */
package oracle.sysman.emai.model.sca.composite.common;

import java.util.List;

public class SCAMetricsTrend
{
  private List<Object[]> _data = null;

  public SCAMetricsTrend(List<Object[]> data)
  {
    this._data = data;
  }

  public void setData(List<Object[]> data) {
    this._data = data;
  }

  public List<Object[]> getData() {
    return this._data;
  }
}

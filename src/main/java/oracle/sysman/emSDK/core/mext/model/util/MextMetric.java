/*
 * Wraps a Metric definition object so it can be passed around as a serializable value; the
 * reference is stored and returned as given.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.sysman.emSDK.emd.dtd.Metric;

public class MextMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  // -- Start -- Private
  private Metric metric;
  // -- End ---- Private

  //Constructor
  public MextMetric(Metric metric)
  {
    this.metric = metric;  
  }

  //Get Metric XML
  public Metric getMetric()
  {
    return metric;
  }
  
}

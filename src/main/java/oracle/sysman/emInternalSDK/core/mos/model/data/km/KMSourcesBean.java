/*
 * Wraps a single KMSources value; getKMSources returns null until setKMSources is called.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

public class KMSourcesBean
{

  private KMSources sources;

  public KMSourcesBean()
  {
  }
  
  public KMSources getKMSources()
  {
    return sources;
  }

  public void setKMSources(KMSources sources)
  {
    this.sources = sources;
  }

}

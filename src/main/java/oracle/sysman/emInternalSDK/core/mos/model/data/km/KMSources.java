package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent data from KM Management System 'sources.xml' API
 */
public class KMSources
{
  /*
   * sources
   */
  private List<KMSource> sources;


  /**
   * Constructor
   */
  public KMSources()
  {
  }

  /**
   * Get the list of sources, add items to the list to return.
   *
   * @return sources list
   */
  public List<KMSource> getSources()
  {
    // Never returns null; sources are added to this list.
    if (sources == null)
    {
      sources = new ArrayList<KMSource>();
    }
    return sources;
  }

}

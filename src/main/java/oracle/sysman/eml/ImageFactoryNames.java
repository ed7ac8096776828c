/*
 * Holds slash-separated string keys such as "monitoring/host" that identify image factories; each
 * is a compile-time constant, so Java copies its value into every class that reads it and a
 * changed value needs those classes recompiled.
 */
package oracle.sysman.eml;

/** 
* ImageFactoryNames contains the names of the image factories.
*/
public class ImageFactoryNames
{
  public static final String METRICDETAIL                   = "monitoring/metricDetail";
  public static final String AVAILABILITY                   = "monitoring/availOverview";

  public static final String HOST                           = "monitoring/host";

  /**
   * FILER extends this bare "target" key with one more segment, so both share their first path
   * element.
   */
  public static final String COMP_TARGET                    = "target";

  public static final String USERMNTR                       =  "monitoring/user";

  public static final String DATABASE_RT                    =  "database/realtime";
  public static final String EMCHARTBEAN                    = "emSDK/chart/EmChartBean";

  public static final String INSTANCE_ADVICE_CHARTS         = "database/instance/charts";
  public static final String STORAGE_TOPOLOGY_GRAPHS        = "database/storage/TopologyGraph";
  public static final String STORAGE_TABLESPACE_MAP_GRAPHS  = "database/storage/TSGraph";

  public static final String FILER                          = "target/filer";

  public static final String PRERENDERED_IMAGE_FACTORY     = "database/util/prerend";

  public static final String CACHED_IMAGE                = "emSDK/cache";
}

package oracle.sysman.db.gefcommon.pojo.bean;

/**
 * Holds information about an analytic provider.
 */
public class GefAnalyticsInfo extends oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo
{
  /**
   * Default constructor. 
   */
  public GefAnalyticsInfo()
  {
   super();
  }
  
  /**
   * Creates a new instance of analytic.
   * 
   * @param analyticId
   * @param analyticName
   * @param analyticShortName
   */
  public GefAnalyticsInfo(String analyticId, String analyticName, String analyticShortName)
  {
    // Passes the three values straight to the SDK superclass constructor, in the same order of id,
    // name and short name.
    super(analyticId, analyticName,analyticShortName);
  }
}

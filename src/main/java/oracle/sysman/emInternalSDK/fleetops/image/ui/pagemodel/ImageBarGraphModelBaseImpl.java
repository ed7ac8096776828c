/*
 * Builds bar graph rows from the gold images a subclass supplies, one group per image with a bar
 * per version state. Rows are made on the first getGraphData call and cached. That build also sums
 * unmanaged counts across all images, which decides both whether an unversioned row is added to
 * every image and whether getPieSeries adds a leading colour, so the series line up only after
 * getGraphData has run. onMouseOver turns a hovered bar back into text from the resource bundle.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public abstract class ImageBarGraphModelBaseImpl implements ImageBarGraphModel
{

  private GIManager manager = null;
  
  private Connection conn =null;
  
  private Logger logger = Logger.getLogger(ImageDistrGraphPageModelBaseImpl.class);

  private ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.SdkCfwFleetopscoreUiMsg", EMExecutionContext
          .getExecutionContext().getLocale());
  
  private static String NO_VERSION = null;
  
  private List<Object[]> graphData = null; 
  
  /**
   * Running total of unmanaged targets over all images, written only during initGraphDataModel; it
   * stays zero until the graph data is built.
   */
  private int unmanagedCount;
  
  /**
   * The connection and GIManager opened here are replaced when the graph data is built; a
   * SQLException is logged and rethrown.
   */
  public ImageBarGraphModelBaseImpl() throws SQLException
  {
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      manager = new GIManager(conn);
      NO_VERSION = bundle.getString("NO_VERSION");
    }
    catch (SQLException e)
    {
      logger.severe(
          "Error in initializing data for Distribution graph "
              + e.getMessage(), e);
      throw e;
    }
  }
  
  public List<Object[]> getGraphData()
  {
    // graphData is assigned before any query runs, so after a failure the partly filled list is
    // returned and later calls do not rebuild it.
    if(null == graphData)
    {
      try
      {
        initGraphDataModel();
      }
      catch (SQLException e)
      {
        logger.severe("Error in getting graph data ",e);
      }
    }
    return graphData;
  }
  
  public String getGraphTitle()
  {
    return null;
  }
  
  abstract public List<GIObject> getGoldImages();
  
  abstract public void setGoldImages(List<GIObject> gollImages);
  
  private void initGraphDataModel() throws SQLException
  {
    graphData = new ArrayList<Object[]>(); 
    
    List<GIObject> images = getGoldImages(); 
    
    if(null != images)
    {
       // Sorts the subclass's own list in place by GIObject's natural order, which fixes the group
       // order on the graph.
       Collections.sort(images);
       manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
       
       // Summed over every image before any row is written, so that if any image has unmanaged
       // targets each image gets an unversioned row; for images A with 0 and B with 2, the total
       // is 2 and A still gets a row with count 0.
       for(GIObject image : images)
       {
         unmanagedCount += manager.getUnamanedCountForImage(image.getmId(), "oracle_cloud_dbcs");
       }
       for (GIObject image : images)
       {
        manager.getVersions(image.getmId(), null);
        String imageId = image.getmId(); 
        String targetType = "oracle_cloud_dbcs";
        int retiredCount = manager.getRetiredVersionCount(imageId, targetType);
        int activeCount = manager.getActiveVersionCount(imageId, targetType);
        int currentCount = manager.getCurrentVersionSubscriptionCount(imageId, targetType);
        int noVersionCount = manager.getUnamanedCountForImage(imageId, targetType); 
         
         if(unmanagedCount > 0)
         {
           Object[] unamanagedData = new Object[] {image.getmName(), GIVersionObject.getVersionDisplay( GIVersionObject.NO_VERSION), noVersionCount};
           graphData.add(unamanagedData);
         }
         // Rows go unversioned (when present), retired, active, current, the same order as the
         // series indices in getPieSeries.
         Object[] retiredData = new Object[] {image.getmName(), GIVersionObject.getVersionDisplay(GIVersionObject.RETIRED), retiredCount}; 
         graphData.add(retiredData);
         Object[] activeData = new Object[] {image.getmName(), GIVersionObject.getVersionDisplay(GIVersionObject.ACTIVE), activeCount}; 
         graphData.add(activeData);
         Object[] currentData = new Object[] {image.getmName(), GIVersionObject.getVersionDisplay(GIVersionObject.CURRENT), currentCount}; 
         graphData.add(currentData);
       }
    }
    
  }
  
  /**
   * Keys are series indices: with unmanaged targets 0 pending, 1 down, 2 unknown, 3 up; without, 0
   * down, 1 unknown, 2 up.
   */
  public Map getPieSeries()
  {
    Map seriesMap = new HashMap();
    Series s = null;
    int i=0;
    
    if(unmanagedCount > 0)
    {
      s = new Series();
      s.setColor(GraphConstants.STATE_COLOR_STATUSPENDING);
      seriesMap.put(i, s);
      i++;
    }
    
    s = new Series();
    s.setColor(GraphConstants.STATE_COLOR_DOWN);
    seriesMap.put(i, s);

    i++;
    s = new Series();
    s.setColor(GraphConstants.STATE_COLOR_UNKNOWN);
    seriesMap.put(i, s);

    i++;
    s = new Series();
    s.setColor(GraphConstants.STATE_COLOR_UP);
    seriesMap.put(i, s);
    
    return seriesMap;
  }
  
  /**
   * Fills the bundle message with the group label (image name), series label (version state) and
   * count as arguments 0, 1 and 2. It returns null for handles that are not data handles, and logs
   * and returns null when any step throws, such as a cast failure.
   */
  public String onMouseOver(ComponentHandle handle)
  {
    String tipstr = null;
    if (handle instanceof DataComponentHandle)
    {
      DataComponentHandle dhandle = (DataComponentHandle) handle;
      try
      {

        Attributes[] groupAttrs = dhandle.getGroupAttributes();
        String value = (String) (groupAttrs[0].getValue("label"));

        Integer count = (Integer) dhandle
            .getValue("dataValue");

        Attributes[] seriesAttrs = dhandle.getSeriesAttributes();
        String seriesvalue = (String) seriesAttrs[0].getValue("label");
        
        tipstr = MessageFormat.format(bundle.getString("SOFTWARE_IMAGE_BAR_GRAPH_TOOL_TIP"), value, seriesvalue, count);
      }
      catch (Exception e)
      {
        logger.severe("error in getting tool tip",e);
      }
    }
    return tipstr;
  }
}

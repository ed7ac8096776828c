/*
 * Builds a pie chart of how targets are spread over gold images. initGraphDataModel takes the
 * image list from setImages or the subclass's getGoldImages, counts each image's subscriptions
 * through GIManager, adds a last slice when getUnsubscribedCount is positive, and fills a
 * GraphDataModel. getGraphData and getGraphTitle build that model on first use, while graphData is
 * null, and reuse it afterwards. getPieSeries gives colours by slice index in the same order. The
 * connection and manager are opened once in the constructor and reused for every subscription
 * query.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public abstract class ImageDistrGraphPageModelBaseImpl  implements ImageDistrGraphPageModel
{

  private GraphDataModel graphData = null;
  
  private GIManager manager =null;
  private Connection conn = null;
  
  private List<GIObject> images = null;
  
  /**
   * Sum of every slice value, the unsubscribed count included; it is reset at each build and feeds
   * the title.
   */
  private int totalDeployCount = 0;
  
  private String grapheHeader = null;
  
  private Logger logger = Logger.getLogger(ImageDistrGraphPageModelBaseImpl.class);

  private ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.SdkCfwFleetopscoreUiMsg", EMExecutionContext
          .getExecutionContext().getLocale());
  
  /**
   * Subclasses decide which images are charted and how many targets count as unsubscribed.
   * getUnsubscribedCount is called again at each build and at each getPieSeries call.
   */
  abstract public List<GIObject> getGoldImages();
  
  abstract public int getUnsubscribedCount();
  
  public ImageDistrGraphPageModelBaseImpl() throws SQLException
  {
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      manager = new GIManager(conn);
    }
    catch (SQLException e)
    {
      logger.severe(
          "Error in initializing data for Distribution graph "
              + e.getMessage(), e);
      // The exception is logged and rethrown, so the page model is not created without a manager.
      throw e;
    }
  }
  
  /**
   * There is one slice per image, plus a last slice when unSubscribedCount is above zero; the
   * arrays are sized to fit. For example, three images and five unsubscribed targets give four
   * slices.
   */
  private void initGraphDataModel() throws SQLException
  {
    graphData = new GraphDataModel();
    // Reset so that a rebuild after getGraphTitle clears graphData does not add to an old total.
    totalDeployCount = 0;
    // A single empty column label makes one group, with each image as its own series.
    String[] columnLabels = new String[]
    { "" };

    String[] seriesLabels = null;

    LocalXMLDataSource ds = null;
    // Images set through setImages take the place of getGoldImages.
    if (images == null)
    {
      images = this.getGoldImages();
    }
    int unSubscribedCount = getUnsubscribedCount();
    
    if (null != images)
    {
      Object[][] data = null;
      if (unSubscribedCount <= 0)
      {
        seriesLabels = new String[images.size()];
        data = new Object[1][images.size()];
      }
      else
      {
        seriesLabels = new String[images.size() + 1];
        data = new Object[1][images.size() + 1];
      }
      int i = 0;

      // The list is sorted in place by GIObject's natural order, so a list given to setImages is
      // reordered too. getPieSeries relies on this same order for its indexes.
      Collections.sort(images);

      for (GIObject image : images)
      {
        List<GISubscriptionObject> subscriptions = null;
        
        try
        {
          subscriptions = manager.getImageSubscriptions(image
              .getmId());
        }
        catch (SQLException e)
        {
          logger.severe(
              "Error in getting image subscription list "
                  + e.getMessage(), e);
          throw e;
        }
        
        // A null subscription list counts as zero deployments.
        int deployCount = subscriptions != null ? subscriptions.size() : 0;

        seriesLabels[i] = image.getmName() + " ("
            + deployCount + ")";

        data[0][i] = deployCount;
        totalDeployCount += deployCount;
        i++;
      }
      if (unSubscribedCount > 0)
      {
        seriesLabels[i] = "Not Subscribed" + " ("
            + unSubscribedCount + ")";

        data[0][i] = unSubscribedCount;
        totalDeployCount += unSubscribedCount;
      }
      // When every count is zero the data source stays null, so the graph shows no data instead of
      // an empty pie.
      if (totalDeployCount > 0 || unSubscribedCount > 0)
      {
        ds = new LocalXMLDataSource(columnLabels, seriesLabels, data);
      }
      graphData.setDataSource(ds);
    }  
  }
  
  /**
   * Returns null when the build fails; the error is only logged.
   */
  public GraphDataModel getGraphData()
  {
    if (graphData == null)
    {
      try
      {
        initGraphDataModel();
      }
      catch (SQLException e)
      {
        logger.severe("Error in getting graph data model", e);
        return null;
      }
    }
    return graphData;
  }
  
  public void setImages(List<GIObject> images)
  {
    this.images = images;
  }
  
  /**
   * The title holds the total at the first successful call and is never rebuilt afterwards.
   */
  public String getGraphTitle()
  {
    if (graphData == null)
    {
      try
      {
        initGraphDataModel();
      }
      catch (SQLException e)
      {
        logger.severe("Error in getting graph data model", e);
        graphData = null;
        // The title then shows whatever total was reached before the error. With graphData
        // cleared, the next call tries the build again.
        return bundle.getString("DEPLOYMENTS") + totalDeployCount;
      }
    }
    if (null == grapheHeader)
    {
      grapheHeader = bundle.getString("DEPLOYMENTS")
          + totalDeployCount;
    }
    return grapheHeader;
  }
  
  public Map getPieSeries()
  {
    Map seriesMap = new HashMap();
    int colIndex = 0;
    Series s;
    int unsubscribedCount = getUnsubscribedCount();

    List<Color> colorList = GraphConstants.COLOR_PALETTE;

    // Colours are given by slice position and must follow the data order; the unsubscribed slice
    // is always last. If images is null, only the unsubscribed slice is given.
    if (null == images && unsubscribedCount <= 0)
    {
      seriesMap = null;
    }
    else
    {
      int j = 0;
      // When the loop ends, j equals images.size(), or 0 when images is null. That is the same
      // index the unsubscribed slice gets in initGraphDataModel.
      for (j = 0; images != null && j < images.size(); j++)
      {

        s = new Series();
        // colIndex moves on by one per image, so the palette must hold at least as many colours as
        // there are images.
        s.setColor(colorList.get(colIndex++));

        seriesMap.put(j, s);

      }
      if (unsubscribedCount > 0)
      {
        s = new Series();
        s.setColor(GraphConstants.STATE_COLOR_DOWN);

        seriesMap.put(j, s);
      }
    }
    return seriesMap;
  }
}

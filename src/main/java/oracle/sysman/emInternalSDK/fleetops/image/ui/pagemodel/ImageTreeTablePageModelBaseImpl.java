/*
 * Builds the two-level tree for the software images page. Subclasses supply the flat image list
 * through getGoldImages, and getTreeTableModel groups it into one parent row per release with one
 * child row per image. The counts and compliance figures for each row come from a GIManager bound
 * to the execution context's database connection. The model is built on first request and cached
 * in goldImageTreeModel. A SQL failure is shown to the user as a faces message plus an error
 * popup, and it leaves the cache null so the next request tries again.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types.GoldImageUIModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This is a implementation class for ImageTreePageModel interface. 
 * <p/>
 * This is base class to extend to implement all operations required
 * for Software Images Page
 */
public abstract class ImageTreeTablePageModelBaseImpl implements ImageTreePageModel
{
  /**
   * Connection taken from the execution context when the page model is created; the constructor
   * builds manager on it.
   */
  private Connection conn = null;
  /**
   * Replaced with a manager on a freshly fetched connection each time the tree is built, and all
   * tree queries run on that replacement.
   */
  private GIManager manager = null;
  protected Logger logger = Logger.getLogger(ImageTreeTablePageModelBaseImpl.class);
  private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.SdkCfwFleetopscoreUiMsg", 
                                                           EMExecutionContext.getExecutionContext().getLocale());
  
  /**
   * Cached tree; null until a build succeeds.
   */
  private ChildPropertyTreeModel goldImageTreeModel = null;
  /**
   * Plain holder for the row the page has selected; nothing in this class reads it.
   */
  private String selectedImageId;
  
  /**
   * On a SQLException the object is still created, but conn and manager stay null. The failure is
   * logged, queued as an error FacesMessage under an empty client id, and shown in a popup keyed
   * by TREE_TABLE_INIT_ERROR.
   */
  public ImageTreeTablePageModelBaseImpl()
  {
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      manager = new GIManager(conn);
    }
    catch (SQLException e)
    {
      logger.severe("Error in initializing data for Distribution graph " + e.getMessage(), e);
      ErrorPopupData errorData = null;
      String errMsgRscId = "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
      FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                        "Error in initialization of software images data",
                                                                        e.getMessage()));
      errorData = new ErrorPopupData(errMsgRscId, "TREE_TABLE_INIT_ERROR", "TREE_TABLE_INIT_ERROR", null, e,
                                     NLSUtil.getClientLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
    }
  }
  
  @Override
  abstract public List<GIObject> getGoldImages();
  
  @Override
  abstract public void setGoldImages(List<GIObject> goldImages);
  
  @Override
  abstract public Map<String, Object> submitCreateGoldImages(Map<String, Object> parameters) throws Exception;
  
  @Override
  abstract public String getImageLinkActionName();
  
  @Override
  abstract public Map<String, Object> cleanupGoldImages(Map<String, Object> parameters) throws Exception;
  
  @Override
  public TreeModel getTreeTableModel()
  {
    // A failed build leaves the field null, so each later call repeats all the queries until one
    // succeeds.
    if (goldImageTreeModel == null)
    {
      try
      {
        constructGoldImageTreeModel();
      }
      catch (SQLException e)
      {
        logger.severe("Error in getting data for tree table of software images", e);
        ErrorPopupData errorData = null;
        String errMsgRscId = "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
        FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                          "Exception in initialization of software images data",
                                                                          e.getMessage()));
        errorData = new ErrorPopupData(errMsgRscId, "TREE_TABLE_INIT_ERROR", "TREE_TABLE_INIT_ERROR", null, e,
                                       NLSUtil.getClientLocale());
        ErrorPopupUtil.showErrorPopup(errorData);
      }
    }
    return goldImageTreeModel;
  }
  
  private void constructGoldImageTreeModel() throws SQLException
  {
    // Supplied by the subclass and iterated directly, so it must not be null.
    List<GIObject> goldImages = getGoldImages();
    // Images sharing a version string land in one list in input order: three images on 19 and one
    // on 21 give two groups, of three and one. HashMap keeps no order, so parent rows may come out
    // in any release order.
    Map<String, List<GIObject>> versionImageGroup = new HashMap<String, List<GIObject>>();
    manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    for (GIObject giObject : goldImages)
    {
      // grouping Images by Versions -------------------------------------------------------
      String version = giObject.getmVersion();

      if (versionImageGroup.get(version) != null)
        versionImageGroup.get(version).add(giObject);
      else
      {
        List<GIObject> giimages = new ArrayList<GIObject>();
        giimages.add(giObject);
        versionImageGroup.put(version, giimages);
      }
    }
    List<GoldImageUIModel> uiImages = new ArrayList<GoldImageUIModel>();
    // One parent row per release, labelled with the version plus " Release"; its counts are sums
    // over the images in that group.
    for (Map.Entry<String, List<GIObject>> entry : versionImageGroup.entrySet())
    {
      List<GIObject> images = entry.getValue();
      GoldImageUIModel parentImage = new GoldImageUIModel();
      List<GoldImageUIModel> childImages = new ArrayList<GoldImageUIModel>();
      parentImage.setName(entry.getKey() + " Release");
      
      int totalDeployments = 0;
      int totalCurrentVersionDeployments = 0;
      int totalActiveVersions = 0;
      for (GIObject image : images)
      {
        GoldImageUIModel childImage = new GoldImageUIModel();
        childImage.setName(image.getmName());

        List<GISubscriptionObject> subscriptions = manager.getImageSubscriptions(image.getmId());
        // A null subscription list counts as zero deployments.
        int deployCount = (subscriptions != null) ? subscriptions.size() : 0;
        totalDeployments += deployCount;
        childImage.setSubscribedTargetCount("" + deployCount);
        
        int activeVersions = getActiveVersionCount(image.getmId());
        childImage.setActiveVersionCount("" + activeVersions);
        totalActiveVersions += activeVersions;

        // The first CURRENT version is taken as the current one. With none, currentVersionId stays
        // null, no subscription matches, and compliance is 0.
        List<GIVersionObject> currVersion = manager.getVersions(image.getmId(), GIVersionObject.CURRENT);
        String currentVersionId = (currVersion != null && currVersion.size() > 0) ? currVersion.get(0).getmVersionId() : null;
        int currVersionDeployments = 0;
        if (subscriptions != null)
        {
          for (GISubscriptionObject subs : subscriptions)
          {
            // Version ids are compared ignoring case.
            if (currentVersionId != null && currentVersionId.equalsIgnoreCase(subs.getmVersionId()))
              currVersionDeployments++;
          }
        }
        int compValue = 0;
        // Integer percentage, truncated: 3 of 4 subscriptions on the current version give 75, and
        // 1 of 3 gives 33. Zero deployments give 0 instead of dividing by zero.
        if (deployCount > 0)
          compValue = (currVersionDeployments * 100) / deployCount;
        childImage.setComplianceValue(String.valueOf(compValue));
        totalCurrentVersionDeployments += currVersionDeployments;
        childImage.setRelease(entry.getKey());
        childImage.setId(image.getmId());
        childImages.add(childImage);
      }
      parentImage.setDeploymentCount("" + totalDeployments);
      // Both the deployment and subscribed-target columns of a release row show the same summed
      // subscription count.
      parentImage.setSubscribedTargetCount("" + totalDeployments);
      int compValue = 0;
      // Weighted by deployments instead of averaging the child percentages: children at 3 of 4 and
      // 0 of 2 give 300/6 = 50, not 37.
      if (totalDeployments > 0)
        compValue = (totalCurrentVersionDeployments * 100) / totalDeployments;
      parentImage.setComplianceValue(String.valueOf(compValue));
      parentImage.setRelease(entry.getKey());
      parentImage.setActiveVersionCount("" + totalActiveVersions);
      parentImage.setGoldimage(childImages);
      uiImages.add(parentImage);
    }
    // Children are read through the goldimage property, that is getGoldimage. Child rows keep
    // their empty default list, so the tree is exactly two levels deep.
    goldImageTreeModel = new ChildPropertyTreeModel(uiImages, "goldimage");
  }
  
  private int getActiveVersionCount(String imageId) throws SQLException 
  {
	  // Passes null as the status argument, unlike the CURRENT lookup above, and counts whatever
	  // list comes back; a SQLException propagates out of the tree build.
	  return manager.getVersions(imageId, null).size();
  }

  @Override
  public void setSelectedImageId(String selectedImageId)
  {
    this.selectedImageId = selectedImageId;
  }

  @Override
  public String getSelectedImageId()
  {
   return this.selectedImageId;
  }
}

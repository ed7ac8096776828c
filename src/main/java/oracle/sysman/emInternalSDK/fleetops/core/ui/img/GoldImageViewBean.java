/*
 * Backs a page showing one gold image: its versions, deployment counts and a pie chart of how
 * targets spread across the versions. The constructor opens a GIManager on the execution context
 * connection. setImageId then loads the image and a sorted version list, which the graph, pie
 * series, edition and default selection all read, so it must run before them. Counts are queried
 * for the "oracle_cloud_dbcs" target type string, and several getters build a fresh GIManager on
 * each call. Selection is held by the injected ImagePageModel, and failures are logged and
 * reported through a faces message plus an error popup.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.ImagePageModel;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types.ImageVersionUIModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class GoldImageViewBean {
  private String imageId = null;
  /**
   * The connection is taken once in the constructor; the per-call managers in the count getters
   * ask the execution context again instead.
   */
  private Connection conn = null;
  private GIManager manager = null;
  private GIObject image = null;
  private Integer subscribedTargets = null;
  private Integer activeTargets = null;
  private List<ImageVersionUIModel> listOfVersion = null;
  private GraphDataModel graphData = null;
  private String platform = null;
  private String edition = null;
  private ImagePageModel pageModel = null;
  private boolean showpopDialog = true;
  /**
   * Sum of the per-version deployments plus the targets not on any version, accumulated by
   * initGraphdata and shown in the graph title.
   */
  private int totalCount = 0;
  private List<String> versionLabels = new ArrayList<String>();
  private Logger logger = Logger.getLogger(GoldImageViewBean.class);
  private String graphTitle ;
  private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.SdkCfwFleetopscoreUiMsg", EMExecutionContext.getExecutionContext().getLocale());

  /**
   * If the connection cannot be obtained, manager stays null, and setImageId and initGraphdata
   * rely on that field.
   */
  public GoldImageViewBean() {
    super();

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      manager = new GIManager(conn);
    } catch (SQLException e) {
      logger.severe("Error in initliaztion of software image manager", e);
      ErrorPopupData errorData = null;

      String errMsgRscId =
        "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";

      FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,"Exception in initialization", e.getMessage()));

      errorData =
          new ErrorPopupData(errMsgRscId, "VIEWBEAN_INIT_ERROR", "VIEWBEAN_INIT_ERROR", null,
                            e, NLSUtil.getClientLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
    }
  }

  /**
   * Loads the image and its versions, wrapping each GIVersionObject in an ImageVersionUIModel. On
   * SQLException the fields loaded so far stay set, and the error is shown instead of thrown.
   */
  public void setImageId(String imageId) {
    this.imageId = imageId;
    try {

      image = manager.getImage(imageId);
      List<GIVersionObject> giVersions = manager.getVersions(imageId, null);

      if (giVersions != null) {

        listOfVersion = new ArrayList<ImageVersionUIModel>();


        for (GIVersionObject version : giVersions) {
          listOfVersion.add(new ImageVersionUIModel(version));
        }
      }


      // Skipped while listOfVersion is still null, as when getVersions returned null.
      if (listOfVersion != null) {
        // Sorting uses ImageVersionUIModel's natural order; initGraphdata, getPieSeries and
        // getEdition all index the list in this order.
        Collections.sort(listOfVersion);
      }

    } catch (SQLException e) {
      logger.severe("Error in getting versions for image", e);
      ErrorPopupData errorData = null;

      String errMsgRscId =
        "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";

      FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,"Exception in getting versions of the image", e.getMessage()));

      errorData =
          new ErrorPopupData(errMsgRscId, "GET_VERSION_ERROR", "GET_VERSION_ERROR", null,
                            e, NLSUtil.getClientLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
    }
  }

  public String getImageId() {
    return imageId;
  }

  public void setImage(GIObject image) {
    this.image = image;
  }

  public GIObject getImage() {
    return image;
  }

  /**
   * Takes only the first selected row as the new version. The partial refresh targets the table's
   * parent and is issued only when the table sits somewhere inside a RichRegion; outside a region
   * no refresh is queued.
   */
  public void onSelectVersion(SelectionEvent selectionEvent) {
    List data = TableUtilBean.getSelectedRowData(selectionEvent);
    if( (null!=data) && data.size()>0 ) {
       GIVersionObject row = (GIVersionObject)data.get(0);
       setSelectedVersion(row);
    }

    UIComponent comp = selectionEvent.getComponent();
    while (comp != null && !(comp instanceof RichRegion)) {
      comp = comp.getParent();
    }
    if (comp != null) {
      AdfUtil.addPartialTarget(selectionEvent.getComponent().getParent());
    }

  }

  public void setSubscribedTargets(int subscribedTargets) {
    this.subscribedTargets = subscribedTargets;
  }

  /**
   * Re-queries on every call with a new manager. On SQLException it returns 0 but leaves the
   * cached field as it was, and getComplianceText reads that field.
   */
  public Integer getSubscribedTargets() {
    try {

      manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    
    subscribedTargets = manager.getImageSubscriptionCount(getImageId(), "oracle_cloud_dbcs");
    } catch (SQLException e) {
      logger.severe("Error in getting subscribed targets", e);
      return 0;       
      }

    return subscribedTargets;
  }

  public void setActiveTargets(int activeTargets) {
    this.activeTargets = activeTargets;
  }

  /**
   * Unlike getSubscribedTargets, a failure here stores 0 in the field as well as returning it.
   */
  public Integer getActiveTargets() {
    try {
      manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      activeTargets =
          manager.getCurrentVersionSubscriptionCount(getImageId(), "oracle_cloud_dbcs");
    } catch (SQLException ex) {
      activeTargets = 0;
    }
    return activeTargets;
  }

  public void setListOfVersion(List<ImageVersionUIModel> listOfVersion) {
    this.listOfVersion = listOfVersion;
  }

  public List<ImageVersionUIModel> getListOfVersion() {
    return listOfVersion;
  }

  /**
   * Delegates to pageModel, which must be injected first; setPageModel relies on this to choose a
   * default.
   */
  public void setSelectedVersion(GIVersionObject selectedVersion) {
    pageModel.setSelectedVersion(selectedVersion);
  }

  public GIVersionObject getSelectedVersion() {

    return pageModel.getSelectedVersion();
  }

  public void setGraphData(GraphDataModel graphData) {
    this.graphData = graphData;
  }

  /**
   * Builds the model only once. initGraphdata assigns a new GraphDataModel before any query, so
   * after a failure the empty model is kept and later calls do not retry.
   */
  public GraphDataModel getGraphData() {
  

    if (graphData == null) {

      try {
        initGraphdata();
      } catch (SQLException e) {

        logger.severe("Error in getting graph data", e);
        ErrorPopupData errorData = null;

        String errMsgRscId =
          "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";

        FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,"Exception in initializing graph data", e.getMessage()));

        errorData =
            new ErrorPopupData(errMsgRscId, "IMAGE_GRAPH_INIT_ERROR", "IMAGE_GRAPH_INIT_ERROR",
                              null, e, NLSUtil.getClientLocale());
        ErrorPopupUtil.showErrorPopup(errorData);

      }
    }


    return graphData;
  }
  
  /**
   * Builds the graph data first if needed, because totalCount is only known after initGraphdata.
   * The title is then fixed for the life of the bean; for example, 5 deployments and 2 unmanaged
   * targets give the DEPLOYMENTS text followed by 7.
   */
  public String getGraphTitle() {
      if (graphData == null) { 
          try {
              initGraphdata();
          } catch (SQLException e) {
              logger.severe("Error in getting graph data model", e);
          }
      }

      if(null==graphTitle)
    graphTitle = bundle.getString("DEPLOYMENTS") + totalCount;
    

      return graphTitle;
  }

  /**
   * Builds a one-row dataset with one column per version in sorted order, plus a final column for
   * targets not on any version when that count is positive. listOfVersion must already be loaded
   * by setImageId, since it is sorted and sized here with no null check.
   */
  private void initGraphdata() throws SQLException {
    int i = 0;
    graphData = new GraphDataModel();
    String[] columnLabels = { "" };
    getListOfVersion();
    LocalXMLDataSource ds = null;
    TreeMap<Integer, Integer> map = new TreeMap<Integer, Integer>();
    Collections.sort(listOfVersion);
    manager.getImageSubscriptions(getImageId());
    // get count
    int unmanagedCount = manager.getUnamanedCountForImage(getImageId(),"oracle_cloud_dbcs");
    
    String[] seriesLabels = null;
    Object[][] data = null;
    
    // The arrays get one extra slot only under this condition, and the same condition below fills
    // it, so the slot count matches the labels written.
    if(unmanagedCount>0){
      seriesLabels = new String[listOfVersion.size() + 1];
      data = new Object[1][listOfVersion.size() + 1];
      totalCount+=unmanagedCount;
    }else{
      seriesLabels = new String[listOfVersion.size()];
      data = new Object[1][listOfVersion.size()];
    }
    
    i=0;      
    for (GIVersionObject version : listOfVersion) {

        String statusSuffix = null;
        // find out the total number of clients this version is deployed
        int deployCount =
          manager.getVersionSubscriptionCount(getImageId(), version.getmVersionId(),"oracle_cloud_dbcs");
        
        // Status matching ignores case, and a status that matches none of the constants gives no
        // suffix.
        if (version.getmStatus().equalsIgnoreCase(GIVersionObject.CURRENT)) 
            statusSuffix = "- Current";
        else if (version.getmStatus().equalsIgnoreCase(GIVersionObject.ACTIVE)) 
            statusSuffix = "- Active";
        else if (version.getmStatus().equalsIgnoreCase(GIVersionObject.INACTIVE)) 
            statusSuffix = "- Inactive";
        else if (version.getmStatus().equalsIgnoreCase(GIVersionObject.RETIRED)) 
            statusSuffix = "- Retired";
        else if (version.getmStatus().equalsIgnoreCase(GIVersionObject.NO_VERSION)) 
            statusSuffix = "- No Version";
        totalCount = totalCount + deployCount;
        // For example, a current version named V2 deployed to 4 targets is labelled "V2 (4) -
        // Current", and an unknown status gives "V2 (4)".
        seriesLabels[i] = (statusSuffix == null) ?
                    (version.getmName() + " (" + deployCount + ")") : 
                    (version.getmName() + " (" + deployCount + ") " + statusSuffix);
        data[0][i] = deployCount;
        i++;        
    }
    
    if(unmanagedCount>0){
      seriesLabels[i] = "Not on any version"+" ("+unmanagedCount+")";
      data[0][i] = unmanagedCount;   
    }
    
    // With no deployments and no unmanaged targets, the model gets no data source at all.
    if(totalCount>0){
    ds = new LocalXMLDataSource(columnLabels, seriesLabels, data);
    graphData.setDataSource(ds);
    }

  }

  /**
   * Returns one Series per version index, matching the column order of initGraphdata. The current
   * version is colored STATE_COLOR_UP, and the others take palette colors in turn, so the palette
   * needs at least as many colors as there are non-current versions. When the unmanaged count is
   * positive, an extra series at index listOfVersion.size() is colored STATE_COLOR_DOWN; if that
   * count query fails, the count stays 0 and the extra series is left out.
   */
  public Map getPieSeries() {
    
    Map seriesMap = new HashMap();
    int colIndex = 0;
    String currversion = null;
    int unmanagedCount=0;
    try {
      manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      unmanagedCount = manager.getUnamanedCountForImage(getImageId(),"oracle_cloud_dbcs");
    } catch (SQLException e) {
      logger.severe("Error in getting current version ", e);
    }

    List<java.awt.Color> colorList = GraphConstants.COLOR_PALETTE;
    for (int i = 0; i < listOfVersion.size(); i++) {

      Series s = new Series();
      
    if (listOfVersion.get(i).getmStatus().equalsIgnoreCase(GIVersionObject.CURRENT)) {
        s.setColor(GraphConstants.STATE_COLOR_UP);
    } 
    else {
        s.setColor(colorList.get(colIndex++));
    } 

      seriesMap.put(i, s); // create a new series
    }
    if(unmanagedCount>0){
       Series s = new Series();
       s.setColor(GraphConstants.STATE_COLOR_DOWN);
       seriesMap.put(listOfVersion.size(), s) ; // create a new series       
    }
    return seriesMap;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }

  /**
   * Looks up the EDITION property of the first version in sorted order and caches the result: a
   * value starting with "ee" gives "Enterprise Edition", and any other non-null value gives
   * "Standard Edition". A null property or an empty version list leaves edition null, so the
   * lookup runs again on the next call.
   */
  public String getEdition() {
    if (edition == null) {
      try {
          manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
          if(getListOfVersion()!=null && getListOfVersion().size() >0 ){
              String versionId = getListOfVersion().get(0).getmVersionId();
              String imagePropertyValue = manager.getImageVersionPropertyValue(versionId, "EDITION");
              if(imagePropertyValue!=null)
                  edition = imagePropertyValue.startsWith("ee") ? "Enterprise Edition" : "Standard Edition" ;
          }
      } catch (SQLException e) {
        logger.severe("Unable to calculate edition of the image", e);
      }
    }
    return edition;
  }

  /**
   * After storing the model, selects the first sorted version when none is selected yet; this only
   * takes effect if setImageId has already loaded the versions.
   */
  public void setPageModel(ImagePageModel pageModel) {
      
    this.pageModel = pageModel;
     if(getSelectedVersion()==null && getListOfVersion()!=null && getListOfVersion().size() >0 ){
         setSelectedVersion(listOfVersion.get(0)); 
     }
  }

  public ImagePageModel getPageModel() {
    return pageModel;
  }

  /**
   * Passes the image id under the "imageId" key and shows a confirmation only when the returned
   * "Jobexecid" is non-empty. Any exception, including one from a null return map, is logged and
   * shown as a cleanup error popup rather than thrown.
   */
  public void cleanupImagesAction(ActionEvent actionEvent) {
    if (actionEvent == null) return;
    
    Map<String,Object> params = new HashMap<String, Object>();
    params.put("imageId", getImageId());
    
    try {
        Map<String, Object> returnMap = pageModel.cleanupGoldImages(params);
        String execId = (String)returnMap.get("Jobexecid");
        if(execId !=null && !execId.isEmpty()){
          AdfUtil.showMessageDialog(actionEvent.getComponent().getId(),
                                    AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Operation Successful", "Cleanup job succesfully submitted."); 
        }
    } catch (Exception e) {
      logger.severe("Error in cleanup of images", e);
      ErrorPopupData errorData = null;

      String errMsgRscId =
        "oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";

      FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR,"Exception in clean up", e.getMessage()));

      errorData =
          new ErrorPopupData(errMsgRscId, "CLEANUP_ERROR", "CLEANUP_ERROR",
                             null, e, NLSUtil.getClientLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
      
    }
    
  }



  public void setShowpopDialog(boolean showpopDialog) {
    this.showpopDialog = showpopDialog;
  }

  public boolean isShowpopDialog() {
    return showpopDialog;
  }

  public String getComplianceText() {

    // Reads the cached counts rather than querying, so both must already be set, normally by their
    // getters.
    if(subscribedTargets.intValue()!= 0){
         // Rounded to the nearest whole percent, e.g. 2 active of 3 subscribed gives 67%.
         return ((Math.round((activeTargets.intValue()*100.0f)/subscribedTargets.intValue()))+"%"); 
    }
    else {
      return "0%";
    }
  }
}

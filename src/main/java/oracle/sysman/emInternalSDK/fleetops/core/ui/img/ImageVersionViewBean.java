/*
 * Drives the page that lists one image's versions. setImageId loads the image and its versions
 * through GIManager, hides retired versions unless showRetired is set, sorts the rest, and
 * preselects the first one when nothing is selected. Table selection fills selectedVersion and
 * selectedVersion1, ordered so that the first has the greater name. These two fields feed the
 * enablement getters for the activate, deactivate and compare buttons. Status changes are written
 * to the repository, then the list is reloaded through setImageId and the "t1" table is repainted
 * by partial page rendering. The count getters query the repository each time they are evaluated,
 * and SQL failures become error messages, popups or zero counts.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types.ImageVersionUIModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ImageVersionViewBean {
    /**
     * Key for every repository query in this bean; set only through setImageId.
     */
    private String                    imageId             = null;
    private Connection                conn                = null;
    /**
     * Replaced with a new instance by setImageId, getEdition and getActiveTargets.
     * getSubscribedTargets uses whatever instance is current.
     */
    private GIManager                 manager             = null;
    private GIObject                  image               = null;
    /**
     * Recomputed and overwritten on each call to getSubscribedTargets, so a value passed to the
     * setter does not last past the next read.
     */
    private Integer                   subscribedTargets   = null;
    private Integer                   activeTargets       = null;
    /**
     * Stays null until setImageId receives a non-null version list. After that it holds only the
     * rows that pass the retired filter, in sorted order.
     */
    private List<ImageVersionUIModel> listOfVersion       = null;
    /**
     * With selectedVersion1 this forms the compare pair. After a two-row selection, this one holds
     * the version whose name sorts later.
     */
    private GIVersionObject           selectedVersion     = null;
    private GraphDataModel            graphData           = null;
    private boolean                   activeEnabled       = false;
    private boolean                   enableCompare       = false;
    private Logger                    logger              = Logger.getLogger(ImageVersionViewBean.class);
    private boolean                   showpopDialog       = true;
    /**
     * Cached lazily by getEdition, which keeps retrying while the value is still null.
     */
    private String                    edition;
    private ResourceBundle            bundle              =
        ResourceBundle.getBundle("oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg",NLSUtil.getClientLocale());
    private boolean                   showRetired         = false;
    /**
     * The raw rows from the last table selection; isEnableCompare checks its size.
     */
    private List                      selectedVersions    = null;
    private GIVersionObject           selectedVersion1    = null;
    
    /**
     * On SQLException the manager stays null. getSubscribedTargets would then dereference a null
     * manager unless setImageId or another getter has built a new one first.
     */
    public ImageVersionViewBean() {
        try {
            this.conn = EMExecutionContext.getExecutionContext().getConnection();
            this.manager = new GIManager(this.conn);
        } catch (SQLException e) {
            logger.severe("Error in getting connection to repos",e);
            ErrorPopupData errorData=null;
            String errMsgRscId="oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error in initialization",
                                                                              e.getMessage()));
      
            errorData =
                    new ErrorPopupData(errMsgRscId,
                                       "VERSION_INIT_ERROR",
                                       "VERSION_INIT_ERROR",
                                       null,
                                       e,
                                       NLSUtil.getClientLocale());
            ErrorPopupUtil.showErrorPopup(errorData);
        }
    }
    
    public void setActiveVersion(ActionEvent actionEvent) {
        changeVersionStatus(actionEvent, GIVersionObject.ACTIVE);

    }
    
    public void setInactiveVersion(ActionEvent actionEvent) {
        changeVersionStatus(actionEvent, GIVersionObject.INACTIVE);

    }

    /**
     * Needs a non-null selectedVersion. The in-memory status is set before the repository update,
     * so it stays changed even if the update fails. Calling setImageId with the current id reloads
     * the list so the table shows the new status, and "t1" is then repainted. Any SQLException
     * becomes an error FacesMessage whose detail is the exception text.
     */
    private void changeVersionStatus(ActionEvent event, String newStatus) {
          try {
              GIManager gim = new GIManager(EMSecurityContext.getConnection());
              selectedVersion.setmStatus(newStatus);
              gim.updateVersionStatus(selectedVersion.getmVersionId(), newStatus);
              setImageId(getImageId());
              refreshTable(event, "t1");
          } catch (SQLException e) {
        	  
              if (e.getErrorCode() == 20001) {
                  FacesContext.getCurrentInstance().addMessage("Error during setting the current status of a version",
                                                               new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                                "Current Status Change of Version",
                                                                                e.getMessage()));                  
              } else {
            	  FacesContext.getCurrentInstance().addMessage("Error during setting the current status of a version",
                                                               new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                                "Current Status Change of Version",
                                                                                e.getMessage()));
                  
              }
              
          }
      }
	
    /**
     * Example: versions with statuses ACTIVE, RETIRED and INACTIVE, with showRetired false, give
     * two rows, sorted by the natural order of ImageVersionUIModel. If getVersions returns null,
     * listOfVersion keeps its previous contents. On SQLException the error is logged, added as a
     * FacesMessage and shown as a GET_VERSION_ERROR popup.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
        try {
            this.manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
            this.image = this.manager.getImage(imageId);
            List<GIVersionObject> giVersions = this.manager.getVersions(imageId, null);
            if (giVersions != null) {
                listOfVersion = new ArrayList<ImageVersionUIModel>();
                for (GIVersionObject version : giVersions) {
                  // This test reduces to "showRetired or status is not RETIRED", compared
                  // case-insensitively. Every version must have a non-null status or
                  // equalsIgnoreCase throws.
                  if(showRetired ||(!showRetired && !(version.getmStatus().equalsIgnoreCase(GIVersionObject.RETIRED)))){
                        listOfVersion.add(new ImageVersionUIModel(version));
                    }
                }
                Collections.sort(listOfVersion);
                if (getSelectedVersion()==null && getListOfVersion().size() > 0) {
                    // The list element is passed where a GIVersionObject is expected, so
                    // ImageVersionUIModel must be a subtype of it. An existing selection is never
                    // replaced here.
                    this.setSelectedVersion(getListOfVersion().get(0));
                }
            }
        } catch (SQLException e) {
            logger.severe("Error in getting versions for image",e);
            ErrorPopupData errorData=null;
            String errMsgRscId="oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Exception in getting versions of the image",
                                                                              e.getMessage()));
            errorData =
                    new ErrorPopupData(errMsgRscId,
                                       "GET_VERSION_ERROR",
                                       "GET_VERSION_ERROR",
                                       null,
                                       e,
                                       NLSUtil.getClientLocale());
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
    
    public void setEdition(String edition) {
        this.edition = edition;
    }

    /**
     * Reloads the list with the new filter, then repaints both the "t1" table and the "pg16"
     * component so they show the changed rows.
     */
    public void onChangeShowRetired(ValueChangeEvent valueChangeEvent) {
        Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
        this.showRetired = newValue;
        setImageId(this.imageId);
        refreshTable(valueChangeEvent, "t1");
        refreshTable(valueChangeEvent, "pg16");
    }
    
    /**
     * Reads the EDITION property of the first version in the sorted list. A value starting with
     * "ee" (case-sensitive) gives "Enterprise Edition", and any other non-null value such as "se2"
     * gives "Standard Edition". With no versions, a null property or an SQLException, edition
     * stays null and the lookup runs again on the next call.
     */
    public String getEdition() {
        if (edition == null) {
        try {
            this.manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
            if(this.getListOfVersion()!=null && this.getListOfVersion().size()>0){
              String versionId = this.getListOfVersion().get(0).getmVersionId();
              String imagePropertyValue = this.manager.getImageVersionPropertyValue(versionId,"EDITION");
              if(imagePropertyValue!=null){
                this.edition = imagePropertyValue.startsWith("ee")?"Enterprise Edition":"Standard Edition";
              }
            }
            
            }catch(SQLException e){
              logger.severe("Unable to calculate edition of the image",e);
          }
        }
        return edition;
    }
    
    /**
     * Both selected versions must be non-null. Example: names "v1" and "v2" selected in that order
     * are swapped, so selectedVersion becomes "v2", because "v1".compareTo("v2") is negative.
     */
    public void compareButtonAction(ActionEvent event) {
        //Make sure selectedVersion is alphabetically greater than selectedVersion1
        if(selectedVersion.getmName().compareTo(selectedVersion1.getmName()) < 0) {
            GIVersionObject version = selectedVersion;
            selectedVersion = selectedVersion1;
            selectedVersion1 = version;
        }
    }

    /**
     * Both selections are cleared first so that a stale pair cannot survive. The first row becomes
     * selectedVersion, and a second row is taken only when exactly two are selected, so three or
     * more rows leave selectedVersion1 null and compare disabled. Rows are cast to
     * GIVersionObject.
     */
    public void onSelectVersion(SelectionEvent selectionEvent) {
        selectedVersions = TableUtilBean.getSelectedRowData(selectionEvent);
        //Reset old value of version selections
        selectedVersion = null;
        selectedVersion1 = null;
         if (null != selectedVersions && selectedVersions.size() > 0) {
             GIVersionObject row = (GIVersionObject)selectedVersions.get(0);
             this.setSelectedVersion(row);
             if(selectedVersions.size() == 2)   
                 selectedVersion1 = (GIVersionObject)selectedVersions.get(1);
             //Make sure selectedVersion is alphabetically greater than selectedVersion1
             if(selectedVersion1 != null && selectedVersion.getmName().compareTo(selectedVersion1.getmName()) < 0) {
                GIVersionObject version = selectedVersion;
                selectedVersion = selectedVersion1;
                selectedVersion1 = version;
             }
         }         
         refreshTable(selectionEvent, "t1");
         refreshTable(selectionEvent, "pg16");
      }
    
    public void setSubscribedTargets(int subscribedTargets) {
        this.subscribedTargets = subscribedTargets;
    }

    /**
     * Counts every subscription of the current image. On SQLException it returns 0 without
     * updating the field; a null list also counts as 0.
     */
    public Integer getSubscribedTargets() {
        List<GISubscriptionObject> subscriptions = null;
        try {
             subscriptions = this.manager.getImageSubscriptions(this.getImageId());
        } catch (SQLException e) {
            logger.severe("Error in getting subscribed targets",e);
            return 0;
        }
        subscribedTargets = (subscriptions!=null)?subscriptions.size():0;
        return subscribedTargets;
    }

    public void setActiveTargets(int activeTargets) {
        this.activeTargets = activeTargets;
    }

    /**
     * Counts the subscriptions pinned to the first CURRENT version. Example: 5 subscriptions with
     * 3 on the current version's id give 3. With no current version, currentVersionId stays null
     * and the count is 0. An SQLException sets the count to 0.
     */
    public Integer getActiveTargets() {
        try {
            this.manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
            List<GIVersionObject> currVersion = this.manager.getVersions(this.getImageId(), GIVersionObject.CURRENT);
            String currentVersionId=null;
            if(currVersion!=null && currVersion.size()>0){
            currentVersionId = currVersion.get(0).getmVersionId();
            }
            int currVersionDeployments = 0;
            List<GISubscriptionObject> subscriptions = this.manager.getImageSubscriptions(this.getImageId());
            for(GISubscriptionObject subs : subscriptions){
                if(currentVersionId!=null && currentVersionId.equals(subs.getmVersionId())){
                      currVersionDeployments++;
                }
            }
            activeTargets = currVersionDeployments;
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


    public void setSelectedVersion(GIVersionObject selectedVersion) {
        this.selectedVersion = selectedVersion;
    }

    public GIVersionObject getSelectedVersion() {
        return selectedVersion;
    }
    
    public void setGraphData(GraphDataModel graphData) {
        this.graphData = graphData;
    }

    public void setShowpopDialog(boolean showpopDialog) {
        this.showpopDialog = showpopDialog;
    }

    public boolean isShowpopDialog() {
        return showpopDialog;
    }
    
    /**
     * The component is looked up relative to the event source's naming container. A null event or
     * a component id that is not found is silently skipped.
     */
    private void refreshTable(FacesEvent ae, String componentId) {
        if (null != ae) {
            UIComponent component = ((UIComponent)ae.getSource()).findComponent(componentId);
            if (component != null) {
                AdfUtil.addPartialTarget(component);
            }
        }
    }
    
    public void setActiveEnabled(boolean activeEnabled) {
        this.activeEnabled = activeEnabled;
    }

    /**
     * Recomputed on each call from the selected version's status, so the setter's value is
     * overridden. The result is true only for INACTIVE (case-insensitive), and false when nothing
     * is selected.
     */
    public boolean isActiveEnabled() {
        if(this.selectedVersion==null){
            return false;
        }
        if (this.selectedVersion.getmStatus().equalsIgnoreCase(GIVersionObject.INACTIVE)) {
            activeEnabled = true;
        } else {
            activeEnabled = false;
        }

        return activeEnabled;
    }
     
    /**
     * True only when the selected version's status is ACTIVE (case-insensitive), so activate and
     * deactivate are never both enabled for the same version.
     */
    public boolean isInActiveEnabled() {
        if(this.selectedVersion==null){
            return false;
        }
        boolean inActiveEnabled = false;
        if (this.selectedVersion.getmStatus().equalsIgnoreCase(GIVersionObject.ACTIVE)) {
            inActiveEnabled = true;
        } else {
            inActiveEnabled = false;
        }
        
        return inActiveEnabled;
    }

    public void setShowRetired(boolean showRetired) {
        this.showRetired = showRetired;
    }

    public boolean isShowRetired() {
        return showRetired;
    }

    public void setEnableCompare(boolean enableCompare) {
        this.enableCompare = enableCompare;
    }

    //Enable Compare button only on selection of two versions otherwise keep it disabled
    public boolean isEnableCompare() {
        return (selectedVersions != null && selectedVersions.size() == 2 &&
               selectedVersion != null && selectedVersion1 != null);
    }
    
    public List getSelectedVersions() {
        return selectedVersions;
    }

    public void setSelectedVersion1(GIVersionObject selectedVersion1) {
        this.selectedVersion1 = selectedVersion1;
    }

    public GIVersionObject getSelectedVersion1() {
        return selectedVersion1;
    }
}

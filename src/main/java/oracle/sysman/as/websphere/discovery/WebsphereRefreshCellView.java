/*
 * Backs a WebSphere cell refresh page. After construction it resolves the view-scoped model and
 * builds a tree of the cell's refresh list. An empty list disables submit and shows a warning
 * instead of a tree. updateAction marks the cell as not new, filters the selections, submits the
 * refresh, marks target data stale and navigates to the cell home page. Any failure keeps the user
 * on this page and shows a warning or error message.
 */
package oracle.sysman.as.websphere.discovery;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.as.websphere.uimodel.discovery.WebsphereDiscoveryException;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereRefreshCellModel;
import oracle.sysman.as.websphere.uimodel.discovery.WebsphereTargetTableInfo;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

public class WebsphereRefreshCellView
{
  /**
   * Resolved in initializeData from the view-scope EL name.
   */
  private WebsphereRefreshCellModel viewModel = null;
  private TreeModel data = null;
  /**
   * Root of the refresh list; set while the tree is built and later passed to filterSelections and
   * submitRefreshCell by updateAction.
   */
  private WebsphereTargetTableInfo refreshCell;
  /**
   * Set to true only when the refresh list has zero members; exposed to the page through
   * isDsblsubmit.
   */
  private boolean dsblsubmit = false;
  
  public void setDsblsubmit(boolean dsblsubmit) {
    this.dsblsubmit = dsblsubmit;
  }

  public boolean isDsblsubmit() {
    return dsblsubmit;
  }

  private static final LoggerWrapper s_log =
    LoggerWrapper.getInstance(WebsphereRefreshCellView.class);
  /**
   * Resolved with the client locale when the instance is created, not the EM execution-context
   * locale.
   */
  ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.websphere.uimodel.rsc.WebsphereMsg",
                                 NLSUtil.getClientLocale());
  public WebsphereRefreshCellView()
  {
  }
  
  /**
  * Initializes any data needed by this view. Specifically, the method
      * initializes the targets that are to be displayed by this view, by
      * retrieving the data from the associated view model.
      */
  
  @PostConstruct
  public void initializeData()
  {
    // The lookup happens only if no model is set yet.
    if (viewModel == null)
    {
      viewModel =
          (WebsphereRefreshCellModel)EMObjectUtil.getEMObject("viewScope.as_websphere_uimodel_discovery_WebsphereRefreshCellModel");
    }
    
    // data is still null here, so the getter builds the tree and stores the result.
    data = getWebsphereRefreshCellTree();
    
  }
  
  public TreeModel getWebsphereRefreshCellTree()
  {
    // Building happens only while data is null; a failed build returns null and leaves data unset,
    // so a later call tries again.
    if (data == null)
    {
      try
      {
        refreshCell = viewModel.getRefreshList();      
        // An empty list, for example 0 members, disables submit and throws a NO_CHANGES_FOUND
        // exception so that the warning branch below reports it and returns a null tree.
        if (refreshCell.getMembers().size() ==0)
        {            
          setDsblsubmit(true); 
          WebsphereDiscoveryException ex = new WebsphereDiscoveryException(bundle.getString("NO_CHANGES_FOUND"), null);
          throw ex;
        }
        data = new ChildPropertyTreeModel(refreshCell, "members");              
      }
      catch (WebsphereDiscoveryException dExcep)
      {
        FacesContext context = FacesContext.getCurrentInstance();
        dExcep.getErrorCode();
        String errorMessage = dExcep.getMessage();
        FacesMessage fMessage= new FacesMessage(FacesMessage.SEVERITY_WARN,errorMessage,errorMessage);   
        context.addMessage(null,fMessage); 
        s_log.debug("WebsphereDiscoveryException: Not able to update Websphere Cell",dExcep);
        return null;
      }
      catch (Exception ex)
      {
        s_log.error("Exception raised while refreshing. Error is: " + ex.getMessage());
        String errorMessage = bundle.getString("REFRESH_ERROR");
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,errorMessage);          
        context.addMessage(null,fMessage);
        return null;
      }

    }
    return data;
  }

  public String updateAction()  {
    try{
    // Clears the new flag on the root before filtering and submitting, so the submitted cell is
    // marked as not new.
    refreshCell.setIsNew(false);
    viewModel.filterSelections(refreshCell);    
    viewModel.submitRefreshCell(refreshCell);
    // Reached only after submitRefreshCell returns without throwing.
    TargetData.setTargetDataStale();         
    FacesContext context = FacesContext.getCurrentInstance();
    String message = bundle.getString("REF_CELL_SUCC");      
    FacesMessage fMessage= new FacesMessage(message);    
    context.addMessage(null,fMessage);
    }
    catch (WebsphereDiscoveryException dExcep)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      String errCode = dExcep.getErrorCode();
      String errorMessage = dExcep.getMessage();
      // A warning appears only when the exception carries an error code; either way the method
      // returns null and stays on the page.
      if(errCode != null)
      {      
      FacesMessage fMessage= new FacesMessage(FacesMessage.SEVERITY_WARN,errorMessage,errorMessage);   
      context.addMessage(null,fMessage);
      }
      s_log.debug("WebsphereDiscoveryException: Not able to update Websphere Cell",dExcep);
      return null;
    }
    catch (SAXException e){     
      s_log.debug("SAX Exception during refresh",e);
      return refreshFailed(e);
    }
    catch (SQLException e){       
      s_log.debug("SQL Exception during refresh",e);     
      return refreshFailed(e);
    }
    catch (Exception e){
      s_log.debug("Exception during refresh",e);
      return refreshFailed(e);
    }    
    // Reached only after a successful submit; SAX, SQL or other failures stay on this page with an
    // error message.
    return "goto_as-websphere-websphereCellHome";
  }

  /**
   * Shared handler for SAX, SQL and other failures: it logs the error, adds the localized
   * REFRESH_ERROR message, and returns null so that navigation does not happen.
   */
  private String refreshFailed(Exception ex)
  {
    s_log.error("Exception raised while refreshing. Error is: " + ex.getMessage());
    String errorMessage = bundle.getString("REFRESH_ERROR");
    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,errorMessage));
    return null;
  }

  public void setData(TreeModel data)
  {
    this.data = data;
  }

  public TreeModel getData()
  {
    return data;
  }
  
}

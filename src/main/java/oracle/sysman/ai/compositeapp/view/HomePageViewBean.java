/*
 * Backs the composite application home page. On construction it loads application rows through a
 * HomePageModelBean for the default view. Later, dropdown and dialog events reload or remove rows
 * through that same model. Row selection is read from a table handler looked up by name. Selected
 * rows supply "appName" and "appType" for the removal message, homepage customization, button
 * disabling and the per-row context menu. Each read of the application list also stores an
 * "appHomePage" URL in each row map, built from the servlet context saved at initialization and
 * the current request.
 */
package oracle.sysman.ai.compositeapp.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.ai.compositeapp.model.HomePageModelBean;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class HomePageViewBean extends EMASObject
{

  /**
   * View-scope key for this bean.
   */
  public static final String BEAN_NAME = "viewScope.ai_compositeapp_view_HomePageViewBean";
  
  private static final Logger          s_log      =      Logger.getLogger(HomePageViewBean.class);
  /**
   * Performance metric holders reached only through the accessors below; initializeData starts
   * them as empty collections.
   */
  HashMap serverperfMetricMap;
  HashMap applicationsperfMetricMap;
  private ArrayList<HashMap> serverperfMetricMapArray;
  private ArrayList<HashMap> applicationsperfMetricMapArray;
  
  private ResourceBundle m_compositeAppBundle;
  /**
   * Owns the composite application rows; created in initializeData and used by other methods
   * without a null check, so they depend on that initialization having succeeded.
   */
  private HomePageModelBean HomeModel;
  private String REMOVE_CONFIRMATION_MESSAGE = null;
  /**
   * Default view passed to the first load; a later dropdown change reloads with its own value
   * without updating this field.
   */
  private String viewSelected = "SELECTED";
  private boolean isTableEmpty = true;
  private HttpServletRequest req = null;
  ServletContext context = null;
  /**
   * Menu component bound from the page; setContextMenuRowData clears or rebuilds its children.
   */
  private RichMenu       m_contextMenu;


  
  /**
   * Runs once after construction: empty collections first, then the bundle in the client's locale,
   * then the model and its first data load, in that order because the model needs the bundle and
   * the request.
   */
  @PostConstruct
  public void initializeData() 
  {
        try 
      {
          serverperfMetricMap = new HashMap();
          applicationsperfMetricMap = new HashMap();
          serverperfMetricMapArray = new ArrayList<HashMap>();
          applicationsperfMetricMapArray = new ArrayList<HashMap>();
          m_compositeAppBundle = ResourceBundle.getBundle(CompositeAppMsg.class.getName(),NLSUtil.getClientLocale());
         
          // The servlet context is kept because putHomePageURL later needs it, with the current
          // request, to build each row's homepage URL.
          req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
          context = req.getSession().getServletContext();
          HomeModel = new HomePageModelBean(m_compositeAppBundle, req);
          
           // First load of the table rows, using the "SELECTED" view unless viewSelected was
           // changed before this runs.
           HomeModel.getAllCompositeApps(viewSelected,req);
           
      } 
      catch (Exception ex) 
      {
          // The failure is only logged, so any field assigned after the failing step stays null
          // for the life of the bean.
          s_log.severe("Unable to Initialize HomePageViewBean ", ex);
      }
  }
  
    /**
     * Text shown in the removal confirmation popup; popupDataFetch fills it each time the popup
     * opens.
     */
    public void setREMOVE_CONFIRMATION_MESSAGE(String REMOVE_CONFIRMATION_MESSAGE)
    {
        this.REMOVE_CONFIRMATION_MESSAGE = REMOVE_CONFIRMATION_MESSAGE;
    }

    public String getREMOVE_CONFIRMATION_MESSAGE() 
    {
        return REMOVE_CONFIRMATION_MESSAGE;
    }
    
    /**
     *   Return the details of the selected Target
     * @return      Selected Target's detail containing appName, appType....
     */
    private HashMap getSelectedTargetDetails() 
    {
        // Starts as an empty map so the result is never null; a null selection list leaves it
        // empty.
        HashMap target = new HashMap();
        List targetList = TableUtilBean.getSelectedRowData(getTableHandler().getTableHandler());
        // Only the first selected row is used, even when several are selected.
        if (targetList != null)
            target = (HashMap)targetList.get(0);
        return target;
  }

    
  
    /**
     * Builds the confirmation text by appending the selected row's appName directly to the
     * bundle's REMOVE_CONFIRMATION string, so it reads the appName of a selected row.
     */
    public void popupDataFetch(PopupFetchEvent popupFetchEvent) 
    {
        HashMap target = getSelectedTargetDetails();
        setREMOVE_CONFIRMATION_MESSAGE(m_compositeAppBundle.getString("REMOVE_CONFIRMATION") + 
                                       target.get("appName").toString());
    }
  
    /**
     *  Handles drop down selection change event
     * @param valueChangeEvent
     */
    public void DropDownChange(ValueChangeEvent valueChangeEvent)
    {
        // The new dropdown value is the view name handed to the model for reloading the rows.
        String value = (String)valueChangeEvent.getNewValue();
        try
        {
            // Uses the request of this event, not the one saved at initialization.
            HomeModel.getAllCompositeApps(value,currentRequest());
        }
        catch(Exception e)
        {
          s_log.severe("Exception thrown while fetching data for Composite Application Table ", e);    
        }
    }
  
  /**
   * Dialog listener that removes the selected target when confirmed with OK
   * @param dialogEvent
   */
  public void PopupDialogueListener(DialogEvent dialogEvent)
  {
      
      String targetName = null;
      String targetType = null; 
      HashMap target = new HashMap();

      // Only an OK outcome removes anything; other outcomes leave the list as it is.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
          target = getSelectedTargetDetails();
          // Both name and type are required; the empty map returned when nothing is selected fails
          // this check, so nothing is removed.
          if (target != null && target.get("appName") != null && target.get("appType") != null) 
          {
              targetName = target.get("appName").toString();
              targetType = target.get("appType").toString();
              HomeModel.removeTarget(targetName, targetType);
              reset();
          }
      }

  }
  
  public String handleRemove()
  {
              return null;
  }
  
    /**
     * Return value for the disabled property of the create button
     * @return Create privilege is present or not
     */
    public boolean getDisableCreateBtn()
    {
        // The create button is disabled exactly when the user lacks the creation privilege.
        return !CompositeAppUtils.hasCreationPriv();
    }
    
    /**
     * Customize Homepage for the selected Composite Appliction
     */
    public void customizeHomepage()
    {
        // Name and type come from the selected row; with no selection both are null and are passed
        // to editPage as they are.
        String target_name = getSelectedCompositeApplicationName();
        String target_type = getSelectedCompositeApplicationType();
        CreatePageApi cPage = new CreatePageApi();
        cPage.editPage(target_name, target_type);

      
    }

    /**
     * Returns the value for the disable property of COnfigure button
     * @return     True or False
     */
    public boolean getDisableConfigureBtn()
    {
        // Configure and Remove share one enabling rule, getDisableButton.
        return getDisableButton();
    }

    /**
     * Check if buttons (Configure, Remove) should be disabled or not
     * @return True or False
     */
    private boolean getDisableButton()
    {
        // Disabled unless exactly one row is selected and the user holds the operator privilege on
        // it. For example, an empty list gives true, two selected rows give true, and one row with
        // the privilege gives false.
        boolean disable = true;
        boolean hasPrev = false;
        if (HomeModel.getCompositeAppList().isEmpty())
        {
            return true;
        }
        else if (getTableHandler().getTableSelectionCount() == 1)
        {
                disable = false;
           HashMap target = getSelectedTargetDetails();
           if (target != null && target.get("appName") != null && target.get("appType") != null) 
           {
                            // Privilege check on the selected target's name and type.
                            hasPrev = CompositeAppUtils.hasOPERPriv(target.get("appName").toString(),
                                         target.get("appType").toString());
             }
             else
                 hasPrev = false;
             // With one row selected, the result is simply the inverse of the privilege check.
             disable=!hasPrev;
        }
        return disable;
    }
    
    public boolean getDisableRemoveBtn() {
              return getDisableButton();
    }

  public void setServerperfMetricMap(HashMap serverperfMetricMap) {
    this.serverperfMetricMap = serverperfMetricMap;
  }

  public HashMap getServerperfMetricMap() {
    return serverperfMetricMap;
  }

  public void setApplicationsperfMetricMap(HashMap applicationsperfMetricMap) {
    this.applicationsperfMetricMap = applicationsperfMetricMap;
  }

  public HashMap getApplicationsperfMetricMap() {
    return applicationsperfMetricMap;
  }

  public void setServerperfMetricMapArray(ArrayList<HashMap> serverperfMetricMapArray) {
    this.serverperfMetricMapArray = serverperfMetricMapArray;
  }

  public ArrayList<HashMap> getServerperfMetricMapArray() {
    return serverperfMetricMapArray;
  }

  public void setApplicationsperfMetricMapArray(ArrayList<HashMap> applicationsperfMetricMapArray) {
    this.applicationsperfMetricMapArray = applicationsperfMetricMapArray;
  }

  public ArrayList<HashMap> getApplicationsperfMetricMapArray() {
    return applicationsperfMetricMapArray;
  }
    /**
     * Set the data into CompositeApp List
     * @param compositeAppList   Data to be shown in the table
     */
  public void setCompositeAppList(HashMap<String, HashMap> compositeAppList) 
  {
        // Passes the rows straight to the model; this bean keeps no copy of its own.
        HomeModel.setCompositeAppList(compositeAppList);
  }

  /**
   * Adds homepage URLs before returning, so they are recomputed on each read of the list.
   */
  public ArrayList<HashMap> getCompositeAppList() 
  {
       ArrayList<HashMap> compList = HomeModel.getCompositeAppList();
       putHomePageURL(compList);
       return compList;
  }
    
    /**
     * Returns the name of the selected Composite Application
     * @return Selected Application Name
     */
    public String getSelectedCompositeApplicationName() 
    {
        // Null when nothing is selected; a selected row is expected to contain appName.
        HashMap CompApp = getSelectedAppliction();
        if (CompApp != null) 
        {
            return CompApp.get("appName").toString();
        }
        return null;
    }

  /**
   * Same lookup as the name getter, but it reads appType.
   */
  public String getSelectedCompositeApplicationType() 
  {
      HashMap CompApp = getSelectedAppliction();
      if (CompApp != null) 
      {
          return CompApp.get("appType").toString();
      }
      return null;
  }
    
    /**
     * Returns the row data of the selected Application
     * @return  Selected Application details, or null if nothing is selected
     */
    private HashMap getSelectedAppliction() 
    {
        // Returns null when there is no selection, unlike getSelectedTargetDetails, which returns
        // an empty map.
        HashMap compApp = null;
        List appList = TableUtilBean.getSelectedRowData(getTableHandler().getTableHandler());
        if (appList != null) 
        {
            compApp = (HashMap)appList.get(0);
        }
        return compApp;
    }
    
    /**
     * Row selection listener of the composite application table
     * @param selectionEvent   Row selection event
     */
    public void CompAppTableSelection(SelectionEvent selectionEvent) {
    }

    public void setViewSelected(String viewSelected) {
        this.viewSelected = viewSelected;
    }

    public String getViewSelected() {
        return viewSelected;
    }
    /**
     * For each row, passes target=appName and type=appType to IntegrationManager and stores the
     * returned URL under "appHomePage" in that row map; a null list is skipped.
     */
    private void putHomePageURL(ArrayList<HashMap> compList)
    {
        if (compList != null)
        {
            for(HashMap compApp : compList)
            {
                String appName = (String)compApp.get("appName");
			    String appType = (String)compApp.get("appType");
                HashMap properties = new HashMap();
                properties.put("target", appName);
                properties.put("type", appType);
                // Pairs the servlet context saved at initialization with the request being
                // processed now.
                String url =  IntegrationManager.getTargetHomepageURL(context,currentRequest(),appType,properties);
                compApp.put("appHomePage", url);

            }
            
        }
    }
    

    /**
     * Fetched fresh on each call, because the request saved at initialization belongs to the first
     * page load only.
     */
    private HttpServletRequest currentRequest()
    {
        return (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

    /**
     * Resolved by name on each call rather than cached in a field.
     */
    private CompositeAppTableHandler getTableHandler()
    {
        return (CompositeAppTableHandler)
                    AdfUtil.resolveVariable("emai_view_compositeApp_CompositeAppTableHandler");
    }
    
    /**
     * Button labels read from the bundle on each call.
     */
    public String getCREATE_COMPOSITE_APPLICATION()
    {
        return m_compositeAppBundle.getString("CREATE_COMPOSITE_APP");
    }
    
    public String getEDIT_COMPOSITE_APPLICATION()
    {
        return m_compositeAppBundle.getString("EDIT_COMPOSITE_APP");
    }
    /**
     * Build the context menu using the row's target name and type.
     * @param o   Row data, or null to clear the menu
     */
    public void setContextMenuRowData(Object o) 
    {
        // Null row data only clears the existing menu items; a failure there is logged at fine
        // level and ignored.
        if (o == null) 
        {
            RichMenu menu = getContextMenu(); 
            if (menu != null) 
            {
                try 
                {
                    menu.getChildren().clear();
                } 
                catch (Exception e) 
                {
                    s_log.fine("Unexpected exception!", e);
                }
            }
        } 
        else 
        { 
            String name = null;
            String type = null;
            try 
            {
              // Row data is expected to be a Map; if the cast fails, name and type stay null and
              // the menu is still rebuilt with them.
              Map compApp = (Map)o;
              name = (String)compApp.get("appName");
              type = (String)compApp.get("appType");
            } 
            catch (Exception e) 
            {
                s_log.fine("Could not retrieve target context!", e);
            } 
            updateContextMenu(name, type);
        }
    }

    public void setContextMenu(RichMenu menu) 
    {
        m_contextMenu = menu;
    }

    public RichMenu getContextMenu() 
    {
      return m_contextMenu;
    }

    /**
     * Empties the menu, looks up the menu definition for the target name and type, and fills the
     * menu from it; with no definition the menu stays empty, and exceptions are logged at fine
     * level.
     */
    private void updateContextMenu(String name, String type) 
    {
        RichMenu menu = getContextMenu();
        if (menu != null) 
        {
            menu.getChildren().clear();
        }
        EMMenu xmlTargetMenu = null;
        try 
        {
            xmlTargetMenu = EMMenuUtil.getContextMenu(name, type); 
            if (xmlTargetMenu != null) 
                {
                MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
                }
        } 
        catch (Exception e) 
        {
            s_log.fine("Unexpected exception!", e);
        }
        // Stores the same menu instance back into the bound field.
        setContextMenu(menu);
    }
}

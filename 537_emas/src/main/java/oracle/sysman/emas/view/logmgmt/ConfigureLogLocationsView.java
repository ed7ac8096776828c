/*
 * Backing bean for a page with three log target tables (host, online and archive), linking ADF
 * Rich and Trinidad UI events to a view-scoped page model and model. Selection listeners let the
 * page model recompute row-selection state, then re-render each table's toolbar. Popup-fetch
 * listeners prime a host credentials segment in the model from the current selection, and the
 * dialog OK handlers delegate to the page model, hiding the dialog on success or showing an error
 * popup aligned to it. The archive host can be picked through a target selector restricted to
 * valid archive log hosts, or typed into input emT:it2; the page model keeps the current host
 * name, and each path compares against it. File browser return listeners turn picked rows into
 * full paths for the page model.
 */
package oracle.sysman.emas.view.logmgmt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HierarchicalLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HostLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.model.logmgmt.ConfigureLogLocationsModel;
import oracle.sysman.emas.pagemodel.logmgmt.ConfigureLogLocationsPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ConfigureLogLocationsView
{
  /**
   * A constant referencing the managed bean name for this  bean.
   */
  public static final String BEAN_NAME = "emas_view_logmgmt_ConfigureLogLocationsView";

  /**
   * Page model reference
   */
  private ConfigureLogLocationsPageModel m_pagemodel;

  /**
   * Model reference
   */
  private ConfigureLogLocationsModel     m_model;

   /**
   * Logging related variables
   */
  private static final Logger s_log =
    Logger.getLogger( "oracle.sysman.emas.logmmgt",
                            "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");


  /**
   * Construction
   */
  public ConfigureLogLocationsView()
  {
    // Both objects are looked up once from view scope, so every handler of this bean shares one
    // page model and model for the life of the view; the handlers use them without null checks and
    // rely on these lookups returning objects.
    m_pagemodel = (ConfigureLogLocationsPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_logmgmt_ConfigureLogLocationsPageModel");
    m_model = (ConfigureLogLocationsModel)EMObjectUtil.getEMObject("viewScope.emas_model_logmgmt_ConfigureLogLocationsModel");
  }

  
    
  /**
   * Selection listener for the host table: the page model updates its selection-dependent state
   * first, so the toolbar in panel collection pc1 renders from the new state when added as a
   * partial target; if the id is not found, no refresh is queued.
   */
  public void processHostTargetSelection(SelectionEvent selEvent)
  {
    m_pagemodel.updateHostTargetTableRowSelectionUI();
    FacesContext fctx =  FacesContext.getCurrentInstance();
    // refresh the toolbar
    UIComponent comp = fctx.getViewRoot().findComponent("emT:pc1:toolbar1");
    if ( comp != null )
    {
      // update the UI component
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
   }

  /**
   * Same flow as processHostTargetSelection for the online table, refreshing toolbar3 inside panel
   * collection pc2.
   */
  public void processOnlineTargetSelection(SelectionEvent selEvent)
  {
    m_pagemodel.updateOnlineTargetTableRowSelectionUI();
    FacesContext fctx =  FacesContext.getCurrentInstance();
    // refresh the toolbar
    UIComponent comp = fctx.getViewRoot().findComponent("emT:pc2:toolbar3");
    if ( comp != null )
    {
      // update the UI component
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
   }

  /**
   * Same flow as processHostTargetSelection for the archive table, refreshing toolbar5 inside
   * panel collection pc3.
   */
  public void processArchiveTargetSelection(SelectionEvent selEvent)
  {
    m_pagemodel.updateArchiveTargetTableRowSelectionUI();
    FacesContext fctx =  FacesContext.getCurrentInstance();
    // refresh the toolbar
    UIComponent comp = fctx.getViewRoot().findComponent("emT:pc3:toolbar5");
    if ( comp != null )
    {
      // update the UI component
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
   }

  
 /**
  * Prepares a single-select target selector limited to the host type and adds a hidden SQL filter,
  * so only valid archive log hosts are offered; the picked host comes back through
  * returnArchiveTargetHost.
  */
 public void launchTargetSelectorHost(ActionEvent ae)
  {
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    List<String> tgtSelTypes = new ArrayList<String>();
    tgtSelTypes.add("host");

    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
      
    // restrict the selector to the valid archive log hosts
    try
    {
      List<String> validHosts = LogConfigUtil.getValidArchiveLogHosts(null);
      // Host names are joined into a quoted list for the IN clause; an empty list gives an empty
      // string, so the clause becomes IN (NULL), which matches no row and offers no hosts.
      // Example: hosts h1 and h2 give IN ('h1','h2').
      String validHostsString = getValidLogHostsString(validHosts);
      // Now appending the hosts filter repository
      SQLTargetFilter hostTargetsFilterRepo = new SQLTargetFilter("SELECT mt.target_guid FROM   mgmt_targets mt WHERE  mt.target_type = 'host' " +
                                                                  "and mt.target_name IN (" + (validHostsString.isEmpty() ? "NULL" : validHostsString) + ")");
      List<AbstractTargetFilter> filters = new ArrayList<>();
      filters.add(hostTargetsFilterRepo);
      
      targetSelectorUIBean.getSearchBean().setHiddenFilters(filters);
    }
    catch (Exception ex)
    {
      // If the lookup or filter setup throws, only the log records it; no hidden filter is set and
      // the selector still launches.
      s_log.severe("Failed to get the hosts", ex);
    }

    
    // Kept outside the try so the selector parameters are set whether or not the host filter was
    // built.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }


  public void returnArchiveTargetHost(ReturnEvent e)
  {
    //***********************************************************************//
    // Return Event from the Target Selector
    //***********************************************************************//
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    // A null return bean or a null selection list ends the handler with no state or UI change.
    if (ret == null)
    {
      return;
    }

    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null)
    {
      return;
    }
    
    // Always single  target
    TargetSelectorTarget tgt = tgtList.get(0);
    // Only the first entry is read, relying on the single-select setting made in
    // launchTargetSelectorHost.
    String lHost = tgt.getTargetName();
    
    // Acts only when the picked name differs from the stored one (a stored null counts as
    // different), so picking the same host again does not re-initialize the credentials segment.
    if (lHost != null && 
        (m_pagemodel.getArchiveTargetHostName() == null ||
         (!m_pagemodel.getArchiveTargetHostName().equals(lHost))))
    {
      // User changed the host
      // Get a handle of the credentials segment bean and initialize it
      m_pagemodel.setArchiveTargetHostName(lHost);
      // The page model's host name is set before the credentials segment is rebuilt for that host,
      // so both agree when region3 re-renders.
      m_model.updateHostCredsSegmentBean(lHost);
      
      // Push the selected host into the text input component
      RichInputText textInput = (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:it2");
      // Setting the submitted value makes the input show the picked host on the partial re-render
      // queued below; if emT:it2 is missing, only the regions are refreshed.
      if ( textInput != null )
      {
        textInput.setSubmittedValue(lHost);
      }
  
      // update the UI component
      RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:region3"));
      // refresh the host input field
      RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:it2"));
    }
  }


  /**
   * Handles typing in the host field; a change is detected with null handling: stored h1 and new
   * h1 is no change, stored h1 and new null is a change, stored null and new h1 is a change, both
   * null is no change.
   */
  public void valueChangedOfArchiveTargetHost(ValueChangeEvent valueChangeEvent) 
  {
   String lHost = (String)valueChangeEvent.getNewValue();
   String currentHost = m_pagemodel.getArchiveTargetHostName();
   boolean hostChanged = false;
   
   if (lHost == null)
   {
     // Host got cleared
     if (currentHost != null)
     {
       hostChanged = true;
     }
   }
   else
   {
     if (currentHost == null ||
         (!(currentHost.equals(lHost))))
     {
       hostChanged = true;
     }
   }
    
   if (hostChanged)
   {
    // User changed the host
    // Get a handle of the credentials segment bean and initialize it
    m_pagemodel.setArchiveTargetHostName(lHost);
    // A typed host the model does not know resets the credentials segment with null; a cleared
    // host takes the else branch and also passes null, so both cases leave the segment without a
    // host.
    if (lHost != null && !m_model.isHostExists(lHost))
    {
      // Host does not exist so update the host credentials bean with null
      m_model.updateHostCredsSegmentBean(null);
    }
    else
    {
      m_model.updateHostCredsSegmentBean(lHost);
    }

    // update the UI component
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:region3"));
    // refresh the host input field
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:it2"));
   }
  }


  /**
   * Host table credentials popup: a target and host name are passed only when exactly one row is
   * selected; with none or several, both stay null and the model initializes the segment with no
   * target.
   */
  public void initializeHostTargetHostCredsPopup(PopupFetchEvent pfe)
  {
    String hostName = null;
    HostLogTarget selTarget = null;
    
    List<HostLogTarget> selTargets = m_pagemodel.getSelectedHostTargets();
    if (selTargets != null && selTargets.size() == 1)
    {
      selTarget = selTargets.get(0);
      hostName = selTarget.getHostName();
    }
    // Get a handle of the credentials segment bean and initialize it
    m_model.initializeHostCredsSegmentBean(selTarget, hostName);
 
    // update the UI component
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:region1"));
  }

    
  /**
   * Like initializeHostTargetHostCredsPopup, and also pushes the row's apply-to-children flag into
   * the page model; the flag defaults to true when not exactly one row is selected.
   */
  public void initializeOnlineTargetHostCredsPopup(PopupFetchEvent pfe)
  {
    String hostName = null;
    HierarchicalLogTarget selTarget = null;
    boolean credsApplyToChildren = true;
    
    List<HierarchicalLogTarget> selTargets = m_pagemodel.getSelectedOnlineTargets();
    if (selTargets != null && selTargets.size() == 1)
    {
      selTarget = selTargets.get(0);
      hostName = selTarget.getHostName();
      credsApplyToChildren = selTarget.isApplyCredSettingsToChildren();
    }
    
    // Get a handle of the credentials segment bean and initialize it
    m_model.initializeHostCredsSegmentBean(selTarget, hostName);
    m_pagemodel.setApplyOnlineTargetCredSettingsToChildren(credsApplyToChildren);
    
    // update the UI component
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:region2"));
  }

  
  /**
   * Archive credentials popup: reads the single selected archive target, defaulting to a null host
   * and apply-to-children true when none is selected.
   */
  public void initializeArchiveTargetHostCredsPopup(PopupFetchEvent pfe)
  {
    String hostName = null;
    boolean credsApplyToChildren = true;
    
    HierarchicalLogTarget selTarget = m_pagemodel.getSelectedArchiveTarget();
    if (selTarget != null)
    {
      hostName = selTarget.getHostName();
      credsApplyToChildren = selTarget.isApplyCredSettingsToChildren();
    }
    // Storing the host here gives returnArchiveTargetHost and valueChangedOfArchiveTargetHost the
    // baseline they compare new input against while the popup is open.
    m_pagemodel.setArchiveTargetHostName(hostName);
    
    // Get a handle of the credentials segment bean and initialize it
    m_model.initializeHostCredsSegmentBean(selTarget, hostName);
    m_pagemodel.setApplyArchiveTargetCredSettingsToChildren(credsApplyToChildren);
    
    // Push the current host name into the text input component
    RichInputText textInput = (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:it2");
    if ( textInput != null )
    {
      // The input shows the stored host (or nothing) on open, instead of a value left from an
      // earlier opening.
      textInput.setSubmittedValue(hostName);
    }

    // update the UI component
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:region3"));
    // refresh the host input field
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:it2"));
  }

  
  /**
   * OK handler of the host credentials dialog: the popup is looked up before the try so it can
   * anchor the error popup; hide runs only if the page model handler returns normally.
   */
  public void handleHostTargetHostCredsDialog()
  {
    RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:popup2");
    try
    {
      m_pagemodel.handleHostTargetHostCredsPopupOkButtonClick();
      popup.hide();
    }
    catch(Exception e)
    {
      // On failure the dialog stays open, the error popup is aligned to it, and the return skips
      // the table refresh.
      showErrorPopup(e, popup);
      return;
    }
        
    RichPanelCollection rpCollection =
        (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1");
    if ( rpCollection != null )
    {
      // Re-renders panel collection pc1 so the host table shows the applied settings.
      RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
    }

  }

    
  /**
   * Same flow as handleHostTargetHostCredsDialog for dialog popup3 and the online table in pc2.
   */
  public void handleOnlineTargetHostCredsDialog()
  {
    RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:popup3");
    try
    {
      m_pagemodel.handleOnlineTargetHostCredsPopupOkButtonClick();
      popup.hide();
    }
    catch(Exception e)
    {
      showErrorPopup(e, popup);
      return;
    }
        
    RichPanelCollection rpCollection =
        (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2");
    if ( rpCollection != null )
    {
      RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
    }

  }

    
  /**
   * Same flow as handleHostTargetHostCredsDialog for dialog popup4 and the archive table in pc3.
   */
  public void handleArchiveTargetHostCredsDialog()
  {
    RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:popup4");
    try
    {
      m_pagemodel.handleArchiveTargetHostCredsPopupOkButtonClick();
      popup.hide();
    }
    catch(Exception e)
    {
      showErrorPopup(e, popup);
      return;
    }
        
    RichPanelCollection rpCollection =
        (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc3");
    if ( rpCollection != null )
    {
      RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
    }

  }



  
  
  /**
   * The message is stored in the page model before the popup is shown, so the popup renders the
   * current error. The error popup is aligned to the dialog that failed.
   */
  private void showErrorPopup(Exception ex, UIComponent parent)
  {
    String error = DiagnosticCollectionInternalUtil.getExceptionMessage(ex);

    // Set the exception message in the page model
    m_pagemodel.setErrorPopupMessage(error);

    // Show the popup with error message
    RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:popup1");
    // If popup1 is not found, the message is still stored but nothing is shown.
    if ( popup != null )
    {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, parent);
      popup.show(hints);
    }
  }

  
  /**
   * File browser return for the host table: each returned row is a map whose path and name values
   * are concatenated as is, with no separator inserted; path /u01/logs/ and name a.log give
   * /u01/logs/a.log.
   */
  public void returnHostTargetFileBrowserListener(ReturnEvent event) 
  {
    List<String> selectedFileList = new ArrayList<String>();

    // Get information from ReturnEvent such as selected files
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    if ( selFiles != null )
    {
        for(int i=0; i<selFiles.size(); i++)
        {
          Map oneRow = (Map)selFiles.get(i);
          String parentPath = (String)oneRow.get("path");
          String filename = (String)oneRow.get("name");

          selectedFileList.add(parentPath + filename);
        }
    }

    // Called even when the return value is null, in which case the page model receives an empty
    // list.
    m_pagemodel.handleHostTargetFileBrowserFiles(selectedFileList);

    // update the UI component
    RichPanelCollection rpCollection =
      (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1");
      if ( rpCollection != null )
      {
          RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
      }
  }


  /**
   * Same conversion as returnHostTargetFileBrowserListener, passing the paths to the online table
   * handler and refreshing pc2.
   */
  public void returnOnlineTargetFileBrowserListener(ReturnEvent event) 
  {
    List<String> selectedFileList = new ArrayList<String>();

    // Get information from ReturnEvent such as selected files
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    if ( selFiles != null )
    {
        for(int i=0; i<selFiles.size(); i++)
        {
          Map oneRow = (Map)selFiles.get(i);
          String parentPath = (String)oneRow.get("path");
          String filename = (String)oneRow.get("name");

          selectedFileList.add(parentPath + filename);
        }
    }

    m_pagemodel.handleOnlineTargetFileBrowserFiles(selectedFileList);

    // update the UI component
    RichPanelCollection rpCollection =
      (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2");
      if ( rpCollection != null )
      {
          RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
      }
  }


  /**
   * Same conversion as returnHostTargetFileBrowserListener, passing the paths to the archive table
   * handler and refreshing pc3.
   */
  public void returnArchiveTargetFileBrowserListener(ReturnEvent event) 
  {
    List<String> selectedFileList = new ArrayList<String>();

    // Get information from ReturnEvent such as selected files
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    if ( selFiles != null )
    {
        for(int i=0; i<selFiles.size(); i++)
        {
          Map oneRow = (Map)selFiles.get(i);
          String parentPath = (String)oneRow.get("path");
          String filename = (String)oneRow.get("name");

          selectedFileList.add(parentPath + filename);
        }
    }

    m_pagemodel.handleArchiveTargetFileBrowserFiles(selectedFileList);

    // update the UI component
    RichPanelCollection rpCollection =
      (RichPanelCollection)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc3");
      if ( rpCollection != null )
      {
          RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
      }
  }

  
  /**
   * Builds a comma-separated list of single-quoted literals; a null or empty list returns an empty
   * string, and a null element becomes 'null' through String.valueOf.
   */
  private String getValidLogHostsString(List<String> validHosts)
  {
    StringBuffer validHostsString = new StringBuffer("");
    
    if ( validHosts != null && validHosts.size() > 0 )
    {
      // single quotes are doubled so host names stay SQL string literals
      validHostsString.append("'" + String.valueOf(validHosts.get(0)).replace("'", "''") + "'");
      // Starting at index 1 lets each later entry carry its leading comma, so a list of h1 and o'x
      // gives 'h1','o''x' with no trailing comma.
      for( int i = 1 ; i < validHosts.size() ; i++ )
      {
        validHostsString.append(",'" + String.valueOf(validHosts.get(i)).replace("'", "''") + "'");
      }
    }
    return validHostsString.toString();
  }

}

/*
 * Backs a logging-configuration page. The save and revert actions push data to, or reload it from,
 * a view-scoped page model. A value-change listener on edited attributes enables the two toolbar
 * buttons. Save and revert both end by disabling those buttons again and queuing the toolbar for
 * partial refresh, so the buttons are only active while an edit is pending.
 */
package oracle.sysman.emas.view.logcfg;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.logcfg.GenLogConfigPageModel;

public class GenLogConfigView

{
  private static Logger m_log =
    Logger.getLogger("oracle.sysman.emas.view.logcfg.GenLogConfigView",
                     "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
    
  
  public GenLogConfigView()
  {
    super();
  }
  public void saveData(ActionEvent ae)
  {
    try
    {
      // Passes null to saveChanges. Any exception is caught, so the user sees its message in an
      // error dialog instead of a failed request.
      getPageModel().saveChanges(null);
    } 
    catch (Exception e)
    {
      m_log.warning("Exception occured: ", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                e.getMessage(), e.getMessage(),
                                false, null);
    }
    // Runs after both success and failure, so the buttons are disabled even when the save threw;
    // only a later edit enables them again.
    disableLogConfigButtons();
  }
  public void revertData(ActionEvent ae)
  {
    // Reloads the page model's data, discarding unsaved edits, and then disables the buttons
    // because nothing is pending.
    getPageModel().initializeData();
    disableLogConfigButtons();
  }
  //A generic handler when the attribute value (e.g., logging level) has changed
  public void attributeValueChanged(ValueChangeEvent vce)
  {
      // The event's old and new values are not inspected; any non-null event enables the buttons.
      if(vce != null)
      {
        enableLogConfigButtons();
      }
  }
  private void enableLogConfigButtons()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // Lookups use absolute ids under the view root. A missing button is skipped, and setDisabled
    // runs only when the state actually changes.
    RichButton button = 
      (RichButton)context.getViewRoot().findComponent("emT:applyChanges1");
    

    if (button != null && button.isDisabled())
      button.setDisabled(false);
  
    
    button = 
      (RichButton)context.getViewRoot().findComponent("emT:rb1");
    
    if (button != null && button.isDisabled())
      button.setDisabled(false);

    // A disabled-state change made on the server is not shown until the enclosing toolbar is
    // re-rendered, so the toolbar is added as a partial target.
    UIComponent toolbar = context.getViewRoot().findComponent("emT:logConfig77");
    if (toolbar != null)
      addPartialTarget(toolbar);
  }
  private void disableLogConfigButtons()
   {
      FacesContext context = FacesContext.getCurrentInstance();
      RichButton button = (RichButton)
        context.getViewRoot().findComponent("emT:applyChanges1");
      if(button != null && !button.isDisabled())
          button.setDisabled(true);
       
        button = (RichButton)
        context.getViewRoot().findComponent("emT:rb1");
        if(button != null && !button.isDisabled())
          button.setDisabled(true);

       UIComponent toolbar = context.getViewRoot().findComponent("emT:logConfig77");
       if(toolbar != null)
         {
          addPartialTarget(toolbar);
          // The search criteria region is refreshed as well, but only when the toolbar was found.
          AdfUtil.addPartialTarget("emT:searchCriteria");
         }
   }
   /**
    * Ignores null, so callers can pass a findComponent result directly.
    */
   private void addPartialTarget(UIComponent component)
   {
     if (component == null)
       return;
     AdfUtil.addPartialTarget(component);
   }
  private GenLogConfigPageModel getPageModel()
  {
    
    // Fetches the page model from view scope under its fixed key. The cast assumes the object
    // stored there is a GenLogConfigPageModel.
    return
      (GenLogConfigPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_logcfg_GenLogConfigPageModel",
                                                      true);
    
  }


}

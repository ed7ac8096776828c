/*
 * Backs the fault management page by passing each button, dialog, query and search event on to the
 * FaultMgmtPageModel bean. The bean is looked up by name on every call rather than kept in a
 * field, so this view holds no state of its own. The two bulk recovery handlers do more than pass
 * the call on. They copy the model's target name, target type and options into the inter-page
 * message parameters, then navigate with the outcome goto_bulkRecoveryOptions, so the next page
 * reads its inputs from those parameters.
 */
package oracle.sysman.emai.view.soa.regions.faultmgmt;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.pagemodel.soa.regions.faultmgmt.FaultMgmtPageModel;

/**
 * Backing bean for Fault Management page
 * 
 */
public class FaultMgmtView {

    public void goQueryApplied(QueryEvent event) {
        // Each handler resolves the model again, so it always acts on the instance currently
        // registered under BEAN_NAME and never on a stale reference.
        FaultMgmtPageModel pageModel =
            (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
        pageModel.goQueryApplied();
  };

  public void onRetry(ActionEvent actionEvent) {
    FaultMgmtPageModel pageModel =
        (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
    pageModel.onRetry();
  };
  
  public void onAbort(ActionEvent actionEvent) {
    FaultMgmtPageModel pageModel =
        (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
    pageModel.onAbort();
  };

  public void onReplay(ActionEvent actionEvent) {
         FaultMgmtPageModel pageModel =
                  (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
        pageModel.onReplay();
  };

  
  public void onRethrow(ActionEvent actionEvent) {
          FaultMgmtPageModel pageModel =
                   (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
         pageModel.onRethrow();    
  };


  public void onContinue(ActionEvent actionEvent) {
      FaultMgmtPageModel pageModel =
                 (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
       pageModel.onContinue();          
  };
  
      
  public void onBulkRecovery(ActionEvent dialogEvent)  {
          
      FaultMgmtPageModel pageModel =
                 (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
          
         // The model's bulk recovery runs before the target and options are read below, so any
         // values it sets during this call are the ones passed to the next page.
         pageModel.onBulkRecovery();
         // The keys "target", "type" and "options" are how the bulk recovery options page finds
         // its inputs; renaming them here breaks that hand-off.
         InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
         ipmBean.getParams().put("target", pageModel.getTargetName());
         ipmBean.getParams().put("type", pageModel.getTargetType());
         ipmBean.getParams().put("options", pageModel.getOptions());
         FacesContext facesContext = FacesContext.getCurrentInstance();
         NavigationHandler navHandler =
         facesContext.getApplication().getNavigationHandler();
        // Navigation is forced through the JSF NavigationHandler with a null fromAction, so only
        // the outcome string picks the navigation rule. This happens whatever the model call did.
        navHandler.handleNavigation(facesContext, null,"goto_bulkRecoveryOptions");
  }


  /**
   * Dialog variant: the model's bulk recovery runs first, then the parameters and navigation
   * are set up, and that call's result is returned as the outcome.
   */
  public String onBulkRecovery(DialogEvent dialogEvent)  {
      FaultMgmtPageModel pageModel =
          (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
      // The outcome comes from the model, yet the explicit navigation below still runs regardless
      // of its value.
      String outcome = pageModel.onBulkRecovery();
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      ipmBean.getParams().put("target", pageModel.getTargetName());
      ipmBean.getParams().put("type", pageModel.getTargetType());
      ipmBean.getParams().put("options", pageModel.getOptions());
      FacesContext facesContext = FacesContext.getCurrentInstance();
      NavigationHandler navHandler =
          facesContext.getApplication().getNavigationHandler();
      navHandler.handleNavigation(facesContext, null, "goto_bulkRecoveryOptions");
      return outcome;
  }


  public void closeCredPopup(ActionEvent event) {
          FaultMgmtPageModel pageModel =
                   (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
          pageModel.closeCredPopup();      
  }
  
  public void closeErrorPopup(ActionEvent event) {
          FaultMgmtPageModel pageModel =
                   (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);
          pageModel.closeErrorPopup();      
  }
  
  /**
   * Search submissions from the search panel reach the fault model through this method.
   */
  public void handleSearchEvent (SearchParameters params) {
     FaultMgmtPageModel pageModel =
               (FaultMgmtPageModel)AdfUtil.resolveVariable(FaultMgmtPageModel.BEAN_NAME);  
     pageModel.handleSearchEvent(params);
  
  }

}

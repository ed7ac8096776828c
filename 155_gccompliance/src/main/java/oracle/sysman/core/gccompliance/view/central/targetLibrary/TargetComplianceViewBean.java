/*
 * Backs a target compliance results page whose UI reads the flags held here: renderTC,
 * afQueryDisclosed, searchFromTarget and loadData. The constructor reads the page context. It
 * picks target mode when a target is named, seeds the "TargetResultLibraryVOCriteria1" view
 * criteria from the searchMode and severity parameters, runs the query only if the criteria
 * changed, and sets the flags from properties of the view object. The two query handlers first let
 * the bound query model process the event. They then re-apply target criteria on the same view
 * object and refresh loadData. Every data access goes through getDataControl, so a binding
 * container holding the data control must be current.
 */
package oracle.sysman.core.gccompliance.view.central.targetLibrary;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.TargetComplianceAMImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.view.TargetResultLibraryVOImpl;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class TargetComplianceViewBean {

  private boolean renderTC = true;
  private boolean afQueryDisclosed = false;
  
  /**
   * Starts as "1" and becomes "2" only when the page context names a target whose type is not one
   * of the two excluded types.
   */
  private String searchFromTarget = "1";

  /**
   * Set to the inverse of the view object's maxed-out flag, after the constructor and after each
   * query handler.
   */
  private boolean loadData = true;
  
  public static final String DATA_CONTROLLER =
          "TargetComplianceAMDataControl";

  public TargetComplianceViewBean()
  {
    // With no EM context the constructor returns early, so the defaults stay: renderTC true,
    // afQueryDisclosed false, searchFromTarget "1", loadData true.
    EMContext emContext = EMContext.getCurrentEMContext();
    if(emContext == null)
    {
      return;
    }

    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    //If we have a target name then go into target mode
    if ((targetName != null)&&(!targetName.equals(""))&& 
        (!"oracle_dbmachine".equals(targetType)) && (!"oracle_exadata_infrastructure".equals(targetType)))
    {
      // Examples: name "db1" with type "oracle_database" gives "2"; name "db1" with type
      // "oracle_dbmachine" stays "1"; a null or empty name stays "1".
      setSearchFromTarget("2");
    }

    TargetResultLibraryVOImpl vo = (TargetResultLibraryVOImpl)getDataControl().getTargetLibraryVO1();
    // The target type goes to the view object even when it is null or target mode was not chosen.
    vo.setTargetTypeOut(targetType);

    //Pre-populate the query fields
    Map<String,Object> ctxParamMap = pageContext.getParamMap();
    // Both parameters may be absent. A null searchMode falls to the else branch below, and a null
    // severity sets no severity item.
    String searchMode = (String)ctxParamMap.get("searchMode");
    String severity = (String)ctxParamMap.get("severity");
    ViewCriteria trlvoCriteria = vo.getViewCriteria("TargetResultLibraryVOCriteria1");

    // Clears all four items first, so only the severity and type chosen below remain on the
    // criteria object.
    clearQueryFields(trlvoCriteria);

    if ("advanced".equals(searchMode)) {
      // advanced
      afQueryDisclosed = true;

      // Only advanced mode sets the target type item, and at most one severity item. An
      // unrecognised severity sets none of the three.
      trlvoCriteria.setProperty("mode", "Advanced");

      if ("critical".equals(severity)) {
        ViewCriteriaItem trl_vci = trlvoCriteria.findViewCriteriaItem("vcrow379.CritViolations");
        trl_vci.setValue("1");
      } else if ("warning".equals(severity)) {
        ViewCriteriaItem trl_vci = trlvoCriteria.findViewCriteriaItem("vcrow379.WarnViolations");
        trl_vci.setValue("1");
      } else if ("minorWarning".equals(severity)) {
        // minor warning
        ViewCriteriaItem trl_vci = trlvoCriteria.findViewCriteriaItem("vcrow379.MwarnViolations");
        trl_vci.setValue("1");
      }

      if (targetType != null) {
        ViewCriteriaItem trl_vci = trlvoCriteria.findViewCriteriaItem("vcrow379.TargetType");
        trl_vci.setValue(targetType);
      }
    } else {
      // "basic" gives true; a missing or any other mode gives false.
      afQueryDisclosed = ("basic".equals(searchMode));
    }

    // Saves the seeded values into the criteria's state before the query runs. The query that
    // follows runs only when the criteria is dirty; otherwise the current rows are kept.
    trlvoCriteria.saveState();

    //apply the view criteria
    if(trlvoCriteria.isDirty())
      vo.executeQuery();
    //set the ui properties
    setRenderTC(vo.getIsRenderTCOut());
    setLoadData(!vo.getIsMaxedOut());
  }


  /**
   * Each item is used without a null check, so the criteria must define all four "vcrow379" items.
   */
  private void clearQueryFields(ViewCriteria vc) {
    
    ViewCriteriaItem trl_vci = vc.findViewCriteriaItem("vcrow379.CritViolations");
    trl_vci.setValue(null);
    
    trl_vci = vc.findViewCriteriaItem("vcrow379.WarnViolations");
    trl_vci.setValue(null);
    
    trl_vci = vc.findViewCriteriaItem("vcrow379.MwarnViolations");
    trl_vci.setValue(null);
    
    trl_vci = vc.findViewCriteriaItem("vcrow379.TargetType");
    trl_vci.setValue(null);
    
  }


  /**
   * Looks up the data control named DATA_CONTROLLER in the current binding container and casts its
   * application module. This only works while that page's bindings are current.
   */
  public TargetComplianceAMImpl getDataControl(){
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (TargetComplianceAMImpl)am;
  }

  public void setSearchFromTarget(String value) {
    this.searchFromTarget = value;
  }

  public String getSearchFromTarget() {
    return searchFromTarget;
  }

  public void setRenderTC(boolean renderTC) {
    this.renderTC = renderTC;
  }

  public boolean isRenderTC() {
    return renderTC;
  }


  public boolean isAfQueryDisclosed() {
    return afQueryDisclosed;
  }

  public void setLoadData(boolean loadData) {
    this.loadData = loadData;
  }

  public boolean isLoadData() {
    return loadData;
  }

  public void processQuery(QueryEvent queryEvent) {
    
    // Lets the declarative query binding handle the event through EL before the custom step below.
    JSFUtils.invokeMethodExpression("#{bindings.TargetResultLibraryVOCriteriaQuery.processQuery}",Object.class,QueryEvent.class,queryEvent);
    
    TargetResultLibraryVOImpl vo =
      (TargetResultLibraryVOImpl)getDataControl().getTargetLibraryVO1();
    //Set the criteria properties and execute the query
    vo.applyTargetCriteriaAndExecute(null,null);
    // The two nulls are passed as given. The maxed-out flag is read only after the query has run.
    setLoadData(!vo.getIsMaxedOut());
  }

  public void processQuery1(QueryEvent queryEvent) {
    
    // Same sequence as processQuery, but bound to the "TargetResultLibraryVOCriteria1Query" model.
    JSFUtils.invokeMethodExpression("#{bindings.TargetResultLibraryVOCriteria1Query.processQuery}",Object.class,QueryEvent.class,queryEvent);
    
    TargetResultLibraryVOImpl vo =
      (TargetResultLibraryVOImpl)getDataControl().getTargetLibraryVO1();
    //Set the criteria properties and execute the query
    vo.applyTargetCriteriaAndExecute(null,null);
    setLoadData(!vo.getIsMaxedOut());
  }

  public void popupViol(PopupFetchEvent popupFetchEvent) {
    // Ignores the event and only puts "refreshPopup" = "true" into request scope for the rest of
    // this request.
    Map requestScope = ADFContext.getCurrent().getRequestScope();
    requestScope.put("refreshPopup", "true");
  }
}

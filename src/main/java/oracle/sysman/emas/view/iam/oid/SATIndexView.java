/*
 * View bean for the SAT index page. Its value-change listeners queue page components for partial
 * re-rendering, so the train and labels redraw after a selection changes. As a page validator it
 * never blocks navigation.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SATIndexView extends EMObject  implements ReplPageValidator {

  public SATIndexView() {}


  /**
   * Performs no checks and returns the requested next rule unchanged, so leaving this page always
   * proceeds.
   */
  @Override
  public String validateAndUpdatePageContents(String currentCtrlFlowRule,
                                              String nextCtrlFlowRule) {
    return nextCtrlFlowRule;
  }
  
  /**
   * A type change redraws the train, the index layout and both type labels; the event's new value
   * itself is not read here.
   */
  public void satTypeAction(ValueChangeEvent event ) {
    
    RequestContext adfContext = RequestContext.getCurrentInstance() ;
    // Ids are resolved from the view root through the satTemplate naming container; a component
    // that is not found yields null and is skipped rather than failing the event.
    UIComponent satComp =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:satTrain");
    if(satComp != null)  adfContext.addPartialTarget(satComp);
    
    UIComponent satIndex =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:satIndexLayout");
    if(satIndex != null)  adfContext.addPartialTarget(satIndex);
    
    UIComponent comp =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:replTypeLabel");
    if(comp != null)  adfContext.addPartialTarget(comp);
    
    
    UIComponent comp1 =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:sizingTypeLabel");
    if(comp1 != null)  adfContext.addPartialTarget(comp1);
}
  
  /**
   * Unlike satTypeAction, this queues only the train for redraw; the layout and labels stay as
   * rendered.
   */
  public void replTypeAction(ValueChangeEvent event ) {
    
    RequestContext adfContext = RequestContext.getCurrentInstance() ;
    UIComponent satComp =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:satTrain");
    if(satComp != null)  adfContext.addPartialTarget(satComp);


}
  
  public void sizingAction(ValueChangeEvent event ) {
    
    RequestContext adfContext = RequestContext.getCurrentInstance() ;
    UIComponent satComp =
        FacesContext.getCurrentInstance().getViewRoot().findComponent("satTemplate:satTrain");
    if(satComp != null)  adfContext.addPartialTarget(satComp);


}
}

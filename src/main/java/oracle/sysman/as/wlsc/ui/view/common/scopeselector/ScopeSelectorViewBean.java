/*
 * Relays scope-selector value-change events from the page to a ScopeSelectorModelBean found under
 * a pageFlowScope name. A new scope type is passed to the model as a string, and then the whole
 * page root is re-rendered. A new MBean choice is passed on as a raw object with no re-render.
 */
package oracle.sysman.as.wlsc.ui.view.common.scopeselector;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.common.scopeselector.ScopeSelectorModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;

/**
 * ScopeSelectorViewBean.java View logic for scope selector.
 */
public class ScopeSelectorViewBean extends BaseViewBean
{
  public ScopeSelectorViewBean()
  {
    super();
  }

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.as_wlsc_model_common_scopeselector_ScopeSelectorModelBean";
  }

  public void initPage()
  {
  }

  /**
   * The new value is cast to String, so a value of any other type throws here. When no model bean
   * is found, the event is dropped and nothing is re-rendered.
   */
  public void goScopeTypeSelected(ValueChangeEvent valueChangeEvent)
  {
    // get new value
    String newValue = (String) valueChangeEvent.getNewValue();
    ScopeSelectorModelBean scopeSelectorModelBean = (ScopeSelectorModelBean) getModel();
    if (scopeSelectorModelBean == null)
      return;

    scopeSelectorModelBean.scopeTypeSelected(newValue);

    renderUIComponent(getPageRootUIComponent());
  }

  public void goScopeMBeanSelected(ValueChangeEvent valueChangeEvent)
  {
    // get new value
    Object newValue = valueChangeEvent.getNewValue();
    ScopeSelectorModelBean scopeSelectorModelBean = (ScopeSelectorModelBean) getModel();
    if (scopeSelectorModelBean == null)
      return;
    
    scopeSelectorModelBean.scopeMBeanSelected(newValue);
  }
}

/*
 * Stand-in for the application-development framework's oracle.adf.model.BindingContext, the
 * binding containers of the pages by path. The data-binding runtime is not rebuilt. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.binding.BindingContainer;

public class BindingContext {
  private final Map<String, DCBindingContainer> _containers = new HashMap<String, DCBindingContainer>();
  private final Map<String, DCDataControl> _dataControls = new HashMap<String, DCDataControl>();

  /** The binding context of the current faces session (its "data" attribute), or null outside one. */
  public static BindingContext getCurrent() {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : (BindingContext)fc.getExternalContext().getSessionMap().get("data");
  }

  public DCDataControl findDataControl(String name) {
    return _dataControls.get(name);
  }

  public DCBindingContainer findBindingContainerByPath(String path) {
    return _containers.get(path);
  }

  public DCBindingContainer findBindingContainer(String name) {
    return _containers.get(name);
  }

  /** The bindings of the page that the current request renders (its "bindings" attribute), or null. */
  public BindingContainer getCurrentBindingsEntry() {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : (BindingContainer)fc.getExternalContext().getRequestMap().get("bindings");
  }
}

/*
 * Stand-in for the application-development framework's oracle.adf.model.BindingContext, the
 * binding containers of the pages by path. The data-binding runtime is not rebuilt. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;

public class BindingContext {
  private final Map<String, DCBindingContainer> _containers = new HashMap<String, DCBindingContainer>();

  public DCBindingContainer findBindingContainerByPath(String path) {
    return _containers.get(path);
  }
}

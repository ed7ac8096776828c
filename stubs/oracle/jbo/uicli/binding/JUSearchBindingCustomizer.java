/*
 * Stand-in for the business-components framework's
 * oracle.jbo.uicli.binding.JUSearchBindingCustomizer, the binding of a page's search region, a
 * container of bindings over the iterator whose rows it searches. Not served by any registry:
 * only the member that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;

public class JUSearchBindingCustomizer extends DCBindingContainer {
  /**
   * The view criteria of the name on the view object that the search binding's iterator reads;
   * null when the binding holds no iterator over a view object.
   */
  public static ViewCriteria getViewCriteria(DCBindingContainer searchBinding, String name) {
    if (searchBinding == null)
      return null;
    for (DCIteratorBinding iterator : searchBinding.getAllIterBindingList()) {
      ViewObject viewObject = iterator.getViewObject();
      if (viewObject != null)
        return viewObject.getViewCriteriaManager().getViewCriteria(name);
    }
    return null;
  }
}

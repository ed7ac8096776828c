/*
 * Stand-in for the application-development framework's design-time model context over the
 * metadata store, oracle.adfdt.model.mds.MDSModelDesignTimeContext. The metadata store and the
 * design-time model are not rebuilt: the store holds no page definitions, so none is found. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adfdt.model.mds;

import oracle.adf.model.BindingContext;
import oracle.adfdt.model.objects.PageDefinition;

public class MDSModelDesignTimeContext {
  private final BindingContext _bindingContext;

  public MDSModelDesignTimeContext(BindingContext bindingContext) {
    _bindingContext = bindingContext;
  }

  public PageDefinitionService getPageDefintionService() {
    return new PageDefinitionService();
  }

  /** The page definitions of the metadata store, by full name. */
  public static class PageDefinitionService {
    public PageDefinition findPageDefinition(String fullName) {
      return null;
    }
  }
}

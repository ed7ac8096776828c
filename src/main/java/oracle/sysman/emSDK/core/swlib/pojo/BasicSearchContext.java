/*
 * Provides the basic search page's filters. Client filters are checked at construction, and any
 * subtype filter is rejected. With no filters given, the default view is a display name filter, a
 * description filter and a type filter. The type filter selects only the generic component type
 * but carries every unhidden type as its list items.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.spi.component.search.SearchFilter;

/**
 * Contains set of UIFilters to be used in basic search.
 * Subtype filters are not accepted.
 */
public class BasicSearchContext extends AbstractSearchContext
{
  public BasicSearchContext()
  {
    super();
  }

  public BasicSearchContext(List<UIFilter> filters)
  {
    super(filters);
    // A null list skips the check and, like an empty one, leads to the default view. Each element
    // must wrap a SearchFilter, or the cast fails with a ClassCastException.
    if (filters != null) {
      for (UIFilter f : filters) {
        SearchProperty sp = ((SearchFilter)f.getFilter()).getProperty();
        // Rejection happens after super has stored the list, but the exception means the object is
        // never handed to the caller.
        if (sp.getBasicProperty().equals(BasicPropertiesEnum.SUB_TYPE)) {
          throw new IllegalArgumentException("subtype filter is not expected in Basic Search");
        }
      }
    }
  }

  @Override
  List<UIFilter> getDefaultView() throws ComponentException
  {
    return getBasicSearchDefaultView();
  }

  List<UIFilter> getBasicSearchDefaultView() throws ComponentException
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.DISPLAY_NAME);
    Filter f = sm.createMatchesFilter(sp, null, false);
    UIFilter uf = new UIFilter(f);
    filters.add(uf);
    sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
    f = sm.createMatchesFilter(sp, null, false);
    filters.add(new UIFilter(f));
    List<ComponentType> comps = AdminUtil.getUnHiddenComponentTypes();
    List<ComponentType> types = new ArrayList<ComponentType> ();
    types.add(ComponentType.COMPONENT);	
    f = sm.createTypeFilter(types);
    uf = new UIFilter(f);
    uf.setListItemsValues(comps);
    filters.add(uf);
    return filters;
  }
}

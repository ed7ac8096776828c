/*
 * Builds the default filter set for the advanced search page, used when no client filters were
 * given. It starts with one type filter over all unhidden component types and attaches to it the
 * visible subtypes of those types and, per subtype, that subtype's searchable entity properties as
 * extra filters. Fixed filters follow in this order: name, description, revision, owner, maturity,
 * status, file name and comments. Each call builds a new list, which the base class returns from
 * getUIFilters.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyTypeImpl;

/**
 * Contains set of UIFilters to be used in advance search.
 */
public class AdvanceSearchContext extends AbstractSearchContext
{
  /**
   * Without filters, the base class keeps the context in default view, so getUIFilters returns the
   * list built below.
   */
  public AdvanceSearchContext()
  {
    super();
  }

  /**
   * A null or empty list also falls back to the default view. A non-empty list is returned as
   * given and is not checked here.
   */
  public AdvanceSearchContext(List<UIFilter> filters)
  {
    super(filters);
  }

  @Override
  List<UIFilter> getDefaultView() throws ComponentException
  {
    return getAdvSearchDefaultView();
  }

  List<UIFilter> getAdvSearchDefaultView() throws ComponentException
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
    SearchProperty sp = null;
    Filter f = null;
    UIFilter uf = null;

    List<ComponentType> comps = AdminUtil.getUnHiddenComponentTypes();
    f = sm.createTypeFilter(comps);
    uf = new UIFilter(f);
    // subtypesList is declared outside the loop and keeps growing over all types. Only the final
    // list is attached to the type filter after the loop.
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
    Map<ComponentSubtype, List<UIFilter>> entPropMap = new HashMap<ComponentSubtype, List<UIFilter>>(); 
    for(int i=0;i<comps.size();i++){
    	// In case there are more than one subtypes for a type, return all of them.
        // remove hidden type 
    	ComponentSubtype[] subtypes = comps.get(i).getSubtypeIdentifiers();
        for(ComponentSubtype subtype : subtypes)
        {
          ComponentTypeMetadata ctm = subtype.getMetadata();
          boolean hidden = false;
          // Only metadata of the TypeMetadataImpl class can report itself hidden. Any other
          // metadata kind is treated as visible and kept.
          if(ctm instanceof TypeMetadataImpl)
            hidden = ((TypeMetadataImpl)ctm).isHidden();
            
          if(!hidden)
            subtypesList.add(subtype);
        }
        // Because the list keeps growing, each outer pass walks every subtype collected so far.
        // Since put replaces the value for an existing key, the map still ends with one list per
        // subtype, the one built last. Example: types A (subtype a1) and B (subtype b1) give
        // passes over [a1], then [a1, b1].
        for(int j = 0; j<subtypesList.size(); j++){
            EntityPropertyDictionary  epd = subtypesList.get(j).getMetadata().getEntityPropertyDictionary();
            List<UIFilter> entPropUIFilterList = new ArrayList<UIFilter>();
            // A subtype with no dictionary gets no map entry at all, not an empty list.
            if(epd != null) {
                try{
            	    for(String id : epd.getTypeIds()){
            		    EntityPropertyTypeImpl ept = (EntityPropertyTypeImpl)epd.getType(id);
            		    // Only properties marked searchable and not hidden by a UI hint become
            		    // extra filters. The cast assumes every type in the dictionary is an
            		    // EntityPropertyTypeImpl.
            		    if(ept.isSearchable() && !ept.isUiHintHidden()){
            			    SearchProperty entProp = sm.createEntityPropertySearchProperty(id);
            			    Filter entPropFilter = sm.createEqualsFilter(entProp, " ");
            			    UIFilter entPropui = new UIFilter(entPropFilter);
            			    entPropui.setMode(UIFilter.MODE.ADD_FIELD);
            			    entPropUIFilterList.add(entPropui);
            		    }
            	    }
                    entPropMap.put(subtypesList.get(j), entPropUIFilterList);
                }catch (PropertyException pe) {
              	    // Wrapping keeps the method's declared exception type. Once this is thrown, no
              	    // list is returned.
              	    throw new ComponentException (pe);
                }
            }
        }
    }
    uf.addSubtypes(subtypesList);
    uf.addEntityProperties(entPropMap);
    filters.add(uf);
    sp = sm.createSearchProperty(BasicPropertiesEnum.DISPLAY_NAME);
    f = sm.createMatchesFilter(sp, null, false);
    uf = new UIFilter(f);
    filters.add(uf);
    sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
    f = sm.createMatchesFilter(sp, null, false);
    filters.add(new UIFilter(f));
    sp = sm.createSearchProperty(BasicPropertiesEnum.REVISION);
    f = sm.createGreaterEqualFilter(sp, 0.1);
    filters.add(new UIFilter(f));
    sp = sm.createSearchProperty(BasicPropertiesEnum.OWNER);
    f = sm.createMatchesFilter(sp, null, false);
    uf = new UIFilter(f);   
    uf.setMode(UIFilter.MODE.ADD_FIELD);
    filters.add(uf);
    MaturityType[] mats = MaturityType.getAllTypes();
    f = sm.createMaturityFilter(Arrays.asList(mats));    
    filters.add(new UIFilter(f));
    StateType[] stats = StateType.getAllTypes();
    f = sm.createStatusFilter(Arrays.asList(stats));
    filters.add(new UIFilter(f));
    sp = sm.createSearchProperty(BasicPropertiesEnum.FILE_NAME);
    f = sm.createMatchesFilter(sp, null, false);
    filters.add(new UIFilter(f));
    sp = sm.createSearchProperty(BasicPropertiesEnum.COMMENTS);
    f = sm.createMatchesFilter(sp, null, false);
    uf = new UIFilter(f);
    uf.setMode(UIFilter.MODE.ADD_FIELD);
    filters.add(uf);
    return filters;
  }
}

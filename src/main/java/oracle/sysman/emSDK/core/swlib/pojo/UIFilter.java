package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.swlib.spi.component.search.SearchFilter;

/**
 * UIFilter for SearchListViewOptions
 * 
 */
public class UIFilter
{
   /**
    * Nothing in this class changes m_enabled, so isEnabled always returns true.
    */
   private boolean                                  m_enabled      = true;
   private boolean                                  m_visible      = true;
   private MODE                                     m_mode         = MODE.SEARCH_PANEL;
   private List< ? extends Object>                  m_listItems    = null;
   private List<ComponentSubtype>                   m_subTypes     = null;
   private Filter                                   m_filter       = null;
   private Map<ComponentSubtype, List<UIFilter>>    m_entitPropMap;

   /**
    * Modes to display filter on search panel, add field panel or both
    */
   public enum MODE
   {
      /**
       * SEARCH_PANEL is the default mode for every new instance.
       */
      SEARCH_PANEL_ADDFIELD, SEARCH_PANEL,
      /*Also indicates that this field wont be default displayed on search panel when shown through add field*/
      ADD_FIELD;
   };
   
   /**
    * Creates a new instance of UIFilter class that would encapsulate the filter
    * @param filter 
    * @throws IllegalArgumentException if the passed filter is an instance of ANDFilter or ORFilter
    * @throws NullPointerException if the passed filter is null
    */
   public UIFilter(Filter filter)
   {
      // The constructor is the only place m_filter is assigned, so getFilter never returns null
      // and the casts in addSubtypes and setListItemsValues never see null.
      if(filter == null)
         throw new NullPointerException("null filter is not expected");
      // Only a single leaf filter is accepted because later methods read one property from it;
      // AND/OR containers have no single property to inspect.
      if(filter instanceof ANDFilter || filter instanceof ORFilter)
         throw new IllegalArgumentException("container filter is not expected");
      m_filter = filter;
   }

   /**
    * In case of TYPE filter, caller can filter the option lists on the basis of supported types 
    * @param subtypes
    */
   public void addSubtypes(List<ComponentSubtype> subtypes)
   {
      // The cast assumes the wrapped filter is a SearchFilter; any other Filter implementation
      // fails here with ClassCastException before the TYPE check runs. A null argument is accepted
      // and simply clears the subtypes.
      if(((SearchFilter) m_filter).getProperty().getBasicProperty().equals(BasicPropertiesEnum.TYPE) == false)
         throw new IllegalArgumentException("This method is supported only for [BasicPropertiesEnum.TYPE] filter");
      this.m_subTypes = subtypes;
   }

   /**
    * In case of TYPE filter, caller can pass their own internal property name for each of the type filter 
    * @param entitPropMap
    */
   public void addEntityProperties(Map<ComponentSubtype, List<UIFilter>> entitPropMap)
   {
      // Unlike addSubtypes, no TYPE check is made here, so any filter may carry the map, and null
      // clears it.
      this.m_entitPropMap = entitPropMap;
   }

   /**
    * Retrieves entity property map
    * @return Map<ComponentSubtype,List<UIFilter>>, null if not set by the caller
    */
   public Map<ComponentSubtype, List<UIFilter>> getEntityProperties()
   {
      return m_entitPropMap;
   }

   /**
    * Retrieves subtype list added using {@link UIFilter#addSubtypes}
    * @return List<ComponentSubtype> null if not set by the caller
    */
   public List<ComponentSubtype> getSubtypes()
   {
      return m_subTypes;
   }

   /**
    * Marks the search field visible/hidden on the panel 
    * This can be used to hide the TYPE filter
    * @param visible the visible attribute
    */
   public void setVisible(boolean visible)
   {
      this.m_visible = visible;
   }

   /**
    * sets the filter mode
    * {@link UIFilter.MODE}
    * @param mode
    */
   public void setMode(MODE mode)
   {
      this.m_mode = mode;
   }

   /**
    * Retrieves the filter mode
    * @return {@link UIFilter.MODE}
    */
   public MODE getMode()
   {
      return this.m_mode;
   }

   /***
    * Sets the listitems that will be used for rendering user-facing labels in a combobox. For other properties this just allows all possible values and the code will get localized string. 
    * <BR>The list reference be of type based on filter property. For example for BasicPropertiesEnum.TYPE it would be of type List<{@link ComponentType}>. Passing any other type would cause an exception  
    * @param listItems list of items
    */
   public void setListItemsValues(List< ? extends Object> listItems)
   {
      // A null or empty list is ignored rather than stored, so an earlier non-empty list stays in
      // place and the getter keeps returning it.
      if(listItems == null || listItems.size() < 1)
         return;

      // verify type
      BasicPropertiesEnum type = ((SearchFilter) getFilter()).getProperty().getBasicProperty();
      // Only the first element is type-checked, so a list whose later items are of another class
      // passes. Properties other than TYPE, SUB_TYPE, MATURITY_STATUS and STATUS skip the check
      // and accept any list.
      if(type.equals(BasicPropertiesEnum.TYPE))
      {
         if((listItems.get(0) instanceof ComponentType))
         {
            // all good
         }
         else
            throw new IllegalArgumentException("listitems is not an instance of ComponentType");
      }
      else if(type.equals(BasicPropertiesEnum.SUB_TYPE))
      {
         if((listItems.get(0) instanceof ComponentSubtype))
         {
            // all good
         }
         else
            throw new IllegalArgumentException("listitems is not an instance of ComponentSubtype");
      }
      else if(type.equals(BasicPropertiesEnum.MATURITY_STATUS))
      {
         if((listItems.get(0) instanceof MaturityType))
         {
            // all good
         }
         else
            throw new IllegalArgumentException("listitems is not an instance of MaturityType");
      }
      else if(type.equals(BasicPropertiesEnum.STATUS))
      {
         if((listItems.get(0) instanceof StateType))
         {
            // all good
         }
         else
            throw new IllegalArgumentException("listitems is not an instance of StateType");
      }

      this.m_listItems = listItems;
   }

   /**
    * Retrieves list of items set using {@link UIFilter#setListItemsValues}
    * List
    */
   public List< ? extends Object> getListItemsValues()
   {
      return m_listItems;
   }

   /**
    * Determine if this field is hidden or displayed
    */
   public boolean isVisible()
   {
      return m_visible;
   }

   /**
    * Determin if this field is enabled for input or not
    */
   public boolean isEnabled()
   {
      return m_enabled;
   }

   /**
    * gets the Filter this UIFilter encapsulates
    */
   public Filter getFilter()
   {
      return m_filter;
   }
}

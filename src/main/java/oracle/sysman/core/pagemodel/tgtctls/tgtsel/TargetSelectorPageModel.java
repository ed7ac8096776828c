/*
 * Builds and holds the model behind a target selector page: wrapped filter groups for the search
 * fields, category wrappers, table column metadata, and one row map per available target.
 * getInstance looks the model up in page flow scope and creates and stores one when none exists.
 * The constructor reads the UI bean from page flow scope, then initializeData builds the filter
 * groups, categories, initial focus id and columns in that order. getAvailableTargets queries a
 * TargetSelectorService found in view scope or page flow scope and turns each returned target into
 * a map keyed by column id. It also records whether the service allows multiple selection, which
 * isSingleSelect reads afterwards.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.core.model.tgtctls.tgtsel.TargetSelectorService;
import oracle.sysman.core.view.tgtctls.tgtsel.TargetSelectorSavedSearchFilterController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractSelectManyTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.category.FilterGroupCategory;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TargetSelectorPageModel
{

  /**
   * Private members for the viewers.
   */
  private List<FilterGroupPageWrapper>   m_filterGroups;
  /**
   * One wrapper per filter group category of the UI bean's search bean, rebuilt on each
   * initializeData call.
   */
  private List<FilterGroupCategoryWrapper>       m_categories;
  /**
   * Groups from the service plus an optional config search group; these are passed back to the
   * service when targets are fetched, and their positions form the focus ids.
   */
  private List<AbstractTargetFilterGroup>       m_simpleSearchGroups;
  /**
   * Read from page flow scope in the constructor; initializeData and getAvailableTargets
   * dereference it, so it must be set before either runs.
   */
  private TargetSelectorUIBean   m_targetSelectorUIBean;

  /**
  * Member to track the columns shown to the user.
  */

  private List<ColumnMetadata> m_columns;
  
  /**
   * Private instance tracker for supportsMultpleSelection
   */
  private boolean m_supportsMultipleSelection = true;

  /**
   * Private instance to track if presel is done or not.
   */
  private boolean m_preSelectDone = false;
  
  /**
   * Track what to set the initial focus to.
   */
  private String m_initialFocusID = "";

/**
  * A helper map to map table columns to target property enum values
  */

  private static Map<TargetSelectorUIBean.TABLE_COLUMN, TargetPropertyCMD.Property> s_colToPropMap = new HashMap();
 

  /**
  * Initialize the static members
  */
static {
  
  /**
  * Target name column mapped to TARGET_NAME
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                     TargetPropertyCMD.Property.TARGET_NAME);
  /**
  * Target Type column mapped to TARGET_TYPE
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                     TargetPropertyCMD.Property.TARGET_TYPE);
 /**
  * CURRENT_STATUS column mapped to TARGET_STATUS
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS,
                     TargetPropertyCMD.Property.TARGET_STATUS);
 
 /**
  * Target Display Name column  mapped to TARGET_DISPLAY_NAME
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME,
                     TargetPropertyCMD.Property.TARGET_DISPLAY_NAME);
 /**
  * EMD_URL Column mapped to TARGET_EMD_URL
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.EMD_URL,
                     TargetPropertyCMD.Property.TARGET_EMD_URL);
 /**
  * HOST_NAME Column mapped to TARGET_HOST_NAME
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
                     TargetPropertyCMD.Property.TARGET_HOST_NAME);
 /**
  * TIMEZONE column mapped to TARGET_TIMEZONE
  */
  s_colToPropMap.put(TargetSelectorUIBean.TABLE_COLUMN.TIMEZONE,
                     TargetPropertyCMD.Property.TARGET_TIMEZONE);

}

  /**
   * Static definition to track the TargetSelectorTarget column
   */
  public static final ColumnMetadata TARGET_OBJECT_KEY = new ColumnMetadata(
      "targetSelectorTarget");

  // the target object column is never shown in the table
  static {
    // Each row map stores the whole TargetSelectorTarget under this column id, so the table can
    // reach the target object without showing a column for it.
    TARGET_OBJECT_KEY.setColumnVisible(false);
  }
  

  /**
   * Static accessor for the page bean from page flow scope
   * 
   * @return
   */
  public static TargetSelectorPageModel getInstance()
  {
    // Returns the model already in page flow scope; otherwise it constructs one and stores it, so
    // later calls in the same page flow share a single instance.
    TargetSelectorPageModel model = (TargetSelectorPageModel) AdfUtil.evaluateExpression(
        "#{pageFlowScope.targetselector_pagemodel}",
        TargetSelectorPageModel.class);
    if (model == null)
    {
      model = new TargetSelectorPageModel();
      setInstance(model);
    }
    return model;
  }

  public static void setInstance(TargetSelectorPageModel model)
  {
    // Overwrites the page-flow-scope entry that getInstance reads, so passing a new model replaces
    // the shared one.
    AdfUtil.valueExpression(
        "#{pageFlowScope.targetselector_pagemodel}",
        TargetSelectorPageModel.class).setValue(
        AdfUtil.elContext(),
        model);
  }

  /**
   * Default constructor, that will set the configured UI bean and initialize the page model's
   * contents.
   */
  public TargetSelectorPageModel()
  {
    // The UI bean has to be assigned before initializeData, which reads its search bean, columns
    // and simple search flags.
    setTargetSelectorUIBean((TargetSelectorUIBean) RequestContext.getCurrentInstance().getPageFlowScope()
        .get(
            "targetSelectorUIBean"));
    initializeData();
  }

  /**
   * Initializes the data structures used by the table page fragment in the UI.
   */
  public void initializeData()
  {
    TargetSelectorService targetSelectorService = getTargetSelectorService();
    
    m_filterGroups = new ArrayList<FilterGroupPageWrapper>();
    // The list returned by the service is added to below, so the service must return a mutable
    // list.
    m_simpleSearchGroups = targetSelectorService.createSimpleSearchFilterGroups(m_targetSelectorUIBean);
    // 64: configuration search simple search filter
    if (m_targetSelectorUIBean.hasSimpleSearchFilter(64))
    {
      // Appended after the service's groups, so when present the config search group is the last
      // simple search group.
      m_simpleSearchGroups.add(TargetSelectorSavedSearchFilterController.createConfigSearchFilterGroup());
    }

    
    // Simple search groups come first in m_filterGroups, followed by the search bean's groups; the
    // wrappers keep this order.
    for (AbstractTargetFilterGroup g : m_simpleSearchGroups)
    {
      m_filterGroups.add(new FilterGroupPageWrapper(g));
    }
    for (AbstractTargetFilterGroup g : m_targetSelectorUIBean.getSearchBean()
        .getFilterGroups())
    {
      m_filterGroups.add(new FilterGroupPageWrapper(g));
    }

    m_categories = new ArrayList<FilterGroupCategoryWrapper>();

    for (FilterGroupCategory c : m_targetSelectorUIBean.getSearchBean().getFilterGroupCategories())
    {
      m_categories.add(new FilterGroupCategoryWrapper(c));
    }
    // Computed only after the simple search list is final, because the focus id depends on each
    // group's position in it.
    m_initialFocusID = getFocusID();
  
    // Columns are built last; they depend only on the UI bean's column list.
    createColumns();
  }

  /**
   * Returns the id of the first target name or target type search field,
   * or an empty string if there is none.
   */
  private String getFocusID()
  {
    // index is the group's position in m_simpleSearchGroups, and the id is a prefix plus that
    // position. Groups are matched by display name against the localized TARGET_NAME and
    // TARGET_TYPE strings. The first match wins: if the name group sits third, the result is
    // "emT:itfg_2". A type group is skipped when it is an output text group.
    int index = 0;
    for (AbstractTargetFilterGroup g : m_simpleSearchGroups)
    {
      // compareTo equals zero only for an exact, case-sensitive match with the bundle text in the
      // current locale.
      if (g.getDisplayName().compareTo(
          getResourceBundle().getString(
              "TARGET_NAME")) == 0)
      {
        return "emT:itfg_" + index;
      }
      if (g.getDisplayName().compareTo(
          getResourceBundle().getString(
              "TARGET_TYPE")) == 0 && !(g instanceof OutputTextTargetFilterGroup))
      {
        return "emT:smfg_" + index;
      }
      index++;
    }
    return "";
  }
  
  
  
  
  private void createColumns()
    {
      // Rebuilt from scratch, with one entry per column that is a TargetSelectorColumn or a
      // PropertyTargetSelectorColumn; any other column kind adds no metadata.
      m_columns = new ArrayList<ColumnMetadata>();
    
      List<AbstractTargetSelectorColumn> cols = m_targetSelectorUIBean.getColumns();

      for (AbstractTargetSelectorColumn column : cols)
      {
        if (column instanceof TargetSelectorColumn)
        {
          // Built-in columns get their property from the static map; a TABLE_COLUMN without an
          // entry passes null to the TargetPropertyCMD constructor.
          TargetPropertyCMD cmd = new TargetPropertyCMD(
              getTableColumnPropertyMap().get(
                  ((TargetSelectorColumn) column).getColumn()));
          cmd.setColumnLabel(column.getColumnName());
          cmd.setColumnVisible(column.isVisible());
          m_columns.add(cmd);
        }
        else
        {
          if (column instanceof PropertyTargetSelectorColumn)
          {
            // Property columns use the column id as metadata id, the same key getAvailableTargets
            // uses when filling row maps, so column and cell values line up.
            ColumnMetadata cmd = new ColumnMetadata(
                column.getId());
            cmd.setColumnLabel(column.getColumnName());
            cmd.setColumnVisible(column.isVisible());
            m_columns.add(cmd);
          }
        }
      }
    
  }

  
  public static final Map<TargetSelectorUIBean.TABLE_COLUMN, TargetPropertyCMD.Property> getTableColumnPropertyMap()
  {
     // Returns a read-only view of the shared static map, so callers cannot change the
     // column-to-property mapping.
     return Collections.unmodifiableMap(s_colToPropMap);
  }
  
  /**
   * Get the latest set of targets from the Target SelectorService.
   */
  public List<Map<String, Object>> getAvailableTargets()
  {
    List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();

    Set<String> targetTypes = new LinkedHashSet<String>();
    List<TargetSelectorTarget> targets = null;
      // The service filters with the UI bean and the current simple search groups; the result is
      // iterated directly below, so it must not be null.
      targets = getTargetSelectorService().getAvailableTargets(
          m_targetSelectorUIBean,
          m_simpleSearchGroups,
          null);
      // Refreshed on every fetch, so isSingleSelect reflects the latest query; before the first
      // fetch the field's default of true applies.
      setSupportsMultipleSelection(getTargetSelectorService().getSupportsMultipleSelection());

      // unwrap the target selector objects into maps backed by a HashMap
      for (TargetSelectorTarget target : targets)
      {
        // One map per target, holding the target object plus a value for each column id that can
        // be filled.
        Map<String, Object> map = new WrappedHashMap<String, Object>();
        map.put(
            TARGET_OBJECT_KEY.getColumnId(),
            target);
        targetTypes.add(target.getTargetType());

        // populate all the col id's with data
        for (AbstractTargetSelectorColumn column : m_targetSelectorUIBean.getColumns())
        {
          if (column instanceof TargetSelectorColumn)
          {

            TargetSelectorUIBean.TABLE_COLUMN col = ((TargetSelectorColumn) column).getColumn();
            String id = column.getId();
            // Built-in columns are filled from the target's getters; TARGET_TYPE stores the
            // localized type label rather than the raw type. Enum values not listed put nothing in
            // the map.
            switch (col)
            {
              case TARGET_NAME:
                map.put(
                    id,
                    target.getTargetName());
                break;
              case DISPLAY_NAME:
                map.put(
                    id,
                    target.getDisplayName());
                break;
              case TARGET_TYPE:
                map.put(
                    id,
                    TargetMetricUtil.getLocalizedTargetTypeLabel(target.getTargetType()));
                break;
              case HOST_NAME:
                map.put(
                    id,
                    target.getHostName());
                break;
              case CURRENT_STATUS:
                map.put(
                    id,
                    target.getCurrentState());
                break;
              case EMD_URL:
                map.put(
                    id,
                    target.getEmdUrl());
                break;
              case TIMEZONE:
                map.put(
                    id,
                    target.getTimeZone());
                break;
              default:
                break;
            }
          }
          else if (column instanceof PropertyTargetSelectorColumn)
          {
            // A property column gets a value only when the target has a property map and that map
            // holds the named property; otherwise its key is absent from the row.
            if (target.getTargetProperties() != null)
            {
              String id = column.getId();
              String propName = ((PropertyTargetSelectorColumn) column).getPropertyName();
              TargetProperty prop = target.getTargetProperties().get(
                  propName);
              if (prop != null)
                map.put(
                    id,
                    prop.getValue());
            }
          }
        }
        // Rows keep the order in which the service returned the targets.
        ret.add(map);
      }

      if (!targetTypes.isEmpty())
      {
      }

    return ret;
  }

  private TargetSelectorService getTargetSelectorService()
  {
    TargetSelectorService ret = null;

    // View scope is tried first and page flow scope only when nothing is found there; if both are
    // empty, null is returned and callers then fail on it.
    ret = (TargetSelectorService) EMObjectUtil.getEMObject("viewScope.targetselector_model");
    if (ret == null)
    {
      ret = (TargetSelectorService) AdfUtil.valueExpression(
          "#{pageFlowScope.targetselector_model}",
          TargetSelectorService.class).getValue(
          AdfUtil.elContext());
    }
    return ret;
  }

  private ResourceBundle getResourceBundle()
  {
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    // Loaded on each call using the execution context's locale, so the strings follow that locale.
    ResourceBundle bundle = ResourceBundle.getBundle(TargetControlsMsg.class.getName(), context.getLocale());
    return bundle;
  }

  /**
   * Get the page title from the resource bundle.
   * 
   * @return the page title.
   */
  public String getTargetSelectorPageTitle()
  {
   // A null or empty header from the UI bean falls back to the bundle's default header text.
   String header = m_targetSelectorUIBean.getPageHeader();
   if(header == null ||"".equals(header))
      header = getResourceBundle().getString("TARGET_SELECTOR_DEFAULT_HEADER");
   
   return header;
    
  }

  /**
   * Get the instructional text, falling back to the resource bundle.
   * 
   * @return the instructional text.
   */
  public String getTargetSelectorInstructionalText()
  {
    // A null or empty text falls back to the bundle's SEARCH_LABEL text.
    String text = m_targetSelectorUIBean.getInstructionalText();
    if(text == null ||"".equals(text))
       text =getResourceBundle().getString("SEARCH_LABEL");

    return text;
  }

  public boolean isRenderFilterGroups()
  {
    // True as soon as any top-level wrapped group is visible; groups that appear only inside
    // categories are not checked here.
    for (FilterGroupPageWrapper g : m_filterGroups)
    {
      if (g.getGroup().isVisible())
        return true;
    }
    return false;
  }

  /**
   * The target filters (search fields).
   * 
   * @param filterGroups
   */

  public void setFilterGroups(List<FilterGroupPageWrapper> filterGroups)
  {
    // A null argument is ignored, so the previous list stays in place.
    if (filterGroups != null)
    {
      m_filterGroups = filterGroups;
    }
  }

  public List<FilterGroupPageWrapper> getFilterGroups()
  {
    return m_filterGroups;
  }

  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    m_targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return m_targetSelectorUIBean;
  }

  public void setSimpleSearchGroups(List<AbstractTargetFilterGroup> simpleSearchGroups)
  {
    // A null argument is ignored, keeping the current groups; getFocusID and later fetches use
    // whatever list is set here.
    if (simpleSearchGroups != null)
    {
      m_simpleSearchGroups = simpleSearchGroups;
    }
  }

  public List<AbstractTargetFilterGroup> getSimpleSearchGroups()
  {
    return m_simpleSearchGroups;
  }
  
  

  public void setColumns(List<ColumnMetadata> columns)
  {
    m_columns = columns;
  }

  public List<ColumnMetadata> getColumns()
  {
   return m_columns;
  }

  public boolean isSingleSelect()
  {
    // When the last fetch reported no multiple-selection support, single selection is forced
    // whatever the UI bean says.
    if (!getSupportsMultipleSelection())
      return true;
    return getTargetSelectorUIBean().isSingleSelect();
  }

  private void setSupportsMultipleSelection(boolean supportsMultipleSelection)
  {
    m_supportsMultipleSelection = supportsMultipleSelection;
  }

  private boolean getSupportsMultipleSelection()
  {
    return m_supportsMultipleSelection;
  }

  public List<FilterGroupCategoryWrapper> getCategories()
  {
    return m_categories;
  }

  /**
   * Only stores the flag; nothing in this class reads it apart from its getter.
   */
  public void setPreSelectDone(boolean m_preSelectDone)
  {
    this.m_preSelectDone = m_preSelectDone;
  }

  public boolean isPreSelectDone()
  {
    return m_preSelectDone;
  }

  /**
   * Replaces the value that initializeData derived from the simple search groups; the next
   * initializeData recomputes it.
   */
  public void setInitialFocusID(String m_initialFocusID)
  {
    this.m_initialFocusID = m_initialFocusID;
  }

  public String getInitialFocusID()
  {
    return m_initialFocusID;
  }

  /**
   * Pairs a filter group with a type string chosen from the group's class, and exposes the group's
   * filters for the select kinds.
   */
  public static class FilterGroupPageWrapper
  {
    public static final String INPUT_TEXT   = "INPUT_TEXT";
    public static final String SELECT_MANY  = "SELECT_MANY";
    public static final String SELECT_ONE   = "SELECT_ONE";
    public static final String OUTPUT_TEXT  = "OUTPUT_TEXT";
    public static final String CONFIG_SEARCH  = "CONFIG_SEARCH";

    private AbstractTargetFilterGroup     m_group;
    private String         m_type;
    private List<AbstractTargetFilter> m_filters;

    public FilterGroupPageWrapper(AbstractTargetFilterGroup g)
    {
      super();
      m_group = g;

      // Checks run in order and the first match wins. A group matching none of them leaves the
      // type null. Only select-many and select-one groups set m_filters.
      if (m_group instanceof InputTextTargetFilterGroup)
      {
        m_type = INPUT_TEXT;
      }
      else if (m_group instanceof AbstractSelectManyTargetFilterGroup)
      {
        m_type = SELECT_MANY;
        m_filters = ((AbstractSelectManyTargetFilterGroup) m_group).getFilters();
      }
      else if (m_group instanceof SelectOneTargetFilterGroup)
      {
        m_type = SELECT_ONE;
        m_filters = ((SelectOneTargetFilterGroup) m_group).getTargetFilters();
      }
      else if (m_group instanceof OutputTextTargetFilterGroup)
      {
        // An output text group equal to the controller's config search group is typed
        // CONFIG_SEARCH; any other output text group is typed OUTPUT_TEXT.
        if(m_group.equals(TargetSelectorSavedSearchFilterController.getConfigSearch()))
          m_type = CONFIG_SEARCH;
        else
        m_type = OUTPUT_TEXT;
      }
    }

    public AbstractTargetFilterGroup getGroup()
    {
      return m_group;
    }

    public void setGroup(AbstractTargetFilterGroup g)
    {
      m_group = g;
    }

    public String getType()
    {
      return m_type;
    }

    public List<AbstractTargetFilter> getFilters()
    {
      return m_filters;
    }

    public int getSize()
    {
      // Input text, output text and config search groups have no filter list, so their size is 0
      // rather than an exception.
      if (m_filters == null)
        return 0;
      return m_filters.size();
    }
  }

  /**
   * Wraps one filter group category together with a FilterGroupPageWrapper for each of its groups.
   */
  public static class FilterGroupCategoryWrapper
  {
    private FilterGroupCategory             m_category;
    private List<FilterGroupPageWrapper>    m_groups;

    public FilterGroupCategoryWrapper(
        FilterGroupCategory cat)
    {
      super();
      // Wrappers are made once here, so groups added to the category later are not reflected
      // unless setGroups replaces the list.
      m_groups = new ArrayList<FilterGroupPageWrapper>();
      m_category = cat;

      for (AbstractTargetFilterGroup g : cat.getFilterGroups())
      {
        m_groups.add(new FilterGroupPageWrapper(
            g));
      }
    }

    public void setGroups(List<FilterGroupPageWrapper> m_groups)
    {
      this.m_groups = m_groups;
    }

    public List<FilterGroupPageWrapper> getGroups()
    {
      return m_groups;
    }
  }

}

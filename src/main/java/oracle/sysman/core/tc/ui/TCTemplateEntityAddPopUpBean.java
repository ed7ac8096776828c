/*
 * Backs a popup that lists template entities a user can add to a template collection. The caller
 * sets the template type and the list of entities already included, then calls initialize.
 * initialize loads every available entity of that type, drops the ones already included, and
 * builds sorted target-type filter choices from the rest. It then calls search. search reloads the
 * table data through TCUtil, using the type, the target-type and name filters and the out-of-box
 * flag, and again drops the included entities. The view bean reads the table data from this bean
 * and writes the action back to it.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class TCTemplateEntityAddPopUpBean
{

  /**
   * Collection name used only as the second argument of the popup header.
   */
  private String selectedTCName = "";

  /**
   * Stays -1 until setTemplateType is called, and initialize and both display-name getters look
   * the type up through TCIntgManager, so it must be set first.
   */
  private int templateType = -1;

  /**
   * Keyed by template type id; initialize replaces it with the full map from TCUtil.
   */
  private Map<Integer, List<TemplateEntity>> availableEntities = new HashMap<Integer, List<TemplateEntity>>();
  
  /**
   * Entities already in the collection, subtracted from the table data in initialize and search;
   * it must be non-null before either runs, because ArrayList.removeAll throws on a null argument.
   */
  private List<TemplateEntity> currentTypeIncludedTemplateEntities = null;
  
  private List<TemplateEntity> addedTemplateEntities = null;


  private String templateNameFilter = "";

  private String targetTypeFilter = "";

  private boolean showOutOfBoxTemplateEntities = false;

  private boolean supportsOutOfBoxTemplateEntities = false;
  
  /**
   * Filter choices, each pairing a localized label with its target type; rebuilt by every
   * initialize.
   */
  List<NVPair> targetTypes = null;

  private List<TemplateEntity> addTemplateEntitiesTableData = new ArrayList<TemplateEntity>();

  /**
   * Set by the view bean to "done", or to "not_done" when validation rejects the selection.
   */
  private String action = "done";
  
  /**
   * Locale and bundle are captured once, when the bean is constructed.
   */
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  
  public TCTemplateEntityAddPopUpBean()
  {
  }

  public void initialize()
  {
    // The same value the view bean substitutes when the filter choice is cleared.
    targetTypeFilter = "All";
    supportsOutOfBoxTemplateEntities =
      TCIntgManager.getTemplateType(templateType).supportsOutOfBoxTemplateEntities();
    availableEntities = TCUtil.getAvailableTemplateEntities();
    addTemplateEntitiesTableData = new ArrayList<TemplateEntity>();
    // The map must hold a list for this type, because addAll of a null list throws.
    addTemplateEntitiesTableData.addAll(availableEntities.get(new Integer(templateType)));
    addTemplateEntitiesTableData.removeAll(getCurrentTypeIncludedTemplateEntities());

    // Keyed by localized label, so target types that share a label collapse into one choice. For
    // example, entities of types a, b, a give two entries, and the first type seen keeps the
    // label.
    Map<String, String> targetTypeMap = new HashMap<String, String>();
    targetTypes = new ArrayList<NVPair>();
    for (TemplateEntity curTe : addTemplateEntitiesTableData)
    {
      String targetTypeLabel =(String)getTargetTypeDisplayName().get(curTe.getTargetType());
      if (!targetTypeMap.containsKey(targetTypeLabel))
        targetTypeMap.put(targetTypeLabel, curTe.getTargetType());
    }
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.addAll(targetTypeMap.keySet());
    // Case-insensitive order, so "db" sorts before "Host".
    Collections.sort(targetTypeList, String.CASE_INSENSITIVE_ORDER);

    for (String type : targetTypeList)
    {
      // The label is the pair's name and the internal target type is its value.
      NVPair nvPair = new NVPair(type, targetTypeMap.get(type));
      targetTypes.add(nvPair);
    }
    // Replaces the table data built above with the filtered query result.
    search();
  }
  public void search()
  {
    String templateName = getTemplateNameFilter();
    // The flag is passed to TCUtil as 1 or 0.
    int fetchDefaultEnt = (showOutOfBoxTemplateEntities ? 1 : 0);
    if (templateName != null && templateName != "")
    {
      // Turns user wildcards into SQL LIKE wildcards, so "db*prod*" becomes "db%prod%".
      Pattern p = Pattern.compile("\\*");
      Matcher m = p.matcher(templateName);
      StringBuffer sb = new StringBuffer();
      /*For each occurrence of '*', replace '%' for LIKE operation */
      boolean result = m.find();
      boolean matchFound = false;
      while (result)
      {
        m.appendReplacement(sb, "%");
        result = m.find();
        matchFound = true;
      }
      m.appendTail(sb);
      // Only when a '*' was found is the rewritten text used; otherwise the name passes through
      // unchanged.
      if (matchFound)
      {
        templateName = sb.toString();
      }
    }

    // A null or empty name filter is handed to TCUtil as it is.
    List<TemplateEntity> templEnts =
      TCUtil.getTemplateEntities(templateType, targetTypeFilter, templateName, fetchDefaultEnt);
    // A new list is built rather than clearing the old one, so a list handed out earlier keeps its
    // contents.
    addTemplateEntitiesTableData = new ArrayList<TemplateEntity>();
    addTemplateEntitiesTableData.addAll(templEnts);
    addTemplateEntitiesTableData.removeAll(getCurrentTypeIncludedTemplateEntities());
    
  }
  /**
   * get returns the localized label for a target type, or the raw type when no label is found;
   * initialize uses it to build filter labels.
   */
  private FunctorMap targetTypeDisplayName = new FunctorMap()
  {
    public Object get(Object targetType)
    {
      String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel((String)targetType);
      return targetTypeLabel != null ? targetTypeLabel : targetType;
     }
  };
  public FunctorMap getTargetTypeDisplayName()
  {
    return targetTypeDisplayName;
  }
  public String getPopUpHeader()
  {
    // The template type's display name fills {0} and the collection name fills {1} of
    // ADD_TE_TO_TC.
    String popupAddTEsToTCHeader =
      MessageFormat.format(tcMsg.getString("ADD_TE_TO_TC"), TCIntgManager.getTemplateType(templateType).getDisplayName(), selectedTCName);
    return popupAddTEsToTCHeader;
  }
  
  public String getTemplateTypeDisplayName()
  {
    return TCIntgManager.getTemplateType(templateType).getDisplayName();
  }
  
  public void setTemplateType(int templateType)
  {
    this.templateType = templateType;
  }

  public int getTemplateType()
  {
    return templateType;
  }
  
  public void setTemplateNameFilter(String templateNameFilter)
  {
    this.templateNameFilter = templateNameFilter;
  }

  public String getTemplateNameFilter()
  {
    return templateNameFilter;
  }
  
  public void setShowOutOfBoxTemplateEntities(boolean showOutOfBoxTemplateEntities)
  {
    this.showOutOfBoxTemplateEntities = showOutOfBoxTemplateEntities;
  }

  public boolean isShowOutOfBoxTemplateEntities()
  {
    return showOutOfBoxTemplateEntities;
  }
  public boolean isSupportsOutOfBoxTemplateEntities()
  {
    return supportsOutOfBoxTemplateEntities;
  }
  
  public List<NVPair> getTargetTypes()
  {
    return targetTypes;
  }
  public void setCurrentTypeIncludedTemplateEntities(List<TemplateEntity> currentTypeIncludedTemplateEntities)
  {
    this.currentTypeIncludedTemplateEntities = currentTypeIncludedTemplateEntities;
  }

  public List<TemplateEntity> getCurrentTypeIncludedTemplateEntities()
  {
    return currentTypeIncludedTemplateEntities;
  }
       
  public List<TemplateEntity> getAddTemplateEntitiesTableData()
  {
    return addTemplateEntitiesTableData;
  }
  public void setSelectedTCName(String selectedTCName)
  {
    this.selectedTCName = selectedTCName;
  }

  public String getSelectedTCName()
  {
    return selectedTCName;
  }
    
  public String getAction()
  {
    return action;
  }
    
  public void setTargetTypeFilter(String targetTypeFilter)
  {
      this.targetTypeFilter = targetTypeFilter;
    }

  public String getTargetTypeFilter()
  {
    return targetTypeFilter;
  }
  
  public void setAddTemplateEntitiesTableData(List<TemplateEntity> addTemplateEntitiesTableData)
  {
    this.addTemplateEntitiesTableData = addTemplateEntitiesTableData;
  }
  public void setAction(String action)
  {
    this.action = action;
  }


}

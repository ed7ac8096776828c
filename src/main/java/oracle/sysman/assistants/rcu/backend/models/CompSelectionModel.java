/*
 * Tracks which repository components are selected (new and existing), the ComponentInfoBean for
 * each component id, and the ordered list of valid ids, along with snapshots of each component's
 * original tablespaces and schema username. initialize() reads the component list from the parent
 * model's repository configuration manager, clears every map, marks each component unselected and
 * records its original tablespaces. Most query methods walk the ordered id array and look each id
 * up in the component map, so their results follow the order of that list.
 * copyOrigSchemaUserName() is a separate step and must be called for getSchemaUserName() to return
 * anything.
 */
package oracle.sysman.assistants.rcu.backend.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.DependentBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;

/**
 * Current Component selection.
 *
 */
public class CompSelectionModel
{
  /**
   * Current component selections. Stores a component id to a Boolean value (true or false)
   */
  private HashMap<String, Boolean>            m_newSelections;

  /**
   * Execution times of the new selected components.
   */
  private HashMap<String, Long>               m_newSelectionsExecTimes;

  /**
   * Currently existing components. Stores a component id to a Boolean value (true or false)
   */
  private HashMap<String, Boolean>            m_existingSelections;

  /**
   * Components available in the repository. Stores a component id to a ComponentInfoBean value
   */
  private HashMap<String, ComponentInfoBean>  m_components;
  
  /**
   * Filled only by copyOrigSchemaUserName(), keyed by component id; initialize() does not clear
   * it, so entries persist across re-initialization until overwritten.
   */
  private HashMap<String, String>             m_origSchemaUserName = new HashMap<String, String>();

  /** Parent model */
  private RCUModel                            m_model;

  /**
   * Ordered array of valid component ids.
   */
  private String[]                            m_ids;

  /**
   * Orginal default tablespaces of the components.
   */
  private HashMap<String, String>             m_origDefaultTbs;
	/**
	 * Orginal temporary tablespaces of the components.
	 */
	private HashMap<String, String>             m_origTempTbs;

	/**
	 * Orginal additional tablespaces of the components.
	 */
	private HashMap<String, String[]>           m_origAdditionalTbs;

  /**
   * Creates empty maps but leaves m_ids null, so initialize() must run with a non-null component
   * list before any method that walks the valid ids.
   */
  public CompSelectionModel(RCUModel model)
  {
    m_model = model;
    m_newSelections = new HashMap<String, Boolean>();
    m_newSelectionsExecTimes = new HashMap<String, Long>();
    m_existingSelections = new HashMap<String, Boolean>();
    m_components = new HashMap<String, ComponentInfoBean>();
    
    m_origDefaultTbs = new HashMap<String, String>();
    m_origTempTbs = new HashMap<String, String>();
    m_origAdditionalTbs = new HashMap<String, String[]>();
  }

  /**
   * Rebuilds the model from the repository configuration; selections and execution times from any
   * earlier run are discarded.
   */
  public void initialize()
  {
    String compId = null;
    ArrayList<ComponentInfoBean> list = m_model.getRepConfigManager().getComponentInfoList();

    m_newSelections.clear();
    m_newSelectionsExecTimes.clear();
    m_existingSelections.clear();
    m_components.clear();
    m_origDefaultTbs.clear();
    m_origTempTbs.clear();
    m_origAdditionalTbs.clear();

    // On a null list, every map is left empty but m_ids keeps whatever it held before, possibly
    // null.
    if (list == null)
    {
      return;
    }

    // Initialize the model with all the components (mark all as not selected)
    m_ids = new String[list.size()];

    // The id array keeps the list's order, which later fixes the order of every selected-id array;
    // if an id repeats, the map entries keep the later bean but m_ids holds the id twice.
    for (int i = 0; i < list.size(); i++)
    {
      compId = list.get(i).getComponentId();
      m_ids[i] = compId;

      m_newSelections.put(compId, false);
      m_components.put(compId, list.get(i));

      // Store a copy of the Default, Temp and Additional Tablespace original values
      m_origDefaultTbs.put(compId, getDefaultTablespaceOfComponent(compId));
      // Strings are immutable and getAdditionalTablespacesOfComponent builds a fresh array, so
      // these snapshots do not follow later renames through setTablespaceOfComponent; a component
      // with no additional tablespaces maps to null.
      m_origTempTbs.put(compId, getTempTablespaceOfComponent(compId));
      m_origAdditionalTbs.put(compId, getAdditionalTablespacesOfComponent(compId));
    }
  }
  
  /**
   * Does anything only when Rcu.IS_CONSOLIDATE_MODE is set; every id in the new list must already
   * have a bean in m_components, because the tablespace lookups go through getComponentInfoBean.
   */
  public void reInitializeForConsolidateModel()
  {
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      String compId = null;
      ArrayList<ComponentInfoBean> list = m_model.getRepConfigManager().getComponentInfoList();

      /*
       * Only m_origDefaultTbs, m_origTempTbs and m_origAdditionalTbs are repopulated here;
       * the other maps keep their current contents.
       */
      m_origDefaultTbs.clear();
      m_origTempTbs.clear();
      m_origAdditionalTbs.clear();

      if (list == null)
      {
        return;
      }

      // Reassign the ordered component ids
      m_ids = new String[list.size()];

      for (int i = 0; i < list.size(); i++)
      {
        compId = list.get(i).getComponentId();
        m_ids[i] = compId;

        // Store a copy of the Default, Temp and Additional Tablespace original values
        m_origDefaultTbs.put(compId, getDefaultTablespaceOfComponent(compId));
        m_origTempTbs.put(compId, getTempTablespaceOfComponent(compId));
        m_origAdditionalTbs.put(compId, getAdditionalTablespacesOfComponent(compId));
      }
    }
  }

  /**
   * Stores a copy of the original schema username of each component; a missing one is stored as empty.
   */
  public final void copyOrigSchemaUserName()
  {
		// Iterates the keys of the component map rather than m_ids, so beans added through
		// setComponent are included as well.
		Iterator    schemaUserNameItr = m_components.keySet().iterator();

		while (schemaUserNameItr.hasNext())
		{
			String      componentId = (String) schemaUserNameItr.next();
			// A null schema user is stored as "", so getSchemaUserName returns "" for such a
			// component but null for an id that was never copied.
			String schemaUserName = ((m_components.get(componentId)).getSchemaUser() == null) ? "" : (m_components
					.get(componentId)).getSchemaUser();
			m_origSchemaUserName.put(componentId, new String(schemaUserName));
		}
  }

  /**
   * Accessors
   */
  public String getCompID(int index)
  {
    // Indexes the ordered id array directly; an out-of-range index throws
    // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
    return m_ids[index];
  }

  /**
   * Returns the live map, so changes made by the caller alter this model's selection state.
   */
  public HashMap<String, Boolean> getSelectionsMap()
  {
    return m_newSelections;
  }

  public HashMap<String, Boolean> getExistingSelectionsMap()
  {
    return m_existingSelections;
  }

  public HashMap<String, ComponentInfoBean> getComponentsMap()
  {
    return m_components;
  }

  /**
   * Selecting also adds the id to the checkpoint's selected list; deselecting does not remove it
   * from that list. Putting an unknown id also makes isComponentValid true for it.
   */
  public void setComponentSelection(String compId, boolean isSelected)
  {
    m_newSelections.put(compId, isSelected);
    if (isSelected)
    {
      m_model.getCheckpoint().addComponentToSelectedList(compId);
    }
  }

  public void setExistingComponentSelection(String compId,
                                            boolean isSelected)
  {
    m_existingSelections.put(compId, isSelected);
  }

  /**
   * Ids absent from the map count as not selected.
   */
  public boolean isComponentSelected(String compId)
  {
    Object select = m_newSelections.get(compId);
    if (select != null)
    {
      return ((Boolean) select).booleanValue();
    }

    return false;
  }

	public boolean isSchemaBase(String componentId)
	{
		ComponentInfoBean object = m_components.get(componentId);

		if (object != null)
		{
			return object.isSchemaBaseParent();
		}

		return false;
	}

  /**
   * A null id is ignored; getExecTime returns 0 for a null or unrecorded id.
   */
  public void setExecTime(String compId, long time)
  {
    if (compId != null)
    {
      m_newSelectionsExecTimes.put(compId, new Long(time));
    }
  }

  public long getExecTime(String compId)
  {
    Long time = null;
    if (compId != null && (time = m_newSelectionsExecTimes.get(compId)) != null)
    {
      return time.longValue();
    }

    return 0;
  }

  public boolean isExistingComponentSelected(String compId)
  {
    Object select = m_existingSelections.get(compId);
    if (select != null)
    {
      return ((Boolean) select).booleanValue();
    }

    return false;
  }

  /**
   * On an empty map this returns false, while isAllComponentsSelected returns true, since
   * containsValue(false) is false.
   */
  public boolean isAnyComponentsSelected()
  {
    return m_newSelections.containsValue(true);
  }

  public boolean isAllComponentsSelected()
  {
    return !m_newSelections.containsValue(false);
  }

  public boolean isAllExistingComponentsSelected()
  {
    return !m_existingSelections.containsValue(false);
  }

  public boolean isAnyExistingComponentsSelected()
  {
    return m_existingSelections.containsValue(true);
  }

  /**
   * Only ids in m_ids are considered, in that order; a selection stored for an id outside the
   * array is skipped.
   */
  public String[] getSelectedComponentIds()
  {
    Vector<String> selectedIds = new Vector<String>();
    String[] ids = getValidComponentIds();

    for (int i = 0; i < ids.length; i++)
    {
      if (isComponentSelected(ids[i]))
      {
        selectedIds.add(ids[i]);
      }
    }

    String[] selected = new String[selectedIds.size()];
    selectedIds.copyInto(selected);
    return selected;
  }

  /**
   * Returns all selected schema-base component ids as well as all
   * selected components without a schema-base.
   * Selected children whose schema-base is not selected are returned themselves.
   */
  public String[] getSelectedSchemaBaseCompIds()
  {
    return getSelectedSchemaBaseCompIds(false);
  }

  /**
   * Returns all selected schema-base component ids as well as all
   * selected components without a schema-base.
   * If {@code includeBaseOnlyIfAnyChildSelected} is true, a schema-base is also
   * returned when any of its children is selected; otherwise such selected
   * children are returned themselves.
   */
  public String[] getSelectedSchemaBaseCompIds(boolean includeBaseOnlyIfAnyChildSelected)
  {
    // Example: ids [A, B, C], where B and C have schema base A, and only B and C are selected. The
    // first pass adds nothing. With the flag false, the second pass adds B and C, giving [B, C].
    // With the flag true, B adds A and C then finds A present, giving [A]. If A were also
    // selected, both calls return [A].
    Vector<String> selectedIds = new Vector<String>();
    String[] ids = getValidComponentIds();
    String baseCompId;

    //loop thru and add all the schema-bases and the entries WITHOUT a base-parent
    for (int i = 0; i < ids.length; i++)
    {
      if (isComponentSelected(ids[i]))
      {
        // A component is kept in this pass when it is a schema base itself or has no schema base
        // id at all.
        if ((isSchemaBase(ids[i]))
              || StringUtil.isEmpty((getComponentInfoBean(ids[i])).getSchemaBaseComponentId()))
        {
          selectedIds.add(ids[i]);
        }
      }
    }

    //second pass over the children, as the base parent may not always
    //be before its children
    for (int i = 0; i < ids.length; i++)
    {
      if (isComponentSelected(ids[i]))
      {
        // getComponentInfoBean must return a bean for every valid id here, or this throws
        // NullPointerException.
        baseCompId = (getComponentInfoBean(ids[i])).getSchemaBaseComponentId();

        if (StringUtil.isNotEmpty(baseCompId))
        {
          // When the flag is true and the base is already listed, the else branch is also false,
          // so the child is dropped rather than added.
          if ((includeBaseOnlyIfAnyChildSelected) && !(selectedIds.contains(baseCompId)))
          {
            // avoid duplicates
            selectedIds.add(baseCompId);
          }
          else if (!(selectedIds.contains(baseCompId)))
          {
            selectedIds.add(ids[i]);
          }
        }
      }
    }

    String[] selected = new String[selectedIds.size()];
    selectedIds.copyInto(selected);

    return selected;
  }

  public String[] getSelectedSchemaBaseUserNames()
  {
    return getSelectedSchemaBaseUserNames(false);
  }

  /**
   * Names come out in the same order as getSelectedSchemaBaseCompIds(includeIfAnyChildSelected)
   * and may contain null where a bean has no schema user.
   */
  public String[] getSelectedSchemaBaseUserNames(boolean includeIfAnyChildSelected)
  {
    String[] ids = getSelectedSchemaBaseCompIds(includeIfAnyChildSelected);
    String[] schemas = new String[ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      schemas[i] = getComponentInfoBean(ids[i]).getSchemaUser();
    }

    return schemas;
  }

  public String[] getSelectedComponentSchemas()
  {
    String[] ids = getSelectedComponentIds();
    String[] schemas = new String[ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      schemas[i] = getComponentInfoBean(ids[i]).getSchemaUser();
    }

    return schemas;
  }

  /**
   * Beans are returned in the order of m_ids, one for each selected id.
   */
  public ComponentInfoBean[] getSelectedComponentInfoBeans()
  {
    String[] selectedIds = getSelectedComponentIds();
    ComponentInfoBean[] selectedComps = new ComponentInfoBean[selectedIds.length];
    for (int i = 0; i < selectedIds.length; i++)
    {
      selectedComps[i] = m_components.get(selectedIds[i]);
    }

    return selectedComps;
  }

  public ComponentInfoBean[] getSelectedSchemaBaseComponentInfoBeans()
  {
    return getSelectedSchemaBaseComponentInfoBeans(false);
  }

  public ComponentInfoBean[] getSelectedSchemaBaseComponentInfoBeans(boolean includeIfAnyChildSelected)
  {
    String[] selectedIds = getSelectedSchemaBaseCompIds(includeIfAnyChildSelected);
    ComponentInfoBean[] selectedComps = new ComponentInfoBean[selectedIds.length];
    for (int i = 0; i < selectedIds.length; i++)
    {
      selectedComps[i] = m_components.get(selectedIds[i]);
    }

    return selectedComps;
  }

  /**
   * With nothing selected, both this method and allSelectedComponentsNonPrefixable return true.
   */
  public boolean allSelectedComponentsPrefixable()
  {
    String[] selectedIds = getSelectedComponentIds();
    for (int i = 0; i < selectedIds.length; i++)
    {
      ComponentInfoBean bean = m_components.get(selectedIds[i]);
      if (!bean.getSchemaPrefixable())
      {
        return false;
      }
    }

    return true;
  }

  public boolean allSelectedComponentsNonPrefixable()
  {
    String[] selectedIds = getSelectedComponentIds();
    for (int i = 0; i < selectedIds.length; i++)
    {
      ComponentInfoBean bean = m_components.get(selectedIds[i]);
      if (bean.getSchemaPrefixable())
      {
        return false;
      }
    }

    return true;
  }


  /**
   * One entry per selected component in m_ids order; duplicates and nulls from the beans are kept
   * as they are.
   */
  public String[] getDatabaseNamesForSelectedComponents()
  {
    String[] selectedIds = getSelectedComponentIds();
    List<String> selectedDatabaseNames = new ArrayList<String>();

    for (int i = 0; i < selectedIds.length; i++)
    {
      selectedDatabaseNames.add(getDatabaseNameOfComponent(selectedIds[i]));
    }

    String[] databaseNameArray = selectedDatabaseNames.toArray(new String[0]);

    return databaseNameArray;
  }

  /**
   * Concatenates the tablespace names of all selected components in order, so a tablespace shared
   * by two components appears twice.
   */
  public String[] getTbsForSelectedComponents()
  {
    Vector<TablespaceBean> tbs = new Vector<TablespaceBean>();
    String[] selectedIds = getSelectedComponentIds();
    List<String> selectedTablespaces = new ArrayList<String>();
    int i, j;

    for (i = 0; i < selectedIds.length; i++)
    {
      tbs.addAll(getTablespacesOfComponent(selectedIds[i]));
    }

    for (j = 0; j < tbs.size(); j++)
    {
      TablespaceBean bean = tbs.get(j);
      selectedTablespaces.add(bean.getTablespaceName());
    }

    String[] tablespaceArray = selectedTablespaces.toArray(new String[0]);

    return tablespaceArray;
  }
  
  /**
   * Reads the snapshot taken by copyOrigSchemaUserName, not the bean's current schema user.
   */
  public String getSchemaUserName(String compId)
  {
    return m_origSchemaUserName.get(compId);
  }

  public ComponentInfoBean getComponentInfoBean(String compId)
  {
    return m_components.get(compId);
  }

  /**
   * Replaces any bean stored under the same id; it does not add the id to m_ids or to the
   * selection map, so isComponentValid stays false for a new id.
   */
  public void setComponent(ComponentInfoBean bean)
  {
    m_components.put(bean.getComponentId(), bean);
  }

  public String[] getValidComponentIds()
  {
    return m_ids;
  }

  /**
   * Returns the ids of the valid components that are marked as mandatory.
   */
  public ArrayList<String> getValidMandatoryComponents()
  {
    // Walks every valid id, selected or not, and keeps those whose bean reports mandatory
    // selection, in m_ids order.
    String[] validIds = getValidComponentIds();
    ArrayList<String> validMandatorySchemas = new ArrayList<String>();
    for (int i = 0; i < validIds.length; i++)
    {
      if (getComponentInfoBean(validIds[i]).isMandatorySelected())
      {
        validMandatorySchemas.add(validIds[i]);
      }
    }

    return validMandatorySchemas;
  }

  /**
   * One schema user per valid id in m_ids order, taken from the current beans, so it reflects any
   * setCompSchemaUser calls.
   */
  public String[] getValidSchemaUsers()
  {
    String[] validIds = getValidComponentIds();
    String[] validSchemas = new String[validIds.length];
    for (int i = 0; i < validIds.length; i++)
    {
      validSchemas[i] = getComponentInfoBean(validIds[i]).getSchemaUser();
    }

    return validSchemas;
  }

  /**
   * Validity is defined by the new-selection map: initialize() adds each id, setComponentSelection
   * can add one, and removeComponent takes it out.
   */
  public boolean isComponentValid(String componentId)
  {
    return m_newSelections.containsKey(componentId);
  }

  /**
   * Selecting all of them this way also adds every valid id to the checkpoint's selected list.
   */
  public void setSelectionForAllComponents(boolean select)
  {
    String[] ids = getValidComponentIds();
    for (int i = 0; i < ids.length; i++)
    {
      setComponentSelection(ids[i], select);
    }
  }

  public void setExistingSelectionForAllComponents(boolean select)
  {
    String[] ids = getValidComponentIds();
    for (int i = 0; i < ids.length; i++)
    {
      setExistingComponentSelection(ids[i], select);
    }
  }

  /**
   * Only the three maps are changed; m_ids and the original-tablespace snapshots keep the id.
   */
  public void removeComponent(String compId)
  {
    m_newSelections.remove(compId);
    m_existingSelections.remove(compId);
    m_components.remove(compId);
  }

  public void removeAllComponents()
  {
    m_newSelections.clear();
    m_existingSelections.clear();
    m_components.clear();
  }

  /*
    * Components and tablespaces are represented with names.
    */
  public String getDatabaseNameOfComponent(String compId)
  {
    // Throws NullPointerException for an id with no bean, as does every accessor below that
    // dereferences getComponentInfoBean.
    return getComponentInfoBean(compId).getDatabaseName();
  }

  public ArrayList<TablespaceBean> getTablespacesOfComponent(String compId)
  {
    return getComponentInfoBean(compId).getTablespaces();
  }

  public ArrayList<DependentBean> getDependentsOfComponent(String compId)
  {
    return getComponentInfoBean(compId).getDependents();
  }

  public String getDefaultTablespaceOfComponent(String compId)
  {
    return getTablespaceOfComponent(compId, "DEFAULT_TABLESPACE");
  }

  public String getDefaultDatabaseOfComponent(String compId)
  {
    return getComponentInfoBean(compId).getDatabaseName();
  }

	public String getTempTablespaceOfComponent(String compId)
	{
		return getTablespaceOfComponent(compId, "TEMPORARY_TABLESPACE");
	}

  /**
   * Returns the name of the first tablespace whose type matches, ignoring case, or null when none
   * matches.
   */
  public String getTablespaceOfComponent(String compId,
                                         String tablespaceType)
  {
    TablespaceBean tbsBean = getTablespaceBeanOfComponent(compId, tablespaceType);

    if (tbsBean != null)
    {
      return tbsBean.getTablespaceName();
    }

    return null;
  }

  public TablespaceBean getTablespaceBeanOfComponent(String compId,
                                                     String tablespaceType)
  {
    ArrayList<TablespaceBean> tbsList = getComponentInfoBean(compId).getTablespaces();

    for (int i = 0; i < tbsList.size(); i++)
    {
      TablespaceBean tbsBean = tbsList.get(i);
      String type = tbsBean.getTablespaceType();
      if (type != null && type.equalsIgnoreCase(tablespaceType))
      {
        return tbsBean;
      }
    }

    return null;
  }

  // ---------------------------------------------------------------------
  // MUTATORS
  // ---------------------------------------------------------------------

  public void setDefaultDatabaseOfComponent(String compId,
                                            String databaseName)
  {
    getComponentInfoBean(compId).setDatabaseName(databaseName);
  }

  public void setDefaultTablespaceOfComponent(String compId,
                                              String tablespaceName)
  {
    setTablespaceOfComponent(compId, "DEFAULT_TABLESPACE", tablespaceName);
  }

  public void setTempTablespaceOfComponent(String compId,
                                      		 String tablespaceName)
	{
		setTablespaceOfComponent(compId, "TEMPORARY_TABLESPACE", tablespaceName);
	}

  /**
   * The i-th name goes to type ADDITIONAL_TABLESPACE(i+1); for example, ["X", "Y"] sets
   * ADDITIONAL_TABLESPACE1 to X and ADDITIONAL_TABLESPACE2 to Y, and higher-numbered entries
   * already on the bean are left as they are.
   */
  public void setAddtionalTablespaceOfComponent(String compId,
                                                String[] tablespaceName)
  {
    String type = "";
    for (int i = 0; i < tablespaceName.length; i++)
    {
      type = "ADDITIONAL_TABLESPACE" + (i + 1);
      setTablespaceOfComponent(compId, type, tablespaceName[i]);
    }
  }

  /**
   * Acts as an upsert: it renames the first bean whose type matches ignoring case, otherwise it
   * appends a new bean with the type exactly as passed.
   */
  public void setTablespaceOfComponent(String compId,
                                       String tablespaceType,
                                       String tablespaceName)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting tablespace: id:" + compId + ", type:"
        + tablespaceType + "tbs:" + tablespaceName);

    ArrayList<TablespaceBean> tbsList = getComponentInfoBean(compId).getTablespaces();

    TablespaceBean tbsBean = null;
    String type;
    boolean tbsFound = false;

    // First run thorugh the list to see if a tablespace of this type exists
    for (int i = 0; i < tbsList.size(); i++)
    {
      tbsBean = tbsList.get(i);
      type = tbsBean.getTablespaceType();
      if (type != null && type.equalsIgnoreCase(tablespaceType))
      {
        tbsFound = true;
        tbsBean.setTablespaceName(tablespaceName);
        // Stopping at the first match means a later bean with the same type keeps its old name.
        break;
      }
    }

    // If above search failed, create a new tablespace
    if (!tbsFound)
    {
      tbsBean = new TablespaceBean();
      tbsBean.setTablespaceName(tablespaceName);
      tbsBean.setTablespaceType(tablespaceType);
      getComponentInfoBean(compId).addTablespace(tbsBean);
    }
  }

  /**
   * Scans suffixes 1 through 31 in order, so results are sorted by number rather than by list
   * position; types numbered 32 or more are never returned, and matching is exact ignoring case,
   * so suffix 1 does not match ADDITIONAL_TABLESPACE10. Example: beans ADDITIONAL_TABLESPACE2=B
   * then ADDITIONAL_TABLESPACE1=A yield [A, B].
   */
  public String[] getAdditionalTablespacesOfComponent(String compId)
  {
    Vector<String> tbs = new Vector<String>();
    ArrayList<TablespaceBean> tbsList = getComponentInfoBean(compId).getTablespaces();
    String name;

    for (int i = 1; i < 32; i++)
    {
      name = "ADDITIONAL_TABLESPACE" + i;
      for (int j = 0; j < tbsList.size(); j++)
      {
        TablespaceBean tbsBean = tbsList.get(j);
        String type = tbsBean.getTablespaceType();
        if (type != null && type.equalsIgnoreCase(name))
        {
          // Every bean of a given type is added, so two beans sharing a suffix both appear.
          tbs.add(tbsBean.getTablespaceName());
        }
      }
    }

    // With no additional tablespaces this returns null rather than an empty array, which is what
    // initialize() stores as the original value.
    if (tbs.size() > 0)
    {
      String[] tbsStr = new String[tbs.size()];
      tbs.copyInto(tbsStr);
      return tbsStr;
    }

    return null;
  }

  public void setCompSchemaUser(String compID,
                                String schemaUser)
  {
    getComponentInfoBean(compID).setSchemaUser(schemaUser);
  }

  /**
   * Returns the original default tablespace.
   */
  public String getOrigDefaultTablespaceOfComponent(String compId)
  {
    // These original values come from the most recent initialize or
    // reInitializeForConsolidateModel call; unknown ids return null.
    return m_origDefaultTbs.get(compId);
  }

	/**
	 * Returns the original temp tablespace.
	 */
	public String getOrigTempTablespaceOfComponent(String compId)
	{
		return m_origTempTbs.get(compId);
	}

	/**
	 * Returns the original additional tablespaces.
	 */
	public String[] getOrigAdditionalTablespaceOfComponent(String compId)
	{
		return m_origAdditionalTbs.get(compId);
	}

  /**
   * Get list of  child components for a particular schema base component id
   * @param schemaBase
   */
  public List<String> getChildComponents(String schemaBase)
  {
    // Matches each valid component's schema base id against schemaBase ignoring case; components
    // with an empty base id are skipped, and the base itself is not returned unless its own base
    // id matches.
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Get child components of :" + schemaBase);
    List<String> childComps = new ArrayList<String>();
    String[] ids = getValidComponentIds();

    for (int i = 0; i < ids.length; i++)
    {
      String childSchemaBase = (getComponentInfoBean(ids[i])).getSchemaBaseComponentId();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Schema Base of " + ids[i] + " = " + childSchemaBase);
      if (StringUtil.isNotEmpty(childSchemaBase) && schemaBase.equalsIgnoreCase(childSchemaBase))
      {
        childComps.add(ids[i]);
      }
    }

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Child components  :" + childComps);
    return childComps;
  }
  
}

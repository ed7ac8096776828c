package oracle.sysman.assistants.rcu.backend.models;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrefixSettingsBean;

/**
 * The schema prefix of the run and the prefixes already in the repository, each with the
 * components registered under it ({component id, owner}). Puts the prefix before the names of a
 * component's own tablespaces.
 */
public class PrefixModel
{
  private RCUModel m_model;
  private CompSelectionModel m_compSelectionModel;
  private String m_currentPrefix;
  private HashMap<String, HashMap<String, String[]>> m_existingPrefixes = new HashMap<String, HashMap<String, String[]>>();

  public PrefixModel(RCUModel model, CompSelectionModel compSelectionModel)
  {
    m_model = model;
    m_compSelectionModel = compSelectionModel;
  }

  /**
   * Forgets the prefixes found before and takes the prefix from the command line.
   */
  public void initialize()
  {
    m_existingPrefixes = new HashMap<String, HashMap<String, String[]>>();
    m_currentPrefix = m_model.getCommandLineParser().getSchemaPrefix();
  }

  public CompSelectionModel getCompSelectionModel()
  {
    return m_compSelectionModel;
  }

  public String getCurrentPrefix()
  {
    return m_currentPrefix;
  }

  public void setCurrentPrefix(String prefix)
  {
    m_currentPrefix = prefix;
  }

  public PrefixSettingsBean getPrefixSettingBean()
  {
    return m_model.getRepConfigManager().getPrefixSettingsBean();
  }

  public boolean isComponentPrefixable(String compId)
  {
    ComponentInfoBean bean = m_compSelectionModel.getComponentInfoBean(compId);
    return bean != null && bean.getSchemaPrefixable();
  }

  /**
   * Records the components registered under an existing prefix; each entry is
   * {component id, owner}.
   */
  public void setArrtributesForExistingPrefix(String prefix, ArrayList<String[]> owners)
  {
    HashMap<String, String[]> comps = new HashMap<String, String[]>();
    for (String[] owner : owners)
      comps.put(owner[0], owner);
    m_existingPrefixes.put(prefix, comps);
  }

  /**
   * The components registered under the prefix, by id, or null when the prefix is not in the
   * repository.
   */
  public HashMap<String, String[]> getCompsMapOfPrefix(String prefix)
  {
    return m_existingPrefixes.get(prefix);
  }

  public String[] getExistingPrefixes()
  {
    return m_existingPrefixes.keySet().toArray(new String[0]);
  }

  /** The prefixes in the repository, in order. */
  public String[] getAllPrefixes()
  {
    String[] prefixes = getExistingPrefixes();
    java.util.Arrays.sort(prefixes);
    return prefixes;
  }

  /** Whether the prefix is in the repository, whatever its case. */
  public boolean prefixExists(String prefix)
  {
    for (String existing : m_existingPrefixes.keySet())
      if (existing.equalsIgnoreCase(prefix))
        return true;
    return false;
  }

  /** Whether the component is registered under any prefix in the repository. */
  public boolean isComponentSelectedInAnyExistingPrefix(String compId)
  {
    for (HashMap<String, String[]> comps : m_existingPrefixes.values())
      if (comps.containsKey(compId))
        return true;
    return false;
  }

  /** Marks as existing the components that are registered under the prefix, and only those. */
  public void setExistingPrefixToCompSelectionModel(String prefix)
  {
    m_compSelectionModel.setExistingSelectionForAllComponents(false);
    HashMap<String, String[]> comps = m_existingPrefixes.get(prefix);
    if (comps != null)
      for (String compId : comps.keySet())
        m_compSelectionModel.setExistingComponentSelection(compId, true);
  }

  /** Names the component's schema user from the prefix and the schema: PREFIX_SCHEMA. */
  public void setCompSchemas(String compId, String prefix, String schema)
  {
    m_compSelectionModel.setCompSchemaUser(compId, prefix.length() > 0 ? prefix + "_" + schema : schema);
  }

  public void setDefaultTablespaceOfComponent(String compId, StorageModel storageModel)
  {
    String orig = m_compSelectionModel.getOrigDefaultTablespaceOfComponent(compId);
    if (orig != null)
      m_compSelectionModel.setDefaultTablespaceOfComponent(compId, prefixTablespace(orig, storageModel));
  }

  public void setTempTablespaceOfComponent(String compId, StorageModel storageModel)
  {
    String orig = m_compSelectionModel.getOrigTempTablespaceOfComponent(compId);
    if (orig != null)
      m_compSelectionModel.setTempTablespaceOfComponent(compId, prefixTablespace(orig, storageModel));
  }

  public void setAdditionalTablespaceOfComponent(String compId, StorageModel storageModel)
  {
    String[] orig = m_compSelectionModel.getOrigAdditionalTablespaceOfComponent(compId);
    if (orig == null || orig.length == 0)
      return;
    String[] names = new String[orig.length];
    for (int i = 0; i < orig.length; i++)
      names[i] = prefixTablespace(orig[i], storageModel);
    m_compSelectionModel.setAddtionalTablespaceOfComponent(compId, names);
  }

  /* the tablespace's name under the current prefix, which the storage model takes on too */
  private String prefixTablespace(String orig, StorageModel storageModel)
  {
    PrefixSettingsBean settings = getPrefixSettingBean();
    if (m_currentPrefix == null || m_currentPrefix.length() == 0
        || (settings != null && !settings.isTablespacePrefixEnabled()))
      return orig;
    String name = m_currentPrefix.toUpperCase() + "_" + orig;
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Tablespace " + orig + " becomes " + name);
    if (storageModel != null)
      storageModel.replaceTbsKey(orig, name, m_currentPrefix);
    return name;
  }
}

package oracle.sysman.as.fmwhome.uimodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * One search area of the middleware home page: its label (a key of a resource bundle), its value,
 * the target types it starts from (its roots), the types pruned below them, and, once the
 * repository has been asked, all the target types it covers.
 */
public class AreaTypes
{
  private final String m_bundle;
  private final String m_key;
  private final String m_value;
  private final List<String> m_pruneTypes;
  private final List<String> m_rootTypes;
  private List<String> m_allTypes = null;

  public AreaTypes(String bundle, String key, String value, String[] pruneTypes, String[] rootTypes)
  {
    m_bundle = bundle;
    m_key = key;
    m_value = value;
    m_pruneTypes = Arrays.asList(pruneTypes);
    m_rootTypes = Arrays.asList(rootTypes);
  }

  /**
   * A copy of this area that covers only those of its types that are among the live types.
   */
  AreaTypes liveClone(Set<String> liveTypes)
  {
    AreaTypes clone = new AreaTypes(m_bundle, m_key, m_value, m_pruneTypes.toArray(new String[0]),
                                    m_rootTypes.toArray(new String[0]));
    List<String> live = new ArrayList<String>();
    if (null != m_allTypes)
    {
      for (String type : m_allTypes)
      {
        if (liveTypes.contains(type))
        {
          live.add(type);
        }
      }
    }
    clone.setAllTypes(live);
    return clone;
  }

  public String getId()
  {
    return m_key;
  }

  public String getValue()
  {
    return m_value;
  }

  public String getLabel()
  {
    return ResourceBundle.getBundle(m_bundle, EMExecutionContext.getExecutionContext().getLocale()).getString(m_key);
  }

  public List<String> getRootTypes()
  {
    return m_rootTypes;
  }

  public List<String> getPruneTypes()
  {
    return m_pruneTypes;
  }

  public List<String> getAllTypes()
  {
    return m_allTypes;
  }

  public void setAllTypes(List<String> allTypes)
  {
    m_allTypes = allTypes;
  }
}

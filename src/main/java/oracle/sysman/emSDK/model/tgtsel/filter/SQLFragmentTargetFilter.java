package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.List;
import java.util.Map;

public class SQLFragmentTargetFilter extends AbstractTargetFilter
{
  /* List of variables available for interpolation */
  public static final String TARGET_NAME_VAR = "--TARGET_NAME--";
  public static final String TARGET_TYPE_VAR = "--TARGET_TYPE--";
  public static final String HOST_NAME_VAR = "--HOST_NAME--";
  public static final String TARGET_GUID_VAR = "--TARGET_GUID--";
  public static final String CUR_STATUS_VAR = "--CUR_STATUS--";

  private String m_fragment;
  private List<TargetFilterBindVariable> m_bindVariables;

  public SQLFragmentTargetFilter(String fragment)
  {
    super();
    m_fragment = fragment;
  }
  
  /**
   * Package-private so that subclasses in this package set the fragment afterwards, as
   * ListSQLExcludeTargetFilter does.
   */
  SQLFragmentTargetFilter()
  {
    super();
  }

  /**
   * Set the fragment backing this filter. A fragment is a piece of SQL with 
   * possible variables to be interpolated (substituted with actual values)
   * and bindvariables to be passed to an IN clause or something similar.
   * 
   * @param fragment
   */
  public void setFragment(String fragment)
  {
    m_fragment = fragment;
  }

  /**
   * Get the fragment backing this filter. A fragment is a piece of SQL with 
   * possible variables to be interpolated (substituted with actual values)
   * and bindvariables to be passed to an IN clause or something similar.
   * 
   * @return
   */
  public String getFragment()
  {
    return m_fragment;
  }

  /**
   * Set the bindvariables of this fragment.
   * 
   * @param bindVariables
   */
  public void setBindVariables(List<TargetFilterBindVariable> bindVariables)
  {
    m_bindVariables = bindVariables;
  }

  /**
   * Get the bindvariables of this fragment.
   * 
   * @return
   */
  public List<TargetFilterBindVariable> getBindVariables()
  {
    return m_bindVariables;
  }
  
  /**
   * Return a processed fragment where TARGET_NAME, TARGET_TYPE and 
   * possibly other properties have been set.
   * 
   * @param tgtProps
   * 
   * @return
   */
  public String toProcessedFragment(Map<String, String> tgtProps)
  {
    String ret = getFragment();
    // Each placeholder that occurs is replaced literally, with no regular expression handling, by
    // the value the map holds under the placeholder itself. A null fragment, or a missing value
    // for a placeholder that occurs, throws NullPointerException.
    for (String var : new String[] { TARGET_NAME_VAR, TARGET_TYPE_VAR, HOST_NAME_VAR,
                                     TARGET_GUID_VAR, CUR_STATUS_VAR })
    {
      if (ret.contains(var))
        ret = ret.replace(var, tgtProps.get(var));
    }
    return ret;
  }
}

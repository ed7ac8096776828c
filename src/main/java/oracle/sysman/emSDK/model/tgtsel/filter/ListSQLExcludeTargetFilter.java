package oracle.sysman.emSDK.model.tgtsel.filter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListSQLExcludeTargetFilter extends SQLFragmentTargetFilter
{
  /**
   * The GUID placeholder is substituted later with the real column, and the single ? binds the
   * GUID array built in the constructor.
   */
  private final String sql = TARGET_GUID_VAR + " NOT IN (SELECT column_value from TABLE(?))";
  private final Logger m_log = Logger.getLogger(ListSQLExcludeTargetFilter.class);

  /**
   * Create a ListSQLExcludeTargetFilter for the given list of targets to exclude. A 
   * ListSQLExcludeTargetFilter filters out target rows using a SQL fragment coming from 
   * the values of a bindvariable passed as input. The given List of target GUIDs is converted 
   * to a oracle.sql.ARRAY type, and substituted in the final statement.
   *  
   * @param targetsToExclude
   * @throws SQLException
   */
  public ListSQLExcludeTargetFilter(List<String> targetsToExclude) throws SQLException
  {
    super();
    
    // An empty array would make NOT IN exclude nothing, so empty and null lists are both rejected
    // here.
    if(targetsToExclude == null || targetsToExclude.size() == 0)
    { throw new IllegalArgumentException("Null or empty list of targets");
    }
    
    // Bind the target GUIDs as an array for the fragment's TABLE(?) clause
    ArrayDescriptor guid_descriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",
                                                                       EMSecurityContext.getConnection());
    String[] excludedTargets = targetsToExclude.toArray(new String[targetsToExclude.size()]);
    // The ARRAY is built against the descriptor's connection type; the bind list order must match
    // the ? positions in the fragment, here exactly one.
    ARRAY guid_array = new ARRAY(guid_descriptor, EMSecurityContext.getConnection(), 
                                 excludedTargets);
    List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
    bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.ARRAY, guid_array));
    super.setFragment(this.sql);
    super.setBindVariables(bindVariables);
  }

}

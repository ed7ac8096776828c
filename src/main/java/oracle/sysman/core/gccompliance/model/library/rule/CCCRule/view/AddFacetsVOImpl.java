package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.NoDefException;
import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the facets that can be added to a real-time monitoring rule; its rows are
 * AddFacetsVORowImpl. As AddFiltersVOImpl, it can reset its where-clause state.
 */
public class AddFacetsVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public AddFacetsVOImpl() {
  }

  /**
   * Resets the query state, dropping runtime where variables while keeping those declared in the
   * view definition.
   */
  public void clearWhereState() {
      getViewDef();
      VariableManager viewInstanceVarMgr = ensureVariableManager();
      if (viewInstanceVarMgr != null) {
          Variable[] viewInstanceVars = viewInstanceVarMgr.getVariablesOfKind("where");
          if (viewInstanceVars != null) {
              for (Variable v : viewInstanceVars) {
                  if (!hasViewDefVariableNamed(v.getName())) {
                      removeNamedWhereClauseParam(v.getName());
                  }
              }
          }
      }
      getDefaultRowSet().setExecuteParameters(null, null, true);
      setWhereClause(null);
      getDefaultRowSet().setWhereClauseParams(null);
  }

  private boolean hasViewDefVariableNamed(String name) {
      boolean ret = false;
      VariableManager viewDefVarMgr = getViewDef().ensureVariableManager();
      if (viewDefVarMgr != null) {
          try {
              ret = viewDefVarMgr.findVariable(name) != null;
          } catch (NoDefException e) {
              // not a variable of the definition
          }
      }
      return ret;
  }
}

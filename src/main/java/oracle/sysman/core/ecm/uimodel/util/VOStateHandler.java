/*
 * Resets a view object's filtering so it can be rebuilt. clearWhereState closes the default row
 * set, removes the named parameters of kind "where", and clears the execute parameters, the where
 * clause and its parameter array.
 */
package oracle.sysman.core.ecm.uimodel.util;

import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Utility class to clear the where clause state of a ViewObject
 */
public class VOStateHandler
{
  EMViewObjectImpl viewObjectImpl ;

  public VOStateHandler(EMViewObjectImpl viewObjectImpl)
  {
    this.viewObjectImpl = viewObjectImpl;
  }

  public void clearWhereState()
  {
    viewObjectImpl.getDefaultRowSet().closeRowSet();

    VariableManager variableManager = viewObjectImpl.ensureVariableManager();
    if (null != variableManager)
    {
      // Only variables of kind "where" are removed; bind variables of other kinds stay defined.
      Variable[] viewInstanceVariables = variableManager.getVariablesOfKind("where");
      if (null != viewInstanceVariables)
      {
        for (Variable v : viewInstanceVariables)
        {
          viewObjectImpl.removeNamedWhereClauseParam(v.getName());
        }
      }
    }

    // After the named parameters are gone, this clears the row set's execute parameters, then the
    // where clause text and its parameter array, so the next execution runs without these filters.
    viewObjectImpl.getDefaultRowSet().setExecuteParameters(null,null,true);
    viewObjectImpl.setWhereClause(null);
    viewObjectImpl.getDefaultRowSet().setWhereClauseParams(null);

  }
}

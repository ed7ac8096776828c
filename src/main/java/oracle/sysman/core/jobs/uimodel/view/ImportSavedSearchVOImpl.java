/*
 * Runs a view object query for the current user. Before each query, it binds EMUserName to the
 * execution context's user name, upper-cased with Locale.US, and then hands off to the base class.
 * ImportQuery is a separate variable kept in the variable manager.
 */
package oracle.sysman.core.jobs.uimodel.view;

import java.util.Locale;

import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ImportSavedSearchVOImpl extends EMViewObjectImpl
{
  public ImportSavedSearchVOImpl()
  {
  }

  public String getEMUserName()
  {
    return (String)getNamedWhereClauseParam("EMUserName");
  }

  public void setEMUserName(final String pValue)
  {
    setNamedWhereClauseParam("EMUserName", pValue);
  }

  public String getImportQuery()
  {
    // ImportQuery is read from the variable manager, not from the named where-clause parameters.
    return (String)this.ensureVariableManager().getVariableValue(
                                                                 "ImportQuery");

  }

  public void setImportQuery(final String pValue)
  {
    this.ensureVariableManager().setVariableValue("ImportQuery", pValue);
  }

  /**
   * Override to set the bind variables
   * 
   * @param viewRowSetImpl
   *          the viewRowSet being used
   */
  @Override
  public void prepareRowSetForQuery(ViewRowSetImpl viewRowSetImpl)
  {

    // Set the bind variables

    // UserName
    final String emUser = EMExecutionContext.getExecutionContext()
                                            .getEMUser().toUpperCase(Locale.US);
    // The user is set before super.prepareRowSetForQuery so the query binds it, and any earlier
    // setEMUserName value is replaced.
    setEMUserName(emUser);
    super.prepareRowSetForQuery(viewRowSetImpl);
  }
}

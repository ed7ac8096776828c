/*
 * Exposes the view object's QueryHostname and QueryVersion bind variables as typed accessors;
 * doInstanceRefresh sets both before applying the BasicSearch criteria and executing the query.
 */
package oracle.sysman.core.cli.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmClientInstallsImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public EmClientInstallsImpl()
  {
    
  }

    public String getQueryHostname() {
        // The String cast fails with ClassCastException if the variable holds another type.
        return (String) ensureVariableManager().getVariableValue("QueryHostname");
    }

    public void setQueryHostname(String value) {
        ensureVariableManager().setVariableValue("QueryHostname", value);
    }

    public String getQueryVersion() {
        return (String) ensureVariableManager().getVariableValue("QueryVersion");
    }

    public void setQueryVersion(String value) {
        ensureVariableManager().setVariableValue("QueryVersion", value);
    }
}

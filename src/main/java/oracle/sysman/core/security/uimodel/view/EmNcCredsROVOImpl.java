package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Credentials view whose search filters are kept as named bind variables. The names in the strings
 * must match the variables declared for the view, or the lookups will not find them.
 */
public class EmNcCredsROVOImpl extends EMViewObjectImpl{

  /**This is the default constructor (do not remove)
   */
  public EmNcCredsROVOImpl() {
  }

  /**
   * Gets Search variable value for SearchCredOwner.
   * @return Bind variable SearchCredOwner
   */
  public String getSearchCredOwner() {
    // The cast assumes that the variable holds a String.
    return (String)ensureVariableManager().getVariableValue("SearchCredOwner");
  }

  /**
   * Sets <value> as bind variable for SearchCredOwner.
   * @param value value to bind to SearchCredOwner
   */
  public void setSearchCredOwner(String value) {
    // The new value is used on the next execution of the query, not on rows already fetched.
    ensureVariableManager().setVariableValue("SearchCredOwner", value);
  }

  /**
   * Gets Search variable value for SearchCredName.
   * @return Bind variable SearchCredName
   */
  public String getSearchCredName() {
    return (String)ensureVariableManager().getVariableValue("SearchCredName");
  }

  /**
   * Sets <value> as bind variable for SearchCredName.
   * @param value value to bind to SearchCredName
   */
  public void setSearchCredName(String value) {
    ensureVariableManager().setVariableValue("SearchCredName", value);
  }

  /**
   * Gets Search variable value for SearchCredType.
   * @return Bind variable SearchCredType
   */
  public String getSearchCredType() {
    return (String)ensureVariableManager().getVariableValue("SearchCredType");
  }

  /**
   * Sets <value> as bind variable for SearchCredType.
   * @param value value to bind to SearchCredType
   */
  public void setSearchCredType(String value) {
    ensureVariableManager().setVariableValue("SearchCredType", value);
  }

  /**
   * Gets Search variable value for SearchStorageType.
   * @return Bind variable SearchStorageType
   */
  public String getSearchStorageType() {
    return (String)ensureVariableManager().getVariableValue("SearchStorageType");
  }

  /**
   * Sets <value> as bind variable for SearchStorageType.
   * @param value value to bind to SearchStorageType
   */
  public void setSearchStorageType(String value) {
    ensureVariableManager().setVariableValue("SearchStorageType", value);
  }

  /**
   * Gets Search variable value for SearchCredScope.
   * @return Bind variable SearchCredScope
   */
  public String getSearchCredScope() {
    return (String)ensureVariableManager().getVariableValue("SearchCredScope");
  }

  /**
   * Sets <value> as bind variable for SearchCredScope.
   * @param value value to bind to SearchCredScope
   */
  public void setSearchCredScope(String value) {
    ensureVariableManager().setVariableValue("SearchCredScope", value);
  }
}

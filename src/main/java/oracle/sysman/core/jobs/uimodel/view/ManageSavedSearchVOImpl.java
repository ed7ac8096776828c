package oracle.sysman.core.jobs.uimodel.view;

import java.util.Locale;

import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * UI Model Layer - View Object for the saved searches of the current EM user.
 */
public class ManageSavedSearchVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove).
   */
  public ManageSavedSearchVOImpl() {
  }
  //User Name Bind Variable Getter / Setter

  public String getEMUserName() {
    // The cast assumes the bind variable holds a String.
    return (String)ensureVariableManager().getVariableValue("EMUserName");
  }

  public void setEMUserName(String value) {
    ensureVariableManager().setVariableValue("EMUserName", value);
  }


  // Binds the upper-cased current EM user before each query
  public void prepareRowSetForQuery(ViewRowSetImpl vrs) {
    // getEMUser() must not return null, or toUpperCase throws. Locale.US keeps the upper-casing
    // independent of the server's default locale, so a letter such as 'i' always becomes 'I'.
    String username = EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.US) ;
    // The bind variable must be set before the superclass prepares the row set, so the query is
    // bound to the current user.
    setEMUserName(username);
    super.prepareRowSetForQuery(vrs);
  }

}

package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the cs_name, cs_author and cs_version where clauses
 * through named bind parameters.
 */
public class CSRowVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public CSRowVOImpl() {
    }

  /**
   * Gets the WhereClause cs_name::bind_cs_name.
   */
  public String getbind_cs_name()
  {
    // The name passed here must match the bind variable declared in the view definition. A
    // mismatch fails only when the call is made at runtime.
    return (String) this.getNamedWhereClauseParam("bind_cs_name");
  }
  
  /**
   * Sets attribute value for WhereClause cs_name::bind_cs_name.
   * @param value value to bind to the WhereClause
   */
  public void setbind_cs_name(String value)
  {
    this.setNamedWhereClauseParam("bind_cs_name", value);
  }
  
  /**
   * Gets the WhereClause cs_author::bind_cs_author.
   */
  public String getbind_cs_author()
  {
    return (String) this.getNamedWhereClauseParam("bind_cs_author");
  }
  
  /**
   * Sets attribute value for WhereClause cs_author::bind_cs_author.
   * @param value value to bind to the WhereClause
   */
  public void setbind_cs_author(String value)
  {
    this.setNamedWhereClauseParam("bind_cs_author", value);
  }
  
  /**
   * Gets the WhereClause cs_version::bind_cs_version.
   */
  public String getbind_cs_version()
  {
    // The version is bound as a String, not as a number, so callers pass its text form.
    return (String) this.getNamedWhereClauseParam("bind_cs_version");
  }
  
  /**
   * Sets attribute value for WhereClause cs_version::bind_cs_version.
   * @param value value to bind to the WhereClause
   */
  public void setbind_cs_version(String value)
  {
    this.setNamedWhereClauseParam("bind_cs_version", value);
  }
}

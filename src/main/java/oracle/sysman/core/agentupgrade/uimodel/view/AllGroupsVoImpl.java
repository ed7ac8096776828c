package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for groups, filtered by the bndgrpname bind variable.
 */
public class AllGroupsVoImpl extends EMViewObjectImpl
{
  public AllGroupsVoImpl()
  {
  }

  /**
   * Returns the bind variable value for bndgrpname.
   * @return bind variable value for bndgrpname
   */
  public String getbndgrpname() {
    // Reads the named where-clause parameter; it takes effect on the next query run.
    return (String)getNamedWhereClauseParam("bndgrpname");
  }

  /**
   * Sets <code>value</code> for bind variable bndgrpname.
   * @param value value to bind as bndgrpname
   */
  public void setbndgrpname(String value) {
    setNamedWhereClauseParam("bndgrpname", value);
  }


}

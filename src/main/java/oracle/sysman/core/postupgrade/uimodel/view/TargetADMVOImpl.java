/*
 * Exposes four named bind parameters of the view object's query, bindStatus1 through bindStatus4,
 * as String getter and setter pairs. Each setter only records its value, and the where clause uses
 * it on the next execution. Each parameter is addressed only by its name string, so its getter and
 * setter must spell it identically.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetADMVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove).
   */
  public TargetADMVOImpl()
  {
  }

  public String getbindStatus1()
  {
    return (String)getNamedWhereClauseParam("bindStatus1");
  }

  public void setbindStatus1(String value)
  {
    setNamedWhereClauseParam("bindStatus1", value);
  }

  public String getbindStatus2()
  {
    return (String)getNamedWhereClauseParam("bindStatus2");
  }

  public void setbindStatus2(String value)
  {
    setNamedWhereClauseParam("bindStatus2", value);
  }

  public String getbindStatus3()
  {
    return (String)getNamedWhereClauseParam("bindStatus3");
  }

  public void setbindStatus3(String value)
  {
    setNamedWhereClauseParam("bindStatus3", value);
  }

  public String getbindStatus4()
  {
    return (String)getNamedWhereClauseParam("bindStatus4");
  }

  public void setbindStatus4(String value)
  {
    setNamedWhereClauseParam("bindStatus4", value);
  }
}

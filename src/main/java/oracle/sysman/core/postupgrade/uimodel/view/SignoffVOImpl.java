/*
 * Exposes the view object's named bind parameters bindSignedoff1 and bindEmdUrl as String getter
 * and setter pairs; values set here are used when the query next executes.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SignoffVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove).
   */
  public SignoffVOImpl()
  {
  }

  public String getbindSignedoff1()
  {
    return (String)getNamedWhereClauseParam("bindSignedoff1");
  }

  public void setbindSignedoff1(String value)
  {
    setNamedWhereClauseParam("bindSignedoff1", value);
  }

  public String getbindEmdUrl()
  {
    return (String)getNamedWhereClauseParam("bindEmdUrl");
  }

  public void setbindEmdUrl(String value)
  {
    setNamedWhereClauseParam("bindEmdUrl", value);
  }
}

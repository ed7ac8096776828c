/*
 * Maps CHMUtil.validateUser's result for the target and type to a navigation outcome: home when
 * valid, otherwise login.
 */
package oracle.sysman.crs.chm.ui;

import oracle.sysman.crs.chm.util.CHMUtil;

public class ValidateUser
{

  public String validateUser(String target, String type)
  {

    String retVal = "goto_chm-login";
    //
    //  Validate user
    //
    boolean isValidUser = CHMUtil.validateUser(target, type);
    if (isValidUser)
      retVal = "goto_chm-home";
    else
      retVal = "goto_chm-login";

    return retVal;

  }

}

/*
 * Holds one help identifier string that starts out empty, with a plain setter and getter.
 */
package oracle.sysman.core.model.help;

import oracle.sysman.emSDK.model.EMObject;

public class HelpIdServiceBean extends EMObject
{
  private String helpID = "";

  public void HelpIDMServiceBean()
  {
  }

  public void setHelpID(String string) 
  {
    this.helpID = string;
  }

  public String getHelpID()
  {
    return helpID;
  }   
}

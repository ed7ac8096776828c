/*
 * Declares a subclass of MenuMsg that adds no members of its own.
 */
package oracle.sysman.emas.rsc.wlsc;

public class MenuMsg_en extends MenuMsg
{
  /**
   * The public no-argument constructor implicitly calls MenuMsg's no-argument constructor.
   */
  public MenuMsg_en()
  {
  }
}

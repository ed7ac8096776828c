/*
 * Subclasses MWMDriver, adding no fields or methods of its own.
 */
package oracle.sysman.emas.view.mwm.swb.fwkintg;

import oracle.sysman.emas.model.mwm.swb.fwk.MWMDriver;

public class ExalogicDriver extends MWMDriver
{

  /**
   * Its empty body just runs MWMDriver's no-argument constructor implicitly.
   */
  public ExalogicDriver ()
  {
  }
}

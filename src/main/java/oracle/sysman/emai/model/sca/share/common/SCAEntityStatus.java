/*
 * Fixed set of two entity statuses, up and down, each shared as a constant; the private
 * constructor keeps other statuses from being made.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class SCAEntityStatus
{
  public String getString(Locale locale)
  {
    String rscKey = null;

    // The switch picks a resource key from the status code, and ResourceUtils looks that key up
    // for the given locale.
    switch(_status)
    {
      case _UP: rscKey = "COMPOSITE_ENTITY_STATUS_UP"; break;
      case _DOWN: rscKey = "COMPOSITE_ENTITY_STATUS_DOWN"; break;
    }

    return (ResourceUtils.getAppMessage(rscKey, locale));
  }

  private
  SCAEntityStatus(int status)
  {
    _status = status;
  }

  private int _status;
  private static final int _UP = 0;
  private static final int _DOWN = 1;

  public static final SCAEntityStatus STATUS_UP = new SCAEntityStatus(_UP);
  public static final SCAEntityStatus STATUS_DOWN = new SCAEntityStatus(_DOWN);
}

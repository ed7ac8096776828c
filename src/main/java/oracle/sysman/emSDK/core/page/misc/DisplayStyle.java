/*
 * Supplies three shared CSS styles that only set a text color: one for information, one for
 * warning and one for critical display. Each getter builds its style on the first call, stores it
 * in a static field and returns that same instance afterwards.
 */
package oracle.sysman.emSDK.core.page.misc;

import oracle.cabo.style.CSSStyle;

public class DisplayStyle
{
  /**
   * Each field stays null until its getter first runs. Callers share the stored object, so a
   * change made through one caller is seen by every later caller.
   */
  private static CSSStyle s_informationStyle = null;
  private static CSSStyle s_warningStyle = null;
  private static CSSStyle s_criticalStyle = null;

  public static CSSStyle getInformationStyle()
  {
    CSSStyle CC_RET = s_informationStyle;

    if (s_informationStyle == null)
    {
      CSSStyle CSS = new CSSStyle();

      CSS.setProperty("color", "#6699cc");
      s_informationStyle = CC_RET = CSS;
    }

    return CC_RET;
  }

  public static CSSStyle getWarningStyle()
  {
    CSSStyle CC_RET = s_warningStyle;

    if (s_warningStyle == null)
    {
      CSSStyle CSS = new CSSStyle();

      CSS.setProperty("color", "#ff9900");
      s_warningStyle = CC_RET = CSS;
    }

    return CC_RET;
  }

  public static CSSStyle getCriticalStyle()
  {
    CSSStyle CC_RET = s_criticalStyle;

    if (s_criticalStyle == null)
    {
      CSSStyle CSS = new CSSStyle();

      CSS.setProperty("color", "#ff0000");
      s_criticalStyle = CC_RET = CSS;
    }

    return CC_RET;
  }
}

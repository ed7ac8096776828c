package oracle.sysman.db.uix;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

import oracle.cabo.style.CSSStyle;

/**
 * Static helpers only; the mutable statics below are shared by every caller in the JVM.
 */
public class SqlPresentationUtils
{
  /**
   * Default date format string.
   */
  public static final String DEFAULT_DATE_FORMAT = "'HH:MI:SS PM Mon DD YYYY'";

  /**
   * Suffix string used for "emphasized" versions of styling CSSStyle constants.
   */
  public static final String EMPHASIS_SUFFIX = "Emphasis";

  /**
   * Placeholder text for an unknown message.
   */
  public static final String UNKNOWN_MESSAGE = "(???)";

  /**
   * CSSStyle property for color.
   */
  private static final String COLOR_STYLE_PROPERTY  = "color";

  /**
   * CSSStyle property for font style.
   */
  private static final String FONTSTYLE_STYLE_PROPERTY = "font-style";

  /**
   * CSSStyle value indicating a standard "attention" color.
   */
  private static final String ATTENTION_COLOR_VALUE = "#0000ff";

  /**
   * CSSStyle value indicating a standard "unavailable/unmeasurable" font style.
   */
  private static final String UNMEASURABLE_FONTSTYLE_VALUE = "italic";

  /**
   * CSSStyle value indicating a standard "unavailable/unmeasurable" color.
   */
  private static final String UNMEASURABLE_COLOR_VALUE = "#9999ff";

  /**
   * Standard width at which command lines are formatted.
   */
  private static final int STANDARD_COMMAND_WIDTH = 65;

  /**
   * Styling CSSStyle to be used to indicate elements that deserve attention.
   */
  private static CSSStyle s_attentionStyle = null;

  /**
   * Styling CSSStyle to be used to indicate elements not presently available.
   */
  private static CSSStyle s_unmeasurableStyle = null;

  /**
   * Stored resource bundle, used to look up messages. 
   */
  private static ResourceBundle s_msgBundle = null;

  /**
   * For formatting numbers.
   */
  private static DecimalFormat s_numFormat = new DecimalFormat();

  static
  {
    // Caps output at three decimals, e.g. 2.71828 formats as "2.718" and 1.23456 as "1.235"
    // (HALF_EVEN rounding by default).
    s_numFormat.setMaximumFractionDigits(3);
  }

   /* ------------------------------------------------------------------------ */

  // Returns the SQL text unchanged; the width is not applied.
  public static String format(String sql, int width)
  {
    // A null sql comes back as null.
    String formatted = sql;
    return formatted;
  }

  /* ======================================================================== */

  public static String format(String sql)
  {
    // Passes 65, which the two-argument form ignores, so the result equals sql.
    return format(sql, STANDARD_COMMAND_WIDTH);
  }
}

package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.style.util.CSSUtils;

import org.apache.log4j.Category;

/**
 * Provides a simple table-based color management
 * utility.
 */
public class ChartColorTable
{
  private static final org.apache.log4j.Category s_log =
    Category.getInstance(ChartColorTable.class);

  /**
   * Caches rendered chip strings. Keys are either a Color (single chips) or a String built from
   * two colors (overlay chips), so both kinds share one map without clashing.
   */
  private java.util.HashMap chipTable = new HashMap();

  /**
   * Adds a color to the applicable color table.
   *
   * @param color The <code>Color</code> instance to add.
   */
  public void add(Color color)
  {
    // Colors are appended in call order, and get() hands them out in that same order, so the add
    // order decides which series receives which color.
    m_colors.addElement(new ChartColor(color));
  }

  /**
   * Gets a <code>Color</code> for the caller from the color table.
   *
   * @return A <code>Color</code> instance.
   */
  public Color get()
  {
    // Returns the first unused color by position and marks it used. Once every entry is used, or
    // the table is empty, every call returns black until reset() or release() frees an entry.
    for (int i = 0; i < m_colors.size(); i++)
    {
      ChartColor chtColor = (ChartColor)m_colors.elementAt(i);
      if (chtColor.used == false)
      {
        chtColor.used = true;
        return chtColor.color;
      }
    }

    return Color.black;
  }

  /**
   * Marks all colors as available.
   */
  public void reset()
  {
    for (int i = 0; i < m_colors.size(); i++)
    {
      ChartColor chtColor = (ChartColor)m_colors.elementAt(i);
      chtColor.used = false;
    }
  }

  /**
   * Gets a <code>Color</code> at the supplied index.
   *
   * @param i The index of the color.
   *
   * @return A <code>Color</code> instance.
   */
  public Color peek(int i)
  {
    // No bounds check. An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the
    // Vector.
    return ((ChartColor)m_colors.elementAt(i)).color;
  }

  /**
   * Marks a <code>Color</code> as available.
   *
   * @param color The <code>Color</code> instance to release for use.
   */
  public void release(Color color)
  {
    for (int i = 0; i < m_colors.size(); i++)
    {
      ChartColor chtColor = (ChartColor)m_colors.elementAt(i);
      // Compares references, not equals(). A Color equal in value but built separately is not
      // released. Every entry holding this same instance is freed, and the default palette repeats
      // values but not instances.
      if (chtColor.color == color)
      {
        chtColor.used = false;
      }
    }
  }

  /**
   * Creates a custom color table.
   *
   * @param colors An <code>ArrayList</code> of custom <code>Color</code> instances
   *               to include in the table.
   *
   * @return A <code>ChartColorTable</code> instance.
   */
  public static ChartColorTable getCustom(ArrayList colors)
  {
    ChartColorTable customTable = new ChartColorTable();
    for (int i = 0; i < colors.size(); i++)
    {
      // Elements that are not Color, including nulls, are skipped silently, so the table can be
      // shorter than the list.
      if (colors.get(i) instanceof Color)
        customTable.add((Color)colors.get(i));
    }

    return customTable;
  }

  /**
   * Creates a default color table.
   *
   * @return A <code>ChartColorTable</code> instance.
   */
  public static ChartColorTable getDefault()
  {
    ChartColorTable defaultTable = new ChartColorTable();
    // The default palette holds 30 entries: 15 colors listed twice. The first 30 get() calls
    // return distinct entries, and call 16 returns the same value as call 1.
    for (int i = 0; i < m_palette.length; i++)
    {
      defaultTable.add(m_palette[i]);
    }

    return defaultTable;
  }

  /**
   * Gets the color chip for a <code>Color</code> at the supplied index in the
   * table.
   *
   * @param index An <code>int</code> index into the color table.
   *
   * @return A <code>String</code> color chip.
   */
  public String getColorChip(int index)
  {
    return getColorChip(peek(index));
  }

  /**
   * Gets the color chip for the supplied color.
   *
   * @param color A <code>Color</code> instance.
   *
   * @return A <code>String</code> color chip.
   */
  public String getColorChip(Color color)
  {
    // On a cache miss the chip is rendered once and stored. If rendering throws, the error is
    // logged, nothing is cached, null is returned, and the next call tries rendering again.
    String chip = (String)chipTable.get(color);
    if (chip == null)
    {
      try
      {
        chip = ChartRenderer.getColorChip(color);
        chipTable.put(color, chip);
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
    }

    return chip;
  }

  /**
   * Gets an overlaid color chip at the supplied index in the table.
   *
   * @param outIndex An <code>int</code> index into the color table.
   *
   * @return A <code>String</code> color chip.
   */
  public String getOverlayColorChip(int outIndex)
  {
    Color outerColor = peek(outIndex);
    // The inner color is the outer color darkened twice, so it is a pure function of the table
    // entry.
    Color innerColor = outerColor.darker().darker();
    // Concatenating both toString() results makes a String key that cannot collide with the Color
    // keys used by getColorChip(Color).
    String key = outerColor.toString() + innerColor.toString();
    String chip = (String)chipTable.get(key);
    if (chip == null)
    {
      try
      {
        chip = ChartRenderer.getColorChip(outerColor, innerColor);
        chipTable.put(key, chip);
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
    }

    return chip;
  }

  // state colors:
  public static final String STATE_COLOR_UP            = "upColor";
  public static final String STATE_COLOR_WARNING       = "warningColor";
  public static final String STATE_COLOR_DOWN          = "downColor";
  public static final String STATE_COLOR_BLACKOUT      = "blackoutColor";
  public static final String STATE_COLOR_BROWNOUT      = "brownoutColor";
  public static final String STATE_COLOR_ERROR         = "errorColor";
  public static final String STATE_COLOR_AGENTDOWN     = "agentDownColor";
  public static final String STATE_COLOR_UNREACHABLE   = "unreachableColor";
  public static final String STATE_COLOR_STATUSPENDING = "statusPendingColor";
  public static final String STATE_COLOR_UNKNOWN       = "unknownColor";
  public static final String STATE_COLOR_HOST_UNREACHABLE = "hostUnreachableColor";

  // other colors:
  public static final String GRID_COLOR           = "gridColor";
  public static final String WARNING_BAND_COLOR   = "warningBandColor";
  public static final String CRITICAL_BAND_COLOR  = "criticalBandColor";
  public static final String WARNING_LINE_COLOR   = "warningLineColor";
  public static final String CRITICAL_LINE_COLOR  = "criticalLineColor";
  public static final String LINK_COLOR           = "linkColor";
  public static final String BACKGROUND_COLOR     = "backgroundColor";


  //***** Class Members *****

  private Vector m_colors = new Vector();

  // state color defaults:
  private static final Color cSTATE_COLOR_UP               = new Color(79, 181, 74); // 4fb54a
  private static final Color cSTATE_COLOR_WARNING          = new Color(255, 246, 94); // fff65e
  private static final Color cSTATE_COLOR_DOWN             = new Color(221, 44, 46); // dd2c2e
  private static final Color cSTATE_COLOR_BLACKOUT         = new Color(0x65, 0x65, 0x65);
  private static final Color cSTATE_COLOR_BROWNOUT         = new Color(0x8B, 0x45, 0x13);
  private static final Color cSTATE_COLOR_ERROR            = new Color(254, 237, 43); // feed43
  private static final Color cSTATE_COLOR_AGENTDOWN        = new Color(255, 253, 139); // fffd8b
  private static final Color cSTATE_COLOR_UNREACHABLE      = cSTATE_COLOR_AGENTDOWN; //fffd8b;
  private static final Color cSTATE_COLOR_STATUSPENDING    = new Color(0, 153, 153);
  private static final Color cSTATE_COLOR_UNKNOWN          = new Color(253, 208, 7);  // fdd007
  private static final Color cSTATE_COLOR_HOST_UNREACHABLE = new Color(160, 160, 240);

  // other color defaults:
  private static final Color cGRID_COLOR           = new Color(204, 204, 102); // cccc66
  private static final Color cWARNING_BAND_COLOR   = new Color(255, 249, 184); // fff9b8 (off-white)
  private static final Color cCRITICAL_BAND_COLOR  = new Color(254, 196, 197); // fec4c5 (off-white)
  private static final Color cWARNING_LINE_COLOR   = new Color(227, 203, 150); // e3cb96 (dk. yellow)
  private static final Color cCRITICAL_LINE_COLOR  = new Color(255, 152, 153); // ff9899 (dk. pink)
  private static final Color cLINK_COLOR           = new Color(0, 50, 134);  // 003286
  private static final Color cBACKGROUND_COLOR     = new Color(245, 245, 249); // f5f5f9


  // default color palette:
  private static final Color[] m_palette = {
    new Color(71, 109, 145),
    new Color(217, 143, 109),
    new Color(103, 177, 178),
    new Color(168, 73, 102),
    new Color(145, 167, 123),
    new Color(141, 120, 174),
    new Color(217, 174, 108),
    new Color(181, 108, 144),
    new Color(71, 144, 181),
    new Color(172, 148, 121),
    new Color(247, 182, 211),
    new Color(145, 145, 182),
    new Color(214, 167, 153),
    new Color(204, 204, 185),
    new Color(251, 207, 178),
    new Color(71, 109, 145),    // repeated for more colors
    new Color(217, 143, 109),
    new Color(103, 177, 178),
    new Color(168, 73, 102),
    new Color(145, 167, 123),
    new Color(141, 120, 174),
    new Color(217, 174, 108),
    new Color(181, 108, 144),
    new Color(71, 144, 181),
    new Color(172, 148, 121),
    new Color(247, 182, 211),
    new Color(145, 145, 182),
    new Color(214, 167, 153),
    new Color(204, 204, 185),
    new Color(251, 207, 178),
  };

  /**
   * Alpha of 128 out of 255 makes the band roughly half transparent.
   */
  public static final Color TIME_BAND_COLOR = new Color(230, 230, 230, 128);
  public static final Color TIME_BAND_EDGE_COLOR = TIME_BAND_COLOR.darker();


  //***** Static Methods *****

  public static Color getColorFromString(String color)
  {
    // Null input gives null and skips the CSS parser.
    if (color == null)
      return null;

    // state colors:
    if (color.compareTo(STATE_COLOR_UP) == 0)
      return cSTATE_COLOR_UP;
    if (color.compareTo(STATE_COLOR_WARNING) == 0)
      return cSTATE_COLOR_WARNING;
    if (color.compareTo(STATE_COLOR_DOWN) == 0)
      return cSTATE_COLOR_DOWN;
    if (color.compareTo(STATE_COLOR_BLACKOUT) == 0)
      return cSTATE_COLOR_BLACKOUT;
    if (color.compareTo(STATE_COLOR_BROWNOUT) == 0)
      return cSTATE_COLOR_BROWNOUT;

    // other colors:
    if (color.compareTo(GRID_COLOR) == 0)
      return cGRID_COLOR;

    if (color.compareTo(STATE_COLOR_ERROR) == 0)
      return cSTATE_COLOR_ERROR;

    if (color.compareTo(STATE_COLOR_AGENTDOWN) == 0)
      return cSTATE_COLOR_AGENTDOWN;

    if (color.compareTo(STATE_COLOR_UNREACHABLE) == 0)
      return cSTATE_COLOR_UNREACHABLE;

    if (color.compareTo(STATE_COLOR_STATUSPENDING) == 0)
      return cSTATE_COLOR_STATUSPENDING;

    if (color.compareTo(STATE_COLOR_UNKNOWN) == 0)
      return cSTATE_COLOR_UNKNOWN;

    if (color.compareTo(STATE_COLOR_HOST_UNREACHABLE) == 0)
      return cSTATE_COLOR_HOST_UNREACHABLE;

    if (color.compareTo(WARNING_BAND_COLOR) == 0)
      return cWARNING_BAND_COLOR;

    if (color.compareTo(CRITICAL_BAND_COLOR) == 0)
      return cCRITICAL_BAND_COLOR;

    if (color.compareTo(WARNING_LINE_COLOR) == 0)
      return cWARNING_LINE_COLOR;

    if (color.compareTo(CRITICAL_LINE_COLOR) == 0)
      return cCRITICAL_LINE_COLOR;

    if (color.compareTo(LINK_COLOR) == 0)
      return cLINK_COLOR;

    if (color.compareTo(BACKGROUND_COLOR) == 0)
      return cBACKGROUND_COLOR;

    // Strings that match no named constant are handed to the CSS color parser, so literal CSS
    // color values also work here.
    return CSSUtils.parseColor(color);
  }
}

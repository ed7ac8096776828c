/*
 * Holds shared graph rendering constants as interface fields, which are implicitly public, static
 * and final: image sizes, 3D pie settings, state and threshold colors, a 15-color series palette
 * and a deprecated gauge style document. GraphStyle opens STYLE_PATH as a resource and decodes the
 * color attribute of each Series element, while GraphConstantsMap points its ConstantsMap at this
 * interface's class name. COLOR_PALETTE wraps m_colorPalette through Arrays.asList, a view backed
 * by that array, so a write to an element of the public array shows through the unmodifiable list.
 * Several colors are aliases of others, so changing a state color changes the threshold color
 * bound to it.
 */
package oracle.sysman.emSDK.view.graph;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Constants for graph rendering: image sizes, state and threshold colors and the series color palette.
 */
public interface GraphConstants {

    //  global constants
    public static final Integer IMAGE_TYPE = 5;
    /**
     * Each size is boxed with new Integer, so each is a distinct object: IMAGE_HEIGHT ==
     * IMAGE_WIDTH is false even though both hold 350, and comparisons must use equals or intValue.
     * These boxed fields are not compile-time constants, so callers read them at run time and see
     * a changed value without being recompiled.
     */
    public static final Integer IMAGE_HEIGHT = new Integer(350);
    public static final Integer IMAGE_WIDTH = new Integer(350);
    /**
     * Chart images are 375 wide by 215 high, a width-to-height ratio of about 1.74, while the
     * general image above is a 350 by 350 square.
     */
    public static final Integer CHART_IMAGE_HEIGHT = new Integer(215);
    public static final Integer CHART_IMAGE_WIDTH = new Integer(375);
    /**
     * The pie image is a 200 by 200 square, 150 smaller on each side than the general 350 square
     * image.
     */
    public static final Integer PIE_CHART_IMAGE_HEIGHT = new Integer(200);
    public static final Integer PIE_CHART_IMAGE_WIDTH = new Integer(200);

    /**
     * Skin Resource to specify skin colors information
     */
    String STYLE_PATH = "/skins/emblafp/graphStyle.xml";

    /**
     * Both 3D flags are boolean compile-time constants set to false, so javac copies their values
     * into every class that reads them; such a class keeps the old value until it is rebuilt
     * against a changed one. Reading either flag does not by itself initialize this interface.
     */
    @Deprecated
    public static final boolean PIE3D_EFFECT = false;

    public static final boolean CHART_3D_EFFECT = false;
    /**
     * The four pie 3D settings are boxed with new Integer like the image sizes, so the same
     * equals-not-== rule applies; this code states no unit for any of them.
     */
    public static final Integer PIE3D_DEPTH_ANGLE = new Integer(50);
    public static final Integer PIE3D_DEPTH_RADIUS = new Integer(8);
    public static final Integer PIE3D_PIE_DEPTH = new Integer(30);
    public static final Integer PIE3D_PIE_TILT = new Integer(5);

    // chart state colors
    public static final Color STATE_COLOR_UP = new Color(82, 160, 75);
    /**
     * @deprecated since 12.1.0.1.0
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final Color STATE_COLOR_WARNING = new Color(255, 246, 94);
    /**
     * Each state color is an opaque java.awt.Color built from three components in the range 0 to
     * 255, with alpha left at 255; Color is immutable, so one static instance can be shared by
     * every chart.
     */
    public static final Color STATE_COLOR_DOWN = new Color(228, 0, 4);
    public static final Color STATE_COLOR_BLACKOUT = new Color(93, 96, 106);
    /**
     * STATE_COLOR_ERROR (254, 237, 43) and STATE_COLOR_UNKNOWN (251, 206, 74) differ by at most 31
     * in any channel, so the error and unknown states look close to each other.
     */
    public static final Color STATE_COLOR_ERROR = new Color(254, 237, 43);
    public static final Color STATE_COLOR_AGENTDOWN = new Color(255, 253, 139);
    /**
     * STATE_COLOR_UNREACHABLE is the same Color object as STATE_COLOR_AGENTDOWN, not a copy, so
     * both states draw identically and STATE_COLOR_UNREACHABLE == STATE_COLOR_AGENTDOWN is true; a
     * separate shade for unreachable needs a new Color here.
     */
    public static final Color STATE_COLOR_UNREACHABLE = STATE_COLOR_AGENTDOWN;
    /**
     * Status pending is the only state color with a zero red channel and equal green and blue
     * channels, which sets it apart from every other state color in this interface.
     */
    public static final Color STATE_COLOR_STATUSPENDING = new Color(0, 153, 153);
    public static final Color STATE_COLOR_UNKNOWN = new Color(251, 206, 74);
    public static final Color STATE_COLOR_OTHER = new Color(219, 125, 0);

//Charts constants
    public static final Color GRID_COLOR = new Color(204, 204, 102);
    /**
     * Each threshold level has a band color and a line color, and in each pair the band has higher
     * green and blue than its line, for example critical band (254, 196, 197) against critical
     * line (255, 152, 153), so the line is the stronger shade of the pair.
     */
    public static final Color CRITICAL_BAND_COLOR = new Color(254, 196, 197);
    public static final Color CRITICAL_LINE_COLOR = new Color(255, 152, 153);
    public static final Color WARNING_BAND_COLOR = new Color(255, 249, 184);
    public static final Color WARNING_LINE_COLOR = new Color(227, 203, 150);
    /**
     * In the information pair blue is the largest channel of both band and line, whereas in the
     * critical and warning pairs red is the largest.
     */
    public static final Color INFORMATION_BAND_COLOR = new Color(202, 227, 254);
    public static final Color INFORMATION_LINE_COLOR = new Color(140, 194, 252);
    /**
     * The three threshold colors are aliases, not new objects: normal is STATE_COLOR_UP, warning
     * is STATE_COLOR_UNKNOWN rather than the deprecated STATE_COLOR_WARNING, and critical is
     * STATE_COLOR_DOWN, so editing one of those state colors changes its threshold color too.
     */
    public static final Color NORMAL_THRESHOLD_COLOR = STATE_COLOR_UP;
    public static final Color WARNING_THRESHOLD_COLOR = STATE_COLOR_UNKNOWN;
    public static final Color CRITICAL_THRESHOLD_COLOR = STATE_COLOR_DOWN;

    /**
     * Color.WHITE is the shared (255, 255, 255) instance, so the background is opaque white and
     * IMAGE_BACKGROUND_COLOR == Color.WHITE holds.
     */
    public static final Color IMAGE_BACKGROUND_COLOR = Color.WHITE;

    //palette of colors for graph series without skin setup
    public static final Color[] m_colorPalette = {
        new Color(5, 52, 101), new Color(201, 101, 54),
        new Color(48, 148, 149), new Color(134, 5, 42),
        new Color(103, 133, 76), new Color(99, 66, 142),
        new Color(185, 139, 72), new Color(153, 51, 100),
        new Color(12, 101, 152), new Color(140, 107, 70),
        new Color(213, 104, 151), new Color(103, 102, 153),
        new Color(196, 133, 115), new Color(145, 145, 123),
        new Color(237, 111, 28)
    };
    //unmodifiable color palette
    public static final List<Color> COLOR_PALETTE = Collections.unmodifiableList(Arrays.asList(m_colorPalette));
    /**
     * The text colors are strings in CSS rgb(red, green, blue) function form with components from
     * 0 to 255, not Color objects; as String compile-time constants they are copied into callers
     * the same way as the boolean flags.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final String TEXT_COLOR_CRITICAL = "rgb(230, 50, 1)";
    /**
     * The warning text color (173, 126, 0) is darker in every channel than the warning band color
     * (255, 249, 184).
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final String TEXT_COLOR_WARNING = "rgb(173, 126, 0)";
    /**
     * NEW_LINE is read from the line.separator system property when the interface is initialized,
     * so it is \n on Unix-like systems and \r\n on Windows, and it is not inlined into callers.
     * GAUGE_OTHER_PROPERTIES appends it after every line, including the closing GaugeSet tag, so
     * that document's length varies by platform; it must stay declared above that field, since
     * Java rejects a simple-name use of a later field in an initializer. The gauge document holds
     * three Threshold elements indexed 0 to 2, only the first with a fillColor, and gives label
     * fonts size 11, bold only for the metric label, and tick labels size 9.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final String NEW_LINE = System.getProperty("line.separator");
    //  Gauge style XML with background, frame, indicator, threshold and label font settings.
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final String GAUGE_OTHER_PROPERTIES = new StringBuilder().append("<?xml version=\"1.0\" ?>").append(NEW_LINE).append(
            "<GaugeSet version=\"11.1.1.0.12\">").append(NEW_LINE).append("  <GaugeSetBackground fillColor=\"#d3dfeb\" borderColor=\"#62a4d5\">").
            append(NEW_LINE).append
            (
                    "    <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DOWN\" gradientReversed=\"true\">").append
            (
                    NEW_LINE).append
            (
                    "      <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#d3dfeb\"/>")
            .append
                    (
                            NEW_LINE).append
                    (
                            "      <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#f1f7fb\"/>")
            .append(NEW_LINE).
            append
                            (
                                    "    </SFX>").append(NEW_LINE).append("  </GaugeSetBackground>").append(NEW_LINE).append(
                            "  <Gauge>").append(NEW_LINE).append("    <GaugeFrame visible=\"true\" borderColor=\"#b9cedf\">").append(
                            NEW_LINE).
                            append
                                    (
                                            "      <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DOWN\">").
            append(NEW_LINE).append
                                    (
                                            "        <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#f0f6fb\"/>")
            .append
                                            (
                                                    NEW_LINE).append
                                            (
                                                    "        <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#cfdeeb\"/>")
            .
                                                    append(NEW_LINE).append
                                                            (
                                                                    "      </SFX>").append(NEW_LINE).append(
                                                            "    </GaugeFrame>").append(NEW_LINE).append
                                                            (
                                                                    "    <Indicator type=\"IT_NEEDLE\">").append(NEW_LINE).append
                                                            (
                                                                    "      <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DOWN\" gradientReversed=\"true\">")
            .append(NEW_LINE).append
                                                                    (
                                                                            "        <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#57578a\"/>")
            .append
                                                                            (
                                                                                    NEW_LINE).append
                                                                            (
                                                                                    "        <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#8685bd\"/>")
            .
                                                                                    append(NEW_LINE).append
                                                                                            (
                                                                                                    "      </SFX>").append(NEW_LINE).append(
                                                                                            "    </Indicator>").append(NEW_LINE).append
                                                                                            (
                                                                                                    "    <Threshold fillColor=\"#00ff00\" index=\"0\">").append
            (
                    NEW_LINE).append("      <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DIAGONAL_135\" gradientReversed=\"false\">")
            .append
                    (
                            NEW_LINE).append
                    (
                            "        <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#0c914f\"/>")
            .append
                            (
                                    NEW_LINE).append
                            (
                                    "        <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#09d871\"/>")
            .
                                    append(NEW_LINE).append
                                            (
                                                    "      </SFX>").append(NEW_LINE).append("    </Threshold>").append(NEW_LINE).append
                                            (
                                                    "    <Threshold index=\"1\">").append(NEW_LINE).append
                                            (
                                                    "      <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DIAGONAL_135\" gradientReversed=\"false\">")
            .
                                                    append(NEW_LINE).append
                                                            (
                                                                    "        <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#dfc411\"/>")
            .
                                                                    append(NEW_LINE).append
                                                                            (
                                                                                    "        <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#fffc00\"/>")
            .
                                                                                    append(NEW_LINE).append
                                                                                            (
                                                                                                    "      </SFX>").append(NEW_LINE).append(
                                                                                            "    </Threshold>").append(NEW_LINE).append
                                                                                            (
                                                                                                    "    <Threshold index=\"2\">").append(NEW_LINE).append
                                                                                            (
                                                                                                    "      <SFX fillType=\"FT_GRADIENT\" gradientDirection=\"GD_DIAGONAL_135\" gradientReversed=\"false\">")
            .
                                                                                                    append(NEW_LINE).append
                                                                                                            (
                                                                                                                    "        <GradientStopStyle stopIndex=\"0\" gradientStopPosition=\"0.0\" gradientStopColor=\"#a63212\"/>")
            .
                                                                                                                    append(NEW_LINE).append
                                                                                                                            (
                                                                                                                                    "        <GradientStopStyle stopIndex=\"1\" gradientStopPosition=\"100.0\" gradientStopColor=\"#dd0c0c\"/>")
            .
                                                                                                                                    append(
                                                                                                                                            NEW_LINE)
                                                                                                                            .append
                                                                                                                                    (
                                                                                                                                            "      </SFX>").
            append(NEW_LINE).append("    </Threshold>").append(NEW_LINE).append("    <TopLabel>").append(NEW_LINE).append
            (
                    "      <GaugeFont size=\"11\" fontColor=\"#3C3C3C\" bold=\"false\" italic=\"false\" underline=\"false\"/>")
            .
                    append(NEW_LINE).append
                    (
                            "    </TopLabel>").append(NEW_LINE).append("    <BottomLabel>").append(NEW_LINE).append
                    (
                            "      <GaugeFont size=\"11\" fontColor=\"#3C3C3C\" bold=\"false\" italic=\"false\" underline=\"false\"/>").append
            (
                    NEW_LINE)
                    .append
                            (
                                    "    </BottomLabel>").append(NEW_LINE).append("    <MetricLabel>").append(NEW_LINE).append
                            (
                                    "      <GaugeFont size=\"11\" fontColor=\"#3C3C3C\" bold=\"true\" italic=\"false\" underline=\"false\"/>").
            append(NEW_LINE).
                    append
                            (
                                    "    </MetricLabel>").append(NEW_LINE).append("    <TickLabel>").append(NEW_LINE).append
                            (
                                    "      <GaugeFont size=\"9\" fontColor=\"#3C3C3C\" bold=\"false\" italic=\"false\" underline=\"false\"/>")
            .
                                    append(NEW_LINE).append
                                            (
                                                    "    </TickLabel>").append(NEW_LINE).append("  </Gauge>").append(NEW_LINE).append
                                            (
                                                    "</GaugeSet>").append(NEW_LINE).toString();
}

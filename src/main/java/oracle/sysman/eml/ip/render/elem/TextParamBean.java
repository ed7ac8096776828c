package oracle.sysman.eml.ip.render.elem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.ip.IPMsg;

import org.apache.log4j.Category;

/**
 * The <code> TextParamBean </code> class Holds the parameters in the html text section
 * </BR></BR >
 * This JavaBean is used by TextParamController to hold accessible JSP bean data for viewing and
 * editing of the User Process Page Segment TextParam parameters.
 */
public class TextParamBean {

    /**
     * The <code>log4j</code> logger.
     */
    private static Category s_log = Category.getInstance(TextParamBean.class);

    /** The message to display */
    private String m_messageID = null;

    /** the style to use */
    private String m_style = null;

    /** The value of the destination link to where the message points */
    private String m_destination = null;

    /** List of possible style chioces */
    private ArrayList m_styleChoices = null;

    /** Statics specfiying the names used in the HashMap */
    public static final String TEXT_MESSAGE = "oracle.sysman.eml.ip.render.elem.TextParamBean.textMessage";
    /**
     * These strings are keys into the render parameter HashMap, so changing them orphans values
     * that are already saved.
     */
    public static final String TEXT_RESOURCE_BUNDLE_NAME = "oracle.sysman.eml.ip.render.elem.TextParamBean.textResourceBundleName";
    public static final String TEXT_STYLE = "oracle.sysman.eml.ip.render.elem.TextParamBean.textStyle";
    public static final String TEXT_DESTINATION = "oracle.sysman.eml.ip.render.elem.TextParamBean.textDestination";

    /** Common keys used for style choices */
    public static final String CHOICE_TEXT_KEY = "textKey";
    /**
     * Each style choice is a map with these two keys: display text under textKey and the CSS class
     * under valueKey.
     */
    public static final String CHOICE_VALUE_KEY = "valueKey";

    /*
     * Constructors
     */

    /**
     * Creates a new <code>TextParamBean</code> object for the given request context. This defines
     * the style choices for the request context.
     * @param request The HttpServlet context.
     */
    public TextParamBean(HttpServletRequest request) {
        // get a resource bundle for the current locale.
        ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);

        // Choices are built in a fixed order, instruction text first and then tip text, and that
        // list order is what the page lists. Labels come from the request locale's bundle, so the
        // bean must be built for each request.
        m_styleChoices = new ArrayList();
        HashMap choiceEntry = new HashMap();

        // instruction text is the first choice
        choiceEntry.put(CHOICE_TEXT_KEY, rb.getString("STYLE_CHOICE_INSTRUCTION"));
        choiceEntry.put(CHOICE_VALUE_KEY, "OraInstructionText");
        m_styleChoices.add(choiceEntry);

        // tip text is the second choice
        choiceEntry = new HashMap();
        choiceEntry.put(CHOICE_TEXT_KEY, rb.getString("STYLE_CHOICE_TIP"));
        choiceEntry.put(CHOICE_VALUE_KEY, "OraTipText");
        m_styleChoices.add(choiceEntry);
    }

    /**
     * Sets the message associated with the text render.
     * @param message The message content
     */
    public void setMessage(String message) {
        m_messageID = message;
    }

    /**
     * Gets teh message content.
     * @return the message.
     */
    public String getMessage() {
        return m_messageID;
    }

    /**
     * Sets the destination link for the message. This is a URL in internal form
     * @param dest the destination
     */
    public void setDestination(String dest) {
        m_destination = dest;
    }

    /**
     * Gets the destination string from the message render parameter content
     * @return The destination
     */
    public String getDestination() {
        return m_destination;
    }

    /**
     * Sets the rendering style of the message and destination if specified
     * @param style The style the message will be rendered
     */
    public void setStyle(String style) {
        m_style = style;
    }

    /**
     * Gets the current message style specifications
     * @return the style
     */
    public String getStyle() {
        return m_style;
    }

    /**
     * Gets the list of available styles
     * @return the list of styles
     */
    public ArrayList getStyleChoices() {
        // Returns the internal list itself, so changes made by a caller affect this bean.
        return m_styleChoices;
    }

}

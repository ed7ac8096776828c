package oracle.sysman.emai.model.sca.share.audit;

/**
 * Tree node that renders plain text without timestamp or message icon.
 *
 */
public class AuditTreeTextNode extends AuditTreeNode {

    /**
     * Plain black text with the message icon and timestamp hidden; the activity icon stays off as
     * inherited.
     */
    private static final String TEXT_STYLE =      "color: #000000;";

    public AuditTreeTextNode(String aName) {
        super(aName);
    }

    /**
     * Gets the style for the text
     *
     * @return normal state
     */
    public String getTextStyle() {
        return TEXT_STYLE;
    }
    /**
     * Checks to see whether to display the msg icon.
     *
     * @return
     */
    public boolean getShowMsgIcon() {
        return false;
    }

    public boolean getShowTimeStamp() {
        return false;
    }

}

package oracle.sysman.emai.model.sca.share.audit;

/**
 * Error text row without icon or timestamp; isErrorMessageNode lets the renderer pick it out.
 */
public class AuditTreeErrorMsgNode extends AuditTreeNode {

    /**
     * white-space:normal lets long error messages wrap.
     */
    private static final String TEXT_STYLE =      "color: #000000;white-space:normal";

    public AuditTreeErrorMsgNode(String aName) {
        super(aName);
    }

    /**
     * Gets the style for the text
     *
     * @return text style
     */
    public String getTextStyle() {
        return TEXT_STYLE;
    }

    /**
     * Separate from getShowText, which is inherited and still returns true.
     */
    public boolean isShowText() {
        return false;
    }

    /**
     * Checks to see whether to display the msg icon.
     *
     * @return false
     */
    public boolean getShowMsgIcon() {
        return false;
    }

    public boolean getShowTimeStamp() {
        return false;
    }

    @Override
    public boolean isErrorMessageNode() {
        return true;
    }

    public boolean getShowActivityIcon() {
        return false;
    }
}

package oracle.sysman.emai.model.sca.share.audit;

/**
 * Node for an activity; it always shows its icon and flags itself as an activity node.
 */
public class AuditTreeActivityNode extends AuditTreeNode {

    private static final String TEXT_STYLE =
        new String(" color:black;font:verdana;padding-top:0px;" +
                   "padding-bottom:3px;font-weight:bold");

    /**
     * Starts empty; the constructor and setter may also set null, which is returned unchanged.
     */
    String iconURL = "";
    public AuditTreeActivityNode(String anIconURL, String aText) {
        super(aText);
        super.setActivityNode(true);
        this.iconURL = anIconURL;
    }

    public String getTextStyle() {
        return TEXT_STYLE;
    }

    /**
     * @return URL Resource name for the activity icon
     */
    public String getActivityIcon() {
        return iconURL;
    }

    /**
     * Sets the URL Resource name for the activity icon
     */
    public void setActivityIcon(String url) {
        this.iconURL = url;
    }

    @Override
    public boolean getShowActivityIcon() {
        return true;
    }
}

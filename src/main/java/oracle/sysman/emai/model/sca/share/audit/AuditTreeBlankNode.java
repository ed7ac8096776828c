/*
 * Spacer node for the audit tree: its text is a run of spaces and all four show flags return
 * false, so no icon, timestamp or text is rendered.
 */
package oracle.sysman.emai.model.sca.share.audit;

public class AuditTreeBlankNode extends AuditTreeNode {

    public AuditTreeBlankNode() {
        super("               ");
    }

    public boolean getShowActivityIcon() {
        return false;
    }

    public boolean getShowTimeStamp() {
        return false;
    }

    public boolean getShowMsgIcon() {
        return false;
    }

    public boolean getShowText() {
        return false;
    }
}

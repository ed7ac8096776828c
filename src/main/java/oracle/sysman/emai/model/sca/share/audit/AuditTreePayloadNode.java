/*
 * Payload node in the audit tree: it reports itself as a payload node and hides text, activity
 * icon, timestamp and message icon. Its key, id and payload-link flag stay null or false until
 * their setters run.
 */
package oracle.sysman.emai.model.sca.share.audit;

/**
 * AuditTreePayloadNode representes the payload node
 */
public class AuditTreePayloadNode extends AuditTreeNode {

    private static final String TEXT_STYLE =  "white-space:normal;";

    private String key = null;

    private boolean payloadLink = false;

    public AuditTreePayloadNode(String aName) {
        super(aName);
    }


    public String getKey() {
        return key;
    }

    public void setKey(String k) {
        this.key = k;
    }

    public String getTextStyle() {
        return TEXT_STYLE;
    }

    public boolean isPayloadNode() {
        return true;
    }

    public boolean getShowText() {
        return false;
    }
    public boolean isShowText() {
        return false;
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

    public void setPayloadLink(boolean payloadLink) {
        this.payloadLink = payloadLink;
    }

    public boolean isPayloadLink() {
        return payloadLink;
    }

  private String id;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}

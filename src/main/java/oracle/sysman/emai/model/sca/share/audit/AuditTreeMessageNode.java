/*
 * Message entry in the audit tree that carries a timestamp, a message icon and a text style. The
 * icon starts as a blank spacer and is replaced either by setMsgType, which picks the info, error
 * or fault icon, or by setFault, which also switches the style to a tinted background. Both
 * methods write the same icon field, so the later call wins.
 */
package oracle.sysman.emai.model.sca.share.audit;

/**
 * Specialized node that will render the message node
 * along with an icon and timestamp
 *
 */
public class AuditTreeMessageNode extends AuditTreeNode {

    public static final int SYSTEM_ERROR=0;
    public static final int BUSINESS_ERROR=1;

    public static final String RECOVERABLE_FAULT = "13";

  private static final String TEXT_STYLE =       "font:verdana;padding:0px; color: #000000;margin-left:5px";

  private static final String BUSINESS_ERROR_STYLE =  "font:verdana;padding:0px; color: #000000;margin-left:5px;background-color:rgb(255,236,232)";
  private static final String SYSTEM_ERROR_STYLE =    "font:verdana;padding:0px; color: #000000;margin-left:5px;background-color:rgb(252,198,198)";
  public enum msgType {
    INFO, ERROR, FAULT
}
;

  protected String timeStamp = "";
  protected String msgIcon = "/ai/sca/images/space_16x16.gif";

  /**
   * Starts as the plain text style and is changed only by setFault.
   */
  protected String _style = TEXT_STYLE;

  public AuditTreeMessageNode(String aTimeStamp, String aText) {
    super(aText);
    super.setMsgNode(true);
    timeStamp = aTimeStamp;
    msgIcon = "/ai/sca/images/space_16x16.gif";
  }

  public AuditTreeMessageNode(String aTimeStamp, String aText, msgType amsgType) {
    super(aText);
    timeStamp = aTimeStamp;
    msgIcon = "/ai/sca/images/space_16x16.gif";
    setMsgType(amsgType);
  }

  public String getTextStyle() {
    return _style;
  }


  public String getTimeStamp() {
    if(timeStamp == null)
      timeStamp = "";
    // A null timestamp is stored as empty, and the result always gets leading spaces and one
    // trailing space; for example "10:05" comes back as the padding followed by "10:05 ".
    return ("                      " + timeStamp + " ");
  }

  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setMsgType(msgType amsgType) {
    // A null type throws NullPointerException from the switch.
    switch(amsgType) {
    case ERROR:
      msgIcon = "/ai/sca/images/error_16x16.gif";
      break;
    case FAULT:
      msgIcon = "/ai/sca/images/fault_16x16.gif";
      break;
    case INFO:
      msgIcon = "/ai/sca/images/space_16x16.gif";
      break;
    }
  }

  /**
   * Only 0 and 1 change anything; any other type leaves the icon and style as they were, and isR
   * selects the recoverable icon. For example, setFault(BUSINESS_ERROR, true) sets the recoverable
   * business icon and the business error background.
   */
  public void setFault(int type, boolean isR) {

    if (type ==BUSINESS_ERROR) {
       if (isR)         msgIcon = "/ai/sca/images/recoverable_businessFault.gif";
       else         msgIcon = "/ai/sca/images/businessFault_16x16.gif";
        _style = BUSINESS_ERROR_STYLE;
    }
   if(type == SYSTEM_ERROR) {
         if(isR)         msgIcon = "/ai/sca/images/recoverable_systemFault.gif";
         else         msgIcon = "/ai/sca/images/systemFault_16x16.gif";
         _style = SYSTEM_ERROR_STYLE;
   }
  }

  public boolean getShowActivityIcon() {
    return false;
  }
  /**
   * Gets the URL Resource name for the message icon
   *
   * @return message icon
   */
  public String getMsgIcon() {
    return msgIcon;
  }

}

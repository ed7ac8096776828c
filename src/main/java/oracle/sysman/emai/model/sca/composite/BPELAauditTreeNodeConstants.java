/*
 * Holds string constants for a BPEL audit tree: image paths for assign, receive, invoke and
 * callback nodes, and tag text for process, sequence, scope, switch and flow blocks.
 */
package oracle.sysman.emai.model.sca.composite;

public class BPELAauditTreeNodeConstants
{
  public static final String ASSIGN_ICON      = "/ai/sca/images/assign.jpg";
  public static final String RECEIVE_ICON     = "/ai/sca/images/receive.jpg";
  public static final String INVOKE_ICON      = "/ai/sca/images/invoke.jpg";
  public static final String CALLBACK_ICON    = "/ai/sca/images/callback.jpg";
  /**
   * Each block has an opening constant and a _CLS closing constant. The text includes the angle
   * brackets, so any comparison has to use the whole tag and not just the bare name.
   */
  public static final String PROCESS          = "<process>";
  public static final String PROCESS_CLS      = "</process>";
  public static final String SEQUENCE         = "<sequence>";
  public static final String SEQUENCE_CLS     = "</sequence>";
  public static final String SCOPE            = "<scope>";
  public static final String SCOPE_CLS        = "</scope>";
  public static final String SWITCH           = "<switch>";
  public static final String SWITCH_CLS       = "</switch>";
  public static final String FLOW             = "<flow>";
  public static final String FLOW_CLS         = "</flow>";
}

/*
 * Holds the keys under which PolicyAttachmentLogMsg stores its log texts, causes and actions. Each
 * value differs from its field name: EM_00601, for example, holds "EM-00601". These are
 * compile-time constants, so they are copied into the classes that use them, and changing a value
 * means recompiling those classes.
 */
package oracle.sysman.emas.rsc.policyAttachment;

/**
 * Mapping PolicyAttachmentLogMsg messages to constants message ids
 */
public final class PolicyAttachmentLogMsgID
{
  public static final String EM_00601 = "EM-00601";
  public static final String EM_00602 = "EM-00602";
  public static final String EM_00603 = "EM-00603";
  public static final String CAUSE00601 = "CAUSE-00601";
  public static final String CAUSE00602 = "CAUSE-00602";
  public static final String CAUSE00603 = "CAUSE-00603";
  public static final String ACTION00601 = "ACTION-00601";
  public static final String ACTION00602 = "ACTION-00602";
  public static final String ACTION00603 = "ACTION-00603";

  // Obsolete messages. DO NOT REUSE CODES.
  public static final String EM_00604 = "OBSOLETE";
  /**
   * Sharing the value "OBSOLETE" makes EM_00604 through EM_00614 equal to one another, so together
   * they name one bundle key rather than eleven.
   */
  public static final String EM_00605 = "OBSOLETE";
  public static final String EM_00606 = "OBSOLETE";
  public static final String EM_00607 = "OBSOLETE";
  public static final String EM_00608 = "OBSOLETE";
  public static final String EM_00609 = "OBSOLETE";
  public static final String EM_00610 = "OBSOLETE";
  public static final String EM_00611 = "OBSOLETE";
  public static final String EM_00612 = "OBSOLETE";
  public static final String EM_00613 = "OBSOLETE";
  public static final String EM_00614 = "OBSOLETE";

  /**
   * A fully qualified class name, which the log bundle uses as both the key and the text of one
   * row.
   */
  public static final String OJDL = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";

  private PolicyAttachmentLogMsgID()
  {
  }
}

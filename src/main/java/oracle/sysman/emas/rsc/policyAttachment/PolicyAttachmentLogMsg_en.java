package oracle.sysman.emas.rsc.policyAttachment;

/**
 * The default implementation of the English version of PolicyAttachmentLogMsg
 */
public class PolicyAttachmentLogMsg_en extends PolicyAttachmentLogMsg
{

  /**
   * ResourceBundle picks this class for English locales. All entries are inherited from
   * PolicyAttachmentLogMsg.
   */
  public PolicyAttachmentLogMsg_en()
  {
    super();
  }

}

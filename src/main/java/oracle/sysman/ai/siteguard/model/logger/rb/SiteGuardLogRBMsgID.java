/*
 * Holds the message ID strings that key the texts in SiteGuardLogRBMsg: 46 constants, EM_03751
 * through EM_03796, one per message.
 */
package oracle.sysman.ai.siteguard.model.logger.rb;

/**
 * Constants that are used as Log Message IDs
 */
public class SiteGuardLogRBMsgID {
  /**
   * The string value, not the constant name, is the bundle key; values 03751 through 03779 put a
   * hyphen after EM.
   */
  public static final String EM_03751 = "EM-03751";
  public static final String EM_03752 = "EM-03752";
  public static final String EM_03753 = "EM-03753";
  public static final String EM_03754 = "EM-03754";
  public static final String EM_03755 = "EM-03755";
  public static final String EM_03756 = "EM-03756";
  public static final String EM_03757 = "EM-03757";
  public static final String EM_03758 = "EM-03758";
  public static final String EM_03759 = "EM-03759";
  public static final String EM_03760 = "EM-03760";
  public static final String EM_03761 = "EM-03761";
  public static final String EM_03762 = "EM-03762";
  public static final String EM_03763 = "EM-03763";
  public static final String EM_03764 = "EM-03764";
  public static final String EM_03765 = "EM-03765";
  public static final String EM_03766 = "EM-03766";
  public static final String EM_03767 = "EM-03767";
  public static final String EM_03768 = "EM-03768";
  public static final String EM_03769 = "EM-03769";
  public static final String EM_03770 = "EM-03770";
  public static final String EM_03771 = "EM-03771";
  public static final String EM_03772 = "EM-03772";
  public static final String EM_03773 = "EM-03773";
  public static final String EM_03774 = "EM-03774";
  public static final String EM_03775 = "EM-03775";
  public static final String EM_03776 = "EM-03776";
  public static final String EM_03777 = "EM-03777";
  public static final String EM_03778 = "EM-03778";
  public static final String EM_03779 = "EM-03779";
  /**
   * From 03780 through 03796 the values put an underscore after EM, so lookups should go through
   * these constants; the literal "EM-03780" would not find this text.
   */
  public static final String EM_03780 = "EM_03780";
  public static final String EM_03781 = "EM_03781";
  public static final String EM_03782 = "EM_03782";
  public static final String EM_03783 = "EM_03783";
  public static final String EM_03784 = "EM_03784";
  public static final String EM_03785 = "EM_03785";
  public static final String EM_03786 = "EM_03786";
  public static final String EM_03787 = "EM_03787";
  public static final String EM_03788 = "EM_03788";
  public static final String EM_03789 = "EM_03789";
  public static final String EM_03790 = "EM_03790";
  public static final String EM_03791 = "EM_03791";
  public static final String EM_03792 = "EM_03792";
  public static final String EM_03793 = "EM_03793";
  public static final String EM_03794 = "EM_03794";
  public static final String EM_03795 = "EM_03795";
  /**
   * A new message needs a constant here and a matching row in SiteGuardLogRBMsg.
   */
  public static final String EM_03796 = "EM_03796";
}

/*
 * Two enums give fixed integer codes to rule kinds and to compliance entity kinds. Static helpers
 * turn integer codes for importance, evaluation status and transfer status into localized text
 * from a caller-supplied ResourceBundle, and turn that text back into codes. The reverse helpers
 * match against the same bundle keys, so a code only survives the round trip when both directions
 * use the same bundle.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc;

import java.util.ResourceBundle;

/**
 *  Compliance library related mappings
 */
public class ComplianceUtil {

    /**
     * Codes run 1 through 6 in declaration order; getValue returns this code, not ordinal(), so
     * REP_RULE has ordinal 0 but value 1.
     */
    public enum RuleType{
      REP_RULE(1),
      GUARDIAN_RULE(2),
      CCC_RULE(3),
      AGENT_SIDE_RULE(4),
      MANUAL_RULE(5),
      MISSPATCH_RULE(6);

      private int value;

      private RuleType(int val){
          value = val;
      }

      public int getValue() {
          return value;
      }
    }
    
    
    
    /**
     * Same pattern as RuleType: CS is 1, RF is 2 and RULE is 3, each one above its ordinal.
     */
    public enum ComplianceEntityType{
      CS(1),
      RF(2),
      RULE(3);
      private int value;
      
      private ComplianceEntityType(int val){
          value = val;
      }
        public int getValue() {
            return value;
    }
    
    }
  //this function maps importance to its string equivalent as per the given resource bundle
  public static String getImportanceString(int importance, ResourceBundle complianceRscBundle) {
    // A code outside 1 to 3, such as 0 or 4, returns an empty string instead of throwing. A key
    // missing from the bundle makes getString throw MissingResourceException.
    if(importance == 1) return complianceRscBundle.getString("IMP_LOW");
    else if(importance == 2) return complianceRscBundle.getString("IMP_NORMAL");
    else if(importance == 3) return complianceRscBundle.getString("IMP_HIGH");
    else return "";
  }

  public static String getStatusString(int status, ResourceBundle complianceRscBundle) {
    // Codes 1 to 6 map to the keys in the order listed, so 4 returns the EVAL_STATUS_PD text. Any
    // other code returns an empty string.
    if(status == 1) return complianceRscBundle.getString("EVAL_STATUS_ENABLED");
    else if(status == 2) return complianceRscBundle.getString("EVAL_STATUS_DISABLED");
    else if(status == 3) return complianceRscBundle.getString("EVAL_STATUS_PE");
    else if(status == 4) return complianceRscBundle.getString("EVAL_STATUS_PD");
    else if(status == 5) return complianceRscBundle.getString("EVAL_STATUS_FAILED");
    else if(status == 6) return complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED");
    else return "";
  }

  public static String getTransferStatusString(int status, ResourceBundle complianceRscBundle) {
    // Unlike the importance and evaluation status mappings, transfer codes start at 0, so 0 is
    // pending, not "no value".
    if(status == 0)
      return complianceRscBundle.getString("TRANSFER_STATUS_PENDING");
    else if(status == 1)
      return complianceRscBundle.getString("TRANSFER_STATUS_DONE");
    else if(status == 2)
      return complianceRscBundle.getString("TRANSFER_STATUS_FAILED");
    else return "";
  }

  public static int getImportanceInt(String importance, ResourceBundle complianceRscBundle) {
    // Matches exact localized text, so input shown in another locale falls through to 0. A null
    // importance throws NullPointerException at equals.
    if(importance.equals(complianceRscBundle.getString("IMP_LOW"))) return 1;
    else if(importance.equals(complianceRscBundle.getString("IMP_NORMAL"))) return 2;
    else if(importance.equals(complianceRscBundle.getString("IMP_HIGH"))) return 3;
    else return 0; // error
  }

  public static int getStatusInt(String status, ResourceBundle complianceRscBundle) {
    // Keys are tried in the same order as getStatusString, with a bundle lookup for each branch
    // until one matches. A null status throws NullPointerException.
    if(status.equals(complianceRscBundle.getString("EVAL_STATUS_ENABLED"))) return 1;
    else if(status.equals(complianceRscBundle.getString("EVAL_STATUS_DISABLED"))) return 2;
    else if(status.equals(complianceRscBundle.getString("EVAL_STATUS_PE"))) return 3;
    else if(status.equals(complianceRscBundle.getString("EVAL_STATUS_PD"))) return 4;
    else if(status.equals(complianceRscBundle.getString("EVAL_STATUS_FAILED"))) return 5;
    else if(status.equals(complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED"))) return 6;
    else return 0; // error
  }

  public static int getTransferStatusInt(String status, ResourceBundle complianceRscBundle) {
    // Tries pending, then done, then failed, mapping them to 0, 1 and 2. A null status throws
    // NullPointerException.
    if(status.equals(complianceRscBundle.getString("TRANSFER_STATUS_PENDING")))
      return 0;
    else if(status.equals(complianceRscBundle.getString("TRANSFER_STATUS_DONE")))
      return 1;
    else if(status.equals(complianceRscBundle.getString("TRANSFER_STATUS_FAILED")))
      return 2;
    else return 1; // param error
  }
}

/*
 * Holds one validation message text and its integer level, both fixed when the object is built;
 * mapping rules collect these in their message lists.
 */
package oracle.sysman.emas.model.iam.dip;

public class DIPMapRuleValidationMessage {
		 String msg = null;
		 int level = 0;
		 public DIPMapRuleValidationMessage(String msg, int level) {
			 this.msg = msg;
			 this.level = level;
		 }		 
		 public String getMsg() {
			 return msg;
		 }
		 public int getLevel() {
			 return level;
		 }
		
}

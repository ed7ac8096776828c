/*
 * English-locale bundle that inherits every base entry unchanged, overriding nothing.
 */
package oracle.sysman.emai.rsc.workplace;

public class WorkplaceAppMenuMsg_en extends WorkplaceAppMenuMsg {
   public WorkplaceAppMenuMsg_en() {
   }
}

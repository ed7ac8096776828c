/*
 * Statistics request that carries the same TransEntityType list as EmOerIntgReqObj plus three
 * duration flags. Nothing here makes the flags exclusive, so any mix can be set, including none or
 * all three.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import java.util.ArrayList;

public class EmOerIntgStatReqObj {

   /**
    * Returns the live list itself, so additions by the caller go straight into this request.
    */
   public ArrayList<EmOerIntgReqObj.TransEntityType> getEntityType() {
      return entityTypes;
   }

   public void setEntityType(final ArrayList<EmOerIntgReqObj.TransEntityType> entityTypes) {
      this.entityTypes = entityTypes;
   }

   /**
    * The following three methods are decision flags, maintained as booleans.
    * The default is false.
    */
   public boolean getDuration1_24Hr() {
      return this.duration1_24Hr;
   }

   public void setDuration1_24Hr(final boolean p_duration1_24Hr) {
      this.duration1_24Hr = p_duration1_24Hr;
   }

   public boolean getDuration2_7Days() {
      return this.duration2_7Days;
   }

   public void setDuration2_7Days(final boolean p_duration2_7Days) {
      this.duration2_7Days = p_duration2_7Days;
   }

   public boolean getDuration3_31Days() {
      return this.duration3_31Days;
   }

   public void setDuration3_31Days(final boolean p_duration3_31Days) {
      this.duration3_31Days = p_duration3_31Days;
   }

   private boolean                   duration1_24Hr = false;
   private boolean                   duration2_7Days = false;
   private boolean                   duration3_31Days = false;
   /**
    * Starts empty, not null, the same as the list in EmOerIntgReqObj.
    */
   private ArrayList<EmOerIntgReqObj.TransEntityType> entityTypes = new ArrayList<EmOerIntgReqObj.TransEntityType>();
 

}

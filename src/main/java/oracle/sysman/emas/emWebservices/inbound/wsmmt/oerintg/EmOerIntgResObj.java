/*
 * Result payload that both the instance and statistics responses share: a trans EntityTypes tree,
 * not the defn one used by EmOerIntgMetaResObj, plus a text message. Both are null until set.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityTypes;

public class EmOerIntgResObj {

   public String getMessage() {
      return message;
   }

   public void setMessage(final String pmessage) {
      this.message = pmessage;
   }

   public EntityTypes getEntityTypes() {
      return entityTypes;
   }

   public void setEntityTypes(EntityTypes entTypeObjects) {
      this.entityTypes = entTypeObjects;
   }

   private EntityTypes entityTypes;
   private String      message;

}

/*
 * Holds the entity-type metadata, as a defn EntityTypes, that the meta response carries back.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityTypes;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.ObjectFactory;

public class EmOerIntgMetaResObj {

   public EntityTypes getEntityTypes() {
      return entityTypes;
   }

   public void setEntityTypes(EntityTypes entTypeObjects) {
      this.entityTypes = entTypeObjects;
   }

   /**
    * Builds entityTypes through the defn ObjectFactory, so a new object already holds one without
    * a setter call; setEntityTypes can still replace it.
    */
   public EmOerIntgMetaResObj() {
      ObjectFactory defnObjFactory = new ObjectFactory();
      this.entityTypes = defnObjFactory.createEntityTypes();
   }

   private EntityTypes entityTypes;

}

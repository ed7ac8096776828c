package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import java.util.ArrayList;

/**
 * Payload of a metadata request: the entity types, by name and version, whose definitions are asked for.
 */
public class EmOerIntgMetaReqObj {

   public ArrayList<EntityType> getEntityType() {
      return entityTypes;
   }

   public void setEntityType(final ArrayList<EntityType> entityTypes) {
      this.entityTypes = entityTypes;
   }

   /**
    * An entity type asked for, by name and version.
    */
   public static class EntityType {
      public String getName() {
         return entityTypeName;
      }

      public void setName(final String name) {
         this.entityTypeName = name;
      }

      public String getVersion() {
         return entityTypeVersion;
      }

      public void setVersion(final String version) {
         this.entityTypeVersion = version;
      }

      private String entityTypeName;
      private String entityTypeVersion;
   }

   private ArrayList<EntityType> entityTypes = new ArrayList<EntityType>();

}

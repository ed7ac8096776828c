/*
 * Holds a request for entity instances. It is a list of entity types, each with a name, a version
 * and entities that are each identified by a list of key name/value pairs, plus a modifiedSince
 * date. The nested static classes give this tree its shape, and EmOerIntgStatReqObj reuses
 * TransEntityType for its own list.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import java.util.ArrayList;
import java.util.Date;

public class EmOerIntgReqObj {


   /**
    * Returns the live list, not a copy, so changes the caller makes show up in this request.
    */
   public ArrayList<TransEntityType> getEntityType() {
      return entityTypes;
   }

   public void setEntityType(final ArrayList<TransEntityType> entityTypes) {
      this.entityTypes = entityTypes;
   }
 
 
   /**
    * One name/value pair; a TransEntity keeps a list of these as its key.
    */
   public static class TransProperty {
      public String getName() {
         return propName;
      }

      public void setName(final String value) {
         this.propName = value;
      }

      public String getValue() {
         return propvalue;
      }

      public void setValue(final String value) {
         this.propvalue = value;
      }

      private String propName;
      private String propvalue;
   }

   /**
    * An entity named by its key properties; keyProperty stays null until setKeyProperty is called.
    */
   public static class TransEntity {
      public ArrayList<TransProperty> getKeyProperty() {
         return keyProperty;
      }

      public void setKeyProperty(final ArrayList<TransProperty> pKeyProperty) {
         this.keyProperty = pKeyProperty;
      }

      private ArrayList<TransProperty> keyProperty;

   }

   /**
    * Here entities starts null, unlike the outer entityTypes list, which starts empty.
    */
   public static class TransEntityType {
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

      public ArrayList<TransEntity> getEntities() {
         return this.entities;
      }

      public void setEntities(final ArrayList<TransEntity> value) {
         this.entities = value;
      }

      private String entityTypeName;
      private String entityTypeVersion;
      private ArrayList<TransEntity> entities;

   }

   /**
    * Starts as an empty list, so getEntityType returns null only after setEntityType is passed
    * null.
    */
   private ArrayList<TransEntityType> entityTypes = new ArrayList<TransEntityType>();
   
   public Date getModifiedSince() {
      return this.modifiedSince;
   }

   public void setModifiedSince(final Date value) {
      this.modifiedSince = value;
   }

   /**
    * Stays null until setModifiedSince is called.
    */
   private Date     modifiedSince;




}

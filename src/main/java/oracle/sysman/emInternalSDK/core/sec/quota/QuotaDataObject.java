/*
 * Holds one quota item: the component and entity it concerns, an amount and its unit, optional key
 * columns, an object id and an optional time interval. It is built either directly from values or
 * from a database STRUCT whose attributes are read by position. getComponentKey joins its
 * identifying parts into one string.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Map;

import oracle.sql.RAW;
import oracle.sql.STRUCT;

public class QuotaDataObject
{

   private String  componentName;
   private String  entityName;
   private Float   value;
   private String  unitName;

   private Map<String, String> keyColumnMap;
   private String qaObjectId;
   private QuotaTimeIntervalData	duration;

   public QuotaDataObject(String componentName, String entityName, Float value, String unitName, Map<String, String> keyColumnMap)
   {
      super();
      this.componentName = componentName;
      this.entityName = entityName;
      this.value = value;
      this.unitName = unitName;
      this.keyColumnMap = keyColumnMap;
   }

   /**
    * Only this constructor sets duration, and there is no setter, so the other constructors leave
    * it null.
    */
   public QuotaDataObject(String componentName, String entityName, Float value, String unitName, Map<String, String> keyColumnMap, QuotaTimeIntervalData duration)
   {
      super();
      this.componentName = componentName;
      this.entityName = entityName;
      this.value = value;
      this.unitName = unitName;
      this.keyColumnMap = keyColumnMap;
      this.duration = duration;
   }

   public QuotaDataObject()
   {
      super();
   }

   /*Attributes are read by position from the database record*/
   public QuotaDataObject(STRUCT record) throws SQLException {
	   Object[] attrs = record.getAttributes();
	   this.componentName = (String)attrs[0];
	   this.entityName = (String)attrs[1];
	   // Attribute 2 must be a non-null number. It is narrowed to float, so 12.5 becomes 12.5f,
	   // but very precise decimals lose digits.
	   this.value = ((BigDecimal)attrs[2]).floatValue();
	   this.unitName = (String)attrs[3];
	   // Attribute 4 holds the object id bytes, which are wrapped in a RAW and kept in its string
	   // form. On this path keyColumnMap and duration stay null.
	   RAW objectId = new RAW (((byte[])attrs[4]));
	   
	   if(objectId!=null) {
		   this.qaObjectId = objectId.stringValue();
	   }
   }

   public void setEntityName(String entityName)
   {
      this.entityName = entityName;
   }

   public String getEntityName()
   {
      return entityName;
   }


   public void setUnitName(String unitName)
   {
      this.unitName = unitName;
   }

   public String getUnitName()
   {
      return unitName;
   }

   public void setKeyColumnMap(Map<String, String> keyColumnMap)
   {
      this.keyColumnMap = keyColumnMap;
   }

   public Map<String, String> getKeyColumnMap()
   {
      return keyColumnMap;
   }


   public void setValue(Float value)
   {
      this.value = value;
   }

   public Float getValue()
   {
      return value;
   }


   public void setComponentName(String componentName)
   {
      this.componentName = componentName;
   }

   public String getComponentName()
   {
      return componentName;
   }

   public void setQaObjectId(String qaObjectId)
   {
      this.qaObjectId = qaObjectId;
   }

   /**
    * When no id was set, a fixed default string is returned instead of null, so getComponentKey
    * never embeds null for the id.
    */
   public String getQaObjectId()
   {
	  if(qaObjectId==null)
      {
      		return "0000000000000000";
      }
	  
      return qaObjectId;
   }

   /**
    * Joins component, entity and object id with colons. For example, component vm, entity cpu and
    * no id give vm:cpu: followed by the default id. A null component or entity appears as the text
    * null.
    */
   public String getComponentKey() {
	   return getComponentName()+":"+getEntityName()+":"+getQaObjectId();
   }

   public QuotaTimeIntervalData getDuration()
   {
	   return duration;
   }

}

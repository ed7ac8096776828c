package oracle.sysman.emai.model.sca.share.composite;

import java.util.Objects;

import oracle.soa.management.facade.Sensor;

import org.apache.log4j.Logger;

/**
 * One sensor value recorded for a composite instance, shown as a row in the flow trace.
 */
public class FlowSensorNode
{
   
   private static final Logger _sLog = Logger.getLogger(FlowSensorNode.class);
   
   private String sensorName;
   private String sensorLocation;
   private String sensorAction;
   private Object sensorValue;
   private String sensorCompositeInstanceID;
   private String sensorComponentName;
   private FlowSensorDataType dataType;

   public enum FlowSensorDataType
   {
      NUMERIC, STRING, DATE, DATE_TIME, XML
   }

   private String sensorIcon = "/ai/sca/images/sensors_ena.png";

   public FlowSensorNode()
   {

   }

   /**
    * @param sensorName
    * @param sensorLocation
    * @param sensorAction
    * @param sensorValue
    * @param sensorCompositeInstanceID
    */
   public FlowSensorNode(String sensorName, String sensorLocation, String sensorAction,
                         Object sensorValue, String sensorCompositeInstanceID)
   {
      this.sensorName = sensorName;
      this.sensorLocation = sensorLocation;
      this.sensorAction = sensorAction;
      this.sensorValue = sensorValue;
      this.sensorCompositeInstanceID = sensorCompositeInstanceID;
   }

   /**
    * @param sensorName the sensorName to set
    */
   public void setSensorName(String sensorName)
   {
      this.sensorName = sensorName;
   }

   /**
    * @return the sensorName
    */
   public String getSensorName()
   {
      return sensorName;
   }

   /**
    * @return the sensorIcon
    */
   public String getSensorIcon()
   {
      return sensorIcon;
   }

   /**
    * @param sensorLocation the sensorLocation to set
    */
   public void setSensorLocation(String sensorLocation)
   {
      this.sensorLocation = sensorLocation;
   }

   /**
    * @return the sensorLocation
    */
   public String getSensorLocation()
   {
      return sensorLocation;
   }

   /**
    * @param sensorAction the sensorAction to set
    */
   public void setSensorAction(String sensorAction)
   {
      this.sensorAction = sensorAction;
   }

   /**
    * @return the sensorAction
    */
   public String getSensorAction()
   {
      return sensorAction;
   }
   /**
    * @param sensorValue the sensorValue to set
    */
   public void setSensorValue(Object sensorValue)
   {
      this.sensorValue = sensorValue;
   }

   /**
    * @return the sensorValue
    */
   public Object getSensorValue()
   {
      return sensorValue;
   }
   /**
    * @param sensorCompositeInstanceID the sensorCompositeInstanceID to set
    */
   public void setSensorCompositeInstanceID(String sensorCompositeInstanceID)
   {
      this.sensorCompositeInstanceID = sensorCompositeInstanceID;
   }

   /**
    * @return the sensorCompositeInstanceID
    */
   public String getSensorCompositeInstanceID()
   {
      return sensorCompositeInstanceID;
   }

   /**
    * @param sensorComponentName the sensorComponentName to set
    */
   public void setSensorComponentName(String sensorComponentName)
   {
      this.sensorComponentName = sensorComponentName;
   }

   /**
    * @return the sensorComponentName
    */
   public String getSensorComponentName()
   {
      return sensorComponentName;
   }

   /**
    * Converts a Locator API Sensor.SensorDataType into our FlowTrace Sensor Data Type
    * 
    * @param locatorDataType Locator API Sensor.Sensor Data Type to be converted
    * @return Matching FlowSensorDataType, STRING for unknown types, or null for a null input
    */
   public static FlowSensorDataType toFlowSensorDataType(Sensor.SensorDataType locatorDataType)
   {
      if (locatorDataType == null)
      {
         return null;
      }
      // Every Locator data type without its own match falls through to STRING below.
      if (locatorDataType.equals(Sensor.SensorDataType.NUMERIC))
      {
         return FlowSensorDataType.NUMERIC;
      }
      if (locatorDataType.equals(Sensor.SensorDataType.STRING))
      {
         return FlowSensorDataType.STRING;
      }
      if (locatorDataType.equals(Sensor.SensorDataType.DATE))
      {
         return FlowSensorDataType.DATE;
      }
      if (locatorDataType.equals(Sensor.SensorDataType.DATE_TIME))
      {
         return FlowSensorDataType.DATE_TIME;
      }
      if (locatorDataType.equals(Sensor.SensorDataType.XML))
      {
         return FlowSensorDataType.XML;
      }

      return FlowSensorDataType.STRING;
   }

   /**
    * @return String representation of the data type, or null if none is set.
    */
   public String getDataTypeAsString()
   {
      if (dataType == null)
      {
         return null;
      }

      return dataType.toString();
   }

   /**
    * @param dataType The data type to set
    */
   public void setDataType(FlowSensorDataType dataType)
   {
      this.dataType = dataType;
   }

   /**
    * @return The data type
    */
   public FlowSensorDataType getDataType()
   {
      return dataType;
   }
   
   /**
    * This overloads rather than overrides Object.equals, so collections and hashing never call it.
    * Only the sensor name, composite instance id and component name are compared; location,
    * action, value and data type do not affect the result. Null fields compare equal to each
    * other.
    */
   public boolean equals(FlowSensorNode n)
   {        
    	if (n == null)
               return false; 
    	
	if (!Objects.equals(this.sensorName, n.sensorName))
	{
		return false;
	}
	if (!Objects.equals(this.sensorCompositeInstanceID, n.sensorCompositeInstanceID))
	{
		return false;
	}
	if (!Objects.equals(this.sensorComponentName, n.sensorComponentName))
	{
		return false;
	}
      
	return true;
    }

}

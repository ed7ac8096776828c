/*
 * Holds a sensor's name and data type, using a local enum that mirrors the five locator sensor
 * data types. Static helpers convert between the two enums in both directions. getDataTypeClass
 * maps each type to the Java class used for its values. All three mappings default to string for
 * any unmatched type.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.sql.Clob;
import java.util.Date;

import oracle.soa.management.facade.Sensor;

public class CompositeSensor
{

  private String name;
  private CompositeSensorDataType dataType;

  public enum CompositeSensorDataType {
    NUMERIC, STRING, DATE, DATE_TIME, XML;
  };


  /**
   * Name and type are copied from the locator Sensor, and the type is converted by
   * toCompositeSensorDataType.
   */
  public CompositeSensor(Sensor a_sensor) {
    this(a_sensor.getName(), a_sensor.getDataType());
  }

  public CompositeSensor(String name, Sensor.SensorDataType locatorDataType) {
    this(name, toCompositeSensorDataType(locatorDataType));
  }

  public CompositeSensor(String name, CompositeSensorDataType dataType) {
    this.name = name;
    this.dataType = dataType;
  }

  public String getName() {
    return name;
  }

  public CompositeSensorDataType getDataType() {
    return dataType;
  }

  public String getDataTypeAsString()
  {
    return dataType.toString();
  }
  
  /**
   * DATE and DATE_TIME both map to Date, and XML maps to java.sql.Clob; a null dataType throws
   * NullPointerException at the first equals call.
   */
  public Class getDataTypeClass() {
    if (dataType.equals(CompositeSensorDataType.NUMERIC)) return Number.class;
    if (dataType.equals(CompositeSensorDataType.STRING)) return String.class;
    if (dataType.equals(CompositeSensorDataType.DATE)) return Date.class;
    if (dataType.equals(CompositeSensorDataType.DATE_TIME)) return Date.class;
    if (dataType.equals(CompositeSensorDataType.XML)) return Clob.class;
    
    //defaulting to string
    return String.class;
  }
  
  /**
   * Each constant maps to the one of the same name; a null argument throws NullPointerException.
   */
  public static CompositeSensorDataType toCompositeSensorDataType(Sensor.SensorDataType locatorDataType) {
    if (locatorDataType.equals(Sensor.SensorDataType.NUMERIC)) return CompositeSensorDataType.NUMERIC;
    if (locatorDataType.equals(Sensor.SensorDataType.STRING)) return CompositeSensorDataType.STRING;
    if (locatorDataType.equals(Sensor.SensorDataType.DATE)) return CompositeSensorDataType.DATE;
    if (locatorDataType.equals(Sensor.SensorDataType.DATE_TIME)) return CompositeSensorDataType.DATE_TIME;
    if (locatorDataType.equals(Sensor.SensorDataType.XML)) return CompositeSensorDataType.XML;
    
    //defaulting to string
    return CompositeSensorDataType.STRING;
  }

   /**
    * Reverse of toCompositeSensorDataType, so converting one way and back returns the same
    * constant.
    */
   public static Sensor.SensorDataType toLocatorSensorDataType(CompositeSensorDataType dataType) {
    if (dataType.equals(CompositeSensorDataType.NUMERIC)) return Sensor.SensorDataType.NUMERIC;
    if (dataType.equals(CompositeSensorDataType.STRING)) return Sensor.SensorDataType.STRING;
    if (dataType.equals(CompositeSensorDataType.DATE)) return Sensor.SensorDataType.DATE;
    if (dataType.equals(CompositeSensorDataType.DATE_TIME)) return Sensor.SensorDataType.DATE_TIME;
    if (dataType.equals(CompositeSensorDataType.XML)) return Sensor.SensorDataType.XML;
    
    //defaulting to string
    return Sensor.SensorDataType.STRING;
  }



}

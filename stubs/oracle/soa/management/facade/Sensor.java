/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Sensor: a sensor
 * of a deployed composite, by name and data type. The SOA server can't be had here; the SOA
 * pages' models only read these two members. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Sensor
{
  enum SensorDataType
  {
    NUMERIC, STRING, DATE, DATE_TIME, XML
  }

  String getName();

  SensorDataType getDataType();
}

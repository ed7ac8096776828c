/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.SensorFilter: a criterion on the value of a sensor of composite instances. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

import oracle.soa.management.facade.Sensor;

public class SensorFilter
{
  private final String sensorName;
  private final Sensor.SensorDataType dataType;
  private final Operator operator;
  private final Object value;

  public SensorFilter(String sensorName, Sensor.SensorDataType dataType, Operator operator, Object value)
  {
    this.sensorName = sensorName;
    this.dataType = dataType;
    this.operator = operator;
    this.value = value;
  }
}

/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.SensorData: one value that a sensor of a composite instance recorded. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface SensorData
{
  Sensor getSensor();

  String getComponentName();

  Object getData();

  String getActionName();

  String getCompositeInstanceId();
}

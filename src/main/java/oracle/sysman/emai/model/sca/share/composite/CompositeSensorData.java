/*
 * Value holder with no setters for one sensor reading: the sensor, a component name, the reading
 * as an untyped Object and an action name.
 */
package oracle.sysman.emai.model.sca.share.composite;

public class CompositeSensorData
{

  private CompositeSensor m_sensor = null;
  private String m_componentName = null;
  /**
   * Untyped; CompositeSensor.getDataTypeClass names the class for the sensor's data type.
   */
  private Object m_data = null;
  private String m_actionName = null;

  public CompositeSensorData(CompositeSensor a_sensor, String a_componentName, Object a_data, String a_actionName) {
    m_sensor = a_sensor;
    m_componentName = a_componentName;
    m_data = a_data;
    m_actionName = a_actionName;
  }


  public CompositeSensor getSensor() {
    return m_sensor;
  }


  public String getComponentName() {
    return m_componentName;
  }


  public Object getData() {
    return m_data;
  }


  public String getActionName() {
    return m_actionName;
  }
}

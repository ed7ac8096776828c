/*
 * Holds one sensor search condition: the sensor name, its data type, a comparison operator and the
 * value to compare, which InstancesFilter converts into a management-API SensorFilter. All fields
 * are set once in the constructor and only read afterwards.
 */
package oracle.sysman.emai.model.sca.share.composite;

public class InstancesSensorFilter
{

  /**
   * InstancesFilter maps each operator to the locator Operator of the same name.
   */
  public enum SensorOperator
  {
    EQUALS, LIKE, LESS_THAN, LESS_THAN_OR_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUALS
  };

  private String m_sensorName = null;
  private CompositeSensor.CompositeSensorDataType m_dataType = null;
  private SensorOperator m_operator = null;
  private Object m_value = null;

  public InstancesSensorFilter( String a_sensorName, CompositeSensor.CompositeSensorDataType a_dataType, SensorOperator a_operator,
                                Object a_value )
  {
    m_sensorName = a_sensorName;
    m_dataType = a_dataType;
    m_operator = a_operator;
    m_value = a_value;
  }

  public String getSensorName()
  {
    return m_sensorName;
  }

  public CompositeSensor.CompositeSensorDataType getDataType()
  {
    return m_dataType;
  }
  
  public SensorOperator getOperator()
  {
    return m_operator; 
  }
  
  public Object getValue()
  {
    return m_value;
  }

}

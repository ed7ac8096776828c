package oracle.sysman.emai.model.sca.share.bpel.sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensor values of a BPEL instance, read from its sensor value XML: the variable, activity
 * and fault sensors in one list.
 */
public class SensorValueModel
{
  private List<XSensor> _sensors = new ArrayList<XSensor>();

  /**
   * Initialize the model from the sensor value XML
   */
  public void initializeModel(String sensorXML)
  {
    XSensorValueHelper helper = new XSensorValueHelper(sensorXML);
    List<XSensor> sensors = new ArrayList<XSensor>(helper.getVariableSensors());
    sensors.addAll(helper.getActivitySensors());
    sensors.addAll(helper.getFaultSensors());
    _sensors = sensors;
  }
}

package oracle.sysman.emai.model.sca.share.bpel.sensor;

import org.testng.Assert;
import org.testng.annotations.Test;

/** A variable sensor's value is read back from the sensor value XML as the markup it holds. */
public class XSensorValueModelTest
{
  @Test
  public void attributeValuesInsideDataStayEscaped()
  {
    String xml =
      "<sensorValues>" +
      "<sensor sensorName=\"OrderSensor\" kind=\"variable\" target=\"$order\">" +
      "<variableData><data><order note=\"Smith &amp; Sons\">1</order></data></variableData>" +
      "</sensor>" +
      "</sensorValues>";
    XSensorValueModel model = new XSensorValueModel();

    model.initializeModel(xml);

    XSensor sensor = model.getVariableSensors().get(0);
    Assert.assertEquals(sensor.getName(), "OrderSensor");
    Assert.assertEquals(sensor.getSensorDataList().get(0).getData(),
                        "<order note=\"Smith &amp; Sons\">1</order>");
  }
}

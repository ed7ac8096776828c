package oracle.sysman.emai.model.sca.share.bpel.sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * A sensor of a BPEL instance, with the data it recorded.
 */
public class XSensor {

	/**
	 * The kinds of sensor, as the sensor values' kind attribute names them.
	 */
	public enum Type {
		ACTIVITY("activity"), VARIABLE("variable"), FAULT("fault");

		private final String _name;

		Type(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}
	}

	private String _name;
	private String _target;
	private String _className;
	private String _type;
	private List<XSensorData> _sensorDataList = new ArrayList<XSensorData>();

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setTarget(String target) {
		_target = target;
	}

	public void setClassName(String className) {
		_className = className;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}

	public void addSensorData(XSensorData data) {
		_sensorDataList.add(data);
	}

	public List<XSensorData> getSensorDataList() {
		return _sensorDataList;
	}
}

/*
 * Carries one sensor data record as text fields set one by one, and the nested Type names the
 * three kinds of data record by their element names. The record keeps no link to its sensor and
 * checks none of its values.
 */
package oracle.sysman.emai.model.sca.share.bpel.sensor;

/**
 * One record of a sensor: what it saw, when and where.
 */
public class XSensorData {

	/**
	 * The kinds of sensor data, as the sensor values' elements name them.
	 */
	public enum Type {
		/**
		 * Each constant carries the element name it stands for, and getName returns that text,
		 * which differs in case from name(): VARIABLEDATA.getName() gives "variableData".
		 */
		VARIABLEDATA("variableData"), ACTIVITYDATA("activityData"), FAULTDATA("faultData");

		private final String _name;

		Type(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}
	}

	/**
	 * Holds the kind as a plain string rather than a Type, so any text is accepted and nothing
	 * ties it to one of the three constants.
	 */
	private String _type;
	private String _target;
	private String _data;
	private String _dataType;
	private String _creationDate;
	private String _modifyDate;
	private String _updaterName;
	private String _updaterType;
	private String _activityName;
	private String _activityType;
	private String _errorMessage;
	private String _evalTime;
	private String _evalPoint;

	public void setType(String type) {
		_type = type;
	}

	public void setTarget(String target) {
		_target = target;
	}

	public String getData() {
		return _data;
	}

	public void setData(String data) {
		_data = data;
	}

	public void setDataType(String dataType) {
		_dataType = dataType;
	}

	public void setCreationDate(String creationDate) {
		_creationDate = creationDate;
	}

	public void setModifyDate(String modifyDate) {
		_modifyDate = modifyDate;
	}

	public void setUpdaterName(String updaterName) {
		_updaterName = updaterName;
	}

	public void setUpdaterType(String updaterType) {
		_updaterType = updaterType;
	}

	public void setActivityName(String activityName) {
		_activityName = activityName;
	}

	public void setActivityType(String activityType) {
		_activityType = activityType;
	}

	public void setErrorMessage(String errorMessage) {
		_errorMessage = errorMessage;
	}

	public void setEvalTime(String evalTime) {
		_evalTime = evalTime;
	}

	public void setEvalPoint(String evalPoint) {
		_evalPoint = evalPoint;
	}
}

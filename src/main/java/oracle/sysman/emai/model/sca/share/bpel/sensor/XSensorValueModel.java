/*
 * Holds the variable, activity and fault sensor lists built from a sensor value XML string, plus a
 * popup text string. initializeModel must be called to fill the lists; until then each getter
 * returns an empty list.
 */
package oracle.sysman.emai.model.sca.share.bpel.sensor;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class XSensorValueModel
{

	private static final Logger _sLog = Logger.getLogger(XSensorValueModel.class);

	public static String BEAN_NAME = "xbpel_sensor_value_model";

	private List<XSensor> _variableSensors = new ArrayList<XSensor>();
	private List<XSensor>  _activitySensors = new ArrayList<XSensor>();	
	private List<XSensor>  _faultSensors = new ArrayList<XSensor>();
	
	/**
	 * Starts as an empty string rather than null.
	 */
	private String _popupData = "";
	
	protected void initializeSCAData()
	{
	}

	/**
	 * Initialize the model from the sensor value XML
	 */
	public void initializeModel(String sensorXML)
	{
		// Each call replaces all three lists with the ones the helper took from its parser
		// handler. If parsing throws, the helper only prints the error, so the lists hold whatever
		// was read before the failure.
		XSensorValueHelper myHelper = new XSensorValueHelper(sensorXML);
		_variableSensors = myHelper.getVariableSensors();
		_activitySensors = myHelper.getActivitySensors();
		_faultSensors = myHelper.getFaultSensors();
	}

	public List<XSensor> getVariableSensors(){
		return _variableSensors;
	}
	
	public List<XSensor> getActivitySensors(){
		return _activitySensors;
	}

	public List<XSensor> getFaultSensors(){
		return _faultSensors;
	}
	
	
	public void setPopupData(String popupData){
		_debug(">>>>>> XSensorValueModel. setPopupData : "+popupData);
		_popupData = popupData;
	}
	
	public String getPopupData(){
		_debug(">>>>>> XSensorValueModel. getPopupData : "+_popupData);
		return _popupData;
	}

  public void _debug(String msg) {

	  _sLog.debug(msg);
  }

/**
   * Method to facilitate logging - exceptions.
   * 
   * @param t
   *            object containing information about an exception
   */
  public void _debug(Throwable t)
  {

	  _sLog.debug(t.getMessage(), t);
  }

}

/*
 * SAX callbacks that turn sensor value XML into three lists of XSensor objects, one per sensor
 * kind. startElement opens or reuses a sensor for each sensor tag and creates an XSensorData for
 * each variableData, activityData or faultData tag. At a data tag it begins collecting a raw XML
 * fragment. characters fills the current data object's fields according to the innermost open tag,
 * and endElement stores the finished fragment. All state lives in instance fields, so one handler
 * serves one parse, and the getters are read after parsing returns.
 */
package oracle.sysman.emai.model.sca.share.bpel.sensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XSensorValueParserHandler extends DefaultHandler {

	private static final Logger _sLog = Logger
			.getLogger(XSensorValueParserHandler.class);

	// The sensor data list
	private List<XSensor> _variableSensors = new ArrayList<XSensor>();
	/**
	 * Sensors appear in the order their name and kind are first seen; the maps below stop a second
	 * entry for the same name and kind.
	 */
	private List<XSensor> _activitySensors = new ArrayList<XSensor>();
	private List<XSensor> _faultSensors = new ArrayList<XSensor>();

	// sensors by name, per sensor kind
	private Map<String,XSensor> _variableSensorMap = new HashMap<String,XSensor>();
	/**
	 * Keyed by sensorName within each kind, so a name that is seen again under the same kind maps
	 * back to the first XSensor. The same name under different kinds gives separate sensors.
	 */
	private Map<String,XSensor> _activitySensorMap = new HashMap<String,XSensor>();	
	private Map<String,XSensor> _faultSensorMap = new HashMap<String,XSensor>();
	
	// The object to be stored in the sensors list;
	private XSensor _currentSensor;
	// The object to be stored in the sensor object
	private XSensorData _currentSensorData;

	// To keep track of the tag position
	String _currentTag = "";

	// To indicate the parser has reached the xml tag data
	boolean _processingData = false;

	int _level = -1;

	// xml fragment collected inside the <data> tag
	String _dataValue = "";

	// text collected so far for the current tag
	StringBuilder _text = new StringBuilder();

	public XSensorValueParserHandler() {
	}
	
	@Override
	public void startDocument() throws SAXException {
		_debug("Parser --> startDocument()");
	}

	@Override
	public void endDocument() throws SAXException {
		_debug("Parser --> endDocument()");
	}

	@Override
	public void startElement(String namespaceURI, String lName, // local name
			String qName, // qualified name
			Attributes attrs) throws SAXException {
		try {
			// _currentTag is cleared in endElement, so characters routes text to a field only
			// while the parser is directly inside that element and before any child has closed.
			_currentTag = qName;
			// Each element starts with an empty text buffer, which characters then appends to.
			_text.setLength(0);
	
			// LOCATE SENSOR OBJECT
			if (isSensorTag(qName) && attrs != null) {

				// process attribute
				String name = attrs.getValue(SENSORNAME_ATTR);
				String type = attrs.getValue(KIND_ATTR);
				String target = attrs.getValue(TARGET_ATTR);
				String clazz = attrs.getValue(CLASSNAME_ATTR);

				// create object
				setCurrentSensorValues(name, type, target, clazz);

			}

			// LOCATE SENSOR DATA OBJECT
			if (isSensorDataTag(qName)) {
				_debug("\t\tParser --> Creating new XSensorData object ...");
				_debug("\t\tParser --> SensorData : type = " + qName);

				_currentSensorData = new XSensorData();
				_currentSensorData.setType(qName);
				// An activityData object is created and filled but not attached here. variableData
				// and faultData objects are added to the sensor at their start tag, so later
				// setters fill the object already in the sensor's list. This needs a sensor tag to
				// have run first; otherwise the exception is caught and logged and the object is
				// not attached.
				if (!XSensorData.Type.ACTIVITYDATA.getName().equals(qName)) {
					_currentSensor.addSensorData(_currentSensorData);
				}
			}

			// The data tag starts a new fragment but is not written into it; only its descendants
			// are.
			if (isDataTag(qName)) {
				_dataValue = "";
				_processingData = true;
				_level = 0;
			}

			// build <data> xml fragment
			if (!isDataTag(qName) && _processingData) {
				// For <data><v a="1">x</v></data> the fragment becomes <v a="1">x</v>. This branch
				// writes <v a="1">, characters adds x, and endElement adds </v>.
				_dataValue += ("<" + qName);
				int attrLen = attrs != null ? attrs.getLength() : 0;

				for (int i = 0; i < attrLen; i++) {
					String attrName = attrs.getQName(i);
					// Values are escaped so the fragment stays well-formed.
					String attrValue = XmlPrintWriter.escape(attrs.getValue(attrName));
					_dataValue += (" " + attrName + "=\"" + attrValue + "\"");
				}

				_dataValue += (">");
			}
		} catch (Exception x) {
			// Any exception is logged at debug level and parsing goes on with the next event.
			_debug(x);
		}
	}

	private boolean isSensorTag(String qName) {
		return SENSOR_TAG.equals(qName);
	}

	private boolean isSensorDataTag(String qName) {
		return VARIABLEDATA_TAG.equals(qName) || ACTIVITYDATA_TAG.equals(qName)
				|| FAULTDATA_TAG.equals(qName);
	}

	private boolean isDataTag(String qName) {
		return DATA_TAG.equals(qName);
	}

	private void setCurrentSensorValues(String name, String type,
			String target, String clazz) {

		// Stays true when kind matches none of the three types. In that case _currentSensor keeps
		// the previous sensor and no attributes are set.
		boolean alreadyExists = true;
		
		if(XSensor.Type.ACTIVITY.getName().equals(type)){
			_currentSensor = _activitySensorMap.get(name);
			if(_currentSensor==null){
				alreadyExists = false;
				_currentSensor = new XSensor();  
				_activitySensorMap.put(name, _currentSensor);
				_activitySensors.add(_currentSensor);
			}
		}		
		
		if(XSensor.Type.VARIABLE.getName().equals(type)){
			_currentSensor = _variableSensorMap.get(name);
			if(_currentSensor==null){
				alreadyExists = false;
				_currentSensor = new XSensor(); 
				_variableSensorMap.put(name, _currentSensor);
				_variableSensors.add(_currentSensor);
			}
		}

		if(XSensor.Type.FAULT.getName().equals(type)){
			_currentSensor = _faultSensorMap.get(name);
			if(_currentSensor==null){
				alreadyExists = false;
				_currentSensor = new XSensor(); 
				_faultSensorMap.put(name, _currentSensor);
				_faultSensors.add(_currentSensor);
			}
		}
		
		// Attributes are set only when the sensor is first created. For a repeated name and kind,
		// the first tag's target and classname are kept and later data objects are appended to
		// that sensor.
		if(!alreadyExists){
			_currentSensor.setName(name);
			_currentSensor.setTarget(target);
			_currentSensor.setClassName(clazz);
			_currentSensor.setType(type);
		}
				

		_debug("\tParser --> Sensor : name=" + name + ", type=" + type
				+ ", target=" + target);
	}

	@Override
	public void endElement(String namespaceURI, String lName, // local name
			String qName // qualified name
	) throws SAXException {
		try {

			if (isSensorDataTag(qName)) {
				_debug("\t\tParser --> End of sensor data tag ...adding object into Sensor object");
			}

			if (isSensorTag(qName)) {
				// Needs a sensor to have been made current; otherwise the exception is caught and
				// logged below.
				String sensorType = _currentSensor.getType();
				_debug("\t\tParser --> End of Sensor Tag: sensorType is "
						+ sensorType);
			}

			if (isDataTag(qName)) {
				// set the dataValue
				_currentSensorData.setData(_dataValue);
				_dataValue = "";
				_processingData = false;
				// Collection stops here, so text outside the data element no longer reaches the
				// fragment.
				_level = -1;

				_debug("\t\t\tParser --> data = " + _currentSensorData.getData() );
			}

			// Runs after the data branch has turned collection off, so </data> itself is not
			// written into the fragment, while every closing tag nested inside data is.
			if (_processingData) {
				_dataValue += ("</" + qName + ">");
			}

			_currentTag = "";
		} catch (Exception x) {
			_debug(x);
		}
	}

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {

		try {
			// SAX may deliver one text node in several calls; each setter below receives all
			// pieces so far, while the data buffer appends all pieces.
			String piece = new String(buf, offset, len);
			// For text "abc" delivered as "ab" and then "c" inside a target element, setTarget
			// receives "ab" and then "abc", ending with the full value.
			String str = _text.append(piece).toString();

			if (TARGET_TAG.equals(_currentTag)) {
				_currentSensorData.setTarget(str);
				_debug("\t\t\tParser --> target = " + str);

			} else if (DATA_TAG.equals(_currentTag)) {
				// data text is collected below

			} else if (DATATYPE_TAG.equals(_currentTag)) {
				_currentSensorData.setDataType(str);
				_debug("\t\t\tParser --> datatype = " + str );

			} else if (CREATIONDATE_TAG.equals(_currentTag)) {
				_currentSensorData.setCreationDate(str);
				_debug("\t\t\tParser --> creation date = " + str);

			} else if (MODIFYDATE_TAG.equals(_currentTag)) {
				_currentSensorData.setModifyDate(str);
				_debug("\t\t\tParser --> modify date = " + str);

			} else if (UPDATERNAME_TAG.equals(_currentTag)) {
				_currentSensorData.setUpdaterName(str);
				_debug("\t\t\tParser --> updater name = " + str);

			} else if (UPDATERTYPE_TAG.equals(_currentTag)) {
				_currentSensorData.setUpdaterType(str);
				_debug("\t\t\tParser --> updater type = "+ str);

			} else if (ACTIVITYNAME_TAG.equals(_currentTag)) {
				_currentSensorData.setActivityName(str);
				_debug("\t\t\tParser --> activity name = " + str);

			} else if (ACTIVITYTYPE_TAG.equals(_currentTag)) {
				_currentSensorData.setActivityType(str);
				_debug("\t\t\tParser --> activity type = " + str);

			} else if (ERRORMESSAGE_TAG.equals(_currentTag)) {
				_currentSensorData.setErrorMessage(str);
				_debug("\t\t\tParser --> error message = " + str);

			} else if (EVALTIME_TAG.equals(_currentTag)) {
				_currentSensorData.setEvalTime(str);
				_debug("\t\t\tParser --> eval time = " + str);

			} else if (EVALPOINT_TAG.equals(_currentTag)) {
				_currentSensorData.setEvalPoint(str);
				_debug("\t\t\tParser --> eval point = " + str);

			}

			// Text pieces are added unchanged to the fragment, separately from the field routing
			// above.
			if (_processingData) {
				_dataValue += piece;
			}

		} catch (Exception x) {
			_debug(x);
		}
	}

	/**
	 * These return the handler's own lists, which are complete only after parse has returned.
	 */
	public List<XSensor> getVariableSensors() {

		return _variableSensors;
	}

	public List<XSensor> getActivitySensors() {

		return _activitySensors;
	}

	public List<XSensor> getFaultSensors() {

		return _faultSensors;
	}

	/* tag and attribute names */

	private static String SENSORVALUE_TAG = "sensorValue";
	/**
	 * All tag names are compared with qName, so they match only elements written without a
	 * namespace prefix.
	 */
	private static String SENSOR_TAG = "sensor";
	private static String VARIABLEDATA_TAG = "variableData";
	private static String FAULTDATA_TAG = "faultData";
	private static String ACTIVITYDATA_TAG = "activityData";
	private static final String TARGET_TAG = "target";
	private static final String DATA_TAG = "data";
	private static final String DATATYPE_TAG = "dataType";
	private static final String CREATIONDATE_TAG = "creationDate";
	private static final String MODIFYDATE_TAG = "modifyDate";
	private static final String UPDATERNAME_TAG = "updaterName";
	private static final String UPDATERTYPE_TAG = "updaterType";
	private static final String ACTIVITYNAME_TAG = "activityName";
	private static final String ACTIVITYTYPE_TAG = "activityType";
	private static final String ERROR_TAG = "error";
	private static final String ERRORMESSAGE_TAG = "errorMessage";
	private static final String EVALTIME_TAG = "evalTime";
	private static final String EVALPOINT_TAG = "evalPoint";
	/**
	 * Read from each sensor tag to name the sensor, pick its kind list and set its target and
	 * class name.
	 */
	private static final String SENSORNAME_ATTR = "sensorName";
	private static final String KIND_ATTR = "kind";
	private static final String TARGET_ATTR = "target";
	private static final String CLASSNAME_ATTR = "classname";
	
	public void _debug(String msg) {

		_sLog.debug(msg);
	}

	/**
	 * Method to facilitate logging - exceptions.
	 * 
	 * @param t
	 *            object containing information about an exception
	 */
	public void _debug(Throwable t) {

		_sLog.debug(t.getMessage(), t);
	}

}

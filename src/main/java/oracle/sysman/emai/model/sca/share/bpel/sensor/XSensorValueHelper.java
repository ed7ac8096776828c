package oracle.sysman.emai.model.sca.share.bpel.sensor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;

/**
 * Parses one sensor value XML document in the constructor and exposes the variable, activity and
 * fault sensors found in it, each list in document order.
 */
public class XSensorValueHelper {

	private static final Logger _sLog = Logger
			.getLogger(XSensorValueHelper.class);

	private List<XSensor>  _variableSensors = new ArrayList<XSensor>();
	private List<XSensor>  _activitySensors = new ArrayList<XSensor>();	
	private List<XSensor>  _faultSensors = new ArrayList<XSensor>();
	

	public XSensorValueHelper(String sensorValueXML) {

		// parse the xml and store the data in the parser handler
		XSensorValueParserHandler myHandler = new XSensorValueParserHandler();
		// Parsing runs before the lists are taken from the handler; if parsing fails part way, the
		// lists hold whatever was collected up to that point.
		parseXML(sensorValueXML, myHandler);

		// take the parsed sensor lists from the handler
		_variableSensors = myHandler.getVariableSensors();
		_activitySensors = myHandler.getActivitySensors();
		_faultSensors = myHandler.getFaultSensors();		
	}
	
	private void parseXML(String sensorValueXML,XSensorValueParserHandler myHandler){
		// Create a SAXParser object
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// With these features off, external entities and external DTDs are not fetched or
			// expanded while parsing.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			// The string is encoded as UTF-8 bytes so the parser reads it in the same encoding.
			byte[] bArray = sensorValueXML.getBytes("UTF-8");
			ByteArrayInputStream bais = new ByteArrayInputStream(bArray);
			saxParser.parse(bais, myHandler);
		} catch (Exception _e) {
			// Any parse failure is printed and swallowed, so the constructor never throws for bad
			// XML and the getters still return lists.
			_e.printStackTrace(System.out);
		}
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

/*
 * Lists the Essbase application names of one Essbase component through JMX. The caller sets the
 * Oracle instance name and the component name first, because both go into the MXBean object name.
 * fetchApplicationNames invokes fetchApplicationsDataCSV on that MXBean and parses the returned
 * text with TableParser. It then keeps the first field of each parsed row. Any failure in the JMX
 * step is logged and treated as empty text.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class EssbaseApplicationDiscoveryHelper {

	private static Logger logger = Logger.getLogger(
			EssbaseApplicationDiscoveryHelper.class,
			BILogMsg.class.getName());

	private final JmxUtil jmxUtil;
	/**
	 * Set through its setter before any fetch. A null value is formatted into the MBean name as
	 * the text "null".
	 */
	private String oracleInstanceName;
	private String essbaseComponentName;
	
	public EssbaseApplicationDiscoveryHelper(JmxUtil jmxUtil) {
		this.jmxUtil = jmxUtil;
	}

	public List<String> fetchApplicationNames() throws ModelException {
		List<String> result = new ArrayList<String>();

		List<List<String>> applicationsCSVData = fetchApplicationCSV();

		for (List<String> applicationCSVData : applicationsCSVData) {
			
			// first element in each row inner list is reserved for the application name
			result.add(applicationCSVData.get(0));
		}

		return result;
	}

	private List<List<String>> fetchApplicationCSV() throws ModelException {
		// Constructed with the regex \\| (an escaped pipe) and a comma as its two separators.
		TableParser csvParser = new TableParser("\\|", ",");
		csvParser.addRows(fetchRawApplicationCSV());
		
		return csvParser.getParsedDataAsArray();
	}

	/**
	 * Protected, so a subclass can supply the raw text without a JMX call.
	 */
	protected String fetchRawApplicationCSV() throws ModelException {

		try {
			// The MBean name is built inside this try block, so a malformed name, raised as
			// IllegalStateException, also ends in the warning and the empty result.
			String result = (String) getJmxUtil().invokeMethod(getEssbaseServerMetricMXBeanName(),
					"fetchApplicationsDataCSV", new Object[]{},
					new String[]{});

			logger.fine("fetchRawApplicationCSV() returning: " + result);
			return result;
		} catch (Exception e) {
			// we will log that we couldn't fetch application information and return a blank string
			// this will cause us to return an empty array of applications
			
			logger.warning("EM-02696", new Object[]{getEssbaseComponentName()});
			
			return "";
		}
	}

	private JmxUtil getJmxUtil() {
		return jmxUtil;
	}

	/*
	 * Builds the name of the Essbase server metric MXBean for the configured
	 * component and Oracle instance.
	 */
	private ObjectName getEssbaseServerMetricMXBeanName() throws ModelException {
		
		// The Location key is the admin server name reported by the JmxUtil. componentname and
		// instancename come from the two setters.
		String nameString = String.format("oracle.as.management.mbeans:Location=%1$s,name=EssbaseServerMetricMXBean,componentname=%2$s,instancename=%3$s,type=Essbase",
				getJmxUtil().getAdminServerName(),
				getEssbaseComponentName(),
				getOracleInstanceName());

		try {
			return new ObjectName(nameString);
		} catch (MalformedObjectNameException e) {
			throw new IllegalStateException("Failed to create MBean name from: " + nameString, e);
		}
	}

	public void setOracleInstanceName(String oracleInstanceName) {
		this.oracleInstanceName = oracleInstanceName;
	}

	public String getOracleInstanceName() {
		return oracleInstanceName;
	}

	public void setEssbaseComponentName(String essbaseComponentName) {
		this.essbaseComponentName =essbaseComponentName;
	}

	public String getEssbaseComponentName() {
		return essbaseComponentName;
	}

}

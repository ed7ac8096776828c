/*
 * Holds the state behind a composite's home page: its name, type, version category, display name,
 * chart metric and chart column names, and the name of the associated infra target. initializeData
 * cuts a query string off the composite name, clears the chart fields, looks up the infra target
 * and the metadata version through SOADataUtil, and then picks the chart columns from that
 * version. It then derives the display name and reads the current request to show a SOAP test
 * confirmation popup. The chart metric and response-time column are held in StringBuffers and read
 * back as Strings, or null when unset.
 */
package oracle.sysman.emai.pagemodel.soa;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

public class CompositeHomePageModel extends SOABasePageModel{
	public static final String BEAN_NAME = "viewScope.emai_soa_CompositeHomePageModel";

	private static Logger s_log = Logger.getLogger(CompositeHomePageModel.class);

	private String compType = null;
	private String compName = null;
	private String versionCategory = null;
	/**
	 * Replaced by initializeData whenever compName is non-null, so a value given through the
	 * setter only lasts when there is no composite name.
	 */
	private String compDisplayName = null;
	
	public void setCompDisplayName(String compDisplayName) {
		this.compDisplayName = compDisplayName;
	}
	
	public String getCompDisplayName() {
		return compDisplayName;
	}
	
	/**
	 * Stays null until setChartMetric runs, and getChartMetric returns null in that case.
	 */
	private StringBuffer chartMetric;
	private String throughputChartColumn;
	private StringBuffer resTimeChartColumn;
	private String errorRateChartColumn;
	private StringBuffer chartKeys;
	private StringBuffer chartTargetType;
	private StringBuffer chartTargetName;
	/**
	 * Filled by initializeData from the current target name, so it follows the target on each
	 * call.
	 */
	private String infraTargetName;
	
	public void setVersionCategory(String versionCategory) {
		this.versionCategory = versionCategory;
	}
	public String getVersionCategory() {
		return this.versionCategory;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getCompName() {
		return this.compName;
	}

	public void initializeData() {
		 s_log.info("Reaching initialize for CompositeHomePageModel",new Object[0]);
		 
		 // A composite name that contains "returnUrl" keeps only the part before the first '?'.
		 // For example, "Order?returnUrl=x" becomes "Order".
		 if (this.compName!=null&&this.compName.contains("returnUrl")) {//Strip the query string from the composite name.
			// The '?' is escaped because split takes a regular expression. A name that contains
			// "returnUrl" but has no '?' comes back whole in comp[0] and is left unchanged.
			String[] comp=this.compName.split("\\?");
			
			this.compName=comp[0]; 
			
		 }
		 // Resetting these first means that a second call to initializeData does not keep chart
		 // values from an earlier target.
		 this.chartMetric  = null;
		 this.throughputChartColumn = null;
		 this.resTimeChartColumn  = null;
		 this.errorRateChartColumn = null;
		 this.chartKeys  = null;
		 this.chartTargetType  = null;
		 // Unlike setChartMetric, setResTimeChartColumn is not called here, so the response-time
		 // column stays null after initialization.
		 this.chartTargetName  = null;
		 setInfraTargetName(SOADataUtil.getAssociateInfraTargetName(this.getTargetName()));
		 // The flag depends on the target name, the target type and the connection, and it must be
		 // known before the throughput and error-rate columns are chosen below.
		 boolean metaVersion = SOADataUtil.getMetaVersion(this.getTargetName(), this.getTargetType(), this.getConnection());

		 setChartMetric();
		 // The metadata version decides the column family: ".throughput" columns when it is true,
		 // ".delta.min" columns when it is false.
		 if(metaVersion) {
			 setThroughputChartColumn("compositeInstances.throughput"); 
			 setErrorRateChartColumn("totalFaults.throughput");
		 } else {
			 setThroughputChartColumn("compositeInstances.delta.min");
			 setErrorRateChartColumn("totalFaults.delta.min");
		 }

		 // This runs after the query string is stripped, so "Order?returnUrl=x" gives a display
		 // name derived from "Order". A null name leaves the old display name in place.
		 if (compName != null)
		 {
		     compDisplayName = SOADataUtil.extractCompositeDisplayNameCCFormat(compName);

		 }
		 
         // Must run during a JSF request, because it reads request parameters from the current
         // FacesContext.
         initSOAPTestMessage();
         
	}
	
	/**
	 * Display confirmation message.
	 */
	public void initSOAPTestMessage()
	{
	    // The bundle is resolved with the client's locale, so the popup text follows the user's
	    // language.
	    ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
	    String msgId, msgConfirmation;
	    
	    FacesContext context = FacesContext.getCurrentInstance();
	    
	    s_log.info("CompositePageView: faces context " + " " + context);
	    // The cast lets the request parameters be read by name from the servlet request.
	    HttpServletRequest httpRequest = (HttpServletRequest)
	    context.getExternalContext().getRequest();
	    msgConfirmation = httpRequest.getParameter("displayConfirmation");
	    msgId = httpRequest.getParameter("messageType");
	    s_log.info("CompositePageView: HttpServletRequest " + " " + context + "\n displayConfirmation" 
	   	    					+ msgConfirmation + "\n messageType " + msgId);
	    
	    // The popup only appears when both messageType and displayConfirmation are present. A
	    // non-numeric messageType throws NumberFormatException, and the log line below parses it
	    // first.
	    if ( (msgId != null) && (msgConfirmation != null))
	    {
	   	    s_log.info("CompositePageView: Test conditions 1st:" + (msgConfirmation.equals("true")) + 
	   	    					" 2nd : " + Integer.parseInt(msgId));
	   
	        // Type 1 means a new test was added and names the service and the test. Type 2 means
	        // an existing test and type 4 means a duplicate, and both name only the test.
	        if ( (msgConfirmation.equals("true")) && (Integer.parseInt(msgId) == 1) )
	        {
	    	    // The two values fill placeholders {0} and {1} of SOAP_TEST_ADD_MSG_NEW. A missing
	    	    // serviceName or soapTestName parameter is formatted by MessageFormat as the text
	    	    // "null".
	    	    Object []argsForConfirmationMsg = new Object[2];   
	    	    argsForConfirmationMsg[0] = httpRequest.getParameter("serviceName");   
	    	    argsForConfirmationMsg[1] = httpRequest.getParameter("soapTestName");
	    	    String msgToBeDisplayed;   
	    	    msgToBeDisplayed = MessageFormat.format(rb.getString("SOAP_TEST_ADD_MSG_NEW"), argsForConfirmationMsg);   
	    	   
	    	    // Confirmations of a new test and of an existing test both use the "info" popup
	    	    // type.
	    	    SOADataUtil.launchPopup(SOAInfraMsg.class.getName(), "info", null, msgToBeDisplayed, null, null, null, getBundle());
		    }
	        else
		    if ( (msgConfirmation.equals("true")) && (Integer.parseInt(msgId) == 2) )
		    {
			    Object []argsForConfirmationMsg = new Object[1];   
	    	    argsForConfirmationMsg[0] = httpRequest.getParameter("soapTestName");
	    	    String msgToBeDisplayed;   
	    	    msgToBeDisplayed = MessageFormat.format(rb.getString("SOAP_TEST_ADD_MSG_EXISTING"), argsForConfirmationMsg);   
	    	    
			    SOADataUtil.launchPopup(SOAInfraMsg.class.getName(), "info", null, msgToBeDisplayed, null, null, null, getBundle());
			}
		    else
			if ( (msgConfirmation.equals("true")) && (Integer.parseInt(msgId) == 4) )
			{
				Object []argsForConfirmationMsg = new Object[1];   
	    	    argsForConfirmationMsg[0] = httpRequest.getParameter("soapTestName");
	    	    
	    	    String msgToBeDisplayed;   
	    	    msgToBeDisplayed = MessageFormat.format(rb.getString("SOAP_TEST_DUPLICATION_MSG"), argsForConfirmationMsg);   
				    
				// Only the duplicate case uses the "error" popup type.
				SOADataUtil.launchPopup(SOAInfraMsg.class.getName(), "error", null, msgToBeDisplayed, null, null, null, getBundle());
			}
		    else
		    {   
		   		// Any other pair reaches this branch and shows the failure message as a warning.
		   		// For example, displayConfirmation=false with messageType=1, or
		   		// displayConfirmation=true with messageType=3.
		   		SOADataUtil.launchPopup(SOAInfraMsg.class.getName(), "warning", null, 
				rb.getString("SOAP_TEST_FAILURE_MSG"), null, null, null, getBundle());
		   	}	    	    		    	
		}
		return;
	}

	public void setChartMetric() {
		// Each call builds a fresh buffer, so repeated calls replace the metric rather than
		// appending to it.
		this.chartMetric= new StringBuffer("soainfra_composite_label_rollup_by_revision"); 
		s_log.info("setChartMetric for CompositeHomePageModel" + this.chartMetric);
	} 

	public String getChartMetric(){
		if (this.chartMetric != null) {
			s_log.info("getChartMetric for CompositeHomePageModel" + this.chartMetric);

			return this.chartMetric.toString();
		}
		return null;
	}

	/**
	 * Each call creates a new buffer before appending, so the column never accumulates repeated
	 * text. The value matches the error-rate column that initializeData picks when the metadata
	 * version is true.
	 */
	public void setResTimeChartColumn() {
		this.resTimeChartColumn = new StringBuffer();

		this.resTimeChartColumn.append("totalFaults.throughput");
		
		s_log.info("COMPOSITE ERROR CHART METRIC for CompositeHomePageModel" + this.resTimeChartColumn);

	}

	/**
	 * Returns null until setResTimeChartColumn has been called, and initializeData leaves it
	 * unset.
	 */
	public String getResTimeChartColumn() {
		if (this.resTimeChartColumn != null)
		{
			s_log.info("COMPOSITE ERROR CHART METRIC for CompositeHomePageModel" + this.resTimeChartColumn);

			return this.resTimeChartColumn.toString();
		}
		return null;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}
	public String getCompType() {
		return this.compType;
	}
	public void setErrorRateChartColumn(String errorRateChartColumn) {
		this.errorRateChartColumn = errorRateChartColumn;
	}
	public String getErrorRateChartColumn() {
		return this.errorRateChartColumn;
	}
	/**
	 * initializeData passes either "compositeInstances.throughput" or
	 * "compositeInstances.delta.min", depending on the metadata version.
	 */
	public void setThroughputChartColumn(String throughputChartColumn) {
		this.throughputChartColumn = throughputChartColumn;
	}
	public String getThroughputChartColumn() {
		
		return this.throughputChartColumn;
	}
	public void setInfraTargetName(String infraTargetName) {
		this.infraTargetName = infraTargetName;
	}
	public String getInfraTargetName() {
		return infraTargetName;
	}

}

/*
 * Holds the Siebel-specific settings of a service test (retry interval, timeout interval and
 * transaction details) as plain strings next to the properties managed by the inherited
 * TestPropUIBean. It also writes boolean display flags into the bean's inherited key/value store
 * with put, under the SHOW_* and NOT_TEMPLATE_MODE_KEY constants, so a page can decide which
 * Siebel properties and which go, verify and export buttons to show. prepareData runs the
 * superclass preparation first and then adds the not-template-mode flag. The remaining constants
 * are key names and event names kept as public strings.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.eml.gensvc.GenSvcException;

public class SiebelTestPropUIBean extends oracle.sysman.emSDK.aslm.gensvc.admin.util.TestPropUIBean
{
	
	/**
	 * Kept as raw strings exactly as set; nothing in this class parses or range-checks them.
	 */
	private String retryInterval;
	private String timeoutInterval;
	private String txnDetails;
	
	public static final String SIEBEL_RETRY_KEY = "retryinterval";
	public static final String SIEBEL_TIMEOUT_KEY = "timeoutduration";
	public static final String SIEBEL_TXN_KEY = "txnDetails";
	public static final String SIEBEL_RECORDING_KEY = "SiebelRecording";
	public static final String NOT_TEMPLATE_MODE_KEY = "notTemplateMode";
	public static final String SHOW_SIEBEL_PROPERTIES_KEY = "showSiebelProperties";
	public static final String SHOW_GO_BUTTON = "showGoButton";
	public static final String SHOW_VERIFY_BUTTON = "showVerifyButton";
	public static final String SHOW_EXPORT_BUTTON = "showExportButton";
	public static final String SIEBEL_RECORD_EVENT = "siebelRecord";
	public static final String SIEBEL_VERIFY_EVENT = "siebelVerify";
	public static final String SIEBEL_SAVE_EVENT = "siebelSave";
	public static final String SIEBEL_SAVE_TEST_EVENT = "siebelSaveTest";
	public static final String SIEBEL_UPLOAD_EVENT = "siebelUpload";
	public static final String SIEBEL_EXPORT_EVENT = "siebelExport";
	public static final String SIEBEL_VIEW_TXN_EVENT = "siebelViewTest";
	
	public SiebelTestPropUIBean(GenServiceTargetConfigData service, Test test)
	{
		super(service, test);
	}
	
	
	public String getRetryInterval()
	{
		return (this.retryInterval);
	}
	/**
	 * @param sretryInterval the retryInterval to set
	 */
	public void setRetryInterval(String sretryInterval)
	{
		this.retryInterval = sretryInterval;
	}

	/**
	 * @return the timeoutInterval
	 */
	public String getTimeoutInterval()
	{
		return (this.timeoutInterval);
	}

	/**
	 * @param stimeoutinterval the timeoutInterval to set
	 */
	public void setTimeoutInterval(String stimeoutinterval)
	{
		this.timeoutInterval = stimeoutinterval;
	}
	
	/**
	 * @return the TxnDetails
	 */
	public String getTxnDetails()
	{
		return (this.txnDetails);
	}
	/**
	 * @param stxnDetails the TxnDetails to set
	 */
	public void setTxnDetails(String stxnDetails)
	{
		this.txnDetails = stxnDetails;
	}
	
	public void prepareData(HttpServletRequest request) throws GenSvcException
	{
	      super.prepareData(request);
		  // Stores the negation of the inherited isTemplateMode flag: false in template mode, true
		  // otherwise. This runs only after the superclass has prepared its data.
		  put(NOT_TEMPLATE_MODE_KEY, new Boolean(!this.isTemplateMode));
	}
	
	public void setShowSiebelProperties(boolean showProperties)
	{
		// Each setShow* method boxes its argument as a Boolean and stores it under its own key; a
		// later call replaces the earlier value for that key.
		put(SHOW_SIEBEL_PROPERTIES_KEY, new Boolean(showProperties));
	}
	
	public void setShowVerifyButton(boolean showGo)
	{
		// Sets the verify-button flag, even though the parameter is named showGo.
		put(SHOW_VERIFY_BUTTON, new Boolean(showGo));
	}
	public void setShowGoButton(boolean showGo)
	{
		put(SHOW_GO_BUTTON, new Boolean(showGo));
	}

	public void setShowExportButton(boolean showExport)
	{
		put(SHOW_EXPORT_BUTTON, new Boolean(showExport));
	}
}

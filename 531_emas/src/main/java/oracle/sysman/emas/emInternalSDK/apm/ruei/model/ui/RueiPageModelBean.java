package oracle.sysman.emas.emInternalSDK.apm.ruei.model.ui;

import java.util.ArrayList;
import java.util.Arrays;

import oracle.adf.controller.UrlParameterConverter;
import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.base.RueiBaseModel;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;

/**
 * This is the base class for all ModelBean class.
 * <p>
 * This class would manage all the target objects for the RUEI page.
 * <p>
 * All its sub classes will implement subInitializeModel(), to manage their own data set.
 * 
 */
public abstract class RueiPageModelBean extends RueiBaseModel
{
	private UrlTargetIDsConverter targetIDsConverter;

	/**
	 * holds the latest error message in case initialization of RueiPageModelBean fails for any reason.
	 */
	private String errMsg;

	private static final Logger m_log = Logger.getLogger(RueiPageModelBean.class);

	/**
	 * Validates the URL parameters and initializes the model. Any failure is recorded in the
	 * error message instead of being thrown.
	 */
	public void initializeData() {
		// URL validation has to run first because it initializes the target data that
		// subInitializeModel depends on.
		try {
			this.validateURLParam();
			this.subInitializeModel();
		}
		catch (Exception e) {
			// gracefully handle any exception here.
			this.setErrMsg(e.getMessage());
			m_log.warning("[sdkapm-ruei] Error while initializing data for page.", e);
			// do not pass it on to parent.
		}
	}

	public void reset() {
		//reset error message
		this.errMsg = null;
		
		//initialize internal object
		this.initializeData();
		
		return;
	}
	
	// method which is called by initializeData()
	protected abstract void subInitializeModel() throws RueiSDKException, RueiException;

	protected void validateURLParam() throws RueiSDKException, RueiException {
		this.initializeModel();

		return;
	}// method validateURLParam()

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

	public void setTargetIDsConverter(UrlTargetIDsConverter targetIDsConverter) {
		this.targetIDsConverter = targetIDsConverter;
	}

	public UrlTargetIDsConverter getTargetIDsConverter() {
		if (this.targetIDsConverter == null) {
			this.targetIDsConverter = new UrlTargetIDsConverter();
		}
		return this.targetIDsConverter;
	}

	/**
	 * Converts the target ID URL parameter, written as "[a,b]", to a list and back again.
	 */
	class UrlTargetIDsConverter implements UrlParameterConverter {
		private static final String DELIMITER = ",";

		/**
		 * convert a string parameter to the corresponding object
		 * 
		 * @param string
		 *            String representation to a target list object
		 * @return target list object
		 */
		public Object getAsObject(String string) {
			// strip the enclosing '[' and ']' from the parameter string
			String values = string.replaceAll("\\[(.*)\\]", "$1");
			if (values.equals("")) {
				// "[]" or an empty parameter gives an empty list instead of a list holding a
				// single empty string.
				return new ArrayList<String>();
			}
			String[] results = values.split(DELIMITER + "\\s*");
			// The list that Arrays.asList returns has a fixed size, so elements cannot be added to
			// it or removed from it.
			return Arrays.asList(results);
		}

		/**
		 * Returns the target list string representation
		 * 
		 * @param object
		 *            target list object
		 * @return String representation of the list of targets
		 */
		public String getAsString(Object object) {
			if (object == null) {
				return null;
			}
			return object.toString();
		}

	} // CLASS UrlTargetIDsConverter
}// CLASS RueiPageModelBean

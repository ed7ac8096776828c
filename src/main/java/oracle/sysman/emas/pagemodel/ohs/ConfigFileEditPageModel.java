/*
 * Backs the configuration file edit page by keeping a file name and its text. It loads that text
 * through the scoped advanced configuration model and writes it back on apply. Any exception from
 * lookup, reading or writing is wrapped in EMSystemException with a short localized message. The
 * model reference is taken in initializeData and again on each content read. Apply uses whichever
 * reference is held, so initializeData or getConfigFileContent must run before apply.
 */
package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.ohs.AdvancedConfigModel;

public class ConfigFileEditPageModel extends EMASObject {
	
	private static final LoggerWrapper log = LoggerWrapper.getLogger(ConfigFileEditPageModel.class);
	
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_ConfigFileEditPageModel";

	private String configFileName = null;
	private String configFileContent = null;
	
	/**
	 * Model reference used by apply; set by initializeData and refreshed by each content read.
	 */
	private AdvancedConfigModel servConfigModel = null;
	
	@Override
	public void initializeData() 
	{
		try {
			servConfigModel = (AdvancedConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_AdvancedConfigModel");
		} catch (Exception e) {
			LocalizedMessage conciseMesage = new LocalizedMessage("Failed to initialize ConfigFileEditPageModel");
	            LocalizedMessage detailMesage = new LocalizedMessage("Failed to initialize ConfigFileEditPageModel");
	            // Lookup failures surface as an error-type system exception carrying the original
	            // cause.
	            throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage, e);
		}
	}

	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}

	public String getConfigFileName() {
		return configFileName;
	}

	public void setConfigFileContent(String configFileContent) {
		this.configFileContent = configFileContent;
	}

	public String getConfigFileContent() {
		try {
			// On every read the model is looked up again and its initializeData is called before
			// the file is read. The result replaces the held content, so unsaved edits are
			// overwritten.
			servConfigModel = (AdvancedConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_AdvancedConfigModel");
			servConfigModel.initializeData();
			configFileContent = servConfigModel.readConfigFile(configFileName);
		}
		catch (Exception e) {
            LocalizedMessage conciseMesage = new LocalizedMessage("Failed to get config file content");
            // Only the concise message is given here; the detail message is passed as null.
            throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
		}
		return configFileContent;
	}
	
	public void apply() {
		try {
			log.info("configfileEditPageModel apply");
			// Writes the held content under the held name to the model, whether or not it was
			// edited.
			servConfigModel.writeConfigFile(configFileName,configFileContent);
		} catch (Exception e) {
			LocalizedMessage conciseMesage = new LocalizedMessage("apply failed");
			throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
		}
	}
	
	public void revert() {
		// Revert rereads the file, dropping any content set since the last read.
		configFileContent = getConfigFileContent();
	}
}

/*
 * Prepares a directory and an empty properties file when constructed, then fills that file from
 * the property definitions of one operation. The constructor runs init, which falls back to
 * user.home/.rcu when no directory is given. It rejects a directory that already holds the
 * response file (or the wallet file, when a wallet is wanted), creates the directory and empty
 * file, and, if a wallet is wanted, works out the wallet path. generateResponseFile chooses the
 * operation either from the command line or from the current option selection. It loads that
 * operation's properties through PropertyHandler, formats them with ResponseDataHandler and writes
 * them with ResponseFileHandler. On failure it shows the error and deletes the file.
 */
package oracle.sysman.assistants.rcu.backend.response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.response.exception.ResponseFileException;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.Property;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class ResponseFileGenerator {

	private String responseFileDir;

	/**
	 * Read by init to decide whether the wallet file blocks validation and whether walletDir is
	 * computed; setting it after construction affects neither.
	 */
	private boolean generateWallet = false ;

	private final String DEFAULT_RSP_FILE = "rcuResponseFile.properties" ;

	private final String WALLET_FILE = "cwallet.sso" ;

	private final String DEFAULT_WALLET_DIR = "wallet" ;

	/**
	 * Full path of the response file, set only in createResponseFile. generateResponseFile depends
	 * on it, so it works only on an instance whose constructor finished.
	 */
	private String responseFile ;

	/**
	 * Stays null unless generateWallet was true during init, e.g. dir "/x" gives "/x/wallet".
	 */
	private String walletDir ;

	public ResponseFileGenerator(String responseFileDir) throws ResponseFileException {
		this(responseFileDir,false) ;	
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Invoked ResponseFileGenerator with " + responseFileDir);

	}

	public ResponseFileGenerator(String responseFileDir, boolean generateWallet) throws ResponseFileException {
		this.responseFileDir = responseFileDir ; // Location of the directory containing the response file.
		this.generateWallet = generateWallet ;   // Generate wallet file

		init() ;

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Initialized ResponseFileGenerator");
	}

	/**
	 * Any failure in here, including the validation failure, is replaced by one exception with the
	 * RCU-6173 message. The more specific validation message has already been shown to the user by
	 * then.
	 */
	private void init() throws ResponseFileException {
		try {
			if (responseFileDir ==null){
				responseFileDir = getDefaultLocation() ;
				LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("RSP_FILE_AT_DEFAULT_LOC",new String[] {responseFileDir}));
			}

			if ( ! isValidRspDir() ){
				SingletonRCUModel.getModel().getMessageHandler().showMessage(RCUResource.getMessage("RCU-6176",new String[]{responseFileDir}), 
						2);
				throw new ResponseFileException(RCUResource.getMessage("RCU-6176",new String[]{responseFileDir}));
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Create Response File");
			createResponseFile() ;

			// The path is only computed here; no wallet directory or file is created.
			if (isGenerateWallet()) {
				walletDir = responseFileDir + File.separator + DEFAULT_WALLET_DIR ;
				walletDir = getWindowsStylePath(walletDir);
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Response File created.");
		}
		catch(Exception e) {
			throw new ResponseFileException(RCUResource.getMessage("RCU-6173"));
		}
	}

	/**
	 * A missing directory counts as valid because createResponseFile creates it. Blank or null
	 * input is invalid. An existing plain file is invalid. An existing directory is invalid if it
	 * already holds the response file or, when a wallet is wanted, wallet/cwallet.sso.
	 */
	private  boolean isValidRspDir(){
		if ( responseFileDir == null ) {
			return false ;
		}
		if ( responseFileDir.trim().length() == 0 ){
			return false ;
		}

		File rspDir = new File(responseFileDir) ;
		if ( rspDir.exists() ) {
			if ( ! rspDir.isDirectory() ){
				LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, 	
						RCUResource.getMessage("RCU-6176",new String[]{responseFileDir}));
				return false ;
			}
			boolean fileExists = false;
			// Both existing-file checks run before returning, so the user sees a message for each
			// conflict, not just the first.
			File rspFile = new File(responseFileDir+File.separator+DEFAULT_RSP_FILE) ;
			if ( rspFile.exists() ) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, 	
						RCUResource.getMessage("RCU-6177",new String[]{rspFile.getName(),responseFileDir}));
				SingletonRCUModel.getModel().getMessageHandler().showMessage(RCUResource.getMessage("RCU-6177",new String[]{rspFile.getName(),responseFileDir}),2);								
				fileExists = true ;
			}

			File cwallet = new File(responseFileDir+File.separator+DEFAULT_WALLET_DIR+File.separator+WALLET_FILE) ;

			if ( generateWallet && cwallet.exists() ) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, 	
						RCUResource.getMessage("RCU-6178",new String[]{cwallet.getName(),cwallet.getParent()}));
				SingletonRCUModel.getModel().getMessageHandler().showMessage(RCUResource.getMessage("RCU-6178",new String[]{cwallet.getName(),cwallet.getParent()}),2);								
				fileExists = true ;
			}
			if (fileExists ) 
				return false ;
		}
		return true;

	}

	/**
	 * E.g. user.home "/home/u" on Unix gives "/home/u/.rcu".
	 */
	private String getDefaultLocation() {
		return System.getProperty("user.home")+File.separator+".rcu" ;
	}

	/**
	 * Returns true when the write succeeds and false after a ResponseFileException. The success
	 * message names the directory, not the file.
	 */
	public boolean generateResponseFile( boolean withCurrentSelection) {
		boolean generated = false ;
		RCUModel m_model = SingletonRCUModel.getModel() ;

		try {
			PropertyHandler propHandler = new PropertyHandler() ;
			List<Property> properties = null ;
			
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Generate response based on current selection : "+ withCurrentSelection);
			// Without the current selection, an operation named on the command line is used.
			// Otherwise null is passed, which PropertyHandler treats as ALL.
			if ( !withCurrentSelection ) {
				String anyValidOperationSpecifiedInCommandLine = SingletonRCUModel.getModel().getCommandLineParser().getAnyValidOperationSpecifiedForRspFile();  
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Is generate response file for any valid operation : "+ anyValidOperationSpecifiedInCommandLine);

				if ( anyValidOperationSpecifiedInCommandLine != null ) {
					properties = propHandler.getPropertyList(anyValidOperationSpecifiedInCommandLine) ;	
				}
				else {
					properties = propHandler.getPropertyList(null) ;
				}
			}
			else {
				// Falls back to createRepository when there is no options model or no option is
				// selected. The checks are ordered, so load wins over data load, then script
				// generation, then drop.
				String operation = "createRepository";

				if (m_model.getOptionsModel() != null)
				{
					if (m_model.getOptionsModel().getLoadSelected())
					{
						operation = "createRepository";
					} else if (m_model.getOptionsModel().getDataLoadSelected())
					{
						operation = "dataLoad";
					} else if (m_model.getOptionsModel().getGenerateScriptSelected())
					{
						operation = "generateScript";
					} 
					else if ((m_model.getOptionsModel().getDropSelected()))
					{
						operation = "dropRepository";
					}
				}

				properties = propHandler.getPropertyList(operation) ;	
			}
			// Properties and operation lookup failures surface as ResponseFileException from
			// getPropertyList, which the catch below handles.
			if (properties != null ) {  
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Number of properties  : "+ properties.size() );
				String rcuResponse = new ResponseDataHandler(withCurrentSelection, this).getRCUResponse(properties);
				ResponseFileHandler rHandler = new ResponseFileHandler() ;

				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Write RCUResponse to  : "+ responseFile);
				rHandler.writeProperties(rcuResponse, responseFile) ;
			}    
			generated = true;
		}
		catch(ResponseFileException e) {
			generated = false ;
			m_model.getMessageHandler().showMessage(e.getMessage(), 2);

			// Removing the empty or partial file lets a later run pass isValidRspDir, which
			// rejects a directory where this file already exists. Failures while deleting are
			// ignored.
			if ( new File(responseFile).exists() ) { 
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Deleting response file in case of failure.");
				try {
					new File(responseFile).delete() ;
				}
				catch(Exception ex) {

				}
			}
		}

		if ( generated ) {
			m_model.getMessageHandler().showMessage(RCUResource.getMessage("RSP_FILE_GENERATION_SUCCESS",
					new String[] {responseFileDir}), 0) ;
		}


		return generated ;

	}

	/**
	 * Returns true or throws. createNewFile returns false when the file already exists, and that
	 * case is also turned into an RCU-6175 exception.
	 */
	private boolean createResponseFile() throws ResponseFileException {
		boolean created = false ;
		File rspDir = new File(responseFileDir);
		// mkdirs also creates missing parent directories; a false result means the directory could
		// not be created.
		if (!rspDir.exists()) {
			boolean mkdir = rspDir.mkdirs();
			if (!mkdir) {
				throw new ResponseFileException(RCUResource.getMessage("RCU-6174", new String[] {responseFileDir}));
			}
		}
		responseFile = responseFileDir+File.separator+DEFAULT_RSP_FILE ;
		File rspFile = new File(responseFile);
		try {
			created = rspFile.createNewFile() ;
			if ( !created ) {
				throw new ResponseFileException(RCUResource.getMessage("RCU-6175", new String[] {responseFile}));
			}
		}
		catch(IOException e) {
			throw new ResponseFileException(RCUResource.getMessage("RCU-6175", new String[] {responseFile})+": "+e.getMessage());
		}
		return created ;
	}

	/**
	 * @return the responseFileDir
	 */
	public String getResponseFileDir() {
		return responseFileDir;
	}

	/**
	 * @param responseFileDir the responseFileDir to set
	 */
	public void setResponseFileDir(String responseFileDir) {
		this.responseFileDir = responseFileDir;
	}

	/**
	 * @return the generateWallet
	 */
	public boolean isGenerateWallet() {
		return generateWallet;
	}

	/**
	 * @param generateWallet the generateWallet to set
	 */
	public void setGenerateWallet(boolean generateWallet) {
		this.generateWallet = generateWallet;
	}

	/**
	 * @return the walletDir
	 */
	public String getWalletDir() {
		return walletDir;
	}

	/**
	 * @param walletDir the walletDir to set
	 */
	public void setWalletDir(String walletDir) {
		this.walletDir = walletDir;
	}

	/**
	 * Uses a fixed directory and passes false, so the operation comes from the command-line parser
	 * or defaults to ALL.
	 */
	public static void main(String[] args) throws ResponseFileException {
		ResponseFileGenerator rspGenerator = new ResponseFileGenerator("/scratch/sampleuser/rcuresponse") ;
		rspGenerator.generateResponseFile(false);
	}

	/**
	 * Decided only by whether the os.name system property starts with "Windows". A missing
	 * property counts as not Windows.
	 */
	public boolean isWindowsPlatform() {
		String WIN_ID = "Windows";
		String OS_NAME = "os.name";

		String osName = System.getProperty(OS_NAME);
		if (osName != null && osName.startsWith(WIN_ID)) {
			return true;
		} else {
			return false;
		}
	}

	// On Windows, doubles every backslash in the path.
	public String getWindowsStylePath(String path) {
		// E.g. C:\rcu\wallet becomes C:\\rcu\\wallet. On other platforms the path is returned
		// unchanged.
		if (isWindowsPlatform()) {
			path = path.replace("\\", "\\\\");
			return path;
		} else {
			return path;
		}
	}

}

package oracle.sysman.core.patch.uimodel.swlib.services;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.core.patch.uimodel.swlib.constants.Constants;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Singleton facade over the patch store manager and helper. Each call fetches the repository
 * connection and user from the current execution context, so results depend on the calling
 * request.
 */
public class PatchStoreService {
	
	protected static Logger LOGGER = Logger.getLogger(PatchStoreService.class);

	private static PatchStoreService instance = new PatchStoreService();

	private PatchStoreService() {
	}

	public static PatchStoreService getInstance() {
		// The field is initialised eagerly, so this branch is reached only if the field has been
		// cleared.
		if (instance == null) {
			instance = new PatchStoreService();
		}
		return instance;
	}
	
    /**
     * This API to be called to search patches by criterias.
     * @param 
     *         psc - patch search criterias 
     * @return 
     *         List - of the patches
     * @throws  
     *         PatchStoreException
     */
	public List<Patch> searchPatchesByCriteria(PatchSearchCriteria psc) throws PatchStoreException {
		// Obtained before the null check, so a connection failure is reported even when no
		// criteria are passed.
		PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
		
		// A null criteria becomes one with all four fields empty, and it is passed to the
		// manager's search like any other criteria.
		if(null == psc) {
			psc = new PatchSearchCriteria(Constants.EMPTY_STR, Constants.EMPTY_STR, Constants.EMPTY_STR,
					Constants.EMPTY_STR);
		}
		
		return patchStoreManager.searchPatches(psc);
	}
	
	/**
     * This API to be called to get the absolute Job Url.
     * @param 
     *      executionId - execution id after deleting/submit the job
     * 
     * @return 
     *      String - the job run page URL
     */
	public String getAbsoluteJobUrl(String executionId) {
		ServletContext context = AdfUtil.servletContext();
		JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
		return urlCreator.createJobsRunPageURL(context);
	}
	
	/**
     * This API to be called to delete the patches.
     * @param 
     *         patchList - the patch list to be deleted. 
     * @return void
     * @throws  
     *         PatchStoreException
     */
	public void deletePatches(List<Patch> patchList) throws PatchStoreException {
		
		// Null or empty input returns before any connection is requested, so it never fails.
		if(null == patchList || patchList.isEmpty()) {
			return;
		}
		
		PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
		patchStoreManager.deletePatches(patchList);
	}
	
	
	/**
     * This API to be called to check if the the current user has Upload Patches privilege. 
     * @return 
     *         boolean - true or false
     * @throws  
     *         PatchStoreException
     */
	public boolean hasUploadPatchPriv() throws PatchStoreException {
		PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
		return patchStoreManager.hasUploadPatchPriv();
	}

	/**
     * This API to be called to parse the patch metadata. 
     * @param 
     *         metadataStream - the patch metadata to be parsed. 
     * @return
     *         Patch
     * @throws  
     *         PatchStoreException
     */
	public Patch parsePatchMetadata(InputStream metadataStream) throws PatchStoreException {
		PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
		return patchStoreManager.parsePatchMetadata(metadataStream);
	}
	
	/**
     * This API to be called to upload patches into Software Library. 
     * @param 
     *         Patch - the patch to be uploaded. 
     * @return
     *         void
     * @throws  
     *         PatchStoreException
     */
	public void uploadPatchToSwlib(Patch patch) throws PatchStoreException {
        
		// The four ids together identify a patch; a match on all of them counts as a duplicate.
		String patchID = patch.getPatchID();
        String releaseID = patch.getReleaseID();
        String platformId = patch.getPlatformID();
        String languageID = patch.getLanguageID();
        PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patchID, releaseID, platformId, languageID); 
        
        PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
        List<Patch> PatchList = patchStoreManager.searchPatches(searchCriteria);
        
        // A duplicate is rejected before a component is created, so an existing patch is never
        // uploaded twice. The check and the create are separate calls, so two concurrent uploads
        // can both pass it.
        if(null != PatchList && !PatchList.isEmpty()) {
        	// patch already exist in software library.
            throw new PatchStoreException(Constants.CORE_PATCH_SWLIB_UI_MODEL_RB,
            		Constants.ERROR_MSG_PATCH_ALREADY_EXIST_IN_SWLIB, 
                    new Object[] {patchID}, "Patch  " + patchID + " already exist in the software library");
        }
        
        // A null component is treated as an upload failure rather than returned silently.
        Component comp = patchStoreManager.createPatchComponent(patch);
        if (null == comp) {
            throw new PatchStoreException(Constants.CORE_PATCH_SWLIB_UI_MODEL_RB,
                    Constants.ERROR_MSG_FAILED_UPLOAD_PATCH, new Object[] {patchID},
                    "Failed upload patch " + patchID);
        }
	}
	
	/**
     * This API to be called to get patch metadata from patch zip stream. 
     * @param 
     *         patchZipStreamList - the patch zip stream list which contains metadata.xml
     * @return
     *         InputStream - the patch metadata 
     * @throws  
     *         PatchStoreException
     */
	public InputStream getPatchMetadataFromZips(List<InputStream> patchZipStreamList) throws PatchStoreException {
		// Uses the helper directly, so no repository connection or user is needed.
		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		return patchStoreHelper.getPatchMetadataFromZips(patchZipStreamList);
	}
	
	/**
     * This API to be called to submit new Upgrade Patch Job. 
     * @return
     *         the execution Id of submited Job
     * @throws  
     *         PatchStoreException
     */
    public String sumbitUpgradePatchJob() throws PatchStoreException {
    	PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
    	String result = patchStoreManager.submitUpgradePatchJob();
		return result;
	}
    
    /**
     * Reports whether the Software Library holds stale patch components.
     */
    public boolean isStalePatchExists() throws PatchStoreException {
		Connection conn = getConn();

		PatchStoreHelper patchStoreHelper = PatchHelperFactory
				.getPatchStoreHelper();
		boolean result = false;
		// Any exception from the helper is rethrown under ERROR_MSG_STALE_EXIST. The cause is not
		// attached, so the original error is lost.
		try {
			result = patchStoreHelper.hasStalePatch(conn);
		} catch (Exception e) {
			throw new PatchStoreException(Constants.CORE_PATCH_SWLIB_UI_MODEL_RB,
                	Constants.ERROR_MSG_STALE_EXIST, null, 
                    "An error occurred while finding stale patch components in Software Library.");
		}

		return result;
	}
	
	/**
     * This API is used to get the execution id of the upgrade patch job.
     * @return
     *         the execution Id of the upgrade patch job
     * @throws  
     *         PatchStoreException
     */
	public String getUpgradePatchJobExecId() throws PatchStoreException {
		// Unlike isStalePatchExists, exceptions from the helper pass through unwrapped.
		Connection conn = getConn();	
		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		String upgradePatchJobExecId = patchStoreHelper.getUpgradePatchJobExecId(conn);
		return upgradePatchJobExecId;
	}

	/**
	 * Reports whether the Software Library is configured for the current EM user.
	 */
	public boolean isSWLibConfigured() throws PatchStoreException {
		Connection conn = getConn();
		String emUser = getEmUser();

		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		return patchStoreHelper.isSoftwareLibraryConfigured(conn, emUser);
	}
	
	/**
     * This API used to check if the given patch is sub patch.
     * @param 
     *         patchCompositeID - the patchCompositeID to be checked.
     * @return 
     *         boolean - true or false
     * @throws  
     *         PatchStoreException
     */
	public boolean isSubPatch(PatchCompositeID patchCompositeID) throws PatchStoreException {
		PatchStoreManager patchStoreManager = getPatchStoreManagerInstance();
		return patchStoreManager.isSubPatch(patchCompositeID);
	}

	/**
	 * Converts a SQLException into PatchStoreException with ERROR_MSG_SQL_CONNECTION. The cause is
	 * not kept, and the connection is never closed here.
	 */
	private Connection getConn() throws PatchStoreException {
		Connection conn;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			throw new PatchStoreException(Constants.CORE_PATCH_SWLIB_UI_MODEL_RB,
                	Constants.ERROR_MSG_SQL_CONNECTION, null, 
                    "An error occurred while getting repository connection.");
		}
		return conn;

	}
	
	
	/**
	 * Builds a new manager context on every call from the current connection and user, so nothing
	 * from an earlier request is reused.
	 */
	private PatchStoreManager getPatchStoreManagerInstance() throws PatchStoreException {
		Connection conn = getConn();
		String user = getEmUser();

		return PatchManagerFactory.instance(new PatchContext(conn, user)).getPatchStoreManager();
 	}
	
	private String getEmUser() {
		return EMExecutionContext.getExecutionContext().getEMUser();
	}
	
	/**
     * This API to be called to validate the ZIP file.
     * @param 
     *         inputstream - the zip file stream to be validated. 
     *         fileName - the name of file.
     * @return
     *         void
     * @throws  
     *         PatchStoreException
     */
	public void validateZipFile(InputStream inputstream, String fileName) throws PatchStoreException{
		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		patchStoreHelper.validateZipFile(inputstream, fileName);
		
	}
	
}

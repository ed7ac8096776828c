package oracle.sysman.db.restfulapi.goldimage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.ws.rs.Path;
import oracle.sysman.db.restfulapi.common.BugPatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.BugListEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.PatchsetEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{
	private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");

	private Connection m_repConn = null;
	private GIManager mGIManager = null; 
	
	private boolean isAllValidPatches = true;
	
	/**
	 * Method to validate mandatory fields for import image API.
	 * @param data - Input JSON data for import image API.
	 * @return error message, or null if all mandatory fields are present.
	 */
	private String validateMandatoryInputsForImportImage(SoftwareImageInput data) {
		String validateString = null;

		// Checks stop at the first missing field, so only one message is returned even when
		// several fields are empty.
		if (ConfigUtil.isNullOrEmpty(data.getHostName())) {
			validateString = "Gold image bundle available host name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getHostCred())) {
			validateString = "Gold image bundle available host credential cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleLocation())) {
			validateString = "Gold Image bundle location cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleName())) {
			validateString = "Gold Image bundle name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getImageSwLibLocation())) {
			validateString = "Image Software location cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageName())) {
			validateString = "Image Software location storage name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageType())) {
			validateString = "Image Software location storage type cannot be null or empty";
		}

		return validateString;
	}

	
	/**
	 * 
	 * @param data Validate if all the inputs provided for the GoldImage check applicability.
	 * @return error message, or null if all mandatory fields are present.
	 */
	private String validateMandatoryInputsForCheckApplicability(ImageSubscriptionEntity data) {
		String validateString = null;

		// As in the import checks, only the first missing field is reported.
		if (ConfigUtil.isNullOrEmpty(data.getImageId())) {
			validateString = "Image Id cannot be null or empty";
		}else if (ConfigUtil.isNullOrEmpty(data.getTargetList())) {
			validateString = "Target list cannot be null or empty";
		} else if(ConfigUtil.isNullOrEmpty(data.getTargetType())) {
			validateString = "Target type cannot be null or empty";
		}

		return validateString;
	}	


	/**
	 * 
	 * @param bugInfo - pass bugInfo hash map object
	 * @param bugSet - pass bugSet object
	 * @param responseString response string
	 * @return The list of all patches & bugfixes
	 * @throws SQLException 
	 */
	public PatchsetRestfulCollection printPatchInfo(String targetName, Map<String, BugInfo> bugInfo, Set<String> bugSet, String applicableStatus, StringBuffer responseString) throws SQLException {

		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		PatchsetRestfulCollection coll = new PatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();


		Iterator<String> iterator = bugSet.iterator();
		int index = 1;

		while (iterator.hasNext()) {
			//populate bug collection
			String bugNum = iterator.next();
			// Bugs in bugSet that have no entry in bugInfo are left out of both the bug list and
			// the patch list.
			if(bugInfo.containsKey(bugNum))
			{
				String patchId = bugInfo.get(bugNum).mPatchID;
				String patchUPI = bugInfo.get(bugNum).mPatchUPI;
				String bugDesc = bugInfo.get(bugNum).mBugDescription;
				BugListEntity bug = new BugListEntity();
				bug.setBugNum(bugNum);
				bug.setPatchId(patchId);
				bug.setBugDesc(bugDesc);
				bug.setPatchUpi(patchUPI);
				bugList.add(bug);
			}
		}
		coll.setTargetName(targetName);
		coll.setApplicableStatus(applicableStatus);
		coll.setMoreInformation(responseString.toString());
		// The count is taken after filtering, so it can be less than bugSet.size().
		coll.setAdditionalBugs(bugList.size());
		coll.setBugList(bugList);

		PreparedStatement stmt  = null;
		ResultSet rs =  null;

		try {
			iterator = bugSet.iterator();
			HashSet<String> patchSet = new HashSet<String>();

			while (iterator.hasNext()) {
				//populate patch collection
				String bugNum = iterator.next();
				if(bugInfo.containsKey(bugNum))
				{
					String patchId = bugInfo.get(bugNum).mPatchID;
					// The same patch can fix several bugs, so the repository is queried at most
					// once per patch id.
					if(patchSet.contains(patchId)){
						continue;
					}else{
						PatchsetEntity psEntity = new PatchsetEntity();
						patchSet.add(patchId);
						// get patch upi and patch description from repository
						stmt = m_repConn.prepareStatement("SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH " +
								"WHERE PATCH_ID = ? AND ROWNUM <= 1");
						stmt.setString(1, patchId);

						rs = stmt.executeQuery();
						String patchUPI = null;
						String patchDesc = null;
						if (rs.next()) {
							patchUPI = rs.getString(1);
							patchDesc = rs.getString(2);
							// These resources are closed here because the statement is prepared
							// again on the next pass. The finally block only closes the last pair,
							// and closing it twice is expected to be harmless.
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							if(patchDesc != null)
							{
								// Only the first PSU seen is kept; PSU patches are gathered in a
								// map sorted by patch id and reported once, after the loop.
								if(patchDesc.contains("Database Patch Set Update")){
									dbpsus.put(patchId, patchDesc);
									// Skips adding this patch to patchList. A PSU is recorded only
									// in dbpsus and is added back once below.
									continue;
								}
							}
						}
						else
						{
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
						}
						psEntity.setPatchId(patchId);
						if (!ConfigUtil.isNullOrEmpty(patchDesc))
						{
							psEntity.setPatchDesc(patchDesc);
						}
						patchList.add(psEntity);
					}
				}
			}
			if( !dbpsus.isEmpty())
			{
				PatchsetEntity psEntity = new PatchsetEntity();
				// Only the PSU with the greatest patch id, compared as a string, is listed. For
				// example, "9" sorts after "10", so "9" would be chosen.
				Map.Entry<String, String> psuEntry = dbpsus.lastEntry();
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
			coll.setAdditionalPatches(patchList.size());
			coll.setPatchList(patchList);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return coll;
	}//printPatchInfo

	/**
	 * 
	 * @param versionID the version ID
	 * @return A map of BugInfo keyed by bug number
	 * @throws SQLException
	 */
	private Map<String, List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException
	{
		Map<String, List<BugInfo>> bugInfoMap = new HashMap<String, List<BugInfo>>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch: patchInfo)
		{
			String bugId = patch.getMBugNumber();
			// One bug can be fixed by several patches in a version, so each bug number maps to a
			// list with one BugInfo per patch row. The UPI is always null here.
			if (bugInfoMap.containsKey(bugId)) 
			{
				bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
			}
			else
			{
				List<BugInfo> bl = new ArrayList<BugInfo>();
				bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
				bugInfoMap.put(patch.getMBugNumber(), bl);
			}
		}

		return bugInfoMap;

	}

	/**
	 * 
	 * @param versionID the version ID
	 * @return A Set of Patches for the given version
	 * @throws SQLException
	 */
	private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException
	{
		// A set is used because many bug rows share one patch id.
		Set<String> patchSet = new HashSet<String>();
		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch: patchInfo)
		{
			patchSet.add(patch.getMPatchId());
		}
		return patchSet;
	}

	/**
	 * 
	 * @param bugInfo - pass bugInfo hash map object
	 * The list of all patches & bugfixes
	 * @throws SQLException 
	 */
	public BugPatchsetRestfulCollection printPatchInfo(Map<String, List<BugInfo>> bugInfo, boolean listPatches) throws SQLException {

		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		BugPatchsetRestfulCollection coll = new BugPatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();

		Set<String> patchSet = new HashSet<String>();

		Iterator<String> iterator = bugInfo.keySet().iterator();

		while (iterator.hasNext()) {
			//populate bug collection
			String bugNum = iterator.next();

			String patchId = "";
			String patchUPI = "";
			String bugDesc = "";

			for (BugInfo bi: bugInfo.get(bugNum))
			{
				patchSet.add(bi.mPatchID);
				patchId = patchId + bi.mPatchID +",";
				// Blank UPIs are skipped, so patchUPI may stay empty and need no trimming.
				if (!ConfigUtil.isNullOrEmpty(bi.mPatchUPI))
				{
					patchUPI = patchUPI + bi.mPatchUPI + ",";
				}
				// Only the last BugInfo's description is kept for a bug with several patches.
				bugDesc = bi.mBugDescription;
			}

			// trim out the extra ","
			patchId = patchId.substring(0, patchId.length() - 1);
			if (!ConfigUtil.isNullOrEmpty(patchUPI)) 
			{ 
				patchUPI = patchUPI.substring(0, patchUPI.length() - 1);
			}

			BugListEntity bug = new BugListEntity();
			bug.setBugNum(bugNum);
			bug.setPatchId(patchId);
			bug.setBugDesc(bugDesc);
			bug.setPatchUpi(patchUPI);
			bugList.add(bug);
		}
		coll.setBugList(bugList);
		coll.setTotalBugs(bugList.size());

		if (listPatches)
		{
			patchList = printPatchList(patchSet);
			coll.setPatchList(patchList);
			coll.setTotalPatches(patchList.size());
		}
		return coll;
	}//printPatchInfo



	public List<DBRestfulResource> printPatchList(Set<String> patchSet) throws SQLException {

		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();

		PreparedStatement stmt  = null;
		ResultSet rs =  null;

		try {

			for (String patchId: patchSet)
			{
				PatchsetEntity psEntity = new PatchsetEntity();
				// get patch description from repository
				stmt = m_repConn.prepareStatement("SELECT DESCRIPTION FROM MGMT$OH_PATCH " +
						"WHERE PATCH_ID = ? AND ROWNUM <= 1");
				stmt.setString(1, patchId);

				rs = stmt.executeQuery();
				String patchDesc = null;
				if (rs.next()) 
				{
					patchDesc = rs.getString(1);
					if(patchDesc != null)
					{
						// The PSU is handled the same way as in the other printPatchInfo: it is
						// held back, and only the greatest patch id is appended at the end.
						if(patchDesc.contains("Database Patch Set Update")) {
							dbpsus.put(patchId, patchDesc);
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							continue;
						}
					}
				}
				// A patch with no repository row is still listed, without a description.
				psEntity.setPatchId(patchId);
				if (!ConfigUtil.isNullOrEmpty(patchDesc))
				{
					psEntity.setPatchDesc(patchDesc);
				}
				patchList.add(psEntity);
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
			if( !dbpsus.isEmpty())
			{
				Map.Entry<String, String> psuEntry = dbpsus.lastEntry();
				PatchsetEntity psEntity = new PatchsetEntity();
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return patchList;
	}

	/**
	 * Extract the patch information from the patch details given and construct a patchlist in the format of propertiesString
	 * @throws Exception
	 */

	private String constructPatchList(String patchList, String targetAruId, String targetHomeVersion, String imageId, StringBuffer responseString) throws Exception {
		String constructedpatchList = null; 

		try {
			StringBuilder sb = parsePatches(patchList, targetAruId, targetHomeVersion, imageId, responseString);

			constructedpatchList = sb.toString();

			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap, responseString);
			
			// isAllValidPatches is an instance field. Once it is false, it stays false for later
			// calls on this object, because nothing shown sets it back to true.
			if(!isAllValidPatches){
				throw new PatchCLIException("Exception occurred while validating patches.");
			}
			
			return constructedpatchList;
		}catch (PatchCLIException e) {
			// The cause is added to the message as text and is not chained as the exception's
			// cause.
			throw new Exception(e.getMessage() + e);
		}

	}

	private StringBuilder parsePatches(String patchList, String targetAruId, String targetHomeVersion, String imageId, StringBuffer responseString) throws PatchCLIException, PatchStoreException{
		StringBuilder sb = new StringBuilder();
		// Timings are captured only when fine logging is on. Otherwise they stay at -1.
		long startTime = -1;
		long startTimeOfEnter = -1;

		if (s_log.isFineEnabled())
		{
			startTime = System.currentTimeMillis();
			startTimeOfEnter = System.currentTimeMillis();
		}
		// Each entry is expected to be {patchId, releaseId, platformId, languageId}. A shorter
		// array throws ArrayIndexOutOfBoundsException, which is wrapped in the catch below.
		List<String[]> patchTargetEntries = ConfigUtil.extractPatchTargetEntries(patchList, targetAruId);

		// With no entries, an empty builder is returned, and findDetailedPatch is never called.
		if (patchTargetEntries == null || patchTargetEntries.isEmpty())
		{
			return sb;
		}

		try {
			Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();

			if (s_log.isFineEnabled())
			{
				startTime  = System.currentTimeMillis();
			}

			for (String[] patchTargetEntry : patchTargetEntries)
			{
				//expecting [patchID], [releaseID], [platformID], [languageID]
				if (patchTargetEntry != null)
				{
					String patchId  = patchTargetEntry[0];
					String releaseId  = patchTargetEntry[1];
					String platformId = patchTargetEntry[2];
					String languageId = patchTargetEntry[3];
					Patch patch       = new Patch(patchId, null, null, null, platformId, null, null, null, null, null, 
							releaseId, null, null, null, null, languageId,  null, null, null, null, null);

					// For the first patch there is nothing to compare against, so it is resolved
					// straight away.
					if (patchMap.isEmpty())
					{
						StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion, imageId, responseString);
						if ((detailedPatch != null) && (detailedPatch.length() > 0))
						{
							sb.append(detailedPatch);
						}
						patchMap.put(patch, patch);
					}
					else
					{ 
						Set patchSet = patchMap.entrySet();
						Iterator it  = patchSet.iterator();
						boolean isPathchAlreadyAdded = false;
						while(it.hasNext())
						{
							Map.Entry me = (Map.Entry)it.next();
							Patch p1     = (Patch)me.getValue();
							// Duplicates are found by comparing all four ids without regard to
							// case, which is why a plain patchMap.containsKey is not used. Each
							// later duplicate is skipped, so findDetailedPatch runs once per
							// distinct patch.
							if(patchId.equalsIgnoreCase(p1.getPatchID()) && 
									releaseId.equalsIgnoreCase(p1.getReleaseID()) && 
									platformId.equalsIgnoreCase(p1.getPlatformID()) &&
									languageId.equalsIgnoreCase(p1.getLanguageID()))
							{
								isPathchAlreadyAdded = true;
								break;
							}
						}
						if(!isPathchAlreadyAdded)
						{
							StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion, imageId, responseString);
							if ((detailedPatch != null) && (detailedPatch.length() > 0))
							{
								sb.append(detailedPatch);
							}
							patchMap.put(patch, patch);
						}
					}

				}
			}
		}
		catch(Exception e) {
			// Any failure, including a PatchStoreException from findDetailedPatch, is rethrown as
			// a PatchCLIException with an internal error cause id.
			PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
			PatchCLIError cliException = PatchCLIError.valueOf(errorCode, null, new Object[]{e.getMessage()}, null);
			throw new PatchCLIException("Exception occurred while validating patches" + e.getMessage() + cliException.getCauseID(), e);
		}

		return sb;
	}

}

package oracle.sysman.emInternalSDK.core.patch.aru;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.eml.ecm.patch.ARUPatchData;

public class ARUPatchHelper
{
	/**
	 * 
	 * Validate the search parameters
	 * 
	 * @param patchId
	 * @param prodFamily
	 * @param prodType
	 * @param platformId
	 * @param langId
	 * @param releaseId
	 * @param patchType
	 * @return String   Invalid Value
	 */
	static String validatePatchSearchParams(String patchId,String prodFamily,String prodType,String platformId,String langId,String releaseId,String patchType) {
		String inCorrectVal = null;
		// A null patch id is allowed and means no id was given; only patchId is checked, and every
		// other argument is ignored.
		if (patchId != null) {
			try {
				// Must fit an int; for example "12345678901" fails even though bug numbers are
				// converted from long elsewhere.
				Integer.parseInt(patchId);
			} catch (Exception e) {
				// Returns the offending value itself; null means every checked value passed.
				inCorrectVal = patchId;
				return inCorrectVal;
			}
		}
		return inCorrectVal;
	}

	/**
	 * convert from the ARUPatch object to the Patch object
	 * 
	 *  
	 * @param ArrayList<ARUPatchData>
	 * @return ArrayList<Patch> object
	 */
	static ArrayList<Patch> convertToPatchObjs (ArrayList<ARUPatchData> aruPatches)
	{
		ArrayList<Patch> patchObjs = new ArrayList();
		// Null or empty input yields an empty list, never null.
		if( aruPatches == null || aruPatches.size() == 0 )
			return patchObjs;
		
		String patchNum 	= null;
		String desc     	= null;
		String aruID    	= null;
		String platId   	= null;
		String prodType 	= null;
		String prodFamily 	= null;
		String patchType 	= null;
		String relId    	= null;
		String langId   	= null;
		String subType  	= null;
		for(ARUPatchData aruPatch : aruPatches)
		{
			// The bug number serves as both the patch number and the patch name in the Patch
			// constructor.
			patchNum 	= Long.toString(aruPatch.getBugNo());
			desc 	 	= aruPatch.getComments();
			aruID 	 	= aruPatch.getAruId();
			platId 	 	= Long.toString(aruPatch.getPlatform());
			prodType 	= Long.toString(aruPatch.getProduct());
			prodFamily 	= Long.toString(aruPatch.getFamily());
			patchType 	= aruPatch.getType();
			relId    	= aruPatch.getRelease();
			langId   	= Long.toString(aruPatch.getLanguage());
			subType  	= null; // Not available
			// The release is passed through as a string, while platform, product, family and
			// language are numeric ids turned into strings.
			Patch tempPatch = new Patch(patchNum,aruID,patchNum,desc,platId,prodFamily,prodType,relId,subType,patchType,langId,""); // binId is empty 
			patchObjs.add(tempPatch);
		}
		return patchObjs;
	}

}

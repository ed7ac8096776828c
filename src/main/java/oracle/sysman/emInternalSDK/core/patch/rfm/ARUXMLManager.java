package oracle.sysman.emInternalSDK.core.patch.rfm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.patch.rfm.OfflineARUXMLFetcher;
import oracle.sysman.core.patch.rfm.OnlineARUXMLFetcher;
import oracle.sysman.core.patch.rfm.RFMMsg;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.recom.PatchRecomHelper;

/**
 * This class manages various ARU related XMLs that include ARU product metadata information and
 * patch recommendations. ARU XML includes following metadata information. 1. Products 2. Releases 3.
 * Platforms 4. Languages
 * 
 * Patch recommendations contains information about patches that are required to be applied on a
 * given target type.
 * 
 * This class provides following functionality: 1. List of all ARUXMLs. 2. List of ARUXMLs of certain
 * type. 3. Fetch product metadata, platform metadata, language metadata and patch recommendation XMLs
 * as DOMDocument. 4. Fetch product metadata, platform metadata, language metadata and patch
 * recommendation XMLs as text. 5. Fetch product metadata, platform metadata, language metadata and
 * patch recommendation XMLs as input stream.
 */

public class ARUXMLManager
{

	/**
	 * Type of the ARUXML
	 */
	public enum ARUXMLType {
		METADATA, //ARUXML that contains product metadata information.
		PATCH_RECOM, //ARUXML that contains patch recommendations.
		MOS_PLUGIN //ARUXML defined by MOS plugin
	}

	//Number of predefined ARU metadata XMLs
	private static final int ARU_METADATA_TABLE_COUNT = 8;

	//ARU product metadata name
	private static final String ARU_PRODUCTS_NAME = "aru_products";

	//ARU release metadata name
	private static final String ARU_RELEASES_NAME = "aru_releases";

	//ARU platform metadata nam
	private static final String ARU_PLATFORMS_NAME = "aru_platforms";

	//ARU language metadata nam
	private static final String ARU_LANGUAGES_NAME = "aru_languages";

	//ARU product group metadata nam
	private static final String ARU_PRODUCT_GROUPS_NAME = "aru_product_groups";

	//ARU product release metadata nam
	private static final String ARU_PRODUCT_RELEASES_NAME = "aru_product_releases";

	//ARU component release metadata nam
	private static final String ARU_COMPONENT_RELEASES_NAME = "aru_component_releases";

	//ARU targets metadata nam
	private static final String ARU_TARGETS_NAME = "aru_targets";

 
	//Patch recommendation name
	private static final String ARU_PATCH_RECOMMENDATIONS_NAME = "patch_recommendations";

	//URI for ARU product metadata in ARU services 
	private static final String ARU_PRODUCTS_URI = "/Orion/Services/metadata?table=aru_products";

	//URI for ARU releases metadata in ARU services 
	private static final String ARU_RELEASES_URI = "/Orion/Services/metadata?table=aru_releases";

	//URI for ARU platforms metadata in ARU services 
	private static final String ARU_PLATFORMS_URI = "/Orion/Services/metadata?table=aru_platforms";

	//URI for ARU languages metadata in ARU services 
	private static final String ARU_LANGUAGES_URI = "/Orion/Services/metadata?table=aru_languages";

	//URI for ARU product groups metadata in ARU services 
	private static final String ARU_PRODUCT_GROUPS_URI = "/Orion/Services/metadata?table=aru_product_groups";

	//URI for ARU product releases metadata in ARU services 
	private static final String ARU_PRODUCT_RELEASES_URI = "/Orion/Services/metadata?table=aru_product_releases";

	//URI for ARU component releases metadata in ARU services 
	private static final String ARU_COMPONENT_RELEASES_URI = "/Orion/Services/metadata?table=aru_component_releases";

	//URI for ARU targets metadata in ARU services 
	private static final String ARU_TARGETS_URI = "/Orion/Services/metadata?table=aru_targets";

	//URI for patch recommendations XML in the ARU search service
	private static final String ARU_PATCH_RECOMMENDATIONS_URI = "/Orion/Services/search?language_id=0&classification_group=recommended"
			+ "&patch_type=all&group_by=target_type&group_by=release&group_by=platform";

	//List of ARUXMLInfo items that contain all ARUXMLs. This can be product metadata, platform 
	//metadata, language metadata and patch recommendation XMLs.
	private List<ARUXMLInfo> aruXMLInfos = null;

	//Mapping of ARUXML type and the list of ARUXMLinfo items it contains
	private Map<ARUXMLType, List<ARUXMLInfo>> aruXMLInfoMap = null;

	/**
	 * Filled once in the static block below and shared by every manager instance, so callers must
	 * not modify it.
	 */
	private static List<ARUXMLInfo> s_aruMetadataXMLInfos = new ArrayList<ARUXMLInfo>(ARU_METADATA_TABLE_COUNT);

	private static final ARUXMLInfo s_aruPARecomXMLInfo;

	/**
	 * Entries are added in ID order 0 to 7, so a metadata entry's index in the list equals its ID.
	 */
	static
	{

		ARUXMLInfo aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_PRODUCTS_ID, ARU_PRODUCTS_NAME, ARU_PRODUCTS_URI,
				"ARU_PRODUCT_DETAILS", RFMMsg.class.getName());

		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_RELEASES_ID, ARU_RELEASES_NAME, ARU_RELEASES_URI,
				"ARU_RELEASE_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		// The message ID is spelled as it stands and must match the key in RFMMsg.
		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_PLATFORMS_ID, ARU_PLATFORMS_NAME, ARU_PLATFORMS_URI,
				"ARU_PLAFORM_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_LANGUAGES_ID, ARU_LANGUAGES_NAME, ARU_LANGUAGES_URI,
				"ARU_LANGUAGE_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_PRODUCT_GROUPS_ID, ARU_PRODUCT_GROUPS_NAME, ARU_PRODUCT_GROUPS_URI,
				"ARU_GROUPS_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_PRODUCT_RELEASES_ID, ARU_PRODUCT_RELEASES_NAME,
				ARU_PRODUCT_RELEASES_URI, "ARU_PREL_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_COMPONENT_RELEASES_ID, ARU_COMPONENT_RELEASES_NAME,
				ARU_COMPONENT_RELEASES_URI, "ARU_CREL_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		aruXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_TARGETS_ID, ARU_TARGETS_NAME, ARU_TARGETS_URI,
				"ARU_TARGET_DETAILS", RFMMsg.class.getName());
		s_aruMetadataXMLInfos.add(aruXMLInfo);

		// Built here but only used when the new patch recommendation feature is off.
		s_aruPARecomXMLInfo = new ARUXMLInfo(ARUXMLConsts.ARU_PATCH_RECOMMENDATIONS_ID, ARU_PATCH_RECOMMENDATIONS_NAME,
				ARU_PATCH_RECOMMENDATIONS_URI, "ARU_PATCH_RECOMMENDATIONS_DETAILS", RFMMsg.class.getName());
	}

	private ARUXMLManager()
	{
	}

	/**
	 * Each call builds a fresh manager, so the PATCH_RECOM and MOS_PLUGIN lists reflect the
	 * repository and plugin state at that moment.
	 */
	public static ARUXMLManager instance(final Connection conn) throws SQLException
	{
		ARUXMLManager instance = new ARUXMLManager();
		instance.initialize(conn);
		return instance;
	}

	/**
	 * List order is metadata first, then patch recommendations, then plugin entries. A type is
	 * absent from the map when it has no entries.
	 */
	private void initialize(final Connection conn) throws SQLException
	{
		this.aruXMLInfos = new ArrayList<ARUXMLInfo>();
		this.aruXMLInfoMap = new HashMap<ARUXMLType, List<ARUXMLInfo>>();

		this.aruXMLInfos.addAll(s_aruMetadataXMLInfos); //metadata for predefined EM Catalog tables
		// The map holds the shared static list itself, not a copy.
		this.aruXMLInfoMap.put(ARUXMLType.METADATA, s_aruMetadataXMLInfos);

		PatchRecomHelper paRecomHelper = PatchHelperFactory.getPatchRecomHelper();
		// Legacy patch recommendations are listed only when the new feature is disabled.
		if (!paRecomHelper.isNewPatchRecomEnabled(conn))
		{
			List<ARUXMLInfo> aruPatchRecomXMlInfos = new ArrayList<ARUXMLInfo>(1);
			aruPatchRecomXMlInfos.add(s_aruPARecomXMLInfo);
			this.aruXMLInfos.addAll(aruPatchRecomXMlInfos);
			this.aruXMLInfoMap.put(ARUXMLType.PATCH_RECOM, aruPatchRecomXMlInfos);
		}

		// Can be null when no plugin constructor could be found or invoked. The simple fallback
		// plugin returns an empty array, so no MOS_PLUGIN entry is added.
		RFMPlugIn rfmPlugIn = RFMPlugInFactory.createRFMPlugin();
		if (rfmPlugIn != null)
		{
			ARUXMLInfo[] aruXMLInfosInMOSPlugIn = rfmPlugIn.getARUXMLInfos(conn);
			if (aruXMLInfosInMOSPlugIn != null && aruXMLInfosInMOSPlugIn.length > 0)
			{
				List<ARUXMLInfo> aruMOSPluginXMLInfos = new ArrayList<ARUXMLInfo>(aruXMLInfosInMOSPlugIn.length);
				for (int i = 0; i < aruXMLInfosInMOSPlugIn.length; i++)
				{
					aruMOSPluginXMLInfos.add(aruXMLInfosInMOSPlugIn[i]);
				}
				this.aruXMLInfos.addAll(aruMOSPluginXMLInfos);
				this.aruXMLInfoMap.put(ARUXMLType.MOS_PLUGIN, aruMOSPluginXMLInfos);
			}
		}
	}

	/**
	 * Returns all ARUXMLInfo items - all ARUXMLs ( product metadata, platform metadata, language
	 * metadata and patch recommendation XMLs )
	 * 
	 * @return List of ARUXMLInfo
	 */
	public List<ARUXMLInfo> getARUXMLInfos()
	{
		if (this.aruXMLInfos == null || this.aruXMLInfos.isEmpty())
		{
			return Collections.emptyList();
		}

		// This is a view backed by the internal list, so changes made through it change the
		// manager's list.
		return this.aruXMLInfos.subList(0, this.aruXMLInfos.size());
	}

	/**
	 * Returns items of the aru xml info, that is defined by the type
	 * 
	 * @param aruXMLType ARUXMLInfo based on the type
	 * @return List of ARUXMLInfo
	 */
	public List<ARUXMLInfo> getARUXMLInfos(final ARUXMLType aruXMLType)
	{
		// An unknown or empty type yields an empty list, never null.
		if (this.aruXMLInfoMap == null || this.aruXMLInfoMap.isEmpty())
		{
			return Collections.emptyList();
		}

		List<ARUXMLInfo> aruXMLInfos = this.aruXMLInfoMap.get(aruXMLType);
		if (aruXMLInfos == null || aruXMLInfos.isEmpty())
		{
			return Collections.emptyList();
		}

		return aruXMLInfos;
	}

	/**
	 * Returns offline ARU XML fetcher
	 * 
	 * @param repConn repository connection
	 * @return Offline ARUXMLfetcher.
	 */
	public static ARUXMLFetcher getOfflineARUXMLFetcher(final Connection repConn)
	{
		return new OfflineARUXMLFetcher(repConn);
	}

	/**
	 * Returns online ARU XML fetcher
	 * 
	 * @param aruClient ARUClient that wraps ARUPortType that web service end point
	 * @return Online ARUXMLfetcher.
	 */
	public static ARUXMLFetcher getOnlineARUXMLFetcher(final ARUClient aruClient)
	{
		return new OnlineARUXMLFetcher(aruClient);
	}
}

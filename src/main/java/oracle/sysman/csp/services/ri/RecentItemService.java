package oracle.sysman.csp.services.ri;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;

public interface RecentItemService
{
	/*
	 * 	frequently used constants 
	 */
	public static final   String SERVICE_NAME 						= "RI";	
	/**
	 * recent patches
	 */
	public static final   String PS_PATCHES_RI_TYPE 				= "PATCHES";		
	/**
	 * recent Patch Searches
	 */
	public static final   String PS_PATCH_SEARCHES_RI_TYPE 			= "PATCH_SEARCHES";		
		/**
		 * recent DownLoaded Patches
		 */
	public static final   String PS_DOWNLOADED_PATCHES_RI_TYPE    	= "PATCH_DOWNLOADS";		
		/**
		 * recent reviewed patches
		 */
	public static final   String PS_PATCH_REVIEWS_RI_TYPE 			= "PATCH_REVIEWS";
	public static final   String PS_PATCH_SEARCHES_SI_TYPE 			= "SAVED_PATCH_SEARCHES";
	
	public static final   String ARTICLES_RI_TYPE 					= "ARTICLES";
	public static final   String KB_SEARCHES_RI_TYPE 				= "KB_SEARCHES";
	public static final   String KB_CATEGORIES_RI_TYPE 				= "KB_CATEGORIES";
	
	public static final   String CERTIFY_DMS_SEARCHES_RI_TYPE 		= "CERTIFY_DMS_SEARCHES";
	public static final   String CERTIFY_SEARCHES_RI_TYPE 			= "CERTIFY_SEARCHES";

	/**
	 * Get recent items by a specified logged in user and the category(type)
	 * @param usrInfo of type UserInfo
	 * @param type of type String
	 * @return JSONArray of items
	 * @throws CSPException on internal error with additional details
	 */
	public  String getItemsByType(UserInfo usrInfo, String type) throws CSPException;

	/**
	 * Insert or update an item
	 * @param usrInfo User session
	 * @param type of type String
	 * @param itemId the item identifier
	 * @param filter if not null compare with this filter to determine skipping insert/update operation
	 * @param isUp of type boolean
	 * @return JSONObject containing updated timestamp and row id
	 * @throws CSPException
	 */
	public  String setRecentItemByName(UserInfo usrInfo, String type, String itemId, String filter, boolean isUp) throws CSPException;
	public  String setRecentItemById(UserInfo usrInfo, String type, String itemId, String filter, boolean isUp) throws CSPException;

	/**
	 * Remove all recent items for the specified user and category(type)
	 * @param usrInfo user session
	 * @param type of type String
	 * @throws CSPException
	 */
	public  void removeItemsByType(UserInfo usrInfo, String type) throws CSPException;


	/**
	 * Remove a recent item by id
	 * @param usrInfo User session
	 * @param type of type String
	 * @param itemId of type String
	 * @return result of the removal
	 * @throws CSPException
	 */
	public  String removeItemById(UserInfo usrInfo, String type, String itemId) throws CSPException;

	/**
	 * Update last visited for a recent item
	 * @param usrInfo User session
	 * @param t type of type String
	 * @param name of type String
	 * @return result of the update
	 * @throws CSPException
	 */
	public  String updateLastVisited(UserInfo usrInfo, String t, String name) throws CSPException;
	
	/**
	 * Update contents of a recent item
	 * @param usrInfo User session
	 * @param t type of type String
	 * @param name of type String
	 * @param payload new item contents
	 * @return result of the update
	 * @throws CSPException
	 */
	public  String updateRecentItem(UserInfo usrInfo, String t, String name,String payload) throws CSPException;
	
}

/*
 * Holds the request parameter names and values for ARU patch searches, the patch type labels
 * callers pass in, and the SQL text that reads product families, products, releases, platforms and
 * languages from the repository's mgmt_aru tables. ARUPatchUtil maps a caller's type label
 * (PATCH_TYPE_ALL, PATCH_TYPE or PATCHSET_TYPE) onto one of the search values ALL_PATCHES,
 * PATCH_PATCHES or PATCHSET_PATCHES, and binds a single id into each query that has a placeholder.
 */
package oracle.sysman.emInternalSDK.core.patch.aru;

/*
 * This class has the constants that represent aru parameters, queries to retrieve data from repository db
 * 
 */
public class ARUPatchConstants {



	// ARU Parameters names and values 

	public static final String BUG_NUM 				= "bugNo";
	/**
	 * PATCH_ID holds the same parameter name as BUG_NUM, so a patch id and a bug number are sent
	 * under one key.
	 */
	public static final String PATCH_ID 			= "bugNo";
	public static final String PATCH_NAME 			= "patchName";
	public static final String PRODUCT_FAMILY  		= "prodFamily";
	public static final String PRODUCT_TYPE    		= "product";
	public static final String PLATFORM_ID     		= "platformId";
	public static final String LANGUAGE_ID     		= "langId";
	public static final String RELEASE_ID    		= "releaseId";
	public static final String ALL_PATCHES     		= "all";
	public static final String PATCH_PATCHES     	= "patch";
	public static final String PATCHSET_PATCHES    	= "patchset";
	public static final String SEARCH_ANY    		= "any";
	/**
	 * UNSPECIFIED is null, so comparing a parameter against it tests whether the parameter is
	 * null.
	 */
	public static final String UNSPECIFIED = null;
	
	// values of Patch Type for Patch Search 
	public static final String PATCH_TYPE_ALL = "All";
	/**
	 * ARUPatchUtil compares the caller's patch type with these values using equals, and replaces a
	 * null type with PATCH_TYPE_ALL.
	 */
	public static final String PATCH_TYPE = "Patch";
	public static final String PATCHSET_TYPE = "Patchset";
	
	
	// Constant value for ANY
	public static final long ANY = -1;
	


	// Constants and Query definitions 

	
	public static final String PROD_FAMILY_QUERY = "SELECT family_id,family_name FROM mgmt_aru_product_families ORDER BY family_name "; 

	public static final String ALL_PRODUCTS_QUERY = "SELECT product_id, product_name FROM mgmt_aru_products ORDER BY product_name";

	/**
	 * The one placeholder is the family id; UNIQUE drops duplicate rows when a product is mapped
	 * to the family more than once.
	 */
	public static final String PRODUCTS_OF_FAMILY_QUERY =
		"SELECT UNIQUE p.product_id, p.product_name " +
		"FROM mgmt_aru_products p, " +
		"mgmt_aru_family_product_map fp " +
		"WHERE (fp.family_id = ?) AND (fp.product_id = p.product_id) " +
		"ORDER BY p.product_name ";

	public static final String ALL_RELEASES_QUERY = "SELECT release_id, release_name FROM mgmt_aru_releases ORDER BY release_name";

	public static final String RELEASES_OF_PRODUCT_QUERY =
		"SELECT UNIQUE r.release_id, r.release_name " +
		"FROM mgmt_aru_releases r, " +
		"mgmt_aru_product_release_map pr " +
		"WHERE (pr.product_id = ?) AND (pr.release_id = r.release_id) " +
		"ORDER BY r.release_name ";

	/**
	 * Joins three tables on the single family id placeholder, which yields every release of any
	 * product in that family.
	 */
	public static final String RELEASES_OF_ALL_PRODUCTS_OF_PROD_FAMILY_QUERY =
		"SELECT UNIQUE r.release_id, r.release_name " +
		"FROM mgmt_aru_releases r, " +
		"mgmt_aru_product_release_map pr, " +
		"mgmt_aru_family_product_map fp " +
		"WHERE (fp.family_id = ?) " +
		"AND (fp.product_id = pr.product_id) " +
		"AND (pr.release_id = r.release_id) " +
		"ORDER BY r.release_name ";

	public static final String ALL_PLATFORMS_QUERY = "SELECT platform_id, platform_name FROM mgmt_aru_platforms ORDER BY platform_name";

	public static final String ALL_LANGUAGES_QUERY=	  "SELECT language_id, nls_language FROM mgmt_aru_languages ORDER BY nls_language" ;
	
	/**
	 * Package-private and read by getReleaseName; the one placeholder is the release id.
	 */
	static final String GET_RELEASE_NAME =
    "SELECT release_name FROM mgmt_aru_releases WHERE release_id = ?";

}

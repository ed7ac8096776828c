/*
 * Links the patch search screens to My Oracle Support and to the repository's ARU reference
 * tables. searchForPatches checks the patch id, reads the stored MOS credentials and the
 * configured ARU URL, opens an ARUOrionService session, and fetches ARUPatchData either by patch
 * id or by product, release, platform, language, type and time window. It then turns the result
 * into Patch objects through ARUPatchHelper. getProductFamilies, getProductsForFamily,
 * getReleaseIds, getPlatforms and getLanguages each run one query from ARUPatchConstants on a
 * caller-owned connection and return an id-to-name map, or an empty map when the connection is
 * null; they close the statement and result set but not the connection.
 */
package oracle.sysman.emInternalSDK.core.patch.aru;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingSetupException;
import oracle.sysman.emSDK.core.mos.MOSException;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.patch.ARUAuthException;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.patch.ARUPatchData;

import org.xml.sax.SAXException;

public class ARUPatchUtil
{

	private static Logger aplog  = Logger.getLogger( ARUPatchUtil.class );
	/**
	 * Gets Username and Password
	 * 
	 * @param conn
	 *          the jdbc connection
	 * @return Object array containing Username and Password
	 * @throws SQLException
	 * 
	 */

	public static Object[] getMOSCreds (Connection conn) throws SQLException
	{

		// Credentials come back as an array; searchForPatches reads element 0 as the user name
		// String and element 1 as the char array password, and treats a null array as credentials
		// not set.
		return ARUOrionService.getMOSCredentials(conn);
	}

	/**
	 * Returns true only when the connection is present, both credentials are non-empty and
	 * authenticate does not throw ARUAuthException; any other exception from getUserMOSState or
	 * authenticate is not caught here.
	 */
	public boolean isARUConnectionAvailable(Connection conn,String defaultMOSURL, String user, String pwd) throws MOSException
	{
		boolean isAvailable = false;
		if (conn == null
				|| user == null || user.length() < 1
				|| pwd == null || pwd.length() < 1) 
		{
			return isAvailable;
		}

		char[] mosPwd = pwd.toCharArray();
		
		
		// The stored MOS state supplies the cookie store id that authenticate uses together with
		// the credentials.
		MOSState mosState = ARUOrionService.getUserMOSState(conn, user, mosPwd);
		Object cookieStoreId = mosState.getCookieStoreId();
		
		try 
		{
			// Authenticate against MOS
		    ARUOrionService.authenticate(user, mosPwd, cookieStoreId, defaultMOSURL); 
		    isAvailable = true; // Authentication succeeded
		} catch (ARUAuthException ae) {
		    aplog.severe("Unable to connect to ARU with the above said credentials",new Object[0]);
			isAvailable = false; // Authentication failed
		
		}
		return isAvailable; 
	}

	public static ArrayList<Patch> searchForPatches(Connection conn, ServletContext context,  String patchId,
			   String prodFamily, String prodType, String platformId, String langId,
			   String releaseId, String patchType, String sinceTS, String untilTS ) 
		throws ARUPatchException, PatchingSetupException, SQLException, MOSException, NoPrivilegeException 	{

		// Only patchId is actually checked: validatePatchSearchParams returns it when
		// Integer.parseInt rejects it, so "12a" fails here while a null patchId passes.
		String validate = ARUPatchHelper.validatePatchSearchParams(patchId,prodFamily,prodType,platformId,langId,releaseId,patchType);
		if(validate != null)
		{
			throw new ARUPatchException("Invalid search Parameters");
		}

		
		ArrayList<Patch> srcPatches = new ArrayList();
		Object[] creds = getMOSCreds(conn);
		 String mosUsername = null;
		 char[] mosPassword = null;
		 Object cookieStoreId = null;
		 // Stored credentials are required; without them the search stops with a setup error
		 // before the URL is read or any network call is made.
		 if(creds != null)
		 {
		  mosUsername = (String)creds[0];
		  mosPassword = (char[])creds[1];
		  MOSState mosState = ARUOrionService.getUserMOSState(conn, mosUsername, mosPassword);
		  cookieStoreId = mosState.getCookieStoreId();
		 }
		 else
		 {
			 aplog.warning("Default Credentials are not set",new Object[0]);
			 throw new PatchingSetupException("Default Credentials are not set"); 
		 }
		 
		 // Fetch the saved ARU url.
			 String aruURL = ARUUtil.getARUURL(); 	 
			 if (aruURL == null)
			 {
				 aplog.warning("Error: My Oracle Support URL is not set",new Object[0]);
		         throw new PatchingSetupException("My Oracle Support URL is not set, Contact your Super Administrator");
			 }
			// Validate the URL
		  try 
		  {
			  // The URL object is built only to check that the string is well formed and is then
			  // discarded; ARUOrionService receives the string itself.
			  new URL(aruURL);
		  } 
		  catch (Exception e)
		  {
			  aplog.severe("Invalid MOS URL",new Object[0]);
			      throw new PatchingSetupException("Invalid MOS URL, Contact your Super Administrator");
		  }
		  
		  ARUOrionService aruOS = new ARUOrionService(aruURL, mosUsername, mosPassword, cookieStoreId,context);
		  
		  ArrayList<ARUPatchData> aruPatches = new ArrayList();
		  // When a patch id is given, the lookup uses only the id, platform, language and release;
		  // product family, product, type and the time window are ignored on this path.
		  if(patchId != ARUOrionService.UNSPECIFIED) // Patch Id specified
		  {			
			  try 
			  {
				aruPatches = aruOS.getPatchData(patchId, platformId, langId, releaseId);
			} 
			  catch (Throwable t) 
			  {
					aplog.severe("Unknown Error: ",t);
					// Any Throwable, errors included, is logged and rethrown as ARUPatchException
					// with one fixed message, and the original cause is not attached.
					throw new ARUPatchException("Unable to retrieve patch data from My Oracle Support");
			  }
		  }	
		  else
		  {
			  try 
			  {
				  Timestamp ts_since = null;
				  Timestamp ts_until = null;
			      // A non-blank since value alone sets until to the current time when untilTS is
			      // null; Timestamp.valueOf requires the yyyy-mm-dd hh:mm:ss form and otherwise
			      // throws IllegalArgumentException, which the Throwable handler below turns into
			      // ARUPatchException.
			      if (sinceTS !=null && sinceTS.trim().length() > 0) {
			       ts_since = Timestamp.valueOf(sinceTS);
			       if (untilTS == ARUOrionService.UNSPECIFIED) {
			        ts_until = new Timestamp(new Date().getTime());
			       }
			      }
			      // A non-blank until value replaces the current time set above. The fixed early
			      // since value is applied only when sinceTS is null, so a blank sinceTS leaves
			      // ts_since null.
			      if (untilTS != null && untilTS.trim().length() > 0) {
			       ts_until = Timestamp.valueOf(untilTS);
			       if (sinceTS == null) {
			        ts_since = Timestamp.valueOf("1988-01-01 00:00:00");
			       }
			      }
			      
			      // A null release disables the release-based patchset query and changes the type
			      // mapping below.
			      boolean validRelease = true;
			      if(releaseId == null)
			      {
			    	  validRelease = false;
			      }
			      if( patchType == null)
			      {
			    	  patchType = ARUPatchConstants.PATCH_TYPE_ALL;
			      }
			      
			      ArrayList patchsetIds = null;
			      // Patchsets for the release are requested unless the type is exactly "Patch";
			      // with type "All" and release 42, both patches and patchsets are fetched.
			      if(validRelease && ! ARUPatchConstants.PATCH_TYPE.equals(patchType) )
			      {
			    	  patchsetIds = new ArrayList();
			    	  patchsetIds.add(releaseId);
			      }
			      
			      String patch_type = null;
			      // Mapping: Patchset becomes "patchset", Patch becomes "patch", any other type
			      // with a release becomes "patch" (its patchsets come from the second query), and
			      // any other type without a release becomes "all".
			      if(ARUPatchConstants.PATCHSET_TYPE.equals(patchType))
			      {
			    	  patch_type = ARUPatchConstants.PATCHSET_PATCHES;
			      }
			      else if(ARUPatchConstants.PATCH_TYPE.equals(patchType))
			      {
			    	  patch_type = ARUPatchConstants.PATCH_PATCHES;
			      }
			      else if(validRelease)
			      {
			    	  patch_type = ARUPatchConstants.PATCH_PATCHES;
			      }
			      else
			      {
			    	  patch_type = ARUPatchConstants.ALL_PATCHES;
			      }
			      
			    // Get the normal patches
				if(!validRelease || !ARUPatchConstants.PATCHSET_TYPE.equals(patchType) )
			    {
				  // This query runs unless a release is given and the type is Patchset; the
				  // release list holds releaseId even when that value is null.
				  ArrayList ar =  new ArrayList();
				  ar.add(releaseId);
				  aruPatches = aruOS.getPatchData(prodFamily, prodType, ar,
				                                platformId, langId, patch_type, ts_since, ts_until);
				}
				// Include patchsets
				if( patchsetIds != null && patchsetIds.size() > 0)
			      {
					// For "All" with release 42, the first call gets the patches and this call
					// gets the patchsets; the patches are then appended after the patchsets in one
					// list.
					ArrayList ARUPatchsets = null;
					ARUPatchsets = aruOS.getPatchData(prodFamily, prodType, patchsetIds,
							platformId, langId, ARUPatchConstants.PATCHSET_PATCHES, ts_since, ts_until);
					if (ARUPatchsets != null && ARUPatchsets.size() > 0) {
						if (aruPatches != null && aruPatches.size() > 0) {
							for( int i=0;i<aruPatches.size();i++)
								ARUPatchsets.add(aruPatches.get(i));
							
						}
						// If the patchset query returns nothing, aruPatches keeps the result of
						// the normal query unchanged.
						aruPatches = ARUPatchsets;
					}
			      }		
			      
			  } catch (SAXException s) 
			  {
				  aplog.severe("SAXException: ",s);
				  throw new ARUPatchException("Unable to search patches in My Oracle Support");
			  } catch (ParseException p) 
			  {
				aplog.severe("ParseException",p);
				throw new ARUPatchException("Unable to search patches in My Oracle Support");
			  } catch (IOException i) 
			  {
				  aplog.severe("IO Exception ocurred",i);
				  throw new ARUPatchException("Unable to search patches in My Oracle Support");
			  } catch (Throwable t) 
			  {
					aplog.severe("Unknown Error:",t);
					throw new ARUPatchException("Unable to search patches in My Oracle Support");
			  }
		  }
		  // An empty result returns the empty list created earlier without calling the converter.
		  if(aruPatches.size() > 0)
			 srcPatches =  ARUPatchHelper.convertToPatchObjs(aruPatches);	
			 
		return srcPatches;    
	}


	/**
	 * Get the product families
	 * 
	 * @param conn the jdbc connection
	 * @return Map of product family id to product family name
	 */
	public static Map<String,String> getProductFamilies(Connection conn) throws SQLException {
		// A HashMap is used, so iterating the result does not follow the query's ORDER BY on name.
		Map<String,String> prodFamily = new HashMap();

		if( conn == null )
			return prodFamily;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		long id = -1;
		try {
			pStmt = conn.prepareStatement(ARUPatchConstants.PROD_FAMILY_QUERY);
			rs = pStmt.executeQuery();

			while (rs.next()) {

				long prodFamilyID = rs.getLong(1);
				String prodFamilyStr = rs.getString(2);
				String prodFamilyIdStr = Long.toString(prodFamilyID);
				// Ids become decimal strings, and a repeated family id overwrites the earlier
				// name.
				prodFamily.put(prodFamilyIdStr, prodFamilyStr);

			}



		} finally {
			JDBCUtil.close(pStmt, rs);

			pStmt = null;
		}
		return prodFamily;
	}

	/**
	 * Get the products in the given product family
	 * 
	 * @param conn the jdbc connection
	 * @param prodFamilyId family ID, all products if not positive
	 * @return Map of product id to product name
	 */
	public static Map<String,String> getProductsForFamily(Connection conn, long prodFamilyId) throws SQLException {
		Map<String,String> prodsMap = new HashMap();


		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null;

		if ( conn == null )
			return prodsMap;

		// A zero or negative id, including ANY (-1), selects every product with no bound
		// parameter.
		if ( prodFamilyId <=0 ) {
			query = ARUPatchConstants.ALL_PRODUCTS_QUERY;
			pStmt = conn.prepareStatement(query);
		} else

		{
			query = ARUPatchConstants.PRODUCTS_OF_FAMILY_QUERY;
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			// The family id fills the single placeholder of PRODUCTS_OF_FAMILY_QUERY.
			pStmt.setLong(1, prodFamilyId);
		}

		try {
			rs = pStmt.executeQuery();

			long productID = -1;
			String prodId = null;
			String prodName = null;

			while (rs.next()) {
				productID = rs.getLong(1);
				prodId = Long.toString(productID);

				prodName = rs.getString(2);


				prodsMap.put(prodId, prodName);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);

			pStmt = null;
		}
		return prodsMap;
	}

	/**
	 * Get the releases applicable to the given product
	 * 
	 * @param conn the jdbc connection
	 * @param productID product ID, all releases if not positive
	 * @return Map of release id to release name
	 */
	public static Map<String,String> getReleaseIds(Connection conn,  long productID) throws SQLException {
		Map<String,String> rlsMap = new HashMap();

		if ( conn == null )
			return rlsMap;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null;

		// A zero or negative product id lists all releases; otherwise only the releases mapped to
		// that product are returned.
		if ( productID <= 0 ) {
			query = ARUPatchConstants.ALL_RELEASES_QUERY;
			pStmt = conn.prepareStatement(query);
		} else {

			query = ARUPatchConstants.RELEASES_OF_PRODUCT_QUERY;
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setLong(1, productID);                
		}
		try {
			rs = pStmt.executeQuery();

			long releaseID = -1;
			String releaseName = null; // This will have release Name

			while (rs.next()) {
				releaseID = rs.getLong(1);

				releaseName = rs.getString(2);


				// Release 42 is stored under the key "42", and a release id that repeats keeps the
				// last name read.
				rlsMap.put(Long.toString(releaseID), releaseName);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);

			pStmt = null;


		}
		return rlsMap;
	}

	/**
	 * Get all platforms
	 * 
	 * @param conn the jdbc connection
	 * @return Map of platform id to platform name
	 */
	public static Map<String,String> getPlatforms(Connection conn) throws SQLException {
		Map<String,String> platformsMap = new HashMap();

		if ( conn == null )
			return platformsMap;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		long id = -1;
		try {
			pStmt = conn.prepareStatement(ARUPatchConstants.ALL_PLATFORMS_QUERY);
			rs = pStmt.executeQuery();

			String platformName = null;

			while (rs.next()) {
				long platformID = rs.getLong(1);

				platformName = rs.getString(2);

				// Keys are platform ids as strings, so callers look up names with Long.toString of
				// the numeric id.
				platformsMap.put(Long.toString(platformID), platformName);
			}


		} finally {
			JDBCUtil.close(pStmt, rs);

			pStmt = null;
		}
		return platformsMap;
	}

	/**
	 * Get all languages
	 * 
	 * @param conn the jdbc connection
	 * @return Map of language id to language name
	 */
	public static Map<String,String> getLanguages(Connection conn) throws SQLException {
		Map<String,String> langsMap = new HashMap();

		if ( conn == null )
			return langsMap;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = conn.prepareStatement(ARUPatchConstants.ALL_LANGUAGES_QUERY);
			rs = pStmt.executeQuery();

			long languageID = -1;
			String language = null; 

			while (rs.next()) {

				languageID = rs.getLong(1);
				language = rs.getString(2);

				// The value is the nls_language column, keyed by language id as a string.
				langsMap.put(Long.toString(languageID), language);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);

			pStmt = null;
		}
		return langsMap;
	}



	/**
	 * Returns the release name for a given releaseId. If no name is available, return value is "Unknown".
	 * 
	 * @param releaseId BIGINT
	 * @return String release name (or "Unknown")
	 * @throws SQLException if the SQL call fails
	 * 
	 */
	
	 public static String getReleaseName(Connection conn, long releaseId)
			throws SQLException {
		String rName = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(ARUPatchConstants.GET_RELEASE_NAME);
			stmt.setLong(1, releaseId);
			rs = stmt.executeQuery();
			// Only the first row is read, which is enough because the query matches a single
			// release id.
			if (rs != null && rs.next()) {
				rName = rs.getString(1);
			}
		} catch (SQLException e) {
			// The exception is logged and rethrown unchanged; the finally block closes the
			// statement and result set in either case.
			aplog.severe("Error occurred while accessing repository", e);
			// Throw SQLException to calling method
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		// A missing row or a null name column both produce "Unknown", so this method never returns
		// null.
		if (rName == null) {
			rName = "Unknown";
		}
		return rName;
	}

}

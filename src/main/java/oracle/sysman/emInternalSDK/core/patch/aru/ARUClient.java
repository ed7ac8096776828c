package oracle.sysman.emInternalSDK.core.patch.aru;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

/**
 * This interface is used as client to interact with Oracle My Support (MOS).
 */
public interface ARUClient  
{

  /**
   * Logs in to My Support and returns the MOSSession.
   * 
   * @return MOSSession containing all the details of the logged in user.
   * @throws ARUException
   */
  public MOSSession login()
    throws  ARUException;

  /**
   * This method is used to retrieve the MOSSession associated with another sub-domain.
   * "login" method has to be called before making this call.  
   * Others sub-domain information of MOSSession is added to the "anotherMosSession".
   * User can take the "anotherMosSession" to get the details of the subdomain.
   * 
   * @param anotherMosSession - Another sub domain( apart from "updates.oracle.com") of current user.
   * @return
   * @throws ARUException
   */
  public MOSSession login( MOSSession anotherMosSession )
    throws  ARUException;

  /**
   * This method is used to login to MOS with authenticated cookie from "oMOSSession"
   * 
   * @param oMOSSession - Current login session
   * @param proxy - proxy 
   * @return
   * @throws ARUException
   */
  public MOSSession login( MOSSession oMOSSession, Proxy proxy )
    throws  ARUException;

  /**
   * Retrieves currently logged-in user's session information from this ARU client
   * 
   * @return the mosSession
   */
  public MOSSession getMOSSession();


  /**
   * Gets ARU site URL detail from the client.
   * 
   * @return ARU URL
   */
  public URL getARUURL();

  /**
   * Based on the calling mode, it sets proxy settings and create an HTTP connection with username and password
   * @return HTTP Connection to talk to MOS.
   * @throws ARUException
   */
  public EMHTTPConnection getHTTPConnection()
    throws  ARUException;


  /**
   * Gets proxy details
   * @return
   */
  public Proxy getProxy();
  




  // ARU Search mechanisms

  /**
   * Based on the provided details patches are searched from MOS.
   * Search result web page content is parsed and necessary patch detailes are exrtacted into
   * Patch object.
   * 
   * @param patchSrchCrteria -  Patch search parameters required for ARU
   * @return List of patches.
   * @throws ARUException
   */
  public List<Patch> searchPatches( PatchSearchCriteria patchSrchCrteria)
    throws  ARUException;


  /**
   * Based on the provided parameters patches are searched from MOS.
   * Search result web page content is parsed and necessary patch detailes are exrtacted into
   * Patch object.
   * 
   * @param params -  Patch search parameters required for ARU
   * @return List of patches.
   * @throws ARUException
   */
  public List<Patch> searchPatches( Map<String, String> params )
    throws  ARUException;








  /**
   * This method is used to give the patch search criteria url ( http link suffixed with query parameters) 
   * which can be used for querying against My Support 
   * 
   * @param multiPatchSearchCriteria - patch search parameters
   * @return
   * @throws ARUException 
   */
  public String getPatchSearchURL( PatchSearchCriteria multiPatchSearchCriteria ) throws ARUException;


  /**
   * Based on the details provided in {@link PatchCompositeID}, An HTTP connection is made to My Support and this method returns
   * a InputStream of the HTTP post result
   * 
   * @param patchCompositeID details of patch to be searched for
   * @return HTTP post result in inputstream
   * @throws ARUException
   */
  public InputStream getPatchSearchResultAsInputStream( PatchCompositeID patchCompositeID )
    throws  ARUException;



  /**
   * Based on the details provided in {@link PatchCompositeID}, An HTTP connection is made to My Support and this method returns
   * a String of the HTTP post result
   * 
   * @param patchCompositeID details of patch to be searched for
   * @return HTTP post result in string
   * @throws ARUException
   */
  public String getPatchSearchResultAsText( PatchCompositeID patchCompositeID )
    throws  ARUException;


  /**
   * Based on the provided patch and details, this function downloads the patch from My support and provides data in InputStream.
   * 
   * @param multiZipFile Details of patch which is getting downloaded 
   * @param patch details of patch which is getting downloaded
   * @return returns download data in InputStream
   * @throws ARUException
   */
  public InputStream getPatchZipFileStream( Patch.PatchZipFile multiZipFile,
                                            Patch patch )
    throws  ARUException;


  /**
   * Downloads the provided patch(zip files) and unzips it. (If only downloadallpatch is enabled)
   * 
   * @param patch - Patch which is getting download.
   * @throws ARUException
   */
  public void downloadPatch( Patch patch )
    throws  ARUException;



  /**
   * Downloads the table data of provide tablename.
   * 
   * @param tableName -  Table data which needs to be downloaded.
   * @return - of table in inputstream
   * @throws ARUException
   */
  public InputStream downloadTableData( ARUTableName tableName )
    throws  ARUException;
  
  /** 
   * Query My Support 
   * 
   * @param inputURL URL to query against My Support
   * @return HTTP query result as InputStream
   * @throws ARUException
   */
  public InputStream doGetAsInputStream ( final String inputURL )
    throws ARUException;
  
  
  /** 
   * Query My Support 
   * 
   * @param inputURL URL to query against My Support
   * @return HTTP query result as string
   * @throws ARUException
   */
  public String doGet ( final String inputURL )
    throws ARUException;
  
  /**
   * Perform logout from My Support.
   */
  public void logout();
}

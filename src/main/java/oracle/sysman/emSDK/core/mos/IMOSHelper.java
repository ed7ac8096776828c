package oracle.sysman.emSDK.core.mos;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.core.mos.data.SRBean;
import oracle.sysman.emSDK.core.mos.data.TargetBean;
import oracle.sysman.emSDK.core.patch.data.Patch;

/**
 * Helper interface for MOS (My Oracle Support) specific functionality
 *
 * @deprecated DeprecatedSince("12.1.0.1.0")
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface IMOSHelper
{
  /**
   * Helper constant representing the security patch classification.
   */
  public static final String PATCH_CLASSIFICATION_SECURITY = "Security";

  /**
   * Retrieves a URL that can be used to create a MOS SR pre-populated with the specified parameters.
   *
   * @param request The request object
   * @param srBean The MOS SR bean (with detail about the SR)
   * @return The URL that can be use to create a MOS SR
   */
  public String getCreateSRURL(HttpServletRequest request, SRBean srBean);

  /**
   * Retrieves a URL that can be used to view (or update) a MOS SR.
   *
   * @param request The request object
   * @param srNumber The SR Number
   * @return The URL that can be use to view or update a MOS SR
   */
  public String getViewSRURL(HttpServletRequest request, String srNumber);

  /**
   * Retrieves a URL that can be used to view (or generate) a MOS patch.
   *
   * @param request The request object
   * @param patchNumber The patch number
   * @return The URL that can be use to view or generate a MOS Patch
   */
  public String getViewPatchURL(HttpServletRequest request, String patchNumber);

  /**
   * Retrieves a URL that can be used to view (or generate) a MOS patch.
   *
   * @param request The request object
   * @param patch The Patch object
   * @return The URL that can be used to view or generate a MOS Patch
   */
  public String getViewPatchURL(HttpServletRequest request, Patch patch);

  /**
   * Retrieves a URL that can be used to view (or generate) a MOS patch.
   *
   * @param request The request object
   * @param patchNumber The patch number
   * @param target the TargetBean containing the MOS-relevant details about the target
   * @return The URL that can be used to view or generate a MOS Patch
   */
  public String getViewPatchURL(HttpServletRequest request, String patchNumber, TargetBean target);

  /**
   * Retrieves a URL that can be used to view patch recommendations for a target.
   *
   * @return The URL that can be used to view or generate a MOS Patch
   * @param request The request object
   * @param id If 'metalink target id' is null then, Target GUID
   * @param target the TargetBean containing the MOS-relevant details about the target
   */
  public String getViewPatchRecommendationsURL(HttpServletRequest request, String id, TargetBean target);

  /**
   * Tests whether in the user session there is a MOSState object present or not, indicating whether the slave
   * session is authenticated to MOS.
   * @param request The servlet request
   * @return true if there's an MOSState object in the slave's user session, false otherwise
   */
  public boolean isAuthenticated(HttpServletRequest request);

  /**
   * Gets the currently logged in MOS preferred username.  If not logged in or if there
   * is no preferred username it will return null.
   * @param request The servlet request
   * @return The preferred username (could be null)
   */
  public String getPreferredUsername(HttpServletRequest request);

  /**
   * Targets will be asked by the UI whether they should be in MOS "offline" or "online" mode, depending
   * on whether they relied on MOS services being available or not.
   * @param request The servlet request
   * @return boolean indicating if MOS should be treated offline or not
   */
  public boolean isOnlineMode(HttpServletRequest request);

  /**
   * Targets will be asked by the UI whether they should be in MOS "offline" or "online" mode, depending
   * on whether they relied on MOS services being available or not.
   * @param dbConn The database connection for this emcli session
   * @return boolean indicating if MOS should be treated online or offline
   */
  public boolean isOnlineMode(Connection dbConn) throws SQLException;

  /**
   * Sets the mode of MOS (either offline or online) for the slave session. The OS command timeout
   * will be ignored if the mode is set to offline.
   * @param request The servlet request
   * @param onlineMode the new mode (offline or online)
   * @throws MOSException if an exception occurs in connecting to the repository DB
   */
  public void setOnlineMode(HttpServletRequest request, boolean onlineMode) throws MOSException;

  /**
   * Tests whether the MOS service is available in the session.
   * @return true if MOS is available, false otherwise
   */
  public boolean isAvailable();

  /**
   * Gets the MOS State currently in the session
   * @param request the Servlet request
   * @return the MOSState currently in the slave session or null if no such is present
   */
  public MOSState getMOSState(HttpServletRequest request);

  /**
   * Gets the MOS State stored in the Jdbc connection
   * @param password the full string representing the password (&lt;encMetaData&gt;&lt;user&gt;:&lt;password&gt;)
   * @return the MOSState stored in the password or null if none can be found
   */
  public MOSState getMOSState(String password);

  /**
   * Destroys any sensitive contents of the MOSState -- this is intended to be called in case of exceptions during
   * a login operation. The caller is responsible for cleaning up the session to remove the
   * reference.
   *
   * @param mosState the MOSState or null
   */
  public void destroyMOSState(MOSState mosState);

  /**
   * This method attempts to login to MOS (setup a MOSState for the session) with the specified
   * credentials that can be used to access this MOS service back-end. It will store the returned cookie data
   * in the slave session. It will also attempt to register the client for push services (if possible).
   *
   * @param request The servlet request (used to set the session attribute)
   * @param userName The MOS user name
   * @param password The password
   * @return the MOSState stored in the session
   * @throws MOSException If anything goes wrong during the login
   */
  public MOSState createMOSState(HttpServletRequest request, String userName, char[] password) throws MOSException;

  /**
   * This method attempts to login to MOS
   * with the specified credentials that can be used to access this MOS service back-end. It will store the returned cookie data
   * in the MOSState. It will also attempt to register the client for push services (if possible).
   *
   * @param userName The MOS user name
   * @param password The password
   * @return the MOSState with the cookie in it
   * @throws MOSException If anything goes wrong during the login
   */
  public MOSState createMOSState(String userName, char[] password) throws MOSException;

  /**
   * This method will create a Draft SR in MOS in the target context specified.
   * It will cache the returned CSID with the specified target, for validation and synchronizing
   * with MOS later.
   * @param mosState the MOSState for the target
   * @param srBean the SR bean with details
   * @return the CSID for the SR created in MOS
   * @throws MOSException if anything goes wrong
   */
  public String createDraftSR(MOSState mosState, SRBean srBean) throws MOSException;

  /**
   * This method will get the Rollup counts (for the Patch Recommendations) in MOS, based on the parameters supplied.
   * It will go through the ARU proxy and create the MOSConfiguration object on the fly, if needed to perform the operation.
   * @param dbConn the JDBCConnection for performing local repository access
   * @param fetchParams the HashMap containing all the parameter values for the search
   * @return the ArrayList with the rollup summary objects
   * @throws SQLException if any exception occurs with DB access
   */
  public ArrayList<MOSPatchHelper.RecommendationSummaryObj> getPatchRollupCounts(Connection dbConn, HashMap fetchParams) throws SQLException;

  /**
   * This method is used to return the MOS user information that this central agent has stored in Connection
   * for the OMS service. The credentials are fetched from the underlying secure store that
   * stores the MOS credentials for this target.
   * @param dbConn The database connection for this emcli session
   * @return the Object[ 0=userName / 1=password/ 2=userDesc ] or null if credentials are not present
   * @throws SQLException if anything goes wrong in the connection
   */
  public Object[] getMOSCredentials(Connection dbConn) throws SQLException;

  /**
   * This method attempts to login to MOS (get the MOSState for top level analysis) with the specified
   * credentials that can be used to access MOS Services. It will store the returned cookie data / AK in the MOSState.
   *
   * @param dbConn The database connection for this emcli session
   * @param userName The MOS user name
   * @param password The password
   * @return the MOSState for this top level analysis.
   * @throws MOSException If anything goes wrong during the login
   */
  public MOSState createMOSState(Connection dbConn, String userName, char[] password) throws MOSException;

  /**
   * This method attempts to login to MOS (get the MOSState for top level analysis) if it has the credentials
   * stored in the JdbcConnection already.
   *
   * @param dbConn The database connection for this emcli session
   * @return the MOSState for this top level analysis.
   * @throws MOSException If anything goes wrong during the login
   */
  public MOSState createMOSState(Connection dbConn) throws MOSException;
}

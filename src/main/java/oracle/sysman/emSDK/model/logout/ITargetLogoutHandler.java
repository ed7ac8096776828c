package oracle.sysman.emSDK.model.logout;

/**
 * Classes implementing this interface are responsible for handling the target logout
 * operation.
 * <p>
 * There are methods for determining if user is logged into a target, getting the
 * logged in user name, logging the user out, and getting the login URL.
 * </p>
 * Concrete implementations of this class can implement log out by using the
 * EMTargetLoginService.doTargetLogout() method, or, through out of band mechanisms
 * which are concrete to a target.
 */
public interface ITargetLogoutHandler
{

  /**
   * Check if user is logged into target
   * @param targetName
   * @param targetType
   * @return true if user is logged into target, and false otherwise
   */
  public boolean isUserLoggedIntoTarget(String targetName, String targetType);
  
  
  /**
   * Get the user name for a particular target
   * @param targetName
   * @param targetType
   * @return username to which logged into target; or null if not logged in
   */
  public String getLoggedUserName(String targetName, String targetType);
  
  /**
   * Log out of the target. 
   * @param targetName
   * @param targetType
   */
  public void doTargetLogout(String targetName, String targetType);
  
  /**
   * Get the login page URL for this target. And/Or the logic to login into the 
   * target. 
   * @param targetName
   * @param targetType
   * @return login page URL for this target.
   */
  public String getLoginUrl(String targetName, String targetType);
}

/*
 * Stand-in for the application server's weblogic.management.runtime.UserLockoutManagerRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;
public interface UserLockoutManagerRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  long getInvalidLoginAttemptsTotalCount();
  long getInvalidLoginUsersHighCount();
  long getLockedUsersCurrentCount();
  long getLoginAttemptsWhileLockedTotalCount();
  long getUnlockedUsersTotalCount();
  long getUserLockoutTotalCount();
}

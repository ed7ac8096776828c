/*
 * Holds one server's security counters as plain JavaBean properties. Setters store their argument
 * unchanged and getters return it, with no checks or links between fields. All fields start at
 * false or 0, so an unset counter reads the same as a real zero.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A holder for one server's security monitoring values: the user lockout counters of its default realm, and whether the server is stopped.
 */
public class ServerMonitoringSecurityBean extends ConsoleValueObject {

  /**
   * The flag is stored beside the counters but is never consulted by them, so setting it true
   * leaves the counts as they were.
   */
  private boolean serverStopped;

  private boolean acadiaSecurity;

  /**
   * The counters are long, so values past the int limit of 2,147,483,647 fit. Negative values are
   * accepted too, because the setters do no range checks.
   */
  private long invalidLoginAttemptsTotalCount;

  private long userLockoutTotalCount;

  private long loginAttemptsWhileLockedTotalCount;

  private long invalidLoginUsersHighCount;

  private long lockedUsersCurrentCount;

  private long unlockedUsersTotalCount;

  /**
   * JavaBeans creation needs this public no-argument constructor. It leaves every field at its
   * default.
   */
  public ServerMonitoringSecurityBean() {
  }

  public boolean isServerStopped() {
    return serverStopped;
  }

  public void setServerStopped(boolean serverStopped) {
    this.serverStopped = serverStopped;
  }

  public boolean isAcadiaSecurity() {
    return acadiaSecurity;
  }

  public void setAcadiaSecurity(boolean acadiaSecurity) {
    this.acadiaSecurity = acadiaSecurity;
  }

  public long getInvalidLoginAttemptsTotalCount() {
    return invalidLoginAttemptsTotalCount;
  }

  public void setInvalidLoginAttemptsTotalCount(long invalidLoginAttemptsTotalCount) {
    this.invalidLoginAttemptsTotalCount = invalidLoginAttemptsTotalCount;
  }

  public long getUserLockoutTotalCount() {
    return userLockoutTotalCount;
  }

  public void setUserLockoutTotalCount(long userLockoutTotalCount) {
    this.userLockoutTotalCount = userLockoutTotalCount;
  }

  public long getLoginAttemptsWhileLockedTotalCount() {
    return loginAttemptsWhileLockedTotalCount;
  }

  public void setLoginAttemptsWhileLockedTotalCount(long loginAttemptsWhileLockedTotalCount) {
    this.loginAttemptsWhileLockedTotalCount = loginAttemptsWhileLockedTotalCount;
  }

  public long getInvalidLoginUsersHighCount() {
    return invalidLoginUsersHighCount;
  }

  public void setInvalidLoginUsersHighCount(long invalidLoginUsersHighCount) {
    this.invalidLoginUsersHighCount = invalidLoginUsersHighCount;
  }

  public long getLockedUsersCurrentCount() {
    return lockedUsersCurrentCount;
  }

  public void setLockedUsersCurrentCount(long lockedUsersCurrentCount) {
    this.lockedUsersCurrentCount = lockedUsersCurrentCount;
  }

  public long getUnlockedUsersTotalCount() {
    return unlockedUsersTotalCount;
  }

  public void setUnlockedUsersTotalCount(long unlockedUsersTotalCount) {
    this.unlockedUsersTotalCount = unlockedUsersTotalCount;
  }
}

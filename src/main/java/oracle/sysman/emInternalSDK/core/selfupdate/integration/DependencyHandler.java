package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;

/**
 * Implemented to report what an entity depends on for a given lifecycle check, selected by one of
 * the constants below.
 */
public interface DependencyHandler
{

  // below constants types represent different dependency checks to be
  // performed
  // Check only for availability. Return values are ignored. To understand
  // more about return values refer tot he description for
  // DEPENDENCY_CHECK_DOWNLOAD type
  public static final int DEPENDENCY_CHECK_AVAILABLE    = 0;
  // Check if the pre-requisite/dependencies need to be checked during
  // download time. This is mostly useful for downloaded archives. For ex:
  // something like JRE version 1.5 or above should be available. So, the
  // idea would be to check this dependency first before downloading.
  // If the downloadable archive is not applicable to current environment
  // then the downloadable resource would not be available for download
  public static final int DEPENDENCY_CHECK_DOWNLOAD     = 1;
  // Check if the pre-requisite/dependencies need to be checked during apply
  // time
  public static final int DEPENDENCY_CHECK_APPLY        = 2;
  // Check if the pre-requisite/dependencies need to be checked during
  // remove time
  public static final int DEPENDENCY_CHECK_REMOVE       = 3;
  // Check if the relevant dependency exists in the repository metadata of
  // the framework
  public static final int DEPENDENCY_CHECK_DELETE       = 4;
  /**
   * Requests the dependency check done for certification; the constants are plain ints, so a
   * caller can pass any value and each implementation decides how to treat an unknown one.
   */
  public static final int DEPENDENCY_CHECK_CERTIFY      =5 ;

  /**
   * Checks the dependency for the given entity. If there are dependencies,
   * returns the id(s) of the dependencies and the reason for the dependency.
   * 
   * @param conn
   * @param entity
   * @param dependencyCheckType
   *          One of the DEPENDENCY_CHECK_xyz types (like DEPENDENCY_CHECK_APPLY).
   * @return null if no dependency is associated with the given entity. If
   *         there are dependencies, returns the possibly dependencies'
   *         id(s) (with the reason).
   * 
   * @throws OperationFailedException
   */
  public Object[] isApplicable(Connection conn, Entity entity, int dependencyCheckType)
      throws OperationFailedException;
}

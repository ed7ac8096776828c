package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import model.SystemInstance;

/**
 * Returns a SystemInstance containing OPlan Elements.
 */
public interface SystemInstanceBuilder
{
  /**
   * May fail with a database error or any other exception, which callers must handle.
   */
  public SystemInstance buildSystemInstance() throws java.sql.SQLException, Exception;
}

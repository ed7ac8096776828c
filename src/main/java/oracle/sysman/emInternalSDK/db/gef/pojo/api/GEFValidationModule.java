package oracle.sysman.emInternalSDK.db.gef.pojo.api;

import java.util.Map;

import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;

/**
 * A set of validations of a data-transfer source: the checks it offers, by action name, and the
 * check of one action, either only listed (initialize) or run with the helper that the framework
 * sets.
 */
public abstract class GEFValidationModule
{
  private GEFValidationHelper helper;

  public void setHelper(GEFValidationHelper helper)
  {
    this.helper = helper;
  }

  public GEFValidationHelper getHelper()
  {
    return helper;
  }

  /** The module's checks by action, as listed before any runs. */
  public abstract Map<String, GefHealthCheck> getValidationActions();

  /** The check of one action: only described when initialize is true, else run. */
  public abstract GefHealthCheck validate(String action, boolean initialize);
}

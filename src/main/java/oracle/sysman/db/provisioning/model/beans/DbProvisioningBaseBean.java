package oracle.sysman.db.provisioning.model.beans;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * Base of the database provisioning beans: each keeps its critical variables in the deployment
 * procedure's configuration data, saves them there and restores them from it, and tells whether
 * all of them have values and whether all of them are locked.
 */
public abstract class DbProvisioningBaseBean
{
  /** The procedure's configuration data that the bean reads and writes. */
  public abstract ConfigData getDpBean();

  /** Restores the bean's variables from the procedure's configuration data. */
  public abstract void updateBeanFromDP(ConfigData procData);

  /** Persists the bean's variables into the procedure's configuration data. */
  public abstract void saveBeanToDP();

  /** Whether every variable of the bean has a value. */
  public abstract boolean isAllVarsValueSet();

  /** Whether every variable of the bean is locked. */
  public abstract boolean isAllVarsLocked();
}

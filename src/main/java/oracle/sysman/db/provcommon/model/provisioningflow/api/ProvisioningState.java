package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * One state (page) of a provisioning flow: it loads its data, from its own sources and from the
 * procedure's runtime bean, and saves what the user entered back into the runtime bean.
 */
public abstract class ProvisioningState
{
  /** The id of the state in its flow. */
  protected final String m_stateId;

  /** The locale of the user's view. */
  protected final Locale m_locale;

  public ProvisioningState(String stateId, Locale locale)
  {
    m_stateId = stateId;
    m_locale = locale;
  }

  /** Loads the data that the state reads from its own sources. */
  public abstract void loadData();

  /** Loads the state's data from the procedure's runtime bean. */
  public abstract void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean);

  /** The check of the state's input; null when it needs none. */
  public abstract ProvisioningValidator getValidator();

  /** Saves the state's data into the procedure's runtime bean. */
  public abstract void saveStateData(ProvisioningRuntimeBean runtimeBean)
    throws LockedVariableException, ProcedureVariableNotFoundException;
}

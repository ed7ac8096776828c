/*
 * Review step that shows the relocation's collected values without changing them.
 * loadDataFromProcedure keeps the runtime bean and its RELOCATE_TYPE attribute for the page; there
 * is no validator and saving writes nothing.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class PdbRelocateReviewState extends ProvisioningState
{

  /**
   * Holds the bean passed in, so the page reads the values other states saved into it.
   */
  private ProvisioningRuntimeBean m_provRuntimeBean = null;

  private String m_relocationType = null;

  public PdbRelocateReviewState(String stateId, Locale locale)
  {
    super(stateId, locale);
  }

  @Override
  public void loadData()
  {

  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_provRuntimeBean = runtimeBean;
    // Cast to String, so an attribute of another type throws ClassCastException.
    m_relocationType = (String) runtimeBean
        .getCustomAttribute("RELOCATE_TYPE");
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    // If required, provide a validator to validate the data in the page this class represents
    return null;
  }

  /**
   * Left empty because the review step changes no values.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException,
      ProcedureVariableNotFoundException
  {

  }

  /**
   * @return the m_provRuntimeBean
   */
  public ProvisioningRuntimeBean getProvRuntimeBean()
  {
    return m_provRuntimeBean;
  }

  /**
   * @return the m_relocationType
   */
  public String getRelocationType()
  {
    return m_relocationType;
  }
}

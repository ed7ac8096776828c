package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;

/**
 * The definition of a list of targets, and the constraints that apply to it.
 * Each job step that is targeted against a center will be associated with at
 * least one such definition.
 *
 * If white list/black list values are used for restricting the host target types eligible
 * for selection into a TargetListDef, then every choice of target for a TargetListDef must
 * be consistent with the type specified in the TargetListDef.
 */
public interface TargetListDef extends BaseElement, Displayable
{
  /**
   * Get the list of property definitions for the target list definition object.
   * @return the list of property definitions for the target list definition object
   */
  public List<PropertyDef> getPropertyDefs();

  /**
   * Get the list of target list definition objects that are children of the current target list definition object.
   * @return the list of target list definition objects that are children of the current target list definition object
   */
  public List<TargetListDef> getTargetListDefs();

  /**
   * Get the type of the target list definition object.
   * @return the type of the target list definition object
   */
  public String getType();

  /**
   * Get the list of credential usage definition objects attached to the target list definition object.
   * @return the list of credential usage definition objects attached to the target list definition object
   */
  public List<CredentialUsageDef> getCredentialUsageDefs();

  /**
   * Is input for the target list definition mandatory?
   * @return true if input for the target list definition is required, otherwise return false
   */
  public boolean isRequired();

}

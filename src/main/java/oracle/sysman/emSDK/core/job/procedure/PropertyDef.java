package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * Property definitions declare properties that the owner needs in order to
 * function. These properties must be entered by a launcher. They are 
 * auto-converted to properties for the invocation of a step or a Job.
 */
public interface PropertyDef extends TypedElement, CustomAttributeOwner
{
  /**
   * Indicates if the property is secret
   * @return true if secret.
   */
  public boolean isSecret();

  /**
   * Get the list of nested properties of the current property definition.
   * @return the list of nested properties of the current property definition
   */
  public List<PropertyDef> getPropertyDefs();
}

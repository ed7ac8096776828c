package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

/**
 * A variable in a job.  Variables can be used to pass data around from
 * one step to another. A variable can be scalar, or a List.
 *
 * Variables are converted into Runtime variables at runtime.
 */
public interface VariableDef extends TypedElement, CustomAttributeOwner
{
  /**
   * Determines if the variable is required.
   * @return true if the variable is required.
   */
  public boolean isRequired();

  /**
   * Determines if the variable is public.
   * @return true if the variable is public
   */
  public boolean isPublic();

  /**
   * Gets the list of variables that this variable is dependent on.
   * @return the list of variables
   */
  public List<VariableDef> getDependentVariableDefs();

  /**
   * Gets the list of variables that depend on this variable.
   * @return the list of variables
   */
  public List<VariableDef> getDependeeVariableDefs();

  /**
   * Indicates if the variable is secret
   * @return true if secret.
   */
  public boolean isSecret();

  /**
   * Indicates if the variable is custom or not
   * @return true if custom.
   */
  public boolean isCustom();

  /**
   * This method returns a list of nested properties for the variable.
   * These properties can contain other properties as well (thus the recursive
   * definition).
   * @return The list of property definition objects.
   */
  public List<PropertyDef> getPropertyDefs();

  /**
   * This method returns the list of options possible for this variable
   * definition object.
   * @return this list of options for this variable
   */
  public List<ValueOptionDef> getValueOptionDefs();
}

/*
 * Creates empty instances of the binding's types. createResult returns a ResultImpl typed as
 * Result, so callers never name the implementation.
 */
package oracle.sysman.emdrep.emprereqkit.xsd;

/**
 * Makes the objects of the prerequisite files' binding.
 */
public class ObjectFactory
{
  public ComponentType createComponentType()
  {
    return new ComponentType();
  }

  public PrerequisiteType createPrerequisiteType()
  {
    return new PrerequisiteType();
  }

  public Command createCommand()
  {
    return new Command();
  }

  public Condition createCondition()
  {
    return new Condition();
  }

  public Result createResult()
  {
    return new ResultImpl();
  }
}

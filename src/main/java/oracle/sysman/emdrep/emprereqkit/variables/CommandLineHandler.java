package oracle.sysman.emdrep.emprereqkit.variables;

/**
 * Turns what the command line of the prerequisite kit gives into its variables.
 */
public final class CommandLineHandler
{
  private CommandLineHandler()
  {
  }

  /** The variable of the given name that holds the given value. */
  public static Variable mapToVariable(String name, String value)
  {
    return new Variable(name, value);
  }
}

/*
 * Stand-in for the application-development framework's oracle.adf.share.logging.ADFLogger, its
 * logger. Not served by any registry: a java.util.logging logger of the name, whose records go to
 * the root logger's handlers; only the members that this project's code calls.
 */
package oracle.adf.share.logging;

import java.util.logging.Logger;

public class ADFLogger extends Logger
{
  protected ADFLogger(String name)
  {
    super(name, null);
    setParent(Logger.getLogger(""));
  }

  public static ADFLogger createADFLogger(String name)
  {
    return new ADFLogger(name);
  }
}

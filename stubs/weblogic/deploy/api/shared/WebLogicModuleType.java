/*
 * Stand-in for the application server's deployment API: WebLogicModuleType, the module types
 * that the server adds to those of JSR-88 (here the two that the callers name, JDBC and JMS).
 * The server's library is not served by a registry.
 */
package weblogic.deploy.api.shared;

import javax.enterprise.deploy.shared.ModuleType;

public class WebLogicModuleType extends ModuleType
{
  private static final String[] NAMES = { "jms", "jdbc" };

  public static final WebLogicModuleType JMS = new WebLogicModuleType(5);
  public static final WebLogicModuleType JDBC = new WebLogicModuleType(6);

  protected WebLogicModuleType(int value)
  {
    super(value);
  }

  protected String[] getStringTable()
  {
    return NAMES;
  }

  protected int getOffset()
  {
    return 5;
  }
}

/*
 * Stand-in for the application server's deployment API: WebLogicModuleType, the module types
 * that the server adds to those of JSR-88 (here those that the callers name).
 * The server's library is not served by a registry.
 */
package weblogic.deploy.api.shared;

import javax.enterprise.deploy.shared.ModuleType;

public class WebLogicModuleType extends ModuleType
{
  private static final String[] NAMES = { "jms", "jdbc", "wsee", "gar", "scaComposite", "scaJava", "scaSpring",
                                          "scaBpel", "scaExtension", "unknown" };

  public static final WebLogicModuleType JMS = new WebLogicModuleType(5);
  public static final WebLogicModuleType JDBC = new WebLogicModuleType(6);
  public static final WebLogicModuleType WSEE = new WebLogicModuleType(7);
  public static final WebLogicModuleType GAR = new WebLogicModuleType(8);
  public static final WebLogicModuleType SCA_COMPOSITE = new WebLogicModuleType(9);
  public static final WebLogicModuleType SCA_JAVA = new WebLogicModuleType(10);
  public static final WebLogicModuleType SCA_SPRING = new WebLogicModuleType(11);
  public static final WebLogicModuleType SCA_BPEL = new WebLogicModuleType(12);
  public static final WebLogicModuleType SCA_EXTENSION = new WebLogicModuleType(13);
  public static final WebLogicModuleType UNKNOWN = new WebLogicModuleType(14);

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

  /** The module type of the given value: JSR-88's own (below 5), or one of those above. */
  public static ModuleType getModuleType(int value)
  {
    if (value < 5)
      return ModuleType.getModuleType(value);
    WebLogicModuleType[] types = { JMS, JDBC, WSEE, GAR, SCA_COMPOSITE, SCA_JAVA, SCA_SPRING, SCA_BPEL,
                                   SCA_EXTENSION, UNKNOWN };
    return types[value - 5];
  }

  /** The module type of the given name (ear, war, ..., jms, jdbc, ...). */
  public static ModuleType getTypeFromString(String name)
  {
    for (int value = 0; value < 15; value++)
    {
      ModuleType type = getModuleType(value);
      if (type.toString().equals(name))
        return type;
    }
    throw new IllegalArgumentException("Unknown module type " + name);
  }
}

/*
 * Stand-in for the application server's JMX framework's oracle.as.jmx.framework.PlatformId: the
 * identity of the server platform that hosts the MBeans, by its name. Not served by any registry:
 * written from the callers.
 */
package oracle.as.jmx.framework;

public final class PlatformId {
  private final String m_name;

  public PlatformId(String name) {
    m_name = name;
  }

  public String toString() {
    return m_name;
  }
}

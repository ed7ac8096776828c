/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.util.DefaultConfigObjectMBeanAssociationInfo. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.util;

import javax.management.ObjectName;

import oracle.as.config.persistence.PersistenceManager;

public class DefaultConfigObjectMBeanAssociationInfo implements ConfigObjectMBeanAssociationInfo {
  private final String _fileName;
  private final PersistenceManager _persistenceManager;
  private final Class<?> _mbeanClass;
  private final Class<?> _mbeanInterface;
  private final ConfigObjectUptake[] _uptakes;
  private final ObjectName _objectName;

  public DefaultConfigObjectMBeanAssociationInfo(String fileName, PersistenceManager persistenceManager,
                                                 Class<?> mbeanClass, Class<?> mbeanInterface,
                                                 ConfigObjectUptake[] uptakes, ObjectName objectName) {
    _fileName = fileName;
    _persistenceManager = persistenceManager;
    _mbeanClass = mbeanClass;
    _mbeanInterface = mbeanInterface;
    _uptakes = uptakes;
    _objectName = objectName;
  }

  public String getConfigFileName() {
    return _fileName;
  }

  public PersistenceManager getPersistenceManager() {
    return _persistenceManager;
  }

  public Class<?> getMBeanClass() {
    return _mbeanClass;
  }

  public Class<?> getMBeanInterface() {
    return _mbeanInterface;
  }

  public ConfigObjectUptake[] getConfigObjectUptakes() {
    return _uptakes;
  }

  public ObjectName getObjectName() {
    return _objectName;
  }
}

/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.util.ConfigObjectMBeanAssociationInfo: a configuration file, how it is
 * read, and the MBean that shows it. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.util;

import javax.management.ObjectName;

import oracle.as.config.persistence.PersistenceManager;

public interface ConfigObjectMBeanAssociationInfo {
  String getConfigFileName();

  PersistenceManager getPersistenceManager();

  Class<?> getMBeanClass();

  Class<?> getMBeanInterface();

  ConfigObjectUptake[] getConfigObjectUptakes();

  ObjectName getObjectName();
}

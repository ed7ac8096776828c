/*
 * Stand-in for the application server's configuration library's
 * oracle.as.config.persistence.PersistenceManager, which reads and writes a configuration object.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.as.config.persistence;

import java.io.IOException;

import javax.activation.DataSource;

import oracle.as.config.persistence.exceptions.ConfigException;

public interface PersistenceManager {
  Object load(DataSource dataSource) throws ConfigException, IOException;

  void persist(Object config, DataSource dataSource) throws ConfigException, IOException;
}

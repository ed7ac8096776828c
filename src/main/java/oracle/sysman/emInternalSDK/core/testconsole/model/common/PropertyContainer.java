package oracle.sysman.emInternalSDK.core.testconsole.model.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;

/**
 * The named properties of a test console resource, test or trial, each a typed value. A property
 * is added at once, or cached on the row and written to the repository with the others that are
 * cached, on the caller's connection, by saveCachedProperties.
 */
public interface PropertyContainer
{
  /** @return the value of the property, null when the container has none of that name */
  public PropertyValue getPropertyValue(String name);

  /**
   * @param encrypted whether the value is a secret that the repository keeps encrypted
   */
  public void addProperty(String name, PropertyValue value, boolean encrypted);

  public void removeProperty(String name);

  /**
   * Deletes the named properties from the repository on the connection, all of them when names is
   * null; the caller commits.
   * @throws TestConsoleException when a property can't be deleted
   */
  public void removeProperties(Connection conn, List<String> names) throws TestConsoleException, SQLException;

  /**
   * Caches the property on the row until saveCachedProperties; it reads back at once.
   * @param encrypted whether the value is a secret that the repository keeps encrypted
   */
  public void addCachedProperty(String name, PropertyValue value, boolean encrypted);

  /**
   * Writes the cached properties to the repository on the connection; the caller commits.
   * @throws TestConsoleException when a property can't be written
   */
  public void saveCachedProperties(Connection conn) throws TestConsoleException, SQLException;
}

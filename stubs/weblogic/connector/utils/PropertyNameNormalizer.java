/*
 * Stand-in for the application server's weblogic.connector.utils.PropertyNameNormalizer: brings the
 * configuration property names of a resource adapter's descriptors to one form, so that a name from
 * the adapter's descriptor and one from the server's override descriptor compare equal. The
 * application server is not rebuilt and no registry serves it: only the member that this project's
 * code calls, written from its callers.
 */
package weblogic.connector.utils;

public interface PropertyNameNormalizer
{
  String normalize(String propertyName);
}

/*
 * Stand-in for the application server's weblogic.connector.utils.PropertyNameNormalizerFactory: the
 * normalizer for a resource adapter of a connector specification version. Connector 1.0 adapters
 * name their properties as written; later versions name them as JavaBeans properties, so a name and
 * its form with a capital first letter are one property. Only the member that this project's code
 * calls, written from its callers.
 */
package weblogic.connector.utils;

import java.beans.Introspector;

public class PropertyNameNormalizerFactory
{
  public static PropertyNameNormalizer getPropertyNameNormalizer(String connectorVersion)
  {
    if ("1.0".equals(connectorVersion))
    {
      return name -> name;
    }
    return name -> name == null ? null : Introspector.decapitalize(name);
  }
}

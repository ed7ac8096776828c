/*
 * Stand-in for the domain's service table's com.oracle.cie.servicetable.external.ServiceTableFactory, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package com.oracle.cie.servicetable.external;

public class ServiceTableFactory
{
  /** The criteria of a service table lookup that selects the end points of the service type. */
  public static BindingMetadata createBindingMetaData(final String serviceType)
  {
    return new BindingMetadata()
    {
      public String getServiceType()
      {
        return serviceType;
      }
    };
  }
}

/*
 * Stand-in for the domain's service table's com.oracle.cie.servicetable.external.BindingMetadataCustomOpenTypeMapper, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package com.oracle.cie.servicetable.external;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class BindingMetadataCustomOpenTypeMapper
{
  /** The open type of lookup criteria: the service type. */
  public static final String SERVICE_TYPE = "serviceType";

  public CompositeData toCompositeData(BindingMetadata binding) throws OpenDataException
  {
    CompositeType type = new CompositeType("BindingMetadata", "service table lookup criteria",
                                           new String[] { SERVICE_TYPE }, new String[] { SERVICE_TYPE },
                                           new OpenType<?>[] { SimpleType.STRING });
    return new CompositeDataSupport(type, new String[] { SERVICE_TYPE }, new Object[] { binding.getServiceType() });
  }
}

/*
 * Stand-in for the domain's service table's com.oracle.cie.servicetable.external.BindingMetadata, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package com.oracle.cie.servicetable.external;

public interface BindingMetadata
{
  String getServiceType();
}

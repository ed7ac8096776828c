/*
 * Stand-in for the SOA deployment client's connection details (the SOA
 * infrastructure's client library is not served by a registry): where and as
 * whom a composite is deployed; the console's models implement it.
 */
package oracle.soa.mgmt.base.model;

public interface DeployDetails
{
    String getProtocol();

    String getHost();

    Integer getPort();

    String getUser();

    String getPassword();
}

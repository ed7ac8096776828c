/*
 * Minimal entry point that builds the discovery service client and gets a SOAP 1.2 port proxy,
 * then discards it without calling any operation.
 */
package oracle.sysman.apm.discovery;

import javax.xml.ws.WebServiceRef;

public class DiscoverySoap12HttpPortClient
{

    @WebServiceRef
    private static DiscoveryService discoveryService;

    public static void main(String args[])
    {
        discoveryService = new DiscoveryService();
        discoveryService.getDiscoverySoap12HttpPort();
    }

}

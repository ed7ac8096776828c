package oracle.sysman.apm.link;

import javax.xml.ws.WebServiceRef;

/**
 * Sample client that obtains the Link SOAP 1.2 port.
 */
public class LinkSoap12HttpPortClient {
        
    /**
     * Outside a container nothing is injected, so main builds the service itself.
     */
    @WebServiceRef
    private static LinkService linkService;

    public static void main(String args[]) {
        // Fetching the WSDL can reach the network here.
        linkService = new LinkService();
        // The proxy is discarded; this only checks that a port can be obtained.
        linkService.getLinkSoap12HttpPort();
    }
}

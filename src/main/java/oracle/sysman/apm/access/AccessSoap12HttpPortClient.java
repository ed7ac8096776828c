/*
 * Small command-line client that creates the Access service and asks it for its SOAP 1.2 port,
 * discarding the proxy.
 */
package oracle.sysman.apm.access;

import javax.xml.ws.WebServiceRef;

public class AccessSoap12HttpPortClient {
	
	  @WebServiceRef
	  private static Access_Service access_Service;
	  
	  public static void main(String[] args) {
		  access_Service = new Access_Service();
		  access_Service.getAccessSoap12HttpPort();
	  }
}

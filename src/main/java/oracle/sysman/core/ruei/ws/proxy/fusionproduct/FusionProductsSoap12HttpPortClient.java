/*
 * Builds the service from its default WSDL location and requests the SOAP 1.2 port with an OWSM
 * HTTP token client security policy attached as a feature.
 */
package oracle.sysman.core.ruei.ws.proxy.fusionproduct;

import weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature;

public class FusionProductsSoap12HttpPortClient {
    private static FusionProductsService fusionProductsService;

    public static void main(String[] args) {
        fusionProductsService = new FusionProductsService();
        SecurityPoliciesFeature securityFeatures =
            new SecurityPoliciesFeature(new String[] { "oracle/wss_http_token_client_policy" });
        fusionProductsService.getFusionProductsSoap12HttpPort(securityFeatures);
    }
}

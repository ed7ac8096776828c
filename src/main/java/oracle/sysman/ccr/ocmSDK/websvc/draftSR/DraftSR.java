/*
 * Creates a draft service request with one web service call. create builds an XML body from the
 * credentials and request fields, posts it to URI through the inherited doRequest with a new
 * DraftSRResponseParser, then asks that parser for the result. The parser either returns the
 * SERVICE_REQUEST text or throws the exception matching the response status code.
 */
package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import oracle.sysman.ccr.ocmSDK.websvc.CSINotFoundException;
import oracle.sysman.ccr.ocmSDK.websvc.CSINotInProfileException;
import oracle.sysman.ccr.ocmSDK.websvc.CommunicationsException;
import oracle.sysman.ccr.ocmSDK.websvc.HttpClientException;
import oracle.sysman.ccr.ocmSDK.websvc.HttpServerException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCSIException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCountryCodeException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCredentialsException;
import oracle.sysman.ccr.ocmSDK.websvc.NoPermissionException;
import oracle.sysman.ccr.ocmSDK.websvc.UnexpectedWebsvcException;
import oracle.sysman.ccr.ocmSDK.websvc.UserFrozenException;
import oracle.sysman.ccr.ocmSDK.websvc.Webservice;
import oracle.sysman.ccr.ocmSDK.websvc.WebsvcInitException;
import oracle.sysman.ccr.ocmSDK.websvc.WebsvcResponse;

public class DraftSR extends Webservice {
    private static final String URI="/emdiag/pendingSR";


    /**
     * Private, so instances only come from create.
     */
    private DraftSR() throws WebsvcInitException {
    }

    public static String create(char[] username, char[] password, String contactID, int countryCode,
                                String summary, String description, String product)
            throws WebsvcInitException, CommunicationsException, UnexpectedWebsvcException,
            HttpClientException, HttpServerException, InvalidCountryCodeException,InvalidCredentialsException,
            NoPermissionException, UserFrozenException, DraftSRException,
            CSINotInProfileException, CSINotFoundException, InvalidCSIException
    {
        DraftSR drSR = new DraftSR();
        String reqData = XMLRequest.constructXMLRequest(username, password, contactID, countryCode,
                summary, description, product);
        // A new parser per call, because it keeps collecting text across the whole response.
        DraftSRResponseParser srParser = new DraftSRResponseParser();

        WebsvcResponse authRsp = drSR.doRequest(URI, reqData, srParser);

        // Must be the same parser passed to doRequest, since it reads the text gathered during
        // that request.
        return srParser.getServiceRequest(authRsp);
    }

}

/*
 * SAX handler that collects the text of SERVICE_REQUEST elements from a draft service request
 * response and then maps the response status code to a result or an exception. startElement marks
 * when a SERVICE_REQUEST opens, characters appends text only while marked, and endElement clears
 * the mark; the other callbacks do nothing. getServiceRequest is meant to be called after parsing
 * ends, as it reads the collected buffer.
 */
package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import oracle.sysman.ccr.ocmSDK.websvc.CSINotFoundException;
import oracle.sysman.ccr.ocmSDK.websvc.CSINotInProfileException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCSIException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCountryCodeException;
import oracle.sysman.ccr.ocmSDK.websvc.InvalidCredentialsException;
import oracle.sysman.ccr.ocmSDK.websvc.NoPermissionException;
import oracle.sysman.ccr.ocmSDK.websvc.UserFrozenException;
import oracle.sysman.ccr.ocmSDK.websvc.WebsvcResponse;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

class DraftSRResponseParser implements ContentHandler {

    /**
     * Never cleared, so text from several SERVICE_REQUEST elements in one response is joined
     * together; characters may also arrive in several chunks per element.
     */
    private StringBuffer    m_sbServiceRequest = new StringBuffer();

    private String          m_strCurrentElement = null;

    private final String SERVICE_REQUEST_ELEMENT = "SERVICE_REQUEST";


    /**
     * Status codes from the response; 0 means success and any code not listed here becomes a
     * DraftSRException with the server's message.
     */
    private static final int CSI_NOT_FOUND = 1;
    private static final int INVALID_CSI = 2;
    private static final int CSI_NOT_USABLE_FOR_SR = 3;
    private static final int INVALID_CREDS = 4;
    private static final int USER_FROZEN = 5;
    private static final int NO_PERMISSION = 6;
    private static final int CSI_NOT_IN_PROFILE = 7;
    private static final int INVALID_CC = 8;

    public void characters(char[] ch, int start, int length) throws SAXException {
        if (null != m_strCurrentElement
                && m_strCurrentElement.equals(SERVICE_REQUEST_ELEMENT))
            m_sbServiceRequest.append(ch,start,length);

        return;
    }

    public void endDocument() throws SAXException {
    }

    /**
     * Any closing tag clears the mark, so inside SERVICE_REQUEST a child element's end stops
     * collection and text after that child is dropped.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (null != m_strCurrentElement
                && m_strCurrentElement.equals(SERVICE_REQUEST_ELEMENT))
            m_strCurrentElement = null;
        return;
    }

    public void endPrefixMapping(String prefix) throws SAXException {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    public void processingInstruction(String target, String data) throws SAXException {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    public void startDocument() throws SAXException {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matches on qName, so a prefixed tag such as ns:SERVICE_REQUEST is not recognised.
        String elementName = qName;
        if (elementName.equals(SERVICE_REQUEST_ELEMENT) )
            m_strCurrentElement = elementName;
        return;
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }

    public String getServiceRequest(WebsvcResponse rsp)
            throws InvalidCountryCodeException, InvalidCredentialsException,
            NoPermissionException, UserFrozenException, DraftSRException, CSINotInProfileException,
            InvalidCredentialsException, InvalidCSIException
    {

        // Example: status 4 throws InvalidCredentialsException, status 9 throws DraftSRException
        // with the response message.
        int retcode = rsp.getRequestStatusCode();
        switch (retcode) {
            case 0:
                // Trimming drops whitespace from indented XML; with no SERVICE_REQUEST element
                // this returns an empty string.
                return m_sbServiceRequest.toString().trim();
            case CSI_NOT_FOUND:
                throw new CSINotFoundException();
            case INVALID_CSI:
                throw new InvalidCSIException();
            case CSI_NOT_USABLE_FOR_SR:
                throw new CSINotValidForSRCreationException();
            case INVALID_CREDS:
                throw new InvalidCredentialsException();
            case USER_FROZEN:
                throw new UserFrozenException();
            case NO_PERMISSION:
                throw new NoPermissionException();
            case CSI_NOT_IN_PROFILE:
                throw new CSINotInProfileException();
            case INVALID_CC:
                throw new InvalidCountryCodeException();
            default:
                throw new DraftSRException(rsp.getRequestResponseMessage());

        }
    }

}

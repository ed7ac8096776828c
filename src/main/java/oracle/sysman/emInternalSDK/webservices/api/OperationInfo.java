/*
 * Declares one operation of a port as the test client sees it. It covers the request, response and
 * header arguments, and the binding's style, encoding, use and SOAP version. It also holds the
 * settings used when sending: SOAP action, endpoint, policies, credentials, proxy and reply-to. A
 * request goes out either as a SOAPMessage through invokeWithDispatch or through
 * invokeRESTOperation, which returns a boolean. HTTP error state and message text are read through
 * separate getters.
 */
package oracle.sysman.emInternalSDK.webservices.api;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

import oracle.webservices.model.Operation;

/**
 * One operation of a WSDL port: its arguments, headers and binding, the request that the test
 * client builds from them, and its invocation.
 */
public interface OperationInfo
{
    QName getOperationName() throws SoapTestException;

    String getOperationNameStr() throws SoapTestException;

    ArrayList<OperationArgument> getOperationArguments() throws SoapTestException;

    ArrayList<OperationArgument> getCurrentOperationArguments();

    /**
     * Takes the request as message text rather than a SOAPMessage and returns the same
     * OperationArgument list type as the other argument getters.
     */
    ArrayList<OperationArgument> getParamsFromRequestMessage(String requestMessage) throws SoapTestException;

    ArrayList<OperationArgument> getResponseArguments() throws SoapTestException;

    int getNumHeaders() throws SoapTestException;

    ArrayList<Header> getHeaders() throws SoapTestException;

    ArrayList<OperationArgument> getHeaderArguments() throws SoapTestException;

    Header getHeader(int pos) throws SoapTestException;

    /**
     * Both overloads set the header at a position, one taking a Header and the other any ArgType.
     * The position is the same index that getHeader reads and getNumHeaders counts.
     */
    void setHeader(Header hdr, int pos) throws SoapTestException;

    void setHeader(ArgType hdr, int pos) throws SoapTestException;

    void setArguments(ArrayList<OperationArgument> argValues) throws SoapTestException;

    String getContentType() throws SoapTestException;

    boolean isDocLitWrapped() throws SoapTestException;

    int getSoapVersion() throws SoapTestException;

    String getSoapAction() throws SoapTestException;

    void setSoapAction(String soapAction) throws SoapTestException;

    void setSoapActionEnableFlag(boolean soapActionEnableFlag);

    int getStyle() throws SoapTestException;

    String getEncodingStyle() throws SoapTestException;

    int getUse() throws SoapTestException;

    void refreshOperationArguments();

    SOAPMessage getSOAPMessage() throws SoapTestException;

    ArrayList<OperationArgument> getReturnValues();

    SOAPHeaderElement addHeaderElement(String localName, String nsPrefix, String nsURI) throws SoapTestException;

    void addHeaderElement(SOAPHeaderElement soapHeaderElement) throws SoapTestException;

    String getEndpointURL() throws SoapTestException;

    void setEndpointURL(String endpointURL);

    void addPolicyReference(String policyCategory, String URI) throws SoapTestException;

    void addDisabledPolicyCatetory(String policyCategory) throws SoapTestException;

    void addPolicyConfigProperties(Map<String, String> policyConfigProperties) throws SoapTestException;

    void setAuthContext(String username, String password);

    void setProxyInfo(String proxyHost, int proxyPort);

    /**
     * The overloads differ only by an added set of disabled policy categories, or by a
     * user-modified message string passed first. Each returns a SOAPMessage and reports failure as
     * SoapTestException.
     */
    SOAPMessage invokeWithDispatch(String wsdlURL, QName serviceQName, QName portQName) throws SoapTestException;

    SOAPMessage invokeWithDispatch(String wsdlURL, QName serviceQName, QName portQName, Set<String> disabledPolicyCategories) throws SoapTestException;

    SOAPMessage invokeWithDispatch(String userModifiedMessage, String wsdlURL, QName serviceQName, QName portQName) throws SoapTestException;

    boolean isRESTGet();

    Operation getOperation();

    boolean isSOAPPort();

    boolean invokeRESTOperation(String message) throws SoapTestException;

    boolean isHttpError();

    /**
     * Both message getters declare UnsupportedEncodingException, so turning the HTTP reply into
     * text goes through a named character encoding.
     */
    String getHttpErrorMessage() throws UnsupportedEncodingException;

    String getHttpResponseMessage() throws UnsupportedEncodingException;

    void setReplyTo(String replyTo);
}

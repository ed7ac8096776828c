package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * A SOAP header of an operation's message, with its binding's style, encoding and use.
 */
public interface Header extends ComplexArgType
{
    int getStyle() throws SoapTestException;

    String getEncodingStyle() throws SoapTestException;

    int getUse() throws SoapTestException;
}

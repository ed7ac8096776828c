package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * An argument that repeats: its elements are all of one element type.
 */
public interface ArrayArgType extends ArgType
{
    ArgType getElementType() throws SoapTestException;

    int getArraySize();

    void setArraySize(int size) throws SoapTestException;

    ArgType[] getArrayElements();
}

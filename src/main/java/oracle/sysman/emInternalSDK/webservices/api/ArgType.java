package oracle.sysman.emInternalSDK.webservices.api;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * The type of one argument of a web service operation, or of one of its children: simple,
 * complex or array, with the value that the test client fills in.
 */
public interface ArgType
{
    String getName();

    String getType() throws SoapTestException;

    QName getQName() throws SoapTestException;

    boolean isArray();

    boolean isEnum();

    boolean isComplex();

    boolean isRequired();

    boolean isInChoice();

    void setInChoice(boolean inChoice);

    String getNodeId();

    void setNodeId(String id);

    ArrayList<ArgType> getAllChildElements() throws SoapTestException;

    ArgType getParent();

    void setParent(ArgType parentArg) throws SoapTestException;

    Object getValue();

    void setValue(Object value) throws SoapTestException;

    int getLength();
}

package oracle.sysman.emInternalSDK.webservices.api;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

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

    boolean isAttribute();

    boolean isHasAttribute() throws SoapTestException;

    boolean isInChoice();

    void setInChoice(boolean inChoice);

    boolean isChosen();

    void setChosen(boolean chosen) throws SoapTestException;

    String getNodeId();

    void setNodeId(String id);

    List<SelectItem> getEnumeration() throws SoapTestException;

    ArrayList<ArgType> getAllChildElements() throws SoapTestException;

    ArrayList<ArgType> getAttributes() throws SoapTestException;

    ArgType getParent();

    Object getValue();

    void setValue(Object value) throws SoapTestException;

    int getLength();
}

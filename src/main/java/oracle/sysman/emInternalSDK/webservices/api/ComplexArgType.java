/*
 * Declares a complex argument that the test client fills in. Attributes and children are each
 * given as a count and read by index. Values are set by name. Simple content, an any value and
 * reinitialization each have their own members.
 */
package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * An argument of a complex schema type: its attributes, its children and its simple content.
 */
public interface ComplexArgType extends ArgType
{
    /**
     * getAttributeName and getAttributeType take the same index, which is counted by
     * getNumAttributes.
     */
    int getNumAttributes() throws SoapTestException;

    String getAttributeName(int pos) throws SoapTestException;

    SimpleArgType getAttributeType(int pos) throws SoapTestException;

    void setAttributeElement(String attName, Object value) throws SoapTestException;

    boolean hasContent() throws SoapTestException;

    void setContent(Object contentValue) throws SoapTestException;

    Object getContent();

    /**
     * getChildName and getChildType share this index, while setChildElement places a filled-in
     * child by its name instead.
     */
    int getNumChildren() throws SoapTestException;

    String getChildName(int pos) throws SoapTestException;

    ArgType getChildType(int pos) throws SoapTestException;

    boolean checkInChoice(int partIndex);

    void setChildElement(ArgType child, String childName) throws SoapTestException;

    boolean isAny();

    void setAnyValue(Object anyVal) throws SoapTestException;

    boolean isInitDone();

    void reinit() throws SoapTestException;
}

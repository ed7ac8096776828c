package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * This interface defines the elements in a content model
 */
public interface PrivNameType
{
    /**
     * Attribute name
     * @param value attribute value
     * post: getName() == value
     */
    void setName(String value);
    /**
     * Attribute name
     * @return this objects name
     */
    String getName();
}

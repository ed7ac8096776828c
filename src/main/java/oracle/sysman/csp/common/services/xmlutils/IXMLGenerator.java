package oracle.sysman.csp.common.services.xmlutils;

/** 
 * Converts an entity object to XML.
 */
public interface IXMLGenerator
{
    /**
     * Implementations return their object rendered as an XML string.
     */
    public String toXML();
}

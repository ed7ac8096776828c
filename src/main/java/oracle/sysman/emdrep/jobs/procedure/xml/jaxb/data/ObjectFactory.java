package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Binds the root of a runtime data document, the "runtimeData" element, for the JAXB context
 * that the DataJaxbAdapter creates on this package.
 */
public class ObjectFactory
{
    public ObjectFactory() {
    }

    /**
     * The binding of a root element, or null when it is no runtime data.
     */
    public Object unmarshal(Node node) throws UnmarshalException {
        if (!"runtimeData".equals(node.getLocalName()))
            return null;
        try {
            return new RuntimeDataImpl((XMLElement)node);
        } catch (Exception e) {
            throw new UnmarshalException(e.toString());
        }
    }
}

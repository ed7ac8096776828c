/*
 * Creates workload nodes bound to one shared XMLDocument, and wraps existing DOM elements named
 * "asreplay-xml-workload" as AsreplayXmlWorkloadImpl. setOwnerDocument changes the document used
 * only by later creations.
 */
package oracle.sysman.as.asreplay.pojo.xml;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory {

    public AsreplayXmlWorkloadType createAsreplayXmlWorkloadType() {
	AsreplayXmlWorkloadType elem = new AsreplayXmlWorkloadTypeImpl(ownerDocument);
	return elem; }

    public AsreplayXmlWorkload createAsreplayXmlWorkload() {
	AsreplayXmlWorkload elem = new AsreplayXmlWorkloadImpl(ownerDocument);
	return elem; }

    /**
     * Supports only the AsreplayXmlWorkload interface, matched by full class name; any other class
     * yields null. A failure while building is rethrown as a JAXBException carrying the cause's
     * text.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        Object newInstance = null;
        String elemName = javaContentInterface.getName();
        try {

	    if (!elemName.equals("oracle.sysman.as.asreplay.pojo.xml.AsreplayXmlWorkload")) { return null; }
	    newInstance = new AsreplayXmlWorkloadImpl(ownerDocument);

        } catch (Exception e) { throw new JAXBException(e.toString()); }
        return newInstance;
    }

    public Object getProperty(String name) { return null; }

    public void setProperty(String name, Object value) {}

    /**
     * Returns null for any other local name. A node whose name is null, or that is not an
     * XMLElement, fails inside the try and is rethrown as an UnmarshalException.
     */
    public Object unmarshal(Node node) throws UnmarshalException {
	String elemName = node.getLocalName();
	try {

        if (!elemName.equals("asreplay-xml-workload")) { return null; }
        AsreplayXmlWorkload unode = new AsreplayXmlWorkloadImpl((XMLElement)node);
	return unode;

	} catch (Exception e) { throw new UnmarshalException(e.toString()); }
    }

    public void setOwnerDocument(XMLDocument doc) { ownerDocument = doc; }

	public XMLDocument getOwnerDocument() { return ownerDocument; }

    public Object getSchemaLocation() throws Exception {
		return new
			File("/scratch/jdoe/view_storage/jdoe_emgc_main_2/emas/jsrc/as/AsAsreplayPojo/src/oracle/sysman/as/asreplay/pojo/asreplay-capture-template.xsd").toURL();
    }

    /**
     * Created eagerly, so the factory can build nodes before setOwnerDocument is ever called.
     */
    private XMLDocument ownerDocument = new XMLDocument();
}

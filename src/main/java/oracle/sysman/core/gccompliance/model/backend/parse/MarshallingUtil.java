/*
 * Converts JAXB-bound objects to and from XML. JAXB contexts are built once per package name and
 * cached in a static map shared by all instances, while marshallers and unmarshallers are created
 * fresh on each call. Output is a formatted UTF-8 fragment whose root element is the object
 * wrapped in a JAXBElement named in the QNAME namespace. Input is parsed through a StAX reader
 * with external entities turned off, and either the root element's value or the element itself is
 * returned. T only serves as a cast target, since the package comes from the object's runtime
 * class or from the caller.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class MarshallingUtil<T>
{
    public static final String QNAME = "http://www.oracle.com/DataCenter/ConfigStd";

    private static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Maps package name to context; every access must synchronize on the map itself, as
     * getJaxbContext does.
     */
    private static HashMap<String,JAXBContext> s_jaxbContexts = 
    	new HashMap<String, JAXBContext>();
	
    private static JAXBContext  getJaxbContext(String packageName) throws JAXBException {
		if (packageName == null) {
			throw new IllegalArgumentException(
					"Null packageName passed to getJaxbContext");
		}

		// The lock is held while newInstance runs, so a package's context is built only once, and
		// other callers wait until it is done.
		synchronized (s_jaxbContexts) {
			JAXBContext ctxt = s_jaxbContexts.get(packageName);

			if (ctxt != null) {
				return ctxt;
			}

			ctxt = JAXBContext.newInstance(packageName);
			s_jaxbContexts.put(packageName, ctxt);

			return ctxt;
		}

	}

    // Reader over the given XML that does not resolve external entities
    private static XMLStreamReader createSafeReader(Reader reader) throws JAXBException
    {
        XMLInputFactory xif = XMLInputFactory.newFactory();
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        try {
            return xif.createXMLStreamReader(reader);
        } catch (XMLStreamException xe) {
            throw new JAXBException(xe);
        }
    }
   
    /**
     * A fragment marshaller leaves out the XML declaration, so its output can be embedded in
     * another document.
     */
    private Marshaller getMarshaller(String packageName, boolean isFragment) throws JAXBException
    {
        JAXBContext jaxbContext = getJaxbContext(packageName);
        Marshaller m =  jaxbContext.createMarshaller();

        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, DEFAULT_ENCODING);
        m.setProperty(Marshaller.JAXB_FRAGMENT, isFragment);
        return m;
    }

    private Unmarshaller getUnmarshaller(String packageName) throws JAXBException
    {
        JAXBContext ctx = getJaxbContext(packageName);
        Unmarshaller u = ctx.createUnmarshaller();
        return u;
    }

    /**
     * Marshals the object as an XML fragment wrapped in the given element name.
     */
    public String toString(T xml, String elementName) throws JAXBException
    {
        Class clazz = xml.getClass();
        // The context is built from the runtime class's package, so that package must hold the
        // JAXB ObjectFactory or jaxb.index that newInstance looks for.
        Marshaller m = getMarshaller(clazz.getPackage().getName(), true);
        StringWriter sw = new StringWriter();

        QName q = new QName(MarshallingUtil.QNAME, elementName);
        // Wrapping in a JAXBElement lets a type without a root-element annotation be marshalled
        // under the caller's element name.
        JAXBElement ele = new JAXBElement(q, clazz, xml);

        
        m.marshal(ele, sw);

        return sw.getBuffer().toString();
    }
    
   /**
    * Marshals the object as an XML fragment wrapped in the given element name
    * to the output stream.
    */
   @SuppressWarnings("rawtypes")
   public void marshal(T xml, String elementName, OutputStream out) throws IOException, JAXBException  {
       
       Class clazz = xml.getClass();
       Marshaller m = getMarshaller(clazz.getPackage().getName(), true);

       QName q = new QName(MarshallingUtil.QNAME, elementName);
       JAXBElement ele = new JAXBElement(q, clazz, xml);

       
       m.marshal(ele, out);
   }

    

    @SuppressWarnings("unchecked")
    public T unmarshall(String packageName, String xml) throws JAXBException
    {
        Unmarshaller u = getUnmarshaller(packageName);

        // The cast requires the root to unmarshal as a JAXBElement; a root class annotated as a
        // root element comes back as the bare object and the cast throws ClassCastException.
        JAXBElement el = (JAXBElement) u.unmarshal(createSafeReader(new StringReader(xml)));
        return (T) el.getValue();
    }

    @SuppressWarnings("unchecked")
    public T unmarshall(String packageName, InputStream xml) throws JAXBException
    {
        Unmarshaller u = getUnmarshaller(packageName);

        JAXBElement el = null;
		try {
			// The bytes are always decoded as UTF-8, whatever encoding the document declares.
			el = (JAXBElement) u.unmarshal(createSafeReader(new InputStreamReader(xml, MarshallingUtil.DEFAULT_ENCODING)));
		} catch (UnsupportedEncodingException ue) {
			// this will never happen...
			throw new JAXBException(ue);
		}

        return (T) el.getValue();
    }


   @SuppressWarnings("unchecked")
   public JAXBElement unmarshallRetrunJAXBElement(String packageName, InputStream xml) throws JAXBException
   {
       Unmarshaller u = getUnmarshaller(packageName);

     
      JAXBElement el = null;
		try {
			el = (JAXBElement) u.unmarshal(createSafeReader(new InputStreamReader(xml, MarshallingUtil.DEFAULT_ENCODING)));
		} catch (UnsupportedEncodingException ue) {
			// this will never happen...
			throw new JAXBException(ue);
		}

       // Returns the whole element, so the caller keeps the root's name and declared type as well
       // as its value.
       return el;
   }

    /**
     * An inner class, so each handler needs an enclosing MarshallingUtil instance to be created.
     */
    public class ComplianceValidationEventHandler
	implements ValidationEventHandler {

		/**
		 * Logs errors and fatal errors; unmarshalling is stopped on any event
		 */
		@Override
		public boolean handleEvent(ValidationEvent ve) {
			if ((ve.getSeverity() == ValidationEvent.FATAL_ERROR) || ve.getSeverity()==ValidationEvent.ERROR) {
				ValidationEventLocator locator = ve.getLocator();
				System.out.println("Message is " + ve.getMessage());
				// Problems are printed to standard output, not to a logger; warnings print
				// nothing.
				System.out.println("Column is " + locator.getColumnNumber() + " at line number " + locator.getLineNumber());
			}
			return false;
		}
	}// end class ComplianceValidationEventHandler
    
    

}

package oracle.sysman.swlib.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Class responsible for XML processing.
 */
public class XmlProcessor
{
    // ======================= CONSTANTS =========================

    private static final String NEW_INSTANCE_METHOD_NAME = "newInstance"; //$NON-NLS-1$

    /**
     * Parameter list for the factory's newInstance(Class) lookup.
     */
    private static final Class[] ONE_CLASS_ARG = { Class.class };

    // ======================= ATTRIBUTES ========================

    private final Marshaller _marshaller;
    private final Unmarshaller _unmarshaller;
    private final Object _factory;
    private final Method _newInstMethod;

    // ======================= METHODS ===========================

    /**
     * Constructor.
     * 
     * @param objectFactoryClass
     *            An object facotry class.
     * @throws Exception
     */
    public XmlProcessor(Class objectFactoryClass) throws Exception
    {
        // The factory class needs a public no-argument constructor and a public newInstance(Class)
        // method; otherwise construction fails.
        _factory = objectFactoryClass.newInstance();
        _newInstMethod = objectFactoryClass.getMethod(NEW_INSTANCE_METHOD_NAME, ONE_CLASS_ARG);

        // The context path is the factory's package name, so every bound class must live in that
        // package.
        JAXBContext ctx = JAXBContext.newInstance(objectFactoryClass.getPackage().getName(), getClass().getClassLoader());

        _marshaller = ctx.createMarshaller();
        // The UTF-8 setting here must match the charset used in xmlToString, or non-ASCII text
        // would be decoded incorrectly.
        _marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8"); //$NON-NLS-1$
        _marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

        _unmarshaller = ctx.createUnmarshaller();
    }

    /**
     * Creates a new instance of the given interface through the object factory.
     * 
     * @param interfaceClass
     *            The interface to instantiate.
     * @return The created object.
     * @throws Exception
     *             If the factory call fails.
     */
    public Object newInstance(Class interfaceClass) throws Exception
    {
        return _newInstMethod.invoke(_factory, interfaceClass);
    }

    /**
     * Method which outputs the XML representation of an object.
     * 
     * @param element
     *            Element to be converted to XML.
     * 
     * @throws Exception
     *             In the event of the engine failing to generate the XML
     *             representation.
     */
    public String xmlToString(Object element)
            throws Exception
    {
        if (null == element)
        {
            // A null element throws NullPointerException before marshalling starts.
            throw new NullPointerException("element"); //$NON-NLS-1$
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        _marshaller.marshal(element, new StreamResult(out));

        out.flush();

        // Decodes with the same UTF-8 charset that the marshaller wrote.
        String outString = out.toString("UTF-8"); //$NON-NLS-1$

        return outString;
    }

    /**
     * Method which converts a string containing an XML representation of an
     * object into the equivalent Java object.
     * 
     * @param xmlString
     *            String containing a valid XML representation of an object.
     * 
     * @throws Exception
     *             In the event of the engine failing to convert the string into
     *             a Java object data item.
     */
    public Object objFromXml(String xmlString)
            throws Exception
    {
        // An empty string is rejected the same way as null, with a NullPointerException.
        if ((null == xmlString) || (0 == xmlString.length()))
        {
            throw new NullPointerException("xmlString"); //$NON-NLS-1$
        }

        ByteArrayInputStream in = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));

        // Parsing goes through a purpose-built SAX reader rather than the unmarshaller's default
        // input handling, so the entity settings below apply.
        Object obj = _unmarshaller.unmarshal(new SAXSource(createXmlReader(), new InputSource(in)));

        if (null == obj)
        {
            throw new NullPointerException("obj"); //$NON-NLS-1$
        }

        return obj;
    }

    /**
     * Creates a namespace aware reader that does not resolve external entities.
     */
    private static XMLReader createXmlReader() throws Exception
    {
        // A new factory is built on each call, so parser settings never carry over between calls.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        try
        {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            // parser does not support these features; keep its defaults
        }
        return spf.newSAXParser().getXMLReader();
    }
}

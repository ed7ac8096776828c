/*
 * Stand-in for the XML toolkit's JAXB context (the maker's JAXB runtime, not served), named
 * by the jaxb.properties of each generated package. It reads XML into the packages' bound
 * objects through their ObjectFactory and writes bound objects out; the parsing and the
 * writing are done by the JDK's XML transformer.
 */
package oracle.xml.jaxb;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class JaxbContextImpl extends JAXBContext
{
  private final String[] packages;
  private final ClassLoader loader;

  JaxbContextImpl(String contextPath, ClassLoader loader)
  {
    this.packages = contextPath.split(":");
    this.loader = loader;
  }

  /** Called by JAXBContext.newInstance for a package whose jaxb.properties names this class. */
  public static JAXBContext createContext(String contextPath, ClassLoader loader, Map properties)
  {
    return new JaxbContextImpl(contextPath, loader);
  }

  public Unmarshaller createUnmarshaller()
  {
    return new JaxbUnmarshaller();
  }

  public Marshaller createMarshaller()
  {
    return new JaxbMarshaller();
  }

  /**
   * The JAXB 1.0 contract this context serves has createValidator return a Validator for on-demand
   * checks; this stub throws UnsupportedOperationException instead, so callers must validate some
   * other way.
   */
  public Validator createValidator()
  {
    throw new UnsupportedOperationException("on-demand validation is not supported");
  }

  /** Binds a root element through the ObjectFactory of the first package that knows its name. */
  Object bind(Element root) throws JAXBException
  {
    try
    {
      for (String pkg : packages)
      {
        Class<?> factory = Class.forName(pkg.trim() + ".ObjectFactory", true, loader);
        Object o = factory.getMethod("unmarshal", Node.class)
                          .invoke(factory.getConstructor().newInstance(), root);
        if (o != null)
          return o;
      }
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof JAXBException)
        throw (JAXBException) e.getCause();
      throw new UnmarshalException(e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new JAXBException(e);
    }
    throw new UnmarshalException("unexpected element " + root.getNodeName());
  }

  private class JaxbUnmarshaller extends AbstractUnmarshallerImpl
  {
    private final Map<String, Object> properties = new java.util.HashMap<String, Object>();

    /** The toolkit's own properties (such as its schema entity resolver) are kept, not used. */
    public void setProperty(String name, Object value)
    {
      // AbstractUnmarshallerImpl's own setProperty rejects every name with a PropertyException and
      // a null name with IllegalArgumentException; this one stores any name, null included, and
      // nothing reads it back except getProperty.
      properties.put(name, value);
    }

    public Object getProperty(String name)
    {
      return properties.get(name);
    }

    protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException
    {
      return read(new SAXSource(reader, source));
    }

    public Object unmarshal(Node node) throws JAXBException
    {
      return read(new DOMSource(node));
    }

    /**
     * The JDK's transformer fails on a stream reader's unprefixed names, so the reader's events
     * are copied into a JDK document first.
     */
    public Object unmarshal(XMLStreamReader reader) throws JAXBException
    {
      try
      {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node parent = doc;
        while (reader.hasNext())
        {
          int event = reader.next();
          if (event == XMLStreamConstants.START_ELEMENT)
          {
            Element e = doc.createElementNS(uri(reader.getNamespaceURI()), name(reader.getPrefix(), reader.getLocalName()));
            for (int i = 0; i < reader.getAttributeCount(); i++)
              e.setAttributeNS(uri(reader.getAttributeNamespace(i)), name(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)), reader.getAttributeValue(i));
            parent = parent.appendChild(e);
          }
          else if (event == XMLStreamConstants.END_ELEMENT)
            parent = parent.getParentNode();
          else if ((event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) && parent != doc)
            parent.appendChild(doc.createTextNode(reader.getText()));
        }
        return read(new DOMSource(doc));
      }
      catch (XMLStreamException | ParserConfigurationException e)
      {
        throw new UnmarshalException(e);
      }
    }

    private String uri(String uri)
    {
      return uri == null || uri.isEmpty() ? null : uri;
    }

    private String name(String prefix, String local)
    {
      return prefix == null || prefix.isEmpty() ? local : prefix + ":" + local;
    }

    /**
     * The JAXB Unmarshaller contract hands out a SAX handler here; this stub throws
     * UnsupportedOperationException, so only the reader, node and stream-reader paths above can
     * unmarshal.
     */
    public UnmarshallerHandler getUnmarshallerHandler()
    {
      throw new UnsupportedOperationException("SAX handler unmarshalling is not supported");
    }

    private Object read(Source source) throws JAXBException
    {
      XMLDocument doc = new XMLDocument();
      try
      {
        TransformerFactory.newInstance().newTransformer().transform(source, new DOMResult(doc));
      }
      catch (TransformerException e)
      {
        throw new UnmarshalException(e);
      }
      return bind(doc.getDocumentElement());
    }
  }

  private static class JaxbMarshaller extends AbstractMarshallerImpl
  {
    public void marshal(Object obj, Result result) throws JAXBException
    {
      if (!(obj instanceof JaxbNode))
        throw new MarshalException("not a bound object: " + obj);
      try
      {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, getEncoding());
        if (isFormattedOutput())
        {
          t.setOutputProperty(OutputKeys.INDENT, "yes");
          t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        }
        if (isFragment())
          t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new DOMSource((Node) obj), result);
      }
      catch (TransformerException e)
      {
        throw new MarshalException(e);
      }
    }
  }
}

package oracle.sysman.emSDK.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into an object: the root element's attributes go to the object's init.
 * Where an object is XmlParseable2, each child element whose tag its childTypes names is read
 * into a new object of the class named there and handed to addSubElement when it ends, and its
 * text goes to characters; other children are skipped with all they hold.
 */
public class DelegatingHandler extends DefaultHandler
{
  private final XmlParseable m_root;
  /** The objects of the open elements; FALSE stands for a skipped element. */
  private final Deque<Object> m_open = new ArrayDeque<Object>();

  public DelegatingHandler(XmlParseable root)
  {
    m_root = root;
  }

  public static void parseObj(InputSource is, XmlParseable obj) throws IOException, SAXException
  {
    ReaderFactory rdrFactory = ReaderFactory.instance();
    XMLReader rdr = rdrFactory.getReader();
    try
    {
      rdr.setContentHandler(new DelegatingHandler(obj));
      rdr.parse(is);
    }
    finally
    {
      rdrFactory.returnReader(rdr);
    }
  }

  public static void parseObjFromFile(String fileName, XmlParseable obj)
    throws IOException, SAXException
  {
    InputStream in = new FileInputStream(fileName);
    try
    {
      InputSource is = new InputSource(in);
      is.setSystemId(new java.io.File(fileName).toURI().toString());
      parseObj(is, obj);
    }
    finally
    {
      in.close();
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts)
    throws SAXException
  {
    if (m_open.isEmpty())
    {
      m_root.init(atts);
      m_open.push(m_root);
      return;
    }
    Object parent = m_open.peek();
    Object child = null;
    if (parent instanceof XmlParseable2)
    {
      String tag = (localName == null || localName.length() == 0) ? qName : localName;
      Map types = ((XmlParseable2) parent).childTypes();
      Object className = (types == null) ? null : types.get(tag);
      if (className != null)
      {
        child = newChild(className.toString(), tag);
        ((XmlParseable) child).init(atts);
      }
    }
    m_open.push(child == null ? (Object) Boolean.FALSE : child);
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    Object child = m_open.pop();
    Object parent = m_open.peek();
    if (child instanceof XmlParseable2 && parent instanceof XmlParseable2)
      ((XmlParseable2) parent).addSubElement((XmlParseable2) child);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    Object current = m_open.peek();
    if (current instanceof XmlParseable2)
      ((XmlParseable2) current).characters(ch, start, length);
  }

  private static Object newChild(String className, String tag) throws SAXException
  {
    try
    {
      Object child = Class.forName(className).getDeclaredConstructor().newInstance();
      if (!(child instanceof XmlParseable))
        throw new SAXException("Class " + className + " of tag <" + tag + "> is not XmlParseable");
      return child;
    }
    catch (ReflectiveOperationException e)
    {
      throw new SAXException("Can't create class " + className + " for tag <" + tag + ">", e);
    }
  }
}

/*
 * Holds one target's type, name and list of collection items, and converts it both ways. It is
 * filled either by the XML parser (init for TYPE and NAME, then addSubElement for each
 * CollectionItem child) or from the agent client's collection. It goes back out as XML through
 * printXml, or in the agent client's form through toTMTargetCollection. clone runs through
 * printXml and the parser, so whatever printXml leaves out is lost in a copy.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The collections of one target (TYPE, NAME), as the agent sends and takes them:
 * &lt;TargetCollection TYPE="host" NAME="host1"&gt;&lt;CollectionItem .../&gt;&lt;/TargetCollection&gt;.
 */
public class TargetCollection implements XmlParseable2, XmlPrintable, Cloneable
{
  public static final String TAG = "TargetCollection";
  private static final Map<String, String> CHILD_TYPES =
    Collections.singletonMap(CollectionItem.TAG, CollectionItem.class.getName());

  private String m_targetType;
  private String m_targetName;
  /**
   * Kept in insertion order; getCollections and getColls both expose this same vector.
   */
  private final Vector<CollectionItem> m_colls = new Vector<CollectionItem>();

  public TargetCollection()
  {
  }

  public TargetCollection(String targetType, String targetName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
  }

  /** The agent's active collection of a target. */
  public TargetCollection(TMTargetCollection collection)
  {
    this(collection.getTargetType(), collection.getTargetName());
    // Each item is built with the collection's type and name, so it knows its target.
    for (TMCollectionItem item : collection.getCollectionItems())
      addCollectionItem(new CollectionItem(item, collection.getTargetType(), collection.getTargetName()));
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  /** This collection as the agent client sends it. */
  public TMTargetCollection toTMTargetCollection()
  {
    oracle.sysman.gcagent.cxl.oms.TargetCollection collection =
      new oracle.sysman.gcagent.cxl.oms.TargetCollection(getTargetType(), getTargetName());
    for (CollectionItem item : getColls())
      collection.addCollectionItem(item.toTMCollectionItem());
    return collection;
  }

  public void addCollectionItem(CollectionItem item)
  {
    m_colls.add(item);
  }

  /** Removes the collection item of that name, if there is one. */
  public void removeCollectionItem(String collName)
  {
    for (CollectionItem item : m_colls)
    {
      // Only the first item of that name is removed. Returning right after remove also stops the
      // for-each from going on over the changed vector, which would throw
      // ConcurrentModificationException.
      if (item.getCollName().equals(collName))
      {
        m_colls.remove(item);
        return;
      }
    }
  }

  /** The collection items, each a CollectionItem. */
  public Enumeration getCollections()
  {
    return m_colls.elements();
  }

  /** The collection item that collects the named metric, or null. */
  public CollectionItem getCollectionItem(String metricName)
  {
    for (CollectionItem item : m_colls)
    {
      // When two items name the same metric, the first one in list order wins.
      if (item.getMetricColl(metricName) != null)
        return item;
    }
    return null;
  }

  public Vector<CollectionItem> getColls()
  {
    return m_colls;
  }

  /** A deep copy, read back from this collection's XML, whose items change apart from these. */
  public Object clone() throws CloneNotSupportedException
  {
    StringWriter writer = new StringWriter();
    printXml(new XmlPrintWriter(writer, true));
    // The copy starts empty and is filled by parsing the printed text, so it shares no item
    // objects with this one.
    TargetCollection copy = new TargetCollection();
    try
    {
      DelegatingHandler.parseObj(new InputSource(new StringReader(writer.toString())), copy);
    }
    catch (IOException e)
    {
      // A failed parse surfaces as CloneNotSupportedException, which carries only the message.
      throw new CloneNotSupportedException(e.getMessage());
    }
    catch (SAXException e)
    {
      throw new CloneNotSupportedException(e.getMessage());
    }
    return copy;
  }

  public void init(Attributes atts)
  {
    m_targetType = atts.getValue("TYPE");
    m_targetName = atts.getValue("NAME");
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  /**
   * Unlike addCollectionItem, this gives a parsed item this collection's TYPE first, so it relies
   * on init having read the start tag before any child arrives.
   */
  public void addSubElement(XmlParseable2 child)
  {
    ((CollectionItem) child).setTargetType(m_targetType);
    m_colls.add((CollectionItem) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("TYPE", m_targetType);
    xml.printAttr("NAME", m_targetName);
    xml.println(">");
    for (CollectionItem item : m_colls)
      item.printXml(xml);
    xml.endTag(TAG);
  }
}

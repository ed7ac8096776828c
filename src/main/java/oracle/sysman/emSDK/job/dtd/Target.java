package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements representation of target for JOB Server
 */

public class Target
       implements XmlPrintable, XmlParseable, Cloneable,
       oracle.sysman.emSDK.job.model.Target
{
  public static final String TAGNAME = "target";

  private static final String ATTR_TARGET_NAME = "name";
  private static final String ATTR_TARGET_TYPE = "type";

  private String m_targetName = null;
  private String m_targetType = null;

  /**
   * Default constructor
   */
  public Target()
  {
  }

  /**
   * Constructs a new instance with the specified name and type
   * @param name Name of the target
   * @param type Type of the target
   */
  public Target(String name, String type)
  {
    m_targetName = name;
    m_targetType = type;
  }

  /**
   * Constructs a new instance with the specified target object.
   * @param target The target object to be copied
   */
  public Target(Target target)
  {
    m_targetName = target.getName();
    m_targetType = target.getType();
  }

  /**
   * Constructs a new instance with the specified target object
   * @param target The @see oracle.sysman.emSDK.job.model.Target object 
   *  to be copied
   */
  public Target(oracle.sysman.emSDK.job.model.Target target)
  {
    m_targetName = target.getName();
    m_targetType = target.getType();
  }

  /**
   * Sets the name and type specified for the target
   * @param name Name of the target
   * @param type Name of the target type
   */
  void set(String name, String type) throws SAXException
  {
    // Both name and type must be non-null and non-empty; on failure neither field changes.
    if ((name == null) || name.length() == 0 || (type == null) || 
        type.length() == 0)
    {
      throw new SAXException("Target name/type cannot be empty");
    }
    m_targetName = name;
    m_targetType = type;
  }

  /**
   * Initializes target information with the attributes passed.
   * @param atts Attributes of the element
   */
  public void init(Attributes atts)
    throws SAXException
  {
    String name = atts.getValue(ATTR_TARGET_NAME);
    String type = atts.getValue(ATTR_TARGET_TYPE);
    set(name, type);
  }

  /**
   * Returns the name of the target.
   * @return String target name
   */
  public String getName() { return m_targetName; }

  /**
   * Returns the type of the target.
   * @return String  target type
   */
  public String getType() { return m_targetType; }

  /**
   * Sets the name of the target.
   * @param name name of the target
   */
  public void setName(String name) throws SAXException 
  { 
    if (name == null || name.length() == 0)
      throw new SAXException("Target name cannot be empty");

    m_targetName = name; 
  }

  /**
   * Sets the type of the target.
   * @param type type of the target
   */
  public void setType(String type) throws SAXException
  { 
    if (type == null || type.length() == 0)
      throw new SAXException("Target type cannot be empty");

    m_targetType = type; 
  }

  /**
   * Prints the target information in the XML format.
   * @param pw The output print stream in the XML format
   */
  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_TARGET_NAME, m_targetName);
    pw.printAttr(ATTR_TARGET_TYPE, m_targetType);
    pw.println("/>");
  }

  /**
   * Clones this target.
   * @return a clone of <code>Target</code>, or null if cloning fails
   */
  public Object clone()
  {
    Target target = null;
    try
    {
      // Shallow copy; both fields are immutable Strings, so the clone shares nothing it can
      // change. The catch cannot fire because this class implements Cloneable.
      target = (Target) super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return target;
  }

  /**
   * Checks if the object passed is a target with the same name and type.
   * @param o object to compare with
   * @return true if both are the same
   */
  public boolean equals(Object o)
  {
    if (o instanceof Target)
    {
      // Equality is by the text "name:type", so a name containing ':' can collide; for example
      // "a:b" with type "c" equals "a" with type "b:c". Null fields compare as the text "null".
      return toString().equals(o.toString());
    }
    else
    {
      return false;
    }
  }

  /**
   * Generates hash code for this target.
   * @return an <code>int</code> representing the hash code for this target.
   */
  public int hashCode()
  {
    // Built from the same string as equals, so equal targets always have equal hash codes.
    return toString().hashCode();
  }

  /**
   * Converts this target into a text representation.
   * @return text representation of this target
   */
  public String toString()
  {
    return m_targetName + ":" + m_targetType;
  }
}

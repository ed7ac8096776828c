/*
 * Models one XML "scripts" element whose only data is its name attribute, read from SAX attributes
 * by init and written back by printXml. The element declares no child types and ignores text, so
 * the name is its only state.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Script implements XmlPrintable,XmlParseable,XmlParseable2
{
  //
  //Constants
  //
  public static final String TAGNAME = "scripts";

  //
  //Private Data members
  //
  private static final String ATTR_NAME = "name";
  private static final Category m_log = 
                                  Category.getInstance("em.Mext");
  private String m_name = null;

  public Script() 
  {
	 super();
  }

  /** 
   * 
   * @param name String
   */
  public Script(String name) 
  {
	 m_name = name;
  }


    //Implementation of Parseable Interface
  public void init(Attributes atts) throws SAXException {
	 m_name = atts.getValue(ATTR_NAME);
	 // A missing or empty name stops parsing with a SAXException, so a parsed Script always holds
	 // a non-empty name.
	 if(m_name == null || m_name.equals("")) {
		throw new SAXException("Invalid value for name in scripts");
	 }
  } //init(Attributes)


   //Implementation of XML Printable Interface
  public void printXml(XmlPrintWriter pw) {
	 pw.print('<');
	 pw.print(TAGNAME);
	 pw.printAttr(ATTR_NAME,m_name) ;
	 // The element has no body: the opening tag is followed directly by endTag.
	 pw.println('>');
	 pw.endTag(TAGNAME);
  } //printXml(XmlPrintWriter)
  public String getTagName() {
    return TAGNAME;
  }
  public Map childTypes() {
	 // A new empty map on each call, so this element declares no child element types.
	 HashMap ctmap = new HashMap();
	 return ctmap;
  }

  public void addSubElement(XmlParseable2 child) 
	 throws SAXException {
	 // Children are dropped; only a warning is logged and no exception is thrown.
	 m_log.warn( "Cannot add object of type " + child.getClass().getName()+ "under " +
					TAGNAME);
  } //addSubElement(XmlParseable2)
  /**
   * Character data inside the element is ignored.
   */
  public void characters(char[] ch,int start,int length) throws SAXException{
  }

  /** 
   * 
   * @return String
   */
  public String getName() {
	 return m_name;
  
  }
}

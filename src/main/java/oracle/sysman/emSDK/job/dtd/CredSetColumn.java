/*
 * Maps a credential set column to a credSetColumn XML element. init copies the name and value
 * attributes into the inherited CredRowRecord fields. printXml writes the element back with the
 * name, but puts a fixed string of asterisks in place of the value, so printed output never
 * carries the stored credential value.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CredSetColumn extends CredRowRecord implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME="credSetColumn";
  public static final String ATTR_NAME="name";
  public static final String ATTR_VALUE="value";


  public CredSetColumn()
  {
    super();
  }
  public CredSetColumn(String p_name,String p_value)
  {
     super(p_name,p_value);
  }

  public void init(Attributes attribs) throws SAXException
  {
    this.setCredentialSetColumn(attribs.getValue(ATTR_NAME));
    this.setCredentialValue(attribs.getValue(ATTR_VALUE));
  }
  public void printXml( XmlPrintWriter pw) {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME, this.getCredentialSetColumn());
    //showing '*****' instead of the value
    pw.printAttr(ATTR_VALUE,"*****" );
    pw.println(" />");
  }

}

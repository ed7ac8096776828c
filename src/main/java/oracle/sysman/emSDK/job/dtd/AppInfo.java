/*
 * Holds the "appInfo" element of a job type as a list of Application children with unique names.
 * addApplication ignores null and throws a SAXException on a repeated name. validate rejects an
 * appInfo with no applications. writeSQL writes a header comment, then each application's SQL in
 * insertion order. printXml nests the children between the opening and closing tags.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Application config information.
 */
public class AppInfo implements XmlPrintable, XmlParseable
{

  public static final String TAGNAME = "appInfo";
  // Refer to Application for the holding of application-specific
  // config info.

  private List m_apps = new ArrayList();
  /**
   * Names already added, kept alongside m_apps so that duplicate checks need no list scan; every
   * add updates both.
   */
  private Set m_appNames = new HashSet();
  private JobType m_jobType;


  public AppInfo(JobType jobType)
  {
    m_jobType = jobType;
  }

  public void init(Attributes atts) throws SAXException
  {
    // Any attribute at all is rejected, since appInfo supports none.
    if(atts.getLength()>0)
      throw new SAXException("No attributes supported by appInfo");
  }

  public JobType getJobType()
  {
    return m_jobType;
  }

  public void setJobType(JobType jobType)
  {
    m_jobType = jobType;
  }

  public void addApplication(Application app)
    throws SAXException {

    if(app==null)
      return;

    String appName = app.getName();
    // For example, adding two applications both named "x" keeps the first; the second throws, and
    // neither collection is changed.
    if(m_appNames.contains(appName))
      throw new SAXException("Multiple application entries found for "+appName);

    m_apps.add(app);
    m_appNames.add(appName);
  }

  public void validate()
    throws SAXException {
    if(m_apps.isEmpty())
      throw new SAXException("Invalid appInfo usage - no \"application\" child entries found");
  }

  public void writeSQL(Writer w) throws IOException
  {
    StringBuffer sql = new StringBuffer();

    JobType.comment(sql, "APPINFO ENTRIES", 0);

    w.write(sql.toString());

    Iterator it = m_apps.iterator();
    while(it.hasNext())
    {
      Application app = (Application)it.next();
      app.writeSQL(w);
    }

  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.println(">");
    // When the list is empty, the end tag is printed without the indent that the non-empty branch
    // adds.
    int sz = m_apps.size();
    if(sz > 0)
    {
      pw.indentIn();
      for(int i = 0; i < sz; i++)
        pw.printXml((XmlPrintable)m_apps.get(i));
      pw.indentOut();
      pw.printIndent();
    }
    pw.endTag(TAGNAME);
  }

}

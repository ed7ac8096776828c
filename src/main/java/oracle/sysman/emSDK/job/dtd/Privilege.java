package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents one privilege element of a job type's securityInfo: the privilege named in its name
 * attribute, of the kind in its type attribute, that the submitter must hold, on each enclosed
 * target, or on none for a privilege that is not held on targets.
 */
public class Privilege implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "privilege";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_TYPE = "type";

  private JobType m_jobType = null;
  private String m_name = null;
  private String m_type = null;
  private Vector m_targets = new Vector();

  public Privilege(JobType jobType)
  {
    m_jobType = jobType;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue(ATTR_NAME);
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("privilege must have a name");
    m_type = atts.getValue(ATTR_TYPE);
  }

  public void addTarget(Target target)
  {
    m_targets.addElement(target);
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public Vector getTargetVector()
  {
    return m_targets;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME, m_name);
    pw.printAttr(ATTR_TYPE, m_type);
    pw.println('>');
    pw.indentIn();
    for (int i = 0; i < m_targets.size(); i++)
      pw.printXml((XmlPrintable)m_targets.elementAt(i));
    pw.indentOut();
    pw.printIndent();
    pw.endTag(TAGNAME);
  }

  /**
   * Writes one EM_JOBTYPE.add_job_privilege call for each target, or one with no target.
   */
  void writeSQL(Writer w) throws IOException
  {
    StringBuffer sql = new StringBuffer();
    int sz = m_targets.size();
    for (int i = 0; i < Math.max(sz, 1); i++)
    {
      Target t = (sz == 0) ? null : (Target)m_targets.elementAt(i);
      sql.append("EM_JOBTYPE.add_job_privilege(");
      JobType.appendVariable(sql, "l_job_type_id", true);
      JobType.appendValue(sql, m_name, true);
      JobType.appendValue(sql, m_type, true);
      JobType.appendValue(sql, t == null ? null : t.getName(), true);
      JobType.appendValue(sql, t == null ? null : t.getType(), false);
      sql.append(");\n");
    }
    w.write(sql.toString());
  }
}

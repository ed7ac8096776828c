package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents one lock element of a job type's lockInfo: the lock named in its name attribute,
 * taken on each target of its enclosed targetList, or on none for a lock across all targets.
 */
public class Lock implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "lock";
  private static final String ATTR_NAME = "name";

  private JobType m_jobType = null;
  private String m_name = null;
  private TargetList m_targets = null;

  public Lock(JobType jobType)
  {
    m_jobType = jobType;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue(ATTR_NAME);
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("lock must have a name");
  }

  public void setTargets(TargetList targets)
  {
    m_targets = targets;
  }

  public String getName()
  {
    return m_name;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME, m_name);
    pw.println('>');
    if (m_targets != null)
    {
      pw.indentIn();
      pw.printXml(m_targets);
      pw.indentOut();
    }
    pw.printIndent();
    pw.endTag(TAGNAME);
  }

  /**
   * Writes one EM_JOBTYPE.add_job_lock call for each target, or one with no target.
   */
  void writeSQL(Writer w) throws IOException
  {
    StringBuffer sql = new StringBuffer();
    Target[] targets = (m_targets == null) ? new Target[0] : m_targets.getTargets();
    for (int i = 0; i < Math.max(targets.length, 1); i++)
    {
      Target t = (targets.length == 0) ? null : targets[i];
      sql.append("EM_JOBTYPE.add_job_lock(");
      JobType.appendVariable(sql, "l_job_type_id", true);
      JobType.appendValue(sql, m_name, true);
      JobType.appendValue(sql, t == null ? null : t.getName(), true);
      JobType.appendValue(sql, t == null ? null : t.getType(), false);
      sql.append(");\n");
    }
    w.write(sql.toString());
  }
}

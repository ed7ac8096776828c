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
 * Represents a job type's lockInfo element: the locks that an execution of the job type holds,
 * so that executions which need the same lock run one at a time.
 */
public class LockInfo implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "lockInfo";

  private JobType m_jobType = null;
  private Vector m_locks = new Vector();

  public LockInfo(JobType jobType)
  {
    m_jobType = jobType;
  }

  /**
   * Nothing to initialise; required by XmlParseable.
   */
  public void init(Attributes atts) throws SAXException
  {
  }

  public void addLock(Lock lock)
  {
    m_locks.addElement(lock);
  }

  public Vector getLockVector()
  {
    return m_locks;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.println(">");
    pw.indentIn();
    for (int i = 0; i < m_locks.size(); i++)
      pw.printXml((XmlPrintable)m_locks.elementAt(i));
    pw.indentOut();
    pw.printIndent();
    pw.endTag(TAGNAME);
  }

  public void writeSQL(Writer w) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    JobType.comment(sb, "LOCK INFO ENTRIES", 0);
    w.write(sb.toString());
    for (int i = 0; i < m_locks.size(); i++)
      ((Lock)m_locks.elementAt(i)).writeSQL(w);
  }
}

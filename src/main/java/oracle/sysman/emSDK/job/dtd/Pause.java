/*
 * Models a pause step that waits a number of minutes, which is 5 unless the minutes attribute
 * gives a positive integer. init reads the shared step attributes through the superclass and then
 * the minutes. writeSQL appends a call to EM_JOBTYPE.add_pause_step after the superclass's own
 * SQL. printXml writes a self-closing pause element with the name, switch and minutes attributes.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Pause
  extends SchedulableEntity
  implements XmlPrintable, XmlParseable
{

  static final String ATTR_Minutes = "minutes";

  private int         m_minutes = 5;


  public Pause(JobType jobType, StepSet parent)
  {
    super(jobType, parent);
    m_type = 15;
  }

  public void init(Attributes atts) throws SAXException
  {
    super.init("pause", atts);
    m_minutes = getIntAttr(atts, ATTR_Minutes, 5);
  }

  public void writeSQL(Writer w)
           throws IOException
  {
    // The superclass's SQL reaches w before this step's call.
    super.writeSQL(w);

    StringBuffer sql = new StringBuffer();
    JobType.comment(sql, ("ENTRIES FOR PAUSE " + m_name), 0);

    sql.append("EM_JOBTYPE.add_pause_step(");
    JobType.appendVariable(sql, "l_job_type_id", true);
    JobType.appendValue(sql, this.m_name, true);
    JobType.appendValue(sql, m_incomingEdgeType, true);
    JobType.appendValue(sql, this.m_originatingEntity.getName(), true);
    JobType.appendValue(sql, getOriginatingEntityType(), true);

    // *switch-case support*
    JobType.appendValue(sql, this.m_switchCaseVal, true);

    // *PARALLEL stepset* - parentStepset
    JobType.appendValue(sql, this.m_parentStepset.getName(), true);
    // *Restart Support*
    JobType.appendValue(sql, this.m_restartMode, true);

    // nls support
    NlsValue l_tmp_NlsValue = this.getNlsValue();
    // Without an NLS value, two nulls keep the minutes argument in its fixed position.
    if (l_tmp_NlsValue != null)
    {
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsId(), true);
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsTextValue(), true);
    }
    else
    {
      JobType.appendValue(sql, null, true);
      JobType.appendValue(sql, null, true);
    }

    // Minutes is the last argument, hence false before the closing parenthesis.
    JobType.appendValue(sql, this.m_minutes, false);
    sql.append(" );\n\n");
    w.write(sql.toString());
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print("pause");

    printName(pw);
    printSwitchInfo(pw);
    pw.printAttr(ATTR_Minutes, m_minutes);

    pw.println("/>");
  }
  private int getIntAttr(Attributes atts,
                         String attr,
                         int defaultVal)
        throws SAXException
  {
    String value = atts.getValue(attr);

    if (value == null)
    {
      return defaultVal;
    }

    try
    {
      // An empty value skips this block and falls through to the conversion error below, just as a
      // non-numeric value does through the empty catch.
      if (0 < value.length())
      {
        int retval = Integer.valueOf(value).intValue();

        // This SAXException is not a NumberFormatException, so it leaves the method directly; e.g.
        // "0" or "-2" are rejected, while "10" returns 10.
        if (retval <= 0)
        {
          throw new SAXException("Only non-zero positive values supported for \"" + attr + "\" under " + "pause");
        }

        return retval;
      }
    }
    catch (NumberFormatException e)
    {
    }

    throw new SAXException("Unable to convert \"" + value + "\" into integer for " + attr);
  }

} // pause

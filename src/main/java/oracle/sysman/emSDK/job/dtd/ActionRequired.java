/*
 * Models an "actionRequired" step inside a StepSet, with an optional Timeout and three flags:
 * allowSuccess, allowFailure and allowAbort. init lets the superclass parse the shared attributes,
 * then reads each flag from its SAX attribute. writeSQL appends one
 * EM_JOBTYPE.add_action_reqd_step call after the superclass SQL. printXml writes the element back
 * out with its flags, edge info, superclass content and optional timeout child.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Action Required to hold timeout values
 */
public class ActionRequired extends SchedulableEntity implements XmlPrintable, XmlParseable
{

  /**
   * Null means no timeout: writeSQL then writes placeholder values, and printXml leaves out the
   * timeout child.
   */
  Timeout m_timeout = null;

  private static final String ATTR_allowSuccess = "allowSuccess";
  private static final String ATTR_allowFailure = "allowFailure";
  private static final String ATTR_allowAbort = "allowAbort";

  /**
   * Defaults used when init finds no attribute: success and failure are allowed, abort is not.
   */
  boolean m_allowSuccess = true;
  boolean m_allowFailure = true;
  boolean m_allowAbort   = false;

  private static final Category m_log = Category.getInstance("em.jobs");


  public String getName()
  {
    return m_name;
  }

  public ActionRequired(JobType jobType, StepSet parent)
  {
    super(jobType, parent);
    m_timeout = null;
    m_type = 16;

  }

  public void setTimeout(Timeout timeout)
  {
    m_timeout = timeout;
  }

  public Timeout getTimeout()
  {
    return m_timeout;
  }

  public boolean getAllowSuccess()
  {
    return m_allowSuccess;
  }

  public void setAllowSuccess(boolean allow)
  {
    m_allowSuccess = allow;
  }

  public boolean getAllowFailure()
  {
    return m_allowFailure;
  }

  public void setAllowFailure(boolean allow)
  {
    m_allowFailure = allow;
  }

  public boolean getAllowAbort()
  {
    return m_allowAbort;
  }

  public void setAllowAbort(boolean allow)
  {
    m_allowAbort = allow;
  }

  public void init(Attributes atts) throws SAXException
  {
    // The tag name goes to the superclass so it can parse the shared schedulable-entity attributes
    // before the flags below are read.
    super.init("actionRequired",atts);

    // Each flag is overwritten only when its attribute is present, so a missing attribute keeps
    // the field's default.
    Boolean allow = getBooleanAttr(atts, ATTR_allowSuccess);
    if(allow!=null)
      m_allowSuccess = allow;

    allow = getBooleanAttr(atts, ATTR_allowFailure);
    if(allow!=null)
      m_allowFailure = allow;

    allow = getBooleanAttr(atts, ATTR_allowAbort);
    if(allow!=null)
      m_allowAbort = allow;
  }

  /**
   * Returns null for a missing attribute and TRUE or FALSE for a case-insensitive match of "true"
   * or "false". Any other text, such as "yes" or "1", throws a SAXException that names the
   * attribute.
   */
  private Boolean getBooleanAttr(Attributes atts,String attr)
    throws SAXException {
    String value = atts.getValue(attr);
    if(value==null)
      return null;

    if(Boolean.TRUE.toString().equalsIgnoreCase(value))
      return Boolean.TRUE;
    else if(Boolean.FALSE.toString().equalsIgnoreCase(value))
      return Boolean.FALSE;
    else
      throw new SAXException("Expected Boolean value for "+attr+".  Got \""+value+"\" instead.");
  }

  public void writeSQL(Writer w) throws IOException
  {
    super.writeSQL(w);

    // Arguments are appended in the parameter order of add_action_reqd_step. Every argument passes
    // true as the last parameter of the append call except the final one, the timeout action.
    StringBuffer sql = new StringBuffer();

    JobType.comment(sql, "ENTRIES FOR ACTION REQUIRED " + m_name, 0);
    sql.append("EM_JOBTYPE.add_action_reqd_step(");
    // l_job_type_id    in number
    JobType.appendVariable(sql, "l_job_type_id",true);
    // p_step    in varchar2
    JobType.appendValue(sql, m_name, true);
    // p_edge_type in varchar2
    JobType.appendValue(sql, m_incomingEdgeType, true);
    // p_orig_step    in varchar2
    JobType.appendValue(sql, m_originatingEntity.getName(), true);
    // p_orig_step_type
    JobType.appendValue(sql, getOriginatingEntityType(), true);
    // p_switch_case    in varchar2,
    JobType.appendValue(sql, m_switchCaseVal, true);
    // p_stepset   in varchar2
    JobType.appendValue(sql, m_parentStepset.getName(), true);
    // p_restartability_mode in varchar2,
    JobType.appendValue(sql, m_restartMode, true);
    // nls id and nls text value
    NlsValue l_tmp_NlsValue = getNlsValue();
    // With no NLS value, two nulls are written so that the later arguments stay in their
    // positions.
    if(l_tmp_NlsValue != null)
    {
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsId(), true);
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsTextValue(), true);
    }
    else
    {
      JobType.appendValue(sql, null, true);
      JobType.appendValue(sql, null, true);
    }
    // allow success
    JobType.appendValue(sql, String.valueOf(m_allowSuccess), true);
    // allow failure
    JobType.appendValue(sql, String.valueOf(m_allowFailure), true);
    // allow abort
    JobType.appendValue(sql, String.valueOf(m_allowAbort), true);
    // timeout minutes and timeout action
    if(m_timeout != null)
    {
      JobType.appendValue(sql, m_timeout.getMinutes(), true);
      JobType.appendValue(sql, m_timeout.getAction(), false);
    }
    else
    {
      // With no timeout, -1 minutes and a null action are written, which keeps the argument count
      // fixed.
      JobType.appendValue(sql, -1, true);
      JobType.appendValue(sql, null, false);
    }
    sql.append(" );\n\n");

    w.write(sql.toString());
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print("actionRequired");

    // The three flags are always printed, even when they still hold their defaults.
    printName(pw);
    printSwitchInfo(pw);

    pw.printAttr(ATTR_allowSuccess,m_allowSuccess);
    pw.printAttr(ATTR_allowFailure,m_allowFailure);
    pw.printAttr(ATTR_allowAbort,m_allowAbort);

    printEdgeInfo(pw);

    pw.println('>');

    pw.indentIn();
    // Superclass content is nested before the optional timeout child, and endTag closes the
    // element back at the outer indent.
    super.printXml(pw);
    if(m_timeout!=null)
      pw.printXml(m_timeout);
    pw.indentOut();
    pw.printIndent();
    pw.endTag("actionRequired");
  }

}

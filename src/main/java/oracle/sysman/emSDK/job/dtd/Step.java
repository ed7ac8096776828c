package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A job step; printable as XML and parseable from XML.
 */

public class Step
  extends SchedulableEntity
  implements XmlPrintable, XmlParseable
{
  private static final String ATTR_command = "command";
  private static final String ATTR_TRUSTED = "trusted";

  /** list of different parameters */
  ParameterList m_params = null;
  /** name of the command */
  String m_command = null;
  /** trusted property: -1 unset, 0 false, 1 true */
  private int m_trusted = -1;

  /**
   * Returns the name of the step.
   * @return String name of the step
   */
  public String getName()
  { return m_name; }

  /**
   * Constructor to construct an step with default values for all attributes.
   * @param jobType The JobType object associated with that step
   * @param parent parent StepSet containing this step
   */
  public Step(
    JobType jobType,
    StepSet parent)
  {
    super(jobType, parent);
    m_params = new ParameterList(jobType);
  }

  /**
   * Creates a step with the given name, type, command and a copy of the
   * given parameters.
   * @param jobType The JobType object associated with that step
   * @param parent The step set to which the step is a child of; could be null
   * @param name Name of the step
   * @param type Type of the step
   * @param command Command name for this step
   * @param params Parameter list of this step
   */
  public Step(
    JobType jobType,
    StepSet parent,
    String name,
    String type,
    String command,
    ParameterList params)
    throws SAXException
  {
    super(jobType, parent, name, "step", type);
    m_command = command;
    // The parameters are copied, so later changes to the caller's list do not reach this step;
    // setParams, by contrast, keeps the reference it is given.
    m_params = new ParameterList(params);
  }

  /**
   * Sets the parameters of the step
   * @param params Parameter list for this step
   */
  public void setParams(ParameterList params)
  { m_params = params; }

  /**
   * Returns the command name for the step
   * @return String command name for the step
   */
  public String getCommand()
  { return m_command; }

  /**
   * Sets the command name for the step
   * @param command Command name for the step
   */
  public void setCommand(String command)
  { m_command = command; }

  /**
   * Returns the parameter list for the step, not a copy
   * @return ParameterList parameter list of the step
   */
  public ParameterList getParameterList()
  { return m_params; }

  /**
   * Initializes the element with the attrs passed.
   * @param atts Attributes of the element
   */
  public void init(Attributes atts)
    throws SAXException
  {
    // The base init runs first so m_name is set before validateParams builds its error message
    // from it.
    super.init("step", atts);
    String command = atts.getValue(ATTR_command);
    // Throws on a missing or empty command, and sets m_command as a side effect.
    validateParams(command);
    String trustedValue = atts.getValue(ATTR_TRUSTED);

    // An absent attribute leaves m_trusted at -1; the match is case-insensitive, so "TRUE" gives
    // 1, and any other text such as "yes" rejects the element.
    if(trustedValue!= null) {
      if(trustedValue.equalsIgnoreCase("true")) {
        m_trusted = 1;
      }
      else if(trustedValue.equalsIgnoreCase("false")) {
        m_trusted = 0;
      }
      else {
        throw new SAXException("Step : invalid value for attr trusted " + trustedValue);
      }
    }

    // The command is registered only after every check has passed, so a step that fails parsing
    // registers nothing.
    m_jobType.registerCommand(command);
  }

  /**
   * Validates the step information
   * @param command Command name for the step
   */
  private void validateParams(String command)
    throws SAXException
  {
    if (command == null || command.length() == 0)
      throw new SAXException("Step " + m_name + ":command cannot be empty");
    m_command = command;
  }

  /**
   * Emits the SQL statements for this step.
   * @param w A Writer object to which the SQL statements are to be written
   */
  public void writeSQL(Writer w)
    throws IOException
  {
    // The base entity's SQL is written before this step's execplan row.
    super.writeSQL(w);

    StringBuffer sql = new StringBuffer();
    JobType.comment(sql, "ENTRIES FOR STEP " + m_name, 0);
    // The column list and the appendValue calls below must stay in the same order and count; each
    // value is matched by position only, and only the last passes false, presumably to omit the
    // trailing separator.
    sql.append("INSERT INTO mgmt_job_execplan(");
    sql.append("job_type_id" + ", ");
    sql.append("step_name" + ", ");
    sql.append("step_type" + ", ");
    sql.append("nested_job_type" + ", ");
    sql.append("nested_job_target_type" + ", ");
    sql.append("incoming_edge_type"     + ", ");
    sql.append("origin_step_name"     + ", ");
    sql.append("origin_step_type"     + ", ");
    sql.append("switch_var_name"      + ", ");
    sql.append("switch_var_index"     + ", ");
    sql.append("switch_case_val"      + ", ");
    sql.append("iterate_param"       + ", ");
    sql.append("iterate_param_filter" + ", ");
    sql.append("num_children"            + ", ");
    sql.append("stepset_name"         + ", ");
    sql.append("stepset_status"       + ", ");
    sql.append("command_name"         + ", ");
    sql.append("restart_mode"         + ", ");
    sql.append("all_params"           + ", ");
    sql.append("all_targets"          + ", ");
    sql.append("halt_on_failure");
    sql.append(",step_nlsid ");
    sql.append(",step_default");
    sql.append(",trusted");
    sql.append(") ");


    sql.append(" VALUES\n");
    sql.append("\t( ");

    JobType.appendVariable(sql, "l_job_type_id", true);
    JobType.appendValue(sql, m_name, true);
    JobType.appendValue(sql, m_type, true);
    /** step_type */
    JobType.appendValue(sql, null, true);
    /** nested_job_type */
    JobType.appendValue(sql, null, true);
    /** nested_job_target_type */

    JobType.appendValue(sql, m_incomingEdgeType, true);
    // m_originatingEntity and m_parentStepset are dereferenced without a null check here, unlike
    // in StepSet.writeSQL.
    JobType.appendValue(sql, m_originatingEntity.getName(), true);
    JobType.appendValue(sql, getOriginatingEntityType(), true);

    JobType.appendValue(sql, null, true);
    /** switch_var_name, only valid in container steps? */
    JobType.appendValue(sql, null, true);
    /** switch_var_index, only valid in container steps? */
    JobType.appendValue(sql, m_switchCaseVal, true);
    JobType.appendValue(sql, null, true);
    /** iterate_param, only valid in container steps? */
    JobType.appendValue(sql, null, true);
    /** iterate_param_filter, only valid in container steps? */
    JobType.appendValue(sql, 0, true);
    /** num_children */
    JobType.appendValue(sql, m_parentStepset.getName(), true);
    /** parent container step; never null */
    JobType.appendValue(sql, null, true);
    /** stepset status */
    JobType.appendValue(sql, m_command, true);
    // all_params comes from the parameter list, while all_targets is always 0 for a step.
    JobType.appendValue(sql, m_restartMode, true);
    JobType.appendValue(sql, m_params.passAllParams(), true);
    JobType.appendValue(sql, 0, true);
    /** all_targets; not used */
    JobType.appendValue(sql, false, true);
    /** halt_on_failure; used only when iterating */

    NlsValue l_tmp_NlsValue = this.getNlsValue();

    // Both NLS columns are filled together or left null together, so the value count stays the
    // same either way.
    if( l_tmp_NlsValue != null ){
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsId(), true);
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsTextValue(), true);
    }else
    {
      JobType.appendValue(sql, null, true);
      JobType.appendValue(sql, null, true);
    }
    // Written as -1, 0 or 1 as parsed; this is the only per-step value in the trusted column.
    JobType.appendValue(sql, m_trusted, false);
    sql.append(" );\n\n");

    w.write(sql.toString());

    // Parameter rows follow the step row and are keyed by the step name.
    m_params.writeSQL(w, m_name);
  }

  /**
   * Prints the step & its parameter information in the XML format.
   * @param pw The output print stream in the XML format
   */
  public void printXml(XmlPrintWriter pw)
  {
    // The trusted attribute is printed only when it was set, so writing a parsed step back out and
    // parsing it again keeps m_trusted.
    pw.printIndent();
    pw.print('<');
    pw.print("step");
    printName(pw);
    printSwitchInfo(pw);
    pw.printAttr(ATTR_command, m_command);
    if (m_trusted != -1)
      pw.printAttr(ATTR_TRUSTED, m_trusted == 1 ? "true" : "false");
    printEdgeInfo(pw);
    pw.println('>');

    pw.indentIn();
    // Base content goes before the parameters, inside the indented body of the element.
    super.printXml(pw);
    pw.printXml(m_params);
    pw.indentOut();
    pw.printIndent();
    pw.endTag("step");
  }
}

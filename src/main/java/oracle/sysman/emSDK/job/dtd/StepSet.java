package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A JobType step container - stepset; printable as XML and parseable
 * from XML.
 */

public class StepSet
  extends SchedulableEntity
  implements XmlPrintable, XmlParseable
{
  /**
   * Children in insertion order; the first child gets special handling in serial stepsets, and the
   * order of the SQL follows this list.
   */
  List m_steps = new ArrayList();
  String m_iterateParam = null;
  String m_iterateParamFilter = null;
  String m_switchVarName = null;
  String m_switchVarIndex = null;
  String m_stepsetStatus = null;
  private boolean m_iterateHaltOnFailure = false;

  private static final String ATTR_iterateParam = "iterateParam";
  private static final String ATTR_iterateParamFilter = "iterateParamFilter";
  private static final String ATTR_haltOnFailure = "iterateHaltOnFailure";
  private static final String ATTR_stepsetStatus = "stepsetStatus";
  private static final String ATTR_switchVarName = "switchVarName";
  private static final String ATTR_switchVarIndex = "switchVarIndex";

  /**
   * Creates a step container with default values for the attributes
   * @param jobType The JobType object associated with that stepset
   * @param parent Parent stepset containing this stepset; could be null
   */
  public StepSet(
    JobType jobType,
    StepSet parent)
  {
    super(jobType, parent);
  }

  /**
   * Constructs a new instance with the specified name and type information.
   * @param jobType The JobType object associated with that stepset
   * @param parent The stepset to which the step is a child; could be null
   * @param name The stepset name
   * @param type The stepset type
   */
  public StepSet(
    JobType jobType,
    StepSet parent,
    String name,
    int type)
  {
    super(jobType, parent, name, "stepset", type);
  }

  /**
   * Constructs a new instance with the specified name and type information.
   * @param jobType The JobType object associated with that stepset
   * @param parent The stepset to which the step is a child; could be null
   * @param name The stepset name
   * @param type The type string name
   */
  public StepSet(
    JobType jobType,
    StepSet parent,
    String name,
    String type)
    throws SAXException
  {
    super(jobType, parent, name, "stepset", type);
  }

  /**
   * Initializes the stepset based on input XML information.
   * @param atts Attributes of the stepset element
   */
  public void init(
    Attributes atts)
    throws SAXException
  {
    super.init("stepset", atts);
    String iterateParam = atts.getValue(ATTR_iterateParam);
    String iterateParamFilter = atts.getValue(ATTR_iterateParamFilter);
    String stepSetStatus = atts.getValue(ATTR_stepsetStatus);
    String switchVarName = atts.getValue(ATTR_switchVarName);
    // switchVarIndex is stored without checks, unlike the other attributes, which are stored only
    // once validateParams passes.
    m_switchVarIndex = atts.getValue(ATTR_switchVarIndex);
    String haltOnFailure = atts.getValue(ATTR_haltOnFailure);
    validateParams(iterateParam, iterateParamFilter, switchVarName,stepSetStatus, haltOnFailure);
  }

  /**
   * Sets the iterative stepset information like iterateParam, iterateParamFilter, etc.,
   * without validation.
   * @param iterateParam The iterate parameter name
   * @param iterateParamFilter User defined parameter filter to use
   * @param haltOnFailure true if the job should be stopped on failure, 
   *  otherwise default false
   */
  public void setIterateParams(
    String iterateParam,
    String iterateParamFilter,
    boolean haltOnFailure)
  {
    m_iterateParam = iterateParam;
    m_iterateParamFilter = iterateParamFilter;
    m_iterateHaltOnFailure = haltOnFailure;
  }

  /**
   * Sets the iterating parameters of the stepset after validating them
   * against the stepset type.
   * @param iterateParam Iterate parameter of the stepset
   * @param iterateParamFilter Iterate parameter filter expression
   * @param haltOnFailure Set to true if the job should be stopped on failure
   */
  public void setIterate(
    String iterateParam,
    String iterateParamFilter,
    boolean haltOnFailure)
    throws SAXException
  {
    // Same rules as validateParams: an iterative stepset needs a non-empty iterateParam, and any
    // other stepset must have none. An empty string is accepted outside iterative stepsets only if
    // it is null.
    if (isIterativeStepSet() && 
        (iterateParam == null || iterateParam.length() == 0))
      throw new SAXException(
        "iterateParam undefined in iterative stepset " + m_name);
    if (iterateParam != null && !isIterativeStepSet())
      throw new SAXException(
        "Cannot specify iterateParam in " +
        " non-iterative stepset " + m_name);
    m_iterateParam = iterateParam;
    m_iterateParamFilter = iterateParamFilter;
    m_iterateHaltOnFailure = haltOnFailure;
  }

  public boolean isHaltOFailure()
  {
   return m_iterateHaltOnFailure;
  }

  /**
   * Sets the switch variable name
   * @param switchVarName Switch variable name
   */
  public void setSwitchVarName(
    String switchVarName)
    throws SAXException
  {
    if (isSwitchStepSet() && 
        (switchVarName == null || switchVarName.length() == 0))
      throw new SAXException("switchVarName undefined in switch stepset " +
                             m_name);
    if (!isSwitchStepSet() && switchVarName != null)
      throw new SAXException("switchVarName can be specified only " +
                             "for switch stepsets");
    m_switchVarName = switchVarName;
  }

  public String getSwitchVarName() { return m_switchVarName; }

  /**
   * Sets the status of the step within the stepset
   * @param stepsetStatus Stepset status
   */
  public void setStepsetStatus(String stepsetStatus)
  {
    m_stepsetStatus = stepsetStatus;
  }

  public String getStepsetStatus() { return m_stepsetStatus; }

  /**
   * Determines whether this is an iterative serial (5) or iterative
   * parallel (6) step set.
   * @return boolean true if the stepset is of iterativeSerial or iterativeParallel 
   * type, otherwise false
   */
  private boolean isIterativeStepSet() 
  {
    // Types 5 and 6 are iterative; printType maps them to iterativeSerial and iterativeParallel.
    return (m_type == 5 ||
            m_type == 6);
  }

  /**
   * To check if the stepset is of switch type (3)
   * @return boolean true if the stepset is switch type, otherwise false
   */
  private boolean isSwitchStepSet() 
  {
    return (m_type == 3);
  }

  /**
   * Validates the stepset parameter information
   * @param iterateParam Iterate parameter
   * @param iterateParamFilter Parameter filter expression
   * @param switchVarName Switch variable name
   * @param stepsetStatus Name of the step giving the stepset status
   * @param haltOnFailure Set to true if the job should be stopped on failure
   */
  private void validateParams(
    String iterateParam,
    String iterateParamFilter,
    String switchVarName,
    String stepsetStatus,
    String haltOnFailure)
    throws SAXException
  {
    if (isIterativeStepSet() && 
        (iterateParam == null || iterateParam.length() == 0))
      throw new SAXException(
        "iterateParam undefined in iterative stepset " + m_name);
    if (iterateParam != null && !isIterativeStepSet())
      throw new SAXException("Cannot specify iterateParam in " +
                             " non-iterative stepset " + m_name);
    // An iterative parallel stepset also passes this check, even though the message names only
    // serial ones.
    if (!isIterativeStepSet() && haltOnFailure != null)
      throw new SAXException("iterateHaltOnFailure can be specified only " +
                             "for iterative serial stepsets");
    if (isSwitchStepSet() && 
        (switchVarName == null || switchVarName.length() == 0))
      throw new SAXException(
        "switchVarName undefined in switch stepset " + m_name);
    if  (!isSwitchStepSet() && switchVarName != null)
      throw new SAXException("switchVarName can be specified only " +
                             "for switch stepsets");
    // The fields are assigned only after every check passes, so a rejected element leaves them
    // unchanged.
    m_iterateParam = iterateParam;
    m_iterateParamFilter = iterateParamFilter;
    m_stepsetStatus = stepsetStatus;
    m_switchVarName = switchVarName;
    
    final int ABORTED_STATUS = 3;
    final int FAILED_STATUS = 4;
    // Any text other than "true", ignoring case, gives false; an absent attribute keeps the
    // current value.
    if (haltOnFailure != null)
      m_iterateHaltOnFailure = haltOnFailure.equalsIgnoreCase("true");

  }
  
  /**
   * Checks if a step with the given name is a direct child of this stepset.
   * @param stepName The step name
   * @return boolean true if the step name is present in the stepset, otherwise false
   */
  boolean containsStep(String stepName)
  {
    int numSteps = m_steps.size();
    for (int i = 0  ; i < numSteps; i++)
    {
      if (((SchedulableEntity)m_steps.get(i)).getName().equals(stepName))
        return true;
    }
    return false;
  }

  /**
   * Adds the parameter info; a serial stepset whose first child is a step
   * passes it on to that step.
   * @param pinfo Parameter information of the step
   */
  public void addParamInfo(ParamInfo pinfo)
  {
    // In a serial stepset (type 2) whose first child is a Step, the info goes to that step instead
    // of the stepset; this keeps it in line with process.
    if (m_type == 2 && m_steps.size()>0)
    {
      SchedulableEntity s = (SchedulableEntity)m_steps.get(0);
      if (s instanceof Step)
      {
        s.addParamInfo(pinfo);
        return;
      }
    }
    super.addParamInfo(pinfo);
  }


  void process() throws SAXException
  {
    boolean isSwitch = isSwitchStepSet();
    // serial stepset: hand the collected parameter infos to the first child
    if (m_type == 2 && m_steps.size()>0)
    {
      SchedulableEntity s = (SchedulableEntity)m_steps.get(0);
      s.addParamInfo(m_paramInfos);
      m_paramInfos.clear();
    }

    // Without a status step or a switch type there is nothing to check; a null status counts as
    // already checked.
    if (m_stepsetStatus == null && !isSwitch)
      return;
    int numSteps = m_steps.size();
    boolean stepsetStatusValidated = m_stepsetStatus == null;
    for (int i = 0 ; i < numSteps; i++)
    {
      SchedulableEntity e = (SchedulableEntity)m_steps.get(i);
      if (m_stepsetStatus != null && 
          ((SchedulableEntity)m_steps.get(i)).getName().equals(m_stepsetStatus))
      {
        int edgeType = e.getEdgeType();
        // Edge types 7, 8 and 9 are the successOf, failureOf and abortOf dependencies named in the
        // messages.
        if (edgeType == 7 ||
            edgeType == 8 ||
            edgeType == 9 )
          throw new SAXException(
            "The step specified in \"stepsetStatus\" cannot " +
            "have a successOf or failureOf dependency on another step");
        stepsetStatusValidated = true;
      }
      if (isSwitch)
      {
        int edgeType = e.getEdgeType();
        if (edgeType == 7 ||
            edgeType == 8 ||
            edgeType == 9 )
          throw new SAXException(
            "Cannot have successOf, failureOf, or abortOf dependencies within " +
            "switch stepsets; they have to be enclosed in another stepset");
      }
    }
    // The status step has to be a direct child; a step with that name nested deeper does not
    // satisfy it.
    if (!stepsetStatusValidated)
      throw new SAXException("Undefined step \"" + m_stepsetStatus + "\" " +
                             "specified as " + ATTR_stepsetStatus + ". The " +
                             "step must be in the same stepset.");
  }

  /**
   * Adds the specified schedulable entity to the steps.
   * @param step Schedulable entity to be added to the steps
   */
  public void addStep(SchedulableEntity step)
  { m_steps.add(step); }

  /**
   * Returns the last step in the steps
   * @return Schedulable entity the last step
   */
  public SchedulableEntity getLastStep()
  {
    if (m_steps.isEmpty())
      return null;
    return (SchedulableEntity) m_steps.get(m_steps.size() - 1);
  }

  /**
   * Returns the schedulable entities of this step set.
   * @return SchedulableEntity[] array of entities
   */
  public SchedulableEntity[] getSteps()
  { return (SchedulableEntity[]) m_steps.toArray(new SchedulableEntity[0]); }

  /**
   * @return null if this is not an iterative step set
   */
  public String getIterateParam() { return m_iterateParam; }
  public String getIterateParamFilter() { return m_iterateParamFilter; }

  /**
   * Emits the corresponding SQL statements for the stepset definition
   * @param w The Writer object to which the SQL statements are to be written
   */
  public void writeSQL(Writer w)
    throws IOException
  {
    super.writeSQL(w);

    StringBuffer sql = new StringBuffer();
    JobType.comment(sql, "ENTRIES FOR STEPSET " + m_name, 0);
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

    // Taken before any child SQL is written; it is used in the extra iterative row.
    int numChildren = m_steps.size();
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
    // Null is allowed here, because a top-level stepset has no originating entity or parent.
    JobType.appendValue(sql, m_originatingEntity == null? 
                        null: m_originatingEntity.getName(), true);
    JobType.appendValue(sql, getOriginatingEntityType(), true);

    JobType.appendValue(sql, m_switchVarName, true);
    JobType.appendValue(sql, m_switchVarIndex, true);
    JobType.appendValue(sql, m_switchCaseVal, true);
    JobType.appendValue(sql, m_iterateParam, true);
    JobType.appendValue(sql, m_iterateParamFilter, true);
    // num_children is always 1 in this row; the real child count goes only into the extra row for
    // iterative stepsets.
    JobType.appendValue(sql, 1, true);
    JobType.appendValue(sql, m_parentStepset == null? 
                        null: m_parentStepset.getName(), true);
    /** parent container step; could be null */
    JobType.appendValue(sql, isIterativeStepSet() ? null : m_stepsetStatus, 
                        true);
    JobType.appendValue(sql, null, true);
    JobType.appendValue(sql, m_restartMode, true);
    JobType.appendValue(sql, 0, true);
    /** all_params; not used */
    JobType.appendValue(sql, 0, true);
    /** all_targets; not used */
    JobType.appendValue(sql, m_iterateHaltOnFailure, true);
    /** halt_on_failure; used only when iterating */
    NlsValue l_tmp_NlsValue = this.getNlsValue();
    if( l_tmp_NlsValue != null ){
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsId(), true);
      JobType.appendValue(sql, l_tmp_NlsValue.getNlsTextValue(), true);
    }else
    {
      JobType.appendValue(sql, null, true);
      JobType.appendValue(sql, null, true);
    }

    JobType.appendValue(sql, -1, false); /** trusted is -1 */
    sql.append(" );\n\n");

    w.write(sql.toString());

    // An iterative stepset gets a second row with the same name, as a serial type 2 entry whose
    // edge type is 5 or 6 and whose origin and stepset_name are itself. It carries the child count
    // and restart_mode 1.
    if (isIterativeStepSet())
    {
      StringBuffer parentSql = new StringBuffer("INSERT INTO mgmt_job_execplan(");
      parentSql.append("job_type_id" + ", ");
      parentSql.append("step_name" + ", ");
      parentSql.append("step_type" + ", ");
      parentSql.append("nested_job_type" + ", ");
      parentSql.append("nested_job_target_type" + ", ");
      parentSql.append("incoming_edge_type"     + ", ");
      parentSql.append("origin_step_name"     + ", ");
      parentSql.append("origin_step_type"     + ", ");
      parentSql.append("switch_var_name"      + ", ");
      parentSql.append("switch_var_index"     + ", ");
      parentSql.append("switch_case_val"      + ", ");
      parentSql.append("iterate_param"       + ", ");
      parentSql.append("iterate_param_filter" + ", ");
      parentSql.append("num_children"            + ", ");
      parentSql.append("stepset_name"         + ", ");
      parentSql.append("stepset_status"       + ", ");
      parentSql.append("command_name"         + ", ");
      parentSql.append("restart_mode"         + ", ");
      parentSql.append("all_params"           + ", ");
      parentSql.append("all_targets"          + ", ");
      parentSql.append("halt_on_failure");
      parentSql.append(",step_nlsid ");
      parentSql.append(",step_default");
      parentSql.append(",trusted");
      parentSql.append(") ");


      parentSql.append(" VALUES\n");
      parentSql.append("\t( ");

      JobType.appendVariable(parentSql, "l_job_type_id", true);
      JobType.appendValue(parentSql, m_name, true);
      JobType.appendValue(parentSql, 2, true);
      /** step_type */
      JobType.appendValue(parentSql, null, true);
      /** nested_job_type */
      JobType.appendValue(parentSql, null, true);
      /** nested_job_target_type */

      JobType.appendValue(parentSql, m_type == 5 ? 5 : 6, true);
      JobType.appendValue(parentSql, m_name, true);
      JobType.appendValue(parentSql, m_type, true);

      JobType.appendValue(parentSql, m_switchVarName, true);
      JobType.appendValue(parentSql, m_switchVarIndex, true);
      JobType.appendValue(parentSql, m_switchCaseVal, true);
      JobType.appendValue(parentSql, m_iterateParam, true);
      JobType.appendValue(parentSql, m_iterateParamFilter, true);
      JobType.appendValue(parentSql, numChildren, true);
      JobType.appendValue(parentSql, m_name, true);
      /** stepset_name is this stepset itself */
      JobType.appendValue(parentSql, m_stepsetStatus , true);
      JobType.appendValue(parentSql, null, true);
      JobType.appendValue(parentSql, 1, true);
      JobType.appendValue(parentSql, 0, true);
      /** all_params; not used */
      JobType.appendValue(parentSql, 0, true);
      /** all_targets; not used */
      JobType.appendValue(parentSql, false, true);
      /** halt_on_failure; used only when iterating */
      NlsValue l_tmp_NlsValue1 = this.getNlsValue();
      if( l_tmp_NlsValue1 != null ){
        JobType.appendValue(parentSql, l_tmp_NlsValue1.getNlsId(), true);
        JobType.appendValue(parentSql, l_tmp_NlsValue1.getNlsTextValue(), true);
      }else
      {
        JobType.appendValue(parentSql, null, true);
        JobType.appendValue(parentSql, null, true);
      }

      JobType.appendValue(parentSql, -1, false); /** trusted is -1 */
      parentSql.append(" );\n\n");

      w.write(parentSql.toString());
    }
    // Children are written after the stepset rows, in list order and recursively.
    for (int i = 0 ; i < numChildren; i++)
    {
      SchedulableEntity e = (SchedulableEntity)m_steps.get(i);
      e.writeSQL(w);
    }
  }

  /**
   * Print out the type attribute of the stepset into the output stream.
   * @param pw Output print stream
   */
  private void printType(XmlPrintWriter pw)
  {
    String typeString = null;
    // Codes 2 through 6 map to the type names; any other value prints "(null)".
    if (m_type == 2)
      typeString = "serial";
    else if (m_type == 3)
      typeString = "switch";
    else if (m_type == 4)
      typeString = "parallel";
    else if (m_type == 5)
      typeString = "iterativeSerial";
    else if (m_type == 6)
      typeString = "iterativeParallel";
    else 
      typeString = "(null)";
    pw.printAttr("type", typeString);
  }

  /**
   * Print out the switch variable related attributes of the stepset into 
   * the output stream.
   * @param pw Output print stream
   */
  private void printSwitchVarName(XmlPrintWriter pw)
  {
    if (isSwitchStepSet())
    {
      pw.printAttr(ATTR_switchVarName, m_switchVarName);
    }
  }

  /**
   * Print out the stepsetStatus attribute of the stepset into 
   * the output stream.
   * @param pw Output print stream
   */
  private void printStepsetStatus(XmlPrintWriter pw)
  {
    if (m_stepsetStatus != null)
      pw.printAttr(ATTR_stepsetStatus, m_stepsetStatus);
  }


  /**
   * Prints the Stepset information in the XML format.
   * @param pw The output print stream in the XML format
   */
  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print("stepset");
    printName(pw);
    printType(pw);
    if (m_iterateParam != null)
      pw.printAttr(ATTR_iterateParam, m_iterateParam);
    if (m_iterateParamFilter != null)
      pw.printAttr(ATTR_iterateParamFilter, m_iterateParamFilter);
    if (m_iterateHaltOnFailure && isIterativeStepSet())
      pw.printAttr(ATTR_haltOnFailure, "true");
    if (m_switchVarIndex != null)
      pw.printAttr(ATTR_switchVarIndex, m_switchVarIndex);
    // Case info comes from the base class; switchVarName is printed only for switch stepsets.
    printSwitchInfo(pw);
    printSwitchVarName(pw);
    printStepsetStatus(pw);
    printEdgeInfo(pw);
    pw.println('>');
    pw.indentIn();
    super.printXml(pw);
    for (int i = 0; i < m_steps.size(); i++)
    {
      XmlPrintable s = (XmlPrintable) m_steps.get(i);
      pw.printXml(s);
    }
    pw.indentOut();
    pw.printIndent();
    pw.endTag("stepset");
  }
}

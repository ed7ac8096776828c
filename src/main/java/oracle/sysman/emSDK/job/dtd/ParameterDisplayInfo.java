/*
 * Holds the display settings of one job-type parameter (show flags, label, hint, and either a text
 * box or dropdown options), read from XML tag attributes and child objects or from database rows
 * delivered as Oracle ARRAY/STRUCT values. Parsing fills an instance through init and the child
 * setters, while fromARRAY builds instances row by row through extractRow and the 16-argument
 * constructor. printXml writes the tag with its children, and writeSQL writes one INSERT for the
 * display row, then hands the option rows to ParameterDropDownValues. setParameterTextBox and
 * setDropdownMetaInfo each set m_displayMode and clear the other mode's fields.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The ParameterDisplayInfo object gives user the ability to
 * customize the way the parameters for the job-type
 * are displayed to the user.
 *
 * There is a one-to-many mapping between job-type and parameter-display-info.
 *
 * Required attributes
 *   name = name
 *   showInCreate = true | false
 *   showInResults = true | false
 *
 * Optional attributes
 *  none
 *
 * Required child tag
 *   none
 *
 * Optional child tags
 *   parameterLabel
 *   parameterHint
 *   parameterTextBox
 *   parameterDropDownValues
 */
public class ParameterDisplayInfo
  implements XmlPrintable, XmlParseable
{

  public final static String TAGNAME = "parameterDisplayInfo";

  /**
   * ATTR_NAME specifies the name of the parameter this object is describing.
   */
  private static final String ATTR_NAME = "name";
  
  /**
   * ATTR_SHOWINCREATE specifies if the parameter should be displayed
   * in the Create window.
   */
  private static final String ATTR_SHOWINCREATE = "showInCreate";

  /**
   * ATTR_SHOWINRESULTS specifies if the parameter should be displayed
   * on the Results window.
   */
  private static final String ATTR_SHOWINRESULTS = "showInResults";

  /**
   * m_name is the name of the parameter this object is describing.
   */
  private String  m_name = null;

  /**
   *  m_showInCreate indicates if the parameter should be displayed
   *  in the Create window.
   */
  private boolean  m_showInCreate = true;
  
  /**
   *  m_showInResults indicates if the parameter should be displayed
   *  in the Results window.
   */
  private boolean  m_showInResults = true;

  
  /**
   * m_jobTypeName is a foreign key link to the job-type
   * which the parameter is associated to.
   */
  private String m_jobTypeName = null;

  /**
   * Reference to the ParameterDropDownValues objects
   * If this object represents a dropdown , then this
   * object would contain non-null data 
   */
  private ParameterDropDownValues m_parameterDropDownValues = null ;

  /**
   * These codes are written to the display_mode column by writeSQL and compared against
   * display_mode read back by extractRow; 2 is also the only value that makes extractRow read the
   * dropdown array.
   */
  public final static int DISPLAYMODE_TEXTBOX = 1;
  public final static int DISPLAYMODE_DROPDOWN = 2;
  public final static int DISPLAYMODE_UNKNOWN = 3;
  
  /**
   * Reference to the ParameterLabel object.
   */
  private ParameterLabel  m_parameterLabel = null;

  /**
   * Reference to the ParameterHint object.
   */
  private ParameterHint   m_parameterHint = null;

  /**
   * Reference to the ParameterTextBox object.
   */
  private ParameterTextBox m_parameterTextBox = null;

  /**
   * Stays 0, matching none of the DISPLAYMODE constants, for objects built by the no-argument,
   * job-type or four-argument constructors until a mode setter runs, so getDefaultValue returns
   * null for them.
   */
  private int m_displayMode;
  /**
   * Filled only from database rows; writeSQL takes param_order from its paramCounter argument
   * instead.
   */
  private int m_paramOrder ;
  private boolean m_parameter_required;
  private boolean m_parameter_encrypted;
  /**
   * Options read from the database or passed to setDropdownMetaInfo; getDefaultValue casts each
   * element to Options.
   */
  Vector m_dropdown_Values;
  String m_dropdown_event;
  
  /**
   * Cleared only by the 16-argument constructor when the row marks the parameter required;
   * setParameterRequired does not change it.
   */
  private boolean m_canReset = true;

  private static final Category m_log = Category.getInstance("em.jobs");

  private static final String parameterDisplayInfoSQLDB =
    "INSERT INTO" +
    "  MGMT_JOB_TYPE_PARAM_DSPLY_INFO" +
    " (" +
    "job_type_id   , " +
    "parameter_name ," +
    "show_in_create , " +
    "   show_in_results ," +
    "label_nlsid , " +
    "   label_default , " +
    "hint_nlsid  , " +
    "   hint_default , " +
    "   display_mode , " +
    "   num_lines , " +
    "   default_text , " +
    "default_nlsid ,"+
    "param_order "+
    ") " +
    "values "+
    "  (?, ?, ?, ?,"+
    "?, ?, ?, ?,"+
    "?,?,?,?)";


  /**
   * Column list only: writeSQL appends VALUES and exactly thirteen values in this column order, so
   * adding a column means adding a value at the matching position there.
   */
  private static final String parameterDisplayInfoSQL =
    "INSERT INTO" +
    "  MGMT_JOB_TYPE_PARAM_DSPLY_INFO" +
    " (" +
    "job_type_id   , " +
    "parameter_name ," +
    "show_in_create , " +
    "   show_in_results ," +
    "label_nlsid , " +
    "   label_default , " +
    "hint_nlsid  , " +
    "   hint_default , " +
    "   display_mode , " +
    "   num_lines , " +
    "   default_text , " +
    "default_nlsid , "+
    "param_order) ";

  public ParameterDropDownValues getParameterDropDownValues()
  {
    return m_parameterDropDownValues;
  }
  
  /**
   * Unlike setParameterTextBox, this leaves m_displayMode and m_parameterTextBox untouched, so
   * both children can be set at once; writeSQL then reports text-box mode.
   */
  public void setParameterDropDownValues(ParameterDropDownValues p_parameterDropDownValues)
  {
    m_parameterDropDownValues = p_parameterDropDownValues;
  }  
  
  /**
   * Getter for ParameterLabel.
   */
  public ParameterLabel getParameterLabel()
  {
    return m_parameterLabel;
  }
  
  
  /**
   * Setter for ParameterLabel.
   *
   * @param p_parameterLabel - ParameterLabel to set.
   */
  public void setParameterLabel(ParameterLabel p_parameterLabel)
  {
    m_parameterLabel = p_parameterLabel;
  }

  /**
   * Getter for ParameterHint.
   */
  public ParameterHint getParameterHint()
  {
    return m_parameterHint;
  }

  /**
   * Setter for ParameterHint.
   *
   * @param p_parameterHint - ParameterHint to set.
   */
  public void setParameterHint(ParameterHint p_parameterHint)
  {
    m_parameterHint = p_parameterHint;
  }
  
  public ParameterTextBox getParameterTextBox()
  {
    return m_parameterTextBox;
  }

  /**
   * Setter for ParameterTextBox.
   *
   * @param p_parameterTextBox - ParameterTextBox to set.
   */
  public void setParameterTextBox(ParameterTextBox p_parameterTextBox)
  {
    // Switching to text-box mode drops any dropdown data so that getDefaultValue and
    // getDisplayType see a single mode.
    m_displayMode = DISPLAYMODE_TEXTBOX ;
    m_parameterTextBox = p_parameterTextBox;
    m_dropdown_Values =null; 
    m_parameterDropDownValues = null; 
  }
  
  /**
   * Getter for name attribute.
   */

  public String getName()
  {
    return m_name;
  }

  /**
   * Setter for name attribute.
   *
   * @param p_name name to set.
   */
  public void setName(String p_name)
  {
    m_name = p_name;
  }

  /**
   * Getter for m_showInCreate attribute.
   */

  public boolean getShowInCreate()
  {
    return m_showInCreate;
  }

  /**
   * Setter for m_showInCreate attribute.
   *
   * @param p_showInCreate showInCreate to set.
   */
  public void setShowInCreate(boolean p_showInCreate)
  {
    m_showInCreate = p_showInCreate;
  }

  /**
   * Getter for m_showInResults attribute.
   */

  public boolean getShowInResults()
  {
    return m_showInResults;
  }

  /**
   * Setter for m_showInResults attribute.
   *
   * @param p_showInResults showInResults to set.
   */
  public void setShowInResults(boolean p_showInResults)
  {
    m_showInResults = p_showInResults;
  }

  /**
   * Constructor.
   */
  public ParameterDisplayInfo()
  {
  }

  /**
   * Only this constructor rejects a null job type; the others store whatever they receive.
   */
  public ParameterDisplayInfo(String jobTypeName)
  {
    if (jobTypeName == null)
    {
      throw new IllegalArgumentException("jobTypeName cannot be null");
    }

    m_jobTypeName = jobTypeName;
  }

  /**
   * Sets no display mode, label, hint or text box; callers add those through the setters.
   */
  public ParameterDisplayInfo( 
    String param_Display_Job_Type, String param_Display_str_Param_Name, 
    boolean param_showInCreate, boolean param_showInResults)
  {
    m_jobTypeName = param_Display_Job_Type;
    m_name = param_Display_str_Param_Name;
    m_showInResults = param_showInResults;
    m_showInCreate = param_showInCreate;
  }
  
  public void init(Attributes atts)
    throws SAXException
  {
    // The assignment and the null test happen in one step, so a missing name leaves m_name null
    // before TagException.missingAttribute is called.
    if ((m_name = atts.getValue(ATTR_NAME)) == null)
    {
      TagException.missingAttribute(TAGNAME, ATTR_NAME);
    }
    // Both flags pass false as the third argument to JobType.getBoolean, whereas the field
    // initializers default them to true.
    setShowInCreate(JobType.getBoolean(atts, ATTR_SHOWINCREATE, false));
    setShowInResults(JobType.getBoolean(atts, ATTR_SHOWINRESULTS, false));
  }

  /**
   * Writes the SQL contents
   *
   */
  public void writeSQL(Writer w,int paramCounter)
    throws IOException
  {
    // Builds the whole statement in a buffer and writes it in one call, so a failure while
    // building writes nothing for this parameter.
    StringBuffer sql=new StringBuffer();
    JobType.comment(sql, "PARAMETERDISPLAYINFO ENTRIES ", 0);
    sql.append(parameterDisplayInfoSQL);
      sql.append(" VALUES\n\t( ");

      // job_type_id is emitted as a reference to l_job_type_id through appendVariable, not as a
      // literal value.
      JobType.appendVariable(sql, "l_job_type_id", true);
      JobType.appendValue(sql, m_name, true);
      JobType.appendValue(sql, m_showInCreate?1:0, true);
      JobType.appendValue(sql, m_showInResults?1:0, true);
      // A label without an NlsValue is treated like no label: two NULLs keep the value count
      // aligned with label_nlsid and label_default.
      if (m_parameterLabel != null
          && m_parameterLabel.getNlsValue() != null)
        {
          JobType.appendValue(sql, m_parameterLabel.getNlsValue().getNlsId(), 
              true);
          JobType.appendValue(sql, m_parameterLabel.getNlsValue().getNlsTextValue(), 
              true);
        }
      else
      {
        JobType.appendValue(sql, null, 
            true);
        JobType.appendValue(sql, null, 
            true);
      }
      // Same rule as the label: the hint always contributes exactly two values.
      if (m_parameterHint != null
          && m_parameterHint.getNlsValue() != null)
      {
        JobType.appendValue(sql, m_parameterHint.getNlsValue().getNlsId(), true);
        JobType.appendValue(sql, m_parameterHint.getNlsValue().getNlsTextValue(),true);
      }
      else
      {
        JobType.appendValue(sql, null, 
            true);
        JobType.appendValue(sql, null, 
            true);
      }
      // The mode comes from which child object is present, not from m_displayMode; the text box
      // wins when both children are set. For example, a parameter with only dropdown values writes
      // 2, and one with neither child writes 3.
      if(m_parameterTextBox != null)
      {
        JobType.appendValue(sql, DISPLAYMODE_TEXTBOX, true);    
      }
      else if(m_parameterDropDownValues != null)
      {
        JobType.appendValue(sql, DISPLAYMODE_DROPDOWN, true);
      }
      else
      {
        JobType.appendValue(sql, DISPLAYMODE_UNKNOWN, true);
      }        
      
      // Fills num_lines, default_text and default_nlsid; without a text box all three are NULL.
      if(m_parameterTextBox != null)
      {
        JobType.appendValue(sql, m_parameterTextBox.getLines(), true);    
        if(m_parameterTextBox.getDefaultText() != null)
        {
          // Text is written before the NLS id to match the default_text, default_nlsid column
          // order; a missing NLS value writes NULL for both columns.
          JobType.appendValue(sql, 
              (m_parameterTextBox.getDefaultText().getNlsValue() != null) ?
              m_parameterTextBox.getDefaultText().getNlsValue().
              getNlsTextValue() : null, 
            true);
          if (m_parameterTextBox.getDefaultText().getNlsValue() != null)
          { 
            JobType.appendValue(
                sql, 
                m_parameterTextBox.getDefaultText().getNlsValue().
                getNlsId(), 
                true);
          }
          else
          {
            JobType.appendValue(sql, null, true);
          }  
        }
        else
        {
          JobType.appendValue(sql, null, true);
          JobType.appendValue(sql, null, true);
        }
      }
      else
      {
        JobType.appendValue(sql, null, true);
        JobType.appendValue(sql, null, true);
        JobType.appendValue(sql, null, true);
      }
    
      // param_order is the caller's counter and is the only value appended with false, as the
      // final entry before the closing parenthesis.
      JobType.appendValue(sql,paramCounter, false);
      sql.append(" );\n\n");
      w.write(sql.toString());
      
      // Insert the drop down values
      if (m_parameterDropDownValues != null)
      {
        // Option rows are written after the display row as separate INSERT statements;
        // m_dropdown_Values is not written here.
        m_parameterDropDownValues.writeSQL(w);
      }
  }
  

  /**
   * Common method to print the object in XML format
   *
   */
  public void printXml(XmlPrintWriter pw)
  {
    // Attributes come first, then children in a fixed order: label, hint, text box, dropdown.
    // m_dropdown_Values is not printed.
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME, m_name);
    pw.printAttr(ATTR_SHOWINCREATE, m_showInCreate);
    pw.printAttr(ATTR_SHOWINRESULTS, m_showInResults);
    pw.println(">");
    if(m_parameterLabel != null)
    {
      m_parameterLabel.printXml(pw);
    }
    if(m_parameterHint != null)
    {
      m_parameterHint.printXml(pw);
    }
    if(m_parameterTextBox != null)
    {
      m_parameterTextBox.printXml(pw);
    }
    if(m_parameterDropDownValues != null)
    {
      m_parameterDropDownValues.printXml(pw);
    }

    pw.endTag(TAGNAME);
  }
  
  /**
   * Returns one object per array element, in array order; every element must be a STRUCT in the
   * layout extractRow expects.
   */
  public static ParameterDisplayInfo[] fromARRAY(ARRAY arr) throws SQLException
  {
    Object[] elements = (Object [])arr.getArray();
    ParameterDisplayInfo rows[] = new ParameterDisplayInfo[elements.length];

    for (int i=0; i<elements.length; i++)
    {
        STRUCT struct = (STRUCT)elements[i];
        ParameterDisplayInfo row = extractRow(struct);
        rows[i] = row;
    }
    return rows;
  }

  /**
   * Reads sixteen positional attributes, with field 13 (the dropdown array) read out of sequence.
   */
  private static ParameterDisplayInfo extractRow(STRUCT struct) throws SQLException
  {
    Object fields[] = struct.getAttributes();

    String job_type = (String)fields[0];
    String parameter_name = (String)fields[1];
    // A flag is true only when the number equals 1; 0 or 2 both give false. Fields 2, 3, 8, 14 and
    // 15 are cast without a null check, so the row must supply them.
    boolean show_in_create = ((BigDecimal)fields[2]).intValue()==1;
    boolean show_in_results = ((BigDecimal)fields[3]).intValue()==1;
    String label_nlsid = (String)fields[4];
    String label_default = (String)fields[5];
    String hint_nlsid = (String)fields[6];
    String hint_default = (String)fields[7];
    int display_mode = ((BigDecimal)fields[8]).intValue();
    // A null line count becomes 0 and reaches the constructor as the string "0"; a null order also
    // becomes 0.
    int num_lines = (fields[9] != null)?((BigDecimal)fields[9]).intValue() :0;
    String default_text = (String)fields[10];
    String default_nlsid = (String)fields[11];
    int param_order = (fields[12] != null)? ((BigDecimal)fields[12]).intValue() : 0 ;
    boolean parameter_required = ((BigDecimal)fields[14]).intValue()==1;
    boolean parameter_encrypted = ((BigDecimal)fields[15]).intValue()==1;

    Vector dropdown_Values = null;
    // Field 13 is read only in dropdown mode. For other modes dropdown_Values stays null whatever
    // the row holds.
    if(display_mode == ParameterDisplayInfo.DISPLAYMODE_DROPDOWN)
    {
      ARRAY array_dropdowns = (ARRAY)fields[13];
      dropdown_Values = ParameterDisplayInfo.fromDropdownARRAY(array_dropdowns);
    }
    
    // Dropdown options go into m_dropdown_Values rather than m_parameterDropDownValues, so
    // printXml and writeSQL on a row-built object emit no option entries.
    return new ParameterDisplayInfo(
      job_type, parameter_name, show_in_create, show_in_results, label_nlsid, 
      label_default, hint_nlsid, hint_default, display_mode, ""+num_lines, 
      default_text, default_nlsid, param_order, 
      parameter_required, parameter_encrypted, dropdown_Values);
  }
  
  /**
   * Text-box mode returns the default text. Dropdown mode returns the value of the first option
   * flagged default: for options a (not default), b (default) and c (default), it returns b's
   * value. Any other case returns null.
   */
  public String getDefaultValue()
  {
    if(m_displayMode == DISPLAYMODE_TEXTBOX)
    {
      return getDefaultText();
    }
    
    if(m_displayMode == DISPLAYMODE_DROPDOWN &&
       m_dropdown_Values != null)
    {
      for (int i=0; i<m_dropdown_Values.size(); i++)
      {
        if(((Options)m_dropdown_Values.get(i)).getIsDefault())
        {
          return ((Options)m_dropdown_Values.get(i)).getValue();
        }
      }
    }

    return null;
  }
  

  /**
   * A null array yields null rather than an empty Vector; element order is kept.
   */
  public static Vector fromDropdownARRAY(ARRAY arr) throws SQLException
  {
    Vector rows = null;
    if(arr != null)
    {
      Object[] elements = (Object [])arr.getArray();
      rows = new Vector();

      for (int i=0; i<elements.length; i++)
      {
          STRUCT struct = (STRUCT)elements[i];
          Options options = extractOptionRow(struct);
          rows.add(options);
      }
    }
    return rows;
  }

  /**
   * The row order is is_default, value, text NLS id, default text, but the Options constructor
   * takes value, default text, NLS id, flag, hence the reordering.
   */
  private static Options extractOptionRow(STRUCT struct) throws SQLException
  {
    Object fields[] = struct.getAttributes();

    boolean m_is_default = ((BigDecimal)fields[0]).intValue()==1;
    String option_value = (String)fields[1];
    String option_text_nlsid = (String)fields[2];
    String option_text_default = (String)fields[3];
    
    return new Options(option_value, option_text_default, option_text_nlsid, m_is_default);
  }
  
  /**
   * Label and hint objects are always created, even from null columns, so getLabelNlsId and the
   * hint getters work on any object built here.
   */
  public ParameterDisplayInfo( 
    String job_type, String parameter_name, 
    boolean show_in_create, boolean show_in_results,
    String label_nlsid, String label_default,
    String hint_nlsid, String hint_default,
    int display_mode, String num_lines,
    String default_text, String default_nlsid,
    int param_order,
    boolean parameter_required, boolean parameter_encrypted,
    Vector dropdown_Values)
  {
    m_jobTypeName = job_type;
    m_name = parameter_name;
    m_showInResults = show_in_results;
    m_showInCreate = show_in_create;
    m_parameterLabel = new ParameterLabel(label_nlsid, label_default);
    m_parameterHint = new ParameterHint(hint_nlsid, hint_default);
    setDisplayMode(display_mode);
    // Only text-box rows get a ParameterTextBox; num_lines, default_text and default_nlsid are
    // dropped for other modes.
    if(display_mode == DISPLAYMODE_TEXTBOX)
    {
      m_parameterTextBox = new ParameterTextBox(num_lines, default_nlsid, default_text);
    }
    setParamOrder(param_order);
    m_parameter_required = parameter_required;
    // A required parameter cannot be reset; non-required rows keep the default true.
    if(parameter_required) 
    {
      m_canReset = false;
    }
    m_parameter_encrypted = parameter_encrypted ;
    m_dropdown_Values = dropdown_Values;
  }
  
  public int getDisplayMode()
  {
    return m_displayMode;
  }
  public void setDisplayMode(int displayMode)
  {
    m_displayMode = displayMode;
  }
  
  public int getParamOrder()
  {
    return m_paramOrder;
  }
  public void setParamOrder(int paramOrder)
  {
    m_paramOrder = paramOrder;
  }
  
  public Vector getDropdownMetaInfo()
  {
      return m_dropdown_Values;
  }
  /**
   * Mirrors setParameterTextBox: entering dropdown mode discards the text box and any
   * ParameterDropDownValues child.
   */
  public void setDropdownMetaInfo(Vector<Options> dropdownValues)
  {
    m_displayMode = DISPLAYMODE_DROPDOWN ;
    m_dropdown_Values = dropdownValues;
    m_parameterTextBox = null;
    m_parameterDropDownValues = null;
  }
  
  public String getDropdownEvent()
  {
    return m_dropdown_event;
  }
  
  public void setDropdownEvent( String event )
  {
    m_dropdown_event = event;
  } 
 
  public String getJobType()
  {
    return m_jobTypeName;
  }
  public String getParameterName()
  {
    return m_name;
  }
  /**
   * These four getters expect a label or hint with an NlsValue, as the 16-argument constructor
   * always creates.
   */
  public String getLabelNlsId()
  {
    return m_parameterLabel.getNlsValue().getNlsId();
  }
  public String getLabelDefault()
  {
    return m_parameterLabel.getNlsValue().getNlsTextValue();
  }
  public String getHintNlsId()
  {
    return m_parameterHint.getNlsValue().getNlsId();
  }
  public String getHintDefault()
  {
    return m_parameterHint.getNlsValue().getNlsTextValue();
  }
  /**
   * With a text box present, its default text and that text's NlsValue must be non-null; without
   * one the result is null.
   */
  public String getDefaultText()
  {
    if(m_parameterTextBox != null)
    {
      return m_parameterTextBox.getDefaultText().getNlsValue().getNlsTextValue();
    }
    return null;
  }
  public String getDefaultNlsId()
  {
    if(m_parameterTextBox != null)
    {
      return m_parameterTextBox.getDefaultText().getNlsValue().getNlsId();
    }
    return null;
  }
  /**
   * Returns "-1" when there is no text box, so callers can tell that case apart from a stored line
   * count such as "0".
   */
  public String getNumLines()
  {
    if(m_parameterTextBox != null)
    {
      return m_parameterTextBox.getLines();
    }
    return "-1";
  }
  
  /**
   * The strings returned by getDisplayType.
   */
  public static final String s_DISPLAY_ONLY = "display";
  public static final String s_TEXT = "text";
  public static final String s_DROP_DOWN = "dropdown";
  public static final String s_UNKNOWN = "unknown";
  
  /**
   * The text box is checked before m_displayMode, so a text box reports "display" or "text"
   * whatever the mode field says; dropdown needs mode 2, and anything else is "unknown".
   */
  public String getDisplayType()
  {
    if(m_parameterTextBox != null)
    {
      return (m_parameterTextBox.isDisplayOnly()?s_DISPLAY_ONLY:s_TEXT);
    }
    else if(DISPLAYMODE_DROPDOWN == m_displayMode)
    {
      return s_DROP_DOWN;
    }
    else
    {
      return s_UNKNOWN;
    }
  }
  
  public boolean getParameterRequired()
  {
    return m_parameter_required;
  }
  public boolean getParameterEncrypted()
  {
    return m_parameter_encrypted;
  }
  
  public void setParameterRequired(boolean req)
  {
    m_parameter_required = req;
  }
  public void setParameterEncrypted(boolean enc)
  {
    m_parameter_encrypted = enc;
  }
  
  /**
   * Set once at construction; see m_canReset.
   */
  public boolean canReset()
  {
  	return m_canReset;
  }
  
}

/*
 * Holds the ordered options of one dropdown parameter and writes them as XML or as SQL INSERT
 * text. Options are added with addOptions; printXml prints each in list order, and writeSQL emits
 * one INSERT per non-null option into MGMT_JOB_TYPE_PARAM_DROPDOWNS, numbering rows by list
 * position.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The ParameterDropDownValues object is used to
 * store the parameter dropdown values encapsulated in an
 * array of options. 
 * 
 * A parameter which accepts a dropdown, would have this object
 * constructed.
 *
 * Optional child tags
 *   'Options' objects
 *
 */
class ParameterDropDownValues
  implements XmlPrintable, XmlParseable
{
  public final static String TAGNAME = "parameterDropDownValues";

  /**
   * m_Job_Type_Name is the name of the job-type
   * the dropdown parameter belongs to.
   */
  private String m_Job_Type_Name = null;

  /**
   * Written as parameter_name on every option row; it stays null when the no-argument constructor
   * is used.
   */
  private String m_ParameterName = null;

  /**
   * Collection of options objects
   */
  private ArrayList arlist_options_Container = new ArrayList();
  
  /**
   * Insertion order decides print order and the param_order value each option receives in
   * writeSQL.
   */
  public void addOptions(Options pOptions)
  {
    arlist_options_Container.add(pOptions);
  }
  
  /**
   * Returns the internal list itself, so changes by the caller show up in later writeSQL and
   * printXml calls.
   */
  public ArrayList getOptions()
  {
    return arlist_options_Container ;
  }
  
  /**
   * Constructor.
   */
  public ParameterDropDownValues()
  {
  }

  public ParameterDropDownValues(String p_Job_Type_Name, String p_ParameterName)
  {
    m_Job_Type_Name = p_Job_Type_Name;
    m_ParameterName = p_ParameterName;
  }
  
  /**
   * No attributes are read; the object is filled only through addOptions.
   */
  public void init(Attributes atts)
    throws SAXException
  {
  }

  private final String PARAMETERDROPDOWNSSQL =
    "insert into MGMT_JOB_TYPE_PARAM_DROPDOWNS"+
    " (  job_type_id , parameter_name ," 
    + " is_default , option_value, option_text_nlsid ,"
    + " option_text_default"
    + ", param_order ) " ;

  /**
   * Writes the SQL contents
   *
   */
  public void writeSQL(Writer w)
    throws IOException
  {
    StringBuffer sql=new StringBuffer();
    JobType.comment(sql, "PARAMETERDROPDOWNS ENTRIES ", 0);
    // Null entries are skipped but the counter still advances, so for options a, null, b the two
    // rows get param_order 0 and 2.
    for (int loopCounter = 0; loopCounter < arlist_options_Container.size(); loopCounter ++)
    {
      Options l_tmpOptions = (Options)arlist_options_Container.get(loopCounter);
      if (l_tmpOptions != null)
      {
        sql.append(PARAMETERDROPDOWNSSQL);

        sql.append(" VALUES\n\t( ");
        JobType.appendVariable(sql, "l_job_type_id", true);
        
        JobType.appendValue(sql, m_ParameterName, true);
        JobType.appendValue(sql, l_tmpOptions.getIsDefault()?1:0, true);

        JobType.appendValue(sql, l_tmpOptions.getValue(), true);
        // An option without an NlsValue writes NULL for both option_text_nlsid and
        // option_text_default, keeping seven values per row.
        if(l_tmpOptions != null && l_tmpOptions.getNlsValue() != null)
        {
          JobType.appendValue(sql, l_tmpOptions.getNlsValue().getNlsId(),true);
          JobType.appendValue(sql, 
              l_tmpOptions.getNlsValue().getNlsTextValue() , 
              true);
        }
        else
        {
          JobType.appendValue(sql, null,true);
          JobType.appendValue(sql, null, true);
        }
        
        JobType.appendValue(sql, loopCounter, false);
        sql.append(" );\n\n");
      }
    }
    // All statements are buffered and written at once; an empty list writes only the comment
    // header.
    w.write(sql.toString());
  }
  

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.println(">");
    
    // Print all the options
    for (int counter_options = 0; counter_options < arlist_options_Container.size(); counter_options ++)
    {
      Options l_tmp_Options = (Options)arlist_options_Container.get(counter_options);
      l_tmp_Options.printXml(pw);
    }
    pw.endTag(TAGNAME);
  }
  
  
}

/*
 * Keeps the parameters a job step passes on, either as an explicit list of Parameter objects or as
 * an allParams flag meaning the step receives every parameter. The adders that check the flag
 * refuse to combine the two. The list can be read out as an array copy or as the live vector.
 * writeSQL turns the list into a PL/SQL block of inserts into MGMT_JOB_STEP_PARAMS, built through
 * static helpers on JobType. printXml writes it back as a paramList element whose children each
 * print themselves.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterList implements XmlPrintable, XmlParseable
{
  public static final String    TAGNAME        = "paramList";

  private static final String   ATTR_ALLPARAMS = "allParams";

  private Vector<Parameter>     m_params         = new Vector<Parameter>();
  /**
   * Package-visible, unlike the other fields; when true, writeSQL emits nothing and addParam and
   * addParamsVector throw.
   */
  boolean                  m_passAllParameters = false;
  private JobType               m_jobType          = null;

  private static final String   paramSQL       = "insert into MGMT_JOB_STEP_PARAMS(job_type_id, step_name, param_name, parameter_type, encrypted, scalar_value, vector_value) VALUES  (?, ?, ?, ?, ?, ?, ?)";

  public ParameterList(JobType jobType)
  {
    m_jobType = jobType;
  }

  public ParameterList(JobType jobType, boolean allParams)
  {
    m_jobType = jobType;
    m_passAllParameters = allParams;
  }

  public ParameterList(JobType jobType, String allParamsString) throws SAXException
  {
    m_jobType = jobType;
    // Boolean(String) yields true only for "true" in any letter case, so null, "yes" or "1" all
    // give false.
    m_passAllParameters = new Boolean(allParamsString).booleanValue();
  }

  public ParameterList(JobType jobType, Vector params)
  {
    m_jobType = jobType;
    m_params.addAll(params);
    m_passAllParameters = false;
  }

  /**
   * Copies only the job type and the element references, so both lists share the same Parameter
   * objects, while the allParams flag stays at false.
   */
  public ParameterList(ParameterList parameterList)
  {
    this.m_jobType = parameterList.getJobType();
    this.m_params.addAll(parameterList.getParamsVector());
  }

  public void addParameter(Parameter param)
  {
    // Unlike addParam, this appends without checking the allParams flag.
    m_params.addElement(param);
  }

  public void addParam(Parameter param) throws SAXException
  {
    if (m_passAllParameters) {
      throw new SAXException("Cannot have parameters when allParams is set to true");
    }
    m_params.addElement(param);
  }

  public void addParamsVector(Vector params) throws SAXException
  {
    if (m_passAllParameters) {
      throw new SAXException("Cannot have parameters when allParams is set to true");
    }
    m_params.addAll(params);
  }

  public void init(Attributes atts) throws SAXException
  {
    String allParamsString = atts.getValue(ATTR_ALLPARAMS);
    m_passAllParameters = new Boolean(allParamsString).booleanValue();
  }

  public void setJobType(JobType jobType)
  {
    m_jobType = jobType;
  }

  public JobType getJobType()
  {
    return m_jobType;
  }

  public boolean passAllParams()
  {
    return m_passAllParameters;
  }

  public void setAllParams(boolean allParams)
  {
    this.m_passAllParameters = allParams;
  }

  public void setAllParams(String allParamsStr) throws SAXException
  {
    this.m_passAllParameters = new Boolean(allParamsStr).booleanValue();
  }

  public Parameter[] getParams()
  {
    // The array is new, so resizing it does not touch this list, though the Parameter objects
    // inside are shared.
    Parameter[] p = new Parameter[m_params.size()];
    m_params.copyInto(p);
    return p;
  }

  public Vector getParamsVector()
  {
    // Hands out the backing vector itself, so adding to or removing from it changes this list
    // directly.
    return m_params;
  }

  public void writeSQL(Writer w, String stepName) throws IOException
  {
    // With allParams set no rows are written, and with an empty list the size check below skips
    // the whole block as well.
    if (m_passAllParameters) {
      return;
    }

    int numParams = m_params.size();
    if (numParams > 0) {
      // create sql template for data insertion
      String SQL = "INSERT INTO MGMT_JOB_STEP_PARAMS(job_type_id, step_name, param_name, parameter_type, encrypted, scalar_value, vector_value, value_of)";
      String VECTOR_VALUES_VAR = "l_vector_values";
      String[] VAR_ARRAY = new String[] { VECTOR_VALUES_VAR };
      String[] TYPE_ARRAY = new String[] { "MGMT_JOB_VECTOR_PARAMS" };
      // Set once any parameter produces an insert; the block is written only then, so a list where
      // every parameter is skipped writes nothing at all.
      boolean bWrite = false;

      // instantiate string buffer to append various compinents of insertion statement
      StringBuffer sql = new StringBuffer();
      // append comment
      JobType.comment(sql, (" STEP PARAMETERS FOR STEP " + stepName), 0);
      // append variable declarations
      JobType.beginPLSQLBlock(sql, VAR_ARRAY, TYPE_ARRAY, 0);

      // iterate through parameter list
      for (int i = 0; i < numParams; i++)
      {
        // get parameter
        Parameter param = m_params.elementAt(i);
        int paramType = param.getParamType();
        String scalarValue = param.getScalarValue();
        String[] vectorValue = null;

        // a param that is not a reference to another param must have a value
        if (param.getValueOfParam() == null && !param.isLargeParamRef())
        {
          // Only parameters that neither reference another parameter nor are large-param
          // references are checked for values; references skip these checks and are inserted. Type
          // 1 is handled as scalar and type 0 as vector, as the inserts below show; other types
          // pass straight through.
          if (paramType == 1)
          {
            // ensure the param value is not null
            if (scalarValue == null)
            {
              continue;
            }

          } else if (paramType == 0) { // for vector params, populate the vector array declared in the plsql block
            vectorValue = param.getVectorValues();
            if (vectorValue == null)
            {
              continue;
            }
            // The shared vector variable is refilled before each insert that reads it, so it only
            // ever holds the current parameter's values.
            JobType.appendArray(sql, VECTOR_VALUES_VAR, vectorValue, 1);
          }
        } // if

        // allow execution after finding values for parameter
        bWrite = true;

        JobType.indent(sql, 1);
        sql.append("INSERT INTO MGMT_JOB_STEP_PARAMS(job_type_id, step_name, param_name, parameter_type, encrypted, scalar_value, vector_value, value_of)");
        sql.append(" VALUES\n\t( ");
        JobType.appendVariable(sql, "l_job_type_id", true);
        JobType.appendValue(sql, stepName, true);
        JobType.appendValue(sql, param.getName(), true);
        JobType.appendValue(sql, paramType, true);
        JobType.appendValue(sql, param.isEncrypted(), true);
        JobType.appendValue(sql, scalarValue, true);

        // add appropriate parameter; a vector without values of its own gets an empty one, not
        // the values an earlier parameter left in the shared vector variable
        if (paramType == 0)
        {
          // vectorValue is non-null only when the check above assigned it, so references and empty
          // arrays get the empty MGMT_JOB_VECTOR_PARAMS() constructor; e.g. a vector holding
          // {"a","b"} reads l_vector_values, one holding {} gets the constructor.
          JobType.appendVariable(sql, vectorValue != null && vectorValue.length > 0 ?
                                 VECTOR_VALUES_VAR : TYPE_ARRAY[0] + "()", true);
        } else {
          JobType.appendValue(sql, null, true);
        }
        // The last value gets false because the closing parenthesis follows it instead of another
        // value.
        JobType.appendValue(sql, param.getValueOfParam(), false);

        sql.append(" );\n\n");

      } // for

      JobType.endPLSQLBlock(sql);
      // execute statement
      if (bWrite)
      {
        w.write(sql.toString());
      }
    }
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);

    //Attribute
    pw.printAttr(ATTR_ALLPARAMS, (new Boolean(this.m_passAllParameters)).toString());
    pw.println('>');
    pw.indentIn();
    for (int i = 0; i < m_params.size(); i++)
    {
      // The cast requires every element of the vector to implement XmlPrintable.
      pw.printXml((XmlPrintable) m_params.elementAt(i));
    }
    pw.indentOut();
    pw.printIndent();
    pw.endTag(TAGNAME);
  }
}

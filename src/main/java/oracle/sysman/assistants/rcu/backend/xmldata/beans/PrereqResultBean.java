package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.StringTokenizer;

import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.util.RCUFormatter;
import oracle.sysman.assistants.rcu.backend.models.DatabaseModel;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 This class represents the result from running a PrereqBean with a PrereqTest object.
 It is basically a PrereqBean object, with the result of the check stored, plus a
 boolean variable to store the success status of running this Prereq check.
 **/

public class PrereqResultBean extends PrereqBean
{
    //result of running the calculation
    private String m_result = null;
    //error message if failed
    private String m_errorMsg = null;
    //status of the result
    private boolean m_success = false;
    //display for the operator
    private String m_displayOper = "=";
    //nls string for the operator
    private String m_operString = null;
    //error status
    private boolean m_error = false;

    //Constructor
    public PrereqResultBean (PrereqBean bean)
    {
        //initialize from the xml descriptor
        super(bean);

    }

    public String getDisplayOperator()
    {
        return m_displayOper;
    }

    public String getOperatorString()
    {
        return m_operString;
    }

    /**
     * Get the result string (optional)
     * This method returns the result string without any unit attached.
     *
     * @return      result String
     **/
    public String getResult()
    {
        return m_result;
    }

    /**
     * This method returns the result string depending on the type
     * Attaches the unit string to the result value depending on the unit type
     * If the unit is null, OR the PrereqType is DBVERSION
     * then the result is returned without any unit attached.
     *
     * Attaches/Converts the unit as specified in the unit string 
     * i.e. 100m as 100 MB
     *
     * @return      result String
     **/
    public String getResultWithUnit()
    {

        // DBVERSION values, a missing unit or a missing result skip conversion and return the raw
        // result, which may be null.
        if( (m_prereqType == PrereqType.DBVERSION) || (m_unit == null) || (m_result == null))
        {
            return m_result;
        }
        String result = m_result;
        // The raw result is converted into the unit named here; a unit other than MB or KB leaves
        // the raw text without a suffix.
        if (m_unit.equalsIgnoreCase("MB"))
        {
            long resultLong = DatabaseModel.getParameterValue(m_result, "MB");
            result = resultLong + " MB";
        }
        else if (m_unit.equalsIgnoreCase("KB"))
        {
            long resultLong = DatabaseModel.getParameterValue(m_result, "KB");
            result = resultLong + " KB";
        }
            
        return result;
    }



    /**
     * Set the result string 
     * This method sets the result string
     *
     * @param       result     result string
     **/
    public void setResult(String result)
    {
        m_result = result;
    }


    /**
     * Get the error message string
     * This method returns the error message string if the check failed
     *
     * @return      error message String
     **/
    public String getErrorMessage()
    {
        // The converted message is stored back into the field, so this getter also changes state.
        m_errorMsg = RCUFormatter.updateFileSeparator(m_errorMsg);
        return m_errorMsg;
    }


    /**
     * Set the error message string 
     * This method sets the error message string
     *
     * @param       errorMsg     error message string
     **/
    public void setErrorMessage(String errorMsg)
    {
        m_errorMsg = errorMsg;
    }


    /**
     * Get the success status
     * This method returns the status on running the check
     *
     * @return      success status
     **/
    public boolean isSuccess()
    {
        return m_success;
    }


    /**
     * Set the success status
     * This method sets the status of running the check
     *
     * @param       status     status on running the check
     **/
    public void setSuccess(boolean status)
    {
        m_success = status;
    }

    /**
     * Error status accessor
     **/
    public boolean isError()
    {
        return m_error;
    }

    /**
     * Error status setter 
     **/
    public void setError(boolean status)
    {
        m_error = status;
    }

    /**
     * This method evaluates the result vs. the value.  If the value matches the
     * result, then m_success is true.  If the result for this PrereqResultBean
     * is not set, this method gets into error state. On failure the error
     * message is set.
     *
     * @return      true    no error occurred during the evaluation
     *              false   result not set or not parseable
     **/
    public boolean evaluatePrereq()
    {
        //initialize
        boolean retVal = true;
        // A missing result counts as an evaluation error: only the operator labels are set, and
        // m_success and m_errorMsg stay as they were.
        if (m_result == null)
        {
            initializeResultOperator();
            return false;
        }
        // Default display text; each operator branch below overwrites it with its symbol.
        m_displayOper = m_oper.toString();

        //if DBVERSION -> compare result and value
        //depending on the dataType - do the evaluation
        float compareResult = 0;
        //parse the evaluation into NUMBER and STRING comparison not VERSION

        if ( (m_prereqType == PrereqType.DBVERSION) || (m_dataType.equals("VERSION")) )
        {
            // Version comparison gives -1, 0 or 1; a non-numeric component throws
            // NumberFormatException, which is not caught here.
            compareResult = compareVersion(m_result, m_value);
        }
          
        else if (m_dataType.equals("NUMBER"))
        {
            try {
            // if no no unit, just want to compare numbers, do
            // no scaling of data/memory size based on
            // units specified in unit string
            // consider all scaled numbers in bytes
            float m_valueLong;
            float m_resultLong; 
            
            // Without a unit both sides are parsed as plain floats, for example value "2" and
            // result "4" give a compareResult of 2.
            if (m_unit == null) {
                m_valueLong =  Float.parseFloat(m_value);
                m_resultLong =  Float.parseFloat(m_result);
            } 
            else 
            { 
                // there is unit string specified
                // scale to byte in case there is unit
            // and in case unit is MB or KB
                String value = m_value;
                // The unit is appended as a size suffix so the expected value is scaled like a
                // parameter value, for example "100" with MB becomes "100m"; the result is scaled
                // as given.
                if (m_unit.equalsIgnoreCase("MB"))
                {
                    value = value + "m";
                }
                else if  (m_unit.equalsIgnoreCase("KB"))
                {
                    value = value + "k";
                }
                m_valueLong =  DatabaseModel.getParameterValue(value, "");
          
                m_resultLong =  DatabaseModel.getParameterValue(m_result, ""); 
            }
            
            compareResult = m_resultLong - m_valueLong;
            }
            catch (NumberFormatException nfe)
            {
                // A parse failure ends evaluation below with false, and no error message is set.
                retVal = false;
                m_success = false;
            }
        }
                
        else
        {
            // Any other data type is compared as text ignoring case, so compareResult is only a
            // sign.
            compareResult = m_result.compareToIgnoreCase(m_value); //case insensitive comparison
        }
               
        
        if (retVal == false)
        {
            return retVal;
        }

        //in text format
        if (m_oper == Operator.EQ)
        {
            m_displayOper = "=";
            m_operString = RCUResource.getMessage("EQUAL_TO");
            // m_success is only ever set to true in these branches, so a bean that already
            // succeeded stays successful if evaluated again.
            if (compareResult == 0)
            {
                m_success = true;
            }
        }
        else if (m_oper == Operator.NE)
        {
            m_displayOper = "!=";
            m_operString = RCUResource.getMessage("NOT_EQUAL_TO");
            if (compareResult != 0)
            {
                m_success = true;
            }
        }
        else if (m_oper == Operator.LT)
        {
            m_displayOper = "<";
            m_operString = RCUResource.getMessage("LESS_THAN");
            if (compareResult < 0)
            {
                m_success = true;
            }
        }
        else if (m_oper == Operator.GT)
        {
            m_displayOper = ">";
            m_operString = RCUResource.getMessage("GREATER_THAN");
            if (compareResult > 0)
            {
                m_success = true;
            }
        }
        else if (m_oper == Operator.LE)
        {
            m_displayOper = "<=";
            m_operString = RCUResource.getMessage("LESS_THAN_EQUAL");
            if (compareResult <= 0)
            {
                m_success = true;
            }
        }
        else if (m_oper == Operator.GE)
        {
            m_displayOper = ">=";
            m_operString = RCUResource.getMessage("GREATER_THAN_EQUAL");
            if (compareResult >= 0)
            {
                m_success = true;
            }
        }

        // The failure message lists identifier, expected value, actual result and operator text,
        // in that order.
        if (m_success == false)
        {
            final String[] params = {getIdentifier(), getValueWithUnit(), getResultWithUnit(), m_operString};
            m_errorMsg = RCUResource.getMessage("RCU-6101", params);
        }

        return retVal;
    }//end evaluatePrereq



    /** toString() for diagnostic purposes */
    @Override
    public String toString() 
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append("\n    Result = " + m_result);
        buffer.append("\n    Success = " + m_success);
        buffer.append("\n    ErrorMsg = " + m_errorMsg);
        return buffer.toString();
    }
    
    /* 
     * The following method compares the two given dot separated
     * version strings.
     * Return 
     *     1 if v1 > v2
     *     0 if v1 == v2
     *    -1 if v1 < v2 
     */
    public static int compareVersion(String v1, String v2)
    {
        int compareValue = 0;
        String separator = new String(".");
        StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
        StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
        while(version1.hasMoreTokens() || version2.hasMoreTokens())
        {
            int value1;
            if(version1.hasMoreTokens())
                value1 = Integer.parseInt(version1.nextToken());
            else
                value1 = 0;

            int value2;
            if(version2.hasMoreTokens())
                value2 = Integer.parseInt(version2.nextToken());
            else
                value2 = 0;

            if(value1 < value2)
            {
                compareValue = -1;
                break;
            }
            else if(value1 > value2)
            {
                compareValue = 1;
                break;
            }

        }
        return compareValue;
    }

    /**
     * Sets only the operator labels and leaves the success state alone; operators other than these
     * six keep the previous labels.
     */
    public void  initializeResultOperator()
    {
        if (m_oper == Operator.EQ)
        {
            m_displayOper = "=";
            m_operString = RCUResource.getMessage("EQUAL_TO");
        }
        else if (m_oper == Operator.NE)
        {
            m_displayOper = "!=";
            m_operString = RCUResource.getMessage("NOT_EQUAL_TO");
        }
        else if (m_oper == Operator.LT)
        {
            m_displayOper = "<";
            m_operString = RCUResource.getMessage("LESS_THAN");
        }
        else if (m_oper == Operator.GT)
        {
            m_displayOper = ">";
            m_operString = RCUResource.getMessage("GREATER_THAN");
        }
        else if (m_oper == Operator.LE)
        {
            m_displayOper = "<=";
            m_operString = RCUResource.getMessage("LESS_THAN_EQUAL");
        }
        else if (m_oper == Operator.GE)
        {
            m_displayOper = ">=";
            m_operString = RCUResource.getMessage("GREATER_THAN_EQUAL");
        }
    }
}

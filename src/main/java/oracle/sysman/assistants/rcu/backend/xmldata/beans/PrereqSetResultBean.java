package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.RCUFormatter;

/**
 This class represents the result from running a PrereqSetBean with a PrereqTest object.
 It is basically a PrereqSetBean object, with a list of PrereqResultBean objects inside.
 
 This list stores the result of running each indiviual PrereqResultBean that is a part of
 this tag.
 * 
 **/
public class PrereqSetResultBean extends PrereqSetBean
{

    //result of running the calculation
    private String m_result = null;
    //error message if failed
    private String m_errorMsg = null;
    //status of the result
    private boolean m_success = true;
    //error status
    private boolean m_error = false;
    //whether any result has been added through addResultBean
    private boolean m_resultAdded = false;

    /**
     * Constructor
     **/
    public PrereqSetResultBean() {}


    /**
     * Constructor which converts a PrereqSetBean object to 
     * a PrereqSetResultBean object
     *
     * @param       bean       PrereqSetBean object that will be converted
     **/ 
    public PrereqSetResultBean(PrereqSetBean bean)
    {
        // Only operator and soft type are copied; message, NLS ID, component ID and ValidIf set
        // stay unset on the result.
        m_oper = bean.getOperator();
        m_softPrereqType = bean.isSoftPrereqType();

        //convert the list of Prereq into PrereqResultBeans
        ArrayList prereqList = bean.getPrereqList();
        for(int i=0; i<prereqList.size(); i++)
        {
           // Each prereq becomes a PrereqResultBean so the list holds only result beans, as
           // getResultSetList needs.
           PrereqBean resultBean = new PrereqResultBean((PrereqBean)prereqList.get(i));
           m_prereqList.add(i, resultBean);
        }
    }


    /**
     * Adds a PrereqSetResultBean into the list of resultBeans
     * Calls the addResultBean of PrereqResultBean for each.
     *
     **/
    public void addResultSetBean(PrereqSetResultBean resultSetBean)
    {
        // The incoming set's results are added one at a time, so each goes through the operator
        // rule below; the nested set's own status is not used.
        PrereqResultBean[] prereqSetResultList = resultSetBean.getResultSetList();
        boolean success = true;
        for (int i=0; i < prereqSetResultList.length; i++)
        {
            addResultBean(prereqSetResultList[i]);
        }
    }   
 

    /**
     * Add a resulting PrereqResultBean object to the stored list
     * This method is used to add a resulting prereq object into the
     * list in order to construct a PrereqSetResultBean.
     * 
     * Success/failure status of this prereqSetResultBean is updated, based on the
     * operator that associated with this set.
     *
     * @param       resultBean       resulting PrereqResultBean object
     **/
    public void addResultBean(PrereqResultBean resultBean)
    {
        // m_success starts true; for OR the first result replaces it and later ones are OR-ed; any
        // operator other than OR is combined with AND, and one failure makes it false for good.
        m_prereqList.add(resultBean);

        // OR: true if any are true
        if (m_oper == Operator.OR)
        {
            m_success = (m_resultAdded && m_success) || resultBean.isSuccess();
        }
        else
        {
            m_success &= resultBean.isSuccess();
        }
        m_resultAdded = true;

        //true if any are true
        m_error |= resultBean.isError();

    }



    /**
     * Get the resulting PrereqResultBean list
     * This method returns the array of the resulting objects added into the
     * curerent PrereqSetResultBean.
     *
     * @return      PrereqResultBean[]       resulting PrereqResultBean object array
     **/
    public PrereqResultBean[] getResultSetList()
    {
        // toArray throws ArrayStoreException if a plain PrereqBean is in the list, for example one
        // added through addPrereq.
        PrereqResultBean[] prereqSetResultList = new PrereqResultBean[m_prereqList.size()];
        prereqSetResultList = (PrereqResultBean[])m_prereqList.toArray(prereqSetResultList);
        return prereqSetResultList;

    }



    /**
     * Get the result string (optional)
     * This method returns the result string
     *
     * @return      result String
     **/
    public String getResult()
    {
        return m_result;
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
}

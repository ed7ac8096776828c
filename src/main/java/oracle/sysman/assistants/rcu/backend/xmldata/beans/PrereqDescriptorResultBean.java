package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.RCUFormatter;

/**
 This class represents the result from running a XML descriptor file
 with a PrereqTest object.
 
 For each prereq tag (user defined), the result is put in a PrereqResultBean object,
 The PrereqResultBean object is an extension of the PrereqBean object, in which the
 result of running each prereq tag is captured in this object. The success and failure
 of running each prereq tag is also captured in this object.
 
 For each setting tag, the result is put in a PrereqSetResultBean object, which contains
 a list of PrereqResultBean objects inside.
 
 This class represents a result of a set of descriptor file runs. The resulting
 objects are put inside of this object.
 
 **/

public class PrereqDescriptorResultBean extends PrereqDescriptorBean
{
    //result of running the calculation
    private String m_result = null;
    //error message if failed
    private String m_errorMsg = null;
    //status of the result
    private boolean m_success = true;


    /**
     * Constructor
     **/
    public PrereqDescriptorResultBean() {}


    /**
     * Copy Constructor
     */
    public PrereqDescriptorResultBean( PrereqDescriptorBean bean)
    {
        //copy each prereqSet into PrereqSetResultBean
        ArrayList prereqSetList = bean.getPrereqSetList();
        // Each source set is wrapped in a new PrereqSetResultBean at the same index, so the lists
        // keep the source order; the wrappers copy operator and soft type only.
        for (int i=0; i < prereqSetList.size(); i++)
        {
            PrereqSetBean resultSetBean = new PrereqSetResultBean((PrereqSetBean)prereqSetList.get(i));
            m_prereqSetList.add(i, resultSetBean);

        }

        //copy each prereq into PrereqResultBean
        ArrayList prereqList = bean.getPrereqList();
        // Each source prereq is wrapped in a PrereqResultBean at the same index, so the prereq
        // list keeps the source order.
        for (int i=0; i < prereqList.size(); i++)
        {
            PrereqBean resultBean = new PrereqResultBean((PrereqBean)prereqList.get(i));
            m_prereqList.add(i, resultBean);
        }
    }

    /**
     * Add a resulting PrereqSetBean object to the stored list
     * This method is used to add a resulting set object into the
     * list in order to construct a DescriptorResultBean.
     *
     * @param       resultSetBean       resulting PrereqSetBean object
     **/
    public void addResultSetBean(PrereqSetResultBean resultSetBean)
    {
        m_prereqSetList.add(resultSetBean);
    }



    /**
     * Add a resulting PrereqBean object to the stored list
     * This method is used to add a resulting prereq object into the
     * list in order to construct a PrereqDescriptorResultBean.
     *
     * @param       resultBean       resulting PrereqBean object
     **/
    public void addResultBean(PrereqResultBean resultBean)
    {
        m_prereqList.add(resultBean);
    }

    /**
     *  This method adds a entire resultDescBean (includes all prereqs and prereqSets)
     *  into this current object.
     *
     *  @param      resultDescBean  resulting PrereqDescriptorResultBean that contains all the prereq 
     *                              and prereq set results.
     */
    public void addResultDescriptorBean(PrereqDescriptorResultBean resultDescBean)
    {
        // Child messages are joined with no separator; an empty string, not null, is what gets
        // appended when no child has a message.
        String message = "";
        PrereqResultBean[] prereqResultList = resultDescBean.getResultBeanList();
        for(int i = 0; i < prereqResultList.length; i++)
        {
            // Children are moved over by reference, not copied, so later changes to a child show
            // in both descriptors.
            m_prereqList.add(prereqResultList[i]);
            if(prereqResultList[i].getErrorMessage() != null)
            {
                message += prereqResultList[i].getErrorMessage();
            }
        }

        PrereqSetResultBean[] prereqSetResultList = resultDescBean.getResultSetList();
        for(int i = 0; i < prereqSetResultList.length; i++)
        {
            m_prereqSetList.add(prereqSetResultList[i]);
            if(prereqSetResultList[i].getErrorMessage() != null)
            {
                message += prereqSetResultList[i].getErrorMessage();
            }
        }

        // With a message already present, a newline joins old and new; otherwise the concatenation
        // replaces null, so after this call m_errorMsg is never null.
        if(m_errorMsg != null)
        {
            m_errorMsg += "\n" + message;
        }
        else
        {
            m_errorMsg = message;
        }

        // Success only moves from true to false here, so one failed descriptor keeps the merged
        // result failed.
        if(resultDescBean.isSuccess() == false)
        {
            setSuccess(false);
        }
    }

    /**
     * Get the resulting PrereqSetResultBean list
     * This method returns the array of the resulting objects added into the
     * curerent PrereqDescriptorBean.
     *
     * @return      PrereqSetResultBean[]       resulting PrereqSetResultBean object array
     **/
    public PrereqSetResultBean[] getResultSetList()
    {
        // The cast in toArray throws ArrayStoreException if the set list still holds a plain
        // PrereqSetBean, such as one put there by the superclass.
        PrereqSetResultBean[] prereqSetResultList = new PrereqSetResultBean[m_prereqSetList.size()];
        prereqSetResultList = (PrereqSetResultBean[])m_prereqSetList.toArray(prereqSetResultList);
        return prereqSetResultList;

    }


    /**
     * Get the resulting PrereqResultBean list
     * This method returns the array of the resulting objects added into the
     * curerent DescriptorResultBean.
     *
     * @return      PrereqResultBean[]       resulting PrereqResultBean object array
     **/
    public PrereqResultBean[] getResultBeanList()
    {
        // As with the set list, every element must be a PrereqResultBean or toArray throws
        // ArrayStoreException.
        PrereqResultBean[] prereqResultList = new PrereqResultBean[m_prereqList.size()];
        prereqResultList = (PrereqResultBean[])m_prereqList.toArray(prereqResultList);
        return prereqResultList;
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
        // The separator update is written back to the field, so each call rewrites the stored
        // message as well as returning it.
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


}

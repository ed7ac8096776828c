package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.util.RCUFormatter;
import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.RCURegistrationManager;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
  This class represents the root element <DBPrerequisiteSet>,  a set of PrerequisiteBean object
 *  Each set of prereqs tag can have none or more PrerequisiteBean tags inside.
 *
 * Operator is an attribute for each Set tag, which specifies the operator to apply amongst
 * all the prereq tags inside.
 * PrereqSetErrorMsg is also an attribute, which stores the error message to be displayed
 * when this specific Set of PrerequisiteBean tags fail.
 *
 * This information is extracted from the XML file and stored into this class.
 
 **/
public class PrereqSetBean
{
    // The prereqset xml tag name for xmlbeanreader
    public static final String PREREQUISITE_SET ="DBPrerequisiteSet";
   
    //prereqset xml attribute name for prereqset - "Operator"
    public static final String OPERATOR = "OPERATOR";

    //prereqset xml attribute name for error msg "PrereqSetErrorMsg"
    public static final String PREREQSET_ERROR_MSG = "PrereqSetErrorMsg";

    //prereqset xml attribute name for nls "nls_id"
    public static final String NLS_ID = "nls_id";

    //prereqset xml attribute name for softType "SOFT"
    public static final String SOFT = "SOFT";

    //list of prereqList
    protected ArrayList<PrereqBean> m_prereqList = new ArrayList<PrereqBean>();

    //operator to apply for all prereqs
    protected Operator m_oper = Operator.OR;

    //soft prereq attribute for prereqset
    //default false, or hard prereq
    protected boolean m_softPrereqType = false;

    //the validIf set bean representing the validIf tags
    protected ValidIfSetBean m_validIfSetBean = null;

    //PrereqDescriptorBean (PrereqSetBeans generated from running queries in ValidIfSet)
    //this stores the whole descriptor run result (has both the prereqs and prereqsets).
    protected PrereqDescriptorBean m_validIfDescBean = null;

    //error msg tag content to display if this set fails at runtime
    protected String m_customErrMsg = null;
    
    //nls ID for this set
    protected String m_nlsId;

    //Component Id 
    private String compId;

    //default constructor
    public PrereqSetBean()
    {
    }


    /**
     * Copies everything
     *
     **/
    public PrereqSetBean(PrereqSetBean bean)
    {
        // Copies all prereqs, with no type filter and no variable replacement.
        initialize(bean, null, null);
    }

    public PrereqSetBean(PrereqSetBean bean, PrereqType[] typeArray)
    {
        initialize(bean, typeArray, null);
    }

    public PrereqSetBean(PrereqSetBean bean, PrereqType[] typeArray, HashMap<String, String> variables)
    {
        initialize(bean, typeArray, variables);

    }

   /**
     *  Helper method to initialize from a source bean
     *  using only PrereqBean elements of certain types (or all types)
     */
    public void initialize(PrereqSetBean bean, PrereqType[] typeArray, HashMap<String, String> variables)
    {
        // A null source leaves the defaults: OR operator, hard type and an empty list.
        if (bean != null)
        {
            m_oper = bean.getOperator();
            // The ValidIf set is shared by reference, not copied.
            m_validIfSetBean = bean.getValidIfSetBean();
            m_customErrMsg = bean.getCustomErrorMsg();
            m_nlsId = bean.getNlsId();
            m_softPrereqType = bean.isSoftPrereqType();
            compId = bean.getComponentId();
            ArrayList<PrereqBean> prereqList = bean.getPrereqList();


            //store into a hashset for ease of lookup
            if (typeArray != null)
            {
                // With a type filter, only prereqs of a listed type are copied, packed at the
                // front in source order; an empty array copies none.
                HashSet<PrereqType> typeSet = new HashSet<PrereqType>();
                for (int i = 0; i<typeArray.length; i++)
                {
                    typeSet.add(typeArray[i]);
                } 

                //add the ones specified in the array only
                int currentLocation = 0;
                for (int i=0; i < prereqList.size(); i++)
                {
                    PrereqBean sourceBean = prereqList.get(i);
                    if (typeSet.contains(sourceBean.getPrereqType()))
                    {
                        // Each kept prereq is a new PrereqBean built with the variables, so
                        // changes to the copy do not reach the source list.
                        PrereqBean prereqBean = new PrereqBean(sourceBean, variables);
                        m_prereqList.add(currentLocation, prereqBean);
                        currentLocation++;
                    }
                }
            }
            else
            {
                //add all
                for (int i=0; i < prereqList.size(); i++)
                {
                    PrereqBean prereqBean = new PrereqBean(prereqList.get(i), variables);
                    m_prereqList.add(i, prereqBean);
                }
            }
        }
    }


    /**
     * Checks to see if a prereqBean is in the list
     *
     * @return      true    prereqBean is in the list
     *              False   prereqBean is NOT in the list
     **/
    public boolean containsPrereq(PrereqBean bean)
    {
        return m_prereqList.contains(bean);
    }

    
    /**
     * Remove a prereqBean from the m_prereqList
     *
     * @return boolean value true if this collection contained the specified 
     *                  element (or equivalently, if this collection changed 
     *                  as a result of the call).  
     **/
    public boolean removePrereq(PrereqBean bean)
    {
        return m_prereqList.remove(bean);
    }


    /**
     * Add a prereqBean to the m_prereqList
     *
     **/
    public void addPrereq(PrereqBean bean)
    {
        m_prereqList.add(bean);
    }


    /**
     * Returns the list of PrereqBeans in this set
     *
     * @return      ArrayList of PrereqBean objects 
     **/
    public ArrayList<PrereqBean> getPrereqList()
    {
        // The live list is returned, so callers that change it change this set.
        return m_prereqList;
    }

    /**
     * Returns a list of PrereqBean of just a certain type,
     * given the PrereqType passed in
     *
     * @param       type  type to filter the list with
     * @return      ArrayList of PrereqBean objects that has matching type
     **/
    public ArrayList<PrereqBean> getPrereqList(PrereqType type)
    {
        ArrayList<PrereqBean> newList = new ArrayList<PrereqBean>();
        PrereqBean bean;
        for (int i=0; i < m_prereqList.size(); i++)
        {
            bean = m_prereqList.get(i);
            if (bean.getPrereqType() == type)
            {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Checks to see if a prereq set has hard or soft prereqs
     **/
    public boolean isSoftPrereqType()
    {
        return m_softPrereqType;
    }

    /**
     * Sets the soft prereq type
     *
     * @param       status  if true => soft, if false => hard
     **/
    public void setSoftPrereqType(boolean status)
    {
        m_softPrereqType = status;
    }

    /**
     * Returns the operator associated with this prerequisite set..
     *
     * @return      Operator object specifying the operator for this prerequisite
     **/
    public Operator getOperator()
    {
        return m_oper;
    }

    public void setOperator(Operator op)
    {
        m_oper = op;
    }

    /**
     * Returns the number of PrereqBean
     *
     * @return      numPrereqs       int total number of PrereqBeans
     **/
    public int getSize()
    {
        if (m_prereqList != null)
        {
            return m_prereqList.size();
        }
        else 
        {
            return 0;
        }
    }

    /**
     *
     * Gets the valid if set bean associated with this prereq set bean.
     *
     */
    public ValidIfSetBean getValidIfSetBean()
    {
        return m_validIfSetBean;
    }

    /**
     *
     * Sets the valid if set bean definitions for this prereq set bean
     *
     */
    public void setValidIfSetBean(ValidIfSetBean bean)
    {
        m_validIfSetBean = bean;
    }

    /**
     * Checks to see if this prereq set has any validIf querries,
     * which will indicate that it needs to compute the validIf later 
     * on before doing the actual prereq checks at runtime. 
     */
    public boolean hasValidIfQuerries()
    {
        // True only when a ValidIf set exists and at least one of its entries has a query.
        if(m_validIfSetBean != null && m_validIfSetBean.getNumValidIfListWithQuery() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns a clone
     **/
    public PrereqSetBean deepClone()
    {
        // Only the prereq list is rebuilt; the ValidIf set is shared with this bean.
        PrereqSetBean clone = new PrereqSetBean(this);
        return clone;
    }

    /**
     * Returns a clone, with only PrereqBeans that match the types specified
     **/
    public PrereqSetBean deepClone(PrereqType[] typeArray)
    {
        PrereqSetBean clone = new PrereqSetBean(this, typeArray);
        return clone;
    }

    /**
     * Returns a clone, with only PrereqBeans that match the types specified
     * and also replace any text variables in text fields as necessary in all prereqs.
     * Also, copies all the nls_id, errormsg, etc data from this bean to the clone.
     *
     **/
    public PrereqSetBean deepClone(PrereqType[] typeArray, HashMap<String, String> variables)
    {
        PrereqSetBean clone = new PrereqSetBean(this, typeArray, variables);

        //copy custom error msg if present to the new object
        //copy nls_id if present to the new object
        if (m_customErrMsg != null)
        {
            // The constructor has copied these fields already, so these calls only set the same
            // values again.
            clone.setCustomErrorMsg(m_customErrMsg);
        }
        if (m_nlsId != null)
        {
            clone.setNlsId(m_nlsId);
        }
        return clone;
    }

    /**
     * Method returns NLS error message specified, or custom user specified error msg
     * in that order of availability
     *
     *
     * @return      error message             Nls error msg OR cutom msg as specified
     *                                        Return null, if none is specified from the XML file.
     */
    public String getNLSErrorMsg()
    {

        //check to see if the NLS_ID is available first
        String nlsErrorMsg = null;

       // look to see if this PrereqSetBean has it set in the NLS_ID
        RCUModel model = SingletonRCUModel.getModel();
        RepositoryConfigManager repConfigMgr = null;
        // Without a model or its repository config manager the NLS lookup is skipped and the
        // custom message path is used.
        if (model != null) {
            repConfigMgr = model.getRepConfigManager();
        }
        if(repConfigMgr != null)
        {
        String defaultRscBundle = null;
        if (repConfigMgr.getResourceBundlePackage()!=null)
        {
            defaultRscBundle = repConfigMgr.getResourceBundlePackage();
        }
        // The component resource bundle is passed together with the default package; the lookup
        // uses m_nlsId, which may be null.
        String customRscBundle = RCURegistrationManager.getInstance().getResourceBundleClassName(getComponentId());

            nlsErrorMsg = Resource.getMessageWithCustomResource(customRscBundle, defaultRscBundle, m_nlsId);
        }

        //if not available, press on
        if(nlsErrorMsg == null)
        {
            //check to see if a custom error message is available
            String customErrorMsgID = null;
            String errorMsg = null;
            String customErrorMsg = getCustomErrorMsg();
            // A custom message is mapped to an error string ID through the model; when no string
            // is found, the raw custom message is returned, which may be null.
            if (customErrorMsg != null && model != null)
            {
                customErrorMsgID = model.getCustomErrorMsgID(customErrorMsg);
                errorMsg = RCUResource.getErrorString(customErrorMsgID);
            }

            if (errorMsg != null)
            {
                return errorMsg;
            }
            else
            {
                return getCustomErrorMsg();
            }
        }
        else {
                return nlsErrorMsg;
        }
    }


    /**
     * Method returns user specified error msg
     * as specified in the xml file.
     *
     * @return      error message             custom msg as specified
     *                                        return null, if no error msg is specified from XML file
     */
    public String getCustomErrorMsg()
    {
        // Writes the separator-converted text back, so reading it also updates the stored message.
        m_customErrMsg = RCUFormatter.updateFileSeparator(m_customErrMsg);
        return m_customErrMsg;
    }


    public void setCustomErrorMsg(String errMsg)
    {
        m_customErrMsg = errMsg;
    }

    public void setNlsId(String id)
    {
        m_nlsId = id;
    }

    public String getNlsId()
    {
        return m_nlsId;
    }

    public String getComponentId()
    {
        return compId;
    }

    public void setComponentId(String compId) 
    {
        this.compId = compId;
    }

    /** toString() for diagnostic purposes 
     * Returns a string containing data about this prereq
     **/
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n===PrereqSetBean===");
        buffer.append("\nOperator = " + m_oper.toString());
        buffer.append("\nError Msg = ").append(m_customErrMsg);
        buffer.append("\nNLS_ID = ").append(m_nlsId);
        buffer.append("\nSoftPrereq Type = ").append(m_softPrereqType);

        //list of prereq beans
        buffer.append("\n===PrereqBean List===");
        for (int i=0; i < m_prereqList.size(); i++)
        {
            buffer.append(m_prereqList.get(i).toString());
        }
        return buffer.toString();
    }
    
}

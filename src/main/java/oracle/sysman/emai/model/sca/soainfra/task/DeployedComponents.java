/*
 * Holds one deployed component's names, composite version, domain, deployment date, status,
 * composite state, DNs, target and instance and duration counters. It does no calculation: every
 * value is stored exactly as set and returned as stored. The only exception is the component DN,
 * which ignores blank input and logs to standard output.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import oracle.sysman.emai.model.sca.share.common.CompositeState;

public class DeployedComponents
{
    //instance, component, composite variables
    private String m_componentName = null;
    private String m_compositeName = null;
    private String m_compositeVersion = null;
    private String m_domainName = null;
    private String m_deployedDate = null;
    private String m_Status = null;

    //state of the composite 
    private CompositeState _state;

    //statics or counters for the composite 
    private float m_count = 0;
    /**
     * The duration statistics are independent values. The average is not derived from min and max
     * here, so callers must supply all three.
     */
    private float m_minTaskDuration = 0;
    private float m_maxTaskDuration = 0;
    private float m_aveTaskDuration = 0;

    /**
     * Completed instances is a float while the running, total and faulted counts are int, and each
     * setter and getter uses the field's own type.
     */
    private float m_completedInstances = 0;
    private int m_runingInstances = 0;
    private int m_totalInstances = 0;
    private int m_faultedInstances = 0;

    /**
     * The component DN changes only on a non-blank value (see setComponentDN), while the composite
     * DN takes any value, including null.
     */
    private String m_componentDN = null;
    private String m_compositeDN = null;

    private String m_targetType = null;
    private String m_targetName = null;

    /**
     * Restores the same defaults the field initializers already give. The DN, target and composite
     * state fields are not touched here and stay null until set.
     */
    public DeployedComponents ()
    {
        m_componentName = null;
        m_compositeName = null;
        m_compositeVersion = null;
        m_domainName = null;
        m_deployedDate = null;
        m_Status = null;

        //statics or counters for the composite 
        m_count = 0;
        m_minTaskDuration = 0;
        m_maxTaskDuration = 0;
        m_aveTaskDuration = 0;

        m_completedInstances = 0;
        m_runingInstances = 0;
        m_totalInstances = 0;
        m_faultedInstances = 0;

    }

    public void setCompletedInstances (float a_completedInstances)
    {
        m_completedInstances = a_completedInstances;
    }

    public float getCompletedInstances ()
    {
        return m_completedInstances;
    }

    public void setRuningInstances (int a_runingInstances)
    {
        m_runingInstances = a_runingInstances;
    }

    public int getRuningInstances ()
    {
        return m_runingInstances;
    }

    public void setTotalInstances (int a_totalInstances)
    {
        m_totalInstances = a_totalInstances;
    }

    public int getTotalInstances ()
    {
        return m_totalInstances;
    }

    public void setFaultedInstances (int a_faultedInstances)
    {
        m_faultedInstances = a_faultedInstances;
    }

    public int getFaultedInstances ()
    {
        return m_faultedInstances;
    }

    public void setComponentName (String a_componentName)
    {
        m_componentName = a_componentName;
    }

    public String getComponentName ()
    {
        return m_componentName;
    }

    public void setCompositeName (String a_compositeName)
    {
        m_compositeName = a_compositeName;
    }

    public String getCompositeName ()
    {
        return m_compositeName;
    }

    public void setCompositeVersion (String a_compositeVersion)
    {
        m_compositeVersion = a_compositeVersion;
    }

    public String getCompositeVersion ()
    {
        return m_compositeVersion;
    }

    public void setDomainName (String a_domainName)
    {
        m_domainName = a_domainName;
    }

    public String getDomainName ()
    {
        return m_domainName;
    }

    public void setDeployedDate (String a_deployedDate)
    {
        m_deployedDate = a_deployedDate;
    }

    public String getDeployedDate ()
    {
        return m_deployedDate;
    }

    /**
     * The status string is stored separately from the CompositeState, and setting one does not
     * change the other.
     */
    public void setStatus (String a_Status)
    {
        m_Status = a_Status;
    }

    public String getStatus ()
    {
        return m_Status;
    }

    /**
     * The count is a float, like the duration fields.
     */
    public void setCount (float a_count)
    {
        m_count = a_count;
    }

    public float getCount ()
    {
        return m_count;
    }

    public void setMinTaskDuration (float a_minTaskDuration)
    {
        m_minTaskDuration = a_minTaskDuration;
    }

    public float getMinTaskDuration ()
    {
        return m_minTaskDuration;
    }

    public void setMaxTaskDuration (float a_maxTaskDuration)
    {
        m_maxTaskDuration = a_maxTaskDuration;
    }

    public float getMaxTaskDuration ()
    {
        return m_maxTaskDuration;
    }

    public void setAveTaskDuration (float a_aveTaskDuration)
    {
        m_aveTaskDuration = a_aveTaskDuration;
    }

    public float getAveTaskDuration ()
    {
        return m_aveTaskDuration;
    }

    public void setComponentDN (String a_componentDN)
    {
            // Prints on every call to standard output, including calls whose value is then
            // rejected.
            System.out.println ("Called setComponentDN() in DeployedComponents, the DN = " + a_componentDN);
         // A null or whitespace-only DN is ignored and the previous DN is kept. For example, "  "
         // trims to length 0 and changes nothing.
         if ( (a_componentDN != null) && (a_componentDN.trim ().length () > 0) )
        {
            m_componentDN = a_componentDN;
        }
    }

    public String getComponentDN ()
    {
        // Also prints to standard output on each read.
        System.out.println ("Called getComponentDN() in DeployedComponents...");
        return m_componentDN;
    }

    public void setCompositeDN (String a_compositeDN)
    {
        // Accepts null and blank values, unlike setComponentDN.
        m_compositeDN = a_compositeDN;
    }

    public String getCompositeDN ()
    {
        return m_compositeDN;
    }

    public void setTargetType (String a_targetType)
    {
        m_targetType = a_targetType;
    }

    public String getTargetType ()
    {
        return m_targetType;
    }

    public void setTargetName (String a_targetName)
    {
        m_targetName = a_targetName;
    }

    public String getTargetName ()
    {
        return m_targetName;
    }

    /**
     * Returns the state object set last, or null until setCompositeState is called.
     */
    public CompositeState getCompositeState ()
    {
        return _state;
    }

    public void setCompositeState (CompositeState state)
    {
        _state = state;
    }
}

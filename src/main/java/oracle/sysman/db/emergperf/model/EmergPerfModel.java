package oracle.sysman.db.emergperf.model;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;

/**
 * <p>
 * <code>EmergPerfModel</code> is the model object for the Emergency Performance
 * Page. {@link #initializeData()} just delegates to the corresponding
 * {@link EmergPerfPageBean#initializeData()} method.
 * </p>
 */
public class EmergPerfModel extends EMObject
{
    /**
     * Bean pattern instance variable
     */
    private EmergPerfPageBean m_emergPerfBean = null;

    /**
     * Static reference to Logger instance.
     */
    private static Logger s_log = Logger.getLogger(EmergPerfModel.class);


    /**
     * Delegates to {@link EmergPerfPageBean#initializeData()}.
     */
    public void initializeData()
    {

        // call into the bean to do the work to get the data.
        m_emergPerfBean.initializeData();
        // Runs only after the bean call returns, so nothing is logged if initializeData throws.
        // The bean must be set through setEmergPerfPageBean first, or this throws a
        // NullPointerException.
        s_log.fine("Emergency Perf model initializeData called");
    }

    /**
     * Replaces any bean set earlier; null is accepted and is only caught when initializeData runs.
     */
    public void setEmergPerfPageBean(EmergPerfPageBean epBean)
    {
        m_emergPerfBean = epBean;
    }

    public EmergPerfPageBean getEmergPerfPageBean()
    {
        return m_emergPerfBean;
    }

    /**
     * Returns the bean key for the current target.
     */
    public String getFlexKey()
    {
       // The key comes from the current target name alone, so two models for the same target share
       // one key.
       return EmergPerfPageBean.getBeanKey(getTargetName());
    }


    /**
     * Returns the flex window height.
     * 
     * @return the window height
     */
    public String getFlexWindowHeight()
    {
        // Returned as a string, not a number, and is the same for every target.
        return "1250";
    }
}

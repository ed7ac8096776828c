/*
 * Page-flow model for the most requested servlets region; it creates a JBossMostRequestedData tied
 * to itself and loads the servlet list once.
 */
package oracle.sysman.as.jboss.uimodel;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Most Requested Region model class listing the most requested servlets
 * of a JBoss server target.
 *
 */
public class JBossMostRequestedModel extends EMObject
{
    public static final String BEAN_NAME = "pageFlowScope.as_jboss_uimodel_JBossMostRequestedModel";

    private static Logger s_log = Logger.getLogger(JBossMostRequestedModel.class);

    private List<JBossMostRequestedInfoServlet> m_listMostRequestedServlets;
    private boolean m_fetchedData = false;
    private JBossMostRequestedData m_mostRequestedData;

    @Override
    @PostConstruct
    public void initializeData()
    {
        // Reset on each initialization so the next getServlets call queries again.
        m_mostRequestedData = new JBossMostRequestedData(this);
        m_listMostRequestedServlets = null;
        m_fetchedData = false;
    }

    /**
     * Loads at most once after initialization; the flag is set before the fetch, so after a
     * failure the call is not retried and null is returned.
     */
    public List<JBossMostRequestedInfoServlet> getServlets()
    {
        if(null == m_listMostRequestedServlets && !m_fetchedData)
        {
            try
            {
                m_fetchedData = true;
                m_listMostRequestedServlets = m_mostRequestedData.getServletData();
            }
            catch(Throwable t)
            {
                s_log.severe("Error getting Most Requested region Servlets for target: "
                                 + getTargetName(),
                             t);
            }
        }

        return m_listMostRequestedServlets;
    }
}

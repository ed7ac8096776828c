package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * An application deployed to a cluster: the application targets of the cluster's servers are its
 * members, and it is a member of the cluster's target and of the application's domain target.
 */
public class TargetClusterApp
{
    /** The properties that the cluster application takes from its first member. */
    private static final String[] MEMBER_PROPS =
    { "appName", "AppType", "version", "isJRFEnabled", "monMode", "isOracleInternal",
      "DOMAIN_HOME", "MiddlewareHome" };

    private final String m_name;
    private final String m_type;
    private final String m_displayName;
    private final String m_clusterName;
    private final TargetInstance m_clusterInst;
    private final List<TargetInstance> m_members = new ArrayList<TargetInstance>();
    private TargetInstance m_domainApp;
    private TargetProperties m_customProps;

    public TargetClusterApp(String pName, String pType, String pDisplayName,
                            TargetInstance pJ2eeApp, String pClusterName,
                            TargetInstance pClusterInst)
    {
        m_name = pName;
        m_type = pType;
        m_displayName = pDisplayName;
        m_clusterName = pClusterName;
        m_clusterInst = pClusterInst;
        addMemberJ2eeApp(pJ2eeApp);
    }

    /**
     * Adds the application target of one of the cluster's servers, once.
     */
    public void addMemberJ2eeApp(TargetInstance pJ2eeApp)
    {
        if (pJ2eeApp == null)
            return;
        for (TargetInstance lInst : m_members)
        {
            if (lInst.getName().equals(pJ2eeApp.getName()) && lInst.getType().equals(pJ2eeApp.getType()))
                return;
        }
        m_members.add(pJ2eeApp);
    }

    public void setDomainApp(TargetInstance pDomainApp)
    {
        m_domainApp = pDomainApp;
    }

    /**
     * Properties that a custom target gives the cluster application; they override those taken
     * from the members.
     */
    public void setCustomJ2eeInfo(TargetInstance pTarget, String pClusterName,
                                  TargetProperties pCustomClusterProps)
    {
        if (pClusterName == null || pClusterName.equals(m_clusterName))
            m_customProps = pCustomClusterProps;
    }

    /**
     * The cluster application's target, built afresh from the members gathered so far; null when
     * it has no member.
     */
    public TargetInstance toTargetInstance()
    {
        if (m_members.isEmpty())
            return null;
        TargetInstance lInst = new TargetInstance(m_type, m_name);
        lInst.setDisplayName(m_displayName);
        TargetProperties lProps = new TargetProperties();
        TargetInstance lFirst = m_members.get(0);
        for (String lName : MEMBER_PROPS)
        {
            String lValue = lFirst.getProperty(lName);
            if (lValue != null)
                lProps.setProperty(new TargetProperty(lName, lValue));
        }
        StringBuilder lServers = new StringBuilder();
        for (TargetInstance lMember : m_members)
        {
            String lServer = lMember.getProperty("ServerNames");
            if (lServer != null)
            {
                if (lServers.length() > 0)
                    lServers.append(",");
                lServers.append(lServer);
            }
            lInst.addMember(new Member(lMember.getType(), lMember.getName(), "member"));
        }
        lProps.setProperty(new TargetProperty("ServerNames", lServers.toString()));
        lProps.setProperty(new TargetProperty("ClusterName", m_clusterName));
        lProps.setProperty(new TargetProperty("isClusterApp", "true"));
        if (m_customProps != null)
        {
            Enumeration lEnum = m_customProps.elements();
            while (lEnum.hasMoreElements())
                lProps.setProperty((TargetProperty)lEnum.nextElement());
        }
        lInst.setProperties(lProps);
        if (m_clusterInst != null)
            lInst.addMembership(new CompositeTarget(m_clusterInst.getType(), m_clusterInst.getName(), "parent"));
        if (m_domainApp != null)
            lInst.addMembership(new CompositeTarget(m_domainApp.getType(), m_domainApp.getName(), "parent"));
        return lInst;
    }
}

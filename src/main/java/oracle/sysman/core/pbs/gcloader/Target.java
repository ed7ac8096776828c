/*
 * Holds one Target element's attributes as the strings given, null included, and its child
 * elements. The Property, Credential and AssocTargetInstance lists start empty and are never null.
 * Their getters return the live lists, so children are added by appending to a returned list
 * rather than through a setter. The single CompositeMembership child is the one part set through a
 * method, and it stays null until that method is called.
 */
package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * A Target element of an uploaded metadata document: the target's attributes (TYPE, NAME,
 * DISPLAY_NAME, ON_HOST, TIMEZONE_REGION, PARENT_AGENT_HOME, BROKEN_CODE, BROKEN_REASON) and its
 * Property, Credential, AssocTargetInstance and CompositeMembership children.
 */
public class Target
{
    private String m_type;
    private String m_name;
    private String m_displayName;
    private String m_onHost;
    private String m_timezoneRegion;
    private String m_parentAgentHome;
    private String m_brokenCode;
    private String m_brokenReason;
    /**
     * These three lists are created with the object, and the getters hand out these same
     * instances, so whatever a caller adds shows up on the target.
     */
    private ArrayList<Property> m_property = new ArrayList<Property>();
    private ArrayList<Credential> m_credential = new ArrayList<Credential>();
    private ArrayList<AssocTargetInstance> m_assocTargetInstance = new ArrayList<AssocTargetInstance>();
    /**
     * Null until setCompositeMembership is called; readers must check it before use.
     */
    private CompositeMembership m_compositeMembership;

    /**
     * Only the scalar attributes are set here; children are attached afterwards through the lists
     * and setCompositeMembership.
     */
    public Target(String type, String name, String displayName, String onHost, String timezoneRegion,
                  String parentAgentHome, String brokenCode, String brokenReason)
    {
        m_type = type;
        m_name = name;
        m_displayName = displayName;
        m_onHost = onHost;
        m_timezoneRegion = timezoneRegion;
        m_parentAgentHome = parentAgentHome;
        m_brokenCode = brokenCode;
        m_brokenReason = brokenReason;
    }

    public String getType()
    {
        return m_type;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public String getOnHost()
    {
        return m_onHost;
    }

    public String getTimezoneRegion()
    {
        return m_timezoneRegion;
    }

    public String getParentAgentHome()
    {
        return m_parentAgentHome;
    }

    public String getBrokenCode()
    {
        return m_brokenCode;
    }

    public String getBrokenReason()
    {
        return m_brokenReason;
    }

    public ArrayList<Property> getProperty()
    {
        return m_property;
    }

    public ArrayList<Credential> getCredential()
    {
        return m_credential;
    }

    public ArrayList<AssocTargetInstance> getAssocTargetInstance()
    {
        return m_assocTargetInstance;
    }

    public CompositeMembership getCompositeMembership()
    {
        return m_compositeMembership;
    }

    /**
     * Package-private, so only classes in this package can attach the membership; a second call
     * replaces the first.
     */
    void setCompositeMembership(CompositeMembership membership)
    {
        m_compositeMembership = membership;
    }
}

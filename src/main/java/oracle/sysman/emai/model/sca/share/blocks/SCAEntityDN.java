package oracle.sysman.emai.model.sca.share.blocks;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;

/*
 * ************************************
 * EM Composite Tab Model: SCAEntityDN
 * ************************************
 * Any entity that has an instance or part of an instance is uniquely identified
 * via a distinguished name called DN. This class is the base class for all the
 * DNs. In order to support a variety of SCA namely: RealSCA, Virtual
 * SCA (OSB), Future SCA across other stacks, this SCAEntityDN helps in uniquely
 * identifying the target being served. All the DNs are required to adhere to a
 * common representation called 'commonFormat' which identifies the target.
 * MBeanFormat, LocatorFormat and other such formats may be derived from this
 * DN.
 */

public abstract class SCAEntityDN
{
    /**
     * The common format is the identity of a DN: equals and hashCode both compare only this
     * string, so two DNs of different subclasses with the same common format are equal.
     */
    public final String getCommonFormat()
    {
        return (_getCommonFormat());
    }

    protected final void parseCommonFormat(String cf)
    {
        _parseCommonFormat(cf);
    }

    /**
     * Built fresh on each call from the subclass's properties and the domain, so overriding
     * getMBeanProps or getMBeanServerDomain changes the result.
     */
    public final ObjectName getMBeanFormat()
    {
        Map<String, String> props = getMBeanProps();
        return (JMXUtil.createObjectName(getMBeanServerDomain(), props, true));
    }

    public String getLocatorFormat()
    {
        // TODO: Implement separately.
        throw new RuntimeException("Not yet implemented");
    }

    @Override
    public int hashCode()
    {
        return (getCommonFormat().hashCode());
    }

    @Override
    public boolean equals(Object comp)
    {
        if (comp instanceof SCAEntityDN)
        {
            if (this.getCommonFormat().equals(((SCAEntityDN)comp).getCommonFormat()))
            {
                return (true);
            }
        }

        return (false);
    }

    /**
     * Subclasses add their keys to this map; the base contributes no properties.
     */
    protected Map<String, String> getMBeanProps()
    {
        Map<String, String> mbeanProps = new HashMap<String, String>();
        return (mbeanProps);
    }

    protected abstract String _getCommonFormat();
    protected abstract void _parseCommonFormat(String cf);

    protected SCAEntityDN()
    {
    }

    /**
     * Calls the abstract parser from the constructor, so subclass field initializers run after
     * parsing and may overwrite what _parseCommonFormat set.
     */
    public SCAEntityDN(String cf)
    {
        parseCommonFormat(cf);
    }

    // MBean properties
    public static final String MBEAN_ENTITY_NAME = "name";
    public static final String MBEAN_J2EE_TYPE = "j2eeType";
    public static final String DEFAULT_DOMAIN = "oracle.as.soainfra.config";

    protected String getMBeanServerDomain()
    {
        return (DEFAULT_DOMAIN);
    }
}

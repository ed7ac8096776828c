/*
 * Builds a JMX ObjectName for a service engine, with the caller's type string as the name key.
 */
package oracle.sysman.emai.model.sca.soainfra.blocks;

import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class BRSEDN extends ServiceEngineDN {
    protected BRSEDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public BRSEDN(String commonFormat) {
        super(commonFormat);
    }

    public BRSEDN(InfraDN infraDN, String engineName) {
        super(infraDN, engineName);
    }

    public final ObjectName getMBeanFormat(final String type) {
        Map<String, String> mbeanProps = getMBeanProps(type);
        return JMXUtil.createObjectName(getMBeanServerDomain(), mbeanProps, false);
    }

    /**
     * Overloads rather than overrides the no-arg getMBeanProps. It starts from the inherited
     * properties, whose name is already the engine name or "BPELConfig", then overwrites name with
     * type.
     */
    protected Map<String, String> getMBeanProps(final String type) {
        Map<String, String> mbeanProps = super.getMBeanProps();
        mbeanProps.put("type", "Xml");
        mbeanProps.put("name", type);
        return mbeanProps;
    }
}

/*
 * Builds a JMX ObjectName for a workflow service engine. The caller's type becomes the name key,
 * and a set of fixed keys is added on top of the inherited service engine properties.
 */
package oracle.sysman.emai.model.sca.soainfra.blocks;

import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class WorkflowServiceEngineDN extends ServiceEngineDN {
    
	protected WorkflowServiceEngineDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public WorkflowServiceEngineDN(String commonFormat) {
        super(commonFormat);
    }

    public WorkflowServiceEngineDN(InfraDN infraDN, String engineName) {
        super(infraDN, engineName);
    }

    public final ObjectName getMBeanFormat(final String type) {        
        Map<String, String> mbeanProps = getMBeanProps(type);
        return JMXUtil.createObjectName(getMBeanServerDomain(), mbeanProps, false);
    }

    /**
     * The inherited name, which is the engine name or "BPELConfig", is overwritten by type, and
     * the type key is set to "Xml" again.
     */
    protected Map<String, String> getMBeanProps(final String type) {
        Map<String, String> mbeanProps = super.getMBeanProps();
        mbeanProps.put("type", "Xml");
        mbeanProps.put("name", type);
        // These eight keys and their literal values are the same on every call, whatever the
        // entity. Any of them already present in the inherited map is overwritten.
        mbeanProps.put("FarmRoot.Farm.ASInstance.OC4JComponent.OC4JApplication.OC4JApplication", "D.5.25991.0"); 
        mbeanProps.put("ASInstance", "D.3.283.0");
        mbeanProps.put("OC4JApplication", "D.5.18426.0");
        mbeanProps.put("Farm", "D.3.219.0");    
        mbeanProps.put("baseClass", "J2eeApplication");  
        mbeanProps.put("FarmRoot", "myFarm_FarmRoot");
        mbeanProps.put("exposedInterface", "OC4JApplication");   
        mbeanProps.put("OC4JComponent", "D.5.14319.0");
        return mbeanProps;
    }
}

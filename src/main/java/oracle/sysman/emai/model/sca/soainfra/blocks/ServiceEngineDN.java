/*
 * Identifies a service engine contained in an InfraDN parent. The engine name serves as its child
 * token in the common format and as the name key of its MBean properties.
 */
package oracle.sysman.emai.model.sca.soainfra.blocks;

import java.util.Map;

import oracle.sysman.emai.model.sca.share.blocks.SCAContainedEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class ServiceEngineDN extends SCAContainedEntityDN {
    private String _engineName;

    protected ServiceEngineDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public ServiceEngineDN(String commonFormat) {
        // The string is handed to the superclass together with a fresh, empty InfraDN as the
        // parent.
        super(commonFormat, new InfraDN());
    }

    public ServiceEngineDN(InfraDN infraDN, String engineName) {
        super(infraDN);
        _engineName = engineName;
    }

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        mbeanProps.put("type", "Xml");
        // A null engine name, as after the parent-only constructor, falls back to "BPELConfig".
        mbeanProps.put("name", _engineName == null ? "BPELConfig" : _engineName);
        return mbeanProps;
    }

    @Override
    protected void _parseChildCommonFormat(String commonFormatToken) {
        _engineName = commonFormatToken;
    }

    @Override
    protected String _getChildCommonFormat() {
        return _engineName;
    }
}

/*
 * Identifies an infrastructure entity by a single name, which is also its whole common format, so
 * parsing and printing that format round-trip the name unchanged.
 */
package oracle.sysman.emai.model.sca.soainfra.blocks;

import java.util.Map;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class InfraDN extends SCAEntityDN {
    private String _infraName;
    public static final String MBEAN_J2EE_SERVER_KEY = "J2EEServer";
    public static final String MBEAN_INFRA_KEY = "SCAInfra";

    /**
     * Leaves the name null. Both createFromName and ServiceEngineDN's string constructor start
     * from this empty instance.
     */
    protected InfraDN() {
    }

    public InfraDN(String commonFormat) {
        super(commonFormat);
    }

    public static InfraDN createFromName(String infraName) {
        InfraDN dn = new InfraDN();
        dn._infraName = infraName;
        return dn;
    }

    public String getName() {
        return _infraName;
    }

    @Override
    protected void _parseCommonFormat(String commonFormat) {
        _infraName = commonFormat;
    }

    @Override
    protected String _getCommonFormat() {
        return _infraName;
    }

    /**
     * Adds no keys of its own and returns the inherited properties as they are.
     */
    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        return mbeanProps;
    }
}

/*
 * Root of the DN chain: a partition holds only its name, which serves unchanged as the common
 * format, the locator prefix and the "partition" MBean property that child DNs merge into theirs.
 * The no-arg constructor yields an empty partition, which child DNs pass as a placeholder parent
 * before parsing fills in its name.
 */
package oracle.sysman.emai.model.sca.share.blocks;

import java.io.Serializable;
import java.util.Map;

/**
 * <p> A generic DN entity for partition, to support both SCA entity and its
 *     value add feature projects, including BPEL and Human Tasks. </p>
 * 
 */
public final class PartitionDN extends SCAEntityDN implements Serializable {
    private static final long serialVersionUID = 7526472295622776147L;
    private String _name;

    protected PartitionDN() {
        super();
    }

    public PartitionDN(String commonFormat) {
        super(commonFormat);
    }

    public static PartitionDN createFromName(String name) {
        PartitionDN dn = new PartitionDN();
        // The name is stored as given, without parsing, so a name containing "/" is not split.
        dn._name = name;
        return dn;
    }

    public String getName() {
        return _name;
    }

    public String getLocatorFormat(){
        return _name;
    }


    public boolean equals(Object srcObj){
        if (srcObj instanceof PartitionDN){
            PartitionDN src = (PartitionDN)srcObj;
            // A null name makes equals return false, even when the DN is compared with itself.
            if (_name != null)
                return _name.equals(src._name);
        }
        return false;
    }

    protected void _parseCommonFormat(String commonFormat) {
        _name = commonFormat;
    }

    protected String _getCommonFormat() {
        return _name;
    }

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        mbeanProps.put("partition", getName());
        return mbeanProps;
    }

    @Override
    protected String getMBeanServerDomain() {
        return CompositeMBeanConstants.DOMAIN_NAME;
    }
}

/*
 * Names one revision of a composite under a partition and converts it between three forms: the
 * slash-separated common format, a partition/name!revision locator, and an MBean property map.
 * Parsing goes through SCAContainedEntityDN, which fills the partition parent from the leading
 * segments and _name and _revision from the last one. Equality and the MBean properties both reach
 * up to the parent PartitionDN.
 */
package oracle.sysman.emai.model.sca.share.blocks;

import java.io.Serializable;
import java.util.Map;

/**
 * <p> A DN entity for SCA composite entities </p>
 * 
 */
public class CompositeDN extends SCAContainedEntityDN implements Serializable {
    private static final long serialVersionUID = 7526472295622776147L;
    private String _name;
    private String _revision;

    public static final String COMMON_COMPOSITE_NAME = "composite";  // EM common format
    public static final String COMMON_COMPOSITE_REVISION = "revision";  // EM common format
    public static final String MBEAN_COMPOSITE_REVISION =
        "revision"; // MBean revision property

    protected CompositeDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public CompositeDN(String commonFormat) {
        super(commonFormat, new PartitionDN());
    }

    public CompositeDN(PartitionDN partitionDN, String name, String revision) {
        super(partitionDN);
        this._name = name;
        this._revision = revision;
    }

    /**
     * This is a convenience method to parse the locatorFormat and return
     * a new CompositeDN object.
     * @param locatorFormat The locatorFormat String value
     * @return CompositeDN The CompositeDN object build by parsing the locator format
     */
    public static CompositeDN parseLocatorFormat(String locatorFormat) {
        CompositeDN compDN;
        // The external CompositeDN's domain name becomes the partition name, while the composite
        // name and revision are copied unchanged.
        oracle.soa.management.CompositeDN locatorDN =
            new oracle.soa.management.CompositeDN(locatorFormat);
        PartitionDN partitionDN =
            PartitionDN.createFromName(locatorDN.getDomainName());
        compDN =
                new CompositeDN(partitionDN, locatorDN.getCompositeName(), locatorDN.getRevision());
        return compDN;
    }

    public static CompositeDN parseFromChildFormat(String childFormat){
        // Drops the last segment, so "p/Order!1.0/comp" becomes "p/Order!1.0" and is parsed into
        // partition p. An input without "/" makes substring(0, -1) throw.
        int index = childFormat.lastIndexOf("/");

        return new CompositeDN(childFormat.substring(0, index));
    }

    public String getLocatorFormat(){
        String parentFormat = getParent().getLocatorFormat();
        // Example: partition "default", name "Order" and revision "1.0" give "default/Order!1.0".
        return parentFormat + "/" + this.getName() + "!" + this.getRevision();
    }

    protected void _parseChildCommonFormat(String commonFormatToken) {
        // The token must contain "!", because otherwise substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int idx = commonFormatToken.indexOf("!");
        this._name = commonFormatToken.substring(0, idx);
        int revisionIdx = idx;

        // Text from a "*" onward is dropped: "Order!1.0*x" yields revision "1.0", while
        // "Order!1.0" keeps everything after "!".
        if ((idx = commonFormatToken.indexOf('*', revisionIdx)) >= 0)
            this._revision = commonFormatToken.substring(revisionIdx + 1, idx);

        else
            this._revision = commonFormatToken.substring(revisionIdx + 1);


    }

    protected String _getChildCommonFormat(){
        return getName() + "!" + getRevision();
    }

    public String getDisplayName(){
        return _name + " [" + _revision + "]";
    }

    public String getName(){
        return _name;
    }

    public String getRevision(){
        return _revision;
    }

    public boolean equals(Object srcObj){
        if (srcObj instanceof CompositeDN){
            CompositeDN src = (CompositeDN)srcObj;
            // A null name or revision makes the DN unequal to everything, itself included, and the
            // parent comparison falls to PartitionDN's name check.
            return (_name != null && _name.equals(src._name) &&
                    _revision != null && _revision.equals(src._revision) &&
                    this.getParent().equals(src.getParent()));
        }
        return false;
    }

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        // super has already merged the parent's "partition" entry. The name is wrapped in quotes
        // but the revision is not.
        mbeanProps.put("name", "\"" + getName() + "\"");
        mbeanProps.put(MBEAN_COMPOSITE_REVISION, getRevision());
        mbeanProps.put("j2eeType",
                       CompositeMBeanConstants.COMPOSITE_TYPE);
        return mbeanProps;

    }

    @Override
    protected String getMBeanServerDomain() {
        return CompositeMBeanConstants.DOMAIN_NAME;
    }
}

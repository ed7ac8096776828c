package oracle.sysman.emai.model.sca.share.blocks;

import java.util.Map;

/**
 * <p> A DN entity for fine granular entities such as Component,
 *     Reference and Service within a SCA composite. </p>
 * 
 */
public abstract class AssemblyMemberDN extends SCAContainedEntityDN {
    private String _name;

    protected AssemblyMemberDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public AssemblyMemberDN(String commonFormat) {
        // Parsing fills the blank composite and partition parents from the leading segments of the
        // common format.
        super(commonFormat, new CompositeDN(new PartitionDN()));
    }

    public AssemblyMemberDN(CompositeDN compositeDN, String name) {
        super(compositeDN);
        this._name = name;
    }

    public String getName() {
        return _name;
    }

    protected void _parseChildCommonFormat(String commonFormatToken) {
        this._name = commonFormatToken;
    }

    protected String _getChildCommonFormat() {
        return _name;
    }

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        mbeanProps.put("name", getName());
        // The J2EE type comes from the subclass, so Component, Service and Reference DNs share
        // this method and differ only in this property.
        mbeanProps.put("j2eeType",
                      getMBeanJ2EEType());
        // The parent is assumed to be a CompositeDN; a DN built from another parent type fails
        // this cast.
        final String compositeName =
                ((CompositeDN)getParent()).getName();
        // The composite name is quoted here, matching the quoted name property that CompositeDN
        // itself sets.
        mbeanProps.put(CompositeMBeanConstants.COMPOSITE_TYPE,
                       "\"" + compositeName + "\"");
        return mbeanProps;
    }

    @Override
    public String getLocatorFormat() {
        // Example: parent "soa-infra/Order!1.0" and name "Svc" give "soa-infra/Order!1.0/Svc".
        String parentFormat = getParent().getLocatorFormat();
        return parentFormat + "/" + getName();
    }

    @Override
    protected String getMBeanServerDomain() {
        return CompositeMBeanConstants.DOMAIN_NAME;
    }

    /**
     * Obtain the J2EE type for the MBean object as a string
     * The returned string should identify if an MBean represent
     * a Component or Service or Reference in a composite
     * @return mbean J2EEType for the mbean 
     */
    protected abstract String getMBeanJ2EEType();
}

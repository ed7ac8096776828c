package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> A DN entity for a Component within a SCA composite. </p>
 * 
 */
public final class ComponentDN extends AssemblyMemberDN {
    protected ComponentDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public ComponentDN(String commonFormat) {
        super(commonFormat);
    }

    /**
     * The component name becomes the last segment of the common and locator formats.
     */
    public ComponentDN(CompositeDN compositeDN, String compName) {
        super(compositeDN, compName);
    }

    @Override
    protected String getMBeanJ2EEType() {
        // Example: gives "SCAComposite.SCAComponent", the dotted form used as the j2eeType
        // property.
        return CompositeMBeanConstants.COMPOSITE_TYPE + "." +
               CompositeMBeanConstants.COMPONENT_TYPE;
    }


}

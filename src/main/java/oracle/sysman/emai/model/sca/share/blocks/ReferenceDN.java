package oracle.sysman.emai.model.sca.share.blocks;

/**
 * ReferenceDN object to indicate a reference within a
 * SCA Composite. The Reference could either reference
 * another Service from another composite or a HTTP Service
 * or a JMS service etc
 * formally MBean J2EEType will be SCAComposite.SCAReference
 */
public final class ReferenceDN extends AssemblyMemberDN {

    protected ReferenceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    /**
     * The reference name becomes the last segment of the common and locator formats.
     */
    public ReferenceDN(CompositeDN compositeDN, String refName) {
        super(compositeDN, refName);
    }

    public ReferenceDN(String commonFormat) {
        super(commonFormat);
    }

    @Override
    protected String getMBeanJ2EEType() {
        // Example: gives "SCAComposite.SCAReference", the j2eeType the class comment describes.
        return (CompositeMBeanConstants.COMPOSITE_TYPE + "." +
                CompositeMBeanConstants.REFERENCE_TYPE);
    }
}

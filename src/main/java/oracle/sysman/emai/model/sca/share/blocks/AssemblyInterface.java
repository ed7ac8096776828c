package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> References and Services will have EM MBeans if attached to some
 *     SCA composite from SOA perspective. But SOA will not set any
 *     attributes for Service and Reference MBeans other than J2EEApplication
 *     and SCA composite. So creating a separate interface to indicate
 *     Services and References </p>
 * 
 */
public interface AssemblyInterface extends AssemblyMember {
}

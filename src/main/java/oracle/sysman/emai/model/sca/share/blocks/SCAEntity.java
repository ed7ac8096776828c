package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> The root of all logical entities in the context of SCA
 *     framework. </p>
 * 
 */
public interface SCAEntity {
    /**
     * The DN is the identity of an entity; DNs compare by their name fields and parents.
     */
    SCAEntityDN getDN(); // all entity must be identified by its DN.
}

package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> The Composite represents both canonical SCA composite entity as well as
 *     various entities of SCA composite nature, e.g. business process. This
 *     class is used for both. </p>
 * 
 */
public interface Composite extends SCANamedEntity {
    // no method here.
}

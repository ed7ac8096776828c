package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> A service of a composite: the interface through which clients call the
 *     composite, managed as a 1st class object as references are </p>
 */
public interface Service extends AssemblyInterface {
}

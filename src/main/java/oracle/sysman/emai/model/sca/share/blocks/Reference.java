package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> Items such as component and reference can
 *     also be considered 1st class objects and have their own MBean for
 *     management purpose </p>
 * 
 */
public interface Reference extends AssemblyInterface {
}

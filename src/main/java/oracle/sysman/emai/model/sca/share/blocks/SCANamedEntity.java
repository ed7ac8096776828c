/*
 * Marks SCA entities that expose a name through getName.
 */
package oracle.sysman.emai.model.sca.share.blocks;

// Named entities

public interface SCANamedEntity extends SCAEntity
{
    String getName();
}

/*
 * Declares accessors for a target, its composite, and arrays of its members, siblings, dependents
 * and essentials.
 */
package oracle.sysman.emSDK.swb;

public interface ITopologyManager
{
    Target getTarget();

    Target getComposite();

    Target[] getMembers();

    Target[] getSiblings();

    Target[] getDependents();

    Target[] getEssentials();
}

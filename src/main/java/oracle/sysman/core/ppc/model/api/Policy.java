package oracle.sysman.core.ppc.model.api;

/**
 * A policy of the EM_PPC_POLICIES (a scheduling or a performance policy) that a domain value of a
 * policies view row wraps.
 */
public interface Policy
{
}

package oracle.sysman.emai.model.sca.share.blocks;

/**
 * Represent the concept of Domain in Oracle SOA Suite.
 * A Domain is = Farm + WebApp + Facade EJB + Partition
 */
public interface Domain extends SCANamedEntity {}

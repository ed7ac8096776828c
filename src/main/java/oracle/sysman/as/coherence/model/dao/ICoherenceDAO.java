package oracle.sysman.as.coherence.model.dao;

/**
 * Common type of the Coherence DAO classes; it declares no methods.
 */
public interface ICoherenceDAO 

{

}

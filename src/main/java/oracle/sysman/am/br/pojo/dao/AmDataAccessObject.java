package oracle.sysman.am.br.pojo.dao;

/**
 * 
 * This is the base class for all Data Access Object(DAO) classes used by EM
 * ZDLRA Bundle.
 * 
 *
 */
abstract class AmDataAccessObject
{

}

package oracle.sysman.db.cloudhomepage.model;

/**
 * The database service instances offered as sources of a clone; the clone page model keeps them
 * as a bean property and reads none of their members.
 */
public class DatabaseServiceInstances
{
}

package oracle.sysman.db.cloudhomepage.model;

/**
 * One job run that the job activity region of the cloud database home page lists.
 */
public class JobActivity
{
}

package oracle.sysman.db.dg;

/** The reinstatement of a failed primary as a standby of the new primary after a failover. Its
 *  client operations shut the database down with abort (ClientOperation.doClientOpMT).
 */
public abstract class ReinstateBean extends StateBean
{
}

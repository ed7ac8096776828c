package oracle.sysman.db.dg;

/** A failover: the role change in which the standby takes the primary role while the primary
 *  may be lost. The client operations shut its databases down with abort
 *  (ClientOperation.doClientOpMT).
 */
public abstract class FailoverBean extends RoleChangeBean
{
    @Override
    protected boolean isFailover()
    {
        return true;
    }
}

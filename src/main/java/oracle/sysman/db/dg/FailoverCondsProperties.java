package oracle.sysman.db.dg;

import java.util.Vector;

/** The fast-start failover settings of a Data Guard configuration as the edit page shows them:
 *  what the observer does to the old primary (shut it down, reinstate it), the lag limit, the
 *  health conditions that start a failover with their status ("YES"/"NO"), and the ORA- error
 *  codes that start one, with their descriptions. The values are the broker's own
 *  ("TRUE"/"FALSE" for the two primary settings, whose broker default is TRUE).
 */
public class FailoverCondsProperties
{
    private String shutdownPrimary = "TRUE";
    private String reinstatePrimary = "TRUE";
    private String fsfoLagLimit;
    private String fsfoLagLimitUnits = "SEC";

    private Vector failoverCondName = new Vector();
    private Vector failoverCondStatus = new Vector();
    private Vector errorName = new Vector();
    private Vector errorDesc = new Vector();

    public String getShutdownPrimary()
    {
        return shutdownPrimary;
    }

    public void setShutdownPrimary(String val)
    {
        this.shutdownPrimary = val;
    }

    public String getReinstatePrimary()
    {
        return reinstatePrimary;
    }

    public void setReinstatePrimary(String val)
    {
        this.reinstatePrimary = val;
    }

    public String getFsfoLagLimit()
    {
        return fsfoLagLimit;
    }

    public void setFsfoLagLimit(String val)
    {
        this.fsfoLagLimit = val;
    }

    public String getFsfoLagLimitUnits()
    {
        return fsfoLagLimitUnits;
    }

    public void setFsfoLagLimitUnits(String val)
    {
        this.fsfoLagLimitUnits = val;
    }

    /** The health conditions, in the order of their status entries. */
    public void initFailoverCondName(Vector names)
    {
        this.failoverCondName = names;
    }

    public void initFailoverCondStatus(Vector status)
    {
        this.failoverCondStatus = status;
    }

    public Vector getFailoverCondName()
    {
        return failoverCondName;
    }

    public Vector getFailoverCondStatus()
    {
        return failoverCondStatus;
    }

    /** The ORA- error codes, in the order of their descriptions. */
    public void initErrorName(Vector names)
    {
        this.errorName = names;
    }

    public void initErrorDesc(Vector descs)
    {
        this.errorDesc = descs;
    }

    public Vector getErrorName()
    {
        return errorName;
    }

    public Vector getErrorDesc()
    {
        return errorDesc;
    }
}

package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Date;

import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;

/**
 * Read-only summary of a configuration; ProcedureConfiguration adds the setters and the
 * ConfigData.
 */
public interface ProcedureConfigurationInfo
{
    public String getName();

    public String getDescription();

    /**
     * GUID is the key ProcedureConfigurationManager.getConfiguration looks up by.
     */
    public String getGUID();

    public String getOwner();

    /**
     * Returns a java.util.Date representation of when this object was last
     * updated. Please note: Date is not TIMESTAMP. UTC and tz information is
     * not retained.
     */
    public Date getLastUpdated();

    /**
     * Returns a java.util.Date representation of when this object was created.
     */
    public Date getCreated();

    /**
     * Summary of the procedure this configuration is based on.
     */
    public ProcedureInfo getProcedureInfo();
}

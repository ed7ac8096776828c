package oracle.sysman.emdrep.paf;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.TargetList;
import oracle.sysman.emSDK.core.paf.VariableDef;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationManagerImpl;

/**
 * Implementation of the RuntimeData. RuntimeData encapsulates
 * the job configuration.
 */
public class RuntimeDataImpl extends SimpleMapImpl implements RuntimeData
{
    private static Logger s_log = Logger.getLogger(RuntimeDataImpl.class);
    
    public RuntimeDataImpl(ConfigDataImpl delegate)
    {
        // The delegate is stored by SimpleMapImpl; delegate() narrows it back to ConfigDataImpl.
        super(delegate);
    }
    
    private ConfigDataImpl delegate()
    {
        return (ConfigDataImpl)m_delegate;
    }
    
    /**
     * Fetched per call from the current PAF context; any failure, including no context, is logged
     * and rethrown as a RuntimeException wrapping the original.
     */
    private ProcedureConfigurationManagerImpl getConfigManager()
    {
        try
        {
            Connection    conn        = ProcedureManagerImpl.instance().getPAFContext().getRepositoryConnection();
            ProcedureConfigurationManagerImpl pConfigMgr = ProcedureConfigurationManagerImpl.instance(conn);
            return pConfigMgr;
        }
        catch( Exception e )
        {
            s_log.severe("Cannot get config manager", e);
            throw new RuntimeException("Cannot get config manager", e);
        }
    }
    
    
    /**
     * Associates an existing target list with this data
     * @param d target list
     */
    public void setTargetList(TargetList d)
    {
        TargetListImpl tl = (TargetListImpl)d;
        // The target list is stored under its definition's name, so a second list with the same
        // definition name replaces the first.
        String key = tl.getDef().getName();
        delegate().setPropertyInternal(key, (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl)tl.getDelegate());
    }


    /**
     * Associates a value with an existing variable
     * @param def variable definition
     * @param value value to associate
     */
    public void setVariable(VariableDef def, Object value)
    {
        VariableDefImpl var = (VariableDefImpl)def;
        oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl    varDelegate = (oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl)var.getDelegate();
        // A missing context makes getConfigManager throw a RuntimeException wrapping the
        // original cause.
        ProcedureConfigurationManagerImpl pConfigMgr = getConfigManager();
        // The data entry for the variable is created before the value is set, so setValue has an
        // entry to write.
        pConfigMgr.createDataFromVariableDef(varDelegate, delegate());
        try
        {
            delegate().setValue((oracle.sysman.emSDK.core.job.procedure.VariableDef)varDelegate, 
                                  getValueObject(value));
        }
        catch (LockedVariableException lve)
        {
            // A locked variable is reported as an unchecked RuntimeException wrapping the
            // original.
            throw new RuntimeException(lve);
        }
    }

    /**
     * Job cred records are not kept here
     * @return always null
     */
    public JobCredRecord getJobCredRecord()
    {
        // The credential members here keep no state: setters do nothing and getters return null or
        // "".
        return null;
    }
    
    /**
     * Does nothing
     * @param rec
     */
    public void setJobCredRecord(JobCredRecord rec)
    {
    }
    
    /**
     * Job cred record lists are not kept here
     * @param stepGUID the id of the step
     * @return always null
     */
    public List getJobCredRecordList(String stepGUID)
    {
        return null;
    }

    /**
     * Does nothing
     * @param stepGUID the id of the step
     */
    public void setJobCredRecordList(List jobCredRecordList, String stepGUID) throws IllegalArgumentException
    {
    }

    /**
     * Does nothing
     * @param credSetName name of the Credential Set
     */
    public void setCredSetName(String credSetName)
    {
    }
    /**
     * @return an empty string
     */
    public String getCredSetName()
    {
        return "";
    }
    
    /**
     * Does nothing
     * @param credContainerLoc location of the Credential Container
     */
    public void setCredContainerLoc(String credContainerLoc)
    {
    }
    
    /**
     * @return an empty string
     */
    public String getCredContainerLoc()
    {
        return "";
    }

    /**
     * Does nothing
     * @param credColumns columns of the Credential Set
     */
    public void setCredColumns(List credColumns)
    {
    }
    
    /**
     * @return always null
     */
    public List getCredColumns()
    {
        return null;
    }
}

/*
 * Pairs an executable with a job type signature and a separate CfwConfigDataDefn.
 * getExecutableDefn returns the signature, and getCfwConfigration returns the config definition.
 * Both are fixed at construction. The value descriptor list is null until setConfiguration stores
 * the caller's list by reference.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;

public class JobExecutableConfigurationImpl implements ExecutableConfiguration<JobTypeSignature> {

    private JobTypeSignature jobTypeDefn;
    private List<ValueDescriptor> userConfigDefs;
    private Executable executable;
    private CfwConfigDataDefn configDataDefn;

    public JobExecutableConfigurationImpl(Executable exec, JobTypeSignature jobDefn, CfwConfigDataDefn cfwConfigDef)
    {
        executable = exec;
        jobTypeDefn = jobDefn;
        configDataDefn = cfwConfigDef;
    }

    /**
     * Replaces any earlier list outright; passing null makes getConfiguration return null again.
     */
    public void setConfiguration(List<ValueDescriptor> list)
    {
        userConfigDefs = list;
    }

    public List<ValueDescriptor> getConfiguration()
    {
        return userConfigDefs;
    }

    @Override
    public CfwConfigDataDefn getCfwConfigration()
    {
        return configDataDefn;
    }

    @Override
    public Executable getExecutable()
    {
        return executable;
    }

    /**
     * Unlike the Java and script configurations, the executable definition here is the job type
     * signature, not the CfwConfigDataDefn passed alongside it.
     */
    @Override
    public JobTypeSignature getExecutableDefn()
    {
        return jobTypeDefn;
    }

}

/*
 * Pairs an executable with its CfwConfigDataDefn and a caller-supplied list of value descriptors.
 * The definition is fixed at construction. The descriptor list stays null until setConfiguration
 * is called, and it is then held by reference, not copied.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

public class JavaExecutableConfigurationImpl implements ExecutableConfiguration<CfwConfigDataDefn> {

    private CfwConfigDataDefn configDataDefn;
    private List<ValueDescriptor> userConfigDefs;
    private Executable executable;


    public JavaExecutableConfigurationImpl(Executable exec, CfwConfigDataDefn configDataDefn)
    {
        executable = exec;
        this.configDataDefn = configDataDefn;
    }

    public void setConfiguration(List<ValueDescriptor> list)
    {
        userConfigDefs = list;
    }

    public List<ValueDescriptor> getConfiguration()
    {
        return userConfigDefs;
    }

    /**
     * Returns the same object as getExecutableDefn, since for this configuration the config
     * definition and the executable definition are one value; a null passed to the constructor
     * makes both return null.
     */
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

    @Override
    public CfwConfigDataDefn getExecutableDefn()
    {
        return configDataDefn;
    }

}

/*
 * Bundles what is needed to configure one procedure-based executable: the executable itself, its
 * procedure definition and the configuration data definition, all fixed at construction. The
 * user's configuration values are not given to the constructor; they come later through
 * setConfiguration and stay null until then.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emSDK.core.job.procedure.Procedure;

/**
 * Configurable details of a procedure.
 */
public class DpExecutableConfigurationImpl
   implements ExecutableConfiguration<Procedure>
{
   private Procedure proc;
   private List<ValueDescriptor> userConfigDefs;
   private Executable executable;
   private CfwConfigDataDefn configDataDefn;

   public DpExecutableConfigurationImpl(Executable exec,
         Procedure procedure, CfwConfigDataDefn configDataDefn)
   {
      this.executable = exec;
      this.proc = procedure;
      this.configDataDefn = configDataDefn;
   }

   public void setConfiguration(List<ValueDescriptor> list)
   {
      // Stores the caller's list reference itself, so later changes to that list show through
      // getConfiguration.
      this.userConfigDefs = list;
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

   @Override
   public Procedure getExecutableDefn()
   {
      return proc;
   }
}

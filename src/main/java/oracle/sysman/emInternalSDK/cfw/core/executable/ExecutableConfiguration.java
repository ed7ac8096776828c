package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

/**
 * The configurable details of an executable: the executable, its own definition (a procedure, a
 * job type, a script or the Java configuration), the framework's configuration definition and the
 * user's configuration.
 */
public interface ExecutableConfiguration<T>
{
  Executable getExecutable();

  T getExecutableDefn();

  CfwConfigDataDefn getCfwConfigration();

  List<ValueDescriptor> getConfiguration();

  void setConfiguration(List<ValueDescriptor> list);
}

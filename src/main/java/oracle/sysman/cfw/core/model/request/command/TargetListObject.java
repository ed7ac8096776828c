/*
 * Holds one target-list entry: a display name, an opaque cleanup configuration object and an
 * Executable whose type is read on demand.
 */
package oracle.sysman.cfw.core.model.request.command;

import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;

class TargetListObject {
  String displayName;
  Object cleanProcedure;
  Executable executable;   

  public TargetListObject(String displayName, Object proc, Executable executable) {       
    this.displayName = displayName;
    this.cleanProcedure = proc;
    this.executable = executable;
  } 

  public String getDisplayName()
  {       
    return this.displayName;
  }

  public Object getCleanupExecutableConfig()
  {
    return this.cleanProcedure;
  }
  
  public ExecutableType getExecutableType() {
    // Delegates to the stored Executable, so a null executable fails here rather than in the
    // constructor.
    return this.executable.getExecutableType();
  }
}

package oracle.sysman.emSDK.diag.dump;

import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DiagnosticDump;

/**
 * A dump of this server's diagnostic data, taken into an incident: its owner and name, its
 * description (an id in its resource bundle) and its categories. Subclasses write the data.
 */
public abstract class EMDiagDump implements DiagnosticDump
{
  /** The component whose data the dump holds; the management server's unless said otherwise. */
  public String getOwner()
  {
    return "emoms";
  }

  /** The dump's short name. */
  public abstract String getName();

  /** The resource bundle that holds the dump's description. */
  public abstract String getResourceBundleName();

  /** The id of the dump's description in its resource bundle. */
  public abstract String getDumpDescriptionNlsId();

  public abstract EnumSet<DiagnosticsCategory> getDumpCategories();
}

package oracle.sysman.emSDK.core.job.procedure.ui;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.VariableZone;

/**
 *
 * Contains metadata for UI behaviour
 *
 *
 */
public interface UIMetadata {

  /**
   * Returns an ordered list of variable zones.  The list will not be null,
   * but may be empty.
   *
   */
  public List<VariableZone> getVariableZones();

  /**
   * Returns the Execution Tracking URL for this procedure
   */
  @Deprecated
  public String getExecutionTrackingURL();

  /**
   * Returns a reference to the UI Resource Bundle
   */
  public ResourceBundle getResourceBundle(Locale locale);

  /**
   * Returns a flag indicating whether this procedure is
   * hidden in the UI.  When true, the procedure might
   * not be viewable in ADF, but can be executed directly
   * via the CxF RESTful service.
   */
  public boolean isHidden();
}

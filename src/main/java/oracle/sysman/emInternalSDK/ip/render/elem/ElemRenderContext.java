package oracle.sysman.emInternalSDK.ip.render.elem;

import java.sql.Timestamp;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Interface for the rendering context that is available to IP JSP-based Dashboard Element controller
 * instances during rendering
 */
public interface ElemRenderContext {
  /**
   * Get the array of JIT targets for this element instance.
   * 
   * @return array of JIT targets for the element.
   */
  public IPTarget[] getJITTargets();

  /**
   * Get the GUID value of this element instance as defined in the report layout.
   * 
   * @return GUID (String) of this element instance. Ex: 00FA38EAE5134BA10934ABC9827B0911
   */
  public String getElementID();
  
  /**
   * Get the index (0-based) of this element instance within the report
   * (layout is in row-major order).
   * 
   * @return element's index
   */
  public int getElementNumber();

  /**
   * Get the GUID value of the report instance that contains this element instance
   * 
   * @return Report's GUID (String). Ex: 00FA38EAE5134BA10934ABC9827B0911
   */
  public String getReportID();

  /**
   * Get the GUID of the saved version of the report.
   * 
   * @return Saved version GUID or current version ID.
   */
  public String getVersionID();

  /**
   * Get the current time at the OMS when rendering a Dashboard Element page.
   * This method is used by developers of custom elements upon writing generate mode
   * of their element.<p>
   * @deprecated Use getCurrentTimeUTC
   * @return Current time at the OMS (Timestamp)
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Timestamp getCurrentTime();

  /**
   * Get the current time at the OMS in UTC when rendering a Dashboard Element page.
   * This method is used by developers of custom elements upon writing generate mode
   * of their element.<p>
   * @return Current time at the OMS in UTC (Timestamp)
   */
  public Timestamp getCurrentTimeUTC();

  /**
   * Get the array of targets to which this element instance is directed.
   * 
   * @return array of targets for the element. Can be an empty array if there are no
   * targets.
   */
  public IPTarget[] getTargets();

  /**
   * Set the array of targets for this element instance - for use by page segment classes,
   * or by element controller code.
   * 
   * @param target Array of targets for the element
   */
  public void setTargets(IPTarget[] target);

  /**
   * Get the hash map of parameters for this element instance
   * @return HashMap with parameters, null if none
   */
  public HashMap getParameters();

  /**
   * Get the current rendering mode.
   * 
   * This is: INVALID_MODE, PARAM_EDIT_MODE, RESTORE_MODE, 
   * GENERATE_MODE, SAVE_MODE,  SAVE_AND_GENERATE_MODE, PREVIEW_MODE
   * 
   * @return Mode for this elem render context instance
   */
  public int getRenderMode();

  /**
   * Get the element display name.
   * @return Element display name String
   */
  public String getElementDisplayName();
  
  /**
   * Get the JIT target types for this element instance
   * 
   * @return array of JIT target types
   */
  public String[] getJITTargetTypes();
  
  /**
   * Describes whether a printable page is rendered
   * 
   * @return true if a printable page is being rendered
   */
  public boolean isPrintablePage(); 

  /**
   * Used in restore mode, used to describe if there is a 
   * problem restoring the data from the saved report.
   * 
   * @return boolean for Restore error state. True if it had a restore issue.
   */
  public boolean getRestoreError();

  /**
   * OMS Timezone used when version of report was saved.
   * 
   * @return ID of the timezone when report version was generated.
   */
  public String getSavingOMSTimezone();
  
  // Modes available in rendering
  /**
   * INVALID_MODE -1: Invalid mode, not used.
   */
  public static final int INVALID_MODE = -1;

  /**
   * PARAM_EDIT_MODE 1: Rendering in the Element's Parameter Dialog for
   * custom element.
   */
  public static final int PARAM_EDIT_MODE = 1;

  /**
   * RESTORE_MODE 10: Reading a previously saved report object 
   * into the restored report page.
   */
  public static final int RESTORE_MODE = 10;

  /**
   * GENERATE_MODE 11: Generating the live view of the 
   * element for display within a report.  This occurs when viewing 
   * the report online or generating a report. 
   */
  public static final int GENERATE_MODE = 11;

  /**
   * SAVE_MODE 12: Saving the contents of the element to the saved report object.
   * This mode is entered only when saving a report that does not 
   * support direct saving of Generate view of element objects.
   */
  public static final int SAVE_MODE = 12;

  /**
   * SAVE_AND_GENERATE_MODE 13: Dual use mode, used for truly dynamic objects.
   * Saving direct copy of the generate view to the saved report object if possible.
   */
  public static final int SAVE_AND_GENERATE_MODE = 13;

  /**
   * PREVIEW 14: Previewing of the report from report definition. Restoring
   * report definition.
   */
  public static final int PREVIEW_MODE = 14;
}

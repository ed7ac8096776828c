/*
 * Declares the contract for value editors in the browser view. A caller hands an editor a value
 * before editing, reads the edited value back after editing, and queries it for display strings,
 * validation messages, flags and UI binding. Shared constants cover a masking string, two display
 * length limits and the three editor kinds that getEditorType can report.
 */
package oracle.sysman.emas.view.browser;

import java.util.Map;

import javax.faces.component.UIComponent;

public interface ValueEditor
{

  public static final String ENCRYPTED_DEFAULT_STRING      = "******"; //$NON-NLS-1$
  public static final int    SHORT_DISPLAY_VALE_LIMITS     = 5000;
  public static final int    LONG_DISPLAY_VALE_LIMITS      = 1000000;

  //Editor/Collection/Data
  public static final String EDITOR_TYPE_SIMPLE            = "simple";             //$NON-NLS-1$
  public static final String EDITOR_TYPE_COLLECTION        = "collection";         //$NON-NLS-1$
  public static final String EDITOR_TYPE_OPENTYPE          = "open-type"; //$NON-NLS-1$

  // Set before edit
  public void setObject(Object obj);

  //Retrieve the value after edit
  public Object getObject();

  /**
   * The existing object is held separately from the value set through setObject.
   */
  public void setExistingObject(Object obj);

  public Object getExistingObject();

  public boolean isValueChanged();

  // Get String to display
  public String getDisplayValue();

  //Get String to display
  public String getShortDisplayValue();

  // performs validation against the check constraint
  public String validate(Object value);

  public void setConstraints(Map<String, Object> constraints);

  public boolean isReadonly();

  public boolean isRequired();

  public boolean isEncrypted();

  public boolean isDisplayValueFormatted();

  public boolean isMultiLineEditorSwitchEnabled();

  public boolean isMultiLineValue();

  public boolean isSimpleEditable();

  public String getEditorType();

  public void setUiComponent(UIComponent uiComponent);

  public UIComponent getUiComponent();

}

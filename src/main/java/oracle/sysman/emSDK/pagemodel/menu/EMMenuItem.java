package oracle.sysman.emSDK.pagemodel.menu;

import java.util.Map;

import javax.swing.KeyStroke;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * A menu item which represents a single menu item.  Each menu item is associated
 * with a menu command, represented by an {@link EMMenuCommand} object.
 * <p>
 * For normal
 * menu items, the command ID or URL should be set such that the proper action can be taken
 * (if desired) when the menu item is selected.
 *
 */
public class EMMenuItem extends EMBaseMenuItem {

  /**
   * Set from EMMenuCommand.getMenuCommand when the item is built, and read back during its license
   * check.
   */
  private EMMenuCommand cmd;
  private String        label;
  private String        labelBaseRB;
  private String        labelRBKey;
  /**
   * Uses the Swing KeyStroke, while EMMenuCommand uses the AWT type.
   */
  private KeyStroke     accelerator;
  private String        commandID;
  private String        url;
  /**
   * The license check in EMMenuCommand passes the target name separately and does not read this
   * field.
   */
  private String        target;
  private String        targetType;
  private boolean       showInToolbar;
  private String        toolbarIconURI;
  /**
   * Kept by reference with no copy; null means no value has been set.
   */
  private Map<String,String> licAbbrParam;
  /**
   * Sets the menu command object associated with this menu item.
   * @param cmd {@link EMMenuCommand} object.
   */
  public void setMenuCommand(EMMenuCommand cmd) {
    this.cmd = cmd;
  }

  /**
   * Gets the menu command object associated with this menu item.
   * @return {@link EMMenuCommand} object.
   */
  public EMMenuCommand getMenuCommand() {
    return this.cmd;
  }

  /**
   * Sets the label for this menu item.
   * @param label String containing the label.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setLabel(java.lang.String)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Gets the label for this menu item.
   * @return String containing the label.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getLabel()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getLabel() {
    return this.label;
  }

  /**
   * Sets the base resource bundle (package + common name) used to obtain resources as needed for this menu item.
   * @param labelBaseRB a resource bundle base name as a String.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setLabelBaseRB(java.lang.String)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setLabelBaseRB(String labelBaseRB) {
    this.labelBaseRB = labelBaseRB;
  }

  /**
   * Gets the base resource bundle (package + common name) used to obtain resources as needed for this menu item.
   * @return a resource bundle base name as a String.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getLabelBaseRB()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getLabelBaseRB() {
    return this.labelBaseRB;
  }

  /**
   * Sets the resource bundle key for the label.
   * @param labelRBKey String representing a key into a {@link java.util.ResourceBundle} so that the correct
   * label can be selected based on locale.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setLabelRBKey(java.lang.String)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setLabelRBKey(String labelRBKey) {
    this.labelRBKey = labelRBKey;
  }

  /**
   * Gets the resource bundle key for the label.
   * @return String representing a key into a {@link java.util.ResourceBundle} so that the correct
   * label can be selected based on locale.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getLabelRBKey()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getLabelRBKey() {
    return this.labelRBKey;
  }

  /**
   * Sets the accelerator key for accessing this menu item via keyboard.
   * @param accelerator {@link javax.swing.KeyStroke} represents the
   * accelerator key for this menu item.  Valid KeyStroke objects can be constructed using
   * {@link javax.swing.KeyStroke#getKeyStroke(java.lang.String)} or
   * {@link javax.swing.KeyStroke#getKeyStroke(char)}
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setAccelerator(java.awt.AWTKeyStroke)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setAccelerator(KeyStroke accelerator) {
    this.accelerator = accelerator;
  }

  /**
   * Gets the accelerator key for accessing this menu item via keyboard.
   * @return {@link javax.swing.KeyStroke} represents the
   * accelerator key for this menu item.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getAccelerator()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public KeyStroke getAccelerator() {
    return this.accelerator;
  }

  /**
   * Sets the command identifier associated with this menu item.
   * @param commandID String representing the command ID of this menu item.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setId(java.lang.String)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setCommandID(String commandID) {
    this.commandID = commandID;
  }

  /**
   * Gets the command identifier associated with this menu item.
   * @return String representing the command ID of this menu item.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getId()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getCommandID() {
    return this.commandID;
  }

  /**
   * Sets the URL for this menu item.  This URL may be something as simple as a .jspx (JSF)
   * page and can be a relative or full URL.
   * @param url String representing the URL associated with this menu item.
   * @deprecated This method is deprecated now.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Gets the URL for this menu item.  This URL may be something as simple as a .jspx (JSF)
   * page and can be a relative or full URL.
   * @return String representing the URL associated with this menu item.
   * @deprecated This method is deprecated now.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getUrl() {
    return this.url;
  }

  /**
   * Sets a boolean which indicates whether or not this menu item should be
   * displayed in the toolbar.
   * @param showInToolbar boolean which indicates whether or not to show this menu
   * item in the EM toolbar.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setShowInToolbar(boolean)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setShowInToolbar(boolean showInToolbar) {
    this.showInToolbar = showInToolbar;
  }

  /**
   * Gets a boolean which indicates whether or not this menu item should be
   * displayed in the toolbar.
   * @return boolean which indicates whether or not to show this menu
   * item in the EM toolbar.
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#isShowInToolbar()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public boolean isShowInToolbar() {
    return this.showInToolbar;
  }

  /**
   * Sets the name of the button image file needed to render the toolbar menu item.
   *
   * @param toolbarIconURI URI of toolbar icon file
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#setToolbarIconURI(java.lang.String)} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public void setToolbarIconURI(String toolbarIconURI) {
    this.toolbarIconURI = toolbarIconURI;
  }

  /**
   * Gets the name of the button image file needed to render the toolbar menu item.
   *
   * @return toolbarIconURI URI of toolbar icon file
   * @deprecated This method is deprecated now. Use {@link EMMenuCommand#getToolbarIconURI()} instead.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public String getToolbarIconURI() {
    return this.toolbarIconURI;
  }
  
  /**
   * Sets the URL target for this menu item.
   * @param target String representing the URL target associated with this menu item.
   */
  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * Gets the URL target for this menu item.
   * @return String representing the URL target associated with this menu item.
   */
  public String getTarget() {
    return this.target;
  }
  
  /**
   * Sets the URL targetType for this menu item.
   * @param targetType String representing the URL targetType associated with this menu item.
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
   * Gets the URL targetType for this menu item.
   * @return String representing the URL targetType associated with this menu item.
   */
  public String getTargetType() {
    return this.targetType;
  }

/**
 * Returns the stored map itself, so changes made to it by the caller affect this item.
 */
public Map<String,String> getLicAbbrParam() {
	return licAbbrParam;
}

public void setLicAbbrParam(Map<String,String> licAbbrParam) {
	this.licAbbrParam = licAbbrParam;
}

}

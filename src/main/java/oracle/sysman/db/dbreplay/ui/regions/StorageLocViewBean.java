package oracle.sysman.db.dbreplay.ui.regions;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * Configuration for the storage location region. Setters normalize their input, so getters never
 * return an out-of-range column count, an unknown alignment or a null width.
 */
public class StorageLocViewBean
{
  public static final String LABEL_ALIGNMENT_START = "start";

  public static final String LABEL_ALIGNMENT_TOP = "top";

  /**
   * An empty width leaves label sizing to the layout.
   */
  public static final String LABEL_WIDTH_DEFAULT = "";

  public static final int COLUMNS_DEFAULT = 50;

  private String hostName;

  private String hostLabel;

  private boolean showHost = false;

  private String storageLoc;
  
  private String labelText;
  
  private boolean showLabel = true;

  private boolean showRequired = false;

  private int columns = COLUMNS_DEFAULT;

  private boolean disabled = false;

  private boolean readOnly = false;

  private String labelAlignment = LABEL_ALIGNMENT_START;

  private String labelWidth = LABEL_WIDTH_DEFAULT;
  
  private EMCredsSegmentBean credBean;
  
  private boolean showTree = false;
  
  private String startingPath;
  
  public StorageLocViewBean()
  {
    super();
  }
  
  /**
   * Set the initial value of the hostName property.
   * 
   * @param hostName
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * Get the hostName property.
   * 
   * @return hostName property
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Set the initial value of the hostLabel property.
   * 
   * @param hostLabel
   */
  public void setHostLabel(String hostLabel)
  {
    this.hostLabel = hostLabel;
  }

  /**
   * Get the hostLabel property.
   * 
   * @return hostLabel property
   */
  public String getHostLabel()
  {
    return hostLabel;
  }

  /**
   * Determine whether the Host field should be displayed.
   * 
   * @param showHost true if Host field should be displayed
   */
  public void setShowHost(boolean showHost)
  {
    this.showHost = showHost;
  }

  /**
   * Get whether the Host field should be displayed.
   * 
   * @return whether the Host field should be displayed
   */
  public boolean isShowHost()
  {
    return showHost;
  }

  /**
   * Set the initial value of the storageLoc property.
   * 
   * @param storageLoc
   */
  public void setStorageLoc(String storageLoc)
  {
    this.storageLoc = storageLoc;
  }

  /**
   * Get the storageLoc property.
   * 
   * @return storageLoc property
   */
  public String getStorageLoc()
  {
    return storageLoc;
  }

  /**
   * Set the initial value of the labelText property.
   * 
   * @param labelText
   */
  public void setLabelText(String labelText)
  {
    this.labelText = labelText;
  }

  /**
   * Get the labelText property.
   * 
   * @return labelText property
   */
  public String getLabelText()
  {
    return labelText;
  }

  /**
   * Determine whether the label should be displayed.
   * 
   * @param showLabel true if label should be displayed
   */
  public void setShowLabel(boolean showLabel)
  {
    this.showLabel = showLabel;
  }

  /**
   * Get whether the label should be displayed.
   * 
   * @return whether the label should be displayed
   */
  public boolean isShowLabel()
  {
    return showLabel;
  }

  /**
   * Determine whether a required indicator should be displayed.
   * 
   * @param showRequired true if required indicator should be displayed
   */
  public void setShowRequired(boolean showRequired)
  {
    this.showRequired = showRequired;
  }

  /**
   * Get whether a required indicator should be displayed.
   * 
   * @return whether a required indicator should be displayed
   */
  public boolean isShowRequired()
  {
    return showRequired;
  }

  /**
   * Set the number of columns to be used to display the storage location field.
   * 
   * @param columns number of columns (greater than zero)
   */
  public void setColumns(int columns)
  {
    // Zero or negative values fall back to the default. For example, setColumns(0) gives 50
    // columns and setColumns(30) gives 30.
    this.columns = (columns > 0 ? columns : COLUMNS_DEFAULT);
  }

  /**
   * Get the number of columns to be used to display the storage location field.
   * 
   * @return number of columns (greater than zero)
   */
  public int getColumns()
  {
    return columns;
  }

  /**
   * Determine whether the storage location field should be disabled.
   * 
   * @param disabled true if storage location field should be disabled
   */
  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  /**
   * Get whether the storage location field should be disabled.
   * 
   * @return whether the storage location field should be disabled
   */
  public boolean isDisabled()
  {
    return disabled;
  }

  /**
   * Determine whether the storage location field should be read-only.
   * 
   * @param readOnly true if storage location field should be read-only
   */
  public void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  /**
   * Get whether the storage location field should be read-only.
   * 
   * @return whether the storage location field should be read-only
   */
  public boolean isReadOnly()
  {
    return readOnly;
  }

  /**
   * Set the alignment of the label relative to the storage location field.
   * 
   * @param labelAlignment label alignment
   * 
   * @see #LABEL_ALIGNMENT_START
   * @see #LABEL_ALIGNMENT_TOP
   */
  public void setLabelAlignment(String labelAlignment)
  {
    // Any value other than "top", including null or a differently cased string, becomes "start".
    this.labelAlignment =
        (LABEL_ALIGNMENT_TOP.equals(labelAlignment) ? LABEL_ALIGNMENT_TOP : LABEL_ALIGNMENT_START);
  }

  /**
   * Get the alignment of the label relative to the storage location field.
   * 
   * @return label alignment
   * 
   * @see #LABEL_ALIGNMENT_START
   * @see #LABEL_ALIGNMENT_TOP
   */
  public String getLabelAlignment()
  {
    return labelAlignment;
  }

  /**
   * Set the label width. A null value resets it to the default (empty) width.
   * 
   * @param labelWidth label width
   */
  public void setLabelWidth(String labelWidth)
  {
    this.labelWidth = (labelWidth != null ? labelWidth : LABEL_WIDTH_DEFAULT);
  }

  /**
   * Get the label width.
   * 
   * @return label width    
   */
  public String getLabelWidth()
  {
    return labelWidth;
  }

  /**
   * The credential bean supplies the credential reference used by the host file browser.
   */
  public void setCredBean(EMCredsSegmentBean credBean)
  {
    this.credBean = credBean;
  }

  public EMCredsSegmentBean getCredBean()
  {
    return credBean;
  }

  /**
   * Passed through to the region bean, which exposes it to the page.
   */
  public void setShowTree(boolean showTree)
  {
    this.showTree = showTree;
  }

  public boolean isShowTree()
  {
    return showTree;
  }

  /**
   * Directory where the file browser opens. It is updated from the parent of a typed location or
   * from the path of a browsed selection.
   */
  public void setStartingPath(String startingPath)
  {
    this.startingPath = startingPath;
  }

  public String getStartingPath()
  {
    return startingPath;
  }
}

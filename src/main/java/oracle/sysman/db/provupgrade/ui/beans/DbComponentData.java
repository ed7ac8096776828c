/*
 * Represents one row of a component selection table. It holds the row's identity (name, display
 * name, description, selected flag, first-row flag, internal path) and the details of the software
 * component picked for that row (name, description, version, platform, platform ID, patch list,
 * main file, library URN). reset clears part of the component details so the row can be chosen
 * again while its identity stays.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import oracle.sysman.emSDK.swlib.URN;

public class DbComponentData
{
  private String rowName;
  private String rowDisplayName;
  private String rowDescription;
  private boolean selected = false;
  private String internalPath;
  private String componentName;
  private String desription;
  private String version;
  private String platform;
  private String platformId;
  private String patchList;
  private boolean firstRow;
  private String mainFile;
  /**
   * Library identifier of the chosen component; reset clears it to null.
   */
  private URN urn;
  

  /**
   * Every field starts null, and the boolean flags start false.
   */
  public DbComponentData()
  {
 }


  /**
   * Sets only the row name and display name; every other field starts null or false.
   */
  public DbComponentData(String rowName, String rowDisplayName)
  {
    this.rowName = rowName;
    this.rowDisplayName = rowDisplayName;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public void setDesription(String desription)
  {
    this.desription = desription;
  }

  public String getDesription()
  {
    return desription;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setPlatformId(String platformId)
  {
    this.platformId = platformId;
  }

  public String getPlatformId()
  {
    return platformId;
  }

   public void setPatchList(String patchList)
  {
    this.patchList = patchList;
  }

  public String getPatchList()
  {
    return patchList;
 }

  public void setFirstRow(boolean firstRow)
  {
    this.firstRow = firstRow;
  }

  public boolean isFirstRow()
  {
    return firstRow;
  }

  public void setMainFile(String mainFile)
  {
    this.mainFile = mainFile;
  }

  public String getMainFile()
  {
    return mainFile;
  }

  public void setRowName(String rowName)
  {
    this.rowName = rowName;
  }

  public String getRowName()
  {
    return rowName;
  }

  public void setRowDisplayName(String rowDisplayName)
  {
    this.rowDisplayName = rowDisplayName;
  }

  public String getRowDisplayName()
  {
    return rowDisplayName;
  }

  public void setUrn(URN urn)
  {
    this.urn = urn;
  }

  public URN getUrn()
  {
    return urn;
  }

  /**
   * Clears only the component name, URN, description, version and main file. Platform, platform
   * ID, patch list, every row field and the selected flag keep their values, so getPlatform after
   * reset still returns the earlier choice.
   */
  public void reset()
  {
    componentName = null;
    urn = null;
    desription = null;
    version = null;
    mainFile = null;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setRowDescription(String rowDescription)
  {
    this.rowDescription = rowDescription;
  }

  public String getRowDescription()
  {
    return rowDescription;
  }

  public void setInternalPath(String internalPath)
  {
    this.internalPath = internalPath;
  }

  public String getInternalPath()
  {
    return internalPath;
  }
}

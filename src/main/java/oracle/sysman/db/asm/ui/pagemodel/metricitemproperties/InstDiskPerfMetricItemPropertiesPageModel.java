/*
 * Holds the state of a page for editing instance disk performance metric item properties.
 * initializeData reads the bean set through setModel to choose between the "ALL_DISK" and
 * "ITEM_PROP" options, so setModel must be called first. isShowItemPropsSection then tests that
 * option. getReturnUrl builds a link to the edit page from the disk name, the disk group name and
 * the inherited target name and type.
 */
package oracle.sysman.db.asm.ui.pagemodel.metricitemproperties;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.asm.model.instancediskperformance.InstanceDiskPerformanceMetricBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class InstDiskPerfMetricItemPropertiesPageModel extends EMObject
{
  private String                                  m_itemPropertyOption;
  private InstanceDiskPerformanceMetricBean       model;
  private String                                  dgName;
  private String                                  diskName;

  /**
   * Select the item property option: all disks when neither disk names nor a
   * disk name pattern are set, item properties otherwise.
   */
  @Override
  public void initializeData()
  {
    // Item properties is the default, and only the check below can switch it to all disks.
    m_itemPropertyOption = "ITEM_PROP";
    String diskNames = model.getDiskNames();
    String diskNamePattern = model.getDiskNamePattern();
    
    // Blank means null or only whitespace, so a pattern of "  " counts as unset.
    if ((diskNames == null || "".equals(diskNames.trim())) && (diskNamePattern == null || "".equals(diskNamePattern.trim())))
    {
      m_itemPropertyOption = "ALL_DISK";
    }
  }

  public void setItemPropertyOption(String m_itemPropertyOption)
  {
    this.m_itemPropertyOption = m_itemPropertyOption;
  }

  public String getItemPropertyOption()
  {
    return m_itemPropertyOption;
  }
  
  public void setModel(InstanceDiskPerformanceMetricBean model)
  {
    this.model = model;
  }

  public InstanceDiskPerformanceMetricBean getModel()
  {
    return model;
  }

  public boolean isShowItemPropsSection()
  {
    // The match ignores case, so "item_prop" passed to the setter also shows the section.
    return "ITEM_PROP".equalsIgnoreCase(m_itemPropertyOption);
  }

  public String getReturnUrl()
  {
    Map<String, String> pageProperties = new HashMap<String, String>();
    // The disk name goes under "mname" and the disk group name under "oname", taken from whatever
    // setDiskName and setDgName last stored.
    pageProperties.put("mname", diskName);
    pageProperties.put("oname", dgName);
    pageProperties.put("target", this.getTargetName());
    pageProperties.put("type", this.getTargetType());
    return URLUtil.getURL("/em/faces/asm-edit-metric-itemproperties", pageProperties);
  }

  public void setDgName(String dgName)
  {
    this.dgName = dgName;
  }

  public String getDgName()
  {
    return dgName;
  }
  
  public void setDiskName(String diskName)
  {
    this.diskName = diskName;
  }

  public String getDiskName()
  {
    return diskName;
  }
}

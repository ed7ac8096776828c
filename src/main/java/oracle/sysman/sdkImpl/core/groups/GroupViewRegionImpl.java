package oracle.sysman.sdkImpl.core.groups;

import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;

/** A region of the group pages, as GroupViewRegion describes it; 20 em high unless set. */
public class GroupViewRegionImpl implements GroupViewRegion
{
  private String m_regionId;
  private String m_titleBundle;
  private String m_titleKey;
  private int m_height = 20;

  public void setRegionId(String regionId)
  {
    m_regionId = regionId;
  }

  public String getRegionId()
  {
    return m_regionId;
  }

  public void setRegionTitle(String bundleName, String titleKey)
  {
    m_titleBundle = bundleName;
    m_titleKey = titleKey;
  }

  public String getRegionTitleBundle()
  {
    return m_titleBundle;
  }

  public String getRegionTitleKey()
  {
    return m_titleKey;
  }

  public void setRegionHeight(int height)
  {
    m_height = height;
  }

  /** The height as a CSS length, such as "60em". */
  public String getRegionHeightStr()
  {
    return m_height + "em";
  }
}

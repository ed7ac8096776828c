package oracle.sysman.emSDK.core.dataservice;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;

/**
 * Classs for a group of list resources.  Note that a Group does not have to be localized.
 * <p>
 * A <code>ListResourceService</code> identifies various resources by means
 * of unique names or <code>resource groups</code>. A resource group may be a "software-group" 
 * when it is tied to a particular software component or it may be a "generic group" when it 
 * is not tied to a particular software component.
 * A single resource may have one to many resource group. A resource group should not however
 * have overlapping resource.
 */
public class ListResourceGroup
{
  private String m_groupname;
  private String m_grouplabel;
  private String m_bundlename;
  private String m_bundleid;

  /**
   * Constructor for a group needing localization.
   * @param groupname
   *          Name of the group
   * @param grouplabel
   *          The description for the group (in English)
   * @param bundlename 
   *          NLS bundle name for a localized group
   * @param bundleid 
   *          NLS resource id for getting the group label during UI display
   *          &nbsp;
   */
  public ListResourceGroup(String groupname, String grouplabel, String bundlename,String bundleid)
  {
    m_groupname = groupname;
    m_grouplabel = grouplabel;
    m_bundlename = bundlename;
    m_bundleid = bundleid;
  }

  /**
   * @return the <code>groupname</code>
   */
  public String getGroupname()
  {
    return m_groupname;
  }

 /**
  * @return the localized <code>grouplabel</code>
  */
  public String getGrouplabel()
  {
    // The label is localized on every call, with the English label as the fallback when the bundle
    // or ID is missing.
    return EMCredentialUtil.getLocalizedString(m_bundlename, m_bundleid, m_grouplabel);
  } 
}

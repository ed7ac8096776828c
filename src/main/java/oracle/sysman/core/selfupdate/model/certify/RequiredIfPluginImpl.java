/*
 * Holds one plugin condition for a bug fix, named by id, label and version, as kept in a bug fix's
 * required-if-plugin list. All three are plain strings stored as given, and no version comparison
 * happens here.
 */
package oracle.sysman.core.selfupdate.model.certify;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfPlugin;

public class RequiredIfPluginImpl implements RequiredIfPlugin
{
   private String m_id;
   private String m_label;
   private String m_version;

   public RequiredIfPluginImpl()
   {
   }

 //APIs exposed by RequiredIfPlugin
  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    this.m_id = value;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String value)
  {
    this.m_label = value;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }
}

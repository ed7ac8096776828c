/*
 * Holds the name and text of one configuration file for the advanced configuration page. It reads
 * and writes that file through the scoped advanced configuration model bean. Once a name is set,
 * the content getter rereads the file on every call. Revert uses that getter, and apply writes
 * whatever content is held at that moment.
 */
package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.AdvancedConfigModel;

public class AdvancedConfigPageModel extends EMASObject
{
  private static final Logger s_log = Logger.getLogger(AdvancedConfigPageModel.class);

  public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_AdvancedConfigPageModel";

  private String configFileName = null;
  private String configFileContent = null;

  public AdvancedConfigPageModel()
  {
    super();
  }

  @Override
  public void initializeData()
  {
    s_log.finest("Advanced Config Initialized");
  }

  public void setConfigFileName(String configFileName)
  {
    s_log.finest("set CofigFile Name="+configFileName);
    // A null name is ignored, so the file chosen earlier stays selected.
    if (configFileName != null)
      this.configFileName = configFileName;
  }

  public String getConfigFileName()
  {
    return configFileName;
  }

  public void setConfigFileContent(String configFileContent)
  {
    this.configFileContent = configFileContent;
  }

  public String getConfigFileContent()
  {
    // Each call replaces the held content with what the model reads for the current name; with no
    // name, the last held content is returned.
    if (configFileName != null)
      configFileContent = getModel().readConfigFile(configFileName);
    return configFileContent;
  }

  public boolean apply()
  {
    // Without a file name nothing is written, and false tells the caller so.
    if (configFileName == null)
      return false;
    s_log.finest("AdvancedConfigPageModel apply configFileName=" + configFileName);
    getModel().writeConfigFile(configFileName, configFileContent);
    return true;
  }

  public void revert()
  {
    // Discards held edits by rereading the file through the content getter.
    configFileContent = getConfigFileContent();
  }

  /**
   * Examples: null, "" or "  " give false; " admin.conf " trims to "admin.conf" and gives false;
   * "httpd.conf" gives true.
   */
  public boolean isModifiable()
  {
    if (configFileName == null || configFileName.trim().equals(""))
    {
      return false;
    }
    if (configFileName != null && configFileName.trim().equals("admin.conf"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * The model is looked up by its bean string on every call and is not cached in this object.
   */
  public AdvancedConfigModel getModel()
  {
    return (AdvancedConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_ohs_AdvancedConfigModel");
  }
}

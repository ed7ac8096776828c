/*
 * Backs the custom access log format page with a working list of formats. Each format is a map
 * that is matched by its "name" entry when deleting. initializeData looks up the scoped log
 * management model and loads the list from it. Apply hands the list back to the model, and revert
 * reloads it. The page title comes from the resource bundle for the page's locale.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.ohs.LogManagementModel;
import oracle.sysman.emas.model.ohs.OHSConstants;

public class CustomAccessLogFormatPageModel extends EMASObject implements TemplateModelCustomization
{

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(CustomAccessLogFormatPageModel.class);

  public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_CustomAccessLogFormatPageModel";
  private LogManagementModel model;
  /**
   * Null until loadData runs, so the size, add and delete methods need initializeData or loadData
   * first.
   */
  private ArrayList<Map<String, String>> customLogFormats = null;

  public CustomAccessLogFormatPageModel()
  {
    super();
  }

  public void initializeData()
  {
    s_log.debug("Entering CustomAccessLogFormatPageModel initializeData()");
    try
    {
      model = (LogManagementModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_LogManagementModel");
      loadData();
    }
    catch (Exception e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage("Failed to initialize CustomAccessLogFormatPageModel");
      LocalizedMessage detailMesage = new LocalizedMessage("Failed to initialize CustomAccessLogFormatPageModel");
      throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage, e);
    }
  }

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    // The bundle is resolved for this object's locale, and the title text comes from the
    // "CUSTOMACCESSLOGFMT" key.
    ResourceBundle bundle = ResourceBundle.getBundle(OHSConstants.RES_BNDLE_CLASS, this.getLocale());
    pageTemplateModel.setPageTitle(bundle.getString("CUSTOMACCESSLOGFMT"));
    return pageTemplateModel;
  }

  public void apply()
  {
    // Hands the current working list to the model, including any additions and deletions made
    // since loading.
    model.setCustomLogFormats(customLogFormats);
  }

  public void revert()
  {
    this.loadData();
  }

  public void loadData()
  {
    // Replaces the working list with whatever the model currently returns.
    customLogFormats = model.getCustomLogFormats();
  }

  public void setCustomLogFormats(ArrayList<Map<String, String>> customLogFormats)
  {
    this.customLogFormats = customLogFormats;
  }

  public ArrayList<Map<String, String>> getCustomLogFormats()
  {
    return customLogFormats;
  }

  public int getCustomLogFormatsSize()
  {
    return customLogFormats.size();
  }

  public void addAccessLogformat(Map<String, String> map)
  {
    customLogFormats.add(map);
  }

  /**
   * Inserts at index i and shifts later entries right; ArrayList accepts 0 through size and throws
   * IndexOutOfBoundsException otherwise.
   */
  public void addAccessLogformat(Map<String, String> map, int i)
  {
    customLogFormats.add(i, map);

  }

  /**
   * Removes only the first map whose "name" equals key and returns its former index, or -1 if none
   * match. Example: names ["a","b","b"] with key "b" removes index 1, returns 1 and leaves
   * ["a","b"].
   */
  public int deleteAccellsLogformat(String key)
  {
    for (int i = 0; i < customLogFormats.size(); i++)
    {
      Map<String, String> map = customLogFormats.get(i);
      if (key.equals(map.get("name")))
      {
        customLogFormats.remove(i);
        return i;
      }
    }
    return -1;
  }
}

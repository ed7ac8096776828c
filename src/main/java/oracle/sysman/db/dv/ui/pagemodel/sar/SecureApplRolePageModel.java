/*
 * Backs the secure application role create and edit page. It finds the SecureApplRoleModel through
 * EMObjectUtil and decides create versus edit from the model's id. It then picks the localized
 * header and builds a deferred list of values over rulesets. initializeData must run before
 * getRulesetLovModel returns anything other than null or a value passed to the setter. The inner
 * RulesetLovModel reads rulesets over the outer instance's connection only when the list asks for
 * data.
 */
package oracle.sysman.db.dv.ui.pagemodel.sar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.model.sar.SecureApplRoleModel;
import oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel;
import oracle.sysman.db.dv.ui.view.sar.SecureApplRoleViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class SecureApplRolePageModel extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(SecureApplRolePageModel.class);
  /**
   * This stays null until initializeData or setRulesetLovModel assigns it.
   */
  private ListOfValuesModel rulesetLovModel;

  public EMConnection getEMConnection()
  {
    // The connection always comes from the current role model, so the model must be present when
    // it is called.
    return getModel().getEMConnection();
  }

  public SecureApplRoleModel getModel()
  {
    SecureApplRoleModel sarModel = (SecureApplRoleModel) EMObjectUtil.getEMObject(SecureApplRoleViewBean.SECURE_APP_ROLE_MODEL);
    return sarModel;
  }


  public boolean isCreating()
  {

    SecureApplRoleModel sarModel = this.getModel();
    s_log.debug("getModel is " + sarModel);
    // An id of -1 marks a new role, so id -1 gives true and id 42 gives false. A missing model
    // also gives false, which selects the edit header.
    if (sarModel != null && sarModel.getId().longValue() == -1)
    {
      return true;
    }
    return false;
  }

  public String getHeader()
  {

    String headerStrKey = null;
    String headerStr = null;
    s_log.debug("called getHeader....");
    Locale locale = NLSUtil.getClientLocale();

    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";

    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

    if (isCreating())
    {
      headerStrKey = "SEC_APP_ROLE_CREATE_HEADER";

    }
    else
    {
      headerStrKey = "SEC_APP_ROLE_EDIT_HEADER";
    }
    s_log.debug("the header returned is " + headerStr);

    headerStr = resourceBundle.getString(headerStrKey);

    return headerStr;
  }

  public void initializeData()
  {
    s_log.debug("calling initializeData in SecureApplRolePageModel");
    List<ColumnDescriptor> rulsetcol = new ArrayList<ColumnDescriptor>();
    // The list shows a single column.
    rulsetcol.add(new EMLovColumnDescriptor("left", "Rulesetname", "name"));
    try
    {
      s_log.debug("got rulesetlist in SecureApplRolePageModel ");
      // Only the wrapper is built here. Rulesets are fetched later by RulesetLovModel, so a fetch
      // failure surfaces there rather than in this catch.
      rulesetLovModel = new EMLovModel(new RulesetLovModel(rulsetcol));
    }
    catch (Exception e)
    {
      s_log.error("Exception in initializeData" +e);
    }
  }


  public void setRulesetLovModel(ListOfValuesModel rulesetLovModel)
  {
    this.rulesetLovModel = rulesetLovModel;
  }

  public ListOfValuesModel getRulesetLovModel()
  {
    return rulesetLovModel;
  }
  
  /**
   * The class is inner rather than static, so each list reads over the connection of the page
   * model that created it.
   */
  public class RulesetLovModel extends DVDefferedFetchLovModel
  {
    public RulesetLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }

    /**
     * Rulesets are read only when the list of values asks for data; on failure this returns null
     * and logs an error.
     */
    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;
      try
      {
        // Rulesets are read again on every call and wrapped in a SortableModel so the list can
        // sort them.
        sortTableModel = new SortableModel(RulesetService.getAllRuleSets(SecureApplRolePageModel.this.getEMConnection()));
      }
      catch (Exception e)
      {
        SecureApplRolePageModel.s_log.error("Excepion in CommandRuleLovModel.getDataForCollectionModel" +e);
      }
      return sortTableModel;
    }
  }
}

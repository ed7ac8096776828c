/*
 * Builds and holds a list of values of grantees for the role authorization page. The constructor
 * runs initializeData. It describes two display columns and opens a connection to the target named
 * by the view-scope role authorization model. It then wraps a grantee query in an LOV model. The
 * query leaves out a fixed set of Vault roles and accounts and sorts by grantee name. If any step
 * throws, the error is logged and getGranteeLovModel returns null.
 */
package oracle.sysman.db.dv.ui.pagemodel.roles;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DVRoleAuthorizationPageModel extends EMObject
{
  /**
   * Constructor
   */
  public DVRoleAuthorizationPageModel()
  {

    // Building here ties the grantee list to the target the view-scope model names when this
    // object is created. A later change of target is not reflected unless initializeData is called
    // again.
    initializeData();
  }

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DVRoleAuthorizationPageModel.class);

  public static final String GRANTEE_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE "
      + "WHERE  GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER',"
      + "'DV_REALM_RESOURCE',     'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS',"
      + "'DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') " + "  ORDER BY GRANTEE_NAME ASC";

  // LOV MODEL
  private ListOfValuesModel granteeLovModel = null;

  public void initializeData()
  {
    List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
    // These two descriptors pair with the two columns that GRANTEE_LIST_SQL selects.
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee", "granteeName"));
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee Type", "granteeType"));

    try
    {
      // The connection is opened from the target named in the view-scope model; any failure here
      // is logged and leaves the grantee list of values null.
      GranteeLovModel granteeModel = new GranteeLovModel(granteecol, getEMConnection());
      granteeModel.setSql(GRANTEE_LIST_SQL);
      granteeLovModel = new EMLovModel(granteeModel);
    }
    catch (Exception e)
    {
      s_log.error("Unable to build the grantee list of values", e);
    }
  }

  /**
   * Get DVRoleAuthorizationModel
   * 
   * @return the instance of DVRoleAuthorizationModel
   */
  public DVRoleAuthorizationModel getModel()
  {
    DVRoleAuthorizationModel dvOwnerAuthorizationModel = (DVRoleAuthorizationModel) AdfUtil.evaluateExpression(
        "#{viewScope.db_dv_dvRoleAuth_model}", DVRoleAuthorizationModel.class);
    return dvOwnerAuthorizationModel;
  }

  /**
   * Get connection to target
   * 
   * @return the instance of EMConnection
   */
  public EMConnection getEMConnection()
  {
    String targetName = getModel().getTargetName();
    String targetType = getModel().getTargetType();
    // Evaluates the view-scope expression three times, and each call returns the bean bound there
    // at that moment.
    return getModel().getEMConnection(targetName, targetType);
  }

  public void setGranteeLovModel(ListOfValuesModel granteeLovModel)
  {
    this.granteeLovModel = granteeLovModel;
  }

  public ListOfValuesModel getGranteeLovModel()
  {
    return granteeLovModel;
  }
}

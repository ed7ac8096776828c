/*
 * Builds the grantee list of values for the SGG authorization page when the page model is
 * constructed. initializeData pairs two column descriptors with a GranteeLovModel that runs
 * GRANTEE_LIST_SQL, then wraps it in an EMLovModel that getGranteeLovModel returns. The database
 * connection comes from the SGGAuthorizationModel held in view scope, which getModel looks up by
 * expression on every call. That view-scope model must therefore exist before this class is
 * created.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class has logic to show  Authorization creation page logic.
 */
public class SGGAuthorizationPageModel extends EMObject
{
  /**
   * Lists grantees for which the DV_OWNER role check does not return 'Y', skipping the named
   * Database Vault roles and accounts; each name is wrapped in double quotes before it is passed
   * to the check.
   */
  public static final String GRANTEE_LIST_SQL =
                          "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'  AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',     'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP')   ORDER BY GRANTEE_NAME ASC";
  private static final Log4jLogger s_log         = Log4jLogger.getInstance(SGGAuthorizationPageModel.class);
  private ListOfValuesModel        granteeLovModel;

  /**
   * Constructor to initialize Data Model. Called once during creation of page.
   */
  public SGGAuthorizationPageModel()
  {
    // Starts null so that the getter returns null if initializeData fails.
    granteeLovModel = null;
    initializeData();
  }

  public void initializeData()
  {
    List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
    GranteeLovModel granteeModel;
    // The property names granteeName and granteeType line up with the two columns the query
    // selects.
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee", "granteeName"));
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee Type", "granteeType"));
    try
    {
      // Any failure here, including a missing model or connection, is logged and leaves
      // granteeLovModel null.
      granteeModel = new GranteeLovModel(granteecol, getEMConnection());
      granteeModel.setSql(GRANTEE_LIST_SQL);
      granteeLovModel = new EMLovModel(granteeModel);
    }
    catch (Exception e)
    {
      // the LOV stays unset if it cannot be built
      s_log.error("Unable to build the grantee list of values", e);
    }
  }

  /**
   * @return the SGG Auth Model
   */
  public SGGAuthorizationModel getModel()
  {
    SGGAuthorizationModel sggAuthorizationModel = AdfUtil.evaluateExpression("#{viewScope.db_dv_sggAuth_model}",
                                                                             SGGAuthorizationModel.class);
    return sggAuthorizationModel;
  }

  /**
   * @return the eMConnection
   */
  public EMConnection getEMConnection()
  {
    // Each getModel call re-evaluates the view-scope expression; a missing model throws here, and
    // initializeData catches that exception.
    String targetName = getModel().getTargetName();
    String targetType = getModel().getTargetType();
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

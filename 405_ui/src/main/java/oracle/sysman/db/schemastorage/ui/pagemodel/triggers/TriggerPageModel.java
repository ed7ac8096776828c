/*
 * Supplies trigger page headers and, during initialization, picks a string token that names which
 * table query the page should use. The choice depends on the target connection's privileges, an
 * option check and the server version. The token is kept in tableQueryToUse and exposed through
 * its getter and setter. It stays "NoPriv" when no connection is available or the model's XML is
 * already initialized.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.triggers;

import java.text.MessageFormat;

import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TriggerPageModel extends SchemaStorageBasePageModel {
  private String tableQueryToUse;

  private static final String priv12c = "12cPriv";
  private static final String priv11gR2_Editioning = "112E";
  private static final String priv10gHigher = "10gPriv";
  private static final String priv10gNoPriv = "10gNoPriv";
  private static final String defaultPriv = "DefaultPriv";
  private static final String noPriv = "NoPriv";

  @Override
  public void initializeData() {
    super.initializeData();
    EMConnection conn =
      SchemaStorageUtil.getTargetConnection(getTargetName(), getTargetType());
    // Set to the lowest-privilege token first, so the field always holds a defined value even when
    // the branch below is skipped.
    tableQueryToUse = noPriv;
    String valueToUse = null;

    if (conn != null &&
        !getModel().isXmlInitialized()) {
      // With the extra privileges or the monitor role, the option check is tested before any
      // version, so a connection passing it gets "112E" whatever its version; otherwise 12.0 or
      // later gets "12cPriv", 10.0 or later gets "10gPriv", and older servers get "DefaultPriv".
      if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()) {
        // editioning option
        if (conn.isOptionSupported((short) 25)) {
          valueToUse = priv11gR2_Editioning;
        } else if (conn.isVersionEqualOrHigher("12.0")) {
          valueToUse = priv12c;
        } else if (conn.isVersionEqualOrHigher("10.0")) {
          valueToUse = priv10gHigher;
        } else {
          valueToUse = defaultPriv;
        }
      } else {

        // Without those privileges only the version matters: 10.0 or later gives "10gNoPriv", and
        // anything older gives "NoPriv".
        if (conn.isVersionEqualOrHigher("10.0")) {
          valueToUse = priv10gNoPriv;
        } else {
          valueToUse = noPriv;
        }
      }

      tableQueryToUse = valueToUse;
    }
  }

  @Override
  public String getCreateHeader() {
    return getUIBundle().getString("CREATE_TRIGGER");
  }

  @Override
  public String getEditHeader() {
    return MessageFormat.format(getUIBundle().getString("EDIT_TRIGGER"),
                                getCurrentObjectName());
  }

  @Override
  public String getViewHeader() {
    return MessageFormat.format(getUIBundle().getString("VIEW_TRIGGER"),
                                getCurrentObjectName());
  }
    public void setTableQueryToUse(String tableQueryToUse) {
        this.tableQueryToUse = tableQueryToUse;
    }

    public String getTableQueryToUse() {
        return tableQueryToUse;
    }
}

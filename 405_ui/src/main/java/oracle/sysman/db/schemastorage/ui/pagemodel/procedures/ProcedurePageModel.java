/*
 * Produces procedure page headers: the create header is the plain bundle string, while the edit
 * and view headers run the bundle pattern through MessageFormat with the current object name;
 * initializeData only delegates to the base class.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.procedures;

import java.text.MessageFormat;

import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class ProcedurePageModel extends SchemaStorageBasePageModel {
  @Override
  public void initializeData() {
    super.initializeData();
  }

  @Override
  public String getCreateHeader() {
    return getUIBundle().getString("CREATE_PROCEDURE");
  }

  @Override
  public String getEditHeader() {
    return MessageFormat.format(getUIBundle().getString("EDIT_PROCEDURE"),
                                getCurrentObjectName());
  }

  @Override
  public String getViewHeader() {
    return MessageFormat.format(getUIBundle().getString("VIEW_PROCEDURE"),
                                getCurrentObjectName());
  }
}

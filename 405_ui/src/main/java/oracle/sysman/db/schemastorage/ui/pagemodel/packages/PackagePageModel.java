/*
 * Gives package pages their create, edit and view headers from the UI resource bundle, formatting
 * the edit and view patterns with the current object name; initialization is inherited from the
 * base model unchanged.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.packages;

import java.text.MessageFormat;

import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class PackagePageModel extends SchemaStorageBasePageModel {

  @Override
  public String getCreateHeader() {
    return getUIBundle().getString("CREATE_PACKAGE");
  }

  @Override
  public String getEditHeader() {
    return MessageFormat.format(getUIBundle().getString("EDIT_PACKAGE"),
                                getCurrentObjectName());
  }

  @Override
  public String getViewHeader() {
    return MessageFormat.format(getUIBundle().getString("VIEW_PACKAGE"),
                                getCurrentObjectName());
  }

}

/*
 * Supplies the create, edit and view page headers for Java source objects from the UI resource
 * bundle and holds the bound resolvers table component for the page. The edit and view headers
 * insert the current object's name into the bundle pattern, while the create header uses the
 * bundle text as is.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.javasources;

import java.text.MessageFormat;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class JavasourcePageModel extends SchemaStorageBasePageModel {
  /**
   * Component reference set by the page binding through setResolversTable; it stays null until
   * that setter runs.
   */
  private RichTable m_resolversTable;
  @Override
  public void initializeData() {
    super.initializeData();
  }

  @Override
  public String getCreateHeader() {
    return getUIBundle().getString("CREATE_JAVASOURCE");
  }

  @Override
  public String getEditHeader() {
    return MessageFormat.format(getUIBundle().getString("EDIT_JAVASOURCE"),
                                getCurrentObjectName());
  }

  @Override
  public String getViewHeader() {
    return MessageFormat.format(getUIBundle().getString("VIEW_JAVASOURCE"),
                                getCurrentObjectName());
  }

  public void setResolversTable(RichTable m_resolversTable) {
    this.m_resolversTable = m_resolversTable;
  }

  public RichTable getResolversTable() {
    return m_resolversTable;
  }
}

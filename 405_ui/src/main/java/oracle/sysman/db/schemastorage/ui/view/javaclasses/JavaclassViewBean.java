package oracle.sysman.db.schemastorage.ui.view.javaclasses;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.schemastorage.model.javaclass.JavaclassModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.javaclasses.JavaclassPageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClassAttributes;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for Java classes. Before any commit, SQL preview or create, the resolver rows edited
 * in the table are copied into the object's current attributes.
 */
public class JavaclassViewBean extends SchemaStorageBaseViewBean
{
  public JavaclassViewBean()
  {

  }

  @Override
  protected JavaclassModel getModel()
  {
    return ((JavaclassModel) AdfUtil
      .evaluateExpression("#{viewScope.db_schemastorage_javaclass_model}", JavaclassModel.class));
  }

  @Override
  protected JavaclassPageModel getPageModel()
  {
    return ((JavaclassPageModel) AdfUtil.evaluateExpression(
      "#{viewScope.db_schemastorage_javaclass_pagemodel}", JavaclassPageModel.class));
  }

  /**
   * The resolver list is synced first so that the base commit works on the rows currently edited
   * in the table.
   */
  @Override
  public String handleActions()
  {
    prepareModelForCommit();

    return (super.handleActions());
  }

  /**
   * Synced first so the generated SQL reflects the current resolver rows.
   */
  @Override
  public void showSQL(ActionEvent event)
  {
    prepareModelForCommit();

    super.showSQL(event);
  }

  @Override
  public String handleCreateOk()
  {
    prepareModelForCommit();

    return (super.handleCreateOk());
  }

  //delete the selected row from the Resolvers table
  public void deleteResolver(ActionEvent event)
  {
    String message = "";

    // first obtain a reference to the table by using the binding object
    RichTable resolverTable = getPageModel().getResolversTable();

    // Get the currently selected row keys
    RowKeySet rowKeySet = resolverTable.getSelectedRowKeys();

    // A null or empty selection and a multi-row selection each set an error; exactly one selected
    // row is needed to go on.
    if ((rowKeySet == null) || rowKeySet.isEmpty())
    {
      message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
    }
    else if (rowKeySet.size() > 1)
    {
      message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
    }

    // The message stays empty only when exactly one row is selected, so an empty message is the
    // signal to proceed with the delete.
    if ((message != null) && !message.trim().isEmpty())
    {
      showError(message);
    }
    else
    {
      // Get the row key for first selected row
      resolverTable.setRowKey((rowKeySet.iterator().next()));

      // Get the data object for the row
      JavaResolver deleteResolver = (JavaResolver) resolverTable.getRowData();
      // Only the first resolver whose matchname and schemaname both equal the selected row's is
      // removed; the break ends the loop right after the remove.
      for (JavaResolver resolver : getModel().getResolvers())
      {
        if (deleteResolver.matchname.equals(resolver.matchname)
          && deleteResolver.schemaname.equals(resolver.schemaname))
        {
          getModel().getResolvers().remove(resolver);
          break;
        }
      }
      // The selection is cleared so that stale keys do not point at a removed row on the next
      // delete.
      resolverTable.getSelectedRowKeys().clear();
    }
  }

  /**
   * Function to handle "Add" Button Click. Adds a new Resolver to Resolvers
   * List
   * @param actionEvent
   */
  public void handleAddResolver(ActionEvent actionEvent)
  {
    // New rows start with empty matchname and schemaname, which the user fills in the table.
    JavaResolver newResolver = new JavaResolver((short) 0, "", "", true);
    getModel().getResolvers().add(newResolver);
  }

  /**
   * Rebuilds the attribute resolver list from the model list: it is cleared, then every model
   * resolver is added in order, so repeated calls do not add duplicates.
   */
  private void prepareModelForCommit()
  {

    List<JavaResolver> resolversList = getModel().getResolvers();

    // Clear the content in Java Object Attributes to set/add fresh entries
    if (resolversList != null)
    {
      ((JavaClassAttributes) getModel().getObject().getCurrentAttributes()).getResolverList()
        .clear();
    }

    // The loop runs even when the list is null, so a null resolver list throws here.
    for (JavaResolver resolver : resolversList)
    {
      ((JavaClassAttributes) getModel().getObject().getCurrentAttributes()).getResolverList()
        .addResolver(resolver);
    }
  }

  /**
   * Function to show a pop up reflecting 
   * the failure of an operation
   * 
   * @param message
   */
  private void showError(String message)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    fm.setSummary(getPageModel().getUIBundle().getString("ERROR"));
    fm.setDetail(message);
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }

  @Override
  protected String getCreateAction()
  {
    return ("goto_db-schemastorage-cveJavaclass");
  }

  @Override
  protected String getEditAction()
  {
    return ("goto_db-schemastorage-cveJavaclass");
  }
}

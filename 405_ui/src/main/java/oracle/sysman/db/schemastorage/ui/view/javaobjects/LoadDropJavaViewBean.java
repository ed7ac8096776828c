package oracle.sysman.db.schemastorage.ui.view.javaobjects;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Key;
import oracle.sysman.db.schemastorage.model.javaobject.LoadDropJavaModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.javaobjects.LoadDropJavaPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.LoadFile;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSourceAttributes;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the Load/Drop Java dialog. It validates the files, schema and resolvers,
 * commits or previews the SQL, and reports the outcome through a message dialog.
 */
public class LoadDropJavaViewBean
{
  public static final String SEARCH_PAGE_ACTION_OUTCOME = "goto_db-schemastorage-searchProgramObjectsPage";

  protected RichPopup m_showSQLPopup;

  protected AdfUtil.MESSAGE_TYPE messageType;

  protected String m_message;

  public void handleReturnLov(ReturnPopupEvent event)
  {
    // Get the returned row
    RowKeySet returnedKeys = (RowKeySet) event.getReturnValue();
    if (returnedKeys != null)
    {

      // Only the first returned key is read, so a multi-row return uses just one row.
      List tableRowKey = (List) returnedKeys.iterator().next();

      if (tableRowKey != null)
      {
        // Currently returned row key is of the primary key for schema table.
        // First element of list is primary key
        Key key = (Key) tableRowKey.get(0);
        if (key != null)
        {
          // First attribute value is the schema name
          getModel().setSchemaName((String) key.getAttributeValues()[0]);
        }
      }
    }
  }

  /**
   * function to return the model class
   * @return
   */
  protected LoadDropJavaModel getModel()
  {
    return ((LoadDropJavaModel) AdfUtil.evaluateExpression(
      "#{viewScope.db_schemastorage_javaobject_model}", LoadDropJavaModel.class));
  }

  /**
   * function to return the pageModel class
   * @return
   */
  protected LoadDropJavaPageModel getPageModel()
  {
    return ((LoadDropJavaPageModel) AdfUtil.evaluateExpression(
      "#{viewScope.db_schemastorage_javaobject_pagemodel}", LoadDropJavaPageModel.class));
  }

  /**
   * Handler function of Grant Read button in Load Dialog page.
   * Invoked on click of Grant Read.
   * @param actionEvent
   */
  public void handleGrantReadPermission(ActionEvent actionEvent)
  {

    if (!validatePage())
    {
      showMessage();
      return;
    }

    try
    {
      getModel().getObject().grantPermission();
      // The success text is formatted with the file list as argument {0}.
      setMessage(MessageFormat.format(
        getPageModel().getUIBundle().getString("GRANT_READ_SUCCESS"),
        getModel().getObject().getFilesList()));
      setMessageType(AdfUtil.MESSAGE_TYPE.CONFIRMATION);
    }
    catch (Exception e)
    {
      String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"),
        e.getMessage());
      setMessage(msg);
      setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
    }

    showMessage();
  }

  /**
   * Handler function of OK button in Load/Drop Dialog page.
   * Invoked on click of OK. Commits the load or drop of the objects
   * @return
   */
  public String handleOk()
  {

    if (!validatePage())
    {
      showMessage();
      return null;
    }

    try
    {
      getModel().getObject().commit();
      setMessageType(AdfUtil.MESSAGE_TYPE.CONFIRMATION);
      // The mode is compared as a string: "6" picks the load success text and "7" picks the drop
      // success text. Any other mode leaves the previous message in place.
      if (getModel().getMode().equals("6"))
      {
        setMessage(getPageModel().getUIBundle().getString("LOAD_OPERATION_SUCCESS"));
      }
      else if (getModel().getMode().equals("7"))
      {
        setMessage(getPageModel().getUIBundle().getString("DROP_OPERATION_SUCCESS"));
      }
      showMessage();
      // On success the bean navigates back to the search page. On failure it returns null and
      // stays on the dialog with the error shown.
      return LoadDropJavaViewBean.SEARCH_PAGE_ACTION_OUTCOME;
    }
    catch (Exception e)
    {
      String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"),
        e.getMessage());
      setMessage(msg);
      setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
    }
    showMessage();
    return null;
  }

  /**
   * Function to handle "Show SQL" button Action.
   * This function launches pop up containing the SQL
   * which can be executed for the fields entered to
   * create the object
   * @param event
   */
  public void showSQL(ActionEvent event)
  {
    if (!validatePage())
    {
      showMessage();
      return;
    }
    // SQL is generated only after validation passes, so the popup never shows SQL for an
    // incomplete page.
    getModel().generateSQL();
    showSQLPopup();
  }

  /**
   * handler to show the SQL Pop up
   */
  protected final void showSQLPopup()
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The popup must be bound through setShowSQLPopup before this is called.
    m_showSQLPopup.show(hints);
  }

  /**
   * Function to handle "Add" Button Click. Adds a new LoadFile to Load File Table
   * @param actionEvent
   */
  public void handleAddLoadFile(ActionEvent actionEvent)
  {
    LoadFile newloadfile = new LoadFile();
    getModel().getLoadFiles().add(newloadfile);
    // The table's data source is rebuilt so the new row shows up.
    updateUixLoadFileDataSource();
  }

  /**
   * Function to delete a row from Load File Table
   * @param actionEvent
   */
  public void deleteLoadFile(ActionEvent actionEvent)
  {
    String message = "";

    // first obtain a reference to the table by using the binding object
    RichTable loadfileTable = getPageModel().getLoadfilesTable();

    // Get the currently selected row keys
    RowKeySet rowKeySet = loadfileTable.getSelectedRowKeys();

    // validate selection for deletion.
    if ((rowKeySet == null) || rowKeySet.isEmpty())
    {
      message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
    }
    else if (rowKeySet.size() > 1)
    {
      message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
    }

    // error found return and show the error
    if ((message != null) && !message.trim().isEmpty())
    {
      showError(message);
    }// no error proceed to deletion
    else
    {
      // Get the row key for first selected row
      loadfileTable.setRowKey((rowKeySet.iterator().next()));

      // Get the data object for the row
      LoadFile deleteloadfile = (LoadFile) loadfileTable.getRowData();

      // traverse through model loadfile list 
      for (LoadFile loadfile : getModel().getLoadFiles())
      {
        // look for the selected loadfile
        if (deleteloadfile.filename.equals(loadfile.filename))
        {
          // remove it as soon as found
          getModel().getLoadFiles().remove(loadfile);
          break;
        }
      }
      // call function to update backing data source of load file table by the model list
      updateUixLoadFileDataSource();
      loadfileTable.getSelectedRowKeys().clear();
    }
  }

  /**
   * Function to handle "Add" Button Click. Adds a new Resolver to Resolvers List
   * @param actionEvent
   */
  public void handleAddResolver(ActionEvent actionEvent)
  {
    JavaResolver newResolver = new JavaResolver((short) 0, "", "", true);
    getModel().getResolvers().add(newResolver);
    // Unlike the Java class bean, resolvers are synced into the attributes right after each add or
    // delete, not only before commit.
    prepareModelForCommit();
  }

  /**
   * Function to handle "delete " Button Click on  Resolver delete
   * @param actionEvent
   */
  public void deleteResolver(ActionEvent actionEvent)
  {
    String message = "";

    // first obtain a reference to the table by using the binding object
    RichTable resolverTable = getPageModel().getResolversTable();

    // Get the currently selected row keys
    RowKeySet rowKeySet = resolverTable.getSelectedRowKeys();

    // validate selection for deletion.
    if ((rowKeySet == null) || rowKeySet.isEmpty())
    {
      message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
    }
    else if (rowKeySet.size() > 1)
    {
      message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
    }// error found return and show the error

    if ((message != null) && !message.trim().isEmpty())
    {
      showError(message);
    }// no error proceed to deletion
    else
    {
      // Get the row key for first selected row
      resolverTable.setRowKey((rowKeySet.iterator().next()));

      // Get the data object for the row
      JavaResolver deleteResolver = (JavaResolver) resolverTable.getRowData();

      // traverse through model Resolver list 
      for (JavaResolver resolver : getModel().getResolvers())
      {
        // look for the selected resolver
        if (deleteResolver.matchname.equals(resolver.matchname)
          && deleteResolver.schemaname.equals(resolver.schemaname))
        {
          // remove it as soon as found
          getModel().getResolvers().remove(resolver);
          break;
        }
      }

      prepareModelForCommit();
      resolverTable.getSelectedRowKeys().clear();
    }
  }

  public void setShowSQLPopup(RichPopup m_showSQLPopup)
  {
    this.m_showSQLPopup = m_showSQLPopup;
  }

  public RichPopup getShowSQLPopup()
  {
    return m_showSQLPopup;
  }

  public void setMessageType(AdfUtil.MESSAGE_TYPE messageType)
  {
    this.messageType = messageType;
  }

  public AdfUtil.MESSAGE_TYPE getMessageType()
  {
    return messageType;
  }

  public void setMessage(String m_message)
  {
    this.m_message = m_message;
  }

  public String getMessage()
  {
    return m_message;
  }

  /**
   * Clears the attribute resolver list and re-adds every model resolver in order. A null resolver
   * list passes the guard but then fails in the loop.
   */
  private void prepareModelForCommit()
  {
    List<JavaResolver> resolversList = getModel().getResolvers();
    // Clear the content in Java Object Attributes to set/add fresh entries
    if (resolversList != null)
    {
      ((JavaSourceAttributes) getModel().getObject().getCurrentAttributes()).getResolverList()
        .clear();
    }
    for (JavaResolver resolver : resolversList)
    {
      ((JavaSourceAttributes) getModel().getObject().getCurrentAttributes()).getResolverList()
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

  /**
   * Function to update Load File Table backing data source with Model
   */
  private void updateUixLoadFileDataSource()
  {
    // Rebuilds the load file data source from the model list: all rows are removed, then each file
    // is added in order.
    List<LoadFile> loadfileList = getModel().getLoadFiles();

    if (loadfileList != null)
    {
      getModel().getObject().getLoadFileDataSource().removeAllRows();
    }

    for (LoadFile loadfile : loadfileList)
    {
      getModel().getObject().getLoadFileDataSource().addRow(loadfile);
    }
  }

  /**
   * It validates the file list, the schema name and the resolvers and returns true if no error found.
   * Requirement for the resolver list is that none of its sub fields should be empty
   * @return
   */
  private boolean validatePage()
  {
    boolean valid = true;
    String validationMessage = "";

    // Checks stop at the first failure, in the order files, then schema name, then resolvers, so
    // only one message is set.
    if (getModel().getObject().getFilesList().isEmpty())
    {
      valid = false;
      validationMessage = getPageModel().getUIBundle().getString("FILE_NAME_REQUIRED");
    }
    else if (getModel().getSchemaName().isEmpty())
    {
      valid = false;
      validationMessage = getPageModel().getUIBundle().getString("SCHEMA_NAME_REQUIRED");
    }
    else if (!validateResolvers())
    {
      valid = false;
      validationMessage = getPageModel().getUIBundle().getString("RESOLVERS_CANNOT_BE_EMPTY");
    }

    if (!valid)
    {
      setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
      setMessage(validationMessage);
    }
    return valid;
  }

  /**
   * It validate Resolver list and return true if no error found.
   * Requirement for  resolver list is that none of their sub field should be empty
   * @return
   */
  private boolean validateResolvers()
  {
    List<JavaResolver> resolversList = getModel().getResolvers();

    // A null resolver list counts as valid.
    if (resolversList != null)
    {
      for (JavaResolver resolver : resolversList)
      {
        // A resolver with an empty matchname or an empty schemaname fails validation.
        if (resolver.getMatchname().isEmpty() || resolver.getSchemaname().isEmpty())
        {
          return false;
        }
      }
    }

    return true;
  }

  protected void showMessage()
  {
    // The dialog title is the failure text unless the message type is CONFIRMATION, so a null type
    // is shown as a failure.
    String sucOrFail = getPageModel().getUIBundle().getString("EXECUTION_FAILED");
    if (getMessageType() == AdfUtil.MESSAGE_TYPE.CONFIRMATION)
    {
      sucOrFail = getPageModel().getUIBundle().getString("EXECUTION_SUCCESS");
    }
    AdfUtil.showMessageDialog(getMessageType(), sucOrFail, getMessage(), true);
  }
}

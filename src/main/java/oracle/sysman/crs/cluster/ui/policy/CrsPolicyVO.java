package oracle.sysman.crs.cluster.ui.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class holds the crs policy view bindings for the new and edit policy pages,
 * including the server category list of values.
 */
public class CrsPolicyVO
{
  private static final Logger s_log = Logger.getLogger(CrsPolicyVO.class.getName());

  private RichInputText serverpoolMinSize;
  private RichInputText  serverpoolMinSizeEdit;
  private RichSelectOneChoice servercategoryBind;
  private RichSelectOneChoice servercategoryBindEdit;
  private RichInputListOfValues scLovBind;
  private RichInputListOfValues scLovBindEdit;
  private ListOfValuesModel serverCategoryLovModel;

  /**
   * Setter for serverpool min size
   * 
   * @param serverpoolMinSize
   */
  public void setServerpoolMinSize(RichInputText serverpoolMinSize)
  {
    this.serverpoolMinSize = serverpoolMinSize;
  }

  /**
   * Getter for serverpool min size
   * @return serverpoolMinSize
   */
  public RichInputText getServerpoolMinSize()
  {
    return serverpoolMinSize;
  }

  /**
   * Setter for servercategory select one choice, this is used in new policy page
   * @param servercategoryBind
   */
  public void setServercategoryBind(RichSelectOneChoice servercategoryBind)
  {
    this.servercategoryBind = servercategoryBind;
  }

  /**
   * Getter for servercategory select one choice
   * @return servercategoryBind
   */
  public RichSelectOneChoice getServercategoryBind()
  {
    return servercategoryBind;
  }

  /**
   * Setter for serverpool min size edit
   * 
   * @param serverpoolMinSizeEdit
   */
  public void setServerpoolMinSizeEdit(RichInputText serverpoolMinSizeEdit)
  {
    this.serverpoolMinSizeEdit = serverpoolMinSizeEdit;
  }

  /**
   * Getter for serverpool min size edit
   * @return serverpoolMinSizeEdit
   */
  public RichInputText getServerpoolMinSizeEdit()
  {
    return serverpoolMinSizeEdit;
  }

  /**
   * Setter for servercategory select one choice, this is used in edit policy page
   * @param servercategoryBindEdit
   */
  public void setServercategoryBindEdit(RichSelectOneChoice servercategoryBindEdit)
  {
    this.servercategoryBindEdit = servercategoryBindEdit;
  }

  /**
   * Getter for servercategory select one choice
   * @return servercategoryBindEdit
   */
  public RichSelectOneChoice getServercategoryBindEdit()
  {
    return servercategoryBindEdit;
  }

  /**
   * server category list of values return listener
   * @param returnPopupEvent
   */
  public void scLovReturnPopupLsnr(ReturnPopupEvent returnPopupEvent)
  {
    try
    {
      // Both LOV return listeners share the same lookup. Only the first selected row key is read,
      // and it is used as an index into the wrapped list, so it must be an Integer row position.
      // An empty key set makes next() throw, and that is caught and logged below.
      RichInputListOfValues lovField = (RichInputListOfValues)returnPopupEvent.getSource();
      ListOfValuesModel lovModel = lovField.getModel();
      //fetch the data back from the ADF ModelTableModel
      CollectionModel collectionModel = (CollectionModel)lovModel.getTableModel().getCollectionModel();
      RowKeySet rks = (RowKeySet)returnPopupEvent.getReturnValue();
      Integer tableRowKey = (Integer)rks.iterator().next();
      // The backing data must be the Vector handed to the LOV model. Any other collection type
      // fails this cast and the field is left unchanged.
      List<ServerCategory> scList = (Vector<ServerCategory>)collectionModel.getWrappedData();
      ServerCategory selsc = scList.get(tableRowKey);
      // Only the category name is copied into the field. The selected ServerCategory object itself
      // is not kept.
      scLovBind.setValue(selsc.name);
      // The field is re-rendered by a partial page request, so the new value shows without a full
      // page refresh.
      AdfFacesContext.getCurrentInstance().addPartialTarget(scLovBind);
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed. The popup closes normally and the field keeps its
      // previous value.
      s_log.severe(e.toString(), e);
    }

  }

  /**
   * server category list of values return listener, this is invoked on the edit page
   * @param returnPopupEvent
   */
  public void editPolscLovReturnPopupLsnr(ReturnPopupEvent returnPopupEvent)
  {
    try
    {
      RichInputListOfValues lovField = (RichInputListOfValues)returnPopupEvent.getSource();
      ListOfValuesModel lovModel = lovField.getModel();
      //fetch the data back from the ADF ModelTableModel
      CollectionModel collectionModel = (CollectionModel)lovModel.getTableModel().getCollectionModel();
      RowKeySet rks = (RowKeySet)returnPopupEvent.getReturnValue();
      Integer tableRowKey = (Integer)rks.iterator().next();
      List<ServerCategory> scList = (Vector<ServerCategory>)collectionModel.getWrappedData();
      ServerCategory selsc = scList.get(tableRowKey);
      // This writes to the edit-page field, not scLovBind. Each page's listener must stay paired
      // with its own binding.
      scLovBindEdit.setValue(selsc.name);
      AdfFacesContext.getCurrentInstance().addPartialTarget(scLovBindEdit);
    }
    catch (Exception e)
    {
      s_log.severe(e.toString(), e);
    }

  }

  public void setScLovBind(RichInputListOfValues scLovBind)
  {
    this.scLovBind = scLovBind;
  }

  public RichInputListOfValues getScLovBind()
  {
    return scLovBind;
  }

  public void setScLovBindEdit(RichInputListOfValues scLovBindEdit)
  {
    this.scLovBindEdit = scLovBindEdit;
  }

  public RichInputListOfValues getScLovBindEdit()
  {
    return scLovBindEdit;
  }

  public void setServerCategoryLovModel(ListOfValuesModel serverCategoryLovModel)
  {
    this.serverCategoryLovModel = serverCategoryLovModel;
  }

  /**
   * Initilization of LOVModel for server category
   * @return LOVModel for server category
   */
  public ListOfValuesModel getServerCategoryLovModel()
  {
    // A new model is built on every getter call, so the LOV always reflects the current page flow
    // policy set. Whatever the setter stored gets overwritten here.
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    List<ColumnDescriptor> serverCatCols = new ArrayList<ColumnDescriptor>();
    // The third argument is the ServerCategory property shown in each column. Here that is "name"
    // and "servers".
    serverCatCols.add(new EMLovColumnDescriptor("left", rscBundle.getString("SERVER_CATEGORY_HEADER"), "name"));
    serverCatCols.add(new EMLovColumnDescriptor("left", rscBundle.getString("SERVERS_HEADER"), "servers"));
    try
    {
      CrsPolicySet cset = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
      List<ServerCategory> scList = cset.getAllServerCategories();
      serverCategoryLovModel = new EMLovModel(scList, serverCatCols);
    }
    catch (Exception e)
    {
      // When the policy set lookup fails, the previously built model is returned, or null on a
      // first failure.
      s_log.severe(e.toString(), e);
    }
    return serverCategoryLovModel;
  }
}

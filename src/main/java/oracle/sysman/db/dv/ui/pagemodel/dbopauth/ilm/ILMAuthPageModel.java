/*
 * Builds the three lists of values used when creating an ILM authorization: grantees of type USER,
 * schema owners, and database object types. The constructor runs initializeData, which takes
 * connections from the ILMAuthModel found in view scope and wraps each list model in an
 * EMLovModel. The object type list is filled later: the inner ObjectTypeLovModel calls back into
 * this page model for a connection and reads the DB_OBJECT_TYPE code list through
 * DVCodeServiceBean. If the view-scope model is missing at construction, none of the lists are
 * built.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth.ilm;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.dbopauth.ilm.ILMAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.dv.ui.pagemodel.common.ObjectOwnerLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This class has logic to show creation of ILM auth page logic.
 */
public class ILMAuthPageModel extends EMObject
{
  /**
   * Only USER grantees are offered, sorted by name, unlike the SGG page's grantee query.
   */
  public static final String GRANTEE_LIST_SQL =
                          "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_TYPE = 'USER' ORDER BY GRANTEE_NAME ASC";
  /**
   * Constructor to initialize Data Model. Called once during creation of page.
   */
  public ILMAuthPageModel()
  {
    // Field initializers run before this body even though they appear below it, so their null
    // values cannot overwrite what initializeData sets.
    initializeData();
  }

  private static final Log4jLogger      s_log             = Log4jLogger.getInstance(ILMAuthPageModel.class);
  private ListOfValuesModel             granteeLovModel                      = null;
  private ListOfValuesModel             schemaLovModel                       = null;
  private ListOfValuesModel             objectTypeLovModel                       = null;

 /**
 * @param objectTypeLovModel the objectTypeLovModel to set
 */
public void setObjectTypeLovModel(ListOfValuesModel objectTypeLovModel)
{
  this.objectTypeLovModel = objectTypeLovModel;
}

/**
 * @return the objectTypeLovModel
 */
public ListOfValuesModel getObjectTypeLovModel()
{
  return objectTypeLovModel;
}

public void initializeData()
  {
    // Each list of descriptors defines the columns shown by one of the three LOVs.
    List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
    List<ColumnDescriptor> schemacol = new ArrayList<ColumnDescriptor>();
    List<ColumnDescriptor> objectTypecol = new ArrayList<ColumnDescriptor>();
    GranteeLovModel granteeModel;
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee", "granteeName"));
    granteecol.add(new EMLovColumnDescriptor("left", "Grantee Type", "granteeType"));
    schemacol.add(new EMLovColumnDescriptor("left", "Schema", "username"));
    objectTypecol.add(new EMLovColumnDescriptor("left", "Object Type", "value"));
    try
    {
      // If the view-scope model or its connection is missing, the exception is logged and the
      // later LOVs are not built either.
      granteeModel = new GranteeLovModel(granteecol, getModel().getEMConnection());
      granteeModel.setSql(GRANTEE_LIST_SQL);
      granteeLovModel = new EMLovModel(granteeModel);
      // The schema LOV gets its own connection from a fresh view-scope lookup.
      schemaLovModel = new EMLovModel(new ObjectOwnerLovModel(schemacol, getModel().getEMConnection()));
      // No connection is passed here; because ObjectTypeLovModel is an inner class, it reaches
      // this page model's getEMConnection when it fetches data.
      objectTypeLovModel = new EMLovModel( new ObjectTypeLovModel(objectTypecol));
    }
    catch (Exception e)
    {
      // the LOVs stay unset if they cannot be built
      s_log.error("Exception in ILMAuthPageModel.initializeData" + e);
    }
  }
  
  /**
   * @return the Model
   */
  public ILMAuthModel getModel()
  {
    // Re-evaluated on every call, so callers see whichever ILMAuthModel the view scope holds at
    // that moment.
    ILMAuthModel ILMModel =
      AdfUtil.evaluateExpression("#{viewScope.db_dv_ILMAuth_model}", ILMAuthModel.class);
    return ILMModel;
  }

  /**
   * @param schemaLovModel the schemaLovModel to set
   */
  public void setSchemaLovModel(ListOfValuesModel schemaLovModel)
  {
    this.schemaLovModel = schemaLovModel;
  }

  /**
   * @return the schemaLovModel
   */
  public ListOfValuesModel getSchemaLovModel()
  {
    return schemaLovModel;
  }

  public void setGranteeLovModel(ListOfValuesModel granteeLovModel)
  {
    this.granteeLovModel = granteeLovModel;
  }

  public ListOfValuesModel getGranteeLovModel()
  {
    return granteeLovModel;
  }

  /**
   * Fetches the object types for the object type LOV.
   */
  public class ObjectTypeLovModel extends DVDefferedFetchLovModel
  {

    /**
     * Constructor to register list of column descriptor
     * @param defs
     */
    public ObjectTypeLovModel(List<ColumnDescriptor> defs)
    {
      super(defs);
    }

    /**
     * @see oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel#getDataForCollectionModel()
     */
    @Override
    public CollectionModel getDataForCollectionModel()
    {
      // Stays null if the code list cannot be read, so the LOV receives null instead of an empty
      // model; the failure is logged only at debug level.
      SortableModel sortTableModel = null;
      try
      {
      sortTableModel=new SortableModel(getObjectTypeWithAll(ILMAuthPageModel.this.getEMConnection()));
      }
     catch (Exception e)
      {
        s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel" + e);
      }

      return sortTableModel;
    }
  }

  /**
   * @return the eMConnection
   */
  public EMConnection getEMConnection()
  {
    // Target name and type come from the view-scope ILMAuthModel; a missing model raises an
    // exception here.
    ILMAuthModel iLMAuthModel = getModel();
    String target = iLMAuthModel.getTargetName();
    String type = iLMAuthModel.getTargetType();
    return getModel().getEMConnection(target, type);
  }
  
  /**
   * Reads the DB_OBJECT_TYPE code list for the target named by this page model's own getTargetName
   * and getTargetType, using the connection from getEMConnection; any exception reaches the
   * caller, which for the object type LOV is getDataForCollectionModel.
   */
  public List<DVCodeModel> getObjectTypeWithAll(EMConnection conn) throws Exception
  {
    List<DVCodeModel> objectTypeList = DVCodeServiceBean.getInstance().getCodeList(getTargetName(),
                                                                                   getTargetType(),
                                                                                   getEMConnection(),
                                                                                   "DB_OBJECT_TYPE");
    return objectTypeList;
  } 
}

/*
 * Backs a dialog that adds a table or view from the target database to an application data model.
 * initializer takes the target connection from page flow scope, and every database lookup uses it.
 * searchAppObjects lists target objects that match the name and type filters, leaving out those
 * already in the model's table iterator. validateObjectName checks the chosen name and records its
 * object type. On OK, actionListener uses that recorded type to choose between the view insert and
 * the table insert.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMTableVORowImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADMAddTableBean
{
  private static Logger m_log = Logger.getLogger(ADMAddTableBean.class);

  /**
   * Target database connection; it stays null until initializer finds a Connection under "dbConn"
   * in page flow scope.
   */
  private Connection dbConn = null;
  private LOVModelForTable lovModelForTable = null;
  private String selectedTable = null;
  private Integer selectedTableType = null;
  /**
   * SQL LIKE style name pattern; "%" matches every name.
   */
  private String objNameFilt = "%";
  private String[] objTypeFilt = new String[] { "Table", "Edition View" };
  /**
   * Cached search result; it stays null until the first search and again after a search that
   * failed.
   */
  private List appObjects = null;
  /**
   * Set by validateObjectName and read by actionListener, so a name must pass validation before OK
   * adds it.
   */
  private String selectedObjectType;

  public ADMAddTableBean()
  {
  }

  /**
   * Must run before any search or validation, because those pass dbConn to the SQL helpers.
   */
  public void initializer()
  {
    RequestContext rctx = RequestContext.getCurrentInstance();
    final Map pageFlowScope = rctx.getPageFlowScope();
    final Object dbConnObj = pageFlowScope.get("dbConn");
    if (dbConnObj != null && dbConnObj instanceof Connection)
    {
      dbConn = (Connection)dbConnObj;
    }
  }

  /**
   * Searches lazily on first access; if that search fails, the result stays null and the next
   * access searches again.
   */
  public List getAppObjects()
  {
    if (appObjects == null)
    {
      searchAppObjects(null);
    }
    return appObjects;
  }

  /**
   * The iterator rows are the objects already in the model. Each becomes an AdmObject, so
   * removeAll can drop matches from the target list by name and type together.
   */
  public void searchAppObjects(ActionEvent ev)
  {
    ArrayList<AdmObject> tables=null;
    //CALL ADMUiUtils.getIterator() to get the iterator to extract values from the models...
    DCIteratorBinding it=ADMUiUtils.getIterator("ADMTableVIIterator");
    Row rows[] = it.getAllRowsInRange();
    // With no model rows, tables stays null and nothing is removed from the target list.
    if (rows != null && rows.length>0){
    	tables=new ArrayList<AdmObject>();
    	for (Row row : rows)
    	  {
    		if(row!=null && row instanceof ADMTableVORowImpl){
    		    final String table = ((ADMTableVORowImpl)row).getTableName();
    		    final String objectType = ((ADMTableVORowImpl)row).getAoType();
    		    if (table != null)
    		    {
    		    	tables.add(new AdmObject(table,objectType));
    		    }
    		  }
    	  }
    }
    
    // objects already in the model are left out of the result
    ArrayList<AdmObject> list=null;
    
    try
    {
      // Example: the model holds ("EMP","Table") and the target returns ("EMP","Table") and
      // ("DEPT","Table"), so only DEPT remains. An ("EMP","Edition View") row would stay, because
      // the types differ.
      list = AdmObject.convertStr(ADMSQLBean.getTargetDBTables(dbConn,getSchema(),objNameFilt,objTypeFilt));
      if (tables != null)
      {
        list.removeAll(tables);
      }
    }
    catch (Exception e)
    {
      // On failure list is still null, so appObjects is reset to null.
      m_log.warning("Exception getting tables list for LOV", e);
    }
    
    appObjects=list;
  }

  private ListOfValuesModel getLOVModelForTable(String id, ArrayList tablesToExclude)
  {
    if (lovModelForTable == null || !lovModelForTable.getId().equals(id))
    {
      try
      {
        ArrayList list = ADMSQLBean.getTargetDBTables(dbConn, getSchema(), "%");
        this.removeItems(list, tablesToExclude);
        lovModelForTable = new LOVModelForTable(id, list);
      }
      catch (Exception e)
      {
        m_log.warning("Exception getting tables list for LOV", e);
      }
    }
    return lovModelForTable.getLovModel();
  }
  
  private void removeItems(ArrayList list, ArrayList itemsToRemove)
  {
    if (list != null && list.size() > 0 && itemsToRemove != null && itemsToRemove.size() > 0)
    {
      String[] listItem;
      // start from the end, the list could be big
      for (int j = list.size(); j > 0; j--)
      {
        listItem = (String[])list.get(j-1);
        if (itemsToRemove.contains(listItem))
        {
          list.remove(j-1);
        }
      }
    }
  }

  /**
   * Only the button with id "cbOk" does anything; events from other components are ignored.
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    if (id.equals("cbOk"))
    {
      // The type shown in the select-one choice is stored as the object's type.
      final String tableType = ADMUiUtils.getSelectOneChoiceText("emT:si1", "emT:soc1");
      final String ddrmId = this.getDdrmId().toString();
      final String applShortName = this.getApplShortName();
      final String schema = this.getSchema();

      if (m_log.isFineEnabled())
      {
        m_log.fine("Add table (table/type/ddrmid/asname/schema): " + selectedTable + "/" +
          tableType + "/" + ddrmId + "/" + applShortName + "/" + schema);
      }

      Connection rpConn=null;
      try {
    	  rpConn = ADMSQLBean.getRepositoryConnection();
    	  // The "VIEW" case is reached only when validateObjectName has set selectedObjectType to
    	  // that value; every other type, null included, goes through the table insert.
    	  if("VIEW".equals(selectedObjectType)){
    		  ObjectInfoBean objectBean=new ObjectInfoBean();
    		  objectBean.setName(selectedTable);
    		  objectBean.setType(tableType);
    		  objectBean.setSourceOfData("USER_DEFINED");
    		  objectBean.setObjectType(selectedObjectType);
    		  oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertViewInfo(rpConn, objectBean, ddrmId,applShortName, schema, null, false);
    	  }else{
    		  TableInfoBean tableBean = new TableInfoBean();
    	      tableBean.setName(selectedTable);
    	      tableBean.setType(tableType);
    	      tableBean.setSourceOfData("USER_DEFINED");
    	      ArrayList<TableInfoBean> list = new ArrayList<TableInfoBean>();
    	      list.add(tableBean);
    	      oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertTableInfo(rpConn, list, ddrmId,applShortName, schema, null, null, false,
      	          false);
    	  }
    	  
    	  // Runs only after a successful insert, so a failed add leaves the model's modification
    	  // time unchanged.
    	  ADMSQLBean.setAppDataModelMTime(ddrmId);
	  }catch (Exception e) {
		  m_log.warning("Exception inserting table.", e);
		  // The error goes to the page as a global message (null client id), with the exception
		  // text as its detail.
		  FacesContext.getCurrentInstance().addMessage(null,
		      new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error adding the object.", e.getMessage()));
	  }finally{
		  // The repository connection is opened here and closed here, whether or not the insert
		  // succeeded.
		  if(rpConn!=null){
			  try {
	          rpConn.close();
	  	      } catch (Exception e) {
	  		    m_log.warning("Exception closing repository connection.", e);
	  	      }
		  }
	  }

    }
  }

  /**
   * Reads the current binding container, so it works only while that page's bindings are active;
   * DdrmId, ApplShortName and SchemaName are looked up the same way.
   */
  private Integer getDdrmId()
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("DdrmId");
    return (Integer)attr.getInputValue();
  }

  private String getApplShortName()
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("ApplShortName");
    return (String)attr.getInputValue();
  }

  private String getSchema()
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("SchemaName");
    return (String)attr.getInputValue();
  }

  public void setSelectedTable(String selectedTable)
  {
    this.selectedTable = selectedTable;
  }

  public String getSelectedTable()
  {
    return selectedTable;
  }

  public void setSelectedTableType(Integer selectedTableType)
  {
    this.selectedTableType = selectedTableType;
  }

  public Integer getSelectedTableType()
  {
    return selectedTableType;
  }

  public void setObjNameFilt(String objNameFilt)
  {
    this.objNameFilt = objNameFilt;
  }

  public String getObjNameFilt()
  {
    return objNameFilt;
  }

  public void setObjTypeFilt(String[] objTypeFilt)
  {
    this.objTypeFilt = objTypeFilt;
  }

  public String[] getObjTypeFilt()
  {
    return objTypeFilt;
  }

  /**
   * On OK, copies the row selected in the picker table into the name field as its submitted value,
   * so the name is validated again on the next submit.
   */
  public void selectObject(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome() ==  DialogEvent.Outcome.ok){
       RichTable objectTable = (RichTable) AdfUtil.findComponent("emT:t3");
       AdmObject rowImpl = (AdmObject) objectTable.getSelectedRowData();
       RichInputText rt = (RichInputText) AdfUtil.findComponent("emT:it1");
       // Marking the field valid clears an earlier failed validation, so the picked value is shown
       // instead of an error.
       rt.setValid(true);
       if(rowImpl!=null){
    	   selectedTable=rowImpl.getObjectName();
    	   rt.setSubmittedValue(selectedTable);
       }
    }
    // The name field is refreshed whatever the outcome, including when the dialog is cancelled.
    AdfUtil.addPartialTarget("emT:it1") ;
  } 
  
  /**
   * A null value passes without a check. Otherwise the name must resolve to an object type in the
   * target schema, or the field fails validation.
   */
  public void validateObjectName( FacesContext facesContext, UIComponent uIComponent, Object object ){
      if(object !=null){
    	  String ddrmId=this.getDdrmId().toString();
    	  String applShortName=this.getApplShortName();
    	  String schema=this.getSchema();
    	  
	      try {
	    	  // A lookup error is treated like an unknown name: the type is cleared and validation
	    	  // fails below.
	    	  selectedObjectType=oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.fetchObjectType(dbConn, object.toString(), schema);
	      } catch (Exception e) {
	    	  selectedObjectType=null;
	    	  m_log.warning("Exception validating objectName.", e);
	      }
	      if(selectedObjectType==null)
	      {
	        throw new ValidatorException(
	                       new FacesMessage(FacesMessage.SEVERITY_ERROR,
	        		               ADMUiUtils.getMessage("INVALID_OBJECT_NAME"), null));
	      }
      }
  }
  
  /**
   * A pair of object name and object type. Because equals and hashCode use both fields,
   * List.removeAll can match objects by name and type together.
   */
  public static class AdmObject{
  	private String objectName;
  	private String objectType;

      public AdmObject(String objectName, String objectType) {
          super();
          this.objectName = objectName;
          this.objectType = objectType;
      }


      public void setObjectName(String objectName) {
          this.objectName = objectName;
      }

      public String getObjectName() {
          return objectName;
      }

      public void setObjectType(String objectType) {
          this.objectType = objectType;
      }

      public String getObjectType() {
          return objectType;
      }
      
      /**
       * Determine whether objectName and objectType have the same values as in the object given.
       * @param object the object to compare to
       * @return true if these objects are equal, false otherwise
       */
      @Override
      public boolean equals(Object object)
      {
        if (this == object)
        {
          return true;
        }
        if (!(object instanceof AdmObject))
        {
          return false;
        }
        
        AdmObject other = (AdmObject)object;
        
        if (this.objectName == null ? other.objectName != null : !this.objectName.equals(other.objectName))
	    {
	      return false;
	    }
        if (this.objectType == null ? other.objectType != null : !this.objectType.equals(other.objectType))
	    {
	      return false;
	    }


        return true;
      }
      
      /**
       * Calculate the hash code. 
       * @return the hash code of objectName and objectType
       */
      @Override
      public int hashCode()
      {
        int result = 1;
        final int PRIME = 37;
        
        result = PRIME * result + ((this.objectName == null) ? 0 : this.objectName.hashCode());
        result = PRIME * result + ((this.objectType == null) ? 0 : this.objectType.hashCode());

        return result;
      }

      /**
       * Each element must be a String[] holding the name at index 0 and the type at index 1. A
       * null list gives an empty result.
       */
      public static ArrayList<AdmObject> convertStr(ArrayList al){
    	  ArrayList<AdmObject> result=new ArrayList<AdmObject>();
    	  String[] arr=null;
    	  if(al!=null){
    		  for (Object obj : al)
		      {
		        arr=(String[])obj;
		        result.add(new AdmObject(arr[0],arr[1]));
		      }
    	  }
    	  return result;
      }
  }  

}

/*
 * Builds two lists of values for the proxy user authorization page, both filled by
 * GRANTEE_LIST_SQL: a proxy user list and a user name list that also calls
 * setIncludeAnySymbol(true). The constructor runs initializeData, which reads localized headers
 * from the DbDvUiMsg bundle for the client locale. It takes connections from the view-scope
 * DBProxyUserAuthorizationListModel found by getModel. A failure while building the lists is
 * rethrown, so construction fails. addAuthPopupTitle is a separate value held for the page through
 * its getter and setter.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.proxyauth.DBProxyUserAuthorizationListModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DBProxyUserAuthorizationPageModel extends EMObject{

	/**
	 * Returns only grantees whose type is USER, sorted by name ascending; both lists in this class
	 * run it.
	 */
	public final static String GRANTEE_LIST_SQL="SELECT GRANTEE_NAME," +
  		"GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_TYPE = 'USER'" +
  	  		" ORDER BY GRANTEE_NAME ASC";
	
	private static final Log4jLogger s_log =
	     Log4jLogger.getInstance(DBProxyUserAuthorizationPageModel.class);
	
	private ListOfValuesModel granteeLovModel = null;
	private ListOfValuesModel schemaLovModel =null;
	/**
	 * Starts empty and changes only through setAddAuthPopupTitle.
	 */
	private String addAuthPopupTitle = "";

	public DBProxyUserAuthorizationPageModel(){
		
		initializeData();
	}
	

	  public void initializeData(){
		  
		  // The bundle lookup and column setup sit outside the try, so a missing bundle or key
		  // surfaces as MissingResourceException instead of being wrapped in EMSystemException.
		  ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",NLSUtil.getClientLocale()); 
		  List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
		  granteecol.add(new EMLovColumnDescriptor("left",rb.getString("PROXY_USER"),"granteeName"));
		  
		  List<ColumnDescriptor> schemacol = new ArrayList<ColumnDescriptor>();
		  schemacol.add(new EMLovColumnDescriptor("left",rb.getString("USERNAME_COL_HEADER"),"granteeName"));
		  
		  try{
			  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getModel().getEMConnection());
			  granteeModel.setSql(GRANTEE_LIST_SQL);
			  granteeLovModel = new EMLovModel(granteeModel);
			  
			  GranteeLovModel schemaModel = new GranteeLovModel(schemacol,getModel().getEMConnection());
			  schemaModel.setSql(GRANTEE_LIST_SQL);
			  // This flag and the header are the only differences from the proxy user list; both
			  // use the same SQL and the granteeName property.
			  schemaModel.setIncludeAnySymbol(true);
			  schemaLovModel = new EMLovModel(schemaModel);
		  }catch (Exception e){
			  if (s_log.isDebugEnabled()) {
				  // Only the message is logged, and only at debug level; the full exception
				  // travels as the cause of the EMSystemException.
				  s_log.debug("Error while initializing DBProxyUserAuthorizationPageModel: "+ e.getMessage());
			  }
	          LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	          // Thrown from the constructor, this aborts creation even if granteeLovModel was
	          // already set.
	          throw new EMSystemException(MessageType.INFO,msg, null, e);
		  }
	  }
	  
	  
	  public DBProxyUserAuthorizationListModel getModel(){
    	  DBProxyUserAuthorizationListModel model = (DBProxyUserAuthorizationListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_proxyUserAuth_listModel}", DBProxyUserAuthorizationListModel.class);
	        return model;
	    }
	
	  
	  public void setSchemaLovModel(ListOfValuesModel schemaLovModel) {
			this.schemaLovModel = schemaLovModel;
		}
		
		public ListOfValuesModel getSchemaLovModel() {
			return this.schemaLovModel;
		}

		public void setGranteeLovModel(ListOfValuesModel granteeLovModel) {
			this.granteeLovModel = granteeLovModel;
		}


		public ListOfValuesModel getGranteeLovModel() {
			return this.granteeLovModel;
		}


		public void setAddAuthPopupTitle(String addAuthPopupTitle) {
			this.addAuthPopupTitle = addAuthPopupTitle;
		}


		public String getAddAuthPopupTitle() {
			return addAuthPopupTitle;
		}

		
	  
	  
}

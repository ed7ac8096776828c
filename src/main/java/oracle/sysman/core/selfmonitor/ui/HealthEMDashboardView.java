/*
 * Backing bean for a health dashboard that loads its figures once, when the bean is constructed,
 * from the stored procedure mgmt_admin_data.GET_EM_APPLICATION_DATA. The name/value pairs it
 * returns are copied into dataMap or parsed into lists of TargetStatusData rows for the page to
 * bind to. Action listeners open a popup for editing the console URL, save it through mgmt_admin,
 * and redirect to other pages. The FacesContext, servlet context and request are cached in fields
 * by setCurrentContext, which must run before any error message is added or any status string is
 * parsed.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class HealthEMDashboardView extends EMObject   {
	
	  public static final int      HEALTH_UP                = 1;
	  public static final int      HEALTH_DOWN              = 2;
	  public static final int      HEALTH_WARNING           = 3;
	  public static final int      HEALTH_UNKNOWN           = 4;
	  
	  /**
	   * Each status list is filled by getEMApplicationData through addAll, so it must be cleared
	   * before a reload or rows would repeat.
	   */
	  private ArrayList<TargetStatusData> normalOmsStatusList     = new ArrayList<TargetStatusData>();	   
	  private ArrayList<TargetStatusData> consoleOnlyOmsStatusList = new ArrayList<TargetStatusData>();
	  private ArrayList<TargetStatusData> pbsOnlyOmsStatusList = new ArrayList<TargetStatusData>();
	  
	  private ArrayList<TargetStatusData> dbTargetStatusList  = new ArrayList<TargetStatusData>();
	  
	  private ArrayList<TargetStatusData> agentStatusList = new ArrayList<TargetStatusData>();
	  private ArrayList<TargetStatusData> targetStatusList = new ArrayList<TargetStatusData>();
	  
	  private ArrayList<String> dbNamesList               = new ArrayList<String>();
	  
	  /**
	   * String values for the page, keyed by names such as "normalOmsCount" or "consoleUrl"; a
	   * value is null when the procedure returned no pair with the matching name.
	   */
	  private HashMap<String, String> dataMap   = new HashMap<String, String>();
	  private Log4jLogger mLog		      = Log4jLogger.getLogger(HealthOmsHomeView.class);
      /**
       * Set only by setCurrentContext; later calls see the context of whichever request last ran
       * it.
       */
      private ServletContext       context;
      private HttpServletRequest request;
      private FacesContext fContext;
      private RichPopup consoleUrlPopup;
      private String txtBoxConsoleUrl;
      private String actionTargetName;
      private String gotoPage;
	    
	  /**
	   * dataMap is not cleared because every key is overwritten by put on each load.
	   */
	  private void clearData() { 
		  normalOmsStatusList.clear(); 
		  consoleOnlyOmsStatusList.clear();
		  pbsOnlyOmsStatusList.clear();
		 
		  dbTargetStatusList.clear();
		  agentStatusList.clear();
		  targetStatusList.clear();
		  dbNamesList.clear();
		  
		  this.setTxtBoxConsoleUrl(null);
	  }
	  
      /**
       * Clear and reload all the dashboard data
       */
      @PostConstruct
      public void initializeData() {
    	
    	  // Clearing must come first since loading appends to the lists rather than replacing
    	  // them.
    	  clearData();
    	  getEMApplicationData();
      }
      
      /**
       * fContext is needed by addErrorMsgInFacesContext and request by getTargetStatusDataList for
       * availability labels.
       */
      private void setCurrentContext () {
    	  
    	  fContext = FacesContext.getCurrentInstance();
    	  context  = (ServletContext) fContext.getExternalContext().getContext();
    	  request = (HttpServletRequest) fContext.getExternalContext().getRequest();
      }
       
      /**
       * Get all the data from mgmt_admin_data.get_em_application_data procedure
       */
      private void getEMApplicationData () {
    	  
    	  OracleCallableStatement stmt = null;
    	  OracleConnection dbConn      =null;
    	  ResultSet result=null;
    	  // Raw map from each pair's name attribute to its value attribute; a repeated name keeps
    	  // the last value.
    	  HashMap infoMap      = new HashMap();
    	  
    	  // Runs before the call so that the error path and the parsing below have a context and
    	  // request to use.
    	  setCurrentContext();
    	  String qry = null; 
    	  
    	  try { 
    		  qry = "begin mgmt_admin_data.GET_EM_APPLICATION_DATA(?); end;";
    		  dbConn  = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
    		  stmt = (OracleCallableStatement) dbConn .prepareCall (qry);   
    		  stmt.clearParameters();
			  // The single out parameter is an Oracle array of structs whose first two attributes
			  // are read as name and value.
			  stmt.registerOutParameter(1, OracleTypes.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
			  stmt.execute();

			  ARRAY dataArray = stmt.getARRAY(1);
			  // With a null array infoMap stays empty, so every dataMap value below is null and
			  // every list stays empty.
			  if(dataArray != null )
			  {
			    Object[] nvPairArray = (Object []) dataArray.getArray();
			    for (int i=0; i<nvPairArray.length; i++)
			    {
			      Object infoStruct[]=((STRUCT) nvPairArray[i]).getAttributes();
			      infoMap.put(infoStruct[0], infoStruct[1]);//information Map               
			    }
			  } 
			  // Inside the try, so this key is not set when the procedure call throws.
			  dataMap.put("wlsAdminServer", HealthUtil.getWLSAdminServerOfCurrentOMS(dbConn));
    		  
    	  } catch (SQLException e) {
    		  // The error is logged and shown on the page, and loading continues with whatever
    		  // pairs were read.
    		  mLog.error(e);
    		  this.addErrorMsgInFacesContext(e.getMessage());
    	  } finally {
             JDBCUtil.close(dbConn, stmt, result);
          }
    	  
    	  // infoMap is created non-null above, so this block runs even after a failed call.
    	  if (infoMap != null) {

    		  dataMap.put("normalOmsCount", (String) infoMap.get("total_normal_oms_count"));
    		  dataMap.put("consoleOnlyOmsCount", (String) infoMap.get("total_console_only_count"));
    		  dataMap.put("pbsOnlyOmsCount", (String) infoMap.get("total_pbs_only_count"));
    		  
    		  
    		  // Availability strings take the form "code:count;code:count", for example "1:5;2:1".
    		  String omsStatusTxt = (String) infoMap.get("normal_oms_count_with_avail");
    		  this.normalOmsStatusList.addAll(getTargetStatusDataList(omsStatusTxt));
    		  
    		  omsStatusTxt = (String) infoMap.get("console_only_count_with_avail");
    		  this.consoleOnlyOmsStatusList.addAll(getTargetStatusDataList(omsStatusTxt));
    		  
    		  omsStatusTxt = (String) infoMap.get("pbs_only_count_with_avail");
    		  this.pbsOnlyOmsStatusList.addAll(getTargetStatusDataList(omsStatusTxt));
    		  
    		  
    		  String dbTgtsStatusTxt = (String) infoMap.get("db_tgts_status");
    		  this.dbTargetStatusList.addAll(getTargetStatusDataList(dbTgtsStatusTxt));
    		  
             dataMap.put("isRAC", (String) infoMap.get("is_rac_repos"));
             dataMap.put("dbType", (String) infoMap.get("db_tgt_type"));
            
             String dbNames = (String) infoMap.get("db_names");
             if (dbNames != null) {
                // Names are separated by the literal "<sp>", so "DB1<sp>DB2" adds "DB1" and "DB2"
                // to dbNamesList.
                String [] dbArry =  dbNames.split("<sp>");
                for (int i=0; dbArry != null && i < dbArry.length; i++) {
                     this.dbNamesList.add(dbArry[i]);
                }
             }
             
             dataMap.put("totalAgentCount", (String)infoMap.get("total_agents_count"));
             dataMap.put("isSuperUser", (String)infoMap.get("is_super_user"));
             
             String agentStatusTxt = (String) infoMap.get("agents_count_with_avail");
             this.agentStatusList.addAll(getTargetStatusDataList(agentStatusTxt));
             
             dataMap.put("blockedAgentCount", (String) infoMap.get("total_blocked_agents_count"));
             dataMap.put("misconfigAgentCount", (String) infoMap.get("misconfigured_agents"));
             dataMap.put("upgradableAgentCount", (String) infoMap.get("upgradable_agents"));
             dataMap.put("notUpgradableAgentCount", (String) infoMap.get("not_upgradable_agents"));
             dataMap.put("emrepIncidentsCount", (String) infoMap.get("emrep_incident_count")); 
             
             // The URL is kept both for display in dataMap and in the text box field that the edit
             // popup binds to.
             dataMap.put("consoleUrl", (String)infoMap.get("console_url"));
             
             this.setTxtBoxConsoleUrl((String)infoMap.get("console_url"));
             
             dataMap.put("adminCount", (String)infoMap.get("administrators_count"));
             dataMap.put("delTargetsCount", (String)infoMap.get("deletedTargets"));
             dataMap.put("allTargetsCount", (String)infoMap.get("all_targets_count")); 
          
             String targetStatusTxt = (String) infoMap.get("targets_count_with_avail");
             this.targetStatusList.addAll(getTargetStatusDataList(targetStatusTxt));
    	  }
    	  
    	  // Outside the try and the null check, so this is set even when the procedure call fails.
    	  dataMap.put("omsInUse", HealthUtil.getUIServingOmsName(context));
      }
      
      /**
       * A null page does nothing; a failed redirect is logged and shown as an error message.
       */
      private void redirectTo(String pageToRedirect) {

         if (pageToRedirect != null) {
            try {
                FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
            } catch (IOException e) {
                this.addErrorMsgInFacesContext(e.getMessage());
            	mLog.error(e);
            }
         }
      }
      
      public void setAgentStatusList(ArrayList<TargetStatusData> agentStatusList) {
          this.agentStatusList = agentStatusList;
      }

      public ArrayList<TargetStatusData> getAgentStatusList() {
          return agentStatusList;
      }

      public void setTargetStatusList(ArrayList<TargetStatusData> targetStatusList) {
          this.targetStatusList = targetStatusList;
      }

      public ArrayList<TargetStatusData> getTargetStatusList() {
          return targetStatusList;
      }
 
      /**
       * Builds the healthDeletedTargets URL under the console servlet path with "target" and
       * "type" parameters, using the context cached by the last setCurrentContext call.
       */
      public void gotoDeletedTargetsPage(ActionEvent actionEvent) {
    	  
    	  Hashtable targetParams = new Hashtable();
    	  targetParams.put("target", getTargetName());
    	  targetParams.put("type", getTargetType());
    	  
    	  String deletedTargetUrl = PageUtil.getDestination(EMServletUtil.getConsoleServletPath(context) + "/" + "health/healthDeletedTargets", targetParams, null);
    	  redirectTo(deletedTargetUrl);
      }
      
      public void EditConsoleUrl(ActionEvent actionEvent) {

    	  // The popup is shown only once the page has bound its component to this bean.
    	  if (consoleUrlPopup != null) {
    	        RichPopup.PopupHints hints = new RichPopup.PopupHints();
    	        consoleUrlPopup.show(hints);
          }
      }
      
	  public void setConsoleUrlPopup(RichPopup consoleUrlPopup) {
		  this.consoleUrlPopup = consoleUrlPopup;
	  }

	  public RichPopup getConsoleUrlPopup() {
		  return consoleUrlPopup;
	  }
	  
      /**
       * Only a source whose id is "ok_action" saves the text box value; any other source just
       * closes the popup, which is hidden in every case where it is bound.
       */
      public void saveConsoleUrl(ActionEvent actionEvent) {
    	  
    	  UIComponent source = (UIComponent) actionEvent.getSource();
          if (source.getId().equals("ok_action")) {

             String urlStr = this.getTxtBoxConsoleUrl();
             
             // A blank entry such as "   " becomes null, which setSiteUrlToDB turns into a clear
             // of the stored URL.
             if (urlStr != null && urlStr.trim().length() <= 0) {
                 urlStr = null;
             }
             try {
                 this.setSiteUrlToDB(urlStr);
                 // dataMap is updated only after the database call succeeds, so a failure leaves
                 // the old value shown.
                 dataMap.put("consoleUrl", urlStr);
             } catch (SQLException e) {
            	 // Refreshes the cached context so the message goes to this request's FacesContext
            	 // rather than the one captured at load time.
            	 this.setCurrentContext();
            	 this.addErrorMsgInFacesContext(e.getMessage());
                 mLog.error(e);
             }
             // Asks ADF to re-render the layout component with this id so the new URL appears
             // without a full page reload.
             AdfUtil.addPartialTarget("emT:panelFrmLayout_14");
          }
          if (consoleUrlPopup != null) {
      	     consoleUrlPopup.hide();
      	  }
      }
      
      /**
       * A null or blank value calls mgmt_admin.clear_site_url, otherwise the trimmed value, for
       * example " abc " as "abc", is passed to mgmt_admin.set_site_url; a SQLException reaches the
       * caller.
       */
      private void setSiteUrlToDB(String pSiteUrl) throws SQLException {

         String qry ="";
         boolean set_site_url = true;
         if (pSiteUrl == null || pSiteUrl.trim().length() == 0) {
             qry = "{call  mgmt_admin.clear_site_url()}";
             set_site_url = false;
         } else {
             pSiteUrl = pSiteUrl.trim();
             qry = "{call  mgmt_admin.set_site_url(?)}";
         }
              
         OracleCallableStatement cstmt = null;
         OracleConnection dbConn = null;
         
          try {
        	  dbConn =  (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
              cstmt = (OracleCallableStatement) dbConn.prepareCall(qry);
              // Only the set call has a placeholder, so a parameter is bound only in that case.
              if (set_site_url)
                  cstmt.setString(1, pSiteUrl);
              cstmt.execute();
              
          } finally {
        	 JDBCUtil.close(dbConn, cstmt);
          }
      }
      
      public void setTxtBoxConsoleUrl(String txtBoxConsoleUrl) {
         this.txtBoxConsoleUrl = txtBoxConsoleUrl;
      }

      public String getTxtBoxConsoleUrl() {
        return txtBoxConsoleUrl;
      }
   
      public HashMap<String, String> getDataMap() {
         return dataMap;
      }

      public void setDataMap(HashMap<String, String> dataMap) {
         this.dataMap = dataMap;
      }
      
      /**
       * Turns "code:count;code:count" into one row per entry, for example "1:5;500:2" into a row
       * with code "1", count "5" and an icon and label from MetricUtil, then a row with code
       * "500", count "2", no icon and label "n/a". Null input yields an empty list. Each entry
       * needs an integer code and a colon, or the parsing exception propagates to the caller.
       */
      private ArrayList<TargetStatusData> getTargetStatusDataList(String tgtCount_N_Avail_String) {

    	  ArrayList<TargetStatusData> tgtStatusDataList = new ArrayList<TargetStatusData>();
    	  String tgtStatusTxt = tgtCount_N_Avail_String;
    	  
    	  TargetStatusData statusDataObj = null;
    	  
    	  String [] tmpArray  = null;
    	  String [] tmpArray2 = null;
    	  int statusInt = 0;
    	  String statusImgUrl = null;
    	  String statusImgDesc = null;
    	  String statusDestiUrl = null;
    	  
    	  
    	  if (tgtStatusTxt != null) {
    		  tmpArray = tgtStatusTxt.split(";");
    	  }
    	  
    	  for (int i=0; tmpArray != null && i < tmpArray.length; i++) {
    		  
    		  tmpArray2 = tmpArray[i].split(":");
    		  statusInt = Integer.parseInt(tmpArray2[0]);
    		  
    		  // status 500 has no availability icon or label
    		  if (statusInt == 500) {
    			 
    			  statusImgUrl = null;
    			  statusImgDesc = "n/a";
    		  } else {
    			  statusImgUrl = MetricUtil.getAvailShortIconSource(statusInt);
    			  statusImgDesc = MetricUtil.getAvailabilityLabel(request, statusInt);
    		  }
    		  
    		  // The destination URL is always null here, and the status code is stored as the
    		  // original text rather than the parsed int.
    		  statusDataObj = new TargetStatusData(statusImgDesc, tmpArray2[1], statusDestiUrl, statusImgUrl);
    		  statusDataObj.setStatusCode(tmpArray2[0]);
    		  
    		  tgtStatusDataList.add(statusDataObj);
    	  }
    	  
    	  return tgtStatusDataList;
      }
      
      public void setNormalOmsStatusList(ArrayList<TargetStatusData> normalOmsStatusList) {
          this.normalOmsStatusList = normalOmsStatusList;
      }

      public ArrayList<TargetStatusData> getNormalOmsStatusList() {
          return normalOmsStatusList;
      }

      public void setConsoleOnlyOmsStatusList(ArrayList<TargetStatusData> consoleOnlyOmsStatusList) {
          this.consoleOnlyOmsStatusList = consoleOnlyOmsStatusList;
      }

      public ArrayList<TargetStatusData> getConsoleOnlyOmsStatusList() {
          return consoleOnlyOmsStatusList;
      }

      public void setPbsOnlyOmsStatusList(ArrayList<TargetStatusData> pbsOnlyOmsStatusList) {
          this.pbsOnlyOmsStatusList = pbsOnlyOmsStatusList;
      }

      public ArrayList<TargetStatusData> getPbsOnlyOmsStatusList() {
          return pbsOnlyOmsStatusList;
      }
      
      /**
       * Adds an error-level message with an empty summary and msg as detail; the null client id
       * makes it a global message, and fContext must already be set.
       */
      private final void addErrorMsgInFacesContext(String msg) {
    	  FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
    	  fContext.addMessage(null, message);
      }

      public void setDbTargetStatusList(ArrayList<TargetStatusData> dbTargetStatusList) {
          this.dbTargetStatusList = dbTargetStatusList;
      }

      public ArrayList<TargetStatusData> getDbTargetStatusList() {
          return dbTargetStatusList;
      }

      public void setDbNamesList(ArrayList<String> dbNamesList) {
          this.dbNamesList = dbNamesList;
      }

      public ArrayList<String> getDbNamesList() {
          return dbNamesList;
      }

      public void setActionTargetName(String actionTargetName) {
         this.actionTargetName = actionTargetName;
      }

      public String getActionTargetName() {
         return actionTargetName;
      }
      
      public void setGotoPage(String gotoPage) {
         this.gotoPage = gotoPage;
      }

      public String getGotoPage() {
         return gotoPage;
      }
      
      /**
       * Acts only when the page has set both gotoPage and actionTargetName and gotoPage is
       * "db_availability"; the redirect URL is built from the target name and the dbType stored
       * during loading.
       */
      public void navigateToPage(ActionEvent actionEvent) {
    	  
    	  if (this.getGotoPage() != null && this.getActionTargetName() != null && this.getGotoPage().equals("db_availability")) {
    		  
    		  this.setCurrentContext();
    		  redirectTo(HealthUtil.getAvailabilityURL(this.getActionTargetName(), dataMap.get("dbType"), context, request));
    	  }
      }

      /**
       * Inner class, so each row is tied to the bean that created it; one row holds a label,
       * status code, target count, icon URL and destination URL for a single availability state.
       */
      public class TargetStatusData
      {
         private String statusTxt;
         private String statusCode;
         private String targetCount;
         private String statusDesitinationUrl;
         private String statusImgUrl;

         
         public TargetStatusData(String statusTxt, String targetCount, String statusDesitinationUrl, 
      		                      String statusImgUrl)
         {
            this.statusTxt            =  statusTxt;
            this.targetCount          =  targetCount;
            this.statusDesitinationUrl=  statusDesitinationUrl;
            this.statusImgUrl =  statusImgUrl;

         }
         
        public void setStatusTxt(String statusTxt) {
          this.statusTxt = statusTxt;
        }

        public String getStatusTxt() {
          return statusTxt;
        }

        public void setStatusCode(String statusCode) {
          this.statusCode = statusCode;
        }

        public String getStatusCode() {
          return statusCode;
        }

        public void setTargetCount(String targetCount) {
          this.targetCount = targetCount;
        }

        public String getTargetCount() {
          return targetCount;
        }

        public void setStatusDesitinationUrl(String statusDesitinationUrl) {
          this.statusDesitinationUrl = statusDesitinationUrl;
        }

        public String getStatusDesitinationUrl() {
          return statusDesitinationUrl;
        }

        public void setStatusImgUrl(String statusImgUrl) {
          this.statusImgUrl = statusImgUrl;
        }

        public String getStatusImgUrl() {
          return statusImgUrl;
        }
      }
      
}

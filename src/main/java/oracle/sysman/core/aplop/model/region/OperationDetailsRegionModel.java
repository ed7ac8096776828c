/*
 * Lists template apply operations for a search and lets the user stop or delete executions.
 * Callers set the search fields through the setters, then call initializeData. It builds a map of
 * template GUIDs to display names, either from the one template GUID that was set or from
 * em_template.get_name_guid_map via getNameToGuid and getSQLStatement. That map and the search
 * values are bound to the OperationDetails1 view object before its query runs. stopTemplates and
 * deletePastJobs send execution ids to mgmt_target_update procedures and count the cursor rows
 * that come back. getRegionTitle reads the same search fields to build the localized region
 * header.
 */
package oracle.sysman.core.aplop.model.region;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.aplop.resource.ApplyOperationsMsg;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.core.templ.uimodel.applicationModule.OperationDetailsImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/*
 * This is the table model class for the apply operations region
 */


public class OperationDetailsRegionModel {
    /**
     * Name of the data control that initializeData looks up to reach the application module behind
     * the view object.
     */
    private static final String OPER_DETAILS_DATA_CONTROL = "OperationDetailsDataControl";
    private static final String OPERATION_DETAILS_ITERATOR = "OperationDetails1";
    /**
     * TARGET_NAME, EXECUTION_STATUS, TARGET_TYPE, OPERATION_GUID and NAME_VAL_PAIR_MAP name the
     * bind parameters set on the view object in initializeData.
     */
    private static final String TARGET_NAME = "target_name";
    private static final String EXECUTION_STATUS = "execution_status";
    private static final String TARGET_TYPE = "target_type";
    private static final String OPERATION_GUID = "operation_guid";
    /**
     * Used as a cursor column name in getNameToGuid, not as a view object parameter.
     */
    private static final String TEMPLATE_GUID = "template_guid";
    private static final String OPERATION_REGION_PAGEDEF =
        "oracle_sysman_core_templ_ui_OperationsRegionPageDef";
    private static final String NAME_VAL_PAIR_MAP = "name_value_tbl";
    /**
     * Database collection type names; ARRAY values are built against these types, so they must
     * exist in the connected schema.
     */
    private static final String SMP_EMD_NVPAIR_ARRAY="SMP_EMD_NVPAIR_ARRAY";
    private static final String DISPLAY_NAME="display_name";
    private static final String MGMT_JOB_GUID_ARRAY="MGMT_JOB_GUID_ARRAY";
    /**
     * Resource key for the label shown when a template has no display name.
     */
    private static final String DELETED_TEMPLATE_STRING="DELETED_TEMPLATE_STRING";

    /**
     * Status codes matched against the parsed searchChoice in getRegionTitle; STATUS_ALL gives an
     * empty status text in the title.
     */
    public static final int STATUS_SCHEDULED = 1;
    public static final int STATUS_EXECUTING = 2;
    public static final int STATUS_ABORTED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ALL =0;
    public static final int STATUS_STOPPED =8;
    public static final int STATUS_SUSPENDED =6;

    Connection m_connection = null;
    /**
     * "2" makes the region title use the target name and "3" the template name; any other value
     * leaves the name empty.
     */
    private String showByFilterVal = null;
    private String searchTargetName = null;
    private String searchTargetType = null;
    private String searchTemplateName = null;
    /**
     * Execution status code kept as a string; it is bound as-is to queries, while getRegionTitle
     * parses it as an int.
     */
    private String searchChoice;
    private Date searchSubmissionTimeStamp = null;
    private String searchOperationGuid = null;
    /**
     * An empty value means no single template is selected; a non-empty one makes initializeData
     * skip the database lookup.
     */
    private String templateGuid = "";
    /**
     * Sent to the name/GUID procedure as 1 for true and 0 for false.
     */
    private boolean isMaster;

    private static final Log4jLogger s_log =
        Log4jLogger.getLogger(OperationDetailsRegionModel.class);


    /**
     * Field initializers call getLocale, so building this object needs an execution context on the
     * current thread.
     */
    ResourceBundle rb =
        ResourceBundle.getBundle(MonitoringTemplateMsg.class.getName(),
                                 getLocale());
  
    ResourceBundle applopRb =
        ResourceBundle.getBundle(ApplyOperationsMsg.class.getName(),
                                 getLocale());
    /**
     * Taken once at construction; getSQLStatement derives the language and country codes from this
     * field, not from a fresh lookup.
     */
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    /**
     * Placeholders 1 to 7 match the indexes set in getSQLStatement; the first is an OUT ref
     * cursor.
     */
    private static String TEMPLATE_NAME_GUID_MAP =      "begin em_template.get_name_guid_map(  \n" +
        "                                  p_dtls_cursor  => ?,\n" +
        "                                  p_tgt_type_internal => ?,\n" +
        "                                  p_tgt_name_internal => ?,\n" +
        "                                  p_exec_status    => ?,\n" +
        "                                  p_language_code  => ?,\n" +
        "                                  p_country_code   => ?,\n" +
        "                                  p_is_master      => ?); end;";  
    /**
     * Throws EMSystemException when the execution context cannot supply a connection, after logging
     * the cause.
     */
    private Connection getConnection() {
        Connection conn = null;
        try {
            conn =
                    EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception ex) {
            s_log.error("Exception happened while getting Connection", ex);
            // The exception is created without its cause, so the log entry is the only record of
            // what failed.
            throw new EMSystemException();
        }
        return conn;
    }

    /**
     * Returns a map with "success", "numOfPrivs" (row count of cursor 2) and "alExecNum" (row
     * count of cursor 3). For example, three ids where the procedure returns one row in cursor 2
     * and none in cursor 3 give {success=true, numOfPrivs=1, alExecNum=0}. The execution-context
     * connection is closed when the method ends.
     */
    public HashMap stopTemplates(ArrayList<String> executionIds) {
        s_log.debug("Enter stopTemplates with executionIds");
        
        HashMap result = new HashMap();
        boolean success = true;
        // Set before the call and never changed; failures leave by exception, so a returned map
        // always holds true.
        result.put("success", success);
        ResultSet noPrivileges = null;
        ResultSet alreadyExecuting = null;
        int noPrivilegesNum = 0;
        int alreadyExecutingNum = 0;

        String errorMessage = null;
        OracleCallableStatement stmt = null;
        // Obtained outside the try, so a failure here skips the finally block and there is nothing
        // to close.
        Connection conn = getConnection();
        try {
            // An empty list yields a zero-length collection passed to the procedure.
            String[] executionIDsArray = new String[executionIds.size()];
            executionIds.toArray(executionIDsArray);

            stmt =
                    (OracleCallableStatement)conn.prepareCall("begin mgmt_target_update.stop_executions( p_execution_ids => ?," +
                                                              "                                           p_target_name_cursor => ?," +
                                                              "                                           p_execution_id_cursor => ?," +
                                                              "                                           p_priv_name => ?); end; ");

            ArrayDescriptor executionIDsArrayDesc =
                ArrayDescriptor.createDescriptor(MGMT_JOB_GUID_ARRAY, conn);

            ARRAY executionIDsARRAY =
                new ARRAY(executionIDsArrayDesc, conn, executionIDsArray);

            stmt.clearParameters();
            stmt.setArray(1, executionIDsARRAY);
            // Both cursors are OUT parameters and can be read only after execute.
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.setString (4, "MANAGE_TARGET_METRICS");
            // Rows are fetched from the returned cursors 150 at a time.
            stmt.setFetchSize(150);
            stmt.execute();

            noPrivileges = (ResultSet)stmt.getCursor(2);
            // Only the row count matters; row contents are never read, and a null cursor counts as
            // zero.
            while ((noPrivileges != null) && noPrivileges.next())
                noPrivilegesNum++;
            result.put("numOfPrivs", noPrivilegesNum);
            alreadyExecuting = (ResultSet)stmt.getCursor(3);
            while ((alreadyExecuting != null) && alreadyExecuting.next())
                alreadyExecutingNum++;
            result.put("alExecNum", alreadyExecutingNum);

            s_log.debug("Successfull Exit stopTemplates");
        } catch (SQLException sqle) {
            errorMessage = sqle.getMessage();
            s_log.debug("errorMessage = " + errorMessage);
            s_log.error (errorMessage, sqle );
            // The SQL error code travels as the exception's error code string alongside the driver
            // message.
            throw new JboException(errorMessage, new Integer(sqle.getErrorCode()).toString(),
                                   null);
        } finally {
            // Cursors are closed before the statement and connection that produced them.
            JDBCUtil.close(noPrivileges);
            JDBCUtil.close(alreadyExecuting);
            JDBCUtil.close(conn, stmt);
        }
        return result;
    }

    /**
     * Calls delete_executions with the given ids and returns only the number of rows in cursor 2.
     * Cursor 3 is registered for the call but not read. The context connection must be an
     * OracleConnection for the cast, and it is closed when the method ends.
     */
    public int deletePastJobs(Collection exIdColl) {
        s_log.debug("Enter deletePastJobs with exIdColl");
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();

        Collection executionIDsCollection = exIdColl;
        // Elements must be Strings, or toArray throws ArrayStoreException when it copies into the
        // String array.
        String[] executionIDsArray = new String[exIdColl.size()];
        executionIDsCollection.toArray(executionIDsArray);
        OracleConnection connection = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;
        String errMsg = "";
        ResultSet noPrivileges = null;
        int noPrivilegesNum = 0;

        try {
            connection = (OracleConnection)ctx.getConnection();

            stmt =
                    (OracleCallableStatement)connection.prepareCall("begin mgmt_target_update.delete_executions( p_execution_ids => ?," +
                                                                    "                                             p_target_name_cursor => ?," +
                                                                    "                                             p_execution_id_cursor => ?," +
                                                                    "                                             p_priv_name => ?); end; ");

            ArrayDescriptor executionIDsArrayDesc =
                ArrayDescriptor.createDescriptor(MGMT_JOB_GUID_ARRAY, connection);

            ARRAY executionIDsARRAY =
                new ARRAY(executionIDsArrayDesc, connection, executionIDsArray);

            stmt.clearParameters();
            stmt.setArray(1, executionIDsARRAY);
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.setString (4, "MANAGE_TARGET_METRICS");
            stmt.setFetchSize(150);
            stmt.execute();
            noPrivileges = (ResultSet)stmt.getCursor(2);
            while ((noPrivileges != null) && noPrivileges.next())
                noPrivilegesNum++;
            s_log.debug("Enter deletePastJobs with exIdColl");
        } catch (SQLException sqle) {
            String errorMessage = sqle.getMessage();
            s_log.debug("errorMessage = " + errorMessage);
            s_log.error (errorMessage, sqle );
            throw new JboException(sqle.getMessage(), new Integer(sqle.getErrorCode()).toString(),
                                   null);
        } finally {
            JDBCUtil.close(noPrivileges);
            // Closing here also releases the execution-context connection for later callers.
            JDBCUtil.close(connection, stmt);
        }
        return noPrivilegesNum;
    }

    private Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }

    /**
     * Despite the name, the map is keyed by template GUID with the display name as value. Rows
     * with a null or empty name get the localized deleted-template label. For example, rows (G1,
     * "CPU") and (G2, null) give {G1=CPU, G2=deleted label}. A GUID that repeats keeps the name
     * from its last row.
     */
    public HashMap<String, String> getNameToGuid(String searchTargetNameVar,
                                                 String searchStatus) {
        s_log.debug("Enter getNameToGuid with searchTargetNameVar and searchStatus");
        ResultSet rset = null;
        OracleCallableStatement ostmt = null;
        Connection conn = null;
        HashMap<String, String> nameToGuid =new HashMap<String, String>();
        try
        {
      ostmt = getSQLStatement(searchTargetNameVar, searchStatus);
      // getSQLStatement opens the connection but returns only the statement, so the connection is
      // recovered here for closing.
      conn = ostmt.getConnection();
      ostmt.setFetchSize(150);
      ostmt.execute();
      rset = (ResultSet)ostmt.getCursor(1);
      String displayName="";
        String templateGuid="";
        // Column positions are resolved once, before the loop; a missing column raises
        // SQLException.
        int displayNameIdx = rset.findColumn(DISPLAY_NAME);
        int guidIdx = rset.findColumn(TEMPLATE_GUID);
      while(rset.next()){
          templateGuid = rset.getString(guidIdx);
          displayName = rset.getString(displayNameIdx);
          if(displayName!=null && displayName.length()>0){
              nameToGuid.put(templateGuid, displayName);
          }
          else{
              nameToGuid.put(templateGuid, applopRb.getString(DELETED_TEMPLATE_STRING));    
          }
      } 
      s_log.debug("Successfull completion of  getNameToGuid with searchTargetNameVar and searchStatus");  
      return nameToGuid;
      }catch(SQLException sqlExc)
      {
          s_log.error("Error Occurred While retreiving ApplyOperations", sqlExc);
        throw new EMSystemException(MessageType.ERROR, null, null, sqlExc);
        }
        finally
        {
      // The connection opened in getSQLStatement is closed here along with the statement and
      // cursor.
      JDBCUtil.close(rset);
      JDBCUtil.close(conn, ostmt);
      }
    }

    /**
     * Opens a connection and prepares the call without executing it; the caller must execute it
     * and close both the statement and its connection. A target type or name that is null or only
     * whitespace is sent as SQL NULL. Otherwise the untrimmed value is sent, so "  db1 " goes
     * through with its spaces. searchStatus is passed through unchanged.
     */
    private OracleCallableStatement getSQLStatement(String searchTargetNameVar,
                                                    String searchStatus) throws SQLException
  {
    Connection conn = getConnection();
    OracleCallableStatement ostmt =
        (OracleCallableStatement)conn.prepareCall(TEMPLATE_NAME_GUID_MAP);
    ostmt.clearParameters();
    String language = TemplateUtil.getLanguage(locale);
    String country = TemplateUtil.getCountry(locale);

    ostmt.registerOutParameter(1, OracleTypes.CURSOR);


    if(searchTargetType != null && searchTargetType.trim().length()>0 ){
        ostmt.setString(2, searchTargetType);
    }
    else{
        ostmt.setString(2, null);  
    }
    

    if(searchTargetNameVar != null && searchTargetNameVar.trim().length()>0){
        ostmt.setString(3, searchTargetNameVar);
    }
    else{
        ostmt.setString(3, null);
    }
    ostmt.setString(4, searchStatus);
    ostmt.setString(5, language);
    ostmt.setString(6, country);
    if(isIsMaster())
        ostmt.setInt(7, 1);
    else
        ostmt.setInt(7, 0);


    return ostmt;

  }
  
    /**
     * If a template GUID is set, the map holds that one GUID with searchTemplateName as its name.
     * Otherwise, if a target name is set, the map comes from the database. With neither, the map
     * stays empty and an empty array is bound. The map and the search fields are then bound to the
     * view object and its query is re-run.
     */
    public void initializeData() {
        s_log.debug("Enter initializeData");
        HashMap<String, String> templateNametoGuid = new HashMap<String, String> ();
        try {
    
            if(templateGuid !=null && templateGuid.length()>0){
                if(searchTemplateName ==null || searchTemplateName.length()<=0){
                    // This overwrites the field itself, so a later getRegionTitle with filter "3"
                    // shows the deleted-template label.
                    searchTemplateName = applopRb.getString(DELETED_TEMPLATE_STRING);    
                }
                templateNametoGuid.put(templateGuid, searchTemplateName);
            }
            else if(searchTargetName !=null){
                templateNametoGuid = getNameToGuid(searchTargetName, searchChoice);
            }
            Set<String> keys = templateNametoGuid.keySet();
            Object[] objarr = new Object[keys.size()];
            int count =0;
            for(String key: keys)
            {
                // Each entry becomes a pair with the display name first and the GUID second; G1
                // mapped to "CPU" becomes {"CPU", "G1"}.
                objarr[count] = new Object[] { templateNametoGuid.get(key), key };
                count++;    
            }
            DCBindingContainer bc = this.getDCBindingContainer();
            ApplicationModule am =
                bc.findDataControl(OPER_DETAILS_DATA_CONTROL).getApplicationModule();
            OperationDetailsImpl opiml = (OperationDetailsImpl)am;
            // The array is built on the application module's own connection, the same one its view
            // object queries through.
            Connection conn = opiml.getConnection();
      
    
          ARRAY nameValueArray =
              oracle.sysman.util.jdbc.JDBCUtil.getArray(conn, SMP_EMD_NVPAIR_ARRAY,
                                                        objarr);

          ViewObject vo = am.findViewObject(OPERATION_DETAILS_ITERATOR);
          // Null fields are bound as null; nothing here substitutes defaults.
          vo.setNamedWhereClauseParam(TARGET_NAME, searchTargetName);
          vo.setNamedWhereClauseParam(EXECUTION_STATUS, searchChoice);
          vo.setNamedWhereClauseParam(TARGET_TYPE, searchTargetType);
          vo.setNamedWhereClauseParam(OPERATION_GUID, searchOperationGuid);
          vo.setNamedWhereClauseParam(NAME_VAL_PAIR_MAP, nameValueArray);
          vo.executeQuery();
          s_log.debug("Successfully completed initializeData");
        } catch (SQLException sqlE) {
            s_log.error("Error occured while retrieving data of standards",
                        sqlE);
            // The cause is not attached to the thrown exception; only the log keeps it.
            throw new EMSystemException();
        }
    }   

  /**
   * Finds the operations region page definition by name in the current binding context.
   */
  protected DCBindingContainer getDCBindingContainer() {
    BindingContext bindingContext =
      BindingContext.getCurrent();
    DCBindingContainer bindingContainer =
      bindingContext.findBindingContainer(OPERATION_REGION_PAGEDEF);
      return bindingContainer;
  }

    public void setSearchTargetType(String searchTargetType) {
        this.searchTargetType = searchTargetType;
    }

    public String getSearchTargetType() {
        return searchTargetType;
    }

    public void setSearchTargetName(String searchTargetName) {
        this.searchTargetName = searchTargetName;
    }

    public String getSearchTargetName() {
        return searchTargetName;
    }

    public void setSearchTemplateName(String searchTemplateName) {
        this.searchTemplateName = searchTemplateName;
    }

    public String getSearchTemplateName() {
        return searchTemplateName;
    }

    public void setSearchChoice(String searchChoice) {
        this.searchChoice = searchChoice;
    }

    public String getSearchChoice() {
        return searchChoice;
    }

    public void setSearchSubmissionTimeStamp(Date searchSubmissionTimeStamp) {
        this.searchSubmissionTimeStamp = searchSubmissionTimeStamp;
    }

    public Date getSearchSubmissionTimeStamp() {
        return searchSubmissionTimeStamp;
    }

    public void setSearchOperationGuid(String searchOperationGuid) {
        this.searchOperationGuid = searchOperationGuid;
    }

    public String getSearchOperationGuid() {
        return searchOperationGuid;
    }

    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public String getTemplateGuid() {
        return templateGuid;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public boolean isIsMaster() {
        return isMaster;
    }

    public void setShowByFilterVal(String showByFilterVal) {
        this.showByFilterVal = showByFilterVal;
    }

    public String getShowByFilterVal() {
        return showByFilterVal;
    }

/**
 * searchChoice must be a numeric string, or parsing throws NumberFormatException. A code with no
 * case, such as 7, leaves the status text empty just like STATUS_ALL. showByFilterVal must not be
 * null. For example, choice "4", filter "2" and target "db1" format the header with the failed
 * label, "db1" and the localized target type label.
 */
public String getRegionTitle(){
    String regionTitle = "";
    String name = "";
    int executionStatus = 0;
    executionStatus = Integer.parseInt(getSearchChoice());
    String executionStatusStr = "";
    switch (executionStatus) {
    case STATUS_SCHEDULED:
        executionStatusStr = rb.getString("HEADER_PENDING");
        break;
    case STATUS_EXECUTING:
        executionStatusStr = rb.getString("HEADER_EXECUTING");
        break;
    case  STATUS_ABORTED:
        executionStatusStr = rb.getString("HEADER_ABORTED");
        break;
    case  STATUS_FAILED:
        executionStatusStr = rb.getString("HEADER_FAILED");
        break;
    case STATUS_COMPLETED:
        executionStatusStr = rb.getString("HEADER_PASSED");
        break;
    case STATUS_SUSPENDED:
        executionStatusStr = rb.getString("HEADER_SUSPENDED");
        break;
    case STATUS_STOPPED:
        executionStatusStr = rb.getString("HEADER_STOPPED");
        break;
    case STATUS_ALL:
        break;
    }
    
    String showByFilter = getShowByFilterVal();

    if (showByFilter.equals("2")) {
        name = getSearchTargetName();
    }
    else if (showByFilter.equals("3")) {
        name = getSearchTemplateName();
    }
      
    String targetType = getSearchTargetType();
    String targetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    // Falls back to the internal type name when no localized label exists.
    if (targetTypeDisplay == null)
        targetTypeDisplay = targetType;
    

    regionTitle =
            MessageFormat.format(rb.getString("APPLY_OPERATION_PARAM_HEADER"),
                                 executionStatusStr, name, targetTypeDisplay);
    return regionTitle;
}

}

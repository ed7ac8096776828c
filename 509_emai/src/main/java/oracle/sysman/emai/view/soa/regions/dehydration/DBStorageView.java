/*
 * Holds the dehydration table row a user selected and builds a URL to that table's view page in
 * the database schema pages. setSelectedRow copies the table name, database target name and type,
 * and schema from the row. getDbSqlPageUrl then puts those four values, with fixed event and
 * object type values, into a parameter map and generates the URL without the faces servlet. It
 * returns null if generation throws, after logging the error.
 */
package oracle.sysman.emai.view.soa.regions.dehydration;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.dehydration.Table;

public final class DBStorageView extends EMNavigationMenuCommand {
    
  public static final String BEAN_NAME = "pageFlowScope." + 
      "emai_view_soa_regions_dehydration_DBStorageView";
  
  /**
   * Query parameter names sent to the schema table page.
   */
  private static final String SCHEMA_NAME = "sname";
  private static final String OBJECT_NAME = "oname";
  private static final String EVENT    = "event";
  private static final String OBJECT_TYPE = "otype";
  private static final String TARGET_NAME = "target";
  private static final String TARGET_TYPE = "type";
  
 
  private static Logger s_log = Logger.getLogger(DBStorageView.class);

  private String dbTgtName;
  private String dbTgtType;
  private String schemaName;
  private String selectedTableName = null;
  private Table selectedRow;


  public void setSelectedRow(Table rowData) {
    // A null row is ignored, so the previous selection's values stay in place.
    if(rowData != null){
      selectedTableName = rowData.getTableName();
      dbTgtName = rowData.getDbTargetName();
      dbTgtType = rowData.getDbTargetType();
      schemaName = rowData.getSchemaName();
    }
    
  }
  
  public String getDbSqlPageUrl() {
    
    String dbSqlPageUrl = null;
    try {
      Map urlMap = new HashMap();
      String returnUrl = null; 
    
      urlMap.put(SCHEMA_NAME, schemaName);
      urlMap.put(OBJECT_NAME, selectedTableName);
      // Event is always view and object type always TABLE; only schema, table and target vary.
      urlMap.put(EVENT, "view");
      urlMap.put(OBJECT_TYPE,"TABLE");
      urlMap.put(TARGET_NAME, dbTgtName);
      urlMap.put(TARGET_TYPE, dbTgtType);
      
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
      // Passing false leaves the servlet name unset, unlike the faces-servlet URLs built
      // elsewhere.
      dbSqlPageUrl =
              getEMContextUrl(context, "/database/schema/table", false, urlMap); 
      
      if (s_log.isFinestEnabled()) {
          s_log.finest(" DB url is " + dbSqlPageUrl);
      }

    } catch (Exception e) {
        // The exception is logged and swallowed, and the caller gets null.
        s_log.severe("Exception while navigating to JVM page" +
                     e.getMessage(), new Object[] { });
    }

    return dbSqlPageUrl;
  }
  
  /**
   * Same as the helper in DBDetailsView: the FACES servlet name is set only when facesServlet is
   * true.
   */
  private String getEMContextUrl(ServletContext context, String path, boolean facesServlet,
                                 Map properties) {

    URLGenerator urlGenerator = URLGenerator.create(path);

    if (facesServlet) {

        urlGenerator.setServletName("FACES");
    }

    String url = urlGenerator.getURL(context, null, properties);

    return url;
  }
  

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  public String getSchemaName() {
    return schemaName;
  }

 

  public void setDbTgtName(String dbTgtName) {
    this.dbTgtName = dbTgtName;
  }

  public String getDbTgtName() {
    return dbTgtName;
  }

  public void setDbTgtType(String dbTgtType) {
    this.dbTgtType = dbTgtType;
  }

  public String getDbTgtType() {
    return dbTgtType;
  }


}

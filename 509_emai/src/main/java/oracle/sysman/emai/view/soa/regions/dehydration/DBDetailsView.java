/*
 * Builds the home page URL of the database behind a dehydration store, reading target details from
 * the DBDetailsModel in pageFlowScope. getDbHomePageUrl picks a RAC or a single-instance target,
 * stores its name and type in fields, and asks getEMContextUrl for a faces-servlet URL. The URL
 * carries target, type and ctxType=Databases. It returns null when the model is absent, the chosen
 * name or type is null, or URL building throws.
 */
package oracle.sysman.emai.view.soa.regions.dehydration;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.regions.dehydration.DBDetailsModel;

public final class DBDetailsView {
 
  public static final String BEAN_NAME = "pageFlowScope." + 
      "emai_view_soa_regions_dehydration_DBDetailsView";
  
  private static Logger s_log = Logger.getLogger(DBStorageView.class);
  private String dbTgtName;
  private String dbTgtType;
  private String racTargetName;
  private String racTargetType;
  
  public String getDbHomePageUrl() {
    FacesContext emContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)emContext.getExternalContext().getRequest();
    request.getParameter("target");
    request.getParameter("type");
    
    String dbHomePageUrl = null;
    // Decides both the required fields and the context path: /db-rac-home for RAC,
    // /db-homepage-home otherwise.
    boolean isRACDBPresent = false;
    
    DBDetailsModel instance =
      (DBDetailsModel)AdfUtil.evaluateExpression("#{pageFlowScope.emai_model_soa_regions_dehydration_DBDetailsModel}",
                                                  DBDetailsModel.class);

    // With no model, all four target fields are cleared, so the check below fails and null is
    // returned.
    if(instance!=null && instance.isRacDBPresent()) {
      racTargetName = instance.getRacTargetName();
      racTargetType = instance.getRacTargetType();
      isRACDBPresent = true;
    } else if (instance!=null && !instance.isRacDBPresent()) {
      dbTgtName = instance.getDbTgtName();
      dbTgtType = instance.getDbTgtType();
    } else {
      dbTgtName = null;
      dbTgtType = null;
      racTargetName = null;
      racTargetType =  null;
    }

    // A URL is built only when both the name and the type of the chosen target kind are non-null.
    if ((isRACDBPresent && racTargetName != null && racTargetType != null)
        || (!isRACDBPresent && dbTgtName != null && dbTgtType != null)) {
    try {
      
      Map urlMap = new HashMap();
      String returnUrl = null; 
      String homeContextPath = null;
    
      if(isRACDBPresent) {
        homeContextPath = "/db-rac-home";
        urlMap.put("target", racTargetName);
        urlMap.put("type", racTargetType);
      }
      else {
        homeContextPath = "/db-homepage-home";
        urlMap.put("target", dbTgtName);
        urlMap.put("type", dbTgtType);
      }
      
      urlMap.put("ctxType", "Databases");
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
      // Passing true makes the generator route through the FACES servlet.
      dbHomePageUrl =
          getEMContextUrl(context, homeContextPath, true, urlMap);
      
      s_log.info(" url is " + dbHomePageUrl, new Object[] {});
      
    } 
    catch(Exception e) {
      // Any exception is logged and swallowed, leaving the URL null for the caller.
      s_log.severe("Exception while navigating to dbHomepage url" + e, new Object[] {});
    }
    }

    return dbHomePageUrl;
  }
  
  /**
   * Creates a URLGenerator for the path, sets the FACES servlet name only when asked, then builds
   * the URL from the servlet context and the parameter map, passing null as the second argument.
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

  public void setRacTargetName(String racTargetName) {
    this.racTargetName = racTargetName;
  }

  public String getRacTargetName() {
    return racTargetName;
  }

  public void setRacTargetType(String racTargetType) {
    this.racTargetType = racTargetType;
  }

  public String getRacTargetType() {
    return racTargetType;
  }
}

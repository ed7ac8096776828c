/*
 * Base for dialog listeners that end a provisioning interview by redirecting the browser.
 * redirectUI looks up the shared configuration page model and takes a return URL from its
 * interview parameters under a key the caller chooses. It adds the stored return parameters and,
 * when the subclass reports one, the execution GUID. It then redirects through the JSF external
 * context, falling back to the caller's default URL when no return URL is found.
 */
package oracle.sysman.db.provcommon.ui.view;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DbProvCommonDlgListener 
{

  private static final Logger logger = Logger.getLogger(DbProvCommonDlgListener.class);
  
  /**
   * Subclasses return the GUID to send back as DP_INSTANCE_ID, or null to add none; redirectUI
   * calls this twice per redirect.
   */
  public abstract String getExecutionGuid();
  
  public void redirectUI(String intwParamsKey, String defaultUrl)
  {
    DbProvCommonProcedureConfigData procDataBean = 
            (DbProvCommonProcedureConfigData)DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
    String url = null;
    String returnUrlParamsString = null;
    Map returnUrlParamsMap = null;
    // A missing link anywhere in the chain of bean, interview context and interview params leaves
    // url null, so the flow ends at defaultUrl.
    if(procDataBean != null)
    {
      InterviewContext intvwContext = procDataBean.getIntwCtx();
      if(intvwContext != null)
      {
        InterviewParams intvwParams =intvwContext.getInterviewParams();
        if(intvwParams != null )
        {
          url = (String)intvwParams.get(intwParamsKey);
          if(!DbProvCommonUtil.isNullOrEmpty(url))
          {
            // RETURN_URL_PARAMS holds the return parameters as one string that is turned into a
            // map here. Without it an empty map is used, so the GUID can still be added.
            if(null != intvwParams.get("RETURN_URL_PARAMS"))
            {
              returnUrlParamsString = (String)intvwParams.get("RETURN_URL_PARAMS");
              returnUrlParamsMap = DbProvCommonUIUtil.stringToMap(returnUrlParamsString);
            }
            else
            {
              returnUrlParamsMap = new HashMap();
            }
            if(null != getExecutionGuid())
              returnUrlParamsMap.put("DP_INSTANCE_ID", getExecutionGuid());
               
            url = URLUtil.getURL(url, returnUrlParamsMap,new HashMap(), true);
            
            // A URL whose first path segment is not em gets the console prefix; for example, a
            // built url faces/x becomes /em/console/faces/x.
            if(!startWithEMPrefix(url))
              url = "/em/console/" + url;
          }
        }
      }
    }
    
    if(DbProvCommonUtil.isNullOrEmpty(url))
    {
      url=defaultUrl;
    }
    
    try 
    {
      // A failed redirect is only logged; no exception reaches the caller.
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
    } 
    catch ( IOException e) 
    {
      logger.severe("Error occured while redirection. ", e);
    }
  }
  /**
   * Splits on slash and looks at the first segment, skipping the empty piece a leading slash
   * produces, ignoring case. /em/faces/x splits to "", em, faces, x and checks em, giving true;
   * em/x also gives true. A bare em splits to one piece and gives false.
   */
  private static boolean startWithEMPrefix(String pageName) {
    final String PATH_SEP = "/";
    boolean retval = false;

    if(!DbProvCommonUtil.isNullOrEmpty(pageName)) {
      String[] cont = pageName.split(PATH_SEP);
      if(cont != null && cont.length > 1) {
        String val = cont[0];

        if(pageName.startsWith(PATH_SEP))
          val = cont[1];

        if(val.equalsIgnoreCase("em"))
          retval = true;
      }
    }

    return retval;
  }
}

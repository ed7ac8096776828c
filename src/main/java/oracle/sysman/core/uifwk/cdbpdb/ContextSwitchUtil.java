/*
 * Rewrites the current view's target context for CDB/PDB pages. It reads the target type and the
 * coexist bookmark URL from the view-scope "keyAttrs" map and lets a CdbPdbNavCustomizer chosen by
 * that type transform the bookmark's parameters. If the customizer reports a switch, it rebuilds
 * the bookmark and writes the new target, type and bookmark back into keyAttrs. isUixXml decides
 * which of two URL layouts the bookmark uses, and that choice fixes both how parameters are parsed
 * and how the URL is rebuilt. A current FacesContext and AdfFacesContext are needed, with keyAttrs
 * present in view scope.
 */
package oracle.sysman.core.uifwk.cdbpdb;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.navigation.URLUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.CdbPdbNavCustomizer;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ContextSwitchUtil 
{
  private static final Logger     s_log   = Logger.getLogger(ContextSwitchUtil.class);
  
  /**
   * Nothing changes when no customizer exists for the type or when the customizer returns false.
   * An exception from the transform or the URL rebuild is only logged as a warning and leaves
   * keyAttrs as it was, because every write to keyAttrs comes after those steps.
   */
  public static void applyContextSwitch()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpServletResponse response = (HttpServletResponse)facesContext.getExternalContext().getResponse();
    
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    Map<String, Object> keyAttrs = (Map<String, Object>) viewScope.get("keyAttrs");
    
    String targetType = (String) keyAttrs.get("type");
    String coexistBookMark = (String) keyAttrs.get("coexistBookMark");
    PDBUtil pdbu = PDBUtil.getInstance();
    CdbPdbNavCustomizer customizer = pdbu.getCdbPdbNavCustomizer(targetType);
    if(customizer != null)
    {
      String pageName = CoexistUtil.getUixPageName(coexistBookMark);
      HashMap<String, Object> allParamsMap = new HashMap<String, Object>();
      HashMap<String, Object> pagePropertiesMap = new HashMap<String, Object>();
      HashMap<String, Object> queryParamsMap = new HashMap<String, Object>();
      
      // For UIX XML bookmarks, page properties and query parameters are parsed into separate maps
      // and kept apart so the URL can be rebuilt in the same layout; for other bookmarks every
      // parameter comes from the query string.
      if(isUixXml(coexistBookMark))
      {
        pagePropertiesMap = URLUtil.parseUIXPageProperties(request, response, coexistBookMark, true);
        queryParamsMap = URLUtil.parseQueryParams(coexistBookMark, true);
        allParamsMap.putAll(pagePropertiesMap);
        allParamsMap.putAll(queryParamsMap);
      }
      else
      {
        allParamsMap = URLUtil.parseQueryParams(coexistBookMark, true);
      }

      try 
      {
        // The customizer gets a copy, so allParamsMap and pagePropertiesMap keep their original
        // values, and only target, type and optionally cmeTarget and cmeType are taken from its
        // result.
        HashMap<String, Object> transParamsMap = new HashMap<String, Object>(allParamsMap);
        boolean isTargetContextSwitched = customizer.transformTargetContext(pageName, transParamsMap);
        if(isTargetContextSwitched)
        {
          String iframeTarget = (String) transParamsMap.get("target");
          String iframeType = (String) transParamsMap.get("type");
          String iframeCmeTarget = null;
          String iframeCmeType = null;
          // cmeTarget and cmeType are used only as a pair; if the result holds just one of them,
          // neither is carried over.
          if(transParamsMap.containsKey("cmeTarget") && transParamsMap.containsKey("cmeType"))
          {
            iframeCmeTarget = (String) transParamsMap.get("cmeTarget");
            iframeCmeType = (String) transParamsMap.get("cmeType");
          }
          
          if(isUixXml(coexistBookMark))
          {
            pagePropertiesMap.put("target", iframeTarget);
            pagePropertiesMap.put("type", iframeType);
            if((iframeCmeTarget != null) && (iframeCmeType != null))
            {
              pagePropertiesMap.put("cmeTarget", iframeCmeTarget);
              pagePropertiesMap.put("cmeType", iframeCmeType);
            }
            // The rebuilt bookmark is "/console" + page name + the page-properties part, with the
            // original query parameters appended after it, keeping the query-after-properties
            // order that isUixXml recognises as UIX XML.
            String url = NavigationUtil.getUixURL(pagePropertiesMap, true);
            coexistBookMark = "/console" + pageName + url;
            if(!queryParamsMap.isEmpty())
            {
              coexistBookMark = NavigationUtil.addQueryParams(coexistBookMark, queryParamsMap, true, true);
            }
          }
          else
          {
            allParamsMap.put("target", iframeTarget);
            allParamsMap.put("type", iframeType);
            if((iframeCmeTarget != null) && (iframeCmeType != null))
            {
              allParamsMap.put("cmeTarget", iframeCmeTarget);
              allParamsMap.put("cmeType", iframeCmeType);
            }
            // Non-UIX bookmarks become "/console" + page name with all original parameters as the
            // query string, the context keys overwritten by the transformed values.
            String url = NavigationUtil.addQueryParams(pageName, allParamsMap, true, true);
            coexistBookMark = "/console" + url;
          }
          
          String target;
          String type;
          
          // keyAttrs gets the CME pair when both are present, otherwise the plain target and type;
          // e.g. with target=C1, type=cdb, cmeTarget=P1, cmeType=pdb, keyAttrs ends up with target
          // P1 and type pdb, while the bookmark carries all four.
          if((iframeCmeTarget != null) && (iframeCmeType != null))
          {
            target = iframeCmeTarget;
            type = iframeCmeType;
          }
          else
          {
            target = iframeTarget;
            type = iframeType;
          }
          
          s_log.fine("KeyAttrs before cdb/pdb transform: " + keyAttrs);
          
          //Modify keyAttrs map after target context switch
          keyAttrs.put("target", target);
          keyAttrs.put("type", type);
          keyAttrs.put("coexistBookMark", coexistBookMark);
          
          s_log.fine("KeyAttrs after cdb/pdb transform: "+keyAttrs);
        }
      } 
      catch (Exception ex) 
      {
        s_log.warning("Exception occured while doing target context switch for CDB/PDB", ex);
      }
    }
  }
  
  /**
   * A bookmark counts as UIX XML when it has a '$' past the first character and either has no '?'
   * past the first character or has its first '?' after its first '$'. For example, "/p$a" and
   * "/p$a?x=1" give true, while "/p?x=1$a" and "/p?x=1" give false.
   */
  private static boolean isUixXml(String coexistBookMark)
  {
    boolean isUixXml = false;
    int QueIndex = coexistBookMark.indexOf("?");
    int DolIndex = coexistBookMark.indexOf('$');
    
    if(DolIndex > 0)
    {
        // Uix xml could have query parameter before page properties or after.
        if(QueIndex > 0)
        {
            // If Query parameter existed before page properties, then it is not an uixxml
            if(QueIndex < DolIndex)
            {
                isUixXml = false;
            }
            // If Query parameter existed after page properties, then the url must be uix xml
            else 
            {
                isUixXml = true;   
            }
        }
        // If there is no Query parameters and the url contains $, then the url must be uix xml
        else
        {
            isUixXml = true;
        }
      
    }
    
    return isUixXml;
  }
}

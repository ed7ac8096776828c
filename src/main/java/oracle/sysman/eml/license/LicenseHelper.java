/*
 * Decides whether console pages and menu items are licensed, and builds the UI pieces that show
 * which management packs a page needs. The checkLicense overloads all lead into the seven-argument
 * version, which asks LicenseUtil for a verdict either by destination or by parsed page name;
 * checkLicenseForMenus builds a parameter map from the target and calls it for a menu item.
 * getShowPackAbbrvComponent combines getAnchorId, getValidationText, getPackDisplayLabelsList and
 * getLicensePageUrl into one go link. Other helpers swap icon paths between clickable and
 * non-clickable variants and resolve navigation destinations. Apart from constants, the only
 * static state is the logger.
 */
package oracle.sysman.eml.license;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichGoLink;
import oracle.sysman.core.navigation.NavigateToLogicalActivityImpl;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.license.cache.LicenseCacheUtils;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class LicenseHelper
{
  static Log4jLogger s_log = Log4jLogger.getInstance(LicenseHelper.class);
  public static final String GOTO_PREFIX = "goto_";
  public static final String NAVIGATE_TO_LOGICAL = "navigateToLogicalActivity";
  /**
   * Key under which checkLicenseForMenus stores the target name in the parameter map passed to the
   * license check.
   */
  public static final String LIC_TARGET = "target";
  /**
   * Key for the target type; checkLicenseForMenus writes it, and getShowPackAbbrvComponent reads
   * it when the request carries no target_type attribute.
   */
  public static final String LIC_TARGET_TYPE = "type";

  /**
   * Key of the single entry in the map attached to a menu item to carry its pack abbreviation
   * text.
   */
  public static final String LIC_MENU_ABBR_KEY = "licMenuPackAbbr";
  /**
   * Defaults useRequestParameter to true and fromMenu to false.
   */
  public static boolean checkLicense(HttpServletRequest request, String destination, Vector missingPackList, HashMap parameterList, boolean isDestinationBased)
  {
      return checkLicense(request, destination, missingPackList, parameterList, isDestinationBased, true);
  }

  /**
   * Defaults fromMenu to false, so a destination-based check here does not pass parameterList to
   * LicenseUtil.
   */
  public static boolean checkLicense(HttpServletRequest request, String destination, Vector missingPackList, HashMap parameterList, boolean isDestinationBased, boolean useRequestParameter)
  {
      return checkLicense(request, destination, missingPackList, parameterList, isDestinationBased,
                          useRequestParameter, false);
  }

  /**
   * Returns LicenseUtil's verdict; missingPackList and parameterList are handed to it unchanged,
   * except that the global branch may add entries to parameterList first, so the caller's map can
   * grow. With useRequestParameter true in that branch, a null parameterList throws
   * NullPointerException at putAll.
   */
  public static boolean checkLicense(HttpServletRequest request, String destination, Vector missingPackList, HashMap parameterList, boolean isDestinationBased, boolean useRequestParameter, boolean fromMenu)
  {
      boolean licensed = false;

      if (isDestinationBased) //target(single/multiple) based destination
      {
          // Only the menu path supplies parameterList in the destination-based case; the other
          // call relies on the request alone.
          if (fromMenu)
          {
              licensed = LicenseUtil.isLicensed(request, destination, missingPackList, parameterList,
                                                useRequestParameter);
          } else
          {
              licensed = LicenseUtil.isLicensed(request, destination, missingPackList, useRequestParameter);
          }
          if (s_log.isDebugEnabled())
          {
              s_log.debug("The destination : " + destination + " isLicensed : " +
                          licensed);
          }
      } else //global level destination
      {
          // Global destinations are checked by page name, so the path is reduced to its page name
          // before the lookup.
          String pageName =
              LicenseUtil.parsePageNameFromPath(request, null, destination);
          if (useRequestParameter)
          {
              // add the parameters carried in the destination path
              HashMap paramMap =
                  LicenseUtil.parsePropertiesFromPath(request, null, destination);
              // putAll replaces caller entries that share a key, so values carried in the
              // destination path win over those already in the map.
              parameterList.putAll(paramMap);
          }

          licensed = LicenseUtil.isLicensed(request, pageName, parameterList, missingPackList);
          if (s_log.isDebugEnabled())
          {
              s_log.debug("The destination : " + destination + " isLicensed : " +
                          licensed);
          }
      }

      return licensed;
  }

    /**
     * Returns null when LicenseUtil reports no show-pack text for the destination; otherwise
     * returns a new link whose text is that pack text, whose tooltip combines the validation rule
     * with the pack labels, and whose target is the license popup.
     */
    public static RichGoLink getShowPackAbbrvComponent(FacesContext context,
                                                       String destination, HashMap parameterList)
            throws IOException {

        RichGoLink goLink = null;
        String anchorId = null;
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        Application application = context.getApplication();
        ResourceBundle bundle =
            NLSUtil.getBundle(LicenseMsg.class.getName(), request);
        
        // The show-pack text also drives the anchor, so the link jumps to the section of the first
        // pack it lists.
        String showParkInfo = LicenseUtil.getShowPackInfo(request, destination, parameterList);
        if (s_log.isDebugEnabled()) {
            s_log.debug("The Show Pack Info is :" + showParkInfo);
        }
        if (showParkInfo != null) {
            anchorId = getAnchorId(showParkInfo);

            // get validation for licensing page
            String validationText =
                getValidationText(request, destination, bundle, parameterList);
            //get pack for a particular page and display it
            String pageName =
                LicenseUtil.parsePageNameFromPath(request, null, destination);
            ServletContext svltContext =
                request.getSession().getServletContext();

            oracle.sysman.emSDK.license.LicenseManager lm =
                oracle.sysman.emSDK.license.LicenseManager.getInstance(svltContext);
            License license =
                lm.getLicensablePageDetails(svltContext,
                                            request,
                                            pageName,
                                            parameterList);
            ArrayList packs = license.getPacksListInArrayList();
            // Target type is taken from the request attribute target_type first, then the
            // parameter "type", then the parameter target_type; if none is set, null is passed on.
            String targetType = (String)request.getAttribute("target_type");
            if (targetType == null)
            {
              targetType = (String)parameterList.get(LIC_TARGET_TYPE);
            }
            
            if ( targetType == null )
            {
              targetType = (String)parameterList.get("target_type");
            }
            
            // Narrows the page's packs to those LicenseCacheUtils reports for this target type
            // before labels are built.
            List<String> packList = LicenseCacheUtils.getAvailablePackNameList(packs, targetType);
            String displayPackList = getPackDisplayLabelsList(request,
                                                          destination,
                                                          packList,
                                                          bundle);
            // Order matters: the validation text fills placeholder {0} of PACK_TOOL_TIP and the
            // pack labels fill {1}; a null validation text is rendered by MessageFormat as the
            // word null.
            String[] shortDesc =
                new String[] { validationText, displayPackList };

            // Creates the component through the JSF application by its component type rather than
            // with new, so it is set up as a registered ADF component.
            goLink =
                    (RichGoLink)application.createComponent("oracle.adf.RichGoLink");
            goLink.setText(showParkInfo);
            goLink.setShortDesc(MessageFormat.format(bundle.getString("PACK_TOOL_TIP"), shortDesc));
            goLink.setDestination(getLicensePageUrl(anchorId));
        }
        return goLink;
    }

    /**
     * Looks up the page's license details again and maps its validation type, ignoring case, to a
     * bundle message: TARGET_BASED, AT_LEAST_ONE and ALL_TARGETS each have a key. A null license
     * or any other type yields null.
     */
    public static String getValidationText(HttpServletRequest request,
                                           String destination,
                                           ResourceBundle bundle,
                                           Map parameterList) {

        License licObj = null;
        String objValidationType = null;
        String validationText = null;
        String pageName =
            LicenseUtil.parsePageNameFromPath(request, null, destination);
        ServletContext svltContext =
            request.getSession().getServletContext();
        oracle.sysman.emSDK.license.LicenseManager lm =
            oracle.sysman.emSDK.license.LicenseManager.getInstance(svltContext);
        licObj =
                lm.getLicensablePageDetails(svltContext,
                                            request,
                                            pageName,
                                            parameterList);
        if (licObj != null) {
            objValidationType = licObj.getValidation();
        }

        // Calling equalsIgnoreCase on the literal keeps a null validation type from throwing; it
        // just matches no branch.
        if ("TARGET_BASED".equalsIgnoreCase(objValidationType)) {
            validationText = bundle.getString("TARGET_BASED_VALIDATION");
        } else if ("AT_LEAST_ONE".equalsIgnoreCase(objValidationType)) {
            validationText =
                    bundle.getString("AT_LEASTONE_TARGET_VALIDATION");
        } else if ("ALL_TARGETS".equalsIgnoreCase(objValidationType)) {
            validationText = bundle.getString("ALL_TARGET_VALIDATION");
        }
        return validationText;
    }

    /**
     * Joins the display labels of the named packs with a bare comma and no space, in list order.
     * Names missing from the pack definition map are skipped, and a null or empty list gives an
     * empty string. For names A and B where only A is defined, the result is A's label alone.
     */
    public static String getPackDisplayLabelsList(HttpServletRequest request,
                                                  String destination,
                                                  List<String> packInfoList, ResourceBundle bundle) {

        Map allPacksMap =
            LicenseCacheUtils.getPackDefList();
        StringBuffer returnPackList = new StringBuffer();

        if (packInfoList != null) {
            Iterator infoIterator = packInfoList.iterator();
            while (infoIterator.hasNext()) {
                String packName = (String)infoIterator.next();
                PackObject packObj = (PackObject)allPacksMap.get(packName);
                if (packObj != null) {
                    // The bundle label is preferred; the pack's own bundle-derived label is the
                    // fallback when the key lookup fails.
                    String packDisplayLabel =
                        getDisplayString(packObj.getPackLabelNlsId(),
                                         bundle, packObj.getPackDisplayLabelByBundle(request));
                    // The comma is added only before the second and later labels, so the result
                    // never starts or ends with a separator.
                    if (returnPackList.length() == 0) {
                        returnPackList.append(packDisplayLabel);
                    } else {
                        returnPackList.append(",").append(packDisplayLabel);
                    }
                }
            }
        }

        return returnPackList.toString();
    }

    /**
     * Removes every parenthesis, then keeps the text before the first comma. For example,
     * "(AB,CD)" becomes "AB,CD" and then "AB", and "(AB)" becomes "AB". A null input returns null.
     */
    public static String getAnchorId(String showPackInfo) {
        String anchorId = null;
        if (showPackInfo != null) {
            showPackInfo = showPackInfo.replace("(", "");
            showPackInfo = showPackInfo.replace(")", "");

            if (showPackInfo.indexOf(",") != -1) {
                anchorId =
                        showPackInfo.substring(0, showPackInfo.indexOf(","));
            } else {
                anchorId = showPackInfo;
            }
        }
        return anchorId;
    }

    /**
     * Looks up the key in upper case, so "pack_x" is read as PACK_X. Any exception, including a
     * missing resource or a null key, falls back to displayLabelLogic, and the exception is logged
     * only at debug level.
     */
    public static String getDisplayString(String displayLabelKey,
                                          ResourceBundle bundle, String displayLabelLogic) {
        String displayLabel = null;

        try {
            displayLabel =
                    bundle.getString(displayLabelKey.toUpperCase());
        } catch(Exception ex) {
          displayLabel = displayLabelLogic;
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Exception " + ex);
          }
            
        }
        return displayLabel;

    }
    /**
     * Appends the anchor as the URL fragment of the fixed popup path; string concatenation turns a
     * null anchor into the text null.
     */
    public static String getLicensePageUrl(String anchorId)
    {
        String showPackLink = "/console/admin/rep/licensePopup?event=showPopup#" + 
                              anchorId;
        return showPackLink;
    }

    /**
     * Most known icons map to themselves; only the three comparison glyphs change, from the
     * _clickable file to the _not_clickable one. Unknown paths pass through unchanged. A null src
     * throws NullPointerException at startsWith.
     */
    public static String getNonClicableIcon(String src)
    {
        String nonClickableSrc = null;
        boolean removed = false;
        // Only one leading slash is removed for matching and then restored, so
        // "/images/lhs_only_clickable.gif" returns "/images/lhs_only_not_clickable.gif".
        if (src.startsWith("/"))
        {
          src = src.substring(1);
          removed = true;
        }
        
        if (src.equals("images/Target_Up_16.png"))
        {
          nonClickableSrc = "images/Target_Up_16.png";
        }
        else if (src.equals("images/Target_Down_16.png"))
        {
          nonClickableSrc = "images/Target_Down_16.png";
        }
       else if (src.equals("images/blackout_16.png"))
        {
          nonClickableSrc = "images/blackout_16.png";
        }
       else   if (src.equals("images/agentdown_ena.png"))
        {
          nonClickableSrc = "images/agentdown_ena.png";
        }
       else if (src.equals("images/checkmark.png"))
        {
          nonClickableSrc = "images/checkmark.png";
        }
       else if (src.equals("images/info.png"))
       {
         nonClickableSrc = "images/info.png";
       }
       else if (src.equals("images/warning.png"))
       {
         nonClickableSrc = "images/warning.png";
       }
       else if (src.equals("images/error.png"))
       {
         nonClickableSrc = "images/error.png";
       }
       else if (src.equals("images/not_equals_clickable.gif"))
       {
         // From here on, three branches actually rename the file; getClicableIcon holds the
         // reverse mappings.
         nonClickableSrc = "images/not_equals_not_clickable.gif";
       }
       else if (src.equals("images/lhs_only_clickable.gif"))
       {
         nonClickableSrc = "images/lhs_only_not_clickable.gif";
       }
       else if (src.equals("images/rhs_only_clickable.gif"))
       {
         nonClickableSrc = "images/rhs_only_not_clickable.gif";
       }
       else if (src.equals("images/metriccollerror_ena.png"))
       {
         nonClickableSrc = "images/metriccollerror_ena.png";
       }
       else if (src.equals("images/pending_16.png"))
       {
         nonClickableSrc = "images/pending_16.png";
       }
        else
        {
          nonClickableSrc =  src;
         }
        
         
        // Restores the slash stripped earlier, so the result keeps the same form of path as the
        // input.
        if (removed)
        {
          nonClickableSrc= "/"+nonClickableSrc;
        }
        return nonClickableSrc ;
      }
    
    /**
     * Inverse of getNonClicableIcon: the three comparison glyphs map from _not_clickable back to
     * _clickable, and every other path comes back as given. Passing the output of one method to
     * the other returns the original path.
     */
    public static String getClicableIcon(String src)
    {
        String clickableSrc = null;
        boolean removed1 = false;
        if (src.startsWith("/"))
        {
          src = src.substring(1);
          removed1 = true;
        }
        
        if (src.equals("images/Target_Up_16.png"))
        {
          clickableSrc  = "images/Target_Up_16.png";
        }
        else if (src.equals("images/Target_Down_16.png"))
        {
          clickableSrc = "images/Target_Down_16.png";
        }
       else if (src.equals("images/blackout_16.png"))
        {
          clickableSrc = "images/blackout_16.png";
        }
       else if (src.equals("images/agentdown_ena.png"))
        {
          clickableSrc = "images/agentdown_ena.png";
        }
       else if (src.equals("images/checkmark.png"))
        {
          clickableSrc = "images/checkmark.png";
        }
       else if (src.equals("images/info.png"))
       {
        clickableSrc = "images/info.png";
       }
       else if (src.equals("images/warning.png"))
       {
        clickableSrc = "images/warning.png";
       }
       else if (src.equals("images/error.png"))
       {
        clickableSrc = "images/error.png";
       }
       else if (src.equals("images/not_equals_not_clickable.gif"))
       {
        // These three branches are the only renames; every other listed icon is its own clickable
        // form.
        clickableSrc = "images/not_equals_clickable.gif";
       }
       else if (src.equals("images/lhs_only_not_clickable.gif"))
       {
        clickableSrc = "images/lhs_only_clickable.gif";
       }
       else if (src.equals("images/rhs_only_not_clickable.gif"))
       {
        clickableSrc = "images/rhs_only_clickable.gif";
       }
       else if (src.equals("images/metriccollerror_ena.png"))
        {
          clickableSrc = "images/metriccollerror_ena.png";
        }
       else if (src.equals("images/pending_16.png"))
        {
          clickableSrc = "images/pending_16.png";
        }
        else
        {
          clickableSrc =  src;
         }
        
         
        if (removed1)
        {
          clickableSrc= "/"+clickableSrc;
        }
        return clickableSrc;
      }    
    
    /**
     * Needs a current FacesContext to reach the request. The check runs with useRequestParameter
     * false and fromMenu true, so the built map, not the request parameters, drives the
     * destination-based LicenseUtil call.
     */
    public static void checkLicenseForMenus(EMMenuItem mi, String targetName, String targetType, String url, Map properties, boolean destinationBased)
    {
    
      // The properties are copied into a new map so that adding target keys never changes the
      // caller's map.
      HashMap parameterMap = new HashMap();
      if (properties != null)
      {
        parameterMap.putAll(properties);
      }
      if (targetName != null)
      {
        // An explicit target name or type overrides any entry with the same key taken from
        // properties.
        parameterMap.put(LIC_TARGET, targetName);
      }
      if (targetType != null)
      {
        parameterMap.put(LIC_TARGET_TYPE, targetType);
      }
      
      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request =
          (HttpServletRequest)facesContext.getExternalContext().getRequest();
      Vector missingPackList = new Vector();
      boolean licensed = LicenseHelper.checkLicense(request, url, missingPackList, parameterMap,destinationBased,false, true);
      if (!licensed)
      {
        // The item is only ever disabled here; a licensed result leaves its current disabled state
        // as it was.
        mi.setDisabled(true);
      }
      boolean showPack = LicenseUtil.isShowPackMsg();
      if (showPack)
      {
        String showPackInfo = null;
        // An IOException is swallowed, leaving showPackInfo null, so the item simply gets no pack
        // abbreviation.
        try { showPackInfo = LicenseUtil.getShowPackInfo(request, url, parameterMap, false); } catch (IOException e) { }
        if (showPackInfo != null)
        {
          // A new single-entry map is attached to the item under the menu abbreviation key.
          HashMap<String, String> map = new HashMap<String, String>();
          map.put(LIC_MENU_ABBR_KEY, showPackInfo);
          mi.setLicAbbrParam(map);
        }
      }
   }

    /** This method generates the destination string for logical activity navigation.
     * @param context FacesContext
     * @param parameterList activity properties
     */
    public static String getNavigationActivityURL(FacesContext context, Map parameterList) throws Exception {
        String destination = null;
      
        //strip the leading /em/console from the navigation result
        destination=NavigateToLogicalActivityImpl.getNavigationResult(parameterList, false);
        // substring(11) drops the 11 characters of "/em/console" and keeps the following slash, so
        // "/em/console/home" becomes "/home". Results without that prefix, and null, are returned
        // as they are.
        if(destination != null && destination.startsWith("/em/console/")){
        destination=destination.substring(11);    
        } 
        return destination;
    }
    
    /** This method generates dest URL string for pagetypes. 
     * 
     * @param pageType : pageType
     * @param parameterList: map of params
     * @param fContext: FacesContext
     * @return the outcome or page URL for the given page type
     */
    public static  String getPageTypeURL(String pageType, Map parameterList, FacesContext fContext)
    {
 
    	OutcomePreparer outcomeProducer= null; 
    	
    	String outCome= null;
    	String url=null;

    	
    	// The manager is fetched before the null check, so a null pageType still reaches
    	// getInstance and then throws.
    	ApplicationManager am = ApplicationManager.getInstance();
    	
    	if(pageType==null){
    		throw new IllegalArgumentException("pageType passed in is null");
    	}
    	// A page type with an outcome manager returns the preparer's outcome as it is; the
    	// leading-slash handling below applies only to the IntegrationManager path.
    	ActivityTypeOutcomeManager activityTypeOutcomeManager = am.getActivityTypeOutcomeManager(pageType);
    	if(activityTypeOutcomeManager!=null) {
    		
    		outcomeProducer = activityTypeOutcomeManager.getOutcomePreparer(parameterList);
    		if(outcomeProducer == null){
    			throw new IllegalArgumentException("Outcome preparer not found");
    		}

    		try {
    			outCome = outcomeProducer.getOutcome(parameterList);
    		} catch (Exception e) {
    			// Any failure in the preparer is rethrown as IllegalArgumentException with a fixed
    			// message and without the original cause attached.
    			throw new IllegalArgumentException("Outcome Preparer unable to return outcome");
    		}
			if(outCome==null){
				throw new IllegalArgumentException("null outcome returned");
			}
    		return outCome;

    	}
		// Request and context are needed only by the URL generator path, so they are fetched after
		// the outcome path has had its chance to return.
		ServletRequest sRequest = (ServletRequest) fContext.getExternalContext().getRequest();
		ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();

    	// no outcome manager for this page type, fall back to the IntegrationManager
		IntegrationManager im = IntegrationManager.getInstance(sContext);
		URLGenerator ug = im.getPageURLGenerator(sContext, sRequest, pageType, parameterList);
		if (ug != null)
		{
			url = ug.getPageName();
			// Page names are made absolute, so "home" becomes "/home" while "/home" is kept.
			if (url != null && !url.startsWith("/"))
			{
				url = "/" + url;
			}
		}
    	
    	// A missing generator and a generator with no page name both end here with the same
    	// exception.
    	if(url ==null ){
    		throw new IllegalArgumentException("Invalid pageType");
    	}
    	return url;
    }  

}

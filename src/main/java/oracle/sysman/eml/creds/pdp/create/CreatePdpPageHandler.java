/*
 * Drives the page that creates, creates-like or edits a PDP setting template, keeping all per-page
 * state in one map stored under CREATE_PAGE_CACHE_OBJECT_NAME inside the CREATE_PAGE_CACHE page
 * cache. handleEvent clears that cache on a first visit or cancel, and redirects cancel to
 * pdpView. It seeds the map from an inter-page message body or from the action, PDP_SETTING_GUID
 * and PDP_TYPE parameters, and on submit writes the cached template through PdpUtil. validate
 * copies posted values into the cached template and records errors in the map. prepareData reads
 * the map without null checks, so it needs the state that handleEvent seeds. It loads a blank,
 * stored or cached template, stores it back and hands a CreatePdpPageViewBean and error data to
 * the pdpCreate page.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.admin.rep.AdminData;
import oracle.sysman.eml.creds.pdp.PdpSettingImpl;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpSettingValueImpl;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.creds.pdp.ProcessingAbortException;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class CreatePdpPageHandler extends PageHandler  implements PdpUIConstants
{

   private  static final Category m_log = LoggerUtil.getCategory(
         LoggerUtil.SubComponent.CREDSTORE, CreatePdpPageHandler.class);

   /**
    * Session cache entry read and written through PdpUIUtil; handleEvent removes it with
    * CacheManager so a new visit starts with empty state.
    */
   private static final String CREATE_PAGE_CACHE_NAME        = "CREATE_PAGE_CACHE";

   /**
    * Key of the state map inside the page cache, holding "event" (the action), PDP_TYPE,
    * PDP_SETTING_GUID and later PDP_SETTING_KEY, PDP_NAME, PDP_TYPE_NLS_ID, PDP_ERRORS and
    * "<setting name>_ERROR" entries.
    */
   private static final String CREATE_PAGE_CACHE_OBJECT_NAME = "CREATE_PAGE_CACHE_OBJECT";

   /**
    * False for a null event (first visit) or "cancel", so handleEvent drops the cache only then;
    * "submit" or any other event keeps the template being edited.
    */
   private boolean keepCache(String event) {
     if (event == null || "cancel".equals(event)) {
       return false;
     } else {
       return true;
     }
   }
   /**
    *  Filter page properties, keeping the action, setting guid and
    *  PDP type properties.
    */
   public Map filterPageProperties(String name, Map candidates)
   throws IllegalArgumentException
   {

     Map newProps = super.filterPageProperties(name, candidates);

     // These are the same three request parameters handleEvent reads to seed the state map on a
     // first visit.
     Object[] keepKeys = {"action", "PDP_SETTING_GUID", "PDP_TYPE"};
     keepSpecificPageProperties(candidates, newProps, keepKeys, false);

	   return newProps;
	}

   /**
    * Prepares the setting template and the errors for the create/edit page.
    */
   protected PageForward prepareData(PageInfo pageInfo)
   throws ServletException, IOException {
      
      if(m_log.isDebugEnabled())
      {
         m_log.debug("Enter PrepareData");
      }
      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
      
      Link[] links = AdminData.getSetupTabs(request);
      request.setAttribute("setupLinks", links);

      // Both the page cache and the inner state map must already exist here; handleEvent puts them
      // in place before the page is prepared.
      Map cache = this.getPageCache( request );
      Map cachedObj = (Map)cache.get( CREATE_PAGE_CACHE_OBJECT_NAME );
      
      String settingGuid = (String)cachedObj.get("PDP_SETTING_GUID");
      // The "event" key holds the action parameter (createNew, createLike or edit), not the
      // request's event parameter.
      String action = (String) cachedObj.get("event");
      String pdpType = (String) cachedObj.get("PDP_TYPE");
      
      PdpSettingTemplate setting = null;
      // No PDP_SETTING_KEY means the template has not been built for this cache yet; once present,
      // it carries the values validate copied from the request, so a redisplay keeps user input.
      if( cachedObj.get("PDP_SETTING_KEY") == null)
      {
    // get the setting from DB
         if( "createNew".equals(action))
         {//create a blank setting
               setting = PdpUtil.getBlankPdpTemplate(pdpType);
         }
         else
         {//create like or edit
            // Errors from the database path are gathered here and published in the finally block,
            // so they are shown even after an SQLException.
            List errorDataList = new ArrayList();
            Connection conn = null;
              try
               {
                 conn = PdpUIUtil.getConnection(request);
                 // Only the first element of the returned list is used as the template.
                 List list = PdpUtil.getPdpSettingInfo(conn, settingGuid);
                 if( list != null && list.size() != 0)
                 {
                       setting = (PdpSettingTemplate) list.get(0);
                 }
                 else
                 {
                   m_log.error("list is null.");
                   String errorMsg = credsBundle.getString("PDP_SETTING_DOES_NOT_EXIST");
                   errorDataList.add(new ErrorData(false, "", errorMsg, null, null, null, null, null));
                 }
                 if( setting != null)
                 {
                       // The stored name is kept as PDP_NAME before createLike clears it, so
                       // getHeaderText can still show it in the edit header.
                       cachedObj.put("PDP_NAME", setting.getPdpTemplateName());
                       if( "createLike".equals(action) )
                       {
                         // createLike blanks the name so the user must enter a new one; validate
                         // reports an empty name as a required-field error.
                         setting.setPdpTemplateName(null);
                       }
                 }
                 else
                 {
                       m_log.error("settings is null.");
                       // When the list was empty, this second message is added after
                       // PDP_SETTING_DOES_NOT_EXIST, since setting is still null.
                       String errorMsg = "Server side issue detected.  Please see the system logs.";
                       errorDataList.add(new ErrorData(false, "", errorMsg, null, null, null, null, null));
                 }
               }
              catch(SQLException sqle)
              {
                 m_log.error("Error in create Pdp Setting "+sqle.getMessage());
                 String errorMsg = sqle.getMessage();
                 errorDataList.add(new ErrorData(false, "", errorMsg, null, null, null, null, null));
              }
              finally
              {
                 JDBCUtil.close(conn);
                 // The "errors" attribute is set only when something failed, with messageType
                 // "error" added for the page.
                 if( errorDataList.size() > 0)
                 {
                   m_log.error("errorDataList.size() > 0");
                   ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
                   errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
                   DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
                   errorData.put("messageType", "error");
                   request.setAttribute("errors", errorData);
                 }
              }
         }
         // Skipped when loading failed and setting is still null, so the collected errors are
         // shown instead.
         if( setting != null )
         {
         // The type is taken from the template itself and written back to the cache, so createLike
         // and edit follow the stored setting rather than the PDP_TYPE parameter.
         pdpType = setting.getPdpSetting().getPdpType();
         cachedObj.put("PDP_TYPE", pdpType);
         // PDP_TYPE_NLS_ID is the resource key getHeaderText and the view bean use to show the
         // localized type name.
         cachedObj.put("PDP_TYPE_NLS_ID", ((PdpSettingImpl)setting.getPdpSetting()).getPdpTypeNlsId() );
         }
      }
      else
      {//get the setting from cache
         // The cached template already holds the name and values validate copied from the last
         // post.
         setting = (PdpSettingTemplate) cachedObj.get("PDP_SETTING_KEY");
      }

      if( setting != null )
      {
         // Stored again so later validate and submit calls find the same template object.
         cachedObj.put("PDP_SETTING_KEY", setting);
         CreatePdpPageViewBean createPdpPageViewBean =
               new CreatePdpPageViewBean( request, cachedObj);
         createPdpPageViewBean.setPdpTemplate(setting);
         request.setAttribute("createPdpPageViewBean", createPdpPageViewBean);
         request.setAttribute("PDP_SETTTING_PROPERTIES", createPdpPageViewBean.getSettingProperites());
      }

      // PDP_ERRORS is written by validate; it is shown once and then removed, so the next
      // rendering without a new validation shows no stale errors.
      List errors = (List) cachedObj.get("PDP_ERRORS");
      if( errors != null && errors.size() > 0)
      {
         ErrorData[] errorsDataObj = new ErrorData[errors.size()];
         errorsDataObj = (ErrorData[])errors.toArray(errorsDataObj);
         DictionaryData errorsData = MsgUtil.getErrorData(errorsDataObj, null, null);
         errorsData.put("messageType", "error");
         request.setAttribute("errors", errorsData);
         cachedObj.remove("PDP_ERRORS");

         //  if the setting name is null or empty then display the message next to the 
         //  setting name asterisk (next to the textbox)
         if (  setting.getPdpTemplateName() == null || "".equals(setting.getPdpTemplateName().trim()))
         {
           request.setAttribute("pdpSettingNameInlineMessage", 
                                credsBundle.getString("PDP_REQUIRED_FIELD_CAN_NOT_BE_EMPTY") );
           request.setAttribute("pdpSettingNameInlineMessageType", "error");
         }
         
      } 

      // Writes the map back, including PDP_SETTING_KEY and the removal of PDP_ERRORS.
      this.savePageCache( request, cache );
      pageInfo.setFileName("creds/pdp/pdpCreate");

      if(m_log.isDebugEnabled())
      {
       m_log.debug("Exit PrepareData");
      }

      // online help
      Help.setHelpTopic(request, "oem_admin_cs_pdp_create_set_temp");
      
      return super.prepareData(pageInfo);
   }

   
/**
 * Invoked for HTTP GET and POST events. Handles the cancel and submit events.
 */
protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
{
   if(m_log.isDebugEnabled())
   {
    m_log.debug("Enter handleEvent");
   }
   HttpServletRequest request = pageInfo.getServletRequest();
   // The posted event is null on a first visit, "cancel", "submit" or another value that just
   // redisplays the page.
   String event = request.getParameter("event");
   
   pageInfo.getServletContext();

   if( !keepCache(event))
   {//if not after doSetting
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(),
     		"oracle.sysman.emSDK.svc.cache.CacheManager" );
     cacheManager.removeCachedObject(request.getSession(), CREATE_PAGE_CACHE_NAME);
   }

   if( event != null && "cancel".equals(event) )
   {
     String destPage = ServletUtil.getServletContextPath(request,
					   "creds/pdp/pdpView");
     destPage = URLUtil.getURL(destPage, null, null);
     PageForward pf = new PageForward(destPage, true);
     return pf;
   }
   // After the removal above, getPageCache can return null, in which case a fresh map is used.
   Map cachedObj = this.getPageCache( request );
   if(cachedObj == null)
   {
     cachedObj = new HashMap();
   }

   // On a first visit, the state map comes from an inter-page message when one is waiting;
   // otherwise it comes from the request parameters.
   if( event == null)
   {//1st time get the ipm message
     InterPageMessage ipm = MessageManager.consumeMessage(request);
     if( ipm != null )
     {//remove the old cached object and put in new
       CacheManager cacheManager = (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(), 
                 "oracle.sysman.emSDK.svc.cache.CacheManager" );
         cacheManager.removeCachedObject(request.getSession(), CREATE_PAGE_CACHE_NAME);

       Object body = ipm.getBody();
       // A body that is not a Map leaves the state map unset; the block near the end of this
       // method then seeds it from the request parameters.
       if( body instanceof Map )
       {
         cachedObj.put(CREATE_PAGE_CACHE_OBJECT_NAME, (Map)body );
       }
     }
     else
     {//get message from request and convert it to Map
       // The action parameter is stored under the "event" key, where prepareData, submit and
       // getHeaderText look for it.
       String action = request.getParameter("action");
       String guid = request.getParameter("PDP_SETTING_GUID");
       String pdpType = request.getParameter("PDP_TYPE");
       
       Map values = new HashMap();
       values.put("event", action);
       values.put("PDP_TYPE", pdpType);
       values.put("PDP_SETTING_GUID", guid);
       cachedObj.put(CREATE_PAGE_CACHE_OBJECT_NAME, values );
     }

     this.savePageCache( request, cachedObj );      
   } 
   else 
   if( event != null && event.equals("submit") )
   {//save or update the setting
      // The state map holds the template and any errors that validate stored for this post.
      Map values = (Map)cachedObj.get(CREATE_PAGE_CACHE_OBJECT_NAME);
      List errors = (List) values.get("PDP_ERRORS");
      if( errors != null && errors.size() > 0)
      {
         // Errors from validate stop the write, so nothing reaches the database and the page is
         // redrawn with them.
         return null;//go to prepare data
      }
      else
      {
         Connection conn = null;
         ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
         try
         {
           conn = PdpUIUtil.getConnection(request);
           String action = (String) values.get("event");

           PdpSettingTemplate pdpSetting= (PdpSettingTemplate)values.get("PDP_SETTING_KEY");

           List infoDataList = null;
           // createNew and createLike insert, edit updates; any other action skips both and leaves
           // infoDataList null.
           if( "createNew".equals(action) || "createLike".equals(action))
           {//create new
              try
               {
                 PdpUtil.createSetting(conn, pdpSetting);
               } 
                catch(ProcessingAbortException pa)
               {
                 String msg = credsBundle.getString("PDP_ERROR_SETTING_ALREADY_EXIST");
                 // An abort from createSetting becomes an SQLException with the "already exists"
                 // message, so the catch below shows it like a database error.
                 throw new SQLException( msg );
               }
                String message = credsBundle.getString("PDP_SAVE_SUCCESS_FMT");
                // The template name fills {0}; for a template named "Ops", the success text
                // carries "Ops".
                message = MessageFormat.format(message,  new String[]{pdpSetting.getPdpTemplateName()});
                infoDataList = new ArrayList();
                infoDataList.add(new ErrorData(false, "", message, null, null, null, null, null));
           }
           else
           if( "edit".equals(action))
           {  // update the existing setting
              PdpUtil.updateSettingTemplate(conn, pdpSetting);
              String message = credsBundle.getString("PDP_EDIT_SUCCESS_FMT");
              message = MessageFormat.format(message, new String[]{pdpSetting.getPdpTemplateName()});
              infoDataList = new ArrayList();
              infoDataList.add(new ErrorData(false, "", message, null, null, null, null, null));
           }
           // The success text travels to pdpView through the message bean's URL, together with the
           // showMessage page property.
           CredsMessageBean messageBean = new CredsMessageBean();
           messageBean.setInfoMessages(infoDataList);
           
           Hashtable pageProps = new Hashtable();
           pageProps.put("showMessage", "showMessage");
           String dest = messageBean.getPageUrl(request, "creds/pdp/pdpView", pageProps);
           return new PageForward(dest, true);
         }
         catch(SQLException sqle)
        {
           // On failure, the database message is shown as a page error and null is returned; the
           // cache is kept, so the user's input stays in the template.
           List errorDataList = new ArrayList();
           errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null, null, null, null));
           ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
           errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
           DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
           errorData.put("messageType", "error");
           request.setAttribute("errors", errorData);
           return null;
        }
         finally
        {
           // Closes the connection on every path, including the success return and the error
           // return.
           JDBCUtil.close(conn);
        }
      }
   }

   // Covers an event other than cancel or submit arriving with no state map, and a non-Map message
   // body, by seeding the state from the request parameters.
   if( cachedObj.get(CREATE_PAGE_CACHE_OBJECT_NAME) == null)
   {//if first time here.
     String action = request.getParameter("action");
     String guid = request.getParameter("PDP_SETTING_GUID");
     String pdpType = request.getParameter("PDP_TYPE");
     
     Map values = new HashMap();
     values.put("event", action);
     values.put("PDP_TYPE", pdpType);
     values.put("PDP_SETTING_GUID", guid);
     cachedObj.put(CREATE_PAGE_CACHE_OBJECT_NAME, values );

     this.savePageCache( request, cachedObj );         
   }


   if(m_log.isDebugEnabled())
   {
    m_log.debug("Exit handleEvent");
   }
   return super.handleEvent(pageInfo);
}

   /**
    * @see PageHandler#getNavigatorPath
    * 
    */
   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
      // Builds a three-level path: Setup tab, the manage-templates page and this page, titled with
      // getHeaderText.
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
      Link pdpMainLink = null;
      Link pdpCreateLink = null;

      pdpMainLink = new Link();
      pdpMainLink.setName("PdpMainPage");
      String destPage = ServletUtil.getServletContextPath(request,
      "creds/pdp/pdpView");
      pdpMainLink.setText(credsBundle.getString("MANAGE_PRIVILEGE_DELEGATION_SETTINGS_TEMPLATES"));
      pdpMainLink.setDestination(destPage);

      pdpCreateLink = new Link();
      pdpCreateLink.setName("PdpCreatePage");
      String msg = this.getHeaderText(request);
      // The header text is also exposed to the page as the "header" request attribute.
      request.setAttribute("header", msg);
      pdpCreateLink.setText(msg);

      Link[] links = new Link[1];
      links = new Link[3];
      
      links[1] = pdpMainLink;
      links[2] = pdpCreateLink;

      // create Setup tab
      SelectionLink setupLink = new SelectionLink("setup");
      links[0] = setupLink;
      return links;
   }
   
   /**
    * For edit, it formats PDP_EDIT_SETTING_FMT with {0} as the localized type and {1} as PDP_NAME;
    * otherwise it formats PDP_CREATE_SETTING_FMT with the type only. With no cache, it returns "".
    */
   private String getHeaderText( HttpServletRequest request ) 
   {
      ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
      request.getParameter("event");
      
      request.getSession().getServletContext();

      Map cachedObj = this.getPageCache( request );

      String msg = "";
      if( cachedObj != null )
      {
         Map values = (Map)cachedObj.get(CREATE_PAGE_CACHE_OBJECT_NAME);
         String pageEvent = (String)values.get("event");
         if( "edit".equals(pageEvent) )
         {
            String editMsg = credsBundle.getString("PDP_EDIT_SETTING_FMT");
            // PDP_TYPE_NLS_ID is set by prepareData when the template is first built.
            String pdpTyleNlsId = (String)values.get("PDP_TYPE_NLS_ID");
            String pdpTypeNls = credsBundle.getString(pdpTyleNlsId);
            String pdpName = (String)values.get("PDP_NAME");
            editMsg = MessageFormat.format(editMsg,  new String[]{pdpTypeNls, pdpName});
            msg = editMsg;
         }
         else
         {
            String createMsg = credsBundle.getString("PDP_CREATE_SETTING_FMT");
            String pdpTyleNlsId = (String)values.get("PDP_TYPE_NLS_ID");
            String pdpTyleNls = credsBundle.getString(pdpTyleNlsId);
            createMsg = MessageFormat.format(createMsg,  new String[]{pdpTyleNls});
            msg = createMsg;
         }
      }

      return msg;
   }
   
   /**
    * <li>perform field level validation here</li>
    * <li>dispatch errors to the inlineMessage and injectInlineMessage tags</li>
    * 
    * @param pageInfo  Handler support object
    *
    * @return null on the first visit, else the result of the default validation.
    */
   protected PageForward validate(PageInfo pageInfo)
   throws IOException, ServletException
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // A null event means a first visit with no posted fields, so validation is skipped before
      // the cache is read.
      String event = request.getParameter("event"); 
      if( event == null )
      {//the first time, jump to prepare data directly.
         return null;
      }
      
      Map cache = this.getPageCache( request );
      Map cachedObj = (Map)cache.get( CREATE_PAGE_CACHE_OBJECT_NAME );

      PdpSettingTemplate setting = (PdpSettingTemplate)cachedObj.get("PDP_SETTING_KEY");

      List settingValues = setting.getPdpSetting().getPdpSettingValues();

      List errorList = new ArrayList();
      
      String settingName = request.getParameter("settingName");
      // The posted name is copied into the template before it is checked, so a blank name survives
      // into prepareData, which flags it inline.
      setting.setPdpTemplateName(settingName);
      
      ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
      
      if( settingName == null || "".equals(settingName.trim()))
      {
         String displayName = credsBundle.getString("PDP_LBL_SETTING_NAME");
         String errorStr = credsBundle.getString("PDP_REQUIRED_FIELD_CAN_NOT_BE_EMPTY");
         String paramName = "settingName"; 
         ErrorData errorData = new ErrorData(false, displayName,
            errorStr, "anchorKey", paramName, "inlineMsg", errorStr, "msgType");
          errorList.add(errorData);
      }
              
      // Each value's metadata name is also its request parameter name; the posted value is copied
      // into the template even when blank, so the form redisplays what was sent.
      for( int i = 0; i < settingValues.size(); i++)
      {
         PdpMetadataSetting oneSetting = ((PdpSettingValueImpl)settingValues.get(i)).getPdpMetadataSetting();
         String name = oneSetting.getPdpSettingName();
         String value = request.getParameter(name);
         setting.getPdpSetting().setPdpSettingValue(name, value);
                  
         // A required value that is blank or whitespace gets both a page error and a
         // "<name>_ERROR" map, which CreatePdpPageViewBean shows beside the field.
         if( oneSetting.isRequired() && (value == null || "".equals(value.trim())) )
         {
            String displayName = credsBundle.getString(oneSetting.getDisplayNlsId());
            String errorStr = credsBundle.getString("PDP_REQUIRED_FIELD_CAN_NOT_BE_EMPTY");
            String paramName = oneSetting.getPdpSettingName();
            ErrorData errorData = new ErrorData(false, displayName,
               errorStr, "anchorKey", paramName, "inlineMsg", errorStr, "msgType");
            errorList.add(errorData);
            Map param = new HashMap();
            param.put("inlineMessage", errorStr );
            param.put("inlineMessageType", "error" );
            cachedObj.put((paramName + "_ERROR"), param);
         }

      }
      
      // Invalid property names come from the whole setting, and each value is then scanned for
      // them; a blank value yields null there, so a field never gets both a required and an
      // invalid-property entry.
      String[] invalidProps = PdpUtil.checkForInvalidProperties(setting.getPdpSetting());
      if( invalidProps != null && invalidProps.length > 0)
      {
         for( int i = 0; i < settingValues.size(); i++)
         {         
            PdpSettingValueImpl oneValue = (PdpSettingValueImpl)settingValues.get(i);
            PdpMetadataSetting oneSetting = oneValue.getPdpMetadataSetting();
            String invalidPropString = this.validateSettingProperties(invalidProps, oneValue.getSettingValue());
            if( invalidPropString != null)
            {
               String displayName = credsBundle.getString(oneSetting.getDisplayNlsId());
               String errorStrFmt = credsBundle.getString("PDP_ERR_INVALID_SETTING_PROPERTY_FMT");
               String errorStr = MessageFormat.format(errorStrFmt, new String[]{invalidPropString});
               String paramName = oneSetting.getPdpSettingName();
               ErrorData errorData = new ErrorData(false, displayName,
                  errorStr, "anchorKey", paramName, "inlineMsg", errorStr, "msgType");
               errorList.add(errorData);
               Map param = new HashMap();
               param.put("inlineMessage", errorStr );
               param.put("inlineMessageType", "error" );
                  cachedObj.put((paramName + "_ERROR"), param);
               }
            }
          }

      // An empty list is stored as null, so the "errors != null && size > 0" checks in submit and
      // prepareData see no errors.
      cachedObj.put("PDP_ERRORS", (errorList.size() == 0 ? null : errorList) );
      cachedObj.put("PDP_SETTING_KEY", setting);
      // Saves the updated template and errors for prepareData or the submit step to read.
      this.savePageCache( request, cache );
      
      return super.validate(pageInfo);
   }
   
   protected String getPageHeader( PageInfo pageInfo )
   {
      String msg = super.getPageHeader( pageInfo );
      HttpServletRequest request = pageInfo.getServletRequest();
      // The header is always the getHeaderText result; the inherited value is not used.
      msg = this.getHeaderText(request);
      return msg;
   }
   
   /**
    *  Retrieve the page object from the cache
    */
   private Map getPageCache( HttpServletRequest request )
   {
      // Returns the state from PdpUIUtil, which can be null after handleEvent removed the cache
      // entry.
      Map cachedObj = (Map)PdpUIUtil.getPageCache( request, CREATE_PAGE_CACHE_NAME );
      return cachedObj;
   }
   
   /**
    *  Save the page object to the cache
    */
   private void savePageCache( HttpServletRequest request, Map object )
   {
      PdpUIUtil.savePageCache( request, object, CREATE_PAGE_CACHE_NAME );
   }

   /**
    * 
    * Method to validate the Setting Properties there is from the PDP Setting 
    * templates
    * 
    * @param invalidProps  List of the properties that are invalid for the details
    *                      the template
    * @param settingValue The value to look for illegal properties in.
    * 
    * @return String containing the illegal properties in the value
    * 
    * 
    */
   public static String validateSettingProperties( String[] invalidProps, String settingValue )
   {
      // Collects each invalid property found as a substring of the value, in the array's order,
      // comma-joined. For props {"ab","cd","ef"} and value "abcd", ret grows to "ab,cd," and the
      // trailing comma is cut to give "ab,cd". It returns null for a blank value, a null or empty
      // array, or no match.
      String ret = "";

      if( settingValue == null || "".equals(settingValue.trim()) )
      {
         return null;
      }
      
      if( invalidProps == null || invalidProps.length == 0 )
      {
         return null;
      }
      
      for(int i=0; i<invalidProps.length; i++)
      {
         if( settingValue.indexOf(invalidProps[i]) > -1)
         {
            ret += (invalidProps[i]+",");
         }
      }

      if( ret.length() > 0 )
      {
         ret = ret.substring(0, (ret.length()-1) );
      }
      
      return ( ret.equals("")? null : ret );
   }   
}

/*
 * Backs the emergency performance page. initializeData finds or creates the per-target page bean
 * in the HTTP session and attaches any credentials already cached in the session-scoped cache. If
 * the current target connection is logged in with the SYSDBA role, it wraps that login credential
 * as a new reference and caches it. A read-only EM user gets an error dialog and the page is not
 * rendered; otherwise, when host or SYSDBA credentials are still missing, the user is sent to the
 * credentials page. The remaining getters feed the page: a refresh-interval choice list with
 * localized labels, a localized header, and a query-string fragment built from the refresh choice
 * and the target.
 */
package oracle.sysman.db.emergperf.ui.pagemodel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.emergperf.model.EmergPerfModel;
import oracle.sysman.db.emergperf.model.rsc.DbEmergperfMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfInstPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.rac.perform.bean.emergperf.EmergPerfRacPageBean;

public class EmergPerfPageModel extends EMObject
                                implements TemplateModelCustomization 
{
   /**
    * Returns the template model unchanged, so this page sets no template parameters of its own.
    */
   public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
   {
      return ptm;
   }

   /**
    * Both flags start true and are cleared only by the cached credentials or by a SYSDBA login.
    * The read-only check returns before the page bean is handed to m_emergPerfModel, so in that
    * case the model keeps whatever bean it held before.
    */
   public void initializeData()
   {
      // initially assume all creds need to be collected
      boolean hostCredsReq = true;
      boolean sysdbaCredsReq = true;
      
      // get fusion cache handle for pojo cache access
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      // The servlet context is reached through the same request's session and is used only to look
      // up the shared CacheManager service.
      ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession().getServletContext();
      CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");    
   
      // retrieve the page bean from session or create new one
      String emergPerfBeanKey = EmergPerfPageBean.getBeanKey(getTargetName());
      // The session key comes from the target name alone, so the session holds one page bean per
      // target name, and it is reused on every later visit.
      EmergPerfPageBean emergPerfBean = (EmergPerfPageBean)request.getSession().getAttribute(emergPerfBeanKey);
      if (emergPerfBean == null)
      {
         // Only the exact type "rac_database" gets the RAC bean; every other type, including null,
         // gets the single-instance bean.
         if ("rac_database".equals(getTargetType()))
         {
             emergPerfBean = new EmergPerfRacPageBean(getTargetType(),getTargetName());
         }
         else
         {
            emergPerfBean = new EmergPerfInstPageBean(getTargetType(),getTargetName());
         }
         request.getSession().setAttribute(emergPerfBeanKey, emergPerfBean);
      }
      // Runs on every call, including for a reused bean, so the bean always sees the current
      // request.
      emergPerfBean.setServletRequest(request);

      // retrieve credentials cache
      String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(this.getTargetName(),
                                                                      this.getTargetType());  
      // Null on a first visit or whenever nothing has been cached yet for this target name and
      // type.
      EmergencyCredentialsBean credsCache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session,credsCacheKey);

     
        
      // if previous credentials available then set the bean to keep creds during reruns 
      if (credsCache != null)
      {
          // Gives the page bean the same cached credentials object, so credentials entered earlier
          // survive reruns of the page.
          emergPerfBean.setEmergCredsBean(credsCache);
          
          // sysdba creds not required if session info is available
          if (credsCache.getSysdbaCred() != null)
          {
             sysdbaCredsReq = false;
          } 
          // host creds not required if session info is available
          if (credsCache.getHostCred() != null)
          {
             hostCredsReq = false;      
          }  
      } 

      // check flag that determines whether the sysdba creds are 
      // needed. If not needed, then cache the creds from login credential.
      if (sysdbaCredsReq)
      {
        
         String role = null;
         EMSecurityContext sc = EMSecurityContext.getSecurityContext();
         // When no connection exists for the target, the role check is skipped and sysdbaCredsReq
         // stays true.
         EMTargetConnection tc = (EMTargetConnection)sc.getTargetConnection(this.getTargetName(), this.getTargetType());
         if (tc != null)
         {             
            // The cast relies on the target connection being a DBMetaConnection; its role and
            // credential are read from it.
            DBMetaConnection dc = (DBMetaConnection)tc;
            role = dc.getRole();
            s_log.fine("EmergPerf: Current login user role is "+role);
            // The role is compared case-insensitively, so "SYSDBA" and "SysDba" both count; a null
            // role is skipped.
            if (role != null && 
                "sysdba".equals(role.toLowerCase()))
            {
               sysdbaCredsReq = false;
               EMCredentialReference credRef = 
                  createSysdbaCredRef((EMCredential)dc.getCredential());  
               // When no cache exists yet, a new one is stored in the cache manager and handed to
               // the page bean, so both refer to the same object.
               if (credsCache == null)
               {
                  credsCache = new EmergencyCredentialsBean();
                  cacheManager.setCachedObject(session,credsCacheKey,credsCache);
                  emergPerfBean.setEmergCredsBean(credsCache);
               }
               credsCache.setSysdbaCred(credRef);
            }
         }
      }
      
      // check if EM user is restricted to read-only
      DBConnectionFactory fac = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
      try
      {
         // if so, display error message and do not render the performance page
         ResourceBundle rb = ResourceBundle.getBundle(DbEmergperfMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
         // A SQLException from this check is only logged, and the method then carries on as if the
         // user were not restricted.
         if (fac.isEMUserRestrictedToReadOnly(this.getTargetName(), this.getTargetType()))
         {
             String msg = rb.getString("EMERGPERF_EMUSER_PRIV_ERROR");
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"Info",msg,true,"emT:inlineMsgParentLayout");
             // The page reads this flag through isRenderPerfPage, so it stays false for the rest
             // of this model's life unless reset through the setter.
             renderPerfPage = false;
             return;
         }
      }
      catch (SQLException e)
      {
          s_log.severe(e.getMessage(), e);
      }
      
      // Example: with host credentials already cached and a SYSDBA login, both flags are false and
      // no redirect happens. With no host credentials cached, the user is sent to the credentials
      // page.
      if (hostCredsReq || sysdbaCredsReq)
      {
         try
         {
             // Target name and type travel through the inter-page message bean so the credentials
             // page model can identify the target.
             InterPageMessageBean.getCurrentInstance().getParams().put("target", getTargetName());
             InterPageMessageBean.getCurrentInstance().getParams().put("type", getTargetType());
             FacesContext fc = FacesContext.getCurrentInstance();
             NavigationHandler nh = fc.getApplication().getNavigationHandler();
             nh.handleNavigation(fc,null,"goto_db-emergperf-emergperfCredsPage");
             // Jumps straight to the render phase so the navigation result is displayed.
             fc.renderResponse();
         }
         catch(Exception ex)
         {
             // Navigation failures are logged only at fine level, and the method goes on to set
             // the page bean.
             s_log.fine("Error while redirecting credential page" + ex.getMessage());
         }
      }
      
      // Also reached after a redirect to the credentials page.
      m_emergPerfModel.setEmergPerfPageBean(emergPerfBean);
      
   }
   

   /*
    * Create a credential reference for a new credential from the given
    * Credential object
    * 
    * @return EMCredentialReference Object, or null on failure
    * 
    */
   private EMCredentialReference createSysdbaCredRef(EMCredential cred)    
   {
      // Builds the reference from an empty extra-info map, a default activity and a fresh
      // credential info. It returns null when EMCredentialException is thrown.
      EMCredentialReferenceForNewCred cred1 = null;
      try
      {
           HashMap<String,String> map = new HashMap<String,String>();
          EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
          EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
          cred1 = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred,eci, extraInfo, activity);
      }
      catch(EMCredentialException e)
      {
         s_log.severe(e.getMessage(), e);
      }

      return (EMCredentialReference)cred1;
   }
   
   
   
   public void setSelectItemList(List<SelectItem> m_selectItemList) 
   { 
      this.m_selectItemList = m_selectItemList;
   }
   
   /**
    * Rebuilds the list on each call, replacing any list passed to the setter. Example: value 30
    * gives an item with value 30 and the label from key REAL_TIME_30_SEC.
    */
   public List<SelectItem> getSelectItemList() 
   {
      ArrayList<Integer> valList = getRefreshValList(); 
      m_selectItemList = new ArrayList<SelectItem>();
      Iterator<Integer> iter = valList.iterator();
      
      while(iter.hasNext())
      {
         int v = iter.next().intValue();
         String label = getRefreshLabel(v);
         m_selectItemList.add(new SelectItem(Integer.valueOf(v),label));
      }
      return m_selectItemList;
      
   }
   
   public void setEmergPerfModel(EmergPerfModel m_emergPerfModel)
   {
      this.m_emergPerfModel = m_emergPerfModel;
   }

   public EmergPerfModel getEmergPerfModel()
   {
      return m_emergPerfModel;
   }

   public ArrayList<Integer> getRefreshValList() 
   {
      // The order fixes the display order: 30 seconds, 60 seconds, then manual (-1).
      ArrayList<Integer> list = new ArrayList<Integer>();
      list.add(new Integer(_REFRESH_30_SECS));
      list.add(new Integer(_REFRESH_60_SECS));
      list.add(new Integer(_MANUAL_REFRESH));
      
      return list;
   }

   /**
    * Any value other than 30, 60 or -1 yields an empty label.
    */
   public String getRefreshLabel(int val)
   {
      String msg = "";
      
      ResourceBundle rb = 
                ResourceBundle.getBundle(DBMsg.class.getName(),
                                         getLocale());
      
      switch(val)
      {
         case _REFRESH_30_SECS:
            msg = rb.getString("REAL_TIME_30_SEC");
            break;

         case _REFRESH_60_SECS:
            msg = rb.getString("REAL_TIME_1_MIN");
            break;

         case _MANUAL_REFRESH:
            msg = rb.getString("REAL_TIME_MANUAL");
            break;
      
      }
      
      return msg;
   }
   
   public int getRefreshValue()
   {
      return m_refreshValue;
   }

   public void setRefreshValue(int val)
   {
      m_refreshValue = val;
   }
   
   public String getHeader()
   {
      ResourceBundle rb = 
               ResourceBundle.getBundle(DBMsg.class.getName(),
                                        getLocale());

      // The target name fills the {0} placeholder of the localized HOMEPAGE_HEADER pattern.
      MessageFormat mf = new MessageFormat(rb.getString("HOMEPAGE_HEADER"));
      String s[] = new String[1];
      s[0] = getTargetName();
      
      return mf.format(s);
   }
   
   public String getFlexKey()
   {
      return m_emergPerfModel.getFlexKey();
   }
   
   public String getFlexWindowHeight()
   {
      return m_emergPerfModel.getFlexWindowHeight();   
   }
   
   public String getOptions()
   {
      // Example: with the default 30-second refresh, target name "db1" and type "oracle_database",
      // this gives "&refreshChoice=30&target=db1&type=oracle_database". The target name and
      // type are URL-encoded.
      String options = "&refreshChoice="+getRefreshValue()+"&target="+encodeParam(getTargetName())+"&type="+encodeParam(getTargetType());
            
      return options;
   }

   /**
    * A null value comes back as null. On UnsupportedEncodingException the raw value is returned.
    */
   private static String encodeParam(String value)
   {
      if (value == null)
      {
         return value;
      }
      try
      {
         // URLEncoder encodes spaces as "+"; replacing "+" with "%20" turns "my db" into
         // "my%20db". A literal "+" has already become "%2B", so it is unaffected.
         return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
      }
      catch (UnsupportedEncodingException e)
      {
         return value;
      }
   }

   public void setRenderPerfPage(boolean renderPerfPage)
   {
       this.renderPerfPage = renderPerfPage;
   }

   public boolean isRenderPerfPage()
   {
       return renderPerfPage;
   }
   
   /**
    * Starts at 30 seconds, which is also the first choice in the list.
    */
   private int                          m_refreshValue = _REFRESH_30_SECS;
   private EmergPerfModel               m_emergPerfModel;
   private List<SelectItem>             m_selectItemList = null;
   private boolean                      renderPerfPage = true;
   
   private final static int _REFRESH_30_SECS = 30;
   private final static int _REFRESH_60_SECS = 60;
   /**
    * -1 stands for manual refresh rather than an interval in seconds.
    */
   private final static int _MANUAL_REFRESH = -1;
  
   private static Logger s_log = Logger.getLogger(EmergPerfPageModel.class);
}

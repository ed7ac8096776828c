/*
 * Backs the credentials page reached when the emergency performance page lacks host or SYSDBA
 * credentials. initializeData reads the same session-scoped credentials cache, keyed by target
 * name and type, and clears the require flag for each credential already cached, so the page asks
 * only for what is missing. Two credential segment beans, one for SYSDBA database credentials and
 * one for host credentials, are built lazily on the first getter call. saveCredRefs then copies
 * the entered references into the given page bean for each credential it still lacks. It also
 * saves to the credential store those whose segment has saving selected, committing on one
 * repository connection.
 */
package oracle.sysman.db.emergperf.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.emergperf.model.rsc.DbEmergperfMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;

public class EmergPerfCredsPageModel extends EMObject 
                                     implements TemplateModelCustomization
{

   /**
    * Simple Constructor 
    */
   public EmergPerfCredsPageModel() 
   {  
      s_log.fine ("Constructing EmergPerf creds page model");
   }
   
   /**
    * Sets the data from jsf backing bean for use in JSP
    */
   public void initializeData()
   {
      // Get the POJO cache so we can cache the creds
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession().getServletContext();
      CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");    
         
      // fetch credential cache 
      String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(this.getTargetName(),
                                                                      this.getTargetType());
      // When the cache is absent, both require flags keep their default of true.
      EmergencyCredentialsBean credsCache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session,credsCacheKey);  

      // update the creds required flags if the credentials present in cache
      if (credsCache != null)
      {
         // sysdba creds not required if session info is available
         if (credsCache.getSysdbaCred() != null)
         {
            // This method only ever clears the flags; it never sets them back to true.
            m_requireSysdbaCreds = false;
         } 
         // host creds not required if session info is available
         if (credsCache.getHostCred() != null)
         {
            m_requireHostCreds = false;      
         }
      }
   } 
   
   /**
    * Called by template framework to initialize template parameters 
    * based on page model, such as dynamically setting page title
    */   
   public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
   {
      // The page title comes from the localized creds-page header.
      ptm.setPageTitle(getPageHeader());
      return ptm; 
   }

   /**
    * Returns the localized page header title
    */
   public String getPageHeader()
   {
      ResourceBundle rb = 
                    ResourceBundle.getBundle(DbEmergperfMsg.class.getName(),
                                             getLocale());
      // The header is looked up again on each call and kept in pageHeader.
      pageHeader = rb.getString("EMERGPERF_CREDS_PAGE_HDR");
      return pageHeader;
   }
   
   
   
   public void setDbCredsSegmentBean(EMCredsSegmentBean m_dbCredsSegmentBean)
   {
      this.m_dbCredsSegmentBean = m_dbCredsSegmentBean;
   }

   /**
    * The bundle is loaded on every call, even when the bean already exists. If construction throws
    * EMCredentialException, the field is reset to null, this call returns null, and the next call
    * tries again.
    */
   public EMCredsSegmentBean getDbCredsSegmentBean()
   {
      try
      {
         ResourceBundle rb = ResourceBundle.getBundle(DbEmergperfMsg.class.getName(),getLocale());
   
         // m_dbCredsSegmentBean is created lazily on first access
         if(m_dbCredsSegmentBean == null)
         {
            // Limits the segment to the DBCreds type and the DBCredsSYSDBA credential set.
            final String [] credTypes = {"DBCreds"};    
            final String [] credSets = {"DBCredsSYSDBA"};
   
            m_dbCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("EmergPerfDbCreds");

            m_dbCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_dbCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            m_dbCredsSegmentBean.setStripeName("TARGETS");
            m_dbCredsSegmentBean.setInstruction(rb.getString("EMERGPERF_SYSDBA_CREDS_TIP"));
            m_dbCredsSegmentBean.setTitle("");
            
            m_dbCredsSegmentBean.setNewCredAllowed(true);
            m_dbCredsSegmentBean.setTarget(this.getTargetName(),this.getTargetType());
            m_dbCredsSegmentBean.setSupportedCredTypes (credTypes);
            m_dbCredsSegmentBean.setSupportedCredSets (credSets);
            // Forces the SYSDBA role for database credentials entered in this segment.
            m_dbCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role","true");
            m_dbCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            m_dbCredsSegmentBean.setShowTestButton(false);
            m_dbCredsSegmentBean.setAuthenticatingTargetType(getTargetType());
            
            // Called after all settings so the segment takes them into account.
            m_dbCredsSegmentBean.applyInputSettings();
         }
      }
      // catch all exceptions related to credentials
      catch(EMCredentialException ce)
      {
         s_log.severe ("Exception while contructing sysdba creds bean", ce);
         m_dbCredsSegmentBean = null;
      }

      return m_dbCredsSegmentBean;
   }
   
   public void setHostCredsSegmentBean(EMCredsSegmentBean m_hostCredsSegmentBean)
   {
      this.m_hostCredsSegmentBean = m_hostCredsSegmentBean;
   }

   public EMCredsSegmentBean getHostCredsSegmentBean()
   {
      try
      {
         ResourceBundle rb = ResourceBundle.getBundle(DbEmergperfMsg.class.getName(),getLocale());

         // m_hostCredsSegmentBean is created lazily on first access
         if(m_hostCredsSegmentBean == null)
         {
 
            // Unlike the database segment, this one sets no supported types or sets and
            // authenticates against the "host" target type.
            m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("EmergPerfHostCreds");
            m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_hostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            m_hostCredsSegmentBean.setStripeName("TARGETS");
            m_hostCredsSegmentBean.setInstruction(rb.getString("EMERGPERF_HOST_CREDS_TIP"));
            m_hostCredsSegmentBean.setTitle("");
  
            m_hostCredsSegmentBean.setNewCredAllowed(true);
            m_hostCredsSegmentBean.setTarget(this.getTargetName(),this.getTargetType());
            m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
            m_hostCredsSegmentBean.setShowTestButton(false);
            m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

            m_hostCredsSegmentBean.applyInputSettings();
         }
     }
     // catch all exceptions related to credentials
     catch(EMCredentialException ce)
     {
        s_log.severe ("Exception while constructing host creds bean", ce);
        // A null segment is skipped later by saveCredRefs.
        m_hostCredsSegmentBean = null;
     }

     
     return m_hostCredsSegmentBean;
   }

   
   /**
    * Gets the user input for the credentials, stores the references in the
    * page bean and saves the selected ones to the credential store
    * @param bean - reference to EmergPerfPageBean that contains cached credentials
    */
   public void saveCredRefs (EmergPerfPageBean bean)
   {

      // Each reference stays null when the bean already holds that credential or its segment was
      // never built.
      EMCredentialReference dbHostCredRef = null;
      EMCredentialReference sysdbaCredRef = null;

      // get host creds reference (if required)
      try
      {
         // Requires bean.getEmergCredsBean() to be non-null. The host segment is read only if the
         // cache has no host credential yet.
         if ((bean.getEmergCredsBean().getHostCred() == null) &&
             (m_hostCredsSegmentBean != null))
         {
            dbHostCredRef = m_hostCredsSegmentBean.getCredentialReference();
            // Forces the credential to load so the reference can be kept in the POJO cache.
            dbHostCredRef.getCredential(); //initialize for store into pojo cache
            bean.setDbHostCredRef(dbHostCredRef);
         } 
      } 
      catch (EMCredentialException e)
      {
         s_log.severe ("Error while getting Emergency Performance cred refs",e);
      }

      // get sysdba credential reference (if required)
      try
      {
         // Same rule for SYSDBA: it is read only when none is cached and the database segment
         // exists.
         if ((bean.getEmergCredsBean().getSysdbaCred() == null) &&
             (m_dbCredsSegmentBean != null))
         {
            sysdbaCredRef = m_dbCredsSegmentBean.getCredentialReference();
            bean.setSysdbaCredRef(sysdbaCredRef);
         } 
      } 
      catch (EMCredentialException e)
      {
       s_log.severe ("Error while getting Emergency Performance cred refs",e);
      }

      
      Connection conn = null;
      try
      {

         EMSecurityContext es = EMSecurityContext.getSecurityContext();
         EMCredentialService cs = EMSecurityContext.getCredentialService();
         // The repository connection comes from the security context and is closed in the finally
         // block whatever happens.
         conn = es.getConnection();

         // Each reference is saved only if its segment exists and the user selected saving.
         if ((m_hostCredsSegmentBean != null) &&
         		m_hostCredsSegmentBean.isSaveCredSelected())
         {
            cs.saveCredentialReference(conn,dbHostCredRef);
         }
         if ((m_dbCredsSegmentBean != null) &&
        		 m_dbCredsSegmentBean.isSaveCredSelected())
         {
            cs.saveCredentialReference(conn,sysdbaCredRef);
         }
         // One commit covers both saves.
         conn.commit();
      } 
      catch (SQLException sqlexc)
      {
          // Save failures are logged and not rethrown, so the caller cannot tell whether saving
          // succeeded.
          s_log.severe ("Error while saving Emergency Performance cred refs",sqlexc);
      }
      catch (EMCredentialException emce)
      {
          s_log.severe ("Error while saving Emergency Performance cred refs",emce);
      }
      finally
      {
          JDBCUtil.close(conn);
      }
      
   }
   
   public String getPageTitle ()
   {
      return m_pageTitle;
   }

   public void setPageTitle(String title)
   {
      m_pageTitle = title;
   }

   
   public void setRequireHostCreds(boolean m_requireHostCreds)
   {
      this.m_requireHostCreds = m_requireHostCreds;
   }

   public boolean isRequireHostCreds()
   {
      return m_requireHostCreds;
   }

   public void setRequireSysdbaCreds(boolean m_requireSysdbaCreds)
   {
      this.m_requireSysdbaCreds = m_requireSysdbaCreds;
   }

   public boolean isRequireSysdbaCreds()
   {
      return m_requireSysdbaCreds;
   }
   
   
   
   /**
    * Segment beans are built lazily by their getters; a null value means not yet built or
    * construction failed.
    */
   private EMCredsSegmentBean           m_hostCredsSegmentBean = null;
   private EMCredsSegmentBean           m_dbCredsSegmentBean = null;
   /**
    * Both default to true, meaning ask for the credential until initializeData finds it in the
    * cache.
    */
   private boolean                      m_requireHostCreds = true;
   private boolean                      m_requireSysdbaCreds = true;
   private String                       m_pageTitle;


   private static Logger s_log = Logger.getLogger(EmergPerfCredsPageModel.class);
   /**
    * Holds the last header produced by getPageHeader.
    */
   private String pageHeader;

}

/*
 * Backs a page where a user views or enters up to three audit custom attribute values and stores
 * them. The constructor reads the current view id to decide whether this is the after-login
 * variant. It then takes the attribute list from the security context, falling back to
 * AuditSessionHandler and caching that result back in the context. The first three list entries
 * are bound to fields, and outside the after-login page their current values prefill the inputs.
 * saveCustomAttr writes the entered values into the bound attribute objects, persists the list the
 * security context returns, and after login redirects onward.
 */
package oracle.sysman.core.security.ui.audit;

import java.sql.Connection;
import java.util.ArrayList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * This Class provides routines for rendering Custom Attributes page and storing them in
 * DB 
 * 
 */
public class AuditCustomAttrViewBean {

    /**
     * Bound to list positions 0, 1 and 2. Each stays null when the list is shorter or that entry
     * is null, and saveCustomAttr then skips it.
     */
    private AuditCustomAttribute      m_customAttr1;
    private AuditCustomAttribute      m_customAttr2;
    private AuditCustomAttribute      m_customAttr3;
    /**
     * Values bound to the page inputs. On the after-login page init never fills them, so the
     * inputs start empty.
     */
    private String                    m_customAttr1Val;
    private String                    m_customAttr2Val;
    private String                    m_customAttr3Val;
    /**
     * Set only when the view id is exactly "/core-security-customAttrAfterLogin". In
     * saveCustomAttr it chooses between a confirmation dialog and a redirect.
     */
    private boolean                   m_afterLogin = false;

    private static final Category     m_log        = LoggerUtil
                                                       .getCategory(
                                                               LoggerUtil.SubComponent.AUDIT,
                                                               AuditCustomAttrViewBean.class);
    /*
     * Constructor to intialize and set variables on specific pages.
     */
    public AuditCustomAttrViewBean() {
        init();

    }
    private void init() {
        FacesContext fc = FacesContext.getCurrentInstance();
        String viewId = fc.getViewRoot().getViewId();
        if(viewId.equals("/core-security-customAttrAfterLogin"))
            setAfterLogin(true);  
        
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        /*
         * Get the list of custom attributes from Security Context or if not found 
         * from AuditSessionHandler. This must be at this place where custom 
         * attributes could be of any order. Some can have values and some may not.
         */
        ArrayList<AuditCustomAttribute> attributeList = sc.getCustomAttributes();
        // When the handler also yields null, the error is logged and null is still stored in the
        // context. The size checks below then leave all three attributes unset.
        if (attributeList == null) {
            attributeList = AuditSessionHandler.getCustomAttributes();
            if (attributeList == null) {
                m_log.error("Error while fetching custom attributes");
            }
            sc.setCustomAttributes(attributeList);
        }

        /*
         * Assumption in the code below is that the order of retrieving custom
         * attributes from DB is same as the one they are defined in jsff. 
         */
        
        if (attributeList != null && attributeList.size() > 0) {
            // Positions are fixed rather than packed. For example, with two entries where entry 0
            // is null, attr1 stays null, attr2 gets entry 1 and attr3 stays null. Entries past the
            // third are never bound.
            if (attributeList.get(0) != null) {
                setCustomAttr1(attributeList.get(0));
                if (!isAfterLogin()) {
                    setCustomAttr1Val((attributeList.get(0)).getCAValue());
                }
            }
            if (attributeList.size() > 1) {
                if (attributeList.get(1) != null) {
                    setCustomAttr2(attributeList.get(1));
                    if (!isAfterLogin()) {
                        setCustomAttr2Val((attributeList.get(1)).getCAValue());
                    }
                }
                if (attributeList.size() > 2) {
                    if (attributeList.get(2) != null) {
                        setCustomAttr3(attributeList.get(2));
                        if (!isAfterLogin()) {
                            setCustomAttr3Val((attributeList.get(2)).getCAValue());
                        }
                    }
                }
            }
        }

    }
    
    
    /*
     * Function to seve the custom attribute 
     */
    
    public void saveCustomAttr() {
        // Copies the page values into the attribute objects before persisting. Slots with no
        // attribute are skipped, so their values are dropped.
        if (m_customAttr1 != null) {
            m_customAttr1.setCAValue(getCustomAttr1Val());
        }
        if (m_customAttr2 != null) {
            m_customAttr2.setCAValue(getCustomAttr2Val());
        }
        if (m_customAttr3 != null) {
            m_customAttr3.setCAValue(getCustomAttr3Val());
        }
        Connection conn = null;
        boolean success = false;
        try{
        EMSecurityContext sc =  EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        ArrayList<AuditCustomAttribute>attributeList = sc.getCustomAttributes();
        // Persists the list fetched from the context, not the three fields. The values reach the
        // database only through the attribute objects that were updated above.
        success = AuditSessionHandler.saveCustomAttributes(conn, attributeList);
        
        // A false result shows the bundle's generic error as a global message and returns without
        // confirmation or redirect. The finally block still closes the connection.
        if(!success) {
            String errorMessageText = AuditUiUtil.getNlsString("GEN_ERROR_MSG",CustomAuditAttrResourceBundle.class.getName(),"");
            FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMessageText);
            FacesContext fc = FacesContext.getCurrentInstance();          
            fc.addMessage(null, fm);
            return;
        }
        // On the normal page the user stays put and gets an inline confirmation dialog. After
        // login, control leaves the page through a redirect.
        if(!isAfterLogin()) {
        String successMessageText = AuditUiUtil.getNlsString("CONF_MSG",CustomAuditAttrResourceBundle.class.getName(),"");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Info", successMessageText, true, "emT:inlineMsgParentLayout");
        
        } 
        else
            gotoRequestedPage();
        }
        catch (Exception e) {
            // Catches failures from the save and from the redirect alike. It logs them and shows
            // the exception text as a global error message.
            m_log.error("Exception while saving custom attributes", e);
            FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext fc = FacesContext.getCurrentInstance();          
            fc.addMessage(null, fm);
            return;
        }
        finally{
            // Runs on every path, including both early returns, so the connection obtained above
            // is always released.
            JDBCUtil.close(conn);
        }
    }
    
    
    public void setAfterLogin(boolean m_afterLogin) {
        this.m_afterLogin = m_afterLogin;
    }
    public boolean isAfterLogin() {
        return m_afterLogin;
    }
   
    
    /*
     * The getter and setter methods below are for storing individual custom 
     * attributes and their values. jsff page has bindings for these.
     */
    public void setCustomAttr1Val(String m_customAttr1Val) {
        this.m_customAttr1Val = m_customAttr1Val;
    }
    public String getCustomAttr1Val() {
        return m_customAttr1Val;
    }
    public void setCustomAttr2Val(String m_customAttr2Val) {
        this.m_customAttr2Val = m_customAttr2Val;
    }
    public String getCustomAttr2Val() {
        return m_customAttr2Val;
    }
    public void setCustomAttr3Val(String m_customAttr3Val) {
        this.m_customAttr3Val = m_customAttr3Val;
    }
    public String getCustomAttr3Val() {
        return m_customAttr3Val;
    }
    public void setCustomAttr1(AuditCustomAttribute m_customAttr1) {
        this.m_customAttr1 = m_customAttr1;
    }
    public AuditCustomAttribute getCustomAttr1() {
        return m_customAttr1;
    }
    public void setCustomAttr2(AuditCustomAttribute m_customAttr2) {
        this.m_customAttr2 = m_customAttr2;
    }
    public AuditCustomAttribute getCustomAttr2() {
        return m_customAttr2;
    }
    public void setCustomAttr3(AuditCustomAttribute m_customAttr3) {
        this.m_customAttr3 = m_customAttr3;
    }
    public AuditCustomAttribute getCustomAttr3() {
        return m_customAttr3;
    }
    

    /**
     * Sends the browser to the URL stored under EM_redirectURL in the session, or to the home URL
     * when none is stored. The stored URL is also replaced by the home URL when it is exactly
     * "/em" or "/em/". Exceptions propagate to saveCustomAttr's catch.
     */
    private void gotoRequestedPage() throws Exception {
        FacesContext fc  = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        // Passing true creates a session when none exists, so the attribute below can always be
        // set.
        HttpSession session             = request.getSession(true);
        // Marks the session so that later requests can see the attributes were submitted. This
        // happens before the redirect is sent.
        session.setAttribute("reqAttrSet","true");
        String requestedUrl = (String)session.getAttribute("EM_redirectURL"); 
        if(requestedUrl==null){
            requestedUrl = ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request);
        }
        else if(requestedUrl.equals("/em")  || requestedUrl.equals("/em/")){
            requestedUrl = ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request);
        }
        HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();
        response.sendRedirect(requestedUrl); 
        // The redirect has already committed the response, so JSF is told to skip rendering the
        // view.
        fc.responseComplete();
    }
}

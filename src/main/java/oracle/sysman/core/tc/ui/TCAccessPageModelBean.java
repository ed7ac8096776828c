/*
 * Model for a template collection's access page. It holds the collection's name, GUID and owner.
 * It loads existing grants for the GUID under the "TEMPLATECOLLECTION" security class as
 * UIUserRole rows, and loads that class's object-scope privileges as select items. initializeData
 * and loadAllGrants do the same loading; the latter also returns a navigation outcome. isReadOnly
 * compares the logged-in user with the owner.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeMetadataManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class TCAccessPageModelBean extends EMObject {
    
    private String tcName = null;
    private String tcGuid = null;
    private String tcOwner = null;
    
    /**
     * Grant rows shown on the page. Each load replaces this list, and addUsrRoles appends to it.
     */
    List<UIUserRole> usrRoles =  new ArrayList<UIUserRole>();
    /**
     * Held separately from usrRoles; nothing here merges the two lists.
     */
    List<UIUserRole> addedUserRoles  = new ArrayList<UIUserRole> ();
    List<SelectItem> objectPrivs;
    public static final String TC_SECURITY_CLASS = "TEMPLATECOLLECTION";
    
    public TCAccessPageModelBean() {
        super();
    }


    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcGuid(String tcGuid) {
        this.tcGuid = tcGuid;
    }

    public String getTcGuid() {
        return tcGuid;
    }
    
    /**
     * tcGuid must be set first, since the policy lookup keys on it.
     */
    public void initializeData() {
        this.usrRoles =  new ArrayList<UIUserRole>();
        
        // A null result leaves usrRoles empty instead of failing.
        EMAccessPolicy[] existingGrants = EMAccessPolicyManager.getPoliciesForObject(TCAccessPageModelBean.TC_SECURITY_CLASS, this.tcGuid);
        if(existingGrants != null ) {
                    for(EMAccessPolicy g : existingGrants) {
                        this.usrRoles.add(new UIUserRole(g));
                    }
                }
       loadObjectPrivilegs();
    }
    
    /**
     * Same loading as initializeData, returning "accessPageLoaded" so it can be bound as an
     * action.
     */
    public String loadAllGrants() {
        this.usrRoles =  new ArrayList<UIUserRole>();
        
         EMAccessPolicy[] existingGrants = EMAccessPolicyManager.getPoliciesForObject(TCAccessPageModelBean.TC_SECURITY_CLASS, this.tcGuid);
         if(existingGrants != null ) {
                    for(EMAccessPolicy g : existingGrants) {
                        this.usrRoles.add(new UIUserRole(g));
                    }
                }
        loadObjectPrivilegs();
        
        return "accessPageLoaded";
    }

   
    /**
     * If the lookup returns null, objectPrivs keeps its previous value, which is null before any
     * successful load.
     */
    public void loadObjectPrivilegs() {
        PrivilegeProperties[] privs =  PrivilegeMetadataManager.getObjectScopePrivileges(TCAccessPageModelBean.TC_SECURITY_CLASS);
        if(privs != null) {
            objectPrivs = new ArrayList<SelectItem>();
            for(PrivilegeProperties p : privs) {
                // The privilege name becomes the item value and the display name its label.
                SelectItem uiP = new SelectItem(p.getPrivName(), p.getPrivDisplayName());
                objectPrivs.add(uiP);
            }                
        }
        
    }


    public void setUsrRoles(List<UIUserRole> usrRoles) {
        this.usrRoles = usrRoles;
    }

    public List<UIUserRole> getUsrRoles() {
        return usrRoles;
    }

    public void setObjectPrivs(List<SelectItem> objectPrivs) {
        this.objectPrivs = objectPrivs;
    }

    public List<SelectItem> getObjectPrivs() {
        return objectPrivs;
    }


    /**
     * Uses the client locale rather than the execution-context locale. tcName fills placeholder
     * {0}.
     */
    public String getTitle() {
        Locale          locale = NLSUtil.getClientLocale();
        ResourceBundle  tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
        return MessageFormat.format(tcMsg.getString("ACCESS_PAGE_TITLE"), this.tcName);
    }


    public void setTcOwner(String tcOwner) {
        this.tcOwner = tcOwner;
    }

    public String getTcOwner() {
        return tcOwner;
    }


    /**
     * Appends without checking for duplicates, so adding an entry already present lists it twice.
     */
    public void addUsrRoles(List<UIUserRole> usrRoles) {
        this.usrRoles.addAll(usrRoles);
    }
    
    /**
     * Only the owner gets an editable page; any other user, including one with a matching role, is
     * read-only. A null tcOwner throws NullPointerException here.
     */
    public boolean isReadOnly() {
        EMSecurityContext context = EMSecurityContext.getSecurityContext();
        String loggedUser = context.getEMUser();
        if(this.tcOwner.equals(loggedUser)) {
            return Boolean.FALSE;
        }
        
        return Boolean.TRUE;
    }
    
    public void setAddedUserRoles(List<UIUserRole> addedUserRoles) {
        this.addedUserRoles = addedUserRoles;
    }

    public List<UIUserRole> getAddedUserRoles() {
        return addedUserRoles;
    }
}

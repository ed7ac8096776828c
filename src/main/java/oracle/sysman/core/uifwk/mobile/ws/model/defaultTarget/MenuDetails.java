/*
 * Holds one node of a menu tree that Jackson reads from and writes to JSON, with child nodes kept
 * in menuDetails and a separate extMenuContentDetails list. Apart from plain accessors, it offers
 * two ways to copy a node. The copy constructor makes a shallow copy. deepClone builds on that
 * copy and rebuilds the child list, recursing into SubMenu children, so the list structure is no
 * longer shared with the source. The shown code stores values as given and checks none of them.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Map;

/**
 * When reading JSON, properties with no matching member are skipped instead of raising an error.
 * When writing, null members are left out, so an unset openInNewWindow is omitted, while
 * hasLicense, a primitive, is always written and reads false when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MenuDetails implements Cloneable {
    private String type;
    private String id;
    private String labelBaseRB;
    private String labelRBKey;
    private String label;
    private String path;
    /**
     * Child nodes of this menu. deepClone calls equals on each child's type, so every child must
     * have a non-null type, or the clone throws NullPointerException.
     */
    private ArrayList<MenuDetails> menuDetails;
    /**
     * Neither the copy constructor nor deepClone copies this list, so every copy refers to the
     * same list object as its source.
     */
    private ArrayList<MenuDetails> extMenuContentDetails;
    private String permType;
    private String permClass;
    private String privName;
    public String privComparator;
    private String serviceName;
    private String userRoles;
    private String _conv_cat;
    private String URLGenPageName;
    /**
     * Both copy paths share this list, so a change to one of its maps shows in the source and in
     * every copy.
     */
    private ArrayList<Map<String,String>> URLGenParams;
    /**
     * Defaults to false both for a new object and for JSON that lacks the property.
     */
    private boolean hasLicense;
    private String missingPacks;
    private RestEndPoint restEndPoint;
    private Boolean openInNewWindow; //can be null because it is Boolean and not primitive
    private String targetIcon;
    private String targetLabel;
    private DBMenuExtension MenuExtension;
    private String _popupId;
    
    // Default constructor
    public MenuDetails() {
    }
    
    /**
     * Shallow copy: the child lists, URLGenParams, restEndPoint and MenuExtension are shared with
     * the source, so changing them in one object changes them in the other; targetLabel is not
     * copied and stays null.
     */
    public MenuDetails(MenuDetails menuDetails){
        this.type=menuDetails.type;
        this.id=menuDetails.id;
        this.labelBaseRB=menuDetails.labelBaseRB;
        this.labelRBKey=menuDetails.labelRBKey;
        this.label=menuDetails.label;
        this.path=menuDetails.path;
        this.menuDetails=menuDetails.menuDetails;
        this.extMenuContentDetails=menuDetails.extMenuContentDetails;
        this.permType=menuDetails.permType;
        this.permClass=menuDetails.permClass;
        this.privName=menuDetails.privName;
        this.privComparator=menuDetails.privComparator;
        this.serviceName=menuDetails.serviceName;
        this.userRoles=menuDetails.userRoles;
        this._conv_cat=menuDetails._conv_cat;
        this.openInNewWindow=menuDetails.openInNewWindow;
        this.URLGenPageName=menuDetails.URLGenPageName;
        this.URLGenParams=menuDetails.URLGenParams;
        this.hasLicense = menuDetails.hasLicense;
        this.missingPacks = menuDetails.missingPacks;
        this.restEndPoint = menuDetails.restEndPoint;
        this.targetIcon = menuDetails.targetIcon;
        this.MenuExtension = menuDetails.MenuExtension;
        this._popupId=menuDetails._popupId;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelBaseRB() {
        return labelBaseRB;
    }

    public void setLabelBaseRB(String labelBaseRB) {
        this.labelBaseRB = labelBaseRB;
    }

    public String getLabelRBKey() {
        return labelRBKey;
    }

    public void setLabelRBKey(String labelRBKey) {
        this.labelRBKey = labelRBKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<MenuDetails> getMenuDetails() {
        return menuDetails;
    }

    public void setMenuDetails(ArrayList<MenuDetails> menuDetails) {
        this.menuDetails = menuDetails;
    }

    public ArrayList<MenuDetails> getExtMenuContentDetails() {
        return extMenuContentDetails;
    }

    public void setExtMenuContentDetails(ArrayList<MenuDetails> extMenuContentDetails) {
        this.extMenuContentDetails = extMenuContentDetails;
    }

    public String getPermType() {
        return permType;
    }

    public void setPermType(String permType) {
        this.permType = permType;
    }

    public String getPermClass() {
        return permClass;
    }

    public void setPermClass(String permClass) {
        this.permClass = permClass;
    }

    public String getPrivName() {
        return privName;
    }

    public void setPrivName(String privName) {
        this.privName = privName;
    }

    public String getPrivComparator() {
        return privComparator;
    }

    public void setPrivComparator(String privComparator) {
        this.privComparator = privComparator;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String get_conv_cat() {
        return _conv_cat;
    }

    public void set_conv_cat(String _conv_cat) {
        this._conv_cat = _conv_cat;
    }

    public Boolean getOpenInNewWindow() {
        return openInNewWindow;
    }

    public void setOpenInNewWindow(Boolean openInNewWindow) {
        this.openInNewWindow = openInNewWindow;
    }

    public String getURLGenPageName() {
        return URLGenPageName;
    }

    public void setURLGenPageName(String URLGenPageName) {
        this.URLGenPageName = URLGenPageName;
    }

    public ArrayList<Map<String, String>> getURLGenParams() {
        return URLGenParams;
    }

    public void setURLGenParams(ArrayList<Map<String, String>> URLGenParams) {
        this.URLGenParams = URLGenParams;
    }
    
    public boolean isHasLicense() {
        return hasLicense;
    }

    public void setHasLicense(boolean hasLicense) {
        this.hasLicense = hasLicense;
    }

    public String getMissingPacks() {
        return missingPacks;
    }
    
    public void setMissingPacks(String missingPacks) {
        this.missingPacks = missingPacks;
    }
    
    public RestEndPoint getRestEndPoint() {
        return restEndPoint;
    }

    public void setRestEndPoint(RestEndPoint restEndPoint) {
        this.restEndPoint = restEndPoint;
    }
    
    public String get_popupId() {
        return _popupId;
    }

    public void set_popupId(String _popupId) {
        this._popupId = _popupId;
    }
    
    public String getTargetIcon() {
        return targetIcon;
    }
    
    public void setTargetIcon(String targetIcon) {
        this.targetIcon = targetIcon;
    }
    
    public String getTargetLabel() {
        return targetLabel;
    }
    
    public void setTargetLabel(String targetLabel) {
        this.targetLabel=targetLabel;
    }
    
    public DBMenuExtension getMenuExtension() {
        return MenuExtension;
    }
    
    public void setMenuExtension(DBMenuExtension MenuExtension) {
        this.MenuExtension = MenuExtension;
    }
        
    //clones menu detail object and its MenuItem and Separator subitems; SubMenu subitems are cloned recursively, other subitems are dropped
    public MenuDetails deepClone(){
        // The clone, and every child copied below it, ends up with a null targetLabel even when
        // the source has one set.
        MenuDetails menu = new MenuDetails(this);
        // At this point menu.menuDetails is still the source's own list, because the copy
        // constructor copied only the reference.
        ArrayList<MenuDetails> menuDetailList = menu.menuDetails;
        // With no child list, the result is just the shallow copy. An empty list does not stop
        // here; it falls through and is replaced by a new empty list.
        if (menuDetailList == null)
            return menu;
        ArrayList<MenuDetails> newList = new ArrayList<MenuDetails>();
        // For example, children [MenuItem A, SubMenu B holding [MenuItem C], a child of any other
        // type D] become [copy of A, deep clone of B holding [copy of C]]. D is left out, and the
        // source list keeps all three.
        for (MenuDetails detail : menuDetailList) {
            // Children whose type is none of MenuItem, Separator or SubMenu are dropped from the
            // copy.
            if (detail.type.equals("MenuItem") || detail.type.equals("Separator"))
                newList.add(new MenuDetails(detail));
            else if (detail.type.equals("SubMenu"))
                newList.add(detail.deepClone());
        }
        // After this reassignment, adding or removing children on the clone leaves the source's
        // list unchanged. Copied MenuItem and Separator children still share their own nested
        // lists and other references with the originals.
        menu.menuDetails = newList;
        return menu;
    }
}

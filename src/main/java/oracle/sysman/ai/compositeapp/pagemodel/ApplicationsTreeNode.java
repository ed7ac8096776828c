/*
 * Carries the identity and display fields for one application row in a tree, plus a list of child
 * rows, all exposed through bean-style getters and setters. BEAN_NAME holds a view-scoped bean
 * name string that nothing in this class reads.
 */
package oracle.sysman.ai.compositeapp.pagemodel;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsTreeNode {
    /**
     * Scope-qualified bean name; the viewScope prefix ties the bean's lifetime to the view that
     * references it.
     */
    public static final String BEAN_NAME = "viewScope.emai_pagemodel_compositeapp_ApplicationsTreeNode";
    private String application_name;
    private String application_type;
      
    private String domain_display_name;
    private String application_display_name;
    private String application_type_display;
    private String application_status;
    /**
     * Starts as an empty raw list so getChildren returns a usable list on a freshly built node;
     * setChildren replaces it outright, including with null, and nothing enforces the element
     * type.
     */
    private List children = new ArrayList();
    
  
    /**
     * No-argument constructor leaves every string null and children empty, for frameworks that
     * fill the bean through its setters.
     */
    public ApplicationsTreeNode(){}
       
    /**
     * Parameters arrive in a different order from the field declarations: display name and type
     * display first, then name, type, domain display name and status. Swapping two adjacent
     * strings here still compiles but mislabels the node, so callers must follow this order
     * exactly.
     */
    public ApplicationsTreeNode(String application_display_name, String application_type_display, 
                                String application_name, String application_type, 
                                String domain_display_name, String application_status){
        this.application_display_name = application_display_name;
        this.application_name = application_name;
        this.application_type = application_type;
        this.application_type_display = application_type_display;
        this.domain_display_name = domain_display_name;
        this.application_status = application_status;
        
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public String getApplication_name() {
        return application_name;
    }

    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public String getApplication_type() {
        return application_type;
    }

  
    public void setDomain_display_name(String domain_display_name) {
        this.domain_display_name = domain_display_name;
    }

    public String getDomain_display_name() {
        return domain_display_name;
    }

    public void setApplication_display_name(String application_display_name) {
        this.application_display_name = application_display_name;
    }

    public String getApplication_display_name() {
        return application_display_name;
    }

    public void setApplication_type_display(String application_type_display) {
        this.application_type_display = application_type_display;
    }

    public String getApplication_type_display() {
        return application_type_display;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public List getChildren() {
        return children;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public String getApplication_status() {
        return application_status;
    }
}

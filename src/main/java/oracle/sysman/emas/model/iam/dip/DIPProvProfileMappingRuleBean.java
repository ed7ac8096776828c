package oracle.sysman.emas.model.iam.dip;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains the Mapping Rule details like scope, condition and container
 */
public class DIPProvProfileMappingRuleBean {
    /**
     * Index for list operations
     */
    int listIndex = -1;
    
    /**
     * Scope
     */
    protected String scope;
    
    /**
     * Condition
     */
    private String condition;
    
    /**
     * Container
     */
    protected String container;
    
    /**
     * User Operation
     */
    private DIPConstants.OPERATION userOp = DIPConstants.OPERATION.NONE;
    
    public DIPProvProfileMappingRuleBean() {
        super();
    }

    /**
     * Returns the values as a map containing
     *     scope --> scope
     *     filter ---> condition
     *     container ---> container
     * Null values are returned as empty strings.
     */
    public Map<String,String> getAsMap() {
        // A fresh map is built on each call, so callers may modify it without affecting this bean.
        Map<String,String> ret = new HashMap<String, String>();
        ret.put("scope", scope==null?"":scope);
        // The condition is exposed under the key "filter", not "condition"; consumers of the map
        // must use that key.
        ret.put("filter", condition==null?"":condition);
        ret.put("container", container==null?"":container);
        return ret;
    }
    
    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getContainer() {
        return container;
    }


    public void setUserOp(DIPConstants.OPERATION userOp) {
        this.userOp = userOp;
    }

    public DIPConstants.OPERATION getUserOp() {
        return userOp;
    }


    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getListIndex() {
        return listIndex;
    }
}

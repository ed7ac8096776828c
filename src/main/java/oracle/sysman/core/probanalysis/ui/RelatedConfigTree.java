/*
 * Node of the related configuration tree. A root node stands for one target and gets the default
 * config item and table; a child node stands for one config item, with a display name computed by
 * ProblemAnalysisUtil. The children list is what a tree model reads through getChildren.
 */
package oracle.sysman.core.probanalysis.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;

public class RelatedConfigTree {
  
    private String name;
    private String  targetName;
    private String  targetType;
    private String  configItem;  
    private String  tableName;
    private static final String DEF_CONF_ITEM = "EM_TPROPS_ECM_VIEW";
    private static final String DEF_CONF_TABLE = "orcl_tp_config";

    private List <RelatedConfigTree> children;
    
    /**
     * Leaves every field null, children included, so nothing can be added to getChildren until
     * setChildren is called.
     */
    RelatedConfigTree()
    {
        
    }
    
    /**
     * Root-node form: the target name doubles as the display name, and the config item and table
     * fall back to the defaults above.
     */
    RelatedConfigTree(String tgtName,String tgtType )
    {
    	this.name=tgtName;
    	this.targetName=tgtName;
    	this.targetType=tgtType;
        this.configItem= DEF_CONF_ITEM;
        this.tableName=DEF_CONF_TABLE;
        this.children =new ArrayList(); 
    }
    
    RelatedConfigTree(String tgtName, String targetType, String configItem, String tableName)
    {
    	
    	children =new ArrayList();
        // The display name comes from the utility and is built from the config item, target type
        // and table name.
        this.name = ProblemAnalysisUtil.getTableNameFrom(configItem, targetType, tableName);
        this.targetName = tgtName;
        this.targetType = targetType;
        this.configItem = configItem;
        this.tableName = tableName;
    }
    
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setChildren(List<RelatedConfigTree> children) {
        this.children = children;
    }

    /**
     * Returns the live list, not a copy; populateConfigData adds child nodes to it directly.
     */
    public List getChildren() {
        return children;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setConfigItem(String configItem) {
        this.configItem = configItem;
    }

    public String getConfigItem() {
        return configItem;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}

/*
 * One node type serves all three levels of the application-context tree, and its TYPE says which
 * name field is meaningful. Each node carries attribute and user counts and a child list that is
 * never null. Builders fill that list through getChilds, and tree models read it under the
 * "childs" property.
 */
package oracle.sysman.db.audit.ui;

import java.util.ArrayList;
import java.util.List;

/**
 *  Tree Node structure.
 * */
public class AppContextTree {

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUserCount() {
        return userCount;
    }

    /**
     * A count of zero shows as an empty string rather than "0", so nodes whose count was never set
     * display blank.
     */
    public String getAttributeCountString()
    {
        if (getAttributeCount() == 0)
            return "";
        else
            return getAttributeCount() + "";
    }

    /**
     * A zero count is checked first and shows blank. Otherwise, a non-empty override string such
     * as the all-users marker replaces the number. Example: count 1 with the marker set shows the
     * marker, and count 3 with no override shows "3".
     */
    public String getUserCountString()
    {
        if (getUserCount() == 0)
            return "";
        
        if (this.userCountString != null && this.userCountString.length() > 0)
            return this.userCountString;
        else
            return getUserCount() + "";
    }

  public void setUserCountString(String userCountString)
  {
    this.userCountString = userCountString;
  }

    /**
     * Node types.
     * */
    public static enum TYPE{
        NAMESPACE,
        ATTRIBUTE,
        USER
    };


    /**
     * Type of the nodes
     * */
    private TYPE type;

    /**
     * Number of attribute specific to A Context (Namespace)
     * */
    private int attributeCount;

    private String attributeCountString;

    /**
     * Number of user per Attribute.
     * */
    private int userCount;

    private String userCountString;

    /**
     *  ContextName.
     * */
    private String contextName;

    /**
     * Attribute Name
     * */
    private String attributeName;

    /**
     * UserName
     * */
    private String userName;


    /**
     * Child nodes
     * */
    private List<AppContextTree> childs = new ArrayList<>();


    public void setType(TYPE type){
        this.type = type;
    }

    public TYPE getType(){
        return type;
    }

    public void setAttributeCount(int attributeCount){
        this.attributeCount = attributeCount;
    }

    public int getAttributeCount(){
        return attributeCount;
    }


    /**
     * Returns the node's own list, so callers add children to it directly.
     */
    public List<AppContextTree> getChilds(){
        return childs;
    }


    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }


}

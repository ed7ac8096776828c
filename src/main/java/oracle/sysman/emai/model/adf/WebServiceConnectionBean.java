package oracle.sysman.emai.model.adf;

import java.util.List;

import oracle.jbo.Row;

/**
 * Has the same shape as WebServiceBean: a name, an object name as text, an oracle.jbo Row and a
 * raw List of children, each with a getter and setter that store values unchecked.
 */
public class WebServiceConnectionBean {
    String name = null;
    String objectName = null;
    Row rowObject = null;
    List children = null;
    
    public WebServiceConnectionBean() {
    }
    
    /**
     * Keeps the given Row and list by reference instead of copying them, so changes a caller makes
     * afterward are visible here.
     */
    public WebServiceConnectionBean(String name, String objectName,
                           Row rowObject, List children) {
        this.name = name;
        this.objectName = objectName;
        this.rowObject = rowObject;
        this.children = children;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setRowObject(Row rowObject) {
        this.rowObject = rowObject;
    }

    public Row getRowObject() {
        return this.rowObject;
    }
    
    
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public List getChildren() {
        return this.children;
    }
    
    /**
     * Fixed at false, the same as WebServiceBean.
     */
    public boolean isEditable() {
        return false;
    }
}

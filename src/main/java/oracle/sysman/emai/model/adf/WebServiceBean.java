package oracle.sysman.emai.model.adf;

import java.util.List;

import oracle.jbo.Row;

/**
 * Bundles a name, an object name held as text, an oracle.jbo Row and a raw, untyped List of
 * children, each with a plain getter and setter.
 */
public class WebServiceBean {
    String name = null;
    String objectName = null;
    Row rowObject = null;
    List children = null;
    
    public WebServiceBean() {
    }
    
    /**
     * Stores the Row and the children list by reference, so later changes to that list show
     * through getChildren.
     */
    public WebServiceBean(String name, String objectName,
                           Row row, List children) {
        this.name = name;
        this.objectName = objectName;
        this.rowObject = row;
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
     * Always false here, unlike WebServicePortBean, whose isEditable returns true.
     */
    public boolean isEditable() {
        return false;
    }
}

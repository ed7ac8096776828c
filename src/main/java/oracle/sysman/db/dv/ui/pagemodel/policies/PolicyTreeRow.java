/*
 * Holds one row of the policy tree table: a policy, a grouping header, or a realm, command rule or
 * owner beneath it. Text fields start as empty strings and children as an empty list, so rows can
 * be filled partly and appended to at once. The row type decides getIsSubComponent, and selection
 * is read and written through the attached PolicyModel rather than stored in the row.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.policies.PolicyModel;

public class PolicyTreeRow
{
    /**
     * PolicyListPageModel assigns every value here except SUBCOMPROW.
     */
    public enum ROWTYPE { POLICYROW, GROUPINGROW, SUBCOMPROW,
                          CMDRULEROW, REALMROW, OWNERROW };

    private Long id;
    private String name = "";
    private String description = "";
    private String state = "";
    private boolean isOracleSupplied;
    private boolean isSubComponent = true;
    private PolicyModel model;
    /**
     * Sub-rows the tree model reads through the children property; non-null unless setChildren is
     * given null.
     */
    private List<PolicyTreeRow> children;
    private String command = "";
    private String objectOwner = "";
    private String objectName = "";
    private String ruleSetName = "";
    private boolean isSelected;

    private ROWTYPE rowType;

    /**
     * Creates the children list eagerly so callers can add to getChildren() without calling
     * setChildren.
     */
    public PolicyTreeRow()
    {
        children = new ArrayList<PolicyTreeRow>();
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getId()
    {
        return id;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setState( String state )
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }

    public void setChildren( List<PolicyTreeRow> children )
    {
        this.children = children;
    }

    public List<PolicyTreeRow> getChildren()
    {
        return children;
    }

    public void setIsOracleSupplied( boolean isOracleSupplied )
    {
        this.isOracleSupplied = isOracleSupplied;
    }

    public boolean getIsOracleSupplied()
    {
        return isOracleSupplied;
    }

    /**
     * Derived from rowType, not stored: true only for CMDRULEROW, REALMROW and OWNERROW. rowType
     * must be set first, since equals is called on it.
     */
    public boolean getIsSubComponent()
    {
        return( rowType.equals( ROWTYPE.CMDRULEROW ) ||
                rowType.equals( ROWTYPE.REALMROW) ||
                rowType.equals( ROWTYPE.OWNERROW) );
    }

    public void setModel( PolicyModel model )
    {
        this.model = model;
    }

    public PolicyModel getModel()
    {
        return model;
    }

    public void setRowType( ROWTYPE rowType )
    {
        this.rowType = rowType;
    }

    public ROWTYPE getRowType()
    {
        return rowType;
    }

    public void setCommand( String command )
    {
        this.command = command;
    }

    public String getCommand()
    {
        return command;
    }

    public void setObjectOwner( String objectOwner )
    {
        this.objectOwner = objectOwner;
    }

    public String getObjectOwner()
    {
        return objectOwner;
    }

    public void setObjectName( String objectName )
    {
        this.objectName = objectName;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public void setRuleSetName( String ruleSetName )
    {
        this.ruleSetName = ruleSetName;
    }

    public String getRuleSetName()
    {
        return ruleSetName;
    }

    /**
     * Writes straight to the PolicyModel's flag, so the row needs a model, and the selection is
     * shared with anything else holding that model.
     */
    public void setIsSelected( boolean isSelected )
    {
        this.model.setIsSelected(isSelected);
    }

    public boolean getIsSelected()
    {
        return this.model.getIsSelected();
    }

}

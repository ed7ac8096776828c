/*
 * Keeps one row per event-grouping condition attribute in this view object's row set. addRow looks
 * a row up by name through findRow and then creates, fills and inserts a new row or updates the
 * existing one. findRow walks the rows with first() and next(), so each lookup moves the view
 * object's current row. The removers delete the first row that findRow matches.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleGroupEventCondsVOImpl extends EMViewObjectImpl   
  {
    public static final String NUMB = "NUMBER";
    public static final String GROUP_BY = "GROUP_BY";
    public static final String STRING_CONSTANT = "STRING";
    
    /**
     * Duration unit codes; getValidUnit accepts only these three.
     */
    public static final int MINUTES_CONSTANT = 1;
    public static final int HOURS_CONSTANT =2;
    public static final int DAYS_CONSTANT =3;
    
    // Add a group_by attribute with a specific value
    public EmRuleGroupEventCondsVORowImpl addRow (String attrName) {
        // Passing "" suits the grouping criteria, which ignore the value, but "durationValue" or
        // "durationUnit" would make Integer.parseInt("") throw NumberFormatException.
        return addRow (attrName, "");
    }
    
    // Add any other attribute with a specific value
    public  EmRuleGroupEventCondsVORowImpl addRow (String attrName, String attrValue){
        // The lookup is by name only, so an existing row with that name is updated rather than
        // duplicated, whatever value it holds.
        EmRuleGroupEventCondsVORowImpl row = findRow (attrName);
        
        if (row==null) {
            row = (EmRuleGroupEventCondsVORowImpl)createRow();
            // These five grouping criteria always store GROUP_BY with STRING datatype, and the
            // passed attrValue is ignored.
            if (attrName.equals(GroupIncMsgFactory.GroupingCriteria.EVENT_NAME.getID())||
                attrName.equals(GroupIncMsgFactory.GroupingCriteria.HOST_TARGET.getID()) ||
                attrName.equals(GroupIncMsgFactory.GroupingCriteria.TARGET_NAME.getID())||
                attrName.equals(GroupIncMsgFactory.GroupingCriteria.SOURCE_OBJECT.getID())||
                attrName.equals(GroupIncMsgFactory.GroupingCriteria.CATEGORY.getID())) {            
                    row.setAttrName(attrName);
                    row.setAttrValue(GROUP_BY);
                    row.setDatatype(STRING_CONSTANT);
            } else if (attrName.equals(GroupIncMsgFactory.GroupingCriteria.PARENT_TARGET_TYPE.getID())) {
                row.setAttrName(attrName);
                row.setAttrValue(attrValue);
                row.setDatatype(STRING_CONSTANT);
            } else if (attrName.equals("durationValue")) {
                row.setAttrName(attrName);
                // Parsing and printing normalizes the number, so "07" is stored as "7";
                // non-numeric text throws NumberFormatException before insertRow is reached.
                row.setAttrValue(""+Integer.parseInt(attrValue));                             
                row.setDatatype(NUMB);
            } else if (attrName.equals("durationUnit")) {
                row.setAttrName (attrName);
                row.setDatatype(NUMB);
                int unit = Integer.parseInt(attrValue);  
                // An unknown unit falls back to hours, so "5" is stored as "2".
                row.setAttrValue(""+getValidUnit(unit));
            } else {
                row.setAttrName(attrName);
                row.setAttrValue(attrValue);
            }
            // A name that matches none of the branches still gets a row inserted, with only
            // its name and value set.
            insertRow(row);
        } else {
            // For an existing row only these three names are updated; grouping criteria and other
            // names keep their stored value.
            if (attrName.equals(GroupIncMsgFactory.GroupingCriteria.PARENT_TARGET_TYPE.getID())) {            
                String prevVal = row.getAttrValue();
                // The value is written only when it differs from the stored one.
                if(!prevVal.equals(attrValue)) {
                    row.setAttrValue (attrValue);                    
                }
            } else if (attrName.equals("durationValue")) {
                row.setAttrValue("" +Integer.parseInt(attrValue));  
            } else if (attrName.equals("durationUnit")) {
                int unit = Integer.parseInt(attrValue);
                row.setAttrValue(""+getValidUnit(unit));
            }          
        }
        return row;
    }
  
    /**
     * Codes 1 to 3 map to themselves and any other code maps to HOURS_CONSTANT, so 0 gives 2.
     */
    private int getValidUnit (int unit) {
        switch (unit) {
            case MINUTES_CONSTANT: return (MINUTES_CONSTANT);            
            case HOURS_CONSTANT: return (HOURS_CONSTANT);
            case DAYS_CONSTANT: return (DAYS_CONSTANT);
            default: return (HOURS_CONSTANT);
        }
    }
    
     // Remove a specific group by criteria attribute from  the model if exists
    public void removeRowIfExits (String attrName, String attrValue) {
        // Only the first matching row is removed, even if several match.
        EmRuleGroupEventCondsVORowImpl row = findRow(attrName,attrValue);
        if (row!=null) {
            row.remove();
        }
    }
    
     // Remove any other attribute from  the model if exists
    public void removeRowIfExits (String attrName) {
        removeRowIfExits(attrName, null);       
    }
    
    public EmRuleGroupEventCondsVORowImpl findRow (String attrName) {
        return findRow(attrName, null);
    }
    
    public EmRuleGroupEventCondsVORowImpl findRow (String attrName, String attrValue)
    {
        EmRuleGroupEventCondsVORowImpl row = (EmRuleGroupEventCondsVORowImpl)  first();
        boolean checkAttrValue = false;
        // A null or blank value makes the search match on the name alone.
        if (attrValue != null && !attrValue.trim().equals(""))
        {
            checkAttrValue = true;
        }
        while (row != null)
        {
            if (!checkAttrValue && row.getAttrName().equals(attrName))
            {
                return row;
            }
            if (checkAttrValue && row.getAttrName().equals(attrName) && row.getAttrValue().equals(attrValue))
            {
                return row;
            }
            // next() advances the view object's own current row, so a scan leaves the current row
            // changed for other callers.
            row = (EmRuleGroupEventCondsVORowImpl) next();
        }
        return null;
    }
  }

package oracle.sysman.core.ecm.uimodel.search;

import java.util.ArrayList;

/**
 * Builds a WHERE-clause fragment for one filter by putting the section-qualified column into the
 * operator template from Operator.
 */
public class FilterSqlBean {

    /**
     * This is the placeholder token in the Operator templates, and it is matched as literal text
     * by replace.
     */
    private final String FILTER_COLUMN = "FILTER_COLUMN";

    private String propertyName = "";
    private String sqlText = "";
    private ArrayList userInput = new ArrayList();
    private long sectionID = -1;
    private String operation = "";
    private String propertyDisplayName = "";
    //to support 'configuration' type targets
    private String snapshotType = null;
    //target property's name - propertyName then holds the section's PROPERTY_VALUE column
    private String targetProperty_propertyName = null;
    
    /**
     * A null filter leaves every default in place, including the empty operation, so
     * prepareSqlText then finds no template.
     */
    public FilterSqlBean(Filter f) {
        if (f != null) {
            sectionID = f.getSectionId();
            //show different expression for 'configuration' type targets
            if (f.getSnapshotType() != null && f.getSnapshotType().equals("orcl_tp_config")) {
            	// For this snapshot type the value column is filtered, and the property name is
            	// kept so it can be matched against PROPERTY_NAME. With section 5 this gives "
            	// s5.PROPERTY_VALUE ".
            	this.propertyName = " s" + sectionID + ".PROPERTY_VALUE ";
            	targetProperty_propertyName = f.getPropertyName();
            }
            else {
            	// With section 5 and property NAME this gives " s5.NAME".
            	this.propertyName = " s" + sectionID + "." + f.getPropertyName();
            }
            // The filter's list is shared rather than copied, so values added later change the
            // filter as well.
            userInput = f.getUserInput();
            snapshotType = f.getSnapshotType();
            this.operation = f.getOperation();
            this.propertyDisplayName = f.getPropertyDisplayName();
        }
    }
    
    /**
     * This constructor never sets a snapshot type, so the configuration-target branch in
     * prepareSqlText is never taken for it.
     */
    public FilterSqlBean(long sectionID, String propertyName, String operation, ArrayList userInput, String propertyDisplayName) {
        this.sectionID = sectionID;
        this.propertyName = " s"+sectionID+"."+propertyName; 
        this.operation = operation;
        this.userInput = userInput;
        this.propertyDisplayName = propertyDisplayName;
    }

    /**
     * The text is appended to any existing sqlText, so calling this twice repeats the fragment,
     * and for date operators it adds the input again.
     */
    public void prepareSqlText() {
    	
    	//sqlText contains optional filter for PROPERTY_NAME (for 'configuration' targets)
    	if (snapshotType != null && snapshotType.equals("orcl_tp_config")) {
    		//quotes are doubled so the name stays inside the SQL literal
    		String quotedName = targetProperty_propertyName == null ? null
    				: targetProperty_propertyName.replace("'", "''");
    		// This prefix joins the name check to the operator condition with AND. Example: "
    		// s5.PROPERTY_NAME = 'X' AND ".
    		sqlText = sqlText + "  s"+sectionID+".PROPERTY_NAME = '"+quotedName+"' AND ";
    	}
    	
        // A missing or unknown operation returns null from getSQL, and replace then throws
        // NullPointerException.
        sqlText = sqlText + replace(Operator.getSQL(operation), FILTER_COLUMN, this.propertyName);
        // DATE_IS templates have two placeholders for the start and end of one day, so the single
        // date entered is bound twice. An empty list throws IndexOutOfBoundsException.
        if (operation.equals(Operator.DATE_IS) || operation.equals(Operator.NOT_DATE_IS)) {
            userInput.add(userInput.get(0));
        }
    }
    
    /**
     * This overwrites sqlText instead of appending to it, adds no PROPERTY_NAME prefix, and
     * duplicates the date into the list passed in rather than the field.
     */
    public void prepareSqlText(ArrayList userInput) {
        sqlText = replace(Operator.getSQL(operation), FILTER_COLUMN, this.propertyName);
        if (operation.equals(Operator.DATE_IS) || operation.equals(Operator.NOT_DATE_IS)) {
            userInput.add(userInput.get(0));
        }
    }    

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setSqlText(String sqlText) {
        this.sqlText = sqlText;
    }

    public String getSqlText() {
        return sqlText;
    }

    public void setUserInput(ArrayList userInput) {
        this.userInput = userInput;
    }

    public ArrayList getUserInput() {
        return userInput;
    }

    private String replace(String sqlText, String column, String propertyName) {
        // Both arguments are handled as literal text, so a '$' or '\' in the property name is
        // copied as it is.
        return sqlText.replace(column, propertyName);
    }

    /**
     * @param operation
     *                the operation to set
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * @return the operation
     */
    public String getOperation() {
        return operation;
    }

    /**
     * @param propertyDisplayName
     *                the propertyDisplayName to set
     */
    public void setPropertyDisplayName(String propertyDisplayName) {
        this.propertyDisplayName = propertyDisplayName;
    }

    /**
     * @return the propertyDisplayName
     */
    public String getPropertyDisplayName() {
        return propertyDisplayName;
    }
}

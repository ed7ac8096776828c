/*
 * Describes one cursor entry used in paging: a field name, the value where the page boundary sits,
 * and a sort direction. The criteria classes below keep lists of these, so they travel inside the
 * Base64 page tokens.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A null name or value is left out of the JSON, but ascending is a primitive, so it is always
 * written and is false when never set.
 */
@JsonInclude(value =  JsonInclude.Include.NON_NULL)
public class CursorField { 
    
    private String filterName;
    private Object filterValue;
    private boolean ascending;
    
    /***********     constructor    **********/
    public CursorField() {   
    }
        
    public CursorField(String filterName, Object filterValue, boolean ascending) {
         this.filterName = filterName;
         this.filterValue = filterValue;
         this.ascending = ascending;                 
    }
    
 	/***********      setter/getter methods   **********/
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterValue(Object filterValue) {
        this.filterValue = filterValue;
    }

    public Object getFilterValue() {
        return filterValue;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean isAscending() {
        return ascending;
    }
}

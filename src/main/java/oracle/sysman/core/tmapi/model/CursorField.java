/*
 * Holds one cursor position: a filter name, the value reached for it, and the sort direction.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CursorField {
    private String filterName;
    private Object filterValue;
    /**
     * A primitive, so it defaults to false and is always written, never dropped by the non-null
     * rule.
     */
    private boolean ascending;

    public CursorField() {
    }

    public CursorField(String filterName, Object filterValue, boolean ascending ) {
        this.filterName = filterName;
        this.filterValue = filterValue;
        this.ascending = ascending;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName() {
        return this.filterName;
    }

    /**
     * Accepts only a String, while the three-argument constructor stores any Object as the value.
     */
    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public Object getFilterValue() {
        return this.filterValue;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean isAscending() {
        return this.ascending;
    }
}

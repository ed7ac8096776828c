/*
 * Names one filter field with its value and a sort direction; CredentialQueryCriteria keeps these
 * in its cursorField list, so they are serialized into page tokens.
 */
package oracle.sysman.core.sec.cred.model;

public class CursorField{

    private String filterName;
    private String filterValue;
    private boolean ascending;

    /**
     * Lets Jackson build instances when a page token is decoded; ascending then starts as false.
     */
    public CursorField(){

    }

    public CursorField(String filterName, String filterValue, boolean ascending){
        this.filterName = filterName;
        this.filterValue = filterValue;
        this.ascending = ascending;
    }

    public void setFilterName(String filterName){
        this.filterName = filterName;
    }

    public String getFilterName(){
        return this.filterName;
    }

    public void setFilterValue(String filterValue){
        this.filterValue = filterValue;
    }

    public String getFilterValue(){
        return this.filterValue;
    }

    public void setAscending(boolean ascending){
        this.ascending = ascending;
    }

    public boolean isAscending(){
        return this.ascending;
    }
}

/*
 * Row contract for data comparison items. It provides string setters for the compared objects and
 * the comparison index, a reference getter, read-only database names and types, and an override
 * toggle.
 */
package oracle.sysman.db.datacomparison.model.view.common;

import oracle.jbo.Row;

public interface DataComparisonItemVORow extends Row
{
    
    void setReferenceObject(String value);    
    void setCandidateObject(String value); 
    
    String getReferenceObject();    
    
    void setComparisonIndex(String value);
   
    String getReferenceDBName();
    String getCandidateDBName();
    
    String getReferenceDBType();
    String getCandidateDBType();
    
    void toggleOverrideCandidateObject();

}

/*
 * Keeps a workload capture filter and updates its session attribute from a UI value change. The
 * event's new string is matched against each SessionAttributeType's string value, and the matching
 * constant is written into the filter. The displayed value is read back from the filter itself, so
 * the filter must be set before the handler or getSaString runs.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.SessionAttributeType;

public class WorkloadFilterRegion {
    private FilterType workloadFilter;
    private String saString;

    public void setWorkloadFilter(FilterType workloadFilter) {
        this.workloadFilter = workloadFilter;
    }

    public FilterType getWorkloadFilter() {
        return workloadFilter;
    }

    public void handleSessionAttributeChangeEvent(ValueChangeEvent event) {
          // The new value must be a non-null String, since equals is called on it.
          saString = (String)event.getNewValue();
          // The checks run in order and stop at the first match. A string that matches no constant
          // leaves the filter's attribute unchanged.
          if(saString.equals(SessionAttributeType.ACTION.value())==true) {
            workloadFilter.setSessionAttribute(SessionAttributeType.ACTION);
          } else if(saString.equals(SessionAttributeType.PROGRAM.value())==true) {
            workloadFilter.setSessionAttribute(SessionAttributeType.PROGRAM);
          }
          else if(saString.equals(SessionAttributeType.USER.value())==true) {
            workloadFilter.setSessionAttribute(SessionAttributeType.USER);
          }
          else if(saString.equals(SessionAttributeType.MODULE.value())==true) {
            workloadFilter.setSessionAttribute(SessionAttributeType.MODULE);
          }
          else if(saString.equals(SessionAttributeType.SERVICE.value())==true) {
              workloadFilter.setSessionAttribute(SessionAttributeType.SERVICE);
          }
          else if(saString.equals(SessionAttributeType.INSTANCE_NUMBER.value())==true) {
              workloadFilter.setSessionAttribute(SessionAttributeType.INSTANCE_NUMBER);
          }
          else if(saString.equals(SessionAttributeType.PDB_NAME.value())==true) {
              workloadFilter.setSessionAttribute(SessionAttributeType.PDB_NAME);
          }
    }

    /**
     * @param saString The saString to set.
     */
    public void setSaString(String saString) {
        this.saString = saString;
    }

    /**
     * @return Returns the session attribute value of the workload filter.
     */
    public String getSaString() {
        // Reads the filter rather than the saString field, so it shows the last attribute actually
        // applied. The filter must already hold an attribute.
        return workloadFilter.getSessionAttribute().value();
    }




}

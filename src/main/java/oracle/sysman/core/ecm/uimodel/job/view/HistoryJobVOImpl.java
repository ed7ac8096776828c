package oracle.sysman.core.ecm.uimodel.job.view;

/**Class that extends JobVO in order to retrieve history jobs.
 * 
 */
public class HistoryJobVOImpl extends JobVOImpl {
    public HistoryJobVOImpl() {
    }

    /**
     * 
     * @return the jobType
     */
    public String getjobType() {
        return (String)getNamedWhereClauseParam("jobType");
    }

    public String getecmMappingIdName() {
        return (String)getNamedWhereClauseParam("ecmMappingIdName");
    }

}

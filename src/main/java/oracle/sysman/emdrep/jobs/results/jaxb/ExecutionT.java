package oracle.sysman.emdrep.jobs.results.jaxb;

import java.util.List;

/**
 * Bound view of a job execution: scalar values are stored as XML attributes, and TargetList, steps
 * and executionLogs are child elements.
 */
public interface ExecutionT {

    void setJobName(String jobName);


    String getJobName();


    void setStatusBucket(int statusBucket);


    int getStatusBucket();


    void setJobOwner(String jobOwner);


    String getJobOwner();


    void setStartTime(String startTime);


    String getStartTime();


    void setId(String id);


    String getId();


    void setStatus(String status);


    String getStatus();


    /**
     * Only TargetList and steps are nested types declared in this interface; executionLogs uses
     * ObjectLogMessagesT.
     */
    void setTargetList(ExecutionT.TargetListType value);


    ExecutionT.TargetListType getTargetList();


    void setSteps(ExecutionT.StepsType value);


    ExecutionT.StepsType getSteps();


    void setExecutionLogs(ObjectLogMessagesT value);


    ObjectLogMessagesT getExecutionLogs();

    /**
     * <p>Java interface for the anonymous complex type holding the list of target elements.</p>
     */
    public interface TargetListType {


        /**
         * Accesses the underlying list value for the target element of this object.
         *
         * <p>The mapping between XML Schema and collection items is
         *
         * <ul>
         *   <li>Java class for global xs element target <code> oracle.sysman.emdrep.jobs.results.jaxb.TargetTImpl </code>
         * </ul>
         *
         * @return A reference to the List of
         * <code> oracle.sysman.emdrep.jobs.results.jaxb.TargetTImpl
         * </code>
         */
        List getTarget();

    }


    public interface StepsType {


        /**
         * Each item is a StepTImpl built from a "step" child element with no namespace.
         */
        List getStep();

    }

}

/*
 * Holds lists of fault, reference and activity records for mediator views. initializeData runs the
 * parent's initialization first and then fills the fault and reference lists from two private
 * builders, each returning three fixed records. The activity list is filled only through its
 * setter. Every getter returns whatever was last stored, which is null until initializeData or the
 * matching setter has run.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ProcessActivityTimeInfo;
import oracle.sysman.emai.model.sca.common.ReferenceInfo;

/**
 * Model for mediator faults and references.
 */
public class MediatorFaultModel 
extends EMASObject
{
	/**
	 * Filled by initializeData or setFaults.
	 */
	private List<FaultInfo> m_faults;
	private List<ReferenceInfo> m_references; 
	/**
	 * Never filled by initializeData; only setActivity assigns it.
	 */
	private List<ProcessActivityTimeInfo> m_activity;
	
	/**
	 * Creates a new <code>MediatorFaultModel</code> object.
	 */ 
	public MediatorFaultModel()
	{
		super();
	}
    
    public void initializeData()
    {
    	// The parent's initialization runs before the lists are replaced.
    	super.initializeData();
        m_faults = fetchFaults();
        m_references = fetchReferences();
      }
    
    /**
     * Builds a new list on each call. Fault counts and average response times are stored as
     * strings, for example "75" and "2" for the first reference.
     */
    private List<ReferenceInfo> fetchReferences() {
        // sample references
        ArrayList<ReferenceInfo> referenceList = new ArrayList<ReferenceInfo>();
        ReferenceInfo rf1 = new ReferenceInfo();
        rf1.setName("WarehouseCA");
        rf1.setStatus("Up");
        rf1.setFaults("75");
        rf1.setAvRespTime("2");
        referenceList.add(rf1);

        ReferenceInfo rf2 = new ReferenceInfo();
        rf2.setName("WarehouseTX");
        rf2.setStatus("Up");
        rf2.setFaults("50");
        rf2.setAvRespTime("1");
        referenceList.add(rf2);

        ReferenceInfo rf3 = new ReferenceInfo();
        rf3.setName("WarehouseNY");
        rf3.setStatus("Up");
        rf3.setFaults("0");
        rf3.setAvRespTime("0");
        referenceList.add(rf3);
        
        return referenceList;
    }

    /**
     * Only the entry whose type is "Error" has isError TRUE; the two "Fault" entries have FALSE.
     */
    private List<FaultInfo> fetchFaults() {
      
        // sample faults
        ArrayList<FaultInfo> faultList = new ArrayList<FaultInfo>();
        FaultInfo f1 = new FaultInfo();
        f1.setMessage("Web Service not responding");
        f1.setType("Error");
        f1.setIsError(Boolean.TRUE);
        f1.setTimeStamp("05/03/2006 12:03 pm");
        f1.setFlowID ("789012");
        faultList.add(f1);
          
        FaultInfo f2 = new FaultInfo();
        f2.setMessage("Bad Credit");
        f2.setType("Fault");
        f2.setIsError(Boolean.FALSE);
        f2.setTimeStamp("05/03/2006 10:03 am");
        f2.setFlowID ("123456");
        faultList.add(f2);

        // The variable is reused, but a new FaultInfo is created so the third entry does not
        // overwrite the second one already in the list.
        f2 = new FaultInfo();
        f2.setMessage("Item not in stock");
        f2.setType("Fault");
        f2.setIsError(Boolean.FALSE);
        f2.setTimeStamp("05/03/2006 10:23 am");
        f2.setFlowID ("756479");
        faultList.add(f2);
        
        return faultList;
    }
  
    // Setters and getters
    /**
      *List of FaultInfo objects
      */
    public void setFaults(List<FaultInfo> aFaults) { this.m_faults = aFaults; }
    /**
      *List of FaultInfo objects
      */
    public List<FaultInfo> getFaults() { return m_faults; }

    /**
      *List of References
      */
    public void setReferences(List<ReferenceInfo> aReferences) { this.m_references = aReferences; }
    /**
      *List of References
      */
    public List<ReferenceInfo> getReferences() { return m_references; }

    /**
     *  List of Activity
     */
    public void setActivity(List<ProcessActivityTimeInfo> m_activity) {
        // Stores the list that was passed in.
        this.m_activity = m_activity;
    }

    public List<ProcessActivityTimeInfo> getActivity() {
        return m_activity;
    }
}

/*
 * Supplies a BPEL component page with three lists: faults, references and per-activity execution
 * times. initializeData runs the base initialization, then rebuilds all three lists from fixed
 * values in the fetch methods, replacing anything stored earlier through the setters. Before
 * initializeData the getters return null unless a setter has run. Numeric figures such as counts
 * and times are stored as strings.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ProcessActivityTimeInfo;
import oracle.sysman.emai.model.sca.common.ReferenceInfo;

public class BPELFaultModel extends EMASObject  {

  /**
   * initializeData rebuilds each list, and a setter may swap it later; the getters hand out the
   * list itself, not a copy.
   */
  private List<FaultInfo>       m_faults;
  private List<ReferenceInfo>   m_references;
  private List<ProcessActivityTimeInfo>   m_activity;
  
  public void initializeData() 
  {
    // Base initialization runs first; the three fetches that follow do not depend on each other,
    // so their order does not matter.
    super.initializeData();
    m_faults = fetchFaults();
    m_references = fetchReferences();
    m_activity = fetchProcessActivityTime();
  }
  
  private List<ProcessActivityTimeInfo> fetchProcessActivityTime()
  {
    // Builds eleven entries, each with an activity name, a count and an average execution time as
    // strings, kept in the order added; for example, the first has count 24 and time 915.
    List<ProcessActivityTimeInfo> processActivityTimeInfoList = new ArrayList();

    ProcessActivityTimeInfo pti1 = new ProcessActivityTimeInfo();
    pti1.setActivity("AmexCreditPayment");
    pti1.setCount("24");
    pti1.setAvgExeTime("915");
    processActivityTimeInfoList.add(pti1);
    
    ProcessActivityTimeInfo pti2 = new ProcessActivityTimeInfo();
    pti2.setActivity("SaveToFile");
    pti2.setCount("4");
    pti2.setAvgExeTime("150");
    processActivityTimeInfoList.add(pti2);

    ProcessActivityTimeInfo pti3 = new ProcessActivityTimeInfo();
    pti3.setActivity("ManagerApproval");
    pti3.setCount("24");
    pti3.setAvgExeTime("120");
    processActivityTimeInfoList.add(pti3);
    
    ProcessActivityTimeInfo pti4 = new ProcessActivityTimeInfo();
    pti4.setActivity("Assign");
    pti4.setCount("24");
    pti4.setAvgExeTime("12");
    processActivityTimeInfoList.add(pti4);
    
    ProcessActivityTimeInfo pti5 = new ProcessActivityTimeInfo();
    pti5.setActivity("ApproveOrDeny");
    pti5.setCount("24");
    pti5.setAvgExeTime("10");
    processActivityTimeInfoList.add(pti5);

    ProcessActivityTimeInfo pti6 = new ProcessActivityTimeInfo();
    pti6.setActivity("InvokeApprovalRulesService");
    pti6.setCount("24");
    pti6.setAvgExeTime("10");
    processActivityTimeInfoList.add(pti6);

    ProcessActivityTimeInfo pti7 = new ProcessActivityTimeInfo();
    pti7.setActivity("ReceiveInput");
    pti7.setCount("24");
    pti7.setAvgExeTime("1");
    processActivityTimeInfoList.add(pti7);

    ProcessActivityTimeInfo pti8 = new ProcessActivityTimeInfo();
    pti8.setActivity("InvokeFulfillmentMediator");
    pti8.setCount("15");
    pti8.setAvgExeTime("7");
    processActivityTimeInfoList.add(pti8);
    
    ProcessActivityTimeInfo pti9 = new ProcessActivityTimeInfo();
    pti9.setActivity("GenerateQuote");
    pti9.setCount("25");
    pti9.setAvgExeTime("3");
    processActivityTimeInfoList.add(pti9);

    ProcessActivityTimeInfo pti10 = new ProcessActivityTimeInfo();
    pti10.setActivity("LogToDB");
    pti10.setCount("20");
    pti10.setAvgExeTime("15");
    processActivityTimeInfoList.add(pti10);

    ProcessActivityTimeInfo pti11 = new ProcessActivityTimeInfo();
    pti11.setActivity("Notify");
    pti11.setCount("12");
    pti11.setAvgExeTime("2");
    processActivityTimeInfoList.add(pti11);
   
    return processActivityTimeInfoList;

  }
  
    private List<ReferenceInfo> fetchReferences()
    {
        // Three named references, all with status Up, zero faults and response times of 5, 2 and
        // 2. Three filler rows follow, each with a dot as the name and empty other fields, for six
        // entries in total.
        List<ReferenceInfo> referenceList = new ArrayList();

        ReferenceInfo rf1 = new ReferenceInfo();
        rf1.setName("Amex Service");
        rf1.setStatus("Up");
        rf1.setFaults("0");
        rf1.setAvRespTime("5");
        referenceList.add(rf1);

        ReferenceInfo rf2 = new ReferenceInfo();
        rf2.setName("Rules Service");
        rf2.setStatus("Up");
        rf2.setFaults("0");
        rf2.setAvRespTime("2");
        referenceList.add(rf2);

        ReferenceInfo rf3 = new ReferenceInfo();
        rf3.setName("Notification Service");
        rf3.setStatus("Up");
        rf3.setFaults("0");
        rf3.setAvRespTime("2");
        referenceList.add(rf3);


        // The loop always adds exactly three filler rows, placed after the real entries.
        for (int i=0; i<3; i++)
        {
            ReferenceInfo rfi = new ReferenceInfo();
             rfi.setName(".");
            rfi.setStatus("");
            rfi.setFaults("");
            rfi.setAvRespTime("");
            referenceList.add(rfi);
        }
        return referenceList;
    
    }

    private List<FaultInfo> fetchFaults()
    {
        // Two faults come first: one with type Error and isError true, and one with type Fault and
        // isError false, each with a timestamp string and a flow id. Five filler rows follow,
        // giving seven entries.
        List<FaultInfo> faultList = new ArrayList();

       FaultInfo f1 = new  FaultInfo();           
        f1.setMessage("Web Service not responding");
        f1.setType("Error");
        f1.setIsError(true);
        f1.setTimeStamp("05/03/2006 12:03 pm");
        f1.setFlowID("789012");
        faultList.add(f1);


        FaultInfo f2 = new  FaultInfo();           
        f2.setMessage("Bad Credit");
        f2.setType("Fault");
        f2.setIsError(false);
        f2.setTimeStamp("05/03/2006 10:03 am");
        f2.setFlowID("123456");
        faultList.add(f2);


        // Filler rows carry a dot as the message, empty strings elsewhere and isError false, so
        // that flag never marks them as errors.
        for (int i=0; i<5; i++)
        {
           FaultInfo fi = new  FaultInfo();           
            fi.setMessage(".");
            fi.setType("");
            fi.setTimeStamp("");
            fi.setFlowID("");
            fi.setType("");
            fi.setIsError(false);
            faultList.add(fi);
   
        }

        return faultList;
   }

  public BPELFaultModel()
  {
  }
  
    /**
     * Stores the given list as is; a later initializeData call replaces it.
     */
    public void setFaults (List<FaultInfo> aFaults)
     {
          m_faults = aFaults;
     }

    public List<FaultInfo> getFaults ()
    {
        return m_faults;
    }

    
    public void setReferences (List<ReferenceInfo> aReferences)
     {
          m_references = aReferences;
     }

    public List<ReferenceInfo> getReferences ()
    {
        return m_references;
    }

    
    public void setActivity (List<ProcessActivityTimeInfo> m_activity)
    {
        this.m_activity = m_activity;
    }

    public List<ProcessActivityTimeInfo> getActivity ()
    {
        return m_activity;
    }
  
}

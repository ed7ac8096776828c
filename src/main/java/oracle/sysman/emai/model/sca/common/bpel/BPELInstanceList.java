/*
 * Keeps a list of BPELInstance objects. initializeSCAData fills it with generated sample entries,
 * and applyFilters narrows it by flow id. The IValueListIterator methods return zero, null or
 * empty lists, so paging through this object yields nothing whatever the list holds. iTrue starts
 * with a text value, but iFalse gets one only when initializeSCAData runs.
 */
package oracle.sysman.emai.model.sca.common.bpel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.util.IValueListIterator;

public class BPELInstanceList extends SCAObject implements IValueListIterator
{
  protected ArrayList<BPELInstance> list=new ArrayList<BPELInstance>();
  protected String iTrue="Initialized";
  protected String iFalse;
  
  public BPELInstanceList()
  {
    super();
  }

  // IValueListIterator methods, not implemented yet
  public  int getSize() {
   return 0;
  };
  public  Object getCurrentElement() {
   return null;
  };
  public  List getPreviousElements(int page_size) {
   return Collections.EMPTY_LIST;
  };
  public  List getNextElements(int page_size) {
   return Collections.EMPTY_LIST;
  };
  public  void resetIndex() { }
  
  public void initializeSCAData()
  {
     // hardcoded sample values
      String ctr="12345";
      Date dt=new Date();
      // Until this runs, getIFalse returns null.
      iFalse="Not initialized";
      
     // clear the list
     if (list != null)	list.clear();
      
     // i runs from 3 to 8, which gives six entries with flow ids "123453" to "123458". For odd i=3
     // the entry gets 5 faults, 8 errors and a timestamp 270 ms after dt. For even i=4 it gets 16
     // faults, 16 errors and a timestamp 480 ms after dt.
     for(int i=3;i<9;i++)
     {
        BPELInstance i1=new BPELInstance();
        i1.setFlowId(ctr+i);
        i1.setState("Completed");
        i1.setPriority(3);
        i1.setInstanceId("Instance #"+i+"of Order Booking Process");
        i1.setNumFaults(i%2==0?i*i:i+2);
        i1.setTs(new Date(dt.getTime()+i*30*i));
        i1.setNumErrors(i%2==0?i*i:i+i+2);
        list.add(i1); 
     }
     
  }  
  
  public void applyFilters(BPELInstanceSearch criteria)
  {
     int counter=0;
     for (Iterator i=list.iterator(); i.hasNext(); )
     {
       BPELInstance elem = (BPELInstance) i.next(); 
       // An element is kept only if the criterion's flow id occurs as a substring of its own flow
       // id. If either flow id is null, indexOf throws a NullPointerException. Removing through
       // the iterator lets the loop drop elements without a ConcurrentModificationException.
       if (elem.getFlowId().indexOf(criteria.getFlowId())== -1 )
       // if no match is found remove the element
       {
         i.remove();
       }
       counter++;
     }
  }

  public void setList(ArrayList<BPELInstance> list)
  {
    // The given list is stored, not copied, so applyFilters and initializeSCAData change the
    // caller's list directly.
    this.list = list;
  }

  public ArrayList<BPELInstance> getList()
  {
    return list;
  }
  public void setITrue(String iTrue)
  {
    this.iTrue = iTrue;
  }

  public String getITrue()
  {
    return iTrue;
  }

  public void setIFalse(String iFalse)
  {
    this.iFalse = iFalse;
  }

  public String getIFalse()
  {
    return iFalse;
  }
}

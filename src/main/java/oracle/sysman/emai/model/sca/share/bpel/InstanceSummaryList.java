package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *   This class specifies the complete list of BPEL instances
 *       that are populated on the BPEL instance record display page.
 *             
 */
public class InstanceSummaryList
{
    /**
     * This is the list that retains the instance data.
     */
    protected ArrayList<FlowInstanceSummary> list = new ArrayList<FlowInstanceSummary>();

    //
    //  Set List
    //
    public void setList(ArrayList<FlowInstanceSummary> L) {
        list = L;
    }

    //
    //  Get List
    //
    public ArrayList<FlowInstanceSummary> getList() {
        return list;
    }

    //  Apply search filters to this InstanceSummaryList
    public void applyFilters(FlowSearch criteria) {
        // Any criteria other than BPELSearch leaves the list unchanged. Every element must be a
        // BPELInstanceSummary or the cast throws ClassCastException.
        if (criteria instanceof BPELSearch) {
            int counter = 0;

            Iterator<FlowInstanceSummary> i = list.iterator();
            while (i.hasNext() == true) {
                BPELInstanceSummary elem = (BPELInstanceSummary) i.next();
                // Keeps an instance when the search id occurs anywhere in its flow id, for example
                // "12" keeps "4120". A null search id keeps every instance; a null instance flow id
                // throws NullPointerException.
                if (criteria.getFlowId() != null && elem.getFlowId().indexOf(criteria.getFlowId()) == -1) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the list is being walked.
                    i.remove();
                }
                counter++;
            }
            //Report the number of Items in the Instance Summary List
            System.out.println("The number of ITEMS: " + list.size());
            return;
        }
        return;
    }
    
    public boolean purgeInstances(List instances) {
    	String id;
    	
    	// Every entry must be a BPELInstanceSummary; the result is always true whether or not
    	// anything matched.
    	for (int i = 0; i < instances.size(); i++) {
    		id = ((BPELInstanceSummary)instances.get(i)).getInstanceId();
    		purgeInstance(id);
    	}
    	
    	return true;
    }
    
    public boolean purgeInstance(String id) {
    	for (int i = 0; i < getList().size(); i++ ) {
        	if (id.equals(((BPELInstanceSummary)list.get(i)).getInstanceId())) {
        		// After a removal the next element shifts into index i, so the index steps back
        		// to examine it as well.
        		list.remove(i);
        		i--;
        	}
        }
    	return true;
    }

    public void initializeSCAData() {
    }

}

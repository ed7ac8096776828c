/*
 * Fetches SOA fault listings using the locator handed in by RFIDHomeModel.getFaultModel. Both
 * public methods build a FaultFilter and pass it to fetchFaultListing, which queries the listing,
 * prints each fault's fields to standard output, and returns the list. Callers must handle a null
 * result as well as an empty list.
 */
package oracle.sysman.emai.model.sca.soainfra.core.bridge;

import java.util.List;

import oracle.soa.management.facade.EventBridge;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.FaultFilter;

/**
 * Fetch faults from the SOA Server for the RFID device adapter.
 */
public class RFIDFaultsModel {
    /**
     * Set once by the constructor; a null value is accepted here and only checked when a listing
     * is fetched.
     */
    private Locator m_locator = null;

    public RFIDFaultsModel(Locator a_locator) {
        m_locator = a_locator;
    }
    /**
     * Get a list of the faults
     * @return - List of Fault objects
     */
    public List<Fault> getFaults() {
        // No page size or start is set, so the query uses whatever FaultFilter applies by default.
        FaultFilter filter = new FaultFilter();
        return fetchFaultListing(filter);
    }
    /**
     * Get the last 5 faults.
     * @return List of the Fault objects
     */
    public List<Fault> getLast5Faults() { 
        FaultFilter filter = new FaultFilter();
        // This asks for a page of 5 starting at index 0. The filter sets no ordering, so which
        // five faults come back depends on the order of the listing itself.
        filter.setPageSize(5);
        filter.setPageStart(0);
        return fetchFaultListing(filter);
    }

    /**
     * Fetch the corresponding fault listing using a filter.
     * @param filter
     *            - filters to apply to the query
     * @return List of Fault objects
     */
    private List<Fault> fetchFaultListing(FaultFilter filter) {
        // A null locator is reported and ends the fetch with null, so no query is attempted.
        if (m_locator == null) {
            System.out.println("The Locator is null in RFIDFaultsModel!!");
            return null;
        }

        List<Fault> faultList = null;
        // Any Throwable is printed and swallowed. If it is raised before getFaults returns,
        // faultList stays null. If it is raised while printing, the list already fetched is still
        // returned.
        try {
            EventBridge evtBridge = null;
            System.out.println("The Event bridge is = " + evtBridge);
            faultList = evtBridge.getFaults(filter);
            // A null listing skips the printing, and null is returned.
            if (faultList != null) {
                System.out.println("The Fault List is = " + faultList);
                for (Fault f : faultList) {
                    System.out.println("The Fault id is = " + f.getId());
                    System.out.println("The Fault name is = " + f.getName());
                    System.out.println("The Fault creation date is = " + f.getCreationDate());

                    System.out.println("The Fault message is = " + f.getMessage());
                    System.out.println("The Fault type is = " + f.getType());

                    System.out.println("The Fault is recoverable = " + f.isRecoverable());
                    System.out.println("The Fault composite DN is = " + f.getCompositeDN());

                    System.out.println("The Fault component name is = " + f.getComponentName());
                    System.out.println("The Fault service name is = " + f.getServiceName());

                    System.out.println("The Fault reference name is = " + f.getReferenceName());

                    System.out.println("The Fault composite instance id is = " + f.getCompositeInstanceId());
                    System.out.println("The Fault component instance id is = " + f.getComponentInstanceId());


                    System.out.println("The Fault engine type is = " + f.getEngineType());
                    System.out.println("The Fault binding type is = " + f.getBindingType());

                    System.out.println("The Fault ECID is = " + f.getECID());

                    System.out.println("The Fault name is = " + f.getName());

                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // This is null when the locator is null, when the fetch fails, or when the listing itself
        // is null; otherwise it is the fetched list.
        return faultList;
    }

}

/*
 * Builds the lists shown on a B2B dashboard. initializeSCAData creates fresh lists and has a
 * B2BMASMetricsHelper fill each one from its metric table, and the getters hand those lists out.
 * Before trading partners are filled, host trading partner names are read from the service and
 * reference binding components through the locator. This lets the helper flag matching partner
 * rows as host.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.internal.facade.b2b.B2BReferenceBindingComponentImpl;
import oracle.soa.management.internal.facade.b2b.B2BServiceBindingComponentImpl;
import oracle.sysman.emai.model.sca.SCAObject;

public class B2BDashboardModel extends SCAObject
{

    public static final String BEAN_NAME = "viewScope.b2b_dashboard_model";

    List activeDocumentTypes;
    List activeTradingPartners;
    List inboundEndpoints;
    List outboundEndpoints;
    List recentErrors;
    List activeEntities;
    List<ActiveAgreements> activeAgreements;
    
    /**
     * Built in the constructor, before initializeSCAData needs it, with this object as its metrics
     * source.
     */
    private B2BMASMetricsHelper _metricsHelper = null;
    
    public B2BDashboardModel()
    {
        _metricsHelper = new B2BMASMetricsHelper(this);
    }
    
    private void setDummyData()
    {
        recentErrors.add(new B2BErrors("Collaboration Message Sequencing Error", "May 7, 2006, 11:21:15 AM", "Northwind",
                "Acme", "Request Purchase Order ACK"));
        recentErrors.add(new B2BErrors("Collaboration Abort Error", "May 6, 2006, 11:21:15 AM", "Northwind", "Acme",
                "Request Purchase Order ACK"));
        recentErrors.add(new B2BErrors("Invalid Guideline", "May 5, 2006, 11:21:15 AM", "GlobalEDI", "Acme", "Orders"));
        recentErrors.add(new B2BErrors("Duplicate Exchange Message", "May 5, 2006, 11:21:15 AM", "Contoso", "Acme",
                "Unknown"));
        recentErrors.add(new B2BErrors("Collaboration Instance Not found for CollaborationId \"{0}\"",
                "May 7, 2006, 11:21:15 AM", "Northwind", "Acme", "Request Purchase Order ACK"));

    }

    @Override
    protected void initializeSCAData()
    {
        System.out.println("B2BDashboardModel initialize : BEGIN");
        // Each initialization replaces the lists with new ones, so lists obtained earlier from the
        // getters keep their old data, and anything set through setActiveAgreements is discarded.
        activeDocumentTypes = new ArrayList();
        activeTradingPartners = new ArrayList();
        inboundEndpoints = new ArrayList();
        outboundEndpoints = new ArrayList();
        activeEntities = new ArrayList();
        activeAgreements = new ArrayList();
        
        _metricsHelper.populateActiveEntities(activeEntities);

        // Host names stay null unless found; a null name simply marks no partner as host.
        String servHost = null;
        String refHost = null;
        // A lookup or cast failure is printed and skipped, and a host name read before the failure
        // is kept. Filling the dashboard continues below either way.
        try
        {
            B2BServiceBindingComponentImpl bcserv = (B2BServiceBindingComponentImpl)this.getLocator()
                    .getBindingComponent("b2b_service");
            if (bcserv != null)
            {
                servHost = bcserv.getHostTPName();
            }

            B2BReferenceBindingComponentImpl bcref = (B2BReferenceBindingComponentImpl)this.getLocator()
                    .getBindingComponent("b2b_reference");
            if (bcref != null)
            {
                refHost = bcref.getHostTPName();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        // Runs after the host lookups so the helper can compare each partner name with both host
        // names.
        _metricsHelper.populateActiveTradingPartners(activeTradingPartners, servHost, refHost);
        _metricsHelper.populateActiveDocuments(activeDocumentTypes);
        _metricsHelper.populateActiveAgreements(activeAgreements);
        _metricsHelper.populateInboundEndPoints(inboundEndpoints);
        _metricsHelper.populateOutboundEndPoints(outboundEndpoints);
        
        System.out.println("B2BDashboardModel initialize : END");
    }

    public List getActiveDocumentTypes()
    {
        return activeDocumentTypes;
    }

    public List getActiveTradingPartners()
    {
        return activeTradingPartners;
    }

    public List getRecentErrors()
    {
        return recentErrors;
    }

    public List getInboundEndpoints()
    {
        return inboundEndpoints;
    }

    public List getOutboundEndpoints()
    {
        return outboundEndpoints;
    }

    public List getActiveEntitiesSummary()
    {
        return activeEntities;
    }

    /**
     * Replaces the agreements list until the next initializeSCAData creates a new one.
     */
    public void setActiveAgreements(List activeAgreements)
    {
        this.activeAgreements = activeAgreements;
    }

    public List getActiveAgreements()
    {
        return activeAgreements;
    }
}

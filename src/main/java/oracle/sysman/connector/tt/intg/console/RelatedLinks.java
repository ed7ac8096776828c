package oracle.sysman.connector.tt.intg.console;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.IntegrationManager;

/**
 * Initialise related links
 */
public final class RelatedLinks {

    /**
     * Static helper class; it is never instantiated.
     */
    private RelatedLinks() {
    }

    /**
     * Register the related links provided by this connector
     * 
     * @param context ServletContext for the relevant connector
     */
    public static void registerRelatedLinks(ServletContext context)
        throws Exception {

        // Both links are registered against the integration manager for this connector's servlet
        // context.
        IntegrationManager im = IntegrationManager.getInstance(context);
        // The page type given to the condition selects the page its generated ticket URL targets.
        RenderTicketLinkCondition cond = new RenderTicketLinkCondition("metricdetails");
        im.addRelatedLink("METRIC_DETAILS", cond.getLink(), cond);
        
        RenderTicketLinkCondition alertcond = new RenderTicketLinkCondition("alertdetails");
        // Only the alert details link is marked as an action link; the metric details link keeps
        // its default type.
        alertcond.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", alertcond.getLink(), alertcond);
    }    
}

/*
 * Before each render response phase, walks the component tree of the current view and adds a
 * webdriver automation JavaScript resource to the first RichDocument it meets. The visitor accepts
 * every other component so the walk goes on into its children, and ends the whole walk once a
 * document has the resource.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.util.EnumSet;

import javax.faces.component.UIComponent;
import javax.faces.component.visit.VisitCallback;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitHint;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.adf.view.rich.resource.PageResource;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

class AutomationResourceInjectionPhaseListener implements PhaseListener {
    private static final long serialVersionUID = 0L;

    private static class AddAutomationPageResourceVisitor implements VisitCallback {
        public VisitResult visit( VisitContext visitContext, UIComponent component )
        {
            if (component instanceof RichDocument) {
                PageResource automationPageResource = new PageResource( PageResource.ResourceType.JAVASCRIPT,
                                                                    "/core/uifwk/webdriver/EMWebdriverAutomation.js" );
                ((RichDocument)component).addResource( automationPageResource );
                // COMPLETE stops the tree visit here, so only one document per render gets the
                // resource.
                return VisitResult.COMPLETE;
            }
            return VisitResult.ACCEPT;
        }
    }

    public void beforePhase(PhaseEvent event) {
        FacesContext facesContext = event.getFacesContext();
        // SKIP_UNRENDERED keeps components that will not render out of the walk, which starts from
        // the view root of the current FacesContext.
        UIXComponent.visitTree( RequestContext.getCurrentInstance().createVisitContext( facesContext, null, EnumSet.of( VisitHint.SKIP_UNRENDERED ), null ), facesContext.getViewRoot(), new AddAutomationPageResourceVisitor() );
    }

    public void afterPhase(PhaseEvent event) {}

    /**
     * The listener runs only around RENDER_RESPONSE, and afterPhase does nothing.
     */
    public PhaseId getPhaseId() {return PhaseId.RENDER_RESPONSE;}
}

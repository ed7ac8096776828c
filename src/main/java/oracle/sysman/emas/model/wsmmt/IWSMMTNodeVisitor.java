/*
 * Declares one callback per concrete node class, so an operation over the model tree can be
 * written once without instanceof checks; each node's accept picks the matching method. Only the
 * node itself is dispatched: WSMMTNode.acceptChildren visits direct children, so a visitor that
 * needs the whole tree must call it from its own visit methods. Some type constants in IWSMMTNode,
 * such as farm, group, oc4j and web_service_policy_ref, have no matching method here, while WLS
 * has a method but no type constant.
 */
package oracle.sysman.emas.model.wsmmt;

import oracle.sysman.emas.model.wsmmt.node.AppComponent;
import oracle.sysman.emas.model.wsmmt.node.Category;
import oracle.sysman.emas.model.wsmmt.node.EjbComponent;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsApplication;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsResource;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsResourceMethod;
import oracle.sysman.emas.model.wsmmt.node.J2EEApp;
import oracle.sysman.emas.model.wsmmt.node.JaxRsApplication;
import oracle.sysman.emas.model.wsmmt.node.JaxRsResource;
import oracle.sysman.emas.model.wsmmt.node.JaxRsResourceMethod;
import oracle.sysman.emas.model.wsmmt.node.JeeClient;
import oracle.sysman.emas.model.wsmmt.node.JeeClientOperation;
import oracle.sysman.emas.model.wsmmt.node.JeeClientPort;
import oracle.sysman.emas.model.wsmmt.node.Operation;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicyVersion;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.PortInfo;
import oracle.sysman.emas.model.wsmmt.node.ProviderPort;
import oracle.sysman.emas.model.wsmmt.node.ServiceRef;
import oracle.sysman.emas.model.wsmmt.node.WLOperation;
import oracle.sysman.emas.model.wsmmt.node.WLPort;
import oracle.sysman.emas.model.wsmmt.node.WLPortInfo;
import oracle.sysman.emas.model.wsmmt.node.WLS;
import oracle.sysman.emas.model.wsmmt.node.WLWebService;
import oracle.sysman.emas.model.wsmmt.node.WebService;

public interface IWSMMTNodeVisitor
{

	/**
	 * Service reference and its port info are separate callbacks from the provider-side web
	 * service and port below.
	 */
	public void visitServiceRef(ServiceRef serviceRef);
    
    public void visitPortInfo(PortInfo portinfo);

	public void visitJ2EEApp(J2EEApp j2eeApp);   
    
    /**
     * Port and ProviderPort are distinct classes, so an implementation must handle both to see
     * every port.
     */
    public void visitPort(Port port);
   
    public void visitProviderPort(ProviderPort port);

	public void visitOperation(Operation operation);
    
    /**
     * The WL variants get their own callbacks and are not routed through the plain web service,
     * port and operation methods.
     */
    public void visitWLOperation(WLOperation operation);
    
    public void visitPolicy(Policy policy);

    public void visitPolicyVersion(PolicyVersion policyVersion);
    
    public void visitWebService(WebService wService);

    public void visitWLWebService(WLWebService wlWS);
   
    public void visitWLPortInfo(WLPortInfo portinfo);

    public void visitWLPort(WLPort port);

	public void visitWLS(WLS wls);
	
	public void visitAppComponent(AppComponent appComponent);
	
	public void visitEjbComponent(EjbComponent ejbComponent);
	
	/**
	 * Client, client port and client operation are three levels with one callback each.
	 */
	public void visitJeeClient(JeeClient webServiceJeeClient);
	
	public void visitJeeClientPort(JeeClientPort webServiceJeeClientPort);
	
	public void visitJeeClientOperation(JeeClientOperation jeeClientOperation);
   
    /**
     * The JaxRs and GCJaxRs node classes are dispatched separately, so a visitor covering JAX-RS
     * must implement both sets of methods.
     */
    public void visitJaxRsApplication(JaxRsApplication jaxrsApplication);
   
    public void visitJaxRsResource(JaxRsResource jaxrsResourse);
   
    public void visitJaxRsResourceMethod(JaxRsResourceMethod jaxrsResourseMethod);
   
    public void visitGCJaxRsApplication(GCJaxRsApplication jaxrsApplication);
   
    public void visitGCJaxRsResource(GCJaxRsResource jaxrsResourse);
   
    public void visitGCJaxRsResourceMethod(GCJaxRsResourceMethod jaxrsResourseMethod);

    public void visitCategory(Category category);
    

}

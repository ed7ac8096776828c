/*
 * A visitor that records each node it is given into two tables: node id to node, and lookup key to
 * node id. Most node types are keyed by their own name alone. ServiceRef, Operation, Policy and
 * WLOperation keys are prefixed with the parent's name, and PolicyVersion keys with the
 * grandparent's and parent's names, joined by KEY_FIELD_SEP. AbstractModel.initAccessMap passes a
 * new builder to the root and then adopts both tables as its indexes. Which nodes reach these
 * methods depends on each node's accept method.
 */
package oracle.sysman.emas.model.wsmmt.model;

import java.util.Hashtable;

import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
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

/**
 * build Access Map : <key,value> instances for <ParentName:Name,ID>, 
 * and <ID,node> instances for the visited nodes. 
 * */
public class AccessMapBuilder implements IWSMMTNodeVisitor {
    /** separator between key fields */
    public static final String KEY_FIELD_SEP = ":";

    /**
     * Maps keys to ids. Bare-name keys of every node type share this single key space, so a later
     * node with an equal key overwrites the earlier id.
     */
    private Hashtable<String, String> m_lookUpTbl = new Hashtable<String, String>();
    /**
     * Maps ids to nodes. Like the lookup table it is a Hashtable, so a null id, name or key throws
     * NullPointerException on put.
     */
    private Hashtable<String, WSMMTNode> m_wsMap = new Hashtable<String, WSMMTNode>();

    /**
     * Returns the live table, not a copy; AbstractModel keeps it as its own index after the visit.
     */
    public Hashtable<String, String> getLookUpTbl() {
        return m_lookUpTbl;
    }

    public Hashtable<String, WSMMTNode> getWSHashMap() {
        return m_wsMap;
    }

    public void visitServiceRef(ServiceRef serviceRef) {
        m_wsMap.put(serviceRef.getId(), serviceRef);
        // The parent must be set. For example, a reference named orders under a parent named
        // ShopApp gets the key ShopApp:orders.
        m_lookUpTbl.put(serviceRef.getParent().getName() + KEY_FIELD_SEP + serviceRef.getName(), serviceRef.getId());
    }

    public void visitPortInfo(PortInfo port) {
        m_wsMap.put(port.getId(), port);
        // Keyed by name alone, so two port infos with the same name under different parents share
        // one key, and the last one visited wins.
        m_lookUpTbl.put(port.getName(), port.getId());
    }

    public void visitJ2EEApp(J2EEApp app) {
        m_wsMap.put(app.getId(), app);
        m_lookUpTbl.put(app.getName(), app.getId());
    }

    public void visitPort(Port port) {
        m_wsMap.put(port.getId(), port);
        m_lookUpTbl.put(port.getName(), port.getId());
    }

    public void visitProviderPort(ProviderPort port) {
        m_wsMap.put(port.getId(), port);
        m_lookUpTbl.put(port.getName(), port.getId());
    }

    public void visitWLPort(WLPort port) {
        m_wsMap.put(port.getId(), port);
        m_lookUpTbl.put(port.getName(), port.getId());
    }

    public void visitOperation(Operation operation) {
        m_wsMap.put(operation.getId(), operation);
        // For example, operation getQuote under port QuotePort gets the key QuotePort:getQuote;
        // the parent must not be null.
        m_lookUpTbl.put(operation.getParent().getName() + KEY_FIELD_SEP + operation.getName(), operation.getId());
    }

    public void visitPolicy(Policy policy) {
        m_wsMap.put(policy.getId(), policy);
        // Scoped by the parent's name, so policies with the same name under different parents get
        // distinct keys.
        m_lookUpTbl.put(policy.getParent().getName() + KEY_FIELD_SEP + policy.getName(), policy.getId());
    }

    public void visitPolicyVersion(PolicyVersion policyVersion) {
        m_wsMap.put(policyVersion.getId(), policyVersion);
        // Three-level key from the grandparent, parent and own names. For example, version 2 of
        // policy P under S gets S:P:2, and both ancestors must be set.
        m_lookUpTbl.put(policyVersion.getParent().getParent().getName() + KEY_FIELD_SEP
                + policyVersion.getParent().getName() + KEY_FIELD_SEP + policyVersion.getName(), policyVersion.getId());
    }

    public void visitWebService(WebService webService) {
        m_wsMap.put(webService.getId(), webService);
        m_lookUpTbl.put(webService.getName(), webService.getId());
    }

    public void visitWLWebService(WLWebService webService) {
        m_wsMap.put(webService.getId(), webService);
        m_lookUpTbl.put(webService.getName(), webService.getId());
    }

    public void visitWLOperation(WLOperation operation) {
        m_wsMap.put(operation.getId(), operation);
        // Uses the same parent-scoped key form as visitOperation, so a WLOperation and an
        // Operation with equal parent and own names collide, and the later id wins.
        m_lookUpTbl.put(operation.getParent().getName() + KEY_FIELD_SEP + operation.getName(), operation.getId());
    }

    public void visitWLS(WLS wls) {
        m_wsMap.put(wls.getId(), wls);
        // The server node is keyed by bare name in the same table as applications, services and
        // ports.
        m_lookUpTbl.put(wls.getName(), wls.getId());
    }

    public void visitWLPortInfo(WLPortInfo wlPortInfo) {
        m_wsMap.put(wlPortInfo.getId(), wlPortInfo);
        m_lookUpTbl.put(wlPortInfo.getName(), wlPortInfo.getId());
    }

    public void visitAppComponent(AppComponent appCom) {
        m_wsMap.put(appCom.getId(), appCom);
        m_lookUpTbl.put(appCom.getName(), appCom.getId());
    }

    public void visitEjbComponent(EjbComponent ejbCom) {
        m_wsMap.put(ejbCom.getId(), ejbCom);
        m_lookUpTbl.put(ejbCom.getName(), ejbCom.getId());
    }

    @Override
    public void visitJeeClient(JeeClient client) {
        m_wsMap.put(client.getId(), client);
        // Client nodes are keyed by bare name, with no parent prefix.
        m_lookUpTbl.put(client.getName(), client.getId());
    }

    @Override
    public void visitJeeClientPort(JeeClientPort client) {
        m_wsMap.put(client.getId(), client);
        m_lookUpTbl.put(client.getName(), client.getId());
    }

    @Override
    public void visitJeeClientOperation(JeeClientOperation client) {
        m_wsMap.put(client.getId(), client);
        // Unlike Operation, client operations use only their bare name, so two client operations
        // with the same name on different ports map to one id.
        m_lookUpTbl.put(client.getName(), client.getId());
    }

    @Override
    public void visitJaxRsApplication(JaxRsApplication app) {
        m_wsMap.put(app.getId(), app);
        // JAX-RS applications, resources and methods are all keyed by bare name.
        m_lookUpTbl.put(app.getName(), app.getId());
    }

    @Override
    public void visitJaxRsResource(JaxRsResource resource) {
        m_wsMap.put(resource.getId(), resource);
        m_lookUpTbl.put(resource.getName(),resource.getId());
    }

    @Override
    public void visitJaxRsResourceMethod(JaxRsResourceMethod m) {
        m_wsMap.put(m.getId(), m);
        // A resource method's key is only its own name, so equally named methods in different
        // resources overwrite each other here.
        m_lookUpTbl.put(m.getName(),m.getId());
    }

	@Override
	public void visitGCJaxRsApplication(GCJaxRsApplication app) {
		m_wsMap.put(app.getId(), app);
        // Uses the same bare-name keying as the other JAX-RS visits, so a GC and a non-GC node
        // with equal names share one key.
        m_lookUpTbl.put(app.getName(), app.getId());
	}

	@Override
	public void visitGCJaxRsResource(GCJaxRsResource resource) {
		m_wsMap.put(resource.getId(), resource);
        m_lookUpTbl.put(resource.getName(),resource.getId());
	}

	@Override
	public void visitGCJaxRsResourceMethod(GCJaxRsResourceMethod method) {
		m_wsMap.put(method.getId(), method);
        m_lookUpTbl.put(method.getName(),method.getId());
	}

    public void visitCategory(Category concreteCat) {
        m_wsMap.put(concreteCat.getId(),concreteCat);
        // Categories also use the shared bare-name key space.
        m_lookUpTbl.put(concreteCat.getName(),concreteCat.getId());
    }
}

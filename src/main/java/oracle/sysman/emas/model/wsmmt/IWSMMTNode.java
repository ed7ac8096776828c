/*
 * Defines the tree node contract for the model: each node has an id, a name, a type string drawn
 * from the constants below, a parent and named children. Callers build a tree with addChild, look
 * children up by name, walk them through getChildren or through a visitor passed to accept, and
 * prune them by id, by name or all at once.
 */
package oracle.sysman.emas.model.wsmmt;

import java.util.List;

public interface IWSMMTNode
{

    /**
     * Values returned by getType; NODE_TYPE_J2EE_APPLICTION and NODE_TYPE_J2EE_APP hold the same
     * string, so comparing type strings cannot tell those two apart.
     */
    public static final String
            NODE_TYPE_FARM                  = "farm", 
            NODE_TYPE_GROUP                 = "group",
            NODE_TYPE_OC4J                  = "oc4j",
            NODE_TYPE_J2EE_APPLICTION       = "j2ee_application",
            NODE_TYPE_WEB_SERVICE           = "web_service",
            NODE_TYPE_PORT                  = "web_service_port",
            NODE_TYPE_PROVIDER_PORT         = "web_service_provider_port",
            NODE_TYPE_OPERATION             = "web_service_operation",
            NODE_TYPE_POLICY                = "web_service_policy",
            NODE_TYPE_POLICY_VERSION        = "web_service_policy_version",
            NODE_TYPE_SERVICE_REF           = "service_reference",
            NODE_TYPE_PORTINFO              = "service_portinfo",
            NODE_TYPE_WLPORTINFO            = "jee_client_portinfo",
            NODE_TYPE_J2EE_APP              = "j2ee_application",          
            NODE_TYPE_APP_COMP              = "app_component", 
            NODE_TYPE_EJB_COMP              = "ejb_component", 
            NODE_TYPE_JEE_CLIENT            = "jee_client", 
            NODE_TYPE_JEE_CLIENT_PORT       = "jee_client_port", 
            NODE_TYPE_JEE_CLIENT_OPERATION  = "jee_client_operation",
            NODE_TYPE_JAXRS_APP             = "jaxrs_app",
            NODE_TYPE_JAXRS_RESOURCE        = "jaxrs_resource",
            NODE_TYPE_JAXRS_RESOURCE_METHOD = "jaxrs_resource_method",
            NODE_TYPE_GC_JAXRS_APP          = "gc_jaxrs_app",
            NODE_TYPE_GC_JAXRS_RESOURCE     = "gc_jaxrs_resource",
            NODE_TYPE_GC_JAXRS_RESOURCE_METHOD = "gc_jaxrs_resource_method",
            NODE_TYPE_CATEGORY              = "web_service_policy_category",
            NODE_TYPE_POLICY_REF            = "web_service_policy_ref";
    
	/**
	 * Double-dispatch entry point: an implementation hands itself to the visitor method that
	 * matches its concrete class.
	 */
	public void accept(IWSMMTNodeVisitor visitor);

	public void addChild(WSMMTNode child);

	public WSMMTNode getChildByName(String name);

	public List<WSMMTNode> getChildren();

	public int getChildCount();

	public String getId();

	public String getName();

	public WSMMTNode getParent();

	public String getType();

	public void setName(String name1);

	/**
	 * Removal by id and removal by name are separate operations because the id and the name of a
	 * node are independent values.
	 */
	public void removeChildById(String childId);

	public void removeChildByName(String childName);

	public void clearChildren();

}

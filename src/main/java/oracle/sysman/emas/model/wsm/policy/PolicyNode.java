/*
 * Gives each entry in a policy tree a name and a type string; the constants below tell categories
 * apart from policies.
 */
package oracle.sysman.emas.model.wsm.policy;

public interface PolicyNode {
	public static final String NODE_TYPE_CATEGORY = "web_service_policy_category";
	public static final String NODE_TYPE_POLICY = "web_service_policy";

	public String getType();

	public String getName();

}

/*
 * Holds only the page-flow-scoped bean name and has no state or behaviour.
 */
package oracle.sysman.emai.pagemodel.soa;

public class CompositePageModel {

	public static final String BEAN_NAME = "pageFlowScope.emai_soa_CompositePageModel";

}

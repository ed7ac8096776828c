/*
 * Declares only a public constant naming this bean, with no state or behaviour.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

public class SRAssistanceModelBean {
	public static final String BEAN_NAME = "emas_jvmd_srAssistanceModel";
}

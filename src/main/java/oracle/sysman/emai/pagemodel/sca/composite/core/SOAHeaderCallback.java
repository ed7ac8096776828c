package oracle.sysman.emai.pagemodel.sca.composite.core;

import javax.xml.soap.SOAPHeaderElement;

import oracle.dms.context.ExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.FlowDN;
import oracle.sysman.emas.sdk.wsm.SOAPHeaderCallback;

/**
 * Callback used during a test invocation to capture the execution context ID so the resulting flow
 * can be located afterwards.
 */
public final class SOAHeaderCallback
implements SOAPHeaderCallback
{
	/**
	 * Passed in via the <b>InterPageMessageBean</b>
	 */
	public static final String BEAN_ID = "pageFlowScope.soa_ws_test_soap_callback";
	private String _ecId;
	
	
	/**
	 * Handles the soap 1.1 protocol
	 * 
	 * @throws Exception
	 */
	@Override
	public SOAPHeaderElement addConversationHeader()
		throws Exception
	{
		return addConversationHeader(1);
	}
	
	
	/**
	 * Records the current ECID; no header element is added
	 * 
	 * @param soapVersion 1 for 1.1, 2 for 1.2
	 * @return always null
	 * @throws Exception
	 */
	@Override
	public SOAPHeaderElement addConversationHeader(int soapVersion)
		throws Exception
	{
		// Both protocol versions only record the ECID, so getFlowDN gives a usable result only
		// after a header request has run on this instance.
		ExecutionContext exContext = ExecutionContext.get();
		_ecId = exContext.getECID();
		return null;
	}
	
	
	public static SOAHeaderCallback getInstance()
	{
		// The instance is resolved from a page-flow-scoped variable, so each page flow gets its
		// own recorded ECID.
		return (SOAHeaderCallback)AdfUtil.resolveVariable(BEAN_ID);
	}
	
	
	/**
	 * Constructs the FlowDN from the composite DN and the recorded ECID
	 * 
	 * @param compDN the composite DN
	 * @return the FlowDN
	 */
	public FlowDN getFlowDN(CompositeDN compDN)
	{
		// Before any header request, _ecId is still null and the FlowDN is built with a null ECID.
		FlowDN flowDN = new FlowDN(compDN, _ecId);
		return flowDN;
	}
}

/*
 * Backs the page for a single web service port, reading all of its data from the view-scoped
 * GCPortModel that it looks up by name on each call. The getters load that model, expose the port
 * and web service names, build the port's policy list with localized category labels, and supply
 * rows for two fault pie charts. Failures are logged and reported through setErrorMessage. The
 * page then gets an empty row list or the unavailable message instead of an exception. Duration
 * changes go to the model and trigger partial refreshes of fixed component ids.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.model.gc.GCPortModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.WebService;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.view.wsmmt.ViewBase;

public class GCPortView extends ViewBase
{

	public static final String BEAN_NAME = "emas_view_wsmmt_gc_port_view";

	public static final String BACK_TO_WSMMT = "goto_as/wsmmt/port";

	/**
	 * Built on the first call to getPolicyList and never reset, so this bean instance keeps
	 * returning the list it first built.
	 */
	private List<Policy> m_policyList = null;
	
	/**
	 * Built once from category key to localized label, using the client locale in effect on the
	 * first call.
	 */
	private Map<String, String> m_policyCategoryLabelMap = null;
	
	public GCPortView()
	{
		EMHelpUtil.setHelpTopic("emas_as_wsmmt_port");
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.emas_model_wsmmt_gc_port_model" ;
	}
	
	@Override
	public String getInitializeModel()
	{
		// The getter is called for its side effects, which are loading the model and queuing a
		// region refresh; it always returns a single space.
		String l_returnStr = " ";
		try
		{
			// A failed load is only logged, so the refresh below still runs.
			GCPortModel model = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
			model.initializeData();
		} catch ( Exception e )
		{
			Util.getLogger().severe( "Not able to find Model", e );
		}
		 // re-render the policy region; SOA apps use a different region
		GCPortModel model = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
		// The model is fetched again outside the try; if it is absent there is nothing to refresh.
		if ( model == null )
		{
			return l_returnStr;
		}
		if(model.getIsSOA() )
		{
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig_master");
		}
		else
		{	
			AdfUtil.addPartialTarget("emT:policyConfig_master");
		}
		return l_returnStr;
	}
	/**
	 * Does the same model load as getInitializeModel but queues no refresh, and returns an empty
	 * string.
	 */
	public String getInitGCView() {
		try
		{
			GCPortModel model = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
			model.initializeData();
		} catch ( Exception e )
		{
			Util.getLogger().severe( "Not able to find Model", e );
		}
		return "";
	}
	/**
	 * Takes the port's policy list from the model and sets each policy's category label. A
	 * category outside the five keys in the label map gets a null label, because HashMap.get
	 * returns null for a missing key.
	 */
	public List<Policy> getPolicyList()
	{
		if(m_policyList == null)
		{
			GCPortModel portModel = (GCPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_port_model");   
			m_policyList =  portModel.getPort().getPolicyList();
			for(Policy pol : m_policyList)
			{
				pol.setCategoryLabel(getPolicyCategoryLabelMap().get(pol.getCategory()));
			}
		}
		return m_policyList;
	}
	
	@Override
	public Map<String, String> getPolicyCategoryLabelMap()
	  {
		if(m_policyCategoryLabelMap == null)
		{
		  // getString throws MissingResourceException if any of these keys is absent from the
		  // WsmMsg bundle for that locale.
		  ResourceBundle wsmBundle = ResourceBundle.getBundle( WsmMsg.class.getName(), AdfUtil.getClientLocale() );
		  m_policyCategoryLabelMap = new HashMap<String, String>();
		  m_policyCategoryLabelMap.put("security", wsmBundle.getString("POL_CATEGORY_SECURITY"));
		  m_policyCategoryLabelMap.put("management", wsmBundle.getString("POL_CATEGORY_MANAGEMENT"));
		  m_policyCategoryLabelMap.put("mtom", wsmBundle.getString("POL_CATEGORY_MTOM"));
		  m_policyCategoryLabelMap.put("wsrm", wsmBundle.getString("POL_CATEGORY_WSRM"));
		  m_policyCategoryLabelMap.put("addressing", wsmBundle.getString("POL_CATEGORY_ADDRESSING"));
		}
		return m_policyCategoryLabelMap;
	  }
	  
	/**
	 * Each row is {series label, slice label with the count in parentheses, Long count}. There are
	 * six slices: five policy fault categories plus the remaining service faults.
	 */
	public ArrayList<Object[]> getPortFaultCountPie()
	{

		ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
		Port port = null;
		try
		{
			port = getPort();
			// Returning no rows leaves the chart empty when there are no faults, rather than
			// drawing six zero slices.
			if ( port.getTotalFaultCount() == 0 )
			{
				return pieRows;
			}
			
			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "VIOLATIONS_SECURITY" ) + "("
							+ port.getSecurityFaultCount() + ")",
					new Long( port.getSecurityFaultCount() ) } );

			
			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "VIOLATIONS_RM" ) + "("
							+ port.getRmFaultCount() + ")",
					new Long( port.getRmFaultCount() ) } );

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "VIOLATIONS_MTOM" ) + "("
							+ port.getMtomFaultCount() + ")",
					new Long( port.getMtomFaultCount() ) } );
			
			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "VIOLATIONS_MGMT" ) + "("
							+ port.getMgmtFaultCount() + ")",
					new Long( port.getMgmtFaultCount() ) } );
			

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "VIOLATIONS_ADDRESSING" ) + "("
							+ port.getAddressingFaultCount() + ")",
					new Long( port.getAddressingFaultCount() ) } );

			
			// Service faults are whatever remains after policy faults. For example, a total of 10
			// with 7 policy faults gives a slice labelled with (3) and the value 3.
			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_AND_FAULTS" ),
					Util.getMsg( "SERVICE_FAULTS" ) + "("
							+ ( port.getTotalFaultCount() - port.getTotalPolicyFaultCount() ) + ")",
					new Long( port.getTotalFaultCount() - port.getTotalPolicyFaultCount() ) } );
			
			
	
			return pieRows;
		} catch ( Exception e )
		{
			// Any failure, including the missing-model exception from getPort, is logged, sets the
			// page error message and yields an empty list.
			Util.getLogger().severe( e.getMessage(), e );
			super.setErrorMessage( Util.getMsg( "NOT_ABLE_TO_GET_APP_DATA" ) );
			return new ArrayList<Object[]>();
		}
	}

	/**
	 * Uses the same row layout as getPortFaultCountPie, split into the five security fault kinds
	 * under the security series label.
	 */
	public ArrayList<Object[]> getPortSecurityFaultCountPie()
	{

		ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
		Port port = null;
		try
		{
			port = getPort();
			// The empty check sums these five counts directly rather than using
			// getSecurityFaultCount. For example, counts of 0, 0, 0, 0, 2 still produce five rows.
			if (port.getAuthenticationFaultCount()
					+ port.getAuthorizationFaultCount()
					+ port.getConfidentialityFaultCount()
					+ port.getIntegrityFaultCount()
					+ port.getOtherSecurityFaultCount() == 0)
			{
				return pieRows;
			}

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_SECURITY" ),
					Util.getMsg( "VIOLATIONS_AUTHEN" ) + "("
							+ port.getAuthenticationFaultCount() + ")",
					new Long( port.getAuthenticationFaultCount() ) } );

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_SECURITY" ),
					Util.getMsg( "VIOLATIONS_AUTHOR" ) + "("
							+ port.getAuthorizationFaultCount() + ")",
					new Long( port.getAuthorizationFaultCount() ) } );

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_SECURITY" ),
					Util.getMsg( "VIOLATIONS_CONFID" ) + "("
							+ port.getConfidentialityFaultCount() + ")",
					new Long( port.getConfidentialityFaultCount() ) } );

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_SECURITY" ),
					Util.getMsg( "VIOLATIONS_INTEGY" ) + "("
							+ port.getIntegrityFaultCount() + ")",
					new Long( port.getIntegrityFaultCount() ) } );

			pieRows.add( new Object[] {
					Util.getMsg( "VIOLATIONS_SECURITY" ),
					Util.getMsg( "VIOLATIONS_OTHER_SECURITY" ) + "("
							+ port.getOtherSecurityFaultCount() + ")",
					new Long( port.getOtherSecurityFaultCount() ) } );

			return pieRows;
		} catch ( Exception e )
		{
			Util.getLogger().severe( e.getMessage(), e );
			super.setErrorMessage( Util.getMsg( "NOT_ABLE_TO_GET_APP_DATA" ) );
			return new ArrayList<Object[]>();
		}
	}

	public String getPortName()
	{
		Port port = null;
		try
		{
			GCPortModel model = (GCPortModel) super.getModel();
			// When the target is down, only non-SOA ports show the unavailable message without
			// reading the port; SOA ports still read the name from the model.
			if ( getIsTargetDown() && !model.getIsSOA() )
			{
				return Util.getMsg( "UNAVAILABLE" );
			}
			port = getPort();
			return port.getName();
		} catch ( Exception e )
		{
			Util.getLogger().severe( e.getMessage(), e );
			super.setErrorMessage( Util.getMsg( "NOT_ABLE_TO_GET_APP_DATA" ) );
			return Util.getMsg( "UNAVAILABLE" );
		}
	}

	public String getWebServiceName()
	{
		WebService ws = null;
		try
		{
			GCPortModel model = (GCPortModel) super.getModel();
			// Uses the same down-target rule as getPortName, applied here to the web service name.
			if ( getIsTargetDown() && !model.getIsSOA() )
			{
				return Util.getMsg( "UNAVAILABLE" );
			}
			ws = getWebService();
			return ws.getName();
		} catch ( Exception e )
		{
			Util.getLogger().severe( e.getMessage(), e );
			super.setErrorMessage( Util.getMsg( "NOT_ABLE_TO_GET_APP_DATA" ) );
			return Util.getMsg( "UNAVAILABLE" );
		}
	}

	/**
	 * Throws when the model is absent so that the public getters fall into their logging and
	 * error-message path.
	 */
	private Port getPort() throws Exception
	{
		GCPortModel portModel = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
		if ( portModel == null )
		{
			throw new Exception( "GCPortModel Not found" );
		}
		Port port = portModel.getPort();
		return port;
	}

	private WebService getWebService() throws Exception
	{
		GCPortModel portModel = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
		if ( portModel == null )
		{
			throw new Exception( "GCPortModel Not found" );
		}
		WebService webService = portModel.getWebService();
		return webService;
	}
	
	/**
	 * Stores the value on the model and refreshes the port region. Choosing REALTIME while the
	 * current target is down also adds a warning and refreshes the message region, but the value
	 * is still stored. The method does nothing if the model is absent.
	 */
	public void setGcDuration(String value) {
		GCPortModel portModel = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
		if ( portModel == null )
		{
			return;
		}
		if(TargetUtil.currentTargetIsDown() && value.equals("REALTIME"))
		{
			setWarnMessage(Util.getMsg("REALTIME_DATA_NOT_AVAILABLE"));
			AdfUtil.addPartialTarget("emT:wsmmthome200");
		}
		portModel.setGcDuration(value);
		AdfUtil.addPartialTarget("emT:wsport6");
	}
	
	/**
	 * Returns an empty string when the model is absent; otherwise it returns the duration held by
	 * the model.
	 */
	public String getGcDuration(){
		GCPortModel portModel = (GCPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_port_model" );
		if ( portModel == null )
		{
			return "";
		}
		return portModel.getGcDuration();
	}
}

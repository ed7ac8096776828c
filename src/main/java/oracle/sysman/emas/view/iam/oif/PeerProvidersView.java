/*
 * Handles the peer-provider search on the federations page: the query event is passed to a shared
 * routine that asks the view-scoped PeerProvidersModel to search, then redraws the results table
 * so the new rows appear.
 */
package oracle.sysman.emas.view.iam.oif;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oif.PeerProvidersModel;

public class PeerProvidersView {
	public static final String BEAN_NAME = "emas_view_iam_oif_PeerProvidersView";
	
	private final static String FED_PEER_PROVIDERS_TABLE = "emT:federationsCollection:peerProvidersTable";
	
	private static final LoggerWrapper m_log = 
			LoggerWrapper.getLogger(FederationsConfigView.class);
	
	public void searchProvidersAtFederations(QueryEvent eve)
	{
		searchProviders(eve, FED_PEER_PROVIDERS_TABLE);
	}
	
	/**
	 * The event itself is not read, since the model holds the search state; tableID chooses which
	 * table is redrawn after the search.
	 */
	private void searchProviders(QueryEvent eve, String tableID) {
		
		PeerProvidersModel model = 
				(PeerProvidersModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_PeerProvidersModel");
		
		model.searchPeerProviders();
		
		UIComponent table = AdfUtil.viewRoot().findComponent(tableID);
		AdfUtil.addPartialTarget(table);
	}
}

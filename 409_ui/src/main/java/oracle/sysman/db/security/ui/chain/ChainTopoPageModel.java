/*
 * Serves a page's chain topology data by passing every read and write to a ChainTopoModel that
 * getModel looks up in view scope on each call. Owner, name, data source and refresh time go to
 * the model itself, while the mode goes to the model's chain data source.
 */
package oracle.sysman.db.security.ui.chain;

import oracle.sysman.db.security.model.chain.ChainTopoModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tv.TVView;

public class ChainTopoPageModel extends EMObject
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(ChainTopoPageModel.class);
	
	private ChainTopoModel model = null;
	
	public ChainTopoModel getModel() {
		// Looked up afresh on every call rather than read from the field, so each delegating
		// accessor acts on whatever model view scope holds at that moment.
		ChainTopoModel model = ( ChainTopoModel ) EMObjectUtil.getEMObject("viewScope.db_chain_topo_model");
	    return model;
	}
	
	public void setModel(ChainTopoModel model) {
		this.model = model;
	}
	
	public String getChainOwner() {
		return getModel().getChainOwner();
	}
	
	public String getChainName() {
		return getModel().getChainName();
	}
	
	public void setChainOwner(String chainOwner) {
		getModel().setChainOwner(chainOwner);
	}
	
	public void setChainName(String chainName) {
		getModel().setChainName(chainName);
	}	
	
	public TVView getCurrentDataSource() {
		return getModel().getCurrentDataSource();
	}
	
	public String getRefreshTime() {
		return getModel().getRefreshTime();
	}
	
	/**
	 * Mode lives on the chain data source, not on the model.
	 */
	public String getMode() {
		return getModel().getChainDS().getOMode();
	}
	
	public void setOMode(String mode) {
		getModel().getChainDS().setOMode(mode);
	}
}

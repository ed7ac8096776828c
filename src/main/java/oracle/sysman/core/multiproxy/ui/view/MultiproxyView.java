/*
 * Backing bean for a proxy administration page that turns user actions into calls on a shared
 * view-scoped model and then marks page components for partial refresh. Each data action takes a
 * repository connection from the execution context and passes it to the model, which holds the
 * proxy list, agent list, current proxy and view type. Selecting a row in the proxy table sets the
 * current proxy and reloads agents. Removal, confirmation and error texts come from one message
 * bundle resolved against the current HTTP request.
 */
package oracle.sysman.core.multiproxy.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.multiproxy.model.MultiproxyModel;
import oracle.sysman.core.proxy.Proxy;
import oracle.sysman.core.proxy.ProxyException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class MultiproxyView 
{
	private MultiproxyModel _model;
	/** Static logger object. */
	private static Logger m_log = Logger.getLogger(MultiproxyView.class);
	
	/**
	 * Starts as "proxy", but getViewType replaces it with the model's value on every read, so the
	 * model decides the shown view.
	 */
	private String viewType = "proxy";
	
	private RichTable agentTbl;
	
	public MultiproxyModel getModel() {
		// Resolved from the view scope once per bean instance and cached; later calls reuse this
		// object without resolving again.
		if(_model == null) {
			_model = (MultiproxyModel) AdfUtil.resolveVariable("viewScope.core_multiproxy_model");
		}
		return _model;
	}
	
	/**
	 * Handles the search functionality
	 * @param event
	 */
	public void handleSearch(ActionEvent event) {
		search();
		// Re-renders the agent table after search has replaced the model's agent list.
		AdfUtil.addPartialTarget("emT:pc1:agnt");
	}
	
	/**
	 * Handles the search Proxy functionality
	 * @param event
	 */
	public void handleSearchProxy(ActionEvent event) {
		// Empties the model's proxy list and resets its updated flag before getList asks the model
		// for proxies with a fresh connection.
		getModel().setProxyList(new ArrayList<Proxy>());
		getModel().setListUpdated(false);
		getList();
		AdfUtil.addPartialTarget(getModel().getProxyTbl());
        // Clears any selection so no row stays selected after the list is rebuilt.
        if(!LangUtil.isEmpty(getModel().getProxyTbl().getSelectedRowKeys())) {
            getModel().getProxyTbl().getSelectedRowKeys().clear();
        }
        // Removing all of the list's own elements empties it in place, so the same list object
        // stays in the model.
        getModel().getAgentsList().removeAll(getModel().getAgentsList());
        AdfUtil.addPartialTarget("emT:pc1:agnt");
	}
	
	/**
	 * Downstream call performing search
	 */
	public void search() {
		try {
			// A SQLException is only logged, and the model's agent list is left unchanged.
			getModel().setAgentsList(getConnection());
		} catch (SQLException e) {
			m_log.severe("Error performing search "+e.getMessage());
		}
	}
	
	/**
	 * Current Proxy object selected
	 * @return
	 */
	public Proxy getCurrentProxy() {
		return getModel().getCurrentProxy();
	}
	
	/**
	 * Get the list of Proxies present in OMR
	 * @return
	 */
	public List<Proxy> getList() {
		List<Proxy> proxyList = null;
		try {
			// On SQLException an error dialog is shown and null is returned, so callers must
			// handle null rather than an empty list.
			proxyList = getModel().getProxyList(getConnection()) ;
		}catch(SQLException e) {
			ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg" , getCurrentRequest());
	    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e.getMessage(), true);
	    	e.printStackTrace();
		}
		return proxyList;
	}
		
	/**
	 * Confirm message for removing the current proxy
	 * @return
	 */
	public String getConfirmMsg() {
		// Requires a current proxy in the model, as set by selectProxy.
		String proxyName = getModel().getCurrentProxy().getName();
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg" , getCurrentRequest());
		String msg = MessageFormat.format(rb.getString("CONFIRM_MSG"),proxyName);
		return msg;
	}
	
	/**
	 * Remove the selected Proxy
	 * @param e
	 */
	public void removeProxy(ActionEvent e) {
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg" , getCurrentRequest());
		// The proxy removed is the selected table row, while the name in the success message comes
		// from the model's current proxy; selectProxy keeps the two the same.
		Proxy prxy = getSelectedRowForProxyTbl();
		try {
			String proxyName = getModel().getCurrentProxy().getName();
			getModel().removeProxy(prxy, getConnection());
			String msg = MessageFormat.format(rb.getString("PROXY_REMOVE_SUCC"),proxyName);
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("SUCCESS"), msg, true);
            if(!LangUtil.isEmpty(getModel().getProxyTbl().getSelectedRowKeys())) {
                getModel().getProxyTbl().getSelectedRowKeys().clear();
            }
			// The page is refreshed and then redirected to the home URL; a navigation failure is
			// only logged because the success message has already been passed.
			String url = URLUtil.getURL("core-multiproxy-home",null);
			try {
				RefreshBean.refreshPage();
				NavigationUtil.redirectToPage(url);
			} catch(Exception ex) {
				m_log.severe("Error while navigating to search page "+ex.getMessage(),ex);
			}
		} catch(ProxyException e1) {
			e1.printStackTrace();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e1.getMessage(), true);
		}  catch (SQLException e1) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e1.getMessage(), true);
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * Get the selected Table Row in the Proxy Table
	 * @return
	 */
	public Proxy getSelectedRowForProxyTbl()
    {
		RichTable tbl = getModel().getProxyTbl();
        RowKeySet set = tbl.getSelectedRowKeys();
        if (set != null)
        {
            // Only the first selected key is used; setRowKey moves the table to that row so
            // getRowData returns its Proxy. No selection yields null.
            Iterator itr = set.iterator();
            if (itr.hasNext())
            {
                tbl.setRowKey(itr.next());
                return (Proxy)tbl.getRowData();
            }
            return null;
        } else
        {
            return null;
        }
    }
	

	/**
	 * The return in the finally block overrides the other returns and discards any exception, so
	 * callers get null when no connection can be obtained.
	 */
	public static Connection getConnection()
    {
        Connection conn;
        conn = null;
        try
        {
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
				return conn;
            }
            catch(SQLException se)
            {
                m_log.warning(
                        "MultiproxyView: Could not get repository connection : " + se.getMessage());
				return conn;
            }
        }
        finally
        {
            return conn;
        }
       
    }
	
	public static HttpServletRequest getCurrentRequest() {
        // Only works inside a JSF request, where a current FacesContext exists.
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();        
        return request;
}
	
	/**
	 * Event when a Proxy is being selected 
	 * @param event
	 */
	public void selectProxy(SelectionEvent event) {
		// The current proxy is stored before search runs, then the agent table and the detail
		// components are re-rendered.
		getModel().setCurrentProxy(getSelectedRowForProxyTbl());
		search();
		AdfUtil.addPartialTarget("emT:pc1:agnt");
		AdfUtil.addPartialTarget("emT:ipe");
		AdfUtil.addPartialTarget("emT:s1ch");
		AdfUtil.addPartialTarget("emT:pdr");
		AdfUtil.addPartialTarget("emT:cb6");
		AdfUtil.addPartialTarget("emT:cb7");
	}
	
	/**
	 * Method handling UI elements Disabled or Enabled
	 */
	public boolean isDetailsEnabled() {
		// Detail controls are enabled only while a proxy row is selected.
		if(getSelectedRowForProxyTbl()==null) {
			return false;
		}
		return true;
	}


	/**
	 * Radio Button for ViewType Proxy or Agent
	 * @param viewType the viewType to set
	 */
	public void setViewType(String viewType) {
		this.viewType = viewType;
		getModel().setViewType(viewType);
		// Switching to "agents" loads agents with their proxies and re-renders the agent table;
		// any switch clears the proxy selection and the agent name filter.
		if("agents".equals(viewType)) {
			searchAgents();
			AdfUtil.addPartialTarget(agentTbl);
		}
		// Unlike the other handlers, this checks only for null, so clear() also runs on an empty
		// set.
		if(getModel().getProxyTbl().getSelectedRowKeys()!=null){
			getModel().getProxyTbl().getSelectedRowKeys().clear() ;
		}
		getModel().setSearchAgentName(null);
		AdfUtil.addPartialTarget("emT:pgl2");
	}

	/**
	 * getter of ViewType
	 * @return the viewType
	 */
	public String getViewType() {
		viewType = getModel().getViewType();
		return viewType;
	}

	/**
	 * setter of Agent Table
	 * @param agentTbl the agentTbl to set
	 */
	public void setAgentTbl(RichTable agentTbl) {
		this.agentTbl = agentTbl;
	}

	/**
	 * getter for Agent Table
	 * @return the agentTbl
	 */
	public RichTable getAgentTbl() {
		return agentTbl;
	}
	
	public void searchAgents() {
		try {
			// Any exception is caught and logged, leaving the model's agent data as it was.
			getModel().setAgentAndProxies(getConnection());
		} catch (Exception e) {
			m_log.severe("Error fetching Agents List: ",new Object [] {e.getMessage()});
		}
	}
	
	public void handleSearchAgents(ActionEvent event) {
		searchAgents();
		// agentTbl is the component bound through setAgentTbl.
		AdfUtil.addPartialTarget(agentTbl);
	}
}

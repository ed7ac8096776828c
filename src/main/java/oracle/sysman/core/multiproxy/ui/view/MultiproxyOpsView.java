/*
 * Backs the create and modify proxy page by routing UI events to a view-scoped MultiproxyOpsModel,
 * which holds the current Proxy, its selected agents, the page mode and the title. Agents are
 * added through the target selector and are removed or tested from the selected-agents table. The
 * selected row keys of that table also decide whether the remove and test buttons are enabled.
 * Saving calls the model's insert and then either redirects to the proxy home page or resets to a
 * fresh Proxy, and failures are shown in dialogs. getTitle also does the one-time page setup on
 * first render, choosing create or modify mode.
 */
package oracle.sysman.core.multiproxy.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.multiproxy.model.MultiproxyOpsModel;
import oracle.sysman.core.proxy.Proxy;
import oracle.sysman.core.proxy.ProxyException;
import oracle.sysman.core.proxy.TestProxyHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class MultiproxyOpsView
{
    /**
     * Filled on first use by getModel, and members reach the model through that getter rather than
     * this field.
     */
    private MultiproxyOpsModel _model;
    private RichInputText     proxyNameInputField;
    private RichTable         agentsSelectedTbl;
    private RichCommandToolbarButton removeAgentsButton;
    private RichCommandToolbarButton testButton;
    private RichPanelBox namedCredBox;
    private static Logger m_log = Logger.getLogger(MultiproxyOpsView.class);
    private String title;
    /**
     * Mirror of the model's flag; isAssociateNC overwrites it from the model on every read, so the
     * model's value is the one that counts.
     */
    private boolean associateNC = false;
    private RichPanelGroupLayout namedCredPG;
   
    /**
     * Name of the event binding that raiseEvent looks up in the current binding container.
     */
    private static final String APPLY_SETUP_EVENT_BINDING = "applySetupEventBinding";

    
    
    public MultiproxyOpsModel getModel()
    {
        // Resolved once from view scope; the same model instance is then reused for the rest of
        // this bean's life.
        if(_model==null)
         _model = (MultiproxyOpsModel)AdfUtil.resolveVariable("viewScope.core_multiproxy_ops_model");
        return _model;
    }

    
   public void returnFromTargetSelector(ReturnEvent e)
   {
       // Hands the selector's returned bean to the model, then refreshes the table and both
       // buttons so newly added agents and the button states re-render.
       getModel().returnFromTargetSelector((TargetSelectorUIBean)e.getReturnValue());
       AdfUtil.addPartialTarget(getAgentsSelectedTbl());
       AdfUtil.addPartialTarget(removeAgentsButton);
       AdfUtil.addPartialTarget(testButton);
   }
    
    public Proxy getCurrentProxy()
    {
        return getModel().getCurrentProxy();
    }

    
    public void selectAgents(ActionEvent e)
    {
      // Builds the selector bean from the model with a repository connection, which is null if
      // getConnection failed, and sets it as the target selector's parameters.
      TargetSelectorUtils.setTargetSelectorParameters(getModel().getTargetSelectorUiBean(getConnection()));

    }
    
    
    
    public void submitCreateProxyRegion(ActionEvent e)
    {
        submitCreateProxy(true);
    }

    
    public void submitCreateProxy(final boolean regularFlow)
    {

        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
        try
        {
           
            String msg = null;
            String proxyName = getModel().getCurrentProxy().getName();
            
            // insert returning true picks the add message and false picks the modify message; both
            // are formatted with the proxy name read before the insert.
            if(getModel().insert(getConnection()))
                msg = MessageFormat.format(rb.getString("PROXY_ADD_SUCC"), proxyName);
            else
                msg = MessageFormat.format(rb.getString("PROXY_MODIFY_SUCC"), proxyName);
                
            if(regularFlow) // pass the message on and go back to the proxy home page
            {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("SUCCESS"), msg, true);
                String url = "/em/faces/core-multiproxy-home";
                try{NavigationUtil.redirectToPage(url);} catch(Exception ex) {m_log.severe("Error while navigating to search page "  + ex.getMessage(),ex);}
            }
            else //stay on the same page with a fresh proxy so that another one can be created
            {
            	
            	// Replacing the model's proxy with a new empty one clears the form so that a
            	// further proxy can be entered.
            	getModel().setCurrentProxy(new Proxy());
               	
                AdfUtil.addPartialTarget("emT:db1");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("SUCCESS"), msg, false);
                
            }
            
        }
        catch (ProxyException e1)
        {
        	e1.printStackTrace();
        	// Listed exception codes map to localized text; for any other code getErrorString
        	// returns null and the exception's own message is shown.
        	String message = getErrorString(e1.getExceptionCode());
        	if(message == null)
        		message = e1.getMessage();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), message, true);
        }
        catch (SQLException e1)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e1.getMessage(), true);
            e1.printStackTrace();
        }
        catch (EMCredentialException e3)
        {
        	e3.printStackTrace();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e3.getMessage(), true);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e1.getMessage(), true);
        }
    }
    
    public void initData()
    {
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
        try
        {
            // Loads the stored proxy into the model; a named credential GUID on it turns
            // credential association on, and its absence turns it off.
            getModel().setProxyDetails(getConnection());
            if( getModel().getCurrentProxy().getNamedCredentialGuid() != null)
            {
            	getModel().setAssociateNC(true);
            }
            else
            {
            	getModel().setAssociateNC(false);
            }
        }
        catch (SQLException e1)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e1.getMessage(), true);
            e1.printStackTrace();
        }
    }
    
    
   
    
    
    public void removeSelectedAgents(ActionEvent e)
    {
        RichTable tbl =  getAgentsSelectedTbl();
        RowKeySet keys = tbl.getSelectedRowKeys();
        ArrayList<NVPair> toRemoveAgentsList = new ArrayList<NVPair>();
        for(Object s:keys)
        {
            // setRowKey moves the table's current row so getRowData returns that key's row; all
            // rows are collected first and then removed in one model call.
            tbl.setRowKey(s);
            toRemoveAgentsList.add((NVPair)tbl.getRowData());
        }
        getModel().removeSelectedAgents(toRemoveAgentsList);
        // Selection is cleared after removal, and both buttons are refreshed because their
        // disabled state is computed from the selection.
        tbl.setSelectedRowKeys(null);
        AdfUtil.addPartialTarget(tbl);
        AdfUtil.addPartialTarget(removeAgentsButton);
        AdfUtil.addPartialTarget(testButton);
        
        
    }

    public boolean isDisableTestProxy()
    {
    	// Needs the table binding to be set, because its selected keys are read directly.
    	RichTable tbl =  getAgentsSelectedTbl();
    	RowKeySet keys = tbl.getSelectedRowKeys();
        List<NVPair> selectedRows = new ArrayList<NVPair>();
        if(keys !=null)
        {
	        for(Object key:keys)
	        {
	            tbl.setRowKey(key);
	            selectedRows.add((NVPair)tbl.getRowData());
	        }
        }
    	// Enabled only when exactly one row is selected: 0 rows or 2 or more rows disable it,
    	// which fits testProxyAgent testing only the first selected row.
    	if( selectedRows.size() <= 1 )
    		if( selectedRows.size() == 0)
    			return true;
    		else
    			return false;
    	else
    		return true;
    }

    
    
    
    public void selectAgents(SelectionEvent s)
    {
        // Only refreshes the two buttons so that their disabled expressions are evaluated again
        // for the new selection.
        AdfUtil.addPartialTarget(removeAgentsButton);
        AdfUtil.addPartialTarget(testButton);
    }
    
    public void testProxyAgent(ActionEvent e)
    {
        RichTable tbl =  getAgentsSelectedTbl();
        RowKeySet keys = tbl.getSelectedRowKeys();        
        String testSucc = null;
        List<NVPair> selectedRows = new ArrayList<NVPair>();
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
        
        String agentUrl = null;
        String msg = "";
        if(keys !=null)
        {
	        for(Object key:keys)
	        {
	            tbl.setRowKey(key);
	            selectedRows.add((NVPair)tbl.getRowData());
	        }
        }
        try
        {
            agentUrl = "https://"+selectedRows.get(0).getName() + "/emd/main/";
            testSucc = TestProxyHelper.testAgent(agentUrl,getModel().getCurrentProxy(),getConnection());
            
        }
        catch (Exception ex)
        {
        	testSucc = "Error testing the proxy agent connection : " + ex.getMessage();
            m_log.warning("Error testing the proxy agent connection : ",new Object[]{ex.getMessage()});
        }
        // testAgent signals success with null; any returned string is the failure text, shown as
        // both the dialog title and the body.
        if(testSucc==null)
        {
        	msg = MessageFormat.format(rb.getString("TEST_SUCC_MSG"), agentUrl);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        }
        else
        {
           	msg = testSucc;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
        }
        
    }

    public void testProxy(ActionEvent e)
    {
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
		String msg = "";
        String testSucc = null;
        try
        {
            // Passes no agent URL, only the current proxy and a connection.
            testSucc = TestProxyHelper.testAgent(null, getModel().getCurrentProxy(),getConnection());
        }
        catch (Exception ex)
        {
        	testSucc = rb.getString("TEST_ERR_GENERIC");
            m_log.warning("Error testing the proxy agent connection : ",new Object[]{ex.getMessage()});
        }
        // Any non-null result, whether returned or set in the catch, is reported with the same
        // generic localized error; the returned text itself is never displayed.
        if(testSucc==null)
        {
        	msg = rb.getString("TEST_SUCC_MSG2");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        }
        else
        {
        	msg = rb.getString("TEST_ERR_GENERIC");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
        }
    }
    
    
    public void setProxyNameInputField(RichInputText proxyNameInputField)
    {
        this.proxyNameInputField = proxyNameInputField;
    }

    public RichInputText getProxyNameInputField()
    {
        return proxyNameInputField;
    }


    public void setAgentsSelectedTbl(RichTable agentsSelectedTbl)
    {
        this.agentsSelectedTbl = agentsSelectedTbl;
    }

    public RichTable getAgentsSelectedTbl()
    {
        return agentsSelectedTbl;
    }
   
    
    public static HttpServletRequest getCurrentRequest(){
        FacesContext context=FacesContext.getCurrentInstance();
        ExternalContext ectx = context.getExternalContext();
        HttpServletRequest request=(HttpServletRequest)ectx.getRequest();
        return request; 
    }

    /**
     * Returns null when the execution context cannot supply a connection; callers pass the result
     * on to the model or to TestProxyHelper without checking it.
     */
    public static Connection getConnection(){
    	Connection conn = null;
    	try{
    		conn = EMExecutionContext.getExecutionContext().getConnection();
	
    	}catch(SQLException se){
    		m_log.warning("MultiproxyView: Could not get repository connection : "+se.getMessage(),new Object[]{});
    	}
        finally
        {
        	// any other failure is swallowed and yields whatever connection was obtained
        	return conn;
        }
         
    }

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
		// A null model title means the page has not been set up yet; once the title is set, later
		// calls skip setup and return it directly.
		if(getModel().getTitle()==null)
	        {
			// Clears any existing agent selection before setup, so the remove and test buttons
			// start disabled.
			if(getAgentsSelectedTbl() != null && !(LangUtil.isEmpty(getAgentsSelectedTbl().getSelectedRowKeys())))
				 getAgentsSelectedTbl().getSelectedRowKeys().clear();
	          // The mode "create" builds an empty proxy model; any other mode loads the stored
	          // proxy through initData.
	          if("create".equals(getModel().getProxyMode()))
	          {
	              getModel().createProxyModel();
	              getModel().setTitle(rb.getString("CREATE_PROXY"));
	          }
	          else
	          {
	              getModel().setTitle(rb.getString("MODIFY_PROXY"));
	              initData();
	          }
	        }
		return getModel().getTitle();
	}
	
	/**
	 * Maps ProxyException codes to localized messages; a code not listed here returns null.
	 */
	private String getErrorString(int errorCode)
	{
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiproxy.ui.CoreMultiproxyUiMsg",getCurrentRequest());
		String message = null;
		if(errorCode == 2)
		{
			// This message is formatted with the current proxy's name.
			message = MessageFormat.format(rb.getString("PROXY_NAME_EXISTS"), getModel().getCurrentProxy().getName());
		}
		else if( errorCode == 8)
		{
			message = rb.getString("HOST_INVALID");
		}
		else if( errorCode == 12)
		{
			message = rb.getString("PORT_INVALID");
		}
		else if( errorCode == 33)
		{
			message = rb.getString("ASSO_AGENT_PATTERN_INVALID");
		}
		else if( errorCode == 37)
		{
			message = rb.getString("EXCLUDED_AGENT_PATTERN_INVALID");
		}
		else if ( errorCode == 20 ) 
		{
			message = rb.getString("NO_NAMED_CREDENTIAL_WITH_GIVEN_NAME_AND_OWNER");
		}
		
		else if( errorCode == 21)
		{
			message = rb.getString("PROXY_NAMED_CREDENTIAL_ERROR");
		}
		return message;
	}

	public void setRemoveAgentsButton(RichCommandToolbarButton removeAgentsButton)
	{
		this.removeAgentsButton = removeAgentsButton;
	}

	public RichCommandToolbarButton getRemoveAgentsButton()
	{
		return removeAgentsButton;
	}

	//creates the proxy without leaving the page, then raises the setup event
	public void submitCreateProxyRegionInit(ActionEvent a)
    {
		submitCreateProxy(false);
		// Runs even when saving failed, because submitCreateProxy catches every exception itself
		// and shows the error in a dialog.
		raiseEvent(a);
	}
	
	
	public boolean raiseEvent(ActionEvent event)
	{
		boolean eventRaised = false;
		  try {
			  BindingContext bctx = BindingContext.getCurrent();
			  BindingContainer bindings = bctx.getCurrentBindingsEntry();
			  JUEventBinding eventBinding = null;
			  // A missing binding or a listener that is not an ActionListener throws; the
			  // Throwable catch logs it and the method returns false.
			  eventBinding =(JUEventBinding)bindings.get(APPLY_SETUP_EVENT_BINDING);
			  ActionListener al = (ActionListener)eventBinding.getListener();
			  al.processAction(event);
			  eventRaised = true;
			  
		   } catch (Throwable th) {
			   m_log.warning("unable to raise event"+th.getMessage(), new Object[]{});
		   }
		return eventRaised;
	}

	public void setNamedCredBox(RichPanelBox namedCredBox)
	{
		this.namedCredBox = namedCredBox;
	}

	public RichPanelBox getNamedCredBox()
	{
		return namedCredBox;
	}

	public void setAssociateNC(boolean associateNC)
	{
		this.associateNC = associateNC;
		// Pushes the value to the model, then refreshes the named credential group and box so they
		// re-render for the new choice.
		getModel().setAssociateNC(associateNC);
		AdfUtil.addPartialTarget(namedCredPG);
		AdfUtil.addPartialTarget(namedCredBox);
	}

	public boolean isAssociateNC()
	{
		// Reads the model each time, so the field follows changes made by initData.
		associateNC = getModel().isAssociateNC();
		return associateNC;
	}

	public void setNamedCredPG(RichPanelGroupLayout namedCredPG)
	{
		this.namedCredPG = namedCredPG;
	}

	public RichPanelGroupLayout getNamedCredPG()
	{
		return namedCredPG;
	}

	public void setTestButton(RichCommandToolbarButton testButton)
	{
		this.testButton = testButton;
	}

	public RichCommandToolbarButton getTestButton()
	{
		return testButton;
	}

	public boolean isDisableRemoveAgentsButton()
	{
      	// Like isDisableTestProxy, this needs the table binding, and rows are collected only to
      	// count them.
      	RichTable tbl =  getAgentsSelectedTbl();
        RowKeySet keys = tbl.getSelectedRowKeys();
        List<NVPair> selectedRows = new ArrayList<NVPair>();
        if(keys !=null)
        {
	        for(Object key:keys)
	        {
	            tbl.setRowKey(key);
	            selectedRows.add((NVPair)tbl.getRowData());
	        }
        }
    	// Disabled only when nothing is selected; any selection of one or more rows enables
    	// removal.
    	if( selectedRows.size() > 0)
    		return false;
    	else
    		return true;
	}
	
	
	
	
}

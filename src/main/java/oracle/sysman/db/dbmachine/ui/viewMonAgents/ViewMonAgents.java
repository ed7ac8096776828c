/*
 * Builds and saves the monitoring-agent assignments for an aggregate target and its member
 * components, for a JSF page. The constructor reads the page's target from the EM page context,
 * loads every agent row for it and its flat members, and turns the member hosts' agent URLs into
 * one shared list of agent choices. It keeps a list of `Target` rows: the aggregate first, then
 * members of the listed component types. Each row holds the edited primary and backup agent beside
 * the loaded originals. `saveMonAgents` compares the two per row, writes the changes through
 * entity creation or a master-agent procedure call, commits once, then reloads the originals
 * through `resetMonAgents`.
 */
package oracle.sysman.db.dbmachine.ui.viewMonAgents;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.db.dbmachine.ui.DbDbmachineUiUntranslatedMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewMonAgents 
{
	private static final Logger s_log;
	private Locale locale;
	private ResourceBundle rb;
	private static String DBM_ALL_COMPONENTS;
	private static String GET_AGENTS;
	private static String SET_MASTER_AGENT;
	private static String DBMACHINE;
	private static String IB_NETWORK;
	private static String IB_SWITCH;
	private static String CELL;
	private static String PDU;
	private static String KVM;
	private static String ILOM;
	private static String ETHERNET_SWITCH;
	/**
	 * Rows shown on the page: index 0 is always the page's own target and the rest are members in
	 * the name order of `DBM_ALL_COMPONENTS`.
	 */
	private List<Target> components;
	/**
	 * Agent URLs found for member hosts. Every `Target` in `components` holds this same list
	 * reference, so all rows offer the same choices.
	 */
	private ArrayList<SelectItem> monAgentChoices;
	
    public ViewMonAgents()
    {
        // Locale and bundle serve only the messages that `saveMonAgents` adds to the faces
        // context.
        this.locale = EMExecutionContext.getExecutionContext().getLocale();
        this.rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), this.locale);
    	this.components = new ArrayList<Target>();
    	this.monAgentChoices = new ArrayList<SelectItem>();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext)fContext.getExternalContext().getContext();
        HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
        HttpSession sesn = request.getSession();
        ServletContext ctxt = sesn.getServletContext();
        ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
        EMConnection conn = null;
        String type = pageContext.getType();
        String target = pageContext.getName();
        try 
        {
            conn = (EMConnection)cxnSvc.getConnection(request);
            // Agent rows are fetched once and matched against each row by `setMonAgents`, so no
            // query runs per component.
            ArrayList<Target> agents = this.findAgents(conn, target, type);
            Target targ = new Target(target, type);
            this.setMonAgents(targ, agents);
            this.components.add(targ);
            stmt = conn.prepareStatement(ViewMonAgents.DBM_ALL_COMPONENTS);
            stmt.setString(1, target);
            stmt.setString(2, type);
            // The query returns member names and types, bound with the aggregate's name and type.
            for (rset = stmt.executeQuery(); rset.next(); targ = null) 
            {
            	final String targetName = rset.getString(1);
            	final String targetType = rset.getString(2);
                targ = new Target(targetName, targetType);
                this.setMonAgents(targ, agents);
                // Host members become agent choices, never rows. The host's agent URL comes from
                // `EMDLocator`, and a null or empty result adds no choice.
                if (targetType.equals("host")) 
                {
                	final String emdUrl = EMDLocator.locateEMD(servletContext, request, targ.getName(), "host");
                    if (emdUrl != null && !emdUrl.equals("")) 
                    {
                    	final SelectItem item = new SelectItem(emdUrl);
                        this.monAgentChoices.add(item);
                    }
                }
                else 
                {
                    // Only the type constants listed here and "oracle_si_pdu" become rows. Any
                    // other member type is skipped after its agents were matched.
                    if (!targetType.equals(ViewMonAgents.DBMACHINE) && !targetType.equals(ViewMonAgents.IB_NETWORK) && !targetType.equals(ViewMonAgents.IB_SWITCH) && !targetType.equals(ViewMonAgents.CELL) && !targetType.equals(ViewMonAgents.PDU) && !targetType.equals(ViewMonAgents.ETHERNET_SWITCH) && !targetType.equals(ViewMonAgents.KVM) && !targetType.equals(ViewMonAgents.ILOM) && !targetType.equals("oracle_si_pdu")) {
                        continue;
                    }
                    this.components.add(targ);
                }
            }
            // Choices are attached after the loop, because hosts found late in the result set
            // still add to the one shared list.
            for (final Target comp : this.components) {
            	comp.setMonAgentChoices(this.monAgentChoices);
			}
            
		}
        catch (Exception e) 
        {
            // Any failure is only logged, so the bean may hold a partial list of rows and choices.
            ViewMonAgents.s_log.severe(e.getMessage(), e);
        }
        finally 
        {
            JDBCUtil.close(stmt, rset);
        }
    }
    
    /**
     * Re-reads the agent rows and reapplies them to the existing rows only. Components and choices
     * are not rebuilt, and every pending edit is replaced by the stored values.
     */
    public void resetMonAgents() 
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
        HttpSession sesn = request.getSession();
        ServletContext ctxt = sesn.getServletContext();
        ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
        EMConnection conn = null;
        try 
        {
            conn = (EMConnection)cxnSvc.getConnection(request);
            final ArrayList<Target> agents = this.findAgents(conn, pageContext.getName(), pageContext.getType());
            for (final Target targ : this.components) {
                this.setMonAgents(targ, agents);
            }
        }
        catch (Exception e) 
        {
        	ViewMonAgents.s_log.severe(e.getMessage(), e);
        }
    }
    
    /**
     * Returns one entry per agent row, not per target: a target with a primary and a backup agent
     * appears twice. Each entry holds the URL in the primary slot when agent_is_master is 1 and in
     * the backup slot when it is 0. For any other value both slots stay null. On an SQL error the
     * rows read so far are returned.
     */
    private ArrayList<Target> findAgents(final EMConnection conn, final String target, final String type) 
    {
        final ArrayList<Target> agents = new ArrayList<Target>();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try 
        {
            // The query unions member targets with the aggregate itself, so the name and type pair
            // is bound twice, once for each half.
            stmt = conn.prepareStatement(ViewMonAgents.GET_AGENTS);
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.setString(3, target);
            stmt.setString(4, type);
            rset = stmt.executeQuery();
            while (rset.next()) 
            {
                final String targetName = rset.getString(1);
                final String targetType = rset.getString(2);
                final String agent = rset.getString(3);
                final int isPrimary = rset.getInt(4);
                final Target targ = new Target(targetName, targetType);
                if (isPrimary == 1) {
                    targ.setPrimaryAgent(agent);
                }
                else if (isPrimary == 0) {
                    targ.setBackupAgent(agent);
                }
                agents.add(targ);
            }
        }
        catch (SQLException e) 
        {
        	ViewMonAgents.s_log.severe(e.getMessage(), e);
        }
        finally 
        {
            JDBCUtil.close(stmt, rset);
        }
        return agents;
    }
    
    /**
     * Resets all four agent fields to "" and then copies each matching row's non-empty URL into
     * both the edited and the original field. Example: rows (T, primary A) and (T, backup B) leave
     * T with primary A, backup B and the same originals. A target with no rows keeps ""
     * everywhere, which the string comparisons in `saveMonAgents` depend on.
     */
    private void setMonAgents(final Target targ, final ArrayList<Target> agents) 
    {
    	targ.clearAgents();
        for (final Target agent : agents) 
        {
            // Matching uses the name-and-type overload in `Target`.
            if (!targ.equals(agent)) 
            {
                continue;
            }
            if (agent.getPrimaryAgent() != null && !agent.getPrimaryAgent().equals("")) 
            {
                targ.setPrimaryAgent(agent.getPrimaryAgent());
                targ.setPrimaryAgentOrig(agent.getPrimaryAgent());
            }
            if (agent.getBackupAgent() != null && !agent.getBackupAgent().equals("")) 
            {
                targ.setBackupAgent(agent.getBackupAgent());
                targ.setBackupAgentOrig(agent.getBackupAgent());
            }
            // The scan stops early once both originals are set. Otherwise it walks all rows, and a
            // later row for the same slot overwrites an earlier one.
            if (!targ.getPrimaryAgentOrig().equals("") && !targ.getBackupAgentOrig().equals("")) {
                return;
            }
        }
    }
    
    /**
     * Each row is handled in turn, and the first exception stops the rest of the rows. Its message
     * goes to the page as an error, and no commit runs.
     */
    public void saveMonAgents() 
    {
        EMConnection conn = null;
        final FacesContext fContext = FacesContext.getCurrentInstance();
        try 
        {
            final HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
            final HttpSession sesn = request.getSession();
            final ServletContext ctxt = sesn.getServletContext();
            final ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
            conn = (EMConnection)cxnSvc.getConnection(request);
            for (final Target targ : this.components) 
            {
                // Unchanged rows are skipped and get no success message.
                if (targ.getPrimaryAgentOrig().equals(targ.getPrimaryAgent()) && targ.getBackupAgentOrig().equals(targ.getBackupAgent())) 
                {
                    continue;
                }
                // Clearing a slot that had a stored agent is refused with ERR_REMOVE, and the
                // whole save aborts.
                if ((targ.getPrimaryAgent().equals("") && !targ.getPrimaryAgentOrig().equals("")) || (targ.getBackupAgent().equals("") && !targ.getBackupAgentOrig().equals(""))) 
                {
                    throw new Exception(this.rb.getString("ERR_REMOVE"));
                }
                // Filling a slot that was empty registers the entity again, with the edited
                // primary as agent and the edited backup, when set, as slave.
                if ((targ.getPrimaryAgentOrig().equals("") && !targ.getPrimaryAgent().equals("")) || (targ.getBackupAgentOrig().equals("") && !targ.getBackupAgent().equals(""))) {
                    final ManageableEntity me = new ManageableEntity(targ.getType(), targ.getName());
                    me.setAgent(targ.getPrimaryAgent());
                    if (!targ.getBackupAgent().equals("")) 
                    {
                        me.setSlaveAgent(targ.getBackupAgent());
                    }
                    EntityManager.instance().createEntities(conn, new ManageableEntity[] { me });
                    // Only originals that were empty take the new value. For example, originals
                    // (A, "") edited to (A, B) leave the originals as (A, B).
                    if (targ.getPrimaryAgentOrig().equals("")) 
                    {
                        targ.setPrimaryAgentOrig(targ.getPrimaryAgent());
                    }
                    if (targ.getBackupAgentOrig().equals("")) 
                    {
                        targ.setBackupAgentOrig(targ.getBackupAgent());
                    }
                }
                else if (targ.getBackupAgentOrig().equals(targ.getPrimaryAgent())) 
                {
                    // The former backup agent becomes the master; the roles swap
                    final PreparedStatement stmt = conn.prepareCall(ViewMonAgents.SET_MASTER_AGENT);
                    try 
                    {
                        stmt.clearParameters();
                        stmt.setString(1, targ.getName());
                        stmt.setString(2, targ.getType());
                        // The procedure receives the new master agent as "host:port" taken from
                        // its URL, not as the full URL.
                        stmt.setString(3, this.getEmdTarget(targ.getPrimaryAgent()));
                        stmt.execute();
                    }
                    finally 
                    {
                        stmt.close();
                    }
                    // Order matters: the old primary must move into the backup original before the
                    // primary original is overwritten.
                    targ.setBackupAgentOrig(targ.getPrimaryAgentOrig());
                    targ.setPrimaryAgentOrig(targ.getPrimaryAgent());
                }
                // Catches edits that neither branch applied, such as a primary set to an agent
                // that was neither original. After a successful branch, edited and original values
                // match.
                if (!targ.getPrimaryAgent().equals(targ.getPrimaryAgentOrig()) || !targ.getBackupAgent().equals(targ.getBackupAgentOrig())) 
                {
                    throw new Exception(this.rb.getString("ERR_COMPLETED_INCORRECTLY"));
                }
                final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, this.rb.getString("SUCCESS"), this.rb.getString("MON_AGENTS_SUCCESS"));
                fContext.addMessage((String)null, message);
            }
            // One commit covers all rows, and it runs only if every changed row passed.
            conn.commit();
        }
        catch (Exception e) 
        {
            ViewMonAgents.s_log.severe(e.getMessage(), e);
            final FacesMessage message2 = new FacesMessage(FacesMessage.SEVERITY_ERROR, this.rb.getString("FAILURE"), e.getMessage());
            fContext.addMessage((String)null, message2);
        }
        finally 
        {
            JDBCUtil.close(conn);
            // Runs on success and failure alike, so the form shows the stored assignments
            // afterwards.
            this.resetMonAgents();
        }
    }
    
    public ArrayList<SelectItem> getMonAgentChoices() 
    {
        return this.monAgentChoices;
    }
    
    private String getEmdHostName(final String emdUrl) 
    {
        String emdHostname = "";
        final int i1 = emdUrl.indexOf("//");
        final int i2 = emdUrl.lastIndexOf(":");
        if (i1 > 0 && i2 > 0) 
        {
            emdHostname = emdUrl.substring(i1 + 2, i2);
        }
        return emdHostname;
    }
    
    private String getEmdPort(final String emdUrl) 
    {
        String emdPort = "";
        if (emdUrl == null) 
        {
            return emdPort;
        }
        final int i1 = emdUrl.lastIndexOf(":");
        if (i1 > 0) 
        {
            final int i2 = emdUrl.indexOf("/", i1);
            if (i2 > 0) 
            {
                emdPort = emdUrl.substring(i1 + 1, i2);
            }
        }
        return emdPort;
    }
    
    private String getEmdTarget(final String emdUrl) 
    {
        return this.getEmdHostName(emdUrl) + ":" + this.getEmdPort(emdUrl);
    }
    
    public List<Target> getComponents() 
    {
        return this.components;
    }
    
    static {
        s_log = Logger.getLogger(ViewMonAgents.class);
        ViewMonAgents.DBM_ALL_COMPONENTS = "SELECT member_target_name, member_target_type FROM XA_DBM_FLAT_MEMBERS WHERE aggregate_target_name = ? AND aggregate_target_type = ? ORDER BY member_target_name";
        // Columns are read by position: name, type, agent URL, then the master flag as an int.
        ViewMonAgents.GET_AGENTS = "SELECT a.target_name, a.target_type, a.agent_emd_url, a.agent_is_master FROM gc_agents_monitoring_targets a, XA_DBM_FLAT_MEMBERS f WHERE a.target_guid = f.member_target_guid  AND f.aggregate_target_name = ?  AND f.aggregate_target_type = ?UNION SELECT target_name, target_type, agent_emd_url, agent_is_master FROM gc_agents_monitoring_targets WHERE target_name = ?   AND target_type = ?";
        // The procedure takes the target name, the target type and the agent's "host:port".
        ViewMonAgents.SET_MASTER_AGENT = "{call mgmt_target.set_master_agent(?,?,?)}";
        ViewMonAgents.DBMACHINE = "oracle_dbmachine";
        ViewMonAgents.IB_NETWORK = "oracle_ibnetwork";
        ViewMonAgents.IB_SWITCH = "oracle_ibswitch";
        ViewMonAgents.CELL = "oracle_exadata";
        ViewMonAgents.PDU = "oracle_exa_pdu";
        ViewMonAgents.KVM = "oracle_exa_kvm";
        ViewMonAgents.ILOM = "oracle_exa_ilom";
        ViewMonAgents.ETHERNET_SWITCH = "oracle_exa_cisco_switch";
    }
    
    /**
     * One page row: a target's name and type plus its agents as URLs. `primaryAgent` and
     * `backupAgent` are the values the page edits, and the `Orig` fields are the loaded values
     * used to detect changes. Agent fields stay null until `clearAgents` or a setter runs.
     */
    public static class Target 
    {
    	  private Locale locale;
          private ResourceBundle rb;
          private ResourceBundle rbUn;
          private String name;
          private String type;
          private String primaryAgent;
          private String primaryAgentOrig;
          private String backupAgent;
          private String backupAgentOrig;
          private ArrayList<SelectItem> monAgentChoices;
        
        public Target() 
        {
            this.locale = EMExecutionContext.getExecutionContext().getLocale();
            this.rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), this.locale);
            this.rbUn = ResourceBundle.getBundle(DbDbmachineUiUntranslatedMsg.class.getName(), this.locale);
            this.name = "";
            this.type = "";
        }
        
        public Target(final String name, final String type) 
        {
            this.locale = EMExecutionContext.getExecutionContext().getLocale();
            this.rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), this.locale);
            this.rbUn = ResourceBundle.getBundle(DbDbmachineUiUntranslatedMsg.class.getName(), this.locale);
            this.name = name;
            this.type = type;
        }
        
        public void clearAgents() 
        {
            this.primaryAgent = "";
            this.primaryAgentOrig = "";
            this.backupAgent = "";
            this.backupAgentOrig = "";
        }
        
        /**
         * Lists only the stored originals, in the order primary then backup, not the pending
         * edits.
         */
        public ArrayList<SelectItem> getAgents() 
        {
        	final ArrayList<SelectItem> agents = new ArrayList<SelectItem>(0);
            if (!"".equals(this.primaryAgentOrig)) {
                agents.add(new SelectItem(this.primaryAgentOrig));
            }
            if (!"".equals(this.backupAgentOrig)) {
                agents.add(new SelectItem(this.backupAgentOrig));
            }
            return agents;
        }
        
        public void setMonAgentChoices(final ArrayList<SelectItem> monAgentChoices) 
        {
            this.monAgentChoices = monAgentChoices;
        }
        
        public ArrayList<SelectItem> getMonAgentChoices() 
        {
            return this.monAgentChoices;
        }
        
        /**
         * Offers every shared choice except the current backup, so one agent cannot be picked for
         * both slots.
         */
        public ArrayList<SelectItem> getPrimaryAgentChoices() 
        {
        	final ArrayList<SelectItem> agentChoices = new ArrayList<SelectItem>(0);
            for (final SelectItem i : this.monAgentChoices) {
                if (!i.getValue().equals(this.backupAgent)) {
                    agentChoices.add(i);
                }
            }
            return agentChoices;
        }
        
        /**
         * Offers every shared choice except the current primary.
         */
        public ArrayList<SelectItem> getBackupAgentChoices() 
        {
        	final ArrayList<SelectItem> agentChoices = new ArrayList<SelectItem>(0);
            for (final SelectItem i : this.monAgentChoices) {
                if (!i.getValue().equals(this.primaryAgent)) {
                    agentChoices.add(i);
                }
            }
            return agentChoices;
        }
        
        /**
         * When the primary changes, the previous primary is copied into the backup slot.
         */
        public void primaryChangeHandler(final ValueChangeEvent valueChangeEvent) 
        {
            this.backupAgent = (String)valueChangeEvent.getOldValue();
        }
        
        /**
         * When the backup changes, the previous backup is copied into the primary slot.
         */
        public void backupChangeHandler(final ValueChangeEvent valueChangeEvent) 
        {
            this.primaryAgent = (String)valueChangeEvent.getOldValue();
        }
        
        public void setName(final String name) 
        {
            this.name = name;
        }
        
        public String getName() 
        {
            return this.name;
        }
        
        public void setType(final String type) 
        {
            this.type = type;
        }
        
        public String getType() 
        {
            return this.type;
        }
        
        /**
         * Maps the known type constants to labels. PDU, KVM and ILOM come from the untranslated
         * bundle and the others from the translated one. Any other type, including
         * "oracle_si_pdu", is shown as the raw type string.
         */
        public String getDisplayType() 
        {
            if (this.type.equals(ViewMonAgents.DBMACHINE)) {
                return this.rb.getString("DATABASE_MACHINE");
            }
            if (this.type.equals(ViewMonAgents.IB_NETWORK)) {
                return this.rb.getString("IB_NETWORK");
            }
            if (this.type.equals(ViewMonAgents.IB_SWITCH)) {
                return this.rb.getString("IB_SWITCH");
            }
            if (this.type.equals(ViewMonAgents.CELL)) {
                return this.rb.getString("EXADATA_CELL");
            }
            if (this.type.equals(ViewMonAgents.PDU)) {
                return this.rbUn.getString("PDU");
            }
            if (this.type.equals(ViewMonAgents.KVM)) {
                return this.rbUn.getString("KVM");
            }
            if (this.type.equals(ViewMonAgents.ETHERNET_SWITCH)) {
                return this.rb.getString("ETHERNET_SWITCH");
            }
            if (this.type.equals(ViewMonAgents.ILOM)) {
                return this.rbUn.getString("ILOM");
            }
            return this.type;
        }
        
        public void setPrimaryAgent(final String primaryAgent) 
        {
            this.primaryAgent = primaryAgent;
        }
        
        public String getPrimaryAgent() 
        {
            return this.primaryAgent;
        }
        
        public void setBackupAgent(final String backupAgent) 
        {
            this.backupAgent = backupAgent;
        }
        
        public String getBackupAgent() 
        {
            return this.backupAgent;
        }
        
        public void setPrimaryAgentOrig(final String primaryAgentOrig) 
        {
            this.primaryAgentOrig = primaryAgentOrig;
        }
        
        public String getPrimaryAgentOrig() 
        {
            return this.primaryAgentOrig;
        }
        
        public void setBackupAgentOrig(final String backupAgentOrig) 
        {
            this.backupAgentOrig = backupAgentOrig;
        }
        
        public String getBackupAgentOrig() 
        {
            return this.backupAgentOrig;
        }
        
        /**
         * Overloads rather than overrides `Object.equals`, so collections do not use it. It
         * matches on name and type, returns false when any of them is null, and needs a non-null
         * argument.
         */
        public boolean equals(final Target t) 
        {
            return this.name != null && this.type != null && t.getName() != null && t.getType() != null && this.name.equals(t.getName()) && this.type.equals(t.getType());
        }
    }
    
    /**
     * Orders select items by label using locale collation.
     */
    public class SelectItemLabelComparator implements Comparator<SelectItem> 
    {
        private Collator coll;
        
        public SelectItemLabelComparator(final Locale locale) 
        {
            this.coll = Collator.getInstance(locale);
        }
        
        @Override
        public int compare(final SelectItem s1, final SelectItem s2) 
        {
            final String name1 = s1.getLabel();
            final String name2 = s2.getLabel();
            // Null labels sort before all others, and two nulls compare equal.
            if (name1 == null && name2 == null) {
                return 0;
            }
            if (name1 == null) {
                return -1;
            }
            if (name2 == null) {
                return 1;
            }
            return this.coll.compare(name1, name2);
        }
    }
}

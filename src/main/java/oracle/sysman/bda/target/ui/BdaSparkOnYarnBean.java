/*
 * Backs an ADF page that lists the Hadoop component rows of one cluster target and lets the user
 * filter them by target type, select rows, and start, stop or restart the selected roles through
 * CMServiceController. isInitialize first resolves the owning cluster, its cmUrl, stored
 * credentials and CM names from repository tables, and caches them in fields that every service
 * call then reuses. Each xxxClicked method opens a progress dialog whose method EL calls back into
 * the matching getXxx on this bean. getXxx collects the selected role names via clicked(), calls
 * the service, turns the response into an HTML message dialog via parse, waits for verification
 * and then marks the progress completed.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class BdaSparkOnYarnBean 
{
	/**
	 * Names the same bundle that the constructor loads as a literal.
	 */
	public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
	/**
	 * Iterator over the HadoopComponentDescIterator rows; selected table keys are resolved against
	 * it in getSelectedRoleStatus and clicked.
	 */
	RowSetIterator rowSetIter;
    ResourceBundle msgBundle;    
	RichTable m_table;
	RichSelectOneChoice soc;
	/**
	 * m_baseurl, m_clusterName, m_username and m_cmpd start empty so that isInitialize keeps
	 * querying until all four are filled; m_cmClusterName and m_cmTargetName start null and are
	 * only set there.
	 */
	String m_targetName, m_targetType, m_baseurl="", m_clusterName="", m_cmClusterName, m_cmTargetName, m_username="", m_cmpd="";
	/**
	 * Role names of the selected rows, rebuilt by clicked before each start, stop or restart call.
	 */
	List<String> m_targets = new ArrayList<String>();
	CMServiceController sc;
    
    /**
     * Needs a current ADF binding container with HadoopComponentDescIterator; sets filterType to
     * "%" before any type is chosen, and valueChangeListener later replaces it with the chosen
     * type.
     */
    public BdaSparkOnYarnBean() 
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");
        rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet) rowSetIter.getRowSet();
        accessor.ensureVariableManager().setVariableValue("filterType",
                                                          "%");  
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle =
                ResourceBundle.getBundle("oracle.sysman.bda.target.ui.BdaTargetUiMsg", locale);       
        sc = new CMServiceController();
    }
    
	/**
	 * Each entry of the key set is a List whose first element is the row Key; attribute index 3 of
	 * the row is returned. With several rows selected, each one overwrites the last, so the final
	 * row in iteration order wins; with no selection the result is "". m_table must already be
	 * bound.
	 */
	public  String getSelectedRoleStatus() 
	{
		RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();	
		String selectedRoleStatus = "";		
		
		if(selectedRowKeys!=null)		
		{
			Iterator iter = selectedRowKeys.iterator();
			
			while(iter.hasNext())
			{
				Key key = (Key)((List)iter.next()).get(0);
				Row currentRow = rowSetIter.getRow(key);
				selectedRoleStatus = currentRow.getAttribute(3).toString();
			}						
		}		
		
		return selectedRoleStatus;
	}

	/**
	 * The dialog runs getStart through the EL method and closes itself once getStart sets the
	 * status to COMPLETED.
	 */
	public void startClicked() 
	{
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.bda_target_bdaSparkOnYarn.getStart}");
		ph.setTaskName(msgBundle.getString("STARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress(); 	
	}

	/**
	 * Runs inside the progress dialog. The order matters: the longRunningProcess binding runs
	 * first, then the current selection is read into m_targets before startService uses it. The
	 * connection fields must already be filled by isInitialize.
	 */
	public void getStart()
	{	
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkOnYarnPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse (result);
		try 
		{
			// An interrupted verification prints the stack trace and restores the interrupt flag.
			// The dialog is still marked completed below.
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}	
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));		
		ph.setValue(0L);                    
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	} 
	
	/**
	 * Same as startClicked, but the dialog runs getStop.
	 */
	public void stopClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.bda_target_bdaSparkOnYarn.getStop}");
		ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	/**
	 * Same sequence as getStart, with stopService and "stop" passed to the verification; an
	 * interrupt is handled the same way.
	 */
	public void getStop() 
	{		
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkOnYarnPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse (result);
		try 
		{
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));		
		ph.setValue(0L);                    
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	/**
	 * Same as startClicked, but the dialog runs getRestart.
	 */
	public void restartClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.bda_target_bdaSparkOnYarn.getRestart}");
		ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	/**
	 * Same sequence as getStart, with restartService and "restart" passed to the verification.
	 */
	public void getRestart() 
	{		
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkOnYarnPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse (result);
		try 
		{
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
		} catch (InterruptedException e) 
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));		
		ph.setValue(0L);                    
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	// Builds an HTML dialog from the errors and the per-role result messages in the service response
	void parse(String result)
	{
		String status="", target="", errors="", resultMessage="";
		int index = 0, nextIndex = 0, normalMessageLineCount = 0;
		String msg = "<html><body>";
		// The response is scanned as text, not parsed as JSON, so the keys must match this exact
		// spacing. Errors run up to the first "\" ]" or to the end. Example: "\"errors\" : [
		// \"bad\" ]" with no results gives the line "ERROR : bad", using the bundle's ERROR label.
		index = result.indexOf("\"errors\" : [ \"", 0);
		
		if (index!=-1) 
		{
			index = index+"\"errors\" : [ \"".length();
			nextIndex = result.indexOf("\" ]", index);
			errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
		}
		
		index = result.indexOf("\"resultMessage\" : \"", 0);
		
		// Each pass pairs one resultMessage with the next roleName. Example: "\"resultMessage\" :
		// \"OK\", ... \"roleName\" : \"gw1\"" adds "gw1 : OK<br>", and the search then resumes
		// after the role name.
		while (index!=-1) 
		{								
			index = index+"\"resultMessage\" : \"".length();
			nextIndex = result.indexOf("\"", index);
			status = result.substring(index, nextIndex);		
			index = nextIndex+1;
			// If no "roleName" follows, parsing stops there and that resultMessage is not listed.
			// The pairing relies on every resultMessage having a later roleName.
			index = result.indexOf("\"roleName\" : \"", index);
			if (index == -1)
			{
				break;
			}
			index = index+"\"roleName\" : \"".length();
			nextIndex = result.indexOf("\"", index);
			target = result.substring(index, nextIndex);
			index = nextIndex+1;
			index = result.indexOf("\"resultMessage\" : \"", index);
			// Role and status come from the service response and are escaped before being put into
			// the HTML dialog. Example: a role "a<b" shows as "a&lt;b : ...".
			resultMessage += escapeHtml(target)+" : "+escapeHtml(status)+"<br>";
			normalMessageLineCount ++;
		}		
		
		if (!errors.isEmpty())
		{
			msg += msgBundle.getString("ERROR")+" : "+escapeHtml(errors)+"<br>";
		}
		
		if (!resultMessage.isEmpty())
		{
			msg += resultMessage;
		}
		
		// Only when the response had neither errors nor any paired results is the SUCCEEDED text
		// shown.
		if (errors.isEmpty() && resultMessage.isEmpty())
		{
			msg += msgBundle.getString("SUCCEEDED")+"<br>";
		}
			
		// At least one branch above has appended a line ending in "<br>", so cutting the last four
		// characters removes only that trailing break.
		msg = msg.substring(0, msg.length()-"<br>".length());		
		msg = msg +"</body></html>";
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                null, msg, true, "emT:inlineMsgParentLayout");
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged. Example: "it's" becomes "it&#39;s".
	 */
	private static String escapeHtml(String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Attribute index 0 of each selected row is taken as a role name. The list is cleared first so
	 * that an earlier action's selection never carries over; with no selection it stays empty.
	 */
	void clicked() 
	{		
			RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();	
			m_targets.clear();
			
			if(selectedRowKeys!=null)		
			{
				Iterator iter = selectedRowKeys.iterator();
				
				while(iter.hasNext())
				{
					Key key = (Key)((List)iter.next()).get(0);
					Row currentRow = rowSetIter.getRow(key);
					m_targets.add( (String)currentRow.getAttribute(0) );
				}						
			}		
	}
	
	/**
	 * The repository lookups run only while any of the four cached fields is empty; once all four
	 * are filled, only the CM status check runs. Returns false when the credential lookup throws
	 * or yields no alias or password; otherwise it returns what isCMDown returns.
	 */
	public boolean isInitialize()
	{
		if (this.m_baseurl.isEmpty() || this.m_clusterName.isEmpty() || this.m_username.isEmpty() || this.m_cmpd.isEmpty())
		{
			EMCredential cred = null;
			Connection conn = null;
			PreparedStatement stmt = null, stmt1 = null, stmt2 = null, stmt3 = null;
			ResultSet rs = null, rs1 = null, rs2 = null, rs3 = null;  
			
			try
			{
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// Finds the cluster target that holds this target through an
				// app_composite_contains association; if several rows match, the last one wins.
				String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
				stmt = conn.prepareStatement(query); 
				stmt.setString(1, m_targetName);
				rs=stmt.executeQuery();
				
				while (rs.next()) 
				{
					m_clusterName = rs.getString(1);
				}
				
				query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
				stmt1 = conn.prepareStatement(query);
				stmt1.setString(1, m_clusterName);
				rs1 = stmt1.executeQuery();
				
				// The credential is fetched once for each cmUrl row, so with several rows the last
				// row's URL and credential are kept.
				while (rs1.next()) 
				{
					m_baseurl = rs1.getString(1);						
					
					EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
					try 
					{
						cred = Util.getEMCred(conn, securityContext, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
					} catch (Exception e) 
					{
						e.printStackTrace();
						return false;
					}
					
					if (cred != null) 
					{
						m_username = new String(cred.getAttributeValue("Alias"));
						m_cmpd = new String(cred.getAttributeValue("Password"));
					}		
				}
				
				// Stops before the CM name queries, leaving m_cmClusterName and m_cmTargetName
				// unset.
				if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty()) 
				{
					return false;
				}
				
				// The cluster's own cmTargetName becomes m_cmClusterName, and the next query reads
				// this target's cmTargetName into m_cmTargetName.
				query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
				stmt2 = conn.prepareStatement(query);
				stmt2.setString(1, m_clusterName);
				rs2 = stmt2.executeQuery();
				
				while (rs2.next()) 
				{
					m_cmClusterName = rs2.getString(1);
				}
				
				query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
				stmt3 = conn.prepareStatement(query);
				stmt3.setString(1, m_targetName);
				stmt3.setString(2, m_targetType);
				rs3 = stmt3.executeQuery();
				
				while (rs3.next()) 
				{
					m_cmTargetName = rs3.getString(1);
				}	
			} catch(Exception e)
            {
            	e.printStackTrace();
            	// Any query failure is rethrown as an EMApplicationException carrying the
            	// exception's message, after the finally block closes all four statements and
            	// result sets.
            	throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
            } finally 
            {
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt1, rs1);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
		}
		
		// The status URL is the cached cmUrl with "/cmf/services/status" appended.
		return sc.isCMDown(m_baseurl+"/cmf/services/status", m_username, m_cmpd, m_clusterName);
	}
	
	/**
	 * True when the table is bound, has rows and at least one key is selected; several selected
	 * rows also count.
	 */
	public boolean isOneRowSelected()
	{		
		if (m_table != null && m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1)
			return true;
		else
			return false;
	}
	
	/**
	 * The type is read from the bound choice component, not from the event. The local rowSetIter
	 * hides the field. After the query is re-run with the new filterType, the table is added as a
	 * partial target so that it redraws.
	 */
	public void valueChangeListener(ValueChangeEvent valueChangeEvent) 
	{
		String type = (String)soc.getValue();				
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding iter = (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");
		RowSetIterator rowSetIter = iter.getRowSetIterator();
		RowSet accessor = (RowSet) rowSetIter.getRowSet();
		accessor.ensureVariableManager().setVariableValue("filterType",
                                                          type);
		accessor.executeQuery();
		AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);		
	}
	
	/**
	 * Lists the distinct target types reached through cluster_contains associations from this
	 * target. The Spark-on-YARN type gets its label from the bundle; every other type uses the
	 * repository's display name. A failure is rethrown as an EMApplicationException.
	 */
	public List<SelectItem> getTargetTypes() 
	{		
		List<SelectItem> list = new ArrayList<SelectItem>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		
		try 
		{		
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String query = "select unique dest.target_type, dest.type_display_name \n"
					+ "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n"
					+ "where i.source_me_guid=src.target_guid\n"
					+ "and assoc_type='cluster_contains'\n"
					+ "and dest.target_guid=i.dest_me_guid\n"
					+ "and src.target_name=?\n" 
					+ "and src.target_type=?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetName);
			stmt.setString(2, m_targetType);
			rs=stmt.executeQuery();
			
			while (rs.next()) 
			{			
				String targetType = rs.getString(1);
				String typeDisplayName = rs.getString(2);				
			
				if (targetType.equals("oracle_hadoop_spark_on_yarn"))
				{
					list.add(new SelectItem("oracle_hadoop_spark_on_yarn", msgBundle.getString("HADOOP_SPARK_ON_YARN")));
				} else 
				{					
					list.add(new SelectItem(targetType, typeDisplayName));
				}
			}		
		} catch(Exception e)
        {
        	e.printStackTrace();
        	throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        } finally 
        {
            JDBCUtil.close(stmt, rs);
        }		
		
		return list;
	}
	
	public void setTable(RichTable table) 
	{
		m_table = table;
	}

	public RichTable getTable() 
	{
		return m_table;
	}
	
	public void setTargetName(String m_targetName) 
	{
		this.m_targetName = m_targetName;
	}

	public String getTargetName() 
	{
		return m_targetName;
	}
	
	public void setTargetType(String m_targetType) 
	{
		this.m_targetType = m_targetType;
	}

	public String getTargetType() 
	{
		return m_targetType;
	}

	public void setSoc(RichSelectOneChoice soc) 
	{
		this.soc = soc;
	}

	public RichSelectOneChoice getSoc() 
	{
		return soc;
	}
	
	/**
	 * True only when a UserCredentialSet credential exists for this target; a null credential or
	 * any exception gives false. The local sc hides the CMServiceController field.
	 */
	public boolean isUserAuthorized ()
	{		
		try 
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			try 
			{
			    EMCredential cred = Util.getEMCred(conn, sc, this.m_targetName, this.m_targetType, "UserCredentialSet");
			    if (cred == null)
			    {
			    	return false;
			    }
			} catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}    
	    
		return true;
	}
}

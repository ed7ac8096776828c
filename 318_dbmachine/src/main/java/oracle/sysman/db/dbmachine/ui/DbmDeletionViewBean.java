/*
 * Handles the credential popups and table selection events of a deletion page that lists four
 * kinds of targets: cells, servers, IB switches and cell agents. Each kind follows the same cycle.
 * A row selection listener enables or disables the credential selection option. The popup launch
 * method looks up credentials already entered for the exact same set of target names. The OK
 * listener then puts the entered credentials on each chosen target and records them under that
 * name set. All shared state lives in the DbmDeletionBean returned by its static accessor, while
 * this bean holds only the table and panel bindings used to read selected rows.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds no credential state of its own; every listener fetches DbmDeletionBean afresh and returns
 * without doing anything when that lookup gives null.
 */
public class DbmDeletionViewBean {

	/**
	 * Bound tables start as empty RichTable instances, so the getters never return null before the
	 * page binding calls the setters; getTableSelectedRowData reads the selected rows from these
	 * bindings.
	 */
	private RichTable m_cellTable = new RichTable();
	private RichTable m_cellAgentTable = new RichTable();
	private RichTable m_ibSwitchTable = new RichTable();
    private RichTable m_serverTable = new RichTable();

	/**
	 * Panel collection bindings are only stored and returned; the listeners refresh panels by
	 * client id through AdfUtil rather than through these fields.
	 */
	private RichPanelCollection m_cellPanelCollection = new RichPanelCollection();
	private RichPanelCollection m_ibSwitchPanelCollection = new RichPanelCollection();
	private RichPanelCollection m_cellAgentPanelCollection = new RichPanelCollection();
    private RichPanelCollection m_serverPanelCollection = new RichPanelCollection();	
	
	
	
	/**
	 * On popup launch, it checks if user specified creds and
	 * cells were used previously to avoid the requirement of entering creds
	 * again.
	 */
	public void cellCredsPopupLaunch(PopupFetchEvent eve) {
		// A null event is ignored entirely, so no credentials bean is looked up or prepared.
		if (eve != null) {
			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {

				return;
			}
			
			String credTableSelection = dbmDeletionBean.getCellCredSelOption();
		
			Set<String> targetNames = new HashSet<String>();
			
			Collection<DbmDeletionBean.CustomizedTarget> list = null; 

			// Only the exact option value "all" picks every cell target; a null, empty or any
			// other value falls back to the rows selected in the cell table.
			if (!TextUtil.isNullOrEmpty(credTableSelection) && "all".equals(credTableSelection)) {
				list = dbmDeletionBean.getCellTargets();

			} else {
					// getTableSelectedRowData returns null only when the table binding is null, so
					// with a bound table this is a list that may be empty.
					list = this.getTableSelectedRowData(m_cellTable);
				
			}
			
			// With an empty list the name set stays empty, so only a stored entry whose key is
			// also empty could match below.
			if (list != null) {
				
				for (DbmDeletionBean.CustomizedTarget target : list) {
		
					targetNames.add(target.getTargetName());
				}
				
				// Keys are sets of target names, so credentials are remembered per group of
				// targets rather than per single target; cellCredsPopupListener fills this map.
				Map<Set<String>, EMCredsSegmentBean> map = dbmDeletionBean.getCellCredsToTrack();
		
				boolean isMapContains = false;
		
				EMCredsSegmentBean credBean = null;
		
				if (map.size() > 0) {
		
					Set<Set<String>> keys = map.keySet();
					Iterator iter = keys.iterator();
					Set<String> key;
					while (iter.hasNext()) {
		
						key = (Set<String>) iter.next();
						// Equal size plus containsAll acts as an order-free set equality test:
						// selecting c2 and c1 matches a stored key {c1, c2}, while selecting c1
						// and c2 does not match {c1, c2, c3} because the sizes 2 and 3 differ. The
						// first matching key wins.
						if (key.size() == targetNames.size() && key.containsAll(targetNames)) {
		
							credBean = map.get(key);
							// Making the stored bean the current one lets the popup show
							// credentials already entered for this group instead of asking for
							// them again.
							dbmDeletionBean.setCellTargetCredsSegmentBean(credBean);
							isMapContains = true;
							break;
							
						}
					}
		
				}
		
				// A fresh segment bean is prepared only when the map already has entries and none
				// matched; when the map is empty nothing is prepared here and the current bean
				// held by DbmDeletionBean is kept.
				if (map.size() != 0 && isMapContains == false) {
		
					// Credentials not in map, so prepare a new credentials
					// segment bean
		
					dbmDeletionBean.prepareCellCredsSegmentBean();
				}
		
		
			}
	
		}

	}

	/**
	 * On OK from the cell credentials popup, applies the entered creds
	 * to the chosen cells and remembers them for those cells.
	 */

	public void cellCredsPopupListener(DialogEvent ev) {

		if (ev != null) {

			// Any outcome other than ok, such as cancel, leaves the targets and the stored map
			// untouched.
			if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {

				DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
				if (dbmDeletionBean == null) {

					return;
				}
				
				String cellCredTableSelOption = dbmDeletionBean.getCellCredSelOption();

				EMCredsSegmentBean adminCredsSegmentBean = dbmDeletionBean.getCellTargetCredsSegmentBean();

				// Without a current segment bean there is nothing to apply, so an error message
				// from the ExaAdminMsg bundle is queued and no target is changed.
				if (adminCredsSegmentBean == null) {

					ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));

					return;
				}
				
				Set<String> targetNames = new HashSet<String>();
				// Under "all" every cell target receives the same bean, and the resulting name set
				// becomes the key that cellCredsPopupLaunch later compares against.
				if (!TextUtil.isNullOrEmpty(cellCredTableSelOption) && "all".equals(cellCredTableSelOption)) {
					List<DbmDeletionBean.CustomizedTarget> list = dbmDeletionBean.getCellTargets();

					for (DbmDeletionBean.CustomizedTarget cell : list) {

						cell.setCredsSegmentBean(adminCredsSegmentBean);
						targetNames.add(cell.getTargetName());
					}
				} else {
					
						// The raw list holds the table's row data objects, which are cast to
						// CustomizedTarget below; a row of any other type would fail the cast.
						ArrayList tempRows = this.getTableSelectedRowData(m_cellTable);
						if (tempRows == null) {
							return;
						}
						
						DbmDeletionBean.CustomizedTarget cell = null;
						for (Object row : tempRows) {
							cell = (DbmDeletionBean.CustomizedTarget) row;
							cell.setCredsSegmentBean(adminCredsSegmentBean);
							targetNames.add(cell.getTargetName());

						}
					
				}

				// An empty selection records nothing, so this listener never adds an empty key to
				// the map; the panel is still refreshed below.
				if (targetNames.size() != 0) {

					// A new name set with the same names as an existing key equals it under Set
					// equality, so re-entering credentials for the same group replaces the earlier
					// bean for that entry.
					dbmDeletionBean.getCellCredsToTrack().put(targetNames, adminCredsSegmentBean);

				}

				// Adds the cell panel collection, by its client id, to the partial page refresh so
				// the table redraws with the new credentials.
				AdfUtil.addPartialTarget("emT:cellPc");

			}
		}
	}

	/**
	 * The listener of select event from cell table
	 * 
	 * @param eve
	 */
	public void cellTableRowSelListener(SelectionEvent eve) {
		if (eve != null) {
			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {
				return;
			}

			if (eve.getComponent() != null) {
				// The option is disabled while no cell rows are selected, since the non-"all" path
				// would then have no targets to apply credentials to.
				dbmDeletionBean.setDisableCellCredsSelectionOption(!this.isTableRowsSelected(eve));
			}

		}

	}

	
	// Server node methods for selecting server nodes from table
		/**
		 * On OK from the server node credentials popup, applies the entered
		 * creds to the chosen servers and remembers them for those servers.
		 */

		public void serverCredsPopupListener(DialogEvent ev) {

			if (ev != null) {

				if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {

					DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
					if (dbmDeletionBean == null) {

						return;
					}
					
					// Same flow as the cell listener, but with the server option, server targets,
					// server table and server map, so server credentials are tracked apart from
					// cell credentials.
					String serverCredTableSelOption = dbmDeletionBean.getServerCredSelOption();

					EMCredsSegmentBean adminCredsSegmentBean = dbmDeletionBean.getServerTargetCredsSegmentBean();
					
					if (adminCredsSegmentBean == null) {

						ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));

						return;
					}
					
					Set<String> targetNames = new HashSet<String>();
					if (!TextUtil.isNullOrEmpty(serverCredTableSelOption) && "all".equals(serverCredTableSelOption)) {
						List<DbmDeletionBean.CustomizedTarget> list = dbmDeletionBean.getServerTargets();

						for (DbmDeletionBean.CustomizedTarget server : list) {
							
							server.setCredsSegmentBean(adminCredsSegmentBean);
							targetNames.add(server.getTargetName());
						}
					} else {
						
							// Reads the rows selected in the server table; a null here ends the
							// listener before any target or map entry is touched.
							ArrayList tempRows = this.getTableSelectedRowData(m_serverTable);
							if (tempRows == null) {
								return;
							}
							
							DbmDeletionBean.CustomizedTarget server = null;
							for (Object row : tempRows) {
								server = (DbmDeletionBean.CustomizedTarget) row;
								server.setCredsSegmentBean(adminCredsSegmentBean);
								targetNames.add(server.getTargetName());

							}
						
					}

					if (targetNames.size() != 0) {

						// Stored in the server map only, so a name set recorded here is never
						// matched by the cell, IB switch or agent popups.
						dbmDeletionBean.getServerCredsToTrack().put(targetNames, adminCredsSegmentBean);

					}

					// refresh table
					AdfUtil.addPartialTarget("emT:srverPc");

				}
			}
		}

		/**
		 * On popup launch, it checks if user specified creds for this session to
		 * avoid the requirement of entering creds again.
		 */
		public void serverCredsPopupLaunch(PopupFetchEvent eve) {
			if (eve != null) {
				DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
				if (dbmDeletionBean == null) {

					return;
				}
				
				String credTableSelection = dbmDeletionBean.getServerCredSelOption();
			
				Set<String> targetNames = new HashSet<String>();
	
				Collection<DbmDeletionBean.CustomizedTarget> list = null;
				
				
				// Option "all" takes every server target; anything else takes the selected server
				// rows.
				if (!TextUtil.isNullOrEmpty(credTableSelection) && "all".equals(credTableSelection)) {
					list = dbmDeletionBean.getServerTargets();

				} else {
						list = this.getTableSelectedRowData(m_serverTable);
					
				}
				
				if (list != null) {
				
					for (DbmDeletionBean.CustomizedTarget target : list) {
						
						targetNames.add(target.getTargetName());
					}
					Map<Set<String>, EMCredsSegmentBean> map = dbmDeletionBean.getServerCredsToTrack();
			
					boolean isMapContains = false;
			
					EMCredsSegmentBean credBean = null;
			
					if (map.size() > 0) {
			
						Set<Set<String>> keys = map.keySet();
						Iterator iter = keys.iterator();
						Set<String> key;
						while (iter.hasNext()) {
			
							key = (Set<String>) iter.next();
							// Same order-free match as for cells: the stored key must hold exactly
							// the chosen server names, no more and no fewer.
							if (key.size() == targetNames.size() && key.containsAll(targetNames)) {
			
								credBean = map.get(key);
								dbmDeletionBean.setServerTargetCredsSegmentBean(credBean);
								isMapContains = true;
			
								break;
							}
						}
			
					}
			
					// As with cells, a new server bean is prepared only when entries exist and
					// none matched the current group.
					if (map.size() != 0 && isMapContains == false) {
			
						// Credentials not in map, so prepare a new credentials
						// segment bean
			
						dbmDeletionBean.prepareServerCredsSegmentBean();
					}
		
				}
			}
		}

		public void serverTableRowSelListener(SelectionEvent eve) {
			if (eve != null) {

				DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
				if (dbmDeletionBean == null) {
					return;
				}

				if (eve.getComponent() != null) {
					// Disables the server credential option whenever the server table has no
					// selected rows.
					dbmDeletionBean.setDisableServerCredsSelectionOption(!this.isTableRowsSelected(eve));
				}
			}

		}
	
	
		
	// IB switch methods for selecting IB switches from table
	/**
	 * On popup launch, it checks if user specified creds for IB switches of
	 * this session to avoid the requirement of entering creds again.
	 */
	public void ibSwitchCredsPopupLaunch(PopupFetchEvent eve) {
		if (eve != null) {
			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {

				return;
			}
			
			String ibSwitchCredTableSelection = dbmDeletionBean.getIbSwitchCredSelOption();
		
			Set<String> targetNames = new HashSet<String>();

			Collection<DbmDeletionBean.CustomizedTarget> list = null;
			
			
			// Option "all" takes every IB switch target; anything else takes the rows selected in
			// the IB switch table.
			if (!TextUtil.isNullOrEmpty(ibSwitchCredTableSelection) && "all".equals(ibSwitchCredTableSelection)) {
				list = dbmDeletionBean.getIbSwitchTargets();

			} else {
					list = this.getTableSelectedRowData(m_ibSwitchTable);
				
			}
			if (list != null) {
			
				for (DbmDeletionBean.CustomizedTarget target : list) {
					
					targetNames.add(target.getTargetName());
				}
				
				Map<Set<String>, EMCredsSegmentBean> map = dbmDeletionBean.getIbSwitchCredsToTrack();
		
				boolean isMapContains = false;
		
				EMCredsSegmentBean credBean = null;
		
				if (map.size() > 0) {
		
					Set<Set<String>> keys = map.keySet();
					Iterator iter = keys.iterator();
					Set<String> key;
					while (iter.hasNext()) {
		
						key = (Set<String>) iter.next();
						// The IB switch entry reused is the first key whose names equal the chosen
						// switch names exactly.
						if (key.size() == targetNames.size() && key.containsAll(targetNames)) {
		
							credBean = map.get(key);
							dbmDeletionBean.setIbSwitchTargetCredsSegmentBean(credBean);
							isMapContains = true;
		
							break;
						}
					}
		
				}
		
				// When the IB switch map is empty, the current IB switch bean is left as it is
				// rather than being prepared anew.
				if (map.size() != 0 && isMapContains == false) {
		
					// Credentials not in map, so prepare a new credentials
					// segment bean
		
					dbmDeletionBean.prepareIbSwitchCredsSegmentBean();
				}
	
			}
		}
	}

	/**
	 * On OK from the IB switch credentials popup, applies the entered creds
	 * to the chosen switches and remembers them for those switches.
	 */

	public void ibSwitchCredsPopupListener(DialogEvent ev) {

		if (ev != null) {
			if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
				DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
				if (dbmDeletionBean == null) {

					return;
				}
				String ibSwitchCredSelOption = dbmDeletionBean.getIbSwitchCredSelOption();

				EMCredsSegmentBean adminCredsSegmentBean = dbmDeletionBean.getIbSwitchTargetCredsSegmentBean();

				if (adminCredsSegmentBean == null) {

					ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));

					return;
				}
				Set<String> targetNames = new HashSet<String>();
				// Under "all" every IB switch gets the same credentials bean, and the full set of
				// names becomes the stored key.
				if (!TextUtil.isNullOrEmpty(ibSwitchCredSelOption) && "all".equals(ibSwitchCredSelOption)) {
					List<DbmDeletionBean.CustomizedTarget> list = dbmDeletionBean.getIbSwitchTargets();

					for (DbmDeletionBean.CustomizedTarget ibSwitch : list) {
						
						ibSwitch.setCredsSegmentBean(adminCredsSegmentBean);
						targetNames.add(ibSwitch.getTargetName());
					}
				} else {
						ArrayList tempRows = this.getTableSelectedRowData(m_ibSwitchTable);
						if (tempRows == null) {
							return;
						}
						
						DbmDeletionBean.CustomizedTarget ibSwitch = null;
						for (Object row : tempRows) {
							ibSwitch = (DbmDeletionBean.CustomizedTarget) row;
							ibSwitch.setCredsSegmentBean(adminCredsSegmentBean);
							targetNames.add(ibSwitch.getTargetName());
						}
					
				}

				if (targetNames.size() != 0) {
					// Records the credentials under the chosen switch names so
					// ibSwitchCredsPopupLaunch can offer them again for the same group.
					dbmDeletionBean.getIbSwitchCredsToTrack().put(targetNames, adminCredsSegmentBean);

				}

				// Refreshes the IB switch panel collection by its client id so the switch table
				// shows the applied credentials.
				AdfUtil.addPartialTarget("emT:ib_pc");

			}

		}
	}

	/**
	 * The listener of select event from IB switches table
	 * 
	 * @param eve
	 */

	public void ibSwitchTableRowSelListener(SelectionEvent eve) {
		if (eve != null) {

			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {
				return;
			}

			if (eve.getComponent() != null) {
				// Disables the IB switch credential option whenever no switch rows are selected.
				dbmDeletionBean.setDisableIbSwitchCredsSelectionOption(!this.isTableRowsSelected(eve));
			}
		}

	}
	
	// Cell agent creds
	/**
	 * On popup launch, it checks if user specified creds
	 * to avoid the requirement of entering creds again.
	 */
	public void agentCredsPopupLaunch(PopupFetchEvent eve) {
		if (eve != null) {
			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {

				return;
			}
			
			String agentCredTableSelection = dbmDeletionBean.getAgentCredSelOption();
		

			Set<String> targetNames = new HashSet<String>();
			// Agents use AgentTarget rows instead of CustomizedTarget; the lookup otherwise
			// matches the other three kinds.
			Collection<DbmDeletionBean.AgentTarget> list = null;
			if (!TextUtil.isNullOrEmpty(agentCredTableSelection) && "all".equals(agentCredTableSelection)) {

				list = dbmDeletionBean.getCellAgentTargets();

			} else {

				list = this.getTableSelectedRowData(m_cellAgentTable);

			}
			
			if (list != null) {
				for (DbmDeletionBean.AgentTarget target : list) {

					targetNames.add(target.getTargetName());
				}
				// The agent map is separate from the cell map, so credentials for agents and for
				// the cells they run on are looked up independently.
				Map<Set<String>, EMCredsSegmentBean> map = dbmDeletionBean.getAgentCredsToTrack();
		
				boolean isMapContains = false;
		
				EMCredsSegmentBean credBean = null;
		
				if (map.size() > 0) {
		
					Set<Set<String>> keys = map.keySet();
					Iterator iter = keys.iterator();
					Set<String> key;
					while (iter.hasNext()) {
		
						key = (Set<String>) iter.next();
						// The agent entry reused is the first key whose names equal the chosen
						// agent names exactly, regardless of order.
						if (key.size() == targetNames.size() && key.containsAll(targetNames)) {
		
							credBean = map.get(key);
							dbmDeletionBean.setAgentTargetCredsSegmentBean(credBean);
							isMapContains = true;
		
							break;
						}
					}
		
				}
		
				// A fresh agent bean is prepared only when stored agent entries exist and none of
				// them matched.
				if (map.size() != 0 && isMapContains == false) {
		
					// Credentials not in map, so prepare a new credentials
					// segment bean
		
					dbmDeletionBean.prepareAgentCredsSegmentBean();
				}
	
			}
		}
	}

	/**
	 * On OK from the cell agent credentials popup, applies the entered creds
	 * to the chosen agents and remembers them for those agents.
	 */
	public void agentCredsPopupListener(DialogEvent ev) {

		if (ev != null) {

			if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {

				DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
				if (dbmDeletionBean == null) {
					return;
				}
				String agentCredsSelOption = dbmDeletionBean.getAgentCredSelOption();

				EMCredsSegmentBean agentCredsSegmentBean = dbmDeletionBean.getAgentTargetCredsSegmentBean();

				if (agentCredsSegmentBean == null) {

					ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));

					return;
				}
				Set<String> targetNames = new HashSet<String>();
				if (!TextUtil.isNullOrEmpty(agentCredsSelOption) && "all".equals(agentCredsSelOption)) {
					List<DbmDeletionBean.AgentTarget> list = dbmDeletionBean.getCellAgentTargets();

					for (DbmDeletionBean.AgentTarget agentTarget : list) {
						// Agents receive credentials through setAgentCredsSegmentBean, not the
						// setCredsSegmentBean used by the other three target kinds.
						agentTarget.setAgentCredsSegmentBean(agentCredsSegmentBean);
						targetNames.add(agentTarget.getTargetName());
					}
				} else {
					
					

					// Selected agent rows are cast to AgentTarget below, so the agent table must
					// hold AgentTarget row data.
					ArrayList tempRows = this.getTableSelectedRowData(m_cellAgentTable);
					if (tempRows == null) {
						return;
					}
					
					DbmDeletionBean.AgentTarget agent = null;
					for (Object row : tempRows) {
						agent = (DbmDeletionBean.AgentTarget) row;
						agent.setAgentCredsSegmentBean(agentCredsSegmentBean);
						targetNames.add(agent.getTargetName());
					}
				}

				if (targetNames.size() != 0) {
					dbmDeletionBean.getAgentCredsToTrack().put(targetNames, agentCredsSegmentBean);

				}

				// Refreshes the agent panel collection by its client id after the credentials are
				// applied.
				AdfUtil.addPartialTarget("emT:ag_pc");

			}

		}

	}

	/**
	 * The listener of select event from AGENT rows selection
	 * 
	 * @param eve
	 */
	public void agentTableRowSelListener(SelectionEvent eve) {
		if (eve != null) {
			DbmDeletionBean dbmDeletionBean = DbmDeletionBean.getDbmDeletionBean();
			if (dbmDeletionBean == null) {
				return;
			}

			if (eve.getComponent() != null) {
				// Disables the agent credential option whenever the agent table has no selected
				// rows.
				dbmDeletionBean.setDisableAgentCredsSelectionOption(!this.isTableRowsSelected(eve));
			}

		}

	}

	/**
	 * Casts the event source to RichTable and reports true only when at least one row key is
	 * selected, treating a null key set like an empty one.
	 */
	private boolean isTableRowsSelected(SelectionEvent eve) {
		RichTable t = (RichTable) eve.getComponent();

		if (t.getSelectedRowKeys() != null && t.getSelectedRowKeys().size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null only for a null table; otherwise returns a list of row data objects in the
	 * order the selected row key set iterates.
	 */
	public ArrayList getTableSelectedRowData(RichTable rt) {
		ArrayList selectedTargets = null;
		if (rt != null) {
			// Starts empty, so a table with no selected rows yields an empty list rather than
			// null, and callers then build an empty name set.
			selectedTargets = new ArrayList(0);
			RowKeySet selectedRows = rt.getSelectedRowKeys();
			Iterator iterator = selectedRows.iterator();

			while (iterator.hasNext()) {
				Object rowKey = iterator.next();
				// setRowKey makes each key the table's current row so getRowData returns that
				// row's object; after the loop the table is left on the last selected row.
				rt.setRowKey(rowKey);
				selectedTargets.add(rt.getRowData());
			}
		}

		// The list is raw, so callers must cast each element to the row type they expect.
		return selectedTargets;
	}

	/**
	 * @param m_cellTable
	 *            the m_cellTable to set
	 */
	public void setCellTable(RichTable m_cellTable) {
		// Called by the page binding; replaces the placeholder table so the cell listeners read
		// the live component's selection.
		this.m_cellTable = m_cellTable;
	}

	/**
	 * @return the m_cellTable
	 */
	public RichTable getCellTable() {
		return m_cellTable;
	}

	/**
	 * @param m_serverTable the m_serverTable to set
	 */
	public void setServerTable(RichTable m_serverTable) {
		// Replaces the placeholder so serverCredsPopupLaunch and serverCredsPopupListener read the
		// bound server table.
		this.m_serverTable = m_serverTable;
	}

	/**
	 * @return the m_serverTable
	 */
	public RichTable getServerTable() {
		return m_serverTable;
	}
	

	/**
	 * @param m_cellAgentTable
	 *            the m_cellAgentTable to set
	 */
	public void setCellAgentTable(RichTable m_cellAgentTable) {
		// Replaces the placeholder so the agent popup methods read the bound agent table.
		this.m_cellAgentTable = m_cellAgentTable;
	}

	/**
	 * @return the m_cellAgentTable
	 */
	public RichTable getCellAgentTable() {
		return m_cellAgentTable;
	}

	/**
	 * @param m_ibSwitchTable
	 *            the m_ibSwitchTable to set
	 */
	public void setIbSwitchTable(RichTable m_ibSwitchTable) {
		// Replaces the placeholder so the IB switch popup methods read the bound switch table.
		this.m_ibSwitchTable = m_ibSwitchTable;
	}

	/**
	 * @return the m_ibSwitchTable
	 */
	public RichTable getIbSwitchTable() {
		return m_ibSwitchTable;
	}

	/**
	 * Gets a localized string from the resource bundle
	 */
	public String getLocaleString(String stringId) {
		// The bundle is loaded on every call using the locale of the current EM execution context;
		// getString throws MissingResourceException when the key is absent.
		ResourceBundle m_exaAdminMsgBundle = ResourceBundle.getBundle("oracle.sysman.db.exadata.rb.ExaAdminMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		return m_exaAdminMsgBundle.getString(stringId);

	}

	/**
	 * @param m_cellPanelCollection
	 *            the m_cellPanelCollection to set
	 */
	public void setCellPanelCollection(RichPanelCollection m_cellPanelCollection) {
		// Stored only for the page binding; no listener in this bean reads the panel collections.
		this.m_cellPanelCollection = m_cellPanelCollection;
	}

	/**
	 * @return the m_cellPanelCollection
	 */
	public RichPanelCollection getCellPanelCollection() {
		return m_cellPanelCollection;
	}

	/**
	 * @param m_ibSwitchPanelCollection
	 *            the m_ibSwitchPanelCollection to set
	 */
	public void setIbSwitchPanelCollection(RichPanelCollection m_ibSwitchPanelCollection) {
		this.m_ibSwitchPanelCollection = m_ibSwitchPanelCollection;
	}

	/**
	 * @return the m_ibSwitchPanelCollection
	 */
	public RichPanelCollection getIbSwitchPanelCollection() {
		return m_ibSwitchPanelCollection;
	}

	/**
	 * @param m_cellAgentPanelCollection
	 *            the m_cellAgentPanelCollection to set
	 */
	public void setCellAgentPanelCollection(RichPanelCollection m_cellAgentPanelCollection) {
		this.m_cellAgentPanelCollection = m_cellAgentPanelCollection;
	}

	/**
	 * @return the m_cellAgentPanelCollection
	 */
	public RichPanelCollection getCellAgentPanelCollection() {
		return m_cellAgentPanelCollection;
	}

}

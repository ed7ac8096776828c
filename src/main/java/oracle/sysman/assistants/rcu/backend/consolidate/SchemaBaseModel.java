/*
 * In consolidate mode, initialize makes each child component that names a schema-base component
 * use that parent's schema user. The child also takes the parent's tablespaces, unless a custom
 * tablespace or a silent-mode command-line tablespace applies. In silent load, script or data-load
 * runs it can add the parent to the command-line component map, unless a detect query finds that
 * the parent's schema already exists. Owners found that way go to populateTBSFromDatabase, which
 * reads their default and temporary tablespaces from DBA_USERS onto the parent bean.
 * executeDropActionsForSchemaConsolidate works from selected parents and adds every component
 * consolidated into the parent's schema to the component map. Failures leave their message in
 * errorMsg and return false.
 */
package oracle.sysman.assistants.rcu.backend.consolidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.rcu.metadata.store.exception.MetadataStoreException;
import oracle.rcu.metadata.store.util.MetadataStoreUtil;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/**
 * Holds one RCUModel and the message from the last failing call, which getErrorMsg exposes after a
 * false return.
 */
public class SchemaBaseModel {

	/**
	 * RCUModel used by this model.
	 */
	private RCUModel m_model;

	/**
	 * Stores error messages populated during operation.
	 */
	private String errorMsg;

	/**
	 * Names for schema base default and temporary tablespace
	 */
	public static final String SCHEMA_BASE_DEFAULT_TBS = "SCHEMA_BASE_DEFAULT_TBS";
	public static final String SCHEMA_BASE_TEMPORARY_TBS = "SCHEMA_BASE_TEMPORARY_TBS";

	/**
	 * Constructor
	 * 
	 * @param m_rcuModel RCUModel
	 */
	public SchemaBaseModel(RCUModel m_rcuModel) {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SchemaBase Model constructor");
		m_model = m_rcuModel;
	}

	/**
	 * Initialize schema base model
	 * 
	 * @return boolean true=success
	 */
	public boolean initialize() {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SchemaBase Model initialize.");
		// Outside consolidate mode no bean or map is touched and the method simply returns true.
		if (Rcu.IS_CONSOLIDATE_MODE) {
			CompSelectionModel cmpSelectionModel = m_model.getOptionsModel().getCompSelectionModel();
			HashMap<String, ComponentInfoBean> cmpInfoBeans = cmpSelectionModel.getComponentsMap();
			// Maps a schema-base component id to the owner of its existing schema. It is filled
			// only when the detect query returns an owner, and populateTBSFromDatabase reads it
			// afterwards.
			Map<String, String> compIdOwnerMap = new HashMap<String, String>();

			for (String compId : cmpInfoBeans.keySet()) {

				ComponentInfoBean cmpInfoBean = cmpInfoBeans.get(compId);

				// Grouping components and schema-base parents are skipped. Only children with a
				// non-empty schema-base id are rewritten.
				if (!cmpInfoBean.isGroupingComponent() && !cmpInfoBean.isSchemaBaseParent()) {

					String schemaBaseCompId = cmpInfoBean.getSchemaBaseComponentId();
					if (StringUtil.isNotEmpty(schemaBaseCompId)) {

						ComponentInfoBean schemaBase = cmpSelectionModel.getComponentInfoBean(schemaBaseCompId);
						// An unknown parent id records RCU-6250 and returns at once. Beans already
						// rewritten earlier in the loop stay changed, and
						// reInitializeForConsolidateModel is not reached.
						if (schemaBase == null) {
							errorMsg =
									RCUResource.getErrorCauseAction("RCU-6250", null,
											new String[] {
													schemaBaseCompId, cmpInfoBean.getComponentId()
											}, null);
							LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
									RCUResource.getErrorCauseAction("RCU-6250", null,
											new String[] {
													schemaBaseCompId, cmpInfoBean.getComponentId()
											}, null));
							return false;
						}

						// The parent's user is copied to the child only when the parent's schema
						// user was given on the command line and the child itself is listed there.
						// It is stored under the lowercased key "schemausername". A child with no
						// storage map gets a new one, which is registered in the component map.
						String schemaUserInCLI = m_model.getCommandLineParser().getSchemaUserName(schemaBaseCompId);
						if (StringUtil.isNotEmpty(schemaUserInCLI)
								&& m_model.getCommandLineParser().getComponentMap().containsKey(compId)) {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
									"Schema user in CLI = " + schemaUserInCLI + ". adding for comp id = " + compId);
							HashMap<String, String> storageMap = m_model.getCommandLineParser().getStorageMap(compId);
							if (storageMap != null) {
								storageMap.put("schemaUserName".toLowerCase(), schemaUserInCLI);
							} else {
								storageMap = new HashMap<String, String>();
								storageMap.put("schemaUserName".toLowerCase(), schemaUserInCLI);
								m_model.getCommandLineParser().getComponentMap().put(compId, storageMap);
							}
						}

						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,
								"Changing schema name of compInfoBean " + compId + " to " + schemaBase.getSchemaUser());
						// The child now shares the parent's schema user, so both components are
						// created in one schema.
						cmpInfoBean.setSchemaUser(schemaBase.getSchemaUser());

						// Also set schema user name for additional schemas
						int numAdditionalSchemas = cmpInfoBean.getNumAdditionalSchemaUsers();
						// The same parent user is passed once per additional schema. A child with
						// zero additional schemas makes no call.
						for (int curSchema = 0; curSchema < numAdditionalSchemas; curSchema++) {
							cmpInfoBean.setConsolidateSchemaUserForAdditionalSchemas(schemaBase.getSchemaUser());
						}

						// There are three tablespace cases. A custom override keeps the child's
						// own tablespaces. In silent mode, a command-line default or temporary
						// tablespace for the child requires an override flag, or else RCU-6253
						// fails the run. In every other case the child takes the parent's
						// tablespace list.
						if (cmpInfoBean.isTbsOverride() && cmpInfoBean.isTbsUseCustom()) {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
									"Component " + compId + " is using custom tablespace. ");
						} else if (m_model.getCommandLineParser().isSilent()
								&& (StringUtil.isNotEmpty(m_model.getCommandLineParser().getTablespaceName(
										cmpInfoBean.getComponentId())) || StringUtil.isNotEmpty(m_model.getCommandLineParser()
										.getTempTablespaceName(cmpInfoBean.getComponentId())))) {
							if (!cmpInfoBean.isTbsOverride()) {
								errorMsg =
										RCUResource.getErrorCauseAction(
												"RCU-6253",
												new String[] {
														cmpInfoBean.getComponentId(), schemaBaseCompId
												},
												new String[] {
														cmpInfoBean.getComponentId(), schemaBaseCompId
												}, new String[] {
														schemaBaseCompId, cmpInfoBean.getComponentId()
												});
								LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errorMsg);
								return false;
							} else {
								// Only the kind not named on the command line is filled from the
								// parent. For example, if only a temporary tablespace is given,
								// the first DEFAULT_TABLESPACE bean of the parent is applied, and
								// the temporary one is left to the command-line value.
								ArrayList<TablespaceBean> parentTablespaces = schemaBase.getTablespaces();
								if (StringUtil.isEmpty(m_model.getCommandLineParser().getTablespaceName(cmpInfoBean.getComponentId()))) {
									for (TablespaceBean tbs : parentTablespaces) {
										if ("DEFAULT_TABLESPACE".equalsIgnoreCase(tbs.getTablespaceType())) {
											cmpInfoBean.overrideTablespace(tbs);
											break;
										}
									}
								}
								if (StringUtil.isEmpty(m_model.getCommandLineParser().getTempTablespaceName(cmpInfoBean.getComponentId()))) {
									for (TablespaceBean tbs : parentTablespaces) {
										if ("TEMPORARY_TABLESPACE".equalsIgnoreCase(tbs.getTablespaceType())) {
											cmpInfoBean.overrideTablespace(tbs);
											break;
										}
									}
								}
							}
						} else {
							cmpInfoBean.setTablespaces(schemaBase.getTablespaces());
						}

						// Writes the rewritten bean back into the selection model.
						cmpSelectionModel.setComponent(cmpInfoBean);

						// Only silent load, script-generation or data-load runs add the parent,
						// and only when the parent is not already in the component map.
						if (m_model.getCommandLineParser().isSilent()
								&& (m_model.getCommandLineParser().isLoad() || m_model.getCommandLineParser().isGenerateScript() || m_model
										.getCommandLineParser().isDataLoad())) {
							boolean addFMW = true;
							if (!m_model.getCommandLineParser().getComponentMap().containsKey(schemaBaseCompId)) {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
										"Adding SchemaBase component to selected component list");
								ComponentInfoBean schemaBaseParent = cmpSelectionModel.getComponentInfoBean(schemaBaseCompId);

								// In data-load mode addFMW stays true, so the parent is added
								// without any existence check.
								if (m_model.getCommandLineParser().isDataLoad()) {
									// data load mode. parent is always added if it is selected.
								} else {

									// check if underlying FMW component exists
									String detectQuery = schemaBaseParent.getDetectQuery();
									// With an empty detect query no check runs and the parent is
									// added.
									if (StringUtil.isNotEmpty(detectQuery)) {
										HashMap<String, String> compVars = new HashMap<String, String>();
										// PREFIX_NAME becomes the uppercased schema prefix. If
										// substitution fails, the error is logged and the query
										// still runs in its unsubstituted form.
										compVars.put("PREFIX_NAME", m_model.getCommandLineParser()
												.getSchemaPrefix().toUpperCase());
										try {
											detectQuery = VariableSubstUtil.substituteVariables(detectQuery, compVars);
										} catch (VariableSubstException e1) {
											LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "variable substitution error",
													e1);
										}

										LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
												"Query to find out whether FMW component already exists  === " + detectQuery);

										try {
											ArrayList result = m_model.getStepValidator().executeQuery(detectQuery, null);
											// Result rows are read from index 3 onward, so a list
											// of three or fewer entries counts as no row. A
											// non-empty owner in that first row means the schema
											// exists: the parent is not added, and the owner is
											// kept for the tablespace lookup.
											if (result != null && result.size() > 3) {
												String[] row = (String[]) result.get(3);
												String owner = row[0];
												if (StringUtil.isNotEmpty(owner)) {
													LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
															"Schema owner === " + owner);
													addFMW = false;
													compIdOwnerMap.put(schemaBaseCompId, owner);
												}
											}
										} catch (SQLFatalErrorException e) {
											// Query failures are only logged. addFMW stays true,
											// so the parent is still added.
											LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage(), e);
										} catch (InterruptedException e) {
											LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage(), e);
										}

									}

								}
								if (addFMW) {
									LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "add  === " + schemaBaseCompId);
									// The null value puts the parent into the map with no storage
									// settings.
									m_model.getCommandLineParser().getComponentMap().put(schemaBaseCompId, null);
								}
							}
						}
					}
				}
			}
			// Schema names of component beans have been changed to use schemaBase owner, re initialize to sync object to model
			m_model.getOptionsModel().getCompSelectionModel().reInitializeForConsolidateModel();

			// Gets only the owners found by detect queries. An empty map leads to no database
			// reads.
			populateTBSFromDatabase(compIdOwnerMap);
		}

		return true;
	}

	/**
	 * Reads the default and temporary tablespaces of the existing schema base owners from the database and sets them on
	 * the schema base parent components.
	 */
	public void populateTBSFromDatabase(Map<String, String> compIdOwnerMap) {

		// Runs only for ORACLE or EBR database types with a non-empty map, and each owner is bound
		// as a query parameter. The try wraps the whole loop, so one failed query skips the
		// remaining owners and is only logged.
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering...");
		try {
			String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
			if (("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType))
					&& compIdOwnerMap != null && compIdOwnerMap.size() > 0) {
				for (String compId : compIdOwnerMap.keySet()) {

					ComponentInfoBean schemaBaseParent = m_model.getOptionsModel().getCompSelectionModel()
							.getComponentInfoBean(compId);
					String owner = compIdOwnerMap.get(compId);

					List result =
							m_model.getStepValidator().executeQuery("select DEFAULT_TABLESPACE from DBA_USERS where USERNAME=?",
									new String[] {
										owner
									});
					// Reads the first data row at index 3. An empty tablespace name leaves the
					// parent bean untouched. Otherwise a new bean of that kind is applied through
					// overrideTablespace.
					if (result != null && result.size() > 3) {
						String[] row = (String[]) result.get(3);
						String defaultTbs = row[0];
						if (StringUtil.isNotEmpty(defaultTbs)) {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
									"Default tablespace of parent schema  === " + defaultTbs);
							TablespaceBean tbs = new TablespaceBean();
							tbs.setTablespaceType("DEFAULT_TABLESPACE");
							tbs.setTablespaceName(defaultTbs);
							schemaBaseParent.overrideTablespace(tbs);
						}
					}

					// Same lookup for the temporary tablespace, run separately so either value can
					// be missing without affecting the other.
					result =
							m_model.getStepValidator().executeQuery(
									"select TEMPORARY_TABLESPACE from DBA_USERS where USERNAME=?", new String[] {
										owner
									});
					if (result != null && result.size() > 3) {
						String[] row = (String[]) result.get(3);
						String tmpTbs = row[0];
						if (StringUtil.isNotEmpty(tmpTbs)) {
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
									"Temporary tablespace of parent schema  === " + tmpTbs);
							TablespaceBean tbs = new TablespaceBean();
							tbs.setTablespaceType("TEMPORARY_TABLESPACE");
							tbs.setTablespaceName(tmpTbs);
							schemaBaseParent.overrideTablespace(tbs);
						}
					}
				}
			}
		} catch (SQLFatalErrorException e) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage(), e);
		} catch (InterruptedException e) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage(), e);
		}
	}

	/**
	 * Check the components that are consolidated in the target schema and add all the components for execution.
	 * 
	 * @return boolean true = success
	 */
	public boolean executeDropActionsForSchemaConsolidate() {

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering...");
		CompSelectionModel cmpSelectionModel = m_model.getOptionsModel().getCompSelectionModel();
		HashMap<String, HashMap<String, String>> components = m_model.getCommandLineParser().getComponentMap();
		Set<String> compIds = components.keySet();
		Iterator<String> itr = compIds.iterator();
		// Maps parent id to the components to add. Additions are collected first and applied after
		// this loop, because putting new keys into the HashMap while iterating its key set would
		// throw ConcurrentModificationException.
		HashMap<String, ArrayList<String>> consolidationMapping = new HashMap<String, ArrayList<String>>();
		while (itr.hasNext()) {
			ComponentInfoBean cmpBean = cmpSelectionModel.getComponentInfoBean(itr.next());
			if ((cmpBean != null) && cmpBean.isSchemaBaseParent()) {
				// Add other components that are part of this consolidated schema.
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Finding components to be dropped with parent schema component " + cmpBean.getComponentId());
				ArrayList<String> consolidatedCompstoAdd = new ArrayList<String>();
				String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
				// The registry is queried by uppercased component id and schema prefix to match
				// the upper() calls. IBMDB2 qualifies the table with nullid, and unlisted types
				// keep the unqualified query.
				String query = "select owner from schema_version_registry where upper(comp_id)=? and upper(mrc_name)=?";
				String[] variables =
						new String[] {
								cmpBean.getComponentId().toUpperCase(), m_model.getCommandLineParser().getSchemaPrefix().toUpperCase()
						};
				if ("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)) {
					query = "select owner from schema_version_registry where upper(comp_id)=? and upper(mrc_name)=?";
				} else if ("IBMDB2".equalsIgnoreCase(dbType)) {
					query = "select owner from nullid.schema_version_registry where upper(comp_id)=? and upper(mrc_name)=?";
				}
				try {
					ArrayList result = m_model.getStepValidator().executeQuery(query, variables);
					if (result != null && result.size() > 3) {
						String[] row = (String[]) result.get(3);
						if (StringUtil.isNotEmpty(row[0])) {
							String schemaName = row[0];
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Schema name from registry table = " + schemaName);
							// Check metadata store for consolidated components.
							List<String> consolidatedList = null;

							// The metadata store is asked first. A MetadataStoreException is
							// logged and treated like an empty answer, which falls back to the
							// registry.
							try {
								consolidatedList =
										MetadataStoreUtil.getConsolidatedComponents(m_model.getStepValidator().getJDBCEngine()
												.getCurrentConnection(), schemaName);
							} catch (MetadataStoreException e) {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage());
							}

							if (consolidatedList != null && consolidatedList.size() > 0) {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
										"Consolidated schema list from RCU metadata store = " + consolidatedList);
								consolidatedCompstoAdd.addAll(consolidatedList);
							}

							else {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
										"Read consolidated component list from schema version registry table.");
								// read comp ids from registry table for a given schema user name.
								String[] variablesList = new String[] {
									schemaName.toUpperCase()
								};
								String compIdQuery = "select comp_id from schema_version_registry where upper(owner)=?";
								if ("IBMDB2".equalsIgnoreCase(dbType)) {
									compIdQuery = "select comp_id from nullid.schema_version_registry where upper(owner)=?";
								}

								result = m_model.getStepValidator().executeQuery(compIdQuery, variablesList);
								if (result != null && result.size() > 3) {
									// Every data row from index 3 is taken, except null ids and
									// the parent's own id, compared without case.
									for (int i = 3; i < result.size(); i++) {
										row = (String[]) result.get(i);
										if (row[0] != null && !cmpBean.getComponentId().equalsIgnoreCase(row[0])) {
											consolidatedCompstoAdd.add(row[0]);
										}
									}
								}
							}
						} else {
							LoggingManager.getLogger().log(
									LoggingManager.LEVEL_TRACE,
									"Could not find schema name from registry table for component " + cmpBean.getComponentId()
											+ ". Could be due to invalid prefix.");
						}
					}
				} catch (SQLFatalErrorException e) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage());
				} catch (InterruptedException e) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, e.getMessage());
				}
				consolidationMapping.put(cmpBean.getComponentId(), consolidatedCompstoAdd);
			}
		}
		if (consolidationMapping.size() > 0) {
			Set keys = consolidationMapping.keySet();
			itr = keys.iterator();
			while (itr.hasNext()) {
				String id = itr.next();
				ArrayList<String> consolidatedCompstoAdd = consolidationMapping.get(id);
				// Add all the consolidated components.
				if (consolidatedCompstoAdd.size() > 0) {
					for (String compId : consolidatedCompstoAdd) {
						// Components already in the map are skipped. One unknown to the selection
						// model records RCU-6252 and returns false, but components added for
						// earlier ids remain in the map.
						if (!m_model.getCommandLineParser().getComponentMap().containsKey(compId)) {
							if (cmpSelectionModel.getComponentInfoBean(compId) != null) {
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
										"Adding  component to selected component list" + compId);
								m_model.getCommandLineParser().getComponentMap().put(compId, null);
							} else {
								errorMsg = RCUResource.getErrorCauseAction("RCU-6252", null, new String[] {
										compId, id
								}, new String[] {
									compId
								});
								LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, errorMsg);
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		// Null until a failing path sets it. A later successful call does not clear it.
		return errorMsg;
	}

	/**
	 * @param errorMsg the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}

/*
 * Reads virtual machine adapter definitions from the cfw_vm_adpr_* tables, turns them into adapter
 * type objects, and maintains the staging-server and proxy-instance rows those adapters use. The
 * database-backed methods take their connection from CfwContext.getContext() and fail with
 * CfwException when it is missing, except getProxies, getAdapterIdForName and removeProxy, which
 * then return an empty list, return null or do nothing. getAdapterTypeDetails loads the definition
 * row, then hands the same connection to private helpers for the connect descriptor, proxy
 * template and VM configuration; the helpers throw SQLException and the public method wraps it in
 * CfwException. Staging-server writes switch auto-commit off, batch their statements after a
 * per-server credential check, grant credential privileges, and then commit or roll back before
 * restoring auto-commit.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.type;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.AccountImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ConnectionEndPointImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ProxySetupInfoImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ProxyTargetInfo;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.UserInfoImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ManagedEntityProxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.UnmanagedProxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.VirtualizationContainer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.StorageType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implements the adapter-type manager over JDBC with no instance state, so each call reads or
 * writes the database afresh through the connection supplied by CfwContext.
 */
public class VirtualMachineAdapterTypeManagerImpl implements VirtualMachineAdapterTypeManager
{
	private static final Logger LOGGER = Logger.getLogger(VirtualMachineAdapterTypeManagerImpl.class);
	/**
	 * Resource bundle name; fetchEndpoints passes the same value as a literal when it builds the
	 * confirm-password labels.
	 */
	public static final String CFW_ADMIN_UI_PROPERTIES_FILE = "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg";

	/**
	 * Lists every adapter definition row as a lightweight entity info. Display name and
	 * description are resolved through LocalizeUtil with a null lookup source, falling back to the
	 * stored defaults. An empty table yields an empty list.
	 */
	public List<CfwEntityInfo> getAllAdapterTypes() throws CfwException
	{
		List<CfwEntityInfo> infos = new ArrayList<CfwEntityInfo>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Long id = null;
		String name = null;
		String displayName = null;
		String description = null;
		String guid = null;
		StringBuilder getSvcTemplateDetailsSQL = new StringBuilder("select * from cfw_vm_adpr_defns");
		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getSvcTemplateDetailsSQL.toString());
			CfwEntityInfo entityInfo = null;
			rs = stmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					// JDBC getLong returns 0 for a SQL NULL, so a row without ADAPTER_DEF_ID would
					// still produce an entry, with id 0.
					id = rs.getLong("ADAPTER_DEF_ID");
					name = rs.getString("NAME");
					String defName = rs.getString("DEFAULT_NAME");
					String defDesc = rs.getString("DEFAULT_DESCRIPTION");
					String nameRsrcId = rs.getString("NAME_RSRC_ID");
					String descRsrcId = rs.getString("DESC_RSRC_ID");

					//TODO it can be a DLF and will not supply any props
					displayName = LocalizeUtil.getLocalizedString(nameRsrcId, null, defName);
					description = LocalizeUtil.getLocalizedString(descRsrcId, null, defDesc);
					// The constructor takes id, guid, name, display name and description in that
					// order; guid stays null for every row because nothing assigns it.
					entityInfo = new CfwEntityInfoExt(id, guid, name, displayName, description);
					infos.add(entityInfo);
				}
			}
		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return infos;

	}

	public List<VirtualMachineAdapterType> getAllAdapterTypeDetails()
	{
		return Collections.emptyList();
	}

	public CfwEntityInfo getAdapterType(String name)
	{
		return null;
	}

	public CfwEntityInfo getAdapterType(long id)
	{
		return null;
	}

	/**
	 * Loads one adapter definition by exact name and assembles the full type: localized labels,
	 * the staging flag, the connect descriptor, the proxy definition and the VM configuration.
	 * Every failure reaches the caller wrapped in CfwException, including SQL errors from the
	 * helpers, the "Invalid name" case and the missing-context case.
	 */
	@Override
	public VirtualMachineAdapterType getAdapterTypeDetails(String name) throws CfwException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VirtualMachineAdapterTypeImpl pzadptrType = null;
		String getRsrcProvTypeSQL = "select * from cfw_vm_adpr_defns where name = ?";
		Long defnId = null;
		String pluginId = null;
		Float version = null;
		String dfltnm = null;
		String dfltdec = null;
		int isdlf = -1;
		String lookupsrc = null;
		String rscIdnm = null;
		String rscIddesc = null;
		boolean stagingRequired = false;
		try
		{
			CfwContext ctx = CfwContext.getContext();
			if (null == ctx)
			{
				throw new CfwException("Context is not set");
			}
			Connection conn = ctx.getConnection();
			if (null == conn)
			{
				throw new CfwException("Connection is null");
			}

			stmt = conn.prepareStatement(getRsrcProvTypeSQL);
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			// If several rows share the name, each row overwrites the values read from the
			// previous one, so the last row returned wins.
			while (rs.next())
			{
				defnId = rs.getLong("ADAPTER_DEF_ID");
				version = rs.getFloat("VERSION");
				dfltnm = rs.getString("DEFAULT_NAME");
				pluginId = rs.getString("PLUGIN_ID");
				dfltdec = rs.getString("DEFAULT_DESCRIPTION");
				isdlf = rs.getInt("IS_DLF");
				lookupsrc = rs.getString("LOOKUP_SOURCE");
				rscIdnm = rs.getString("NAME_RSRC_ID");
				rscIddesc = rs.getString("DESC_RSRC_ID");
				// Only the stored value 1 means staging is required; 0, NULL (read as 0) or any
				// other number gives false.
				stagingRequired = rs.getInt("STAGING_REQUIRED") == 1 ? true : false;
			}

			// defnId becomes non-null as soon as one row is read, even when the column is NULL,
			// because getLong gives 0. This check therefore catches only the case where no row
			// matched.
			if (defnId == null)
			{
				throw new CfwException("Invalid name " + name);
			}
			LocalizableString displayName = null;
			LocalizableString desc = null;
			// IS_DLF 0 selects ordinary resource-bundle lookup, and any other value selects the
			// DLF variant. Both use LOOKUP_SOURCE and fall back to the stored default name and
			// description.
			if (isdlf == 0)
			{
				displayName = LocalizableString.getLocalizableString(rscIdnm, lookupsrc, dfltnm);
				desc = LocalizableString.getLocalizableString(rscIddesc, lookupsrc, dfltdec);
			}
			else
			{
				displayName = LocalizableString.getLocalizableStringForDLF(rscIdnm, lookupsrc, dfltnm);
				desc = LocalizableString.getLocalizableStringForDLF(rscIddesc, lookupsrc, dfltdec);
			}

			pzadptrType = new VirtualMachineAdapterTypeImpl(defnId, name, pluginId, version, displayName, desc);
			// Each helper opens and closes its own statements on conn while this method's result
			// set is still open. The first SQLException from any of them aborts the whole load.
			ConnectDescriptor connectDescriptorImpl = getConnectDescriptor(conn, defnId);
			pzadptrType.setStagingServerRequired(stagingRequired);
			Proxy proxy = getProxyDefinition(conn, defnId);
			pzadptrType.setProxy(proxy);
			VMConfiguration vmConfiguration = getVMConfiguration(conn, defnId);
			pzadptrType.setConnectDecriptor(connectDescriptorImpl);

			pzadptrType.setVMConfiguration(vmConfiguration);

		}
		catch (SQLException sqe)
		{
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return pzadptrType;
	}

	/**
	 * Builds the proxy template for an adapter from cfw_vm_adpr_proxy_defns. Each row replaces the
	 * proxy built from the previous row, so with several rows the last one wins. The value holders
	 * carry only labels; their values start as null.
	 */
	private Proxy getProxyDefinition(Connection conn, Long adapterDefnId) throws CfwException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Proxy proxy = null;
		try
		{
			String proxyDefnSQL = "select * from cfw_vm_adpr_proxy_defns where ADAPTER_TYPE_DEFN_ID = ?";
			stmt = conn.prepareStatement(proxyDefnSQL);
			stmt.setLong(1, adapterDefnId);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				Long proxyDefId = null;
				final Long adapterTypeDefId = null;
				String urlDefName = null;
				String urlDefDesc = null;
				String urlNameRsrcId = null;
				String urlDescRsrcId = null;
				String installLocDefName = null;
				String installLocDefDesc = null;
				String installLocNameRsrcId = null;
				String instalLocDescRsrcId = null;
				String userDefName = null;
				String userDefDesc = null;
				String userUrlNameRsrcId = null;
				String userDescRsrcId = null;
				String passDefName = null;
				String passDefDesc = null;
				String passNameRsrcId = null;
				String passDescRsrcId = null;

				String targetDefName = null;
				String targetDefDesc = null;
				String credDefName = null;
				String credDefDesc = null;
				String assocWithRefEntity = null;
				String targetType = null;
				try
				{
					while (rs.next())
					{
						urlDefName = rs.getString("URL_DEF_NAME");
						urlDefDesc = rs.getString("URL_DEF_DESC");
						installLocDefName = rs.getString("INSTALL_LOC_DEF_NAME");
						installLocDefDesc = rs.getString("INSTALL_LOC_DEF_DESC");
						userDefName = rs.getString("USER_DEF_NAME");
						userDefDesc = rs.getString("USER_DEF_DESC");
						passDefName = rs.getString("PASS_DEF_NAME");
						passDefDesc = rs.getString("PASS_DEF_DESC");
						targetDefName = rs.getString("TARGET_DEF_NAME");
						targetDefDesc = rs.getString("TARGET_DEF_DESC");
						credDefName = rs.getString("CRED_DEF_NAME");
						credDefDesc = rs.getString("CRED_DEF_DESC");
						targetType = rs.getString("TARGET_TYPE");

						// A non-null TARGET_TYPE marks a proxy backed by a managed target. The
						// target definition name and type become the proxy's target info under
						// entity type PROXY.
						if (targetType != null)
						{
							proxy = new ManagedEntityProxy();
							CfwManagedEntityInfo info = new CfwManagedEntityInfo(targetDefName, targetType);
							ProxyTargetInfo pr = new ProxyTargetInfo(CfwEntityType.PROXY, null, info);
							((ManagedEntityProxy) proxy).setProxyTargetInfo(pr);
							proxy.setProxyType(Proxy.ProxyType.MANAGED_ENTITY_PROXY);

							ProxySetupInfoImpl setupInfo = new ProxySetupInfoImpl();
							// Host and port use fixed English labels. Install location, user name
							// and password take their labels from the row's *_DEF_NAME columns.
							ValueDescriptor vd = new ValueDescriptor("Host Name", null, false, false, null);
							ValueHolder _hostName = new ValueHolder(vd, null);

							vd = new ValueDescriptor("Port", null, false, false, null);
							ValueHolder _port = new ValueHolder(vd, null);

							vd = new ValueDescriptor(installLocDefName, null, false, false, null);
							ValueHolder _installLocation = new ValueHolder(vd, null);

							vd = new ValueDescriptor(userDefName, null, false, false, null);
							ValueHolder _userName = new ValueHolder(vd, null);

							vd = new ValueDescriptor(passDefName, null, false, false, null);
							ValueHolder _password = new ValueHolder(vd, null);

							vd = new ValueDescriptor(credDefName, null, false, false, null);
							ValueHolder _credentials = new ValueHolder(vd, null);

							setupInfo.setHostName(_hostName);
							setupInfo.setPort(_port);
							setupInfo.setInstallLocation(_installLocation);
							proxy.setUserName(_userName);
							proxy.setPassword(_password);
							proxy.setSetupInfo(setupInfo);
						}
						else
						{
							// The unmanaged proxy's connect endpoint is described by URL_DEF_NAME
							// and URL_DEF_DESC. Its setup info gets no host, port or install
							// location.
							proxy = new UnmanagedProxy();
							ProxySetupInfoImpl setupInfo = new ProxySetupInfoImpl();
							ValueDescriptor vd = new ValueDescriptor(urlDefName, urlDefDesc, false, false, null);
							ValueHolder connectEndPoints = new ValueHolder(vd, null);

							vd = new ValueDescriptor(userDefName, null, false, false, null);
							ValueHolder _userName = new ValueHolder(vd, null);

							vd = new ValueDescriptor(passDefName, null, false, false, null);
							ValueHolder _password = new ValueHolder(vd, null);

							vd = new ValueDescriptor(credDefName, null, false, false, null);
							proxy.setUserName(_userName);
							proxy.setPassword(_password);
							proxy.setSetupInfo(setupInfo);
							proxy.setProxyType(Proxy.ProxyType.UNMANAGED_PROXY);
							((UnmanagedProxy) proxy).setConnectEndPoint(connectEndPoints);
						}
						// Every proxy template gets the same two single-valued custom parameters,
						// keyed custom1 and custom2 with the labels "Instance Directory" and "Pdp
						// Setting". The LinkedHashMap keeps that insertion order.
						Map<String, ValueHolder> customAttr = new LinkedHashMap<String, ValueHolder>();
						ValueDescriptor vdc = new ValueDescriptor("Instance Directory", null, false, false, null);
						vdc.setSingleValued(true);
						ValueHolder vh1 = new ValueHolder(vdc, null);

						ValueDescriptor vdc1 = new ValueDescriptor("Pdp Setting", null, false, false, null);
						vdc1.setSingleValued(true);
						ValueHolder vh2 = new ValueHolder(vdc1, null);
						customAttr.put("custom1", vh1);
						customAttr.put("custom2", vh2);
						proxy.setCustomParameters(customAttr);
					}
				}
				catch (SQLException e)
				{
					LOGGER.severe(e.getMessage(), e);
					throw new CfwException(e);
				}
			}
		}
		catch (SQLException e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		// This is null when the adapter has no proxy definition row. SQL errors here are logged
		// and rethrown as CfwException.
		return proxy;
	}

	/**
	 * Lists the proxy instances of the named adapter type by joining each instance to its proxy
	 * definition. TYPE selects the class: non-zero gives a ManagedEntityProxy, and zero (or NULL,
	 * read as 0) gives an UnmanagedProxy. Every returned proxy has status SUCCESS.
	 */
	public List<Proxy> getProxies(String adapterTypeName) throws CfwException
	{
		List<Proxy> proxies = new ArrayList<Proxy>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String proxyInstSql = "select " + "a.name," + "a.description," + "a.configured," + "a.cred_guid," +
				"a.end_point," + "a.target_guid," + "b.target_type," + "b.type," + "b.target_def_name " +
				"from cfw_vm_adpr_proxy_insts a," + "cfw_vm_adpr_proxy_defns b " + "where a.proxy_cfg_def_id = b.proxy_defn_id " +
				"and b.ADAPTER_TYPE_DEFN_ID = ?";
		try
		{
			// getAdapterIdForName throws CfwException for an unknown name, so that check runs
			// before any instance query.
			Long id = getAdapterIdForName(adapterTypeName);
			CfwContext ctx = CfwContext.getContext();
			if (null != ctx)
			{
				Connection conn = ctx.getConnection();
				if (null != conn)
				{
					try
					{
						Long proxyConfigId = null;
						Long proxyInstId = null;
						String endPoint = null;
						String guid = null;
						Long configured = null;
						Long type = null;
						String proxyName = null;
						String targetType = null;
						String targetDefName = null;
						// The join ties each instance's proxy_cfg_def_id to a definition's
						// proxy_defn_id and keeps only definitions of this adapter id.
						stmt = conn.prepareStatement(proxyInstSql);
						stmt.setLong(1, id);
						rs = stmt.executeQuery();
						while (rs.next())
						{
							guid = rs.getString("CRED_GUID");
							endPoint = rs.getString("END_POINT");
							configured = rs.getLong("CONFIGURED");
							targetDefName = rs.getString("TARGET_DEF_NAME");
							targetType = rs.getString("TARGET_TYPE");
							proxyName = rs.getString("NAME");
							String proxyDesc = rs.getString("DESCRIPTION");
							type = rs.getLong("TYPE");
							if (type != 0)
							{
								Proxy proxy = new ManagedEntityProxy();
								CfwManagedEntityInfo info = new CfwManagedEntityInfo(targetDefName, targetType);
								ProxyTargetInfo pr = new ProxyTargetInfo(CfwEntityType.PROXY, null, info);
								((ManagedEntityProxy) proxy).setProxyTargetInfo(pr);
								proxy.setProxyType(Proxy.ProxyType.MANAGED_ENTITY_PROXY);
								proxy.setName(proxyName);
								proxy.setDescription(proxyDesc);
								proxy.setStatus(Proxy.ProxyConfigurationStatus.SUCCESS);
								proxies.add(proxy);
							}
							else
							{
								Map<String, ValueHolder> custParams = new LinkedHashMap<String, ValueHolder>();
								Proxy proxy = new UnmanagedProxy();
								proxy.setName(proxyName);
								proxy.setDescription(proxyDesc);
								proxy.setStatus(Proxy.ProxyConfigurationStatus.SUCCESS);
								// The unmanaged proxy keeps only its END_POINT text, wrapped in a
								// holder labelled "EndPoint". Managed proxies get target info from
								// TARGET_DEF_NAME and TARGET_TYPE but no target GUID.
								ValueDescriptor vd = new ValueDescriptor("EndPoint", null, false, false, null);
								ValueHolder vh = new ValueHolder(vd, endPoint);
								((UnmanagedProxy) proxy).setConnectEndPoint(vh);
								proxies.add(proxy);
							}
						}
					}
					catch (SQLException e)
					{
						throw new CfwException(e);
					}

				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return proxies;

	}

	/**
	 * Resolves an adapter definition id by exact name. Returns null when there is no context or
	 * connection, and throws CfwException when no row matches. With several matching rows, the
	 * last one read is returned.
	 */
	private Long getAdapterIdForName(String adapterTypeName) throws CfwException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Long adapterDefId = null;
		String proxyInstSql = "select ADAPTER_DEF_ID from CFW_VM_ADPR_DEFNS " + "where name = ?";
		try
		{
			CfwContext ctx = CfwContext.getContext();
			if (null != ctx)
			{
				Connection conn = ctx.getConnection();
				if (null != conn)
				{
					try
					{
						stmt = conn.prepareStatement(proxyInstSql);
						stmt.setString(1, adapterTypeName);
						rs = stmt.executeQuery();
						while (rs.next())
						{
							adapterDefId = rs.getLong("ADAPTER_DEF_ID");
						}
						if (adapterDefId == null)
						{
							throw new CfwException("Invalid name " + adapterTypeName);
						}
					}
					catch (SQLException e)
					{
						throw new CfwException(e);
					}

				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return adapterDefId;
	}

	/**
	 * Reads the custom parameter definitions attached to one parent element of an adapter,
	 * identified by element kind ("END_POINT_DEF" or "CUSTOM_CONFIG_DEF" in this class) and
	 * element id. Returns them keyed by NAME in query order. The map is created on the first row,
	 * so no matching rows gives null rather than an empty map. elementId is unboxed for setLong,
	 * so it must not be null.
	 */
	private Map<String, ValueHolder> fetchCustomAttribute(Connection conn, long adapterDefnId, String elementType, Long elementId) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Map<String, ValueHolder> customAttr = null;
		try
		{
			String sql = "select * from cfw_vm_adpr_custom_param_defn where ADAPTER_DEF_ID = ? and PARENT_ELEMENT = ? and PARENT_ELEMENT_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, adapterDefnId);
			stmt.setString(2, elementType);
			stmt.setLong(3, elementId);
			rs = stmt.executeQuery();
			if (rs != null)
			{
				Long customDefnId = null;
				Long adapterDefId = null;
				String name = null;
				String defName = null;
				String defDesc = null;
				String nameRsrcId = null;
				String descRsrcId = null;
				Boolean ismandatory = null;
				Boolean isSingle = null;
				Boolean isEditable = null;
				Boolean isVisible = null;
				String parentElement = null;
				String targetType = null;
				String assocWithRefEntity = null;
				Long type = null;
				Long parentElementId = null;
				while (rs.next())
				{
					if (customAttr == null)
					{
						customAttr = new LinkedHashMap<String, ValueHolder>();
					}
					customDefnId = rs.getLong("CUSTOM_DEFN_ID");
					adapterDefId = rs.getLong("ADAPTER_DEF_ID");
					name = rs.getString("NAME");
					defName = rs.getString("DEF_NAME");
					defDesc = rs.getString("DEF_DESC");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					// getBoolean reads SQL NULL as false, so a missing flag means not mandatory,
					// not single-valued and not visible.
					ismandatory = rs.getBoolean("IS_MANDATORY");
					isSingle = rs.getBoolean("IS_SINGLE_VALUED");
					isEditable = rs.getBoolean("IS_EDITABLE");
					isVisible = rs.getBoolean("IS_VISIBLE");
					parentElement = rs.getString("PARENT_ELEMENT");
					assocWithRefEntity = rs.getString("ASSOC_WITH_REF_ENTITY");
					targetType = rs.getString("TARGET_TYPE");
					type = rs.getLong("VALUE_TYPE");
					parentElementId = rs.getLong("PARENT_ELEMENT_ID");
					// Labels use the stored defaults as fallback with a null lookup source.
					// Endpoints and networks, by contrast, pass the adapter's LOOKUP_SOURCE and
					// honour IS_DLF.
					ValueDescriptor vd = new ValueDescriptor(name,
							LocalizableString.getLocalizableString(nameRsrcId, null, defName),
							LocalizableString.getLocalizableString(descRsrcId, null, defDesc), ismandatory.booleanValue(), false,
							null);
					// Read-only is set false for every entry whatever IS_EDITABLE holds, and
					// hidden is the inverse of IS_VISIBLE. fetchCustomConfigurations derives its
					// usage flags from these two fields.
					vd.setReadOnly(false);
					vd.setHidden(!isVisible);
					vd.setSingleValued(isSingle);

					ValueHolder attr1 = new ValueHolder(vd, null);
					// A repeated NAME replaces the earlier holder but keeps the earlier key
					// position in the LinkedHashMap.
					customAttr.put(name, attr1);
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return customAttr;
	}

	public VirtualMachineAdapterType getAdapterTypeDetails(long id)
	{
		return null;
	}

	public long registerAdapterType(VirtualMachineAdapterType adapterType)
	{
		return 0;
	}

	public long deregisterAdapterType(String name)
	{
		return 0;
	}

	public long deregisterAdapterType(long id)
	{
		return 0;
	}

	public ResourceProviderType getResourceProviderType(String name) throws CfwException
	{
		return null;
	}

	public List<CfwEntityInfo> getAllResourceProviderTypes()
	{
		return Collections.emptyList();
	}

	public List<ResourceProviderType> getAllResourceProviderTypes(boolean flag)
	{
		return Collections.emptyList();
	}

	public List<String> getAllResourceProviderTargetTypes()
	{
		return Collections.emptyList();
	}

	public List<Characteristic> getCharacteristics(String resourceProviderType)
	{
		return Collections.emptyList();
	}

	public List<String> getResourceProviderMemberTargetTypes(String resourceProviderType)
	{
		return Collections.emptyList();
	}

	public List<String> getUsedResourceProviderMembers(String resourceProviderType, String memberType)
	{
		return Collections.emptyList();
	}

	public boolean isInfrastructureResourceProvider(String resourceProviderType)
	{
		return false;
	}

	public List<CfwCloudMetric> getCloudMetrics(String resourceProviderType)
	{
		return Collections.emptyList();
	}

	public Map<String, List<String>> getDependentResourceProviderTypes()
	{
		return Collections.emptyMap();
	}

	public Map<String, List<Localizable>> getLocalizedMemberTypes()
	{
		return Collections.emptyMap();
	}

	public List<ServiceArtifact> getAssociatedServiceArtifacts(String resourceProviderType)
	{
		return Collections.emptyList();
	}

	public boolean isResourceProviderTypeEnabled(String resourceProviderType)
	{
		return false;
	}

	public List<CfwEntityInfo> getAllRegisteredResourceProviderTypes()
	{
		return Collections.emptyList();
	}

	/**
	 * Lists every staging server joined to its target in mgmt_targets, so a staging row whose
	 * target GUID has no match there is left out. The display name joins target name and location
	 * with a colon; for example, target "hostA" at "/u01/stage" gives "hostA:/u01/stage".
	 */
	@Override
	public List<StagingServer> getStagingServers() throws CfwException
	{
		List<StagingServer> infos = new ArrayList<StagingServer>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select STAGING_ID,STAGING_TARGET_GUID,STAGING_LOCATION,HOST_CREDENTIAL,B.TARGET_NAME from cfw_vm_adpr_staging_srvr A,"
				+ " mgmt_targets B where A.STAGING_TARGET_GUID = B.TARGET_GUID";
		String name = null;
		String location = null;

		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
			rs = stmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					name = rs.getString("TARGET_NAME");
					location = rs.getString("staging_location");
					// The constructor takes target name, location, the HOST_CREDENTIAL value and
					// the staging id. The target GUID is set separately because removeStageServer
					// deletes by GUID and location.
					StagingServer server = new StagingServer(name, location, rs.getString("HOST_CREDENTIAL"),
							rs.getLong("STAGING_ID"));
					server.setTargetGuid(rs.getString("STAGING_TARGET_GUID"));
					server.setDisplayName(name + ":" + location);
					infos.add(server);
				}
			}
		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return infos;
	}

	/**
	 * Inserts the given staging servers in one transaction. Each server's host credential is first
	 * tested against its target through PrivilegesUtil, and one failure throws and rolls back the
	 * whole list. After the batch, privileges are granted on the collected credential GUIDs and
	 * the transaction commits.
	 */
	public void saveStagingServers(List<StagingServer> list) throws CfwException
	{
		CallableStatement stmt = null;
		// Inserts the staging server and marks its configuration state for every adapter type
		String sql = "Declare " +
				"   l_staging_id NUMBER; " +
				"begin " +
				"   insert into cfw_vm_adpr_staging_srvr(STAGING_ID, STAGING_TARGET_GUID,STAGING_LOCATION,HOST_CREDENTIAL) " +
				"       values (cfw_vm_adpr_staging_srvr_seq.nextval,(select target_guid from mgmt_targets where target_name = ? and target_type = ?),?,hextoraw(?)) " +
				"       returning STAGING_ID into l_staging_id; " +
				"  for rec in (select adapter_def_id from cfw_vm_adpr_defns) " +
				"  loop " +
				"    insert into cfw_vm_adpr_staging_cnf_st(staging_id,adapter_def_id,is_configured) " +
				"      values (l_staging_id,rec.adapter_def_id,?); " +
				"  end loop; " +
				"end;";

		// Only non-null credential GUIDs are added to this list, so a server without one is still
		// inserted but adds nothing to the grant.
		List<String> credGuidList = new LinkedList<String>();
		List<CfwManagedEntityInfo> targetList = null;
		List<String> tempGuidList = null;
		Connection conn = null;
		boolean autoCommit = true;
		try
		{

			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			conn = CfwContext.getContext().getConnection();
			if (null == conn)
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			// The caller's auto-commit setting is saved so that finally can restore it whether the
			// save commits or rolls back.
			autoCommit = conn.getAutoCommit();
			// With auto-commit off, the batched inserts and the credential grants commit or roll
			// back together.
			conn.setAutoCommit(false);
			stmt = conn.prepareCall(sql);

			/* Parameterize the data and add each insert to the batch */
			for (StagingServer server : list)
			{
				targetList = new LinkedList<CfwManagedEntityInfo>();
				// Generate Managed Entity List and Credential Guid List to validate the Privileges for both Managed Target and Credentials.

				final CfwManagedEntityInfo info = new CfwManagedEntityInfo(server.getTargetName(), server.getTargetType());
				targetList.add(info);
				tempGuidList = new LinkedList<String>();
				tempGuidList.add(server.getCredentialGuid());

				if (PrivilegesUtil.testHostCredentialsForTargets(tempGuidList, targetList))
				{

					// Parameters follow the PL/SQL block. Parameter 1 (target name) and parameter
					// 2 (target type) resolve the target GUID in mgmt_targets. Parameter 3 is the
					// location, parameter 4 is the credential GUID stored through hextoraw, and
					// parameter 5 is the is_configured value written for each adapter definition.
					stmt.setString(1, server.getTargetName());
					stmt.setString(2, server.getTargetType());
					stmt.setString(3, server.getLocation());
					stmt.setString(4, server.getCredentialGuid());

					stmt.setBoolean(5, server.isConfigured());

					// Each batched call runs the whole block: one staging row numbered from the
					// sequence, then one configuration-state row for each row in
					// cfw_vm_adpr_defns, all sharing the new STAGING_ID.
					stmt.addBatch();

					//Collecting credential guid to grant cred view / operator priv
					if (server.getCredentialGuid() != null)
					{
						credGuidList.add(server.getCredentialGuid());
					}
				}
				else
				{
					// Throwing here abandons the batch before executeBatch, and the generic
					// handler below rolls back everything done so far.
					throw new CfwException("Invalid Credentials for " + info.getTargetName());
				}
			}

			/* Execute the batch of inserts */
			stmt.executeBatch();

			//Setting priv 'Credential View/Operator'
			if (!credGuidList.isEmpty())
			{
				PrivilegesUtil.grantPrivilegesOnCredentials(conn, credGuidList);
			}

			conn.commit();

		}
		catch (SQLException sqe)
		{
			// The rollback covers every insert and grant made since auto-commit was turned off.
			JDBCUtil.forceTransactionRollback(conn);
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			LOGGER.severe(e.getMessage(), e);
			// Unlike the SQL branch, the original message is passed on, so the caller sees text
			// such as the "Invalid Credentials for" message.
			throw new CfwException(e.getMessage(), e);
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					// Failures while restoring auto-commit are ignored, so they cannot replace the
					// outcome of the try block.
					conn.setAutoCommit(autoCommit);
				}
				catch (Exception e)
				{
				}
			}
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Refuses removal when cfw_vm_adpr_staging_map has any row with this staging id. The
	 * CfwException for a mapped server, a missing context or a missing connection passes through
	 * unwrapped, since only SQLException is caught and wrapped.
	 */
	private void validateStageServerRemoval(StagingServer stageServer) throws CfwException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select STAGING_ID from cfw_vm_adpr_staging_map where STAGING_ID=?";
		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
			stmt.setLong(1, stageServer.getId());
			rs = stmt.executeQuery();

			if (null != rs)
			{
				if (rs.next())
				{
					throw new CfwException("Staging server is associated with an adapter and can not be deleted");
				}
			}
		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Validates and deletes the servers one at a time. A server that is still mapped stops the
	 * loop, and deletes already executed for earlier servers are not undone here. A null or empty
	 * list does nothing.
	 */
	public void removeStagingServers(List<StagingServer> list) throws CfwException
	{
		if (null != list && !list.isEmpty())
		{
			for (StagingServer stageServer : list)
			{
				validateStageServerRemoval(stageServer);
				removeStageServer(stageServer);
			}
		}
	}

	/**
	 * Deletes the staging row matching the server's target GUID and location rather than its
	 * STAGING_ID, so the object must carry the GUID set by getStagingServers or
	 * getStagingServerDetails. Matching no row is not an error, since the update count is ignored.
	 */
	public void removeStageServer(StagingServer stageServer) throws CfwException
	{
		PreparedStatement stmt = null;
		String sql = "delete from cfw_vm_adpr_staging_srvr where STAGING_TARGET_GUID=? and STAGING_LOCATION=?";
		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
			stmt.setString(1, stageServer.getTargetGuid());
			stmt.setString(2, stageServer.getLocation());
			stmt.executeUpdate();

		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * Turns the adapter-level custom configuration definitions (parent kind "CUSTOM_CONFIG_DEF",
	 * parent id equal to the adapter id) into VM elements. Each parameter becomes a one-element
	 * list keyed by its name. With no definitions, an empty map is returned, never null.
	 */
	private Map<String, List<VirtualMachineElement>> fetchCustomConfigurations(Connection conn, long adptrDefnId)
			throws SQLException
	{
		final Map<String, List<VirtualMachineElement>> customParams = new HashMap<String, List<VirtualMachineElement>>();

		final Map<String, ValueHolder> customParamVHMap = fetchCustomAttribute(conn, adptrDefnId, "CUSTOM_CONFIG_DEF",
				adptrDefnId);

		if ((customParamVHMap == null) || customParamVHMap.isEmpty())
		{
			return customParams;
		}

		//Iterating through all the custom parameters and creating a VM element for each
		for (final String paramName : customParamVHMap.keySet())
		{
			final ValueHolder paramValue = customParamVHMap.get(paramName);
			// Display name and description come from the localized descriptor strings built in
			// fetchCustomAttribute.
			final VirtualMachineElement vmElement = new VirtualMachineElement(paramName, paramValue.getValueDescriptor()
					.getDisplayName().getLocalizedString(), paramValue.getValueDescriptor().getDescription()
					.getLocalizedString());

			Map<Usages, Boolean> usages = new HashMap<Usages, Boolean>();

			// Because fetchCustomAttribute always clears read-only, IS_EDITABLE is true for every
			// element. IS_VISIBLE is true only where the definition's IS_VISIBLE column was true.
			usages.put(Usages.IS_EDITABLE, !paramValue.getValueDescriptor().isReadOnly());
			usages.put(Usages.IS_MANDATORY, paramValue.getValueDescriptor().isRequired());
			usages.put(Usages.IS_VISIBLE, !paramValue.getValueDescriptor().isHidden());
			usages.put(Usages.IS_SINGLE_VALUED, paramValue.getValueDescriptor().isSingleValued());
			vmElement.setUsages(usages);
			final List<VirtualMachineElement> vmElementList = new ArrayList<VirtualMachineElement>();
			vmElementList.add(vmElement);
			customParams.put(paramName, vmElementList);
		}
		return customParams;
	}

	private Map<String, ValueHolder> filterCustomConfigurations(Map<String, ValueHolder> customconfigs, String parentelement)
	{

		return new HashMap<String, ValueHolder>();
	}

	/**
	 * Builds the connect descriptor from the virtualization container root definition, the
	 * containers under that root, and the connection endpoints. With several root rows, the last
	 * one read supplies both the displayable label and the root id. The container list is null
	 * when there is no root row and empty when the root has no containers; the endpoints may also
	 * be null.
	 */
	private ConnectDescriptor getConnectDescriptor(final Connection conn, final long adptrdefnId) throws SQLException
	{
		Localizable vtContainerDisplayable = null;
		List<VirtualizationContainer> list = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		List<VirtualizationContainer> vtconatiners = null;

		try
		{
			final String sql = "select * from cfw_vm_adpr_vc_root_defns where ADAPATER_DEFN_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, adptrdefnId);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				Long id = null;
				String name = null;
				String desc = null;
				String nameRsc = null;
				String descrsrc = null;

				while (rs.next())
				{
					id = rs.getLong("VC_ROOT_DEFN_ID");
					name = rs.getString("VIRTUALIZATION_DEF_NAME");
					desc = rs.getString("VIRTUALIZATION_DEF_DESC");
					nameRsc = rs.getString("VIRTUALIZATION_NAME_RSRC_ID");
					descrsrc = rs.getString("VIRTUALIZATION_DESC_RSRC_ID");
					vtContainerDisplayable = LocalizeUtil.getLocalizable(name, desc, null, nameRsc, descrsrc, name);
				}

				// id stays null only when no root row was read, and then the container query is
				// skipped.
				if (id != null)
				{
					PreparedStatement stmt1 = null;
					ResultSet rs1 = null;
					try
					{
						// This nested query runs while the root result set is still open on the
						// same connection. It is closed in its own finally before the outer one.
						final String sql1 = "select * from CFW_VM_ADPR_VC_DEFNS where VC_ROOT_DEFN_ID = ?";
						stmt1 = conn.prepareStatement(sql1);
						stmt1.setLong(1, id);
						rs1 = stmt1.executeQuery();

						if (rs1 != null)
						{
							Long id1 = null;
							String name1 = null;
							String defname = null;
							String desc1 = null;
							String nameRsc1 = null;
							String descrsrc1 = null;
							Long valueType = null;
							String targetType = null;
							Long isrp = null;
							String assoc = null;

							vtconatiners = new LinkedList<VirtualizationContainer>();
							while (rs1.next())
							{
								id1 = rs1.getLong("VC_DEFNS_ID");
								name1 = rs1.getString("NAME");
								defname = rs1.getString("DEF_NAME");
								desc1 = rs1.getString("DEF_DESC");
								nameRsc1 = rs1.getString("NAME_RSRC_ID");
								descrsrc1 = rs1.getString("DESC_RSRC_ID");
								valueType = rs1.getLong("VALUE_TYPE");
								targetType = rs1.getString("TARGET_TYPE");
								isrp = rs1.getLong("IS_RESOURCE_PROVIDER");
								assoc = rs1.getString("ASSOC_WITH_REF_ENTITY");
								final VirtualizationContainer vtc = new VirtualizationContainer();

								// Each container's label is built from its own default name,
								// description and resource ids, and its NAME becomes the container
								// name.
								final Localizable vtContainer = LocalizeUtil.getLocalizable(defname, desc1, null, nameRsc1,
										descrsrc1, name1);
								vtc.setVtContainer(vtContainer);
								vtc.setVtContainerName(name1);
								vtconatiners.add(vtc);

							}
						}
					}
					finally
					{
						JDBCUtil.close(rs1);
						JDBCUtil.close(stmt1);
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		// Endpoints are queried only after both container result sets have been closed.
		List<ConnectionEndPoint> connectEndPoints = fetchEndpoints(conn, adptrdefnId, null);
		ConnectDescriptor connectDescriptor = new ConnectDescriptor(connectEndPoints, vtconatiners, vtContainerDisplayable);

		return connectDescriptor;
	}

	/**
	 * Loads every endpoint definition of the adapter, joined with the adapter row so each row
	 * carries IS_DLF and LOOKUP_SOURCE for localization. Each endpoint gets a URL holder, an
	 * account made of user, password and confirm-password holders, and its own custom attributes.
	 * Returns null when the adapter has no endpoint rows.
	 */
	private List<ConnectionEndPoint> fetchEndpoints(Connection conn, long adptrDefnId, Map<String, ValueHolder> customEndpoints)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ConnectionEndPoint> connectEndPoints = null;

		try
		{
			final String sql = " select end_pt.* , adp.IS_DLF, adp.LOOKUP_SOURCE "
					+ " from  cfw_vm_adpr_end_pt_defns end_pt, CFW_VM_ADPR_DEFNS adp "
					+ " where end_pt.ADAPTER_DEF_ID = adp.ADAPTER_DEF_ID AND "
					+ " end_pt.ADAPTER_DEF_ID = ? ";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, adptrDefnId);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				Long adptrdfnId = null;
				Long id = null;
				String name = null;
				String urlname = null;
				String urldesc = null;
				String urldname = null;
				String urlnameRsc = null;
				String urlDescRsc = null;
				String usrname = null;
				String usrdesc = null;
				String usrnameRsrcId = null;
				String usrDescRsrcId = null;
				String pname = null;
				String pdesc = null;
				String pnameRsrcID = null;
				String pdescRsrcID = null;
				String accname = null;
				String accdesc = null;
				String accnameRsrcID = null;
				String accdescRsrcID = null;
				String lookUpSource = null;
				while (rs.next())
				{
					if (connectEndPoints == null)
					{
						connectEndPoints = new LinkedList<ConnectionEndPoint>();
					}
					id = rs.getLong("END_PT_DEF_ID");
					name = rs.getString("NAME");
					urlname = rs.getString("NAME");
					urldname = rs.getString("CONN_URL_DEF_NAME");
					urldesc = rs.getString("CONN_URL_DEF_DESC");
					urlnameRsc = rs.getString("CONN_URL_NAME_RSRC_ID");
					urlDescRsc = rs.getString("CONN_URL_DESC_RSRC_ID");
					usrname = rs.getString("USER_DEF_NAME");
					usrdesc = rs.getString("USER_DEF_DESC");
					usrnameRsrcId = rs.getString("USER_URL_NAME_RSRC_ID");
					usrDescRsrcId = rs.getString("USER_DESC_RSRC_ID");
					pname = rs.getString("PASS_DEF_NAME");
					pdesc = rs.getString("PASS_DEF_DESC");
					pnameRsrcID = rs.getString("PASS_NAME_RSRC_ID");
					pdescRsrcID = rs.getString("PASS_DESC_RSRC_ID");
					accname = rs.getString("ACCOUNT_DEF_NAME");
					accdesc = rs.getString("ACCOUNT_DEF_DESC");
					accnameRsrcID = rs.getString("ACCOUNT_NAME_RSRC_ID");
					accdescRsrcID = rs.getString("ACCOUNT_DESC_RSRC_ID");
					// IS_DLF and LOOKUP_SOURCE come from the joined adapter row, so they are the
					// same on every endpoint row of one adapter.
					int isDlf = rs.getInt("IS_DLF");
					lookUpSource = rs.getString("LOOKUP_SOURCE");

					LocalizableString displayName = null;
					LocalizableString desc = null;
					// The same IS_DLF choice is made three times, for the URL, user and password
					// labels. 0 uses getLocalizableString and any other value uses
					// getLocalizableStringForDLF; both take the adapter's lookup source and fall
					// back to the stored defaults.
					if (isDlf == 0)
					{
						displayName = LocalizableString.getLocalizableString(urlnameRsc, lookUpSource, urldname);
						desc = LocalizableString.getLocalizableString(urlDescRsc, lookUpSource, urldesc);
					}
					else
					{
						displayName = LocalizableString.getLocalizableStringForDLF(urlnameRsc, lookUpSource, urldname);
						desc = LocalizableString.getLocalizableStringForDLF(urlDescRsc, lookUpSource, urldesc);
					}
					// The endpoint holder is keyed by the row's NAME, while the user and password
					// holders use the fixed keys "user" and "password".
					ValueHolder endPointVH = new ValueHolder(new ValueDescriptor(rs.getString("NAME"), displayName, desc, true,
							false, null), null);

					if (isDlf == 0)
					{
						displayName = LocalizableString.getLocalizableString(usrnameRsrcId, lookUpSource, usrname);
						desc = LocalizableString.getLocalizableString(usrDescRsrcId, lookUpSource, usrdesc);
					}
					else
					{
						displayName = LocalizableString.getLocalizableStringForDLF(usrnameRsrcId, lookUpSource, usrname);
						desc = LocalizableString.getLocalizableStringForDLF(usrDescRsrcId, lookUpSource, usrdesc);
					}
					ValueHolder userNameVH = new ValueHolder(new ValueDescriptor("user", displayName, desc, true, false, null), null);

					if (isDlf == 0)
					{
						displayName = LocalizableString.getLocalizableString(pnameRsrcID, lookUpSource, pname);
						desc = LocalizableString.getLocalizableString(pdescRsrcID, lookUpSource, pdesc);
					}
					else
					{
						displayName = LocalizableString.getLocalizableStringForDLF(pnameRsrcID, lookUpSource, pname);
						desc = LocalizableString.getLocalizableStringForDLF(pdescRsrcID, lookUpSource, pdesc);
					}
					// Password and confirm-password descriptors pass true for both boolean flags,
					// where the URL and user descriptors pass true and then false.
					ValueHolder passwordVH = new ValueHolder(new ValueDescriptor("password", displayName, desc, true, true, null),
							null);

					// The confirm-password label and description both use key CONFIRM_PASSWORD
					// from the bundle named by CFW_ADMIN_UI_PROPERTIES_FILE, with "Confirm
					// Password" as fallback. They do not depend on the endpoint row.
					ValueHolder confirmPasswordVH = new ValueHolder(new ValueDescriptor(
							"confirm password",
							LocalizableString
									.getLocalizableString("CONFIRM_PASSWORD",
											"oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", "Confirm Password"),
							LocalizableString
									.getLocalizableString("CONFIRM_PASSWORD",
											"oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", "Confirm Password"), true, true, null),
							null);

					final Account account = new AccountImpl(new UserInfoImpl(userNameVH, passwordVH, confirmPasswordVH));

					// Custom attributes are looked up per endpoint with kind "END_POINT_DEF" and
					// this END_PT_DEF_ID. That issues one extra query per row while the endpoint
					// result set stays open, and the map is null when the endpoint has none.
					final ConnectionEndPointImpl connendpoint = new ConnectionEndPointImpl(endPointVH, fetchCustomAttribute(
							conn, adptrDefnId, "END_POINT_DEF", id), account);
					connectEndPoints.add(connendpoint);

				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return connectEndPoints;
	}

	/**
	 * Loads the adapter's network definitions grouped by NAME: each name maps to the list of every
	 * network row with that name, in query order. Returns null when there are no rows.
	 */
	private Map<String, List<Network>> fetchNetworks(Connection conn, long adptrDefnId) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Map<String, List<Network>> map = null;

		try
		{
			final String sql = " select NET.*, ADP.IS_DLF, ADP.LOOKUP_SOURCE "
					+ "  from CFW_VM_ADPR_NETWORK_DEFNS NET, CFW_VM_ADPR_DEFNS ADP "
					+ " where ADP.ADAPTER_DEF_ID =  NET.ADAPTER_DEF_ID AND NET.ADAPTER_DEF_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, adptrDefnId);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				Long nwid = null;
				String resourceLookup = null;
				String name = null;
				String defDesc = null;
				String defname = null;
				String dispName = null;
				String desc = null;
				String nameRsc = null;
				String descrsrc = null;
				Integer ismndt = null;
				Integer issv = null;
				Integer ised = null;
				Integer isvsbl = null;
				Integer type = null;
				while (rs.next())
				{
					if (map == null)
					{
						map = new HashMap<String, List<Network>>();
					}
					nwid = rs.getLong("NETWORK_DEFN_ID");
					name = rs.getString("NAME");
					defname = rs.getString("DEF_NAME");
					defDesc = rs.getString("DEF_DESC");
					ismndt = rs.getInt("IS_MANDATORY");
					issv = rs.getInt("IS_SINGLE_VALUED");
					ised = rs.getInt("IS_EDITABLE");
					isvsbl = rs.getInt("IS_VISIBLE");
					type = rs.getInt("TYPE");
					nameRsc = rs.getString("NAME_RSRC_ID");
					descrsrc = rs.getString("DESC_RSRC_ID");

					// As with endpoints, IS_DLF and LOOKUP_SOURCE come from the joined adapter row
					// and so are shared by all of this adapter's networks.
					final int isDlf = rs.getInt("IS_DLF");

					resourceLookup = rs.getString("LOOKUP_SOURCE");

					final Map<Usages, Boolean> usages = new HashMap<Usages, Boolean>();
					// Each usage flag is true only for the stored value 1; 0, NULL (read as 0) and
					// any other number give false.
					usages.put(Usages.IS_MANDATORY, (ismndt == 1 ? true : false));
					usages.put(Usages.IS_SINGLE_VALUED, (issv == 1 ? true : false));
					usages.put(Usages.IS_VISIBLE, (isvsbl == 1 ? true : false));
					usages.put(Usages.IS_EDITABLE, (ised == 1 ? true : false));

					final Network.NetworkType networkType = Network.NetworkType.getNetworkType(type);

					if (isDlf == 0)
					{
						// The localized strings are flattened with toString, so the network holds
						// plain display text. The stored defaults are kept separately through
						// setDefaultDisplayName and setDefaultDescription.
						dispName = LocalizableString.getLocalizableString(nameRsc, resourceLookup, defname).toString();
						desc = LocalizableString.getLocalizableString(descrsrc, resourceLookup, defDesc).toString();
					}
					else
					{
						dispName = LocalizableString.getLocalizableStringForDLF(nameRsc, resourceLookup, defname).toString();
						desc = LocalizableString.getLocalizableStringForDLF(descrsrc, resourceLookup, defDesc).toString();
					}

					final Network network = new Network(name, dispName, desc);
					network.setCustomParameters(null);

					network.setDefaultDescription(defDesc);
					network.setDefaultDisplayName(defname);

					network.setDisplayName(dispName);
					network.setDescription(desc);
					network.setName(name);
					network.setUsages(usages);
					network.setNetworkType(networkType);
					networkType.toString();

					// The first row for a name creates its list, and later rows with that name
					// append to it; for example, two rows named "public" give one key with a
					// two-element list.
					if (!map.containsKey(name))
					{
						map.put(name, new LinkedList<Network>());
					}
					map.get(name).add(network);
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return map;
	}

	/**
	 * Loads the adapter's server template definitions in query order and returns null when there
	 * are none. The constructor receives DEF_NAME first and NAME second, whereas InstanceSize and
	 * Storage take NAME first.
	 */
	private List<ServerTemplate> fetchServerTemplates(Connection conn, long id) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ServerTemplate> servertemplates = null;

		try
		{
			final String sql = "select * from CFW_VM_ADPR_SRVR_TMPL_DEFNS where ADAPTER_DEF_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, id);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				Long srvrtmpltid = null;
				String name = null;
				String defname = null;
				String desc = null;
				String nameRsc = null;
				String descrsrc = null;
				Integer ismndt = null;
				Integer issv = null;
				Integer ised = null;
				Integer isvsbl = null;
				while (rs.next())
				{
					if (servertemplates == null)
					{
						servertemplates = new LinkedList<ServerTemplate>();
					}
					srvrtmpltid = rs.getLong("SERVER_TEMPLATE_DEFN_ID");
					name = rs.getString("NAME");
					defname = rs.getString("DEF_NAME");
					desc = rs.getString("DEF_DESC");
					ismndt = rs.getInt("IS_MANDATORY");
					issv = rs.getInt("IS_SINGLE_VALUED");
					ised = rs.getInt("IS_EDITABLE");
					isvsbl = rs.getInt("IS_VISIBLE");
					nameRsc = rs.getString("NAME_RSRC_ID");
					descrsrc = rs.getString("DESC_RSRC_ID");

					final ServerTemplate st = new ServerTemplate(defname, name, desc);
					final Map<Usages, Boolean> usages = new HashMap<Usages, Boolean>();
					// Usage flags follow the same rule as networks: only the stored value 1 counts
					// as true.
					usages.put(Usages.IS_MANDATORY, (ismndt == 1 ? true : false));
					usages.put(Usages.IS_SINGLE_VALUED, (issv == 1 ? true : false));
					usages.put(Usages.IS_VISIBLE, (isvsbl == 1 ? true : false));
					usages.put(Usages.IS_EDITABLE, (ised == 1 ? true : false));
					st.setUsages(usages);
					servertemplates.add(st);
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return servertemplates;
	}

	/**
	 * Loads instance size definitions in query order from NAME, DEF_NAME and DEF_DESC, using the
	 * same 1-means-true usage flags. Returns null when the adapter has none.
	 */
	private List<InstanceSize> fetchInstanceSizes(Connection conn, long id) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<InstanceSize> list = null;

		try
		{
			final String sql = "select * from CFW_VM_ADPR_INSTANCE_SZ_DEFNS where ADAPTER_DEF_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, id);
			rs = stmt.executeQuery();

			if (rs != null)
			{

				String name = null;
				String defname = null;
				String desc = null;
				String nameRsc = null;
				String descrsrc = null;
				Integer ismndt = null;
				Integer issv = null;
				Integer ised = null;
				Integer isvsbl = null;
				while (rs.next())
				{
					if (list == null)
					{
						list = new LinkedList<InstanceSize>();
					}
					name = rs.getString("NAME");
					defname = rs.getString("DEF_NAME");
					desc = rs.getString("DEF_DESC");
					ismndt = rs.getInt("IS_MANDATORY");
					issv = rs.getInt("IS_SINGLE_VALUED");
					ised = rs.getInt("IS_EDITABLE");
					isvsbl = rs.getInt("IS_VISIBLE");
					nameRsc = rs.getString("NAME_RSRC_ID");
					descrsrc = rs.getString("DESC_RSRC_ID");

					final InstanceSize st = new InstanceSize(name, defname, desc);
					final Map<Usages, Boolean> usages = new HashMap<Usages, Boolean>();
					usages.put(Usages.IS_MANDATORY, (ismndt == 1 ? true : false));
					usages.put(Usages.IS_SINGLE_VALUED, (issv == 1 ? true : false));
					usages.put(Usages.IS_VISIBLE, (isvsbl == 1 ? true : false));
					usages.put(Usages.IS_EDITABLE, (ised == 1 ? true : false));
					st.setUsages(usages);
					list.add(st);
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return list;
	}

	/**
	 * Loads storage definitions grouped by NAME in the same way as fetchNetworks, each with a
	 * StorageType taken from the TYPE column. Returns null when there are no rows.
	 */
	private Map<String, List<Storage>> fetchStorages(Connection conn, long id) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Map<String, List<Storage>> map = null;

		try
		{
			final String sql = "select * from  CFW_VM_ADPR_STORAGE_DEFNS where ADAPTER_DEF_ID = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, id);
			rs = stmt.executeQuery();

			if (rs != null)
			{

				String name = null;
				String defname = null;
				String desc = null;
				String nameRsc = null;
				String descrsrc = null;
				Integer ismndt = null;
				Integer issv = null;
				Integer ised = null;
				Integer isvsbl = null;
				// The initial -1 is overwritten from TYPE on every row before it is used.
				Integer type = -1;
				while (rs.next())
				{
					if (map == null)
					{
						map = new HashMap<String, List<Storage>>();
					}
					name = rs.getString("NAME");
					defname = rs.getString("DEF_NAME");
					desc = rs.getString("DEF_DESC");
					ismndt = rs.getInt("IS_MANDATORY");
					issv = rs.getInt("IS_SINGLE_VALUED");
					ised = rs.getInt("IS_EDITABLE");
					isvsbl = rs.getInt("IS_VISIBLE");
					nameRsc = rs.getString("NAME_RSRC_ID");
					descrsrc = rs.getString("DESC_RSRC_ID");
					type = rs.getInt("TYPE");

					final Storage st = new Storage(name, defname, desc);
					final Map<Usages, Boolean> usages = new HashMap<Usages, Boolean>();
					usages.put(Usages.IS_MANDATORY, (ismndt == 1 ? true : false));
					usages.put(Usages.IS_SINGLE_VALUED, (issv == 1 ? true : false));
					usages.put(Usages.IS_VISIBLE, (isvsbl == 1 ? true : false));
					usages.put(Usages.IS_EDITABLE, (ised == 1 ? true : false));

					st.setUsages(usages);

					final StorageType storageType = StorageType.getStorageType(type);
					st.setStorageType(storageType);

					if (!map.containsKey(name))
					{
						map.put(name, new LinkedList<Storage>());
					}
					map.get(name).add(st);
				}
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return map;
	}

	private void fetchProxy(Connection conn, long adptrDefnId) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);

	}

	/**
	 * Assembles the VM configuration from five queries run in sequence on the same connection.
	 * Instance sizes, server templates, networks and storages may each be null when no rows exist,
	 * while the custom configuration map is always non-null.
	 */
	private VMConfiguration getVMConfiguration(Connection conn, Long adprdefnId) throws SQLException
	{
		final VMConfiguration vmconfiguration = new VMConfiguration();
		final List<InstanceSize> instanceSizes = fetchInstanceSizes(conn, adprdefnId);
		final List<ServerTemplate> servertemplates = fetchServerTemplates(conn, adprdefnId);
		final Map<String, List<Network>> networks = fetchNetworks(conn, adprdefnId);
		final Map<String, List<Storage>> storages = fetchStorages(conn, adprdefnId);
		final Map<String, List<VirtualMachineElement>> customParams = fetchCustomConfigurations(conn, adprdefnId);

		vmconfiguration.setCustomConfigurationParameters(customParams);

		vmconfiguration.setInstanceSizes(instanceSizes);
		vmconfiguration.setNetworks(networks);
		vmconfiguration.setServerTemplates(servertemplates);
		vmconfiguration.setStorages(storages);
		return vmconfiguration;

	}

	/**
	 * Inserts one proxy instance row per proxy, in a single batch for the named adapter type. The
	 * proxy definition id comes from a subquery that matches the adapter name case-insensitively.
	 * No commit is issued here, so persistence follows the connection's transaction mode, and any
	 * failure is wrapped in CfwException without logging.
	 */
	public void addProxies(List<Proxy> proxyList, String adapterType) throws CfwException
	{
		String addProxySQL = "insert into cfw_vm_adpr_proxy_insts (PROXY_INST_ID, PROXY_CFG_DEF_ID, END_POINT, CRED_GUID, TARGET_GUID, NAME, DESCRIPTION, CONFIGURED) "
				+ " VALUES (CFW_VM_ADPR_PROXY_INSTS_SEQ.nextval,(select PROXY_DEFN_ID from cfw_vm_adpr_proxy_defns proxyDefns, cfw_vm_adpr_defns adprDefns  WHERE proxyDefns.ADAPTER_TYPE_DEFN_ID=adprDefns.ADAPTER_DEF_ID and lower(adprDefns.NAME)=lower(?)) , ?, ?, ?,?,?,?)";
		PreparedStatement pstmt = null;
		try
		{

			CfwContext ctx = CfwContext.getContext();
			if (null == ctx)
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			Connection conn = ctx.getConnection();
			if (null == conn)
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			pstmt = conn.prepareStatement(addProxySQL);

			// Parameters map to columns as 1 adapter name, 2 END_POINT, 3 CRED_GUID, 4
			// TARGET_GUID, 5 NAME, 6 DESCRIPTION and 7 CONFIGURED. Every index is set on each
			// pass, so no value from the previous proxy carries over into the batch.
			for (Proxy proxy : proxyList)
			{
				pstmt.setString(1, adapterType);
				// Any proxy whose type is not MANAGED_ENTITY_PROXY is cast to UnmanagedProxy, and
				// its connect endpoint value is cast to String.
				if (Proxy.ProxyType.MANAGED_ENTITY_PROXY.equals(proxy.getProxyType()))
				{
					ManagedEntityProxy managedEntityProxy = (ManagedEntityProxy) proxy;
					pstmt.setNull(2, Types.VARCHAR);
					pstmt.setString(4, managedEntityProxy.getProxyTargetInfo().getSummary().getTargetGuid());
					// CONFIGURED is 1 only for status SUCCESS; any other status, including null,
					// stores 0.
					pstmt.setInt(7, (Proxy.ProxyConfigurationStatus.SUCCESS.equals(proxy.getStatus())) ? 1 : 0);
				}
				else
				{
					UnmanagedProxy unmanagedProxy = (UnmanagedProxy) proxy;
					pstmt.setString(2, (String) (unmanagedProxy.getConnectEndPoint()).getValue());
					pstmt.setNull(4, Types.VARCHAR);
					pstmt.setInt(7, (Proxy.ProxyConfigurationStatus.SUCCESS.equals(proxy.getStatus())) ? 1 : 0);
				}
				// CRED_GUID is stored as NULL for both kinds of proxy.
				pstmt.setNull(3, Types.VARCHAR);
				pstmt.setString(5, proxy.getName());
				pstmt.setString(6, proxy.getDescription());

				pstmt.addBatch();
			}
			pstmt.executeBatch();

		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
		finally
		{
			if (pstmt != null)
			{
				JDBCUtil.close(pstmt);
			}
		}
	}

	/**
	 * Deletes the proxy instance with this name under the adapter type's proxy definition,
	 * matching the adapter name exactly, whereas addProxies ignores case. Without a context or
	 * connection, nothing happens and no error is raised. Both subqueries are scalar, so more than
	 * one matching row in either makes the statement fail.
	 */
	public void removeProxy(String proxyName, String adapterType) throws CfwException
	{
		PreparedStatement pstmt = null;
		String removeProxySQL = "delete from cfw_vm_adpr_proxy_insts where name = ? and proxy_cfg_def_id"
				+ " =(select proxy_defn_id from cfw_vm_adpr_proxy_defns where adapter_type_defn_id"
				+ " =(select adapter_def_id from cfw_vm_adpr_defns where name =?))";
		try
		{
			CfwContext ctx = CfwContext.getContext();
			if (null != ctx)
			{
				Connection conn = ctx.getConnection();
				if (null != conn)
				{
					pstmt = conn.prepareStatement(removeProxySQL);
					pstmt.setString(1, proxyName);
					pstmt.setString(2, adapterType);
					pstmt.executeUpdate();

				}
			}
		}
		catch (SQLException e)
		{
			// SQL failures are logged and rethrown, as are other exceptions.
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			if (pstmt != null)
			{
				JDBCUtil.close(pstmt);
			}
		}

	}

	/**
	 * Counts adapter instances per adapter definition id. The inner join drops definitions that
	 * have no instances, so a missing key means zero instances.
	 */
	public Map<Long, Integer> getAdapterTypeInstanceCount() throws CfwException
	{
		Map<Long, Integer> infos = new HashMap<Long, Integer>();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		VirtualMachineAdapterTypeImpl pzadptrType = null;
		Long defnId = null;
		int count = 0;

		String sql = "select ad.adapter_def_id, count(ai.adapter_inst_id) as count from cfw_vm_adpr_defns  "
				+ " ad, cfw_vm_adpr_inst  ai  where  ad.adapter_def_id=ai.adapter_def_id group by ad.adapter_def_id ";
		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
			rs = stmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					defnId = rs.getLong("ADAPTER_DEF_ID");
					// GROUP BY yields one row per definition id, so each key is put exactly once.
					count = rs.getInt("COUNT");
					infos.put(defnId, count);
				}
			}

		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return infos;
	}

	/**
	 * Looks up one staging server by id, joined to mgmt_targets for its name. Returns null when no
	 * row matches or when its target is absent from mgmt_targets, and fills the object the same
	 * way getStagingServers does.
	 */
	@Override
	public StagingServer getStagingServerDetails(Long id) throws CfwException
	{
		StagingServer server = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select STAGING_ID,STAGING_TARGET_GUID,STAGING_LOCATION,HOST_CREDENTIAL,B.TARGET_NAME from cfw_vm_adpr_staging_srvr A,"
				+ " mgmt_targets B where A.STAGING_TARGET_GUID = B.TARGET_GUID and A.STAGING_ID = ? ";
		String name = null;
		String location = null;

		try
		{
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
			stmt.setLong(1, id);
			rs = stmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					name = rs.getString("TARGET_NAME");
					location = rs.getString("staging_location");
					server = new StagingServer(name, location, rs.getString("HOST_CREDENTIAL"), rs.getLong("STAGING_ID"));
					server.setTargetGuid(rs.getString("STAGING_TARGET_GUID"));
					server.setDisplayName(name + ":" + location);
				}
			}
		}
		catch (SQLException sqe)
		{
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return server;

	}

	/**
	 * Updates the location and host credential of existing staging servers by STAGING_ID, in one
	 * transaction. It uses the same per-server credential check, credential grant, rollback and
	 * auto-commit handling as saveStagingServers. Target name and type are used only for the
	 * privilege test and are not written.
	 */
	public void updateStageServers(List<StagingServer> serverList) throws CfwException
	{
		PreparedStatement stmt = null;
		String sql = "update CFW_VM_ADPR_STAGING_SRVR set STAGING_LOCATION = ? , HOST_CREDENTIAL = ?  " +
				"where staging_id = ? ";

		List<String> credGuidList = new LinkedList<String>();
		List<CfwManagedEntityInfo> targetList = null;
		List<String> tempGuidList = null;
		Connection conn = null;
		// autoCommit is read from the connection before anything changes. If the context checks
		// fail first, conn is still null and finally skips the restore.
		boolean autoCommit = false;
		try
		{

			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			conn = CfwContext.getContext().getConnection();
			autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);

			/* Parameterize the data and add each update to the batch */
			for (StagingServer server : serverList)
			{
				targetList = new LinkedList<CfwManagedEntityInfo>();
				// Generate Managed Entity List and Credential Guid List to validate the Privileges for both Managed Target and Credentials.

				final CfwManagedEntityInfo info = new CfwManagedEntityInfo(server.getTargetName(), server.getTargetType());
				targetList.add(info);
				tempGuidList = new LinkedList<String>();
				tempGuidList.add(server.getCredentialGuid());

				if (PrivilegesUtil.testHostCredentialsForTargets(tempGuidList, targetList))
				{

					stmt.setString(1, server.getLocation());
					stmt.setString(2, server.getCredentialGuid());
					stmt.setLong(3, server.getId());
					stmt.addBatch();

					//Collecting credential guid to grant cred view / operator priv
					if (server.getCredentialGuid() != null)
					{
						credGuidList.add(server.getCredentialGuid());
					}
				}
				else
				{
					throw new CfwException("Invalid Credentials for " + info.getTargetName());
				}
			}

			/* Execute the batch of updates */
			stmt.executeBatch();

			//Setting priv 'Credential View/Operator'
			if (!credGuidList.isEmpty())
			{
				// Grants are issued on the same connection before the commit, after every update
				// in the batch has run.
				PrivilegesUtil.grantPrivilegesOnCredentials(conn, credGuidList);
			}

			conn.commit();

		}
		catch (SQLException sqe)
		{
			JDBCUtil.forceTransactionRollback(conn);
			LOGGER.severe(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			JDBCUtil.forceTransactionRollback(conn);
			LOGGER.severe(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					conn.setAutoCommit(autoCommit);
				}
				catch (Exception e)
				{
				}
			}
			JDBCUtil.close(stmt);
		}
	}

}

/*
 * Backs a page that creates, copies or edits a system target, holding the form state: member
 * targets, targets required for availability, user associations, charts, member columns, time zone
 * and availability type. For the Edit event, initializeData checks the user's privilege, loads the
 * stored system through processEdit and splits its associations into ordinary ones and key
 * components. saveSystem and modifySystem each turn off auto commit and call a stored procedure
 * for the system itself. They then delete and save associations through AssociationManager, update
 * charts and save target properties, and commit at the end or roll back on failure. Callers set
 * the event, target name and type before initializeData.
 */
package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.core.groups.uimodel.SysSearchBean;
import oracle.sysman.core.pagemodel.system.SystemMenuCommand;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.grps.adm.GroupManageColumnController;

import org.apache.log4j.Category;

public class CreateSystemModel extends EMObject
{
	/**
	 * Logger for privilege messages and the debug timings written after each database step.
	 */
	private static final Category m_log = Category.getInstance(CreateSystemModel.class);
	public static String BEAN_NAME = "model_system_createsystem";

	/**
	 * Availability type values; NONE_SELECTED means the system has no availability type, is sent
	 * to the procedures as SQL NULL, and is what a NULL read back in processEdit turns into.
	 */
	public static final String ALL_SELECTED = "ALL";
	public static final String ANY_SELECTED = "ANY";
	public static final String NONE_SELECTED = "NONE";
	private SysSearchBean m_globalProperties = null;
	/**
	 * User-defined associations to save; on edit, initializeData replaces this with the loaded
	 * list after the key-component associations have been moved out of it.
	 */
	private List<SysAssociation> m_sysAssociations = new ArrayList<SysAssociation>();
	/**
	 * Holds the system member column list, which must be non-empty when saving or modifying, or an
	 * EMSystemException is thrown before the procedure runs.
	 */
	private SysMembersColumnModel m_memberColumns = new SysMembersColumnModel();
	private String m_addDirectAssociatedTarget;
	/**
	 * Targets the system relies on for availability (its key components); both save paths turn
	 * each one into a relies_on_key_component association when an availability type is set.
	 */
	private List m_targetRequiredForAvailablity;
	/**
	 * Cached time zone list, built on the first getTZList call and reused for the life of this
	 * model.
	 */
	private List<Map<String, String>> m_tzList = null;
	/**
	 * Key-component associations found when the system was loaded; modifySystem compares them with
	 * the current required targets to decide which to delete.
	 */
	private List<SysAssociation> m_originalKeyComps;
	private boolean m_systemsPropertiesDisclosed = false;
	private boolean m_dependentTargetsDisclosed = false;
	/**
	 * Target properties bean whose properties are saved near the end of saveSystem and
	 * modifySystem, just before the commit.
	 */
	private TargetPropertiesBean tgtPropsBean = new TargetPropertiesBean();

	/**
	 * populate the timezone list after localization
	 * @return The list of time zone
	 */
	public List<Map<String, String>> getTZList()
	{
		// Built once; changing the time zone region afterwards does not rebuild the list.
		if (m_tzList == null )
		{
			// Needs a current FacesContext, so this must run while a JSF request is being
			// processed.
			ExternalContext ectx =  FacesContext.getCurrentInstance().getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ectx.getRequest();

			List<Map<String, String>> l = new ArrayList();
			TimeZoneDisplay[] tzd = null;
			// With a region set (the constructor default comes from NLSUtil.getDefaultTimeZone),
			// the region is passed as a one-element array; otherwise the unfiltered overload is
			// used.
			if ( getTimeZoneRegion() != null )
				tzd = NLSUtil.getTimeZonesForDisplay(request, new String[] { getTimeZoneRegion() } );
			else
				tzd = NLSUtil.getTimeZonesForDisplay(request);
			Map<String, String> m = null;
			for (int i = 0; i < tzd.length; i++)
			{
				// Each entry is a map with keys "name" (the region) and "displayName", the shape
				// the page reads from.
				m = new HashMap();
				m.put("name", tzd[i].getTZRegion());
				m.put("displayName", tzd[i].getDisplayName());
				l.add(m);
			}
			m_tzList = l;
		}
		return m_tzList;
	}
	
	public void setTargetName(String targetName)
	{
		super.setTargetName(targetName);
	}
	
	/**
	 * Sets the inherited target type through a second property name.
	 */
	public void setTargetType1(String targetType)
	{
		super.setTargetType(targetType);
	}
	
	
	
	/**
	 * Member targets of the system; processEdit fills this on edit, and getMemberList reads it
	 * when saving.
	 */
	private List<TargetSelectorTarget> m_selectedTargets = null;
	private List<TargetSelectorTarget> m_selectedTargetsForOperation = null;
	/**
	 * Targets accumulated for an operation; setSelectedTargets removes any that have become
	 * members.
	 */
	private List<TargetSelectorTarget> m_allSelectedTargetsForOperation = new ArrayList();
	/**
	 * Defaults to ANY, so a new system has an availability type unless the user picks NONE.
	 */
	private String m_selectedAvailablityType = "ANY";
	/**
	 * Rows filled by generateAssocTypeData; null until it first runs.
	 */
	private List<AssocTypeRow> m_assocTypeRows;
	private String m_targetGuid;
	private String m_systemName;
	private String m_description;
	private String m_timeZoneRegion = NLSUtil.getDefaultTimeZone();
	private List<GroupChartInfo>  m_charts = new ArrayList<GroupChartInfo>(); 
	private GroupChartInfo m_selectedChartForOperation = null;
	private Map m_metricsMap = new HashMap();
	private List m_autoDefinedAssociationList;
	private List<SysAssociation> m_removedUserAssociations;
	/**
	 * One of CREATE_EVENT, CREATE_LIKE_EVENT or EDIT_EVENT; initializeData acts only on Create and
	 * Edit.
	 */
	private String m_event = "Create";
	public final static String CREATE_EVENT = "Create";
	public final static String CREATE_LIKE_EVENT = "CreateLike";
	public final static String EDIT_EVENT = "Edit";
	private boolean m_privilegePropagating = false;
	private boolean m_showSystemDefinedAssications = true;
	private AssocTypeRow m_selectedAssocType;
	private TargetSelectorTarget m_sourceTarget;
	private TargetSelectorTarget m_associatedTarget;
	private boolean m_addDirectlyAssociatedTargets;

	public void setSelectedAvailablityType(String selectedAvailablityType)
	{
		m_selectedAvailablityType = selectedAvailablityType;
	}

	public String getSelectedAvailablityType()
	{
		return m_selectedAvailablityType;
	}

	/**
	 * Besides storing the members, prunes the all-selected list in place using contains, so
	 * matching relies on TargetSelectorTarget equality. The loop runs backwards so a removal does
	 * not shift entries not yet visited. Example: all-selected [A, B, C] with new members [B]
	 * leaves [A, C]. A null argument fails as soon as the all-selected list has an entry.
	 */
	public void setSelectedTargets(List<TargetSelectorTarget> m_selectedTargets)
	{
		this.m_selectedTargets = m_selectedTargets;
		List<TargetSelectorTarget> tempList = getAllSelectedTargetsForOperation(); 
		for(int i=tempList.size()-1;i>=0;i--)
		{
			if(m_selectedTargets.contains(tempList.get(i)))
			{
				tempList.remove(i);
			}
		}
		setAllSelectedTargetsForOperation(tempList); 
	}

	public List<TargetSelectorTarget> getSelectedTargets()
	{
		return m_selectedTargets;
	}
	
	public void setSelectedTargetsForOperation(List<TargetSelectorTarget> selectedTargets)
	{
		m_selectedTargetsForOperation = selectedTargets;
	}

	public List<TargetSelectorTarget> getSelectedTargetsForOperation()
	{
		return m_selectedTargetsForOperation;
	}
	
		
	/**
	 * Looks up the GUID of this target by name and type; returns null when no row matches. The
	 * result set and statement are closed in finally whether or not the query succeeds.
	 */
	private String getTargetGuidRepos() throws SQLException
	{
		String guid = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt =
					getConnection().prepareCall(
						"select target_guid from mgmt_targets where target_name=? and target_type=?");
			pstmt.setString(1, this.getTargetName());
			pstmt.setString(2, this.getTargetType());
			rs = pstmt.executeQuery();
			if (rs.next())
			{
				guid = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(pstmt);
		}
		return guid;
	}

	/**
	 * Create adds the default member columns and turns default charts on; Edit checks privilege
	 * and loads the stored system; CreateLike does nothing here. The columns are appended to the
	 * existing list, so this expects to run once per model.
	 */
	public void initializeData()
	{
		long startTime = System.currentTimeMillis();	
		
		if(m_event!=null && CREATE_EVENT.equals(m_event))
		{
			getMemberColumns().getSystemMemberColumns().addAll(SystemUtil.getDefaultMemberColumns());
			setIncludeDefaultCharts( true );
		}
		
		if( m_event!=null && EDIT_EVENT.equals(m_event) )
		{
						
			// The save paths read the name from getSystemName, so in edit mode it starts as the
			// existing target name.
			setSystemName(getTargetName());		
			try{
				// Without OPERATOR_TARGET on the system, the EMSystemException with
				// INSUFFICIENT_PRIV stops the load before any data is read.
				boolean priv = SystemMenuCommand.hasPriv(getConnection(), "OPERATOR_TARGET", getTargetName(), getTargetType());
				AllSystemsModel.logDebug(m_log, "Create/Edit System Time spent determining Privilege target " +getTargetName()+
					"(secs) "+(System.currentTimeMillis()-startTime)/1000  );
				
				if (!priv)
				{
					if(m_log.isDebugEnabled())
					{
						m_log.debug("User "+EMSecurityContext.getSecurityContext().getEMUser()+
							" Does not have Enough Priv on "+getTargetName()+", "+getTargetType());
					}
					throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg","ERROR"),
						new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "INSUFFICIENT_PRIV"));
				}
				
			}catch(SQLException sqle)
			{
				// Shows only part of the database message: the first line, split on every ": ",
				// element 1. Example: "X-1: Bad: name\nmore" gives "Bad". The same parsing is
				// repeated in the other catch blocks.
				String sqlmsg = sqle.getMessage();
				String[] msgArr = sqlmsg.split("\n");
				String[] msg = msgArr[0].split(": ");

				throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
					new LocalizedMessage(msg[1]), sqle);
			}
			
			
			
			try
			{
				// The GUID is needed first because the system's own selector entry and the
				// key-component test below compare against it.
				setTargetGuid(this.getTargetGuidRepos());
				// Fills members, time zone, availability type, privilege and chart flags, charts
				// and member columns from the repository.
				processEdit();
				// Associations are fetched for every member plus the system itself, so the
				// system's own outgoing associations are included.
				List<TargetSelectorTarget> tgts = new ArrayList<TargetSelectorTarget>();
				tgts.addAll(getSelectedTargets());
				TargetSelectorTarget sys = new TargetSelectorTarget();
				sys.setTargetName(getTargetName());
				sys.setTargetType(getTargetType());
				sys.setTargetGUID(getTargetGuid());
				tgts.add(sys);
				List<SysAssociation>[] associations = SystemUtil.getAssociationListForTargets(getConnection(), tgts);
				AllSystemsModel.logDebug(m_log, "Create/Edit System Time spent fetcing Associations for target " +
					getTargetName() +
					"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
				// Element 0 of the returned array is shown as the auto-defined list and element 1
				// is treated as the user-defined list.
				setAutoDefinedAssociationList(associations[0]);
				List<SysAssociation> userAsso = associations[1];
				List<TargetSelectorTarget> keyComp = new ArrayList<TargetSelectorTarget>();
				m_originalKeyComps = new java.util.ArrayList<SysAssociation>();
				if(userAsso != null && userAsso.size() >0)
				{
					// Walks backwards so remove(k) is safe. Associations from the system of type
					// relies_on_key_component move from the user list into the key components.
					// Example: [sys->A relies_on_key_component, X->Y other] leaves keyComp [A] and
					// userAsso [X->Y]. The key components end up in reverse of their list order.
					for(int k = userAsso.size()-1; k >=0; k--)
					{
						SysAssociation asso = userAsso.get(k);
						if(asso.getSourceTarget().getTargetGUID().equals(this.getTargetGuid()) && 
								asso.getAssocType().getAssocTypeName().equals(RELIES_ON_KEY_COMP_ASSOCIATION))
						{
							TargetSelectorTarget t = asso.getDestinationTarget(); 
							keyComp.add(t);
							userAsso.remove(k);
							m_originalKeyComps.add(asso);
						}				
					}				
				}
				setSysAssociations(userAsso);					
				setTargetRequiredForAvailablity(keyComp);
				
			} catch (SQLException sqle)
			{
				String sqlmsg = sqle.getMessage();
				String[] msgArr = sqlmsg.split("\n");
				String[] msg = msgArr[0].split(": ");

				throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
					new LocalizedMessage(msg[1]), sqle);
			}

		}
	}
	
	/**
	 * @return the generated association type rows, or null if none were generated
	 */
	public List<AssocTypeRow> getAssocTypeRows()
	{
		// Returns null, not an empty list, until generateAssocTypeData has run.
		if(m_assocTypeRows != null){
			return m_assocTypeRows;
		}
		List<AssocTypeRow> l = new ArrayList<AssocTypeRow>();
		return null;
	}
	
	/**
	 * Needs the source and associated targets set, since their types are the procedure inputs. The
	 * row list is replaced at the start, so rows read before a failure stay in it; the selected
	 * type is cleared after a successful read.
	 */
	public void generateAssocTypeData()
	{
		Connection conn = null;
		m_assocTypeRows = new ArrayList<AssocTypeRow>();
		ResultSet rs = null;
		OracleCallableStatement cstmt = null;

		try
		{
			conn = getConnection();

			String query = "begin EM_SYSTEM.GET_APPLICABLE_ASSOC_TYPES(?,?,?); end;";
			cstmt = (OracleCallableStatement) conn.prepareCall(query);

			String asSrc = getSourceTarget().getTargetType();
			cstmt.setString(1, asSrc);
			String assDestTgtType = getAssociatedTarget().getTargetType();
			cstmt.setString(2, assDestTgtType);
			// The third parameter returns a cursor, read through getCursor after execute.
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.execute();
			
			rs = (ResultSet) cstmt.getCursor(3);
			// Columns are located by name, so their order in the cursor does not matter.
			int assoc_type_name_idx  = rs.findColumn("ASSOC_TYPE");
			int assoc_type_nlsid_idx = rs.findColumn("ASSOC_TYPE_NLSID");
			int assoc_type_description_idx = rs.findColumn("DESCRIPTION");
			int resourcebundle_idx = rs.findColumn("RESOURCE_BUNDLE");
			
			String assocTypeName = null;
			String assocNlsID = null;
			String assocDesc = null;
			String assocRb = null;
			
			while (rs.next())
			{
					assocTypeName = rs.getString( assoc_type_name_idx   );   // 1 -based
					assocNlsID = rs.getString( assoc_type_nlsid_idx  );
					assocRb = rs.getString( resourcebundle_idx );
					assocDesc = rs.getString( assoc_type_description_idx  );
					AssocTypeRow row = new AssocTypeRow(assocTypeName, assocDesc, assocNlsID, assocRb);
					m_assocTypeRows.add(row);
			}
			
			setSelectedAssocType(null);
			
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();

			String sqlmsg = sqle.getMessage();
			String[] msgArr = sqlmsg.split("\n");
			String[] msg = msgArr[0].split(": ");

			throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), 
			new LocalizedMessage(msg[1]), sqle);
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rs);
		}
	}

	

	public void setSysAssociations(List<SysAssociation> m_sysAssociations)
	{
		this.m_sysAssociations = m_sysAssociations;
	}

	public List<SysAssociation> getSysAssociations()
	{
		return m_sysAssociations;
	}

	/**
	 * @param m_timeZoneRegion the m_timeZoneRegion to set
	 */
	public void setTimeZoneRegion( String m_timeZoneRegion )
	{
		this.m_timeZoneRegion = m_timeZoneRegion;
	}

	/**
	 * @return the m_timeZoneRegion
	 */
	public String getTimeZoneRegion()
	{
		return m_timeZoneRegion;
	}

	/**
	 * Association type that marks a target as a key component the system relies on for
	 * availability.
	 */
	private static String RELIES_ON_KEY_COMP_ASSOCIATION = "relies_on_key_component";
	
	/**
	 * Defaults to true; initializeData sets it for Create and processEdit overwrites it with the
	 * stored value.
	 */
	private boolean m_includeDefaultCharts = true;

	
	public void setAddDirectlyAssociatedTargets(boolean m_addDirectlyAssociatedTargets)
	{
		this.m_addDirectlyAssociatedTargets = m_addDirectlyAssociatedTargets;
	}

	public boolean isAddDirectlyAssociatedTargets()
	{
		return m_addDirectlyAssociatedTargets;
	}

	public void setSelectedAssocType(AssocTypeRow m_selectedAssocType)
	{
		this.m_selectedAssocType = m_selectedAssocType;
	}

	public AssocTypeRow getSelectedAssocType()
	{
		if( m_selectedAssocType == null )
		{
		}
		return m_selectedAssocType;
	}
	
	/**
	 * Returns the first generated row, or null before generation; an empty generated list makes
	 * get(0) throw.
	 */
	private AssocTypeRow getDefaultAssocType()
	{
		List<AssocTypeRow> rows = this.getAssocTypeRows();
		AssocTypeRow row = null;
		if( rows != null )
			row = rows.get(0);
		return row;
	}

	/**
	 * @param m_sourceTarget the m_sourceTarget to set
	 */
	public void setSourceTarget( TargetSelectorTarget m_sourceTarget )
	{
		this.m_sourceTarget = m_sourceTarget;
	}

	/**
	 * @return the m_sourceTarget
	 */
	public TargetSelectorTarget getSourceTarget()
	{
		return m_sourceTarget;
	}

	/**
	 * @param m_associatedTarget the m_associatedTarget to set
	 */
	public void setAssociatedTarget( TargetSelectorTarget m_associatedTarget )
	{
		this.m_associatedTarget = m_associatedTarget;
	}

	/**
	 * @return the m_associatedTarget
	 */
	public TargetSelectorTarget getAssociatedTarget()
	{
		return m_associatedTarget;
	}
	
	/**
	 * Only read and written through its accessors in this class.
	 */
	private List<TargetSelectorTarget> m_destnationAssociationData = null;  

	/**
	 * @return the m_destnationAssociationData
	 */
	public List<TargetSelectorTarget> getDestinationAssociationTargetsData()
	{
		return m_destnationAssociationData;
	}

	/**
	 * @param m_destnationAssociationData the m_destnationAssociationData to set
	 */
	public void setDestinationAssociationTargetsData( List<TargetSelectorTarget> m_destnationAssociationData )
	{
		this.m_destnationAssociationData = m_destnationAssociationData;
	}

	public void setDescription(String m_description)
	{
		this.m_description = m_description;
	}

	public String getDescription()
	{
		return m_description;
	}
	
	// Meta version for a system without an availability type
	private final String META_VER_NO_AVAIL = "1.0"; 
	// Meta version for a system with an availability type
	private final String META_VER_WITH_AVAIL= "2.0";

	/**
	 * Integer forms of the boolean flags sent to the procedures; processEdit reads them back by
	 * testing for 1.
	 */
	private final int TRUE = 1;
	private final int FALSE = 0;

	/**
	 * Runs as one transaction on conn: create the system through the 11-parameter procedure,
	 * delete removed associations, save user and key-component associations, update charts and
	 * save target properties, then commit. SQLException and AssociationException roll back and are
	 * rethrown as EMSystemException; auto commit is restored in finally.
	 */
	public void saveSystem() throws SQLException, AssociationException
	{
		long startTime = System.currentTimeMillis();
		//this method will save the System.
		String sql = "begin EM_SYSTEM.CREATE_SYSTEM_WRAPPER(?,?,?,?,?,?,?,?,?,?,?); end;";
		OracleConnection conn = (OracleConnection)getConnection();
		OracleCallableStatement cstmt = null;
		// Saved so the finally block can put the connection back as it was.
		boolean isAutoCommit = conn.getAutoCommit();
		try
		{
			conn.setAutoCommit(false);
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			String inSystemName = getSystemName();
			cstmt.setString(1, inSystemName);
			cstmt.setString(2, getTargetType());
			// Members, which may include directly associated targets when that option is on; see
			// getMemberList.
			cstmt.setARRAY(3, getMemberList(conn));
			List<GroupColumnInfo> cols = getMemberColumns().getSystemMemberColumns();
			
			// Thrown before the procedure runs, so nothing has been written yet; finally still
			// restores auto commit.
			if(cols == null || cols.isEmpty())
			{
				throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(""),
						new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "SYSTEM_COLUMN_ERR"));
			}
			
			// Display order follows list position, 0 to n-1.
			cols = getOrderedColumnInfo(cols);
			cstmt.setARRAY(4, GroupAdminObject.getColumnsArray(conn, cols));
			cstmt.setARRAY(5, getKeyMemberList(conn));
			cstmt.setString(6, getTimeZoneRegion());

			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			String loggedInUser = sc.getEMUser();
			cstmt.setString(7, loggedInUser);

			// Example: ANY sends "ANY" and meta version 2.0; NONE or null sends NULL and 1.0;
			// generic_idm_system always gets 1.0.
			String availabilityType = getSelectedAvailablityType();
			if (availabilityType == null || NONE_SELECTED.equals(availabilityType))
			{
				cstmt.setNull(8, java.sql.Types.VARCHAR);
			} else
			{
				cstmt.setString(8, availabilityType);
			}

			// meta ver is set to 2.0 only if the system has an availability type
			String metaVer = (availabilityType == null || NONE_SELECTED.equals(availabilityType)) ? 
					META_VER_NO_AVAIL : META_VER_WITH_AVAIL;
			
			// generic IDM systems always use the meta version without availability
			if( "generic_idm_system".equals(getTargetType()) )
			{
				metaVer = META_VER_NO_AVAIL;
			}
			cstmt.setString(9, metaVer);
			
			
			// Booleans go to the procedure as 1 or 0.
			cstmt.setInt(10, isPrivilegePropagating()?TRUE:FALSE);
			cstmt.setInt(11, isIncludeDefaultCharts()?TRUE:FALSE);		
			cstmt.execute();

			AllSystemsModel.logDebug(m_log, "/Edit System Time spent executing basic system save target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				

			// Removed associations are deleted before the current ones are saved.
			if (getRemovedUserAssociations() != null && getRemovedUserAssociations().size() > 0)
			{
				AssociationManager am = AssociationManager.instance();
				List<SysAssociation> rmAsso = getRemovedUserAssociations();
				AssocInstance[] insToDelete =  new AssocInstance[rmAsso.size()];
				int i = 0;
				for (SysAssociation oneAssoci : rmAsso)
				{
					AssocInstance ai = new AssocInstance();
					ManageableEntity src =
						new ManageableEntity(oneAssoci.getSourceTarget().getTargetType(), oneAssoci
							.getSourceTarget().getTargetName());
					ManageableEntity dest =
						new ManageableEntity(oneAssoci.getDestinationTarget().getTargetType(), oneAssoci
							.getDestinationTarget().getTargetName());
					ai.setSource(src);
					ai.setDestination(dest);
					ai.setAssocType(oneAssoci.getAssocType().getAssocTypeName());
					insToDelete[i++] = ai;
					am.deleteUserAssocInstance(getConnection(), ai);
				}
				
				AllSystemsModel.logDebug(m_log, "/Edit System Time spent removing removed associations  TargetList  target " +getTargetName()+
					"(secs) "+(System.currentTimeMillis()-startTime)/1000  );					
			}
			
			
			String availType = getSelectedAvailablityType();
			List<SysAssociation> asso = getSysAssociations();

			// Save required targets as key components of the system
			List<TargetSelectorTarget> keyComp = getTargetRequiredForAvailablity();
			// Key components become associations only when there are required targets and an
			// availability type other than NONE. The system is identified by system name and type,
			// with no GUID. The new entries are added to the list held by the model, not to a
			// copy.
			if ((keyComp != null && keyComp.size() > 0)
				&& (availType != null && !NONE_SELECTED.equals(availType)))
			{
				if (asso == null)
					asso = new ArrayList<SysAssociation>();
				// there will be associations to keyComp for All and Any
				TargetSelectorTarget sysTgt = new TargetSelectorTarget();
				sysTgt.setTargetName(getSystemName());
				sysTgt.setTargetType(getTargetType());

				AssocTypeRow keyCompAssoc =
					new AssocTypeRow(RELIES_ON_KEY_COMP_ASSOCIATION, null, null, null);
				for (TargetSelectorTarget tgt : keyComp)
				{
					// system relies on each key component
					SysAssociation sa = new SysAssociation(sysTgt, tgt, keyCompAssoc, loggedInUser);
					asso.add(sa);
				}

			}

			// Each association, user-defined or key component, is saved through AssociationManager
			// with its flag set to true.
			if (asso != null && asso.size() > 0)
			{

				AssociationManager am = AssociationManager.instance();
				for (SysAssociation oneAssoci : asso)
				{
					AssocInstance ai = new AssocInstance();
					ManageableEntity src =
						new ManageableEntity(oneAssoci.getSourceTarget().getTargetType(), oneAssoci
							.getSourceTarget().getTargetName());
					ManageableEntity dest =
						new ManageableEntity(oneAssoci.getDestinationTarget().getTargetType(), oneAssoci
							.getDestinationTarget().getTargetName());
					ai.setSource(src);
					ai.setDestination(dest);
					ai.setAssocType(oneAssoci.getAssocType().getAssocTypeName());
					am.saveUserAssocInstance(getConnection(), ai, true);
				}

			}
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent Saving Associations   target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			
			// The false flag here is the create case; modifySystem passes true.
			SystemUtil.updateCharts(conn, getSystemName(), this.getTargetType(), getCharts(), false);
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent Saving Charts target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			
			// Properties are saved under m_systemName, the name the system was created with.
			tgtPropsBean.getTgtProps().save(getConnection(), m_systemName, getTargetType());
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent Saving global Props target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			
			
			// Commits the work done on conn only after every step above has succeeded.
			conn.commit();
			
		} catch (SQLException sqle)
		{ 
			// Undoes everything done on conn before the exception is translated.
			conn.rollback();
			sqle.printStackTrace();
			
			ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());

			String smsg = "";
			// Known procedure error codes map to GroupsMsg keys in the current request's locale:
			// 20500 to TARGET_EXIST, 20600 to GROUP_ADMIN_TARGET_IN_DELETED_PROCESS, 20625 to
			// SYSTEM_ADMIN_LOOP_DETECTED, 20221 to CREATE_PRIVPROP_GRP_ERROR. Any other code falls
			// back to the parsed database message.
			int errorCode = sqle.getErrorCode(); 
			
			if (errorCode == 20500)
			{
				smsg = grb.getString("TARGET_EXIST");
			}
			else if (errorCode == 20600)
			{
				smsg = grb.getString("GROUP_ADMIN_TARGET_IN_DELETED_PROCESS");
			}
			else if (errorCode == 20625)
			{
				smsg = grb.getString("SYSTEM_ADMIN_LOOP_DETECTED");
			}
			else if (errorCode == 20221)
			{
				smsg = grb.getString("CREATE_PRIVPROP_GRP_ERROR");
			} 
			else
			{
				String sqlmsg = sqle.getMessage();
		
				String[] msgArr = sqlmsg.split("\n");
				String[] msg = msgArr[0].split(": ");
				smsg = msg[1];
			}			
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
				"ERROR"), new LocalizedMessage(smsg), sqle);
			
		}catch (AssociationException sqle)
		{
			conn.rollback();
			sqle.printStackTrace();
			String sqlmsg = sqle.getMessage();

			String[] msgArr = sqlmsg.split("\n");
			String[] msg = msgArr[0].split(": ");

			throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
				new LocalizedMessage(msg[1]), sqle);
		} finally
		{
			// Runs on every exit path, including the column check, so the connection keeps its
			// original auto-commit setting.
			conn.setAutoCommit(isAutoCommit);
			JDBCUtil.close(cstmt);
		}
	}
	
	/**
	 * Same shape as saveSystem but calls the 10-parameter modify procedure, which takes no user.
	 * It deletes removed associations and key components no longer required, then saves every
	 * current user association and key component. All SQL errors are shown through the parsed
	 * message, with no error-code mapping.
	 */
	public void modifySystem() throws SQLException, AssociationException
	{
		long startTime = System.currentTimeMillis();
		//this method will save the System.
		String sql = "begin EM_SYSTEM.MODIFY_SYSTEM_WRAPPER(?,?,?,?,?,?,?,?,?,?); end;";
		OracleConnection conn = null;
		OracleCallableStatement cstmt = null;
		boolean isAutoCommit = false;
		try
		{
			conn = (OracleConnection)getConnection();
			isAutoCommit = conn.getAutoCommit();
			// Auto commit is turned off so that all updates below are committed
			// or rolled back together
			conn.setAutoCommit(false);
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			cstmt.setString(1, getSystemName());
			cstmt.setString(2, getTargetType());
			cstmt.setARRAY(3, getMemberList(conn));
			List<GroupColumnInfo> cols = getMemberColumns().getSystemMemberColumns();
			if(cols == null || cols.isEmpty())
			{
				throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(""),
						new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "SYSTEM_COLUMN_ERR"));
			}
			cols = getOrderedColumnInfo(cols);
			cstmt.setARRAY(4, GroupAdminObject.getColumnsArray(conn, cols));
			cstmt.setARRAY(5, getKeyMemberList(conn));
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			String loggedInUser = sc.getEMUser();
			cstmt.setString(6, getTimeZoneRegion());
			String availType = getSelectedAvailablityType();
			if (availType == null || NONE_SELECTED.equals(availType) )
			{
				cstmt.setNull(7, java.sql.Types.VARCHAR);
			} else
			{
				cstmt.setString(7, availType);
			}
			String metaVer = (availType == null || NONE_SELECTED.equals(availType)) ? 
					META_VER_NO_AVAIL : META_VER_WITH_AVAIL;
			
			// generic IDM systems always use the meta version without availability
			if( "generic_idm_system".equals(getTargetType()) )
			{
				metaVer = META_VER_NO_AVAIL;
			}
			
			cstmt.setString(8, metaVer);
			cstmt.setInt(9, m_privilegePropagating?TRUE:FALSE);
			cstmt.setInt(10, isIncludeDefaultCharts()?TRUE:FALSE);
			cstmt.execute();			
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent Edit basic System target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				

			// The required targets as edited on the page, compared below with the ones loaded at
			// edit time.
			List<TargetSelectorTarget> keyComp = getTargetRequiredForAvailablity();
			if ((getRemovedUserAssociations() != null && getRemovedUserAssociations().size() > 0)
				|| (getOriginalKeyComps() != null && getOriginalKeyComps().size() > 0))
			{
				AssociationManager am = AssociationManager.instance();
				int i = 0;			
				List<SysAssociation> tmp = getOriginalKeyComps();
				List<SysAssociation> assoToDelete = new ArrayList<SysAssociation>();
				
				// Delete the removed user associations and the original key
				// components that are no longer required
				List<SysAssociation> rmAsso = getRemovedUserAssociations();
				if (rmAsso!=null)
				{
					assoToDelete.addAll(rmAsso);
				}

				
				if( tmp != null && tmp.size() >0)
				{
					List<SysAssociation> keyCompToRm = new ArrayList<SysAssociation>();
					keyCompToRm.addAll (tmp);
					Map m = new HashMap();
					
					// Current key components are keyed by GUID; each original whose destination
					// GUID is still required is kept, the rest are deleted. Example: original A
					// and B, current B and C, so only A's association is deleted. With no current
					// key components, every original is deleted.
					if( keyComp != null && keyComp.size()>0 )
					{
						for( TargetSelectorTarget tgt : keyComp )
						{
							m.put(tgt.getTargetGUID(), tgt);
						}
						
						for ( int count = keyCompToRm.size()-1 ; count >= 0 ; count--)
						{
							SysAssociation sa = keyCompToRm.get(count);
							if ( m.get( sa.getDestinationTarget().getTargetGUID() ) != null )
							{
								keyCompToRm.remove(count);
							}
						}
					}
					assoToDelete.addAll(keyCompToRm);						
				}
				
				AssocInstance[] insToDelete =  new AssocInstance[assoToDelete.size()];
				for (SysAssociation oneAssoci : assoToDelete)
				{
					AssocInstance ai = new AssocInstance();
					ManageableEntity src =
						new ManageableEntity(oneAssoci.getSourceTarget().getTargetType(), oneAssoci
							.getSourceTarget().getTargetName());
					ManageableEntity dest =
						new ManageableEntity(oneAssoci.getDestinationTarget().getTargetType(), oneAssoci
							.getDestinationTarget().getTargetName());
					ai.setSource(src);
					ai.setDestination(dest);
					ai.setAssocType(oneAssoci.getAssocType().getAssocTypeName());
					insToDelete[i++] = ai;
					am.deleteUserAssocInstance(getConnection(), ai);
				}
				
				AllSystemsModel.logDebug(m_log, "/Edit System Time spent Delete User associatiosn target " +getTargetName()+
					"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
				
			}
			
			
			List<SysAssociation> assotmp = getSysAssociations();
			// A copy, so adding key-component associations does not change the model's own list.
			List<SysAssociation> asso = new ArrayList<SysAssociation>();
			if(assotmp != null)
				asso.addAll(assotmp);
			
			// Every current key component is saved again; this loop expects the required-targets
			// list to be non-null whenever an availability type is set.
			if( availType != null && !NONE_SELECTED.equals(availType) ){
				TargetSelectorTarget sysTgt = new TargetSelectorTarget();
				// The system is named by getTargetName here; in edit mode initializeData made this
				// equal to the system name.
				sysTgt.setTargetName(this.getTargetName());
				sysTgt.setTargetType(this.getTargetType());
				AssocTypeRow keyCompAssoc = new AssocTypeRow(RELIES_ON_KEY_COMP_ASSOCIATION,null,null,null);
				for( TargetSelectorTarget tgt : keyComp )
				{
					// system relies on each key component
					SysAssociation sa = new SysAssociation(sysTgt, tgt, keyCompAssoc, loggedInUser);
					asso.add(sa);
				}
			}
			
			if ( asso != null && asso.size() > 0 ){
							
				AssociationManager am = AssociationManager.instance();
				for (SysAssociation oneAssoci : asso)
				{
					AssocInstance ai = new AssocInstance();
					ManageableEntity src = new ManageableEntity(oneAssoci.getSourceTarget().getTargetType(), oneAssoci.getSourceTarget().getTargetName());
					ManageableEntity dest = new ManageableEntity(oneAssoci.getDestinationTarget().getTargetType(), oneAssoci.getDestinationTarget().getTargetName());
					ai.setSource(src);
					ai.setDestination(dest);
					ai.setAssocType(oneAssoci.getAssocType().getAssocTypeName());
					am.saveUserAssocInstance(getConnection(), ai, true);
				}
			}
			
			// True marks this as the modify case for the chart update.
			SystemUtil.updateCharts(conn, this.getSystemName(), this.getTargetType(), getCharts(), true);
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent SAving Charts target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			tgtPropsBean.getTgtProps().save(getConnection(), this.getSystemName(), this.getTargetType());
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent SAving Global Props  target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
					
			conn.commit();
			
			
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			// Rolls back everything done on conn since auto commit was turned off.
			conn.rollback();
			String sqlmsg = sqle.getMessage();
			
			String[] msgArr = sqlmsg.split("\n");
			String[] msg = msgArr[0].split(": ");
			
			throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
				new LocalizedMessage(msg[1]), sqle);
						
		}catch (AssociationException sqle)
		{
			conn.rollback();
			sqle.printStackTrace();
			String sqlmsg = sqle.getMessage();

			String[] msgArr = sqlmsg.split("\n");
			String[] msg = msgArr[0].split(": ");

			throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
				new LocalizedMessage(msg[1]), sqle);
		} finally
		{
			// Restore the connection's original auto commit value
			conn.setAutoCommit(isAutoCommit);
			JDBCUtil.close(cstmt);
		}
	}
	
	
	/**
	 * Builds an SMP_EMD_NVPAIR_ARRAY with one SMP_EMD_NVPAIR struct of (name, type) per member.
	 * allTgts is the model's own selected list, so directly associated targets added to it remain
	 * members afterwards. The selected list must be non-null.
	 */
	private ARRAY getMemberList(Connection conn) throws SQLException
	{
		List<TargetSelectorTarget>allTgts = new ArrayList<TargetSelectorTarget>();
		allTgts = getSelectedTargets();
		
		if( isAddDirectlyAssociatedTargets())
		{
			List<TargetSelectorTarget> directTgts = SystemUtil.getDependentMemberTargetsOp2(conn, getSelectedTargets() ) ;
			if( directTgts != null)
				allTgts.addAll(directTgts);
		}
				
		STRUCT[] structs = new STRUCT[allTgts.size()];
		for (int i = 0; i < allTgts.size(); i++)
		{
			TargetSelectorTarget tgt = allTgts.get(i);
			structs[i] =
				JDBCUtil.getStruct(conn, "SMP_EMD_NVPAIR", new String[] { tgt.getTargetName(),
					tgt.getTargetType() });

		}
		ARRAY arr = JDBCUtil.getArray(conn, "SMP_EMD_NVPAIR_ARRAY", structs);
		return arr;
	}

	/**
	 * Builds an SMP_EMD_NVPAIR_ARRAY from rows of [name, type] for each required target. When
	 * there are no required targets, members stays null and is passed to the ARRAY constructor as
	 * is.
	 */
	private ARRAY getKeyMemberList(Connection conn) throws SQLException
	{

		List<TargetSelectorTarget> keyMembers = new ArrayList<TargetSelectorTarget>();
		keyMembers = getTargetRequiredForAvailablity();

		String[][] members = null;
		if (keyMembers != null)
		{
			members = new String[keyMembers.size()][2];

			for (int i = 0; i < keyMembers.size(); i++)
			{
				TargetSelectorTarget target = keyMembers.get(i);
				members[i][0] = target.getTargetName();
				members[i][1] = target.getTargetType();
			}

		}
		ArrayDescriptor typesDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
		ARRAY tgtArray = new ARRAY(typesDesc, conn, members);

		return tgtArray;
	}
	
	public void setCharts(List<GroupChartInfo> m_charts)
		{
			this.m_charts = m_charts;
		}

	public List<GroupChartInfo> getCharts()
		{
			return m_charts;
		}

	public void setAddDirectAssociatedTarget( String m_addDirectAssociatedTarget )
	{
		this.m_addDirectAssociatedTarget = m_addDirectAssociatedTarget;
	}

	public String getAddDirectAssociatedTarget()
	{
		return m_addDirectAssociatedTarget;
	}

	/**
	 * @param m_autoDefinedAssociationList the m_autoDefinedAssociationList to set
	 */
	public void setAutoDefinedAssociationList( List m_autoDefinedAssociationList )
	{
		this.m_autoDefinedAssociationList = m_autoDefinedAssociationList;
	}

	/**
	 * @return the m_autoDefinedAssociationList
	 */
	public List getAutoDefinedAssociationList()
	{
		return m_autoDefinedAssociationList;
	}



	/**
	 * @param m_targetRequiredForAvailablity the m_targetRequiredForAvailablity to set
	 */
	public void setTargetRequiredForAvailablity(
			List<TargetSelectorTarget> m_targetRequiredForAvailablity )
	{
		this.m_targetRequiredForAvailablity = m_targetRequiredForAvailablity;
	}

	/**
	 * @return the m_targetRequiredForAvailablity
	 */
	public List<TargetSelectorTarget> getTargetRequiredForAvailablity()
	{
		return m_targetRequiredForAvailablity;
	}

	/**
	 * @param m_removedUserAssociations the m_removedUserAssociations to set
	 */
	public void setRemovedUserAssociations( List<SysAssociation> m_removedUserAssociations )
	{
		this.m_removedUserAssociations = m_removedUserAssociations;
	}

	/**
	 * @return the m_removedUserAssociations
	 */
	public List<SysAssociation> getRemovedUserAssociations()
	{
		return m_removedUserAssociations;
	}

	/**
	 * @param m_event the m_event to set
	 */
	public void setEvent( String m_event )
	{
		this.m_event = m_event;
	}

	/**
	 * @return the m_event  CREATE_EVENT, CREATE_LIKE_EVENT, EDIT_EVENT
	 */
	public String getEvent()
	{
		return m_event;
	}

	/**
	 * Loads the system's members, charts and member columns for editing.
	 */
	private void processEdit() throws SQLException
	{
		OracleCallableStatement stmt = null;
		OracleResultSet result = null;
		OracleResultSet rsCharts = null;
		OracleResultSet rsSelTgts = null;
		OracleResultSet rsMemCol = null;
		Connection conn = (OracleConnection)getConnection();
		List<TargetSelectorTarget> assoTgts = new ArrayList<TargetSelectorTarget>();
		long startTime = System.currentTimeMillis();

		try
		{
			// Inputs are name and type; outputs are time zone, availability type, four cursors
			// (members, charts, chart targets, member columns) and two numeric flags.
			String sql = "begin EM_SYSTEM.GET_SYSTEMS_MEMBERS_AND_CHARTS(?,?,?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			stmt.setString(1, getTargetName());// system/group name
			stmt.setString(2, getTargetType()); // system/group type
			stmt.registerOutParameter(3, Types.VARCHAR); //time zone
			stmt.registerOutParameter(4, Types.VARCHAR); //availability
			stmt.registerOutParameter(5, OracleTypes.CURSOR); //members
			stmt.registerOutParameter(6, OracleTypes.CURSOR); //CHARTS
			stmt.registerOutParameter(7, OracleTypes.CURSOR); //selTgts
			stmt.registerOutParameter(8, OracleTypes.CURSOR); //memColumns
			stmt.registerOutParameter(9, OracleTypes.NUMBER); //privilege Propagating 
			stmt.registerOutParameter(10, OracleTypes.NUMBER); //include default charts
			
			stmt.execute();
			AllSystemsModel.logDebug(m_log, "Edit System Time spent till Execute proc " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			result = (OracleResultSet)stmt.getCursor(5);
			String tz = stmt.getString(3);
			setTimeZoneRegion(tz);
			String availType = stmt.getString(4);
			// A stored NULL availability type means none, shown as NONE_SELECTED.
			if (availType == null)
				availType = NONE_SELECTED;
			setSelectedAvailablityType(availType);
			// Only the value 1 counts as true; any other number reads as false.
			m_privilegePropagating = stmt.getInt(9)==1;	
			m_includeDefaultCharts = stmt.getInt(10)==1;			
			while (result.next())
			{
				String tgtName = result.getString("target_name");
				String tgtType = result.getString("target_type");
				String guid = result.getString("target_guid");
				String displayName = result.getString("display_name");
				int status = result.getInt("current_status");

				TargetSelectorTarget tgt = new TargetSelectorTarget();
				tgt.setTargetGUID(guid);
				tgt.setTargetName(tgtName);
				tgt.setTargetType(tgtType);
				tgt.setDisplayName(displayName);
				tgt.setCurrentStatus(status);
				// The type label is localized here so the member table can show it directly.
				tgt.setTypeDisplayName( TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType) );
				assoTgts.add(tgt);
			}
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent fgettting Members List  target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			// Also prunes the all-selected list; see setSelectedTargets.
			setSelectedTargets(assoTgts);
			
			rsCharts = (OracleResultSet)stmt.getCursor(6);
			rsSelTgts = (OracleResultSet)stmt.getCursor(7);
			// Fills the model's chart list in place from the chart and chart-target cursors.
			GroupAdminObject.processChartsInit(rsCharts, rsSelTgts, getCharts());
			
			AllSystemsModel.logDebug(m_log, "Edit System Time spent processing charts  target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			
			rsMemCol = (OracleResultSet)stmt.getCursor(8);
			List<GroupColumnInfo> l = GroupAdminObject.processMembersColumnsInit(rsMemCol);
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent processing Member Columns  target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
			
			if(l != null)
			{
				for(GroupColumnInfo column: l)
				{
					
					// Label fallback: metric display label, else property display name, else
					// property name. For a column with a member target type, the localized metric
					// label (or metric name) plus " :" is prefixed, then the type label in
					// parentheses. Example: type label Host, metric CPU, label Usage gives "(Host)
					// CPU :Usage".
					String displayLabel = column.getMetricDisplayLabel();
					String metricName = column.getMetricName();
					
					String metricDisplayName = TargetMetricUtil.getLocalizedLabel( SystemUtil.getCurrentRequest(), column.getMemberTgtType(), column.getMetricLabel(), column.getMetricLabelNlsId() );
					
					if(displayLabel == null)
					{
						displayLabel = column.getPropertyDisplayName();
						if(displayLabel == null){
							displayLabel = column.getPropertyName();
						}
					}
					if( column.getMemberTgtType() != null )
					{
						displayLabel = metricDisplayName != null ? metricDisplayName + " :" + displayLabel :  (metricName != null ? metricName + " :" + displayLabel : displayLabel ) ;
						displayLabel =  "(" +  TargetMetricUtil.getLocalizedTargetTypeLabel(column.getMemberTgtType()) + ") " + displayLabel;					
					}
					column.setDisplayLabel(displayLabel);
				}
			}
			
			if(l != null && l.size() > 0)
			{
				// Columns of type 3 get their property display name from
				// GroupManageColumnController instead.
				for(int cn=l.size()-1;cn>=0;cn--){
					if(l.get(cn).getColumnType() == 3)
					{
						l.get(cn).setPropertyDisplayName(GroupManageColumnController.getSimpleColumnDisplayName(SystemUtil.getCurrentRequest(), l.get(cn)));
					}
				}
				// Appended to the member column list, which the save paths later send back to the
				// procedures.
				getMemberColumns().getSystemMemberColumns().addAll(l);
			}
			
			
			AllSystemsModel.logDebug(m_log, "/Edit System Time spent processing Global Target props  target " +getTargetName()+
				"(secs) "+(System.currentTimeMillis()-startTime)/1000  );				
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(rsCharts);
			JDBCUtil.close(rsSelTgts);
			JDBCUtil.close(rsMemCol);
			JDBCUtil.close(stmt);
		}
	}

	public void setTargetGuid(String m_targetGuid)
		{
			this.m_targetGuid = m_targetGuid;
		}

	public String getTargetGuid()
		{
			return m_targetGuid;
		}

	public void setSystemName(String m_systemName)
		{
			this.m_systemName = m_systemName;
		}

	public String getSystemName()
		{
			return m_systemName;
		}

	/**
	 * @param m_originalKeyComps the m_originalKeyComps to set
	 */
	public void setOriginalKeyComps( List<SysAssociation> m_originalKeyComps )
	{
		this.m_originalKeyComps = m_originalKeyComps;
	}

	/**
	 * @return the m_originalKeyComps
	 */
	public List<SysAssociation> getOriginalKeyComps()
	{
		return m_originalKeyComps;
	}

	/**
	 * @param m_selectedChartForOperation the m_selectedChartForOperation to set
	 */
	public void setSelectedChartForOperation( GroupChartInfo m_selectedChartForOperation )
	{
		this.m_selectedChartForOperation = m_selectedChartForOperation;
	}

	/**
	 * @return the m_selectedChartForOperation
	 */
	public GroupChartInfo getSelectedChartForOperation()
	{
		return m_selectedChartForOperation;
	}

	/**
	 * @return the m_metricsMap
	 */
	public Map getMetricsMap()
	{
		return m_metricsMap;
	}

	/**
	 * @param m_includeDefaultCharts the m_includeDefaultCharts to set
	 */
	public void setIncludeDefaultCharts( boolean m_includeDefaultCharts )
	{
		this.m_includeDefaultCharts = m_includeDefaultCharts;
	}

	/**
	 * @return the m_includeDefaultCharts
	 */
	public boolean isIncludeDefaultCharts()
	{
		return m_includeDefaultCharts;
	}


	/**
	 * @param m_privilegePropagating the m_privilegePropagating to set
	 */
	public void setPrivilegePropagating( boolean m_privilegePropagating )
	{
		this.m_privilegePropagating = m_privilegePropagating;
	}

	/**
	 * @return the m_privilegePropagating
	 */
	public boolean isPrivilegePropagating()
	{
		return m_privilegePropagating;
	}

		/**
	 * @param m_globalProperties the m_globalProperties to set
	 */
	public void setGlobalProperties( SysSearchBean m_globalProperties )
	{
		this.m_globalProperties = m_globalProperties;
	}

	/**
	 * @return the m_globalProperties
	 */
	public SysSearchBean getGlobalProperties()
	{
		return m_globalProperties;
	}

	/**
	 * @param m_memberColumns the m_memberColumns to set
	 */
	public void setMemberColumns( SysMembersColumnModel m_memberColumns )
	{
		this.m_memberColumns = m_memberColumns;
	}

	/**
	 * @return the m_memberColumns
	 */
	public SysMembersColumnModel getMemberColumns()
	{
		return m_memberColumns;
	}

	/**
	 * @param m_showSystemDefinedAssications the m_showSystemDefinedAssications to set
	 */
	public void setShowSystemDefinedAssications( boolean m_showSystemDefinedAssications )
	{
		this.m_showSystemDefinedAssications = m_showSystemDefinedAssications;
	}

	/**
	 * @return the m_showSystemDefinedAssications
	 */
	public boolean isShowSystemDefinedAssications()
	{
		return m_showSystemDefinedAssications;
	}

	/**
	 * Sets each column's display order to its index in place and returns the same list; three
	 * columns get 0, 1 and 2. A null list is returned unchanged.
	 */
	private static List<GroupColumnInfo> getOrderedColumnInfo(List<GroupColumnInfo> list)
	{
		if(list != null)
		{
			for(int i=0;i<list.size();i++)
			{
				list.get(i).setDisplayOrder(i);
			}
		}
		return list;
	}
	
	public String getTargetType()
	{
		String targetType = super.getTargetType();	
		return targetType;
	}	

	/**
	 * @param m_systemsPropertiesDisclosed the m_systemsPropertiesDisclosed to set
	 */
	public void setSystemsPropertiesDisclosed( boolean m_systemsPropertiesDisclosed )
	{
		this.m_systemsPropertiesDisclosed = m_systemsPropertiesDisclosed;
	}

	/**
	 * @return the m_systemsPropertiesDisclosed
	 */
	public boolean isSystemsPropertiesDisclosed()
	{
		return m_systemsPropertiesDisclosed;
	}

	/**
	 * @param m_dependentTargetsDisclosed the m_dependentTargetsDisclosed to set
	 */
	public void setDependentTargetsDisclosed( boolean m_dependentTargetsDisclosed )
	{
		this.m_dependentTargetsDisclosed = m_dependentTargetsDisclosed;
	}

	/**
	 * @return the m_dependentTargetsDisclosed
	 */
	public boolean isDependentTargetsDisclosed()
	{
		return m_dependentTargetsDisclosed;
	}

	/**
	 * @param m_allSelectedTargetsForOperation the m_allSelectedTargetsForOperation to set
	 */
	public void setAllSelectedTargetsForOperation( List<TargetSelectorTarget> m_allSelectedTargetsForOperation )
	{
		this.m_allSelectedTargetsForOperation = m_allSelectedTargetsForOperation;
	}

	/**
	 * @return the m_allSelectedTargetsForOperation
	 */
	public List<TargetSelectorTarget> getAllSelectedTargetsForOperation()
	{
		return m_allSelectedTargetsForOperation;
	}

		/**
	 * @param tgtPropsBean the tgtPropsBean to set
	 */
	public void setTgtPropsBean( TargetPropertiesBean tgtPropsBean )
	{
		this.tgtPropsBean = tgtPropsBean;
	}

	/**
	 * @return the tgtPropsBean
	 */
	public TargetPropertiesBean getTgtPropsBean()
	{
		return tgtPropsBean;
	}
	
}

/*
 * Reads MDS repositories from a domain's MDSDomainRuntime MBean and shapes them for the UI as
 * MDSReposInfo objects, display names and select-choice lists. getAvailavleMDSRepos joins each
 * repository's detail record with its WebLogic MBean object name. _targetMDSRepos adds server
 * targets to a repository MBean inside an edit session, taken either from a ChangeCenterManager or
 * from WLSEditTransactionManagerImpl, and undoes it on failure. The static demo flag replaces the
 * MBean query with fixed sample data.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.model.wls.EditTransactionManager;
import oracle.sysman.emas.sdk.model.wls.WLSEditTransactionManagerImpl;

public class MDSUtil
{

	private final static LoggerWrapper s_log = LoggerWrapper.getLogger(MDSUtil.class);

	/**
	 * Raw type values from the repository details; isDbRepos and the matching below compare
	 * against them exactly.
	 */
	public static String	MDS_REPOS_TYPE_FILE = "File";
	public static String	MDS_REPOS_TYPE_DB = "DB";

	public static final String	FILE_REPOS_ATTR_PATH = "Path";

	public final static String	PACKAGE = "package";
	public final static String	NAMESPACE = "nameSpace";
	public final static String	REPOS_NAME = "name";
	public final static String  REPOS_ONAME = "oName";
	public final static String	REPOS_DISP_NAME = "dispName";
	public final static String	REPOS_TYPE = "type";
	public final static String	REPOS_LOC = "location";
	public final static String	PARTITION = "partition";
	public final static String	DCONFIGBEAN = "dconfigBean";

	public final static String	SELECTED_REPOS_INFO = "selectedReposInfo";
	public final static String	REPOS_TAG = "reposTag";
	public final static String	PRELIMINARY_SELECTED_REPOS_INFO = "preliminarySelectedReposInfo";
	public final static String 	PRELIMINARY_SELECTED_REPOS_NAME = "preliminarySelectedReposName";
	public final static String  PRELIMINARY_SELECTED_PARTITION = "preliminarySelectedPartition";

	/**
	 * ObjectName pattern with wildcards, so queryNames may match several beans; only the first one
	 * is used.
	 */
	public static final String	MDS_DOMAIN_RUNTIME_MBEANNAME = "*:name=MDSDomainRuntime,type=MDSDomainRuntime,*";
	public static final String	MDS_DOMAIN_RUNTIME_OP_LIST_REPOS_DETAILS = "listRepositoryDetails";
	public static final String	MDS_DOMAIN_RUNTIME_OP_LIST_REPOS = "listRepositories";

	public static final String 	MDS_FILE_STORE_WLS_TYPE = "FileStore";
	public static final String 	MDS_JDBC_STORE_WLS_TYPE = "JDBCSystemResource";
	public static final String 	REPOS_MBEAN_ATTR_TARGETS = "Targets";


	/**
	 * Mutable and shared by all callers. While true, getAvailavleMDSRepos returns two fixed
	 * database repositories without touching the connection.
	 */
	public static boolean demo = false;


	/**
	 * Get all MDS repository info from FMW domain, as reported by the MDSDomainRuntime MBean
	 * @param masConn
	 * @return
	 * @throws Exception 
	 */
	public static List<MDSReposInfo> getAvailavleMDSRepos(MBeanServerConnection masConn) throws Exception
	{
		return getAvailavleMDSRepos(masConn, null);
	}

	/**
	 * Get all MDS repository info from FMW domain, as reported by the MDSDomainRuntime MBean
	 * @param masConn
	 * @param repoType - currently not used
	 * @return
	 * @throws Exception 
	 */
	public static List<MDSReposInfo> getAvailavleMDSRepos(MBeanServerConnection masConn, String repoType) throws Exception
	{

		// The sample repositories are built with the two-argument constructor, so each gets the
		// fixed placeholder partition and tags.
		if (demo)
		{
			// Dummy code
			List<MDSReposInfo> mdsRepos = new ArrayList<MDSReposInfo>();
			MDSReposInfo info1 = new MDSReposInfo("Demo Repository1", MDS_REPOS_TYPE_DB);
			info1.setDbName("DemoDb1");
			info1.setDbVendor("Oracle");
			info1.setUserId("user1");
			info1.setJdbcUrl("jdbc utl1");
			info1.setJndi("jndi1");
			info1.setPath("/tmp/Repos1");

			MDSReposInfo info2 = new MDSReposInfo("Demo Repository2", MDS_REPOS_TYPE_DB);
			info2.setDbName("DemoDb2");
			info2.setDbVendor("Oracle");
			info2.setUserId("user2");
			info2.setJdbcUrl("jdbc utl2");
			info2.setJndi("jndi2");
			info2.setPath("/tmp/Repos2");

			mdsRepos.add(info1);
			mdsRepos.add(info2);
			return mdsRepos;
		}

		List<MDSReposInfo> mdsRepos = new ArrayList<MDSReposInfo>();



		Set beans = masConn.queryNames(new ObjectName(MDS_DOMAIN_RUNTIME_MBEANNAME),null);
		Iterator iter = beans.iterator();

		// With no matching MBean, the result is an empty list rather than an exception.
		if (iter.hasNext())
		{
			ObjectName mdsDomainRt = (ObjectName) iter.next();
			// listRepositoryDetails gives one CompositeData record per repository.
			// listRepositories gives object-name strings used below to find each repository's
			// WebLogic MBean.
			Object reposInfo = masConn.invoke(mdsDomainRt,MDS_DOMAIN_RUNTIME_OP_LIST_REPOS_DETAILS, new Object[] {}, new String[] {});
			String[] reposes = (String[]) masConn.invoke(mdsDomainRt,MDS_DOMAIN_RUNTIME_OP_LIST_REPOS, new Object[] {}, new String[] {});

			CompositeData[] reposData = (CompositeData[]) reposInfo;

			if (reposData != null)
				for (int i = 0; i < reposData.length; i++)
				{
					String name = (String) reposData[i].get("Name");
					String type = (String) reposData[i].get("Type");
					String[] partitions = (String[]) reposData[i].get("Partitions");

					ObjectName reposOName = null;
					if (reposes != null)
					{
						for (int j = 0; j < reposes.length; j++)
						{
							try
							{
								ObjectName oName = new ObjectName(reposes[j]);
								String name1 = oName.getKeyProperty("Name");
								String type1 = oName.getKeyProperty("Type");
								// A match needs the same Name key property. A "File" repository
								// then pairs only with a FileStore bean, and a "DB" repository
								// pairs with any bean whose Type is not FileStore. The first match
								// wins; with none, reposOName stays null.
								if (name != null && name1 != null && name.equals(name1))
								{
									if (type != null && type.equals(MDSUtil.MDS_REPOS_TYPE_FILE) && 
											type1 != null && type1.equals(MDS_FILE_STORE_WLS_TYPE))
									{
										reposOName = oName;
										break;
									}

									if (type != null && type.equals(MDSUtil.MDS_REPOS_TYPE_DB) && 
											type1 != null && !type1.equals(MDS_FILE_STORE_WLS_TYPE))
									{

										reposOName = oName;
										break;
									}
								}

							}
							catch (Exception e)
							{
								// A string that cannot be parsed as an ObjectName is logged and
								// skipped, so one bad entry does not stop the scan.
								s_log.warn("invaid repos object name,ignored." + reposes[j], e);
							}
						}
					}

					if (s_log.isDebugEnabled())
					{
						s_log.debug("........................ reposInfo name= " + name);
						s_log.debug("........................ partitions name= " + partitions);

						s_log.debug("........................ reposOName= " + reposOName);
					}

					MDSReposInfo info = new MDSReposInfo(name, type, reposOName, partitions);
					mdsRepos.add(info);

					// The detail fields are set after the object is already in the list; missing
					// keys simply leave those fields null.
					info.setDbName((String) reposData[i].get("DbName"));
					info.setDbVendor((String) reposData[i].get("DbVendor"));
					info.setUserId((String) reposData[i].get("DbUser"));
					info.setJdbcUrl((String) reposData[i].get("JdbcUrl"));
					info.setJndi((String) reposData[i].get("Jndi"));
					info.setPath((String) reposData[i].get("Path"));
				}

		}

		return mdsRepos;
	}

	public static String getMDSReposDisplayName(String name, String type)
	{
		// For example ("Repo1", "Database") gives "Repo1 (Database)". An empty type gives just
		// "Repo1", and an empty name gives "" whatever the type.
		if (GeneralUtil.isEmpty(name))
			return "";

		if (GeneralUtil.isEmpty(type))
			return name;

		return name + " (" + type + ")";
	}

	public static MDSReposInfo getAvailavleMDSReposEntryByIndex(List<MDSReposInfo> mdsRepos, int index)
	{
		// Only indexes past the end return null. A negative index reaches List.get, which throws
		// IndexOutOfBoundsException.
		if (index >= mdsRepos.size())
			return null;

		return mdsRepos.get(index);
	}

	public static MDSReposInfo getAvailavleMDSReposEntryByName(List<MDSReposInfo> mdsRepos, String reposName)
	{
		// Linear scan returning the first repository whose name equals reposName exactly, or null
		// when none does.
		for (int i = 0; i < mdsRepos.size(); i++)
		{
			MDSReposInfo m = mdsRepos.get(i);
			if (m.getReposName().equals(reposName))
				return m;
		}

		return null;
	}

	public static List getAvailavleMDSReposTags(List<MDSReposInfo> mdsRepos)
	{
		String[] repos = new String[mdsRepos.size()];
		String[] values = new String[mdsRepos.size()];

		// The repository name serves as both the label and the value of each choice.
		for (int i = 0; i < mdsRepos.size(); i++)
		{
			MDSReposInfo m = mdsRepos.get(i);
			String name = m.getReposName();
			repos[i] = name;
			values[i] = name;
		}

		return getSelectChoiceUIData(repos, values);
	}

	public static boolean targetMDSRepos(ObjectName repos, List<ObjectName> targets, MBeanServerConnection editConn, ChangeCenterManager ccManager) throws Exception {
		return _targetMDSRepos(repos,targets,editConn,ccManager);
	}

	public static boolean targetMDSRepos(ObjectName repos, List<ObjectName> targets, MBeanServerConnection editConn) throws Exception {
		return _targetMDSRepos(repos,targets,editConn,null);
	}

	/**
	 * Returns true only when a new target list was written and committed. It returns false for no
	 * targets or nothing new, in which case no edit session is opened.
	 */
	public static boolean _targetMDSRepos(ObjectName repos, List<ObjectName> targets, MBeanServerConnection editConn, ChangeCenterManager ccManager) throws Exception
	{
		if (targets == null || targets.size() == 0)
			return false;

		EditTransactionManager transManager = null;
		try{
			ObjectName[] existingTarget = (ObjectName[]) editConn.getAttribute(repos, REPOS_MBEAN_ATTR_TARGETS);

			boolean changed = false;
			Set<ObjectName> newTargetsList = new HashSet<ObjectName>();

			String reposType = repos.getKeyProperty("Type");

			// For a file store, an existing target [A] with request [B, C] leaves the bean
			// unchanged. With no existing target, only B is set.
			if (reposType != null && reposType.equals(MDS_FILE_STORE_WLS_TYPE)) {
				// A file store repository only gets the first target, and only when it has no target yet.
				if (existingTarget == null || existingTarget.length == 0) {
					changed = true;
					newTargetsList.add(targets.get(0));
				}
			}
			else
			{
				// Other types get the union of existing and requested targets. For existing {A}
				// and request [A, B], the result is {A, B} and changed is true; a request of [A]
				// leaves changed false. The HashSet does not keep the request order in the written
				// array.
				if (existingTarget != null)
					for (int i = 0; i < existingTarget.length; i++)
						newTargetsList.add(existingTarget[i]);

				if (targets != null)
					for (int i = 0; i < targets.size(); i++)
						if (newTargetsList.contains(targets.get(i)) == false)
						{
							newTargetsList.add(targets.get(i));
							changed = true;
						}
			}

			if (s_log.isInfoEnabled())
			{
				s_log.info("newTargetsList .." + newTargetsList);
				s_log.info("changed = " + changed);
			}

			if (changed == false)
			{
				return false;
			}

			// With a ChangeCenterManager, the write runs between startEdit and endEdit, and any
			// failure calls undoEdit before the original exception is rethrown. A failure inside
			// undoEdit is only logged.
			if (ccManager != null) 
			{
				try {
					ccManager.startEdit();
				} catch (Exception e) {		
					throw e;
				}
				try {
					ObjectName[] newTargets = (newTargetsList.toArray(new ObjectName[0]));
					Attribute attr = new Attribute(REPOS_MBEAN_ATTR_TARGETS, newTargets);

					editConn.setAttribute(repos, attr);
					ccManager.endEdit();
					return true;
				} catch (Exception e) {	
					try {
						ccManager.undoEdit();
					} catch (Exception ex) {
						s_log.error("Exception recevied in rolling back changes. ",ex);
					}
					throw e;
				}
			} else {
				// Without a manager, the edit uses the transaction manager for editConn. The
				// change must be saved before commit, and any failure rolls back before
				// rethrowing.
				transManager = WLSEditTransactionManagerImpl
				.getInstance(editConn);

				try {
					transManager.beginTransaction();
				} catch (Exception e) {		
					throw e;
				}
				try {
					ObjectName[] newTargets = (newTargetsList.toArray(new ObjectName[0]));
					Attribute attr = new Attribute(REPOS_MBEAN_ATTR_TARGETS, newTargets);

					editConn.setAttribute(repos, attr);
					transManager.saveChanges();
					transManager.commitTransaction();
					return true;
				} catch (Exception e) {	
					try {
						transManager.rollbackTransaction();
					} catch (Exception ex) {
						s_log.error("Exception recevied in rolling back changes. ",ex);
					}
					throw e;
				}

			} 
		}
		catch(Exception ex) {
			throw ex;
		}

	}

	public static String getLocalizedMDSReposType(String type)
	{
		try
		{
			// Any type other than "DB" gets the file label. If type is null, the thrown
			// NullPointerException is caught and null is returned.
			String result = type.equals(MDS_REPOS_TYPE_DB) ? DeployUtil.getLocalizedMessage("MDS_REPOS_TYPE_DB") : DeployUtil.getLocalizedMessage("MDS_REPOS_TYPE_FILE");
			return result;
		}
		catch (Exception e)
		{
			// Fall back to the raw type when the localized message is unavailable
			return type;
		}
	}

	public static List<SelectItem> getSelectChoiceUIData(String[] items)
	{
		// Labels and values are the same strings.
		return (getSelectChoiceUIData(items, items));
	}

	public static List<SelectItem> getSelectChoiceUIData(String[] texts, Object[] values)
	{
		// A null values array reuses the labels. Otherwise values must have at least texts.length
		// entries, and each SelectItem takes values[i] as its value and texts[i] as its label.
		if (values == null)
			values = texts;

		List<SelectItem> tagList = new ArrayList<SelectItem>();
		for (int i = 0; i < texts.length; i++)
		{
			tagList.add(new SelectItem(values[i], texts[i]));
		}
		return tagList;
	}

}

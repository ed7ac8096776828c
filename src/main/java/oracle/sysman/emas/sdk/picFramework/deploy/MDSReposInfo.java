/*
 * Holds what the deployment UI knows about one MDS repository: its name, raw and localized type,
 * MBean object name, database or file location details, and partitions. The partitions appear both
 * as MDSPartitionInfo entries and as select-choice tags built through GeneralUtil. The second
 * constructor takes the values reported by MDSUtil.getAvailavleMDSRepos, which then fills the
 * database and path fields through the setters.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MDSReposInfo
{

	private final static LoggerWrapper s_log = LoggerWrapper.getLogger(MDSReposInfo.class);

	/**
	 * Pairs a partition name with an object name. The constructors here set only the name.
	 */
	public static class MDSPartitionInfo
	{
		private String	_partitionName;
		private ObjectName _partitionOName;

		public String getName()
		{
			return _partitionName;
		}

		public void setName(String data)
		{
			_partitionName = data;
		}

		public ObjectName getObjectName()
		{
			return _partitionOName;
		}

		public void setObjectName(ObjectName data)
		{
			_partitionOName = data;
		}

	}

	private String _reposName;
	private String _reposType;
	/**
	 * Computed once in the constructor from the raw type through MDSUtil.getLocalizedMDSReposType.
	 */
	private String _localizedReposType;
	private ObjectName _reposOName;

	private String _dbName;
	private String _dbUser;
	private String _dbVendor;
	private String _jdbcUrl;
	private String _jndi;
	private String _path;

	private List<MDSPartitionInfo> _partitions;

	/**
	 * Built separately from _partitions, so the two lists need not hold the same entries.
	 */
	private List<SelectItem>	_partitionTags;

	public MDSReposInfo(String reposName, String type)
	{
		_partitions = new ArrayList<MDSPartitionInfo>();
		_partitionTags = new ArrayList<SelectItem>();

		_reposName = reposName;
		_reposType = type;
		_localizedReposType = MDSUtil.getLocalizedMDSReposType(type);

		// dummy code
		String[] pNames = new String[3];
		// Builds one partition named "Partition1" but three tags, each prefixed with the
		// repository name. For "R" the tags are "R Partition1", "R Partition2" and "R Partition3".
		MDSPartitionInfo p = new MDSPartitionInfo();
		p.setName("Partition1");
		pNames[0] = reposName + " " + "Partition1";
		pNames[1] = reposName + " " + "Partition2";
		pNames[2] = reposName + " " + "Partition3";

		_partitions.add(p);

		_partitionTags = GeneralUtil.getSelectChoiceUIData(pNames);
	}

	public MDSReposInfo(String reposName, String reposType, ObjectName reposOName, String[] partitions)
			throws Exception
	{

		_partitions = new ArrayList<MDSPartitionInfo>();
		_partitionTags = new ArrayList<SelectItem>();

		_reposName = reposName;
		_reposType = reposType;
		_localizedReposType = MDSUtil.getLocalizedMDSReposType(reposType);
		_reposOName = reposOName;

		// A null array leaves both lists empty. Null entries are skipped for _partitions, but the
		// whole array, nulls included, goes to the tag builder.
		if (partitions != null)
		{
			for (int i = 0; i < partitions.length; i++)
			{
				if (partitions[i] != null)
				{
					MDSPartitionInfo p = new MDSPartitionInfo();
					p.setName(partitions[i]);
					_partitions.add(p);
				}
			}
			_partitionTags = GeneralUtil.getSelectChoiceUIData(partitions);
		}

	}

	public boolean isEqual(MDSReposInfo repos)
	{
		// Any null name or type on either side gives false, so two repositories with null names
		// are not equal. ("A","DB") and ("A","File") are also unequal.
		return (_reposName != null && _reposType != null && repos._reposName != null && repos._reposType != null
				&& _reposName.equals(repos._reposName) && _reposType.equals(repos._reposType));
	}

	public String getReposName()
	{
		return _reposName;
	}
	
	public ObjectName getReposOName()
	{
		return _reposOName;
	}
	
	public String getReposType()
	{
		return _reposType;
	}

	public String getLocalizedReposType()
	{
		return _localizedReposType;
	}

	public String getReposDisplayName()
	{
		return MDSUtil.getMDSReposDisplayName(_reposName, _localizedReposType);
	}

	public String getReposLocation()
	{
		// Database repositories report their JNDI name and all others report their path. This
		// relies on isDbRepos, so the type must be non-null.
		return isDbRepos() ? _jndi : _path;
	}

	public List<MDSPartitionInfo> getPartitions()
	{
		// Returns the internal list itself, so changes by the caller affect this object.
		return _partitions;
	}

	public String[] getPartitionNames()
	{
		// Names come out in the order the partitions were added.
		String[] result = new String[_partitions.size()];
		for (int i = 0; i < _partitions.size(); i++)
		{
			result[i] = _partitions.get(i).getName();
		}
		return result;
	}

	public List<SelectItem> getPartitionTags()
	{
		return _partitionTags;
	}

	public String getUserId()
	{
		return _dbUser;
	}

	public void setUserId(String data)
	{
		_dbUser = data;
	}
	
	public String getDbName()
	{
		return _dbName;
	}
	
	public void setDbName(String data)
	{
		_dbName = data;
	}
	
	public String getDbVendor()
	{
		return _dbVendor;
	}
	
	public void setDbVendor(String data)
	{
		_dbVendor = data;
	}
	
	public String getJdbcUrl()
	{
		return _jdbcUrl;
	}
	
	public void setJdbcUrl(String data)
	{
		_jdbcUrl = data;
	}
	
	public String getJndi()
	{
		return _jndi;
	}
	
	public void setJndi(String data)
	{
		_jndi = data;
	}
	
	public String getPath()
	{
		return _path;
	}
	
	public void setPath(String data)
	{
		_path = data;
	}

	public  boolean isDbRepos()
	{
		// Exact, case-sensitive match against "DB", so a null type throws NullPointerException.
		return getReposType().equals(MDSUtil.MDS_REPOS_TYPE_DB);
	}
}

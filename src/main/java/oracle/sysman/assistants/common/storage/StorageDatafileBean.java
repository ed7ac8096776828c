package oracle.sysman.assistants.common.storage;

import java.text.DecimalFormat;

/**
 * JavaBean used to store the Datafile details and show operations.
 */
public class StorageDatafileBean implements Cloneable
{

	/** Megabytes constant, expressed as &quot;MB&quot; */
	public static final String		MB				   = "MB";

	/** Gigabytes constant, expressed as &quot;GB&quot; */
	public static final String		GB				   = "GB";

	/** Kilobytes constant, expressed as &quot;KB&quot; */
	public static final String		KB				   = "KB";

	/** Maxsize option, expressed as &quot;MAXSIZE&quot; */
	public static final String		MAXSIZE			   = "MAXSIZE";

	/** Maxsize_unit option, expressed as &quot;MAXSIZE_UNIT&quot; */
	public static final String		MAXSIZE_UNIT	   = "MAXSIZE_UNIT";

	/** Autoextend option, expressed as &quot;AUTOEXTEND&quot; */
	public static final String		AUTOEXTEND		   = "AUTOEXTEND";

	/**
	 * Every datafile starts as FILE_SYSTEM. The ASM and RAW checks call equalsIgnoreCase on this
	 * field, so it must never be null.
	 */
	private String			  m_storageType			= StorageDAO.FILE_SYSTEM;
	private String			  m_diskgroup			= null;
	/** the tablespace to which the datafile belongs */
	private String			  m_tablespace			= "";
	/** the name of the datafile */
	private String			  m_name				= "";
	/** the size of the datafile */
	private int				  m_size				= 100;
	/** the size unit of the datafile */
	private String			  m_sizeUnit			= MB;
	/** whether the datafile has changed */
	private boolean			  m_bReuse				= false;
	/** whether the file should auto extend */
	private boolean			  m_bAutoExtend			= false;
	/** the size of the increment */
	private int				  m_increment			= 0;
	/** the unit of the increment */
	private String			  m_incrementUnit		= KB;
	/** the maxsize of the datafile */
	private int				  m_maxSize				= -1;
	/** the unit of the maxsize */
	private String			  m_maxSizeUnit			= MB;
	/** the free space, in megabytes */
	private int				  m_freeSpaceMB			= 0;
	/** whether the datafile already exists */
	private boolean			  m_existing;

	/** whether the unlimited option for the maxsize has been selected */
	private boolean			  m_unlimited			= true;

    /** session authorized to alter datafile autoextend */
    private boolean           autoExtendEnv         = false;
    
    /** session authorized to alter datafile maxsize */
    private boolean           unlimitedEnv          = false;

	/** autoextend capability at session level for outer page use */
	public boolean isAutoExtendEnv()
	{
		return autoExtendEnv;
	}

	/** Ser autoextend capability at session level, for outer page use */
	public void setAutoExtendEnv(boolean autoExtendEnv)
	{
		this.autoExtendEnv = autoExtendEnv;
	}

	/** Unlimited capability at session level for outer page use */
	public boolean isUnlimitedEnv()
	{
		return unlimitedEnv;
	}

	/** Sets Unlimited capability at session level for outer page use */
	public void setUnlimitedEnv(boolean unlimitedEnv)
	{
		this.unlimitedEnv = unlimitedEnv;
	}

	/**
	 * @return Returns the tablespace.
	 */
	public String getTablespace()
	{
		return m_tablespace;
	}

	/**
	 * @param tablespace The tablespace to set.
	 */
	public void setTablespace(String tablespace)
	{
		m_tablespace = tablespace;
	}   

	/**
     * sets the storage type to be used.
     */
    public void setStorageType(String storageType)
    {
        m_storageType = storageType;
    }

	/**
     * @return returns the storage type type to be used.
     */
    public String getStorageType()
    {
        return m_storageType;
    }

	/**
     * @return indicates whether storage type is ASM or not
     */
    public boolean isStorageTypeASM()
    {
        return m_storageType.equalsIgnoreCase(StorageDAO.ASM);
    }

	/**
     * @return indicates whether storage Type is RAW or not
     */
    public boolean isStorageTypeRAW()
    {
        return m_storageType.equalsIgnoreCase(StorageDAO.RAW);
    }

    /**
     *  sets the diskgroup to be used.
     */
    public void setDiskgroup(String diskgroup)
    {
        m_diskgroup = diskgroup;
    }

	/**
     * @return Returns the diskgroup to be used.
     */
    public String getDiskgroup()
    {
        return m_diskgroup;
    }

	/**
	 * @param freeSpaceMB The free space, in megabytes.
	 */
	public void setFreeSpaceMB(int freeSpaceMB)
	{
		m_freeSpaceMB = freeSpaceMB;
	}

	/**
	 * @return Returns the free space of an existing datafile, otherwise its size, in megabytes.
	 */
	public int getFreeSpaceMB()
	{
		// For a new datafile, the whole of its planned size counts as free space.
		int sizeMB = 0;
		if (isExisting())
		{
			sizeMB = m_freeSpaceMB;
		}
		else
		{
			sizeMB = getSizeMB();
		}

		return sizeMB;
	}

	/**
	 * @return Returns the size of the datafile, in megabytes.
	 */
	public int getSizeMB()
	{
		int sizeMB = m_size;
		// convert to MB, if necessary
		if (m_sizeUnit.equals(GB))
		{
			// Integer math: 2 GB gives 2048 MB.
			sizeMB *= 1024;
		}
		else if (m_sizeUnit.equals(KB))
		{
			// Integer division truncates, so 1500 KB gives 1 MB and 500 KB gives 0.
			sizeMB /= 1024;
		}

		return sizeMB;
	}

	/**
	 * @return Returns the maxsize of the datafile, in megabytes, or -1 if not set.
	 */
	public int getMaxSizeMB()
	{
		int sizeMB = m_maxSize;
		// -1 means no maxsize is set and is returned without conversion.
		if (sizeMB == -1)
		{
			return sizeMB;
		}
		// convert to MB, if necessary
		if (m_maxSizeUnit.equals(GB))
		{
			sizeMB *= 1024;
		}
		else if (m_maxSizeUnit.equals(KB))
		{
			sizeMB /= 1024;
		}

		return sizeMB;
	}

	/**
	 * @return Returns the size divided by 1024, rounded to three decimals.
	 */
	public float getSizeMBfloat()
	{
		// 1536 gives 1.5 and 100 gives 0.098. The unit field is ignored here.
		DecimalFormat df = new DecimalFormat("0.000");
		float sizeKB = m_size;
		sizeKB = Float.parseFloat(df.format(sizeKB / 1024));
		return sizeKB;
	}

	/**
	 * @return Returns the file separator depending on what separator is stored
	 *         in the object's filename
	 */
	private String getFileSeparator(String path)
	{
		// A forward slash anywhere in the path wins. A backslash is used only when there is no
		// slash, and an empty path also gets "/".
		if (path.lastIndexOf("/") > -1)
		{
			return "/";
		}
		if (path.lastIndexOf("\\") > -1)
		{
			return "\\";
		}
		return "/";
	}

	/**
	 * @return Returns the filename from the assigned path
	 */
	public String getFileName()
	{
		String fileName = null;
		// ASM files have no name or directory part, so the result is null. A path ending in a
		// separator also gives null.
		if (!isStorageTypeASM()) { // ASM devices have no filenames
			String separator = getFileSeparator(m_name);
			int index = m_name.lastIndexOf(separator);
			if (index > -1 && index < m_name.length() - 1)
			{
				fileName = m_name.substring(index + 1);
			}
		}
		return fileName;
	}

	/**
	 * @return Returns the directory from the assigned path
	 */
	public String getDirectory()
	{		
		String dirLocation = null;
		// A blank name, or a name with no separator, gives null. A name like "/a" gives an empty
		// string, not null.
		if ((!isStorageTypeASM()) && (!m_name.trim().equals(""))) {	
			String separator = getFileSeparator(m_name);			
			int index = m_name.lastIndexOf(separator);
			if (index > -1)			
			{
				dirLocation = m_name.substring(0, index);
			}
		}
		return dirLocation;
	}

	/**
	 * @return Returns the name, or +diskgroup when ASM and not existing
	 */
	public String getName()
	{
		String name = m_name;
	    // A new ASM file is named only by its diskgroup, so a diskgroup DATA gives "+DATA";
	    // existing ASM files keep their full name.
	    if ((m_storageType.equalsIgnoreCase(StorageDAO.ASM)) && (!m_existing)) {
	        name = StorageDAO.ASM_PREFIX + m_diskgroup;
	    }	    
	    return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		m_name = name;
	}
	
	/**
	 * @param filename The file name to set.
     * @param directory The directory to set.
	 */
	public void setName(String filename, String directory)
	{
		// The separator is taken from the current name, before it is replaced, so it is "/" unless
		// the old name held only backslashes.
		String separator = getFileSeparator(m_name);
		// The separator is added only when the trimmed directory does not already end with it. The
		// untrimmed directory is then joined to the file name.
		if (!directory.trim().endsWith(separator)){
			directory = directory + separator;	
		}
			
		m_name = directory + filename;
	}

	/**
	 * @return Returns whether this datafile exists already.
	 */
	public boolean isExisting()
	{
		return m_existing;
	}

	/**
	 * @param bExists Sets whether this datafile exists or not.
	 */
	public void setExisting(boolean bExists)
	{
		m_existing = bExists;
	}

	/**
	 * @return Returns the size.
	 */
	public int getSize()
	{
		return m_size;
	}

	/**
	 * @param size The size to set.
	 */
	public void setSize(int size)
	{
		m_size = size;
	}

	/**
	 * @return Returns the size unit.
	 */
	public String getSizeUnit()
	{
		return m_sizeUnit;
	}

	/**
	 * @param sizeUnit The size unit to set.
	 */
	public void setSizeUnit(String sizeUnit)
	{
		m_sizeUnit = sizeUnit;
	}

	/**
	 * @return Returns the increment unit.
	 */
	public String getIncrementUnit()
	{
		return m_incrementUnit;
	}

	/**
	 * @param incrementUnit The increment unit to set.
	 */
	public void setIncrementUnit(String incrementUnit)
	{
		m_incrementUnit = incrementUnit;
	}

	/**
	 * @return Returns the maxsize unit.
	 */
	public String getMaxSizeUnit()
	{
		return m_maxSizeUnit;
	}

	/**
	 * @param maxSizeUnit The maxsize unit to set.
	 */
	public void setMaxSizeUnit(String maxSizeUnit)
	{
		m_maxSizeUnit = maxSizeUnit;
	}

	/**
	 * @return Returns whether this data file has been changed (due to resize)
	 *         already or not.
	 */
	public boolean isReuse()
	{
		return m_bReuse;
	}

	/**
	 * @param bReuse Sets whether this datafile has been reused.
	 */
	public void setReuse(boolean bReuse)
	{
		m_bReuse = bReuse;
	}

	/**
	 * @return Returns whether this data file will auto extend.
	 */
	public boolean isAutoExtend()
	{
		return m_bAutoExtend;
	}

	/**
	 * @param bAutoExtend Sets whether this datafile will auto extend.
	 */
	public void setAutoExtend(boolean bAutoExtend)
	{
		m_bAutoExtend = bAutoExtend;
	}

	/**
	 * @return Returns the increment (only valid if autoextend is on).
	 */
	public int getIncrement()
	{
		return m_increment;
	}

	/**
	 * @param increment The increment to set.
	 */
	public void setIncrement(int increment)
	{
		m_increment = increment;
	}

	/**
	 * @return Returns the maxsize (only valid if autoextend is on).
	 */
	public int getMaxSize()
	{
		return m_maxSize;
	}

	/**
	 * @param maxSize The maxsize to set.
	 */
	public void setMaxSize(int maxSize)
	{
		m_maxSize = maxSize;
	}

	/**
	 * Compares two objects for equality on their datafile attributes
	 * 
	 * @param obj the object to compare
	 * @return result of the test for equality
	 */
	public boolean equals(Object obj)
	{
		boolean ret = false;
		// basics first
		if (this == obj)
		{
			ret = true;
		}
		else if (obj == null || obj.getClass() != this.getClass())
		{
			ret = false;
		}
		else
		{
			// now attributes
			StorageDatafileBean bean = (StorageDatafileBean) obj;
			// Fields are compared with null safety. Storage type, existing, free space, unlimited
			// and the session flags are not compared.
			ret = (m_tablespace == bean.m_tablespace || (m_tablespace != null && m_tablespace.equals(bean.m_tablespace)))
					&& (m_name == bean.m_name || (m_name != null && m_name.equals(bean.m_name)))
					&& (m_diskgroup == bean.m_diskgroup || (m_diskgroup != null && m_diskgroup.equals(bean.m_diskgroup)))
					&& m_size == bean.m_size && (m_sizeUnit == bean.m_sizeUnit || (m_sizeUnit != null && m_sizeUnit.equals(bean.m_sizeUnit)))
					&& m_increment == bean.m_increment && (m_incrementUnit == bean.m_incrementUnit || (m_incrementUnit != null && m_incrementUnit.equals(bean.m_incrementUnit)))
					&& m_maxSize == bean.m_maxSize && (m_maxSizeUnit == bean.m_maxSizeUnit || (m_maxSizeUnit != null && m_maxSizeUnit.equals(bean.m_maxSizeUnit)))
					&& m_bReuse == bean.m_bReuse && m_bAutoExtend == bean.m_bAutoExtend;
		}
		return ret;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash mixes in storage type, existing, free space and unlimited, which equals leaves
		// out, so two beans that are equal can hash differently.
		result = prime * result + (m_bAutoExtend ? 1231 : 1237);
		result = prime * result + (m_bReuse ? 1231 : 1237);
		result = prime * result + ((m_diskgroup == null) ? 0 : m_diskgroup.hashCode());
		result = prime * result + (m_existing ? 1231 : 1237);
		result = prime * result + m_freeSpaceMB;
		result = prime * result + m_increment;
		result = prime * result + ((m_incrementUnit == null) ? 0 : m_incrementUnit.hashCode());
		result = prime * result + m_maxSize;
		result = prime * result + ((m_maxSizeUnit == null) ? 0 : m_maxSizeUnit.hashCode());
		result = prime * result + ((m_name == null) ? 0 : m_name.hashCode());
		result = prime * result + m_size;
		result = prime * result + ((m_sizeUnit == null) ? 0 : m_sizeUnit.hashCode());
		result = prime * result + ((m_storageType == null) ? 0 : m_storageType.hashCode());
		result = prime * result + ((m_tablespace == null) ? 0 : m_tablespace.hashCode());
		result = prime * result + (m_unlimited ? 1231 : 1237);
		return result;
	}

	/**
	 * Provide the clone of this object state.
	 * @return Involved the cloned object state.
	 * @throws CloneNotSupportedException Cannot clone the given type
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone already copies every field. The assignments below only repeat it, and the
		// Strings are shared, which is harmless because they cannot change.
		StorageDatafileBean clonedBean = (StorageDatafileBean) super.clone();
		clonedBean.m_tablespace = m_tablespace;
		clonedBean.m_name = m_name;
		clonedBean.m_diskgroup = m_diskgroup;
		clonedBean.m_size = m_size;
		clonedBean.m_sizeUnit = m_sizeUnit;
		clonedBean.m_bReuse = m_bReuse;
		clonedBean.m_bAutoExtend = m_bAutoExtend;
		clonedBean.m_increment = m_increment;
		clonedBean.m_incrementUnit = m_incrementUnit;
		clonedBean.m_maxSize = m_maxSize;
		clonedBean.m_maxSizeUnit = m_maxSizeUnit;
		clonedBean.m_freeSpaceMB = m_freeSpaceMB;
		clonedBean.m_existing = m_existing;
		clonedBean.m_unlimited = m_unlimited;
		clonedBean.autoExtendEnv = this.autoExtendEnv;
		clonedBean.unlimitedEnv = this.unlimitedEnv;
		return clonedBean;
	}	
}

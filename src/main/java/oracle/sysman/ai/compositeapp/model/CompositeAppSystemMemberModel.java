package oracle.sysman.ai.compositeapp.model;

/**
 * Holds one member target of a composite application system. Equality uses only name and type.
 */
public class CompositeAppSystemMemberModel
{
/**
 * Leaves the display name, type display name, meta version and timezone null.
 */
public CompositeAppSystemMemberModel(String tgtName, String tgtType, String tgtGuid, String tgtStatus)
	{
		m_targetName = tgtName;
		m_targetType = tgtType;
		m_targetGuid = tgtGuid;
		m_targetStatus = tgtStatus;
	}

	/** Target metric data: Member/Target name */
	private String m_targetName;

	/** Target metric data: Member/Target type */
	private String m_targetType;

	/** Target metric data: Member/Target guid */
	private String m_targetGuid;

	/** Target metric data: Member/Target status */
	private String m_targetStatus;
	
	/** Target metric data: Member/Target Display name  */
	private String m_targetDisplayName;
	
	/** Target metric data: Member/Type Display name  */
	private String m_typeDisplayName;
	/** Target metric data: Member/Type_meta version  */
	private String m_type_meta_ver;
	
	/** Timezone of the member target */
	private String timezone;
	/**
	 * Starts at zero unless it is set.
	 */
	private int count=0;

	/**
	 * Sets the target Name.
	 * @param m_targetName The m_targetName to set.
	 */
	public void setTargetName(String m_targetName)
	{
		this.m_targetName = m_targetName;
	}

	/**
	 * Gets the target Name.
	 * @return String m_targetName.
	 */
	public String getTargetName()
	{
		return m_targetName;
	}

	/**
	 * Sets the target Type.
	 * @param m_targetType The m_targetType to set.
	 */
	public void setTargetType(String m_targetType)
	{
		this.m_targetType = m_targetType;
	}

	/**
	 * Gets the target Type.
	 * @return String m_targetType.
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

	/**
	 * Sets the target guid
	 * @param m_targetGuid The m_targetGuid to set.
	 */
	public void setTargetGuid(String m_targetGuid)
	{
		this.m_targetGuid = m_targetGuid;
	}

	/**
	 * Gets the target guid
	 * @return the target guid.
	 */
	public String getTargetGuid()
	{
		return m_targetGuid;
	}

	/**
	 * Sets the target Status.
	 * @param m_targetStatus The m_targetStatus to set.
	 */
	public void setTargetStatus(String m_targetStatus)
	{
		this.m_targetStatus = m_targetStatus;
	}

	/**
	 * Gets the target Status.
	 * @return String m_targetStatus.
	 */
	public String getTargetStatus()
	{
		return m_targetStatus;
	}


	/**
	 * Method to compare two CompositeAppSystemMemberModel objects
	 * If name & type are same then the members are same
	 */
	public boolean equals(Object obj)
	{

		// The target name and type must be non-null, or equals throws. hashCode uses the same
		// name and type, so equal members fall into the same hash bucket.
		if (obj instanceof CompositeAppSystemMemberModel)
		{
		   CompositeAppSystemMemberModel temp = (CompositeAppSystemMemberModel)obj;
			if ((this.getTargetName().equals(temp.getTargetName())) &&
			   (this.getTargetType().equals(temp.getTargetType())))
				return true;
			else
				return false;
		}
		else
		 return false;
		}

	/**
	 * Hash code built from name and type, consistent with equals.
	 */
	public int hashCode()
	{
		int result = (m_targetName == null) ? 0 : m_targetName.hashCode();
		result = 31 * result + ((m_targetType == null) ? 0 : m_targetType.hashCode());
		return result;
	}
	/**
	 * Sets the target Display Name.
	 * @param m_targetDisplayName The m_targetDisplayName to set.
	 */
	public void setTargetDisplayName(String m_targetDisplayName) {
		this.m_targetDisplayName = m_targetDisplayName;
	}
	/**
	 * Gets the target Display Name
	 * @return the targetDisplayName.
	 */
	public String getTargetDisplayName() {
		return m_targetDisplayName;
	}

	
	/**
	 * @param count The count to set.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return Returns the count value.
	 */
	public int getCount() {
		return count;
	}

	
	/**
	 * Note the order here: the display name comes before the guid, which is not the same as the
	 * four-argument constructor.
	 */
	public CompositeAppSystemMemberModel(String tgtName,String tgtType,String DisplayName,String tgtGuid, String tgtStatus )
	{
		m_targetName=tgtName;
		m_targetType=tgtType;
		m_targetGuid=tgtGuid;
		m_targetStatus=tgtStatus;
		m_targetDisplayName=DisplayName;
	}
	
	/**
	 * @param m_typeDisplayName The m_typeDisplayName to set.
	 */
	public void setTypeDisplayName(String m_typeDisplayName) {
		this.m_typeDisplayName = m_typeDisplayName;
	}

	/**
	 * @return Returns the m_typeDisplayName.
	 */
	public String getTypeDisplayName() {
		return m_typeDisplayName;
	}

	/**
	 * @param m_type_meta_ver The m_type_meta_ver to set.
	 */
	public void setType_meta_ver(String m_type_meta_ver) {
		this.m_type_meta_ver = m_type_meta_ver;
	}

	/**
	 * @return Returns the m_type_meta_ver.
	 */
	public String getType_meta_ver() {
		return m_type_meta_ver;
	}

	
	/**
	 * @param timezone The timeZone to set.
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return Returns the timeZone.
	 */
	public String getTimezone() {
		return timezone;
	}



	/**
	 * Constructor 1 
	 * CompositeAppSystemMemberModel constructor
	 * @param tgtName
	 * @param tgtType
	 * @param DisplayName
	 * @param tgtGuid
	 * @param tgtStatus
	 * @param type_meta_ver
	 */
	public CompositeAppSystemMemberModel(String tgtName,String tgtType,String DisplayName,String tgtGuid, String tgtStatus, String type_meta_ver)
	{
		this(tgtName,tgtType,DisplayName,tgtGuid,tgtStatus);
		m_type_meta_ver = type_meta_ver;

	}

	/**
	 * 	Constructor 2
	 * @param tgtName
	 * @param tgtType
	 * @param DisplayName
	 * @param DisplayType
	 * @param tgtGuid
	 * @param tgtStatus
	 * @param type_meta_ver
	 * @param timezone
	 */
	public CompositeAppSystemMemberModel(String tgtName,String tgtType,String DisplayName,String DisplayType,String tgtGuid, String tgtStatus, String type_meta_ver,String timezone)
	{
			// The type display name is the fourth argument, which comes before the guid.
			this(tgtName,tgtType,DisplayName,tgtGuid,tgtStatus);
			m_typeDisplayName = DisplayType;
			setTimezone(timezone);
			m_type_meta_ver = type_meta_ver;
	}


}

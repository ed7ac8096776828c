package oracle.sysman.am.br.facade.associations;

/**
 * 
 * 
 * This Bean is used to return status of target association.
 * 
 *
 */
public class AssociationStatusBean
{
	/**
	 * Kind of target an association check is about. Only ORACLE_SECURE_BACKUP_DOMAIN is assigned
	 * by the facade shown here.
	 */
	public enum AssociationTargetType
	{
		ORACLE_SECURE_BACKUP_DOMAIN, DATABASE_SYSTEM, DATABASE_MACHINE;
		
		private static final long serialVersionUID = 1L;
	};
	
	/**
	 * Outcome of an association lookup. A new bean starts at ASSOCIATED_TARGET_NOT_FOUND until a
	 * caller sets another value.
	 */
	public enum AssociationStatus
	{
		ASSOCIATED_TARGET_FOUND, ASSOCIATED_TARGET_NOT_FOUND, NON_ASSOCIATED_TARGET_FOUND;
		
		private static final long serialVersionUID = 1L;
	};
	

	
	/**
	 * Stays null until set, so every isXxx type check returns false on a fresh bean.
	 */
	private AssociationTargetType m_AssociationTargetType;
	
	/**
	 * Defaults to not found, so isAssociatedTargetNotFound() is true on a bean whose status is
	 * never set.
	 */
	private AssociationStatus m_AssociationStatus = AssociationStatus.ASSOCIATED_TARGET_NOT_FOUND;
	
	private String m_targetName;
	
	/**
	 * Nothing in this class sets this flag, so it stays false unless code outside this class
	 * changes it.
	 */
	private boolean isDBLRAInstanceProperty = false;
	
	/**
	 * Create a new instance of <code>AssociationStatusBean</code>.
	 */
	public AssociationStatusBean()
	{
		super();
	}
	
	/**
	 * Set AssociationTargetType.
	 * @param argAssociationTargetType argAssociationTargetType
	 */
	public void setAssociationTargetType(AssociationTargetType argAssociationTargetType)
	{
		m_AssociationTargetType = argAssociationTargetType;
	}
	
	/**
	 * Get TargetName
	 * @return targetName
	 */
	public String getTargetName()
	{
		return m_targetName;
	}
	
	/**
	 * Set TargetName
	 * @param arSetTargetName
	 */
	public void setTargetName(String arSetTargetName)
	{
		m_targetName = arSetTargetName;
	}
	
	/**
	 * @return Whether the associated target is Oracle Secure Backup
	 */
	public boolean isOracleSecureBackup()
	{
		if (m_AssociationTargetType == AssociationTargetType.ORACLE_SECURE_BACKUP_DOMAIN)
			return true;
		return false;
	}
	
	/**
	 * @return Whether the associated target is DatabseSystem
	 */
	public boolean isDatabseSystem()
	{
		if (m_AssociationTargetType == AssociationTargetType.DATABASE_SYSTEM)
			return true;
		return false;
	}	
	

	/**
	 * @return Whether the associated target is DbMachine
	 */
	public boolean isDbMachine()
	{
		if (m_AssociationTargetType == AssociationTargetType.DATABASE_MACHINE)
			return true;
		return false;
	}
	
	/**
	 * @return Whether the associated target is DBLRAInstanceProperty
	 */
	public boolean isIsDBLRAInstanceProperty()
	{
		return isDBLRAInstanceProperty;
	}
	
	
	/**
	 * Set AssociationStatus
	 * @param arASsociationStatus
	 */
	public void setAssociationStatus(AssociationStatus arASsociationStatus)
	{
		m_AssociationStatus = arASsociationStatus;
	}
	

	/**
	 * @return Whether the associated target is associated With Another DB target
	 */
	public boolean isAssociatedTargetFound()
	{
		// Exactly one of the three status checks is true, because the field starts non-null and
		// each check compares against a single constant.
		if (m_AssociationStatus == AssociationStatus.ASSOCIATED_TARGET_FOUND)
			return true;
		return false;
	}
	
	/**
	 * @return Whether the target is non associated With Another DB target
	 */
	public boolean isNonAssociatedTargetFound()
	{
		if (m_AssociationStatus == AssociationStatus.NON_ASSOCIATED_TARGET_FOUND)
			return true;
		return false;
	}
	
	/**
	 * @return Whether the associated target not found
	 */
	public boolean isAssociatedTargetNotFound()
	{
		if (m_AssociationStatus == AssociationStatus.ASSOCIATED_TARGET_NOT_FOUND)
			return true;
		return false;
	}
	
}

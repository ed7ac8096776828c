/*
 * Holds one database plan directive with a share value, copies it into another directive, renders
 * it as a CellCLI-style "(key=value,...)" string, compares it field by field and clears it.
 * Rendering reads capability flags from the shared IormPerfBean, and also uses the configured
 * storage type, to decide which flash-cache, flash-log, fixed-size and type entries to emit.
 */
package oracle.sysman.db.exadata.model.admin;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.xa.common.TextUtil;

public class ShareDbPlanDirective extends DbPlanDirective {

	String m_share = "";
	
	/**
	 * dest must be a ShareDbPlanDirective, or the cast before the ASM cluster copy throws
	 * ClassCastException.
	 */
	@Override
	public void copy(DbPlanDirective dest)
	{
		dest.setDbName(this.m_dbName);
		dest.setFlashCacheVal(this.m_flashCache);
		dest.setFlashLogVal(this.m_flashLog);
		dest.setRole(this.m_role);
		dest.setDiskUtilLimit(this.m_diskUtilLimit);
		dest.setFcUsageMinLimit(this.m_fcUsageMinLimit);
		dest.setFcUsageSoftLimit(this.m_fcUsageSoftLimit);
		dest.setFcUsageFixedLimit(this.m_fcUsageFixedLimit);
		if (!TextUtil.isNullOrEmpty(getRawDirectiveType())) {
			// Any non-empty type other than "Database" (case ignored) becomes "Profile":
			// "database" gives "Database", "prof" gives "Profile". A null or empty type is passed
			// through unchanged.
			if ("Database".equalsIgnoreCase(getRawDirectiveType())) {
				dest.setDirectiveType("Database");
			} else {
				dest.setDirectiveType("Profile");
			}
		} else {
			dest.setDirectiveType(this.getRawDirectiveType());
		}
		((ShareDbPlanDirective) dest).setShare(this.m_share);
		dest.setAsmClusterName(this.m_asmClusterName);

	}

	/**
	 * Entries are appended in a fixed order and each is separated by a leading comma. For example,
	 * name "db1", share "4" and limit "50" on hard-drive-only storage give
	 * "(name=db1,share=4,limit=50)".
	 */
	@Override
	public String toString(IormPerfUtil.StorageTypes configuredStorage) {

		IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
		StringBuffer directive = new StringBuffer();

		directive.append("(");

		if (!TextUtil.isNullOrEmpty(m_dbName))
			directive.append("name=" + m_dbName);

		if (!TextUtil.isNullOrEmpty(m_asmClusterName))
			directive.append(",asmcluster='" + m_asmClusterName + "'");
		
		// Share and limit are emitted only when they are all digits: "4" is written, but "4.5" or
		// "-1" is dropped.
		if (!TextUtil.isNullOrEmpty(m_share) && m_share.matches("[0-9]+"))
			directive.append(",share=" + m_share);

		if (!TextUtil.isNullOrEmpty(m_diskUtilLimit) && m_diskUtilLimit.matches("[0-9]+"))
			directive.append(",limit=" + m_diskUtilLimit);

		if (!TextUtil.isNullOrEmpty(m_role))
			directive.append(",role=" + m_role);

		//Flash cache and flash log settings are only included for configurations with flash drives.
		
		if (IormPerfUtil.StorageTypes.CONF_HARD_FLASH_DRIVES.equals(configuredStorage) || 
			IormPerfUtil.StorageTypes.CONF_FLASH_DRIVE_ONLY.equals(configuredStorage)) {
			// Flash cache limits go in when the bean is missing or reports either FD resource
			// management or hard-drive-only. Otherwise the flash log/cache branch runs.
			if (iormPerfBean == null || iormPerfBean.isFDResourceMgmtSupport() || iormPerfBean.isHardDriveOnly()){
				// Limits are stored without a unit and written in megabytes: "100" becomes
				// "flashCacheMin=100M".
				if (!TextUtil.isNullOrEmpty(m_fcUsageMinLimit)) {
					directive.append(",flashCacheMin=" + m_fcUsageMinLimit+"M");
				}
				if (!TextUtil.isNullOrEmpty(m_fcUsageSoftLimit)) {
					directive.append(",flashCacheLimit=" + m_fcUsageSoftLimit+"M");
				}
			} else {
				//	Set it to "on" if blank
				if (TextUtil.isNullOrEmpty(m_flashLog)) {
					directive.append(",flashLog=on");
				} else if(!TextUtil.isNullOrEmpty(m_flashLog)) {
					directive.append(",flashLog=" + m_flashLog);
				}
				// The bean is non-null here, since a null bean takes the flash cache limit branch
				// above.
				if (iormPerfBean.isFlashLogDisplay()) {
					//	Set it to "on" if blank
					if (TextUtil.isNullOrEmpty(m_flashCache)) {
						directive.append(",flashCache=on");
					} else if(!TextUtil.isNullOrEmpty(m_flashCache)) {
						directive.append(",flashCache=" + m_flashCache);
					}
				}
			}
			//Enable only if fixed limit support is available
			if (iormPerfBean != null && iormPerfBean.isFcResourceMgmtFixedLimitSupport()) {
				if (!TextUtil.isNullOrEmpty(m_fcUsageFixedLimit)) {
					directive.append(",flashCacheSize=" + m_fcUsageFixedLimit+"M");	
				}
			}
		}

		//Directive type is only included if profile management is supported
		if (iormPerfBean != null && iormPerfBean.isIormProfileMgmtSupport()) {
			if (!TextUtil.isNullOrEmpty(getRawDirectiveType())) {
				directive.append(",type=" + getRawDirectiveType());
			} 
		}

		directive.append(")");

		// If no entry was appended, an empty string is returned instead of "()".
		if ("()".equals(directive.toString())) {
			return "";
		} else {
			return directive.toString();
		}

	}

	/**
	 * Every string field of this object must be non-null, or the comparison throws
	 * NullPointerException. The name, directive type and ASM cluster are compared ignoring case,
	 * and the other fields exactly.
	 */
	@Override
	public boolean equals(DbPlanDirective obj){

		if(!(obj instanceof ShareDbPlanDirective))
			return false;

		if(this.m_dbName.equalsIgnoreCase(obj.getDbName()) 
			&& this.m_share.equals(((ShareDbPlanDirective) obj).getShare())
			&& this.m_diskUtilLimit.equals(obj.getDiskUtilLimit())
			&& this.m_flashCache.equals(obj.getFlashCacheVal())
			&& this.m_flashLog.equals(obj.getFlashLogVal())
			&& this.m_role.equals(obj.getRole()) 
			&& this.m_fcUsageMinLimit.equals(obj.getFcUsageMinLimit())
			&& this.m_fcUsageSoftLimit.equals(obj.getFcUsageSoftLimit()) 
			&& this.m_fcUsageFixedLimit.equals(obj.getFcUsageFixedLimit())
			&& this.getRawDirectiveType().equalsIgnoreCase(obj.getRawDirectiveType())
			&& this.m_asmClusterName.equalsIgnoreCase(obj.getAsmClusterName()))
			return true;

		return false;

	}

	public void setShare(String share) {
		this.m_share = share;
	}

	public String getShare() {
		return m_share;
	}

	/**
	 * Directive type and ASM cluster name are left unchanged.
	 */
	public void resetSharePlanDirective(){
		m_dbName = "";
		m_diskUtilLimit = "";
		m_role = "";
		m_flashCache = "";
		m_flashLog = "";
		m_fcUsageMinLimit = "";
		m_fcUsageSoftLimit = "";
		m_fcUsageFixedLimit = "";
		m_share = "";
	}

}

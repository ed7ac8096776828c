/*
 * Holds one storage location row for display and derives whole-number percentages of total size
 * from it for bar-style and text output. The raw values come in through setters. The percentage
 * getters compute Math.round(part / size * 100), and the display variants pass the result to
 * AmBrUtil for locale formatting with one decimal. Each derived getter unboxes its fields, so it
 * throws NullPointerException if a field it reads was never set.
 */
package oracle.sysman.am.br.facade;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.facade.storageloc.StorageLocDrillDownDetailBean;
import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class StorageLocationDrillDownRowBean {
	private Double mSlKey;
	private String mSlName;
	private String mDiskGroup;
	private String mMinAlloc;
	private Double mSize;
	private Double mFreeSpace;
	private Double mRecoveryWindowSpace;
	private Double mReservedSpace;
	private Double mIncomingRate;
	/**
	 * Cache filled by the first getFullCigar call; later setFreeSpace or setSize calls do not
	 * refresh it.
	 */
	private Double mUnusedSpace = null;
	private Double mCigar = null;
	private String mProtectionPolicies;
	private String mProtectionPolicyCount;
	private List<StorageLocDrillDownDetailBean> mStorageLocDrillDownDetailBean = new ArrayList<StorageLocDrillDownDetailBean>();

	public void setSlName(String Name) {
		this.mSlName = Name;
	}

	public String getSlName() {
		return mSlName;
	}

	public void setDiskGroup(String DiskGroup) {
		this.mDiskGroup = DiskGroup;
	}

	public String getDiskGroup() {
		return mDiskGroup;
	}

	public void setSize(Double Size) {
		this.mSize = Size;
	}

	public Double getSize() {
		return mSize;
	}
	public Double getSizeDoubleValue() {
		// Throws NullPointerException when size has not been set.
		return new Double(mSize.doubleValue());
	}
	/**
	 * Returns the used share of size as the complement of the rounded free share, for example free
	 * 25 of size 100 gives unused 25 and returns "75.0".
	 */
	public String getFullCigar() {
		if (mUnusedSpace == null) {
			Double freeSpace = new Double(mFreeSpace.doubleValue());
			Double size = new Double(mSize.doubleValue());
			// A size or free space of zero or less counts as nothing unused, so the result is
			// "100.0".
			if (size > 0 && freeSpace > 0) {
				mUnusedSpace = new Double(Math.round((freeSpace / size) * 100));
			} else {
				mUnusedSpace = new Double(0.0);
			}
			mCigar = 100.0 - mUnusedSpace;
		}
		return mCigar.toString();
	}
	

	/**
	 * Caps the share at 100, so rws 150 of size 100 shows 100.0; with rws and size both 0, 0/0 is
	 * NaN and Math.round gives 0.
	 */
	public String getDisplayRecoveryWindowSpacePercentage() {
		Double rws = new Double(mRecoveryWindowSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		Double percent;
		if (rws <= size ) {
			percent = new Double(Math.round((rws / size) * 100));
		} else {
			percent = 100.0;
		}
		
		return AmBrUtil.getDoubleLocaleOneDecimal(percent);
	}
	
	/**
	 * Has no cap: rws 30 of size 40 gives 75.0, and rws 150 of size 100 gives 150.0.
	 */
	public Double getRecoveryWindowSpacePercentage() {
		Double rws = new Double(mRecoveryWindowSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		
			Double percent = new Double(Math.round((rws / size) * 100));
		
		return percent;
	}

	public Double getRecoveryWindowSpacePercentageDoubleValue() {
		Double rws = new Double(mRecoveryWindowSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		
			Double percent = new Double(Math.round((rws / size) * 100));
		
		return percent;
	}
	/**
	 * Complement of the uncapped share: rws 30 of size 40 gives "25.0", and rws above size gives a
	 * negative value.
	 */
	public String getFullCigarRecoveryWindowSpace() {
		Double rws = new Double(mRecoveryWindowSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		Double percent = new Double(Math.round((rws / size) * 100));
		Double cigar =  100.0 - percent;
		
		return cigar.toString();
	}
	public String getDisplayFullCigarRecoveryWindowSpace() {
		// Parses the string back into a Double before formatting, so it follows the same rounding
		// as getFullCigarRecoveryWindowSpace.
		return AmBrUtil.getDoubleLocaleOneDecimal(
				new Double(getFullCigarRecoveryWindowSpace()));
	}

	public String getDisplayReservedSpacePercentage() {
		return AmBrUtil.getDoubleLocaleOneDecimal(getReservedSpacePercentage());
	}
	
	/**
	 * Reserved share of size, for example reserved 10 of size 40 gives 25.0; a zero size gives 0
	 * for zero reserved (NaN rounds to 0) and Long.MAX_VALUE for positive reserved.
	 */
	public Double getReservedSpacePercentage() {
		Double rs = new Double(mReservedSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		Double percent = new Double(Math.round((rs / size) * 100));
		return percent;
	}
	
	public Double getReservedSpacePercentageDoubleValue() {
		Double rs = new Double(mReservedSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		Double percent = new Double(Math.round((rs / size) * 100));
		return percent;
	}
	/**
	 * Complement of the reserved share, so reserved 10 of size 40 gives "75.0".
	 */
	public String getFullCigarReservedSpace() {
		Double rs = new Double(mReservedSpace.doubleValue());
		Double size = new Double(mSize.doubleValue());
		Double percent = new Double(Math.round((rs / size) * 100));
		Double cigar =  100.0 - percent;
		
		return cigar.toString();
	}
	public String getDisplayFullCigarReservedSpace() {
		return AmBrUtil.getDoubleLocaleOneDecimal(
				new Double(getFullCigarReservedSpace()));
	}

	/**
	 * Fixed inline CSS strings for the filled and unfilled parts of the bar.
	 */
	public String getCigarColor() {
		return "background-color:#0033FF;";
	}

	public String getFillerColor() {
		return "background-color:#6699FF;";
	}

	public void setFreeSpace(Double FreeSpace) {
		this.mFreeSpace = FreeSpace;
	}

	public Double getFreeSpace() {
		return mFreeSpace;
	}

	public void setRecoveryWindowSpace(Double RecoveryWindowSpace) {
		this.mRecoveryWindowSpace = RecoveryWindowSpace;
	}

	public Double getRecoveryWindowSpace() {
		return mRecoveryWindowSpace;
	}
	public Double getRecoveryWindowSpaceDoubleValue() {
		// Returns the same object as getRecoveryWindowSpace.
		return mRecoveryWindowSpace;
	}
	
	public String getDisplayRecoveryWindowSpace() {
		return AmBrUtil.getDoubleLocaleOneDecimal(mRecoveryWindowSpace);
	}

	public void setReservedSpace(Double ReservedSpace) {
		this.mReservedSpace = ReservedSpace;
	}

	public Double getReservedSpace() {
		return mReservedSpace;
	}

	public Double getReservedSpaceDoubleValue() {
		return mReservedSpace;
	}
	public String getDisplayReservedSpace() {
		return AmBrUtil.getDoubleLocaleOneDecimal(mReservedSpace);
	}

	public void setSlKey(Double SlKey) {
		this.mSlKey = SlKey;
	}

	public Double getSlKey() {
		return mSlKey;
	}

	public void setIncomingRate(Double IncomingRate) {
		this.mIncomingRate = IncomingRate;
	}

	public Double getIncomingRate() {
		return mIncomingRate;
	}

	/**
	 * Joins names with " , ": adding "A" and then "B" yields "A , B"; a null or empty current
	 * value is replaced rather than appended to.
	 */
	public void addProtectionPolicies(String protectionPolicy) {
		if (this.mProtectionPolicies == null || this.mProtectionPolicies.equalsIgnoreCase(""))
			this.mProtectionPolicies = protectionPolicy;
		else {
			this.mProtectionPolicies = this.mProtectionPolicies + " , "
					+ protectionPolicy;
		}
	}

	public void setProtectionPolicies(String ProtectionPolicies) {
		this.mProtectionPolicies = ProtectionPolicies;
	}

	public String getProtectionPolicies() {
		return mProtectionPolicies;
	}

	public void setMinAlloc(String MinAlloc) {
		this.mMinAlloc = MinAlloc;
	}

	public String getMinAlloc() {
		return mMinAlloc;
	}

	public void setStorageLocDrillDownDetailBean(
			List<StorageLocDrillDownDetailBean> storageLocDrillDownDetailBean) {
		// The caller's list is stored as is, so later additions go into that list, and a null list
		// makes addStorageLocDrillDownDetailBean throw.
		this.mStorageLocDrillDownDetailBean = storageLocDrillDownDetailBean;
	}

	public void addStorageLocDrillDownDetailBean(
			StorageLocDrillDownDetailBean storageLocDrillDownDetailBean) {
		this.mStorageLocDrillDownDetailBean.add(storageLocDrillDownDetailBean);
	}

	public List<StorageLocDrillDownDetailBean> getStorageLocDrillDownDetailBean() {
		// Returns the live list, not a copy.
		return mStorageLocDrillDownDetailBean;
	}

	public void setProtectionPolicyCount(String count) {
		this.mProtectionPolicyCount = count;
	}

	public String getProtectionPolicyCount() {
		return mProtectionPolicyCount;
	}
}

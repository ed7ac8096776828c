/*
 * Holds one storage location's size and space figures for the home page and derives bar
 * percentages from them. Most Double getters round to one decimal, and the Display getters format
 * with the locale, while getRecoveryWindowSpace returns the raw value. Every percentage getter
 * divides by mSize, so the size must be set first.
 */
package oracle.sysman.am.br.facade.homePage;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class StorageLocationHomePageRowBean
{
	private String mSlName;
	private Double mSize;
	private Double mFreeSpace;
	private Double mRecoveryWindowSpace;
	private Double mReservedSpace;
	private Double mIncomingRate;
	
	// Store these 2 to cache the computed values
	private Double mUnusedSpace = null;
	private Double mCigar;
	
	public void setSlName(String Name)
	{
		this.mSlName = Name;
	}
	
	public String getSlName()
	{
		return this.mSlName;
	}
	
	public void setSize(Double Size)
	{
		this.mSize = Size;
	}
	
	public Double getSize()
	{
		return AmBrUtil.roundDoubleToOneDecimal(mSize);
	}
	
	/**
	 * The filled share is 100 minus the free share: size 200 with free 50 gives 25 unused and 75.0
	 * filled. A size or free space of zero or below counts as 0 unused, giving 100.0.
	 */
	public Double getFullCigar()
	{
		if(mUnusedSpace == null)
		{
			if((mSize > 0.0) && (mFreeSpace > 0.0))
			{
				mUnusedSpace = ((mFreeSpace/mSize)*100.0);
			}
			else
			{
				mUnusedSpace = 0.0;
			}
			
			mCigar = 100.0 - mUnusedSpace;
		}
		return AmBrUtil.roundDoubleToOneDecimal(mCigar);
	}
	
	public String getDisplayRecoveryWindowSpacePercentage()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(this.getRecoveryWindowSpacePercentage());
	}
	
	/**
	 * A recovery window of 30 on size 120 returns 25.0, and a window of 150 on size 120 returns
	 * 100.0.
	 */
	public Double getRecoveryWindowSpacePercentage()
	{
		// Anything not a valid percentage up to 100 (including NaN) is shown as 100
		if((mRecoveryWindowSpace <= mSize) && (((mRecoveryWindowSpace/mSize)*100.0) <= 100.0))
		{
			return AmBrUtil.roundDoubleToOneDecimal((mRecoveryWindowSpace/mSize) * 100);
		}
		
		return 100.0;
	}
	
	/**
	 * This is the unfilled rest of the bar next to getRecoveryWindowSpacePercentage: 30 of 120
	 * gives 75.0.
	 */
	public Double getFullCigarRecoveryWindowSpace()
	{
		// Anything not a valid percentage up to 100 (including NaN) leaves no filler
		if((mRecoveryWindowSpace <= mSize) && (((mRecoveryWindowSpace/mSize)*100.0) <= 100.0))
		{
			return AmBrUtil.roundDoubleToOneDecimal(100 - ((mRecoveryWindowSpace/mSize)*100.0));
		}
		
		return 0.0;
	}
	
	public String getDisplayFullCigarRecoveryWindowSpace()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(this.getFullCigarRecoveryWindowSpace()); 
	}
	
	public String getDisplayReservedSpacePercentage()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(this.getReservedSpacePercentage());
	}
	
	/**
	 * The result is not capped: reserved 150 on size 100 gives 150.0, and
	 * getFullCigarReservedSpace then gives -50.0.
	 */
	public Double getReservedSpacePercentage()
	{
		return AmBrUtil.roundDoubleToOneDecimal((mReservedSpace/mSize) * 100);
	}
	
	public String getDisplayFullCigarReservedSpace()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(this.getFullCigarReservedSpace());
	}
	
	public Double getFullCigarReservedSpace()
	{
		return AmBrUtil.roundDoubleToOneDecimal(100 - ((mReservedSpace/mSize) * 100));
	}
	
	public String getCigarColdor()
	{
		return "background-color:#0033FF;";
	}
	public String getFillerColor()
	{
		return "background-color:#6699FF;";
	}
	
	public void setFreeSpace(Double FreeSpace)
	{
		this.mFreeSpace = FreeSpace;
	}
	
	public Double getFreeSpace()
	{
		return AmBrUtil.roundDoubleToOneDecimal(mFreeSpace);
	}
	
	public void setRecoveryWindowSpace(Double RecoveryWindowSpace)
	{
		this.mRecoveryWindowSpace = RecoveryWindowSpace;
	}
	
	public Double getRecoveryWindowSpace()
	{
		return this.mRecoveryWindowSpace;
	}
	
	public String getDisplayRecoveryWindowSpace()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(mRecoveryWindowSpace);
	}
	
	/**
	 * Uses the same ratio as getRecoveryWindowSpacePercentage without the cap at 100, so a window
	 * of 150 on size 120 gives 125.0.
	 */
	public Double getRecoveryWindowSpacePercentageDoubleValue()
	{
		return AmBrUtil.roundDoubleToOneDecimal((mRecoveryWindowSpace/mSize)*100.0);
	}
	
	public void setReservedSpace(Double ReservedSpace)
	{
		this.mReservedSpace = ReservedSpace;
	}
	
	public Double getReservedSpace()
	{
		return AmBrUtil.roundDoubleToOneDecimal(mReservedSpace);
	}
	
	public String getDisplayReservedSpace()
	{
		return AmBrUtil.getDoubleLocaleOneDecimal(mReservedSpace);
	}
	
	public void setIncomingRate(Double IncomingRate)
	{
		this.mIncomingRate = IncomingRate;
	}
	
	public Double getIncomingRate()
	{
		return AmBrUtil.roundDoubleToOneDecimal(mIncomingRate);
	}
}

/*
 * Holds one row of policy settings (names, numeric keys, interval settings, flags and server and
 * job names) built from column values passed to its constructors. Six interval settings (recovery
 * window goal, SBT window, maximum retention, unprotected window, frequency and compliance window)
 * each come in as a text duration plus a separately supplied seconds value. The constructors also
 * turn each text duration into a fractional-day string through parsingContent2. These day-unit
 * strings are computed once, at construction. Later setters overwrite only their own field, so
 * changing a raw interval does not refresh its day-unit or seconds counterpart.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.text.DecimalFormat;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ProtectionPolicyTargetDbEntityRow
{
	
	private double mProtKey;
	private String mPolicyName;
	private String mPolicyNameDesc;
	private String mSlName;
	private double mSlKey;
	private String mPollingName;
	/**
	 * Raw interval text in the form "<days> <h>:<m>:<s>", as parsingContent2 reads it; the
	 * matching WithDayUnit field holds its fractional-day rendering and the Seconds field holds
	 * the seconds value passed in separately.
	 */
	private String mRecWindowGoal;
	private String mRecWindowSbt;
	private String mDiskCacheMode;
	private String mAllowDeletion;
	private String mStoreAndForward;
	private String m_logCompressionAlgorithm;
	private String mRepServerList;
	private String mSbtJobName;
	private String mPollingLocation;
	private String mRecWindowGoalWithUnit;
   private String mRecWindowGoalWithDayUnit;
   private Double mRecWindowGoalSeconds;
	
   private String mRecWindowSbtWithDayUnit;
   private Double mRecWindowSbtSeconds;
	
   private String mFrequency;
   private String mFrequencyWithDayUnit;
   private Double mFrequencySeconds;
	
	private String mDeleteInput;
	private Integer mStorageNumber;

   private String mMaxRetentionWindow;
   private String mMaxRetentionWindowWithDayUnit;
   private Double mMaxRetentionWindowSeconds;
	
   private String mUnprotectedWindow;
   private String mUnprotectedWindowWithDayUnit;
   private Double mUnprotectedWindowSeconds;

   private String mAssociatedDbName;
   
   /**
    * Assigned only by the longest constructor and has no setter, so it stays null for rows built
    * any other way.
    */
   private Integer mPdbCount;
   
   private String m_autotuneReservedSpace; 
   private String m_recWindowCompliance; 
   /**
    * Filled only through its setter; no constructor assigns it, so it is null on a fresh row.
    */
   private String m_recWindowComplianceWithUnit; 
   private String m_recWindowComplianceWithDayUnit;
   private Double m_recWindowComplianceSeconds;
	private String m_keepCompliance;
	/**
	 * Starts false and is changed only through setVerEqlOrAbove21_1; no constructor sets it.
	 */
	private boolean m_bIsVerEqlOrAbove21_1 = false;
	/** The 23.1 columns (secure mode, level 0 refresh) are read by no query of the DAO yet. */
	private boolean m_bIsVerEqlOrAbove23_1 = false;
	/**
	 * These three values are filled only through their setters; every constructor leaves them
	 * null.
	 */
	private String m_secureMode;
	private String m_level0Refresh;
	private String m_level0RefreshDays;
	
	/**
	 * Builds a row carrying only the policy name: every other reference field stays null, the
	 * double keys stay 0 and both version flags stay false.
	 */
	public ProtectionPolicyTargetDbEntityRow(String policyName)
	{
		mPolicyName = policyName;
	}
	
  /**
   * Runs the storage-number constructor below first for all shared fields, so its preconditions on
   * the interval strings apply here too, and then adds mPdbCount, which only this constructor
   * sets.
   */
  public ProtectionPolicyTargetDbEntityRow(Integer storageNumber, String policyName, 
                                            String policyNameDesc, double prot_key, 
                                            String slName, double sl_key, 
                                            String pollingName, String recWindowGoal,
                                            String maxRetentionWindow, 
                                            String recoveryWindowSbt, 
                                            String unprotectedWindow,
                                            String diskCacheMode, 
                                            String allowDeletion, String storeAndForward,
                                            String logCompressionAlgorithm, String autotuneReservedSpace,
                                            String recoveryWindowCompliance, String keepCompliance,
                                            String repServerList, String sbtJobName,
                                            String pollingLocation, String frequency, String deleteInput, 
                                            Double recWindowGoalSeconds, Double recWindowSbtSeconds, 
                                            Double maxRetentionWindowSeconds, Double unprotectedWindowSeconds, Double frequencySeconds, 
                                            Double recoveryWindowComplianceSeconds,
                                            String associatedDbName,Integer pdbCount)
	{
    this(storageNumber, policyName, policyNameDesc, prot_key, 
        slName, sl_key, pollingName, recWindowGoal, maxRetentionWindow, recoveryWindowSbt,
        unprotectedWindow, diskCacheMode, allowDeletion, storeAndForward,logCompressionAlgorithm,autotuneReservedSpace,
        recoveryWindowCompliance,keepCompliance, repServerList, sbtJobName, pollingLocation, frequency, deleteInput, 
        recWindowGoalSeconds, recWindowSbtSeconds, maxRetentionWindowSeconds, unprotectedWindowSeconds, frequencySeconds, recoveryWindowComplianceSeconds,
        associatedDbName);
    
		mPdbCount = pdbCount;
	}
	
  /**
   * Copies each column into its field and derives the day-unit strings. recWindowGoal is converted
   * without a null check, so it must be non-null and parseable by parsingContent2. The other five
   * interval strings may be null, and a null one leaves its day-unit field null.
   */
  public ProtectionPolicyTargetDbEntityRow(Integer storageNumber, String policyName, 
                                           String policyNameDesc, double prot_key, 
                                           String slName, double sl_key, String pollingName, String recWindowGoal,
                                           String maxRetentionWindow, 
                                           String recoveryWindowSbt, 
                                           String unprotectedWindow,
                                           String diskCacheMode, String allowDeletion, String storeAndForward,
                                           String logCompressionAlgorithm, String autotuneReservedSpace,
                                           String recoveryWindowCompliance, String keepCompliance,
                                           String repServerList,String sbtJobName,
                                           String pollingLocation, String frequency, String deleteInput, 
                                           Double recWindowGoalSeconds, Double recWindowSbtSeconds, 
                                           Double maxRetentionWindowSeconds, Double unprotectedWindowSeconds, Double frequencySeconds, 
                                           Double recoveryWindowComplianceSeconds,
                                           String associatedDbName)
	{
		mStorageNumber = storageNumber;
		
	  mProtKey = prot_key;  
    mPolicyName = policyName;
    mPolicyNameDesc = policyNameDesc;
    mSlName = slName;
  	mSlKey=sl_key; 
	  mPollingName =pollingName; 
    mRecWindowGoal=recWindowGoal;
    // Computed before any null test, so a null recWindowGoal throws NullPointerException inside
    // parsingContent2 and the row is never built.
    mRecWindowGoalWithDayUnit = parsingContent2 (recWindowGoal);
    
    mMaxRetentionWindow = maxRetentionWindow;
    // The null test keeps a missing interval from reaching split in parsingContent2; the day-unit
    // string simply stays null.
    if(maxRetentionWindow == null)
    {
      mMaxRetentionWindowWithDayUnit = null;
    }
    else
    {
      mMaxRetentionWindowWithDayUnit = parsingContent2 (maxRetentionWindow);
    }
    
    if(recoveryWindowSbt == null)
    {
      mRecWindowSbtWithDayUnit = null;
    }
    else
    {
      mRecWindowSbtWithDayUnit =  parsingContent2 (recoveryWindowSbt);
    }

    mUnprotectedWindow = unprotectedWindow;
    // Tests the field that was just assigned, which has the same effect as testing the parameter.
    if(mUnprotectedWindow == null)
    {
      mUnprotectedWindowWithDayUnit = null;
    }
    else
    {
      mUnprotectedWindowWithDayUnit = parsingContent2 (unprotectedWindow);
    }
    
    mRecWindowSbt= recoveryWindowSbt;
    mDiskCacheMode = diskCacheMode;
    mAllowDeletion = allowDeletion;
    mStoreAndForward = storeAndForward;
    m_logCompressionAlgorithm = logCompressionAlgorithm;
    m_autotuneReservedSpace = autotuneReservedSpace;
    m_recWindowCompliance = recoveryWindowCompliance;
    m_keepCompliance = keepCompliance;
    m_recWindowComplianceSeconds = recoveryWindowComplianceSeconds;
    // The compliance seconds value above is stored whether or not the text is null, so it can be
    // non-null while the day-unit string is null.
    if(recoveryWindowCompliance != null)
    {
      m_recWindowComplianceWithDayUnit = parsingContent2 (recoveryWindowCompliance);
    }
    else 
    {
      m_recWindowComplianceWithDayUnit = null;
    }
    mRepServerList = repServerList;
    mSbtJobName = sbtJobName;
    mPollingLocation= pollingLocation;
    mFrequency = frequency;
    if(mFrequency == null)
    {
      mFrequencyWithDayUnit = null;
    }
    else
    {
      mFrequencyWithDayUnit =  parsingContent2 (mFrequency);
    }
    mDeleteInput= deleteInput;
    
    // Seconds values are stored exactly as passed; nothing compares them with the text durations,
    // so the caller must keep the two forms consistent.
    mRecWindowGoalSeconds = recWindowGoalSeconds;
    mRecWindowSbtSeconds = recWindowSbtSeconds;
    mFrequencySeconds = frequencySeconds;
    mMaxRetentionWindowSeconds = maxRetentionWindowSeconds;  
    mUnprotectedWindowSeconds = unprotectedWindowSeconds;
    mAssociatedDbName = associatedDbName;
  
	}
 	/**
 	 * Same field setup as the storage-number constructor but without that argument, so
 	 * mStorageNumber stays null until setStorageNumber is called, and mPdbCount stays null.
 	 * recWindowGoal again must be non-null and parseable.
 	 */
 	public ProtectionPolicyTargetDbEntityRow(String policyName, 
                                        String policyNameDesc, double prot_key, 
                                        String slName, double sl_key, String pollingName, String recWindowGoal,
                                        String maxRetentionWindow, 
                                        String recoveryWindowSbt, 
                                        String unprotectedWindow,
                                        String diskCacheMode, String allowDeletion, String storeAndForward,
                                        String logCompressionAlgorithm, String autotuneReservedSpace,
                                        String recoveryWindowCompliance, String keepCompliance,
                                        String repServerList,String sbtJobName,
                                        String pollingLocation, String frequency, String deleteInput, 
                                        Double recWindowGoalSeconds, Double recWindowSbtSeconds, 
                                        Double maxRetentionWindowSeconds, Double unprotectedWindowSeconds, Double frequencySeconds, 
                                        Double recoveryWindowComplianceSeconds,
                                        String associatedDbName)
	{
	  mProtKey = prot_key;	
		mPolicyName = policyName;
    mPolicyNameDesc = policyNameDesc;
  	mSlName = slName;
		mSlKey=sl_key; 
	  mPollingName =pollingName; 
  	mRecWindowGoal=recWindowGoal;
    mRecWindowGoalWithDayUnit = parsingContent2 (recWindowGoal);
    if(recoveryWindowSbt == null)
    {
      mRecWindowSbtWithDayUnit = null;
    }
    else
    {
      mRecWindowSbtWithDayUnit =  parsingContent2 (recoveryWindowSbt);
    }
    mRecWindowSbt= recoveryWindowSbt;
    mMaxRetentionWindow = maxRetentionWindow;
    if(maxRetentionWindow == null)
    {
      mMaxRetentionWindowWithDayUnit = null;
    }
    else
    {
      mMaxRetentionWindowWithDayUnit = parsingContent2 (maxRetentionWindow);
    }
    mUnprotectedWindow = unprotectedWindow;
    if(mUnprotectedWindow == null)
    {
      mUnprotectedWindowWithDayUnit = null;
    }
    else
    {
      mUnprotectedWindowWithDayUnit = parsingContent2 (unprotectedWindow);
    }
    mDiskCacheMode = diskCacheMode;
    mAllowDeletion = allowDeletion;
    mStoreAndForward = storeAndForward;
    m_logCompressionAlgorithm = logCompressionAlgorithm;
    m_autotuneReservedSpace = autotuneReservedSpace;
    m_recWindowCompliance = recoveryWindowCompliance;
    m_keepCompliance = keepCompliance;
    m_recWindowComplianceSeconds = recoveryWindowComplianceSeconds;
    m_recWindowComplianceSeconds = recoveryWindowComplianceSeconds;
    if(recoveryWindowCompliance != null)
    {
      m_recWindowComplianceWithDayUnit =  parsingContent2 (recoveryWindowCompliance);
    }
    else
    {
      m_recWindowComplianceWithDayUnit = null;
    }
    mRepServerList = repServerList;
    mSbtJobName = sbtJobName;
    mPollingLocation= pollingLocation;
    mFrequency = frequency;
    if(mFrequency == null)
    {
      mFrequencyWithDayUnit = null;
    }
    else
    {
      mFrequencyWithDayUnit =  parsingContent2 (mFrequency);
    }
    mDeleteInput= deleteInput;

    mRecWindowGoalSeconds = recWindowGoalSeconds;
    mRecWindowSbtSeconds = recWindowSbtSeconds;
    mFrequencySeconds = frequencySeconds;
    mMaxRetentionWindowSeconds = maxRetentionWindowSeconds;  
    mUnprotectedWindowSeconds = unprotectedWindowSeconds;
    mAssociatedDbName = associatedDbName;
	}
  
  /**
   * Converts "<days> <h>:<m>:<s>" to fractional days: the token before the first space is days,
   * and the second token is split on colons into hours, minutes and seconds, divided by 24, 1440
   * and 86400. Tokens after the second are ignored. Missing the space or having fewer than three
   * colon parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
   * NumberFormatException, and null input throws NullPointerException. Each part is parsed as a
   * double, so fractional seconds are accepted.
   */
  private String parsingContent2 (String inGoal)
  {
    StringBuffer strBuf = new StringBuffer();
    String[] goal = inGoal.split (" ");
    String[] goal2 = goal[1].split (":");
    
    // Four separate format objects are fetched from AmBrUtil on every call, each fixed to its own
    // pattern, so the output uses whatever decimal symbols that localized format carries.
    DecimalFormat df = AmBrUtil.getLocalizedDecimalFormat();
    df.applyPattern("#0.0");
   
    DecimalFormat df1 = AmBrUtil.getLocalizedDecimalFormat();
    df1.applyPattern("#0.00");
    
    DecimalFormat df2 = AmBrUtil.getLocalizedDecimalFormat();
    df2.applyPattern("#0.0000");
   
    DecimalFormat df3 = AmBrUtil.getLocalizedDecimalFormat();
    df3.applyPattern("#0.000000");
     
    // Worked values: "1 12:00:00" gives 1 + 12/24 = 1.5; "0 00:01:00" gives 1/1440 ≈ 0.000694; "0
    // 00:00:05" gives 5/86400 ≈ 0.0000579.
    double temp = Double.parseDouble (goal[0]) +
                  (Double.parseDouble (goal2[0])/24) +
                  (Double.parseDouble (goal2[1])/1440) +
                  (Double.parseDouble (goal2[2])/86400);

    // Smaller durations get more decimal places so they do not print as zero. 0.0000579 is below
    // 0.0001 and prints with six places as 0.000058. 0.000694 prints with four places as 0.0007.
    // 72 minutes (0.05) prints with two places as 0.05. 1.5 prints with one place as 1.5.
    if (temp < 0.0001)
    {
      String tempStr = String.valueOf (df3.format (temp));
      strBuf = strBuf.append (tempStr);
    }
    else if (temp < 0.01)
    {
      String tempStr = String.valueOf (df2.format (temp));
      strBuf = strBuf.append (tempStr);
    }
    else if (temp < 0.1)
    {
      String tempStr = String.valueOf (df1.format (temp));
      strBuf = strBuf.append (tempStr);
    }
    else
    {
      String tempStr = String.valueOf (df.format (temp));
      strBuf = strBuf.append (tempStr);
    }
   
    String retStr = strBuf.toString();   
    return retStr;
  }
  
  
	public double getProtKey()
	{
		return mProtKey;
	}
	
	public String getPolicyName()
	{
		return mPolicyName;
	}

	public String getSlName()
	{
		return mSlName;
	}
	
	public double getSlKey()
	{
		return mSlKey;
	}
	
	public String getPollingName()
	{
		return mPollingName;
	}
	
	public String getRecWindowGoal()
	{
		return mRecWindowGoal;
	}
	
	public String getRecWindowSbt()
	{
		return mRecWindowSbt;
	}
	
	public String getDiskCacheMode()
	{
		return mDiskCacheMode;
	}

	public String getRepServerList()
	{
		return mRepServerList;
	}
	/**
	 * Overwrites the job name copied in by the constructor; no other field depends on it.
	 */
	public void setSbtJobName(String sbtJobName)
	{
		this.mSbtJobName=sbtJobName;
	}	
	public String getSbtJobName()
	{
		return mSbtJobName;
	}
	
	public void setPollingLocation(String pollingLocation)
	{
		this.mPollingLocation=pollingLocation;
	}	
	public String getPollingLocation()
	{
		return mPollingLocation;
	}
	public String getRecWindowGoalWithUnit()
	{
		return mRecWindowGoalWithUnit;
	}
	
	public String getFrequency()
	{
		return mFrequency;
	}
	public String getDeleteInput()
	{
		return mDeleteInput;
	}	
	
	public void setPolicyNameDesc(String policyNameDesc)
	{
		this.mPolicyNameDesc = policyNameDesc;
	}
	
	public String getPolicyNameDesc()
	{
		return mPolicyNameDesc;
	}
 
  /**
   * Overrides the string derived at construction. mRecWindowGoal is left unchanged, so the two may
   * no longer describe the same duration.
   */
  public void setRecWindowGoalWithDayUnit(String recWindowGoalWithDayUnit)
  {
    this.mRecWindowGoalWithDayUnit=recWindowGoalWithDayUnit;
  }
  
  public String getRecWindowGoalWithDayUnit()
  {
    return mRecWindowGoalWithDayUnit;
  }

	public void setStorageNumber(Integer storageNumber)
	{
		this.mStorageNumber=storageNumber;
	}
	
	public Integer getStorageNumber()
	{
		return mStorageNumber;
	}
	
  /**
   * Replaces only the derived string; mRecWindowSbt and its seconds value keep what the
   * constructor stored.
   */
  public void setRecWindowSbtWithDayUnit(String recoveryWindowSbtWithDayUnit)
  {
    mRecWindowSbtWithDayUnit = recoveryWindowSbtWithDayUnit;
  }
  
  public String getRecWindowSbtWithDayUnit()
  {
    return mRecWindowSbtWithDayUnit;
  }
  
  /**
   * Replaces only the derived string; mFrequency and mFrequencySeconds are not touched.
   */
  public void setFrequencyWithDayUnit(String frequencyWithDayUnit)
  {
    mFrequencyWithDayUnit = frequencyWithDayUnit;
  }
  
  public String getFrequencyWithDayUnit()
  {
    return mFrequencyWithDayUnit;
  }
  
  /**
   * Replaces only the raw text; the day-unit string and seconds value keep their constructor-time
   * values unless their own setters are called.
   */
  public void setMaxRetentionWindow(String maxRetentionWindow)
  {
    mMaxRetentionWindow = maxRetentionWindow;
  }
  
  public String getMaxRetentionWindow()
  {
    return mMaxRetentionWindow;
  }
  
  public void setMaxRetentionWindowWithDayUnit(String maxRetentionWindowWithDayUnit)
  {
    mMaxRetentionWindowWithDayUnit = maxRetentionWindowWithDayUnit;
  }
  
  public String getMaxRetentionWindowWithDayUnit()
  {
    return mMaxRetentionWindowWithDayUnit;
  }
  
  /**
   * Replaces only the raw text, as with the maximum retention window; the derived day-unit string
   * is not recomputed.
   */
  public void setUnprotectedWindow(String unprotectedWindow)
  {
    mUnprotectedWindow = unprotectedWindow;
  }
  
  public String getUnprotectedWindow()
  {
    return mUnprotectedWindow ;
  }
  
  public void setUnprotectedWindowWithDayUnit(String unprotectedWindowWithDayUnit)
  {
    mUnprotectedWindowWithDayUnit = unprotectedWindowWithDayUnit;
  }
  
  public String getUnprotectedWindowWithDayUnit()
  {
    return mUnprotectedWindowWithDayUnit;
  }  
  
  /**
   * Seconds setters store the number as given and never touch the text or day-unit forms.
   */
  public void setRecWindowGoalSeconds(Double recWindowGoalSeconds)
  {
    mRecWindowGoalSeconds = recWindowGoalSeconds;
  }
  
  public Double getRecWindowGoalSeconds()
  {
    return mRecWindowGoalSeconds;
  }
  
  public void setRecWindowSbtSeconds(Double recoveryWindowSbtSeconds)
  {
    mRecWindowSbtSeconds = recoveryWindowSbtSeconds;
  }
  
  public Double getRecWindowSbtSeconds()
  {
    return mRecWindowSbtSeconds;
  }

  public void setFrequencySeconds(Double frequencySeconds)
  {
    mFrequencySeconds = frequencySeconds;
  }
  
  public Double getFrequencySeconds()
  {
    return mFrequencySeconds;
  }
  
  public void setMaxRetentionWindowSeconds(Double maxRetentionWindowSeconds)
  {
    mMaxRetentionWindowSeconds = maxRetentionWindowSeconds;
  }
  
  public Double getMaxRetentionWindowSeconds()
  {
    return mMaxRetentionWindowSeconds ;
  }
  
  
  public void setUnprotectedWindowSeconds(Double unprotectedWindowSeconds)
  {
    mUnprotectedWindowSeconds = unprotectedWindowSeconds;
  }
  
  public Double getUnprotectedWindowSeconds()
  {
    return mUnprotectedWindowSeconds;
  } 
  
  public void setAssociatedDbName(String associatedDbName)
  {
    mAssociatedDbName = associatedDbName;
  }
  
  public String getAssociatedDbName()
  {
    return mAssociatedDbName;
  }

	public void setAllowDeletion(String allowDeletion)
	{
		this.mAllowDeletion = allowDeletion;
	}

	public String getAllowDeletion()
	{
		return mAllowDeletion;
	}
	public void setStoreAndForward(String storeAndForward)
	{
		this.mStoreAndForward = storeAndForward;
	}

	public String getStoreAndForward()
	{
		return mStoreAndForward;
	}

	public void setLogCompressionAlgorithm(String logCompressionAlgorithm)
	{
		this.m_logCompressionAlgorithm = logCompressionAlgorithm;
	}

	public String getLogCompressionAlgorithm()
	{
		return m_logCompressionAlgorithm;
	}

  /**
   * Null unless the row came from the constructor that takes a pdb count.
   */
  public Integer getPdbCount()
  {
	return mPdbCount;
  }
  public void setAutotuneReservedSpace(String autotineReservedSpace)
  {
      this.m_autotuneReservedSpace = autotineReservedSpace;
  }
  
  public String getAutotuneReservedSpace()
  {
      return m_autotuneReservedSpace;
  }  

  /**
   * Replaces only the raw compliance text; the WithUnit, WithDayUnit and Seconds compliance fields
   * are left as they were.
   */
  public void setRecWindowCompliance(String recoveryWindowCompliance)
  {
    this.m_recWindowCompliance = recoveryWindowCompliance;
  }
  
  public String getRecWindowCompliance()
  {
    return m_recWindowCompliance;
  }
  
  public void setRecWindowComplianceWithUnit(String recoveryWindowComplianceWithUnit)
  {
    this.m_recWindowComplianceWithUnit = recoveryWindowComplianceWithUnit;
  }
  
  public String getRecWindowComplianceWithUnit()
  {
    return m_recWindowComplianceWithUnit;
  }

  public void setRecWindowComplianceWithDayUnit(String recoveryWindowComplianceWithDayUnit)
  {
    this.m_recWindowComplianceWithDayUnit = recoveryWindowComplianceWithDayUnit;
  }
  
  public String getRecWindowComplianceWithDayUnit()
  {
    return m_recWindowComplianceWithDayUnit;
  }
  
  public void setRecWindowComplianceSeconds(Double recoveryWindowComplianceSeconds)
  {
    this.m_recWindowComplianceSeconds = recoveryWindowComplianceSeconds;
  }
  
  public Double getRecWindowComplianceSeconds()
  {
    return m_recWindowComplianceSeconds;
  }

  public void setKeepCompliance(String keepCompliance)
  {
    this.m_keepCompliance = keepCompliance;
  }
  
  public String getKeepCompliance()
  {
    return m_keepCompliance;
  }
  
  /**
   * Stores the flag only; within this class nothing reads it except its getter.
   */
  public void setVerEqlOrAbove21_1(boolean bIsVerEqlOrAbove21_1)
  {
    this.m_bIsVerEqlOrAbove21_1 = bIsVerEqlOrAbove21_1;
  }
  
  public boolean isVerEqlOrAbove21_1()
  {
    return this.m_bIsVerEqlOrAbove21_1;
  }

  public boolean isVerEqlOrAbove23_1()
  {
    return this.m_bIsVerEqlOrAbove23_1;
  }

  public void setSecureMode(String secureMode)
  {
    this.m_secureMode = secureMode;
  }

  public String getSecureMode()
  {
    return m_secureMode;
  }

  public void setLevel0Refresh(String level0Refresh)
  {
    this.m_level0Refresh = level0Refresh;
  }

  public String getLevel0Refresh()
  {
    return m_level0Refresh;
  }

  /**
   * Stored as plain text; unlike the interval strings, it is not parsed or converted.
   */
  public void setLevel0RefreshDays(String level0RefreshDays)
  {
    this.m_level0RefreshDays = level0RefreshDays;
  }

  public String getLevel0RefreshDays()
  {
    return m_level0RefreshDays;
  }
}

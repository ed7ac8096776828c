/*
 * Holds the recovery window and space figures for one protected database and offers each one in
 * several forms. Raw getters return the stored value, the rounded getters round to two decimals on
 * every call, and the Display getters return a locale-formatted string or a formatted time
 * interval. The Days getters treat the stored value as seconds and divide by 86400. The stored
 * values themselves are never rounded.
 */
package oracle.sysman.am.br.facade;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ProtectedDbStatusDetail {
	/**
	 * The 0D initializer is overwritten by the constructor, so a null curRecWindow still leaves
	 * this field null.
	 */
	private Double mCurRecWindow=0D;
	private Double mRecWindowGoal;
	private Double mUsedSpace;
	private Double mRecoveryWindowSpace;
	private Double mReservedSpace;
	private Double mUnprotectedDataLoss;
	private Double mUnprotectedWindowThreshold;
	
	
	public ProtectedDbStatusDetail(Double curRecWindow ,Double recWindowGoal , Double usedSpace ,  Double recoveryWindowSpace ,Double reservedSpace , Double unProtectedData ,Double unprotectedWindowThreshold){
		mCurRecWindow = curRecWindow;
		mRecWindowGoal = recWindowGoal;
		mUsedSpace = usedSpace;
		mRecoveryWindowSpace = recoveryWindowSpace;
		mReservedSpace=reservedSpace;
		mUnprotectedDataLoss = unProtectedData ;
		mUnprotectedWindowThreshold = unprotectedWindowThreshold;
	}
	public void setCurRecWindow(Double curRecWindow){
		mCurRecWindow = curRecWindow;
	}
	
	public Double getCurRecWindow(){
		return mCurRecWindow;
	}

	public void setUsedSpace(Double usedSpace){
		mUsedSpace = usedSpace;
	}
	
	public Double getUsedSpace(){
		// Rounding happens on each read, so the stored value keeps full precision and setUsedSpace
		// takes it unrounded.
		return AmBrUtil.roundDoubleToTwoDecimal(mUsedSpace);
	}
	
	public String getUsedSpaceDisplay(){
		return AmBrUtil.getDoubleLocaleTwoDecimal(mUsedSpace);
	}
	
	public void setRecWindowGoal(Double val){
		mRecWindowGoal = val;
	}
	
	public Double getRecWindowGoal(){
		return AmBrUtil.roundDoubleToTwoDecimal(mRecWindowGoal);
	}

	public void setRecoveryWindowSpace(Double val){
		mRecoveryWindowSpace = val;
	}
	
	public Double getRecoveryWindowSpace(){
		return AmBrUtil.roundDoubleToTwoDecimal(mRecoveryWindowSpace);
	}

	public String getRecoveryWindowSpaceDisplay(){
		return AmBrUtil.getDoubleLocaleTwoDecimal(mRecoveryWindowSpace);
	}
	
	public void setReservedSpace(Double val){
		mReservedSpace = val;
	}
	
	public Double getReservedSpace(){
		return AmBrUtil.roundDoubleToTwoDecimal(mReservedSpace);
	}
	
	public String getReservedSpaceDisplay(){
		return AmBrUtil.getDoubleLocaleTwoDecimal(mReservedSpace);
	}

	public void setUnprotectedDataLoss(Double val){
		mUnprotectedDataLoss = val;
	}
	
	public Double getUnprotectedDataLoss(){
		// Returns the raw stored value, while getUnprotectedDataLossDays converts it to days.
		return mUnprotectedDataLoss;
	}
	
	public Double getUnprotectedDataLossDays(){
		// The comparison unboxes the field, so a null value throws NullPointerException. Zero or a
		// negative value is returned unchanged rather than converted. A positive value is divided
		// by the int 86400, e.g. 129600 gives 1.5.
		if(mUnprotectedDataLoss>0){
			return AmBrUtil.roundDoubleToTwoDecimal(mUnprotectedDataLoss/(3600*24));
		}else{
			return mUnprotectedDataLoss;
		}
	}
	
	public String getUnprotectedDataLossDisplay(){
		// The stored seconds go to the utility unconverted, unlike the Days getter.
		return AmBrUtil.convertIntervalSecondToTime(mUnprotectedDataLoss);
	}
	
	public Double getUnprotectedWindowThreshold(){
		return mUnprotectedWindowThreshold;
	}
	
	public Double getUnprotectedWindowThresholdDays(){
		// Same rule as getUnprotectedDataLossDays: null throws on unboxing, values at or below
		// zero pass through, and 43200 gives 0.5.
		if(mUnprotectedWindowThreshold>0){
			return AmBrUtil.roundDoubleToTwoDecimal(mUnprotectedWindowThreshold/(3600*24));
		}else{
			return mUnprotectedWindowThreshold;
		}
	}
	
	public String getUnprotectedWindowDisplay(){
		return AmBrUtil.convertIntervalSecondToTime(mUnprotectedWindowThreshold);
	}

	
	public String getCurRecWindowDisplay(){
		return AmBrUtil.convertIntervalSecondToTime(mCurRecWindow);
	}
	
	public Double getCurRecWindowDays(){
		// Same rule: 259200 seconds gives 3.0, while 0 or a negative value is returned as is.
		if(mCurRecWindow>0){
			return AmBrUtil.roundDoubleToTwoDecimal(mCurRecWindow/(3600*24));
		}else{
			return mCurRecWindow;
		}
	}
	
	public String getRecWindowGoalDisplay(){
		return AmBrUtil.convertIntervalSecondToTime(mRecWindowGoal);
	}
	
	public Double getRecWindowGoalDays(){
		
		// Same rule: a null goal throws on unboxing, and 604800 gives 7.0.
		if(mRecWindowGoal>0){
			return AmBrUtil.roundDoubleToTwoDecimal(mRecWindowGoal/(3600*24));
		}else{
			return mRecWindowGoal;
		}
	}
	

}

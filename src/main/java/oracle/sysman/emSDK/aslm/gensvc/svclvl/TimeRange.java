/*
 * Names the three time windows a service level can be computed over, each holding a number and a
 * name string.
 */
package oracle.sysman.emSDK.aslm.gensvc.svclvl;

public enum TimeRange {

		LAST_24_HOURS(24.0, "LAST_24_HOURS"), LAST_7_DAYS(7.0, "LAST_7_DAYS"), LAST_31_DAYS(31.0, "LAST_31_DAYS") ;

		private double mTimeRange;
		
		private String mDuration;
		
		TimeRange(final double tRange, final String duration){
			this.mTimeRange = tRange; 
			this.mDuration = duration;
		}
		
		public double getTimeRange(){
			return this.mTimeRange;
		}
}

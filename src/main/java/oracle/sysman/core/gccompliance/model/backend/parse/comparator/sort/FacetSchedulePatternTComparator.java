/*
 * Orders schedule patterns and reports whether two differ, using seven fields from each pattern's
 * duration and recurrence: start minute, end minute, duration minutes, recurrence start date,
 * recurrence pattern, pattern days and pattern frequency. compare chains them in that order.
 * getFacetOperations flags CCC_FACET_TIMEWINDOW when any one differs, so the two methods agree on
 * when patterns are equal. Each pattern must carry a duration, a recurrence and a recurrence
 * pattern, and all seven values must be non-null.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSchedulePatternT;

public class FacetSchedulePatternTComparator implements
		Comparator<FacetSchedulePatternT>, FacetOperation<FacetSchedulePatternT> {

	public int compare(FacetSchedulePatternT fsp1, FacetSchedulePatternT fsp2) {
		// The minute and frequency fields are BigInteger, so they compare numerically: start
		// minutes 9 and 10 give a negative result.
		BigInteger startMin1 = fsp1.getDuration().getDurStartMinute();
		BigInteger startMin2 = fsp2.getDuration().getDurStartMinute();
		BigInteger endMin1 = fsp1.getDuration().getDurEndMinute();
		BigInteger endMin2 = fsp2.getDuration().getDurEndMinute();
		BigInteger dur1 = fsp1.getDuration().getDurMinute();
		BigInteger dur2 = fsp2.getDuration().getDurMinute();
		// The start date, pattern and days fields are strings compared character by character, so
		// "10" sorts before "9".
		String startDate1 = fsp1.getRecurrence().getRecStartDate();
		String startDate2 = fsp2.getRecurrence().getRecStartDate();
		String pattern1 = fsp1.getRecurrence().getRecurrencePattern().getRecPattern();
		String pattern2 = fsp2.getRecurrence().getRecurrencePattern().getRecPattern();
		String patDays1 = fsp1.getRecurrence().getRecurrencePattern().getRecPatternDays();
		String patDays2 = fsp2.getRecurrence().getRecurrencePattern().getRecPatternDays();
		BigInteger patFreq1 = fsp1.getRecurrence().getRecurrencePattern().getRecPatternFrequency();
		BigInteger patFreq2 = fsp2.getRecurrence().getRecurrencePattern().getRecPatternFrequency();
		
		// Start minute decides first, and the end minute is consulted only when it ties, and so on
		// down to frequency. Two patterns that differ only in frequency, 1 against 2, give a
		// negative result.
		return (startMin1.compareTo(startMin2) == 0) ? ((endMin1.compareTo(endMin2) == 0) ? ((dur1.compareTo(dur2) == 0) ? ((startDate1.compareTo(startDate2) == 0) ? ((pattern1.compareTo(pattern2) == 0) ? ((patDays1.compareTo(patDays2) == 0) ? ((patFreq1.compareTo(patFreq2) == 0) ? 0 : (patFreq1.compareTo(patFreq2))) : (patDays1.compareTo(patDays2))) : (pattern1.compareTo(pattern2))) : (startDate1.compareTo(startDate2))) : (dur1.compareTo(dur2))) : (endMin1.compareTo(endMin2))) : (startMin1.compareTo(startMin2));
	}

	public Set<FacetOperationEnum> getFacetOperations(
			FacetSchedulePatternT fsp1, FacetSchedulePatternT fsp2) {
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		BigInteger startMin1 = fsp1.getDuration().getDurStartMinute();
		BigInteger startMin2 = fsp2.getDuration().getDurStartMinute();
		BigInteger endMin1 = fsp1.getDuration().getDurEndMinute();
		BigInteger endMin2 = fsp2.getDuration().getDurEndMinute();
		BigInteger dur1 = fsp1.getDuration().getDurMinute();
		BigInteger dur2 = fsp2.getDuration().getDurMinute();
		String startDate1 = fsp1.getRecurrence().getRecStartDate();
		String startDate2 = fsp2.getRecurrence().getRecStartDate();
		String pattern1 = fsp1.getRecurrence().getRecurrencePattern().getRecPattern();
		String pattern2 = fsp2.getRecurrence().getRecurrencePattern().getRecPattern();
		String patDays1 = fsp1.getRecurrence().getRecurrencePattern().getRecPatternDays();
		String patDays2 = fsp2.getRecurrence().getRecurrencePattern().getRecPatternDays();
		BigInteger patFreq1 = fsp1.getRecurrence().getRecurrencePattern().getRecPatternFrequency();
		BigInteger patFreq2 = fsp2.getRecurrence().getRecurrencePattern().getRecPatternFrequency();
		
		// One differing field is enough, and the set holds at most one element.
		if ((startMin1.compareTo(startMin2) != 0) || (endMin1.compareTo(endMin2) != 0) || (dur1.compareTo(dur2) != 0) || (startDate1.compareTo(startDate2) != 0) || (pattern1.compareTo(pattern2) != 0) || (patDays1.compareTo(patDays2) != 0) || (patFreq1.compareTo(patFreq2) != 0)){
			result.add(FacetOperationEnum.CCC_FACET_TIMEWINDOW);
		}
		return result;
	}

}

package oracle.sysman.apm.btm.ui.view.beans.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This is a compliance cigar. A different image is displayed depending
 * on the status of two arrays - failure counts and warning counts.
 * <p>
 * If failure count data exists for an interval then a red
 * image will be used for the applicable cigar element(s). If only
 * warning data exists then a yellow image will be displayed instead.
 * A green image is displayed if neither failure nor warning counts exist -or
 * if both exist and are zero.
 */
public class BtmComplianceCigar extends StackedCigar
{
    // The rate counts to be translated into color
    private Object[] complianceStateSeries;

    private BtmTransactionStatusController controller;

    // The number of intervals being displayed
    private int numberOfFailureWarningPairs;
    // The size of each interval (in milliseconds)
    private long intervalSizeMS;
    // The time range of the data series represented as milliseconds since 1970
    private long beginningOfTimeRangeMS;
    private long endOfTimeRangeMS;

    public static final long MIN_IN_MS = 60 * 1000;
    private static final String STYLE = "style";

    private static final int HEIGHT = 0;
    private static final int WIDTH = 1;
    private static final int VERTICAL_ALIGN = 2;

    /**
     * Constructor
     */
    public BtmComplianceCigar(Object[] complianceStateSeries, long beginningOfTimeRangeMS, 
                              int intervalSizeSec, long endOfTimeRangeMS, int width, 
                              int height)
    {
        // Save some variables
        this.complianceStateSeries = complianceStateSeries;
        // The series holds all failure entries first, then all warning entries; an odd length
        // leaves the last entry unused.
        this.numberOfFailureWarningPairs = this.complianceStateSeries.length / 2; // one failure entry
                                                                                 // and one warning
                                                                                 // entry
        this.intervalSizeMS = intervalSizeSec * 1000;
        this.beginningOfTimeRangeMS = beginningOfTimeRangeMS;
        this.endOfTimeRangeMS = endOfTimeRangeMS;

        // Cigar width is the number of minutes represented in the time range
        setWidthNotInPixel((this.endOfTimeRangeMS - this.beginningOfTimeRangeMS) / MIN_IN_MS);

        setWidthInPixel(width);
        setHeight(height);
    }

    @Override
    public List<Map<String, String>> getChartData()
    {
        String colorChipFileName = null;

        // Fabricate the cigar elements

        // prepare to loop
        BtmComplianceCigarElement previousCigarElement = null;
        long elementStartTimeMS = this.beginningOfTimeRangeMS;

        Integer failureValue = null;
        Integer warningValue = null;

        List<CigarElement> cigarElements = new ArrayList<CigarElement>();
        // Each interval is red if it has any failures, otherwise yellow if it has any warnings,
        // otherwise green; null counts as zero.
        for (int i = 0; i < this.numberOfFailureWarningPairs; i++)
        {
            failureValue = (Integer) ((Map.Entry) this.complianceStateSeries[i]).getValue();
            // The warning for interval i sits numberOfFailureWarningPairs entries after its
            // failure.
            warningValue = (Integer) ((Map.Entry) this.complianceStateSeries[i + this.numberOfFailureWarningPairs]).getValue();
            boolean lastElement = (i == this.numberOfFailureWarningPairs - 1);

            // Each element could have a unique start and end time. So save some
            // variables here first
            long elementEndTimeMS;
            if (failureValue != null && failureValue.intValue() > 0)
            {
                colorChipFileName = IMAGE_RED;
            }
            else if (warningValue != null && warningValue.intValue() > 0)
            {
                colorChipFileName = IMAGE_YELLOW;
            }
            else
            {
                colorChipFileName = IMAGE_GREEN;
            }

            // The last element is stretched or cut to the range end, since the range need not be a
            // whole number of intervals.
            if (lastElement)
            {
                // last interval may not begin and end on roundup
                elementEndTimeMS = this.endOfTimeRangeMS;
            }
            else
            {
                // end of this interval is the same as beginning of next -except for last pass
                elementEndTimeMS = elementStartTimeMS + this.intervalSizeMS;
            }

            // if the color chip image we have for this element is the same as the
            // previous then we can merge with previous
            if (previousCigarElement != null &&
                previousCigarElement.getColorChipFileName().equals(colorChipFileName))
            {
                // in this case, the last cigar element must be discarded.
                cigarElements.set(cigarElements.size() - 1, // last element
                                  BtmComplianceCigarElement.createNewCigarElement(previousCigarElement,
                                                                                  elementEndTimeMS));
            }
            else
            {
                cigarElements.add(BtmComplianceCigarElement.createNewCigarElement(colorChipFileName,
                                                                                  elementStartTimeMS,
                                                                                  elementEndTimeMS));
            }
            previousCigarElement = (BtmComplianceCigarElement) cigarElements.get(cigarElements.size() - 1);
            // The next element starts where the merged or new element ends, keeping elements
            // contiguous with no gaps.
            elementStartTimeMS = previousCigarElement.getEndTimeMS();
        }

        addElements(cigarElements);

        // The parent may emit an extra trailing segment, for example to fill rounding slack; it is
        // folded into the previous one so segment count matches element count.
        List<Map<String, String>> chartData = super.getChartData();

        // if the chart data holds more segments than there are elements, fold the
        // last segment into the previous segment
        if (cigarElements.size() < chartData.size())
        {
            // Assumes at least two segments whenever the parent returns more segments than there
            // are elements.
            Map<String, String> secondToLastSegment = chartData.get(chartData.size() - 2);
            Map<String, String> lastSegment = chartData.get(chartData.size() - 1);
            Map<String, String> mergedSegment = this.megreSegments(secondToLastSegment, lastSegment);
            chartData.remove(lastSegment);
            chartData.set(chartData.size() - 1, mergedSegment);
        }

        return chartData;
    }

    /**
     * Merge two segments together by extending the first segment by the width of the second
     * segment. The second segment will be left unchanged. The merged segment keeps
     * the height and the vertical-align of the first segment.
     */
    private Map<String, String> megreSegments(Map<String, String> segment1, Map<String, String> segment2)
    {
        // Relies on the style string listing height, width and vertical-align in that order,
        // separated by ";".
        String[] styleParts1 = segment1.get(STYLE).split(";");
        String[] styleParts2 = segment2.get(STYLE).split(";");
        double width1, width2;
        
        width1 = extractWidthAsDouble(styleParts1[WIDTH]);
        width2 = extractWidthAsDouble(styleParts2[WIDTH]);

        width1 = width1 + width2;

        StringBuffer newStyle = new StringBuffer(styleParts1[HEIGHT]);
        // Example: widths 40.5px and 3px give " width: 43.5px".
        newStyle.append("; width: ").append(width1).append("px;").append(styleParts1[VERTICAL_ALIGN]);
        segment1.put(STYLE, newStyle.toString());
        
        return segment1;
    }

    /**
     * Take the input String (assumes "width: ###px") and return as a double
     */
    private double extractWidthAsDouble(String widthStyle)
    {
        String width;

        try
        {
            // A style missing ": " or "px" throws StringIndexOutOfBoundsException, which is not
            // caught; only a bad number falls back to 0.
            width = widthStyle.substring(widthStyle.indexOf(": ") + 2, widthStyle.indexOf("px"));

            return Double.valueOf(width).doubleValue();
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

}

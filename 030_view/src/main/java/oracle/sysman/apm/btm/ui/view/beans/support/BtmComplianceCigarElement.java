package oracle.sysman.apm.btm.ui.view.beans.support;

import java.text.DateFormat;
import java.util.Date;

import oracle.sysman.apm.btm.ui.view.beans.BtmTransactionStatusRegion;
import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This is a specialization of the StackedCigar.CigarElement and
 * helps determine the color to display for the compliance cigar
 * based on Rate Counts [failure/warning] for each
 * interval that are being displayed.
 */
public class BtmComplianceCigarElement extends StackedCigar.CigarElement
{

    /**
     * Element boundaries in milliseconds since 1970; the parent only receives the whole-minute
     * length.
     */
    private long startTimeMS;
    private long endTimeMS;

    public static BtmComplianceCigarElement createNewCigarElement(String colorChipFileName,
                                                                  long startTimeInMS,
                                                                  long endTimeMS)
    {
        return new BtmComplianceCigarElement(colorChipFileName,
                                             buildHoverText(colorChipFileName, startTimeInMS,
                                                            endTimeMS), startTimeInMS, endTimeMS);
    }

    /**
     * Rebuilds the element with the same colour and start but a new end, so the hover text shows
     * the widened range.
     */
    public static BtmComplianceCigarElement createNewCigarElement(BtmComplianceCigarElement cigarElement,
                                                                    long newEndTimeMS)
    {
       return createNewCigarElement(cigarElement.getColorChipFileName(),
                                      cigarElement.startTimeMS,
                                      newEndTimeMS);

    }

    private BtmComplianceCigarElement(String colorChildFileName, String hoverText,
                                      long startTimeMS, long endTimeMS)
    {
        super(colorChildFileName, hoverText,
              (endTimeMS - startTimeMS) / BtmComplianceCigar.MIN_IN_MS);
        this.startTimeMS = startTimeMS;
        this.endTimeMS = endTimeMS;
    }

    // Build the status string based on the startTime, endTime and the Color
    private static String buildHoverText(String colorName, long startTimeInMS, long endTimeInMS)
    {
        String status = null;

        // Compares references, so only the StackedCigar constants themselves match; an equal
        // string from elsewhere falls into the warning case.
        if (colorName == StackedCigar.IMAGE_GREEN)
        {
            status = MessageBundleUtil.getString("TT.STATUS_OK");
        }
        else if (colorName == StackedCigar.IMAGE_RED)
        {
            status = MessageBundleUtil.getString("TT.STATUS_FAILURE");
        }
        else
        {
            // any other color is reported as a warning
            status = MessageBundleUtil.getString("TT.STATUS_WARNING"); 
        }
        
        // A new date format is created on every call
        DateFormat mediumDateFormat;
        mediumDateFormat = BtmTransactionStatusRegion.RegionHelper.newMediumDateFormat();
        return MessageBundleUtil.getString("TSR.CIGAR_ELEMENT_HOVER", 
                                           status, 
                                           mediumDateFormat.format(new Date(startTimeInMS)),
                                           mediumDateFormat.format(new Date(endTimeInMS))); 
    }

    /**
     * @return the startTime
     */
    public long getStartTimeMS()
    {
        return startTimeMS;
    }

    /**
     * @return the endTime
     */
    public long getEndTimeMS()
    {
        return endTimeMS;
    }
}

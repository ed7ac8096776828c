package oracle.sysman.core.selfmonitor.ui;

import static org.testng.Assert.assertTrue;

import java.util.Locale;

import org.testng.annotations.Test;

/**
 * Repository dates of the console performance page are read on the 24-hour clock.
 */
public class ConsolePerformanceDataTest
{
    @Test
    public void noonStaysNoon()
    {
        String shown = ConsolePerformanceData.getFormattedDate(Locale.US, "2024-03-05 12:30:00", "UTC", "UTC");
        assertTrue(shown.contains("12:30:00") && shown.contains("PM"), shown);
    }
}

package oracle.sysman.core.bmp.ui;

/**
 * Checks of the values that the bare metal provisioning pages take.
 */
public class BMPCompUIUtil
{
    /** Whether the text is a dotted IPv4 address (or mask): four numbers from 0 to 255. */
    public static boolean validateIP(String ip)
    {
        if (ip == null)
            return false;
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4)
            return false;
        for (String part : parts)
        {
            if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255)
                return false;
        }
        return true;
    }
}

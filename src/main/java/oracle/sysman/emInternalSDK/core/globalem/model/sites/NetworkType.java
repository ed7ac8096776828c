/*
 * Lists five network connection kinds and maps each one to a human-readable label that names its
 * typical bandwidth range.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.sites;

public enum NetworkType
{
    DIAL_UP, ADSL, CABLE, LAN, HIGH_SPEED_LAN;

    private static final long serialVersionUID = 3367653491060394677L;

    public String getDisplayName()
    {
        // Every current constant has its own case, so this fallback is returned only for a
        // constant added later without a matching case.
        String name = "Unknown";
        switch (this) {
        case DIAL_UP:
            name = "Dial-up connection (Upto 56 Kbps)";
            break;
        case ADSL:
            name = "ADSL connection (1.5 Mbps to 9 Mbps)";
            break;
        case CABLE:
            name = "Internet over cable (512 Kbps to 20 Mbps)";
            break;
        case LAN:
            name = "Ethernet LAN connection (10 Mbps to 1 Gbps)";
            break;
        case HIGH_SPEED_LAN:
            name = "Gigabit LAN or high speed LAN (1 Gbps or above)";
            break;
        }
        return name;
    }
}

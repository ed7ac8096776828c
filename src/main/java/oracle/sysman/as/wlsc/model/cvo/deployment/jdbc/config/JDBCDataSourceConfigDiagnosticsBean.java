/*
 * Holds the diagnostic settings of a JDBC data source: a connection leak profiling flag, a harvest
 * frequency, a driver interceptor name and an int whose bits each switch on one profile type. The
 * whole mask can be read or written at once through getProfileType and setProfileType. Each is/set
 * pair reads or flips a single bit without touching the others. Both views share the one field, so
 * they always agree.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCDataSourceConfigDiagnosticsBean extends ConsoleValueObject
{
    private boolean connLeakProfiling;
    private int profileHarvestFrequencySeconds;
    // Bit mask of the enabled profile types
    private int profileType;

    private String driverInterceptor;

    public JDBCDataSourceConfigDiagnosticsBean() {
    }

     public boolean isConnLeakProfiling() {
        return connLeakProfiling;
    }

    public void setConnLeakProfiling(boolean value) {
        connLeakProfiling = value;
    }

    public int getProfileHarvestFrequencySeconds() {
        return profileHarvestFrequencySeconds;
    }

    public void setProfileHarvestFrequencySeconds(int value) {
        profileHarvestFrequencySeconds = value;
    }

    public int getProfileType() {
        new Exception();
        return profileType;
    }

    /**
     * Replaces every bit at once and overrides earlier per-flag calls. For example, 5 sets the
     * bits tested by isProfileType_Conn_Usage (1) and isProfileType_Conn_Leak (4) and clears the
     * rest.
     */
    public void setProfileType(int value) {
        profileType = value;
    }

    /**
     * Masks out all bits but 1, so other enabled types do not affect the result.
     */
    public boolean isProfileType_Conn_Usage() {
        return ((profileType & 1) != 0);
    }

    /**
     * True ORs the bit in and false ANDs with its complement, so repeated calls give the same
     * result and other bits are untouched. With a mask of 6, true gives 7 and false gives 6.
     */
    public void setProfileType_Conn_Usage(boolean value) {
        if (value)
        {
            profileType |= 1;
        } else 
        {
            profileType &= ~1;
        }
    }

    /**
     * The bit values do not follow method order: Conn_Leak uses 4, while Conn_Resv_Wait below uses
     * 2.
     */
    public boolean isProfileType_Conn_Leak() {
        return ((profileType & 4) != 0);
    }

    public void setProfileType_Conn_Leak(boolean value) {
        if (value)
        {
            profileType |= 4;
        } else 
        {
            profileType &= ~4;
        }
    }

    public boolean isProfileType_Conn_Resv_Wait() {
        return ((profileType & 2) != 0);
    }

    public void setProfileType_Conn_Resv_Wait(boolean value) {
        if (value)
        {
            profileType |= 2;
        } else 
        {
            profileType &= ~2;
        }
    }

    public boolean isProfileType_Conn_Resv_Fail() {
        return ((profileType & 8) != 0);
    }

    public void setProfileType_Conn_Resv_Fail(boolean value) {
        if (value)
        {
            profileType |= 8;
        } else 
        {
            profileType &= ~8;
        }
    }

    public boolean isProfileType_Stmt_Cache_Entry() {
        // From here the masks are written in hex: 0x10 is 16, the fifth bit.
        return ((profileType & 0x10) != 0);
    }

    public void setProfileType_Stmt_Cache_Entry(boolean value) {
        if (value)
        {
            profileType |= 0x10;
        } else 
        {
            profileType &= ~0x10;
        }
    }

    public boolean isProfileType_Stmt_Usage() {
        return ((profileType & 0x20) != 0);
    }

    public void setProfileType_Stmt_Usage(boolean value) {
        if (value)
        {
            profileType |= 0x20;
        } else 
        {
            profileType &= ~0x20;
        }
    }

    public boolean isProfileType_Conn_Last_Usage() {
        return ((profileType & 0x40) != 0);
    }

    public void setProfileType_Conn_Last_Usage(boolean value) {
        if (value)
        {
            profileType |= 0x40;
        } else 
        {
            profileType &= ~0x40;
        }
    }

    public boolean isProfileType_Conn_Mt_Usage() {
        return ((profileType & 0x80) != 0);
    }

    public void setProfileType_Conn_Mt_Usage(boolean value) {
        if (value)
        {
            profileType |= 0x80;
        } else 
        {
            profileType &= ~0x80;
        }
    }

    /**
     * At 0x100 (256), this is the highest bit with its own accessor. Higher bits written through
     * setProfileType are kept, but they can only be read back through getProfileType.
     */
    public boolean isProfileType_Conn_Unwrap() {
        return ((profileType & 0x100) != 0);
    }

    public void setProfileType_Conn_Unwrap(boolean value) {
        if (value)
        {
            profileType |= 0x100;
        } else 
        {
            profileType &= ~0x100;
        }
    }

    public String getDriverInterceptor()
    {
       return driverInterceptor;
    }

    public void setDriverInterceptor(String value)
    {
       driverInterceptor = value;
    }
}

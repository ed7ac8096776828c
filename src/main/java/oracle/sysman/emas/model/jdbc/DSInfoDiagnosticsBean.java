/*
 * Holds a diagnostics profile selection as a bit mask in one int. The mask can be read or set
 * whole as a decimal string, or one bit at a time through the boolean accessors. The bit values
 * are 1 Conn_Usage, 2 Conn_Resv_Wait, 4 Conn_Leak, 8 Conn_Resv_Fail, 0x10 Stmt_Cache_Entry, 0x20
 * Stmt_Usage, 0x40 Conn_Last_Usage, 0x80 Conn_Mt_Usage and 0x100 Conn_Unwrap. A separate readonly
 * flag is stored alongside the mask.
 */
package oracle.sysman.emas.model.jdbc;

public class DSInfoDiagnosticsBean {
    /**
     * Starts at 0, so every boolean getter returns false until a bit is set.
     */
    private int profileType = 0;

    public String getProfileType() {
        return Integer.toString(profileType);
    }

    public void setProfileType(String profileType) {
        // Text that is null or not an integer leaves the current mask unchanged; "5" sets bits 1
        // and 4, so Conn_Usage and Conn_Leak then read true.
        try {
            this.profileType = Integer.parseInt(profileType);
        } catch (Exception e) {
            //ignore
        }
    }

    public boolean isProfileType_Conn_Usage() {
        return (profileType & 1) != 0;
    }

    public void setProfileType_Conn_Usage(boolean profileType) {
        if (profileType) {
            this.profileType |= 1;
        } else {
            // Clearing with &= ~bit keeps all other bits: a mask of 5 with this bit cleared
            // becomes 4.
            this.profileType &= ~1;
        }
    }

    public boolean isProfileType_Conn_Leak() {
        return (profileType & 4) != 0;
    }

    public void setProfileType_Conn_Leak(boolean profileType) {
        if (profileType) {
            this.profileType |= 4;
        } else {
            this.profileType &= ~4;
        }
    }

    /**
     * Conn_Resv_Wait uses bit 2, so its value lies between Conn_Usage and Conn_Leak even though
     * its accessors are declared after both.
     */
    public boolean isProfileType_Conn_Resv_Wait() {
        return (profileType & 2) != 0;
    }

    public void setProfileType_Conn_Resv_Wait(boolean profileType) {
        if (profileType) {
            this.profileType |= 2;
        } else {
            this.profileType &= ~2;
        }
    }

    public boolean isProfileType_Conn_Resv_Fail() {
        return (profileType & 8) != 0;
    }

    public void setProfileType_Conn_Resv_Fail(boolean profileType) {
        if (profileType) {
            this.profileType |= 8;
        } else {
            this.profileType &= ~8;
        }
    }

    public boolean isProfileType_Stmt_Cache_Entry() {
        return (profileType & 0x10) != 0;
    }

    public void setProfileType_Stmt_Cache_Entry(boolean profileType) {
        if (profileType) {
            this.profileType |= 0x10;
        } else {
            this.profileType &= ~0x10;
        }
    }

    public boolean isProfileType_Stmt_Usage() {
        return (profileType & 0x20) != 0;
    }

    public void setProfileType_Stmt_Usage(boolean profileType) {
        if (profileType) {
            this.profileType |= 0x20;
        } else {
            this.profileType &= ~0x20;
        }
    }

    public boolean isProfileType_Conn_Last_Usage() {
        return (profileType & 0x40) != 0;
    }

    public void setProfileType_Conn_Last_Usage(boolean profileType) {
        if (profileType) {
            this.profileType |= 0x40;
        } else {
            this.profileType &= ~0x40;
        }
    }

    public boolean isProfileType_Conn_Mt_Usage() {
        return (profileType & 0x80) != 0;
    }

    public void setProfileType_Conn_Mt_Usage(boolean profileType) {
        if (profileType) {
            this.profileType |= 0x80;
        } else {
            this.profileType &= ~0x80;
        }
    }

    public boolean isProfileType_Conn_Unwrap() {
        return (profileType & 0x100) != 0;
    }

    public void setProfileType_Conn_Unwrap(boolean profileType) {
        if (profileType) {
            this.profileType |= 0x100;
        } else {
            this.profileType &= ~0x100;
        }
    }

    /**
     * Kept apart from the mask; none of the setters in this class check it.
     */
    private boolean _readonly = false;

    public void setReadonly(boolean readonly) {
        _readonly = readonly;
    }

    public boolean isReadonly() {
        return _readonly;
    }
}

/*
 * Holds display fields for one BPEL instance row in a summary listing: state, id, dates, fault
 * count, priority and DN. A caller fills them through the setters, and some getters turn them into
 * display text such as a state name, a localized time or a fault icon.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPELInstanceSummary extends CompositeInstanceSummary {

	private Locale m_locale;

	protected int m_state;
    
    /**
     * The creation time shown by getCreationTime; the creation date getter reads a separate field.
     */
    protected String m_instanceID;        // components instance id.  
    
    protected Date m_instanceTS;       // instance creation date.
 
	private Date m_Date;
       
	private Date m_lastModifiedDate;
    
    private int m_numFaults;              // number of faults for this instance.
	
	private int m_priority;

	private AssemblyMemberInstanceDN m_instanceDN;

	public int getState() {
		return m_state;
	}

	public void setState(int m_state) {
		this.m_state = m_state;
	}
	
	public String getInstanceNormalizedState() {
		// Maps the stored numeric state to its name through Instance.Types.
		return Instance.Types.getState(m_state);
	}

	public String getInstanceId() {
		return m_instanceID;
	}

	public void setInstanceId(String m_instanceID) {
		this.m_instanceID = m_instanceID;
	}
    
    public Date getInstanceTS() {
        return m_instanceTS;
    }

    public void setInstanceTS(Date m_instanceTS) {
        this.m_instanceTS = m_instanceTS;
	}
    
    /**
     * Returns the separately set creation date, not the instance timestamp that getCreationTime
     * formats.
     */
    public Date getCreationDate() {
        return m_Date;
    }

    public void setCreationDate(Date d) {
        m_Date = d;
    }
    
    public Date getLastModifiedDate() {
        return m_lastModifiedDate;
    }

    public void setLastModifiedDate(Date m_lastModifiedDate) {
        this.m_lastModifiedDate = m_lastModifiedDate;
    }
    
    public int getNumFaults() {
        return m_numFaults;
    }

    public void setNumFaults(int m_numFaults) {
        this.m_numFaults = m_numFaults;
    }
    
	public int getPriority() {
		return m_priority;
	}
	
	public void setPriority(int pr) {
		m_priority = pr;
	}

	public AssemblyMemberInstanceDN getDN() {
		return m_instanceDN;
	}

	public void setDN(AssemblyMemberInstanceDN dn) {
		m_instanceDN = dn;
	}

    public void initializeSCAData() {
    }  
    public void setLocale(Locale locale) {
        m_locale = locale;
    }    
    public Locale getLocale() {
        return m_locale;
    }

    public String getCreationTime() {
        // Falls back to "Not Available" when no instance timestamp is set or when formatting
        // throws; the locale comes from setLocale and may be null if it was never called.
        String ts = "Not Available";
        try {
            if ( m_instanceTS != null ) {
                ts = ResourceUtils.getLocalizedTimeStamp(m_instanceTS, getLocale());
            }            
        } catch (Exception e) {}
        return ts;
    }

    public static String FAULT_ICON = "/ai/sca/images/error_16x16.gif";
    public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";
    
    public String getFaultIcon() {
        // Any positive fault count shows the error icon; zero or a negative count shows the blank
        // spacer.
        if ( m_numFaults > 0 ) {
            return FAULT_ICON;
        }
        return SPACE_ICON;
    }

}

/*
 * Holds one selection row of name, type and lifecycle state, each with a display label for type
 * and state. It can copy another row, reset to an "all" row, and compare the three value fields.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CSTableRow {
    private String csName;
    private String csType;
    private String csTypeLabel;
    private String csLifecycleState;
    private String csLifecycleStateLabel ;
    
    /**
     * Copies all five fields, including both labels, from value. value must not be null.
     */
    public void copy(CSTableRow value) {
        this.csName=value.csName;
        this.csLifecycleState=value.csLifecycleState;
        this.csType=value.csType;
        this.csLifecycleStateLabel=value.csLifecycleStateLabel;
        this.csTypeLabel=value.csTypeLabel;
    }
    
    /**
     * Needs a current FacesContext with a servlet request, because the label comes from the
     * request's localized message bundle.
     */
    public void reset() {
		FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request =(HttpServletRequest)context.getExternalContext().getRequest();
	    String resourceClass="oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
	    ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass,request);  

		String label = rsBndl.getString("ALL_OPTION");
		
        // The three values become "%", and both labels get the same localized "ALL_OPTION" text.
        setValue("%", "%", "%", label,label);
    }

    /**
     * Note the argument order: the type label comes before the lifecycle label, while the setters
     * run in the other order.
     */
    public void setValue(String rName, String rType, String rLifecycleState,String csTypeLabel,String csLifecycleStateLabel) {
        setCsName(rName);
        setCsType(rType);
        setCsLifecycleState(rLifecycleState);
        setCsLifecycleStateLabel(csLifecycleStateLabel);
        setCsTypeLabel(csTypeLabel);
    }
    
    /**
     * Overloads equals and does not override Object.equals. Only name, type and lifecycle state
     * are compared; the labels are ignored. row and its three getters must be non-null, or a
     * NullPointerException follows. Null fields on this object simply give false.
     */
    public boolean equals(CSTableRow row) {
        if (row.getCsName().equals(this.csName) && row.getCsType().equals(this.csType) && row.getCsLifecycleState().equals(this.csLifecycleState) )
            return true;
        return false;
    }
    
    public void setCsName(String csName) {
        this.csName = csName;
    }

    public String getCsName() {
        return csName;
    }

    public void setCsType(String csType) {
        this.csType = csType;
    }

    public String getCsType() {
        return csType;
    }

    public void setCsLifecycleState(String csLifecycleState) {
        this.csLifecycleState = csLifecycleState;
    }

    public String getCsLifecycleState() {
        return csLifecycleState;
    }

	public void setCsTypeLabel(String csTypeLabel) {
		this.csTypeLabel = csTypeLabel;
	}

	public String getCsTypeLabel() {
		return csTypeLabel;
	}

	public void setCsLifecycleStateLabel(String csLifecycleStateLabel) {
		this.csLifecycleStateLabel = csLifecycleStateLabel;
	}

	public String getCsLifecycleStateLabel() {
		return csLifecycleStateLabel;
	}
}

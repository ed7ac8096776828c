/*
 * Backs a table of failed operations by holding the table and query components bound from the page
 * and by reading the current row's bindings on demand. getOpDetails collects the execution id, the
 * display name with its version, and the target name and type into a map whose keys match what
 * DiagnoseBean.initializeRegion reads. isDiagDisabled uses the same row bindings to decide whether
 * the diagnose action is offered.
 */
package oracle.sysman.core.mext.view;

import java.util.HashMap;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FailedOperationBean {

	private static Logger m_log = Logger.getLogger(MextLibraryBean.class);

	private RichTable failedOpTableBinding;
	private RichQuery queryFailedOps;
	/**
	 * Created lazily and then reused, so each getOpDetails call overwrites the same four keys, and
	 * a map passed in through setOpDetails is updated in place.
	 */
	private HashMap<String, String> m_opDetails = null;
	private static final String VERSION_TOKEN = " v";

	public void setFailedOpTableBinding(RichTable failedOpTableBinding) {
		this.failedOpTableBinding = failedOpTableBinding;
	}

	public RichTable getFailedOpTableBinding() {
		return failedOpTableBinding;
	}

	public void setQueryFailedOps(RichQuery queryFailedOps) {
		this.queryFailedOps = queryFailedOps;
	}

	public RichQuery getQueryFailedOps() {
		return queryFailedOps;
	}


	public void setOpDetails(HashMap<String, String> m_opDetails) {
		this.m_opDetails = m_opDetails;
	}

	public HashMap<String, String> getOpDetails() {
		if ( m_opDetails == null ) {
			m_opDetails = new HashMap<String, String>();
		}

		String targetType = (String) AdfUtil.resolveVariable("bindings.TypeDisplayName.inputValue");
		String targetName = (String) AdfUtil.resolveVariable("bindings.TargetDisplayName.inputValue");
		String mextName = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");

		// Append version
		Number version = (Number) AdfUtil.resolveVariable("bindings.Version.inputValue");
		// Number's string form is appended, so a name "Foo" with version 3 gives "Foo v3".
		mextName = mextName + VERSION_TOKEN + version;

		Raw executionID = (Raw) AdfUtil.resolveVariable("bindings.ExecutionId.inputValue");

		// executionID must be non-null here because toString is called on it directly.
		m_opDetails.put("execution_id", executionID.toString());
		m_opDetails.put("name", mextName);
		m_opDetails.put("target_name", targetName);
		m_opDetails.put("target_type", targetType);
		return m_opDetails;
	}


	// Button Enable/Disable logic 
	public boolean isDiagDisabled() {
		boolean diagDisabled = false;
		Raw executionID = (Raw) AdfUtil.resolveVariable("bindings.ExecutionId.inputValue");
		Number operationID = (Number) AdfUtil.resolveVariable("bindings.OperationId.inputValue");
		Number operationType = (Number) AdfUtil.resolveVariable("bindings.OperationType.inputValue");
		Number executionStatus =  (Number) AdfUtil.resolveVariable("bindings.ExecutionStatus.inputValue");

		// Short-circuits on a missing execution or operation id before any unboxing, so the status
		// and type codes are read only when both ids are present, and then they must be non-null.
		// A value of 2 in either of them disables the action.
		if (executionID == null  || operationID == null 
				|| executionStatus.intValue() == 2
				|| operationType.intValue() == 2
		) {
			diagDisabled = true;
		}
		return diagDisabled;
	}


}

package oracle.sysman.emai.model.soa.common;

import java.io.Serializable;
import java.util.List;

/**
 * Holds target components selection data (all target components found for a particular target).
 */
public class TargetComponentSelectionData implements Serializable {
	
	private static final long serialVersionUID = -654370470927149129L;
	private List<TargetComponent> data;

	public void setData(List<TargetComponent> data) {
		this.data = data;
	}

	public List<TargetComponent> getData() {
		return data;
	}



}

package oracle.sysman.db.exadata.ui.view;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerHomeIOViewBean {
	

	/**
	 * Sends the new request size to the model bean only when it differs from the old one.
	 * getOldValue may be null when the component had no previous value.
	 */
	public void requestSizeOptionChange(ValueChangeEvent vce) {
		String newOption = vce.getNewValue().toString();
		if (!TextUtil.isNullOrEmpty(newOption)) {
			String oldOption = vce.getOldValue() == null ? null : vce.getOldValue().toString();
			if (TextUtil.isNullOrEmpty(oldOption) || !newOption.equals(oldOption)) {
				IODistributionUtil.getStorageServerHomeIOModelBean().setIORequestSize(newOption);
			}
		}
	}

}

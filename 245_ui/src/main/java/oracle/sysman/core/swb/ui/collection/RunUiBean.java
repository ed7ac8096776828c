/*
 * Backing bean for the run step. It keeps the data bean's upload flag in step with the
 * generate-package checkbox and redraws the upload form after related changes.
 */
package oracle.sysman.core.swb.ui.collection;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RunUiBean {
	private static Logger logger = Logger.getLogger(RunUiBean.class);

	private RichPanelFormLayout uploadForm;
	
	/**
	 * While upload is not disabled, the flag follows the checkbox: checking it sets
	 * setUploadToOracle(true) and unchecking it sets false. While upload is disabled, the flag
	 * stays as it is, but the form is still redrawn.
	 */
	public void onChangeGeneratePackage(ValueChangeEvent vce) {
		CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
				.resolveVariable("pageFlowScope.gcDataBean");
		Boolean newGeneratePackage = (Boolean) vce.getNewValue();
		
		if (newGeneratePackage.booleanValue()){
			//we need to generate package. We may need to upload to oracle
			if (!collectionDataBean.isDisableUpload()){
				collectionDataBean.setUploadToOracle(true);
			}
		} else {
			//we generate only the package locally. 
			if (!collectionDataBean.isDisableUpload()){
				collectionDataBean.setUploadToOracle(false);
			}
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(uploadForm);
	}
	
	/**
	 * Only redraws the upload form so its fields reflect the changed option.
	 */
	public void onChangeOptions(ValueChangeEvent vce) {
		AdfFacesContext.getCurrentInstance().addPartialTarget(uploadForm);
	}
	
	public void setUploadForm(RichPanelFormLayout uploadForm) {
		this.uploadForm = uploadForm;
	}

	public RichPanelFormLayout getUploadForm() {
		return uploadForm;
	}

}

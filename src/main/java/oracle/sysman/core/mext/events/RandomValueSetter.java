package oracle.sysman.core.mext.events;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**This class is used to set value to the hidden field backed by SelectMextUiBean*/
public class RandomValueSetter {
	/**
	 *  Store a random value for hidden form field
	 */
	private String m_randomText = "";

	/**
	 * A new random string is made per instance, so the hidden field's value differs each time and
	 * its setter is driven on submit.
	 */
	public RandomValueSetter() {
		super();
		m_randomText = Double.toString(Math.random());
	}
	/**
	 * Ignores its own stored value and forwards the submitted text to the page-flow-scoped
	 * SelectMextUiBean for validation.
	 */
	public void setModelUpdateText(String text) {
		SelectMextUiBean modelBean = (SelectMextUiBean) AdfUtil
				.resolveVariable("pageFlowScope.mextRegionUiBean");
		modelBean.setModelUpdateText(text);

	}
	/**
	 *  Returns the stored random value
	 */
	public String getModelUpdateText() {
		return m_randomText;
	}

}

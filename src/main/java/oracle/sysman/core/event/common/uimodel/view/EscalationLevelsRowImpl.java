package oracle.sysman.core.event.common.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for one escalation level, with a label computed from the level number.
 */
public class EscalationLevelsRowImpl extends EMViewRowImpl {

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		Level {
			public Object get(EscalationLevelsRowImpl obj) {
				return obj.getLevel();
			}

			public void put(EscalationLevelsRowImpl obj, Object value) {
				obj.setLevel((oracle.jbo.domain.Number) value);
			}
		},

		LocalizedLabel {
			public Object get(EscalationLevelsRowImpl obj) {
				return obj.getLocalizedLabel();
			}

			public void put(EscalationLevelsRowImpl obj, Object value) {
				obj.setLocalizedLabel((String) value);
			}
		};

		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(EscalationLevelsRowImpl object);

		public abstract void put(EscalationLevelsRowImpl object, Object value);

		/**
		 * Index is firstIndex plus the ordinal; Level is 0 and LocalizedLabel is 1 while
		 * firstIndex is 0.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Exclusive upper bound of the enum-handled indexes; 0 plus 2 values gives 2.
		 */
		public static int count() {
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	public static final int LEVEL = AttributesEnum.Level.index();
	public static final int LOCALIZEDLABEL = AttributesEnum.LocalizedLabel
			.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public EscalationLevelsRowImpl() {
	}

	/**
	 * Gets the attribute value for Level, using the alias name Level.
	 */

	public oracle.jbo.domain.Number getLevel() {
		return (oracle.jbo.domain.Number) getAttributeInternal(LEVEL);
	}

	/**
	 * Sets <code>value</code> as attribute value for Level.
	 */
	public void setLevel(oracle.jbo.domain.Number value) {
		setAttributeInternal(LEVEL, value);
	}

	/**
	 * Returns the localized label for the escalation level; level 0 means no
	 * escalation.
	 */
	public String getLocalizedLabel() {
		String label = null;
		
		// Level must be set; a null level throws here. Level 0 gets the no-escalation message and
		// any other level gets a numbered label, e.g. level 2 passes "2" as the message parameter.
		if (this.getLevel().compareTo(0) == 0 )
		{
			// The level text is passed as the fallback used by getUiModelMessage.
			label = MetadataUtil.getUiModelMessage("NO_ESCALATION", null, this.getLevel().toString());
		}
		else
		{
			String[] msgParam = {this.getLevel().toString()};
			label = MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", msgParam, this.getLevel().toString());
		}
		return label; 
		
	}

	/**
	 * Sets <code>value</code> as attribute value for LocalizedLabel.
	 */
	public void setLocalizedLabel(String value) {
		setAttributeInternal(LOCALIZEDLABEL, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// In-range indexes go to the typed getters so the computed label is evaluated.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

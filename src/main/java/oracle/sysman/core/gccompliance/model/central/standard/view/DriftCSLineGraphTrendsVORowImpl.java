/*
 * A view row holding one point of a trend series: root, request and item guids, a snapshot time,
 * an average compliance score, an average violation count and a target count. The nested enum maps
 * each attribute position to a typed getter and setter. The framework's generic get and set hooks
 * route by index through that enum, so every read and write by position reaches these typed
 * methods. Each setter stores directly with setAttributeInternal at the position its constant
 * fixes.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DriftCSLineGraphTrendsVORowImpl extends EMViewRowImpl {
	/**
	 * AttributesEnum: generated enum for identifying attributes and
	 * accessors. DO NOT MODIFY.
	 */
	public static enum AttributesEnum {
		/**
		 * Each constant's put casts the incoming value to the attribute's type before calling the
		 * typed setter. A value of the wrong type fails with ClassCastException instead of being
		 * stored.
		 */
		RootCsGuid {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setRootCsGuid((Raw) value);
			}
		},
		RqsGuid {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getRqsGuid();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setRqsGuid((Raw) value);
			}
		},
		CsGuid {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getCsGuid();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setCsGuid((Raw) value);
			}
		},
		SnapshotTs {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getSnapshotTs();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				// The snapshot time is stored as oracle.jbo.domain.Date, so put only accepts that
				// type.
				obj.setSnapshotTs((Date) value);
			}
		},
		AvgComplianceScore {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getAvgComplianceScore();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setAvgComplianceScore((Number) value);
			}
		},
		AvgNumViolations {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getAvgNumViolations();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setAvgNumViolations((Number) value);
			}
		},
		NumTargets {
			@Override
			public Object get(final DriftCSLineGraphTrendsVORowImpl obj) {
				return obj.getNumTargets();
			}

			@Override
			public void put(final DriftCSLineGraphTrendsVORowImpl obj,
					final Object value) {
				obj.setNumTargets((Number) value);
			}
		};

		public abstract Object get(DriftCSLineGraphTrendsVORowImpl object);

		public abstract void put(DriftCSLineGraphTrendsVORowImpl object,
				Object value);

		/**
		 * The position is the ordinal plus firstIndex, which is 0. SnapshotTs, the fourth
		 * constant, maps to 3, so the order of the constants has to match the stored attribute
		 * order.
		 */
		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return 0;
		}

		/**
		 * With seven constants this gives 7, so the valid attribute indexes are 0 through 6.
		 */
		public static int count() {
			return firstIndex() + staticValues().length;
		}

		// TODO: examine performance impact
		public final static AttributesEnum[] staticValues() {
			// Keeps the array from values() so that repeated bounds checks don't copy it each
			// time.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		static private AttributesEnum[] vals = null;
	};

	/**
	 * Computed from the enum when the class is initialized. The getters and setters below use
	 * these indexes.
	 */
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
	public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore
			.index();
	public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations
			.index();
	public static final int NUMTARGETS = AttributesEnum.NumTargets.index();

	/**
	 * This is the default constructor (do not remove)
	 */
	public DriftCSLineGraphTrendsVORowImpl() {
	}

	/*
	 * @return Raw
	 */
	public Raw getRootCsGuid() {
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	/*
	 * @param value
	 */
	public void setRootCsGuid(Raw value) {
		setAttributeInternal(ROOTCSGUID, value);
	}

	/*
	 * @return Raw
	 */
	public Raw getRqsGuid() {
		return (Raw) getAttributeInternal(RQSGUID);
	}

	/*
	 * @param value
	 */
	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}

	/*
	 * @return Raw
	 */
	public Raw getCsGuid() {
		return (Raw) getAttributeInternal(CSGUID);
	}

	/*
	 * @param value
	 */
	public void setCsGuid(Raw value) {
		setAttributeInternal(CSGUID, value);
	}

	/*
	 * @return Date
	 */
	public Date getSnapshotTs() {
		return (Date) getAttributeInternal(SNAPSHOTTS);
	}

	/*
	 * @param value
	 */
	public void setSnapshotTs(Date value) {
		setAttributeInternal(SNAPSHOTTS, value);
	}

	/*
	 * @return Number
	 */
	public Number getAvgComplianceScore() {
		return (Number) getAttributeInternal(AVGCOMPLIANCESCORE);
	}

	/*
	 * @param value
	 */
	public void setAvgComplianceScore(Number value) {
		setAttributeInternal(AVGCOMPLIANCESCORE, value);
	}

	/*
	 * @return Number
	 */
	public Number getAvgNumViolations() {
		return (Number) getAttributeInternal(AVGNUMVIOLATIONS);
	}

	/*
	 * @param value
	 */
	public void setAvgNumViolations(Number value) {
		setAttributeInternal(AVGNUMVIOLATIONS, value);
	}

	/*
	 * @return Number
	 */
	public Number getNumTargets() {
		return (Number) getAttributeInternal(NUMTARGETS);
	}

	/*
	 * @param value
	 */
	public void setNumTargets(Number value) {
		setAttributeInternal(NUMTARGETS, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 6 are handled by the enum, so index 4 returns getAvgComplianceScore().
		// Indexes outside that range are left to the superclass.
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
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// In-range writes go through the typed setter via put. Writing a non-Date value at index 3
		// therefore throws instead of storing it. Out-of-range indexes go to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

/*
 * Backs one row of a view object with four attributes: an entity id, a sample timestamp, a
 * workload id and a count of replayed active sessions held as a Double. The typed getters and
 * setters read and write framework attribute slots by fixed index. AttributesEnum lets the generic
 * accessor hooks at the bottom route an index back to the matching typed method.
 */
package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayAshChartVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ReplayAshChartVORowImpl extends EMViewRowImpl implements ReplayAshChartVORow
{

	/**
	 * Each constant pairs one attribute with its typed getter and setter. Its ordinal plus
	 * firstIndex is the attribute's slot index, so the order of these constants fixes every index
	 * constant below.
	 */
	public enum AttributesEnum {
		// Declare enum constants corresponding to the attributes
		EntityId {public Object get(ReplayAshChartVORowImpl obj) {return obj.getEntityId();}
        public void put(ReplayAshChartVORowImpl obj, Object value) { obj.setEntityId((oracle.jbo.domain.Number)value);}},
		SampleTime {public Object get(ReplayAshChartVORowImpl obj) {return obj.getSampleTime();}
        public void put(ReplayAshChartVORowImpl obj, Object value) { obj.setSampleTime((oracle.jbo.domain.Timestamp)value);}},
		WorkloadId {public Object get(ReplayAshChartVORowImpl obj) {return obj.getWorkloadId();}
        public void put(ReplayAshChartVORowImpl obj, Object value) { obj.setWorkloadId((oracle.jbo.domain.Number)value);}},
		ReplayedActiveSessions {public Object get(ReplayAshChartVORowImpl obj) {return obj.getReplayedActiveSessions();}
        public void put(ReplayAshChartVORowImpl obj, Object value) { obj.setReplayedActiveSessions((Double)value);}};

		/**
		 * Filled on the first call to staticValues and reused afterwards, instead of calling
		 * values(), which returns a new array copy each time.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset added to every ordinal; at zero the indexes run from 0 to 3.
		 */
		private static int firstIndex = 0;
        public abstract Object get(ReplayAshChartVORowImpl object);
        public abstract void put(ReplayAshChartVORowImpl object, Object value);
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}
        public static int firstIndex() {
			return firstIndex;
		}
		/**
		 * Exclusive upper bound of this row's indexes: 0 + 4 = 4 here.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Set once at class initialization: ENTITYID is 0, SAMPLETIME 1, WORKLOADID 2 and
	 * REPLAYEDACTIVESESSIONS 3.
	 */
	public static final int ENTITYID = AttributesEnum.EntityId.index();
	public static final int SAMPLETIME = AttributesEnum.SampleTime.index();
	public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
	public static final int REPLAYEDACTIVESESSIONS = AttributesEnum.ReplayedActiveSessions.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ReplayAshChartVORowImpl() {
	}

	public oracle.jbo.domain.Number getEntityId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ENTITYID);
	}

	/**
	 * Sets <code>value</code> as attribute value for EntityId using the alias name EntityId.
	 */
	public void setEntityId(oracle.jbo.domain.Number value) {
		setAttributeInternal(ENTITYID, value);
	}

	public Timestamp getSampleTime() {
		return (Timestamp) getAttributeInternal(SAMPLETIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for SampleTime using the alias name SampleTime.
	 */
	public void setSampleTime(Timestamp value) {
		setAttributeInternal(SAMPLETIME, value);
	}

	public oracle.jbo.domain.Number getWorkloadId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(WORKLOADID);
	}

	/**
	 * Sets <code>value</code> as attribute value for WorkloadId using the alias name WorkloadId.
	 */
	public void setWorkloadId(oracle.jbo.domain.Number value) {
		setAttributeInternal(WORKLOADID, value);
	}

	/**
	 * The slot is cast to Double, so a value stored as another numeric class throws
	 * ClassCastException here, while null passes through.
	 */
	public Double getReplayedActiveSessions() {
		return (Double) getAttributeInternal(REPLAYEDACTIVESESSIONS);
	}

	/**
	 * Sets <code>value</code> as attribute value for ReplayedActiveSessions using the alias name ReplayedActiveSessions.
	 */
	public void setReplayedActiveSessions(Double value) {
		setAttributeInternal(REPLAYEDACTIVESESSIONS, value);
	}

    /**
     * An index inside [firstIndex, count) goes to that constant's get, so index 1 reaches
     * getSampleTime; any other index falls through to the superclass.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Mirrors the read path: an in-range index calls the constant's put, which casts value to the
     * setter's type, so a value of the wrong class throws ClassCastException. The return keeps the
     * superclass from also handling the same index.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

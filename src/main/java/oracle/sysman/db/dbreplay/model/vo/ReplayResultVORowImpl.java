/*
 * Backs one row of a view object over a single entity usage, with six attributes: an entity id, a
 * data name, the data value as a string or as a CLOB, a last-updated UTC date, and a DbReplayTrial
 * value read back as a Row. Typed accessors read and write framework attribute slots by fixed
 * index. AttributesEnum maps each index to those accessors so the generic accessor hooks can
 * dispatch to them. The DbReplayTrial constant writes its slot directly instead of going through
 * its typed setter.
 */
package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

public class ReplayResultVORowImpl extends EMViewRowImpl implements ReplayResultVORow
{

	/**
	 * Constants map in declaration order to slot indexes 0 through 5; inserting or reordering one
	 * shifts every later index constant.
	 */
	public enum AttributesEnum {
		// Declare enum constants corresponding to the attributes
		EntityId {public Object get(ReplayResultVORowImpl obj) {return obj.getEntityId();}
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setEntityId((oracle.jbo.domain.Number)value);}},
		DataName {public Object get(ReplayResultVORowImpl obj) {return obj.getDataName();}
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setDataName((String)value);}},
		DataValueStr {public Object get(ReplayResultVORowImpl obj) {return obj.getDataValueStr();}
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setDataValueStr((String)value);}},
		DataValueClob {public Object get(ReplayResultVORowImpl obj) {return obj.getDataValueClob();}
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setDataValueClob((oracle.jbo.domain.ClobDomain)value);}},
		LastUpdatedUtc {public Object get(ReplayResultVORowImpl obj) {return obj.getLastUpdatedUtc();}
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setLastUpdatedUtc((EMDate)value);}},
		DbReplayTrial {public Object get(ReplayResultVORowImpl obj) {return obj.getDbReplayTrial();}
        // Writes through setAttributeInternal with this constant's own index, 5, and skips
        // setDbReplayTrial, so no cast to Row happens on this path.
        public void put(ReplayResultVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}};

		/**
		 * Lazily filled copy of values(), shared by staticValues and count.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
        public abstract Object get(ReplayResultVORowImpl object);
        public abstract void put(ReplayResultVORowImpl object, Object value);
		/**
		 * Slot index is firstIndex + ordinal, for example 0 + 3 = 3 for DataValueClob.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}
        public static int firstIndex() {
			return firstIndex;
		}
		/**
		 * Exclusive upper bound of this row's indexes: 0 + 6 = 6.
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
	 * Computed at class initialization from the enum, so these constants match the index() values
	 * used by get and put.
	 */
	public static final int ENTITYID = AttributesEnum.EntityId.index();
	public static final int DATANAME = AttributesEnum.DataName.index();
	public static final int DATAVALUESTR = AttributesEnum.DataValueStr.index();
	public static final int DATAVALUECLOB = AttributesEnum.DataValueClob.index();
	public static final int LASTUPDATEDUTC = AttributesEnum.LastUpdatedUtc.index();
	public static final int DBREPLAYTRIAL = AttributesEnum.DbReplayTrial.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ReplayResultVORowImpl() {
	}

	/**
	 * Gets Entity object ReplayResultEO.
	 */
	public EMEntityImpl getReplayResultEO() {
		// Position 0 is the row's first entity usage; the cast throws ClassCastException if that
		// entity is not an EMEntityImpl.
		return (EMEntityImpl) getEntity(0);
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

	public String getDataName() {
		return (String) getAttributeInternal(DATANAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for DataName using the alias name DataName.
	 */
	public void setDataName(String value) {
		setAttributeInternal(DATANAME, value);
	}

	public String getDataValueStr() {
		return (String) getAttributeInternal(DATAVALUESTR);
	}

	/**
	 * Sets <code>value</code> as attribute value for DataValueStr using the alias name DataValueStr.
	 */
	public void setDataValueStr(String value) {
		setAttributeInternal(DATAVALUESTR, value);
	}

	/**
	 * DataValueStr and DataValueClob are separate slots; each getter reads only its own and
	 * neither falls back to the other.
	 */
	public ClobDomain getDataValueClob() {
		return (ClobDomain) getAttributeInternal(DATAVALUECLOB);
	}

	/**
	 * Sets <code>value</code> as attribute value for DataValueClob using the alias name DataValueClob.
	 */
	public void setDataValueClob(ClobDomain value) {
		setAttributeInternal(DATAVALUECLOB, value);
	}

	/**
	 * The slot must hold an EMDate or null, or else the cast throws ClassCastException.
	 */
	public EMDate getLastUpdatedUtc() {
		return (EMDate) getAttributeInternal(LASTUPDATEDUTC);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedUtc using the alias name LastUpdatedUtc.
	 */
	public void setLastUpdatedUtc(EMDate value) {
		setAttributeInternal(LASTUPDATEDUTC, value);
	}

	/**
	 * Reads the DBREPLAYTRIAL slot and casts it to Row; an empty slot yields null.
	 */
	public Row getDbReplayTrial() {
		return (Row) getAttributeInternal(DBREPLAYTRIAL);
	}

	/**
	 * Sets <code>value</code> as attribute value for DbReplayTrial using the alias name DbReplayTrial.
	 */
	public void setDbReplayTrial(Row value) {
		setAttributeInternal(DBREPLAYTRIAL, value);
	}

    /**
     * For indexes 0 through 5 the enum's get is used, for example index 2 calls getDataValueStr.
     * An index of 6 or above, or below firstIndex, goes to the superclass.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // An in-range index calls put. For indexes 0 through 4 that means the typed setter after a
        // cast, and for index 5 a direct slot write. Returning here keeps the superclass from
        // handling the same index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

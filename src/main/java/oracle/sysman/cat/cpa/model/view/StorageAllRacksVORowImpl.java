/*
 * Backs one row of a view with eight attributes that describe storage per plan, target and rack.
 * Each attribute's index is its position among the nested enum's constants. Each constant's get
 * and put read or write the inherited attribute store directly at that index, with no casting or
 * derivation. The class defines no typed accessors and does not override the accessor hooks, so
 * nothing in this class calls the enum's get and put.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class StorageAllRacksVORowImpl extends EMViewRowImpl {
    /**
     * The indices follow the enum's declaration order from firstIndex 0: PLANID 0, TARGETNAME 1,
     * and so on up to STORAGEBYRACK 7.
     */
    public static final int PLANID = AttributesEnum.PlanId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETSERVERNAME = AttributesEnum.TargetServerName.index();
    public static final int TARGETCDBNAME = AttributesEnum.TargetCDBName.index();
    public static final int SPACEGB = AttributesEnum.SpaceGB.index();
    public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();
    public static final int STORAGEPERRACK = AttributesEnum.StoragePerRack.index();
    public static final int STORAGEBYRACK = AttributesEnum.StorageByRack.index();

    /**
     * Default constructor.
     */
    public StorageAllRacksVORowImpl() {
    }

    //
    // Attribute indices and their accessors.
    //
    protected enum AttributesEnum {
        /**
         * All eight constants share this same body and differ only through index(). Values are
         * stored without a cast, so no type check happens here.
         */
        PlanId {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        TargetName {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        TargetServerName {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        TargetCDBName {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        SpaceGB {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        WorkloadType {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        StoragePerRack {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        },
        StorageByRack {
            protected Object get(StorageAllRacksVORowImpl object) {
                return object.getAttributeInternal(index());
            }

            protected void put(StorageAllRacksVORowImpl object, Object value) {
                object.setAttributeInternal(index(), value);
            }
        };

        /**
         * Cached lazily, because values() builds a new array on each call.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        protected abstract Object get(StorageAllRacksVORowImpl object);

        protected abstract void put(StorageAllRacksVORowImpl object, Object value);

        /**
         * The ordinal is offset by firstIndex, which is 0, so TargetCDBName maps to 3.
         */
        protected int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        protected static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns one past the last index: 0 + 8 = 8.
         */
        protected static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The first call fills the cache, and later calls return the same array.
         */
        protected static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

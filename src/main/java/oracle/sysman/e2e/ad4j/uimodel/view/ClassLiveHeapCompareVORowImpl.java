/*
 * Backs one row of a view that compares per-class heap figures, holding eleven attributes that the
 * framework reads and writes by position index. Three stored strings (instance count, instance
 * size, average size) each pack two values joined by a pipe. Six derived getters parse the text
 * before the pipe as the first value and the text after it as the second, returning null when a
 * part is not a number. Generic framework access goes through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, which use the enum to map an index to the matching getter or to a raw
 * slot write.
 */
package oracle.sysman.e2e.ad4j.uimodel.view;

import java.math.BigDecimal;
import java.util.List;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ClassLiveHeapCompareVORowImpl extends EMViewRowImpl {

	/**
	 * Separator between the two values packed into each list string; only its first occurrence is
	 * used to split.
	 */
	private static final char DELIMITER = '|';
	/**
	 * This is the default constructor (do not remove).
	 */
	public ClassLiveHeapCompareVORowImpl() {
	}

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		/**
		 * Each constant's position fixes its attribute index (ordinal plus firstIndex, here 0 to
		 * 10), so reordering constants changes which slot an index means. Each put writes straight
		 * into the stored slot at index(), because the row has no setters. For derived attributes
		 * such as InstSize this stored value is never returned, since their getters reparse the
		 * list strings.
		 */
		Classname {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getClassname();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}

		},
		SnapidList {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getSnapidList();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}

		},
		NumInstList {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getNumInstList();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}

		},
		InstSizeList {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getInstSizeList();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}

		},
		AvgSizeList {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getAvgSizeList();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		InstSize {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getInstSize();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		InstSize1_1 {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getInstSize1_1();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		NumInst {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getNumInst();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		NumInst1_1 {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getNumInst1_1();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		AvgSize {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getAvgSize();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},

		AvgSize1_1 {
			public Object get(ClassLiveHeapCompareVORowImpl obj) {
				return obj.getAvgSize1_1();
			}

			public void put(ClassLiveHeapCompareVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};

		abstract public Object get(ClassLiveHeapCompareVORowImpl object);

		abstract public void put(ClassLiveHeapCompareVORowImpl object,
				Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index, 11 here, used as the exclusive upper bound in the accessor
		 * range checks.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * Caches the array because each values() call returns a fresh copy.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	}

	/**
	 * Positions passed to getAttributeInternal, running from CLASSNAME at 0 to AVGSIZE1_1 at 10.
	 */
	public static final int CLASSNAME = AttributesEnum.Classname.index();
	public static final int SNAPIDLIST = AttributesEnum.SnapidList.index();
	public static final int NUMINSTLIST = AttributesEnum.NumInstList.index();
	public static final int INSTSIZELIST = AttributesEnum.InstSizeList.index();
	public static final int AVGSIZELIST = AttributesEnum.AvgSizeList.index();
	public static final int INSTSIZE = AttributesEnum.InstSize.index();
	public static final int INSTSIZE1_1 = AttributesEnum.InstSize1_1.index();
	public static final int NUMINST = AttributesEnum.NumInst.index();
	public static final int NUMINST1_1 = AttributesEnum.NumInst1_1.index();
	public static final int AVGSIZE = AttributesEnum.AvgSize.index();
	public static final int AVGSIZE1_1 = AttributesEnum.AvgSize1_1.index();

	/**
	 * Gets the attribute value for Classname.
	 */
	public String getClassname() {
		return (String) getAttributeInternal(CLASSNAME);
	}

	/**
	 * Gets the attribute value for SnapidList.
	 */
	public String getSnapidList() {
		return (String) getAttributeInternal(SNAPIDLIST);
	}

	public String getNumInstList() {
		return (String) getAttributeInternal(NUMINSTLIST);
	}

	public String getInstSizeList() {
		return (String) getAttributeInternal(INSTSIZELIST);
	}

	public String getAvgSizeList() {
		return (String) getAttributeInternal(AVGSIZELIST);
	}

	/**
	 * Returns the value before the first delimiter. For example, "120|80" gives 120, and "120"
	 * with no delimiter is parsed whole, giving 120. For "|80" the delimiter is at 0, so the empty
	 * prefix fails to parse and the method returns null.
	 */
	public BigDecimal getAvgSize() {
		String size = getAvgSizeList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx < 0) { // no delimiter: the whole list is a single value
				return new BigDecimal(size);
			}
			// the delimiter exists expect the snapid1bytes|snapid2bytes 
			return new BigDecimal(size.substring(0, indx));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * Returns the text after the first delimiter as a number, so "120|80" gives 80. An index of 0
	 * or less returns null, which covers both a missing delimiter and a leading one. With more
	 * than two values, as in "1|2|3", the remainder "2|3" fails to parse and the result is null.
	 */
	public BigDecimal getAvgSize1_1() {
		String size = getAvgSizeList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx <= 0) { // will not work for init entry where list does not
								// have delimiter
				return null;
			}
			return new BigDecimal(size.substring(indx + 1, size.length()));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * Same first-value parsing as getAvgSize, applied to InstSizeList.
	 */
	public BigDecimal getInstSize() {
		String size = getInstSizeList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx < 0) {
				return new BigDecimal(size);
			}
			return new BigDecimal(size.substring(0, indx));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * Same second-value parsing as getAvgSize1_1, applied to InstSizeList.
	 */
	public BigDecimal getInstSize1_1() {
		String size = getInstSizeList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx <= 0) {
				return null;
			}
			return new BigDecimal(size.substring(indx + 1, size.length()));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * Same first-value parsing as getAvgSize, applied to NumInstList.
	 */
	public BigDecimal getNumInst() {
		String size = getNumInstList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx < 0) {
				return new BigDecimal(size);
			}
			return new BigDecimal(size.substring(0, indx));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * Same second-value parsing as getAvgSize1_1, applied to NumInstList.
	 */
	public BigDecimal getNumInst1_1() {
		String size = getNumInstList();
		try {
			int indx = size.indexOf(DELIMITER);
			if (indx <= 0) {
				return null;
			}
			return new BigDecimal(size.substring(indx + 1, size.length()));
		} catch (NumberFormatException ne) {
			return null;
		}
	}

	/**
	 * @param index
	 *            index of the attribute AND enum identifier for the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {

		// An index inside the enum's range calls that constant's get, so derived attributes are
		// reparsed on every read. Any other index goes to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);

		}
	}

	/**
	 * @param index
	 *            index of the attribute. AND enum identifier for the attribute
	 * @param value
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {

		// An in-range index stores the value in its raw slot through put. Any other index goes to
		// the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);

		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);

		}
	}

	/**
	 * Sample ViewRowImpl-exportable client method
	 */
	public void sampleClassLiveHeapCompareVORowImplExportable() {
	}

	/**
	 * Sample ViewRowImpl-exportable client method
	 */
	public void sampleClassLiveHeapCompareVORowImplExportable2(String testParam1) {
	}

	/**
	 * Sample ViewRowImpl-exportable client method
	 */
	public List<String> sampleClassLiveHeapCompareVORowImplExportable3(
			List<String> listParam, String testParam1) {
		// Returns the given list unchanged, while the other two sample methods have empty bodies.
		return listParam;
	}

}

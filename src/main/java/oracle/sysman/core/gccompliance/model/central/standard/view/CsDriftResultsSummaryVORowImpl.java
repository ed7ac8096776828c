/*
 * A view row for a drift results summary. Each attribute value sits at a fixed position and is
 * read with getAttributeInternal. The nested enum ties each position to a public getter, and the
 * framework's generic get and set hooks route through that enum, so computed getters also apply to
 * reads by index. Most getters return the stored value cast to its type. A few derive display
 * values: the error count defaults to zero, the template name is localized, the source description
 * is built with a database lookup, and the target type and compare type get readable labels. Two
 * resource bundle fields hold lookups between calls on the same row.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CsDriftResultsSummaryVORowImpl extends EMViewRowImpl {
	/**
	 * AttributesEnum: generated enum for identifying attributes and
	 * accessors. DO NOT MODIFY.
	 */
	public static enum AttributesEnum {
		/**
		 * Every constant's put writes the raw value at its own index with setAttributeInternal,
		 * because this row declares no typed setters; its get calls the public getter, so computed
		 * values such as the localized template name are what the framework sees.
		 */
		CsGuid {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getCsGuid();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CsDname {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getCsDname();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TargetType {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getTargetType();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		NonCompliantEvals {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getNonCompliantEvals();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CompliantEvals {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getCompliantEvals();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ErrorEvals {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getErrorEvals();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CompareType {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getCompareType();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SourceTarget {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getSourceTarget();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TotalDiffs {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getTotalDiffs();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SourceTargetName {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getSourceTargetName();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Owner {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getOwner();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TemplateId {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getTemplateId();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TemplateName {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getTemplateName();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		NameNlsid {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getNameNlsid();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		NlsBundle {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getNlsBundle();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		sourceInfo {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getsourceInfo();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		TargetTypeDisplayString {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getTargetTypeDisplayString();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		sourceTypeUI {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getsourceTypeUI();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		DriftResultsTargetTypesVO1 {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getDriftResultsTargetTypesVO1();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		DriftCompareTypeVO1 {
			@Override
			public Object get(final CsDriftResultsSummaryVORowImpl obj) {
				return obj.getDriftCompareTypeVO1();
			}

			@Override
			public void put(final CsDriftResultsSummaryVORowImpl obj,
					final Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};

		/**
		 * Returns the attribute through the row's typed getter, so getErrorEvals hands back a Long
		 * and not the stored Number.
		 */
		public abstract Object get(CsDriftResultsSummaryVORowImpl object);

		public abstract void put(CsDriftResultsSummaryVORowImpl object,
				Object value);

		/**
		 * The position is the ordinal offset by firstIndex, which is 0, so TargetType, the third
		 * constant, maps to 2. The order of the constants therefore has to match the attribute
		 * order the row stores.
		 */
		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return 0;
		}

		/**
		 * With 20 constants this yields 20, which makes the valid attribute indexes 0 through 19.
		 */
		public static int count() {
			return firstIndex() + staticValues().length;
		}

		// TODO: examine performance impact
		public final static AttributesEnum[] staticValues() {
			// Caches the array from values(), because values() returns a new copy on each call.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		static AttributesEnum[] vals = null;
	};

	/**
	 * These index constants are computed once, when the class is initialized, from the enum
	 * positions. Every getter below reads through them.
	 */
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int CSDNAME = AttributesEnum.CsDname.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int NONCOMPLIANTEVALS = AttributesEnum.NonCompliantEvals
			.index();
	public static final int COMPLIANTEVALS = AttributesEnum.CompliantEvals.index();
	public static final int ERROREVALS = AttributesEnum.ErrorEvals.index();
	public static final int COMPARETYPE = AttributesEnum.CompareType.index();
	public static final int SOURCETARGET = AttributesEnum.SourceTarget.index();
	public static final int TOTALDIFFS = AttributesEnum.TotalDiffs.index();
	public static final int SOURCETARGETNAME = AttributesEnum.SourceTargetName.index();
	public static final int OWNER = AttributesEnum.Owner.index();
	public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
	public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
	public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
	public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
	public static final int SOURCEINFO = AttributesEnum.sourceInfo.index();
	public static final int TARGETTYPEDISPLAYSTRING = AttributesEnum.TargetTypeDisplayString
			.index();
	public static final int SOURCETYPEUI = AttributesEnum.sourceTypeUI.index();
	public static final int DRIFTRESULTSTARGETTYPESVO1 = AttributesEnum.DriftResultsTargetTypesVO1
			.index();
	public static final int DRIFTCOMPARETYPEVO1 = AttributesEnum.DriftCompareTypeVO1
			.index();
	/**
	 * Reassigned on every getsourceTypeUI call, so it only holds the last bundle that was loaded.
	 */
	private ResourceBundle complianceRscBundle = null;
	/**
	 * Loaded on the first getTemplateName call that has both a bundle name and a message id. It is
	 * kept for later calls on the same row.
	 */
	private ResourceBundle templateNamesRscBundle = null;
	

	/**
	 * This is the default constructor (do not remove)
	 */
	public CsDriftResultsSummaryVORowImpl() {
	}

	public Raw getCsGuid() {
		return (Raw) getAttributeInternal(CSGUID);
	}

	public String getCsDname() {
		return (String) getAttributeInternal(CSDNAME);
	}

	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	public Number getNonCompliantEvals() {
		return (Number) getAttributeInternal(NONCOMPLIANTEVALS);
	}

	public Number getCompliantEvals() {
		return (Number) getAttributeInternal(COMPLIANTEVALS);
	}

	/**
	 * Turns a missing error count into 0, so callers never get null. A stored Number 3 comes back
	 * as 3L.
	 */
	public Long getErrorEvals() {
		Number errEvals = (Number) getAttributeInternal(ERROREVALS);
		if (errEvals != null) {
			return errEvals.longValue();
		} else {
			return new Long(0);
		}
	}

	public String getCompareType() {
		return (String) getAttributeInternal(COMPARETYPE);
	}

	public Raw getSourceTarget() {
		return (Raw) getAttributeInternal(SOURCETARGET);
	}

	public Number getTotalDiffs() {
		return (Number) getAttributeInternal(TOTALDIFFS);
	}

	public String getSourceTargetName() {
		return (String) getAttributeInternal(SOURCETARGETNAME);
	}

	public String getOwner() {
		return (String) getAttributeInternal(OWNER);
	}

	public Number getTemplateId() {
		return (Number) getAttributeInternal(TEMPLATEID);
	}

	/**
	 * Returns the currently selected template name. If the bundle value is not
	 * available then the template name is returned
	 * 
	 * @return String
	 */
	public String getTemplateName() {
		// The stored name is the fallback whenever localization can't happen.
		String value = (String) getAttributeInternal(TEMPLATENAME);
		String msgID = (String) getAttributeInternal(NAMENLSID);
		String bundleName = (String) getAttributeInternal(NLSBUNDLE);

		// Localization needs both the bundle name and the message id. If either is null, the
		// stored name is returned as is.
		if (bundleName != null && msgID != null) {
			try {

				// The bundle is loaded with the locale of the current execution context. If
				// getBundle throws, the field stays null and the load is tried again on the next
				// call.
				if (templateNamesRscBundle == null) {
					templateNamesRscBundle = ResourceBundle
							.getBundle(
									bundleName,
									EMExecutionContext.getExecutionContext()
											.getLocale());
				}

				// A missing bundle or key raises MissingResourceException. The empty catch
				// swallows it, and the stored template name is returned instead.
				value = templateNamesRscBundle.getString(msgID);
			} catch (MissingResourceException e) {
			}
		}

		return value;
	}

	public String getNameNlsid() {
		return (String) getAttributeInternal(NAMENLSID);
	}

	public String getNlsBundle() {
		return (String) getAttributeInternal(NLSBUNDLE);
	}

	
	/**
	 * Returns the displayString for Saved config , gold target , baseline
	 * config , type
	 * 
	 * @return String
	 */
	public String getsourceInfo() {
		// When the source target is null, no database work happens and the stored source info
		// value is returned unchanged.
		Raw srcTgt = getSourceTarget();
		String srcInfo = (String) getAttributeInternal(SOURCEINFO);
		PreparedStatement st = null;
		Connection conn = null;

		if (srcTgt != null) {
			try {
				// The prepared statement is never executed here. It only supplies the
				// transaction's JDBC connection for the guid lookup, and the finally block closes
				// it.
				st = getDBTransaction().createPreparedStatement("commit", 1);
				conn = st.getConnection();

				String cmpType = (String) getAttributeInternal(COMPARETYPE);
				// Resolves a source guid from the source target through CSRUtil, using the
				// borrowed connection.
				Raw srcInfoGuid = CSRUtil.getSourceTargetGuid(conn, srcTgt);

				// Compare type "L" uses the source target name alone. Any other type, including
				// null, appends the saved snapshot name in parentheses: target "db1" with snapshot
				// "s1" gives "db1 (s1)".
				if (cmpType != null && cmpType.equals("L")) {
					srcInfo = (String) getAttributeInternal(SOURCETARGETNAME);

				} else {
					String tgtName = (String) getAttributeInternal(SOURCETARGETNAME);

					// get snap shot name here
					String savedSnapShotName = CSRUtil.getSavedConfigSourceInfo(srcInfoGuid, getDBTransaction());
					StringBuilder sb = new StringBuilder();
					sb.append(tgtName).append(" (").append(savedSnapShotName).append(")");
					srcInfo = sb.toString();

				}
			} catch (SQLException e) {
				// Wraps the checked SQLException so this getter needs no throws clause. The
				// statement is still closed in finally.
				throw new RuntimeException(e);
			} finally {
				// Only the statement is closed here; the connection obtained from it is left open.
				JDBCUtil.close(st);
			}

		}

		return srcInfo;
	}

	/**
	 * Returns the localizedTargetType
	 * 
	 * @return String
	 */
	public String getTargetTypeDisplayString() {
		// Uses the localized label for the target type when TargetMetricUtil has one, and
		// otherwise the raw target type code.
		String tgtLabel = null;
		tgtLabel = TargetMetricUtil
				.getLocalizedTargetTypeLabel(getTargetType());
		if (tgtLabel == null) {
			tgtLabel = getTargetType();
		}
		return tgtLabel;
	}

	
	/**
	 * Returns the comparision type
	 * 
	 * @return String
	 */
	public String getsourceTypeUI() {
		// Reloaded on every call with the locale of the application module session, which is a
		// different locale source from the one getTemplateName uses.
		complianceRscBundle = ResourceBundle
				.getBundle(
						"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
						getApplicationModule().getSession().getLocale());
		String compareType = null;
		String cmpType = (String) getAttributeInternal(COMPARETYPE);
		// "L" selects the gold target text and "S" the saved configs text. Anything else, null
		// included, falls through to the baseline configs text. A missing key raises
		// MissingResourceException, which this method does not catch.
		if (cmpType != null && cmpType.equals("L")) {
			compareType = complianceRscBundle.getString("SRC_TYPE_GOLD_TARGET");
		} else if (cmpType != null && cmpType.equals("S")) {
			compareType = complianceRscBundle.getString("SRC_TYPE_SAVED_CONFIGS");
		} else {
			compareType = complianceRscBundle.getString("SRC_TYPE_BASELINE_CONFIGS");
		}
		return compareType;
	}

	
	/**
	 * @return RowSet
	 */
	public RowSet getDriftResultsTargetTypesVO1() {
		// Returns whatever row set is stored at this attribute's position.
		return (RowSet) getAttributeInternal(DRIFTRESULTSTARGETTYPESVO1);
	}

	
	/**
	 * @return RowSet
	 */
	public RowSet getDriftCompareTypeVO1() {
		return (RowSet) getAttributeInternal(DRIFTCOMPARETYPEVO1);
	}

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 19 go through the matching enum constant: index 5 runs ErrorEvals.get,
		// so the caller gets getErrorEvals' defaulted Long. Any other index is left to the
		// superclass.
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
		// In-range indexes go to the constant's put, which stores the value without any
		// conversion. For example, index 12 writes the raw template name, and getTemplateName
		// localizes it on the next read.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}

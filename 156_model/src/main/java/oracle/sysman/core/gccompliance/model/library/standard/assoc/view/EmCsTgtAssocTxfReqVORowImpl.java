package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTgtAssocTxfReqEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for a target association transfer request, backed by two entity usages; some getters
 * derive values from other attributes or from the database instead of returning the stored one.
 */
public class EmCsTgtAssocTxfReqVORowImpl extends EMViewRowImpl {

	private ResourceBundle complianceRscBundle = null;
	/**
	 * The logger is registered under CSSelectorVORowImpl, so messages from this row appear under
	 * that class name.
	 */
	private static Logger  logger              = Logger.getLogger(CSSelectorVORowImpl.class);
	
	/**
	 * Each constant is the attribute slot from AttributesEnum, so the enum's declaration order
	 * must match the attribute order in the view definition.
	 */
	public static final int ROOTCSGUID                      = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID                         = AttributesEnum.RqsGuid.index();
	public static final int CSGUID                          = AttributesEnum.CsGuid.index();
	public static final int ROOTTARGETGUID                  = AttributesEnum.RootTargetGuid.index();
	public static final int TARGETGUID                      = AttributesEnum.TargetGuid.index();
	public static final int CREATIONTS                      = AttributesEnum.CreationTs.index();
	public static final int STATUS                          = AttributesEnum.Status.index();
	public static final int SYNCID                          = AttributesEnum.SyncId.index();
	public static final int CSNAME                          = AttributesEnum.CsName.index();
	public static final int TARGETNAME                      = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE                      = AttributesEnum.TargetType.index();
	public static final int TTYPE                           = AttributesEnum.TType.index();
	public static final int ASSOCSTATUS                     = AttributesEnum.AssocStatus.index();
	public static final int CUSTOMIZED                      = AttributesEnum.Customized.index();
	public static final int STATUSCODE                      = AttributesEnum.StatusCode.index();
	public static final int CSDNAMENLSID                    = AttributesEnum.CsDnameNlsid.index();
	public static final int STATUSSTRING                    = AttributesEnum.StatusString.index();
	public static final int ASSOCSTATUSTARGETINSTANCE       = AttributesEnum.AssocStatusTargetInstance.index();
	public static final int TARGETINSTANCECUSTOMIZED        = AttributesEnum.TargetInstanceCustomized.index();
	public static final int ASSOCTREE                       = AttributesEnum.AssocTree.index();
	
	public EmCsTgtAssocTxfReqVORowImpl() {
	}

	/**
	 * Gets EmCsTgtAssocTxfReq entity object.
	 */
	public EmCsTgtAssocTxfReqEOImpl getEmCsTgtAssocTxfReqEO() {
		// Entity usage 0 is the transfer request entity; the index follows the order of entity
		// usages in the view definition.
		return (EmCsTgtAssocTxfReqEOImpl) getEntity(0);
	}

	/**
	 * Gets EmCsrPolicyAssoc entity object.
	 */
	public EmCsrPolicyAssocEOImpl getEmCsrPolicyAssoc() {
		return (EmCsrPolicyAssocEOImpl) getEntity(1);
	}

	/**
	 * Gets the attribute value for RootCsGuid.
	 */
	public Raw getRootCsGuid() {
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RootCsGuid.
	 */
	public void setRootCsGuid(Raw value) {
		setAttributeInternal(ROOTCSGUID, value);
	}

	/**
	 * Gets the attribute value for RqsGuid.
	 */
	public Raw getRqsGuid() {
		return (Raw) getAttributeInternal(RQSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RqsGuid.
	 */
	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}

	/**
	 * Gets the attribute value for CsGuid.
	 */
	public Raw getCsGuid() {
		return (Raw) getAttributeInternal(CSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsGuid.
	 */
	public void setCsGuid(Raw value) {
		setAttributeInternal(CSGUID, value);
	}

	/**
	 * Gets the attribute value for RootTargetGuid.
	 */
	public Raw getRootTargetGuid() {
		return (Raw) getAttributeInternal(ROOTTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RootTargetGuid.
	 */
	public void setRootTargetGuid(Raw value) {
		setAttributeInternal(ROOTTARGETGUID, value);
	}

	/**
	 * Gets the attribute value for TargetGuid.
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetGuid.
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for CreationTs.
	 */
	public Timestamp getCreationTs() {
		return (Timestamp) getAttributeInternal(CREATIONTS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CreationTs.
	 */
	public void setCreationTs(Timestamp value) {
		setAttributeInternal(CREATIONTS, value);
	}

	/**
	 * Gets the attribute value for Status.
	 */
	public Integer getStatus() {
		return (Integer) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Status.
	 */
	public void setStatus(Integer value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for SyncId.
	 */
	public BigDecimal getSyncId() {
		return (BigDecimal) getAttributeInternal(SYNCID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SyncId.
	 */
	public void setSyncId(BigDecimal value) {
		setAttributeInternal(SYNCID, value);
	}

	/**
	 * Gets the value for CsName, translating each "->" separated segment
	 * through its NLS id and falling back to the stored segment.
	 */
	public String getCsName() {
		// The bundle is reloaded on every call so the name follows the current session locale.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
		String nlsValue = "";
		String[] nlsValues = null;
		if(getCsDnameNlsid() != null)
		{
			// The NLS id string and the stored name are split on the same "->" separator and
			// matched by position, so both must have the same number of segments; a name with
			// fewer segments throws ArrayIndexOutOfBoundsException.
			nlsValues = getCsDnameNlsid().split("->", -1);
			String[] values = ((String) getAttributeInternal(CSNAME)).split("->");
			for (int i = 0; i < nlsValues.length; i++) {
				String nls = null;
				// An empty NLS id segment keeps the stored segment untranslated, as does an id
				// missing from the bundle.
				if (!"".equals(nlsValues[i])) {
					try {
						nls = complianceRscBundle.getString(nlsValues[i]);
					} catch (MissingResourceException e) {
						nls = values[i];
						logger.severe("MissingResourceException for NLSID : "+ getCsDnameNlsid(), new Object[0]);
					}
				} else {
					nls = values[i];
				}
				// For example, ids "a->" with names "Root->Child", where "a" resolves to "Racine",
				// give "Racine->" then "Racine->Child->" before trimming.
				nlsValue = nlsValue + nls + "->";
			}
			int length = nlsValue.length();
			// This drops the trailing separator left by the loop, so the result has exactly one
			// "->" between segments.
			if (length > 2 && nlsValue.endsWith("->")){
				nlsValue = nlsValue.substring(0, length - 2);
			}
		}
		// With no NLS id, or when nothing was built, the stored name is returned unchanged.
		if (nlsValue != null && !"".equals(nlsValue)){
			return nlsValue;
		}
		return (String) getAttributeInternal(CSNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsName.
	 */
	public void setCsName(String value) {
		setAttributeInternal(CSNAME, value);
	}

	/**
	 * Gets the attribute value for TargetName.
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetName.
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for TargetType.
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetType.
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for TType.
	 */
	public String getTType() {
		return (String) getAttributeInternal(TTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TType.
	 */
	public void setTType(String value) {
		setAttributeInternal(TTYPE, value);
	}

	/**
	 * Gets the value for AssocStatus, preferring the target instance status when present.
	 */
	public Integer getAssocStatus() {
		Integer status;

		// This call runs a lookup each time (see getAssocStatusTargetInstance), and getAssocStatus
		// calls it twice when it is non-null.
		if (getAssocStatusTargetInstance() != null) {
			status = getAssocStatusTargetInstance();
		} else {
			status = (Integer) getAttributeInternal(ASSOCSTATUS);
		}

		return status;
	}

	/**
	 * Sets <code>value</code> as the attribute value for AssocStatus.
	 */
	public void setAssocStatus(Integer value) {
		setAttributeInternal(ASSOCSTATUS, value);
	}

	/**
	 * Gets the value for Customized, preferring the target instance value when present.
	 */
	public oracle.jbo.domain.Number getCustomized() {
		oracle.jbo.domain.Number customized;

		// As with AssocStatus, a target instance value, once found, overrides the stored
		// Customized value.
		if (getTargetInstanceCustomized() != null) {
			customized = getTargetInstanceCustomized();
		} else {
			customized = (oracle.jbo.domain.Number) getAttributeInternal(CUSTOMIZED);
		}

		return customized;
	}

	/**
	 * Sets <code>value</code> as the attribute value for Customized.
	 */
	public void setCustomized(oracle.jbo.domain.Number value) {
		setAttributeInternal(CUSTOMIZED, value);
	}

	/**
	 * Gets the attribute value for StatusCode.
	 */
	public Integer getStatusCode() {
		return (Integer) getAttributeInternal(STATUSCODE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for StatusCode.
	 */
	public void setStatusCode(Integer value) {
		setAttributeInternal(STATUSCODE, value);
	}

	/**
	 * Gets the attribute value for CsDnameNlsid.
	 */
	public String getCsDnameNlsid() {
		return (String) getAttributeInternal(CSDNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsDnameNlsid.
	 */
	public void setCsDnameNlsid(String value) {
		setAttributeInternal(CSDNAMENLSID, value);
	}

	/**
	 * Gets the localized status string for the association status.
	 */
	public String getStatusString() {
		// This uses a different bundle from getCsName; status strings come from the model message
		// bundle.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
		return ComplianceUtil.getStatusString(getAssocStatus(), complianceRscBundle);
	}

	/**
	 * Sets <code>value</code> as the attribute value for StatusString and updates AssocStatus accordingly.
	 */
	public void setStatusString(String value) {
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());

		setAttributeInternal(STATUSSTRING, value);
		// The display string is mapped back to a status code so that AssocStatus stays consistent
		// with StatusString.
		setAssocStatus(new Integer(ComplianceUtil.getStatusInt(value, complianceRscBundle)));
	}

	/**
	 * Gets the attribute value for the calculated attribute AssocStatusTargetInstance.
	 */
	public Integer getAssocStatusTargetInstance() {
		// Finds the status and customized flag of the matching CS-target association, first among
		// cached entities, then with a query; the results are stored in the calculated attributes
		// before they are read back.
		OraclePreparedStatement ps = null;
		OracleResultSet rs = null;
		boolean rowFromCache = false;

		try {
			if (!rowFromCache) {
				
				AttributeListImpl attrList = new AttributeListImpl();
				attrList.setAttribute("RootCsGuid", getRootCsGuid());
				attrList.setAttribute("RqsGuid", getRqsGuid());
				attrList.setAttribute("CsGuid", getCsGuid());
				attrList.setAttribute("RootTargetGuid", getRootTargetGuid());
				attrList.setAttribute("TargetGuid", getTargetGuid());

				ComplianceAssocAMImpl am = (ComplianceAssocAMImpl)getApplicationModule();
				// The call is made only for its side effect of getting the view instance; its
				// return value is not used.
				am.getCSAssocDetailVO1();
				
				// Look up the CS - Target association entity by its primary key
				Key key = EmCsTargetAssocEOImpl.createPrimaryKey(getRootCsGuid(), getRqsGuid(),
						getCsGuid(), getRootTargetGuid(), getTargetGuid());
				if (key != null) {
					EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
					EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl) assocDef.findByPrimaryKey(
							am.getDBTransaction(), key);
					if (assocEO != null) {
						// A null status on the found entity throws NullPointerException here,
						// which the SQLException handler does not catch.
						setAssocStatusTargetInstance(assocEO.getStatus().intValue());
						setTargetInstanceCustomized(assocEO.getIsCustomized());
						rowFromCache = true;
					}
				}
			}

			// The query runs only when the entity lookup found no matching row.
			if (!rowFromCache) { // Only if failed to retrieve row from the above logic, do the following

				String sql = "SELECT STATUS, IS_CUSTOMIZED FROM EM_CS_TARGET_ASSOC "
						+ " WHERE ROOT_CS_GUID = ? AND RQS_GUID = ? AND CS_GUID = ? "
						+ " AND ROOT_TARGET_GUID = ? AND TARGET_GUID = ? "
						+ " AND OBJECT_TYPE = 2 ";

				ps = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(sql,0);
				// Each guid is passed as its hex string; a null guid throws NullPointerException
				// before the query runs.
				ps.setRAW(1, new RAW(getRootCsGuid().stringValue()));
				ps.setRAW(2, new RAW(getRqsGuid().stringValue()));
				ps.setRAW(3, new RAW(getCsGuid().stringValue()));
				ps.setRAW(4, new RAW(getRootTargetGuid().stringValue()));
				ps.setRAW(5, new RAW(getTargetGuid().stringValue()));

				rs = (OracleResultSet) ps.executeQuery();
				// With no matching row, the calculated attributes keep their previous values.
				if (rs.next()) {
					setAssocStatusTargetInstance(rs.getInt(1));
					// A null IS_CUSTOMIZED is read as 0 by getInt.
					setTargetInstanceCustomized(new oracle.jbo.domain.Number(rs.getInt(2)));
				}
			}
		} catch (SQLException sqlEx) {
			logger.severe("SQLException while reading target association status : " + sqlEx.getMessage(), new Object[0]);
		} finally {
			JDBCUtil.close(ps);
			JDBCUtil.close(rs);
		}

		// The value comes from the attribute slot, so any value set by the lookup above is what
		// gets returned.
		return (Integer) getAttributeInternal(ASSOCSTATUSTARGETINSTANCE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute AssocStatusTargetInstance.
	 */
	public void setAssocStatusTargetInstance(Integer value) {
		setAttributeInternal(ASSOCSTATUSTARGETINSTANCE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetInstanceCustomized.
	 */
	public oracle.jbo.domain.Number getTargetInstanceCustomized() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TARGETINSTANCECUSTOMIZED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute TargetInstanceCustomized.
	 */
	public void setTargetInstanceCustomized(oracle.jbo.domain.Number value) {
		setAttributeInternal(TARGETINSTANCECUSTOMIZED, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute AssocTree.
	 */
	public RowIterator getAssocTree() {
		return (RowIterator) getAttributeInternal(ASSOCTREE);
	}

	/**
	 * Dispatches attribute reads to the accessors in AttributesEnum.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes within the enum range go to the enum's own accessors, so derived getters such as
		// getCsName also run on generic attribute access; other indexes go to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * Dispatches attribute writes to the accessors in AttributesEnum.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
			throws Exception {
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * Enumeration of attributes and their accessors.
	 */
	public enum AttributesEnum {

		RootCsGuid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setRootCsGuid((Raw) value);
			}
		},
		RqsGuid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getRqsGuid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setRqsGuid((Raw) value);
			}
		},
		CsGuid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getCsGuid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setCsGuid((Raw) value);
			}
		},
		RootTargetGuid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getRootTargetGuid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setRootTargetGuid((Raw) value);
			}
		},
		TargetGuid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		CreationTs {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getCreationTs();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setCreationTs((Timestamp) value);
			}
		},
		Status {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getStatus();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setStatus((Integer) value);
			}
		},
		SyncId {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getSyncId();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setSyncId((BigDecimal) value);
			}
		},
		CsName {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getCsName();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setCsName((String) value);
			}
		},
		TargetName {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		},
		TargetType {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		TType {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getTType();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setTType((String) value);
			}
		},
		AssocStatus {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getAssocStatus();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setAssocStatus((Integer) value);
			}
		},
		Customized {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getCustomized();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setCustomized((oracle.jbo.domain.Number) value);
			}
		},
		StatusCode {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getStatusCode();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setStatusCode((Integer) value);
			}
		},
		CsDnameNlsid {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getCsDnameNlsid();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setCsDnameNlsid((String) value);
			}
		},
		StatusString {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getStatusString();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setStatusString((String) value);
			}
		},
		AssocStatusTargetInstance {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getAssocStatusTargetInstance();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setAssocStatusTargetInstance((Integer) value);
			}
		},
		TargetInstanceCustomized {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getTargetInstanceCustomized();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				obj.setTargetInstanceCustomized((oracle.jbo.domain.Number) value);
			}
		},
		AssocTree {
			public Object get(EmCsTgtAssocTxfReqVORowImpl obj) {
				return obj.getAssocTree();
			}

			public void put(EmCsTgtAssocTxfReqVORowImpl obj, Object value) {
				// There is no typed setter for AssocTree, so the value is written straight into
				// its attribute slot.
				obj.setAttributeInternal(AttributesEnum.AssocTree.index(), value);
			}
		};
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(EmCsTgtAssocTxfReqVORowImpl object);

		public abstract void put(EmCsTgtAssocTxfReqVORowImpl object, Object value);

		/**
		 * The index is firstIndex plus the ordinal, so reordering constants shifts every attribute
		 * index.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				// The values() array is cached because each call returns a new copy.
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}
}

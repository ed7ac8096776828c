package oracle.sysman.core.ecm.uimodel.compare.view;

import java.sql.SQLException;
import java.util.Locale;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.ComparisonAMImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.snap.SnapNLSUtil;

/**
 * View row for one child table under a parent in the comparison table tree. Attributes are read
 * and written by their position in AttributesEnum, so the enum order must match the attribute
 * order of the view definition.
 */
public class ComparisonParentToChildCIsVORowImpl extends EMViewRowImpl {


    /**
     * Name of the CCS data source table among the CCS children.
     */
    private static final String EM_CCS_DATA_SOURCE = "EM_CCS_DATA_SOURCE";

    /**
     * Shared by all rows; used to record repository lookup failures before they are rethrown.
     */
    private static Logger s_log = Logger.getLogger(ComparisonParentToChildCIsVORowImpl.class);

    /**
     * Attribute order here fixes each attribute's index. Inserting or reordering a constant shifts
     * every index after it.
     */
    public static enum AttributesEnum {
        // Simple attributes
        CompareOn, CompareUiOn, FullTablePath, HistoryOn, HistoryUiOn, IsSingleRow, MetadataId, Name, ParentTableName, TblOrder, UiName, UiOn, TargetType, SnapshotType, Kind,

        /**
         * Read as a number where 0 means a regular table and 1 means a CCS table. Any other value
         * gets no translation and ends up with the plain UiName.
         */
        IsCcs,

        // Translated name of the last table in the full table path
        translatedTableName;

        /**
         * Filled on first use and reused after that. Two threads racing here would each store an
         * equal array.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public int index() {
            // With firstIndex 0 the index is the ordinal, so CompareOn is 0 and
            // translatedTableName is 16.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Returns 17: firstIndex 0 plus 17 constants.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These indexes are fixed when the class loads, so they follow the enum order at compile time.
     */
    public static final int COMPAREON = AttributesEnum.CompareOn.index();
    public static final int COMPAREUION = AttributesEnum.CompareUiOn.index();
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
    public static final int HISTORYON = AttributesEnum.HistoryOn.index();
    public static final int HISTORYUION = AttributesEnum.HistoryUiOn.index();
    public static final int ISSINGLEROW = AttributesEnum.IsSingleRow.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int PARENTTABLENAME = AttributesEnum.ParentTableName.index();
    public static final int TBLORDER = AttributesEnum.TblOrder.index();
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int UION = AttributesEnum.UiOn.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int KIND = AttributesEnum.Kind.index();

    /**
     * IsCcs and translatedTableName come after Kind, so they take indexes 15 and 16.
     */
    public static final int ISCCS = AttributesEnum.IsCcs.index();
    public static final int TRANSLATEDTABLENAME = AttributesEnum.translatedTableName.index();
    
    // Cache this attribute to avoid the same table being translated again and again
    private String m_translatedName;

    /**
     * Gets the attribute value for CompareOn, using the alias name CompareOn.
     * 
     * @return
     */
    public String getCompareOn() {
        return (String) getAttributeInternal(COMPAREON);
    }

    /**
     * Sets <code>value</code> as attribute value for CompareOn, using the alias name CompareOn.
     * 
     * @param value
     */
    public void setCompareOn(String value) {
        setAttributeInternal(COMPAREON, value);
    }

    /**
     * Gets the attribute value for CompareUiOn, using the alias name CompareUiOn.
     * 
     * @return
     */
    public String getCompareUiOn() {
        return (String) getAttributeInternal(COMPAREUION);
    }

    /**
     * Sets <code>value</code> as attribute value for CompareUiOn, using the alias name CompareUiOn.
     * 
     * @param value
     */
    public void setCompareUiOn(String value) {
        setAttributeInternal(COMPAREUION, value);
    }

    /**
     * Gets the attribute value for FullTablePath, using the alias name FullTablePath.
     * 
     * @return
     */
    public String getFullTablePath() {
        return (String) getAttributeInternal(FULLTABLEPATH);
    }

    /**
     * Sets <code>value</code> as attribute value for FullTablePath, using the alias name FullTablePath.
     * 
     * @param value
     */
    public void setFullTablePath(String value) {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    /**
     * Gets the attribute value for HistoryOn, using the alias name HistoryOn.
     * 
     * @return
     */
    public String getHistoryOn() {
        return (String) getAttributeInternal(HISTORYON);
    }

    /**
     * Sets <code>value</code> as attribute value for HistoryOn, using the alias name HistoryOn.
     * 
     * @param value
     */
    public void setHistoryOn(String value) {
        setAttributeInternal(HISTORYON, value);
    }

    /**
     * Gets the attribute value for HistoryUiOn, using the alias name HistoryUiOn.
     * 
     * @return
     */
    public String getHistoryUiOn() {
        return (String) getAttributeInternal(HISTORYUION);
    }

    /**
     * Sets <code>value</code> as attribute value for HistoryUiOn, using the alias name HistoryUiOn.
     * 
     * @param value
     */
    public void setHistoryUiOn(String value) {
        setAttributeInternal(HISTORYUION, value);
    }

    /**
     * Gets the attribute value for IsSingleRow, using the alias name IsSingleRow.
     * 
     * @return
     */
    public String getIsSingleRow() {
        return (String) getAttributeInternal(ISSINGLEROW);
    }

    /**
     * Sets <code>value</code> as attribute value for IsSingleRow, using the alias name IsSingleRow.
     * 
     * @param value
     */
    public void setIsSingleRow(String value) {
        setAttributeInternal(ISSINGLEROW, value);
    }

    /**
     * Gets the attribute value for MetadataId, using the alias name MetadataId.
     * 
     * @return
     */
    public Raw getMetadataId() {
        return (Raw) getAttributeInternal(METADATAID);
    }

    /**
     * Sets <code>value</code> as attribute value for MetadataId, using the alias name MetadataId.
     * 
     * @param value
     */
    public void setMetadataId(Raw value) {
        setAttributeInternal(METADATAID, value);
    }

    /**
     * Gets the attribute value for Name, using the alias name Name.
     * 
     * @return
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Name, using the alias name Name.
     * 
     * @param value
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for ParentTableName, using the alias name ParentTableName.
     * 
     * @return
     */
    public String getParentTableName() {
        return (String) getAttributeInternal(PARENTTABLENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ParentTableName, using the alias name ParentTableName.
     * 
     * @param value
     */
    public void setParentTableName(String value) {
        setAttributeInternal(PARENTTABLENAME, value);
    }

    /**
     * Gets the attribute value for TblOrder, using the alias name TblOrder.
     * 
     * @return
     */
    public oracle.jbo.domain.Number getTblOrder() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TBLORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for TblOrder, using the alias name TblOrder.
     * 
     * @param value
     */
    public void setTblOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(TBLORDER, value);
    }

    /**
     * Gets the translated name for UiName. The result is cached after the first lookup
     * and falls back to the UiName attribute when no translation is found.
     * 
     * @return
     */
    public String getUiName() {

        // The translation is computed once per row object. A later setUiName or a changed IsCcs
        // does not clear it, so the first result stays in place.
        if (m_translatedName == null) {

            // The raw UiName is kept as the fallback for every branch.
            String defaultUiName = (String) getAttributeInternal(UINAME);

            // Throws a NullPointerException if IsCcs is null, because it is dereferenced with no
            // null check.
            if (getIsCcs().intValue() == 0) {

                // Get the translated name from the repository
                try {
                    // For a regular table, a failed lookup stops rendering: the SQLException is
                    // logged and rethrown unchecked, and nothing is cached.
                    m_translatedName = EcmModelNLSUtil.getTranslatedTableName(
                            EcmModelUtil.getRepositoryConnection(), getTargetType(), getSnapshotType(), getName(),
                            defaultUiName);

                } catch (SQLException sqex) {
                    s_log.log(s_log.getLevel().SEVERE, "Failed to get the Translated table name ", sqex);
                    throw new RuntimeException(sqex);
                }

            } else if (getIsCcs().intValue() == 1 && EM_CCS_DATA_SOURCE.equalsIgnoreCase(getName())) {

                // For the CCS data source, ask the CCS module for the display name
                try {
                    // This cast assumes the row belongs to a ComparisonAMImpl. Any other module
                    // throws here, and the catch below swallows that error.
                    ComparisonAMImpl am = (ComparisonAMImpl) getApplicationModule();
                    OracleConnection conn = (OracleConnection) am.getCurrentConnection();
                    // The CCS lookup uses the browser locale, so it needs an active Faces request.
                    m_translatedName = CCSUtil.getTranslatedCCSDisplayName(conn, getTargetType(),
                            getSnapshotType(), getBrowserLocale());
                } catch (Exception useUIName) {
                    // No need to throw this exception, fall back to the repository name below
                    m_translatedName = null;
                }
                // No CCS display name; get the translated name from the repository
                if ((m_translatedName == null) || (m_translatedName.isEmpty())) {
                    // This second attempt goes through the application module rather than a
                    // repository connection and sits outside the try, so its exceptions propagate.
                    m_translatedName = EcmModelNLSUtil.getTranslatedTableName(getApplicationModule(), getTargetType(),
                            getSnapshotType(), getName(), defaultUiName);

                }
            }

            // Both null and empty results fall back to UiName. Once stored, a non-null value stops
            // any further lookups.
            m_translatedName = (m_translatedName == null || m_translatedName.isEmpty()) ? defaultUiName : m_translatedName;
        }
        return m_translatedName;
    }

    /**
     * Sets <code>value</code> as attribute value for UiName, using the alias name UiName.
     * 
     * @param value
     */
    public void setUiName(String value) {
        setAttributeInternal(UINAME, value);
    }

    /**
     * Gets the attribute value for UiOn, using the alias name UiOn.
     * 
     * @return
     */
    public String getUiOn() {
        return (String) getAttributeInternal(UION);
    }

    /**
     * Sets <code>value</code> as attribute value for UiOn, using the alias name UiOn.
     * 
     * @param value
     */
    public void setUiOn(String value) {
        setAttributeInternal(UION, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType.
     * 
     * @return
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType, using the alias name TargetType.
     * 
     * @param value
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for SnapshotType, using the alias name SnapshotType.
     * 
     * @return
     */
    public String getSnapshotType() {
        return (String) getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SnapshotType, using the alias name SnapshotType.
     * 
     * @param value
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for Kind, using the alias name Kind.
     * 
     * @return
     */
    public String getKind() {
        return (String) getAttributeInternal(KIND);
    }

    /**
     * Sets <code>value</code> as attribute value for Kind, using the alias name Kind.
     * 
     * @param value
     */
    public void setKind(String value) {
        setAttributeInternal(KIND, value);
    }

    /**
     * Gets the attribute value for IsCcs, using the alias name IsCcs.
     * 
     * @return
     */
    public oracle.jbo.domain.Number getIsCcs() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISCCS);
    }

    /**
     * Sets <code>value</code> as attribute value for IsCcs, using the alias name IsCcs.
     * 
     * @param value
     */
    public void setIsCcs(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISCCS, value);
    }
    
    /**
     * Browser Locale.
     * 
     * @return
     * */
    private Locale getBrowserLocale() {
    	// Get the Browser Locale first
    	ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    	// Assumes a servlet environment. Under another request type the cast throws.
    	HttpServletRequest req = (HttpServletRequest) ectx.getRequest();
    	Locale loc = req.getLocale();
    	return loc;
    }
    
    /*
     * Translated name of the last table in FullTablePath.
     */
    public String gettranslatedTableName() {
        // FullTablePath is split on '|'. With "A|B|C" the last segment is "C". A path without '|'
        // gives the whole string, and a null path throws.
        String[] fulltable = this.getFullTablePath().split( "\\|" );
        String tabName = fulltable[fulltable.length - 1];
        String translated = null;
        try {
            // Here the CCS check uses the last path segment, whereas getUiName checks the Name
            // attribute.
            if( getIsCcs().intValue() == 1 && EM_CCS_DATA_SOURCE.equalsIgnoreCase( tabName ) ) {
                // For the CCS data source, get the snapshot display string
                ComparisonAMImpl am = (ComparisonAMImpl) getApplicationModule();
                OracleConnection conn = (OracleConnection) am.getCurrentConnection();

                // Unlike getUiName, this uses the execution context locale, not the browser
                // locale, and asks for the snapshot display string.
                translated = SnapNLSUtil
                        .getSnapshotDisplayString( conn, EMExecutionContext.getExecutionContext()
                                .getLocale(), getTargetType(), getSnapshotType() );
            }
        } catch (Exception useUIName) {
            // No need to throw this exception, fall back to the repository name below
            translated = null;
        }
        // No CCS display name; get the translated name from the repository
        if ( (translated == null) || (translated.isEmpty()) ) {
            // This also runs for every table that is not CCS. getUiName may itself hit the
            // repository the first time it is called.
            try {
                // Nothing is cached here, so every call repeats these lookups. A null result is
                // returned as is, without falling back to UiName.
                translated = EcmModelNLSUtil.getTranslatedTableName( EcmModelUtil.getRepositoryConnection(),
                        getTargetType(), getSnapshotType(), tabName, getUiName() );
            } catch (SQLException sqex) {
                s_log.log( s_log.getLevel().SEVERE, "Failed to get the Translated table name ", sqex );
                throw new RuntimeException( sqex );
            }
        }
        return translated;
    }

    /**
     * Sets <code>value</code> as attribute value for translatedTableName, using the alias name translatedTableName.
     * 
     * @param value
     */
    public void settranslatedTableName(String value) {
        setAttributeInternal(TRANSLATEDTABLENAME, value);
    }
}

package oracle.sysman.core.ecm.uimodel.ccs.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CcsMetadataVORowImpl extends EMViewRowImpl
{
    /**
     * AttributesEnum: enum for managing attributes
     */    
    public enum AttributesEnum
    {
        SMSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getSMSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setSMSnapshotType((String)value); }
        },
        SMTargetType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getSMTargetType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setSMTargetType((String)value); }
        },
        Kind{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getKind(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setKind((String)value); }
        },
        UiName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getUiName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setUiName((String)value); }
        },
        BaseInfo{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getBaseInfo(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setBaseInfo((String)value); }
        },
        FullName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getFullName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setFullName((String)value); }
        },
        
        Description{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getDescription(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setDescription((String)value); }
        },
        METTargetType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getMETTargetType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setMETTargetType((String)value); }
        },
        TypeDisplayName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getTypeDisplayName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
        },
        MetadataVersion{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getMetadataVersion(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setMetadataVersion((String)value); }
        },
        NumSuccessfulDeployments{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getNumSuccessfulDeployments(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setNumSuccessfulDeployments((Integer)value); }
        },
        NumDeploymentsInProgress{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getNumDeploymentsInProgress(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setNumDeploymentsInProgress((Integer)value); }
        },
        NumFailedDeployments{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getNumFailedDeployments(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setNumFailedDeployments((Integer)value); }
        },
        NumDbExpressions{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getNumDbExpressions(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setNumDbExpressions((Integer)value); }
        },
        CMTargetType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getCMTargetType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setCMTargetType((String)value); }
        },
        CMSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getCMSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setCMSnapshotType((String)value); }
        },
        Owner{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOwner(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOwner((String)value); }
        },
        LastUpdatedBy{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getLastUpdatedBy(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setLastUpdatedBy((String)value); }
        },
        LastUpdatedTime{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getLastUpdatedTime(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setLastUpdatedTime((Date)value); }
        },
        SampleTargetGuid{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getSampleTargetGuid(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setSampleTargetGuid((Raw)value); }
        },
        EntityGuid{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getEntityGuid(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setEntityGuid((Raw)value); }
        },
        DisplayName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getDisplayName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setDisplayName((String)value); }
        },
        HostName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getHostName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setHostName((String)value); }
        },
        BasePath{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getBasePath(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setBasePath((String)value); }
        },
        OsCredId{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOsCredId(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOsCredId((String)value); }
        },
        DbCredId{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getDbCredId(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setDbCredId((String)value); }
        },
        Encoding{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getEncoding(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setEncoding((String)value); }
        },
        DraftNum{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getDraftNum(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setDraftNum((oracle.jbo.domain.Number)value); }
        },
        BaseSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getBaseSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setBaseSnapshotType((String)value); }
        },
        TestingSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getTestingSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setTestingSnapshotType((String)value); }
        },
        BasePathOverride{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getBasePathOverride(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setBasePathOverride((String)value); }
        },
        OverrideTargetType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOverrideTargetType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOverrideTargetType((String)value); }
        },
        OverrideSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOverrideSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOverrideSnapshotType((String)value); }
        },
        OverrideExprType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOverrideExprType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOverrideExprType((String)value); }
        },
        OverridePropName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getOverridePropName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setOverridePropName((String)value); }
        },
        JdbcUrl{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getJdbcUrl(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setJdbcUrl((String)value); }
        },
        JdbcTargetType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getJdbcTargetType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setJdbcTargetType((String)value); }
        },
        JdbcSnapshotType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getJdbcSnapshotType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setJdbcSnapshotType((String)value); }
        },
        JdbcExprType{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getJdbcExprType(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setJdbcExprType((String)value); }
        },
        JdbcPropName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getJdbcPropName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setJdbcPropName((String)value); }
        },
        UiNameBase{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getUiNameBase(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setUiNameBase((String)value); }
        },
        SnapshotTypeBase{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getSnapshotTypeBase(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setSnapshotTypeBase((String)value); }
        },
        TargetTypeBase{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getTargetTypeBase(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setTargetTypeBase((String)value); }
        },
        KindBase{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getKindBase(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setKindBase((String)value); }
        },
        IsEditable{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getIsEditable(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setIsEditable((Integer)value); }
        },
        FacetSynched{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getFacetSynched(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setFacetSynched((Integer)value); }
        },
        NLSTypeDisplayName{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getNLSTypeDisplayName(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setNLSTypeDisplayName((String)value); }
        },
        IsSyncable{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getIsSyncable(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setIsSyncable((Integer)value); }
        },
        CcsExpression{
            // These accessor attributes have no typed setter, so put stores the value directly at
            // this constant's own index.
            public Object get(CcsMetadataVORowImpl obj) { return obj.getCcsExpression(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        CcsDeployment{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getCcsDeployment(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        CcsScript{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getCcsScript(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        TargetTypeVO{
            public Object get(CcsMetadataVORowImpl obj) { return obj.getTargetTypeVO(); }
            public void put(CcsMetadataVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };
        
        public abstract Object get(CcsMetadataVORowImpl object);
        public abstract void put(CcsMetadataVORowImpl object, Object value);

        /**
         * Example: with firstIndex 0, SMTargetType (ordinal 1) maps to attribute index 1.
         */
        public int index() {
            return firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;
        }
        
        /**
         * This is the exclusive upper bound of the indexes the enum handles, equal to firstIndex
         * plus the number of constants.
         */
        public static int count() {
            return (firstIndex() + staticValues().length);
        }
        
        /**
         * values() returns a new array on each call, so the result is cached once and reused. The
         * lazy fill has no lock, but two racing threads would only store equal arrays.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            
            return vals;
        }

        private static AttributesEnum vals[] = null;
        private static int firstIndex = 0;
    }
    
    /**
     * These constants are evaluated once, when the class initialises, from the enum ordinals. They
     * stay correct only while the enum order matches the view's attribute order.
     */
    public static final int SMSNAPSHOTTYPE = AttributesEnum.SMSnapshotType.index();
    public static final int SMTARGETTYPE = AttributesEnum.SMTargetType.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int BASEINFO = AttributesEnum.BaseInfo.index();
    public static final int FULLNAME = AttributesEnum.FullName.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int METTARGETTYPE = AttributesEnum.METTargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int METADATAVERSION = AttributesEnum.MetadataVersion.index();
    public static final int NUMSUCCESSFULDEPLOYMENTS = AttributesEnum.NumSuccessfulDeployments.index();
    public static final int NUMDEPLOYMENTSINPROGRESS = AttributesEnum.NumDeploymentsInProgress.index();
    public static final int NUMFAILEDDEPLOYMENTS = AttributesEnum.NumFailedDeployments.index();
    public static final int NUMDBEXPRESSIONS = AttributesEnum.NumDbExpressions.index();
    public static final int CMTARGETTYPE = AttributesEnum.CMTargetType.index();
    public static final int CMSNAPSHOTTYPE = AttributesEnum.CMSnapshotType.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int LASTUPDATEDTIME = AttributesEnum.LastUpdatedTime.index();
    public static final int SAMPLETARGETGUID = AttributesEnum.SampleTargetGuid.index();
    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int BASEPATH = AttributesEnum.BasePath.index();
    public static final int OSCREDID = AttributesEnum.OsCredId.index();
    public static final int DBCREDID = AttributesEnum.DbCredId.index();
    public static final int ENCODING = AttributesEnum.Encoding.index();
    public static final int DRAFTNUM = AttributesEnum.DraftNum.index();
    public static final int BASESNAPSHOTTYPE = AttributesEnum.BaseSnapshotType.index();
    public static final int TESTINGSNAPSHOTTYPE = AttributesEnum.TestingSnapshotType.index();
    public static final int BASEPATHOVERRIDE = AttributesEnum.BasePathOverride.index();
    public static final int OVERRIDETARGETTYPE = AttributesEnum.OverrideTargetType.index();
    public static final int OVERRIDESNAPSHOTTYPE = AttributesEnum.OverrideSnapshotType.index();
    public static final int OVERRIDEEXPRTYPE = AttributesEnum.OverrideExprType.index();
    public static final int OVERRIDEPROPNAME = AttributesEnum.OverridePropName.index();
    public static final int JDBCURL = AttributesEnum.JdbcUrl.index();
    public static final int JDBCTARGETTYPE = AttributesEnum.JdbcTargetType.index();
    public static final int JDBCSNAPSHOTTYPE = AttributesEnum.JdbcSnapshotType.index();
    public static final int JDBCEXPRTYPE = AttributesEnum.JdbcExprType.index();
    public static final int JDBCPROPNAME = AttributesEnum.JdbcPropName.index();
    public static final int UINAMEBASE = AttributesEnum.UiNameBase.index();
    public static final int SNAPSHOTTYPEBASE = AttributesEnum.SnapshotTypeBase.index();
    public static final int TARGETTYPEBASE = AttributesEnum.TargetTypeBase.index();
    public static final int KINDBASE = AttributesEnum.KindBase.index();
    public static final int ISEDITABLE = AttributesEnum.IsEditable.index();
    public static final int FACETSYNCHED = AttributesEnum.FacetSynched.index();
    public static final int NLSTYPEDISPLAYNAME = AttributesEnum.NLSTypeDisplayName.index();
    public static final int ISSYNCABLE = AttributesEnum.IsSyncable.index();
    public static final int CCSEXPRESSION = AttributesEnum.CcsExpression.index();
    public static final int CCSDEPLOYMENT = AttributesEnum.CcsDeployment.index();
    public static final int CCSSCRIPT = AttributesEnum.CcsScript.index();
    public static final int TARGETTYPEVO = AttributesEnum.TargetTypeVO.index();

    /**This is the default constructor (do not remove)
     */
    public CcsMetadataVORowImpl() {
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getSnapshotTypeEO() {
        return (EMEntityImpl) getEntity(0);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getCcsMetadataEO() {
        return (EMEntityImpl) getEntity(1);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getManagementEntityTypeEO() {
        return (EMEntityImpl) getEntity(2);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getManagementEntityEO() {
        return (EMEntityImpl) getEntity(3);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getCcsExprPropEOBasePathOverrid() {
        return (EMEntityImpl) getEntity(4);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getCcsExprPropEOJdbcUrl() {
        return (EMEntityImpl) getEntity(5);
    }

    /**Gets EMEntityImpl entity object.
     * @return the EMEntityImpl
     */
    public EMEntityImpl getBaseSnapshotTypeEO() {
        return (EMEntityImpl) getEntity(6);
    }

    /**Gets the attribute value for the calculated attribute SMSnapshotType
     * @return the SMSnapshotType
     */
    public String getSMSnapshotType() {
        return (String) getAttributeInternal(SMSNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SMSnapshotType
     * @param value value to set the SMSnapshotType
     */
    public void setSMSnapshotType(String value) {
        setAttributeInternal(SMSNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute SMTargetType
     * @return the SMTargetType
     */
    public String getSMTargetType() {
        return (String) getAttributeInternal(SMTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SMTargetType
     * @param value value to set the SMTargetType
     */
    public void setSMTargetType(String value) {
        setAttributeInternal(SMTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute Kind
     * @return the Kind
     */
    public String getKind() {
        return (String) getAttributeInternal(KIND);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Kind
     * @param value value to set the Kind
     */
    public void setKind(String value) {
        setAttributeInternal(KIND, value);
    }

    /**Gets the attribute value for the calculated attribute UiName
     * @return the UiName
     */
    public String getUiName() {
        return (String) getAttributeInternal(UINAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UiName
     * @param value value to set the UiName
     */
    public void setUiName(String value) {
        setAttributeInternal(UINAME, value);
    }

    /**Gets the attribute value for the calculated attribute Description
     * @return the Description
     */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Description
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the calculated attribute METTargetType
     * @return the METTargetType
     */
    public String getMETTargetType() {
        return (String) getAttributeInternal(METTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute METTargetType
     * @param value value to set the METTargetType
     */
    public void setMETTargetType(String value) {
        setAttributeInternal(METTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute TypeDisplayName
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayName
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute MetadataVersion
     * @return the MetadataVersion
     */
    public String getMetadataVersion() {
        return (String) getAttributeInternal(METADATAVERSION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MetadataVersion
     * @param value value to set the MetadataVersion
     */
    public void setMetadataVersion(String value) {
        setAttributeInternal(METADATAVERSION, value);
    }

    /**Gets the attribute value for the calculated attribute NumSuccessfulDeployments
     * @return the NumSuccessfulDeployments
     */
    public Integer getNumSuccessfulDeployments() {
        return (Integer) getAttributeInternal(NUMSUCCESSFULDEPLOYMENTS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NumSuccessfulDeployments
     * @param value value to set the NumSuccessfulDeployments
     */
    public void setNumSuccessfulDeployments(Integer value) {
        setAttributeInternal(NUMSUCCESSFULDEPLOYMENTS, value);
    }

    /**Gets the attribute value for the calculated attribute NumDeploymentsInProgress
     * @return the NumDeploymentsInProgress
     */
    public Integer getNumDeploymentsInProgress() {
        return (Integer) getAttributeInternal(NUMDEPLOYMENTSINPROGRESS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NumDeploymentsInProgress
     * @param value value to set the NumDeploymentsInProgress
     */
    public void setNumDeploymentsInProgress(Integer value) {
        setAttributeInternal(NUMDEPLOYMENTSINPROGRESS, value);
    }

    /**Gets the attribute value for the calculated attribute NumFailedDeployments
     * @return the NumFailedDeployments
     */
    public Integer getNumFailedDeployments() {
        return (Integer) getAttributeInternal(NUMFAILEDDEPLOYMENTS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NumFailedDeployments
     * @param value value to set the NumFailedDeployments
     */
    public void setNumFailedDeployments(Integer value) {
        setAttributeInternal(NUMFAILEDDEPLOYMENTS, value);
    }

    /**Gets the attribute value for the calculated attribute CMTargetType
     * @return the CMTargetType
     */
    public String getCMTargetType() {
        return (String) getAttributeInternal(CMTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CMTargetType
     * @param value value to set the CMTargetType
     */
    public void setCMTargetType(String value) {
        setSMTargetType(value);
        setAttributeInternal(CMTARGETTYPE, value);
        setOverrideTargetType(value);
        setJdbcTargetType(value);
    }

    /**Gets the attribute value for the calculated attribute CMSnapshotType
     * @return the CMSnapshotType
     */
    public String getCMSnapshotType() {
        return (String) getAttributeInternal(CMSNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CMSnapshotType
     * @param value value to set the CMSnapshotType
     */
    public void setCMSnapshotType(String value) {
        setAttributeInternal(CMSNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute Owner
     * @return the Owner
     */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Owner
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**Gets the attribute value for the calculated attribute LastUpdatedBy
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedBy
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**Gets the attribute value for the calculated attribute LastUpdatedTime
     * @return the LastUpdatedTime
     */
    public Date getLastUpdatedTime() {
        return (Date) getAttributeInternal(LASTUPDATEDTIME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedTime
     * @param value value to set the LastUpdatedTime
     */
    public void setLastUpdatedTime(Date value) {
        setAttributeInternal(LASTUPDATEDTIME, value);
    }

    /**Gets the attribute value for the calculated attribute SampleTargetGuid
     * @return the SampleTargetGuid
     */
    public Raw getSampleTargetGuid() {
        return (Raw) getAttributeInternal(SAMPLETARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SampleTargetGuid
     * @param value value to set the SampleTargetGuid
     */
    public void setSampleTargetGuid(Raw value) {
        setAttributeInternal(SAMPLETARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute EntityGuid
     * @return the EntityGuid
     */
    public Raw getEntityGuid() {
        return (Raw) getAttributeInternal(ENTITYGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EntityGuid
     * @param value value to set the EntityGuid
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**Gets the attribute value for the calculated attribute DisplayName
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayName
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute HostName
     * @return the HostName
     */
    public String getHostName() {
        return (String) getAttributeInternal(HOSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute HostName
     * @param value value to set the HostName
     */
    public void setHostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute BasePath
     * @return the BasePath
     */
    public String getBasePath() {
        return (String) getAttributeInternal(BASEPATH);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute BasePath
     * @param value value to set the BasePath
     */
    public void setBasePath(String value) {
        setAttributeInternal(BASEPATH, value);
    }

    /**Gets the attribute value for the calculated attribute OsCredId
     * @return the OsCredId
     */
    public String getOsCredId() {
        return (String) getAttributeInternal(OSCREDID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OsCredId
     * @param value value to set the OsCredId
     */
    public void setOsCredId(String value) {
        setAttributeInternal(OSCREDID, value);
    }

    /**Gets the attribute value for the calculated attribute DbCredId
     * @return the DbCredId
     */
    public String getDbCredId() {
        return (String) getAttributeInternal(DBCREDID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DbCredId
     * @param value value to set the DbCredId
     */
    public void setDbCredId(String value) {
        setAttributeInternal(DBCREDID, value);
    }

    /**Gets the attribute value for the calculated attribute Encoding
     * @return the Encoding
     */
    public String getEncoding() {
        return (String) getAttributeInternal(ENCODING);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Encoding
     * @param value value to set the Encoding
     */
    public void setEncoding(String value) {
        setAttributeInternal(ENCODING, value);
    }

    /**Gets the attribute value for the calculated attribute BasePathOverride
     * @return the BasePathOverride
     */
    public String getBasePathOverride() {
        return (String) getAttributeInternal(BASEPATHOVERRIDE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute BasePathOverride
     * @param value value to set the BasePathOverride
     */
    public void setBasePathOverride(String value) {
        setAttributeInternal(BASEPATHOVERRIDE, value);
    }

    /**Gets the attribute value for the calculated attribute OverrideTargetType
     * @return the OverrideTargetType
     */
    public String getOverrideTargetType() {
        return (String) getAttributeInternal(OVERRIDETARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OverrideTargetType
     * @param value value to set the OverrideTargetType
     */
    public void setOverrideTargetType(String value) {
        setAttributeInternal(OVERRIDETARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute OverrideSnapshotType
     * @return the OverrideSnapshotType
     */
    public String getOverrideSnapshotType() {
        return (String) getAttributeInternal(OVERRIDESNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OverrideSnapshotType
     * @param value value to set the OverrideSnapshotType
     */
    public void setOverrideSnapshotType(String value) {
        setAttributeInternal(OVERRIDESNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute OverrideExprType
     * @return the OverrideExprType
     */
    public String getOverrideExprType() {
        return (String) getAttributeInternal(OVERRIDEEXPRTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OverrideExprType
     * @param value value to set the OverrideExprType
     */
    public void setOverrideExprType(String value) {
        setAttributeInternal(OVERRIDEEXPRTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute OverridePropName
     * @return the OverridePropName
     */
    public String getOverridePropName() {
        return (String) getAttributeInternal(OVERRIDEPROPNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OverridePropName
     * @param value value to set the OverridePropName
     */
    public void setOverridePropName(String value) {
        setAttributeInternal(OVERRIDEPROPNAME, value);
    }

    /**Gets the attribute value for the calculated attribute JdbcUrl
     * @return the JdbcUrl
     */
    public String getJdbcUrl() {
        return (String) getAttributeInternal(JDBCURL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JdbcUrl
     * @param value value to set the JdbcUrl
     */
    public void setJdbcUrl(String value) {
        setAttributeInternal(JDBCURL, value);
    }

    /**Gets the attribute value for the calculated attribute JdbcTargetType
     * @return the JdbcTargetType
     */
    public String getJdbcTargetType() {
        return (String) getAttributeInternal(JDBCTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JdbcTargetType
     * @param value value to set the JdbcTargetType
     */
    public void setJdbcTargetType(String value) {
        setAttributeInternal(JDBCTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute JdbcSnapshotType
     * @return the JdbcSnapshotType
     */
    public String getJdbcSnapshotType() {
        return (String) getAttributeInternal(JDBCSNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JdbcSnapshotType
     * @param value value to set the JdbcSnapshotType
     */
    public void setJdbcSnapshotType(String value) {
        setAttributeInternal(JDBCSNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute JdbcExprType
     * @return the JdbcExprType
     */
    public String getJdbcExprType() {
        return (String) getAttributeInternal(JDBCEXPRTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JdbcExprType
     * @param value value to set the JdbcExprType
     */
    public void setJdbcExprType(String value) {
        setAttributeInternal(JDBCEXPRTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute JdbcPropName
     * @return the JdbcPropName
     */
    public String getJdbcPropName() {
        return (String) getAttributeInternal(JDBCPROPNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JdbcPropName
     * @param value value to set the JdbcPropName
     */
    public void setJdbcPropName(String value) {
        setAttributeInternal(JDBCPROPNAME, value);
    }

    /**Gets the attribute value for the calculated attribute UiNameBase
     * @return the UiNameBase
     */
    public String getUiNameBase() {
        return (String) getAttributeInternal(UINAMEBASE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UiNameBase
     * @param value value to set the UiNameBase
     */
    public void setUiNameBase(String value) {
        setAttributeInternal(UINAMEBASE, value);
    }

    /**Gets the attribute value for the calculated attribute SnapshotTypeBase
     * @return the SnapshotTypeBase
     */
    public String getSnapshotTypeBase() {
        return (String) getAttributeInternal(SNAPSHOTTYPEBASE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SnapshotTypeBase
     * @param value value to set the SnapshotTypeBase
     */
    public void setSnapshotTypeBase(String value) {
        setAttributeInternal(SNAPSHOTTYPEBASE, value);
    }

    /**Gets the attribute value for the calculated attribute TargetTypeBase
     * @return the TargetTypeBase
     */
    public String getTargetTypeBase() {
        return (String) getAttributeInternal(TARGETTYPEBASE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetTypeBase
     * @param value value to set the TargetTypeBase
     */
    public void setTargetTypeBase(String value) {
        setAttributeInternal(TARGETTYPEBASE, value);
    }

    /**Gets the attribute value for the calculated attribute KindBase
     * @return the KindBase
     */
    public String getKindBase() {
        return (String) getAttributeInternal(KINDBASE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute KindBase
     * @param value value to set the KindBase
     */
    public void setKindBase(String value) {
        setAttributeInternal(KINDBASE, value);
    }

    /**Gets the attribute value for the calculated attribute IsEditable
     * @return the IsEditable
     */
    public Integer getIsEditable() {
        return (Integer) getAttributeInternal(ISEDITABLE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IsEditable
     * @param value value to set the IsEditable
     */
    public void setIsEditable(Integer value) {
        setAttributeInternal(ISEDITABLE, value);
    }

    /**Gets the attribute value for the transient attribute FacetSynched
     * @return the FacetSynched
     */
    public Integer getFacetSynched() {
        return (Integer) getAttributeInternal(FACETSYNCHED);
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute FacetSynched
     * @param value value to set the FacetSynched
     */
    public void setFacetSynched(Integer value) {
        setAttributeInternal(FACETSYNCHED, value);
    }

    /**Gets the localized display label of the CMTargetType
     * @return the NLSTypeDisplayName
     */
    public String getNLSTypeDisplayName() {
        
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getCMTargetType());
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute NLSTypeDisplayName
     * @param value value to set the NLSTypeDisplayName
     */
    public void setNLSTypeDisplayName(String value) {
        setAttributeInternal(NLSTYPEDISPLAYNAME, value);
    }

    public Integer getIsSyncable() {
        return (Integer) getAttributeInternal(ISSYNCABLE);
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute IsSyncable
     * @param value value to set the IsSyncable
     */
    public void setIsSyncable(Integer value) {
        setAttributeInternal(ISSYNCABLE, value);
    }

    /**Gets the attribute value for the calculated attribute NumDbExpressions
     * @return the NumDbExpressions
     */
    public Integer getNumDbExpressions() {
        return (Integer) getAttributeInternal(NUMDBEXPRESSIONS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NumDbExpressions
     * @param value value to set the NumDbExpressions
     */
    public void setNumDbExpressions(Integer value) {
        setAttributeInternal(NUMDBEXPRESSIONS, value);
    }

    /**Gets the attribute value for the transient attribute BaseInfo
     * @return the BaseInfo
     */
    public String getBaseInfo() {
        String baseInfo = null;
        
        if (getBaseSnapshotType() != null) {
            // The base name is added only when UiNameBase is set and differs from this row's
            // UiName, so a draft of an unchanged name gets the shorter message. The equals runs on
            // UiNameBase, so a null UiName yields "not equal" rather than an exception.
            if ((getUiNameBase() != null) && (!getUiNameBase().equals(getUiName()))) {
                // DraftNum must be non-null whenever BaseSnapshotType is set; otherwise toString()
                // throws NullPointerException. The order is draft number first, then the base
                // name, matching the message key's arguments.
                Object [] args = {getDraftNum().toString(), getUiNameBase()};
                baseInfo = CCSUtil.formatNLSString("CCS_MISC_DraftNumWithBase", args);
            } 
            else {
                // This message takes only the draft number as its single argument.
                Object [] args = {getDraftNum().toString()};
                baseInfo = CCSUtil.formatNLSString("CCS_MISC_DraftNum", args);
            }
        } 
        return baseInfo;
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute BaseInfo
     * @param value value to set the BaseInfo
     */
    public void setBaseInfo(String value) {
        setAttributeInternal(BASEINFO, value);
    }

    /**Gets the attribute value for the transient attribute FullName
     * @return the FullName
     */
    public String getFullName() {
        String fullName = getUiName();
        String baseInfo = getBaseInfo();
        if (baseInfo != null)
        {
            fullName = fullName.concat(" " + baseInfo);
        }
        return fullName;
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute FullName
     * @param value value to set the FullName
     */
    public void setFullName(String value) {
        setAttributeInternal(FULLNAME, value);
    }

    /**Gets the attribute value for the calculated attribute DraftNum
     * @return the DraftNum
     */
    public oracle.jbo.domain.Number getDraftNum() {
        return (oracle.jbo.domain.Number) getAttributeInternal(DRAFTNUM);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DraftNum
     * @param value value to set the DraftNum
     */
    public void setDraftNum(oracle.jbo.domain.Number value) {
        setAttributeInternal(DRAFTNUM, value);
    }

    /**Gets the attribute value for the calculated attribute BaseSnapshotType
     * @return the BaseSnapshotType
     */
    public String getBaseSnapshotType() {
        return (String) getAttributeInternal(BASESNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute BaseSnapshotType
     * @param value value to set the BaseSnapshotType
     */
    public void setBaseSnapshotType(String value) {
        setAttributeInternal(BASESNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute TestingSnapshotType
     * @return the TestingSnapshotType
     */
    public String getTestingSnapshotType() {
        return (String) getAttributeInternal(TESTINGSNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TestingSnapshotType
     * @param value value to set the TestingSnapshotType
     */
    public void setTestingSnapshotType(String value) {
        setAttributeInternal(TESTINGSNAPSHOTTYPE, value);
    }

    /**Gets the CcsExpression property value
     * @return the CcsExpression
     */
    public RowIterator getCcsExpression() {
        return (RowIterator) getAttributeInternal(CCSEXPRESSION);
    }

    /**Gets the CcsDeployment property value
     * @return the CcsDeployment
     */
    public RowIterator getCcsDeployment() {
        return (RowIterator) getAttributeInternal(CCSDEPLOYMENT);
    }

    /**Gets the CcsScript property value
     * @return the CcsScript
     */
    public RowIterator getCcsScript() {
        return (RowIterator) getAttributeInternal(CCSSCRIPT);
    }

    /**Gets the TargetTypeVO property value
     * @return the TargetTypeVO
     */
    public RowSet getTargetTypeVO() {
        return (RowSet) getAttributeInternal(TARGETTYPEVO);
    }

    /**getAttrInvokeAccessor: dispatches attribute reads to the typed getters
     * listed in AttributesEnum.
     *
     * If you change the implemantion of this method you should also consider changing the
     * implementation of setAttrInvokeAccessor(...).
     * @param index the index identifying the attribute
     * @param attrDef the attribute definition object
     * @return the attribute value
     * @throws Exception if an error occurs during attribute retrieval. Identified
     * by index parameter.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex()
            && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches attribute writes to the typed setters
     * listed in AttributesEnum.
     *
     * If you change the implementation of this method you should also consider changing the
     * implementation of getAttrInvokeAccessor(...).     
     * @param index the index identifying the attribute
     * @param value the attribute value
     * @param attrDef the attribute definition object
     * @throws Exception if an error occurs while setting the attribute identified by
     * index parameter.
     */
    @SuppressWarnings("oracle.jdeveloper.java.method-result-ignored")
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
        throws Exception
    {        
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * The four deployment actions. NONE means no action.
     */
    public enum Action
    {
        NONE, DEPLOY, UNDEPLOY, REDEPLOY;
    }

    /*
     * Private utility method for finding the current connection.
     */
    private Connection getCurrentConnection( ) throws SQLException 
    {
        DBTransaction txn = (DBTransaction)this.getApplicationModule( ).getTransaction( );
        Connection conn = null;
        PreparedStatement st = null;
        try {

            // The statement text is only prepared, never executed, so no commit happens here.
            st = txn.createPreparedStatement("commit",1);
            conn = st.getConnection();
        }
        finally
        {
            // The statement is closed even if getConnection throws. If createPreparedStatement
            // itself fails, st is still null when it is passed to close.
            JDBCUtil.close(st);
        }
        return conn;
    }
           	
}

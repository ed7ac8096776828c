/*
 * Backs one metric extension version row in the library view, exposing its attributes, computed UI
 * flags and the operations that move a version through its lifecycle. Reads and writes go by
 * attribute index through the nested enum, while the versions entity (entity 0) and the group row
 * accessor supply persistence, version rules and group-level privileges. An editable version is
 * held in child row sets of adapter properties, credential references, columns and attachments.
 * generateMetadataClob and generateCollectionClob turn those rows into metric and collection XML,
 * createMextArchive packages them, and saveAsDeployableDraft then publishMext move the status from
 * editable to draft to published. importMext works the other way, filling the row and its
 * attachments from an archive zip plus its descriptor.
 */
package oracle.sysman.core.mext.uimodel.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterCredRefImpl;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterSettingImpl;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.common.EmMextLibraryVORow;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.dtd.Script;
import oracle.sysman.emSDK.core.mext.model.util.MextAuditUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.core.mext.model.util.MextPermissionException;
import oracle.sysman.emSDK.core.mext.model.util.MextService;
import oracle.sysman.emSDK.core.mext.model.util.MextServiceFactory;
import oracle.sysman.emSDK.emd.dtd.CategoryValue;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.CredentialRef;
import oracle.sysman.emSDK.emd.dtd.Description;
import oracle.sysman.emSDK.emd.dtd.Display;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.Label;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.PushDescriptor;
import oracle.sysman.emSDK.emd.dtd.QueryDescriptor;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.TableDescriptor;
import oracle.sysman.emSDK.emd.dtd.TargetCollectionExt;
import oracle.sysman.emSDK.emd.dtd.TargetMetadataExt;
import oracle.sysman.emSDK.emd.dtd.Unit;
import oracle.sysman.emSDK.emd.dtd.UnitCategory;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.ElemParseCb;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterParamsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextGroupsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextVersionsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.PublishMextEvent;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextAttachmentsVORowImpl;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextVersionsVORowImpl;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Every typed getter and setter below reads or writes through getAttributeInternal or
 * setAttributeInternal with an index constant, so values live in the row's attribute storage and
 * not in Java fields. Among the attribute getters, only Description, DisplayName and
 * AdapterNameSearch compute their result instead of returning the stored value. Child collections
 * are reached as accessor attributes, and rows in them are created, inserted and removed through
 * the returned row iterators.
 */
public class EmMextLibraryVORowImpl extends EMViewRowImpl implements EmMextLibraryVORow
{

    /**
     * Maps each attribute index to a getter and a setter on this row. index() is firstIndex plus
     * ordinal, so the order of the constants is the index order; inserting or moving a constant
     * shifts the value of every index constant declared further down in the outer class.
     * getAttrInvokeAccessor and setAttrInvokeAccessor find a constant by that index.
     */
    public static enum AttributesEnum {
        /**
         * Value attributes forward to the typed accessors. put casts the incoming Object to the
         * setter's type, so a value of the wrong type fails with ClassCastException before
         * anything is stored.
         */
        TargetType() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getTargetType();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setTargetType((String)value);
                }
            }
        ,
        Name() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getName();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setName((String)value);
                }
            }
        ,
        Version() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getVersion();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setVersion((oracle.jbo.domain.Number)value);
                }
            }
        ,
        MextVersionId() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getMextVersionId();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setMextVersionId((oracle.jbo.domain.Number)value);
                }
            }
        ,
        AdapterName() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getAdapterName();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAdapterName((String)value);
                }
            }
        ,
        AdapterType() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getAdapterType();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAdapterType((oracle.jbo.domain.Number)value);
                }
            }
        ,
        AlertOnly() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getAlertOnly();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAlertOnly((oracle.jbo.domain.Number)value);
                }
            }
        ,
        CollectionDefinition() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionDefinition();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionDefinition((ClobDomain)value);
                }
            }
        ,
        CollectionEnabled() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionEnabled();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionEnabled((oracle.jbo.domain.Number)value);
                }
            }
        ,
        CollectionInterval() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionInterval();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionInterval((oracle.jbo.domain.Number)value);
                }
            }
        ,
        CollectionTimeUnit() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionTimeUnit();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionTimeUnit((oracle.jbo.domain.Number)value);
                }
            }
        ,
        CreationDate() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCreationDate();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCreationDate((Date)value);
                }
            }
        ,
        Description() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getDescription();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setDescription((String)value);
                }
            }
        ,
        DescriptionNlsid() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getDescriptionNlsid();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setDescriptionNlsid((String)value);
                }
            }
        ,
        DisplayName() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getDisplayName();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setDisplayName((String)value);
                }
            }
        ,
        DisplayNameNlsid() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getDisplayNameNlsid();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setDisplayNameNlsid((String)value);
                }
            }
        ,
        EditDate() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEditDate();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setEditDate((Date)value);
                }
            }
        ,
        MetadataDefinition() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getMetadataDefinition();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setMetadataDefinition((ClobDomain)value);
                }
            }
        ,
        MextArchive() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getMextArchive();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setMextArchive((BlobDomain)value);
                }
            }
        ,
        LastEditedBy() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getLastEditedBy();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setLastEditedBy((String)value);
                }
            }
        ,
        Status() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getStatus();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setStatus((oracle.jbo.domain.Number)value);
                }
            }
        ,
        TargetTypeMinVer() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getTargetTypeMinVer();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setTargetTypeMinVer((String)value);
                }
            }
        ,
        UploadInterval() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getUploadInterval();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setUploadInterval((oracle.jbo.domain.Number)value);
                }
            }
        ,
        VersionComment() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getVersionComment();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setVersionComment((String)value);
                }
            }
        ,
        Week() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getWeek();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setWeek((String)value);
                }
            }
        ,
        Month() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getMonth();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setMonth((String)value);
                }
            }
        ,
        StartTime() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getStartTime();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setStartTime((String)value);
                }
            }
        ,
        IsRepository() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getIsRepository();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setIsRepository((oracle.jbo.domain.Number)value);
                }
            }
        ,
        ReposSql() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getReposSql();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setReposSql((ClobDomain)value);
                }
            }
        ,
        NumDeployedTargets() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getNumDeployedTargets();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setNumDeployedTargets((oracle.jbo.domain.Number)value);
                }
            }
        ,
        NumAssocedTemplates() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getNumAssocedTemplates();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setNumAssocedTemplates((oracle.jbo.domain.Number)value);
                }
            }
        ,
        MetadataDigest() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getMetadataDigest();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setMetadataDigest((Raw)value);
                }
            }
        ,
        CollectionDigest() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionDigest();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionDigest((Raw)value);
                }
            }
        ,
        AttachsDigest() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getAttachsDigest();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttachsDigest((Raw)value);
                }
            }
        ,
        Owner() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getOwner();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setOwner((String)value);
                }
            }
        ,
        OracleProvided() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getOracleProvided();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setOracleProvided((Boolean)value);
                }
            }
        ,
        HasCategoryProps() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getHasCategoryProps();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setHasCategoryProps((Integer)value);
                }
            }
        ,
        ChildTargetType() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getChildTargetType();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setChildTargetType((String)value);
                }
            }
        ,
        CollectionAttributes() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionAttributes();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionAttributes((oracle.jbo.domain.Number)value);
                }
            }
        ,
        InternalVersion() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getInternalVersion();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setInternalVersion((String)value);
                }
            }
        ,
        CollectionTimeUnitStr() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getCollectionTimeUnitStr();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setCollectionTimeUnitStr((String)value);
                }
            }
        ,
        AdapterNameSearch() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getAdapterNameSearch();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAdapterNameSearch((String)value);
                }
            }
        ,
        /**
         * Accessor attributes have no typed setter in this class, so put writes straight through
         * setAttributeInternal at this constant's own index.
         */
        EmMextAttachmentsVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAttachmentsVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextColumns() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextColumns();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterParams() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterParams();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterProps() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterProps();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextTargetAssoc() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextTargetAssoc();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextLibraryGroupsVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextLibraryGroupsVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterPrefixProps() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterPrefixProps();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapters() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapters();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterCredTypes() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterCredTypes();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterCredRef() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterCredRef();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdapterPrefixCredRef() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdapterPrefixCredRef();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextTemplateAssocView() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextTemplateAssocView();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextTargetTypeAdapterVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextTargetTypeAdapterVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextCollSkip() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextCollSkip();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextCollSkip1() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextCollSkip1();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextTargetTypesVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextTargetTypesVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextTargetTypeAdaptersVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextTargetTypeAdaptersVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextEnabledLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextEnabledLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextCollectionIntervalUnitLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextCollectionIntervalUnitLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextBooleanLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextBooleanLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextColumnsAlertOnlyLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextColumnsAlertOnlyLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextLibraryStatusLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextLibraryStatusLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextAdaptersVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextAdaptersVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextSelectedTargetTypesVO1() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextSelectedTargetTypesVO1();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            }
        ,
        EmMextIsRepositoryLovVO() {
                public Object get(EmMextLibraryVORowImpl obj) {
                    return obj.getEmMextIsRepositoryLovVO();
                }
                public void put(EmMextLibraryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            };
        /**
         * Cached result of values(). values() builds a new array on every call, and staticValues
         * fills this field on first use so the dispatch methods reuse one array.
         */
        static AttributesEnum[] vals = null;
        /**
         * Zero, so every attribute index equals the ordinal of its constant.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmMextLibraryVORowImpl object);

        public abstract void put(EmMextLibraryVORowImpl object, Object value);

        /**
         * Example: TargetType has ordinal 0 and Name ordinal 1, so with firstIndex 0 their indexes
         * are 0 and 1.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of the indexes this enum handles; the accessor dispatch sends any
         * index at or above it, or below firstIndex, to the superclass.
         */
        public static int count() {
            return (firstIndex() + staticValues().length);
        }

        /**
         * Lazily fills the cache on the first call and returns the same array afterwards; callers
         * index into it and must not change it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    } 
    /**
     * Shared logger. Several lifecycle steps log routine progress, such as entering
     * saveAsDeployableDraft, at warning level rather than only on errors.
     */
    private static Logger m_log = Logger.getLogger(EmMextLibraryVORowImpl.class);
    /**
     * Status values taken from the versions entity. The lifecycle checks below compare getStatus
     * against them with equals or compareTo, so the three values define which actions are allowed.
     */
    public static final oracle.jbo.domain.Number MESTATUS_EDITABLE = EmMextVersionsEOImpl.MESTATUS_EDITABLE;
    public static final oracle.jbo.domain.Number MESTATUS_DRAFT = EmMextVersionsEOImpl.MESTATUS_DRAFT;
    public static final oracle.jbo.domain.Number MESTATUS_PUBLISHED = EmMextVersionsEOImpl.MESTATUS_PUBLISHED;
    /**
     * Property type codes of adapter parameter rows; updateAdapterProps uses them to decide which
     * default value seeds a new property, and getHasConnectionProps looks for the connection type.
     */
    public static final oracle.jbo.domain.Number PROPERTY_TYPE_DEFINITION = EmMextAdapterParamsEOImpl.PROPERTY_TYPE_DEFINITION;
    public static final oracle.jbo.domain.Number PROPERTY_TYPE_CONNECTION = EmMextAdapterParamsEOImpl.PROPERTY_TYPE_CONNECTION;
    public static final oracle.jbo.domain.Number PROPERTY_TYPE_CREDENTIAL = EmMextAdapterParamsEOImpl.PROPERTY_TYPE_CREDENTIAL;
    /**
     * Numeric flag values. Flag attributes on child rows are compared against these with equals,
     * so a null flag matches neither of them.
     */
    public static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);
    public static final oracle.jbo.domain.Number NUMBER_TRUE = new oracle.jbo.domain.Number(1);
    /**
     * Separator for the Week and Month day lists, e.g. "1,15,LAST".
     */
    private static final String SCH_DELIMETER = ",";
    /**
     * Month-list token, matched without regard to case, that schedules the last day of the month.
     */
    private static final String TIME_LAST = "LAST";
    /**
     * CollectionTimeUnit codes that switch generateCollectionClob from an interval schedule to a
     * week or month schedule.
     */
    private static final Integer TIMEUNIT_WEEK = 4;
    private static final Integer TIMEUNIT_MONTH = 5;
    /**
     * Placed between an existing version comment and the import-conflict note when importing as
     * the next version.
     */
    private static final String VER_COMMENT_DELIMETER = " :: ";
    /**
     * Fetchlet name and property pair used for the query descriptor of a repository metric; the
     * row's SQL text goes into the Source property.
     */
    private static final String REPOSITORY_FETCHLET = "REPOSITORY_SQL";
    private static final String REPOS_QD_PROP_TYPE = "Type";
    private static final String REPOS_QD_PROP_TYPE_VAL = "SQL";
    private static final String REPOS_QD_PROP_SOURCE = "Source";
    /**
     * Key read from the unit details map to find a column unit's category. NA is both the unit
     * value that skips that lookup and the category used when no class is found.
     */
    private static final String DATA_CLASS = "DATA_CLASS";
    private static final String NA = "NA";
    /**
     * Index constants resolved once, at class load, from the enum. Their values follow enum
     * ordinals, not the order in which these fields are declared.
     */
    public static final int EMMEXTCOLLSKIP = AttributesEnum.EmMextCollSkip.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
    public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
    public static final int ALERTONLY = AttributesEnum.AlertOnly.index();
    public static final int COLLECTIONDEFINITION = AttributesEnum.CollectionDefinition.index();
    public static final int COLLECTIONENABLED = AttributesEnum.CollectionEnabled.index();
    public static final int COLLECTIONINTERVAL = AttributesEnum.CollectionInterval.index();
    public static final int COLLECTIONTIMEUNIT = AttributesEnum.CollectionTimeUnit.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int EDITDATE = AttributesEnum.EditDate.index();
    public static final int METADATADEFINITION = AttributesEnum.MetadataDefinition.index();
    public static final int MEXTARCHIVE = AttributesEnum.MextArchive.index();
    public static final int LASTEDITEDBY = AttributesEnum.LastEditedBy.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int TARGETTYPEMINVER = AttributesEnum.TargetTypeMinVer.index();
    public static final int UPLOADINTERVAL = AttributesEnum.UploadInterval.index();
    public static final int VERSIONCOMMENT = AttributesEnum.VersionComment.index();
    public static final int WEEK = AttributesEnum.Week.index();
    public static final int MONTH = AttributesEnum.Month.index();
    public static final int STARTTIME = AttributesEnum.StartTime.index();
    public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();
    public static final int REPOSSQL = AttributesEnum.ReposSql.index();
    public static final int NUMDEPLOYEDTARGETS = AttributesEnum.NumDeployedTargets.index();
    public static final int NUMASSOCEDTEMPLATES = AttributesEnum.NumAssocedTemplates.index();
    public static final int METADATADIGEST = AttributesEnum.MetadataDigest.index();
    public static final int COLLECTIONDIGEST = AttributesEnum.CollectionDigest.index();
    public static final int ATTACHSDIGEST = AttributesEnum.AttachsDigest.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int ORACLEPROVIDED = AttributesEnum.OracleProvided.index();
    public static final int HASCATEGORYPROPS = AttributesEnum.HasCategoryProps.index();
    public static final int CHILDTARGETTYPE = AttributesEnum.ChildTargetType.index();
    public static final int COLLECTIONATTRIBUTES = AttributesEnum.CollectionAttributes.index();
    public static final int INTERNALVERSION = AttributesEnum.InternalVersion.index();
    public static final int COLLECTIONTIMEUNITSTR = AttributesEnum.CollectionTimeUnitStr.index();
    public static final int ADAPTERNAMESEARCH = AttributesEnum.AdapterNameSearch.index();
    public static final int EMMEXTATTACHMENTSVO = AttributesEnum.EmMextAttachmentsVO.index();
    public static final int EMMEXTCOLUMNS = AttributesEnum.EmMextColumns.index();
    public static final int EMMEXTADAPTERPARAMS = AttributesEnum.EmMextAdapterParams.index();
    public static final int EMMEXTADAPTERPROPS = AttributesEnum.EmMextAdapterProps.index();
    public static final int EMMEXTTARGETASSOC = AttributesEnum.EmMextTargetAssoc.index();
    public static final int EMMEXTLIBRARYGROUPSVO = AttributesEnum.EmMextLibraryGroupsVO.index();
    public static final int EMMEXTADAPTERPREFIXPROPS = AttributesEnum.EmMextAdapterPrefixProps.index();
    public static final int EMMEXTADAPTERS = AttributesEnum.EmMextAdapters.index();
    public static final int EMMEXTADAPTERCREDTYPES = AttributesEnum.EmMextAdapterCredTypes.index();
    public static final int EMMEXTADAPTERCREDREF = AttributesEnum.EmMextAdapterCredRef.index();
    public static final int EMMEXTADAPTERPREFIXCREDREF = AttributesEnum.EmMextAdapterPrefixCredRef.index();
    public static final int EMMEXTTEMPLATEASSOCVIEW = AttributesEnum.EmMextTemplateAssocView.index();
    public static final int EMMEXTTARGETTYPEADAPTERVO = AttributesEnum.EmMextTargetTypeAdapterVO.index();
    public static final int EMMEXTCOLLSKIP1 = AttributesEnum.EmMextCollSkip1.index();
    public static final int EMMEXTTARGETTYPESVO = AttributesEnum.EmMextTargetTypesVO.index();
    public static final int EMMEXTTARGETTYPEADAPTERSVO = AttributesEnum.EmMextTargetTypeAdaptersVO.index();
    public static final int EMMEXTENABLEDLOVVO = AttributesEnum.EmMextEnabledLovVO.index();
    public static final int EMMEXTCOLLECTIONINTERVALUNITLOVVO = AttributesEnum.EmMextCollectionIntervalUnitLovVO.index();
    public static final int EMMEXTBOOLEANLOVVO = AttributesEnum.EmMextBooleanLovVO.index();
    public static final int EMMEXTCOLUMNSALERTONLYLOVVO = AttributesEnum.EmMextColumnsAlertOnlyLovVO.index();
    public static final int EMMEXTLIBRARYSTATUSLOVVO = AttributesEnum.EmMextLibraryStatusLovVO.index();
    public static final int EMMEXTADAPTERSVO = AttributesEnum.EmMextAdaptersVO.index();
    public static final int EMMEXTSELECTEDTARGETTYPESVO1 = AttributesEnum.EmMextSelectedTargetTypesVO1.index();
    public static final int EMMEXTISREPOSITORYLOVVO = AttributesEnum.EmMextIsRepositoryLovVO.index();

    /**This is the default constructor
     */
    public EmMextLibraryVORowImpl() {
    }

    /**Gets EmMextVersions entity object.
     * @return the EmMextVersions
     */
    public EmMextVersionsEOImpl getEmMextVersions() {
        // Entity 0 of this row is the versions entity; getEmMextVersionsEO returns the same
        // object.
        return (EmMextVersionsEOImpl)getEntity(0);
    }

    /**Gets EmMextGroups entity object.
     * @return the EmMextGroups
     */
    public EmMextGroupsEOImpl getEmMextGroups() {
        // Entity 1 of this row is the group entity.
        return (EmMextGroupsEOImpl)getEntity(1);
    }


    /**Gets EmMextVersionsEO entity object.
     * @return the EmMextVersionsEO
     */
    public EmMextVersionsEOImpl getEmMextVersionsEO() {
        // Same entity as getEmMextVersions; import, archive, registration, publish and delete all
        // go through this accessor.
        return (EmMextVersionsEOImpl)getEntity(0);
    }

    /**Gets the attribute value for the calculated attribute AdapterName
     * @return the AdapterName
     */
    public String getAdapterName() {
        return (String) getAttributeInternal(ADAPTERNAME);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute AdapterName
     * @param value value to set the AdapterName
     */
    public void setAdapterName(String value) {
        setAttributeInternal(ADAPTERNAME, value);
    }

  
    /**Gets the attribute value for the calculated attribute AdapterType
     * @return the AdapterType
     */
    public oracle.jbo.domain.Number getAdapterType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ADAPTERTYPE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute AdapterType
     * @param value value to set the AdapterType
     */
    public void setAdapterType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ADAPTERTYPE, value);
    }

  
    /**Gets the attribute value for the calculated attribute AlertOnly
     * @return the AlertOnly
     */
    public oracle.jbo.domain.Number getAlertOnly() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ALERTONLY);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute AlertOnly
     * @param value value to set the AlertOnly
     */
    public void setAlertOnly(oracle.jbo.domain.Number value) {
        setAttributeInternal(ALERTONLY, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionDefinition
     * @return the CollectionDefinition
     */
    public ClobDomain getCollectionDefinition() {
        return (ClobDomain) getAttributeInternal(COLLECTIONDEFINITION);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionDefinition
     * @param value value to set the CollectionDefinition
     */
    public void setCollectionDefinition(ClobDomain value) {
        setAttributeInternal(COLLECTIONDEFINITION, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionEnabled
     * @return the CollectionEnabled
     */
    public oracle.jbo.domain.Number getCollectionEnabled() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTIONENABLED);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionEnabled
     * @param value value to set the CollectionEnabled
     */
    public void setCollectionEnabled(oracle.jbo.domain.Number value) {
        setAttributeInternal(COLLECTIONENABLED, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionInterval
     * @return the CollectionInterval
     */
    public oracle.jbo.domain.Number getCollectionInterval() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTIONINTERVAL);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionInterval
     * @param value value to set the CollectionInterval
     */
    public void setCollectionInterval(oracle.jbo.domain.Number value) {
        setAttributeInternal(COLLECTIONINTERVAL, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionTimeUnit
     * @return the CollectionTimeUnit
     */
    public oracle.jbo.domain.Number getCollectionTimeUnit() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTIONTIMEUNIT);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionTimeUnit
     * @param value value to set the CollectionTimeUnit
     */
    public void setCollectionTimeUnit(oracle.jbo.domain.Number value) {
        setAttributeInternal(COLLECTIONTIMEUNIT, value);
    }

  
    /**Gets the attribute value for the calculated attribute CreationDate
     * @return the CreationDate
     */
    public Date getCreationDate() {
        return (Date) getAttributeInternal(CREATIONDATE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CreationDate
     * @param value value to set the CreationDate
     */
    public void setCreationDate(Date value) {
        setAttributeInternal(CREATIONDATE, value);
    }

  
    /**Gets the attribute value for the calculated attribute Description
     * @return the Description
     */
    public String getDescription() {
        // Prefers the label localized by DescriptionNlsid for this target type. When there is no
        // nlsid, the lookup throws, or it returns null, the stored Description attribute is
        // returned instead; exceptions are swallowed so a missing resource never blocks display.
        String description = null;

        if ( getDescriptionNlsid() != null ) {
            try {
                description = TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), null, getDescriptionNlsid());
            } 
            catch ( Exception e ) {
            }
        }
        if ( description == null ) {
            description = (String) getAttributeInternal(DESCRIPTION);
        }
        return description;
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Description
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }


  
    /**Gets the attribute value for the calculated attribute DescriptionNlsid
     * @return the DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute DescriptionNlsid
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

  
    /**Gets the attribute value for the calculated attribute DisplayName
     * @return the DisplayName
     */
    public String getDisplayName() {
        // Same fallback as getDescription: the label localized by DisplayNameNlsid first, the
        // stored DisplayName when there is no nlsid, the lookup throws, or it yields null.
        String displayName = null;

        if ( getDisplayNameNlsid() != null ) {
            try {
                displayName = TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), null, getDisplayNameNlsid());
            } catch ( Exception e ) {
            }
        }
        if ( displayName == null ) {
            displayName = (String) getAttributeInternal(DISPLAYNAME);
        }
        return displayName;
    }

    /**Sets <code>value</code> as attribute value for calculated attribute DisplayName
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

  
    /**Gets the attribute value for the calculated attribute EditDate
     * @return the EditDate
     */
    public Date getEditDate() {
        return (Date) getAttributeInternal(EDITDATE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute EditDate
     * @param value value to set the EditDate
     */
    public void setEditDate(Date value) {
        setAttributeInternal(EDITDATE, value);
    }

  
    /**Gets the attribute value for the calculated attribute MetadataDefinition
     * @return the MetadataDefinition
     */
    public ClobDomain getMetadataDefinition() {
        return (ClobDomain) getAttributeInternal(METADATADEFINITION);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute MetadataDefinition
     * @param value value to set the MetadataDefinition
     */
    public void setMetadataDefinition(ClobDomain value) {
        setAttributeInternal(METADATADEFINITION, value);
    }

  
    /**Gets the attribute value for the calculated attribute MextArchive
     * @return the MextArchive
     */
    public BlobDomain getMextArchive() {
        return (BlobDomain) getAttributeInternal(MEXTARCHIVE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute MextArchive
     * @param value value to set the MextArchive
     */
    public void setMextArchive(BlobDomain value) {
        setAttributeInternal(MEXTARCHIVE, value);
    }

  
    /**Gets the attribute value for the calculated attribute MextVersionId
     * @return the MextVersionId
     */
    public oracle.jbo.domain.Number getMextVersionId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MEXTVERSIONID);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute MextVersionId
     * @param value value to set the MextVersionId
     */
    public void setMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

  
    /**Gets the attribute value for the calculated attribute Name
     * @return the Name
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Name
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

  
    /**Gets the attribute value for the calculated attribute LastEditedBy
     * @return the LastEditedBy
     */
    public String getLastEditedBy() {
        return (String) getAttributeInternal(LASTEDITEDBY);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute LastEditedBy
     * @param value value to set the LastEditedBy
     */
    public void setLastEditedBy(String value) {
        setAttributeInternal(LASTEDITEDBY, value);
    }

  
    /**Gets the attribute value for the calculated attribute Status
     * @return the Status
     */
    public oracle.jbo.domain.Number getStatus() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Status
     * @param value value to set the Status
     */
    public void setStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUS, value);
    }

  
    /**Gets the attribute value for the calculated attribute TargetType
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute TargetType
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

  
    /**Gets the attribute value for the calculated attribute TargetTypeMinVer
     * @return the TargetTypeMinVer
     */
    public String getTargetTypeMinVer() {
        return (String) getAttributeInternal(TARGETTYPEMINVER);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute TargetTypeMinVer
     * @param value value to set the TargetTypeMinVer
     */
    public void setTargetTypeMinVer(String value) {
        setAttributeInternal(TARGETTYPEMINVER, value);
    }

  
    /**Gets the attribute value for the calculated attribute UploadInterval
     * @return the UploadInterval
     */
    public oracle.jbo.domain.Number getUploadInterval() {
        return (oracle.jbo.domain.Number) getAttributeInternal(UPLOADINTERVAL);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute UploadInterval
     * @param value value to set the UploadInterval
     */
    public void setUploadInterval(oracle.jbo.domain.Number value) {
        setAttributeInternal(UPLOADINTERVAL, value);
    }

  
    /**Gets the attribute value for the calculated attribute Version
     * @return the Version
     */
    public oracle.jbo.domain.Number getVersion() {
        return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Version
     * @param value value to set the Version
     */
    public void setVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSION, value);
    }

  
    /**Gets the attribute value for the calculated attribute Owner
     * @return the Owner
     */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Owner
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

  
    /**Gets the attribute value for the calculated attribute OracleProvided
     * @return the OracleProvided
     */
    public Boolean getOracleProvided() {
        return (Boolean) getAttributeInternal(ORACLEPROVIDED);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute OracleProvided
     * @param value value to set the OracleProvided
     */
    public void setOracleProvided(Boolean value) {
        setAttributeInternal(ORACLEPROVIDED, value);
    }

  
    /**Gets the attribute value for the calculated attribute HasCategoryProps
     * @return the HasCategoryProps
     */
    public Integer getHasCategoryProps() {
        return (Integer) getAttributeInternal(HASCATEGORYPROPS);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute HasCategoryProps
     * @param value value to set the HasCategoryProps
     */
    public void setHasCategoryProps(Integer value) {
        setAttributeInternal(HASCATEGORYPROPS, value);
    }

  
    /**Gets the attribute value for the calculated attribute ChildTargetType
     * @return the ChildTargetType
     */
    public String getChildTargetType() {
        return (String) getAttributeInternal(CHILDTARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute ChildTargetType
     * @param value value to set the ChildTargetType
     */
    public void setChildTargetType(String value) {
        setAttributeInternal(CHILDTARGETTYPE, value);
    }

  
    /**Gets the attribute value for the calculated attribute VersionComment
     * @return the VersionComment
     */
    public String getVersionComment() {
        return (String) getAttributeInternal(VERSIONCOMMENT);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute VersionComment
     * @param value value to set the VersionComment
     */
    public void setVersionComment(String value) {
        setAttributeInternal(VERSIONCOMMENT, value);
    }

  
    /**Gets the attribute value for the calculated attribute NumDeployedTargets
     * @return the NumDeployedTargets
     */
    public oracle.jbo.domain.Number getNumDeployedTargets() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NUMDEPLOYEDTARGETS);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute NumDeployedTargets
     * @param value value to set the NumDeployedTargets
     */
    public void setNumDeployedTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMDEPLOYEDTARGETS, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionTimeUnitStr
     * @return the CollectionTimeUnitStr
     */
    public String getCollectionTimeUnitStr() {
        return (String) getAttributeInternal(COLLECTIONTIMEUNITSTR);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionTimeUnitStr
     * @param value value to set the CollectionTimeUnitStr
     */
    public void setCollectionTimeUnitStr(String value) {
        setAttributeInternal(COLLECTIONTIMEUNITSTR, value);
    }

  
    /**Gets the attribute value for the calculated attribute NumAssocedTemplates
     * @return the NumAssocedTemplates
     */
    public oracle.jbo.domain.Number getNumAssocedTemplates() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NUMASSOCEDTEMPLATES);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute NumAssocedTemplates
     * @param value value to set the NumAssocedTemplates
     */
    public void setNumAssocedTemplates(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMASSOCEDTEMPLATES, value);
    }



    /**Gets the attribute value for the calculated attribute MetadataDigest
     * @return the MetadataDigest
     */
    public Raw getMetadataDigest() {
        return (Raw) getAttributeInternal(METADATADIGEST);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute MetadataDigest
     * @param value value to set the MetadataDigest
     */
    public void setMetadataDigest(Raw value) {
        setAttributeInternal(METADATADIGEST, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionDigest
     * @return the CollectionDigest
     */
    public Raw getCollectionDigest() {
        return (Raw) getAttributeInternal(COLLECTIONDIGEST);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionDigest
     * @param value value to set the CollectionDigest
     */
    public void setCollectionDigest(Raw value) {
        setAttributeInternal(COLLECTIONDIGEST, value);
    }

  
    /**Gets the attribute value for the calculated attribute AttachsDigest
     * @return the AttachsDigest
     */
    public Raw getAttachsDigest() {
        return (Raw) getAttributeInternal(ATTACHSDIGEST);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute AttachsDigest
     * @param value value to set the AttachsDigest
     */
    public void setAttachsDigest(Raw value) {
        setAttributeInternal(ATTACHSDIGEST, value);
    }

  
    /**Gets the attribute value for the calculated attribute AdapterNameSearch
     * @return the AdapterNameSearch
     */
    public String getAdapterNameSearch() {
        // Returns AdapterName, not the stored AdapterNameSearch value, so whatever
        // setAdapterNameSearch writes is never read back through this getter.
        return getAdapterName();
    }

    /**Sets <code>value</code> as attribute value for calculated attribute AdapterNameSearch
     * @param value value to set the AdapterNameSearch
     */
    public void setAdapterNameSearch(String value) {
        setAttributeInternal(ADAPTERNAMESEARCH, value);
    }

  
    /**Gets the attribute value for the calculated attribute InternalVersion
     * @return the InternalVersion
     */
    public String getInternalVersion() {
        return (String) getAttributeInternal(INTERNALVERSION);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute InternalVersion
     * @param value value to set the InternalVersion
     */
    public void setInternalVersion(String value) {
        setAttributeInternal(INTERNALVERSION, value);
    }

  
    /**Gets the attribute value for the calculated attribute DisplayNameNlsid
     * @return the DisplayNameNlsid
     */
    public String getDisplayNameNlsid() {
        return (String) getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute DisplayNameNlsid
     * @param value value to set the DisplayNameNlsid
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

  
    /**Gets the attribute value for the calculated attribute CollectionAttributes
     * @return the CollectionAttributes
     */
    public oracle.jbo.domain.Number getCollectionAttributes() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTIONATTRIBUTES);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute CollectionAttributes
     * @param value value to set the CollectionAttributes
     */
    public void setCollectionAttributes(oracle.jbo.domain.Number value) {
        setAttributeInternal(COLLECTIONATTRIBUTES, value);
    }

  
    /**Gets the attribute value for the calculated attribute IsRepository
     * @return the IsRepository
     */
    public oracle.jbo.domain.Number getIsRepository() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISREPOSITORY);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute IsRepository
     * @param value value to set the IsRepository
     */
    public void setIsRepository(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISREPOSITORY, value);
    }

  
    /**Gets the attribute value for the calculated attribute ReposSql
     * @return the ReposSql
     */
    public ClobDomain getReposSql() {
        return (ClobDomain) getAttributeInternal(REPOSSQL);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute ReposSql
     * @param value value to set the ReposSql
     */
    public void setReposSql(ClobDomain value) {
        setAttributeInternal(REPOSSQL, value);
    }

  
    /**Gets the attribute value for the calculated attribute StartTime
     * @return the StartTime
     */
    public String getStartTime() {
        return (String) getAttributeInternal(STARTTIME);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute StartTime
     * @param value value to set the StartTime
     */
    public void setStartTime(String value) {
        setAttributeInternal(STARTTIME, value);
    }

  
    /**Gets the attribute value for the calculated attribute Month
     * @return the Month
     */
    public String getMonth() {
        return (String) getAttributeInternal(MONTH);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Month
     * @param value value to set the Month
     */
    public void setMonth(String value) {
        setAttributeInternal(MONTH, value);
    }

  
    /**Gets the attribute value for the calculated attribute Week
     * @return the Week
     */
    public String getWeek() {
        return (String) getAttributeInternal(WEEK);
    }

    /**Sets <code>value</code> as attribute value for calculated attribute Week
     * @param value value to set the Week
     */
    public void setWeek(String value) {
        setAttributeInternal(WEEK, value);
    }

  
    /**Gets the view accessor row-set EmMextTargetAssoc
     * @return RowIterator  EmMextTargetAssoc
     */
    public RowIterator getEmMextTargetAssoc() {
        return (RowIterator)getAttributeInternal(EMMEXTTARGETASSOC);
    }

    /**Gets the view accessor row EmMextLibraryGroupsVO
     * @return EmMextLibraryGroupsVORow EmMextLibraryGroupsVO
     */
    public EmMextLibraryGroupsVORowImpl getEmMextLibraryGroupsVO() {
        // Single-row accessor to the group this version belongs to. It can be null, which the
        // privilege and version methods below test before use.
        return (EmMextLibraryGroupsVORowImpl)getAttributeInternal(EMMEXTLIBRARYGROUPSVO);
    }

    /**Set <code>value</code> as the view accessor row for EmMextLibraryGroupsVO.
     */
    public void setEmMextLibraryGroupsVO(Row value) {
        setAttributeInternal(EMMEXTLIBRARYGROUPSVO, value);
    }

    /**Gets the view accessor row-set EmMextAdapterPrefixProps
     * @return RowIterator  EmMextAdapterPrefixProps
     */
    public RowIterator getEmMextAdapterPrefixProps() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERPREFIXPROPS);
    }

    /**Gets the view accessor row EmMextAdapters
     * @return EmMextAdaptersVORow EmMextAdapters
     */
    public EmMextAdaptersVORowImpl getEmMextAdapters() {
        // Single-row accessor to the adapter; getMextAdapterSetting and getAdapterHasCredRefs
        // treat a null result as "no adapter selected".
        return (EmMextAdaptersVORowImpl)getAttributeInternal(EMMEXTADAPTERS);
    }

    /**Set <code>value</code> as the view accessor row for EmMextAdapters.
     */
    public void setEmMextAdapters(Row value) {
        setAttributeInternal(EMMEXTADAPTERS, value);
    }

    /**Gets the view accessor row-set EmMextAdapterCredTypes
     * @return RowIterator  EmMextAdapterCredTypes
     */
    public RowIterator getEmMextAdapterCredTypes() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERCREDTYPES);
    }

    /**Gets the view accessor row-set EmMextAdapterCredRef
     * @return RowIterator  EmMextAdapterCredRef
     */
    public RowIterator getEmMextAdapterCredRef() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERCREDREF);
    }

    /**Gets the view accessor row-set EmMextAdapterPrefixCredRef
     * @return RowIterator  EmMextAdapterPrefixCredRef
     */
    public RowIterator getEmMextAdapterPrefixCredRef() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERPREFIXCREDREF);
    }

    /**Gets the view accessor row-set EmMextTemplateAssocView
     * @return RowIterator  EmMextTemplateAssocView
     */
    public RowIterator getEmMextTemplateAssocView() {
        return (RowIterator)getAttributeInternal(EMMEXTTEMPLATEASSOCVIEW);
    }

    /**Gets the view accessor row EmMextTargetTypeAdapterVO
     * @return EmMextTargetTypeAdaptersVORow EmMextTargetTypeAdapterVO
     */
    public EmMextTargetTypeAdaptersVORowImpl getEmMextTargetTypeAdapterVO() {
        // Single-row accessor for the target type and adapter pairing; updateAdapterProps does
        // nothing when it is null.
        return (EmMextTargetTypeAdaptersVORowImpl)getAttributeInternal(EMMEXTTARGETTYPEADAPTERVO);
    }

    /**Set <code>value</code> as the view accessor row for EmMextTargetTypeAdapterVO.
     */
    public void setEmMextTargetTypeAdapterVO(EmMextTargetTypeAdaptersVORowImpl value) {
        setAttributeInternal(EMMEXTTARGETTYPEADAPTERVO, value);
    }

    /**Gets the view accessor row-set EmMextCollSkip1
     * @return RowIterator  EmMextCollSkip1
     */
    public RowIterator getEmMextCollSkip1() {
        return (RowIterator)getAttributeInternal(EMMEXTCOLLSKIP1);
    }

    /**Gets the view accessor row-set EmMextCollSkip
     * @return RowIterator  EmMextCollSkip
     */
    public RowIterator getEmMextCollSkip() {
        return (RowIterator)getAttributeInternal(EMMEXTCOLLSKIP);
    }

    /**Gets the view accessor row-set EmMextAdapterProps
     * @return RowIterator  EmMextAdapterProps
     */
    public RowIterator getEmMextAdapterProps() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERPROPS);
    }

    /**Gets the view accessor row-set EmMextAdapterParams
     * @return RowIterator  EmMextAdapterParams
     */
    public RowIterator getEmMextAdapterParams() {
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERPARAMS);
    }

    /**Gets the view accessor row-set EmMextColumns
     * @return RowIterator  EmMextColumns
     */
    public RowIterator getEmMextColumns() {
        return (RowIterator)getAttributeInternal(EMMEXTCOLUMNS);
    }

    /**Gets the view accessor row-set EmMextAttachments
     * @return RowIterator  EmMextAttachments
     */
    public RowIterator getEmMextAttachmentsVO() {
        return (RowIterator)getAttributeInternal(EMMEXTATTACHMENTSVO);
    }

    /**Gets the view accessor row-set EmMextTargetTypesVO
     * @return RowSet  EmMextTargetTypesVO
     */
    public RowSet getEmMextTargetTypesVO() {
        // List-of-values and lookup row sets; nothing in this class reads them apart from the enum
        // dispatch.
        return (RowSet)getAttributeInternal(EMMEXTTARGETTYPESVO);
    }

    /**Gets the view accessor row-set EmMextTargetTypeAdaptersVO
     * @return RowSet  EmMextTargetTypeAdaptersVO
     */
    public RowSet getEmMextTargetTypeAdaptersVO() {
        return (RowSet)getAttributeInternal(EMMEXTTARGETTYPEADAPTERSVO);
    }

    /**Gets the view accessor row-set EmMextEnabledLOV
     * @return RowSet  EmMextEnabledLOV
     */
    public RowSet getEmMextEnabledLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTENABLEDLOVVO);
    }

    /**Gets the view accessor row-set EmMextCollectionIntervalUnitLOVVO
     * @return RowSet  EmMextCollectionIntervalUnitLOVVO
     */
    public RowSet getEmMextCollectionIntervalUnitLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTCOLLECTIONINTERVALUNITLOVVO);
    }

    /**Gets the view accessor row-set EmMextBooleanLOV
     * @return RowSet  EmMextBooleanLOV
     */
    public RowSet getEmMextBooleanLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTBOOLEANLOVVO);
    }

    /**Gets the view accessor row-set EmMextColumnsAlertOnlyLOVVO
     * @return RowSet  EmMextColumnsAlertOnlyLOVVO
     */
    public RowSet getEmMextColumnsAlertOnlyLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTCOLUMNSALERTONLYLOVVO);
    }

    /**Gets the view accessor row-set EmMextLibraryStatusLOV
     * @return RowSet  EmMextLibraryStatusLOV
     */
    public RowSet getEmMextLibraryStatusLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTLIBRARYSTATUSLOVVO);
    }

    /**Gets the view accessor row-set EmMextAdaptersVO
     * @return RowSet  EmMextAdaptersVO
     */
    public RowSet getEmMextAdaptersVO() {
        return (RowSet)getAttributeInternal(EMMEXTADAPTERSVO);
    }

    /**Gets the view accessor row-set EmMextSelectedTargetTypesVO1
     * @return RowSet  EmMextSelectedTargetTypesVO1
     */
    public RowSet getEmMextSelectedTargetTypesVO1() {
        return (RowSet)getAttributeInternal(EMMEXTSELECTEDTARGETTYPESVO1);
    }

    /**Gets the view accessor row-set EmMextIsRepositoryLOV
     * @return RowSet  EmMextIsRepositoryLOV
     */
    public RowSet getEmMextIsRepositoryLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTISREPOSITORYLOVVO);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                      AttributeDefImpl attrDef) throws Exception {
        // Dispatch by index. Example: index 1 lies within [0, count()) and selects Name, whose get
        // calls getName; any index outside the range falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Mirror of the getter dispatch; the selected constant's put performs the cast and the
        // store.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }


    /**
     * return true if user has permission to create new mext
     *
     */
    public boolean hasDesignerPermission() {
        // Global create privilege of the current user, independent of this row; object-level
        // privileges come from the group.
        return MextCheckPermission.hasCreatePermission();
    }

    /**
     * return true if user has permission to create mext container
     *
     */
    public boolean hasDesignerRepoPermission() {
        // Repository counterpart of hasDesignerPermission, used whenever IsRepository is set.
        return MextCheckPermission.hasCreateRepoPermission();
    }

    /**
     * return true if user has permission to edit the mext
     *
     */
    public boolean hasMextObjectEditPermission() {
        
        // Object-level edit privilege lives on the group row. Without a group the answer is false,
        // and a warning names this version's identifier.
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();
        if ( group == null )  {
            m_log.warning("hasMextObjectEditPermission: could not find Metric Extension group for: "+getMextID());
            return false;
        }
        
        // A null IsRepository counts as a non-repository extension, the same convention used in
        // every check of this class.
        final boolean isRepos = ((getIsRepository() != null) && getIsRepository().booleanValue());
        return group.hasMextObjectEditPermission(isRepos);
    }

    /**
     * return true if user has full permission on the mext
     *
     */
    public boolean hasMextObjectFullPermission() {
        
        // Same group lookup and repository flag as hasMextObjectEditPermission, asking for full
        // instead of edit privilege.
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();
        if ( group == null )  {
            m_log.warning("hasMextObjectFullPermission: could not find Metric Extension group for: "+getMextID());
            return false;
        }

        final boolean isRepos = ((getIsRepository() != null) && getIsRepository().booleanValue());
        return group.hasMextObjectFullPermission(isRepos);
    }

    /**
     * return true view button should be disabled
     *
     */
    public boolean isViewDisabled() {
        // Returns true only when the user holds neither create privilege and the version is not
        // published; a published version never disables viewing.
        if ( (!hasDesignerPermission() && !hasDesignerRepoPermission())
             && (!getStatus().equals(EmMextVersionsEOImpl.MESTATUS_PUBLISHED)) ) {
            return true;
        }
        return false;
    }
    
    public void checkViewPermission() throws MextException, MextPermissionException {
        // Passes silently for a published version or when either create privilege is held.
        // Reaching the later branches therefore means neither privilege is held, so each of them
        // throws, choosing the repository or general message by IsRepository.
        if ( (getStatus().equals(EmMextVersionsEOImpl.MESTATUS_PUBLISHED)) ||
             (MextCheckPermission.hasCreatePermission()) ||
             (MextCheckPermission.hasCreateRepoPermission())){
            // no error
        }
        else if ( (getIsRepository() != null) && (getIsRepository().booleanValue()) )  {
            if ( !MextCheckPermission.hasCreateRepoPermission() ) {
                throw new MextPermissionException("NO_REPO_DESIGNER_PRIV",
                                                  MextUiModelUtil.resolveString(true,
                                                                                "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else {
            if ( !MextCheckPermission.hasCreatePermission() ) {
                throw new MextPermissionException("NO_DESIGNER_PRIV",
                                                  MextUiModelUtil.resolveString(true,
                                                                                "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
    }

    /**
     * return true if edit button should be disabled
     *
     */
    public boolean isEditDisabled() {
        // Editing needs EDITABLE status, the create privilege matching IsRepository, and edit
        // privilege on the group; any one missing disables the button.
        if ( !getStatus().equals(EmMextVersionsEOImpl.MESTATUS_EDITABLE) ) {
            return true;
        }
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( (!hasDesignerRepoPermission()) || (!hasMextObjectEditPermission()) ) {
                return true;
            }
        }
        else if ( (!hasDesignerPermission()) || (!hasMextObjectEditPermission()) ) {
            return true;
        }
        return false;
    }

    /**
     * return true if publish task should be disabled
     *
     */
    public boolean isPublishDisabled() {
        // Same privilege rule as isEditDisabled, but the version must be in DRAFT status to be
        // publishable.
        if ( !getStatus().equals(EmMextVersionsEOImpl.MESTATUS_DRAFT) ) {
            return true;
        }
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( (!hasDesignerRepoPermission()) || (!hasMextObjectEditPermission()) ) {
                return true;
            }
        }
        else if ( (!hasDesignerPermission()) || (!hasMextObjectEditPermission()) ) {
            return true;
        }
        return false;
    }

    /**
     * return true if delete task should be disabled
     *
     */
    public boolean isDeleteDisabled() {
        // Deletion needs the matching create privilege and full privilege on the group, and is
        // refused whenever OracleProvided is true; the status plays no part.
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( (!hasDesignerRepoPermission()) || (!hasMextObjectFullPermission()) || (getOracleProvided()) ) {
                return true;
            }
        }
        else if ( (!hasDesignerPermission()) || (!hasMextObjectFullPermission()) || (getOracleProvided()) ) {
            return true;
        }
        return false;
    }

    /**
     * return true if export button should be disabled
     *
     */
    public boolean isExportDisabled() {
        // Export is off whenever viewing is off, for any EDITABLE version, and for rows whose
        // OracleProvided flag is true.
        if ( (isViewDisabled()) || (getStatus().equals(EmMextVersionsEOImpl.MESTATUS_EDITABLE)) ) {
            return true;
        }
        
        if ( getOracleProvided() ) {
            return true;
        }

        return false;
    }

    /**
     * return true createLike button should be disabled
     *
     */
    public boolean isCreateLikeDisabled() {
        // Create-like needs only the create privilege matching IsRepository; object privileges and
        // status are not checked.
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( !hasDesignerRepoPermission() ) {
                return true;
            }
        }
        else if ( !hasDesignerPermission() ) {
            return true;
        }
        return false;
    }

    /**
     *  throw error if user does not have edit permissions
     *
     */
    public void checkEditPermission() throws MextPermissionException {
        // Throws on the first missing privilege: first the global create privilege matching
        // IsRepository, then edit privilege on the group. Messages carry the current user and, for
        // the object check, this extension's name.
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( !MextCheckPermission.hasCreateRepoPermission() ) {
                throw new MextPermissionException("NO_REPO_DESIGNER_PRIV", 
                                                  MextUiModelUtil.resolveString(true, 
                                                                                "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else {
            if ( !MextCheckPermission.hasCreatePermission() ) {
                throw new MextPermissionException("NO_DESIGNER_PRIV", 
                                                  MextUiModelUtil.resolveString(true, 
                                                                                "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        // Reached only after the global check passed. hasMextObjectEditPermission also answers
        // false when the group row is missing, so that case raises this error too.
        if ( !hasMextObjectEditPermission() ) {
            throw new MextPermissionException("NO_ME_OBJECT_PRIV", 
                                              MextUiModelUtil.resolveString(true, 
                                                                            "ERROR_NO_EDIT_MEXT_PRIVILEGE",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] { EMExecutionContext.getExecutionContext().getEMUser(), getName() }));
        }
    }

    /**
     *  throw error if user does not have full permissions
     *
     */
    public void checkFullPermission() throws MextPermissionException {
        // Same order as checkEditPermission, with full object privilege required in the last step.
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( !MextCheckPermission.hasCreateRepoPermission() ) {
                throw new MextPermissionException("NO_REPO_DESIGNER_PRIV", 
                                                  MextUiModelUtil.resolveString(true, 
                                                                                "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else {
            if ( !MextCheckPermission.hasCreatePermission() ) {
                throw new MextPermissionException("NO_DESIGNER_PRIV", 
                                                  MextUiModelUtil.resolveString(true, 
                                                                                "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                                "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        // As in checkEditPermission, a missing group row makes this check fail.
        if ( !hasMextObjectFullPermission() ) {
            throw new MextPermissionException("NO_ME_OBJECT_PRIV", 
                                              MextUiModelUtil.resolveString(true, 
                                                                            "ERROR_NO_FULL_MEXT_PRIVILEGE",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] { EMExecutionContext.getExecutionContext().getEMUser(), getName() }));
        }
    }

    /**
     * return true if create next version button should be disabled
     *
     */
    public boolean isCreateNextVersionDisabled() {
        // Same privileges as editing come first; then the group decides whether another version
        // may be started.
        if ( (getIsRepository() != null) && (getIsRepository().booleanValue ()) ) {
            if ( (!hasDesignerRepoPermission()) || (!hasMextObjectEditPermission()) ) {
                return true;
            }
        }
        else if ( (!hasDesignerPermission()) || (!hasMextObjectEditPermission()) ) {
            return true;
        }

        // This row's own status is not consulted here, only whether the group already has an
        // editable version.
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();
        
        if ( group == null ) {
            m_log.warning("isCreateNextVersionDisabled: could not find Metric Extension group for: "+getMextID());
            return true;
        }
        final boolean hasEditableVersion = group.hasEditableMextVersion();

        // Blocked while any version in the group is still editable, or when this row is
        // OracleProvided.
        return (hasEditableVersion || getOracleProvided());
      }

    /**
     * throw if user does not have permission to create the next version (or an editable version already exists)
     *
     */
    public void checkCreateNextPermission() throws MextException, MextPermissionException {
        // Privilege errors are thrown before the group is examined.
        checkEditPermission();
        
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();

        // An existing editable version in the group raises EDIT_WITH_EDITABLE_VERSION.
        if ( group.hasEditableMextVersion() ) {
            throw new MextException("EDIT_WITH_EDITABLE_VERSION");
        }
    }

    /**
     * return the version id of the highest version of the extension
     *
     */
    public oracle.jbo.domain.Number getCreateNextMextVersionId() {
        // Scans every version row of the group and keeps the MextVersionId of the one with the
        // highest Version; returns null when the group has no version rows.
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();
        final RowIterator mextIter = group.getEmMextLibrarysVO();
        oracle.jbo.domain.Number mextVersionId = null;
        oracle.jbo.domain.Number maxVersion = null;

        while ( mextIter.hasNext() ) {
            final EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)mextIter.next();

            // Only a strictly larger version replaces the current best, so with equal versions the
            // first row seen wins. Example: versions 1, 3, 2 in that order leave maxVersion 3 and
            // its MextVersionId.
            if ( maxVersion != null ) {
                if ( mext.getVersion().compareTo(maxVersion) <= 0 ) {
                    continue; // skip this one, if not bigger
                }
            }

            maxVersion = mext.getVersion();
            mextVersionId = mext.getMextVersionId();
        }
        return mextVersionId;
    }

    /**
     * return metric extension identifier (targetType, name, version)
     *
     */
    public MextID getMextID() {
        // Built from the current attribute values, so it reflects any renaming done on this row.
        return new MextID(getTargetType(), getName(), getVersion());
    }

  /**
   * Discards all existing properties and credential references before seeding defaults.
   */
  public void createAdapterProps() {
    updateAdapterProps (true);
  }
  
  /**
   * Keeps the rows already present and adds defaults only for parameters and credential types not
   * yet covered.
   */
  public void refreshAdapterProps() {
    updateAdapterProps (false);
  }

    /**
     * copy default properties of the specific adapter
     *
     */
    @SuppressWarnings("unchecked")
    public void updateAdapterProps(boolean removeExisting) {
      // Rebuilds the property and credential child rows from the adapter's parameter and
      // credential type definitions. With removeExisting every current property, prefix property,
      // credential reference and prefix credential reference is removed; otherwise their names are
      // recorded and matching definitions are skipped.
      List<String> existingProps = null;
      List<String> existingCreds = null;

      // Nothing changes until target type, adapter type and adapter name are all set.
      if ( (getTargetType() == null) || (getAdapterType() == null) || (getAdapterName() == null) ) {
          return;
      }
      
      // The target type and adapter pairing supplies the minimum target type version; without it
      // no rows are touched.
      final EmMextTargetTypeAdaptersVORowImpl adapter = getEmMextTargetTypeAdapterVO();
      if ( adapter == null ) {
        return;
      }
      
      // set the ME min version based on the adapter/targetType
      setTargetTypeMinVer(adapter.getTargetTypeVer());

      String oldPropertyName;
      String propertyName;
      String propertyValue;
      oracle.jbo.domain.Number propertyScope;
      String propertyAssoc;

      // grab the current props
      existingProps = new ArrayList<String>();
      existingCreds = new ArrayList<String>();

      // Parameter rows are the definitions being read; the two property iterators receive the rows
      // created from them.
      final RowIterator paramsIter = this.getEmMextAdapterParams();

      final RowIterator propsIter = this.getEmMextAdapterProps();
      final RowIterator prefixPropsIter = this.getEmMextAdapterPrefixProps();
      // Plain property names are recorded exactly as stored.
      while ( propsIter.hasNext() ) {
        final EmMextAdapterPropsVORowImpl prop = (EmMextAdapterPropsVORowImpl)propsIter.next();
        if (removeExisting) {
          prop.remove ();
        }
        else {
          existingProps.add(prop.getPropertyName());
        }
      }
      // Rewinds this iterator before it is used again to create and insert rows.
      propsIter.reset();
      while ( prefixPropsIter.hasNext() ) {
        final EmMextAdapterPrefixPropsVORowImpl prop = (EmMextAdapterPrefixPropsVORowImpl)prefixPropsIter.next();
        // Prefix properties are recorded under prefix plus suffix, because that full name is what
        // a parameter row carries. Example: prefix "conn_" and name "host" record "conn_host".
        final String prefixedPropertyName = prop.getPropertyNamePrefix()+prop.getPropertyName();
        if (removeExisting) {
          prop.remove ();
        }
        else {
          existingProps.add(prefixedPropertyName);
        }
      }
      // Rewound for the same reason as the plain property iterator above.
      prefixPropsIter.reset();
        
      // oldPropertyName holds the name of the last plain property created, so consecutive
      // parameters resolving to the same name yield one row.
      oldPropertyName = "";
      propertyName = "";
      propertyValue = "";
      propertyScope = new oracle.jbo.domain.Number(0);
      propertyAssoc = "";

      // For each parameter not yet represented: work out name, value, scope and association,
      // create a prefix property when the name is editable, then create the plain property unless
      // it was just created or already exists.
      while ( paramsIter.hasNext() ) {

        final EmMextAdapterParamsVORowImpl param = (EmMextAdapterParamsVORowImpl) paramsIter.next();

        // Compares the parameter's full name, e.g. "conn_host", with the recorded names, so a
        // refresh skips parameters whose plain or prefixed property is already present.
        if ( existingProps.contains(param.getPropertyName()) ) {
          // contains the actual (user name) - not the "canned" definition property name
          continue;
        }
        // there seems to be an issue with passing null as an param
        // to a jbo function (the attribute does not not seem to be
        // properly set). So, make sure the attribute property is not null
        // before calling the property setter
        
        // prefixProps
        propertyScope = new oracle.jbo.domain.Number(0);
        // Reset for every parameter so nothing carries over from the previous one; they are kept
        // non-null for the reason given above.
        propertyAssoc = "";
        propertyValue = "";

        // With an editable name and a definition name differing from the parameter name, the plain
        // property is named after the definition, e.g. "conn_", so many prefixed parameters share
        // one parent; otherwise the parameter's own name is used.
        if ( (NUMBER_TRUE.equals(param.getNameEditable()))&&(param.getDefPropertyName() != null) && 
             !(param.getDefPropertyName().equals(param.getPropertyName())) ) {
          propertyName = param.getDefPropertyName();
        }
        else {
          propertyName = param.getPropertyName();
        }
         
        // Connection and credential types start from the definition's value.
        if ( param.getPropertyType().equals(PROPERTY_TYPE_CONNECTION) || param.getPropertyType().equals(PROPERTY_TYPE_CREDENTIAL) ) {
          propertyValue = param.getDefPropertyValue();
        }
        // A definition type with a default uses that default; other types without a default keep
        // the empty string.
        if ( param.getPropertyType().equals(PROPERTY_TYPE_DEFINITION) && (param.getDefaultValue() != null) ) {
          propertyValue = param.getDefaultValue();
        }

        // Scope and association come from the definition only when it sets a scope; otherwise the
        // scope stays 0 and the association empty.
        if ( param.getDefPropertyScope() != null ) {
          propertyScope = param.getDefPropertyScope();
          propertyAssoc = param.getDefPropertyAssoc();
        }
        
        // The prefix row stores the definition name as prefix and the remainder as name;
        // replaceFirst treats the prefix as a regular expression. Example: parameter "conn_host"
        // with definition "conn_" gives prefix "conn_" and name "host", valued by the definition's
        // value.
        if ( (NUMBER_TRUE.equals(param.getNameEditable()))&&(param.getDefPropertyName() != null) && 
             !(param.getDefPropertyName().equals(param.getPropertyName())) ) {
          // prefix      
          final EmMextAdapterPrefixPropsVORowImpl prefixProp = (EmMextAdapterPrefixPropsVORowImpl)prefixPropsIter.createRow();   
          prefixProp.setAdapterType(getAdapterType());
          prefixProp.setAdapterName(getAdapterName());
          prefixProp.setPropertyNamePrefix(param.getDefPropertyName());
          prefixProp.setPropertyName(param.getPropertyName().replaceFirst(param.getDefPropertyName(), ""));
          prefixProp.setPropertyValue(param.getDefPropertyValue());
          prefixProp.setPropertyScope(propertyScope);
          prefixProp.setPropertyAssoc(propertyAssoc);
          prefixPropsIter.insertRow(prefixProp);
          // The value now lives on the prefix row, so the parent property created below gets an
          // empty value.
          propertyValue = "";
        }
        // only create the property if not already declared by a parameter
        if ( !(oldPropertyName.equals(propertyName)) && !(existingProps.contains(propertyName)) ) {
                    
          // Example: parameters "conn_host" then "conn_port" both resolve to "conn_", so only the
          // first creates the parent property, while both get their own prefix rows above.
          final EmMextAdapterPropsVORowImpl prop = (EmMextAdapterPropsVORowImpl) propsIter.createRow();
          prop.setAdapterType(getAdapterType());
          prop.setAdapterName(getAdapterName());
          prop.setPropertyName(propertyName);
          prop.setPropertyValue(propertyValue);
          prop.setPropertyScope(propertyScope);
          prop.setPropertyAssoc(propertyAssoc);
          propsIter.insertRow(prop);
        
          // Only names actually created update the tracker; skipped parameters leave it unchanged.
          oldPropertyName = propertyName;
        }
      } // while more params

      // make sure all declared credential types have a set
      final RowIterator credTypesIter = this.getEmMextAdapterCredTypes();
      // Credential references follow the same pattern as properties: remove or record what exists,
      // then add one per declared credential type not yet present.
      final RowIterator credRefIter = this.getEmMextAdapterCredRef();
      final RowIterator prefixCredIter = this.getEmMextAdapterPrefixCredRef();
      while ( credRefIter.hasNext() ) {
        final EmMextAdapterCredRefVORowImpl credRef = (EmMextAdapterCredRefVORowImpl)credRefIter.next();
        if (removeExisting) {
          credRef.remove ();
        }
        else {
          existingCreds.add(credRef.getCredrefName());
        }
      }
      credRefIter.reset();
      // Prefix credential references are only touched when removing; a refresh leaves them as they
      // are.
      if (removeExisting)
        while ( prefixCredIter.hasNext() ) {
          final EmMextAdapterPrefixCredRefVORowImpl credRef = (EmMextAdapterPrefixCredRefVORowImpl)prefixCredIter.next();
          credRef.remove ();
        }
      prefixCredIter.reset();
        
      // for each of the credential types defined, add the credential type
      // if there isn't already a credential set for the type
      while ( credTypesIter.hasNext() ) {
        // A credential type whose reference name is already recorded is skipped.
        final EmMextAdapterCredTypesVORowImpl credType = (EmMextAdapterCredTypesVORowImpl)credTypesIter.next();
        if ( existingCreds.contains(credType.getCredrefName()) ) {
          continue;
        }
        // New references use the type's default credential set.
        final EmMextAdapterCredRefVORowImpl credRef = (EmMextAdapterCredRefVORowImpl)credRefIter.createRow();
        credRef.setAdapterType(getAdapterType());
        credRef.setAdapterName(getAdapterName());
        credRef.setCredrefName(credType.getCredrefName());
        credRef.setCredsetName(credType.getDefCredsetName());
        credRefIter.insertRow(credRef);
     }
    } // end updateAdapterProps()

    /**
     * Returns null until target type, adapter type and adapter name are set and the adapter row
     * resolves.
     */
    public MextAdapterSetting getMextAdapterSetting() {
        if ( (getTargetType() == null) || (getAdapterType() == null) || (getAdapterName() == null) ) {
            return null;
        }

        final EmMextAdaptersVORowImpl adapter = getEmMextAdapters();
        if ( adapter == null ) {
            return null;
        }
        
        // return the adapter setting backed by this row
        final MextAdapterSetting setting = new MextAdapterSettingImpl(this);
        return setting;
    }
    
    /**
     * Wraps each credential reference row and orders the wrappers through a TreeSet, so wrappers
     * that compare as equal collapse into one entry.
     */
    public List<MextAdapterCredRef> getAllAdapterCredRefs() {
        final SortedSet<MextAdapterCredRef> sortedCreds = new TreeSet<MextAdapterCredRef>();
        final RowIterator credsIter = this.getEmMextAdapterCredRef();
        while ( credsIter.hasNext() ) {
            final EmMextAdapterCredRefVORowImpl credRow = (EmMextAdapterCredRefVORowImpl)credsIter.next();
            final MextAdapterCredRef cred = new MextAdapterCredRefImpl(credRow);
            sortedCreds.add(cred);
        }
        // Copies the sorted set into a new list; the caller gets the sorted order and may change
        // the list without touching the set.
        final Iterator<MextAdapterCredRef> sortedCredsIter = sortedCreds.iterator();
        final List<MextAdapterCredRef> creds = new ArrayList<MextAdapterCredRef>();
        while ( sortedCredsIter.hasNext() ) {
            final MextAdapterCredRef cred = sortedCredsIter.next();
            creds.add(cred);
        }
        
        return creds;
    }
    
    /**
     * Picks the first credential in sorted order whose usage is 1 and copies its names and usage
     * into a details object; returns null when none has usage 1.
     */
    public MextAdapterCredRefDetails getPrimaryAdapterCredRef() {
        MextAdapterCredRef primaryCred = null;
        final List<MextAdapterCredRef> credRefs = this.getAllAdapterCredRefs();
        for (final MextAdapterCredRef credRef : credRefs) {
            if ( primaryCred == null ) {
                // usage 1 marks the primary credential
                if (credRef.getCredUsage() == 1) {
                    primaryCred = credRef;
                    break;
                }
            }
        } // next credential
        if ( primaryCred == null ) {
            return null;
        }

        final String credRefName = primaryCred.getName();
        final String credRefDisplay = primaryCred.getDisplayName();
        final String credSetName = primaryCred.getCredSetName();
        final String credSetDisplay = primaryCred.getCredSetDisplayName();
        
        // Narrowed to int for the details object; it is always 1 at this point, since only usage 1
        // is selected.
        final int credUsage = (int)primaryCred.getCredUsage();
        
        final MextAdapterCredRefDetails details =
            new MextAdapterCredRefDetails(credRefName,
                                          credRefDisplay,
                                          credSetName,
                                          credSetDisplay,
                                          credUsage);
        return details;
    }

    /**
     * returns true if adapter has credential mappings (for adapters that have multiple set mappings)
     *
     */
    public Boolean getAdapterHasCredRefs() {
        // Without a resolved adapter row the answer is false.
        final EmMextAdaptersVORowImpl adapter = getEmMextAdapters();
        if ( adapter == null ) {
            return false;
        }
        
        return adapter.getHasCredRefs();
    }

    /**
     * return true if the metric extension has connection props
     *
     */
    public Boolean getHasConnectionProps() {
        // True as soon as a connection-type property with Hidden equal to 0 is found; a null
        // Hidden flag does not count. The iterator is reset on both exits so later readers start
        // from the first row.
        final RowIterator propsIter = getEmMextAdapterProps();
        EmMextAdapterPropsVORowImpl props;
        oracle.jbo.domain.Number type;
        oracle.jbo.domain.Number hidden;

        while ( (propsIter != null) && (propsIter.hasNext() == true) ) {
            props = (EmMextAdapterPropsVORowImpl)propsIter.next();
            type = props.getPropertyType();
            hidden = props.getHidden();

            if ( PROPERTY_TYPE_CONNECTION.equals(type) && NUMBER_FALSE.equals(hidden) ) {
                propsIter.reset();
                return true;
            }
        }
        propsIter.reset();
        return false;
    }

    /**
     * return true if the metric extension not the most recent published version
     *
     */
    public Boolean getHasNewerPublishedVersion() {
        // True only when the group's latest production version is above this row's version, e.g.
        // latest 3 against version 2; without a group or a latest version the answer is false.
        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();
        if ( group != null ) {
            final oracle.jbo.domain.Number latest = group.getLatestProdVersion();
            if ( (latest != null) && (latest.compareTo(getVersion()) > 0) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * ensure metric extension id start with ME$
     *
     */
    public MextID setNamePrefix() {
        // Adds the prefix once: "CPU" becomes "ME$CPU", while "ME$CPU" is left as it is; the
        // returned identifier uses the resulting name.
        if ( !this.getName().startsWith("ME$") ) {
            this.setName("ME$"+getName());
        }
        return this.getMextID();
    }
    
    // utility method to validate the metric extension model
    public void isMextRowEnabled() {
        // to be developed
        return;
    }

    /**
     * copy metric extension
     *
     */
    public void copyMext(EmMextLibraryVORowImpl fromMext) {

        // The copy always starts as EDITABLE, whatever the source status. Version, MextVersionId,
        // VersionComment, the collection definition and the digests are not taken from the source.
        setStatus(MESTATUS_EDITABLE);
        setTargetType(fromMext.getTargetType());
        setTargetTypeMinVer(fromMext.getTargetTypeMinVer());
        setName(fromMext.getName());
        setDisplayName(fromMext.getDisplayName());
        setDescription(fromMext.getDescription());
        setAdapterType(fromMext.getAdapterType());
        setAdapterName(fromMext.getAdapterName());
        setIsRepository(fromMext.getIsRepository());
        setReposSql(fromMext.getReposSql());
        setCollectionAttributes(fromMext.getCollectionAttributes());
        setMetadataDefinition(fromMext.getMetadataDefinition());
        setChildTargetType(fromMext.getChildTargetType());
        
        // Each property is copied into a fresh row, and its own prefix rows are copied through the
        // new row's accessor, so the children hang off the new parent.
        RowIterator fromPropsIter = fromMext.getEmMextAdapterProps();
        RowIterator propsIter = this.getEmMextAdapterProps();
        // Rewinds the target iterator before rows are inserted through it.
        propsIter.reset();
        
        while (fromPropsIter != null && fromPropsIter.hasNext()) {
            EmMextAdapterPropsVORowImpl fromProps = (EmMextAdapterPropsVORowImpl)fromPropsIter.next();
            
            final EmMextAdapterPropsVORowImpl props = (EmMextAdapterPropsVORowImpl)propsIter.createRow();
            props.setAdapterType(fromProps.getAdapterType());
            props.setAdapterName(fromProps.getAdapterName());
            props.setPropertyName(fromProps.getPropertyName());
            props.setPropertyValue(fromProps.getPropertyValue());
            props.setPropertyScope(fromProps.getPropertyScope());
            props.setPropertyAssoc(fromProps.getPropertyAssoc());
            propsIter.insertRow(props);
        
            // The source prefix rows are read from the source property, the new ones created
            // through the copied property.
            RowIterator fromPrefixPropsIter = fromProps.getEmMextAdapterPrefixProps();
            RowIterator prefixPropsIter = props.getEmMextAdapterPrefixProps();
            while (fromPrefixPropsIter != null && fromPrefixPropsIter.hasNext()) {
                EmMextAdapterPrefixPropsVORowImpl fromPrefixProp = (EmMextAdapterPrefixPropsVORowImpl)fromPrefixPropsIter.next();
                final EmMextAdapterPrefixPropsVORowImpl prefixProp = (EmMextAdapterPrefixPropsVORowImpl)prefixPropsIter.createRow();
                prefixProp.setAdapterType(fromPrefixProp.getAdapterType());
                prefixProp.setAdapterName(fromPrefixProp.getAdapterName());
                prefixProp.setPropertyNamePrefix(fromPrefixProp.getPropertyNamePrefix());
                prefixProp.setPropertyName(fromPrefixProp.getPropertyName());
                prefixProp.setPropertyValue(fromPrefixProp.getPropertyValue());
                prefixProp.setPropertyScope(fromPrefixProp.getPropertyScope());
                prefixProp.setPropertyAssoc(fromPrefixProp.getPropertyAssoc());
                prefixPropsIter.insertRow(prefixProp);
            }
        
        }

        // Credential references and their prefix references are copied the same way as properties.
        RowIterator fromCredsIter = fromMext.getEmMextAdapterCredRef();
        RowIterator credsIter = this.getEmMextAdapterCredRef();
        credsIter.reset();

        while (fromCredsIter != null && fromCredsIter.hasNext()) {
            EmMextAdapterCredRefVORowImpl fromCreds = (EmMextAdapterCredRefVORowImpl)fromCredsIter.next();
            
            final EmMextAdapterCredRefVORowImpl creds = (EmMextAdapterCredRefVORowImpl)credsIter.createRow();
            creds.setAdapterType(fromCreds.getAdapterType());
            creds.setAdapterName(fromCreds.getAdapterName());
            creds.setCredrefName(fromCreds.getCredrefName());
            creds.setCredsetName(fromCreds.getCredsetName());
            credsIter.insertRow(creds);

            // Prefix references carry prefix, name and credential set, as the parents do.
            RowIterator fromPrefixCredsIter = fromCreds.getEmMextAdapterPrefixCredRef();
            RowIterator prefixCredsIter = creds.getEmMextAdapterPrefixCredRef();
            while (fromPrefixCredsIter != null && fromPrefixCredsIter.hasNext()) {
                EmMextAdapterPrefixCredRefVORowImpl fromPrefixCred = (EmMextAdapterPrefixCredRefVORowImpl)fromPrefixCredsIter.next();
                final EmMextAdapterPrefixCredRefVORowImpl prefixCred = (EmMextAdapterPrefixCredRefVORowImpl)prefixCredsIter.createRow();
                prefixCred.setAdapterType(fromPrefixCred.getAdapterType());
                prefixCred.setAdapterName(fromPrefixCred.getAdapterName());
                prefixCred.setCredrefName(fromPrefixCred.getCredrefName());
                prefixCred.setCredrefNamePrefix(fromPrefixCred.getCredrefNamePrefix());
                prefixCred.setCredsetName(fromPrefixCred.getCredsetName());
                prefixCredsIter.insertRow(prefixCred);
            }
        }

        // Attachments copy file name and contents from the source rows.
        RowIterator fromAttachmentsIter = fromMext.getEmMextAttachmentsVO();
        RowIterator attachmentsIter = this.getEmMextAttachmentsVO();
        attachmentsIter.reset();

        while (fromAttachmentsIter.hasNext()) {
            EmMextAttachmentsVORowImpl fromAttach = (EmMextAttachmentsVORowImpl)fromAttachmentsIter.next();
            
            final EmMextAttachmentsVORowImpl attach = (EmMextAttachmentsVORowImpl)attachmentsIter.createRow();
            attach.setFilename(fromAttach.getFilename());
            attach.setFileContents(fromAttach.getFileContents());
            attachmentsIter.insertRow(attach);
        }
      
        
        // Every column setting is copied, including the NewColumn and NewCondition markers.
        RowIterator fromColumnsIter = fromMext.getEmMextColumns();
        RowIterator columnsIter = this.getEmMextColumns(); 
        columnsIter.reset();

        while (fromColumnsIter.hasNext()) {
            EmMextColumnsVORowImpl fromColumn = (EmMextColumnsVORowImpl)fromColumnsIter.next();
            
            final EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl)columnsIter.createRow();                
            column.setColumnName(fromColumn.getColumnName());
            column.setColumnDisplayName(fromColumn.getColumnDisplayName());
            column.setColumnIndex(fromColumn.getColumnIndex());
            column.setColumnUnit(fromColumn.getColumnUnit());
            column.setValueType(fromColumn.getValueType());
            column.setIsKey(fromColumn.getIsKey());
            column.setComputeExpr(fromColumn.getComputeExpr());
            column.setTransient11(fromColumn.getTransient11());
            column.setComparisonOperator(fromColumn.getComparisonOperator());
            column.setWarningThreshold(fromColumn.getWarningThreshold());
            column.setCriticalThreshold(fromColumn.getCriticalThreshold());
            column.setWarningKeyThreshold(fromColumn.getWarningKeyThreshold());
            column.setCriticalKeyThreshold(fromColumn.getCriticalKeyThreshold());
            column.setManuallyClear(fromColumn.getManuallyClear());
            column.setNumOccurances(fromColumn.getNumOccurances());
            column.setMessage(fromColumn.getMessage());
            column.setMessageNlsid(fromColumn.getMessageNlsid());
            column.setClearMessage(fromColumn.getClearMessage());
            column.setClearMessageNlsid(fromColumn.getClearMessageNlsid());
            column.setMetricCategory(fromColumn.getMetricCategory());
            column.setNewColumn(fromColumn.getNewColumn());
            column.setNewCondition(fromColumn.getNewCondition());
            columnsIter.insertRow(column);
        }           

        
        // Collection and schedule settings are copied last.
        setAlertOnly(fromMext.getAlertOnly());
        setCollectionEnabled(fromMext.getCollectionEnabled());
        setCollectionInterval(fromMext.getCollectionInterval());
        setCollectionTimeUnit(fromMext.getCollectionTimeUnit());
        setUploadInterval(fromMext.getUploadInterval());
        setWeek(fromMext.getWeek());    
        setMonth(fromMext.getMonth());    
        setStartTime(fromMext.getStartTime());    

        
    }

    /**
     * mark all columns and thresholds as newly added
     *
     */
    public void resetAllNewColumns() {
        // Sets both markers to 1 on every column; the generators later clear them back to 0 when
        // they run without an override name.
        RowIterator columnsIter = this.getEmMextColumns(); 
        columnsIter.reset();

        while (columnsIter.hasNext()) {
          EmMextColumnsVORowImpl column = (EmMextColumnsVORowImpl)columnsIter.next();
          column.setNewColumn(NUMBER_TRUE);
          column.setNewCondition(NUMBER_TRUE);
        }
    }
    
    /**
     * import metric extension
     *
     */
    public void importMext(InputStream stream,
                           MetricExtension me,
                           oracle.jbo.domain.Number version, 
                           String renameMextName) {
        // Plain import: no next-version handling and no separate details object, so names and
        // texts all come from me.
        Boolean importWithNextVer = false;
        MetricExtension mextDetails = null;
        importMext(stream, me, version, renameMextName, importWithNextVer, mextDetails);
    }

        
    /*
     *
     * importMext()
     */
    public void importMext(final InputStream stream, 
                           MetricExtension me, 
                           oracle.jbo.domain.Number version, 
                           String renameMextName,
                           Boolean importWithNextVer,
                           MetricExtension mextDetails) {

        // Fails fast on a missing stream, target type, name or display name before any attribute
        // of this row is set.
        if ( stream == null ) {
            throw new MextImportException("INVALID_ARCHIVE", "No import file was specified");
        }
        if ((me == null) || (me.getType() == null) || (me.getType().length() == 0)) {
            throw new MextException("INVALID_TARGETTYPE", "Invalid target type : null specified");
        }
        if ((me.getName() == null) || (me.getName().length() == 0)) {
            throw new MextException("INVALID_MEXTNAME", "Invalid metric extension name : null specified");
        }

        if ((me.getDisplayName() == null) || (me.getDisplayName().length() == 0)) {
            throw new MextException("INVALID_MEXTNAME", "Invalid metric extension display name : null specified");
        }

        // Name precedence is renameMextName, then mextDetails, then me. Example: me named "ME$A",
        // details naming "ME$B" and rename "ME$C" give a row named "ME$C".
        String mextName = mextDetails != null ? mextDetails.getName() : me.getName();
        boolean useReName = false;
        if ( renameMextName != null ) {
          mextName = renameMextName;
          useReName = true;
        }

        // Archive entry names derive from the name inside me, not from the chosen name, so a
        // renamed import still reads metadata/ and collection/ files named after the original.
        final String mextFilename = MextUtil.washString(me.getName());
        // Both the original and the chosen name must carry the ME$ prefix.
        if ((me.getName().startsWith("ME$") == false) || (mextName.startsWith("ME$") == false)) {
            throw new MextException("INVALID_MEXTNAME", "User metric extension names must be prefixed with : 'ME$'");
        }

        RowIterator attachmentsIter = null;
        attachmentsIter = this.getEmMextAttachmentsVO();

        // set some basics that have already been proven unique
        this.setTargetType(me.getType());
        // These attributes are set before the archive is read, so they stay changed on this row if
        // reading fails later.
        this.setName(mextName);
        String meDispName = mextDetails != null ? mextDetails.getDisplayName() : me.getDisplayName();
        this.setDisplayName(meDispName);
        String meDesc = mextDetails != null ? mextDetails.getDescription() : me.getDescription();
        this.setDescription(meDesc);
        this.setVersion(version);
        String versionComment = mextDetails != null ? mextDetails.getVersionComment() : me.getVersionComment();
        String originalVersion = me.getVersion();
        // Import as next version appends a note naming the extension, the original version and the
        // new one. Example: comment "initial" becomes "initial :: " followed by the note; a null
        // comment becomes the note alone, and a blank one gets no separator.
        if ( importWithNextVer ) {
          if ( versionComment != null && versionComment.trim().length() > 0 ) {
            versionComment = versionComment + VER_COMMENT_DELIMETER;
          }
          // The note text is resolved from the UI message bundle with the chosen name, original
          // version and new version.
          versionComment = (versionComment != null ? versionComment : "") + 
                           MextUiModelUtil.resolveString(true,
                                                         "MEXT_IMPORT_CONFLICT_COMMENT",
                                                         "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                         new Object[] { mextName, originalVersion, version });
        }
        this.setVersionComment(versionComment);

        // Imported versions always start EDITABLE.
        this.setStatus(MESTATUS_EDITABLE);

        // Any archive held on the row is cleared; a new one is built only when the version is
        // packaged.
        this.setMextArchive(null);
        
        ZipInputStream unzipper = null;

        Metric metric = null;
        CollectionItem collItem = null;
        Vector tvec;

        // verify that the zip file contents correspond to the me.xml
        final HashSet<String> scriptHash = new HashSet<String>();
        // Every script declared in me must appear in the zip. Names are removed from this set as
        // they are found, and any left over raise an error after the scan.
        if ( me.getScripts() != null ) {
            for ( final Script script : me.getScripts() ) {
                scriptHash.add(script.getName());
            }

        }

        // Closing the ZipInputStream also closes the caller's stream it wraps.
        unzipper = new ZipInputStream(stream);
        ZipEntry entry = null;

        try {
            // Directory entries are skipped; only the metadata file, the collection file and
            // entries under scripts/ are used, and any other entry is ignored.
            while ( (entry = unzipper.getNextEntry()) != null ) {
                if ( entry.isDirectory() ) {
                    continue;
                }

                // Entry names are compared exactly, so the files must sit directly under metadata/
                // and collection/.
                String entryName = entry.getName();
                BlobDomain tempBd = null;
                // the metric definition is read from the metadata subdirectory
                if ( entryName.equals ("metadata/"+mextFilename+".xml") )
                {
                    // The entry is copied into a temporary blob and parsed from the blob's own
                    // stream, read as UTF-8, so the parser never reads the shared zip stream.
                    tempBd = new BlobDomain ();
                    OutputStream tempOut = tempBd.getBinaryOutputStream();
                    MextUtil.copyInputToOutputStream(unzipper, tempOut);
                    tempOut.close ();
                    InputStream tempIn = tempBd.getBinaryStream ();
                    TargetMetadataExt targetMetadataExt = new TargetMetadataExt ();
                    InputSource targetMetadataExtIs = new InputSource
                      (new InputStreamReader(tempIn, "UTF-8"));
                    // parseObj can return without parsing when the reader cannot be hardened, in
                    // which case targetMetadataExt holds only what its constructor set.
                    parseObj (targetMetadataExtIs, targetMetadataExt, null);
                    tvec = targetMetadataExt.getMetrics ();
                    int numMetrics = (tvec != null) ? tvec.size() : 0;
                    // Exactly one metric is required; more than one or none closes the zip and
                    // throws with the count or the extension name.
                    if ( numMetrics != 1 ) {
                      unzipper.close ();
                      if ( numMetrics > 1 ) {
                        throw new MextImportException("INVALID_ARCHIVE",
                                                      MextUiModelUtil.resolveString
                                                      (true,
                                                       "MEXT_IMPORT_ERROR_TOO_MANY_METRICS",
                                                       "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                       new Object[] { Integer.toString(numMetrics) }));
                      }
                      if ( numMetrics == 0 ) {
                        throw new MextImportException("INVALID_ARCHIVE",
                                                      MextUiModelUtil.resolveString
                                                      (true,
                                                       "MEXT_IMPORT_ERROR_METRIC_MISSING",
                                                       "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                       new Object[] { me.getName() }));
                      }
                    }
                    // The single metric takes the chosen name when importing under a new name.
                    metric = (Metric)tvec.elementAt(0);
                    // Change metric name with the renamed mext name
                    if ( useReName ) {
                      metric.setMetricId(mextName);
                    }
                    // checkVersionRules returns null when the metric fits the target version, or a
                    // message that becomes the import error.
                    final String versionErrors;

                    // validate the metrics versions matches
                    if ( (versionErrors = this.getEmMextVersionsEO().checkVersionRules(metric, version)) != null ) {
                        throw new MextImportException("INVALID_ARCHIVE",
                                                      MextUiModelUtil.resolveString(true,
                                                                                    "MEXT_IMPORT_ERROR_VERSION_CHECKS",
                                                                                    "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                    new Object[] { versionErrors }));
                    }
                    // The metric is serialized into a new CLOB; the returned Raw is its digest and
                    // is stored alongside.
                    final ClobDomain metadata = new ClobDomain();
                    final Raw metadigest = EmMextVersionsVORowImpl.writeObjectToClob(metadata, metric);

                    this.setMetadataDefinition(metadata);
                    this.setMetadataDigest(metadigest);
                }
                else if ( entryName.equals ("collection/"+mextFilename+".xml") ) {
                    // The collection entry is staged and parsed like the metadata.
                    tempBd = new BlobDomain ();
                    OutputStream tempOut = tempBd.getBinaryOutputStream();
                    MextUtil.copyInputToOutputStream(unzipper, tempOut);
                    tempOut.close();
                    InputStream tempIn = tempBd.getBinaryStream();
                    TargetCollectionExt targetCollectionExt = new TargetCollectionExt ();
                    InputSource targetCollectionExtIs = new InputSource
                        (new InputStreamReader(tempIn, "UTF-8")); 
                    parseObj (targetCollectionExtIs, targetCollectionExt, null);
                    tvec = targetCollectionExt.getCollections ();
                    int numCollections = (tvec != null) ? tvec.size() : 0;
                    // More than one collection item is rejected; zero is allowed and leaves the
                    // collection definition as it was.
                    if ( numCollections > 1 ) {
                      collItem = null;
                      unzipper.close ();
                        throw new MextImportException("INVALID_ARCHIVE",
                                                      MextUiModelUtil.resolveString
                                                      (true,
                                                       "MEXT_IMPORT_ERROR_TOO_MANY_COLLECTIONS",
                                                       "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                       new Object[] { Integer.toString(numCollections) }));
                    }
                    else if ( numCollections == 1 ) {
                      // The single collection item is taken as the extension's collection.
                      collItem = (CollectionItem)tvec.elementAt(0);
                      // Change collection name with the renamed mext name
                      if ( useReName ) {
                        // On rename, every metric collection and the item itself take the chosen
                        // name.
                        Enumeration metricColls = collItem.getMetricCollsEn();
                        while (metricColls.hasMoreElements()) {
                          MetricColl mc = (MetricColl) metricColls.nextElement();
                          mc.setMetricName(mextName);
                          collItem.setCollName(mextName);
                        }
                      }
                      // Serialized and digested like the metadata.
                      final ClobDomain collection = new ClobDomain();
                      final Raw colldigest = EmMextVersionsVORowImpl.writeObjectToClob(collection, collItem);
                      this.setCollectionDefinition(collection);
                      this.setCollectionDigest(colldigest);
                    }
                }
                else if ( entryName.startsWith("scripts/") ) {
                  // Strips the 8-character "scripts/" prefix: "scripts/run.sh" gives "run.sh" and
                  // "scripts/lib/a.pl" gives "lib/a.pl", which must match a declared script name
                  // exactly.
                  String scriptName = entryName.substring(8);
                  if (!scriptHash.contains(scriptName)) {
                    m_log.warning("Metric Extension Archive for "
                                  + me.getName()
                                  + " contains a script not declared in mea.xml: "
                                  + scriptName
                                  + ".");
                    continue;
                  }
                  // Removing the name means a second entry with the same name is then treated as
                  // undeclared and skipped with a warning.
                  scriptHash.remove(scriptName);
                  BlobDomain fileContents = new BlobDomain ();
                  OutputStream fileContentsStream;
                  Row newAttachment;
                  // The attachment row is created before the copy and inserted only after the copy
                  // succeeds.
                  newAttachment = attachmentsIter.createRow();
                  // Copy the scripts into the blob
                  try {
                    fileContentsStream = fileContents.getBinaryOutputStream();
                    MextUtil.copyInputToOutputStream(unzipper, fileContentsStream);
                    fileContentsStream.close ();
                    newAttachment.setAttribute("Filename", scriptName);
                    newAttachment.setAttribute("FileContents", fileContents);
                  }
                  // Throw the error back and cleanup
                  catch ( SQLException e ) {
                    throw new MextImportException(
                                                  "Caught unexpected SQLException while copying "
                                                  + "metric extension attachments:\n"
                                                  + MextUtil.getStackTrace(e));
                  }
                  // Attachments are inserted while the scan runs, so they remain on the row if a
                  // later check fails.
                  attachmentsIter.insertRow(newAttachment);
                }
            }
          // Closes after a normal scan; the finally block below closes the zip again on every path
          // and swallows any IOException raised there.
          unzipper.close ();
        }
        // throw back exception
        catch ( java.io.IOException e ) {
            // IO failures are rethrown as import errors that keep the cause.
            throw new MextImportException("IO_EXCEPTION",
                                          "Caught IOException while reading Metric Extension Archive",
                                          e);
        }
        
        // throw back exception
        catch ( org.xml.sax.SAXException e ) {
          // Parse failures from either XML file become INVALID_ARCHIVE with the cause attached.
          throw new MextImportException("INVALID_ARCHIVE",
                                        "Could not parse one or more metric extension archive elements",
                                        e);
        }

        // throw back exception
        catch ( SQLException e ) {
            // Blob stream failures are reported as UNEXPECTED_ERROR.
            throw new MextException("UNEXPECTED_ERROR",
                                    "Could not open output stream to database metadata or collection blob",
                                    e);
        }
        finally {
            // Runs on every path, including the early throws inside the loop that already closed
            // the zip.
            try {
                unzipper.close ();
            } catch ( java.io.IOException e ) {
            }
        }

        // Set the attachment digest
        final Raw attachsDigest = me.getAttachDigest();
        // The attachment digest is taken from me as given, not computed from the scripts read.
        this.setAttachsDigest(attachsDigest);
        
        // throw if the metric is missing
        if ( metric == null ) {
            // A zip without a metadata entry ends here, after the attachments were already
            // inserted.
            throw new MextImportException("INVALID_ARCHIVE",
                                          MextUiModelUtil.resolveString(true,
                                                                        "MEXT_IMPORT_ERROR_METRIC_MISSING",
                                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                        new Object[] { me.getName() }));
        }

        // check if any script is missing
        if ( scriptHash.size() != 0 ) {
            // metric extension archive is missing script
            throw new MextImportException("INVALID_ARCHIVE",
                                          MextUiModelUtil.resolveString(true,
                                                                        "MEXT_IMPORT_ERROR_SCRIPT_MISSING",
                                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                        new Object[] { scriptHash.toString() }));
        }

        // this will copy all of the entity object information necessary
        // to persist the imported metric extension
        this.getEmMextVersionsEO().expandMetric(metric, collItem, false);

    } // End importMext()

    /**get exported file name
    *
    * 
    */
    public String getExportFileName() {

        // Example: name "ME$CPU" gives "MEA_ME$CPU.zip".
        return "MEA_" +
            this.getName() + ".zip";
    }

    /**
    *  export the metric extension archive through MextService and return it as a blob
    */
    public BlobDomain getExportArchiveBlob() throws MextException, MextExportException {

        // The archive comes from the metric extension service for this name, target type and
        // version, through the row's transaction connection, not from the MextArchive attribute.
        Blob mextArchiveBlob = null;
        try {
            MextService mextService = MextServiceFactory.getService();
            oracle.sysman.emSDK.core.mext.model.util.MetricExtension mextObj =
                new oracle.sysman.emSDK.core.mext.model.util.MetricExtension(this.getName(),
                                                                             this.getTargetType(),
                                                                             this.getVersion().stringValue());
            mextArchiveBlob =
                    mextService.exportMetricExtension(MextUtil.getTransactionConnection(getDBTransaction()),
                                                      mextObj);
        } 
        catch (Exception e) {
            // Any failure in the lookup is reported as INVALID_STATUS carrying only the original
            // message.
            throw new MextExportException("INVALID_STATUS", e.getMessage());
        }

        // Wraps the service's Blob in a BlobDomain for the caller.
        return new BlobDomain(mextArchiveBlob);
    } 


    /**
     * export metric extension to specified output stream
     *
     */
    public void exportMext(FileOutputStream out) throws MextException, MextExportException {

        // Same service lookup as getExportArchiveBlob, after which the blob is streamed into out.
        Blob mextArchive = null;
        try {
            MextService mextService = MextServiceFactory.getService();
            oracle.sysman.emSDK.core.mext.model.util.MetricExtension mextObj =
                new oracle.sysman.emSDK.core.mext.model.util.MetricExtension(this.getName(),
                                                                             this.getTargetType(),
                                                                             this.getVersion().stringValue());
            mextArchive =
                    mextService.exportMetricExtension(MextUtil.getTransactionConnection(getDBTransaction()),
                                                      mextObj);
        } catch ( Exception e ) {
            throw new MextExportException("INVALID_STATUS", e.getMessage());
        }

        try {
            // Copy, flush and close failures are reported as IO_EXCEPTION with the original
            // message; out is closed here on success.
            InputStream mextIs = mextArchive.getBinaryStream();
            MextUtil.copyInputToOutputStream(mextIs, out);
            mextIs.close();
            out.flush();
            out.close();
        } catch ( Exception e ) {
            throw new MextExportException("IO_EXCEPTION", e.getMessage());
        }

    } // end exportMext()

    /**
     * export metric extension to specified file
     *
     */
    public void exportMext(File file) throws MextException, MextExportException {

        // The FileOutputStream creates or truncates the file before the service is called, so a
        // failed export can leave an empty file behind.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // The stream is closed by exportMext(FileOutputStream) on success, and again here on
            // every exit.
            exportMext(stream);
        } catch ( IOException e ) {
            throw new MextExportException("IO_EXCEPTION",
                                          "Caught IOException while exporting metric extension",
                                          e);
        }
    } // end exportMext()

    /**
     * Archives through the versions entity without passing any definitions of its own.
     */
    public void createMextArchive() throws MextException {
        this.getEmMextVersionsEO().createMextArchive();
    }

/**
 * Passes the override name, version and definitions to the entity unchanged, together with
 * saveToRepos.
 */
public
BlobDomain
createMextArchive (String overideMextName, oracle.jbo.domain.Number overideVersion,
                   ClobDomain overideMetadata, ClobDomain overideCollection,
                   boolean saveToRepos) throws MextException
{
    return (this.getEmMextVersionsEO().createMextArchive(overideMextName,
                                                         overideVersion,
                                                         overideMetadata,
                                                         overideCollection,
                                                         saveToRepos));
}

    /**
     * Registers through the versions entity; saveAsDeployableDraft calls this only after the
     * archive is built.
     */
    public void registerWithMetricSystem() throws MextException {
        this.getEmMextVersionsEO().registerWithMetricSystem();
    }
    
    /**
     * Uses the row's own name and stores the result back on the row.
     */
    public ClobDomain generateMetadataClob() throws MextException {
      return generateMetadataClob (null, true);
    }

    /**
     * Rebuilds the metric XML from the row and its children: display texts, columns, adapter
     * properties, credential references and a query or push descriptor, keeping only the validIfs
     * of the stored definition. An override name changes the metric name and every nlsid derived
     * from it, and leaves the NewColumn markers set.
     */
    public ClobDomain generateMetadataClob(String overideMextName, boolean saveToRepos) throws MextException
    {
    m_log.warning("generateMetadataClob: Create metadata clob");
    String mextName = this.getName ();
        if ( (overideMextName != null) && !(overideMextName.isEmpty ()) )
          mextName = overideMextName;
        Metric metric = new Metric(mextName, 2);

        // The stored metadata is parsed only to carry its validIfs over; a parse failure is logged
        // and the new metric then gets none.
        ClobDomain metadata = this.getMetadataDefinition();
        if ( metadata != null ) {
            Metric metricDefination = new Metric();
            try {
                InputSource metricDefinationIs = new InputSource(metadata.getCharacterStream());
                parseObj(metricDefinationIs, metricDefination, null);
            } catch ( Exception ex ) {
                m_log.severe("Error while reading the Metric from clob", ex);
                metricDefination = null;
            }

            // carryover any validIfs from the metric
            if ((metricDefination != null) &&
                (metricDefination.getValidIfs() != null) &&
                (metricDefination.getValidIfs().size() > 0) )  {
              List<ValidIf> validIfList  = new ArrayList<ValidIf>();
              validIfList.addAll (metricDefination.getValidIfs ());
              for (ValidIf vf:validIfList)  {
                  metric.addValidIf (vf);
                }
            }
        }
        // A null IsRepository is written as false.
        metric.setRepository((this.getIsRepository() != null) && this.getIsRepository().booleanValue());
        Display metricDisplay = new Display();

        // set the metrics name for NLS_ID
        String metric_nlsid = "NLS_METRIC_" + this.getTargetType() +
            mextName;
        // Example: target type "host" and name "ME$CPU" give the label nlsid
        // "NLS_METRIC_hostME$CPU".
        Label metricLabel = new Label(metric_nlsid);
        metricLabel.setContents(this.getDisplayName());
        metricDisplay.setLabel(metricLabel);

        // set the metrics description for the NLS_ID
        String desc_nlsid = "NLS_DESCRIPTION_" + this.getTargetType()
            + mextName;
        // The description nlsid is built the same way, e.g. "NLS_DESCRIPTION_hostME$CPU".
        Description description = new Description(desc_nlsid);
        description.setContents(this.getDescription());
        metricDisplay.setDescription(description);

        metric.setDisplay(metricDisplay);

        TableDescriptor td = new TableDescriptor();

        final RowIterator columnsIter = this.getEmMextColumns(); 
        // this is the order specified by this.columnIndex, not
        // necessarily the order the columns should appear in
        final int numColumns = columnsIter.getRowCount();
        // Slots are filled by ColumnIndex, so rows may arrive in any order; each index must lie
        // between 1 and the row count.
        final ColumnDescriptor[] columnArray = new ColumnDescriptor[numColumns];
        
        while ( columnsIter.hasNext() ) {
            EmMextColumnsVORowImpl mextColumn = 
              (EmMextColumnsVORowImpl) columnsIter.next();
            // A null IsKey counts as a data column.
            boolean isKeyVal = (mextColumn.getIsKey() != null)
                ? mextColumn.getIsKey().booleanValue() : false;

            ColumnDescriptor cd =
                new ColumnDescriptor(mextColumn.getColumnName(), mextColumn.getValueType().intValue(),
                                     isKeyVal);

            // set the column display label
            Display colDisplay = new Display();
            // Example: column "util" gives "NLS_COLUMN_hostME$CPUutil".
            String col_nlsid =
                "NLS_COLUMN_" + this.getTargetType() + mextName +
                mextColumn.getColumnName();
            Label colLabel = new Label(col_nlsid);
            colLabel.setContents(mextColumn.getColumnDisplayName());
            colDisplay.setLabel(colLabel);

            // A unit yields a display unit and a category. The category is the trimmed DATA_CLASS
            // entry of the unit's details; a unit of NA, a failed lookup or a blank class leaves
            // category NA and forces a generated unit nlsid.
            String columnUnit = mextColumn.getColumnUnit();
            if ( (columnUnit != null) && !(columnUnit.isEmpty()) ) {
                String unitCategoryStr = NA;
                boolean isOtherColUnit = true;
                try {
                    if ( !columnUnit.equals(NA) ) {
                        Map<String, String> unitDetails = MextUtil.getColumnUnitDetails(columnUnit);
                        if ( (unitDetails.get(DATA_CLASS) != null) && (unitDetails.get(DATA_CLASS).trim().length() > 0) ) {
                            unitCategoryStr = unitDetails.get(DATA_CLASS).trim();
                            isOtherColUnit = false;
                        }
                    }
                } catch ( Exception e ) {
                }
                // A stored unit nlsid is kept only when the category lookup succeeded and the
                // nlsid is not blank. Example: unit "MB" with no class gives nlsid
                // "mext_unit_nlsid_MB".
                String colUnitNlsID = mextColumn.getColumnUnitNlsid();
                if ( isOtherColUnit || (colUnitNlsID == null) || (colUnitNlsID.trim().length() == 0) ) {
                    colUnitNlsID = "mext_unit_nlsid_" + columnUnit;
                }
                Unit colUnit = new Unit(colUnitNlsID);
                colUnit.setContents(columnUnit);
                colDisplay.setUnit(colUnit);
                UnitCategory unitCategory = new UnitCategory();
                unitCategory.setContents(unitCategoryStr);
                colDisplay.setUnitCategory(unitCategory);
            }
            cd.setDisplay(colDisplay);

            // A column category is added under the "Default" category only when one is set.
            String catName = mextColumn.getMetricCategory();
            if ( (catName != null) && !(catName.isEmpty()) ) {
                final CategoryValue cv = new CategoryValue("Default", mextColumn.getMetricCategory());
                cd.addCatValue(cv);
            }
            // Null ManuallyClear and Transient11 flags count as false.
            cd.setStatelessAlerts(((mextColumn.getManuallyClear() != null) ? mextColumn.getManuallyClear().booleanValue() : false));
            cd.setComputeExpr(mextColumn.getComputeExpr());
            cd.setTransient(((mextColumn.getTransient11() != null) ? mextColumn.getTransient11().booleanValue() : false));
            int index = -1;
            if (mextColumn.getColumnIndex() != null) {
                index = mextColumn.getColumnIndex().intValue();
            }
            // Example: with 3 columns, ColumnIndex 2 fills slot 1, while index 0, 4 or a missing
            // index (kept as -1) throws UNEXPECTED_ERROR.
            if ( (0 < index) && (index <= numColumns) ) {
              columnArray[index-1] = cd;
            }
            else {
              throw new MextException("UNEXPECTED_ERROR",
                                      "Invalid column index: " + index);
            }

            // if saveAsDeployableDraft - reset the indicator
            if ( mextColumn.getNewColumn().equals(NUMBER_TRUE) && 
                 overideMextName == null ) {
              // Clears the new-column marker only when generating under the row's own name; an
              // override run leaves the markers as they were.
              mextColumn.setNewColumn(NUMBER_FALSE);
            }
        }

        // Descriptors are added in slot order, which becomes the column order of the table
        // descriptor.
        try {
            for ( int i = 0; i < numColumns; i++ ) {
                td.addColDesc(columnArray[i]);
            }
        } catch ( SAXException e ) {
            throw new MextException("INVALID_METRIC",
                                    "Error while adding ColumnDescriptors: " + e.getMessage());
        }
        metric.setTblDesc(td);

        // Properties are gathered first and attached to a descriptor later, once the adapter kind
        // is known.
        final Vector<Property> propsVect = new Vector<Property>();
        final RowIterator adapterProps = this.getEmMextAdapterProps();
        // Reset so the scan starts at the first property even if an earlier reader left the
        // iterator advanced.
        adapterProps.reset ();
        while (adapterProps.hasNext()) {
            final EmMextAdapterPropsVORowImpl adapterProp = (EmMextAdapterPropsVORowImpl) adapterProps.next();
            String propertyName;
            String propertyValue;
            
            //  not prefixProps
            if (adapterProp.getNameEditable().equals(NUMBER_FALSE)) {
                // A non-editable name yields one property from the row itself; a null result from
                // getProperty is skipped.
                propertyName = adapterProp.getPropertyName();
                propertyValue = adapterProp.getPropertyValue();
                try {
                  final Property prop = adapterProp.getProperty();
                  if ( prop != null )
                    propsVect.add(prop);
                    
                }  catch ( SAXException e ) {
                    throw new MextException("INVALID_METRIC", "Error while creating adapter property (Name=" +
                                            propertyName + ", Value=" + propertyValue + "): " + e.getMessage());
                }
            }
            // prefixProps
            else if (adapterProp.getNameEditable().equals(NUMBER_TRUE)) {
                // An editable name contributes nothing itself; each of its prefix rows becomes a
                // property named prefix plus suffix, e.g. "conn_" + "host".
                final RowIterator prefixProps = adapterProp.getEmMextAdapterPrefixProps();
                while (prefixProps.hasNext()) {
                    final EmMextAdapterPrefixPropsVORowImpl prefixProp =
                        (EmMextAdapterPrefixPropsVORowImpl) prefixProps.next();
                    propertyName = prefixProp.getPropertyNamePrefix() + prefixProp.getPropertyName();
                    propertyValue = prefixProp.getPropertyValue();
                    try {
                        final Property neprop = prefixProp.getProperty();
                        propsVect.add(neprop);
                    } catch ( SAXException e ) {
                        throw new MextException("INVALID_METRIC", "Error while creating adapter property (Name=" +
                                                propertyName + ", Value=" + propertyValue + "): " +
                                                e.getMessage());
                    }
                }

            }
        } //   adapterProps.hasNext()


        // get the associated targets

        String constant = "assoc_tgt:";
        // Credential references are gathered the same way: an editable name expands into its
        // prefix references, otherwise the reference itself is used.
        final List<CredentialRef> creds = new ArrayList<CredentialRef>();
        final RowIterator credRefs = this.getEmMextAdapterCredRef();
        while (credRefs.hasNext()) {
            final EmMextAdapterCredRefVORowImpl credRef = (EmMextAdapterCredRefVORowImpl) credRefs.next();
            
            // The editable-name flag is compared with equals on the flag value, so a null flag
            // falls to the plain branch only if equals tolerates it; rows are expected to carry
            // it.
            if (credRef.getIsNameEditable().equals(NUMBER_TRUE)) {
                final RowIterator prefixCreds = credRef.getEmMextAdapterPrefixCredRef();
                while (prefixCreds.hasNext()) {
                  final EmMextAdapterPrefixCredRefVORowImpl prefixCred =
                      (EmMextAdapterPrefixCredRefVORowImpl) prefixCreds.next();
                  
                  final CredentialRef cred = new CredentialRef ();
                  cred.setName (prefixCred.getCredrefNamePrefix() + prefixCred.getCredrefName());
                  cred.setCredName(prefixCred.getCredsetName ());
                  String prefixCredsetType = prefixCred.getCredsetType();
                  // A credential set type starting with "assoc_tgt:" has that prefix stripped and
                  // the rest set as the associated target, e.g. "assoc_tgt:agent" gives "agent";
                  // other types set none.
                  if ((prefixCredsetType != null) && (prefixCredsetType.startsWith(constant))) {
                      cred.setAssocTgt(prefixCredsetType.substring(constant.length()));
                  }
                  creds.add (cred);
                }
            }
            else {
              // The plain reference keeps its own name and credential set, with the same
              // associated-target handling.
              CredentialRef cred = new CredentialRef ();
              cred.setName (credRef.getCredrefName());
              cred.setCredName(credRef.getCredsetName ());
              String credsetType = credRef.getCredsetType();
              if ((credsetType != null) && (credsetType.startsWith(constant))) {
                  cred.setAssocTgt(credsetType.substring(constant.length()));
              }
              creds.add (cred);
            }
        }

        // add query descriptor/pushdescriptor
        // repository metric
        if (  (this.getIsRepository() != null) && (this.getIsRepository().booleanValue()) ) {
          // A repository metric gets a REPOSITORY_SQL query descriptor with Type=SQL; the gathered
          // properties and credentials are not attached to it.
          try {
            final QueryDescriptor qd = new QueryDescriptor(REPOSITORY_FETCHLET);
            final Property typeProp = new Property();
            typeProp.setName(REPOS_QD_PROP_TYPE);
            typeProp.setContents(REPOS_QD_PROP_TYPE_VAL);
            qd.addProperty(typeProp);
            final Property sourceProp = new Property();
            sourceProp.setName(REPOS_QD_PROP_SOURCE);
            // Without stored SQL the Source property is added without contents.
            if (this.getReposSql() != null) {
                String reposSQL = this.getReposSql().toString();
                sourceProp.setContents(reposSQL);
            }
            qd.addProperty(sourceProp);
            metric.addQueryDescriptor(qd);
          } 
          catch ( SAXException e ) {
            throw new MextException("INVALID_METRIC",
                                    "Error while adding QueryDescriptor for REPOS MES: " + e.getMessage());
          }         
        }
        // pull metric
        else if ((this.getAdapterType() != null) && (this.getAdapterType().intValue() == 0)) {
            // Adapter type 0 gets a query descriptor named after the adapter with all gathered
            // properties and credentials; type 1 below gets a push descriptor; any other or null
            // type adds no descriptor.
            final QueryDescriptor qd = new QueryDescriptor(this.getAdapterName());
            for (final Property p:propsVect) {
                qd.addProperty(p);
            }
            for (final CredentialRef cred:creds) {
                qd.addCredentialRef(cred);
            }
            metric.addQueryDescriptor(qd);   
        }
        // push metric
        else if ((this.getAdapterType() != null) && (this.getAdapterType().intValue() == 1)) {
            // Push case, filled exactly like the query case.
            final PushDescriptor pd = new PushDescriptor(this.getAdapterName());
            for (final Property p:propsVect) {
                pd.addProperty(p);
            }
            for (final CredentialRef cred:creds) {
                pd.addCredentialRef(cred);
            }
            metric.addPushDescriptor(pd);
        }

        final ClobDomain metadigest;
        m_log.warning("generateMextArchive: Write metadata clob");
        
        // The metric is always written to a new CLOB and returned.
        metadata = new ClobDomain();
        final Raw metadigestRaw = EmMextVersionsVORowImpl.writeObjectToClob(metadata, metric);
        // save the clob and digest if saving to repository
        if ( saveToRepos ) {
          // The row's definition and digest are replaced only when saveToRepos is true.
          this.setMetadataDefinition (metadata);
          this.setMetadataDigest (metadigestRaw);
        }
        return metadata;
    }

    public ClobDomain generateCollectionClob () throws MextException
    {
      // Uses the row's own name.
      return generateCollectionClob (null);
    }

    /**
     * Builds the collection XML: validIfs carried from the stored metadata, collection attribute
     * bits, the schedule, enable and upload flags, and the threshold conditions of every column.
     * Unlike generateMetadataClob it always stores the result on the row or clears the stored
     * definition, and it returns null when there is neither schedule information nor any
     * condition.
     */
    public ClobDomain generateCollectionClob(String overideMextName) throws MextException
    {

      m_log.warning("generateCollectionClob: Creating collection clob");
       
      String mextName = this.getName ();
        if ( (overideMextName != null) && !(overideMextName.isEmpty ()) )
          mextName = overideMextName;

      // see if we can skip the collection item
      boolean skipColl = false;

      // With neither an interval nor an enabled flag the collection may be skipped, but only if no
      // column yields a condition.
      if ( (this.getCollectionInterval() == null) && (this.getCollectionEnabled() == null) ) {
        skipColl = true;
      }

      // Enabled without an interval gets the entity's default interval and time unit written onto
      // the row.
      if ( (this.getCollectionEnabled() != null) && (this.getCollectionInterval() == null) ) {
        this.setCollectionInterval (EmMextVersionsEOImpl.DEFAULT_COLLECTION_INTERVAL);
        this.setCollectionTimeUnit (EmMextVersionsEOImpl.DEFAULT_COLLECTION_TIMEUNIT);
      }
    
      CollectionItem collItem = new CollectionItem(this.getTargetType (), 
                                                   mextName);
      
      // Same validIf carry-over as in generateMetadataClob, onto the collection item.
      ClobDomain metadata = this.getMetadataDefinition();
      if ( metadata != null ) {
          Metric metricDefination = new Metric();
          try {
              InputSource metricDefinationIs = new InputSource(metadata.getCharacterStream());
              parseObj(metricDefinationIs, metricDefination, null);
          } catch ( Exception ex ) {
              m_log.severe("Error while reading the Metric from clob", ex);
              metricDefination = null;
          }

          if ( (metricDefination != null) && (metricDefination.getValidIfs() != null) &&
               (metricDefination.getValidIfs().size() > 0) ) {
              List<ValidIf> validIfList = new ArrayList<ValidIf>();
              validIfList.addAll(metricDefination.getValidIfs());
              for ( ValidIf vf : validIfList ) {
                  collItem.addValidIf(vf);
              }
          }
      }
      
      // A null IsRepository is written as false.
      collItem.setRepository((this.getIsRepository() != null) && this.getIsRepository().booleanValue());

      // Add collection attributes
      oracle.jbo.domain.Number collectionAttributes =
          this.getEmMextVersions().getCollectionAttributes();
      // Read from the versions entity, not from the row's CollectionAttributes value.
      int collectionAttrs = collectionAttributes.intValue();

      int firstBit = 0x1;
      int secondBit = 0x2;
      int thirdBit = 0x4;

      // Bit 1 collects when alerts are skipped, bit 2 when the target is down, bit 4 sets no-data.
      // Example: 5 (binary 101) sets the first and third.
      if ( (collectionAttrs & firstBit) == firstBit ) {
          collItem.setCollectWhenAltSkip(true);
      }
    
      if ( (collectionAttrs & secondBit) == secondBit ) {
          collItem.setCollectWhenDown(true);
      }

      if ( (collectionAttrs & thirdBit) == thirdBit ) {
          collItem.setNoData(true);
      }

      // validate the interval parameters and add to the schedule
        try {
            // The schedule kind follows CollectionTimeUnit: 4 builds a week schedule, 5 a month
            // schedule, anything else, null included, an interval schedule.
            final Schedule sche = new Schedule();

            if ( (this.getCollectionTimeUnit() != null) && (this.getCollectionTimeUnit().intValue() == TIMEUNIT_WEEK.intValue()) ) {
                final WeekSchedule weekSche = new WeekSchedule();
                if ( this.getWeek() != null ) {
                    // Week entries are parsed as integers and passed to setScheduleOnDay, e.g.
                    // "1,3" marks days 1 and 3; a non-numeric entry throws NumberFormatException,
                    // which is not caught here.
                    String[] days = this.getWeek().split(SCH_DELIMETER);
                    for ( String day : days ) {
                        Integer dayOfMonth = Integer.parseInt(day);
                        weekSche.setScheduleOnDay(dayOfMonth, true);
                    }
                }
                sche.setScheduleable(weekSche);
            } else if ( (this.getCollectionTimeUnit() != null) && (this.getCollectionTimeUnit().intValue() == TIMEUNIT_MONTH.intValue()) ) {
                MonthSchedule monthSche = new MonthSchedule();
                if ( this.getMonth() != null ) {
                    String[] days = this.getMonth().split(SCH_DELIMETER);
                    for ( String day : days ) {
                        // Month entries are day numbers or LAST, e.g. "1,15,LAST" marks the 1st,
                        // the 15th and the last day.
                        if ( day.equalsIgnoreCase(TIME_LAST) ) {
                            monthSche.setScheduleOnLastDay(true);
                        } else {
                            Integer dayOfMonth = Integer.parseInt(day);
                            monthSche.setScheduleOnDay(dayOfMonth, true);
                        }
                    }
                }
                sche.setScheduleable(monthSche);
            } else {
                // Length and unit are set only when an interval exists; the entity maps the unit
                // number to a time unit.
                IntervalSchedule intvSche = new IntervalSchedule();
                if ( this.getCollectionInterval() != null ) {
                    intvSche.setTimeLength(this.getCollectionInterval().intValue());
                    intvSche.setTimeUnit(EmMextVersionsEOImpl.mapNumToTimeUnit(this.getCollectionTimeUnit()));
                }
                sche.setScheduleable(intvSche);
            }

            // A blank start time is left unset.
            String startTime = this.getStartTime();
            if ( (startTime != null) && (startTime.trim().length() != 0) ) {
                sche.setStartDateTime(null, startTime);
            }

            collItem.setSchedule(sche);

        } // try
        // throw back the error to the UI
        catch ( SAXException e ) {
          m_log.finest("Error while creating collection schedule: " + e.getMessage());
          // Schedule errors, from SAX or from date parsing, become INVALID_COLLECTION with the
          // parser message.
          throw new MextException("INVALID_COLLECTION",
                                  "Error while creating collection schedule: " + e.getMessage());
        }
        // throw back the error to the UI
        catch ( ParseException e ) {
          m_log.finest("Error while creating collection schedule: " + e.getMessage());
          throw new MextException("INVALID_COLLECTION",
                                  "Error while creating collection schedule: " + e.getMessage());
        }

        // set enabled and upload flags for the collection
        if ( this.getCollectionEnabled() != null ) {
          // The collection is disabled when CollectionEnabled is false.
          collItem.setDisabled(!getCollectionEnabled().booleanValue());
        }
        if ( this.getAlertOnly() != null ) {
          // AlertOnly turns uploading off.
          collItem.setUpload(!getAlertOnly().booleanValue());
        }
        // The upload frequency is set only while uploading stays on.
        if ( (this.getUploadInterval() != null) && collItem.isUpload() ) {
          collItem.setUploadFreq(this.getUploadInterval().intValue());
        }
      
        // condition definitions

        final RowIterator columnsIter = this.getEmMextColumns(); 
        // The first pass records each key column name at its ColumnIndex slot and lists data
        // columns in row order.
        final int numCols = columnsIter.getRowCount();
        int numKeyColumns = 0;
        // collect the column names in order of column index
        final String[] columnNames = new String[numCols];
        final List<String> dataColList = new ArrayList<String>();

        while (columnsIter.hasNext()) {
          EmMextColumnsVORowImpl aColumn = (EmMextColumnsVORowImpl) columnsIter.next();
          
          // ColumnIndex is 1-based, so index 1 lands in slot 0.
          int colIndex = aColumn.getColumnIndex().intValue() - 1;
          String colName = aColumn.getColumnName();

          if ( ((aColumn.getIsKey() != null) && (aColumn.getIsKey().booleanValue()) == true) ) {
            numKeyColumns ++;
            columnNames[colIndex] = colName;
          }
          else {
            columnNames[colIndex] = null;
            dataColList.add(colName);
          }
        }

        // collect the key column names in column order
        final String[] keyColNames = new String[numKeyColumns];
        // Key names are compacted in column order. Example: key "host" at 1, data "cpu" at 2 and
        // key "disk" at 3 give keyColNames ["host", "disk"] and dataColList ["cpu"].
        int index = 0;
        for (String columnName:columnNames) {
          if (columnName != null) {
            keyColNames[index++] = columnName;
          }
        }

        // One condition list per column slot, so conditions end up grouped in column order
        // whatever the row order.
        final ArrayList<ArrayList<Condition>> condLists = new ArrayList<ArrayList<Condition>>(numCols);
        for ( int i = 0; i < numCols; i++ ) {
            condLists.add(new ArrayList<Condition>());
        }

        // The second pass reuses the same iterator, hence the reset.
        columnsIter.reset();
      
        while (columnsIter.hasNext()) {
          final EmMextColumnsVORowImpl mextColumn = (EmMextColumnsVORowImpl) columnsIter.next();
          final int colIndex = mextColumn.getColumnIndex().intValue() - 1;
          final ArrayList<Condition> condsForColumn = condLists.get(colIndex);
          final String warningThreshold = mextColumn.getWarningThreshold();
          final String criticalThreshold = mextColumn.getCriticalThreshold();
          final String warningThresholdByKey = mextColumn.getWarningKeyThreshold();
          final String criticalThresholdByKey = mextColumn.getCriticalKeyThreshold();
          Condition cond;

          // Columns without a comparison operator get no conditions, not even from
          // threshold-by-key text.
          if ( mextColumn.getComparisonOperator() != null ) {
            // threshold
            cond = new Condition();
            try {
              // The plain condition carries the operator, any non-empty warning and critical
              // values, the occurrence count and the messages.
              cond.setOperator(mextColumn.getComparisonOperator().intValue());
              if ( (warningThreshold != null) && !(warningThreshold.isEmpty()) )
                cond.setWarning(warningThreshold);
              if ( (criticalThreshold != null) && !(criticalThreshold.isEmpty()) )
                cond.setCritical(criticalThreshold);
              if ( mextColumn.getNumOccurances() != null )
                cond.setOccurrence(mextColumn.getNumOccurances().intValue());
                
              cond.setColumnName (mextColumn.getColumnName ());
              cond.setMessage(mextColumn.getMessage());
              cond.setMessageNLSID(mextColumn.getMessageNlsid());
              cond.setClearMessage(mextColumn.getClearMessage());
              cond.setClearMessageNLSID(mextColumn.getClearMessageNlsid());
              if ( (mextColumn.getManuallyClear() != null) && 
                   mextColumn.getManuallyClear().booleanValue() ) {
                cond.setStateless(true);
              }
              else {
                cond.setStateless(false);
              }
            // Add all other non-key columns to an alert context
            // when "Collect Data only if a row exists" is set.
              if ( collItem.isNoData() && 
                  !(mextColumn.getIsKey().booleanValue()) &&
                  (dataColList.size() > 1) ) {
                    // Example: data columns cpu, mem and io with no-data set: the condition on cpu
                    // gets alert context [mem, io]. This needs at least two data columns and
                    // applies only to non-key columns.
                    String[] alertContext = new String[dataColList.size() - 1];
                    int alertContextIndex = 0;
                    for ( int i = 0; i < dataColList.size(); i++ ) {
                      String colName = dataColList.get(i);
                      if ( !(colName.equals(mextColumn.getColumnName())) ) {
                        alertContext[alertContextIndex++] = colName;
                      }
                    }
                    cond.setAlertContext(alertContext);
                }
            }
                
            catch ( SAXException e ) {
              throw new MextException("INVALID_COLLECTION", "Error while creating Conditions: " + e.getMessage());
            }
            // The plain threshold condition comes first in the column's list, ahead of the
            // key-specific ones.
            condsForColumn.add(cond);
            // if saveAsDeployableDraft - reset the indicator
            if ( (mextColumn.getNewCondition() != null) && mextColumn.getNewCondition().equals(NUMBER_TRUE) 
                 && overideMextName == null ) {
              // NewCondition is cleared only on a run under the row's own name.
              mextColumn.setNewCondition(NUMBER_FALSE);
            }
          
            // Thresholds by key are pairs separated by ";", each "keys=value" with several key
            // values joined by ",". Example: "h1,d1=80;h2=90" maps "h1,d1" to 80 and "h2" to 90.
            HashMap<String, String> warningThresholdsByKeyMap = new HashMap<String, String>();
            HashMap<String, String> criticalThresholdsByKeyMap = new HashMap<String, String>();

            if ( (warningThresholdByKey != null) && !(warningThresholdByKey.isEmpty()) ) {
              String[] pairs = warningThresholdByKey.split(";");
              for ( String pair : pairs ) {
                if ( !(pair.isEmpty()) ) {
                  String[] elems = pair.split("=");
                  // A pair must split into exactly two non-empty parts around "="; "h1=" and
                  // "h1=80=90" are rejected, while empty segments such as ";;" are skipped.
                  if ( (elems.length != 2) || elems[0].isEmpty() || elems[1].isEmpty() ) {
                    throw new MextException("INVALID_COLLECTION",
                                            "Invalid warning threshold by key: " + warningThresholdByKey +
                                            ", should be in the format of keyValue1Col1[,keyValue1Col2...]=" +
                                            "warning1;keyValue2Col1[,keyValue2Col2...]=warning2;...");
                  }
                  // An identical key set is rejected as a duplicate before the overlap test.
                  if ( warningThresholdsByKeyMap.containsKey(elems[0]) ) {
                    throw new MextException("INVALID_COLLECTION",
                                            "Duplicate key value for warning threshold by key: "
                                            + elems[0] + ".");
                  }
                  // Two key sets overlap when one equals the other or is a leading comma-bounded
                  // part of it. Example: "h1" against "h1,d1" match on 2 characters and ","
                  // follows, so they clash; "h1" against "h10" match too, but "0" follows, so both
                  // are kept.
                  Iterator prevKeyVals = warningThresholdsByKeyMap.keySet().iterator();
                  while (prevKeyVals.hasNext()) {
                    String prevKey = (String)prevKeyVals.next();
                    int prevKeyLen = prevKey.length();
                    int keyLen = elems[0].length();
                    if (elems[0].regionMatches(0, prevKey, 0, 
                                               ((prevKeyLen < keyLen) ? prevKeyLen : keyLen))) {
                      if ((prevKeyLen == keyLen) || 
                          ((prevKeyLen < keyLen) && (elems[0].charAt(prevKeyLen) == ',')) ||
                          ((prevKeyLen > keyLen) && (prevKey.charAt(keyLen) == ','))) {
                        throw new MextException("INVALID_COLLECTION",
                                                "Key values set " + prevKey + 
                                                " and key values set " + elems[0] +
                                                " overlaps. Key values should be unique.");
                      }
                    }
                  }
                  warningThresholdsByKeyMap.put(elems[0], elems[1]);
                }
              }
            }

            // Critical thresholds by key are parsed and checked by the same rules into their own
            // map.
            if ( (criticalThresholdByKey != null) && !(criticalThresholdByKey.isEmpty()) ) {
              String[] pairs = criticalThresholdByKey.split(";");
              for ( String pair : pairs ) {
                if ( !(pair.isEmpty()) ) {
                  String[] elems = pair.split("=");
                    if ( (elems.length != 2) || elems[0].isEmpty() || elems[1].isEmpty() ) {
                      throw new MextException("INVALID_COLLECTION",
                                              "Invalid critical threshold by key: " + criticalThresholdByKey +
                                              ", should be in the format of keyValue1Col1[,keyValue1Col2...]=" +
                                              "critical1;keyValue2Col1[,keyValue2Col2...]=critical2;...");
                    }
                  if ( criticalThresholdsByKeyMap.containsKey(elems[0]) ) {
                    throw new MextException("INVALID_COLLECTION",
                                            "Duplicate key value for critical threshold by key: "
                                            + elems[0] + ".");
                  }
                  Iterator prevKeyVals = criticalThresholdsByKeyMap.keySet().iterator();
                  while (prevKeyVals.hasNext()) {
                    String prevKey = (String)prevKeyVals.next();
                    int prevKeyLen = prevKey.length();
                    int keyLen = elems[0].length();
                    if ( elems[0].regionMatches
                        (0, prevKey, 0, ((prevKeyLen < keyLen) ? prevKeyLen : keyLen)) ) {
                      if ( (prevKeyLen == keyLen) || ((prevKeyLen < keyLen) && (elems[0].charAt(prevKeyLen) == ',')) 
                           || ((prevKeyLen > keyLen) && (prevKey.charAt(keyLen) == ',')) ) {
                        throw new MextException("INVALID_COLLECTION",
                                                "Key values set " + prevKey + " and key values set " +
                                                elems[0] + " overlaps. Key values should be unique.");
                      }
                    }
                  }
                  criticalThresholdsByKeyMap.put(elems[0], elems[1]);
                }
              }
            }


            // Each warning key yields one condition that also carries the critical value for the
            // same key, if there is one.
            if ( !warningThresholdsByKeyMap.isEmpty() ) {
              Iterator iter = warningThresholdsByKeyMap.entrySet().iterator();
              while ( iter.hasNext() ) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> aWarningThreshold = (Map.Entry<String, String>)iter.next();
                String key = aWarningThreshold.getKey();
                String warningValue = aWarningThreshold.getValue();
                String criticalValue = null;
                // A key present in both maps is paired here, so the critical loop below skips it.
                if ( criticalThresholdsByKeyMap.containsKey(key) ) {
                  criticalValue = criticalThresholdsByKeyMap.get(key);
                }

                try {
                  cond = new Condition();
                  cond.setColumnName(mextColumn.getColumnName());
                  cond.setMessage(mextColumn.getMessage());
                  cond.setMessageNLSID(mextColumn.getMessageNlsid());
                  cond.setClearMessage(mextColumn.getClearMessage());
                  cond.setClearMessageNLSID(mextColumn.getClearMessageNlsid());
                  if ( (mextColumn.getManuallyClear() != null) && mextColumn.getManuallyClear().booleanValue() ) {
                    cond.setStateless(true);
                  }
                  else {
                    cond.setStateless(false);
                  }
                  if ((warningValue != null) && !(warningValue.isEmpty())) {
                    cond.setWarning(warningValue);
                  }
                  if ((criticalValue != null) && !(criticalValue.isEmpty())) {
                    cond.setCritical(criticalValue);
                  }
                  if ( mextColumn.getNumOccurances() != null ) {
                    cond.setOccurrence(mextColumn.getNumOccurances().intValue());

                  }
                  cond.setOperator(mextColumn.getComparisonOperator().intValue());
                  // Key values bind to key columns by position: the first value to the first key
                  // column in column order. More values than key columns is an error; fewer bind
                  // only the leading key columns.
                  String[] keyValues = key.split(",");
                  if (keyValues.length > numKeyColumns) {
                    throw new MextException("INVALID_COLLECTION",
                                            "Too many key values for warning thresholds by key.");
                  }
                  for (int i = 0; i < keyValues.length; i++) {
                    KeyColumn keyCol = new KeyColumn();
                    // KeyColumn derives the operator for each key column from that value's text.
                    keyCol.setOperator(KeyColumn.parseInputForOperator(keyValues[i]));
                    keyCol.setName(keyColNames[i]);
                    keyCol.setValue(keyValues[i]);
                    cond.addKeyColumn(keyCol);
                  }
                  condsForColumn.add(cond);
                }
               catch ( SAXException e ) {
                    throw new MextException("INVALID_COLLECTION",
                                            "Error while creating Conditions: " + e.getMessage());
                }  
              } // next warning threshold by key
            }


          // Critical keys already paired with a warning were handled above, so only critical-only
          // keys create conditions here, with no warning value.
          if (!criticalThresholdsByKeyMap.isEmpty()) {
            Iterator iter = criticalThresholdsByKeyMap.entrySet().iterator();
            while (iter.hasNext()) {
              @SuppressWarnings("unchecked")
              Map.Entry<String, String> aCriticalThreshold = (Map.Entry<String, String>)iter.next();
              String key = aCriticalThreshold.getKey();
              // The warning map is consulted by exact key text, so "h1" and "h1,d1" count as
              // different keys.
              if (warningThresholdsByKeyMap.containsKey(key)) {
                continue;  //a warning threshold exists for this critical threshold by key.
              }
              String criticalValue = aCriticalThreshold.getValue();

              try {
                cond = new Condition();
                cond.setColumnName(mextColumn.getColumnName());
                cond.setMessage(mextColumn.getMessage());
                cond.setMessageNLSID(mextColumn.getMessageNlsid());
                cond.setClearMessage(mextColumn.getClearMessage());
                cond.setClearMessageNLSID(mextColumn.getClearMessageNlsid());
                if ((mextColumn.getManuallyClear() != null) && mextColumn.getManuallyClear().booleanValue()) {
                  cond.setStateless(true);
                }
                else {
                  cond.setStateless(false);
                }
                if ((criticalValue != null) && !(criticalValue.isEmpty())) {
                  cond.setCritical(criticalValue);
                }
                if (mextColumn.getNumOccurances() != null) {
                  cond.setOccurrence(mextColumn.getNumOccurances().intValue());
                }

                cond.setOperator(mextColumn.getComparisonOperator().intValue());
                String[] keyValues = key.split(",");
                if (keyValues.length > numKeyColumns) {
                  throw new MextException("INVALID_COLLECTION",
                                          "Too many for critical thresholds by key.");
                }
                for (int i = 0; i < keyValues.length; i++) {
                  KeyColumn keyCol = new KeyColumn();
                  keyCol.setOperator(KeyColumn.parseInputForOperator(keyValues[i]));
                  keyCol.setName(keyColNames[i]);
                  keyCol.setValue(keyValues[i]);
                  cond.addKeyColumn(keyCol);
                }
                condsForColumn.add(cond);
              } 
              catch ( SAXException e ) {
                throw new MextException("INVALID_COLLECTION", 
                                        "Error while creating Conditions: " + e.getMessage());
              }  
            } // next critical threshold by key that isn't associated to a warning threshold by key
          }
        } // end of threshold
      } // end condition definitions

      // add all of the conditions to the collection
      final MetricColl mc = new MetricColl(this.getTargetType(), mextName, mextName);
      // if we are not adding conditions,
      // cycle through all of the arrays
      // to see if there are any conditions available
      boolean emptyArr = true;
      // Flattens the per-column lists into one metric collection named after the extension, in
      // column order; emptyArr records whether any condition exists.
      if ( (condLists != null) && (condLists.size() > 0) ) {
        for ( ArrayList<Condition> conds : condLists ) {
          if ( (conds != null)&&(conds.size() != 0) ) {
            for ( Condition c : conds ) {
              // Any single condition is enough to keep the collection.
              emptyArr = false;
              try {
                mc.addCondition(c);
              } catch ( SAXException e ) {
                throw new MextException("INVALID_COLLECTION",
                                        "Error while adding Conditions to the collection: " + e.getMessage());
              }
            }
          }
        }
      }

      // The metric collection is added even when empty; whether anything is written is decided
      // below.
      collItem.addMetricColl(mc);
      ClobDomain collection = null;
      // Nothing to schedule and no conditions: the stored collection definition and digest are
      // cleared and null is returned.
      if ( emptyArr && skipColl) {
        m_log.info("generateCollectionClob : Skipping collection - no conditions or schedule info");
        this.setCollectionDefinition(null);
        this.setCollectionDigest(null);
      }
      else {
          // set up the CLOB to save the collection
        m_log.info("generateCollectionClob: Writing collection clob");
        // Otherwise the collection is written and stored on the row, even on an override run.
        collection = new ClobDomain();
        final Raw colldigest = EmMextVersionsVORowImpl.writeObjectToClob(collection, 
                                                                         collItem);
        this.setCollectionDefinition(collection);
        this.setCollectionDigest(colldigest);
      }  
      return collection;

    } /* end generateCollectionClob */
    
    public BlobDomain generateMextArchive(String overideMextName, oracle.jbo.domain.Number overideMextVersion,
      String overideMextTargetType, boolean saveToRepos) throws MextException 
    {
      // Metadata first, then collection, then the archive built from both; the override target
      // type goes only to the archive step.
      final ClobDomain overideMetadata = generateMetadataClob (overideMextName, saveToRepos);
      final ClobDomain overideCollection = generateCollectionClob (overideMextName);

      // The entity packages the two documents just generated, not whatever the row held before.
      final BlobDomain mextArchive = this.getEmMextVersionsEO().createMextArchive (overideMextName,
                                                                                   overideMextVersion,
                                                                                   overideMextTargetType,
                                                                                   overideMetadata,
                                                                                   overideCollection,
                                                                                   saveToRepos);
      return mextArchive;
    }

    // package the mea
    public void saveAsDeployableDraft() throws MextException {
        m_log.warning("saveAsDeployableDraft: Entering");
        // Only an EDITABLE version can be packaged as a draft.
        if ( this.getStatus().compareTo(MESTATUS_EDITABLE) != 0 ) {
            throw new MextException("INVALID_STATUS",
                                    "Only metric extensions in editable status can be saved as a deployable draft");
        }
        
        m_log.warning("saveAsDeployableDraft: " + this.getTargetType() + ":" + this.getName() + ":" + 
                      this.getVersion());

        // Both generators store their results on the row before createMextArchive runs, and that
        // overload is given no definitions of its own; registration follows the archive.
        this.generateMetadataClob();
        this.generateCollectionClob();

        m_log.warning("saveAsDeployableDraft: Creating archive");
        this.createMextArchive();

        // register any defined custom metric.
        m_log.warning("saveAsDeployableDraft: Register w/ metric system");
        this.registerWithMetricSystem();

        // Status becomes DRAFT only after every step returned; an exception leaves it EDITABLE.
        this.setStatus(MESTATUS_DRAFT);
    }

    /**
     * publish metric extension
     *
     */
    public void publishMext() throws MextException {
        // Publishing requires DRAFT status.
        if ( this.getStatus().compareTo(MESTATUS_DRAFT) != 0 ) {
            throw new MextException("INVALID_STATUS", MextUiModelUtil.getLocalizedMsg("MEXT_PUBLISH_INVALID_STATUS",
                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg"));
        }

        // The status is set before the group lookup, so a missing group throws with the new status
        // already on this row.
        this.setStatus(MESTATUS_PUBLISHED);

        final EmMextLibraryGroupsVORowImpl group = getEmMextLibraryGroupsVO();

        if ( group == null ) {
            throw new MextException("UNEXPECTED_ERROR", "Could not find mext group for: " + this.getMextID());
        }

        // The latest production version only moves upward: publishing version 2 while the group's
        // latest is 3 leaves 3.
        final oracle.jbo.domain.Number latestProdVersion = (oracle.jbo.domain.Number)group.getLatestProdVersion();
        if ( (latestProdVersion == null) || (this.getVersion().compareTo(latestProdVersion) > 0) ) {
            group.setLatestProdVersion(this.getVersion());
        }

        // Marks the version deployable on the entity.
        this.getEmMextVersionsEO().setNowDeployable(true);

        final String msg =
            MextUiModelUtil.resolveString(true,
                                          "MEXT_PUBLISH_AUDIT_MSG",
                                          "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                          new Object[] { this.getName(), this.getVersion().stringValue(), this.getTargetType() });

        // Audit record written in success mode with the resolved publish message.
        MextAuditUtil.auditLog(this.getName(),
                               this.getVersion().stringValue(),
                               this.getTargetType(),
                               null,
                               null,
                               MextAuditUtil.OPERATION.PUBLISH_MEXT,
                               msg,
                               MextAuditUtil.MODE.SUCCESS, m_log);

        m_log.finer("Before sending event");
        try {
            final MextID meId = getMextID();
            m_log.warning("Sending event for " + meId.getName() + ", " + meId.getTargetType());
            // The event source id is the hex form of the group GUID; any failure while sending is
            // logged and does not undo the publish.
            final String srcObjId = PublishMextEvent.asHex(group.getMextGroupGuid().getValue());
            final String evtMessage =
                "A new version [" + meId.getVersion() + "] for MeXt " + meId.getName() + " ," +
                meId.getTargetType() + " is available";
            PublishMextEvent.sendEvent(meId.getName(), meId.getTargetType(), group.getOwner(), srcObjId,
                                       meId.getVersion().toString(), evtMessage);
        } catch ( Exception e ) {
            m_log.severe("Exception while publishing Metric Extension Update Event., msg:" + e.getMessage(), e);
        }
        m_log.finer("After Sending event");
    } // publishMext()

    public void deleteMext() {
        // The row is removed from its collection first, then the versions entity performs its own
        // delete.
        this.removeAndRetain();
        this.getEmMextVersionsEO().deleteMext();
    }

   /**
   * Parses the input into the given object with a reader that disallows
   * doctype declarations and external entities.
   */
    public static void parseObj(InputSource is, XmlParseable2 obj, ElemParseCb elemCb)
            throws IOException, SAXException
    {

        // If getReader throws, rdr stays null and the finally block skips both parsing and
        // returning a reader.
        XMLReader rdr = null;
        // Becomes true only after the hardening features were accepted, either the full list or
        // the secure-processing retry; parsing happens only then.
        boolean secured = false;
        // The handler routes element events into obj, and into elemCb when one is given.
        final DelegatingHandler handler = new DelegatingHandler(obj);

        if (elemCb != null) {
            handler.setElemParseCb(elemCb);
        }

        ReaderFactory rdrFactory = ReaderFactory.instance();
        try {
          // Readers are borrowed from the shared factory instance and handed back in the inner
          // finally.
          rdr = rdrFactory.getReader();
          rdr.setContentHandler(handler);
          // The features forbid doctype declarations, stop loading external DTDs, turn off
          // external general and parameter entities, and turn on secure processing; the first
          // feature that fails skips the rest of the list.
          rdr.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
          rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          rdr.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
          secured = true;
        }
        catch (SAXNotRecognizedException | SAXParseException snre) {
           m_log.severe("OWASP Trying to set secure feature failed in Xerces : " +
                                 snre.getMessage() + "\n");
          // If a feature is not recognized, secure processing is attempted once more alone. A
          // failure there is logged, and the input is then not parsed.
          try {
           rdr.setFeature("http://javax.xml.XMLConstants/feature/secure-processing",true);
           secured = true;
          } 
          catch (Exception re) { 
            m_log.severe("Trying to set secure feature failed in oracle.xml parser"+
                                " library : " + re.getMessage() + "\n");
          }
          // This return still runs the outer finally block, which parses when the retry set
          // secured.
          return;
        }
        finally {
          if (rdr != null) {
            // The input is parsed only when the features, or secure processing alone, were set.
            // The reader is handed back to the factory whether or not parsing succeeds.
            try {
              // With secured still false the input is left unparsed, so obj keeps only what it
              // held before the call.
              if (secured) {
                rdr.parse(is);    
              }
            }
            finally {
              rdrFactory.returnReader(rdr); 
            }
          }
        }
    }


}

package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.EnterpriseCredRecord;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.creds.pdp.PdpUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class EMCredentialUtil {
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class);

    /**
     * Moves sensitive target properties into monitoring credentials for one entity. For each
     * credential set with columns, properties whose names match set columns become credential
     * attributes and are removed from the property list.
     */
    public static void moveCredPropsToCredMap(Connection conn, ManageableEntity me) {
        try {
            String targetType = me.getType();
            HashMap<String, Integer> targetProps = EMCredentialUtil.getTargetPropertiesMetadata(conn, targetType);
            EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance(conn);
            List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
            HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
            TargetProperty[] tgtProps = me.getProperties();
            HashMap<String, EMCredential> oldMonCreds = me.getMonitoringCredentials();
            // When the type has no monitoring credential sets or the entity has no properties,
            // nothing is converted. The existing credential map is still written back to the
            // entity.
            if ((monitoringCredSets != null) && (tgtProps != null)) {
                int j = 0;
                ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
                ArrayList<TargetProperty> propsToRemove = new ArrayList<TargetProperty>();
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                }

                for (int i = 0; i < tgtProps.length; i++) {
                    props.add(tgtProps[i]);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target property:" + tgtProps[i].getName());
                    }
                }
                // Credential sets already present in the entity's monitoring credentials are
                // skipped, so an existing credential is never overwritten by values taken from
                // properties.
                for (String credSet : monitoringCredSets) {
                    if ((cms.credSetHasColumns(targetType, credSet))
                            && (!oldMonCreds.containsKey(credSet))) {
                        Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                        List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                        for (String credSetCol : credSetCols) {
                            boolean bFoundCredSetColProperty = false;
                            for (TargetProperty prop : props) {
                                String propertyName = prop.getName();
                                String value = prop.getValue();

                                if (credSetCol.equals(propertyName)) {
                                    if (value != null) {
                                        atts.add(EMCredentialObjectFactory
                                                .createCredentialAttribute(cms
                                                        .getCredTypeColumnForSetColumn(
                                                                targetType, credSet, credSetCol),
                                                        value.toCharArray()));
                                    }
                                    propsToRemove.add(prop);
                                    // Every matching property is queued for removal, even one with
                                    // a null value, so a sensitive property never survives in the
                                    // property list whether or not it became an attribute. This
                                    // loop has no break, so duplicate properties with the same
                                    // name each add an attribute.
                                    bFoundCredSetColProperty = true;
                                }
                            }
                            if (!bFoundCredSetColProperty) {
                                // A column with no matching property is only logged, and only when
                                // its metadata value is 1, so a credential can be built from a
                                // partial set of columns.
                                Integer requiredObj = (Integer) targetProps.get(credSetCol);
                                if (requiredObj != null) {
                                    int required = requiredObj.intValue();

                                    if ((required == 1) && (s_log.isDebugEnabled())) {
                                        s_log.debug("Sensitive Target Property corresponsing to credSetCol " + credSetCol + " Missing!!!  For Target Name " + me.getName() + " target Type: " + me.getType() + " Credential Set " + credSet);
                                    }
                                }
                            }
                        }
                        // A credential is created only when at least one non-null attribute was
                        // found. A set with no matching values produces no entry at all.
                        if (atts.size() != 0) {
                            String credType = cms.getCredTypeForSetName(targetType, credSet);
                            // targetType is reassigned here and is not reset for later credential
                            // sets, so every set after the first match looks up its metadata under
                            // the inherited type.
                            if (cms.isTargetUsingInheritedCreds(targetType)) {
                                targetType = cms.getInheritedTargetType(targetType);
                            }
                            EMCredential emc = makeCredentialObject(targetType, credType, atts, true);
                            monitoringCreds.put(credSet, emc);
                            atts = new ArrayList<EMCredentialAttribute>();
                        }
                    }
                }

                // Removal waits until all sets are processed, so a property stays visible to every
                // credential set that shares the column name while the sets are being built.
                for (TargetProperty prop : propsToRemove) {
                    props.remove(prop);
                }
                // The surviving properties replace the entity's property array, which is how
                // sensitive values leave the plain property list.
                TargetProperty[] tpArray = new TargetProperty[props.size()];
                tpArray = (TargetProperty[]) props.toArray(tpArray);
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                    for (int i = 0; i < tpArray.length; i++) {
                        s_log.debug("Target property post processing :" + tpArray[i].getName());
                    }
                }
                me.setProperties(tpArray);
            }

            // New credentials are merged into the entity's existing map and the map is set back on
            // it. Keys from the old map are kept because skipped sets never appear in
            // monitoringCreds.
            Set<String> credSetsToAdd = monitoringCreds.keySet();
            for (String credSetToAdd : credSetsToAdd) {
                oldMonCreds.put(credSetToAdd, monitoringCreds.get(credSetToAdd));
            }
            me.setMonitoringCredentials(oldMonCreds);
        } catch (EMCredentialException ce) {
            s_log.warn("Error moving sensitive properties to credentials", ce);
        }
    }

    /**
     * Batch form of the single-entity method. Property metadata is fetched once for all types in
     * the list, and each entity is then handled the same way.
     */
    public static void moveCredPropsToCredMap(Connection conn, ArrayList<ManageableEntity> melist) {
        try {
            HashMap<String, HashMap<String, Integer>> allTargetProps = EMCredentialUtil.getTargetPropertiesMetadata(conn, melist);

            for (ManageableEntity me : melist) {
                String targetType = me.getType();
                HashMap<String, Integer> targetProps = allTargetProps.get(me.getType());
                EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance(conn);
                List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
                HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
                TargetProperty[] tgtProps = me.getProperties();
                HashMap<String, EMCredential> oldMonCreds = me.getMonitoringCredentials();
                if ((monitoringCredSets != null) && (tgtProps != null)) {
                    int j = 0;
                    ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
                    ArrayList<TargetProperty> propsToRemove = new ArrayList<TargetProperty>();
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                    }

                    for (int i = 0; i < tgtProps.length; i++) {
                        props.add(tgtProps[i]);
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("Target property:" + tgtProps[i].getName());
                        }
                    }
                    for (String credSet : monitoringCredSets) {
                        if ((cms.credSetHasColumns(targetType, credSet))
                                && (!oldMonCreds.containsKey(credSet))) {
                            Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                            List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                            for (String credSetCol : credSetCols) {
                                boolean bFoundCredSetColProperty = false;
                                for (TargetProperty prop : props) {
                                    String propertyName = prop.getName();
                                    String value = prop.getValue();

                                    if (credSetCol.equals(propertyName)) {
                                        if (value != null) {
                                            atts.add(EMCredentialObjectFactory
                                                    .createCredentialAttribute(cms
                                                            .getCredTypeColumnForSetColumn(
                                                                    targetType, credSet,
                                                                    credSetCol),
                                                            value.toCharArray()));
                                        }
                                        propsToRemove.add(prop);
                                        bFoundCredSetColProperty = true;
                                        // Unlike the single-entity version, only the first
                                        // property with a matching name is used, so duplicate
                                        // names add one attribute. The unmatched duplicates still
                                        // stay in the property list.
                                        break;
                                    }
                                }
                                if (!bFoundCredSetColProperty) {
                                    // targetProps comes from the batch lookup keyed by type. If a
                                    // type has no entry, this lookup throws a
                                    // NullPointerException, which the EMCredentialException
                                    // handler does not catch.
                                    Integer requiredObj = (Integer) targetProps.get(credSetCol);
                                    if (requiredObj != null) {
                                        int required = requiredObj.intValue();

                                        if ((required == 1) && (s_log.isDebugEnabled())) {
                                            s_log.debug("Sensitive Target Property corresponsing to credSetCol " + credSetCol + " Missing!!!  For Target Name " + me.getName() + " target Type: " + me.getType() + " Credential Set " + credSet);
                                        }
                                    }
                                }
                            }
                            if (atts.size() != 0) {
                                String credType = cms.getCredTypeForSetName(targetType, credSet);
                                // The reassigned targetType carries over to later credential sets
                                // of this entity only, because it is set again from me.getType()
                                // for each entity.
                                if (cms.isTargetUsingInheritedCreds(targetType)) {
                                    targetType = cms.getInheritedTargetType(targetType);
                                }
                                EMCredential emc = makeCredentialObject(targetType, credType, atts, true);
                                monitoringCreds.put(credSet, emc);
                                atts = new ArrayList<EMCredentialAttribute>();
                            }
                        }
                    }

                    for (TargetProperty prop : propsToRemove) {
                        props.remove(prop);
                    }
                    TargetProperty[] tpArray = new TargetProperty[props.size()];
                    tpArray = (TargetProperty[]) props.toArray(tpArray);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Target Name;" + me.getName() + " target Type:" + me.getType());
                        for (int i = 0; i < tpArray.length; i++) {
                            s_log.debug("Target property post processing :" + tpArray[i].getName());
                        }
                    }
                    me.setProperties(tpArray);
                }

                Set<String> credSetsToAdd = monitoringCreds.keySet();
                for (String credSetToAdd : credSetsToAdd) {
                    oldMonCreds.put(credSetToAdd, monitoringCreds.get(credSetToAdd));
                }
                me.setMonitoringCredentials(oldMonCreds);
            }
        } catch (EMCredentialException ce) {
            s_log.warn("Error moving sensitive properties to credentials", ce);
        }
    }

    /**
     * Builds a credential for every monitoring set that has columns, even when no property
     * matches, so a set can map to a credential with no attributes. A null property value throws
     * here, and the property list is left unchanged.
     */
    public static HashMap<String, EMCredential> getCredMapFromTargetProps(List<NVPair> props, String targetType)
            throws EMCredentialException {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
        List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
        HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
        if (monitoringCredSets != null) {
            for (String credSet : monitoringCredSets) {
                if (cms.credSetHasColumns(targetType, credSet)) {
                    Set<String> credSetCols = cms.getCredSetColumns(targetType, credSet);

                    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                    for (String credSetCol : credSetCols) {
                        for (NVPair prop : props) {
                            String propertyName = prop.getName();
                            String value = prop.getValue();

                            if (credSetCol.equals(propertyName)) {
                                atts.add(EMCredentialObjectFactory
                                        .createCredentialAttribute(cms
                                                .getCredTypeColumnForSetColumn(targetType, credSet,
                                                        credSetCol), value.toCharArray()));
                            }
                        }
                    }

                    String credType = cms.getCredTypeForSetName(targetType, credSet);

                    EMCredential emc = EMCredentialObjectFactory.createCredential(targetType,
                            credType, atts);
                    monitoringCreds.put(credSet, emc);
                }
            }
        }
        return monitoringCreds;
    }

    /**
     * Maps the three credential column names to their EMPDP property names. Any other name, null
     * included, is returned unchanged.
     */
    public static String mapPdpColumnNames(String column) {
        String retVal = column;
        if ("PDPTYPE".equals(column)) {
            retVal = "EMPDP";
        } else if ("RUNAS".equals(column)) {
            retVal = "EMPDP_RUNAS";
        } else if ("PROFILE".equals(column)) {
            retVal = "EMPDP_PROFILE";
        }
        return retVal;
    }

    public static TargetProperties getSensitiveTargetProperties(Connection conn,
            String targetName, String targetType) throws EMCredentialException, SAXException {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
        List<String> monitoringCredSets = cms.getMonitoringCredSets(targetType);
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        TargetProperties tp = new TargetProperties();
        EMCredential cred = null;
        // monitoringCredSets is not null-checked here, unlike the move methods, so a type with no
        // sets throws a NullPointerException.
        for (String credSet : monitoringCredSets) {
            cred = null;
            try {
                cred = cs.getMonitoringCredential(conn, targetName, targetType, credSet);
            } catch (EMCredentialException ex) {
                s_log.warn("Monitoring credential " + credSet + " not set.");
            }
            if ((cms.credSetHasColumns(targetType, credSet)) && (cred != null)) {
                for (EMCredentialAttribute attb : cred.getAttributes()) {
                    if (attb.getAttributeValue() != null) {
                        // Attribute names are mapped back from credential type columns to set
                        // column names, the reverse of the move methods. Each value is stored with
                        // the flag true.
                        tp.setValue(cms.getCredSetColumnForTypeColumn(targetType, credSet,
                                attb.getAttributeName()), new String(attb.getAttributeValue()), true);
                    }
                }
            }
        }

        return tp;
    }

    public static ArrayList getCredAttList(String credguid) {
        return getCredAttList(credguid, false);
    }

    /**
     * An empty or null guid returns an empty list. Any lookup failure is logged at debug level and
     * also returns an empty list, so callers cannot tell a failure from a credential with no
     * attributes.
     */
    public static ArrayList getCredAttList(String credguid, boolean shallowFetch) {
        ArrayList alist = new ArrayList();
        try {
            String credname = "";
            if ((credguid == null) || (credguid.length() == 0)) {
                return alist;
            }

            EMSecurityContext.getSecurityContext();
            EMSecurityContext.getCredentialService();

            EMCredentialKeyImpl key = new EMCredentialKeyImpl(credguid);
            EMCredential nc = getEMCredential(key, EMActivityImpl.getDefaultActivity(),
                    shallowFetch);

            return getCredAttList(nc);
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        }
        return alist;
    }

    public static ArrayList getCredAttList(EMCredential nc) {
        ArrayList alist = new ArrayList();
        HashMap map = new HashMap();
        EMCredTypeMetaData meta = null;
        EMCredTypeColumnMetaData colmeta = null;
        String label = null;
        try {
            String credname = "";

            meta = getCredTypeMetaData(nc.getTargetType(), nc.getCredTypeName());
            // Columns are visited in the metadata's sorted order, and columns with no value are
            // skipped.
            Vector<EMCredTypeColumnMetaData> cols = meta.getColumnsSorted();
            Iterator it = cols.iterator();
            while (it.hasNext()) {
                colmeta = (EMCredTypeColumnMetaData) it.next();
                String colname = colmeta.getColumnName();
                char[] cval = nc.getAttributeValue(colmeta.getColumnName());
                if (cval == null) {
                    continue;
                }

                String val = String.copyValueOf(cval);

                map = new HashMap();
                label = EMCredNLSUtils.getLocalizedDisplayLabel(nc.getTargetType(),
                        colmeta.getColumnDisplayName(), colmeta.getColumnDisplayNLSId());
                map.put("label", label);
                // Sensitive non-key values are masked. Other values longer than 25 chars are cut
                // to 20 plus "....." so a 30-char value shows 20 chars and the dots, while a value
                // of exactly 25 chars is shown whole.
                if ((!meta.isKey(colname)) && (meta.isSensitive(colname))) {
                    map.put("value", "******");
                } else if (val.length() > 25) {
                    map.put("value", val.substring(0, 20) + ".....");
                } else {
                    map.put("value", val);
                }
                alist.add(map);
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        }
        return alist;
    }

    public static PdpSetting getPdpSetting(Connection conn, String tn, String tt)
            throws EMCredentialException, SQLException {
        String baseTargetName = tn;
        String baseTargetType = tt;
        // Non-host targets take their setting from the host found by findBaseTarget. Host targets
        // use their own name.
        if (!tt.equals("host")) {
            baseTargetName = findBaseTarget(tn, tt);
            baseTargetType = "host";
        }
        PdpSetting l_pdpSetting = PdpUtil.getHostPdpSetting(conn, baseTargetName, baseTargetType);
        return l_pdpSetting;
    }

    public static void setPreferredCredentials(Connection conn, TargetCredRecord targetCredRecord)
            throws EMCredentialException {
        EMCredential cred = convertCredRecordToCredential(conn, targetCredRecord);
        setPreferredCredentials(conn, targetCredRecord.getUserName(),
                targetCredRecord.m_targetName, targetCredRecord.m_targetType,
                targetCredRecord.getSetName(), cred);
    }

    public static void setDefaultPrefCreds(Connection conn, EnterpriseCredRecord credRecord)
            throws EMCredentialException {
        EMCredential cred = convertCredRecordToCredential(conn, credRecord);
        // An empty target name makes setPreferredCredentials create a global-scope credential
        // instead of a per-instance one.
        setPreferredCredentials(conn, credRecord.getUserName(), "", credRecord.m_targetType,
                credRecord.getSetName(), cred);
    }

    public static void setPreferredCredentials(Connection conn, String emuser, String targetName,
            String targetType, String setname, EMCredential cred) throws EMCredentialException {
        String credguid = null;

        // A missing user is replaced by "<SYSTEM>", which then becomes both owner and associating
        // user.
        if ((emuser == null) || (emuser.length() == 0)) {
            emuser = "<SYSTEM>";
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entry: emuser=" + emuser + " targetname=" + targetName + " targetType="
                    + targetType + " setname=" + setname);
        }
        try {
            credguid = null;
            credguid = getCredGuidForCredSet(conn, emuser, targetName, targetType, setname);
        } catch (EMCredentialException e) {
            // A missing set association is the only error treated as "no credential yet". Any
            // other error propagates.
            if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
                throw e;
            }
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("setPreferredCredentials guid=" + credguid);
        }
        // With no existing guid, a new credential named "PC_" plus a fresh guid is saved and then
        // associated with the set. Otherwise the existing credential is updated in place through
        // its reference.
        if (credguid == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Create new cred");
            }
            EMCredentialInfoImpl credinfo = new EMCredentialInfoImpl();

            credinfo.setCredDescription("Preferred Credentials for " + targetName + ":"
                    + targetType + ":" + setname);

            String credname = null;
            try {
                credname = "PC_" + get_cred_guid(conn);
            } catch (SQLException e) {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Error", e);
            }
            credinfo.setCredName(credname);
            credinfo.setCredOwner(emuser);
            // targetName must not be null here, or length() throws.
            if (targetName.length() == 0) {
                credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
            } else {
                credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
                credinfo.setTargetName(targetName);
                credinfo.setTargetType(targetType);
            }
            credinfo.setStripeName(
                    "TARGETS");
            credinfo.setStripeUsageName(
                    "Admin Credentials");

            // The save must come before the association, because associateCrednametoCredset refers
            // to the credential by the name just saved.
            credguid = saveEMCredential(conn, true, credinfo, cred, false);

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            sc.getEMUser();

            if (s_log.isDebugEnabled()) {
                s_log.debug("Associate");
            }
            associateCrednametoCredset(conn, emuser, targetName, targetType, setname, credname,
                    emuser);
        } else {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Update cred using guid=" + credguid);
            }
            EMCredentialReferenceForCredName ref = null;
            ref = (EMCredentialReferenceForCredName) getCredentialReference(conn, 1, credguid, null,
                    null, null, null);
            EMCredentialInfo credinfo = ref.getCredentialInfo();
            updateEMCredential(conn, credinfo.getCredentialGuid(), credinfo, cred, false, false);
        }
    }

    public static EMCredential convertCredRecordToCredential(Connection con,
            TargetCredRecord credRecord) throws EMCredentialException {
        EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();

        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();

        String targetType = credRecord.m_targetType;
        String setname = credRecord.getSetName();
        String credType = EMCredTypeMetadataService.getInstance().getCredTypeForSetName(targetType,
                setname);
        CredRowRecord[] rows = credRecord.getValues();
        // Regular rows are mapped from set columns to type columns, but PDP rows are added under
        // their own names, with "PDP" renamed to "PDPTYPE". A null value in either group throws.
        for (int i = 0; i < rows.length; i++) {
            String colname = rows[i].getCredentialSetColumn();
            String colval = rows[i].getCredentialValue();
            String typecol = EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(
                    targetType, setname, colname);
            EMCredentialAttribute att = EMCredentialObjectFactory.createCredentialAttribute(typecol,
                    colval.toCharArray());
            atts.addElement(att);
        }
        rows = credRecord.getPdpValues();
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                EMCredentialAttribute att = null;
                String colname = rows[i].getCredentialSetColumn();
                String colval = rows[i].getCredentialValue();
                if ("PDP".equals(colname)) {
                    colname = "PDPTYPE";
                }
                att = EMCredentialObjectFactory.createCredentialAttribute(colname,
                        colval.toCharArray());
                atts.addElement(att);
            }
        }
        EMCredTypeMetaData typemeta = ctmds.getCredTypeMetadata(targetType, credType);
        Vector<EMCredTypeMetaData> reflist = typemeta.getRefcredtypes();
        // Exactly one referenced type redirects the credential to that referenced target type and
        // credential type. Otherwise inheritance applies, and with several references neither step
        // changes the type unless inheritance applies.
        if (reflist.size() == 1) {
            EMCredTypeMetaData reftype = (EMCredTypeMetaData) reflist.elementAt(0);
            targetType = reftype.getTargetType();
            credType = reftype.getCredType();
        } else if (ctmds.isTargetUsingInheritedCreds(targetType)) {
            targetType = ctmds.getInheritedTargetType(targetType);
        }
        EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, credType, atts);
        return ec;
    }
}

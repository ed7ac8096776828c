/*
 * Reads one monitoring template from the database through PL/SQL calls, builds a JAXB
 * MonitoringTemplate tree from the results, and marshals that tree as indented XML. exportTemplate
 * drives the work through createMSfromDB. That method first resolves the template GUID and keeps
 * it in m_templateGuid. It then calls the settings procedure and fills in thresholds, collections,
 * advanced baseline settings and metric extension versions from the returned Oracle arrays and
 * structs. Every out-parameter and struct attribute is read by a fixed position, so the bind and
 * attribute indexes must match the procedures and object types they read.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds one piece of state between calls: the GUID of the template most recently read by
 * createMSfromDB, which that call overwrites each time.
 */
public class ExportMS {

    private static Logger s_log = Logger.getLogger(ExportMS.class.getName());

    /**
     * Stays null until createMSfromDB runs, then holds whatever mgmt_template.get_template_guid
     * returned, which may itself be null; getTemplateGuid() exposes it.
     */
    private String m_templateGuid = null;

    /**
     * Uses named notation with fourteen placeholders. The first two are inputs (target type, then
     * template name) and the other twelve are outputs, which createMSfromDB registers and reads in
     * exactly this order.
     */
    private static final String GET_TEMP_SETTINGS =
            "BEGIN " + "mgmt_template.get_template_settings( " + 
            "p_target_type         => ?, " + "p_template_name       => ?, " +
            "p_description         => ?, " + "p_is_public           => ?, " +
            "p_oms_version         => ?, " + "p_owner               => ?, " +
            "p_metric_list         => ?, " + "p_collection_list     => ?, " +
            "p_is_oracle_certified => ?, " + "p_is_default          => ?, " +
            "p_display_name        => ?, " + "p_display_nlsid       => ?, " +
            "p_discription_nlsid   => ?, " + "p_version             => ?); " + " END;";

    /**
     * Separator used to join the multi-valued warning and critical threshold entries of a static
     * setting into one string, for example "10", "20" becomes "10_--_20".
     */
    public static final String DELIM = "_--_";

    /**
     * Builds the template from the database and writes it to xmlStream, which may be a
     * StringWriter or an OutputStream. For any other type, the database reads still run, but
     * nothing is written and no exception is raised.
     */
    public void exportTemplate(Connection connection, String stdName, String tgtType,
            Object xmlStream) throws SQLException, JAXBException, Exception {
        try {
            // Building the context from a package name needs the JAXB-generated ObjectFactory (or
            // an index file) in that package; this is the same ObjectFactory used below to create
            // every element.
            JAXBContext mjc = JAXBContext.newInstance("oracle.sysman.eml.metrics.template.parser");
            Marshaller m = mjc.createMarshaller();
            // Makes the marshaller emit line breaks and indentation rather than one long line.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));

            MonitoringTemplate ms = createMSfromDB(connection, stdName, tgtType);

            // The two branches call different marshal overloads, one for character output and one
            // for byte output, so the stream must be cast to the matching type.
            if (xmlStream instanceof StringWriter) {
                m.marshal(ms, (StringWriter) xmlStream);
            } else if (xmlStream instanceof OutputStream) {
                m.marshal(ms, (OutputStream) xmlStream);
            }

        } catch (SQLException e) {
            // Each handler logs the template name and target type, then rethrows the same
            // exception object, so callers still see the original type and stack trace; the
            // specific clauses come first so that the general Exception clause catches only what
            // they do not.
            s_log.severe("SQLException while Exporting Template : " + stdName +
                    "for target type=" + tgtType + " " + e.getMessage(), e);
            throw e;
        } catch (JAXBException e) {
            s_log.severe("JAXBException while Exporting Template : " + stdName +
                    "for target type=" + tgtType + " " + e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            s_log.severe("Exception while Exporting Template : " + stdName + "for target type=" +
                    tgtType + " " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Assembles the whole MonitoringTemplate in four steps: scalar settings and two object arrays
     * from one procedure call, optional advanced settings keyed by GUID, thresholds and
     * collections decoded from those arrays, and finally metric extension versions, which can
     * change the thresholds already added.
     */
    public MonitoringTemplate createMSfromDB(Connection conn, String name,
            String tgtType) throws SQLException, Exception {
        ObjectFactory factory = new ObjectFactory();
        MonitoringTemplate ms = factory.createMonitoringTemplate();
        OracleCallableStatement stmt = null;

        try {

            // The GUID must be fetched before the settings call because getAdvancedSettings is
            // keyed by it rather than by name and target type.
            m_templateGuid = getTemplateGuid(conn, name, tgtType);

            String description = null;
            int isPublic = 0;
            String omsVersion = null;
            String owner = null;
            int isOracleCertified = 0;
            int isDefault = 0;
            int bindVar = 0;
            int version = 0;
            String displayName = null;
            String displayNLSID = null;
            String descriptionNLSID = null;

            stmt =
                    (OracleCallableStatement) conn.prepareCall(GET_TEMP_SETTINGS);
            // order of index is defined by number of questionmark set in query
            bindVar++; // index 1
            // Indexes 1 and 2 are the only inputs; the target type goes first to match
            // p_target_type in the statement text.
            stmt.setString(bindVar, tgtType);
            bindVar++; // index 2;
            stmt.setString(bindVar, name);
            bindVar++; // index 3;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 4;
            stmt.registerOutParameter(bindVar, Types.NUMERIC);
            bindVar++; // index 5;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 6;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 7;
            // The metric array comes back as an Oracle collection of STRUCTs named by this SQL
            // type, and fillThresholds decodes it.
            stmt.registerOutParameter(bindVar, OracleTypes.ARRAY, "MGMT_MNTR_METRIC_ARRAY");
            bindVar++; // index 8;
            // The collection array is decoded by fillCollections; its SQL type name must match the
            // procedure's out parameter type, or the call fails.
            stmt.registerOutParameter(bindVar, OracleTypes.ARRAY, "MGMT_MNTR_COLLECTION_ARRAY");
            bindVar++; // index 9;
            stmt.registerOutParameter(bindVar, Types.NUMERIC);
            bindVar++; // index 10;
            stmt.registerOutParameter(bindVar, Types.NUMERIC);
            bindVar++; // index 11;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 12;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 13;
            stmt.registerOutParameter(bindVar, Types.VARCHAR);
            bindVar++; // index 14;
            stmt.registerOutParameter(bindVar, Types.NUMERIC);

            // A single round trip fills all twelve outputs; none can be read before this call.
            stmt.execute();

            // Outputs start at index 3, so the counter is reset there and post-incremented on each
            // read, walking 3 to 14 in registration order: description at 3, metric array at 7,
            // collection array at 8, version at 14.
            bindVar = 3;
            description = stmt.getString(bindVar++);
            // getInt on a NUMERIC output returns 0 when the database value is NULL, so a missing
            // flag reads as 0 rather than failing.
            isPublic = stmt.getInt(bindVar++);
            omsVersion = stmt.getString(bindVar++);
            owner = stmt.getString(bindVar++);
            ARRAY metarr = (ARRAY) stmt.getArray(bindVar++);
            ARRAY collarr = (ARRAY) stmt.getArray(bindVar++);
            isOracleCertified = stmt.getInt(bindVar++);
            isDefault = stmt.getInt(bindVar++);
            displayName = stmt.getString(bindVar++);
            displayNLSID = stmt.getString(bindVar++);
            descriptionNLSID = stmt.getString(bindVar++);
            version = stmt.getInt(bindVar++);

            // The name and target type written to the XML are the caller's inputs, not values read
            // back from the database.
            ms.setTemplateName(name);
            ms.setTargetType(tgtType);
            ms.setDescription(description);
            // Numeric flags become strings by concatenation, so 1 is stored as "1" and a NULL read
            // as 0 is stored as "0".
            ms.setIsPublic("" + isPublic);
            ms.setOmsVersion(omsVersion);
            ms.setOwner(owner);
            ms.setIsOracleCertified("" + isOracleCertified);
            ms.setIsDefault("" + isDefault);
            ms.setNlsId(displayNLSID);
            ms.setDescriptionNlsId(descriptionNLSID);
            ms.setTemplateVersion("" + version);
            // A template may have no advanced settings, in which case
            // the lookup returns null
            AdvancedSettingsT adv = getAdvancedSettings(conn, m_templateGuid);
            // Attached only when getAdvancedSettings found adaptive or static entries; otherwise
            // the advanced-settings element is left unset.
            if (adv != null)
                ms.setAdvancedSettings(adv);

            // Thresholds must be filled before fillMetricExtensionVersions runs, because that
            // method walks ms.getThreshold() and marks thresholds whose metric name matches an
            // extension flagged for add or delete.
            fillThresholds(metarr, ms);
            fillCollections(collarr, ms);

            fillMetricExtensionVersions(name, tgtType, ms, conn);
        } catch (SQLException e) {
            s_log.severe("SQLException Exporting Template : " + name + "for target type=" +
                    tgtType + " " + e.getMessage(), e);
            throw e;
        } catch (Exception ex) {
            s_log.severe("Exception Exporting Template : " + name + "for target type=" + tgtType +
                    " " + ex.getMessage(), ex);
            throw ex;
        } finally {
            // Closes the statement on both success and failure; exceptions were already logged and
            // rethrown above.
            JDBCUtil.close(stmt);
        }
        return ms;
    }

    /**
     * Calls the mgmt_template.get_template_guid function with target type and name. The function's
     * return value is bound as out parameter 1, so the inputs are at 2 and 3. The result is
     * returned as is, including null.
     */
    public static String getTemplateGuid(Connection conn, String name,
            String tgtType) throws SQLException {
        OracleCallableStatement stmt = null;
        String templateGuid = null;

        try {
            stmt =
                    (OracleCallableStatement) conn.prepareCall("begin ? := mgmt_template.get_template_guid(?, ?); end;");

            stmt.clearParameters(); // Clear parameters
            // In the "? :=" form, the first placeholder receives the function result and must be
            // registered as an output.
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, tgtType);
            stmt.setString(3, name);

            stmt.execute();

            templateGuid = stmt.getString(1); // Get guid

        } finally {
            JDBCUtil.close(stmt);
        }

        return templateGuid;
    }


    /**
     * Calls em_baseline_ui.export_template for one template GUID and reads eight positions: the
     * GUID in, then an adaptive array, a static array, subinterval, name, config type, interval in
     * days, and a cursor of time settings. It returns null unless either array had at least one
     * entry, so a time setting on its own is dropped.
     */
    private AdvancedSettingsT getAdvancedSettings(Connection conn,
            String templateGuid) throws SQLException, Exception {
        ObjectFactory factory = new ObjectFactory();
        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        AdvancedSettingsT adv = null;
        // Set once the adaptive or static array holds any entries,
        // since there is no other way of knowing if the arrays are empty.
        boolean hasSettings = false;
        int bindVar = 1;
        try {
            stmt =
                    (OracleCallableStatement) conn.prepareCall("begin " + "em_baseline_ui.export_template(" +
                    "?,?,?,?,?,?,?,?); " + "end;");
            // The post-increment counter runs from 1 to 8 during registration, but the reads below
            // use literal indexes 2 to 8, so the two must be kept in step by hand.
            stmt.setString(bindVar++, templateGuid);
            stmt.registerOutParameter(bindVar++, Types.ARRAY, "METBSLN_IMP_OBJ");
            stmt.registerOutParameter(bindVar++, Types.ARRAY, "METBSLN_STATIC_IMP_OBJ");
            stmt.registerOutParameter(bindVar++, Types.VARCHAR);
            stmt.registerOutParameter(bindVar++, Types.VARCHAR);
            stmt.registerOutParameter(bindVar++, Types.VARCHAR);
            stmt.registerOutParameter(bindVar++, Types.NUMERIC);
            stmt.registerOutParameter(bindVar++, OracleTypes.CURSOR);
            stmt.setFetchSize(50);
            stmt.execute();

            ARRAY adaptiveA = stmt.getARRAY(2);
            ARRAY staticA = stmt.getARRAY(3);

            String subInterval = stmt.getString(4);
            String name = stmt.getString(5);
            String type = stmt.getString(6);
            int intarvalDays = stmt.getInt(7);
            rs = (ResultSet) stmt.getCursor(8);

            // build separate objects from three results
            adv = factory.createAdvancedSettingsT();
            Object[] array;
            List adaptiveConfig;
            // handle array result of IMP_OBJ
            if (adaptiveA != null) {
                // An Oracle ARRAY of object type yields an Object[] whose elements are STRUCTs,
                // one per metric setting.
                array = (Object[]) adaptiveA.getArray();
                if (array != null && array.length > 0) {
                    hasSettings = true;
                    // One AdaptiveConfigT is built per call, and the scalar outputs type,
                    // interval, subinterval and name are shared by every metric setting added
                    // under it.
                    AdaptiveConfigT adct = factory.createAdaptiveConfigT();
                    adct.setConfigType(type);
                    adct.setInterval(intarvalDays);
                    adct.setSubinterval(subInterval);
                    adct.setName(name);
                    for (Object oj : array) {
                        // Attribute positions in each struct are: 0 group, 1 metric name, 2 key
                        // value, 3 threshold method, 4 occurrences, 5 warning level, 6 critical
                        // level, 7 insufficient-data action, 8 push flag, 9 minimum, 10 maximum.
                        STRUCT els = (STRUCT) oj;
                        Object[] atts = els.getAttributes();
                        MetricSettingT mets = factory.createMetricSettingT();
                        mets.setMetricGroup((String) atts[0]);
                        mets.setMetricName((String) atts[1]);
                        mets.setMetricKeyValue((String) atts[2]);
                        mets.setThrsholdMethod((String) atts[3]);
                        mets.setNumOccurrences(((BigDecimal) atts[4]).intValue());
                        mets.setCriticalLvl((String) atts[6]);
                        mets.setWarnignLvl((String) atts[5]);
                        mets.setInsufficientDataAction((String) atts[7]);

                        // A null push flag is treated as push to agent enabled.
                        BigDecimal pushE = (BigDecimal) atts[8];
                        // Only the value 1 maps to "true": NULL defaults to 1 and gives "true", 0
                        // gives "false", and 2 also gives "false".
                        int pushEnablef = 1;
                        if (pushE != null) {
                            pushEnablef = pushE.intValue();
                        }
                        mets.setPushToAgent((pushEnablef == 1) ? "true" : "false");
                        BigDecimal minThr = ((BigDecimal) (atts[9]));
                        // A NULL minimum is exported as -1. Otherwise longValue truncates any
                        // fraction, so 12.7 becomes 12.
                        long minVal = -1;
                        if (minThr != null)
                            minVal = minThr.longValue();
                        mets.setMinimumThresholdValue(minVal);

                        BigDecimal maxThr = ((BigDecimal) (atts[10]));
                        // Same rule as the minimum: NULL becomes -1 and a value such as 99.9
                        // becomes 99.
                        long maxVal = -1;
                        if (maxThr != null)
                            maxVal = maxThr.longValue();

                        mets.setMaximumThresholdValue(maxVal);

                        adct.getMetricSetting().add(mets);
                    }

                    adaptiveConfig = adv.getAdaptiveConfig();
                    adaptiveConfig.add(adct);
                }
            }
            //now we get the third one, time setting, handle it.
            if (rs.next()) {
                AdaptiveTimeSettingT ts = factory.createAdaptiveTimeSettingT();
                // getInt returns 0 for a NULL START_TIME or END_TIME column, while the timezone
                // stays null.
                int strt = rs.getInt("START_TIME");
                ts.setStartTime(strt);
                ts.setEndTime(rs.getInt("END_TIME"));
                ts.setTimezone(rs.getString("TIMEZONE_REGION"));
                adv.setAdaptiveTimeSetting(ts);
            }

            // handle the static array
            List list;
            if (staticA != null) {
                array = (Object[]) staticA.getArray();

                if (array != null && array.length > 0) {
                    // A single StaticConfigT collects every row. Its subinterval is set again on
                    // each row, so the value from the last struct (attribute 3) is the one
                    // exported.
                    StaticConfigT stc = factory.createStaticConfigT();
                    for (Object oj : array) {
                        // Setting the flag inside the loop has the same effect as setting it once,
                        // because the loop only runs when the array is non-empty.
                        hasSettings = true;
                        STRUCT els = (STRUCT) oj;
                        Object[] atts = els.getAttributes();
                        stc.setSubinterval((String) atts[3]);
                        StaticSettingT sst = factory.createStaticSettingT();
                        // Static struct positions are: 0 group, 1 metric name, 2 key value, 3
                        // subinterval, 4 warning array, 5 critical array, 6 occurrences.
                        sst.setMetricGroup((String) atts[0]);
                        sst.setMetricName((String) atts[1]);
                        sst.setMetricKeyValue((String) atts[2]);

                        // Both threshold attributes are nested string collections rather than
                        // scalars, so each is unpacked and joined with DELIM.
                        ARRAY warnA = (ARRAY) atts[4];
                        ARRAY critA = (ARRAY) atts[5];

                        if (warnA != null) {
                            Object[] warnv = (Object[]) warnA.getArray();
                            StringBuffer sb = new StringBuffer();
                            if (warnv != null) {


                                for (Object o : warnv) {
                                    String val = (String) o;
                                    // A NULL entry becomes a single space so that its slot is kept
                                    // in the joined string, and entry positions still line up
                                    // after splitting on DELIM.
                                    if (val == null)
                                        val = " ";
                                    sb.append(val).append(DELIM);
                                }
                                // Remove the trailing delimiter added after the last entry, so
                                // ["10", null, "30"] becomes "10_--_ _--_30". An empty array
                                // leaves the buffer empty and nothing is deleted.
                                if (sb.length() > 0)
                                    sb.delete(sb.length() - DELIM.length(), sb.length());
                                // Set only when the nested array itself is present; a NULL warning
                                // array leaves the warning level unset rather than empty.
                                sst.setWarnignLvl(sb.toString());
                            }
                        }

                        if (critA != null) {
                            Object[] critv = (Object[]) critA.getArray();
                            StringBuffer sb = new StringBuffer();
                            if (critv != null) {


                                for (Object o : critv) {
                                    String val = (String) o;
                                    if (val == null)
                                        val = " ";
                                    sb.append(val).append(DELIM);
                                }
                                // Remove the trailing delimiter so entries are joined by DELIM
                                // only. As with the warning values, an empty array leaves nothing
                                // to delete.
                                if (sb.length() > 0)
                                    sb.delete(sb.length() - DELIM.length(), sb.length());
                                sst.setCriticalLvl(sb.toString());
                            }
                        }

                        // The occurrence count and the addition to the static setting list
                        // happen for every row, whether or not the critical array is present.
                        sst.setNumOccurrences(((BigDecimal) atts[6]).intValue());
                        // The static setting list is held by stc, so every row is appended to the
                        // same list.
                        list = stc.getStaticSetting();

                        list.add(sst);
                    }
                    // Added once after the loop, so the template gets at most one static config
                    // per call.
                    adv.getStaticConfig().add(stc);
                }
            }
        } finally {
            // Closes both the statement and the cursor result set, whether the method returns
            // normally or throws.
            JDBCUtil.close(stmt, rs);
        }
        // For example, an empty adaptive array, an empty static array and one cursor row yield
        // null, and the time setting is not exported.
        return hasSettings ? adv : null;
    }

    /**
     * Turns each STRUCT in the metric array into a ThresholdT using these attribute positions: 0
     * metric name, 1 column, 2 collection name, 3 enabled flag, 4 nested key-value array, 5
     * add/delete flag.
     */
    private void fillThresholds(ARRAY threshArr,
            MonitoringTemplate ms) throws SQLException {
        Object[] metArr = (Object[]) threshArr.getArray();
        ThresholdT threshold;
        for (int i = 0; i < metArr.length; i++) {
            ObjectFactory factory = new ObjectFactory();
            threshold = factory.createThresholdT();
            STRUCT metrics = (STRUCT) metArr[i];
            Object[] fields = (Object[]) metrics.getAttributes();
            String metricName = (String) fields[0];
            threshold.setMetricName((String) fields[0]);
            threshold.setMetricColumn((String) fields[1]);
            threshold.setCollName((String) fields[2]);
            // The enabled flag passes "TRUE" as the second argument of getTrueFalseString, while
            // the add/delete flag below passes "FALSE".
            threshold.setIsEnabled(ParserUtils.getTrueFalseString(fields[3], "TRUE"));

            ARRAY keyValARRAY = (ARRAY) fields[4];
            // Key-value entries are decoded separately and appended in database order.
            Object[] kvs = getKeyValueObjects(keyValARRAY);
            List kvList = threshold.getKeyValue();
            for (int j = 0; j < kvs.length; j++) {
                kvList.add(kvs[j]);
            }

            threshold.setAddOrDelete(ParserUtils.getTrueFalseString(fields[5], "FALSE"));

            // The JAXB list getter returns the list the template holds, so adding to it adds to
            // the template; fillMetricExtensionVersions later reads this same list.
            List thresholdList = ms.getThreshold();
            thresholdList.add(threshold);

            threshold = null;

        }
    }

    /**
     * Decodes each key-value STRUCT by these positions: 0 key conditions, 1 exception flag, 3 to 5
     * critical, warning and info action names, 6 fixit, 7 simultaneous flag, 8 importance, 9
     * occurrences, 10 push flag, 11 condition operator, 12 and 13 message, 14 and 15 clear
     * message, 16 parameter values; position 2 is not read.
     */
    private Object[] getKeyValueObjects(ARRAY keyValARRAY) throws SQLException {
        ObjectFactory factory = new ObjectFactory();
        ArrayList kvList = new ArrayList();

        Object[] keyValObjArr = (Object[]) keyValARRAY.getArray();
        for (int j = 0; j < keyValObjArr.length; j++) {
            STRUCT keyValList = (STRUCT) keyValObjArr[j];
            Object[] keyValueDetail = keyValList.getAttributes();
            KeyValueT kv = factory.createKeyValueT();
            kv.setIsException(ParserUtils.getTrueFalseString(keyValueDetail[1], "FALSE"));
            kv.setCritActionName((String) keyValueDetail[3]);
            kv.setWarnActionName((String) keyValueDetail[4]);
            kv.setInfoActionName((String) keyValueDetail[5]);
            kv.setAgentFixit((String) keyValueDetail[6]);
            kv.setSimultaneousActions(ParserUtils.getTrueFalseString(keyValueDetail[7], "TRUE"));

            // Numeric attributes go through their text form into BigInteger, so 3 becomes "3" and
            // then 3. Text that is not an integer, such as "2.5", makes the constructor throw
            // NumberFormatException.
            if (null != keyValueDetail[8])
                kv.setImportance(new BigInteger(keyValueDetail[8].toString()));

            if (null != keyValueDetail[9])
                kv.setNumOccurrences(new BigInteger(keyValueDetail[9].toString()));

            kv.setIsPush(ParserUtils.getTrueFalseString(keyValueDetail[10], "FALSE"));

            if (null != keyValueDetail[11])
                kv.setConditionOperator(new BigInteger(keyValueDetail[11].toString()));



            // Both message objects are always created and attached, even when their value and NLS
            // id attributes are NULL, so every exported key value has a message and a clear
            // message.
            MessageT msg = factory.createMessageT();
            msg.setValue((String) keyValueDetail[12]);
            msg.setNlsid((String) keyValueDetail[13]);
            kv.setMessage(msg);

            MessageT clrMsg = factory.createMessageT();
            clrMsg.setValue((String) keyValueDetail[14]);
            clrMsg.setNlsid((String) keyValueDetail[15]);
            kv.setClearMessage(clrMsg);

            // key condition can be null
            if ( keyValueDetail[0] != null ){
              // Each condition struct holds 0 key value, 1 wildcard flag and 2 key column name.
              // Conditions are appended in database order.
              ARRAY keyCondARRAY = (ARRAY) keyValueDetail[0];
              Object[] keyCondObjArr = (Object[]) keyCondARRAY.getArray();
              for (int k = 0; k < keyCondObjArr.length; k++) {
                STRUCT keyCondList = (STRUCT) keyCondObjArr[k];
                Object[] keyCondDetail = keyCondList.getAttributes();
                KeyConditionT keyCond = factory.createKeyConditionT();
                keyCond.setKeyValue((String) keyCondDetail[0]);
                keyCond.setHasWildcard(ParserUtils.getTrueFalseString(keyCondDetail[1], "FALSE"));
                keyCond.setKeyColumnName((String) keyCondDetail[2]);

                List kcList = kv.getKeyCondition();
                kcList.add(keyCond);

                keyCond = null;
              }
            }

            // add param_value
            if ( keyValueDetail[16] != null ){
              // Each parameter struct holds 0 name, 1 critical, 2 warning and 3 info threshold,
              // all kept as strings.
              ARRAY paramValueARRAY = (ARRAY) keyValueDetail[16];
              Object[] paramValueObjArr = (Object[]) paramValueARRAY.getArray();
              for (int k = 0; k < paramValueObjArr.length; k++) {
                STRUCT paramValueList = (STRUCT) paramValueObjArr[k];
                Object[] paramValueDetail = paramValueList.getAttributes();
                ParamValueT paramValue = factory.createParamValueT();
                paramValue.setName((String) paramValueDetail[0]);
                paramValue.setCritThreshold((String) paramValueDetail[1]);
                paramValue.setWarnThreshold((String) paramValueDetail[2]);
                paramValue.setInfoThreshold((String) paramValueDetail[3]);

                List pvList = kv.getParamValue();
                pvList.add(paramValue);

                paramValue = null;
              }
            }

            kvList.add(kv);

            kv = null;
        }

        // The returned array keeps insertion order, so thresholds list their key values in the
        // order the database returned them.
        return kvList.toArray();

    }

    /**
     * Turns each collection STRUCT into a CollectionT using these positions: 0 name, 1 enabled
     * flag, 3 store-metric flag, 4 upload frequency, 5 schedule expression, 6 schedule struct, 7
     * metric array; position 2 is not read.
     */
    private void fillCollections(ARRAY collArray,
            MonitoringTemplate ms) throws SQLException {
        Object[] collArr = (Object[]) collArray.getArray();
        STRUCT colls;
        for (int i = 0; i < collArr.length; i++) {
            ObjectFactory factory = new ObjectFactory();
            CollectionT collection = factory.createCollectionT();
            colls = (STRUCT) collArr[i];
            Object[] fields = (Object[]) colls.getAttributes();
            collection.setCollName((String) fields[0]);
            collection.setIsEnabled(ParserUtils.getTrueFalseString(fields[1], "TRUE"));
            collection.setStoreMetric(ParserUtils.getTrueFalseString(fields[3], "TRUE"));

            if (null != fields[4])
                collection.setUploadFrequency(new BigInteger(fields[4].toString()));

            collection.setScheduleEx((String) fields[5]);

            STRUCT scheduleSTRUCT = (STRUCT) fields[6];
            // Schedule struct positions are: 0 frequency code, 1 start, 2 end, 3 hours, 4 minutes,
            // 5 interval, 6 months, 7 days. Each scalar is set only when it is non-NULL.
            Object[] scheduleDetail = (Object[]) scheduleSTRUCT.getAttributes();

            ScheduleT schedule = factory.createScheduleT();

            if (null != scheduleDetail[0])
                schedule.setFrequencyCode(new BigInteger(scheduleDetail[0].toString()));

            if (null != scheduleDetail[1])
                schedule.setStartTime(((Timestamp) scheduleDetail[1]).toString());

            if (null != scheduleDetail[2])
                schedule.setEndTime(((Timestamp) scheduleDetail[2]).toString());

            if (null != scheduleDetail[3])
                schedule.setExecutionHours(new BigInteger(scheduleDetail[3].toString()));

            if (null != scheduleDetail[4])
                schedule.setExecutionMinutes(new BigInteger(scheduleDetail[4].toString()));

            if (null != scheduleDetail[5])
                schedule.setInterval(new BigInteger(scheduleDetail[5].toString()));



            if (null != scheduleDetail[6]) {
                // Month and day entries are copied as the driver returns them, without any
                // conversion.
                ARRAY monthARRAY = (ARRAY) scheduleDetail[6];
                Object[] monthObjArr = (Object[]) monthARRAY.getArray();
                List monthList = schedule.getMonth();
                for (int j = 0; j < monthObjArr.length; j++) {
                    monthList.add(monthObjArr[j]);
                }
            }

            if (null != scheduleDetail[7]) {
                ARRAY dayARRAY = (ARRAY) scheduleDetail[7];
                Object[] dayObjArr = (Object[]) dayARRAY.getArray();
                List dayList = schedule.getDay();
                for (int j = 0; j < dayObjArr.length; j++) {
                    dayList.add(dayObjArr[j]);
                }
            }

            collection.setSchedule(schedule);

            // Each metric STRUCT holds a name and a nested array of name/value property structs;
            // metrics and properties keep database order.
            ARRAY metricARRAY = (ARRAY) fields[7];
            Object[] metricObjArray = (Object[]) metricARRAY.getArray();
            for (int j = 0; j < metricObjArray.length; j++) {
                STRUCT metricSTRUCT = (STRUCT) metricObjArray[j];
                Object[] metricDetails = (Object[]) metricSTRUCT.getAttributes();
                MetricT metric = factory.createMetricT();
                metric.setNAME((String) metricDetails[0]);

                ARRAY propARRAY = (ARRAY) metricDetails[1];
                Object[] propObjArr = (Object[]) propARRAY.getArray();
                for (int k = 0; k < propObjArr.length; k++) {
                    STRUCT propSTRUCT = (STRUCT) propObjArr[k];
                    Object[] propDetails = (Object[]) propSTRUCT.getAttributes();
                    PropertyT property = factory.createPropertyT();
                    property.setNAME((String) propDetails[0]);
                    property.setValue((String) propDetails[1]);

                    List propertyList = metric.getProperty();
                    propertyList.add(property);

                    property = null;
                }

                List metricList = collection.getMetric();
                metricList.add(metric);

                metric = null;
            }

            List collectionList = ms.getCollection();
            collectionList.add(collection);

            collection = null;

        }
    }

    /**
     * Reads the template's metric extensions as one string array and turns each non-blank entry
     * into a MetricExtensionT. Any entry whose add/delete result is "TRUE" also marks the
     * thresholds already added for the same metric name.
     */
    private void fillMetricExtensionVersions(String templateName,
            String targetType, MonitoringTemplate ms,
            Connection conn) throws SQLException, Exception {
        OracleCallableStatement stmt = null;
        try {
            String getTemplateMexts =
                "begin em_template.get_template_mexts( " + "p_template_name => ?, " +
                "                                       p_target_type => ?, " +
                "                                       p_mext_names => ?); " + "end; ";
            stmt = (OracleCallableStatement) conn.prepareCall(getTemplateMexts);
            stmt.clearParameters(); // Clear parameters
            stmt.setString(1, templateName);
            stmt.setString(2, targetType);
            // The only output is a collection of strings, one per extension, each packing several
            // fields separated by colons.
            stmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");

            stmt.execute();

            // Check to see if template has any MEXT Versions.  If there are MEXT Versions 
            // then build List.
            Object[] elements = null;
            // A NULL array leaves elements null, so the template gets no metric extensions and no
            // thresholds are changed.
            ARRAY ary = stmt.getARRAY(3);
            if (ary != null) {
                elements = (Object[]) ary.getArray();
            }
            if (elements != null && elements.length > 0) {
                String mextDetails = null;
                ObjectFactory factory = new ObjectFactory();

                String mextName = null;
                String mextVersion = "1";
                String mextMarkForDelete = "0";

                String metaDigest = null;
                String collectionDigest = null;
                String attachsDigest = null;

                for (int k = 0; k < elements.length; k++) {
                    // Each entry is read as name:version:metadata digest:collection
                    // digest:attachments digest:delete flag; for example "ME:2:a:b:c:1" splits
                    // into six parts with version 2.
                    mextDetails = ((String) elements[k]).trim();

                    String[] mextDetailsSplit = null;
                    if (mextDetails != null && mextDetails.length() > 0) {
                        mextDetailsSplit = mextDetails.split(":");
                        if (mextDetailsSplit != null && mextDetailsSplit.length > 0) {
                            MetricExtensionT metricExtension =
                                factory.createMetricExtensionT();

                            mextName = mextDetailsSplit[0];
                            mextVersion = mextDetailsSplit[1];
                            metaDigest = mextDetailsSplit[2];
                            collectionDigest = mextDetailsSplit[3];
                            attachsDigest = mextDetailsSplit[4];
                            mextMarkForDelete = mextDetailsSplit[5];

                            metricExtension.setMetricName(mextName);
                            // The version text must be an integer, because it is parsed straight
                            // into BigInteger.
                            metricExtension.setVersion(new BigInteger(mextVersion));
                            // This one-argument form of getTrueFalseString is used here; its
                            // result is compared below with the exact string "TRUE".
                            metricExtension.setAddOrDelete(ParserUtils.getTrueFalseString(mextMarkForDelete));
                            metricExtension.setMetadataDigest(metaDigest);
                            metricExtension.setCollectionDigest(collectionDigest);
                            metricExtension.setAttachsDigest(attachsDigest);

                            List metricExtensionList = ms.getMetricExtension();
                            metricExtensionList.add(metricExtension);
                            
                            // When the metric extension is marked for add/delete,
                            // mark the thresholds of the same metric as well.
                            if ( metricExtension.getAddOrDelete().equals("TRUE") ){
                                List<ThresholdT> thresholdList = ms.getThreshold();
                                for (ThresholdT threshold : thresholdList){
                                    // Matching uses exact, case-sensitive equality between the
                                    // extension name and each threshold's metric name; every
                                    // matching threshold is marked, not just the first.
                                    if ( metricExtension.getMetricName().equals(threshold.getMetricName()) ){
                                      threshold.setAddOrDelete("TRUE");
                                    }
                                }
                            }
                            metricExtension = null;
                        }
                    }
                }
            }
        } finally {
            // Closed directly only when prepareCall succeeded; if prepareCall itself threw, stmt
            // is still null.
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Returns the GUID saved by the latest createMSfromDB call on this instance, or null if none
     * has run yet.
     */
    public String getTemplateGuid() {
        return m_templateGuid;
    }


}

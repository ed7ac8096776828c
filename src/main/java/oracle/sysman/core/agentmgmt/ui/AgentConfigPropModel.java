/*
 * Loads an agent target's configuration properties so the UI can show and edit them, and sends
 * changed values back to that agent. At initialization it resolves the client locale and message
 * bundle, rejects any target type other than oracle_emd, records whether the user holds
 * CONFIGURE_TARGET on the target, and reads the agent's URL from mgmt_targets. getAllData contacts
 * the agent at that URL and merges its property metadata with current values into AgentPropVO
 * objects, keeping the modifiable ones in a separate list. setConfigProperties pushes name-value
 * pairs to the same URL, and both methods report failures as error dialogs rather than by
 * throwing.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMConfigProperty;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

/**
 * Model for the agent configuration properties.
 * It wraps the agent's properties into prop objects so that the UI can easily show the properties without worrying about how the properties are manipulated on the agent.
 *
 */

public class AgentConfigPropModel extends EMObject {
    /**
     * Used only for the error dialog texts, so getAllData and setConfigProperties need
     * initializeData to have run first.
     */
    private ResourceBundle mRscBundle;
    private Locale locale;

    /**
     * Rebuilt on every getAllData call and holds the same AgentPropVO instances as the returned
     * list, restricted to modifiable properties.
     */
    private List<AgentPropVO> editAllPropList;
    /**
     * Stays null if the repository lookup finds no row or fails, and both remote calls use
     * whatever value it holds.
     */
    private String emdURL;
    /**
     * Copied into every AgentPropVO built by getAllData, so the UI can tell whether the user may
     * change values.
     */
    private boolean configPriv;

    private static final Logger mLog = Logger.getLogger(AgentConfigPropModel.class);

    /**
     * Order matters here: the bundle needs the locale, and the target type check runs before the
     * permission check and the query, so a non-agent target throws before emdURL is looked up.
     */
    @PostConstruct
    public void initializeData() {
        locale = NLSUtil.getClientLocale();
        mRscBundle = ResourceBundle.getBundle(EmdConfigMsg.class.getName(), locale);

        // check if the target type is oracle_emd (agent) else throw exception since component is not supported on other targets
        if (!getTargetType().equalsIgnoreCase("oracle_emd")) {
            throw new UnsupportedOperationException("Invalid target type is passed");
        }
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        TargetPermission tgtConfig = new TargetPermission(getTargetType(), getTargetName(), "CONFIGURE_TARGET");
        configPriv = authzSvc.checkEMPermission(tgtConfig);
        // get the emdURL
        getEmdURLFromRepos(getTargetType(), getTargetName());
    }

    /**
     * Public, so a caller can replace the URL that later getAllData and setConfigProperties calls
     * contact.
     */
    public void setEmdURL(String emdURL) {
        this.emdURL = emdURL;
    }

    public String getEmdURL() {
        return emdURL;
    }

    /**
     * Get the EMD Url for the Agent Target from the SYSMAN Schema in the Database.
     */
    private void getEmdURLFromRepos(String targetType, String targetName) {
        Connection con = null;
        OraclePreparedStatement pstmt = null;
        ResultSet rs = null;
        // Target type and name are bound as parameters instead of concatenated into the SQL text.
        String sqlQuery = "select emd_url from mgmt_targets where target_type =? AND target_name =?";

        try {
            con = getConnection();
            pstmt = (OraclePreparedStatement) con.prepareStatement(sqlQuery);
            pstmt.clearParameters();
            pstmt.setString(1, targetType);
            pstmt.setString(2, targetName);
            rs = pstmt.executeQuery();
            String emdURL = null;
            // Each row overwrites emdURL, so if several rows match, the last one wins. If none
            // match, the field keeps its previous value.
            while (rs.next()) {
                emdURL = rs.getString(1);
                if (mLog.isFineEnabled()) {
                    mLog.fine("GetEmdURLFromRepos " + emdURL);
                }
                setEmdURL(emdURL);
            }
        }
        catch (SQLException ex) {
            // SQL errors are only logged at finer level and are not rethrown, so initialization
            // still completes with emdURL possibly null.
            mLog.finer(ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure so the connection, statement and result set are
            // always released.
            JDBCUtil.close(con, pstmt, rs);
        }
    }

    /**
     * Gets all agent Properties associated with agent target
     */

    public List<AgentPropVO> getAllData() {
        //Hit the agent and get all agent properties
        if (mLog.isFineEnabled()) {
            mLog.fine("ConfigPropDataProvider:getAllData():Begin");
            mLog.fine("emdURL " + emdURL);
        }
        Collection<TMConfigProperty> metaDataList = null;
        List<AgentPropVO> allDataList = null;
        List<TMConfigProperty> propDataList = null;

        try {

            // Both lists are created before any remote call, so the counts logged after the catch
            // blocks never hit null, even when the agent cannot be reached.
            allDataList = new ArrayList<AgentPropVO>();
            editAllPropList = new ArrayList<AgentPropVO>();
            String propName = null;
            String propValue = null;
            String propSetValue = null;
            EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
            TMClient tmClient = emdClient.getTMClient();
            metaDataList = tmClient.getConfigMetadata();
            // Two separate requests: metadata describes every known property, while the value list
            // supplies what is actually set on the agent.
            propDataList = tmClient.getConfigPropertyValues();
            boolean customProp = false;
            Map<String, String> propValueMap = new HashMap<String, String>();
            Iterator<TMConfigProperty> iterate = propDataList.iterator();
            while (iterate.hasNext()) {
                TMConfigProperty propObj = iterate.next();
                // Only names starting with an underscore are kept. The map is consulted later
                // solely to decide whether such a property has an explicit value on the agent.
                if (propObj.getName().indexOf('_') == 0) {
                    propValueMap.put(propObj.getName(), propObj.getValue());
                }
            }
            iterate = metaDataList.iterator();
            while (iterate.hasNext()) {
                TMConfigProperty propObj = iterate.next();
                AgentPropVO propVO = new AgentPropVO();
                // Metadata entries with a null or blank category are skipped entirely, so they
                // appear in neither the returned list nor the editable list.
                if (propObj.getCategory() != null && propObj.getCategory().trim().length() > 0) {

                    propVO.setCategory(propObj.getCategory());
                    propName = propObj.getName();
                    propValue = propObj.getValue();
                    // Reset for each property so a value found for an earlier property cannot leak
                    // into this one.
                    propSetValue = null;
                    if (propValueMap.containsKey(propName)) {
                        propSetValue = propValueMap.get(propName);
                    }
                    if (mLog.isFineEnabled()) {
                        // mask password like properties
                        if (propObj.getEncrypted() && ((propValue != null && !propValue.isEmpty()) ||
                                (propSetValue != null && !propSetValue.isEmpty()))) {
                            mLog.fine("Name: Value: Default Value : set Value  " + propName + " : " + "*****" + " : " +
                                    propObj.getDefaultValue() + " : " + "*****");
                        } else {
                            mLog.fine("Name: Value: Default Value : set Value  " + propName + " : " + propValue + " : " +
                                    propObj.getDefaultValue() + " : " + propSetValue);
                        }
                    }
                    customProp = false;
                    if (propName.indexOf('_') == 0) {
                        if (mLog.isFineEnabled()) {
                            // mask password like properties
                            if (propObj.getEncrypted() && (propValue != null && !propValue.isEmpty())) {
                                mLog.fine("underscore property:  " + propName + " : " + "*****" + " : " +
                                        propObj.getValueType());
                            } else {
                                mLog.fine("underscore property:  " + propName + " : " + propValue + " : " +
                                        propObj.getValueType());
                            }
                        }
                        // An underscore property counts as custom and gets no value unless both
                        // the metadata value and an explicit set value exist. For example, "_x"
                        // with metadata value "5" but no entry in the value list ends up with its
                        // value left unset.
                        if (propValue == null || propSetValue == null) {
                            propValue = null;
                            customProp = true;
                        }
                    }
                    propVO.setName(propName);

                    // custom properties that are not set get no value
                    if (!customProp) {
                        // A non-blank value is used as is. Otherwise the default is used, or "" if
                        // there is none. For example, value " " with default "10" gives "10".
                        if (propValue != null && (!propValue.trim().equals(""))) {
                            propVO.setValue(propValue);
                        } else {
                            if (propObj.getDefaultValue() == null) {
                                propVO.setValue("");
                            } else {
                                propVO.setValue(propObj.getDefaultValue());
                            }
                        }
                    }

                    // The valid values are split on semicolons, so "a;b;c" gives [a, b, c], and
                    // null gives an empty list.
                    List<String> validValueList = convertStringToList(";", propObj.getValidValues());
                    if (validValueList != null || validValueList.size() > 0) {
                        propVO.setValueList(validValueList);
                    }
                    propVO.setVersionCode(propObj.getVersionCode());
                    propVO.setValueType(propObj.getValueType());
                    if (propObj.getDesc() == null) {
                        propVO.setDecsription("");
                    } else {
                        propVO.setDecsription(propObj.getDesc());
                    }

                    // getModifiable returns a Boolean compared with equals, and only properties
                    // where it is TRUE become editable.
                    if (propObj.getModifiable().equals(Boolean.TRUE)) {
                        editAllPropList.add(propVO);
                    }
                    propVO.setPropAdvanced(propObj.getAdvanced());
                    propVO.setModfiable(propObj.getModifiable());
                    propVO.setEncrypted(propObj.getEncrypted());
                    // Every property carries the same privilege flag, which initializeData
                    // computed once for the whole target.
                    propVO.setConfigPriv(configPriv);
                    if (mLog.isFineEnabled()) {
                        // mask password like properties
                        if (propObj.getEncrypted() && (propObj.getValue() != null && !propObj.getValue().isEmpty())) {
                            mLog.fine("TMClient Object: " + propObj.getName() + " : " + "*****" + " :" +
                                    propObj.getDefaultValue());

                        } else {
                            mLog.fine(
                                "TMClient Object: " + propObj.getName() + " : " + propObj.getValue() + " : " + propObj.getDefaultValue());
                        }
                        mLog.fine("prop Object " + propVO);
                    }
                    allDataList.add(propVO);
                }
            }
            // set the editable properties
            setEditAllPropList(editAllPropList);

        } catch (TMCommException ex) {
            ex.printStackTrace();
            // Communication failures get the agent-connection message, and all other failures get
            // the fetch-error message. Either way, whatever was collected before the failure is
            // still returned.
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error", mRscBundle.getString("OMS_TO_AGNT_FAILED"),
                                      false,
                                      null);
        } catch (Exception ex) {
            ex.printStackTrace();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                                      mRscBundle.getString("ERR_FETCHING_CONFIG_PROP"), false, null);
        }
        if (mLog.isFineEnabled()) {
            mLog.fine("All Properties Count:  " + allDataList.size());
            mLog.fine("All Editable Properties Count:  " + editAllPropList.size());
            // Read-only is derived, not counted: for example, 120 total and 85 editable gives 35.
            int readOnlyProp = allDataList.size() - editAllPropList.size();
            mLog.fine("ReadOnly Properties Count:  " + readOnlyProp);
            mLog.fine("getAllData(): end");
        }
        return allDataList;
    }


    /**
     * set agent properties on agent target
     * @param properties list of name - value pairs
     * @param versionCode version code passed to the agent
     */

    public void setConfigProperties(Properties properties, String versionCode) {

        if (mLog.isFineEnabled()) {
            mLog.fine("SetConfigProperties()");
            mLog.fine("emdURL: " + emdURL);
            mLog.fine("versionCode" + versionCode);
        }

        try {
            // These loops only log the property names, and the values are not changed before
            // sending.
            if (properties != null) {
                for (Iterator itr = properties.keySet().iterator(); itr.hasNext(); ) {
                    String name = (String)itr.next();
                    properties.get(name);
                    if (mLog.isFineEnabled()) {
                        mLog.fine("name: " + name);
                    }
                }
            }
            EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
            TMClient tmClient = emdClient.getTMClient();
            Properties returnValues = null;
            // The whole Properties object goes to the agent in one call along with versionCode. A
            // null properties argument is passed through unchanged.
            returnValues = tmClient.setConfigPropertyValues(properties, true, versionCode);
            if (returnValues != null) {
                for (Iterator itr = returnValues.keySet().iterator(); itr.hasNext(); ) {
                    String name = (String)itr.next();
                    returnValues.get(name);
                    if (mLog.isFineEnabled()) {
                        mLog.fine("name from setConfigPropertyValues() API: " + name);
                    }
                }
            }
        } catch (TMCommException ex) {
            ex.printStackTrace();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error", mRscBundle.getString("OMS_TO_AGNT_FAILED"),
                                      false, null);
        } catch (TMExchangeException ex) {
            ex.printStackTrace();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                                      mRscBundle.getString("ERR_FETCHING_CONFIG_PROP"), false, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                                      mRscBundle.getString("ERR_FETCHING_CONFIG_PROP"), false, null);
        }
    }

    /**
     * reg is a regular expression for String.split, so special regex characters must be escaped by
     * the caller. Trailing empty pieces are dropped, so "a;b;" gives [a, b], while an empty string
     * gives a single empty element.
     */
    public List<String> convertStringToList(final String reg, final String values) {

        if (values == null) {
            return new ArrayList<String>();
        }
        final List<String> valueList = new ArrayList<String>();
        final String[] valueArr = values.split(reg);
        for (final String s : valueArr) {
            valueList.add(s);
        }
        return valueList;
    }

    public void setEditAllPropList(List<AgentPropVO> editAllPropList) {
        this.editAllPropList = editAllPropList;
    }

    public List<AgentPropVO> getEditAllPropList() {
        // Before getAllData has run, this returns a fresh empty list without storing it, so
        // callers never receive null.
        if (editAllPropList == null) {
            return new ArrayList<AgentPropVO>();
        }
        return editAllPropList;
    }
}

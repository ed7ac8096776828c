/*
 * Holds the BPEL engine configuration being edited, together with pending XPath function additions
 * and removals. initConfig builds a BPELEngineConfigurations on the current connection and resets
 * the edits. getXpathFunctions merges the loaded functions with the queued edits into one list
 * sorted by id. addNewXpathFunction queues the function from the form, saveConfigurations hands
 * both queues to the configuration and saves it, and revertConfigurations reloads. Loading,
 * listing, adding and reverting catch their errors and log them instead of throwing.
 */
package oracle.sysman.emai.model.sca.bpel.engine.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.RelatedLinks;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

public final class EMBPELEngineConfigModel extends SCAEntityObject {

    public static final String BEAN_NAME = "viewScope.bpel_se_config_model";

    /**
     * Replaced by every successful call to initConfig; a failed load keeps the previous one, if any.
     */
    public BPELEngineConfigurations _config;

    /**
     * The list last fetched from the configuration by getXpathFunctions, used as the base of the
     * merge.
     */
    private List<XpathFunction> _xpathFunctions = new ArrayList<XpathFunction>();

    /**
     * Queued additions, matched by id during the merge and cleared by every successful load.
     */
    private List<XpathFunction> _addFunctions = new ArrayList<XpathFunction>();

    /**
     * Queued removals, applied after the additions in the merge and cleared by every successful
     * load.
     */
    private List<XpathFunction> _removeFunctions = new ArrayList<XpathFunction>();

    private XpathFunction _selectedXpathFunction = null;

    private XpathFunction _newXpathFunction = null;

    /**
     * Position of the last added function in the sorted merged list. It is -1 until a function is
     * added and is reset to -1 only by revertConfigurations.
     */
    private int _newFunctionIdx = -1;

    public EMBPELEngineConfigModel() {
        _debug("\n\n\n >>>>>>>>--->> EMBPELEngineConfigModel() ");
    }

    /**
     * Wraps the engine name in a ServiceEngineDN whose parent InfraDN is created here rather than
     * looked up.
     */
    public SCAEntityDN _createDN(String engineName) {
        return new ServiceEngineDN(new InfraDN(""), engineName);
    }


    @Override
    protected void initializeSCAData() {
        try {
            initConfig();
        } catch (Throwable ex) {
            _debug(ex);
        }

    }

    protected void _initializeEntityData() {
        try {
            initConfig();
        } catch (Throwable ex) {
            _debug(ex);
        }
    }

    /**
     * Builds a fresh configuration from the current connection and drops all pending edits. Errors
     * are logged, and a failed load leaves the previous configuration in place.
     */
    public void initConfig() {
        try {
            BPELEngineConfigurations config = new BPELEngineConfigurations(this, getMasConn());
            config.init();
            // Assigning only after init returns means a failure also skips the clearing below.
            // Queued additions and removals therefore survive a failed load.
            _config = config;
            _addFunctions.clear();
            _removeFunctions.clear();
            setSelectedXpathFunction(null);
        } catch (Throwable ex) {
            _log.error(ex.getMessage(), ex);
        }
    }

    public BPELEngineConfigurations getConfig() {
        return this._config;
    }

    /**
     * If no configuration is loaded, getConfig returns null and the resulting exception yields an
     * empty list instead of the merge.
     */
    public List<XpathFunction> getXpathFunctions() {
        try {
            _xpathFunctions = getConfig().getXpathFunctions();
        } catch (Throwable x) {
            _debug(x);
            return new ArrayList<XpathFunction>();
        }

        return getFinalXpathFunctionsList();

    }


    /**
     * Later loops override earlier ones by id, and HashMap keeps one function per id, null
     * included. Example: loaded a and b, added b2 with id b and c, and removed a gives b2 then c.
     * The result is sorted by id, with null ids sorting first.
     */
    private List<XpathFunction> getFinalXpathFunctionsList() {
        Map<String, XpathFunction> map = new HashMap<String, XpathFunction>();

        for (XpathFunction function : _xpathFunctions) {
            map.put(function.getId(), function);
        }

        for (XpathFunction function : _addFunctions) {
            map.put(function.getId(), function);
        }

        for (XpathFunction function : _removeFunctions) {
            if (map.containsKey(function.getId())) {
                map.remove(function.getId());
            }
        }

        List<XpathFunction> finalList = new ArrayList<XpathFunction>();

        for (XpathFunction function : map.values()) {
            finalList.add(function);
        }

        Collections.sort(finalList, new Comparator<XpathFunction>() {
            public int compare(XpathFunction f1, XpathFunction f2) {
                String id1 = f1.getId();
                String id2 = f2.getId();
                id1 = (id1 == null) ? "" : id1;
                id2 = (id2 == null) ? "" : id2;

                return (id1.compareTo(id2));
            }
        });

        return finalList;
    }

    public void setSelectedXpathFunction(XpathFunction function) {
        _selectedXpathFunction = function;
    }

    public XpathFunction getSelectedXpathFunction() {
        return _selectedXpathFunction;
    }

    /**
     * Creates the form object lazily and returns the same instance until addNewXpathFunction
     * releases it.
     */
    public XpathFunction getNewXpathFunction() {
        if (_newXpathFunction == null) {
            _newXpathFunction = new XpathFunction();
        }

        return _newXpathFunction;
    }

    /**
     * Queues a copy of the form's function and records its position in the sorted merged list,
     * matching ids exactly, like the map key. The form object is then released, so the next call to
     * getNewXpathFunction returns a blank one.
     */
    public void addNewXpathFunction() {
        try {
            if (_newXpathFunction != null) {
                XpathFunction newFunction = _newXpathFunction.copy();
                _addFunctions.add(newFunction);

                List finalList = getFinalXpathFunctionsList();

                // At most one entry can match, because the merge keeps one function per id. A null
                // id on the new function matches nothing, so the index keeps its previous value.
                for (int i = 0; i < finalList.size(); i++) {
                    XpathFunction func = (XpathFunction)finalList.get(i);

                    if ((func.getId() != null) && (newFunction.getId() != null)) {
                        if (func.getId().equals(newFunction.getId())) {
                            setNewFunctionIdx(i);
                        }
                    }
                }

                _newXpathFunction = null;

            }
        } catch (Exception x) {
            _debug(x);
        }


    }

    public void setNewFunctionIdx(int i) {
        _newFunctionIdx = i;
    }

    public int getNewFunctionIdx() {
        return _newFunctionIdx;
    }
    
    /**
     * The setters copy both queues before save runs. The queues are not cleared here, so they keep
     * shaping the merged list until the next successful load or revert. With no configuration
     * loaded, getConfig returns null and this method throws NullPointerException.
     */
    public void saveConfigurations() {
        getConfig().setAdditionalFunctions(_addFunctions);
        getConfig().setRemovableFunctions(_removeFunctions);
        getConfig().save();
        setSelectedXpathFunction(null);
    }

    /**
     * initConfig already clears the queues and selection on success. Repeating the clearing here
     * empties them even when the reload fails, and the new-function index is reset only here.
     */
    public void revertConfigurations() {
        try {
            initConfig();
            _addFunctions.clear();
            _removeFunctions.clear();

            setSelectedXpathFunction(null);
            _newFunctionIdx = -1;
        } catch (Exception x) {
            _debug(x);
        }
    }

    /**
     * Appends one engine-home link to the inherited links, replacing a null inherited list with a
     * new one. The link points at the SOA infrastructure target that TargetUtil resolves from this
     * target's name and type.
     */
    public List<Map> getRelatedLinks() {
        List<Map> relatedLinks = super.getRelatedLinks();

        if (relatedLinks == null) {
            relatedLinks = new ArrayList<Map>();
        }

        Map<String, String> link = new HashMap<String, String>();

        TargetUtil targetUtil = TargetUtil.getInstance(this);
        String soainfra_target_name =
            targetUtil.getSOAInfraTargetName(getTargetName(), getTargetType());

        link.put("link_id", RelatedLinks.ID.ENGINE_HOME.value());
        link.put("link_text", "SOA_SE_BPEL");
        link.put("link_action", "goto_bpel_se_home");
        link.put("target", soainfra_target_name);
        link.put("targettype", "oracle_soainfra");
        relatedLinks.add(link);
        return relatedLinks;
    }

    public void _debug(String msg) {
        _log.debug(msg);
    }

    public void _debug(Throwable t) {
        _log.debug(t.getMessage(), t);
    }


    private static final Logger _log = Logger.getLogger( EMBPELEngineConfigModel.class );
}

package oracle.sysman.emai.pagemodel.mds;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emai.model.mds.MDSOperationModel;
import oracle.sysman.emai.model.mds.Outcome;

/**
 * This is base class for all operation model, extend this class to get exposed to incident listener.
 */
public class MDSOperationPageModel extends EMASObject {

    /**
     * Stays null until setModel is called; registerListener does nothing in that case.
     */
    protected MDSOperationModel m_model;

    public static final String FARM_TARGET_TYPE = "oracle_ias_farm";


    public void setModel(MDSOperationModel model) {
        m_model = model;
    }

    /**
     * It allows classes to register call back on incident service
     * @param obj
     * @param method
     * @param mparams
     * @param output
     */
    public void registerListener(Object obj, String method, Class[] mparams, Outcome[] output) {
        try {
            if (m_model != null) {
                // Any exception from registration is printed and swallowed, so callers cannot tell
                // whether the callback was registered.
                m_model.registerCallBack(obj, method, mparams, output);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

    }

    /**
     * Does nothing here; subclasses are expected to override it.
     */
    public void startOperation(Object[] args, Class[] argClass) {
    }
}

package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The server pools of a consolidation project.
 */
public class ProjectServerPoolVOImpl extends EMViewObjectImpl {

    public ProjectServerPoolVOImpl() {
    }
}

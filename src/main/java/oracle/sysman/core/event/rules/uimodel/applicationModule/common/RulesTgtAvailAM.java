/*
 * Declares the operations of an ADF application module that works on an event selection: setting
 * it up from an EvtSelection, and creating, editing and deleting one.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;

public interface RulesTgtAvailAM extends ApplicationModule {
    void initSelection(EvtSelection selection);

    void createNewSelection(String selectionName);

    void deleteSelection();

    void editAvailSelection();
}

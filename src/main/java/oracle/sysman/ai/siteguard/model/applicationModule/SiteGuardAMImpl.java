package oracle.sysman.ai.siteguard.model.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * The Site Guard application module, the root module that DatabaseTransactionHandler makes for
 * each thread (definition oracle.sysman.ai.siteguard.model.applicationModule.SiteGuardAM). Its view
 * object instances come from the module's definition, read by the framework's module runtime.
 */
public class SiteGuardAMImpl extends ApplicationModuleImpl {
}

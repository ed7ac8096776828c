package oracle.sysman.db.dbreplay.model.am.common;

import oracle.jbo.ApplicationModule;

/**
 * The client interface of the database replay's application module
 * (oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl).
 */
public interface DbReplayAppModel extends ApplicationModule
{
}

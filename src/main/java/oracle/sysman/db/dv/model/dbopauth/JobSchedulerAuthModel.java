package oracle.sysman.db.dv.model.dbopauth;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * The authorizations of the database vault for scheduler jobs. The pages of its database target take their connection from it.
 */
public class JobSchedulerAuthModel extends DVBaseModel
{
}

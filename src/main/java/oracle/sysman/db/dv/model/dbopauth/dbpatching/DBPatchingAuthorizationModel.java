package oracle.sysman.db.dv.model.dbopauth.dbpatching;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * The authorizations of the database vault for database patching. The pages of its database target take their connection from it.
 */
public class DBPatchingAuthorizationModel extends DVBaseModel
{
}

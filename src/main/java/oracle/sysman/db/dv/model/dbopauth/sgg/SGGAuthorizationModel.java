package oracle.sysman.db.dv.model.dbopauth.sgg;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * The authorizations of the database vault for Oracle GoldenGate. The pages of its database target take their connection from it.
 */
public class SGGAuthorizationModel extends DVBaseModel
{
}

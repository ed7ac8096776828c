package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * The proxy user authorizations of the database vault. The pages of its database target take their connection from it.
 */
public class DBProxyUserAuthorizationListModel extends DVBaseModel
{
}

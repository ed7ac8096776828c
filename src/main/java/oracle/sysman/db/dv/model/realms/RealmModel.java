package oracle.sysman.db.dv.model.realms;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * A realm of the database vault. The pages of its database target take their connection from it.
 */
public class RealmModel extends DVBaseModel
{
}

package oracle.sysman.db.dv.model.cmdrules;

import oracle.sysman.db.dv.model.DVBaseModel;

/**
 * A command rule of the database vault. The pages of its database target take their connection from it.
 */
public class CommandRuleModel extends DVBaseModel
{
}

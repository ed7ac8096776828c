/*
 * Entity for config entity rows keyed by one Number. Its definition is looked up by name once and
 * cached. Posting ignores DML constraint violations, so posting a row that already exists does not
 * fail the transaction's post.
 */
package oracle.sysman.core.ecm.uimodel.compare.entity;

import oracle.jbo.DMLConstraintException;
import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComparisonConfigEntityEOImpl extends EMEntityImpl {
    private static final Logger s_log =
        Logger.getLogger(ComparisonConfigEntityEOImpl.class.getName());

    /**
     * Filled on the first getDefinitionObject call and reused afterwards; the synchronized getter
     * stops two threads from both doing the lookup.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**This is the default constructor (do not remove)
   */
    public ComparisonConfigEntityEOImpl() {
    }

    /**Creates the primary key for this entity object.
     * @param configEntityId key constituent
     
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number configEntityId) {
        return new Key(new Object[] { configEntityId });
    }

    /**Returns the definition object for this entity object.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEO");
        }
        return mDefinitionObject;
    }

    /**
     * Both comparison entities call this on their config entity rows before posting themselves, so
     * it must tolerate rows already in the database.
     */
    @Override
    public void postChanges(TransactionEvent e) {
        try {
            super.postChanges(e);
        } catch (DMLConstraintException ew) {
            // Only DMLConstraintException is swallowed, at finest level; any other failure still
            // propagates to the caller.
            s_log.finest("This comp config entity already created... continue...",
                         ew);
        }

    }
}

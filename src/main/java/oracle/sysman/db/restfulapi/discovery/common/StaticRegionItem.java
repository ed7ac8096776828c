/*
 * Common view that lets RealmSignature hold regions from any realm enum.
 */
package oracle.sysman.db.restfulapi.discovery.common;

import java.io.Serializable;

public interface StaticRegionItem extends Serializable {
    String getIdentifier();
    String getKeyId();
}

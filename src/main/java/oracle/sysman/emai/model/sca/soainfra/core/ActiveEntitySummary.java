/*
 * Pairs an active-entity type name with a count and looks up a display-name key for that type in a
 * fixed static map.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.HashMap;
import java.util.Map;

public final class ActiveEntitySummary {


    private int _cnt;
    private String _name;
    private String _displayNameKey;
    
    private static Map<String,String> _NAME_KEY_MAP = null;
    static {
        _NAME_KEY_MAP = new HashMap<String,String>();
        _NAME_KEY_MAP.put(ActiveEntitySummary.ENTITY_TYPE_AGREEMENT, "B2B_ACTIVE_AGREEMENT_COUNT");
        _NAME_KEY_MAP.put(ActiveEntitySummary.ENTITY_TYPE_DOCUMENT, "B2B_ACTIVE_DOCUMENT_COUNT");
        _NAME_KEY_MAP.put(ActiveEntitySummary.ENTITY_TYPE_TRADING_PARTNER, "B2B_ACTIVE_TRADING_PARTNER_COUNT");
    }
    public static final String ENTITY_TYPE_AGREEMENT              = "aggreement";
    public static final String ENTITY_TYPE_DOCUMENT               = "document";
    public static final String ENTITY_TYPE_TRADING_PARTNER        = "tp";

    public ActiveEntitySummary(String name, int cnt) {
         this._name = name;
         this._cnt = cnt;
    }
    
  
    public String getName() {
        return _name;
    }
    /**
     * Returns null for any name other than the three entity-type constants.
     */
    public String getDisplayNameKey () { return _NAME_KEY_MAP.get(_name);}

    public int getCount() {
        return _cnt;
    }

  }

/*
 * Holds the JDBC connection, user name, locale and page info that callers pass to
 * PatchingCentralService operations. Four constructors take fewer and fewer of these values, from
 * all four down to the connection alone. Fields are set only in the constructors, and the getters
 * return them as stored.
 */
package oracle.sysman.core.patch.emclimodel;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Context information used when interacting with PatchingCentralService API.
 */
public class PatchingCentralServiceContext {
    private Connection conn;
    private String emUser;
    private Locale locale;
    private PageInfo pageInfo;
    
	public PatchingCentralServiceContext(Connection conn, String emUser, Locale locale, PageInfo pageInfo) {
	        this.conn = conn;
	        this.emUser = emUser;
	        this.locale = locale;
	        this.pageInfo = pageInfo;
	}
    /**
     * Leaves pageInfo null, so getPageInfo returns null for contexts built this way.
     */
    public PatchingCentralServiceContext(Connection conn, String emUser, Locale locale) {
        this.conn = conn;
        this.emUser = emUser;
        this.locale = locale;
    }

    public PatchingCentralServiceContext(Connection conn, String emUser) {
        this.conn = conn;
        this.emUser = emUser;
    }

    /**
     * Only the connection is set, so getEMUser, getLocale and getPageInfo all return null.
     */
    public PatchingCentralServiceContext(Connection conn) {
        this.conn = conn;
    }

   
    public Connection getConnection() {
        return conn;
    }

    public String getEMUser() {
        return emUser;
    }

    public Locale getLocale() {
        return locale;
    }
    
    public PageInfo getPageInfo() {
        return pageInfo;
    }
    
    
}

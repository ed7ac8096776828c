/*
 * Holds one link target string, empty by default, set by the one-argument constructor or by
 * setHref.
 */
package oracle.sysman.db.restfulapi.dbsec.user.beans;

public class Link {
    private String href="";
  
    public Link(String href) {
      this.setHref(href);
    }
    
    public Link() {
        
    }
    
    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}

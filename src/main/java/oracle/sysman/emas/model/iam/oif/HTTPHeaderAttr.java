/*
 * Mutable holder for one HTTP header attribute string; the no-argument constructor starts it empty
 * rather than null.
 */
package oracle.sysman.emas.model.iam.oif;

public class HTTPHeaderAttr{
    private String attr;

    public HTTPHeaderAttr(){
        attr = ""; //$NON-NLS-1$
    }

    public HTTPHeaderAttr(String att){
        this.attr = att;
    }

    public void setAttr(String att){
        this.attr = att;
    }

    public String getAttr(){
        return attr;
    }
}

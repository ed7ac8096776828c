package oracle.sysman.emai.model.sca.share.audit;

/**
 * Tree node that renders a scope, optionally with its own icon.
 *
 */
public class AuditTreeScopeNode extends AuditTreeNode {

    /**
     * Dashed grey box sets a scope apart from activity rows.
     */
    String nodeStyle = 
        "font-weight: bold; font:verdana; border: 1px dashed rgb(191, 191, 191); " + 
        "color: rgb(153, 153, 153); background-color: rgb(240, 240, 240);";


  String _sicon = null;

    /**
     *  Main constructor
     */
    public AuditTreeScopeNode(String aName) {
        super(aName);
    }


    /**
     * Gets the style for the text
     *
     * @return normal state
     */

     public String getTextStyle() {
         return nodeStyle;
     }


    /**
     * Returns true to show the activity icon when one is set
     *
     */

    public boolean getShowActivityIcon(){
        // The icon is shown only once one has been set; otherwise the inherited spacer is
        // returned.
        return (_sicon != null);
    }

    /**
     * @return the activity icon
     */
    public String getActivityIcon(){
        if(_sicon != null)
            return _sicon;
       return super.getActivityIcon();
    }

    /**
     * Setter for the activity icon
     *
     */

    public void setActivityIcon(String i	){
        _sicon = i;
    }


    public boolean getShowTimeStamp() {
        return false;
    }


    public boolean getShowMsgIcon() {
        return false;
    }
}

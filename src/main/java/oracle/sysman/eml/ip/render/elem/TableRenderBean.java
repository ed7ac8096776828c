package oracle.sysman.eml.ip.render.elem;

/**
 * Class containing data required to render a table
 */
public class TableRenderBean extends oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean {

    /**
     * Creates a <code>TableRenderBean</code> object with the specified name.
     * @param templateName The name passed to the base bean
     */
    public TableRenderBean(String templateName) {
        // Adds nothing to the base bean; the subclass only provides this package's type name.
        super(templateName);
    }

}

/*
 * Value object describing one export element: its owning module and callback, a key, a file name
 * and a delete flag, all fixed at construction.
 */
package oracle.sysman.core.gcha.exportConfig;

import oracle.sysman.emSDK.core.gcha.integration.HAExportElement;

// This is the implementation of the HAExportElement used to create a new export element
public class HAExportElementImpl implements HAExportElement
{
    private String m_module = null;
    private String m_callback = null;
    private String m_key = null;
    private String m_file = null;
    private boolean m_delete = false;
      
    /**
     * Package-private, so code outside this package cannot call it directly.
     * HAExportCallbackContextImpl.createExportElement fills the module and callback from its
     * context.
     */
    HAExportElementImpl(
        String module,
        String callback,
        String key,
        String file,
        boolean delete)
    {
        this.m_module = module;
        this.m_callback = callback;
        this.m_key = key;
        this.m_file = file;
        this.m_delete = delete;
    }
    
    @Override
    public String getModule() {
        return this.m_module;
    }

    @Override
    public String getCallback() {
        return this.m_callback;
    }

    @Override
    public String getKey() {
        return this.m_key;
    }

    @Override
    public String getFile() {
        return this.m_file;
    }
    
    public boolean isDelete() {
        return this.m_delete;
    }

}

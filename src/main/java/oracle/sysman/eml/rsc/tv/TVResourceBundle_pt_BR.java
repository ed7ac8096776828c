/*
 * Provides Brazilian Portuguese strings for the shared key set. The _pt_BR suffix makes getBundle
 * pick it for that language and country, so a locale of plain pt would not match it and would fall
 * to the base bundle.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_pt_BR extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Rows map TVResourceBundleID keys to text, and TIER keeps {0} for the caller's value.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Expandir/Contrair"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Expandir/Contrair"},
        {TVResourceBundleID.PREVIOUS,"Anterior"},
        {TVResourceBundleID.NEXT,"Próximo"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"Imagem da Topologia do Sistema"},
        {TVResourceBundleID.UP,"Ativo"},
        {TVResourceBundleID.DOWN,"Inativo"},
        {TVResourceBundleID.LEFT,"Esquerda"},
        {TVResourceBundleID.RIGHT,"Direita"},
        {TVResourceBundleID.CENTER,"Centralizada"},
        {TVResourceBundleID.ZOOM_IN,"Mais zoom"},
        {TVResourceBundleID.ZOOM_OUT,"Menos zoom"},
        {TVResourceBundleID.ZOOM_IN,"Mais zoom"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Ocultar/Mostrar visão geral"},
        {TVResourceBundleID.TIER,"Camada {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Clique para Selecionar o Próximo"}
    };
}

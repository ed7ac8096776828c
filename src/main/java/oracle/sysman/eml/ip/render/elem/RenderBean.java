/*
 * Empty subclass exposing the SDK render bean in this package.
 */
package oracle.sysman.eml.ip.render.elem;

public class RenderBean extends oracle.sysman.emInternalSDK.ip.render.elem.RenderBean
{
}

/*
 * Stand-in for the data visualization tools' dial gauge component
 * (oracle.adf.view.faces.bi.component.gauge.UIDialGauge), a gauge drawn as a dial; its renderer is
 * not rebuilt. Not served by any registry: the project's code only creates and holds it.
 */
package oracle.adf.view.faces.bi.component.gauge;

public class UIDialGauge extends UIGauge
{
}

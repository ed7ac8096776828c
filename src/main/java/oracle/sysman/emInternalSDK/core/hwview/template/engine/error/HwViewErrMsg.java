/*
 * Supplies the message text for every HwView template error ID as a ListResourceBundle, keyed by
 * the errorId() of each ID declared in HwViewErrMsgID. The {n} placeholders in each message are
 * positional, so the arguments a caller passes with an ID must follow the order the text expects.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.error;

import java.util.ListResourceBundle;

/**
 * Resource bundle file with error messages for HwView template classes
 *
 */
public class HwViewErrMsg extends ListResourceBundle {
  /**
   * Each row pairs an ID string with its message, and each of the 17 IDs in HwViewErrMsgID has
   * exactly one row. Example: XmlTemplateStore throws EMS2505 with viewType, scope and template,
   * which land in {0}, {1} and {2} of "Unable to find view type {0} in scope {1} and template
   * {2}". An ID that has no row here makes a ResourceBundle getString lookup of its key fail with
   * MissingResourceException.
   */
  private static final Object[][] contents =
  {
    {HwViewErrMsgID.EMS2501.errorId(),
     "Component wants to be placed in position {0} which is not defined in the template. The problem can be fixed by reviewing the template. Template: {1}; Scope: {2}; ViewType: {3}"},
    {HwViewErrMsgID.EMS2502.errorId(),
     "Unable to find SupportedPhysicalClass definition with name {0} in the template {1}. Please check if the template is defined properly and follows rules."},
    {HwViewErrMsgID.EMS2503.errorId(),
     "Unable to find component with name {0}. Please check if the component name is not malformed or if it is defined in a template. Template: {1}; Scope: {2}; ViewType: {3}"},
    {HwViewErrMsgID.EMS2504.errorId(),
     "Unable to find {0} scope definition required by a target. Please check if the template is defined correctly. Template: {1}"},
    {HwViewErrMsgID.EMS2505.errorId(),
     "Unable to find view type {0} in scope {1} and template {2}"},
    {HwViewErrMsgID.EMS2506.errorId(),
     "Unable to select background that is valid in current state. Please check if there is a default background defined in the component or if specified conditions can be met. Template: {0}; Scope: {1}; ViewType: {2}; Component: {3}"},
    {HwViewErrMsgID.EMS2507.errorId(),
     "Component cannot be placed at position {0} (numbered from 0). There are only {1} positions available in the template. Template: {2}; Scope: {3}; ViewType: {4}"},
    {HwViewErrMsgID.EMS2508.errorId(),
     "Invalid format of name attribute in parameters for Metric condition evaluator. The format must follow naming convention which is 'MetricName.Column'. Template: {0}; Expected format: 'MetricName.Column', actual format: {1}."},
    {HwViewErrMsgID.EMS2509.errorId(),
     "Invalid format of dynamic resource attribute in parameters. For metric, the format is 'MetricName.Column' and for properties it is simply 'PropertyName'. But received value is {0}."},
    {HwViewErrMsgID.EMS2510.errorId(),
     "Invalid format of usePositions attribute in overlay. For range, the format is '1..2' (or different number) and for one item it is simply '1'. But received value is {0}."},
    {HwViewErrMsgID.EMS2511.errorId(),
     "Attribute localComponentRef is missing. Make sure it is specified in <Overlay> or in <Position> element in the template. Template: {0}; Scope: {1}; ViewType: {2}"},
    {HwViewErrMsgID.EMS2540.errorId(),
     "Unable to find {0} file or no templates are present on classpath. Please see template rules for plugins which provide templates for its targets."},
    {HwViewErrMsgID.EMS2541.errorId(),
     "Unable to load templates for found properties file {0}. Check if the properties file is properly configured and if templates are present on the correct path."},
    {HwViewErrMsgID.EMS2542.errorId(),
     "Configuration file {0} does not contain mandatory property {1}."},
    {HwViewErrMsgID.EMS2543.errorId(),
     "Unable to properly parse template {0}. Check the template and fix any errors in the definition."},
    {HwViewErrMsgID.EMS2544.errorId(),
     "Unable to find template targetType={0}, templateName={1}. Please check if desired template is not missing."},
    {HwViewErrMsgID.EMS2545.errorId(),
     "Unable to find resource bundle for template with targetType={0}, templateName={1}. Please check if desired resource bundle is not missing."}
  };

  /**
   * ListResourceBundle calls this to build its key lookup table, so the rows of the static array
   * are the entire content of the bundle.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}

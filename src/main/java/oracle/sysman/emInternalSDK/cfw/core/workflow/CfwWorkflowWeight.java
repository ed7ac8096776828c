package oracle.sysman.emInternalSDK.cfw.core.workflow;

/**
 * The weights of the steps of a service type's setup workflow: a step's weight is its key in the
 * workflow and gives its place (lower first). The weights leave room between them, so that a
 * handler can put a step of its own just before or after one of these.
 */
public final class CfwWorkflowWeight
{
  public static final int SERVICE_OVERVIEW = 10;
  public static final int RESOURCE_PROVIDER_PARENT = 20;
  public static final int RESOURCE_PROVIDER_CHILD = 30;
  public static final int PROFILE = 40;
  public static final int QUOTA = 50;
  public static final int SERVICE_TEMPLATE = 60;
  public static final int REQUEST_SETTINGS = 70;
  public static final int SERVICE_SETTING = 80;
  public static final int CHARGEBACK = 90;

  private CfwWorkflowWeight()
  {
  }
}

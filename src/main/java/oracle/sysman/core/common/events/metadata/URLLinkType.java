package oracle.sysman.core.common.events.metadata;

/**
 * The kind of a link attached to an event: a console page with parameters, an external URL,
 * or the launch of a corrective action.
 */
public enum URLLinkType
{
  EM_PAGE_LINK,
  EXTERNAL_LINK,
  CORRECTIVE_ACTION_LAUNCH
}

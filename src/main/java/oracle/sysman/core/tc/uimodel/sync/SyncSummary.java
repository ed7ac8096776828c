package oracle.sysman.core.tc.uimodel.sync;

/**
 * The summary of one sync of a leaf administration group; TCUtil.sync declares one and keeps
 * nothing in it.
 */
public class SyncSummary {
}

package oracle.sysman.emInternalSDK.cfw.core.request;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;

/**
 * An action of a request with the executables that carry it out.
 */
public interface RequestAction extends RequestActionSummary
{
  List<Executable> getExecutables() throws RequestException;
}

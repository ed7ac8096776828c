package oracle.sysman.core.common.emdiag;

public class EMOMSDiagConfig
{
}

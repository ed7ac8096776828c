package oracle.sysman.core.common.extensibility.plugin.jaxb;

public class ArtifactTypeT
{
}

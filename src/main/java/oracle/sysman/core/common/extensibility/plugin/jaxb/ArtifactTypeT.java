package oracle.sysman.core.common.extensibility.plugin.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * The kinds of artifact a plug-in's metadata lists: the command-line client's jars run on the
 * server and those the client downloads.
 */
@XmlEnum
public enum ArtifactTypeT
{
  EMCLI_SERVERSIDE, EMCLI_CLIENTSIDE
}

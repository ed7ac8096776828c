package oracle.sysman.swlib.impl.component.metadata;

/**
 * The en locale equivalent of CompSpiImplProperties.
 */
public class CompSpiImplProperties_en extends CompSpiImplProperties {
}

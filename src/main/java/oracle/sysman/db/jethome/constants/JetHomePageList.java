package oracle.sysman.db.jethome.constants;

import java.util.stream.Stream;

import oracle.sysman.emSDK.intg.URLGenerator;

public class JetHomePageList
{
  /**
   * HomePage targets for which DBJetHome capability is registered
   */
  public enum TargetType
  {
    /**
     * Each constant pairs the query parameters its home page URL expects with fixed request
     * parameters; every additional entry must be a two-element name/value pair.
     */
    OCI_TENANCY("oci_tenancy", "OCI Tenancy",
        new String[]{"target", "type"},
        new String[][]{{"feature", "TENANCY_HOME"}}),
    AUTONOMOUS_CONTAINER_DB("oracle_cloud_acd", "Autonomous Container Database",
        new String[]{"target", "type"},
        new String[][]{{"feature", "AUTONOMOUS_CONTAINER_DB_HOME"}});

    /**
     * Used as the key for URL generator registration and target-type display, so it must match the
     * target type name exactly.
     */
    protected String targetName;
    protected String displayDescription;
    protected String[] expectedQueryParams;
    protected String[][] additionalRequestParams;

    TargetType(String targetName,
        String displayDescription,
        String[] expectedQueryParams,
        String[][] additionalRequestParams)
    {
      this.targetName = targetName;
      this.displayDescription = displayDescription;
      this.expectedQueryParams = expectedQueryParams;
      this.additionalRequestParams = additionalRequestParams;
    }

    /**
     * Helper method to create a sequential stream of all TargetTypes.
     *
     * @return The TargetTypes in a stream
     */
    @SuppressWarnings("unused")
    public Stream<JetHomePageList.TargetType> stream()
    {
      // Ignores the receiver; any constant returns the same stream of every type, in declaration
      // order.
      return Stream.of(TargetType.values());
    }

    /**
     * Accessor for the internal targetName value
     * @return the target name for the type
     */
    public String getTargetName()
    {
      return this.targetName;
    }

    /**
     * Accessor for the display description value
     * @return the display description
     */
    public String getDisplayDescription()
    {
      return this.displayDescription;
    }

    /**
     * Factory method to create a request URL generator
     * @return a configured URLGenerator for the servlet routing
     */
    public URLGenerator getUrlGenerator()
    {
      // Builds a new generator on each call, so callers never share one instance.
      URLGenerator urlGenerator = URLGenerator.create("db-spa-JETFrame", this.expectedQueryParams);
      urlGenerator.setServletName("FACES");

      // Only elements 0 and 1 of each pair are read; a shorter pair throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < this.additionalRequestParams.length; i++)
      {
        urlGenerator.addRequestParam(this.additionalRequestParams[i][0],
            this.additionalRequestParams[i][1]);
      }

      return urlGenerator;
    }
  }
}

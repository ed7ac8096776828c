package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * List parameters token to maintain state of the current pagination
 * for dashboards list calls
 *
 */
public class DashboardsListParamsToken {
    private static final Logger logger = Logger.getLogger(DashboardsListParamsToken.class);

    /**
     * The full request params are stored in the token so a later call can check they have not
     * changed between pages.
     */
    @JsonProperty("params")
    private DashboardsListParams params;
    @JsonProperty
    private String prevDashboardId;
    @JsonProperty
    private String nextDashboardId;
    @JsonProperty
    int nextPageOffset;

    /**
     * Default constructor, used for JSON deserialization of a token.
     */
    public DashboardsListParamsToken() {
    }

    public DashboardsListParamsToken(DashboardsListParams params, String prevDashboardId, String nextDashboardId,
                                     int nextPageOffset) {
        this.params = params;
        this.prevDashboardId = prevDashboardId;
        this.nextDashboardId = nextDashboardId;
        this.nextPageOffset = nextPageOffset;
    }

    public static String getToken(DashboardsListParamsToken paramsToken) throws IOException {
        // The non-null mapper leaves unset fields out, which keeps the encoded token shorter.
        JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
        String strJsonPt = jsonUtil.toJson(paramsToken, false);
        return compressEncodeToken(strJsonPt);
    }

    /**
     * Reverses getToken: URL-safe Base64 decode, gunzip, then JSON parse.
     */
    public static DashboardsListParamsToken getFromToken(String token) throws IOException, ClassNotFoundException {
        String destJsonFormat = uncompressDecodeToken(token);
        JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
        return jsonUtil.fromJson(destJsonFormat, DashboardsListParamsToken.class);
    }

    /**
     * compress then encode the passed in string
     *
     * @param srcTxt dashboard list params token in JSON string format
     * @return compressed then encoded dashboard list params token (URL-safe base 64)
     * @throws IOException IOException
     */
    private static String compressEncodeToken(String srcTxt) throws IOException {
        byte[] bytes = null;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The inner try closes the GZIP stream first so its trailer is flushed into out before
            // the bytes are read.
            try (GZIPOutputStream zos = new GZIPOutputStream(out)) {
                zos.write(srcTxt.getBytes(StandardCharsets.UTF_8));
            }
            // The URL-safe alphabet uses '-' and '_', so the token can go in a query string
            // without escaping; padding '=' is kept.
            return Base64.getUrlEncoder().encodeToString(out.toByteArray());
        }
    }

    /**
     * decode then uncompress the passed in string using base 64 decoding first
     *
     * @param zippedBase64Str compressed then base 64 encoded string
     * @return uncompressed dashboard list params token in JSON string format
     * @throws IOException IOException
     */
    private static String uncompressDecodeToken(String zippedBase64Str) throws IOException, ClassNotFoundException {
        Base64.Decoder decoder = Base64.getUrlDecoder();
        // Throws IllegalArgumentException, not IOException, when the input is not valid URL-safe
        // Base64.
        byte[] compressedBytes = decoder.decode(zippedBase64Str);
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedBytes)) {
            try (GZIPInputStream gis = new GZIPInputStream(byteArrayInputStream); InputStreamReader inputStreamReader =
                new InputStreamReader(gis, StandardCharsets.UTF_8); BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                // Line breaks are rebuilt with the platform separator; this is harmless for
                // single-line compact JSON.
                return bufferedReader.lines().collect(Collectors.joining(System.lineSeparator()));
            }
        }
    }

    public String getPrevDashboardId() {
        return prevDashboardId;
    }

    public String getNextDashboardId() {
        return nextDashboardId;
    }

    public int getNextPageOffset() {
        return nextPageOffset;
    }

    /**
     * Page size comes from the embedded params, so it throws if the token was decoded without
     * params.
     */
    public int getPageSize() {
        return params.getLimit();
    }

    /**
     * Nothing is checked if either side is null, so a first-page call without a token always
     * passes.
     */
    public static void validatePageTokenParams(DashboardsListParamsToken pageToken,
            DashboardsListParams params) throws InvalidParameterException {
        if (pageToken != null && params != null) {
            // Checks that the token in the call matches up with the other parameters
            params.validatePageTokenParams(pageToken.params);
        }

    }

}

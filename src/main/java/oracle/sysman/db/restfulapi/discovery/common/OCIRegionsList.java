/*
 * Lists the fixed regions of each OCI realm as four enums; each constant holds a region identifier
 * and a short key id and exposes them through StaticRegionItem. RealmSignature gathers all
 * constants of one enum per realm. It also takes its default region from a single named constant
 * (ASHBURN_VA, or LONDON_UNITEDKINGDOM for Gov_UK), so renaming one of those requires changing
 * RealmSignature too.
 */
package oracle.sysman.db.restfulapi.discovery.common;

import java.util.stream.Stream;

// Nested enums to cover static regional information for each realm

public class OCIRegionsList {
    /**
     * EnumSet.allOf yields these constants in declaration order, but RealmSignature keeps them in
     * a HashSet that does not preserve it.
     */
    public enum CommercialRealm implements StaticRegionItem {
        SYDNEY_AUSTRALIA("ap-sydney-1", "SYD"),
        MELBOURNE_AUSTRALIA("ap-melbourne-1", "MEL"),
        SAOPAULO_BRAZIL("sa-saopaulo-1","GRU"),
        VINHEDO_BRAZIL("sa-vinhedo-1","VCP"),
        MONTREAL_CANADA("ca-montreal-1", "YUL"),
        TORONTO_CANADA("ca-toronto-1", "YYZ"),
        SANTIAGO_CHILE("sa-santiago-1", "SCL"),
        PARIS_FRANCE("eu-paris-1", "CDG"),
        MARSEILLE_FRANCE("eu-marseille-1", "MRS"),
        FRANKFURT_GERMANY("eu-frankfurt-1","FRA"),
        HYDERABAD_INDIA("ap-hyderabad-1","HYD"),
        MUMBAI_INDIA("ap-mumbai-1","BOM"),
        JERUSALEM_ISRAEL("il-jerusalem-1","MTZ"),
        MILAN_ITALY("eu-milan-1", "LIN"),
        OSAKA_JAPAN("ap-osaka-1","KIX"),
        TOKYO_JAPAN("ap-tokyo-1","NRT"),
        QUERETARO_MEXICO("mx-queretaro-1","QRO"),
        MONTERREY_MEXICO("mx-monterrey-1","MTY"),
        AMSTERDAM_NETHERLANDS("eu-amsterdam-1","AMS"),
        JEDDAH_SAUDIARABIA("me-jeddah-1","JED"),
        JOVANOVAC_SERBIACENTRAL("eu-jovanovac-1","BEG"),
        SINGAPORE_SINGAPORE("ap-singapore-1","SIN"),
        JOHANNESBURG_SOUTHAFRICA("af-johannesburg-1","JNB"),
        SEOUL_SOUTHKOREA("ap-seoul-1","ICN"),
        CHUNCHEON_SOUTHKOREA("ap-chuncheon-1","YNY"),
        MADRID_SPAIN("eu-madrid-1","MAD"),
        STOCKHOLM_SWEDEN("eu-stockholm-1","ARN"),
        ZURICH_SWITZERLAND("eu-zurich-1","ZRH"),
        ABUDHABI_UAE("me-abudhabi-1","AUH"),
        DUBAI_UAE("me-dubai-1","DXB"),
        LONDON_UNITEDKINGDOM("uk-london-1","LHR"),
        NEWPORT_UNITEDKINGDOM("uk-cardiff-1","CWL"),
        /**
         * COMMERCIAL's default region, so its identifier "us-ashburn-1" is what
         * getDefaultRegionIdentifier returns.
         */
        ASHBURN_VA("us-ashburn-1","IAD"),
        CHICAGO_IL("us-chicago-1","ORD"),
        PHOENIX_AZ("us-phoenix-1", "PHX"),
        SANJOSE_CA("us-sanjose-1","SJC"),
        /**
         * The lone semicolon closes the list after a trailing comma, which Java allows.
         */
        ;
        protected final String identifier;
        protected final String keyId;

        CommercialRealm(String identifier, String keyId) {
            this.identifier = identifier;
            this.keyId = keyId;
        }

        /**
         * An instance method, so it is called through any constant, and it returns every constant,
         * not just the receiver.
         */
        public Stream<CommercialRealm> stream(){
            return Stream.of(values());
        }
        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public String getKeyId() {
            return keyId;
        }
    }

    public enum Gov_US_FedRAMP implements  StaticRegionItem {
        /**
         * Shares the name ASHBURN_VA with CommercialRealm but is a different type, so the two are
         * never equal; its "us-langley-1" is the FedRAMP default.
         */
        ASHBURN_VA("us-langley-1", "LFI"),
        PHOENIX_AZ("us-luke-1","LUF");

        protected final String identifier;
        protected final String keyId;

        Gov_US_FedRAMP(String identifier, String keyId) {
            this.identifier = identifier;
            this.keyId = keyId;
        }
        public Stream<Gov_US_FedRAMP> stream(){
            return Stream.of(values());
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public String getKeyId() {
            return keyId;
        }
    }

    public enum Gov_US_IL5 implements StaticRegionItem {
        /**
         * GOV_US_IL5 takes its default region, "us-gov-ashburn-1", from this constant.
         */
        ASHBURN_VA("us-gov-ashburn-1","ric"),
        CHICAGO_IL("us-gov-chicago-1", "pia"),
        PHOENIX_AZ("us-gov-phoenix-1", "tus");

        protected final String identifier;
        protected final String keyId;

        Gov_US_IL5 (String identifier, String keyId) {
            this.identifier = identifier;
            this.keyId = keyId;
        }

        public Stream<Gov_US_IL5> stream(){
            return Stream.of(values());
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public String getKeyId() {
            return keyId;
        }
    }

    public enum Gov_UK implements StaticRegionItem {
            /**
             * GOV_UK takes its default region, "uk-gov-london-1", from this constant.
             */
            LONDON_UNITEDKINGDOM("uk-gov-london-1", "LTN"),
            NEWPORT_UNITEDKINGDOM("uk-gov-cardiff-1", "BRS")
            ;

        protected final String identifier;
        protected final String keyId;

        Gov_UK(String identifier, String keyId) {
            this.identifier = identifier;
            this.keyId = keyId;
        }

        public Stream<Gov_UK> stream(){
            return Stream.of(values());
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public String getKeyId() {
            return keyId;
        }

    }

}

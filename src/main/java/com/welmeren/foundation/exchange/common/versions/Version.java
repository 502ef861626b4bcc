/*
 * Holds string constants that name protocol versions, grouped into nested classes for PTU,
 * Foundation and Wint. The outer class and each nested class have private constructors that throw,
 * so none can be instantiated, not even through reflection.
 */
package com.welmeren.foundation.exchange.common.versions;

public class Version {

    /**
     * Throwing here, and not just keeping the constructor private, also blocks reflective
     * construction.
     */
    private Version() {
        throw new UnsupportedOperationException("Não instanciável.");
    }

    public final static class PtuVersion {

        private PtuVersion() {
            throw new UnsupportedOperationException("Não instanciável.");
        }

        /**
         * These strings are the version keys PtuMessageCode looks up by exact match. Only v30135,
         * v10140, v10150, v6000 and v7000 have code tables there.
         */
        public static final String v20135 = "20135";
        public static final String v30135 = "30135";
        public static final String v10140 = "10140";
        public static final String v10150 = "10150";
        public static final String v6000 = "6000";
        public static final String v7000 = "7000";
        /**
         * The batch identifiers follow different formats from one another, so callers must compare
         * the exact string.
         */
        public static final String v70_batch = "70_bt";
        public static final String v100_batch = "batch.v100";
        public static final String v10_batch_xml = "batch.v10.xml";
    }

    public static class FoundationVersion {

        private FoundationVersion() {
            throw new UnsupportedOperationException("Não instanciável.");
        }

        public static final String v01 = "01";
    }

    public static class WintVersion {

        private WintVersion() {
            throw new UnsupportedOperationException("Não instanciável.");
        }

        public static final String v0003 = "0003";
    }
}

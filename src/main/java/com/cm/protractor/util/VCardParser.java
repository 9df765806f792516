/*
 * parse splits the text into lines and takes each property name from before the first colon. It
 * drops the name's parameters, uppercases it, and fills a VCardInfo. Structured values go through
 * split, which cuts at unescaped semicolons and unescapes each part, while single values are
 * unescaped whole. A later line with the same property overwrites an earlier one, and N is used
 * only when FN leaves the name empty.
 */
package com.cm.protractor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads back the vCard 3.0 text written by the card QR page: FN (or N), TEL, EMAIL,
 * ORG company;department, TITLE and the street part of ADR, with \\ \; \, \n unescaped.
 */
public final class VCardParser {
    /**
     * The parser keeps no state between calls, so one shared instance serves every caller.
     */
    public static final VCardParser INSTANCE = new VCardParser();

    private VCardParser() {
    }

    /**
     * Returns null when the text does not start with BEGIN:VCARD.
     */
    public VCardInfo parse(String text) {
        if (text == null) {
            return null;
        }
        // trim removes leading blank lines so they cannot hide BEGIN:VCARD, and the split accepts
        // both LF and CRLF. Empty text gives one empty line and returns null.
        String[] lines = text.trim().split("\r?\n");
        if (!lines[0].trim().equalsIgnoreCase("BEGIN:VCARD")) {
            return null;
        }
        VCardInfo info = new VCardInfo();
        String familyName = "";
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            // For example, TEL;TYPE=CELL:123 gives the key TEL and the value 123. Only the first
            // colon splits the line, so a value may itself contain colons.
            String key = line.substring(0, colon).split(";")[0].trim().toUpperCase(Locale.ROOT);
            String value = line.substring(colon + 1);
            // This is computed for every line but used only by N, ORG and ADR.
            List<String> parts = split(value);
            switch (key) {
                case "FN":
                    info.name = unescape(value);
                    break;
                case "N":
                    // Only the first part of N is kept: N:A;B gives A.
                    familyName = parts.get(0);
                    break;
                case "TEL":
                    info.mobile = unescape(value);
                    break;
                case "EMAIL":
                    info.email = unescape(value);
                    break;
                case "ORG":
                    info.company = parts.get(0);
                    // ORG:X;Y gives company X and department Y. Without a semicolon, the
                    // department is empty.
                    info.department = parts.size() > 1 ? parts.get(1) : "";
                    break;
                case "TITLE":
                    info.position = unescape(value);
                    break;
                case "ADR":
                    // Only the part at index 2 is kept: ADR:;;Main St;City gives Main St. Fewer
                    // than three parts gives an empty address.
                    info.address = parts.size() > 2 ? parts.get(2) : "";
                    break;
                default:
                    break;
            }
        }
        // When FN is absent or empty, the name falls back to N's first part. When both are absent,
        // the name stays empty.
        if (info.name.isEmpty()) {
            info.name = familyName;
        }
        return info;
    }

    /** Splits at unescaped ';' and unescapes each part. */
    private List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                // A backslash skips the character after it, so an escaped \; stays inside the
                // current part. unescape later removes the backslash.
                i++;
            } else if (c == ';') {
                parts.add(unescape(value.substring(start, i)));
                start = i + 1;
            }
        }
        // The text after the last semicolon always becomes a part, so the list has at least one
        // element even for an empty value.
        parts.add(unescape(value.substring(start)));
        return parts;
    }

    private String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A lone backslash at the end has no following character and is kept as it is.
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                // \n and \N become a newline, and any other escaped character is kept literally:
                // \, becomes , and \\ becomes \.
                sb.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * parse writes these private fields directly, which it may do because VCardInfo is nested in
     * VCardParser.
     */
    public static final class VCardInfo {
        /**
         * Every field starts as an empty string, and parse assigns only non-null strings, so the
         * getters never return null.
         */
        private String name = "";
        private String mobile = "";
        private String email = "";
        private String company = "";
        private String department = "";
        private String position = "";
        private String address = "";

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getAddress() {
            return address;
        }
    }
}

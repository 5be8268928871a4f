/*
 * Turns one comma-separated text line into six long settings and two strings. The line must split
 * into at least eight tokens, and the first six must each parse as a long once spaces are removed.
 * If either test fails, every number stays 0 and both strings are empty. For example, "5, 2, 1, 0,
 * 0, 10, My Net, u-1" gives showCap 5, clickCap 2, step 1, offset 0, interval raised to 1, limit
 * 10, network "mynet" and unitId "u-1".
 */
package com.lornevel.cross.wallpapers;

public class CsvRecord {

    long showCap;
    long clickCap;
    long step;
    long offset;
    long interval;
    long limit;
    String network;
    String unitId;

    public CsvRecord(String line) {
        // split the line into comma-separated fields
        String[] tokens = line.split(",");

        // Tokens after the eighth are ignored. String.split drops trailing empty strings, so
        // "1,2,3,4,5,6,x," yields only seven tokens and falls to the zero defaults.
        if (tokens.length > 7) {
            if ((this.isNumeric(tokens[0].replace(" ", ""))) && (this.isNumeric(tokens[1].replace(" ", "")))
                    && (this.isNumeric(tokens[2].replace(" ", ""))) && (this.isNumeric(tokens[3].replace(" ", "")))
                    && (this.isNumeric(tokens[4].replace(" ", ""))) && (this.isNumeric(tokens[5].replace(" ", "")))
            ) {
                this.showCap = Long.parseLong(tokens[0].replace(" ", ""));
                this.clickCap = Long.parseLong(tokens[1].replace(" ", ""));
                this.step = Long.parseLong(tokens[2].replace(" ", ""));
                this.offset = Long.parseLong(tokens[3].replace(" ", ""));
                this.interval = Long.parseLong(tokens[4].replace(" ", ""));
                // A parsed interval is raised to at least 1, so 0 or -5 becomes 1. The fallback
                // branches keep it 0.
                if (this.interval < 1) this.interval = 1;
                this.limit = Long.parseLong(tokens[5].replace(" ", ""));
                // Spaces are removed before lowercasing, so " My Net " becomes "mynet"; unitId
                // keeps its case.
                this.network = tokens[6].replace(" ", "").toLowerCase();
                this.unitId = tokens[7].replace(" ", "");
            } else {
                this.showCap = 0;
                this.clickCap = 0;
                this.step = 0;
                this.offset = 0;
                this.interval = 0;
                this.limit = 0;
                this.network = "";
                this.unitId = "";
            }
        } else {
            this.showCap = 0;
            this.clickCap = 0;
            this.step = 0;
            this.offset = 0;
            this.interval = 0;
            this.limit = 0;
            this.network = "";
            this.unitId = "";
        }
    }

    /**
     * Returns true only when Long.parseLong accepts the text, so "", "1.5" and values beyond the
     * long range are rejected, while "+3" and "-3" pass.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

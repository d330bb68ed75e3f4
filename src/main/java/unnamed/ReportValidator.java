package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Class for validating a report (container). Validation checks for
 * syntax and semantics.
 * 
 */
public class ReportValidator {
    /**
     * References to the report and its data container.
     */
    public FormResolver container;
    public FormModel report;

    private Map metadata;

    /**
     * Running totals of line amounts by line type, filled in validateTable4. They are compared
     * with fields 10, 17 and 18 after the loop.
     */
    private long sumType1 = 0;
    private long sumType4 = 0;
    private long sumType5 = 0;

    /**
     * Set when a line has already raised E41, so the check after the loop does not add E41 a
     * second time.
     */
    private boolean amountErrorReported = false;

    /**
     * Accepted month and period codes: "01" to "12", plus the four codes with the "T" suffix for
     * months 3, 6, 9 and 12.
     */
    private static final Set validCodes = new HashSet();

    static {
        validCodes.add("01");
        validCodes.add("02");
        validCodes.add("03");
        validCodes.add("04");
        validCodes.add("05");
        validCodes.add("06");
        validCodes.add("07");
        validCodes.add("08");
        validCodes.add("09");
        validCodes.add("10");
        validCodes.add("11");
        validCodes.add("12");
        validCodes.add("03T");
        validCodes.add("06T");
        validCodes.add("09T");
        validCodes.add("12T");
    }

    /**
     * Creates an instance to validate a reporting entity included
     * in the container provided. If the container does not have a
     * Rosto record, no validation is done.
     * 
     * @param container  data container for the report
     */
    public ReportValidator (FormResolver container, Map metadata) {
        this.container = container;
        // The report is the Rosto record of the container. It may be null, and validate then
        // returns 0 without checking anything.
        this.report = (FormModel) container.resolve(FormTypes.ROSTO_TYPE);
        this.metadata = metadata;
    }

    /**
     * Validates the report and returns number of validation errors
     * reported.
     * 
     * @return  number of report validation errors
     */
    public int validate() {
        int validationErrors = 0;

        // Cannot process if report does not exists
        if (report == null)
            return validationErrors;

        // Each table method returns only its own error count, and this sums them. Table 4 adds to
        // the running sums, so calling it a second time on the same instance starts from the
        // totals left before.
        validationErrors += validateTable1();
        validationErrors += validateTable2();
        validationErrors += validateTable3();
        validationErrors += validateTable4();
        validationErrors += validateTable6();

        return validationErrors;
    }

    /**
     * Validates the first Table of the Report, checking both
     * syntax and semantics. Detected violations are recorded
     * as errors. Returns number of errors recorded.
     * 
     * @return  number of errors recorded from Table 1 checks
     */
    public int validateTable1() {
        int validationErrors = 0;

        // Every later Table 1 check requires field 1, so a missing field gives only E01.
        if (!report.quadro1.nifPresente) {
            report.quadro1.addEntry(new ErrorItem("E01",
                    new String[] { "Rosto.t1.f1" }));
            validationErrors++;
        }
        if (report.quadro1.nifPresente && !IdValidator.isValidNumber(report.quadro1.getNif())) {
            report.quadro1.addEntry(new ErrorItem("E02",
                    new String[] { "Rosto.t1.f1" }));
            validationErrors++;
        }
        // Field 1 is rejected when it has more than two digits and starts with "97". For example,
        // 971234567 gives E03.
        if (report.quadro1.nifPresente && String.valueOf(report.quadro1.getNif()).length() > 2
                && String.valueOf(report.quadro1.getNif()).substring(0, 2).equals("97")) {
            report.quadro1.addEntry(new ErrorItem("E03",
                    new String[] { "Rosto.t1.f1" }));
            validationErrors++;
        }
        // Field 1 is rejected when it has more than one digit and starts with "8".
        if (report.quadro1.nifPresente && String.valueOf(report.quadro1.getNif()).length() > 1
                && String.valueOf(report.quadro1.getNif()).substring(0, 1).equals("8")) {
            report.quadro1.addEntry(new ErrorItem("E04",
                    new String[] { "Rosto.t1.f1" }));
            validationErrors++;
        }
        
        return validationErrors;
    }

    /**
     * Validates the second Table of the Report, checking both
     * syntax and semantics. Detected violations are recorded
     * as errors. Returns number of errors recorded.
     *
     * @return  number of errors recorded from Table 2 checks
     */
    public int validateTable2() {
        int validationErrors = 0;

        // Table 2 - Field - 1
        // - validation on valid code ranges and combinations
        if (report.quadro2.hasDeclarationType && (report.quadro2.getDeclarationType() < 0 || report.quadro2.getDeclarationType() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E05",
                    new String[] { "Rosto.t2.f1_1" }));
            validationErrors++;
        }
        if (report.quadro2.hasDeclarationType && (report.quadro2.getDeclarationType() < 0 || report.quadro2.getDeclarationType() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E13",
                    new String[] { "Rosto.t2.f1_2" }));
            validationErrors++;
        }
        
        // Step 1 - if field 1 is 2, fields 4, 6 and 7 must not all be 0
        if (report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() == 2 && report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 0 && 
                report.quadro2.hasNoOperations && report.quadro2.getNoOperations() == 0 && report.quadro2.hasOtherTypes && report.quadro2.getOtherTypes() == 0) {
            report.quadro2.addEntry(new ErrorItem("E19",
                    new String[] { "Rosto.t2.f4", "Rosto.t2.f6", "Rosto.t2.f7" }));
            validationErrors++;
        }

        // Step 2 - field 3 must be 0, 1 or 2; if field 3 is 1 then field 1 is 1
        if (report.quadro2.hasPeriodicityChanged && (report.quadro2.getPeriodicityChanged() < 0 || report.quadro2.getPeriodicityChanged() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E06",
                    new String[] { "Rosto.t2.f3_1" }));
            validationErrors++;
        }
        // An absent field 1 also fails this rule.
        if (report.quadro2.hasPeriodicityChanged && report.quadro2.getPeriodicityChanged() == 1 && (!report.quadro2.hasDeclarationType
                || report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() != 1)) {
            report.quadro2.addEntry(new ErrorItem("E07",
                    new String[] { "Rosto.t2.f3_1", "Rosto.t2.f1_1" }));
            validationErrors++;
        }
        // Step 3 - if field 3 is 1, then table 3 field 2 has to exist
        if (report.quadro2.hasPeriodicityChanged && report.quadro2.getPeriodicityChanged() == 1 && report.quadro3.f2Text == null) {
            report.quadro2.addEntry(new ErrorItem("E08",
                    new String[] { "Rosto.t2.f3_1", "Rosto.t3.f2" }));
            validationErrors++;
        }
        // Step 4 - field 3 must be 0, 1 or 2; if field 3 is 2 then field 1 is 1
        if (report.quadro2.hasPeriodicityChanged && (report.quadro2.getPeriodicityChanged() < 0 || report.quadro2.getPeriodicityChanged() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E09",
                    new String[] { "Rosto.t2.f3_2" }));
            validationErrors++;
        }
        if (report.quadro2.hasPeriodicityChanged && report.quadro2.getPeriodicityChanged() == 2 && (!report.quadro2.hasDeclarationType
                || report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() != 1)) {
            report.quadro2.addEntry(new ErrorItem("E10",
                    new String[] { "Rosto.t2.f3_2", "Rosto.t2.f1_1" }));
            validationErrors++;
        }
        // Step 5 - if field 3 is 2, then table 3 field 3 has to exist
        if (report.quadro2.hasPeriodicityChanged && report.quadro2.getPeriodicityChanged() == 2 && report.quadro3.f3Text == null) {
            report.quadro2.addEntry(new ErrorItem("E11",
                    new String[] { "Rosto.t2.f3_2", "Rosto.t3.f3" }));
            validationErrors++;
        }
        // Step 6 - both subfields cannot be checked simultaneously
        if (report.quadro2.hasPeriodicityChanged && report.quadro2.getPeriodicityChanged() == 1 && report.quadro2.getPeriodicityChanged() == 2) {
            report.quadro2.addEntry(new ErrorItem("E12",
                    new String[] { "Rosto.t2.f3_1", "Rosto.t2.f3_2" }));
            validationErrors++;
        }
        
        // Step 7 - if field 4 is 1 then field 1 is 2
        if (report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 1 && (!report.quadro2.hasDeclarationType
                || report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() != 2)) {
            report.quadro2.addEntry(new ErrorItem("E14",
                    new String[] { "Rosto.t2.f4", "Rosto.t2.f1_2" }));
            validationErrors++;
        }
        // Step 8 - if field 4 is 1, the table 3 period must not lie before the previous month
        if (report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 1 && report.quadro3.f7Text != null && isBeforePreviousMonth()) {
            report.quadro2.addEntry(new ErrorItem("E15",
                    new String[] { "Rosto.t2.f4" }));
            validationErrors++;
        }
        // Step 8b - field 4 if present must contain valid value 0 or 1 
        if (report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() != 0 && report.quadro2.getQuarterlyToMonthly() != 1) {
            report.quadro2.addEntry(new ErrorItem("E46",
                    new String[] { "Rosto.t2.f4" }));
            validationErrors++;
        }
        // Step 9 - if field 5 is 1 then field 4 must not be 0
        if (report.quadro2.hasReplacesQuarterlyValue && report.quadro2.getReplacesQuarterlyValue() == 1 && report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 0) {
            report.quadro2.addEntry(new ErrorItem("E16",
                    new String[] { "Rosto.t2.f5_1", "Rosto.t2.f4" }));
            validationErrors++;
        }
        // Step 9b - field 5 must contain one of the defined valid values only
        if (report.quadro2.hasReplacesQuarterlyValue && (report.quadro2.getReplacesQuarterlyValue() < 0 || report.quadro2.getReplacesQuarterlyValue() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E47",
                    new String[] { "Rosto.t2.f5_1" }));
            validationErrors++;
        }
        // Step 10 - if field 5 is 2 then field 4 must not be 0
        if (report.quadro2.hasReplacesQuarterlyValue && report.quadro2.getReplacesQuarterlyValue() == 2 && report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 0) {
            report.quadro2.addEntry(new ErrorItem("E17",
                    new String[] { "Rosto.t2.f5_2", "Rosto.t2.f4" }));
            validationErrors++;
        }
        // Step 10b - field 5 must contain one of the defined valid values only
        if (report.quadro2.hasReplacesQuarterlyValue && (report.quadro2.getReplacesQuarterlyValue() < 0 || report.quadro2.getReplacesQuarterlyValue() > 2)) {
            report.quadro2.addEntry(new ErrorItem("E48",
                    new String[] { "Rosto.t2.f5_2" }));
            validationErrors++;
        }
        // Step 11 - both subfields of field 5 cannot be checked simultaneously
        if (report.quadro2.hasReplacesQuarterlyValue && report.quadro2.getReplacesQuarterlyValue() == 1 && report.quadro2.getReplacesQuarterlyValue() == 2) {
            report.quadro2.addEntry(new ErrorItem("E18",
                    new String[] { "Rosto.t2.f5_1", "Rosto.t2.f5_2" }));
            validationErrors++;
        }

        // Step 12 - if field 6 is 1 then field 1 is 2
        if (report.quadro2.hasNoOperations && report.quadro2.getNoOperations() == 1 && (report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() != 2
                || !report.quadro2.hasDeclarationType)) {
            report.quadro2.addEntry(new ErrorItem("E20",
                    new String[] { "Rosto.t2.f6", "Rosto.t2.f1_2" }));
            validationErrors++;
        }
        // Step 12b - field 6 must contain one of the defined valid values only
        if (report.quadro2.hasNoOperations && report.quadro2.getNoOperations() != 0 && report.quadro2.getNoOperations() != 1) {
            report.quadro2.addEntry(new ErrorItem("E49",
                    new String[] { "Rosto.t2.f6" }));
            validationErrors++;
        }
        // Step 12c - if field 6 is 1 then table 4 fields 17 and 19 must not be greater than 0
        if (report.quadro2.hasNoOperations && report.quadro2.getNoOperations() == 1 && (report.quadro45.hasAmount17
                && report.quadro45.getAmount17() > 0 || report.quadro45.hasAmount19
                && report.quadro45.getAmount19() > 0)) {
            report.quadro2.addEntry(new ErrorItem("E51",
                    new String[] { "Rosto.t2.f6", "Rosto.t4.f17",
                            "Rosto.t4.f19" }));
            validationErrors++;
        }

        // Step 13 - if field 7 is 1 then field 1 is 2
        if (report.quadro2.hasOtherTypes && report.quadro2.getOtherTypes() == 1 && (!report.quadro2.hasDeclarationType
                || report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() != 2)) {
            report.quadro2.addEntry(new ErrorItem("E21",
                    new String[] { "Rosto.t2.f7", "Rosto.t2.f1_2" }));
            validationErrors++;
        }
        // Step 13b - field 7 must contain one of the defined valid values only
        if (report.quadro2.hasOtherTypes && report.quadro2.getOtherTypes() != 0 && report.quadro2.getOtherTypes() != 1) {
            report.quadro2.addEntry(new ErrorItem("E50",
                    new String[] { "Rosto.t2.f7" }));
            validationErrors++;
        }        
        // Step14 - Any combination of 2 or 3 of field 4 = 1, field 6 = 1 and field 7 = 1 all together not allowed
        if ((report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 1 && report.quadro2.hasNoOperations
                && report.quadro2.getNoOperations() == 1 && report.quadro2.hasOtherTypes && report.quadro2
                .getOtherTypes() == 1)
                || (report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 1
                        && report.quadro2.hasNoOperations && report.quadro2.getNoOperations() == 1)
                || (report.quadro2.hasQuarterlyToMonthly && report.quadro2.getQuarterlyToMonthly() == 1
                        && report.quadro2.hasOtherTypes && report.quadro2.getOtherTypes() == 1) || (report.quadro2.hasNoOperations
                && report.quadro2.getNoOperations() == 1 && report.quadro2.hasOtherTypes && report.quadro2
                .getOtherTypes() == 1)) {
            report.quadro2.addEntry(new ErrorItem("E22",
                    new String[] { "Rosto.t2.f4", "Rosto.t2.f6", "Rosto.t2.f7" }));
            validationErrors++;
        }

        // Step 15 – field 1 must be present and its subfields cannot be checked simultaneously
        if (report.quadro2.hasDeclarationType && report.quadro2.getDeclarationType() == 1 && report.quadro2.getDeclarationType() == 2 || !report.quadro2.hasDeclarationType) {
            report.quadro2.addEntry(new ErrorItem("E23",
                    new String[] { "Rosto.t2.f1_1", "Rosto.t2.f1_2" }));
            validationErrors++;
        }

        return validationErrors;
    }

    /**
     * Validates the third Table of the Report, checking both
     * syntax and semantics. Detected violations are recorded
     * as errors. Returns number of errors recorded.
     * 
     * @return  number of errors recorded from Table 3 checks
     */
    public int validateTable3() {
        int validationErrors = 0;

        // Table 3 - Field 1
        // - the year is mandatory and must be positive
        if (!report.quadro3.f1Set || report.quadro3.getF1Value() <= 0) {
            report.quadro3.addEntry(new ErrorItem("E24",
                    new String[] { "Rosto.t3.f1" }));
            validationErrors++;
        }
        // - check that year cannot be greater then present year
        if (report.quadro3.f1Set && report.quadro3.getF1Value() > (new IsoDateField().getYear())) {
            report.quadro3.addEntry(new ErrorItem("E25",
                    new String[] { "Rosto.t3.f1" }));
            validationErrors++;
        }
        // Minimum year
        if (report.quadro3.f1Set && report.quadro3.getF1Value() < 2010) {
            report.quadro3.addEntry(new ErrorItem("E26",
                    new String[] { "Rosto.t3.f1" }));
            validationErrors++;
        }
         
        // Step 1 - field 2 or field 3 must be present
        if (report.quadro3.f2Text == null && report.quadro3.f3Text == null) {
            report.quadro3.addEntry(new ErrorItem("E27",
                    new String[] { "Rosto.t3.f2", "Rosto.t3.f3" }));
            validationErrors++;
        }
        // Step 2 - value must be valid
        if (report.quadro3.f2Text != null && !validCodes.contains(report
                .quadro3.getF2Text())) {
            report.quadro3.addEntry(new ErrorItem("E28",
                    new String[] { "Rosto.t3.f2" }));
            validationErrors++;
        }
        // Step 3 - field 4 can be present only in case if field 3 exists ( and is valid)
        if (report.quadro3.f4Text != null && (report.quadro3.f3Text == null
                || report.quadro3.f3Text != null
                && !validCodes.contains(report.quadro3.getF3Text()))) {
            report.quadro3.addEntry(new ErrorItem("E29",
                    new String[] { "Rosto.t3.f4", "Rosto.t3.f3" }));
            validationErrors++;
        }
        // Step 4 - field 4 must be one or two months before the month of field 3
        if (report.quadro3.f4Text != null && report.quadro3.f3Text != null) {
            // The first two characters of the period code are read as its month, which also covers
            // codes such as "06T". With code "06", the start month must be 4 or 5.
            int m3Code = Integer.parseInt(report.quadro3.getF3Text().substring(
                    0, 2));
            int m3Enq = Integer.parseInt(report.quadro3.getF4Text());
            if (m3Enq != m3Code - 2 && m3Enq != m3Code - 1) {
                report.quadro3.addEntry(new ErrorItem("E30",
                        new String[] { "Rosto.t3.f4", "Rosto.t3.f3" }));
                validationErrors++;
            }
        }
        // Step 5 - Field 5 can be present only in case if field 4 exists and if period fits between
        // 2 months already defined by field 3 and 4
        if (report.quadro3.f5Text != null && report.quadro3.f4Text == null) {
            report.quadro3.addEntry(new ErrorItem("E31",
                    new String[] { "Rosto.t3.f5", "Rosto.t3.f4" }));
            validationErrors++;
        }
        // The middle month must come after the start month as a number. For example, start "05"
        // and middle "05" fail.
        if (report.quadro3.f4Text != null && report.quadro3.f5Text != null
                && Integer.parseInt(report.quadro3.getF5Text()) <= Integer.parseInt(
                report.quadro3.getF4Text())) {
            report.quadro3.addEntry(new ErrorItem("E32",
                    new String[] { "Rosto.t3.f5", "Rosto.t3.f4" }));
            validationErrors++;
        }
        if (report.quadro3.f4Text != null && report.quadro3.f5Text != null
                && report.quadro3.f3Text != null) {
            int m3Code = Integer.parseInt(report.quadro3.getF3Text().substring(
                    0, 2));
            int m5Enq = Integer.parseInt(report.quadro3.getF5Text());
            // The middle month must be exactly one before the period code's month. With "09T" only
            // "08" is accepted.
            if (m5Enq != m3Code - 1) {
                report.quadro3.addEntry(new ErrorItem("E33",
                        new String[] { "Rosto.t3.f5", "Rosto.t3.f3" }));
                validationErrors++;
            }
        }

        // Code check for field 3
        if (report.quadro3.f3Text != null && !validCodes.contains(report
                .quadro3.getF3Text())) {
            report.quadro3.addEntry(new ErrorItem("E54",
                    new String[] { "Rosto.t3.f3" }));
            validationErrors++;
        }
        // Fields 2 and 3 cannot both be present
        if (report.quadro3.f2Text != null && report.quadro3.f3Text != null) {
            report.quadro3.addEntry(new ErrorItem("E55",
                    new String[] { "Rosto.t3.f2", "Rosto.t3.f3" }));
            validationErrors++;
        }

        // Future/present check - the reported period must lie before the current month
        if (isCurrentOrFuture()) {
            report.quadro3.addEntry(new ErrorItem("E56",
                    new String[] { "Rosto.t3.f2", "Rosto.t3.f3" }));
            validationErrors++;
        }
        
        return validationErrors;
    }

    /**
     * Validates the fourth Table of the Report, checking both
     * syntax and semantics. Detected violations are recorded
     * as errors. Returns number of errors recorded.
     * 
     * @return  number of errors recorded from Table 4 checks
     */
    public int validateTable4() {
        int validationErrors = 0;

        // Collects the country/code/type keys of lines seen so far. The add call reports whether a
        // key was new.
        TreeSet seenLines = new TreeSet();

        // Table 4 - structure checks
        int rowNo = 0;
        Iterator iter = report.quadro45.lines.iterator();
        while (iter.hasNext()) {
            DeclarationRecord4.RecordLine row = (DeclarationRecord4.RecordLine) iter.next();


            // Country code must be one of the listed codes
            if (row.field2 != null
                    && "AT,BE,DE,DK,EL,ES,FI,FR,GB,IE,IT,LU,NL,SE,CY,CZ,EE,HU,LT,LV,MT,PL,SI,SK,BG,RO,HR,"
                    .indexOf(row.getField2() + ",") == -1) {
                report.quadro45
                        .addEntry(new ErrorItem("E34",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c2" }));
                validationErrors++;
            }
            // Step 1a - the reported period must not lie before the country's registry date
            if (row.field2 != null) {
                String startDate = CountryRegistry.getInstance()
                        .getStartDate(row.getField2());
                // This runs only for listed countries that have a registry date, and only when the
                // year and a month or period code are present.
                if ("AT,BE,DE,DK,EL,ES,FI,FR,GB,IE,IT,LU,NL,SE,CY,CZ,EE,HU,LT,LV,MT,PL,SI,SK,BG,RO,HR,"
                        .indexOf((row.getField2() + ",")) != -1
                        && report.quadro3.f1Set
                        && (report.quadro3.f2Text != null
                        || report.quadro3.f3Text != null)
                        && startDate != null) {
                    IsoDateField countryStart = new IsoDateField(startDate,
                            "yyyy-MM-dd");
                    boolean valid = false;
                    String field = "";
                    // A later year than the registry date always passes, whatever the month.
                    if (report.quadro3.getF1Value() > countryStart
                            .getYear()) {
                        valid = true;
                    } else if (report.quadro3.getF1Value() == countryStart
                            .getYear()) {
                        if (report.quadro3.f2Text != null) {
                            // The registry month is taken +1, as with IsoDateField. A month field
                            // must be on or after the registry month, while a period code's first
                            // two digits must be strictly after it. For example, with registry
                            // month 7, month "07" passes but period code "07T" fails.
                            valid = Integer.parseInt(report.quadro3.f2Text) >= (countryStart
                                    .getMonth() + 1);
                            field = "Rosto.t3.f2";
                        } else {
                            valid = Short.parseShort(report.quadro3
                                    .getF3Text().substring(0, 2)) > (
                                    countryStart.getMonth() + 1);
                            field = "Rosto.t3.f3";
                        }
                    } else {
                        // Years before the registry year always fail, and the error points at the
                        // year field.
                        field = "Rosto.t3.f1";
                    }
                    if (!valid) {
                        report.quadro45
                                .addEntry(new ErrorItem(
                                        "E57",
                                        new String[] {
                                                "Rosto.t4.l"
                                                        + rowNo
                                                        + ".f1.c2",
                                                field }));
                        validationErrors++;
                    }
                }
            }
            if (row.field3 != null && (row.field2 == null
                    || !VatValidators.isValid(row.getField2(), row.getField3()))) {
                report.quadro45
                        .addEntry(new ErrorItem("E35",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c3" }));
                validationErrors++;
            }

            // A code starting with a blank is rejected. charAt(0) needs a non-empty code.
            if (row.field3 != null && row.getField3().charAt(0) == ' ') {
                report.quadro45
                        .addEntry(new ErrorItem("E36",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c3" }));
                validationErrors++;
            }

            // A present amount of zero is flagged. An absent amount is left to the E40 presence
            // check.
            if (row.hasField4 && row.getField4() == 0) {
                report.quadro45
                        .addEntry(new ErrorItem("E43",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c4" }));
                validationErrors++;
            }

            // The type is mandatory on every line and must be 1, 4 or 5. These are the same three
            // types that are summed below.
            if (!row.hasField5 || (row.getField5() != 1 && row.getField5() != 4 && row.getField5() != 5)) {
                report.quadro45
                        .addEntry(new ErrorItem("E37",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c5" }));
                validationErrors++;
            }

            // Check country/code/type combinations for duplicates
            final String lineCountry = (row.field2 != null) ? row
                    .getField2() : null;
            final String lineCode = (row.field3 != null) ? row.getField3()
                    : null;
            // A missing type takes part in the duplicate key as 0.
            final Byte lineType = new Byte((row.hasField5) ? row.getField5() : 0);
            class LineKey implements Comparable {
                public String country = lineCountry;

                public String code = lineCode;

                Byte type = lineType;

                @Override
                public boolean equals(Object o) {
                    // Null fields on this key match any value of the other key.
                    LineKey c = (LineKey) o;
                    boolean sameCountry, sameCode, sameType;
                    sameCountry = (country == null) ? true : country
                            .equals(c.country);
                    sameCode = (code == null) ? true : code
                            .equals(c.code);
                    sameType = (type == null) ? true : type
                            .equals(c.type);
                    return sameCountry && sameCode && sameType;
                }

                public int compareTo(Object o) {
                    // Ordered by country, code and type, so the TreeSet finds an equal key
                    // wherever it sits.
                    LineKey c = (LineKey) o;
                    int r = country.compareTo(c.country);
                    if (r == 0)
                        r = code.compareTo(c.code);
                    return (r != 0) ? r : type.compareTo(c.type);
                }
            }
            // Duplicate country/code/type combinations are only looked for when both country and
            // code are present.
            if (lineCountry != null && lineCode != null
                    && !seenLines.add(new LineKey())) {
                report.quadro45
                        .addEntry(new ErrorItem("E38",
                                new String[] { "Rosto.t4.l" + rowNo
                                        + ".f1.c4" }));
                validationErrors++;
            }

            // Calculate totals
            if (row.hasField4 && row.hasField5
                    && row.getField5() == 1) {
                this.sumType1 += row.getField4();
            }
            if (row.hasField4 && row.hasField5
                    && row.getField5() == 4) {
                this.sumType4 += row.getField4();
            }
            if (row.hasField4 && row.hasField5
                    && row.getField5() == 5) {
                this.sumType5 += row.getField4();
            }

            // A line must have all four of country, code, amount and type, or none of them. Any
            // partial line raises E40.
            boolean allOrNonePresent = (row.field2 != null
                    && row.field3 != null && row.hasField4 && row.hasField5)
                    || (row.field2 == null && row.field3 == null
                    && !row.hasField4 && !row.hasField5);
            if (!allOrNonePresent) {
                report.quadro45
                        .addEntry(new ErrorItem("E40",
                                new String[] { "Rosto.t4.f2" }));
                validationErrors++;
            }

            // Check sums
            if ((row.hasField4 && row.getField4() % 100 != 0)
                    || (report.quadro45.hasAmount10 && report.quadro45
                    .getAmount10() % 100 != 0)
                    || (report.quadro45.hasAmount11 && report.quadro45
                    .getAmount11() % 100 != 0)
                    || (report.quadro45.hasAmount17 && report.quadro45
                    .getAmount17() % 100 != 0)
                    || (report.quadro45.hasAmount18 && report.quadro45
                    .getAmount18() % 100 != 0)) {
                report.quadro45
                        .addEntry(new ErrorItem("E41",
                                new String[] {
                                        "Rosto.t4.l"
                                                + rowNo
                                                + ".f1.c4",
                                        "Rosto.t4.f10",
                                        "Rosto.t4.f11" }));
                validationErrors++;
                // Don't report it again.
                amountErrorReported = true;
            }

            // Amounts must not be negative
            if ((row.hasField4 && row.getField4() < 0)
                    || (report.quadro45.hasAmount11 && report.quadro45
                    .getAmount11() < 0)) {
                report.quadro45.addEntry(new ErrorItem(
                        "E42",
                        new String[] {
                                "Rosto.t4.l" + rowNo + ".f1.c4",
                                "Rosto.t4.f10", "Rosto.t4.f11", "Rosto.t4.f19" }));
                validationErrors++;
            }

            rowNo++;
        }

        // The same multiple-of-100 rule for the table fields alone. It catches tables with no
        // lines, or with lines where the error was not yet raised.
        if (((report.quadro45.hasAmount10 && report.quadro45.getAmount10() % 100 != 0)
                || (report.quadro45.hasAmount11 && report.quadro45.getAmount11() % 100 != 0)
                || (report.quadro45.hasAmount17 && report.quadro45.getAmount17() % 100 != 0) || (report.quadro45.hasAmount18 && report.quadro45
                .getAmount18() % 100 != 0)) && !amountErrorReported) {
            report.quadro45
                    .addEntry(new ErrorItem("E41",
                            new String[] { "Rosto.t4.f1",
                                    "Rosto.t4.f10", "Rosto.t4.f11" }));
            validationErrors++;
        }

        

        // Type 1, type 4 and type 5 line totals must match fields 10, 17 and 18 respectively. A
        // field that is absent is not checked.
        if (report.quadro45.hasAmount10 && report.quadro45.getAmount10() != this.sumType1) {
            report.quadro45
                    .addEntry(new ErrorItem("Y001",
                            new String[] { "Rosto.t4.f10" }));

            validationErrors++;
        }

        if (report.quadro45.hasAmount17 && report.quadro45.getAmount17() != this.sumType4) {
            report.quadro45
                    .addEntry(new ErrorItem("Y002",
                            new String[] { "Rosto.t4.f17" }));

            validationErrors++;
        }

        if (report.quadro45.hasAmount18 && report.quadro45.getAmount18() != this.sumType5) {
            report.quadro45
                    .addEntry(new ErrorItem("Y003",
                            new String[] { "Rosto.t4.f18" }));

            validationErrors++;
        }

        // 5. Check totals
        long fAmount = 0;
        // Field 19 must equal fields 10 + 11 + 18, with absent fields counted as 0. For example,
        // 1000 + 200 + 300 requires a field 19 of 1500.
        if (report.quadro45.hasAmount10)
            fAmount += report.quadro45.getAmount10();
        if (report.quadro45.hasAmount11)
            fAmount += report.quadro45.getAmount11();
        if (report.quadro45.hasAmount18)
            fAmount += report.quadro45.getAmount18();
        if (report.quadro45.hasAmount19) {
            if (report.quadro45.getAmount19() != fAmount) {
                report.quadro45
                        .addEntry(new ErrorItem("Y004",
                                new String[] { "Rosto.t4.f19" }));

                validationErrors++;
            }
        } else {
            // With field 19 absent, any nonzero total of fields 10, 11 and 18 is reported as the
            // same Y004 error.
            if (0 != fAmount) {
                // fAmount must be 0 here
                report.quadro45
                        .addEntry(new ErrorItem("Y004",
                                new String[] { "Rosto.t4.f19" }));

                validationErrors++;
            }
        }

        

        // E52 - if table 2 field 1 is 2 and field 6 is 0, field 17 must not be missing or nil
        if ((!report.quadro45.hasAmount17 || (report.quadro45.hasAmount17 && report.quadro45
                .getAmount17() == 0 && (!report.quadro45.hasAmount19 || (report.quadro45.hasAmount19 && report.quadro45
                .getAmount19() == 0)))) && report.quadro2.hasDeclarationType
                && report.quadro2.getDeclarationType() == 2 && report.quadro2.hasNoOperations
                && report.quadro2.getNoOperations() == 0) {
            report.quadro45
                    .addEntry(new ErrorItem("E52",
                            new String[] { "Rosto.t4.f17",
                                    "Rosto.t4.f19",
                                    "Rosto.t2.f6" }));
            validationErrors++;
        }

        // E53 - if table 2 field 1 is 1, fields 17 and 19 must not both be missing or 0
        if ((!report.quadro45.hasAmount17 || (report.quadro45.hasAmount17 && report.quadro45
                .getAmount17() == 0)) && (!report.quadro45.hasAmount19 || (report.quadro45.hasAmount19 && report.quadro45
                .getAmount19() == 0)) && report.quadro2.hasDeclarationType
                && report.quadro2.getDeclarationType() == 1) {
            report.quadro45
                    .addEntry(new ErrorItem("E53",
                            new String[] { "Rosto.t4.f17",
                                    "Rosto.t4.f19" }));
            validationErrors++;
        }


        return validationErrors;
    }

    /**
     * Validates the sixth Table of the Report, checking both
     * syntax and semantics. Detected violations are recorded
     * as errors. Returns number of errors recorded.
     *
     * @return  number of errors recorded from Table 6 checks
     */
    public int validateTable6() {

        int validationErrors = 0;

        // 0. Field 1 must start with 1 or 2 and pass the number check
        if (report.quadro6.nifTocPresente) {
            // The first digit is taken from the decimal text of field 1, and it must be 1 or 2.
            String TOC = Long.toString(report.quadro6.getNifToc());
            if (!(TOC.startsWith("1") || TOC.startsWith("2"))
                    || !IdValidator.isValidNumber(report.quadro6.getNifToc())) {
                report.quadro6.addEntry(new ErrorItem("E44",
                        new String[] { "Rosto.t6.f1" }));
                validationErrors++;
            }
        }

        // 1. TOC given in the metadata must match field 1
        if (metadata != null && metadata.get("TOC") != null
                && ((String) metadata.get("TOC")).length() > 0) {
            // A metadata TOC of "000000000" skips the match against field 1.
            if (!metadata.get("TOC").equals("000000000")) {
                if (!report.quadro6.nifTocPresente) {
                    // 1.2 TOC exist in metadata but not in data
                    report.quadro6.addEntry(new ErrorItem("E45",
                            new String[] { "Rosto.t6.f1" },
                            new String[] { (String) metadata
                                    .get("TOC") }));
                    validationErrors++;
                } else {
                    // 1.3 TOC exist in metadata but differs from the data
                    if (!metadata.get("TOC").equals(
                            String.valueOf(report.quadro6.getNifToc()))) {
                        report.quadro6.addEntry(new ErrorItem("E45",
                                new String[] { "Rosto.t6.f1" },
                                new String[] { (String) metadata
                                        .get("TOC") }));
                        validationErrors++;
                    }
                }
            }
        }

        // 2. Field 1 is required when ContOrg is S
        if (!report.quadro6.nifTocPresente && metadata != null && metadata.get("ContOrg") != null
                && metadata.get("ContOrg").equals("S")) {
            report.quadro6.addEntry(new ErrorItem("K012",
                    new String[] { "Rosto.t6.f1" }));
            validationErrors++;
        }
        return validationErrors;
    }
    
    private boolean isCurrentOrFuture() {
        // future/present check
        IsoDateField currentDate = new IsoDateField();
        // Adding 1 turns the month reported by IsoDateField into a 1-based month. Zero-padding to
        // two digits makes a "yyyyMM" string compare correctly as text. For example, March 2024
        // gives "202403".
        int currentMonth = currentDate.getMonth() + 1;
        int currentYear = currentDate.getYear();
        String strCurrentYearMonth = String.valueOf(currentYear)
                + StringUtils.zeroPadInt(currentMonth, 2);

        String strMonth = null;
        short enqYear = 0;
        if (report.quadro3.f1Set) {
            enqYear = report.quadro3.getF1Value();
        }
        if (report.quadro3.f2Text != null) {
            strMonth = report.quadro3.getF2Text();
        } else if (report.quadro3.f3Text != null) {
            strMonth = report.quadro3.getF3Text().substring(0, 2);
        }

        String strNewData = null;
        // A missing year leaves enqYear at 0, so the string starts with "0" and always sorts
        // before the current year-month.
        if (report.quadro3.f2Text != null) {
            strNewData = String.valueOf(enqYear) + strMonth;
        } else {
            // Stays null when neither field 10 nor field 17 is present.
            Long quarterTotal = (report.quadro45.hasAmount10)
                    ? new Long(report.quadro45.getAmount10())
                    : null;
            if (report.quadro45.hasAmount17) {
                if (quarterTotal == null) {
                    quarterTotal = new Long(report.quadro45.getAmount17());
                } else {
                    quarterTotal = new Long(
                            quarterTotal.longValue()
                                    + report.quadro45.getAmount17());
                }
            }

            // Fields 10 and 17 are added up, and the 5,000,000 threshold decides which month
            // stands for the period. At or below it, or when neither start nor middle month is
            // set, the month of the period code is used.
            if ((quarterTotal != null
                    && quarterTotal.longValue() <= 5000000L)
                    || (report.quadro3.f4Text == null && report.quadro3.f5Text == null)) {
                // total up to 5,000,000 or no further months: use the month of the period
                strNewData = String.valueOf(enqYear)
                        + StringUtils.zeroPad(strMonth, 2);
            }

            if (quarterTotal != null
                    && quarterTotal.longValue() > 5000000L
                    && (report.quadro3.f4Text != null || report.quadro3.f5Text != null)) {
                // total above 5,000,000: use the start/middle month
                int lastMonth = 0;

                if (report.quadro3.f4Text != null
                        && report.quadro3.f5Text != null) {
                    // month with highest value
                    lastMonth = Math.max(Integer.parseInt(report.quadro3
                            .getF4Text()), Integer.parseInt(report.quadro3
                            .getF5Text()));
                } else if (report.quadro3.f4Text != null) {
                    lastMonth = Integer.parseInt(report.quadro3.getF4Text());
                } else {
                    lastMonth = Integer.parseInt(strMonth);
                }
                strNewData = String.valueOf(enqYear)
                        + StringUtils.zeroPadInt(lastMonth, 2);
            }
        }

        //if number is not blank and YearMonth is >= than current YearMonth then
        if (!StringUtils.isBlank(strNewData)
                && strNewData.compareTo(strCurrentYearMonth) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the period of table 3 lies before the month
     * preceding the current one.
     */
    private boolean isBeforePreviousMonth() {
        short year = 0;
        short month = 0;
        if (report.quadro3.f1Set) {
            year = report.quadro3.getF1Value();
        }

        if (report.quadro3.f2Text != null) {
            month = Short.parseShort(report.quadro3.getF2Text());
        }

        // When both month and period code are set, the period code's month replaces the month.
        if (report.quadro3.f3Text != null) {
            month = Short.parseShort(report.quadro3
                    .getF3Text().substring(0, 2));
        }

        // The real current date
        IsoDateField currentDate = new IsoDateField();
        int currMonth = currentDate.getMonth() + 1;
        int currYear = currentDate.getYear();
        // Previous month and respective year
        int prevMonth;
        int prevYear;
        // In January the previous month wraps to December of the year before. For example, 2024-01
        // gives "202312".
        if (currMonth == 1) {
            prevMonth = 12;
            prevYear = currYear - 1;
        } else {
            prevMonth = currMonth - 1;
            prevYear = currYear;
        }
        // Concatenated "string" month
        String strMonth = String.valueOf(year) + StringUtils.zeroPadInt(month, 2);
        String strPrevMonth = String.valueOf(prevYear)
                + StringUtils.zeroPadInt(prevMonth, 2);
        // A text comparison of zero-padded "yyyyMM" strings. When the current month is 2024-03, a
        // period of "202401" is before "202402" and returns true.
        if (strMonth.compareTo(strPrevMonth) < 0) {
            return true;
        }
        return false;
    }
}

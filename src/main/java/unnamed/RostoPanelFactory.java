package unnamed;

import javax.swing.event.ChangeListener;

public class RostoPanelFactory {

    public static FormModel create(
        Resolver resolver,
        String id,
        Report report,
        ChangeListener defaultListener) {
        return create(resolver, id, report, defaultListener, false);
    }

    public static FormModel create(
        Resolver resolver,
        String id,
        Report report,
        ChangeListener defaultListener,
        boolean privacy) {

        String name = "Rosto";
        FormModel panel = new FormModel(name, id, defaultListener, resolver);

        panel.addTable("01", "1", new SubjectIdPanel(panel, report.subject, privacy));
        panel.addTable("02", "2", new EntryPanel(panel, report.secondPanelData, privacy));
        panel.addTable("03", "3", new DeclarationYearPanel(panel, report.declarationYear, privacy));
        panel.addTable("04/05", "4", new QuadroSummaryPanel(panel, report.quadroSummary, privacy));
        panel.addTable("06", "6", new SummaryPanel(panel, report.fifthPanelData, privacy));

        return panel;
    }

}

/*
 * Builds a tabbed form panel named "Rosto" with five tables, each bound to one quadro of the
 * report and given the same privacy flag; the four-argument overload passes false for privacy.
 */
package unnamed;

import javax.swing.event.ChangeListener;

public class RostoPanelFactory {

    public static TabbedFormPanel create(
        Resolver resolver,
        String id,
        FormModel report,
        ChangeListener defaultListener) {
        return create(resolver, id, report, defaultListener, false);
    }

    public static TabbedFormPanel create(
        Resolver resolver,
        String id,
        FormModel report,
        ChangeListener defaultListener,
        boolean privacy) {

        String name = "Rosto";
        TabbedFormPanel panel = new TabbedFormPanel(name, id, defaultListener, resolver);

        panel.addTable("01", "1", new SubjectIdPanel(panel, report.quadro1, privacy));
        panel.addTable("02", "2", new DeclarationTypePanel(panel, report.quadro2, privacy));
        panel.addTable("03", "3", new DeclarationYearPanel(panel, report.quadro3, privacy));
        // Quadros 4 and 5 share one table backed by the combined quadro45 section.
        panel.addTable("04/05", "4", new QuadroSummaryPanel(panel, report.quadro45, privacy));
        panel.addTable("06", "6", new TocIdPanel(panel, report.quadro6, privacy));

        return panel;
    }

}

/*
 * Builds on Plastic XP: the constructor installs the PF theme, and initComponentDefaults lets
 * Plastic fill the defaults table first, then replaces the borders and the option-pane button
 * texts, then loads Plastic's icons again from Plastic's own package.
 */
package unnamed;

import com.jgoodies.plaf.LookUtils;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import javax.swing.UIDefaults;

import pt.opensoft.swing.plaf.pf.PFBorders;

/**
 * The application's look and feel: Plastic XP with the PF theme, the PF borders and the
 * confirmation answers in Portuguese.
 */
public class PFLookAndFeel extends PlasticXPLookAndFeel {

    /**
     * Plastic looks for its icons beside the class of the running look and feel; they are
     * beside Plastic's own class.
     */
    private static final String[] PLASTIC_ICONS = {
        "OptionPane.errorIcon", "Error.png", "OptionPane.informationIcon", "Inform.png",
        "OptionPane.warningIcon", "Warn.png", "OptionPane.questionIcon", "Question.png",
        "FileView.computerIcon", "Computer.gif", "FileView.directoryIcon", "TreeClosed.gif",
        "FileView.fileIcon", "File.gif", "FileView.floppyDriveIcon", "FloppyDrive.gif",
        "FileView.hardDriveIcon", "HardDrive.gif", "FileChooser.homeFolderIcon", "HomeFolder.gif",
        "FileChooser.newFolderIcon", "NewFolder.gif", "FileChooser.upFolderIcon", "UpFolder.gif",
        "Tree.closedIcon", "TreeClosed.gif", "Tree.openIcon", "TreeOpen.gif",
        "Tree.leafIcon", "TreeLeaf.gif",
        "RadioButton.checkIcon", LookUtils.IS_LOW_RESOLUTION ? "RadioLight5x5.png" : "RadioLight7x7.png"
    };

    public PFLookAndFeel() {
        // Set in the constructor, before the look and feel is installed, so the defaults built
        // later use this theme.
        setMyCurrentTheme(new PfTheme());
    }

    public String getID() {
        return "PF";
    }

    public String getName() {
        return "PF";
    }

    protected void initComponentDefaults(UIDefaults table) {
        // Plastic's entries go in first; the putDefaults call below replaces the entries that have
        // the same keys.
        super.initComponentDefaults(table);
        // The plain, formatted and password text fields all use this one border instance.
        Object textFieldBorder = PFBorders.getTextFieldBorder();
        table.putDefaults(new Object[] {
            "Button.border", PFBorders.getButtonBorder(),
            "ToggleButton.border", PFBorders.getToggleButtonBorder(),
            "TextField.border", textFieldBorder,
            "FormattedTextField.border", textFieldBorder,
            "PasswordField.border", textFieldBorder,
            "TextArea.border", PFBorders.getTextBorder(),
            "DesktopIcon.border", PFBorders.getDesktopIconBorder(),
            "OptionPane.yesButtonText", "Sim",
            "OptionPane.noButtonText", "N\u00e3o",
            "OptionPane.cancelButtonText", "Cancelar"
        });
        // PLASTIC_ICONS is read as key and file pairs, so its length must stay even, or
        // PLASTIC_ICONS[i + 1] runs past the end; for example, i = 0 maps OptionPane.errorIcon to
        // icons/Error.png and i = 2 handles the information icon.
        for (int i = 0; i < PLASTIC_ICONS.length; i += 2) {
            // makeIcon resolves the path against PlasticLookAndFeel.class rather than this
            // subclass, which is how the images bundled beside Plastic are found.
            table.put(PLASTIC_ICONS[i], makeIcon(PlasticLookAndFeel.class, "icons/" + PLASTIC_ICONS[i + 1]));
        }
    }
}

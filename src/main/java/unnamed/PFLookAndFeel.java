package unnamed;

import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import javax.swing.UIDefaults;

import pt.opensoft.swing.plaf.pf.PFBorders;

/**
 * The application's look and feel: Plastic XP with the PF theme, the PF borders and the
 * confirmation answers in Portuguese.
 */
public class PFLookAndFeel extends PlasticXPLookAndFeel {

    public PFLookAndFeel() {
        setMyCurrentTheme(new PfTheme());
    }

    public String getID() {
        return "PF";
    }

    public String getName() {
        return "PF";
    }

    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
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
    }
}

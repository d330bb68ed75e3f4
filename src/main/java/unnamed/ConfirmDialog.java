package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Displays a modal confirmation dialog with a header message, an HTML
 * content area and Continuar/Cancelar buttons.
 */
public class ConfirmDialog extends JDialog implements ActionListener {
    private int result;
    private static final URL BASE_URL = HtmlPages.class.getResource("/icons-small/" + AppConfig.erroIcon);
    
    /**
     * Creates a modal <code>JDialog</code> with a confirmation message and
     * an HTML content area, using a default size.
     * 
     * @param buttons 2 to show the Continuar and Cancelar buttons, 1 to show only Cancelar
     * @param title the title dialog to display
     * @param message the short message to display at the top of the dialog
     * @param contentTitle the title to display above the text area
     * @param footer the string to display below the text area 
     * @param content the HTML text to display in the text area
     * @param stylesheet name of a stylesheet resource to be used in the text area
     * @param tooltipText a tool tip text to display for the content
     * @throws HeadlessException if no display is available
     */
    public ConfirmDialog(Frame parent, int buttons, String title, String message, String contentTitle, String footer, String content,
            String stylesheet, String tooltipText) throws HeadlessException {
        // Delegates with a default size of 500 by 250 pixels; the content area takes whatever
        // space the header and buttons leave.
        this(parent, buttons, title, message, contentTitle, footer, content, stylesheet, tooltipText, 500, 250);
    }
    
    /**
     * Creates a modal <code>JDialog</code> with a confirmation message and
     * an HTML content area.
     * 
     * @param buttons 2 to show the Continuar and Cancelar buttons, 1 to show only Cancelar
     * @param title the title dialog to display
     * @param message the short message to display at the top of the dialog
     * @param contentTitle the title to display above the text area
     * @param footer the string to display below the text area 
     * @param content the HTML text to display in the text area
     * @param stylesheet name of a stylesheet resource to be used in the text area
     * @param tooltipText a tool tip text to display for the content
     * @param width the width of the dialog
     * @param height the height of the dialog
     * @throws HeadlessException if no display is available
     */
    public ConfirmDialog(Frame parent, int buttons, String title, String message, String contentTitle, String footer, String content,
            String stylesheet, String tooltipText, int width, int height) throws HeadlessException {
        // The frame, header and buttons are built first so the content panel can go into the
        // center slot of the layout that constructor installs.
        this(parent, buttons, title, message, width, height);
        addContent(contentTitle, footer, content, stylesheet, tooltipText);
    }

    private ConfirmDialog(Frame parent, int buttons, String title, String message, int width, int height) throws HeadlessException {
        super(parent);
        // Only 1 and 2 are accepted because getResult reports 1 or 2 and createButtonPanel builds
        // one or two buttons from this value.
        if (buttons != 1 && buttons != 2) {
            throw new IllegalArgumentException("Invalid dialog type");
        }
        // Modal, so setVisible(true) blocks the caller until a button disposes the dialog and
        // getResult can then be read.
        setModal(true);
        setResizable(false);
        setTitle(title);
        setSize(width, height);
        // Called after setSize so the centering uses the final dimensions; a null parent centers
        // on the screen.
        setLocationRelativeTo(parent);
        // The 10 pixel vertical gap separates header, content and buttons.
        getContentPane().setLayout(new BorderLayout(0, 10));
        getContentPane().add(createHeader(buttons, message), BorderLayout.NORTH);
        getContentPane().add(createButtonPanel(buttons), BorderLayout.SOUTH);
        // no choice made yet
        result = -1;
    }
    
    private void addContent(String contentTitle, String footer, String content, String stylesheet, String tooltipText) {
        getContentPane().add(createContentPanel(contentTitle, content, stylesheet, footer, tooltipText), BorderLayout.CENTER);
    }

    /**
     * Creates header panel.
     * @return the built panel
     */
    private JToolBar createHeader(int buttons, String message) {
        JToolBar panel = new JToolBar();
        panel.setFloatable(false);
        JLabel label = new JLabel(message);
        // Header text is bold and two points larger than the default label font.
        styleLabel(label, 2, true);
        panel.add(label);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /**
     * Creates the layout panel for the title, the HTML text area and the footer.
     * 
     * @param title a title to display above the text area
     * @param content the HTML text to display in the text area
     * @param stylesheet name of a stylesheet resource to be used in the text area
     * @param footer a string to display under the text area
     * @param tooltipText a tool tip text to display for the text area
     * @return the panel built
     */
    private JPanel createContentPanel(String title, String content, String stylesheet, String footer, String tooltipText) {
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        // A null title leaves the north slot empty; the footer below is always added, even when
        // null.
        if (title != null) {
            JLabel homeMessageLabel = new JLabel(title);
            styleLabel(homeMessageLabel, 0, true);
            panel.add(homeMessageLabel, BorderLayout.NORTH);
        }
        // create html text area
        JEditorPane editor = new JEditorPane("text/html", "");
        StyleSheet styleSheet = new StyleSheet();
        // The stylesheet name is resolved as a classpath resource relative to HtmlPages, so a
        // leading slash makes it absolute.
        styleSheet.importStyleSheet(HtmlPages.class.getResource(stylesheet));
        // The document is replaced so the imported stylesheet applies; the setText that follows
        // fills this new document.
        editor.setDocument(new HTMLDocument(styleSheet));
        ((HTMLDocument) editor.getDocument()).setBase(BASE_URL);
        editor.setEditable(false);
        editor.setBorder(new LineBorder(UIManager.getColor("Label.color")));
        editor.setText(content);
        // Must run after setText, because it restyles the characters already in the document; text
        // set later would keep the HTML fonts.
        applyDefaultFont(editor);
        // Moves the caret to the start so the scroll pane opens at the top of the content instead
        // of the end.
        editor.setCaretPosition(0);
        editor.setAutoscrolls(true);
        editor.setToolTipText(tooltipText);
        JScrollPane editorPane = new JScrollPane(editor);
        editorPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel.add(editorPane, BorderLayout.CENTER);
        // create footer message
        JLabel footerLabel = new JLabel(footer);
        styleLabel(footerLabel, 0, true);
        panel.add(footerLabel, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Creates the buttons.
     * 
     * @param buttons 2 to add the Continuar button before Cancelar, 1 for Cancelar only
     * @return the newly created panel
     */
    private JPanel createButtonPanel(int buttons) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        if (buttons == 2) {
            JButton continueButton = new JButton("Continuar");
            continueButton.addActionListener(this);
            panel.add(continueButton);
        }
        JButton closeButton = new JButton("Cancelar");
        closeButton.addActionListener(this);
        panel.add(closeButton);
        return panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Matches on the button text, which is the default action command; renaming the Continuar
        // label requires changing this string too.
        if (e.getActionCommand().equals("Continuar")) {
            // Any other source, including Cancelar, records 1; closing the window by its title bar
            // leaves result at -1.
            result = 2;
        } else {
            result = 1;
        }
        // Disposing ends the modal loop and returns control to the code that showed the dialog.
        dispose();
    }

    /**
     * Styles the label by replacing its font with a bold or plain one of
     * increased size and setting a 5 pixel border around.
     * 
     * @param label the label to style
     */
    private void styleLabel(JLabel label, int increaseFontBy, boolean setBold) {
        Font font = label.getFont();
        if (setBold) {
            // Only the size and style change; the font name is kept, so a label's own font family
            // is preserved.
            label.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize() + increaseFontBy));
        } else {
            label.setFont(new Font(font.getFontName(), Font.PLAIN, font.getSize() + increaseFontBy));
        }
        label.setBorder(new EmptyBorder(5, 5, 5, 5));
    }

    /**
     * Gets the result of the option dialog.
     * 
     * @return 2 if Continuar was chosen, 1 if Cancelar was chosen, -1 if no choice was made
     */
    public int getResult() {
        return result;
    }
    
    /**
     * Applies default font setting style the editor text proporly.
     * 
     * @param editor the editor to have the font applied
     */
    private void applyDefaultFont(JEditorPane editor) {
        Font defaultFont = UIManager.getFont("Label.font");
        StyledDocument styledDocument = (StyledDocument) editor.getDocument();
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attributeSet, defaultFont.getFamily());
        StyleConstants.setFontSize(attributeSet, defaultFont.getSize());
        // The final false merges these attributes into existing ones rather than replacing them,
        // so bold or italic from the HTML survive.
        styledDocument.setCharacterAttributes(0, styledDocument.getLength(), attributeSet, false);
    }
}

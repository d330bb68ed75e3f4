/*
 * Main frame that also acts as a shared holder: register stores one window in a static field, and
 * getInstance returns it, or null before any register call. Its methods wrap JOptionPane dialogs
 * parented on this frame, switch the wait cursor on and off, and build one file chooser on first
 * use, which is then reused.
 */
package unnamed;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The application's main window and the services the actions ask of it: messages,
 * confirmations, the wait cursor and the shared file chooser.
 */
public class AppWindow extends JFrame {
    private static AppWindow instance;

    private JFileChooser fileChooser;

    public AppWindow(String title) {
        super(title);
    }

    /**
     * Package-private; a later call replaces the window stored earlier.
     */
    static void register(AppWindow window) {
        instance = window;
    }

    public static AppWindow getInstance() {
        return instance;
    }

    public boolean confirm(String question) {
        // Closing the dialog without choosing returns CLOSED_OPTION, which counts as no.
        return JOptionPane.showConfirmDialog(this, question, "Confirmação",
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * Returns JOptionPane.YES_OPTION (save), NO_OPTION (discard), CANCEL_OPTION or CLOSED_OPTION.
     */
    public int askSaveChanges(String question) {
        return JOptionPane.showConfirmDialog(this, question, "Gravar alterações",
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    public void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    public void showError(String message) {
        JOptionPane.showMessageDialog(this, message, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public void showErrorDetails(String message, String details) {
        JTextArea area = new JTextArea(details, 10, 60);
        area.setEditable(false);
        // The message array shows the text above a scrollable, read-only area holding the details.
        JOptionPane.showMessageDialog(this, new Object[] {message, new JScrollPane(area)}, "Erro",
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Stays in effect until stopWaiting restores the default cursor, so each call needs a matching
     * stopWaiting.
     */
    public void startWaiting() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void stopWaiting() {
        setCursor(Cursor.getDefaultCursor());
    }

    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            // Created only on the first call, starting in the working directory; later calls
            // return the same chooser, which keeps the directory it was last left in.
            fileChooser = new BackspaceSafeFileChooser(new File(System.getProperty("user.dir")));
        }
        return fileChooser;
    }
}

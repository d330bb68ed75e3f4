/*
 * Tests the main window and its settings, which needs a display: the shadow colour setting, the
 * menus and toolbar, cut and paste through the Editar menu, and what Sair does. Each window test
 * builds a MainFrame, runs WindowInitializer.initialize on it and then constructs DeclarationApp.
 * PrintAndHelpTest repeats that same order through its helpers. Settings are loaded once per class
 * from the v2010 application properties. The colour test reloads them afterwards so its static
 * change does not leak into later tests. The exit test installs a SecurityManager that turns
 * System.exit into an exception and restores the previous manager when it finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/** Needs a display (xvfb-run). */
public class MainWindowTest {

    /**
     * A concrete frame with the program's title; PrintAndHelpTest also uses it to host
     * DeclarationApp.
     */
    static class MainFrame extends AppWindow implements TitleSettable {
        MainFrame() {
            super("Declaração Recapitulativa");
        }
    }

    @BeforeClass
    public static void loadSettings() {
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
    }

    /** The start reads color.shadow as red, green, blue and alpha. */
    @Test
    public void settingsTakeTheShadowColourWithItsAlpha() {
        try {
            // Only color.shadow is given, and its four numbers are read as red 10, green 20, blue
            // 30 and alpha 40, so the alpha must come back as 40.
            new AppConfig(new ByteArrayInputStream("color.shadow=10,20,30,40".getBytes()));
            assertEquals(40, AppConfig.shadowColor.getAlpha());
        } finally {
            // Runs even when the assertion fails, because shadowColor is static and the next test
            // would otherwise see the colour set here.
            loadSettings();
        }
    }

    @Test(timeout = 30000)
    public void mainWindowHasTheMenusAndToolbarButtonsInTheCodesOrder() {
        MainFrame frame = new MainFrame();
        // The frame is initialized before DeclarationApp is constructed on it.
        WindowInitializer.initialize(frame);
        DeclarationApp panel = new DeclarationApp(frame, null);

        JMenuBar bar = panel.getMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus.add(bar.getMenu(i).getText());
        assertEquals(Arrays.asList("Ficheiro", "Editar", "Funções", "Anexos", "Ajuda"), menus);
        // The trailing space after "Gravar como..." is part of the expected item text.
        assertEquals(Arrays.asList("Novo", "Abrir", "Gravar", "Gravar como... ", "Configurar Proxy HTTP...", "Imprimir", "Sair"),
            itemTexts(bar.getMenu(0)));
        // Novo, the first item of Ficheiro, must carry Ctrl+N.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), bar.getMenu(0).getItem(0).getAccelerator());

        // The panel's layout must be a BorderLayout whose north component is the Toolbar;
        // otherwise these casts throw.
        Component north = ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
        List<Object> buttons = new ArrayList<>();
        // Only buttons are read, so separators and other components between them do not count, and
        // each button is named by its Action's "Name" value.
        for (Component c : ((Toolbar) north).getComponents())
            if (c instanceof AbstractButton)
                buttons.add(((AbstractButton) c).getAction().getValue("Name"));
        assertEquals(Arrays.asList("Novo", "Abrir", "Gravar", "Imprimir", "Validar", "Submeter",
            "Ajuda no preenchimento", "Abrir Portal das Finanças"), buttons);
    }

    @Test
    public void cortarAndColarMoveTheTextOfTheLastFocusedField() throws Exception {
        JTextField from = new JTextField("123456789");
        JTextField to = new JTextField(10);
        EditMenu menu = new EditMenu();
        JFrame frame = new JFrame();
        // The frame is built and shown on the event thread, and it must be visible before either
        // field can take the focus.
        SwingUtilities.invokeAndWait(() -> {
            frame.setJMenuBar(new JMenuBar());
            frame.getJMenuBar().add(menu);
            frame.getContentPane().add(from, BorderLayout.NORTH);
            frame.getContentPane().add(to, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
        });
        try {
            focus(from);
            // Item 0 cuts from the field that last had the focus, so all nine digits must leave
            // it.
            SwingUtilities.invokeAndWait(() -> menu.getItem(0).doClick());
            assertEquals("", from.getText());
            focus(to);
            // Item 1 pastes into the newly focused field, which must end up with exactly the text
            // that was cut.
            SwingUtilities.invokeAndWait(() -> menu.getItem(1).doClick());
            assertEquals("123456789", to.getText());
        } finally {
            frame.dispose();
        }
    }

    /** Sair, as closing the window runs it: exits at once when unmodified, stays open on Cancelar. */
    @Test(timeout = 30000)
    public void sairExitsWhenUnmodifiedAndCancelarKeepsTheProgramOpen() throws Exception {
        MainFrame frame = new MainFrame();
        WindowInitializer.initialize(frame);
        DeclarationApp panel = new DeclarationApp(frame, null);
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is empty so that installing the manager and every other check pass,
        // while checkExit throws so the exit can be seen without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        // Answers the save question as its Cancelar button does.
        Timer cancelar = new Timer(200, e -> {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? optionPane(window) : null;
                if (pane != null)
                    pane.setValue(JOptionPane.CANCEL_OPTION);
            }
        });
        try {
            try {
                // The new document is unmodified, so Sair must reach System.exit, which the
                // manager turns into this SecurityException.
                panel.fireExitAction();
                fail("Sair did not exit");
            } catch (SecurityException expected) {
            }
            ((FormModel) panel.document.resolve(FormTypes.ROSTO_TYPE)).quadro1.setNif(501234560L, true);
            cancelar.start();
            // If Sair still exited after Cancelar, the SecurityException would come out of
            // invokeAndWait wrapped as an InvocationTargetException and fail the test.
            SwingUtilities.invokeAndWait(panel::fireExitAction);
        } finally {
            // The timer, the security manager and the frame are restored or released even when a
            // step above fails.
            cancelar.stop();
            System.setSecurityManager(previous);
            frame.dispose();
        }
    }

    /**
     * Searches depth first and returns the first JOptionPane found inside the container's
     * component tree, or null.
     */
    private static JOptionPane optionPane(Container container) {
        for (Component c : container.getComponents()) {
            JOptionPane pane = c instanceof JOptionPane ? (JOptionPane) c
                : c instanceof Container ? optionPane((Container) c) : null;
            if (pane != null)
                return pane;
        }
        return null;
    }

    /**
     * JMenu.getItem returns null for separators, so the instanceof check skips them and only real
     * items are named.
     */
    private static List<String> itemTexts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i) instanceof JMenuItem)
                texts.add(menu.getItem(i).getText());
        return texts;
    }

    /**
     * Requests the focus on the event thread up to 50 times, 100 ms apart (about five seconds),
     * because focus moves asynchronously after the frame appears.
     */
    private static void focus(JTextField field) throws Exception {
        for (int i = 0; i < 50 && !field.isFocusOwner(); i++) {
            SwingUtilities.invokeAndWait(() -> field.requestFocus());
            Thread.sleep(100);
        }
        assertTrue(field.isFocusOwner());
    }
}

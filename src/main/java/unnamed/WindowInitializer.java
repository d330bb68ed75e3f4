package unnamed;

/**
 * Makes the given frame the application's main window.
 */
public class WindowInitializer {
    public static void initialize(AppWindow window) {
        AppWindow.register(window);
    }
}

/*
 * Static holder for the shared splitter that shows or hides its bottom panel and records which was
 * done last; setSplitter must run before any other method, since each one dereferences the
 * splitter.
 */
package unnamed;

public class GuiManager {

    public static SplitterPanel splitter;
    public static boolean bottomHidden;

    public static void setSplitter(SplitterPanel val) {
        Log.log("GUIManager.setSplitter");
        splitter = val;
    }

    public static synchronized void showBottomPanel() {
        Log.log("GUIManager.showBottomPanel");
        // The divider is set to half the current height, e.g. a height of 600 pixels puts it at
        // 300.
        splitter.setDividerLocation(splitter.getHeight() / 2);
        splitter.setEnabled(true);
        splitter.getBottomComponent().setVisible(true);
        bottomHidden = false;
    }

    public static synchronized void hideBottomPanel() {
        Log.log("GUIManager.hideBottomPanel");
        splitter.collapse();
        splitter.setEnabled(false);
        splitter.getBottomComponent().setVisible(false);
        bottomHidden = true;
    }

    public static boolean isBottomHidden() {
        return bottomHidden;
    }

    public static boolean isSplitterEnabled() {
        return splitter.isEnabled();
    }

}

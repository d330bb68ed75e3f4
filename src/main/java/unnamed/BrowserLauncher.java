/*
 * Opens a URL in an external browser, choosing the method from the os.name system property. On
 * Windows the URL goes to rundll32's url.dll FileProtocolHandler; local file URLs and HTML pages
 * are first written into a temporary .url Internet shortcut. On Mac OS an openURL method is called
 * reflectively on MRJFileUtils. Elsewhere, installed browsers are probed with which and sent a
 * remote openURL command, and netscape is started directly if that command fails.
 */
package unnamed;

import java.applet.AppletContext;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class BrowserLauncher {
    private static AppletContext appletContext = null;

    public static void openUrl(String url) {
        // Declared outside the try so the error messages can show the last command that was built.
        String cmd = null;
        try {
            if (isWindows()) {
                boolean fileUrl = false;
                if (url.startsWith("file:/")) {
                    fileUrl = true;
                    if (url.charAt(6) != '/') {
                        url = "file://" + url.substring(6);
                    }
                    if (url.charAt(7) != '/') {
                        url = "file:///" + url.substring(7);
                    }
                }
                if (url.toLowerCase().endsWith("html") || url.toLowerCase().endsWith("htm")) {
                    fileUrl = true;
                }
                // Local files and HTML pages are opened through a temporary Internet shortcut
                if (fileUrl) {
                    File directory = SystemPaths.getUserDataDirectory();
                    File file = File.createTempFile("OpenInBrowser", ".url", directory).getCanonicalFile();
                    file.deleteOnExit();
                    PrintWriter writer = new PrintWriter(new FileWriter(file));
                    writer.println("[InternetShortcut]");
                    writer.println("URL=" + url);
                    writer.close();
                    // The shortcut's canonical path replaces the URL, so rundll32 is given the
                    // shortcut file instead of the URL. deleteOnExit removes the file when the JVM
                    // exits normally.
                    url = file.getCanonicalPath();
                }
                cmd = "rundll32 url.dll,FileProtocolHandler \"" + url + "\"";
                Runtime.getRuntime().exec(cmd);
                return;
            } else if (isMacOs()) {
                try {
                    Class<?> urlUtil = Class.forName("com.apple.mrj.MRJFileUtils");
                    // openURL is static, so it is invoked with a null target. Any failure, such as
                    // the class being absent, ends the call silently.
                    urlUtil.getDeclaredMethod("openURL", new Class[]{String.class}).invoke(null, new Object[]{url});
                    return;
                } catch (Exception e) {
                    return;
                }
            } else {
                String browser = "netscape";
                try {
                    // Each probe that finds its program overrides the earlier choice, so opera
                    // beats mozilla and mozilla beats firebird. netscape remains only when none is
                    // found, and an interrupted probe keeps the choice made so far.
                    if (Runtime.getRuntime().exec("which firebird").waitFor() == 0) {
                        browser = "firebird";
                    }
                    if (Runtime.getRuntime().exec("which mozilla").waitFor() == 0) {
                        browser = "mozilla";
                    }
                    if (Runtime.getRuntime().exec("which opera").waitFor() == 0) {
                        browser = "opera";
                    }
                } catch (InterruptedException e2) {
                }
                cmd = browser + " " + "-remote openURL" + "(" + url + ")";
                Process process = Runtime.getRuntime().exec(cmd);
                try {
                    // A nonzero exit status from the remote command starts netscape with the URL
                    // as its argument, whichever browser was probed.
                    if (process.waitFor() != 0) {
                        cmd = "netscape " + url;
                        Runtime.getRuntime().exec(cmd);
                        return;
                    }
                    return;
                } catch (InterruptedException ex) {
                    System.err.println("Error bringing up browser, cmd='" + cmd + "'");
                    System.err.println("Caught: " + ex);
                    return;
                }
            }
        } catch (IOException ex2) {
            System.err.println("Could not invoke browser, command=" + cmd);
            System.err.println("Caught: " + ex2);
        }
    }

    private static boolean isWindows() {
        String string = System.getProperty("os.name");
        // A missing os.name property counts as not Windows; isMacOs applies the same rule to the
        // Mac OS prefix.
        if (string == null || !string.startsWith("Windows")) {
            return false;
        }
        return true;
    }

    private static boolean isMacOs() {
        String string = System.getProperty("os.name");
        if (string == null || !string.startsWith("Mac OS")) {
            return false;
        }
        return true;
    }
}

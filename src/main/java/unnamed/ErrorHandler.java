package unnamed;

/**
 * Reports an unexpected error to the log and to the user.
 */
public class ErrorHandler {
    public void handle(Throwable error) {
        LogManager.getDefault().getWrapper().error(error.getMessage(), error);
        String message = "<html><h3>Ocorreu um erro inesperado na aplicação.</h3>" + error + "</html>";
        if (AppWindow.getInstance() != null) {
            AppWindow.getInstance().showError(message);
        } else {
            System.err.println(error);
        }
    }
}

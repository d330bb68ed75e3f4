package unnamed;

/**
 * Named object: the base of the logging classes (levels, loggers, handlers, layouts), of the
 * property sets and of the fields. The name is the id it was built with.
 */
public class LogAppender {

    private final String id;

    public LogAppender(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return id;
    }
}

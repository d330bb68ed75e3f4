package unnamed;

/**
 * Named object: the base of the logging classes (levels, loggers, handlers, layouts), of the
 * property sets and of the fields. The name is the id it was built with.
 */
public class NamedObject {

    private final String id;

    public NamedObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return id;
    }
}

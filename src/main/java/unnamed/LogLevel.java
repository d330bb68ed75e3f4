/*
 * Defines fixed severity levels where a higher number is more verbose, from OFF at 0 to FINEST at
 * 7, with ALL at Integer.MAX_VALUE. A mutable process-wide currentLevel holds the level that
 * getDefault returns.
 */
package unnamed;

/**
 * A named logging severity level.
 */
public class LogLevel extends NamedObject {
    public final static LogLevel ALL = new LogLevel("ALL", Integer.MAX_VALUE);
    public final static LogLevel FINEST = new LogLevel("FINEST", 7);
    public final static LogLevel FINER = new LogLevel("FINER", 6);
    public final static LogLevel FINE = new LogLevel("FINE", 5);
    public final static LogLevel DEBUG = new LogLevel("DEBUG", 4);
    public final static LogLevel INFO = new LogLevel("INFO", 3);
    public final static LogLevel WARNING = new LogLevel("WARNING", 2);
    public final static LogLevel ERROR = new LogLevel("ERROR", 1);
    public final static LogLevel OFF = new LogLevel("OFF", 0);

    /**
     * Starts at INFO and can be reassigned from anywhere, since the field is public and not final.
     */
    public static LogLevel currentLevel = INFO;

    /**
     * Ordered from least to most verbose; ALL is not included.
     */
    public static final LogLevel[] values = {
        OFF, ERROR, WARNING, INFO, DEBUG, FINE, FINER, FINEST
    };

    public int level = 0;

    public static LogLevel getDefault() {
        return currentLevel;
    }

    /**
     * Creates a log level.
     */
    public LogLevel(String name, int level) {
        super(name);
        setLevel(level);
    }

    /**
     * Returns the severity level. The greater the number,
     * the more verbose the level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the severity level.
     */
    public void setLevel(int level) {
        // Zero is allowed, which OFF uses; only negative values are rejected.
        if (level < 0) {
            throw new IllegalArgumentException(
                "invalid level: " + level);
        }
        this.level = level;
    }

    public String toString() {
        return getName();
    }
}

// LogLevel

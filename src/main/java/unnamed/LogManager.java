package unnamed;

import java.util.Stack;

import org.apache.commons.logging.Log;

/**
 * Logger with a level, a list of handlers and a context stack.
 * Also implements the commons-logging {@link Log} interface.
 */
public class LogManager extends NamedObject implements Log {
	/**
	 * Built when the class loads, with the console handler and the default level.
	 */
	private static LogManager defaultInstance = new LogManager();

	public LogLevel level = null;

	public ConsoleLogger[] handlers = new ConsoleLogger[0];

	/**
	 * Context elements (categories) passed to the handlers.
	 */
	public Stack stack = null;

	/**
	 * @return The default logger.
	 */
	public static LogManager getDefault() {
		return defaultInstance;
	}

	/**
	 * Resolves a logger by name. A null value or "default" gives the default logger;
	 * a name without a package is looked up under pt.opensoft.logging.
	 * @param value The logger name.
	 */
	public static LogManager parse(String value) {
		if(value == null) return getDefault();
		if(value.equalsIgnoreCase("default"))
			return getDefault();
		// Only a name with no dot gets the package prefix; a name like "a.b" is looked up as
		// given.
		if (value.indexOf(".") == -1)
			value = "pt" + "." + "opensoft" + "." + "logging" + "." + value;
		return getLogger(value);
	}

	/**
	 * Sets as default the logger resolved by {@link #parse(String)}.
	 * @param value The logger name.
	 */
	public static LogManager setDefault(String value) {
		return setDefault(parse(value));
	}

	/**
	 * @param value The new default logger.
	 */
	public static LogManager setDefault(LogManager value) {
		defaultInstance = value;
		return value;
	}

	/**
	 * @param clazz The class whose name is used.
	 * @return The default logger.
	 */
	public static LogManager getLogger(Class clazz) {
		// Delegates to getLogger(String), so every class gets the same shared default instance.
		return getLogger(clazz.getName());
	}

	/**
	 * Returns the default logger; the name is not used.
	 * @param name
	 * @return The default logger.
	 */
	public static LogManager getLogger(String name) {
		return getDefault();
	}

	public LogManager() {
		this("console", LogLevel.getDefault(), ConsoleLogger.getInstance());
	}

	/**
	 * Construct a <code>LogManager</code> with the given element pushed onto a new context.
	 * @param from The first context element.
	 */
	public LogManager(String from) {
		this("console", LogLevel.getDefault(), ConsoleLogger.getInstance());

		push(from);
	}

	/**
	 * Construct a <code>LogManager<code> based on another manager, with a copy of its context.
	 * @param manager The base manager.
	 */
	public LogManager(LogManager manager) {
		// The handlers array is shared with the source, not copied. addHandler replaces the array
		// rather than changing it, so adding to one manager never alters the other.
		this(manager.getName(), manager.getLevel(), manager.getHandlers());
		// The cloned stack lets the copy push and pop without touching the original. The elements
		// themselves are shared.
		if(manager.stack != null) stack = (Stack)manager.stack.clone();
	}

	/**
	 * Construct a <code>LogManager</code> with a name, and a single handler
	 * associated for printing messages.
	 * @param value
	 * @param level
	 * @param handler
	 */
	public LogManager(String value, LogLevel level, ConsoleLogger handler) {
		super(value);

		setLevel(level);
		// addHandler appends to the initial empty array, so this manager starts with exactly this
		// one handler.
		addHandler(handler);
	}

	/**
	 * Construct a <code>LogManager</code> with a name, and a
	 * specified handlers collection for printing messages.
	 * @param value
	 * @param level
	 * @param handlers
	 */
	public LogManager(String value, LogLevel level, ConsoleLogger[] handlers) {
		super(value);

		setLevel(level);
		// The array is kept as given, so the caller's later changes to its elements are seen here.
		this.handlers = handlers;
	}

	/**
	 * Reset the content. Remove all the context elements (categories).
	 */
	public void clear() {
		if(stack == null) return;
		stack.clear();
		// With the stack null, pop returns null and the next push starts a new stack.
		stack = null;
	}

	/**
	 * Log an ALL level message.
	 * @param message The message to log.
	 */
	public void all(Object message) {
		log(LogLevel.ALL, message);
	}

	/**
	 * Log an ALL message with a message sequence identifier.
	 * @param sequence The message sequence.
	 * @param message The message to log.
	 */
	public void all(long sequence, Object message) {
		log(LogLevel.ALL, sequence, message);
	}

	/**
	 * Log a DEBUG level message.
	 * @param message The message to log.
	 */
	public void debug(Object message) {
		log(LogLevel.DEBUG, message);
	}

	/**
	 * Log a DEBUG level message.
	 * @param sequence The message sequence.
	 * @param message The message to log.
	 */
	public void debug(long sequence, Object message) {
		log(LogLevel.DEBUG, sequence, message);
	}

	/**
	 * Log an ERROR level message.
	 * @param message The message to log.
	 */
	public void error(Object message) {
		log(LogLevel.ERROR, message);
	}

	/**
	 * Log an ERROR level message.
	 * @param sequence The message sequence.
	 * @param message The message to log.
	 */
	public void error(long sequence, Object message) {
		log(LogLevel.ERROR, sequence, message);
	}

	public void error(long sequence, Throwable t) {
		log(LogLevel.ERROR, sequence, t);
	}

	public void error(Object message, Throwable t) {
		log(LogLevel.ERROR, message, t);
	}

	public void error(long sequence, Object message, Throwable t) {
		log(LogLevel.ERROR, sequence, message, t);
	}

	public void fine(Object message) {
		log(LogLevel.FINE, message);
	}

	public void fine(long sequence, Object message) {
		log(LogLevel.FINE, sequence, message);
	}

	public void finer(Object message) {
		log(LogLevel.FINER, message);
	}

	public void finer(long sequence, Object message) {
		log(LogLevel.FINER, sequence, message);
	}

	/**
	 * Log an FINEST level message.
	 * @param message The message to log.
	 */
	public void finest(Object message) {
		log(LogLevel.FINEST, message);
	}

	/**
	 * Log an FINEST level message.
	 * @param sequence The message sequence.
	 * @param message The message to log.
	 */
	public void finest(long sequence, Object message) {
		log(LogLevel.FINEST, sequence, message);
	}

	public ConsoleLogger[] getHandlers() {
		return handlers;
	}
	/**
	 * Retrieve the log level associated with the manager.
	 * @return The level of log which this manager is working.
	 */
	public LogLevel getLevel() {
		return level;
	}
	/**
	 * Creates a copy of this manager with the same name, level and handlers,
	 * and a copy of the context stack.
	 */
	public synchronized LogManager getWrapper() {
		return new LogManager(this);
	}

	/**
	 * Log an INFO level message.
	 * @param message The message to log.
	 */
	public void info(Object message) {
		log(LogLevel.INFO, message);
	}

	public void info(long sequence, Object message) {
		log(LogLevel.INFO, sequence, message);
	}

	/**
	 * Verify if logging is off.
	 * @return True if the level is OFF.
	 */
	public boolean isOff() {
		// Only an exact match with OFF counts. Higher getLevel values mean more detail.
		return level.getLevel() == LogLevel.OFF.getLevel();
	}

	/**
	 * Verify if the DEBUG level is enabled.
	 * @return True if the DEBUG level is enabled.
	 */
	public boolean isDebugEnabled() {
		// A level is enabled when this manager's value is at or above it, which is the same test
		// log uses to drop messages.
		return level.getLevel() >= LogLevel.DEBUG.getLevel();
	}

	/**
	 * Verify if the ERROR level is enabled.
	 * @return True if the ERROR level is enabled.
	 */
	public boolean isErrorEnabled() {
		return level.getLevel() >= LogLevel.ERROR.getLevel();
	}

	/**
	 * Verify if the FINE level is enabled.
	 * @return True if the FINE level is enabled.
	 */
	public boolean isFineEnabled() {
		return level.getLevel() >= LogLevel.FINE.getLevel();
	}

	/**
	 * Verify if the FINER level is enabled.
	 * @return True if the FINER level is enabled.
	 */
	public boolean isFinerEnabled() {
		return level.getLevel() >= LogLevel.FINER.getLevel();
	}

	/**
	 * Verify if the FINEST level is enabled.
	 * @return True if the FINEST level is enabled.
	 */
	public boolean isFinestEnabled() {
		return level.getLevel() >= LogLevel.FINEST.getLevel();
	}

	/**
	 * Verify if the INFO level is enabled.
	 * @return True if the INFO level is enabled.
	 */
	public boolean isInfoEnabled() {
		return level.getLevel() >= LogLevel.INFO.getLevel();
	}

	/**
	 * Verify if the WARNING level (also know as WARN) is enabled.
	 * @return True if the WARNING level is enabled.
	 */
	public boolean isWarnEnabled() {
		return level.getLevel() >= LogLevel.WARNING.getLevel();
	}

	// Main logging routine.
	/**
	 * Log a message without a sequence.
	 * @param level
	 * @param message
	 */
	public void log(LogLevel level, Object message) {
		// -1 stands for "no sequence" in the overloads without one.
		log(level, -1, message, null);
	}

	public void log(LogLevel level, long sequence, Object message) {
		log(level, sequence, message, null);
	}

	public void log(LogLevel level, long sequence, Throwable t) {
		log(level, sequence, null, t);
	}

	public void log(LogLevel level, Object message, Throwable t) {
		log(level, -1, message, t);
	}

	/**
	 * Passes the message to every handler, unless the level is above this manager's level.
	 * @param level
	 * @param sequence
	 * @param message
	 * @param t
	 */
	public synchronized void log(LogLevel level, long sequence, Object message, Throwable t) {
		// Messages whose level value is above the manager's are dropped before any handler is
		// called.
		if(level.getLevel() > this.level.getLevel())
			return;

		// A fresh DateTime is created for every logged message.
		DateTime timestamp = new DateTime();

		for(int i = 0; i < this.handlers.length; i++) {
			// Handlers are called in array order. Each gets the live context stack, which may be
			// null, not a copy.
			this.handlers[i].logRecord(level, timestamp, sequence, stack, message, t);
		}
	}

	/**
	 * Removes the top context element.
	 * @return The removed element, or null if there is no context.
	 */
	public Object pop() {
		if(stack == null) return null;
		// Stack.pop throws EmptyStackException when every pushed element was already popped but
		// clear was not called.
		return stack.pop();
	}

	/**
	 * Adds a context element.
	 * @param category
	 */
	public void push(Object category) {
		if(stack == null) stack = new Stack();
		stack.push(category);
	}

	public void addHandler(ConsoleLogger logger) {
		// Copy-on-add: each call builds a new array one longer. Arrays already returned by
		// getHandlers, or shared with a wrapper, are never modified.
		ConsoleLogger[] tmp = new ConsoleLogger[handlers.length + 1];
		System.arraycopy(handlers, 0, tmp, 0, handlers.length);
		tmp[handlers.length] = logger;
		handlers =  tmp;
	}

	public void setLevel(LogLevel level) {
		this.level = level;
	}

	/**
	 * Log a WARNING level message.
	 * @param message The message to log.
	 */
	public void warning(Object message) {
		log(LogLevel.WARNING, message);
	}

	/**
	 * Log a WARNING level message with a sequence.
	 * @param sequence The message sequence.
	 * @param message The message to log.
	 */
	public void warning(long sequence, Object message) {
		log(LogLevel.WARNING, sequence, message);
	}

	public void warning(Object message, Throwable t) {
		log(LogLevel.WARNING, message, t);
	}

	public void warning(long sequence, Object message, Throwable t) {
		log(LogLevel.WARNING, sequence, message, t);
	}

	/////////////////////// COMMONS-LOGGING IMPLEMENTATION /////////////////

	/**
	 * @see org.apache.commons.logging.Log#isFatalEnabled()
	 */
	public boolean isFatalEnabled() {
		// fatal logs at ERROR, so it is enabled exactly when ERROR is.
		return this.isErrorEnabled();
	}

	/**
	 * @see org.apache.commons.logging.Log#isTraceEnabled()
	 */
	public boolean isTraceEnabled() {
		// trace logs at FINE, so this follows the FINE check.
		return this.isFineEnabled();
	}

	/**
	 * @see org.apache.commons.logging.Log#trace(java.lang.Object)
	 */
	public void trace(Object message) {
		log(LogLevel.FINE, message);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#trace(java.lang.Object, java.lang.Throwable)
	 */
	public void trace(Object message, Throwable t) {
		log(LogLevel.FINE, message, t);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#debug(java.lang.Object, java.lang.Throwable)
	 */
	public void debug(Object message, Throwable t) {
		log(LogLevel.DEBUG, message, t);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#info(java.lang.Object, java.lang.Throwable)
	 */
	public void info(Object message, Throwable t) {
		log(LogLevel.INFO, message, t);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#warn(java.lang.Object)
	 */
	public void warn(Object message) {
		log(LogLevel.WARNING, message);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#warn(java.lang.Object, java.lang.Throwable)
	 */
	public void warn(Object message, Throwable t) {
		log(LogLevel.WARNING, message, t);
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#fatal(java.lang.Object)
	 */
	public void fatal(Object message) {
		log(LogLevel.ERROR, message);	// FATAL is logged as ERROR
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.logging.Log#fatal(java.lang.Object, java.lang.Throwable)
	 */
	public void fatal(Object message, Throwable t) {
		log(LogLevel.ERROR, message, t);
	}
}

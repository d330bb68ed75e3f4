package unnamed;

import javax.swing.SwingUtilities;

/**
 * A background task that calls a method on the Swing event
 * dispatch thread when the result is ready.
 */
public abstract class BackgroundTask {
    private Object result;
    private ThreadHolder holder;

    private synchronized void setResult(Object value) {
        result = value;
    }

    /**
     * The value compute returned, for onComplete to use.
     */
    public synchronized Object getResult() {
        return result;
    }

    /**
     * Computes the result. This method should avoid calling
     * methods of SwingUtilities or other classes that *need*
     * to run on the event dispatch thread.
     * 
     * @return The computed result.
     */
    public abstract Object compute();

    /**
     * This method is called on the Swing event dispatch thread
     * when the computation has finished. Subclasses may override it.
     */
    public void onComplete() {
    }

    /**
     * Creates a background task that will compute a result
     * on a seperate thread and call onComplete on the Swing
     * event thread when it's ready.
     */
    public BackgroundTask() {
        final Runnable onCompleteTask = new Runnable() {
            public void run() {
                onComplete();
            }
        };

        Runnable worker = new Runnable() {
            public void run() {
                try {
                    // If compute throws, holder is still cleared but onComplete is never
                    // scheduled.
                    setResult(compute());
                } finally {
                    // Clearing the holder makes further start calls do nothing, so the thread runs
                    // at most once.
                    holder.clear();
                }
                SwingUtilities.invokeLater(onCompleteTask);
            }
        };

        final Thread thread = new Thread(worker);
        holder = new ThreadHolder() {
            private Thread runner = thread;
            public synchronized Thread getThread() {
                return runner;
            }
            public synchronized void clear() {
                runner = null;
            }
        };
    }

    /**
     * Asynchronously starts the task.
     */
    public void start() {
        // Between construction and the end of compute the thread is still held; calling start
        // twice before it clears throws IllegalThreadStateException.
        Thread thread = holder.getThread();
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * Holds the worker thread until it has finished.
     */
    private abstract static class ThreadHolder {
        public abstract Thread getThread();

        public abstract void clear();
    }
}
